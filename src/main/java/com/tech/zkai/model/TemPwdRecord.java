/*
 * Holds one temporary password record: its place and device names, the password text, its
 * effective and invalid times, and its state.
 */
package com.tech.zkai.model;

import java.io.Serializable;

public class TemPwdRecord implements Serializable {

    private String housesName;
    private String deviceName;
    private Long invalidTime;
    private Long takeEffectTime;
    private Integer state;
    private String temporaryPassword;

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

    /**
     * Unboxes invalidTime, so it throws NullPointerException while the field is null;
     * getTakeEffectTime and getState unbox their fields the same way.
     */
    public long getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    public long getTakeEffectTime() {
        return takeEffectTime;
    }

    public void setTakeEffectTime(long takeEffectTime) {
        this.takeEffectTime = takeEffectTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored password text as it was set, with no copy and no masking.
     */
    public String getTemporaryPassword() {
        return temporaryPassword;
    }

    public void setTemporaryPassword(String temporaryPassword) {
        this.temporaryPassword = temporaryPassword;
    }
}
