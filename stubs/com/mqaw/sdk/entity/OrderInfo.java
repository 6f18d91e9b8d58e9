/* Stand-in for the mqaw channel SDK (sign-in and billing), which cannot be had here: only the members the project calls. */
package com.mqaw.sdk.entity;

public class OrderInfo {
    private String goodsID;
    private String goodsName;
    private double amount;
    private int count;
    private String cpOrderID;
    private String callBackInfo;

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setCount(int count) { this.count = count; }
    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public void setCallBackInfo(String callBackInfo) { this.callBackInfo = callBackInfo; }
    public String getCpOrderID() { return cpOrderID; }
}
