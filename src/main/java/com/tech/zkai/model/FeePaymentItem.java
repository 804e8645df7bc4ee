/*
 * Holds one fee payment order as text: order number, creation date, amount, payment type and
 * state. It is Serializable so the whole order can ride in an Intent extra, which works because
 * every field is a String.
 */
package com.tech.zkai.model;

import java.io.Serializable;

/**
 * Fee payment order; travels as the "FeePaymentItem" extra.
 */
public class FeePaymentItem implements Serializable {

    private String orderNo;
    private String createDate;
    private String payMoney;
    private String payType;
    /**
     * State is kept as the raw text received; nothing here checks its value.
     */
    private String payState;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }
}
