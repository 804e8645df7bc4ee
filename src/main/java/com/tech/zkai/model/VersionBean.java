/*
 * Describes the newest app version: code, name, download address, description and a force-update
 * value, all as text.
 */
package com.tech.zkai.model;

/**
 * Latest app version; versionCode is an integer in text form.
 */
public class VersionBean {

    /**
     * Comparing versions needs parsing, and Integer.parseInt throws NumberFormatException on null
     * or non-digit text, so a caller must catch it.
     */
    private String versionCode;
    private String versionName;
    private String downloadUrl;
    private String versionDescribe;
    /**
     * Kept as text, not boolean; the caller decides which strings mean a forced update.
     */
    private String forceUpdate;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
