/*
 * Resolves one device identifier and caches it in the static deviceid field and in the app's
 * private "game_pay_sdk" preferences. InitSdk first returns any stored value. Otherwise it loads
 * the first available OAID implementation by reflection and asks it through initOaid. When that
 * yields nothing, getDeviceId tries the telephony identifier, then ANDROID_ID, then a random
 * string. Each newly computed value is stored under the same key, so later calls return it from
 * preferences.
 */
package com.ky.com.usdk.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

public class OaidUnit {

    public static final String TAG = "hzmddd";
    private static final String PRE_DIR = "game_pay_sdk";
    private static final String SHARE_OAID_KEY = "jhsdk_oaid_id_cache";
    private static final String SHARE_DeviceId_KEY = "jhsdk_device_id_cache";
    protected static String deviceid;


    public static String InitSdk(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(PRE_DIR,
                Context.MODE_PRIVATE);
        // A stored value short-circuits everything, including a hardware id written earlier by
        // getDeviceId, because both paths write this one key.
        String oaid = sharedPreferences.getString(SHARE_OAID_KEY, null);
        if (oaid != null) {
            deviceid = oaid;
            return oaid;
        }


        // Non-null only after an earlier call created the implementation, so repeat calls skip
        // reflection and reuse the deviceid already held.
        if (oaidUnit != null) {
            return getDeviceId(context);
        } else {
            Class clz = null;
            try {
                // Candidates are tried in this order; the second is loaded only when the first
                // class is absent.
                clz = Class.forName("com.ky.com.usdk.oaid.oaid.Oaid1025Unit");
            } catch (ClassNotFoundException e) {
                try {
                    clz = Class.forName("com.ky.com.usdk.oaid.oaid.Oaid220Unit");
                } catch (ClassNotFoundException ex) {
                    // no OAID implementation bundled
                }
            }

            if (clz == null) {
                if (deviceid != null) {
                    sharedPreferences.edit().putString(SHARE_OAID_KEY, deviceid).apply();
                    sharedPreferences.edit().commit();
                    return deviceid;
                }
                return getDeviceId(context);
            }
            try {
                // The loaded class must extend OaidUnit; a failed cast or any error inside
                // initOaid lands in the Throwable handler below.
                oaidUnit = (OaidUnit) clz.newInstance();
                deviceid = oaidUnit.initOaid(context);
            } catch (IllegalAccessException ex2) {
                if (deviceid != null) {
                    sharedPreferences.edit().putString(SHARE_OAID_KEY, deviceid).apply();
                    sharedPreferences.edit().commit();
                    return deviceid;
                }
                return getDeviceId(context);
            } catch (InstantiationException ex) {
                if (deviceid != null) {
                    sharedPreferences.edit().putString(SHARE_OAID_KEY, deviceid).apply();
                    sharedPreferences.edit().commit();
                    return deviceid;
                }
                return getDeviceId(context);
            } catch (Throwable ex2) {
                if (deviceid != null) {
                    sharedPreferences.edit().putString(SHARE_OAID_KEY, deviceid).apply();
                    sharedPreferences.edit().commit();
                    return deviceid;
                }
                return getDeviceId(context);
            }
        }

        // Reached after initOaid returns normally; a null result means no OAID was found, so the
        // hardware fallback runs.
        if (deviceid != null) {
            sharedPreferences.edit().putString(SHARE_OAID_KEY, deviceid).apply();
            sharedPreferences.edit().commit();
            return deviceid;
        }

        return getDeviceId(context);
    }

    /**
     * Stays null after a failed creation, so the next InitSdk call retries loading.
     */
    static OaidUnit oaidUnit = null;

    public static String getDeviceId(Context context) {
        if (deviceid != null) {
            return deviceid;
        }
        try {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // On API 26 and above slot 0's IMEI is read first, and the general device id is
                // used only if it is empty; without phone-state permission these calls throw, and
                // the catch below switches to ANDROID_ID.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceid = tm.getImei(0);
                    if (TextUtils.isEmpty(deviceid)) {
                        deviceid = tm.getDeviceId();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deviceid = tm.getDeviceId(0);
                } else {
                    deviceid = tm.getDeviceId();
                }
            } catch (Exception ex1) {
                // IMEI not accessible, fall back to ANDROID_ID
                deviceid = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
        } catch (Throwable ex) {
            // fall through to the random id below
        }
        if (deviceid == null) {
            // nextInt can be negative, so 42 gives "random_000000420000000" and -7 gives
            // "random_000000-70000000".
            deviceid = "random_000000" + new Random().nextInt() + "0000000";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PRE_DIR,
                Context.MODE_PRIVATE);
        // Stored under the OAID key so the next InitSdk call returns this value straight from
        // preferences.
        sharedPreferences.edit().putString(SHARE_OAID_KEY, deviceid).apply();
        sharedPreferences.edit().commit();
        return deviceid;
    }

    /**
     * Returns null here, which InitSdk treats as no OAID; a class loaded in InitSdk can override
     * this to supply one.
     */
    public String initOaid(Context context) {
        return null;
    }

    public interface OaidCallback {
        void success(boolean support, String oaid);
    }
}
