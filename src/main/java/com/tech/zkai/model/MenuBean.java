/*
 * Plain data holder in which every field has a getter and a setter. A subclass only adds its own
 * fields, so code that accepts a MenuBean can take any of them.
 */
package com.tech.zkai.model;

/**
 * A configurable menu entry (fastjson bean): what it shows and where MenuSkip takes it.
 * The other menu-like beans (banners, submenus, activities, goods, mine rows) extend it.
 */
public class MenuBean {

    private String url;
    /**
     * The flag, not the title, is what the mine tab compares to pick a special case such as the
     * hotline row.
     */
    private String flag;
    private String appNo;
    private String title;
    private String logo;
    private String clickLogo;
    /**
     * Boxed, so an answer without this key leaves null rather than 0; readers must check for null
     * before unboxing.
     */
    private Integer login;
    private Integer bingRoom;
    /**
     * Primitive, so a missing key reads as false.
     */
    private boolean subsystem;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getClickLogo() {
        return clickLogo;
    }

    public void setClickLogo(String clickLogo) {
        this.clickLogo = clickLogo;
    }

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

    public boolean isSubsystem() {
        return subsystem;
    }

    public void setSubsystem(boolean subsystem) {
        this.subsystem = subsystem;
    }
}
