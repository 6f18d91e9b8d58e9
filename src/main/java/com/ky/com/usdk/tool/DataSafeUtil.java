/*
 * Produces MD5 signatures and URL-encoded query strings for requests. getIdentifyKey hashes either
 * content plus the secret, or a canonical form of a parameter map plus the secret. getApiToken
 * hashes the appid, the day of t, the shared static code and the secret, so code should be set
 * through ititCode or radomCode before tokens are made. The map forms sort keys
 * case-insensitively, drop null and empty values and percent-encode each value, so {b:"x y",
 * A:"1", c:""} becomes "A=1&b=x%20y".
 */
package com.ky.com.usdk.tool;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

public class DataSafeUtil {
    /**
     * Read by getApiToken; it starts at 1 and is changed only by ititCode or radomCode.
     */
    public static int code = 1;
    public static final int SEED = 10000;

    public static int defultCode = 0;

    /**
     * Non-positive arguments are ignored, so ititCode(0) leaves code as it was.
     */
    public static void ititCode(int c) {
        if (c > 0) {
            code = c;
        }
    }
    public static void radomCode() {
        // A new Random seeded with the constant SEED gives the same first nextInt() on every call,
        // and that value may be negative.
        Random rd = new Random(SEED);
        code = rd.nextInt();
    }

    public static String getIdentifyKey(String content, String appsecret) {
        return Md5Util.md5(content + appsecret);
    }

    public static String getApiToken(String appid, long t, String appsecret) {
        // The date part is yyyy-MM-dd, so any two values of t on the same local day give the same
        // token.
        return Md5Util.md5(appid + DateUtil.newInstance().getCurrentDateFormatDefult(t) + code + appsecret);
    }

    public static String getzStringNoNull(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        String[] keys = new String[map.keySet().size()];
        map.keySet().toArray(keys);
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
        boolean bfirst = true;
        for (String key : keys) {
            String v = map.get(key);
            if (v != null) {
                if ("".equals(v)) {
                    continue;
                }
                String s = bfirst ? "" : "&";
                bfirst = false;
                try {
                    // URLEncoder turns a space into + and a literal + into %2B, so the replace
                    // only changes spaces: "a b*" becomes "a%20b%2A".
                    sb.append(s).append(key).append('=').append(URLEncoder.encode(v, "UTF-8").replace("*", "%2A").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static String getIdentifyKey(Map<String, String> map, String appsecret, String noncestr) {
        StringBuilder sb = new StringBuilder();
        String[] keys = new String[map.keySet().size()];
        map.keySet().toArray(keys);
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
        boolean bfirst = true;
        for (String key : keys) {
            String v = map.get(key);
            if (v != null) {
                if ("".equals(v)) {
                    continue;
                }
                // Keys z and az are left out of the signed body, as is the key whose name equals
                // noncestr.
                if (key.equals("z") || key.equals("az")) {

                    continue;
                }
                if (noncestr != null && key.equals(noncestr)) {
                    continue;
                }
                String s = bfirst ? "" : "&";
                bfirst = false;
                try {
                    sb.append(s).append(key).append('=').append(URLEncoder.encode(v, "UTF-8").replace("*", "%2A").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.msg("strBody\uff1a" + sb.toString());
        // The secret is appended with no separator, so body "A=1" and secret "s" hash "A=1s".
        String md5 = Md5Util.md5(sb.toString() + appsecret);
        return md5;
    }

    public static String getUrlEncode(String str) {
        // Null or empty input, and input that fails to encode, is returned unchanged.
        if (!TextUtils.isEmpty(str)) {
            try {
                str = URLEncoder.encode(str, "UTF-8").replace("*", "%2A").replace("+", "%20");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return str;
    }
}
