/*
 * Holds one prepayment record as text fields: order id, item name, creation time, amount and
 * payment type. Being Serializable lets a screen put the whole record into an Intent extra, and
 * every field is a String, so serialization needs nothing more.
 */
package com.tech.zkai.model;

import java.io.Serializable;

/**
 * Prepayment record, from data.Records; travels as the "FeeAdvanceItem" extra.
 */
public class FeeAdvanceItem implements Serializable {

    private String orderid;
    private String itemName;
    private String createTime;
    /**
     * The amount stays text as received; any arithmetic must parse it first.
     */
    private String money;
    private String paytype;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
