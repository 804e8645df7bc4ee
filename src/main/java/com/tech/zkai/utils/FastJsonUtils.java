package com.tech.zkai.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Turns a reply's data (a JSON object or array, a List or Map, or JSON text) into beans. Null or
 * unreadable data gives null.
 */
public class FastJsonUtils {

    public static <T> List<T> getListBean(Object data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        try {
            return JSON.parseArray(data instanceof String ? (String) data : JSON.toJSONString(data), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T getSingleBean(Object data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        try {
            return JSON.parseObject(data instanceof String ? (String) data : JSON.toJSONString(data), clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
