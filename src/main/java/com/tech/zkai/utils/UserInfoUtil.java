package com.tech.zkai.utils;

import com.alibaba.fastjson.JSON;
import com.tech.zkai.app.Contants;
import com.tech.zkai.model.UserInfoBean;

/**
 * The logged-in user, kept as JSON text in SPUtils under Contants.userInfo_sp. An empty value
 * means nobody is logged in.
 */
public class UserInfoUtil {

    public static UserInfoBean getUserInfo() {
        String json = (String) SPUtils.getData(Contants.userInfo_sp, "");
        if (Utils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, UserInfoBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void putUserInfo(String json) {
        SPUtils.putData(Contants.userInfo_sp, json);
    }

    public static void putPassword(String password) {
        SPUtils.putData(Contants.password_sp, password);
    }
}
