package com.tech.zkai.model;

/**
 * Header of one payment order, shown with its line items (built on the screen, not parsed).
 */
public class FeePaymenDetailOther {

    private String orderNo;
    private String roomName;
    private String username;
    private String orderDate;
    private String payType;
    private String totalPay;

    public FeePaymenDetailOther(String orderNo, String roomName, String username, String orderDate, String payType, String totalPay) {
        this.orderNo = orderNo;
        this.roomName = roomName;
        this.username = username;
        this.orderDate = orderDate;
        this.payType = payType;
        this.totalPay = totalPay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getPayType() {
        return payType;
    }
}
