/*
 * Holds one fee line for a room and month, with the amounts kept as Strings just as they were set.
 * year, month and status are Integer fields, but their accessors take and return int.
 */
package com.tech.zkai.model;

import java.io.Serializable;

public class FeeCostItem implements Serializable {

    private String roomName;
    private String noPay;
    private String mustPay;
    private String alreadyPay;
    private String roomNo;
    private Integer year;
    private Integer month;
    private Integer status;

    /**
     * Unboxes month, so it throws NullPointerException while the field is null. getYear and
     * getStatus behave the same way.
     */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getNoPay() {
        return noPay;
    }

    public void setNoPay(String noPay) {
        this.noPay = noPay;
    }

    public String getMustPay() {
        return mustPay;
    }

    public void setMustPay(String mustPay) {
        this.mustPay = mustPay;
    }

    public String getAlreadyPay() {
        return alreadyPay;
    }

    public void setAlreadyPay(String alreadyPay) {
        this.alreadyPay = alreadyPay;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
