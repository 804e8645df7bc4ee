package com.tech.zkai.app;

import com.tech.zkai.model.PushBean;
import com.tech.zkai.utils.SPUtils;

import java.util.ArrayList;

public class Contants {


    /**绑定信息SP**/

    public static String CallId = "";
    public static String userID_sp = "userID";
    /**
     * The user and password keys are fixed (the id is inside the stored user); the other keys embed
     * the user id read once, when the class loads.
     */
    public static String userInfo_sp = "userInfo_";
    public static String bingRoomInfo_sp = "bingRoom_" + SPUtils.getData(userID_sp, "");
    public static String bingRoomDefault_sp = "bingRoomDefault_" + SPUtils.getData(userID_sp, "");

    public static String password_sp = "password_";
    public static String helpDeviceId_sp = "helpDeviceId_" + SPUtils.getData(userID_sp, "");


    public static String AD_Download = "/MyDownload/";


    /*包含PushBean的数组*/
    public static ArrayList<PushBean> pushBeanList = new ArrayList<>();

}
