// Backend stand-in for the app's tests and runs: accounts (login, SMS codes, register, password, profile, version,
// menus), the home page content and the system messages of StubServer.
package com.tech.zkai.stub;

import com.alibaba.fastjson.JSONObject;
import com.tech.zkai.stub.StubServer.Refused;
import com.tech.zkai.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static com.tech.zkai.stub.StubServer.obj;

final class Accounts {
    private Accounts() {
    }

    static void register(StubServer s) {
        s.routes.put("user/login/v2", q -> {
            String login = q.need("loginString", "请输入用户名！");
            JSONObject u = s.first("users", x -> login.equals(x.getString("phone"))
                    || login.equals(x.getString("username")) || login.equals(x.getString("loginName")));
            if (u == null || !q.get("password").equals(u.getString("password"))) {
                throw new Refused("用户名或密码错误！");
            }
            q.msg = "登录成功！";
            return out(u);
        });
        s.routes.put("message/code/get/v2", q -> {
            String phone = phone(q.get("phone"));
            String type = q.get("operateType");
            boolean known = byPhone(s, phone) != null;
            if (type.equals("1") && known) {
                throw new Refused("该手机号已注册！");
            }
            if (type.equals("2") && !known) {
                throw new Refused("该手机号未注册！");
            }
            if (type.equals("3") && known) {
                throw new Refused("该手机号已被其他账号使用！");
            }
            // Unlike a real SMS service, no text message is sent: the six-digit code is only
            // stored under the phone in smsCodes, with no expiry, and a new request for the same
            // phone replaces the old code.
            s.map("smsCodes").put(phone, StubServer.rnd6());
            q.msg = "验证码发送成功！";
            return obj("phone", phone);
        });
        s.routes.put("user/reg/v2", q -> {
            String phone = phone(q.get("phone"));
            if (byPhone(s, phone) != null) {
                throw new Refused("该手机号已注册！");
            }
            String pw = password(q);
            useCode(s, phone, q.get("smsCode"));
            JSONObject u = obj("id", s.id("U"), "code", UUID.randomUUID().toString().replace("-", ""), "phone", phone,
                    "password", pw, "username", "", "nickName", "", "loginName", phone, "email", "", "telephone", "",
                    "idCardNo", "", "avatar", "");
            s.array("users").add(u);
            q.msg = "注册成功！";
            return out(u);
        });
        s.routes.put("user/passwd/v2", q -> {
            JSONObject u = byPhone(s, phone(q.get("phone")));
            if (u == null) {
                throw new Refused("该手机号未注册！");
            }
            String pw = password(q);
            if (!q.has("idCardNo") || !q.get("idCardNo").equalsIgnoreCase(u.getString("idCardNo"))) {
                throw new Refused("身份证号码与账号不符！");
            }
            useCode(s, u.getString("phone"), q.get("smsCode"));
            u.put("password", pw);
            q.msg = "修改密码成功！";
            return null;
        });
        s.routes.put("user/update/v2", q -> {
            JSONObject u = s.user(q);
            if (q.get("operateType").equals("1")) {
                if (q.has("sex") && !q.get("sex").matches("[01]")) {
                    throw new Refused("性别不正确！");
                }
                String phone = q.get("phone");
                if (!phone.isEmpty() && !phone.equals(u.getString("phone"))) {
                    if (byPhone(s, phone(phone)) != null) {
                        throw new Refused("该手机号已被其他账号使用！");
                    }
                    useCode(s, phone, q.get("smsCode"));
                    u.put("phone", phone);
                }
                for (String k : new String[]{"username", "nickName", "telephone", "loginName", "email", "idCardNo"}) {
                    if (q.has(k)) {
                        u.put(k, q.get(k));
                    }
                }
                if (q.has("sex")) {
                    u.put("sex", Integer.parseInt(q.get("sex")));
                }
                byte[] avatar = q.files.get("avatarFile");
                if (avatar != null) {
                    String name = u.getString("id") + "-" + s.id("A") + ".jpg";
                    s.uploads.put(name, avatar);
                    u.put("avatar", s.url() + "files/" + name);
                }
                q.msg = "修改成功！";
            } else if (!q.get("operateType").equals("0")) {
                throw new Refused("操作类型不正确！");
            }
            return out(u);
        });
        s.routes.put("user/logout/v2", q -> {
            JSONObject u = s.first("users", x -> x.getString("code").equals(q.get("userCode")));
            if (u != null) {
                u.remove("hmsToken");
            }
            q.msg = "退出成功！";
            return null;
        });
        s.routes.put("android/version/get/v2", q -> {
            JSONObject v = obj();
            v.putAll(s.map("version"));
            v.put("downloadUrl", s.url() + "download/zkai-" + v.getString("versionName") + ".apk");
            return v;
        });
        s.routes.put("android/menu/queryMenu", q -> s.array("menus"));
        s.routes.put("android/Viewpager/queryViewpager", q -> obj("viewpagerInfo", s.array("banners")));
        s.routes.put("android/submenu/querySubmenu", q -> obj("submenuInfo", s.array("submenus")));
        s.routes.put("android/submenuImage/querySubmenuImage", q -> obj("submenuImageInfo", s.array("submenuImages")));
        s.routes.put("android/goodSelect/queryGoodSelect", q -> obj("goodSelectInfo", s.array("goodSelects")));
        s.routes.put("android/hotActivity/queryHotActivity", q -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject h : s.all("hotActivities", x -> true)) {
                JSONObject o = obj("createTime", h.getLongValue("time"),
                        "endTime", h.getLongValue("time") + h.getLongValue("days") * StubServer.DAY);
                o.putAll(h);
                list.add(o);
            }
            return obj("hotActivityInfo", list);
        });
        s.routes.put("manager/info/scroll_message_list", q -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject m : messages(s, q)) {
                if (!m.getBooleanValue("read") && list.size() < 5) {
                    list.add(obj("title", m.get("title"), "content", m.get("content")));
                }
            }
            return list;
        });
        s.routes.put("manager/info/show_latest_sys_message", q -> {
            List<JSONObject> all = messages(s, q);
            JSONObject o = all.isEmpty() ? obj("title", "", "content", "暂时没有新消息", "messageType", "系统消息",
                    "noticeTime", System.currentTimeMillis()) : message(all.get(0));
            o.put("unreadNum", all.stream().filter(m -> !m.getBooleanValue("read")).count());
            return o;
        });
        s.routes.put("manager/info/show_sys_message_list", q -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject m : q.has("userId") ? messages(s, q) : new ArrayList<JSONObject>()) {
                list.add(message(m));
            }
            return list;
        });
        s.routes.put("manager/info/read_all", q -> {
            for (JSONObject m : messages(s, q)) {
                m.put("read", true);
            }
            q.msg = "已全部标记为已读！";
            return null;
        });
        s.routes.put("adc/user/set_hms_token", q -> {
            JSONObject u = s.first("users", x -> x.getString("code").equals(q.get("code")) || x.getString("id").equals(q.get("userId")));
            if (u == null) {
                throw new Refused("请先登录！");
            }
            u.put("hmsToken", q.need("hmsToken", "缺少推送令牌！"));
            return null;
        });
    }

    /** GET manager/info/show_sys_message_page?userId=&messageId=: the message as a page; it becomes read. */
    static String messagePage(StubServer s, Req q) {
        JSONObject m = s.first("messages", x -> x.getString("userId").equals(q.get("userId"))
                && x.getString("messageId").equals(q.get("messageId")));
        if (m == null) {
            return null;
        }
        m.put("read", true);
        return "<h3>" + m.getString("title") + "</h3><p>" + StubServer.fmt(m.getLongValue("time"), "yyyy-MM-dd HH:mm")
                + "</p><p>" + m.getString("content") + "</p>";
    }

    private static List<JSONObject> messages(StubServer s, Req q) {
        String uid = q.need("userId", "请先登录！");
        List<JSONObject> l = s.all("messages", m -> uid.equals(m.getString("userId")));
        l.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("time")).reversed());
        return l;
    }

    private static JSONObject message(JSONObject m) {
        return obj("messageId", m.get("messageId"), "houseId", m.get("houseId"), "title", m.get("title"),
                "content", m.get("content"), "messageType", m.get("messageType"), "noticeTime", m.getLongValue("time"),
                "read", m.getBooleanValue("read"));
    }

    /** The user as UserInfoBean, without the password. */
    private static JSONObject out(JSONObject u) {
        JSONObject o = obj();
        o.putAll(u);
        o.remove("password");
        o.remove("hmsToken");
        return o;
    }

    static JSONObject byPhone(StubServer s, String phone) {
        return s.first("users", x -> phone.equals(x.getString("phone")));
    }

    static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号！");
        }
        return phone;
    }

    private static String password(Req q) {
        if (!q.get("password").matches("[A-Za-z0-9]{6,}")) {
            throw new Refused("请输入至少6位由字母或数字组成的密码！");
        }
        return q.get("password");
    }

    /** Checks the SMS code last made for the phone; a used code is gone. */
    static void useCode(StubServer s, String phone, String code) {
        if (code.isEmpty()) {
            throw new Refused("请输入验证码！");
        }
        if (!code.equals(s.map("smsCodes").getString(phone))) {
            throw new Refused("验证码错误或已失效！");
        }
        s.map("smsCodes").remove(phone);
    }
}
