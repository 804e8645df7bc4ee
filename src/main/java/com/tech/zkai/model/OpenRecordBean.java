/*
 * Carries one door-open record: the place name, device name, open mode and operate time.
 */
package com.tech.zkai.model;

import java.io.Serializable;

public class OpenRecordBean implements Serializable {

    private String housesName;
    private String deviceName;
    private String openMode;
    private Long operateTime;

    /**
     * Unboxes the Long operateTime, so it throws NullPointerException until setOperateTime has
     * stored a value.
     */
    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public String getHousesName() {
        return housesName;
    }

    public void setHousesName(String housesName) {
        this.housesName = housesName;
    }
}
