/*
 * Describes one menu entry to open: its target url, flag, appNo, title, login and bingRoom values,
 * accessId, request header and subsystem flag.
 */
package com.tech.zkai.model;

import java.io.Serializable;

public class MenuSkipBean implements Serializable {

    private String url;
    private String flag;
    private String appNo;
    private Integer login;
    private Integer bingRoom;
    private String title;
    private String accessId;
    private String requestHeader;
    /**
     * A primitive, so it defaults to false when the no-argument constructor is used.
     */
    private boolean subsystem;

    public MenuSkipBean() {
    }

    /**
     * Parameters come in a different order from the fields: title is passed fourth, before login
     * and bingRoom. Swapped arguments of equal types would still compile.
     */
    public MenuSkipBean(String url, String flag, String appNo, String title, Integer login, Integer bingRoom, String accessId, String requestHeader, boolean subsystem) {
        this.url = url;
        this.flag = flag;
        this.appNo = appNo;
        this.login = login;
        this.bingRoom = bingRoom;
        this.title = title;
        this.accessId = accessId;
        this.requestHeader = requestHeader;
        this.subsystem = subsystem;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    /**
     * Returns the Integer as stored, so null passes through unchanged; getBingRoom does the same.
     */
    public Integer getLogin() {
        return login;
    }

    public void setLogin(Integer login) {
        this.login = login;
    }

    public Integer getBingRoom() {
        return bingRoom;
    }

    public void setBingRoom(Integer bingRoom) {
        this.bingRoom = bingRoom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    /**
     * When no header was set, or null was set, this returns the fixed fallback string instead of
     * null.
     */
    public String getRequestHeader() {
        return requestHeader == null ? "nbjbapp:net.dns1" : requestHeader;
    }

    public void setRequestHeader(String requestHeader) {
        this.requestHeader = requestHeader;
    }

    public boolean isSubsystem() {
        return subsystem;
    }

    public void setSubsystem(boolean subsystem) {
        this.subsystem = subsystem;
    }
}
