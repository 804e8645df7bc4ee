/*
 * Adds an address and two Date fields, creation and end time, to the inherited MenuBean fields.
 */
package com.tech.zkai.model;

import java.util.Date;

/**
 * Hot-activity entry, from data.hotActivityInfo. The dates arrive as epoch millis or date text.
 */
public class HostActivityInfoBean extends MenuBean {

    private String address;
    /**
     * The getters and setters hand over the Date object itself, so changing a returned Date
     * changes this bean too.
     */
    private Date createTime;
    private Date endTime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
