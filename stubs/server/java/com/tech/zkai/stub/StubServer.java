// Backend stand-in for the app's tests and runs: the app's server on 127.0.0.1, answering by path over an
// in-memory store loaded fresh from stub/seed.json (test resources, stubs/server/data). It also stands in for the
// SMS gateway (smsCode) and serves the small images and the audio sample its data names.
package com.tech.zkai.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers every HTTP request from an in-memory JSON store that the constructor loads and rebases
 * to the current time through prepare. serve first gathers query, form or multipart fields into a
 * Req. It then holds the db lock and tries the path, dropping leading segments until a registered
 * Route or a built-in prefix (img, media, files, download, pay, page) answers. Route results and
 * refusals both go out as a state/message/data envelope with HTTP 200. An unmatched GET gets a
 * plain 404, and other unmatched methods get a 404 envelope.
 */
public class StubServer {
    static final long DAY = 86400000L;
    static final SecureRandom RND = new SecureRandom();
    static final String[] LINK_KEYS = {"logo", "clickLogo", "avatar", "url"};

    /** The whole store (see seed.json plus smsCodes, payDrafts, openRequests, pwdDrafts). Tests may change it;
     *  requests are served while holding its lock. */
    public final JSONObject db;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer http;
    private final String url;
    private int seq = 100000;

    interface Route {
        Object run(Req q);
    }

    /** A refused request: answered with state 500 and this message. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** The request fields (form, query or multipart text parts) and files; msg is the success message. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String msg = "操作成功";

        String get(String k) {
            String v = params.get(k);
            return v == null || v.equals("null") ? "" : v.trim();
        }

        boolean has(String k) {
            return !get(k).isEmpty();
        }

        String need(String k, String error) {
            if (!has(k)) {
                throw new Refused(error);
            }
            return get(k);
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = JSON.parseObject(new String(resource("seed.json"), UTF_8), Feature.OrderedField);
        prepare();
        Accounts.register(this);
        Rooms.register(this);
        Doors.register(this);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Binds 127.0.0.1 on a free port and loads the seed fresh. */
    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for this phone (the SMS gateway stand-in), or null. */
    public String smsCode(String phone) {
        synchronized (db) {
            return db.getJSONObject("smsCodes").getString(phone);
        }
    }

    /** A door device of the user's rooms calls the user (code): the call is recorded; returns the PushBean a push carries. */
    public JSONObject ring(String userCode, String deviceId) {
        synchronized (db) {
            return Doors.ring(this, userCode, deviceId);
        }
    }

    /** Turns the seed's relative times into real ones, fee rules into monthly fee items, names into URLs. */
    private void prepare() {
        long now = System.currentTimeMillis();
        for (String k : new String[]{"smsCodes", "payDrafts", "openRequests", "pwdDrafts"}) {
            db.put(k, new JSONObject(true));
        }
        JSONArray fees = new JSONArray();
        for (Object o : db.getJSONArray("feeRules")) {
            JSONObject r = (JSONObject) o;
            for (Object m : r.getJSONArray("monthsAgo")) {
                YearMonth ym = YearMonth.now().minusMonths(((Number) m).intValue());
                fees.add(obj("id", "F" + (fees.size() + 1), "roomId", r.get("roomId"), "itemName", r.get("itemName"),
                        "amount", r.get("amount"), "year", ym.getYear(), "month", ym.getMonthValue()));
            }
        }
        db.remove("feeRules");
        db.put("fees", fees);
        for (Object list : db.values()) {
            if (!(list instanceof JSONArray)) {
                continue;
            }
            for (Object o : (JSONArray) list) {
                if (!(o instanceof JSONObject)) {
                    continue;
                }
                JSONObject x = (JSONObject) o;
                if (x.containsKey("daysAgo")) {
                    x.put("time", now - (long) (x.getDoubleValue("daysAgo") * DAY));
                }
                if (x.get("monthsAgo") instanceof Number) {
                    YearMonth ym = YearMonth.now().minusMonths(x.getIntValue("monthsAgo"));
                    x.put("year", ym.getYear());
                    x.put("month", ym.getMonthValue());
                }
                if (x.containsKey("validHours")) {
                    x.put("takeEffectTime", x.getLongValue("time"));
                    x.put("invalidTime", x.getLongValue("time") + x.getLongValue("validHours") * 3600000L);
                }
                for (String k : LINK_KEYS) {
                    String v = x.getString(k);
                    if (v != null && !v.isEmpty() && !v.contains("://")) {
                        x.put(k, url + (k.equals("url") ? "" : "img/") + v);
                    }
                }
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Req q = new Req();
            form(ex.getRequestURI().getRawQuery(), q);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type, q);
            } else {
                form(new String(body, UTF_8), q);
            }
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            synchronized (db) {
                r = null;
                // Answer by path whatever prefix comes before it: drop leading segments until one matches.
                for (String p = path; r == null; p = p.substring(p.indexOf('/') + 1)) {
                    r = reply(p, q);
                    if (r == null && !p.contains("/")) {
                        r = "GET".equals(ex.getRequestMethod()) ? new Reply(404, "text/plain", "not found".getBytes(UTF_8))
                                : envelope(404, "接口不存在：" + path, null);
                    }
                }
            }
        } catch (RuntimeException e) {
            r = envelope(500, "服务器错误：" + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private Reply reply(String p, Req q) {
        Route route = routes.get(p);
        if (route != null) {
            try {
                Object data = route.run(q);
                return envelope(200, q.msg, data);
            } catch (Refused e) {
                return envelope(500, e.getMessage(), null);
            }
        }
        if (p.equals("manager/info/show_sys_message_page")) {
            return html(Accounts.messagePage(this, q));
        }
        int i = p.indexOf('/');
        String rest = p.substring(i + 1);
        switch (i < 0 ? "" : p.substring(0, i)) {
            case "img":
                return file("image/png", resource("img/" + rest));
            case "media":
                // voice/<deviceId>: the audio sample, 8 kHz 16-bit stereo as the app plays it; video/<deviceId>: the device's still picture.
                JSONObject d = first("devices", x -> rest.endsWith("/" + x.getString("id")));
                return d == null ? null : rest.startsWith("voice/") ? file("audio/wav", resource("voice.wav"))
                        : file("image/png", resource("img/" + d.getString("image")));
            case "files":
                return file("image/jpeg", uploads.get(rest));
            case "download":
                return file("application/vnd.android.package-archive",
                        ("backend stand-in: no package behind " + rest).getBytes(UTF_8));
            case "pay":
                return html(Rooms.payPage(this, rest));
            case "page":
                String text = db.getJSONObject("pages").getString(rest);
                return html(text == null ? null : "<h3>" + text + "</h3>");
            default:
                return null;
        }
    }

    private static Reply envelope(int state, String message, Object data) {
        JSONObject env = obj("state", state, "message", message, "data", data);
        String s = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect);
        return new Reply(200, "application/json;charset=UTF-8", s.getBytes(UTF_8));
    }

    private static Reply file(String type, byte[] bytes) {
        return bytes == null ? null : new Reply(200, type, bytes);
    }

    private static Reply html(String body) {
        return body == null ? null : file("text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>").getBytes(UTF_8));
    }

    static byte[] resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private static void form(String s, Req q) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.params.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");

    private static void multipart(byte[] body, String type, Req q) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) {
                continue;
            }
            String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (part.substring(0, h).contains("filename=")) {
                q.files.put(m.group(1), value.getBytes(ISO_8859_1));
            } else {
                q.params.put(m.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    // ---- helpers for the route classes ----

    JSONArray array(String key) {
        return db.getJSONArray(key);
    }

    JSONObject map(String key) {
        return db.getJSONObject(key);
    }

    List<JSONObject> all(String key, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : array(key)) {
            if (test.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    JSONObject first(String key, Predicate<JSONObject> test) {
        List<JSONObject> l = all(key, test);
        return l.isEmpty() ? null : l.get(0);
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    /** The logged-in user named by the request's userCode. */
    JSONObject user(Req q) {
        String code = q.get("userCode");
        JSONObject u = first("users", x -> code.equals(x.getString("code")));
        if (u == null) {
            throw new Refused("请先登录！");
        }
        return u;
    }

    JSONObject room(String id) {
        JSONObject r = first("rooms", x -> x.getString("id").equals(id));
        if (r == null) {
            throw new Refused("房间不存在！");
        }
        return r;
    }

    static String roomName(JSONObject r, String sep) {
        return r.getString("estate") + sep + r.getString("building") + sep + r.getString("unit") + sep + r.getString("name");
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static String rnd6() {
        return String.format("%06d", RND.nextInt(1000000));
    }

    static BigDecimal dec(Object o) {
        return o == null || o.toString().isEmpty() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(o.toString()).setScale(2, RoundingMode.HALF_UP);
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** Start of the day "yyyy-MM-dd" in ms. */
    static long day(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** t within [start, end day inclusive]; either bound may be absent. Bounds are ms at the start of a day. */
    static boolean inDays(long t, Req q, String startKey, String endKey) {
        return (!q.has(startKey) || t >= Long.parseLong(q.get(startKey)))
                && (!q.has(endKey) || t < Long.parseLong(q.get(endKey)) + DAY);
    }

    /** Newest first, page pageIndex (1-based) of 10. */
    static List<Object> page(List<JSONObject> rows, Req q, java.util.function.Function<JSONObject, Object> out) {
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("time")).reversed());
        int from = (Math.max(1, q.has("pageIndex") ? Integer.parseInt(q.get("pageIndex")) : 1) - 1) * 10;
        List<Object> res = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + 10); i++) {
            res.add(out.apply(rows.get(i)));
        }
        return res;
    }
}
