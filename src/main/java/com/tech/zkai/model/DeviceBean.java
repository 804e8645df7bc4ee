/*
 * Describes one device, with its id, name, type, room id, video stream URL and place name. Every
 * field is a String, so each getter returns null until its setter is called, and none of them can
 * throw on unboxing.
 */
package com.tech.zkai.model;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    private String id;
    private String deviceName;
    private String type;
    private String roomId;
    private String videoStreamUrl;
    private String housesName;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The stored URL is returned as is, with no check of its form.
     */
    public String getVideoStreamUrl() {
        return videoStreamUrl;
    }

    public void setVideoStreamUrl(String videoStreamUrl) {
        this.videoStreamUrl = videoStreamUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
