package com.tech.zkai.model;

/**
 * Answer of a door-open request: the id to poll the result with.
 */
public class MagIdBean {

    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
