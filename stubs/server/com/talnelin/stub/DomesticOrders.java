/*
 * Stand-in for the domestic server's orders, waybill tracking and complaints (the middle version's
 * domesticyto.api.Api on service.example, registered after DomesticBackend): orders belong to
 * users (a user's sent orders by sender, received ones by the receiver's phone), their states
 * (WAIT 待接单, ACCEPT 已接单, GETTING 揽件中, GOT 已揽件, SENT_SCAN 派件中, SIGNED 已签收, CANCEL
 * 已取消), cancelling (only before pickup; a cancelled order stays cancelled), urging, courier
 * and logistics ratings (one of each kind per order, kept), couriers; the tracks of a waybill
 * come from its order; complaints with a two-level problem type, stored per user and listed by
 * pages. Seeded for 13800000001: six sent orders (one of each state but GETTING), three received
 * ones, one complaint. Tests give their own accounts orders and complaints with order(...) and
 * complaint(...).
 */
package com.talnelin.stub;

import static com.talnelin.stub.DomesticState.authed;
import static com.talnelin.stub.DomesticState.fail;
import static com.talnelin.stub.DomesticState.map;
import static com.talnelin.stub.DomesticState.number;
import static com.talnelin.stub.DomesticState.page;
import static com.talnelin.stub.DomesticState.serverTime;
import static com.talnelin.stub.DomesticState.shown;
import static com.talnelin.stub.DomesticState.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnelin.stub.DomesticState.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class DomesticOrders {
    /** State code -> the words the app shows. */
    public static final Map<String, String> STATUS = new LinkedHashMap<>();
    /** Big problem id, its name, then "small id:name" of its small problems. */
    private static final String[][] PROBLEMS = {
            {"1", "收派服务", "11:快递员未按约定时间上门", "12:快递员服务态度差", "13:未送货上门"},
            {"2", "物流时效", "21:派送延误", "22:物流信息长时间未更新"},
            {"3", "货物问题", "31:包裹破损", "32:包裹丢失", "33:内件短少"},
    };
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    private static final Object LOCK = new Object();
    private static final List<Order> ORDERS = new ArrayList<>();
    private static final List<Complaint> COMPLAINTS = new ArrayList<>();
    private static int next = 1;

    static {
        String[] states = {"WAIT", "待接单", "ACCEPT", "已接单", "GETTING", "揽件中", "GOT", "已揽件",
                "SENT_SCAN", "派件中", "SIGNED", "已签收", "CANCEL", "已取消"};
        for (int i = 0; i < states.length; i += 2) {
            STATUS.put(states[i], states[i + 1]);
        }
    }

    public static final class Order {
        public String id, orderNo, mailNo, gotCode, status;
        public String senderId, senderName, senderPhone, senderProvince, senderCity, senderAddress;
        public String receiverName, receiverPhone, receiverProvince, receiverCity, receiverAddress;
        public String goods = "文件", payType = "寄付", product = "PK", productName = "标准快递";
        public double couponsMoney;
        public long created, updated, signed;
        /** {code, name, phone} of the courier who picks it up / delivers it, or null. */
        public String[] pickup, delivery;
        public String cancelReason;
        /** The waybill's steps, oldest first: {yyyy-MM-dd HH:mm:ss, text}. */
        public final List<String[]> steps = new ArrayList<>();
        public final List<String> urges = new ArrayList<>();
        /** {business 1 sender's / 2 receiver's courier rating, 4 logistics; type; star; empCode; remark; tags}. */
        public final List<Map<String, Object>> comments = new ArrayList<>();
    }

    public static final class Complaint {
        public String id, userId, waybillNo, customerName, customerTel, content;
        public int big, small;
        public long time;
    }

    private DomesticOrders() {
    }

    public static void register(StubServer server) {
        seed();
        // ---- orders
        authed(server, "POST", "api/order/list", (call, body, user) -> "1".equals(text(body, "flag"))
                ? page(received(user).stream().map(o -> item(o, 2)).toList(), body, 20)
                : page(sent(user).stream().map(o -> item(o, 1)).toList(), body, 20));
        // the receiver is the token's user (the app sends its stored user name as receiverPhone)
        authed(server, "POST", "api/order/receivelist", (call, body, user) -> page(received(user).stream().map(o -> item(o, 2)).toList(), body, 20));
        authed(server, "POST", "api/order/details", (call, body, user) -> {
            Order o = find(text(body, "id"));
            return o == null || !user.userId.equals(o.senderId) ? fail(call, 404, "订单不存在") : detail(o, 1);
        });
        authed(server, "POST", "api/order/querydetail", (call, body, user) -> {
            for (Order o : received(user)) {
                if (String.valueOf(o.mailNo == null ? "" : o.mailNo).equals(text(body, "mailNo"))
                        && serverTime(o.created).equals(text(body, "orderCreateTime"))) {
                    return detail(o, 2);
                }
            }
            return fail(call, 404, "订单不存在");
        });
        DomesticState.open(server, "GET", "api/waybill/search", (call, body) -> track(String.valueOf(call.query.get("waybillNo"))));
        authed(server, "GET", "api/order/emp", (call, body, user) -> {
            Order o = visible(user, call.query.get("orderId"));
            if (o == null) {
                return fail(call, 404, "订单不存在");
            }
            String[] emp = "1".equals(call.query.get("flag")) ? o.delivery : o.pickup;
            return map("empCode", emp == null ? "" : emp[0]);
        });
        authed(server, "GET", "api/order/comment", (call, body, user) -> {
            Order o = visible(user, call.query.get("orderId"));
            if (o == null) {
                return fail(call, 404, "订单不存在");
            }
            String type = call.query.get("type");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : o.comments) {
                if (type == null || c.get("type").equals("receive".equals(type) ? 2 : 1)) {
                    list.add(c);
                }
            }
            return list;
        });
        authed(server, "POST", "api/order/comment", DomesticOrders::comment);
        authed(server, "POST", "api/order/cancel", (call, body, user) -> {
            Order o = find(text(body, "orderId"));
            if (o == null || !user.userId.equals(o.senderId)) {
                return fail(call, 404, "订单不存在");
            }
            if ("CANCEL".equals(o.status)) {
                return fail(call, 400, "订单已取消");
            }
            if (!"WAIT".equals(o.status) && !"ACCEPT".equals(o.status)) {
                return fail(call, 400, "订单已揽收，不能取消");
            }
            o.status = "CANCEL";
            o.updated = System.currentTimeMillis();
            o.cancelReason = text(body, "reasonType") + ":" + text(body, "remark");
            return map("orderId", o.id, "status", o.status);
        });
        authed(server, "POST", "api/order/urge", (call, body, user) -> {
            Order o = visible(user, text(body, "orderId"));
            String content = text(body, "content");
            if (o == null) {
                return fail(call, 404, "订单不存在");
            }
            if ("CANCEL".equals(o.status) || "SIGNED".equals(o.status)) {
                return fail(call, 400, "订单" + STATUS.get(o.status) + "，不能催单");
            }
            if (content.isEmpty() || content.length() > 100) {
                return fail(call, 400, "请输入 1-100 字的催单内容");
            }
            o.urges.add(content);
            StubServer.log("domestic: order " + o.id + " urged: " + content);
            return map("orderId", o.id, "count", o.urges.size());
        });
        // ---- complaints ({status, message, data}; status 0 is success)
        authed(server, "POST", "api/complaint/bigproblem", (call, body, user) -> {
            List<Object> items = new ArrayList<>();
            for (String[] big : PROBLEMS) {
                items.add(map("id", Integer.parseInt(big[0]), "problemName", big[1]));
            }
            return map("items", items);
        });
        authed(server, "POST", "api/complaint/smallproblem", (call, body, user) -> {
            List<Object> items = new ArrayList<>();
            for (String[] big : PROBLEMS) {
                for (int i = 2; big[0].equals(text(body, "bigProblemId")) && i < big.length; i++) {
                    items.add(map("id", Integer.parseInt(big[i].split(":")[0]), "problemName", big[i].split(":")[1]));
                }
            }
            return map("items", items);
        });
        authed(server, "POST", "api/complaint/save", DomesticOrders::saveComplaint);
        authed(server, "POST", "api/complaint/list", (call, body, user) -> {
            List<Complaint> mine = new ArrayList<>();
            synchronized (LOCK) {
                for (Complaint c : COMPLAINTS) {
                    if (c.userId.equals(user.userId)) {
                        mine.add(0, c);
                    }
                }
            }
            Map<String, Object> data = page(mine.stream().map(c -> map("id", c.id, "waybillNo", c.waybillNo,
                    "complaintTime", shown(c.time), "complaintContent", c.content)).toList(), body, 20);
            return map("status", 0, "message", "", "data", data);
        });
        authed(server, "POST", "api/complaint/detail", (call, body, user) -> {
            synchronized (LOCK) {
                for (Complaint c : COMPLAINTS) {
                    if (c.id.equals(text(body, "id")) && c.userId.equals(user.userId)) {
                        return map("status", 0, "message", "", "data", map("id", c.id, "waybillNo", c.waybillNo,
                                "bigProblemId", c.big, "bigProblemName", problem(c.big), "smallProblemId", c.small,
                                "smallProblemName", problem(c.small), "customerName", c.customerName,
                                "customerTel", c.customerTel, "complaintTime", shown(c.time), "complaintContent", c.content));
                    }
                }
            }
            return map("status", 1, "message", "投诉不存在");
        });
        // the customer-service chat the tracking and order screens open
        for (String chat : new String[]{"online.courier.example/client/", "online.example/client/"}) {
            server.on("GET", chat, call -> {
                call.contentType = "text/html; charset=utf-8";
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>在线客服</title></head>"
                        + "<body><h1>在线客服</h1><p>您好，请问有什么可以帮您？</p></body></html>";
            });
        }
    }

    // ---- orders for tests and the seed

    /** A new order of the sender to 李四 in Shanghai, created createdAgo ms ago, in the state. */
    public static Order order(User sender, String status, long createdAgo) {
        return order(sender, status, "13900000002", "李四", "上海市", "上海市", createdAgo);
    }

    /**
     * A new order sent by sender (whose profile gives the sender's side) to the phone, created
     * createdAgo ms ago, in the state: from GOT on it has a waybill and its steps so far, from
     * ACCEPT on a courier.
     */
    public static Order order(User sender, String status, String receiverPhone, String receiverName,
                              String receiverProvince, String receiverCity, long createdAgo) {
        synchronized (LOCK) {
            Order o = new Order();
            long now = System.currentTimeMillis();
            o.id = String.valueOf(100000 + next);
            o.orderNo = String.format("DD%08d", next);
            o.status = status;
            o.senderId = sender.userId;
            o.senderName = sender.nickName == null ? "寄件人" : sender.nickName;
            o.senderPhone = sender.phone;
            o.senderProvince = sender.provinceName == null ? "江苏省" : sender.provinceName;
            o.senderCity = sender.cityName == null ? "南京市" : sender.cityName;
            o.senderAddress = (sender.districtName == null ? "" : sender.districtName) + (sender.address == null ? "中山路 1 号" : sender.address);
            o.receiverName = receiverName;
            o.receiverPhone = receiverPhone;
            o.receiverCity = receiverCity;
            o.receiverProvince = receiverProvince;
            o.receiverAddress = "人民路 88 号";
            o.created = now - createdAgo;
            o.updated = o.created;
            o.gotCode = DomesticState.digits(4);
            int reached = List.of("ACCEPT", "GETTING", "GOT", "SENT_SCAN", "SIGNED").indexOf(status);
            if (reached >= 0) {
                o.pickup = new String[]{String.format("E%05d", 10000 + next), "王师傅", "13912340001"};
            }
            if (reached >= 2) {
                o.mailNo = String.format("YT31%08d", next);
                String[][] route = {
                        {"【" + o.senderCity + "】快递员 王师傅 已揽收"},
                        {"【" + o.senderCity + "】已发出，下一站【" + o.receiverCity + "转运中心】"},
                        {"【" + o.receiverCity + "转运中心】已到达"},
                        {"【" + o.receiverCity + "】快递员 赵师傅（13912340002）正在派件"},
                        {"【" + o.receiverCity + "】已签收，签收人：本人。感谢使用，期待再次为您服务"}};
                int steps = "GOT".equals(status) ? 1 : "SENT_SCAN".equals(status) ? 4 : 5;
                for (int i = 0; i < steps; i++) {
                    o.updated = o.created + (i + 1) * createdAgo / (steps + 1);
                    o.steps.add(new String[]{shown(o.updated), route[i][0]});
                }
            }
            if (reached >= 3) {
                o.delivery = new String[]{String.format("E%05d", 20000 + next), "赵师傅", "13912340002"};
            }
            if ("SIGNED".equals(status)) {
                o.signed = o.updated;
            }
            next++;
            ORDERS.add(o);
            return o;
        }
    }

    /** A complaint of the user about the waybill, made now. */
    public static Complaint complaint(User user, String waybillNo, int small, String content) {
        synchronized (LOCK) {
            Complaint c = new Complaint();
            c.id = String.valueOf(500000 + next++);
            c.userId = user.userId;
            c.waybillNo = waybillNo;
            c.small = small;
            c.big = small / 10;
            c.customerName = user.nickName == null ? user.phone : user.nickName;
            c.customerTel = user.phone;
            c.content = content;
            c.time = System.currentTimeMillis();
            COMPLAINTS.add(c);
            return c;
        }
    }

    /** The order of this id, or null. */
    public static Order find(String id) {
        synchronized (LOCK) {
            for (Order o : ORDERS) {
                if (o.id.equals(id)) {
                    return o;
                }
            }
            return null;
        }
    }

    private static void seed() {
        synchronized (LOCK) {
            if (!ORDERS.isEmpty()) {
                return;
            }
            User u = DomesticState.USERS.get(DomesticState.SEEDED_PHONE);
            User wang = DomesticState.newUser("13600000011");
            wang.nickName = "王五";
            wang.provinceName = "浙江省";
            wang.cityName = "杭州市";
            User zhao = DomesticState.newUser("13600000012");
            zhao.nickName = "赵六";
            zhao.provinceName = "北京市";
            zhao.cityName = "北京市";
            order(u, "CANCEL", 4 * DAY).cancelReason = "9:重复下单";
            Order signed = order(u, "SIGNED", "13900000003", "孙八", "浙江省", "杭州市", 3 * DAY);
            signed.product = "YZD";
            signed.productName = "次晨达";
            order(u, "SENT_SCAN", 36 * HOUR);
            order(u, "GOT", "13900000004", "周九", "江苏省", "苏州市", 5 * HOUR);
            order(u, "WAIT", 2 * HOUR);
            order(u, "ACCEPT", "13900000005", "吴十", "北京市", "北京市", 10 * MINUTE);
            order(wang, "SIGNED", u.phone, u.nickName, u.provinceName, u.cityName, 2 * DAY);
            order(zhao, "SENT_SCAN", u.phone, u.nickName, u.provinceName, u.cityName, DAY);
            order(wang, "WAIT", u.phone, u.nickName, u.provinceName, u.cityName, 30 * MINUTE);
            complaint(u, signed.mailNo, 21, "承诺次日送达，实际晚了一天").time -= 2 * DAY;
        }
    }

    // ---- answers

    private static List<Order> sent(User user) {
        return newestFirst(o -> o.senderId.equals(user.userId));
    }

    private static List<Order> received(User user) {
        return newestFirst(o -> o.receiverPhone.equals(user.phone));
    }

    private static List<Order> newestFirst(Predicate<Order> chosen) {
        List<Order> list = new ArrayList<>();
        synchronized (LOCK) {
            for (Order o : ORDERS) {
                if (chosen.test(o)) {
                    list.add(o);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.created, a.created));
        return list;
    }

    /** The order of this id when the user sent or receives it, else null. */
    private static Order visible(User user, String id) {
        Order o = find(id);
        return o != null && (o.senderId.equals(user.userId) || o.receiverPhone.equals(user.phone)) ? o : null;
    }

    /** A list row; side 1 the sender's, 2 the receiver's (empComment: a rating of that side's courier). */
    private static Map<String, Object> item(Order o, int side) {
        boolean hasMail = o.mailNo != null;
        return map("id", o.id, "orderId", o.id, "userId", o.senderId, "mailNo", o.mailNo,
                "status", o.status, "statusName", STATUS.get(o.status), "orderStatusName", STATUS.get(o.status),
                "businessType", 4, "businessTypeName", "上门取件", "gotCode", hasMail ? null : o.gotCode,
                "senderName", o.senderName, "senderCityName", o.senderCity,
                "receiverName", o.receiverName, "receiverCityName", o.receiverCity,
                "createTime", serverTime(o.created), "orderCreateTime", serverTime(o.created),
                "updateTime", serverTime(o.updated), "signTime", o.signed == 0 ? null : serverTime(o.signed),
                "canvassTime", o.signed == 0 ? null : serverTime(o.signed), "empComment", rated(o, side) != null,
                "empCode", courier(o, side)[0], "orderOperationResponse", operation(o));
    }

    private static Map<String, Object> detail(Order o, int side) {
        long now = System.currentTimeMillis();
        return map("id", o.id, "userId", o.senderId, "mailNo", o.mailNo, "orderNo", o.orderNo,
                "empCode", courier(o, side)[0], "status", o.status, "statusName", STATUS.get(o.status),
                "orderStatusName", STATUS.get(o.status),
                "senderName", o.senderName, "senderPhone", o.senderPhone, "senderMobile", o.senderPhone,
                "senderProvinceName", o.senderProvince, "senderCityName", o.senderCity, "senderAddress", o.senderAddress,
                "receiverName", o.receiverName, "receiverPhone", o.receiverPhone, "receiverMobile", o.receiverPhone,
                "receiverProvinceName", o.receiverProvince, "receiverCityName", o.receiverCity,
                "receiverAddress", o.receiverAddress, "orderProduct", o.goods, "payTypeName", o.payType,
                "couponsMoney", o.couponsMoney, "agingProduct", o.product, "agingProductName", o.productName,
                "createTime", serverTime(o.created), "orderCreateTime", serverTime(o.created), "currentTime", serverTime(now),
                "logisticComment", rated(o, 4) != null, "empComment", rated(o, side) != null,
                "orderOperationResponse", operation(o),
                "orderAgingResponseBean", map("predictTakeTime", serverTime(o.created + HOUR),
                        "promiseDeliveryTime", serverTime(o.created + DAY), "predictDeliveryTime", serverTime(o.created + DAY)));
    }

    private static String[] courier(Order o, int side) {
        String[] emp = side == 2 && o.delivery != null ? o.delivery : o.pickup;
        return emp == null ? new String[]{""} : emp;
    }

    private static Map<String, Object> operation(Order o) {
        return o.pickup == null ? null : map("type", "ACCEPT", "empCode", o.pickup[0], "empName", o.pickup[1], "empPhone", o.pickup[2]);
    }

    private static Map<String, Object> rated(Order o, int business) {
        for (Map<String, Object> c : o.comments) {
            if (c.get("business").equals(business)) {
                return c;
            }
        }
        return null;
    }

    /** The waybill's steps, newest first, as [{waybillNo, waybillProcessInfo: [...]}]; [] for an unknown one. */
    private static List<Object> track(String waybillNo) {
        List<Object> result = new ArrayList<>();
        synchronized (LOCK) {
            for (Order o : ORDERS) {
                if (o.mailNo != null && o.mailNo.equalsIgnoreCase(waybillNo.trim())) {
                    List<Object> steps = new ArrayList<>();
                    for (String[] step : o.steps) {
                        steps.add(0, map("waybillNo", o.mailNo, "waybillProcessInfo",
                                map("waybill_No", o.mailNo, "processInfo", step[1], "upload_Time", step[0])));
                    }
                    result.add(map("waybillNo", o.mailNo, "waybillProcessInfo", steps));
                }
            }
        }
        return result;
    }

    /** Ratings: business 1 the sender rates the pickup courier, 2 the receiver the delivering one, 4 the sender the logistics. */
    private static Object comment(StubServer.Call call, JsonObject ignored, User user) {
        JsonElement list = JsonParser.parseString(call.text().isEmpty() ? "[]" : call.text());
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject c = element.getAsJsonObject();
            Order o = visible(user, text(c, "orderId"));
            int business = number(c, "business", 0);
            int star = number(c, "star", 0);
            if (o == null || !(business == 2 ? o.receiverPhone.equals(user.phone) : o.senderId.equals(user.userId))) {
                return fail(call, 404, "订单不存在");
            }
            boolean allowed = business == 1 ? List.of("GOT", "GETTING", "SENT_SCAN", "SIGNED").contains(o.status)
                    : business == 2 ? List.of("SENT_SCAN", "SIGNED").contains(o.status) : business == 4 && "SIGNED".equals(o.status);
            if (!allowed) {
                return fail(call, 400, "订单" + STATUS.get(o.status) + "，暂不能评价");
            }
            if (star < 1 || star > 5) {
                return fail(call, 400, "请选择评价星级");
            }
            if (rated(o, business) != null) {
                return fail(call, 400, "该订单已评价");
            }
            o.comments.add(map("orderId", o.id, "business", business, "type", business == 2 ? 2 : 1, "star", star,
                    "empCode", text(c, "empCode"), "remark", text(c, "remark"), "tags", text(c, "tags")));
        }
        return true;
    }

    private static Object saveComplaint(StubServer.Call call, JsonObject body, User user) {
        String waybillNo = text(body, "waybillNo");
        boolean known = !track(waybillNo).isEmpty();
        String big = text(body, "bigProblemId"), small = text(body, "smallProblemId");
        String message = !known ? "运单号不存在" : !small.startsWith(big) || problem(number(body, "smallProblemId", 0)) == null
                || small.length() != 2 ? "请选择问题类型" : text(body, "customerName").isEmpty() ? "请输入姓名"
                : !text(body, "customerTel").matches("1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8}") ? "请输入正确的手机号"
                : text(body, "complaintContent").isEmpty() ? "请输入投诉内容" : null;
        if (message != null) {
            return map("status", 1, "message", message);
        }
        Complaint c = complaint(user, waybillNo, Integer.parseInt(small), text(body, "complaintContent"));
        c.customerName = text(body, "customerName");
        c.customerTel = text(body, "customerTel");
        return map("status", 0, "message", "投诉成功", "data", map("id", c.id));
    }

    /** The name of a big (1-digit) or small (2-digit) problem id, or null. */
    private static String problem(int id) {
        for (String[] big : PROBLEMS) {
            for (int i = 0; i < big.length; i++) {
                if (i == 0 && big[0].equals(String.valueOf(id))) {
                    return big[1];
                }
                if (i >= 2 && big[i].startsWith(id + ":")) {
                    return big[i].split(":")[1];
                }
            }
        }
        return null;
    }
}
