/*
 * Stand-in for the oversea backend's user, home and tracking calls (oversea.api.YTGApi on
 * service.example/steward-api/, state in OverseaState): setLan opens a session in a language,
 * registration of e-mail accounts (the app's password rule, checked here too), login binding an
 * account to the session, password change, the two latest orders of the user, waybill tracks
 * (public; a logged-in query with historyInsert=1 goes to the account's history).
 * Passwords travel Base64-encoded.
 */
package com.talnelin.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.talnelin.stub.OverseaState.USER_OK;
import static com.talnelin.stub.OverseaState.entity;
import static com.talnelin.stub.OverseaState.msg;
import static com.talnelin.stub.OverseaState.ok;

public final class OverseaBackend {
    private static final int USER_FAIL = 1;

    private OverseaBackend() {
    }

    public static void register(StubServer server) {
        OverseaState.route(server, "GET", "user/setLan", (call, p) -> {
            String lang = p.getOrDefault("lang", "zh_CN");
            OverseaState.openSession(call, lang);
            return ok(lang);
        });
        OverseaState.route(server, "POST", "user/register", (call, p) -> register(call, p));
        OverseaState.route(server, "POST", "user/login", (call, p) -> login(call, p));
        OverseaState.authed(server, "POST", "user/updatePassword", (call, p, account) -> updatePassword(call, p, account));
        OverseaState.authed(server, "POST", "order/queryLastTwoOrder", (call, p, account) -> {
            List<OverseaState.Order> mine = new ArrayList<>();
            for (OverseaState.Order o : OverseaState.ORDERS) {
                if (o.userId.equals(account.id)) {
                    mine.add(o);
                }
            }
            mine.sort(Comparator.comparingLong((OverseaState.Order o) -> o.createTime).reversed());
            return ok(mine.subList(0, Math.min(2, mine.size())));
        });
        OverseaState.route(server, "POST", "waybill/queryWaybillTrack", (call, p) -> track(call, p));
    }

    private static String decode(String base64) {
        try {
            return base64 == null ? null : new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Object register(StubServer.Call call, Map<String, String> p) {
        String email = p.get("userName");
        String password = decode(p.get("password"));
        if (!OverseaState.isEmail(email)) {
            return entity(USER_FAIL, msg(call, "邮箱格式不正确", "郵箱格式不正確", "Invalid e-mail"), null);
        }
        if (!OverseaState.isPassword(password)) {
            return entity(USER_FAIL, msg(call, "密码须为8-12位数字和大小写字母", "密碼須為8-12位數字和大小寫字母",
                    "The password needs 8-12 digits and upper and lower case letters"), null);
        }
        if (OverseaState.ACCOUNTS.containsKey(email.toLowerCase(Locale.ROOT))) {
            return entity(USER_FAIL, msg(call, "该邮箱已注册", "該郵箱已註冊", "This e-mail is already registered"), null);
        }
        OverseaState.newAccount(email, password);
        StubServer.log("oversea: registered " + email);
        return entity(USER_OK, msg(call, "注册成功", "註冊成功", "Registered"), null);
    }

    private static Object login(StubServer.Call call, Map<String, String> p) {
        String email = p.get("userName");
        OverseaState.Account account = email == null ? null : OverseaState.ACCOUNTS.get(email.toLowerCase(Locale.ROOT));
        if (account == null) {
            return entity(USER_FAIL, msg(call, "该邮箱未注册", "該郵箱未註冊", "This e-mail is not registered"), null);
        }
        if (!account.password.equals(decode(p.get("password")))) {
            return entity(USER_FAIL, msg(call, "密码错误", "密碼錯誤", "Wrong password"), null);
        }
        OverseaState.Session session = OverseaState.session(call);
        if (session == null) {
            session = OverseaState.openSession(call, "zh_CN");
        }
        session.account = account;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("cstCode", account.cstCode);
        user.put("userName", account.email);
        user.put("url", account.url);
        return entity(USER_OK, msg(call, "登录成功", "登錄成功", "Logged in"), user);
    }

    private static Object updatePassword(StubServer.Call call, Map<String, String> p, OverseaState.Account account) {
        if (!account.id.equals(p.get("id"))) {
            return entity(USER_FAIL, msg(call, "用户不一致", "用戶不一致", "Not your account"), null);
        }
        if (!account.password.equals(decode(p.get("password")))) {
            return entity(USER_FAIL, msg(call, "原密码错误", "原密碼錯誤", "Wrong old password"), null);
        }
        String newPassword = decode(p.get("newPassword"));
        if (!OverseaState.isPassword(newPassword)) {
            return entity(USER_FAIL, msg(call, "新密码须为8-12位数字和大小写字母", "新密碼須為8-12位數字和大小寫字母",
                    "The new password needs 8-12 digits and upper and lower case letters"), null);
        }
        account.password = newPassword;
        return entity(USER_OK, msg(call, "修改成功", "修改成功", "Changed"), null);
    }

    private static Object track(StubServer.Call call, Map<String, String> p) {
        String number = String.valueOf(p.get("serverHawbcode")).trim();
        OverseaState.Session session = OverseaState.session(call);
        if ("1".equals(p.get("historyInsert")) && session != null && session.account != null) {
            List<String> history = session.account.history;
            history.remove(number);
            history.add(0, number);
        }
        OverseaState.Waybill waybill = OverseaState.WAYBILLS.get(number);
        if (waybill == null) {
            return entity(404, msg(call, "未查到运单 " + number + " 的物流信息", "未查到運單 " + number + " 的物流信息",
                    "No tracks for waybill " + number), null);
        }
        return ok(waybill.tracks);
    }
}
