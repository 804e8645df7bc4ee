/*
 * Carries one payment summary: the isR value, the total owed fee as a BigDecimal, and an order
 * number.
 */
package com.tech.zkai.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class FeePayment implements Serializable {
    private Integer isR;
    private BigDecimal totalOweFee;
    private String orderNo;

    public BigDecimal getTotalOweFee() {
        return totalOweFee;
    }

    public void setTotalOweFee(BigDecimal totalOweFee) {
        this.totalOweFee = totalOweFee;
    }


    /**
     * Unboxes isR, so it throws NullPointerException until setIsR has stored a value.
     */
    public int getIsR() {
        return isR;
    }

    public void setIsR(int isR) {
        this.isR = isR;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
