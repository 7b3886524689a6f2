/*
 * Stand-in for the domestic server (host service.example), the part of the Me tab's pages: the
 * points history (exchanges in DomesticBackend write to it through exchanged()), experience
 * records, activation of physical coupons (code and password printed on the card; each activates
 * once and adds a usable voucher), messages (parcel 2, activity 1, system 3; every user has a
 * welcome message), and the mobile-data account of card users: balance in MB, records, redemption
 * (at most 10 times and 1000 MB a month). State beside DomesticState, per user id. Seeded for
 * the seeded user (a card user) and with three physical coupons: YT000005 / A1B2C3D4 (5 元),
 * YT000010 / E5F6G7H8 (10 元), YT000020 / J9K8L7M6 (20 元).
 */
package com.talnelin.stub;

import static com.talnelin.stub.DomesticState.authed;
import static com.talnelin.stub.DomesticState.fail;
import static com.talnelin.stub.DomesticState.map;
import static com.talnelin.stub.DomesticState.number;
import static com.talnelin.stub.DomesticState.shown;
import static com.talnelin.stub.DomesticState.text;

import com.google.gson.JsonObject;
import com.talnelin.stub.DomesticState.Coupon;
import com.talnelin.stub.DomesticState.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DomesticPoints {
    private static final long DAY = 24L * 3600 * 1000;
    /** The MB a card user may redeem in one month (in at most 10 redemptions). */
    public static final int FLOW_MONTH_LIMIT = 1000;

    private static final Map<String, List<Map<String, Object>>> POINTS = new HashMap<>();   // userId -> newest first
    private static final Map<String, List<Map<String, Object>>> EXP = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> MESSAGES = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> FLOW = new HashMap<>();
    private static final Map<String, Integer> FLOW_BALANCE = new HashMap<>();
    /** Physical coupons by code: {password, value, activated}. */
    private static final Map<String, Map<String, Object>> CARDS = new HashMap<>();

    private DomesticPoints() {
    }

    public static void register(StubServer server) {
        seed();
        authed(server, "POST", "api/userintegral/detail", (call, body, user) ->
                page(list(POINTS, user), body, null));
        authed(server, "POST", "api/userexp/detail", (call, body, user) ->
                page(list(EXP, user), body, null));
        authed(server, "POST", "api/pointmall/activecoupon", DomesticPoints::activate);
        authed(server, "POST", "api/message/list", (call, body, user) ->
                page(messages(user), body, body.has("business") ? text(body, "business") : null));
        authed(server, "GET", "api/unicomflow/info", (call, body, user) -> {
            if (!user.unicomUser) {
                return fail(call, 400, "仅限圆卡用户");
            }
            int balance = FLOW_BALANCE.getOrDefault(user.userId, 0);
            return map("availableFlow", balance, "flowCount", balance);
        });
        authed(server, "POST", "api/unicomflow/pagequery", (call, body, user) -> page(list(FLOW, user), body, null));
        authed(server, "POST", "api/unicomflow/extract", DomesticPoints::extractFlow);
    }

    // ---- what other parts and tests call

    /** A points exchange (DomesticBackend): the record of the points spent. */
    public static void exchanged(User user, String value, int cost) {
        list(POINTS, user).add(0, map("point", -cost, "createTime", shown(System.currentTimeMillis()),
                "remark", "兑换 " + value + " 元抵用券"));
    }

    /** A new physical coupon of the face value: {code, password}. */
    public static String[] newCard(String value) {
        synchronized (CARDS) {
            String code = "C" + code(7);
            String password = code(8);
            CARDS.put(code, map("password", password, "value", value, "activated", false));
            return new String[]{code, password};
        }
    }

    /** A message to the user: business 1 activity, 2 parcel, 3 system. */
    public static void message(User user, int business, String title, String content, long time) {
        List<Map<String, Object>> list = messages(user);
        list.add(map("business", String.valueOf(business), "title", title, "content", content,
                "createTime", shown(time), "time", time));
        list.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
    }

    /** Mobile data the card user earned (MB), e.g. for a parcel sent. */
    public static void earnFlow(User user, int mb, String why, long time) {
        FLOW_BALANCE.merge(user.userId, mb, Integer::sum);
        list(FLOW, user).add(0, map("type", why, "updateTime", DomesticState.serverTime(time), "amount", "+" + mb,
                "month", month(time), "taken", 0));
    }

    // ---- coupons and mobile data

    private static Object activate(StubServer.Call call, JsonObject body, User user) {
        Map<String, Object> card;
        synchronized (CARDS) {
            card = CARDS.get(text(body, "ticketCode").toUpperCase(Locale.ROOT));
            if (card == null || !card.get("password").equals(text(body, "ticketCodeEncrypt"))) {
                return fail(call, 400, "券码或密码错误");
            }
            if ((Boolean) card.get("activated")) {
                return fail(call, 400, "该券已被激活");
            }
            card.put("activated", true);
        }
        String value = (String) card.get("value");
        user.coupons.add(new Coupon(value, 1, System.currentTimeMillis() + 90 * DAY));
        message(user, 3, "抵用券到账", "您激活的 " + value + " 元抵用券已放入“我的优惠券”，90 天内有效。", System.currentTimeMillis());
        return map("code", "200", "message", "激活成功，获得 " + value + " 元抵用券");
    }

    private static Object extractFlow(StubServer.Call call, JsonObject body, User user) {
        int mb;
        try {
            mb = Integer.parseInt(text(body, "value"));
        } catch (NumberFormatException e) {
            mb = 0;
        }
        if (!user.unicomUser || mb <= 0) {
            return fail(call, 400, user.unicomUser ? "请选择兑换的流量" : "仅限圆卡用户");
        }
        if (FLOW_BALANCE.getOrDefault(user.userId, 0) < mb) {
            return fail(call, 400, "当前可用流量不足");
        }
        long now = System.currentTimeMillis();
        int taken = 0;
        int times = 0;
        for (Map<String, Object> record : list(FLOW, user)) {
            if (month(now).equals(record.get("month")) && (Integer) record.get("taken") > 0) {
                taken += (Integer) record.get("taken");
                times++;
            }
        }
        if (times >= 10) {
            return fail(call, 400, "本月 10 次兑换已用完");
        }
        if (taken + mb > FLOW_MONTH_LIMIT) {
            return fail(call, 400, "本月最多兑换 " + FLOW_MONTH_LIMIT + "M，还可兑换 " + (FLOW_MONTH_LIMIT - taken) + "M");
        }
        FLOW_BALANCE.merge(user.userId, -mb, Integer::sum);
        list(FLOW, user).add(0, map("type", "流量兑换", "updateTime", DomesticState.serverTime(now), "amount", "-" + mb,
                "month", month(now), "taken", mb));
        return map("code", "200", "message", "兑换成功，" + mb + "M 流量将在 24 小时内到账");
    }

    // ---- helpers

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> lists, User user) {
        return lists.computeIfAbsent(user.userId, k -> new ArrayList<>());
    }

    private static List<Map<String, Object>> messages(User user) {
        if (!MESSAGES.containsKey(user.userId)) {
            MESSAGES.put(user.userId, new ArrayList<>());
            message(user, 3, "欢迎使用", "欢迎注册快递会员：寄件可得积分，积分可兑换抵用券。", System.currentTimeMillis() - 60000);
        }
        return MESSAGES.get(user.userId);
    }

    /** One page {pageNo, limit} of the records (of the business, when given): {items, total}. */
    private static Map<String, Object> page(List<Map<String, Object>> records, JsonObject body, String business) {
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (business == null || business.equals(record.get("business"))) {
                chosen.add(record);
            }
        }
        return DomesticState.page(chosen, body, 20);
    }

    private static String month(long millis) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(millis));
    }

    private static String code(int n) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(letters.charAt(DomesticState.RANDOM.nextInt(letters.length())));
        }
        return code.toString();
    }

    private static void seed() {
        User u = DomesticState.USERS.get(DomesticState.SEEDED_PHONE);
        long now = System.currentTimeMillis();
        if (u != null && !POINTS.containsKey(u.userId)) {
            u.unicomUser = true;
            // the points (1280) and experience (2600) DomesticState gives the seeded user
            String[][] points = {{"40", "500", "注册赠送"}, {"21", "200", "完善资料"}, {"9", "300", "寄件奖励"}, {"2", "280", "寄件奖励"}};
            for (String[] p : points) {
                list(POINTS, u).add(0, map("point", Integer.parseInt(p[1]),
                        "createTime", shown(now - Long.parseLong(p[0]) * DAY), "remark", p[2]));
            }
            String[][] exp = {{"40", "1000", "注册"}, {"21", "600", "完善资料"}, {"9", "500", "寄件"}, {"2", "500", "寄件"}};
            for (String[] e : exp) {
                list(EXP, u).add(0, map("type", e[2], "updateTime", DomesticState.serverTime(now - Long.parseLong(e[0]) * DAY),
                        "amount", Integer.parseInt(e[1])));
            }
            for (int d = 30; d > 0; d -= 6) {
                earnFlow(u, 30, "寄件奖励", now - d * DAY);
            }
            message(u, 1, "积分兑好礼", "100 积分可兑换 1 元抵用券，快去“积分”页看看吧。", now - 3 * DAY);
            message(u, 2, "快件已签收", "您的快件 YT1000000001 已签收，感谢使用。", now - 2 * DAY);
            message(u, 2, "快件派送中", "您的快件 YT1000000002 正在派送，请保持电话畅通。", now - DAY);
        }
        String[][] cards = {{"YT000005", "A1B2C3D4", "5"}, {"YT000010", "E5F6G7H8", "10"}, {"YT000020", "J9K8L7M6", "20"}};
        for (String[] card : cards) {
            if (CARDS.putIfAbsent(card[0], map("password", card[1], "value", card[2], "activated", false)) == null) {
                StubServer.log("domestic: physical coupon " + card[0] + " password " + card[1] + " (" + card[2] + " 元)");
            }
        }
    }
}
