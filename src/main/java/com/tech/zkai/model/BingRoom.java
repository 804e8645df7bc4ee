/*
 * Holds one room bound to the user: its place names, company, room ids, authorization time,
 * default flag and review state. It is serializable, so it can travel in a Bundle or Intent or be
 * written to storage.
 */
package com.tech.zkai.model;

import java.io.Serializable;

/**
 * It declares no serialVersionUID, so Java derives one from the class shape, and changing the
 * fields can make forms serialized earlier unreadable.
 */
public class BingRoom implements Serializable {

    private String id;// 绑定房间id
    private String housesName;  // 归属
    private String buildingName; // 楼
    private String unitName;//单元
    private String roomName;    // 房间名称
    private String company;//公司名称
    private String roomId;  // 房间id
    private Long authTime;  // 授权返回 授权时间
    private boolean isDefaultRoom;  // 是否为默认房间
    private Integer authState;  // 审核状态

    public String getId() {return id;}
    public void setId(String id) {this.id = id;}

    /**
     * Unboxes the Integer field, so this throws NullPointerException when authState was never set
     * or was set to null through the Integer overload.
     */
    public int getAuthState() {
        return authState;
    }

    /**
     * An int argument picks this overload as an exact match, and a null Integer can only be stored
     * through the other one.
     */
    public void setAuthState(int authState) {
        this.authState = authState;
    }

    /**
     * Unboxes authTime, so it throws NullPointerException while the field is still null.
     */
    public long getAuthTime() {
        return authTime;
    }

    public void setAuthTime(long authTime) {
        this.authTime = authTime;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getHousesName() {
        return housesName;
    }

    public void setHousesName(String housesName) {
        this.housesName = housesName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Together with setDefaultRoom this forms the bean property "defaultRoom" over the field
     * isDefaultRoom, which defaults to false.
     */
    public boolean isDefaultRoom() {
        return isDefaultRoom;
    }

    public void setDefaultRoom(boolean defaultRoom) {
        isDefaultRoom = defaultRoom;
    }

    public void setAuthState(Integer authState) {
        this.authState = authState;
    }

    public void setAuthTime(Long authTime) {
        this.authTime = authTime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
