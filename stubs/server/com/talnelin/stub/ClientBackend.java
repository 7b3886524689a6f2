/*
 * Stand-in for the new version's backend (the app's ServiceApi on host app.courier.example):
 * accounts by phone number with the SMS codes it issues (printed in the log) and image codes (the
 * app sends neither an image code nor its randValue back, so none is checked), the tokens it
 * issues and checks (header jwt-token; HTTP 401 where a login is needed and the token is missing
 * or unknown), WeChat accounts (a WeChat auth code X names the account "oX"; the account that
 * signed in last without a user is bound to the phone bound next), profiles, addresses, orders,
 * points, experience, coupons, the app's current version, account cancellation and the mailed
 * export of user info. In-memory; seeded with one user, phone 13800000001, WeChat code "seed".
 * The version it reports is 1 (the app's own); -Dstub.appVersion.code=N reports version N and
 * -Dstub.appVersion.effectiveCode=M makes M the oldest version still allowed (read per request).
 * SMS codes live stub.smsCode.ttl seconds (default 300).
 */
package com.talnelin.stub;

import static com.talnelin.stub.DomesticState.digits;
import static com.talnelin.stub.DomesticState.isEmail;
import static com.talnelin.stub.DomesticState.map;
import static com.talnelin.stub.DomesticState.number;
import static com.talnelin.stub.DomesticState.png;
import static com.talnelin.stub.DomesticState.text;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClientBackend {
    private static final String HOST = "app.courier.example/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, User> USERS = new HashMap<>();          // by phone
    private static final Map<String, String> TOKENS = new HashMap<>();       // token -> phone
    private static final Map<String, Code> SMS = new HashMap<>();            // phone -> code sent
    private static final Map<String, String> WECHAT = new HashMap<>();       // openId -> phone
    private static final Map<String, Code> MAIL_CODES = new HashMap<>();     // sequenceId -> code
    private static final List<Order> ORDERS = new ArrayList<>();
    /** The WeChat account that signed in last without a user: a phone bound next is linked to it. */
    private static String pendingWechat;
    private static String lastSms;
    private static String lastMail;
    private static int nextId = 1;

    static final class User {
        String userId, phone, nickName, sex, birthday, email, address;
        String provinceCode, provinceName, cityCode, cityName, districtCode, districtName;
        int points, pointsEarned, exp;
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> coupons = new ArrayList<>();
    }

    static final class Order {
        String waybillNo, status, stationName, pickCode;
        String senderPhone, senderName, senderCityName;
        String receiverPhone, receiverName, receiverProvinceName, receiverProvinceCode,
                receiverCityName, receiverCityCode, receiverDistrictName, receiverDistrictCode, receiverAddress;
    }

    static final class Code {
        final String value, owner;
        final long expires;

        Code(String value, String owner, long ttlSeconds) {
            this.value = value;
            this.owner = owner;
            this.expires = System.currentTimeMillis() + ttlSeconds * 1000;
        }

        boolean expired() {
            return System.currentTimeMillis() >= expires;
        }
    }

    private interface Authed {
        Object handle(StubServer.Call call, JsonObject body, User user) throws Exception;
    }

    private ClientBackend() {
    }

    public static void register(StubServer server) {
        synchronized (USERS) {
            seed();
        }
        on(server, "GET", "api/user/vcode", (call, body) -> ok(imageCode()));
        on(server, "POST", "api/loginsendsms", (call, body) -> sendSms(text(body, "username")));
        on(server, "POST", "api/user/login", (call, body) -> login(body));
        on(server, "POST", "api/thirdlogin", (call, body) -> thirdLogin(text(body, "code")));
        on(server, "GET", "api/user/appVersion", (call, body) -> appVersion(call.query.get("channel")));
        authed(server, "GET", "api/user/getuserinfo", (call, body, user) -> ok(userInfo(user)));
        authed(server, "POST", "api/user/saveuserinfo", (call, body, user) -> saveUserInfo(user, body));
        authed(server, "POST", "api/user/clearUserInfo", (call, body, user) -> clearUserInfo(user));
        authed(server, "GET", "api/user/cancellation", (call, body, user) -> cancel(user));
        authed(server, "POST", "api/user/address/getAddressList", (call, body, user) -> addressList(user, body));
        authed(server, "GET", "api/orderAddress/orderAddressLimit", (call, body, user) ->
                commonAddresses(user, call.query.get("messageType")));
        authed(server, "POST", "api/order/waitOrderListByDc", (call, body, user) -> waitingAtStations(user, body));
        authed(server, "POST", "api/order/queryAllOrderList", (call, body, user) -> allOrders(user));
        authed(server, "GET", "api/userintegral/integral", (call, body, user) ->
                ok(map("availIntegral", user.points, "integralCount", user.pointsEarned)));
        authed(server, "GET", "api/userexp", (call, body, user) -> ok(experience(user)));
        authed(server, "GET", "api/pointmall/couponinfo", (call, body, user) -> coupons(user, call.query.get("status")));
        authed(server, "POST", "api/user/cluster/mailCheck", (call, body, user) -> mailCheck(user, text(body, "mail")));
        authed(server, "POST", "api/user/cluster/sendInfoMail", (call, body, user) -> sendInfoMail(user, call));
        authed(server, "POST", "api/user/sendInfoMail", (call, body, user) -> {
            Map<String, String> form = call.form();
            boolean sent = isEmail(form.get("mail"));
            if (sent) {
                // Nothing is mailed here: the address, the user's phone and the file name only go
                // to the server log, and the reply reports success whenever the address passes
                // isEmail.
                StubServer.log("mail to " + form.get("mail") + ": user info of " + user.phone + " (" + form.get("file") + ")");
            }
            return ok(map("value", sent));
        });
    }

    /** The last SMS code sent (what its phone's owner reads), or null. */
    public static String lastSms() {
        synchronized (USERS) {
            return lastSms;
        }
    }

    /** The last export code mailed, or null. */
    public static String lastMail() {
        synchronized (USERS) {
            return lastMail;
        }
    }

    private static void on(StubServer server, String method, String path, StubServer.Handler handler) {
        server.on(method, HOST + path, call -> {
            synchronized (USERS) {
                return handler.handle(call);
            }
        });
    }

    private static void on(StubServer server, String method, String path, Open handler) {
        on(server, method, path, (StubServer.Handler) call -> handler.handle(call, body(call)));
    }

    private interface Open {
        Object handle(StubServer.Call call, JsonObject body) throws Exception;
    }

    /** A route for a logged-in user: the jwt-token header names a token this server issued. */
    private static void authed(StubServer server, String method, String path, Authed handler) {
        on(server, method, path, (StubServer.Handler) call -> {
            String phone = TOKENS.get(String.valueOf(call.header("jwt-token")));
            User user = phone == null ? null : USERS.get(phone);
            if (user == null) {
                call.status = 401;
                return fail("401", "登录失效，请重新登录");
            }
            return handler.handle(call, body(call), user);
        });
    }

    private static JsonObject body(StubServer.Call call) {
        String type = String.valueOf(call.header("Content-Type"));
        return type.startsWith("application/json") ? call.json() : new JsonObject();
    }

    // ---- accounts, codes, tokens

    private static Map<String, Object> imageCode() throws Exception {
        String randValue = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        return map("randValue", randValue, "base64Img", "data:image/png;base64,"
                + Base64.getEncoder().encodeToString(png(digits(4), 0xEEF2F7, 0x1F3A93, 1)));
    }

    private static Object sendSms(String phone) {
        if (!isPhone(phone)) {
            return fail("400", "请输入正确的手机号");
        }
        long ttl = Long.getLong("stub.smsCode.ttl", 300);
        Code code = new Code(digits(6), phone, ttl);
        SMS.put(phone, code);
        lastSms = code.value;
        StubServer.log("SMS to " + phone + ": login code " + code.value + " (valid " + ttl + " s)");
        return ok(map("phone", phone));
    }

    /** SMS login ({username, smsCode}) or binding the phone after WeChat ({phone, inputCode}). */
    private static Object login(JsonObject body) {
        boolean bind = body.has("phone");
        String phone = text(body, bind ? "phone" : "username");
        String typed = text(body, bind ? "inputCode" : "smsCode");
        if (!isPhone(phone)) {
            return fail("400", "请输入正确的手机号");
        }
        Code sent = SMS.get(phone);
        if (sent == null || !sent.value.equals(typed)) {
            return fail("400", "验证码错误");
        }
        SMS.remove(phone);
        if (sent.expired()) {
            return fail("400", "验证码已过期，请重新获取");
        }
        User user = USERS.get(phone);
        if (user == null) {
            user = newUser(phone);
            StubServer.log("new user " + user.userId + " for " + phone);
        }
        if (bind && pendingWechat != null) {
            WECHAT.put(pendingWechat, phone);
            StubServer.log("WeChat account " + pendingWechat + " bound to " + phone);
            pendingWechat = null;
        }
        return ok(map("token", issueToken(user), "userId", user.userId, "body", map("username", user.phone)));
    }

    /** The stand-in plays WeChat's server too: the auth code X is WeChat account "oX". */
    private static Object thirdLogin(String code) {
        if (code.isEmpty()) {
            return fail("400", "微信授权失败");
        }
        // WeChat's own server gives an auth code for one use only and answers with an openId it
        // keeps; here no code is ever used up, so sending the same code again signs in as the same
        // account.
        String openId = "o" + code;
        User user = WECHAT.containsKey(openId) ? USERS.get(WECHAT.get(openId)) : null;
        if (user == null) {
            pendingWechat = openId;
            return ok(map("userId", "", "jwtToken", "", "openId", openId, "username", ""));
        }
        return ok(map("userId", user.userId, "jwtToken", issueToken(user), "openId", openId, "username", user.phone));
    }

    private static String issueToken(User user) {
        String token = user.userId + "." + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        TOKENS.put(token, user.phone);
        return token;
    }

    private static Object cancel(User user) {
        USERS.remove(user.phone);
        TOKENS.values().removeIf(user.phone::equals);
        WECHAT.values().removeIf(user.phone::equals);
        StubServer.log("user " + user.userId + " (" + user.phone + ") cancelled");
        return ok(true);
    }

    // ---- profile

    private static Map<String, Object> userInfo(User u) {
        return map("userId", u.userId, "username", u.phone, "nickName", u.nickName, "sex", u.sex,
                "birthday", u.birthday, "email", u.email, "provinceCode", u.provinceCode,
                "provinceName", u.provinceName, "cityCode", u.cityCode, "cityName", u.cityName,
                "districtCode", u.districtCode, "districtName", u.districtName, "address", u.address);
    }

    private static Object saveUserInfo(User u, JsonObject body) {
        if (text(body, "nickName").isEmpty()) {
            return fail("400", "昵称不能为空");
        }
        if (!isEmail(text(body, "email"))) {
            return fail("400", "请输入正确的邮箱");
        }
        u.nickName = text(body, "nickName");
        u.email = text(body, "email");
        u.address = text(body, "address");
        u.sex = text(body, "sex");
        u.birthday = text(body, "birthday");
        u.provinceCode = text(body, "provinceCode");
        u.provinceName = text(body, "provinceName");
        u.cityCode = text(body, "cityCode");
        u.cityName = text(body, "cityName");
        u.districtCode = text(body, "districtCode");
        u.districtName = text(body, "districtName");
        return ok(1);
    }

    private static Object clearUserInfo(User u) {
        u.nickName = u.sex = u.birthday = u.email = u.address = null;
        u.provinceCode = u.provinceName = u.cityCode = u.cityName = u.districtCode = u.districtName = null;
        return ok(true);
    }

    // ---- addresses and orders

    private static Object addressList(User u, JsonObject body) {
        int start = number(body, "start", 0);
        int limit = number(body, "limit", 10);
        List<Map<String, Object>> all = u.addresses;
        List<Map<String, Object>> page = all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size()));
        return ok(map("items", new ArrayList<>(page), "total", all.size()));
    }

    /** The receivers of the user's recent orders (or the senders of parcels sent to the user), newest first. */
    private static Object commonAddresses(User u, String type) {
        boolean receivers = "RECIEVER".equals(type);
        if (!receivers && !"SENDER".equals(type)) {
            return fail("400", "messageType 错误");
        }
        Map<String, Map<String, Object>> seen = new LinkedHashMap<>();
        for (int i = ORDERS.size() - 1; i >= 0 && seen.size() < 5; i--) {
            Order o = ORDERS.get(i);
            if (receivers && u.phone.equals(o.senderPhone)) {
                seen.putIfAbsent(o.receiverName + o.receiverPhone + o.receiverAddress, map(
                        "receiverName", o.receiverName, "receiverPhone", o.receiverPhone,
                        "receiverProvinceName", o.receiverProvinceName, "receiverProvinceCode", o.receiverProvinceCode,
                        "receiverCityName", o.receiverCityName, "receiverCityCode", o.receiverCityCode,
                        "receiverDistrictName", o.receiverDistrictName, "receiverDistrictCode", o.receiverDistrictCode,
                        "receiverAddress", o.receiverAddress));
            } else if (!receivers && u.phone.equals(o.receiverPhone)) {
                seen.putIfAbsent(o.senderName + o.senderPhone, map("senderName", o.senderName,
                        "senderPhone", o.senderPhone, "senderCityName", o.senderCityName));
            }
        }
        return ok(new ArrayList<>(seen.values()));
    }

    /** Parcels for the user lying at pickup stations, one item per station. */
    private static Object waitingAtStations(User u, JsonObject body) {
        boolean waiting = !body.has("isWaitPick") || body.get("isWaitPick").getAsBoolean();
        Map<String, Map<String, Object>> stations = new LinkedHashMap<>();
        for (Order o : ORDERS) {
            if (u.phone.equals(o.receiverPhone) && o.stationName != null && (!waiting || "WAIT_PICK".equals(o.status))) {
                Map<String, Object> station = stations.computeIfAbsent(o.stationName,
                        name -> map("stationName", name, "orderList", new ArrayList<>()));
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) station.get("orderList");
                list.add(map("waybillNo", o.waybillNo, "pickCode", o.pickCode, "senderName", o.senderName));
            }
        }
        return ok(map("items", new ArrayList<>(stations.values())));
    }

    private static Object allOrders(User u) {
        List<Object> items = new ArrayList<>();
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            Order o = ORDERS.get(i);
            String identity = u.phone.equals(o.receiverPhone) ? "receiver" : u.phone.equals(o.senderPhone) ? "sender" : null;
            if (identity != null) {
                items.add(map("waybillNo", o.waybillNo, "status", o.status, "userIdentity", identity,
                        "senderName", o.senderName, "senderCityName", o.senderCityName,
                        "receiverName", o.receiverName, "receiverCityName", o.receiverCityName));
            }
        }
        return ok(map("items", items));
    }

    // ---- points, experience, coupons, version

    private static Map<String, Object> experience(User u) {
        String[] names = {"大众会员", "黄金会员", "铂金会员", "钻石会员"};
        int[] from = {0, 1000, 5000, 20000};
        int level = 0;
        while (level + 1 < from.length && u.exp >= from[level + 1]) {
            level++;
        }
        boolean top = level + 1 == from.length;
        return map("result", u.exp, "userLevel", names[level],
                "nextLevelExp", top ? 0 : from[level + 1] - u.exp, "nextLevelName", top ? "" : names[level + 1]);
    }

    private static Object coupons(User u, String status) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> coupon : u.coupons) {
            if (status == null || status.equals(coupon.get("status"))) {
                list.add(coupon);
            }
        }
        return ok(list);
    }

    private static Object appVersion(String channel) {
        if (!"Android".equals(channel)) {
            return fail("400", "未知渠道");
        }
        String code = System.getProperty("stub.appVersion.code", "1");
        String effective = System.getProperty("stub.appVersion.effectiveCode", "1");
        return ok(map("id", "android-" + code, "name", "V" + code, "channel", channel, "code", code,
                "effectiveCode", effective, "remark", "新版本 V" + code + "：修复已知问题，体验更流畅",
                "url", "https://app.courier.example/download/app-" + code + ".apk"));
    }

    // ---- export of user info by mail

    private static Object mailCheck(User u, String mail) {
        if (!isEmail(mail)) {
            return fail("400", "请输入正确的邮箱");
        }
        String sequenceId = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        Code code = new Code(digits(6), mail + "|" + u.phone, 600);
        MAIL_CODES.put(sequenceId, code);
        lastMail = code.value;
        StubServer.log("mail to " + mail + ": export code " + code.value + " (sequence " + sequenceId + ")");
        return ok(map("sequenceId", sequenceId));
    }

    private static Object sendInfoMail(User u, StubServer.Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> files = new HashMap<>();
        multipart(call, parts, files);
        String mail = part(parts, "mail");
        Code code = MAIL_CODES.get(part(parts, "sequenceId"));
        boolean valid = code != null && !code.expired() && code.owner.equals(mail + "|" + u.phone)
                && code.value.equals(part(parts, "verifyCode")) && parts.containsKey("file");
        if (valid) {
            MAIL_CODES.remove(part(parts, "sequenceId"));
            // The attached file is not mailed anywhere: only its name and size are logged, and the
            // export code is removed so that it works once.
            StubServer.log("mail to " + mail + ": user info of " + u.phone + " attached as "
                    + files.get("file") + " (" + parts.get("file").length + " bytes)");
        }
        return ok(map("value", valid));
    }

    private static String part(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its parts (and the file names of file parts). */
    private static void multipart(StubServer.Call call, Map<String, byte[]> parts, Map<String, String> files) {
        String type = String.valueOf(call.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = chunk.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            String value = chunk.substring(split + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                files.put(name.group(1), file.group(1));
            }
        }
    }

    // ---- seed

    private static User newUser(String phone) {
        User user = new User();
        user.userId = String.format("U%05d", nextId++);
        user.phone = phone;
        USERS.put(phone, user);
        return user;
    }

    private static void seed() {
        if (USERS.containsKey("13800000001")) {
            return;
        }
        User u = newUser("13800000001");
        u.nickName = "张三";
        u.sex = "M";
        u.birthday = "1990-05-03T00:00:00.000+0800";
        u.email = "zhangsan@mail.example";
        u.provinceCode = "320000";
        u.provinceName = "江苏省";
        u.cityCode = "320100";
        u.cityName = "南京市";
        u.districtCode = "320102";
        u.districtName = "玄武区";
        u.address = "中山路 18 号 3 栋 201";
        u.points = 1280;
        u.pointsEarned = 1650;
        u.exp = 2600;
        u.addresses.add(address("0", "张三", "13800000001", "江苏省", "320000", "南京市", "320100", "鼓楼区", "320106", "汉中路 1 号"));
        u.addresses.add(address("1", "张三", "13800000001", "江苏省", "320000", "南京市", "320100", "玄武区", "320102", "中山路 18 号 3 栋 201"));
        u.coupons.add(map("couponId", "C1001", "couponName", "寄件满 20 减 3", "amount", 3, "status", "1"));
        u.coupons.add(map("couponId", "C1002", "couponName", "首重 5 元券", "amount", 5, "status", "1"));
        u.coupons.add(map("couponId", "C1003", "couponName", "寄件 9 折券", "amount", 0, "status", "2"));
        WECHAT.put("oseed", u.phone);
        order("YT7001000000001", "SIGNED", null, u.phone, "张三", "南京市", "13900000002", "李四", "浙江省", "330000",
                "杭州市", "330100", "西湖区", "330106", "文三路 90 号");
        order("YT7001000000002", "SIGNED", null, u.phone, "张三", "南京市", "13900000003", "王五", "广东省", "440000",
                "深圳市", "440300", "南山区", "440305", "科技园南路 8 号");
        order("YT7001000000003", "WAIT_PICK", "玄武门驿站", "13900000002", "李四", "杭州市", u.phone, "张三", "江苏省",
                "320000", "南京市", "320100", "玄武区", "320102", "中山路 18 号 3 栋 201");
        order("YT7001000000004", "WAIT_PICK", "玄武门驿站", "13900000003", "王五", "深圳市", u.phone, "张三", "江苏省",
                "320000", "南京市", "320100", "玄武区", "320102", "中山路 18 号 3 栋 201");
        StubServer.log("seeded user " + u.userId + ": phone " + u.phone + ", WeChat code \"seed\"");
    }

    private static Map<String, Object> address(String isDefault, String name, String phone, String prov, String provCode,
                                               String city, String cityCode, String district, String districtCode, String address) {
        return map("isDefault", isDefault, "userName", name, "userPhone", phone, "prov", prov, "provCode", provCode,
                "city", city, "cityCode", cityCode, "district", district, "districtCode", districtCode, "address", address);
    }

    private static void order(String waybillNo, String status, String station, String senderPhone, String senderName,
                              String senderCity, String receiverPhone, String receiverName, String prov, String provCode,
                              String city, String cityCode, String district, String districtCode, String address) {
        Order o = new Order();
        o.waybillNo = waybillNo;
        o.status = status;
        o.stationName = station;
        o.pickCode = station == null ? null : "8-" + waybillNo.substring(waybillNo.length() - 4);
        o.senderPhone = senderPhone;
        o.senderName = senderName;
        o.senderCityName = senderCity;
        o.receiverPhone = receiverPhone;
        o.receiverName = receiverName;
        o.receiverProvinceName = prov;
        o.receiverProvinceCode = provCode;
        o.receiverCityName = city;
        o.receiverCityCode = cityCode;
        o.receiverDistrictName = district;
        o.receiverDistrictCode = districtCode;
        o.receiverAddress = address;
        ORDERS.add(o);
    }

    // ---- helpers

    /** The app's envelope: code "200" and data. */
    private static Map<String, Object> ok(Object data) {
        return map("code", "200", "message", "success", "status", "SUCCESS", "data", data);
    }

    private static Map<String, Object> fail(String code, String message) {
        return map("code", code, "message", message, "status", "FAIL");
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
