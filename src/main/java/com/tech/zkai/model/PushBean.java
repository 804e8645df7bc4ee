/*
 * Carries one door-phone call: the call id and state, the device with its house and room, the call
 * time, and the voice and video stream addresses. It implements Serializable so the whole call can
 * travel in an Intent extra. Every field is a String, int or long, so the object serializes
 * without further types.
 */
package com.tech.zkai.model;

import java.io.Serializable;

/**
 * A door-phone call pushed to the app, or built from a device to watch it. callState 2 opens the
 * call screen; 1, 4 and 6 are passed on to it as state broadcasts. Travels as the "pushBean" extra.
 */
public class PushBean implements Serializable {

    private String callId;
    /**
     * Primitive, so a payload without callState leaves 0, which is none of the states named above.
     */
    private int callState;
    private String deviceId;
    /**
     * A missing value reads as 0, since the field is a primitive long.
     */
    private long callTime;
    private String housesId;
    private String housesName;
    private String deviceName;
    private String roomId;
    /**
     * Both stream addresses are plain text and nothing here checks that they are present, so a
     * viewer must handle null.
     */
    private String voiceStreamUrl;
    private String videoStreamUrl;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public String getHousesId() {
        return housesId;
    }

    public void setHousesId(String housesId) {
        this.housesId = housesId;
    }

    public String getHousesName() {
        return housesName;
    }

    public void setHousesName(String housesName) {
        this.housesName = housesName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getVoiceStreamUrl() {
        return voiceStreamUrl;
    }

    public void setVoiceStreamUrl(String voiceStreamUrl) {
        this.voiceStreamUrl = voiceStreamUrl;
    }

    public String getVideoStreamUrl() {
        return videoStreamUrl;
    }

    public void setVideoStreamUrl(String videoStreamUrl) {
        this.videoStreamUrl = videoStreamUrl;
    }
}
