/*
 * Gathers device data once (user agent, Android release and screen size) into a lazily created
 * shared instance. That instance is serialised to JSON together with a device id from OaidUnit.
 * buildDevice reads UsdkManager's activity, so that activity must be available first.
 */
package com.ky.com.usdk.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ky.com.usdk.UsdkManager;
import com.ky.com.usdk.oaid.OaidUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceModel {
    public String userip = "0.0.0.0";
    public int    heightPixels;
    public int    widthPixels;

    public  String  deviceinfo = "undefined";
    public  String  userua     = "aa";


    private static final String TAG = "hzmddd";
    public static DeviceModel deviceModel = null;

    private DeviceModel(){

    }

    public static DeviceModel buildDevice(){
        // Not synchronized. If any step throws, later fields keep their defaults, and the partly
        // filled instance is still cached and returned on every later call.
        if (deviceModel == null){
            System.out.println("create UsdkManager build deviceModel");
            deviceModel = new DeviceModel();
            try{
                deviceModel.userua = getUserUa(UsdkManager.manager().getActivity());
                deviceModel.userip = "0.0.0.0";
                deviceModel.deviceinfo = "android:"+ Build.VERSION.RELEASE;
                // OaidUnit is initialised here, after the user agent read; an exception in
                // getUserUa skips this step.
                OaidUnit.InitSdk(UsdkManager.manager().getActivity());
                Point point = new Point();
                UsdkManager.manager().getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                // For example, release 10 on a 1080x2340 screen gives "android:10|1080x2340".
                deviceModel.deviceinfo       =  deviceModel.deviceinfo+"|"+point.x+"x"+point.y;
                deviceModel.heightPixels = point.y;
                deviceModel.widthPixels=point.x;

            } catch (Exception e) {
                Log.d(TAG,"Get imei error,e=:" + e.getMessage());
                e.printStackTrace();
            }
        }
        return deviceModel;
    }
    public static String getUserUa(Context context){
        String ua       = "aa";
        int    version  = android.os.Build.VERSION.SDK_INT; //Android API 版本
        // Below API 19 the user agent comes from a throwaway WebView; from 19 up it comes from the
        // static getDefaultUserAgent.
        if (version < Build.VERSION_CODES.KITKAT) {
            WebView webView      =  new WebView(context);
            WebSettings settings = webView.getSettings();
            ua = settings.getUserAgentString();
        } else {
            ua = WebSettings.getDefaultUserAgent(context);
        }
        return ua;
    }
    public String getDeviceId(Context context){
        return  OaidUnit.getDeviceId(context);
    }
    /**
     * The device id is fetched twice and written under both nsdk_imei and device_id, and "from" is
     * fixed at 1. On a JSON error the object built so far is returned.
     */
    public JSONObject toJson(){
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("nsdk_imei",getDeviceId(UsdkManager.manager().getActivity()));
            jsonObject.put("deviceinfo",deviceinfo);
            jsonObject.put("ip",userip);
            jsonObject.put("userua",userua);
            jsonObject.put("device_id",getDeviceId(UsdkManager.manager().getActivity()));
            jsonObject.put("from",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  jsonObject;
    }
}
