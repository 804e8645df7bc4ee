package com.tech.zkai.model;

/**
 * Content of a Huawei push: type "call" carries a PushBean as message.
 */
public class PushHuaWei {

    private String type;
    private PushBean message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PushBean getMessage() {
        return message;
    }

    public void setMessage(PushBean message) {
        this.message = message;
    }
}
