/*
 * Static helpers the SDK calls for app metadata, network response dispatch and payment-request
 * cleanup. The metadata getters query PackageManager for the running package and swallow errors,
 * returning null, 0 or fallback values; most of them lock on Util.class, and getVersionInfo also
 * stores what it reads in static fields. netResponseCommHandler closes any showing DialogUtil
 * dialog and then routes the parsed response to a NetCallBack. The onPayReq methods finish the
 * charge screen and drop it from ActivityTaskManager.
 */
package com.ky.com.usdk.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ky.com.usdk.model.PaymentCallbackInfo;
import com.ky.com.usdk.model.PaymentErrorMsg;
import com.ky.com.usdk.model.ResultCode;
import com.ky.com.usdk.model.VersionInfo;
import com.ky.com.usdk.net.NetCallBack;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    /**
     * Set by getVersionInfo and kept between calls, so a later lookup failure leaves the earlier
     * values in place.
     */
    private static ApplicationInfo appinfo = null;
    private static PackageInfo packageInfo = null;
    public static JSONObject urlsJson = new JSONObject();
    public static Map<String, String> urlsMap;
    public static Map<String, String> channelConfigMap;

    public static String getAppName(Context context) {
        String appName = null;
        synchronized (Util.class) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                ApplicationInfo applicationInfo = pi.applicationInfo;
                // labelRes is 0 when the label is plain text rather than a string resource; in
                // that case getString throws and null is returned.
                int stringId = applicationInfo.labelRes;
                appName = context.getResources().getString(stringId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return appName;
        }
    }

    /**
     * A bitmap icon is returned as it is. Any other drawable, such as an adaptive or vector icon,
     * is drawn into a new bitmap of its size.
     */
    public static Bitmap getBitmap(Context context) {
        synchronized (Util.class) {
            PackageManager mPackageManager = null;
            ApplicationInfo mApplicationInfo = null;
            mPackageManager = context.getApplicationContext()
                    .getPackageManager();
            try {
                mApplicationInfo = mPackageManager.getApplicationInfo(
                        context.getPackageName(), 0);
            } catch (NameNotFoundException e) {
            }
            Drawable d = mPackageManager.getApplicationIcon(mApplicationInfo);
            // 根据包名和图标构造一个bitmap
            if (!(d instanceof BitmapDrawable)) {
                // A drawable without an intrinsic size reports -1, and createBitmap rejects sizes
                // under 1, so each side is clamped to at least 1 pixel.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Bounds must match the canvas, or draw would paint into whatever bounds the
                // drawable already had.
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
                return bitmap;
            }
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) d);
            return bitmapDrawable.getBitmap();
        }
    }

    /**
     * 获取当前程序的包名。
     *
     * @param context 当前活动的Activity
     * @return 当前程序的包名
     */
    public static String getPackageName(Context context) {
        String packageName = null;
        synchronized (Util.class) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                packageName = pi.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return packageName;
        }
    }

    /**
     * 取得应用版本号。
     *
     * @param context 当前活动的Activity
     * @return 当前程序的版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails.
        int verCode = 0;
        synchronized (Util.class) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                verCode = pi.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return verCode;
        }
    }

    public static VersionInfo getVersionInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        VersionInfo versionInfo = new VersionInfo();
        // The defaults apply only when no lookup has ever succeeded, since packageInfo keeps the
        // value from any earlier call.
        if (packageInfo != null) {
            versionInfo.setVersionCode(String.valueOf(packageInfo.versionCode));
            versionInfo.setVersionName(packageInfo.versionName);
        } else {
            versionInfo.setVersionCode("100");
            versionInfo.setVersionName("1.0.0");
        }

        return versionInfo;
    }

    public static String getVersionName(Context context) {
        String verName = null;
        synchronized (Util.class) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                verName = pi.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return verName;
        }
    }

    /**
     * 通用的网络回调处理
     *
     * @param suCode
     * @param result
     * @param callBack
     */
    public static void netResponseCommHandler(int suCode, String result, NetCallBack callBack) {
        // The dialog is closed before the result is checked, so it goes away on every path,
        // including empty and unparsable responses.
        if (DialogUtil.isShowing()) {  //去掉progressbar
            try {
                DialogUtil.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(result)) {
            // onFail receives null whenever there is no parsed ResultCode, here and on a JSON
            // error, so handlers must accept a null argument.
            callBack.onFail(null);
            return;
        }
        try {
            JSONObject decodeResultJson = new JSONObject(result);
            ResultCode resultCode = new ResultCode();
            resultCode.parseCommJson(decodeResultJson);
            // Only an exact match counts: with suCode 200, a body whose parsed code is 200 goes to
            // onSuccess, and any other code goes to onFail with the parsed ResultCode.
            if (resultCode.code == suCode) {
                callBack.onSuccess(resultCode);
            } else {
                callBack.onFail(resultCode);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            callBack.onFail(null);
        }

    }

    /**
     * 请求充值服务器失败
     *
     * @param message
     */
    public static void onPayReqFail(String message, double money, Activity activity) {
        // Uses -1 as the error code when the caller has none.
        onPayReqFail(-1, message, money, activity);
    }

    public static void onPayReqFail(int code, String message, double money, Activity activity) {
        PaymentErrorMsg errorMsg = new PaymentErrorMsg();
        errorMsg.code = code;
        // An empty or null message falls back to a default text.
        errorMsg.msg = TextUtils.isEmpty(message) ? "请求下单失败了" : message;
        errorMsg.money = money;
        Logger.msg("第三方支付下单");
        if (activity != null) {
            // The activity is finished before the WebChargeActivity entry is removed from the task
            // manager.
            activity.finish();
        }
        // 删除栈中的
        ActivityTaskManager.getInstance().removeActivity("WebChargeActivity");
    }

    /**
     * 请求充值服务器成功
     *
     * @param message
     */
    public static void onPayReqSuc(String message, double money, Activity activity) {
        PaymentCallbackInfo messageInfo = new PaymentCallbackInfo();
        // Uses the same fallback text as the failure path when message is empty.
        messageInfo.msg = TextUtils.isEmpty(message) ? "请求下单失败了" : message;
        messageInfo.money = money;
        if (activity != null) {
            activity.finish();
        }
        // 删除栈中的
        ActivityTaskManager.getInstance().removeActivity("WebChargeActivity");
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s* already matches tabs, carriage returns and newlines, so every whitespace
            // character is removed: "a b\tc\n" becomes "abc", and null input gives an empty
            // string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
