/*
 * Moves the game's order to and from the JSON sent with an order request; toPayJson and
 * fromPayJson use the same four keys, so one reads back what the other writes.
 */
package com.ky.com.usdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's order: its own order id, the product and the price.
 */
public class PayParams implements Serializable {

    private String cpOrderId;
    private String productId;
    private String productName;
    private double price;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * The game's order back from the JSON that toPayJson wrote.
     */
    public static PayParams fromPayJson(String payJson) throws JSONException {
        JSONObject json = new JSONObject(payJson);
        PayParams params = new PayParams();
        // Missing keys read back as empty strings. put leaves out a null field on writing, so a
        // null order id returns as an empty string.
        params.setCpOrderId(json.optString("cp_order_id"));
        params.setProductId(json.optString("product_id"));
        params.setProductName(json.optString("product_name"));
        // A missing or non-numeric price reads back as 0.
        params.setPrice(json.optDouble("price", 0));
        return params;
    }

    /**
     * 转成json，下单参数
     */
    public JSONObject toPayJson() {
        JSONObject res = new JSONObject();
        try {
            res.put("cp_order_id", cpOrderId);
            res.put("product_id", productId);
            res.put("product_name", productName);
            // put rejects a NaN or infinite price with a JSONException. The catch then leaves the
            // price out, and fromPayJson reads it back as 0.
            res.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }
}
