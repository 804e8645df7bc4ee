/*
 * Adds an access id and a request header, both as text, to the MenuBean fields of a submenu entry.
 */
package com.tech.zkai.model;

/**
 * Submenu entry (text or image), from data.submenuInfo / data.submenuImageInfo.
 */
public class SubmenuInfoBean extends MenuBean {

    private String accessId;
    /**
     * Kept as one string; nothing here splits it into separate headers.
     */
    private String requestHeader;

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(String requestHeader) {
        this.requestHeader = requestHeader;
    }
}
