/*
 * Holds the flag strings that MenuSkip.switchFlag compares with a menu item's flag to pick a
 * native screen; flags it does not match, such as the carousel, service, repair, visitor, hotline
 * and help entries, fall through to the web-view path.
 */
package com.tech.zkai.app;

public class MenuFlats {


    /** 首页地址 **/
    /*轮播图*/
    public static String main_lunbotu = "main_lunbotu";
    /*物业费*/
    public static String main_fee = "fee";
    /*物业服务*/
    public static String main_service = "service";
    /*物业报修*/
    public static String main_repair = "repair";
    /*邀请访客*/
    public static String main_visitor = "visitor";


    /** 我的界面 **/
    /*我的房屋*/
    public static String mine_wodefangwu = "mine_wodefangwu";
    /*我的预缴*/
    public static String mine_wodeyujiao = "mine_wodeyujiao";
    /*物业账单*/
    public static String mine_wuyezhangdan = "mine_wuyezhangdan";
    /*访客记录*/
    public static String mine_fangkejilu = "mine_fangkejilu";
    /*客服热线*/
    public static String mine_kefurexian = "mine_kefurexian";
    /*能帮就帮*/
    public static String mine_nengbangjiubang = "mine_nengbangjiubang";
    public static String mine_wodebaoshi = "mine_wodebaoshi";
    /*门禁*/
    public static String mine_menjin = "mine_menjin";


    /** Service Flag **/
    public static String service_woyaojiaofei = "woyaojiaofei";
    public static String service_kaimenjilu = "kaimenjilu";
    public static String service_chakanjiankong = "chakanjiankong";
    public static String service_fangketongxing = "fangketongxing";
    /**
     * This flag and mine_menjin both open DoorDeviceListActivity with from set to Open_Door rather
     * than to the flag value.
     */
    public static String service_menjinyaoshi = "menjinyaoshi";


}
