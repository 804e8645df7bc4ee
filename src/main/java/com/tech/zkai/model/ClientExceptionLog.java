/*
 * Carries one crash report as three text values: the device's esn and imsi plus the exception
 * message, each set and read through plain accessors.
 */
package com.tech.zkai.model;

/**
 * Crash report, logged as JSON.
 */
public class ClientExceptionLog {

    private String esn;
    private String imsi;
    private String exceptionMsg;

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }
}
