/*
 * Public fields carrying a payment's amount and message, with no logic.
 */
package com.ky.com.usdk.model;

/**
 * 类说明: 支付回调消息
 */
public class PaymentCallbackInfo {
    public  double  money;
    public  String msg;


}
