/*
 * Public fields for a failed payment's amount, message and numeric code.
 */
package com.ky.com.usdk.model;

/**
 * 类说明: 支付回调错误消息
 */
public class PaymentErrorMsg {
    public  double  money;

    public  String msg;

    public  int    code;
}
