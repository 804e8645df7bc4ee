/*
 * Outermost layer of the push payload; content stays null until set, so readers check it before
 * reading type or message.
 */
package com.tech.zkai.model;

/**
 * Huawei push payload: {content:{type, message}}.
 */
public class PushMessage {

    private PushHuaWei content;

    public PushHuaWei getContent() {
        return content;
    }

    public void setContent(PushHuaWei content) {
        this.content = content;
    }
}
