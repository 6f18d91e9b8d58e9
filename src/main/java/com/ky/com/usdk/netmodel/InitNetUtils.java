/*
 * Sends the SDK initialisation request and reports the outcome through a callback. dowork starts a
 * NetTask with the URL, the params from getParames as text, and flags that turn on only URL
 * encoding. In onPostExecute, a result flagged by JsonUtil.isNull gives a -1 failure. Code 200
 * fills a NetResultCode with msg, data and code. Any other code gives a code 5 failure carrying
 * the server message. getParames adds an open count and a device id to the base params, plus a cer
 * field when a signature is available.
 */
package com.ky.com.usdk.netmodel;

import android.content.Context;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.net.Encrypt;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultBuild;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.net.NetTask;
import com.ky.com.usdk.tool.ApkSignature;
import com.ky.com.usdk.tool.JsonUtil;
import com.ky.com.usdk.tool.Logger;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 初始化请求
 */
public class InitNetUtils extends NetModel<Object, NetResultCode, NetResultCode> {


    @Override
    public boolean dowork(final Context context, final NetCallBack<NetResultCode, NetResultCode> back) {
        new NetTask() {
            @Override
            protected void onPostExecute(JSONObject result) {
                if (JsonUtil.isNull(result)) {
                    if (back != null) {
                        NetResultCode netResultBuild = new NetResultBuild(-1, "网络异常").create();
                        back.onFail(netResultBuild);
                    }
                } else {
                    Logger.msg("sdk初始化返回参数：" + result.toString() + "--" + getUrl());
                    int code = result.optInt("code", 0);
                    if (code == 200) {
                        NetResultCode netResultCode = new NetResultCode();
                        netResultCode.msg = result.optString("msg");
                        // NetTask has already replaced data with a parsed object, so optString
                        // returns that object's JSON text.
                        netResultCode.data = result.optString("data");
                        netResultCode.code = code;
                        // This branch needs a non-null back, since it is called without the check
                        // used on the failure paths.
                        back.onSuccess(netResultCode);
                    } else {
                        if (back != null) {
                            back.onFail(new NetResultBuild(5, "SDK初始化失败：" + result.optString("msg")).create());
                        }
                    }
                }
            }
        }.execute(context, getUrl(), getParames(context).toString(), true, //是否对请求url进行URLEncoder处理
                false, //是否对请url进行URLDecoder处理
                false,  //是否对post内容进行对称编码
                false); //是否对post内容进行对称解码
        return true;
    }

    @Override
    protected JSONObject getParames(Context context) {
        JSONObject params = super.getParames(context);
        try {
            params.put("open_cnt", 1);
            params.put("device_id", DeviceModel.deviceModel.getDeviceId(context));
            // Without a value from getJNI_Sign, the request goes out with no cer field.
            String cerSign = new ApkSignature().getJNI_Sign(context);
            Logger.msg("cer data :" + cerSign);
            // The key comes from a fresh Encrypt with only the first flag on. It is URL-encoded
            // and prefixed with key= before the signature check, but it is sent only when a
            // signature exists.
            Encrypt encrypt = new Encrypt(true, false, false, false);
            String dKey = encrypt.getKey();
            String dKeyEnc = URLEncoder.encode(dKey, "UTF-8");
            dKey = "key=" + dKeyEnc;

            // 没有签名时直接返回，不带cer参数
            if (cerSign == null || cerSign.isEmpty()) {
                return params;
            }
            Logger.msg("CerSign:" + cerSign);
            String encryptedCerSign = Encrypt.encode(cerSign);
            String encodedEncryptedCerSign = URLEncoder.encode(encryptedCerSign, "UTF-8");
            // The cer value is a query-style string, key=encodedKey&data=encodedEncryptedSign,
            // with each part URL-encoded in UTF-8 so it travels as one field.
            dKey = dKey + "&" + "data=" + encodedEncryptedCerSign;
            Logger.msg("tracer NSign:" + cerSign + " | dk=" + dKey);
            params.put("cer", dKey);
        } catch (Exception e) {
            // Any failure while adding fields returns params holding whatever was put before the
            // exception.
            e.printStackTrace();
        }
        Logger.msg("sdk初始化请求参数：" + params.toString(), 1);
        return params;
    }


    @Override
    public String name() {
        return "init";
    }

    @Override
    public String getUrl() {
        return getBaseUrl(Constant.URL_INIT);
    }
}
