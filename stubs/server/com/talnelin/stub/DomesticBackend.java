/*
 * Stand-in for the domestic server (the middle version's domesticyto.api.Api, host service.example):
 * the account part and what the Home and Me tabs show. Picture captchas, password and SMS login
 * (a new phone signs up), token refresh, profile, password change / set / recovery by SMS,
 * real-name record, export of the user info by mail, account cancellation; banners and their
 * images, the points-mall vouchers, points, experience level, the user's vouchers, the avatar
 * (GET .../api/fileshow with jwt-token). State: DomesticState; the other domestic parts register
 * their routes through DomesticState.open/authed in their own classes (StubServer.PARTS).
 */
package com.talnelin.stub;

import static com.talnelin.stub.DomesticState.authed;
import static com.talnelin.stub.DomesticState.checkCaptcha;
import static com.talnelin.stub.DomesticState.checkSms;
import static com.talnelin.stub.DomesticState.fail;
import static com.talnelin.stub.DomesticState.isEmail;
import static com.talnelin.stub.DomesticState.isMobile;
import static com.talnelin.stub.DomesticState.map;
import static com.talnelin.stub.DomesticState.number;
import static com.talnelin.stub.DomesticState.open;
import static com.talnelin.stub.DomesticState.page;
import static com.talnelin.stub.DomesticState.text;

import com.google.gson.JsonObject;
import com.talnelin.stub.DomesticState.Coupon;
import com.talnelin.stub.DomesticState.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DomesticBackend {
    /** The face values the points mall offers; a voucher of value V costs V * 100 points. */
    private static final String[] MALL = {"3", "5", "10", "20"};
    private static final String[] LEVELS = {"大众会员", "黄金会员", "铂金会员", "钻石会员"};
    private static final int[] LEVEL_FROM = {0, 1000, 5000, 20000};

    private DomesticBackend() {
    }

    public static void register(StubServer server) {
        // ---- captcha, login, tokens
        open(server, "GET", "api/user/vcode", (call, body) -> DomesticState.newCaptcha());
        open(server, "POST", "api/user/login", DomesticBackend::login);
        open(server, "POST", "api/loginsendsms", (call, body) -> {
            String phone = text(body, "username");
            if (!checkCaptcha(text(body, "randValue"), text(body, "code"))) {
                return fail(call, 400, "图片验证码错误");
            }
            if (!isMobile(phone)) {
                return fail(call, 400, "请输入正确的手机号");
            }
            DomesticState.sendSms("login", phone);
            return map("phone", phone);
        });
        open(server, "POST", "api/user/smslogin", (call, body) -> {
            String phone = text(body, "username");
            String refused = checkSms("login", phone, text(body, "smsCode"));
            if (refused != null) {
                return fail(call, 400, refused);
            }
            User user = DomesticState.USERS.get(phone);
            if (user == null) {
                user = DomesticState.newUser(phone);
                StubServer.log("domestic: new user " + user.userId + " for " + phone);
            }
            return signedIn(call, user);
        });
        authed(server, "PUT", "api/user/refresh", (call, body, user) -> {
            DomesticState.TOKENS.remove(call.header("jwt-token"));
            return map("token", DomesticState.issueToken(user));
        });

        // ---- profile and password
        authed(server, "GET", "api/user/getuserinfo", (call, body, user) -> userInfo(user));
        authed(server, "POST", "api/user/saveuserinfo", DomesticBackend::saveUserInfo);
        authed(server, "GET", "api/user/haspwd", (call, body, user) -> user.password != null);
        authed(server, "POST", "api/user/passwordchange", (call, body, user) -> {
            if (user.password != null && !user.password.equals(text(body, "password"))) {
                return fail(call, 400, body.has("password") ? "原密码错误" : "请输入原密码");
            }
            String refused = newPassword(text(body, "newPassword"), text(body, "reNewPassword"));
            if (refused != null) {
                return fail(call, 400, refused);
            }
            user.password = text(body, "newPassword");
            return true;
        });
        open(server, "POST", "api/user/sendforgetsmscode", (call, body) -> {
            String phone = text(body, "username");
            if (!checkCaptcha(text(body, "randValue"), text(body, "picCode"))) {
                return fail(call, 400, "图片验证码错误");
            }
            if (!DomesticState.USERS.containsKey(phone)) {
                return fail(call, 400, "该手机号未注册");
            }
            DomesticState.sendSms("forget", phone);
            return true;
        });
        open(server, "POST", "api/user/forgetpassword", (call, body) -> {
            String phone = text(body, "username");
            User user = DomesticState.USERS.get(phone);
            if (user == null) {
                return fail(call, 400, "该手机号未注册");
            }
            String refused = checkSms("forget", phone, text(body, "inputCode"));
            if (refused == null) {
                refused = newPassword(text(body, "password"), text(body, "rePassword"));
            }
            if (refused != null) {
                return fail(call, 400, refused);
            }
            user.password = text(body, "password");
            return map("message", "密码已重置");
        });
        authed(server, "GET", "api/user/cancellation", (call, body, user) -> {
            DomesticState.remove(user);
            StubServer.log("domestic: user " + user.userId + " (" + user.phone + ") cancelled from " + call.query.get("source"));
            return true;
        });
        authed(server, "POST", "api/user/sendInfoMail", DomesticBackend::sendInfoMail);

        // ---- real name
        authed(server, "GET", "api/user/realnameinfo", (call, body, user) ->
                user.realName == null ? map() : without(user.realName, "mobile"));
        authed(server, "POST", "api/user/sendrealnamesms", (call, body, user) -> {
            String phone = text(body, "phone");
            if (!checkCaptcha(text(body, "randValue"), text(body, "picCode"))) {
                return fail(call, 400, "图片验证码错误");
            }
            if (!isMobile(phone)) {
                return fail(call, 400, "请输入正确的手机号");
            }
            DomesticState.sendSms("realname", phone);
            return "\"验证码已发送\"";
        });
        authed(server, "POST", "api/user/realnameinfo", DomesticBackend::saveRealName);

        // ---- Home: banners, the points mall; Me: points, vouchers, level, avatar
        open(server, "GET", "api/banner", (call, body) -> List.of(
                map("fileId", "https://" + DomesticState.HOST + "api/banner/1.png",
                        "imageLink", "https://web.courier.example/h5#/activity/newcomer", "target", "1"),
                map("fileId", "https://" + DomesticState.HOST + "api/banner/2.png",
                        "imageLink", "https://web.courier.example/h5#/activity/points", "target", "1")));
        for (int n = 1; n <= 2; n++) {
            final int banner = n;
            open(server, "GET", "api/banner/" + n + ".png", (call, body) -> {
                call.contentType = "image/png";
                return DomesticState.png(String.valueOf(banner), banner == 1 ? 0xFFB74D : 0x64B5F6, 0xFFFFFF, 2, 720, 180);
            });
        }
        // open: Home asks for it logged out too (with an empty token)
        open(server, "POST", "api/pointmall/list", (call, body) ->
                page(Arrays.stream(MALL).map(amount -> map("amount", amount)).toList(), body, 10));
        authed(server, "POST", "api/pointmall/exchange", (call, body, user) -> {
            String value = text(body, "value");
            if (!List.of(MALL).contains(value)) {
                return fail(call, 400, "没有该面值的抵用券");
            }
            int cost = Integer.parseInt(value) * 100;
            if (user.points < cost) {
                return fail(call, 400, "积分不足，兑换需要 " + cost + " 积分");
            }
            user.points -= cost;
            DomesticPoints.exchanged(user, value, cost);
            user.coupons.add(new Coupon(value, 1, System.currentTimeMillis() + 90L * 24 * 3600 * 1000)); // 3 months, the app's rules
            return map("code", "200", "message", "兑换成功，已扣除 " + cost + " 积分");
        });
        authed(server, "GET", "api/userintegral/integral", (call, body, user) ->
                map("availIntegral", user.points, "integralCount", user.points));
        authed(server, "GET", "api/userexp", (call, body, user) -> experience(user));
        authed(server, "GET", "api/pointmall/couponinfo", (call, body, user) -> {
            List<Object> list = new ArrayList<>();
            for (Coupon c : user.coupons) {
                if (String.valueOf(c.status).equals(call.query.get("status"))) {
                    list.add(map("couponValue", c.value, "expirationTime", c.expirationTime));
                }
            }
            return list;
        });
        // the account page asks mec.example, the Me tab app.courier.example
        for (String host : new String[]{"mec.example/", "app.courier.example/"}) {
            authed(server, "GET", host + "api/fileshow", (call, body, user) -> {
                call.contentType = "image/png";
                int color = 0x404040 | (user.userId.hashCode() * 0x9E3779B1 & 0xBFBFBF);
                return DomesticState.png(user.userId.substring(user.userId.length() - 2), color, 0xFFFFFF, 2, 96, 96);
            });
        }
    }

    private static Object login(StubServer.Call call, JsonObject body) {
        if (!checkCaptcha(text(body, "randValue"), text(body, "code"))) {
            return fail(call, 400, "图片验证码错误");
        }
        User user = DomesticState.USERS.get(text(body, "username"));
        if (user == null || user.password == null || !user.password.equals(text(body, "password"))) {
            return fail(call, 400, "用户名或密码错误");
        }
        return signedIn(call, user);
    }

    /** The token in the jwt-token header; the body names the user. */
    private static Object signedIn(StubServer.Call call, User user) {
        String token = DomesticState.issueToken(user);
        call.setHeader("jwt-token", token);
        return map("token", token, "body", map("userId", user.userId, "username", user.phone));
    }

    private static Map<String, Object> userInfo(User u) {
        return map("username", u.phone, "nickName", u.nickName, "email", u.email, "address", u.address,
                "birthday", u.birthday, "sex", u.sex, "provinceName", u.provinceName, "provinceCode", u.provinceCode,
                "cityName", u.cityName, "cityCode", u.cityCode, "districtName", u.districtName,
                "districtCode", u.districtCode, "unicomUser", u.unicomUser);
    }

    private static Object saveUserInfo(StubServer.Call call, JsonObject body, User u) {
        if (text(body, "nickName").isEmpty()) {
            return fail(call, 400, "昵称不能为空");
        }
        if (!isEmail(text(body, "email"))) {
            return fail(call, 400, "请输入正确的邮箱");
        }
        if (text(body, "cityCode").isEmpty()) {
            return fail(call, 400, "请选择地区");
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
        return 1;
    }

    /** Null when the new password (8-16 letters and digits, both) is typed twice alike, else the refusal. */
    private static String newPassword(String password, String again) {
        if (!password.equals(again)) {
            return "两次输入密码不一致";
        }
        return password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}") ? null : "密码需为 8-16 位字母和数字";
    }

    private static Object saveRealName(StubServer.Call call, JsonObject body, User user) {
        String mobile = text(body, "mobile");
        String cerType = text(body, "cerType");
        String cerNo = text(body, "cerNo");
        if (text(body, "cerName").isEmpty() || cerNo.isEmpty() || cerType.isEmpty()) {
            return fail(call, 400, "请完善证件信息");
        }
        if ("IDENTITY_CARD".equals(cerType) && !cerNo.matches("\\d{17}[\\dXx]")) {
            return fail(call, 400, "身份证号格式错误");
        }
        if (!text(body, "id").isEmpty() && (user.realName == null || !text(body, "id").equals(user.realName.get("id")))) {
            return fail(call, 400, "实名信息不存在");
        }
        String refused = checkSms("realname", mobile, text(body, "code"));
        if (refused != null) {
            return fail(call, 400, refused);
        }
        String id = user.realName == null ? "R" + user.userId : (String) user.realName.get("id");
        user.realName = map("id", id, "cerName", text(body, "cerName"), "cerNo", cerNo, "cerType", cerType, "mobile", mobile);
        return user.realName;
    }

    private static Map<String, Object> experience(User u) {
        int level = 0;
        while (level + 1 < LEVEL_FROM.length && u.exp >= LEVEL_FROM[level + 1]) {
            level++;
        }
        boolean top = level + 1 == LEVEL_FROM.length;
        return map("result", u.exp, "userLevel", LEVELS[level],
                "nextLevelExp", top ? 0 : LEVEL_FROM[level + 1] - u.exp, "nextLevelName", top ? "" : LEVELS[level + 1]);
    }

    /** Mails the attached picture of the user's info to the address given: {value} tells whether it went. */
    private static Object sendInfoMail(StubServer.Call call, JsonObject body, User user) {
        Map<String, String> names = new HashMap<>();
        Map<String, byte[]> parts = multipart(call, names);
        String mail = parts.containsKey("mail") ? new String(parts.get("mail"), StandardCharsets.UTF_8) : "";
        byte[] file = parts.get("file");
        boolean sent = isEmail(mail) && file != null && file.length > 0;
        if (sent) {
            // Nothing is mailed here: a valid address and a non-empty file part only produce this
            // log line, and the reply's value is true.
            StubServer.log("domestic: mail to " + mail + ": user info of " + user.phone + " attached as "
                    + names.get("file") + " (" + file.length + " bytes)");
        }
        return map("value", sent);
    }

    /** The parts of a multipart/form-data body by name (file names of file parts into names). */
    static Map<String, byte[]> multipart(StubServer.Call call, Map<String, String> names) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(call.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String raw = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String chunk : raw.split(Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : chunk.substring(0, split));
            if (!name.find()) {
                continue;
            }
            String value = chunk.substring(split + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(chunk.substring(0, split));
            if (file.find()) {
                names.put(name.group(1), file.group(1));
            }
        }
        return parts;
    }

    private static Map<String, Object> without(Map<String, Object> record, String key) {
        Map<String, Object> copy = new java.util.LinkedHashMap<>(record);
        copy.remove(key);
        return copy;
    }
}
