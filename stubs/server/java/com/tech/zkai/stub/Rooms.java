// Backend stand-in for the app's tests and runs: estates and room bindings, and the room fees of StubServer.
// Fees: monthly fee items; payments are orders {orderNo, roomId, type owepay|prepay, year, month, amount, paid, time}.
// What is paid, owed and prepaid is computed from the paid orders each time, so a test that sets an order's
// "paid" makes bills, history and balance follow. The server never marks an order paid (WeChat pay stand-in).
// Amounts go with two decimals; a sum over nothing goes as a whole 0, as a server's BigDecimal.ZERO does.
package com.tech.zkai.stub;

import com.alibaba.fastjson.JSONObject;
import com.tech.zkai.stub.StubServer.Refused;
import com.tech.zkai.stub.StubServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static com.tech.zkai.stub.StubServer.dec;
import static com.tech.zkai.stub.StubServer.fmt;
import static com.tech.zkai.stub.StubServer.obj;

final class Rooms {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Rooms() {
    }

    static void register(StubServer s) {
        s.routes.put("android/estate/houses/get/v2", q -> obj("housesNames", s.array("estates")));
        s.routes.put("android/estate/building/get/v2", q -> obj("buildingNames", names(s, q, "building")));
        s.routes.put("android/estate/unit/get/v2", q -> obj("unitNames", names(s, q, "unit")));
        s.routes.put("android/estate/room/get/v2", q -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject r : rooms(s, q)) {
                list.add(obj("roomName", r.get("name"), "roomId", r.get("id")));
            }
            return obj("rooms", list);
        });
        s.routes.put("android/room/bind/v2", q -> bind(s, q));
        s.routes.put("android/room/relation/v2", q -> {
            String code = s.user(q).getString("code");
            List<Object> list = new ArrayList<>();
            for (JSONObject b : s.all("bindings", x -> code.equals(x.getString("userCode")))) {
                JSONObject r = s.room(b.getString("roomId"));
                list.add(obj("id", b.get("id"), "housesName", r.get("estate"), "buildingName", r.get("building"),
                        "unitName", r.get("unit"), "roomName", r.get("name"), "company", s.db.get("company"),
                        "roomId", r.get("id"), "authTime", b.getLongValue("time"), "authState", b.getIntValue("authState"),
                        "defaultRoom", b.getBooleanValue("defaultRoom")));
            }
            return obj("userRooms", list);
        });
        s.routes.put("android/room/relieve/v2", q -> {
            String code = s.user(q).getString("code");
            JSONObject b = s.first("bindings", x -> code.equals(x.getString("userCode")) && x.getString("id").equals(q.get("id")));
            if (b == null) {
                throw new Refused("该绑定关系不存在！");
            }
            s.array("bindings").remove(b);
            q.msg = "解绑成功！";
            return null;
        });

        s.routes.put("android/room_fee/queryRoomFeeInfo", q -> {
            JSONObject r = s.room(q.get("roomRid"));
            String[] ym = q.need("yearMonth", "请选择月份！").split("-");
            int y = Integer.parseInt(ym[0]), m = Integer.parseInt(ym[1]);
            Acct a = new Acct(s, r.getString("id"));
            List<Object> items = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject f : a.fees) {
                BigDecimal owe = a.owe(f);
                if (f.getIntValue("year") == y && f.getIntValue("month") == m && owe.signum() > 0) {
                    total = total.add(owe);
                    items.add(obj("rid", f.get("id"), "year", y, "month", m, "itemName", f.get("itemName"),
                            "sectionTime", section(f), "amount", owe.toString(), "oweMoney", owe.toString()));
                }
            }
            return obj("totalAmountFee", total, "year", "" + y, "month", "" + m, "myrid", r.getString("id") + "-" + y + m,
                    "feeItemsList", items);
        });
        s.routes.put("android/room_fee/queryNowPayFeeInfo", q -> obj("oweMoney", new Acct(s, s.room(q.get("roomRid")).getString("id")).oweIn(0, 0)));
        s.routes.put("android/pay/queryPayFeeInfo", q -> {
            JSONObject r = s.room(q.get("roomRid"));
            Acct a = new Acct(s, r.getString("id"));
            boolean prepay = q.get("owemonth").equals("0");
            int y = q.has("year") ? Integer.parseInt(q.get("year")) : 0, m = q.has("month") ? Integer.parseInt(q.get("month")) : 0;
            BigDecimal owe = a.oweIn(y, m), all = a.oweIn(0, 0);
            String why = prepay ? (all.signum() > 0 ? "当前房屋还存在欠费" + all + "元，缴清欠费后才能预缴" : "")
                    : (owe.signum() > 0 ? "" : "当前账单已缴清，无需缴费！");
            String orderNo = "";
            if (why.isEmpty()) {
                orderNo = s.id("ZK" + fmt(System.currentTimeMillis(), "yyyyMMdd"));
                s.map("payDrafts").put(orderNo, obj("roomId", r.get("id"), "year", prepay || y == 0 ? null : y, "month", prepay || y == 0 ? null : m));
            }
            return obj("totalOweFee", prepay ? BigDecimal.ZERO : owe, "isR", why.isEmpty() ? 0 : 1, "orderNo", orderNo, "massge", why);
        });
        s.routes.put("android/pay/goFeePay", q -> {
            JSONObject d = s.map("payDrafts").getJSONObject(q.get("orderId"));
            if (d == null || !d.getString("roomId").equals(q.get("roomRid"))) {
                throw new Refused("订单不存在，请重新下单！");
            }
            if (!q.get("payType").equals("1")) {
                throw new Refused("目前暂时只支持微信支付");
            }
            if (!q.get("payAmt").matches("\\d+(\\.\\d{1,2})?") || dec(q.get("payAmt")).signum() <= 0) {
                throw new Refused("缴费金额不正确！");
            }
            s.map("payDrafts").remove(q.get("orderId"));
            s.array("orders").add(obj("orderNo", q.get("orderId"), "roomId", d.get("roomId"),
                    "type", q.get("type").equals("prepay") ? "prepay" : "owepay", "year", d.get("year"), "month", d.get("month"),
                    "amount", dec(q.get("payAmt")).toString(), "paid", false, "payType", "微信", "phone", q.get("phone"),
                    "time", System.currentTimeMillis()));
            q.msg = "订单已生成，请完成支付";
            return obj("payUrl", s.url() + "pay/" + q.get("orderId"), "referer", s.url());
        });
        s.routes.put("android/room_fee/queryPayRoomFeeRecords", q -> {
            List<Object> list = new ArrayList<>();
            String rid = s.room(q.get("roomRid")).getString("id");
            for (JSONObject o : paid(s, rid)) {
                long t = o.getLongValue("time");
                if (o.getString("type").equals("owepay") && (!q.has("startDate") || t >= StubServer.day(q.get("startDate")))
                        && (!q.has("endDate") || t < StubServer.day(q.get("endDate")) + StubServer.DAY)) {
                    list.add(0, obj("orderNo", o.get("orderNo"), "createDate", fmt(t, TIME), "payMoney", o.get("amount"),
                            "payType", o.get("payType"), "payState", "付款成功"));
                }
            }
            return list;
        });
        s.routes.put("android/room_fee/queryPayFeeRecordDetail", q -> {
            JSONObject r = s.room(q.get("roomRid"));
            JSONObject o = order(s, r, q.get("orderNo"));
            JSONObject u = Accounts.byPhone(s, o.getString("phone"));
            return obj("orderNo", o.get("orderNo"), "orderDate", fmt(o.getLongValue("time"), TIME),
                    "roomName", StubServer.roomName(r, ""), "username", u == null ? r.get("owner") : u.get("username"),
                    "payType", o.get("payType"), "totalPay", o.get("amount"),
                    "resultMapList", new Acct(s, r.getString("id")).lines.get(o.getString("orderNo")));
        });
        s.routes.put("android/room_fee/queryRoomAllFee", q -> {
            JSONObject r = s.room(q.get("roomRid"));
            Acct a = new Acct(s, r.getString("id"));
            LinkedHashSet<Integer> months = new LinkedHashSet<>();
            for (JSONObject f : a.fees) {
                int ym = f.getIntValue("year") * 12 + f.getIntValue("month");
                if ((!q.has("startDate") || ym >= ym(q.get("startDate"))) && (!q.has("endDate") || ym <= ym(q.get("endDate")))) {
                    months.add(ym);
                }
            }
            List<Object> list = new ArrayList<>();
            for (int ym : months) {
                int y = (ym - 1) / 12, m = (ym - 1) % 12 + 1;
                BigDecimal must = a.must(y, m), owe = a.oweIn(y, m);
                list.add(0, obj("roomName", StubServer.roomName(r, ""), "roomNo", r.get("id"), "year", y, "month", m,
                        "mustPay", must.toString(), "alreadyPay", must.subtract(owe).toString(), "noPay", owe.toString(),
                        "status", status(must, owe)));
            }
            return list;
        });
        s.routes.put("android/room_fee/queryRoomAllFeeDetail", q -> {
            Acct a = new Acct(s, s.room(q.get("roomRid")).getString("id"));
            int y = Integer.parseInt(q.need("year", "请选择月份！")), m = Integer.parseInt(q.need("month", "请选择月份！"));
            List<Object> list = new ArrayList<>();
            for (JSONObject f : a.fees) {
                if (f.getIntValue("year") == y && f.getIntValue("month") == m) {
                    BigDecimal must = dec(f.get("amount")), owe = a.owe(f);
                    list.add(obj("itemName", f.get("itemName"), "sectionTime", section(f), "mustPay", must,
                            "alreadyPay", must.subtract(owe).toString(), "status", status(must, owe)));
                }
            }
            BigDecimal must = a.must(y, m), owe = a.oweIn(y, m);
            return obj("tatolMustPay", must.toString(), "tatolAlreadyPay", must.subtract(owe).toString(),
                    "tatolNoPay", owe.toString(), "resultMapList", list);
        });
        s.routes.put("android/room_fee/queryPrePayAmtAndRecords", q -> {
            Acct a = new Acct(s, s.room(q.get("roomRid")).getString("id"));
            List<Object> records = new ArrayList<>();
            for (JSONObject o : a.prepaid) {
                records.add(0, prepayRecord(a, o));
            }
            return obj("totale", a.balance, "Records", records);
        });
        s.routes.put("android/room_fee/queryPrePayInfoByOrder", q -> {
            JSONObject r = s.room(q.get("roomRid"));
            Acct a = new Acct(s, r.getString("id"));
            JSONObject o = order(s, r, q.get("orderid"));
            if (!a.prepaid.contains(o)) {
                throw new Refused("该订单没有预缴金额！");
            }
            JSONObject rec = prepayRecord(a, o);
            rec.put("ownerNm", r.get("owner"));
            rec.put("fullRoomNm", StubServer.roomName(r, "-"));
            return rec;
        });
    }

    /** GET pay/<orderNo>: the WeChat pay stand-in's page; it only shows the order's state. */
    static String payPage(StubServer s, String orderNo) {
        JSONObject o = s.first("orders", x -> x.getString("orderNo").equals(orderNo));
        return o == null ? null : "<h3>订单 " + orderNo + "</h3><p>金额：￥" + o.get("amount") + "</p><p id=\"state\">"
                + (o.getBooleanValue("paid") ? "已支付" : "待支付：等待微信支付完成") + "</p>";
    }

    private static Object bind(StubServer s, Req q) {
        String code = s.user(q).getString("code");
        long now = System.currentTimeMillis();
        if (!q.has("roomId")) {
            // SMS mode: every room registered to the verified phone is bound at once.
            String phone = Accounts.phone(q.get("authPhone"));
            List<JSONObject> owned = s.all("rooms", r -> phone.equals(r.getString("phone")));
            if (owned.isEmpty()) {
                throw new Refused("该手机号没有登记的房屋！");
            }
            List<JSONObject> todo = new ArrayList<>();
            for (JSONObject r : owned) {
                JSONObject b = binding(s, code, r.getString("id"));
                if (b == null || !bound(b)) {
                    todo.add(r);
                }
            }
            if (todo.isEmpty()) {
                throw new Refused("该手机号登记的房屋已全部绑定！");
            }
            Accounts.useCode(s, phone, q.get("smsCode"));
            for (JSONObject r : todo) {
                s.array("bindings").remove(binding(s, code, r.getString("id")));
                s.array("bindings").add(obj("id", s.id("B"), "userCode", code, "roomId", r.get("id"), "authState", 1,
                        "authName", r.get("owner"), "authPhone", phone, "time", now, "defaultRoom", false));
            }
            q.msg = "绑定成功！共绑定" + todo.size() + "套房屋。";
            return null;
        }
        JSONObject r = s.room(q.get("roomId"));
        String name = q.need("authName", "请输入姓名！");
        JSONObject b = binding(s, code, r.getString("id"));
        if (b != null && b.getIntValue("authState") != 5) {
            throw new Refused("该房间已绑定或正在审核中！");
        }
        s.array("bindings").remove(b);
        s.array("bindings").add(obj("id", s.id("B"), "userCode", code, "roomId", r.get("id"), "authState", 3,
                "authName", name, "authPhone", q.get("authPhone"), "time", now, "defaultRoom", false));
        // No route here reviews the request: the new binding keeps authState 3, which bound() does
        // not count, so it reaches no devices until its authState is changed to 1, 2 or 4.
        q.msg = "提交成功，请等待物业审核（1-2个工作日）！";
        return null;
    }

    static boolean bound(JSONObject b) {
        int st = b.getIntValue("authState");
        return st == 1 || st == 2 || st == 4;
    }

    private static JSONObject binding(StubServer s, String code, String roomId) {
        return s.first("bindings", x -> code.equals(x.getString("userCode")) && roomId.equals(x.getString("roomId")));
    }

    private static List<JSONObject> rooms(StubServer s, Req q) {
        return s.all("rooms", r -> r.getString("estate").equals(q.get("housesName"))
                && (!q.params.containsKey("buildingName") || r.getString("building").equals(q.get("buildingName")))
                && (!q.params.containsKey("unitName") || r.getString("unit").equals(q.get("unitName"))));
    }

    private static List<String> names(StubServer s, Req q, String field) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        for (JSONObject r : rooms(s, q)) {
            out.add(r.getString(field));
        }
        return new ArrayList<>(out);
    }

    private static List<JSONObject> paid(StubServer s, String roomId) {
        List<JSONObject> l = s.all("orders", o -> roomId.equals(o.getString("roomId")) && o.getBooleanValue("paid"));
        l.sort(Comparator.comparingLong(o -> o.getLongValue("time")));
        return l;
    }

    private static JSONObject order(StubServer s, JSONObject r, String orderNo) {
        JSONObject o = s.first("orders", x -> x.getString("orderNo").equals(orderNo) && x.getString("roomId").equals(r.getString("id")));
        if (o == null || !o.getBooleanValue("paid")) {
            throw new Refused("订单不存在或未支付！");
        }
        return o;
    }

    private static JSONObject prepayRecord(Acct a, JSONObject o) {
        boolean pre = o.getString("type").equals("prepay");
        return obj("orderid", o.get("orderNo"), "itemName", pre ? "预缴充值" : "缴费结余转预缴",
                "createTime", fmt(o.getLongValue("time"), TIME), "money", a.extra.get(o).toString(), "paytype", o.get("payType") + "支付");
    }

    private static int ym(String yyyyMm) {
        String[] p = yyyyMm.split("-");
        return Integer.parseInt(p[0]) * 12 + Integer.parseInt(p[1]);
    }

    /** 0 unpaid, 1 paid, 2 partly paid. */
    private static int status(BigDecimal must, BigDecimal owe) {
        return owe.signum() == 0 ? 1 : owe.compareTo(must) == 0 ? 0 : 2;
    }

    private static String section(JSONObject f) {
        java.time.YearMonth ym = java.time.YearMonth.of(f.getIntValue("year"), f.getIntValue("month"));
        return ym.atDay(1) + "至" + ym.atEndOfMonth();
    }

    /** A room's account computed from its paid orders, oldest first: an owepay order pays its month's items
     *  in order; what is left, and every prepay order, goes to the prepaid balance. */
    static final class Acct {
        final List<JSONObject> fees;
        final Map<JSONObject, BigDecimal> paid = new IdentityHashMap<>();
        final Map<String, List<Object>> lines = new HashMap<>();
        final Map<JSONObject, BigDecimal> extra = new IdentityHashMap<>();
        final List<JSONObject> prepaid = new ArrayList<>();
        BigDecimal balance = BigDecimal.ZERO;

        Acct(StubServer s, String roomId) {
            fees = s.all("fees", f -> roomId.equals(f.getString("roomId")));
            fees.sort(Comparator.comparingInt((JSONObject f) -> f.getIntValue("year") * 12 + f.getIntValue("month")));
            for (JSONObject o : paid(s, roomId)) {
                BigDecimal left = dec(o.get("amount"));
                List<Object> ls = new ArrayList<>();
                if (o.getString("type").equals("owepay")) {
                    for (JSONObject f : fees) {
                        BigDecimal take = owe(f).min(left);
                        if (take.signum() > 0 && (o.get("year") == null || f.getIntValue("year") == o.getIntValue("year")
                                && f.getIntValue("month") == o.getIntValue("month"))) {
                            paid.put(f, paid.getOrDefault(f, dec(0)).add(take));
                            left = left.subtract(take);
                            ls.add(obj("itemName", f.get("itemName"), "sectionTime", section(f), "mustPay", dec(f.get("amount")),
                                    "alreadyPay", take.toString(), "point", "0", "status", status(dec(f.get("amount")), owe(f))));
                        }
                    }
                }
                if (left.signum() > 0) {
                    balance = balance.add(left);
                    extra.put(o, left);
                    prepaid.add(o);
                    ls.add(obj("itemName", "预缴", "sectionTime", "", "mustPay", left, "alreadyPay", left.toString(),
                            "point", "0", "status", 1));
                }
                lines.put(o.getString("orderNo"), ls);
            }
        }

        BigDecimal owe(JSONObject f) {
            return dec(f.get("amount")).subtract(paid.getOrDefault(f, dec(0)));
        }

        /** What is owed in month y/m, or (y 0) in all. */
        BigDecimal oweIn(int y, int m) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONObject x : fees) {
                if (y == 0 || x.getIntValue("year") == y && x.getIntValue("month") == m) {
                    sum = sum.add(owe(x));
                }
            }
            return sum;
        }

        BigDecimal must(int y, int m) {
            BigDecimal sum = dec(0);
            for (JSONObject x : fees) {
                if (x.getIntValue("year") == y && x.getIntValue("month") == m) {
                    sum = sum.add(dec(x.get("amount")));
                }
            }
            return sum;
        }
    }
}
