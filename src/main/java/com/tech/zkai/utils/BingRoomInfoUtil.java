package com.tech.zkai.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tech.zkai.app.Contants;
import com.tech.zkai.model.BingRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bound rooms, kept in SPUtils: the whole room-relation reply as JSON under
 * Contants.bingRoomInfo_sp (its "userRooms" field is the room list) and the default room as JSON
 * under Contants.bingRoomDefault_sp. "Sure" rooms are those whose auth state is 1, 2 or 4.
 */
public class BingRoomInfoUtil {

    public static List<BingRoom> getAllBingRoom() {
        String json = (String) SPUtils.getData(Contants.bingRoomInfo_sp, "");
        if (Utils.isEmpty(json)) {
            return null;
        }
        try {
            return FastJsonUtils.getListBean(JSONObject.parseObject(json).get("userRooms"), BingRoom.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<BingRoom> getSureBingRoom() {
        List<BingRoom> all = getAllBingRoom();
        if (all == null) {
            return null;
        }
        List<BingRoom> sure = new ArrayList<>();
        for (BingRoom room : all) {
            try {
                int state = room.getAuthState();
                if (state == 1 || state == 2 || state == 4) {
                    sure.add(room);
                }
            } catch (NullPointerException e) {
                // no auth state: not a usable room
            }
        }
        return sure;
    }

    public static BingRoom getDefaultBingRoom() {
        String json = (String) SPUtils.getData(Contants.bingRoomDefault_sp, "");
        if (Utils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, BingRoom.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void putAllBingRoom(String json) {
        SPUtils.putData(Contants.bingRoomInfo_sp, json == null ? "" : json);
    }

    public static void putDefaultBingRoom(BingRoom bingRoom) {
        SPUtils.putData(Contants.bingRoomDefault_sp, bingRoom == null ? "" : JSON.toJSONString(bingRoom));
    }
}
