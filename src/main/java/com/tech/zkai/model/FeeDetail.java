/*
 * Holds one fee item's detail: its name, amount due, amount paid, point, status and time section
 * text.
 */
package com.tech.zkai.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class FeeDetail implements Serializable {

    private String itemName;
    private BigDecimal mustPay;
    private String alreadyPay;
    private String point;
    private Integer status;
    private String sectionTime;

    public String getSectionTime() {
        return sectionTime;
    }

    public void setSectionTime(String sectionTime) {
        this.sectionTime = sectionTime;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * The amount due is a BigDecimal, while the amount paid stays a String, so comparing the two
     * needs a conversion first.
     */
    public BigDecimal getMustPay() {
        return mustPay;
    }

    public void setMustPay(BigDecimal mustPay) {
        this.mustPay = mustPay;
    }

    public String getAlreadyPay() {
        return alreadyPay;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setAlreadyPay(String alreadyPay) {
        this.alreadyPay = alreadyPay;
    }

    /**
     * Unboxes status, so it throws NullPointerException while the field is null.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
