// Backend stand-in for the app's tests and runs: door devices of StubServer (remote open, open/call/password
// records, temporary passwords, calls). A device serves the rooms of its estate (and building, if it names one);
// a user reaches the devices of their bound rooms. Streams: video = the device's still picture, voice = a sample.
package com.tech.zkai.stub;

import com.alibaba.fastjson.JSONObject;
import com.tech.zkai.stub.StubServer.Refused;
import com.tech.zkai.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.tech.zkai.stub.StubServer.obj;

final class Doors {
    private static final String[] CALL_STATES = {"已送达", "已接", "未接", "拒接", "被他人接听", "", "挂断"};

    private Doors() {
    }

    static void register(StubServer s) {
        s.routes.put("owner/device/get/v2", q -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject d : devices(s, s.user(q))) {
                list.add(obj("id", d.get("id"), "deviceName", d.get("deviceName"), "roomId", d.get("roomId"),
                        "videoStreamUrl", d.get("videoStreamUrl"), "housesName", d.get("housesName")));
            }
            return list;
        });
        s.routes.put("owner/device/open/v2", q -> {
            JSONObject u = s.user(q);
            JSONObject d = device(s, u, q.get("deviceId"), "");
            String msgId = s.id("MSG");
            s.map("openRequests").put(msgId, obj("userCode", u.get("code"), "deviceId", d.get("id"), "roomId", d.get("roomId"),
                    "polls", 0, "opened", false));
            q.msg = "开门指令已发送";
            return obj("msgId", msgId);
        });
        s.routes.put("owner/device/result/v2", q -> {
            JSONObject u = s.user(q);
            JSONObject r = s.map("openRequests").getJSONObject(q.get("msgId"));
            if (r == null || !r.getString("userCode").equals(u.getString("code"))) {
                throw new Refused("开门请求不存在！");
            }
            JSONObject d = s.first("devices", x -> x.getString("id").equals(r.getString("deviceId")));
            // polls counts every result query; the device answers on the second, until then the door is not open yet.
            r.put("polls", r.getIntValue("polls") + 1);
            // A device with "failing" set refuses every result query, even after its second poll,
            // so a test can force a failed remote open.
            if (d.getBooleanValue("failing")) {
                throw new Refused("开门失败：设备无响应！");
            }
            if (!r.getBooleanValue("opened") && r.getIntValue("polls") < 2) {
                throw new Refused("正在开门，请稍候…");
            }
            if (!r.getBooleanValue("opened")) {
                r.put("opened", true);
                s.array("opens").add(obj("userCode", u.get("code"), "deviceId", d.get("id"), "roomId", r.get("roomId"),
                        "openMode", "远程开门", "time", System.currentTimeMillis()));
            }
            q.msg = "开门成功";
            return obj("msgId", q.get("msgId"), "result", "opened");
        });
        s.routes.put("owner/record/open/v2", q -> {
            String code = s.user(q).getString("code");
            return StubServer.page(s.all("opens", o -> code.equals(o.getString("userCode"))
                    && StubServer.inDays(o.getLongValue("time"), q, "startTimestamp", "endTimestamp")), q,
                    o -> named(s, o, obj("openMode", o.get("openMode"), "operateTime", o.getLongValue("time"))));
        });
        s.routes.put("owner/record/call/v2", q -> {
            String code = s.user(q).getString("code");
            return StubServer.page(s.all("calls", o -> code.equals(o.getString("userCode"))
                    && StubServer.inDays(o.getLongValue("time"), q, "startTimestamp", "endTimestamp")), q,
                    o -> named(s, o, obj("callTime", o.getLongValue("time"), "callState", o.getString("callState"),
                            "callDescribe", CALL_STATES[o.getIntValue("callState")])));
        });
        s.routes.put("owner/password/create/v2", q -> {
            JSONObject u = s.user(q);
            JSONObject d = device(s, u, q.get("deviceId"), "");
            String pwd = StubServer.rnd6();
            s.map("pwdDrafts").put(u.getString("code") + "/" + d.getString("id"), pwd);
            return obj("deviceId", d.getString("id"), "temporaryPassword", pwd);
        });
        s.routes.put("owner/password/confirm/v2", q -> {
            JSONObject u = s.user(q);
            JSONObject d = device(s, u, q.get("deviceId"), q.get("roomId"));
            String key = u.getString("code") + "/" + d.getString("id");
            if (!q.get("temporaryPassword").equals(s.map("pwdDrafts").getString(key))) {
                throw new Refused("临时密码无效，请重新生成临时密码！");
            }
            long from = Long.parseLong(q.need("takeEffectTime", "请选择有效时间！"));
            long to = Long.parseLong(q.need("invalidTime", "请选择有效时间！"));
            if (to <= from || to <= System.currentTimeMillis()) {
                throw new Refused("有效时间不正确！");
            }
            s.map("pwdDrafts").remove(key);
            s.array("passwords").add(obj("userCode", u.get("code"), "deviceId", d.get("id"), "roomId", d.get("roomId"),
                    "temporaryPassword", q.get("temporaryPassword"), "takeEffectTime", from, "invalidTime", to,
                    "time", System.currentTimeMillis()));
            q.msg = "临时密码已生成";
            return null;
        });
        s.routes.put("owner/record/password/v2", q -> {
            String code = s.user(q).getString("code");
            long now = System.currentTimeMillis();
            return StubServer.page(s.all("passwords", o -> code.equals(o.getString("userCode"))), q, o -> named(s, o, obj(
                    "temporaryPassword", o.getString("temporaryPassword"), "takeEffectTime", o.getLongValue("takeEffectTime"),
                    "invalidTime", o.getLongValue("invalidTime"), "state", now < o.getLongValue("takeEffectTime") ? 3
                            : now <= o.getLongValue("invalidTime") ? 1 : 2)));
        });
        s.routes.put("owner/device/call/v2", q -> {
            JSONObject u = s.user(q);
            JSONObject d = device(s, u, q.get("deviceId"), q.get("roomId"));
            long now = System.currentTimeMillis();
            String callId = s.id("C");
            s.array("calls").add(obj("callId", callId, "userCode", u.get("code"), "deviceId", d.get("id"), "roomId", d.get("roomId"),
                    "callState", "1", "time", now));
            // The call is reported as connected at once with callState "1", and no device takes
            // part; afterwards only owner/call/fill/v2 changes the stored state.
            q.msg = "通话已接通";
            return obj("callId", callId, "callState", 1, "deviceId", d.get("id"), "deviceName", d.get("deviceName"),
                    "housesId", d.get("roomId"), "housesName", d.get("housesName"), "roomId", d.get("roomId"),
                    "videoStreamUrl", d.get("videoStreamUrl"), "voiceStreamUrl", s.url() + "media/voice/" + d.get("id"), "callTime", now);
        });
        s.routes.put("owner/call/fill/v2", q -> {
            String code = s.user(q).getString("code");
            JSONObject c = s.first("calls", x -> x.getString("callId").equals(q.get("callId")) && code.equals(x.getString("userCode")));
            if (c == null) {
                throw new Refused("通话不存在！");
            }
            String st = q.get("callState");
            if (!st.matches("[0-46]")) {
                throw new Refused("通话状态不正确！");
            }
            c.put("callState", st);
            q.msg = CALL_STATES[Integer.parseInt(st)];
            return null;
        });
    }

    /** The door device rings the user: records the call (missed until the phone reports) and returns the push's PushBean. */
    static JSONObject ring(StubServer s, String userCode, String deviceId) {
        JSONObject d = device(s, s.first("users", x -> userCode.equals(x.getString("code"))), deviceId, "");
        long now = System.currentTimeMillis();
        String callId = s.id("C");
        s.array("calls").add(obj("callId", callId, "userCode", userCode, "deviceId", d.get("id"), "roomId", d.get("roomId"),
                "callState", "2", "time", now));
        return obj("callId", callId, "callState", 2, "deviceId", d.get("id"), "deviceName", d.get("deviceName"),
                "housesId", d.get("roomId"), "housesName", d.get("housesName"), "roomId", d.get("roomId"),
                "videoStreamUrl", d.get("videoStreamUrl"), "voiceStreamUrl", s.url() + "media/voice/" + d.get("id"));
    }

    /** The devices the user reaches, one entry per (device, bound room), as DeviceBean fields. */
    static List<JSONObject> devices(StubServer s, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : s.all("bindings", x -> u.getString("code").equals(x.getString("userCode")) && Rooms.bound(x))) {
            JSONObject r = s.room(b.getString("roomId"));
            for (JSONObject d : s.all("devices", x -> x.getString("estate").equals(r.getString("estate"))
                    && (!x.containsKey("building") || x.getString("building").equals(r.getString("building"))))) {
                out.add(obj("id", d.get("id"), "deviceName", d.get("name"), "roomId", r.get("id"), "housesName", r.get("estate"),
                        "videoStreamUrl", s.url() + "media/video/" + d.get("id")));
            }
        }
        return out;
    }

    /** The device with this id among the user's (and this room's, if given), else refused. */
    private static JSONObject device(StubServer s, JSONObject u, String id, String roomId) {
        for (JSONObject d : devices(s, u)) {
            if (d.getString("id").equals(id) && (roomId.isEmpty() || d.getString("roomId").equals(roomId))) {
                return d;
            }
        }
        throw new Refused("您没有权限使用该设备！");
    }

    /** Adds housesName and deviceName of a record's room and device to out. */
    private static JSONObject named(StubServer s, JSONObject rec, JSONObject out) {
        JSONObject d = s.first("devices", x -> x.getString("id").equals(rec.getString("deviceId")));
        out.put("housesName", s.room(rec.getString("roomId")).get("estate"));
        out.put("deviceName", d == null ? "" : d.get("name"));
        return out;
    }
}
