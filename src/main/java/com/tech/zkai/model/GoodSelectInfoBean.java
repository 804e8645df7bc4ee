/*
 * Adds sales count, price and old price, all as text, to the title, logo and navigation fields it
 * inherits from MenuBean.
 */
package com.tech.zkai.model;

/**
 * Good-selection entry, from data.goodSelectInfo.
 */
public class GoodSelectInfoBean extends MenuBean {

    /**
     * Sales arrive as text; nothing here checks that the value is numeric.
     */
    private String sales;
    private String price;
    private String oldPrice;

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }
}
