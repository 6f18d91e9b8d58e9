/*
 * JavaScript bridge for a payment web page. payNotify parses the page's JSON result and reports
 * success or failure through Util with ctx. closeWeb reports success with the amount given at
 * construction.
 */
package com.ky.com.usdk.tool;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PayJSInterface {
    private Activity ctx;
    private double chargeMoney;

    public PayJSInterface(Activity ctx, double chargeMoney) {
        this.ctx = ctx;
        this.chargeMoney = chargeMoney;
    }

    @JavascriptInterface
    public void payNotify(String payInfo) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unparseable payInfo is reported as a failure with amount 0.0.
        if (obj == null) {
            //回调支付失败
            Util.onPayReqFail("获取支付信息失败",0.0,ctx);

        } else {
            // A missing status reads as 0 and falls into the failure branch; a missing real_amount
            // reads as NaN.
            int status = obj.optInt("status");
            double money = obj.optDouble("real_amount");
            if (status == 2) {
                //支付成功
                Util.onPayReqSuc("充值成功",money,ctx);
            } else if (status == 1) {
                //待支付
                Util.onPayReqFail("未支付",money,ctx);
            } else {
                //支付失败
                Util.onPayReqFail("支付失败",money,ctx);
            }
        }
    }
    @JavascriptInterface
    public  void closeWeb(){
        //支付成功
        Util.onPayReqSuc("充值成功",chargeMoney,ctx);

    }
}
