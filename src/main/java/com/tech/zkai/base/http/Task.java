/*
 * Holds a target type and, on each setJson call, parses the JSON with fastjson into that type;
 * getResult returns the latest parse, or null before any call.
 */
package com.tech.zkai.base.http;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

public class Task<T> {

    private String json;
    private T result;
    private Type clzType;

    public Task(Type type) {
        clzType = type;
    }

    public void setJson(String json) {
        this.json = json;
        result = JSONObject.parseObject(json, clzType);
    }

    public T getResult() {
        return result;
    }

}
