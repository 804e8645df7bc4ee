/*
 * Checked exception whose message BaseSubscriber passes straight to onErrorT.
 */
package com.tech.zkai.base.http;

public class ReloginException extends Exception{

    public ReloginException(String detailMessage) {
        super(detailMessage);
    }

}
