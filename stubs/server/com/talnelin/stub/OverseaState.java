/*
 * Stand-in state of the oversea backend (the middle version's oversea.api.YTGApi: host
 * service.example, paths under steward-api/), shared by the classes that serve its routes
 * (OverseaBackend: users, sessions, latest orders, waybill tracks). In memory for the JVM:
 * e-mail accounts with their passwords, sessions by the JSESSIONID cookie (setLan opens one with
 * its language; a login binds an account to it), orders and waybills with their tracks, each
 * account's query history. Seeded: demo@example.com / Demo1234 with three orders (to collect,
 * in transit YT9100000001, signed YT9100000002); the two waybills answer anyone.
 *
 * Envelope {status, message, time, data}: user calls answer status 0 on success, the others 200;
 * other statuses carry the message in the language of Accept-Language (zh_CN, zh_TW, en_US; else
 * the session's). A call that needs a login without a logged-in session gets HTTP 401.
 * A route class of its own registers with route()/authed() and reads params(); it may keep more
 * state here (fields of Account) or in its own class.
 */
package com.talnelin.stub;

import com.google.gson.JsonElement;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OverseaState {
    /** Route prefix: the app's https://service.example/steward-api/... */
    public static final String PATH = "service.example/steward-api/";
    public static final int OK = 200;
    public static final int USER_OK = 0;
    public static final String SEED_EMAIL = "demo@example.com";
    public static final String SEED_PASSWORD = "Demo1234";

    static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();   // by e-mail, lower case
    static final Map<String, Session> SESSIONS = new HashMap<>();         // by JSESSIONID
    static final List<Order> ORDERS = new ArrayList<>();
    static final Map<String, Waybill> WAYBILLS = new HashMap<>();          // by number
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextId = 1001;

    public static final class Account {
        String id, email, password, cstCode, url;
        /** Waybill numbers queried, newest first. */
        final List<String> history = new ArrayList<>();
    }

    public static final class Session {
        String id, lang;
        Account account;
    }

    /** An order as the app's LastOrderNewBean reads it (field names are its JSON names). */
    public static final class Order {
        String orderId, serverHawbcode, userId, customerCode, lastTrack;
        int status, isExamine;
        long createTime;
        String shipperName, shipperCountry, shipperCountryCode, shipperCity;
        String consigneeId, consigneeName, consigneeMobile, consigneeCity, consigneeAddress, consigneeIsDefault;
        String consigneeCertificateCode, consigneeCertificateNumber;
        String destinationCode, destinationName, transportModeCode, transportModeName;
        String consigneeProvince, consigneeArea, cargoTypeCode, cargoTypeName, declareName, weight, serviceType, remark;
    }

    public static final class Waybill {
        final String number;
        /** Newest first, as the app shows them. */
        final List<Map<String, Object>> tracks = new ArrayList<>();

        Waybill(String number) {
            this.number = number;
        }

        void track(String time, String detail, String location) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("time", time);
            t.put("detail", detail);
            t.put("location", location);
            tracks.add(0, t);
        }
    }

    public interface Handler {
        Object handle(StubServer.Call call, Map<String, String> params) throws Exception;
    }

    public interface AuthedHandler {
        Object handle(StubServer.Call call, Map<String, String> params, Account account) throws Exception;
    }

    private OverseaState() {
    }

    static {
        Account demo = newAccount(SEED_EMAIL, SEED_PASSWORD);
        Waybill transit = waybill("YT9100000001");
        transit.track("2024-03-02 18:20:00", "已揽收", "上海市青浦区");
        transit.track("2024-03-03 09:05:00", "已出口报关", "上海浦东国际机场");
        transit.track("2024-03-04 22:40:00", "航班已起飞，运输中", "上海浦东国际机场");
        Waybill signed = waybill("YT9100000002");
        signed.track("2024-03-05 16:00:00", "已揽收", "深圳市南山区");
        signed.track("2024-03-06 08:30:00", "已出口报关", "深圳宝安国际机场");
        signed.track("2024-03-07 14:10:00", "到达目的地，派件中", "東京都港区");
        signed.track("2024-03-08 11:25:00", "已签收，签收人：本人", "東京都港区");
        order(demo, "GJ2024030200001", transit.number, 6, "2024-03-02 18:00:00", "上海", "US", "美国", "Tom", "New York");
        order(demo, "GJ2024030500001", signed.number, 8, "2024-03-05 15:30:00", "深圳", "JP", "日本", "佐藤", "東京");
        order(demo, "GJ2024030800001", "", 1, "2024-03-08 10:00:00", "上海", "GB", "英国", "Alice", "London");
    }

    public static synchronized Account newAccount(String email, String password) {
        Account a = new Account();
        a.id = String.valueOf(nextId++);
        a.email = email;
        a.password = password;
        a.cstCode = "C" + a.id;
        a.url = "";
        ACCOUNTS.put(email.toLowerCase(Locale.ROOT), a);
        return a;
    }

    static Waybill waybill(String number) {
        Waybill w = new Waybill(number);
        WAYBILLS.put(number, w);
        return w;
    }

    private static void order(Account owner, String orderId, String waybillNo, int status, String created,
                              String fromCity, String toCode, String toName, String consignee, String toCity) {
        Order o = new Order();
        o.orderId = orderId;
        o.serverHawbcode = waybillNo;
        o.userId = owner.id;
        o.customerCode = owner.cstCode;
        o.status = status;
        o.createTime = millis(created);
        o.shipperName = "Demo";
        o.shipperCountry = "中国";
        o.shipperCountryCode = "CN";
        o.shipperCity = fromCity;
        o.consigneeName = consignee;
        o.consigneeMobile = "+1 2025550100";
        o.consigneeCity = toCity;
        o.destinationCode = toCode;
        o.destinationName = toName;
        o.transportModeName = "国际标准快递";
        Waybill w = WAYBILLS.get(waybillNo);
        o.lastTrack = w == null || w.tracks.isEmpty() ? "" : (String) w.tracks.get(0).get("detail");
        ORDERS.add(o);
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    /** A route under steward-api/, its params from the query, a form or a JSON body. */
    public static void route(StubServer server, String method, String path, Handler handler) {
        server.on(method, PATH + path, call -> {
            synchronized (OverseaState.class) {
                return handler.handle(call, params(call));
            }
        });
    }

    /** A route that needs a logged-in session: HTTP 401 without one. */
    public static void authed(StubServer server, String method, String path, AuthedHandler handler) {
        route(server, method, path, (call, params) -> {
            Session session = session(call);
            if (session == null || session.account == null) {
                call.status = 401;
                return entity(401, msg(call, "登录已失效，请重新登录", "登錄已失效，請重新登錄", "Please log in again"), null);
            }
            return handler.handle(call, params, session.account);
        });
    }

    public static Map<String, String> params(StubServer.Call call) {
        Map<String, String> params = new HashMap<>(call.query);
        String type = String.valueOf(call.header("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(call.form());
        } else if (type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : call.json().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return params;
    }

    /** The session the request's cookie names (the header may hold attributes after it), or null. */
    public static Session session(StubServer.Call call) {
        String cookie = call.header("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            part = part.trim();
            if (part.startsWith("JSESSIONID=")) {
                Session s = SESSIONS.get(part.substring("JSESSIONID=".length()));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /** A new session, handed to the app as the servlet container would. */
    static Session openSession(StubServer.Call call, String lang) {
        Session s = new Session();
        s.id = Long.toHexString(RANDOM.nextLong()).toUpperCase(Locale.ROOT);
        s.lang = lang;
        SESSIONS.put(s.id, s);
        call.setHeader("Set-Cookie", "JSESSIONID=" + s.id + "; path=/steward-api; HttpOnly");
        return s;
    }

    public static Map<String, Object> entity(int status, String message, Object data) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("status", status);
        e.put("message", message);
        e.put("time", System.currentTimeMillis());
        e.put("data", data);
        return e;
    }

    public static Map<String, Object> ok(Object data) {
        return entity(OK, "success", data);
    }

    /** The message in the request's language: Accept-Language, else its session's, else zh_CN. */
    public static String msg(StubServer.Call call, String zhCn, String zhTw, String en) {
        String lang = call.header("Accept-Language");
        if (lang == null || lang.isEmpty()) {
            Session s = session(call);
            lang = s == null ? "" : String.valueOf(s.lang);
        }
        return lang.startsWith("en") ? en : lang.equals("zh_TW") ? zhTw : zhCn;
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** 8-12 letters and digits with a digit, an upper and a lower case letter. */
    public static boolean isPassword(String password) {
        return password != null && password.matches("[0-9A-Za-z]{8,12}") && password.matches(".*[0-9].*")
                && password.matches(".*[A-Z].*") && password.matches(".*[a-z].*");
    }
}
