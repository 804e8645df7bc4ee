/*
 * Holds the log tag strings used by the push services.
 */
package com.tech.zkai.service.HmsPush;

/**
 * 常量类
 */
public class ConstantClass {

    public static String ACCOUNT_TAG = "accountMsg";

    /**
     * 打印日志的tag
     */
    public static String PUSH_TAG = "pushMsg";

}
