/*
 * Holds one owed fee item, with its month, year, rid, item name, amounts kept as Strings, time
 * section and item id.
 */
package com.tech.zkai.model;

import java.io.Serializable;

public class FeeItem implements Serializable {

    private Integer month;
    private Integer year;
    private String rid;
    private String itemName;
    private String oweMoney;
    private String mopay;
    private String amount;
    private String sectionTime;
    private Integer itemId;

    /**
     * Unboxes itemId, so it throws NullPointerException while the field is null; getMonth and
     * getYear likewise unbox their Integer fields.
     */
    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getSectionTime() {
        return sectionTime;
    }

    public void setSectionTime(String sectionTime) {
        this.sectionTime = sectionTime;
    }

    /**
     * The owed amount, mopay and amount are stored and returned as the same Strings that were set,
     * with no parsing.
     */
    public String getOweMoney() {
        return oweMoney;
    }

    public void setOweMoney(String oweMoney) {
        this.oweMoney = oweMoney;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMopay() {
        return mopay;
    }

    public void setMopay(String mopay) {
        this.mopay = mopay;
    }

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

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
