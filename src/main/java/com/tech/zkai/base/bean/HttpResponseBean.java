package com.tech.zkai.base.bean;

/**
 * Envelope of every backend answer: {"state":200,"message":"...","data":...}. Any other state is
 * a failure whose message is shown to the user; 80000024 means "log in again".
 */
public class HttpResponseBean {

    private int state;
    private String message;
    private Object data;

    public HttpResponseBean() {
    }

    public boolean isSuccess() {
        return state == 200;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
