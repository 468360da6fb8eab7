package com.quicksdk.entity;

/**
 * Stand-in for the host SDK's order info, filled by the game.
 */
public class OrderInfo {
    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private int count;
    private double amount;
    private String extrasParams;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public OrderInfo setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
        return this;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public OrderInfo setGoodsID(String goodsID) {
        this.goodsID = goodsID;
        return this;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public OrderInfo setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        return this;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public OrderInfo setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
        return this;
    }

    public int getCount() {
        return count;
    }

    public OrderInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public double getAmount() {
        return amount;
    }

    public OrderInfo setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public OrderInfo setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
        return this;
    }
}
