/*
 * Hands a payment request to the web checkout screen. Unless the data object's "type" is empty,
 * missing or "channel", it marks the stored pay status as pending and packs the order id, pay URL
 * and price into an intent. It adds the payment JSON only when the URL is non-empty, then starts
 * WebChargeActivity.
 */
package com.ky.com.usdk.upay;

import android.content.Intent;
import android.text.TextUtils;

import com.ky.com.usdk.pluy.PluyInterface;
import com.ky.com.usdk.tool.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMain extends PluyInterface {

    @Override
    public boolean callAgentPay(JSONObject payInfo, JSONObject dataObj) {
        try {
           // A missing "type" reads as the empty default, so it is refused just like "channel".
           if(dataObj.optString("type","").equals("")||dataObj.optString("type","").equals("channel")){
                return false;
            }

            // getString throws JSONException when "payurl" or "order_id" is absent; the catch
            // below then returns false.
            String payUrl = dataObj.getString("payurl");
            Intent toPayIntent = new Intent(activity, WebChargeActivity.class);
            // True means not yet paid; the page title later rewrites it and
            // WebChargeActivity.finish reads it to choose the reported result.
            PreferencesUtils.saveInitedPayStatus(true, activity);
            if (!TextUtils.isEmpty(payUrl)) {
                toPayIntent.putExtra("payInfo", payInfo.toString());
            }
            toPayIntent.putExtra("order_id", dataObj.getString("order_id"));
            toPayIntent.putExtra("pay_url", payUrl);
            toPayIntent.putExtra("amount", payInfo.optDouble("price", 0.0));
            toPayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(toPayIntent);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
