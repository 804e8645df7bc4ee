/*
 * Carries one call record for display or transfer: the time, place, description, state and device
 * name.
 */
package com.tech.zkai.model;

import java.io.Serializable;

public class CallRecordBean implements Serializable{

    private Long callTime;
    private String housesName;
    private String callDescribe;
    private String callState;
    private String deviceName;

    /**
     * Unboxes the Long field, so this throws NullPointerException until setCallTime has stored a
     * value.
     */
    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public String getCallDescribe() {
        return callDescribe;
    }

    public void setCallDescribe(String callDescribe) {
        this.callDescribe = callDescribe;
    }

    public String getCallState() {
        return callState;
    }

    public void setCallState(String callState) {
        this.callState = callState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getHousesName() {
        return housesName;
    }

    public void setHousesName(String housesName) {
        this.housesName = housesName;
    }
}
