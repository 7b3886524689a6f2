/*
 * Stand-in for the old version's three back ends (com.talnelin.client.*): the order/account servlet
 * (api.example/clt/OrderServlet?method=...), the tracking servlet (tracking.example/ordws/Vip15Servlet)
 * and the base-data service (203.0.113.10:8088/BaseDataManagent). All are form posts. The order and
 * tracking posts carry the request XML (logistics_interface) and its digest (data_digest =
 * Base64(MD5(xml + partner key))), which is checked; the base-data posts carry an MD5 sign (upper-case
 * hex of the secret key and the sorted parameters), which is checked. State in memory: accounts,
 * their orders, address backups and subscriptions, waybill tracks, districts and outlets, seeded with
 * a little data (account 13800138000 / 123456 with seven orders, waybill D100000001 with its steps).
 */
package com.talnelin.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

public final class OldServlets {
    static final String PARTNER_KEY = "YOUR_PARTNER_KEY";
    static final String APP_KEY = "YOUR_APP_KEY";
    static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private static final Gson JSON = new GsonBuilder().serializeNulls().create();

    static final class Account {
        String userId, loginName, password, userName = "", email = "", phone = "", qq = "";
    }

    static final class Order {
        String code, userId, waybillNo, createTime, flag;
        int status;
        String sendName, sendPhone, sendProvince, sendCity, sendCounty, sendAddress;
        String name, phone, province, city, county, address;
    }

    static final class Step {
        final String time, place, remark, name;

        Step(String time, String place, String remark, String name) {
            this.time = time;
            this.place = place;
            this.remark = remark;
            this.name = name;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, List<Step>> tracks = new LinkedHashMap<>();
    /** DISTRICT id -> name, as in res/raw/yto_mobile.db */
    private final Map<String, String> districts = new LinkedHashMap<>();
    /** city id -> outlets {Station_Code, Station_OutName}; outlet code -> its service */
    private final Map<String, List<Map<String, String>>> outlets = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> outletInfo = new LinkedHashMap<>();
    /** userId + "/" + type (0 sender, 1 receiver) -> backed-up addresses */
    private final Map<String, List<Map<String, String>>> backups = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> subscriptions = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextUser = 10000;
    private int nextOrder = 1;

    public static void register(StubServer server) {
        OldServlets old = new OldServlets();
        old.seed();
        server.on("POST", "api.example/clt/OrderServlet", old::orderServlet);
        server.on("POST", "tracking.example/ordws/Vip15Servlet", old::tracking);
        server.on("POST", "203.0.113.10:8088/BaseDataManagent", old::baseData);
    }

    // ---- order / account servlet: ?method=..., form logistics_interface + data_digest ----

    synchronized Object orderServlet(StubServer.Call call) throws Exception {
        Map<String, String> form = call.form();
        String xml = form.get("logistics_interface");
        if (xml == null || !digest(xml + PARTNER_KEY).equals(form.get("data_digest"))) {
            return result("UNSAFE");
        }
        Document doc = parse(xml);
        String method = String.valueOf(call.query.get("method"));
        switch (method) {
            case "userRegist": return regist(doc);
            case "userLogin": return login(doc);
            case "foundpwd": return foundPassword(doc);
            case "validateqq": return validateQQ(doc);
            case "modifyPassword": return modifyPassword(doc);
            case "modifyUserInfo": return modifyUserInfo(doc);
            case "orderCreate": return orderCreate(doc);
            case "orderQuery": return orderQuery(doc);
            case "cancel": return cancel(doc);
            case "bound": return bound(doc);
            case "appraise": return appraise(doc);
            case "saveSubsribe": return saveSubscribe(doc);
            case "querySubsribe": return querySubscribe(doc);
            case "backupAddress": return backupAddress(doc);
            case "restore": return restore(doc);
            default:
                call.status = 404;
                return null;
        }
    }

    private String regist(Document doc) {
        String name = text(doc, "userName");
        if (name.isEmpty()) {
            return result("ERROR");
        }
        if (accounts.containsKey(name)) {
            return result("EXIST");
        }
        Account account = account(name, text(doc, "passWord"));
        account.qq = text(doc, "relationqq");
        if (name.matches("^1\\d{10}$")) {
            account.phone = name;
        } else if (name.contains("@")) {
            account.email = name;
        }
        return result("SUCCESS", "userId", account.userId);
    }

    private String login(Document doc) {
        Account account = accounts.get(text(doc, "userName"));
        if (account == null) {
            return result("NOEXIST");
        }
        if (!account.password.equals(text(doc, "passWord"))) {
            return result("PASSERROR");
        }
        String qq = text(doc, "relationqq");
        if (!qq.isEmpty()) {
            if (!account.qq.isEmpty() && !account.qq.equals(qq)) {
                return result("BOUND");
            }
            account.qq = qq;
        }
        return result("SUCCESS", "userId", account.userId, "loginName", account.loginName,
                "email", account.email, "phone", account.phone, "userName", account.userName);
    }

    /** A new password is made and sent to the account's mobile or e-mail (here: the log). */
    private String foundPassword(Document doc) throws Exception {
        Account account = accounts.get(text(doc, "message"));
        if (account == null) {
            return result("NOEXIST");
        }
        String to = !account.phone.isEmpty() ? account.phone : account.email;
        if (to.isEmpty()) {
            return result("NOPERFECT");
        }
        String password = String.format("%06d", random.nextInt(1000000));
        account.password = digest(password);
        StubServer.log("old servlet: new password for " + account.loginName + " sent to " + to + ": " + password);
        return result("SUCCESS");
    }

    private String validateQQ(Document doc) {
        String openid = text(doc, "openid");
        for (Account account : accounts.values()) {
            if (!openid.isEmpty() && openid.equals(account.qq)) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("id", account.userId);
                answer.put("loginName", account.loginName);
                answer.put("email", account.email);
                answer.put("mobileTelephone", account.phone);
                answer.put("userName", account.userName);
                return JSON.toJson(answer);
            }
        }
        return "null";
    }

    /** Both passwords come as their digest, as login sends it. */
    private String modifyPassword(Document doc) {
        Account account = byId(text(doc, "userId"));
        if (account == null || !account.password.equals(text(doc, "oldpassword"))) {
            return result("MISMATCHING");
        }
        account.password = text(doc, "passwrod");
        return result("SUCCESS");
    }

    private String modifyUserInfo(Document doc) {
        Account account = byId(text(doc, "userId"));
        if (account == null) {
            return result("ERROR");
        }
        String phone = text(doc, "phone");
        String email = text(doc, "email");
        for (Account other : accounts.values()) {
            if (other != account && ((!phone.isEmpty() && phone.equals(other.phone))
                    || (!email.isEmpty() && email.equals(other.email)))) {
                return result("USERINFOEXIST");
            }
        }
        account.userName = text(doc, "username");
        account.phone = phone;
        account.email = email;
        return result("SUCCESS");
    }

    private String orderCreate(Document doc) {
        String userId = text(doc, "userId");
        if (!userId.isEmpty() && byId(userId) == null) {
            return result("ERROR");
        }
        Order order = new Order();
        order.code = String.format("YD%08d", nextOrder++);
        order.userId = userId;
        order.createTime = now();
        order.status = Integer.parseInt(text(doc, "status").isEmpty() ? "1" : text(doc, "status"));
        order.sendName = text(doc, "sendName");
        order.sendPhone = text(doc, "sendMobilePhone");
        order.sendProvince = text(doc, "sendSheng");
        order.sendCity = text(doc, "sendCity");
        order.sendCounty = text(doc, "sendCounty");
        order.sendAddress = text(doc, "sendDetailAddress");
        order.name = text(doc, "privinceName");
        order.phone = text(doc, "privinceMobilPhone");
        order.province = text(doc, "privinceSheng");
        order.city = text(doc, "privinceCity");
        order.county = text(doc, "privinceCounty");
        order.address = text(doc, "privinceDetailAddress");
        for (String code : new String[]{order.sendProvince, order.sendCity, order.sendCounty, order.province, order.city, order.county}) {
            if (!districts.containsKey(code)) {
                return result("ERROR");
            }
        }
        orders.add(order);
        return result("SUCCESS");
    }

    /** The user's orders, newest first, page pageIndex (from 0) of pageSize. */
    private String orderQuery(Document doc) {
        String userId = text(doc, "userId");
        int index = Integer.parseInt(text(doc, "pageIndex"));
        int size = Integer.parseInt(text(doc, "pageSize"));
        List<Order> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId.equals(userId)) {
                mine.add(orders.get(i));
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = index * size; i < Math.min(mine.size(), (index + 1) * size); i++) {
            Order order = mine.get(i);
            boolean mobile = order.phone.matches("^1\\d{10}$");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderLogisticsCode", order.code);
            row.put("wayBillNo", order.waybillNo);
            row.put("orderCreateTime", order.createTime);
            row.put("recipientMobile", mobile ? order.phone : "");
            row.put("recipientPhone", mobile ? "" : order.phone);
            row.put("recipientName", order.name);
            row.put("recipientAddress", order.address);
            row.put("recipientProvName", districts.get(order.province));
            row.put("recipientCityName", districts.get(order.city));
            row.put("recipientCountyName", districts.get(order.county));
            row.put("orderStatus", String.valueOf(order.status));
            row.put("orderFlag", order.flag);
            page.add(row);
        }
        return JSON.toJson(page);
    }

    /** Status 2 is cancelled; above 4 the parcel is on its way: both refuse a cancel. */
    private String cancel(Document doc) {
        Order order = order(text(doc, "orderNo"));
        if (order == null) {
            return result("NOEXIST");
        }
        if (order.status == 2 || order.status > 4) {
            return result("REFUSE");
        }
        order.status = 2;
        return result("SUCCESS");
    }

    private String bound(Document doc) {
        Order order = order(text(doc, "orderNo"));
        String waybill = text(doc, "waybillNo");
        if (order == null || waybill.isEmpty()) {
            return result("NOEXIST");
        }
        order.waybillNo = waybill;
        return result("SUCCESS");
    }

    private String appraise(Document doc) {
        Order order = order(text(doc, "orderId"));
        if (order == null) {
            return result("NOEXIST");
        }
        order.flag = text(doc, "statifiedLevel");
        StubServer.log("old servlet: order " + order.code + " rated " + order.flag + " (" + text(doc, "memo") + ")");
        return result("SUCCESS");
    }

    /** Kept as the server's record, which the query answers: channels as informChannelTypes, status true/false. */
    private String saveSubscribe(Document doc) {
        String userId = text(doc, "id");
        Map<String, String> old = subscriptions.get(userId);
        Map<String, String> subscription = new LinkedHashMap<>();
        subscription.put("createTime", old == null ? now() : old.get("createTime"));
        subscription.put("modifyTime", now());
        subscription.put("messageType", text(doc, "messageType"));
        subscription.put("informChannelTypes", text(doc, "orderType"));
        subscription.put("status", "1".equals(text(doc, "status")) ? "true" : "false");
        subscriptions.put(userId, subscription);
        return result("SUCCESS");
    }

    private String querySubscribe(Document doc) {
        String userId = text(doc, "id");
        Map<String, String> subscription = subscriptions.get(userId);
        if (subscription == null) {
            return result("NOORDER");
        }
        Account account = byId(userId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RESULT", "SUCCESS");
        answer.put("loginId", account == null ? "" : account.loginName);
        answer.put("messageContacts", account == null ? "" : account.phone);
        answer.putAll(subscription);
        return JSON.toJson(answer);
    }

    /** Kept as the server's records, which restore answers (its own keys; the type as status). */
    private String backupAddress(Document doc) {
        String type = doc.getDocumentElement().getAttribute("type");
        NodeList list = doc.getElementsByTagName("address");
        List<Map<String, String>> saved = new ArrayList<>();
        String userId = "";
        for (int i = 0; i < list.getLength(); i++) {
            Element element = (Element) list.item(i);
            Map<String, String> address = new LinkedHashMap<>();
            address.put("name", text(element, "name"));
            address.put("mobile", text(element, "mobilePhone"));
            address.put("user", text(element, "userId"));
            address.put("address", text(element, "detailAddress"));
            address.put("status", type);
            address.put("cityCode", text(element, "cityCode"));
            address.put("province", text(element, "provinceName"));
            address.put("provinceCode", text(element, "provinceCode"));
            address.put("city", text(element, "cityName"));
            address.put("areaCode", text(element, "countyCode"));
            address.put("area", text(element, "countyName"));
            address.put("flag", text(element, "flag"));
            saved.add(address);
            userId = address.get("user");
        }
        if (byId(userId) == null) {
            return result("ERROR");
        }
        backups.put(userId + "/" + type, saved);
        return result("SUCCESS", "COUNT", String.valueOf(saved.size()));
    }

    private String restore(Document doc) {
        List<Map<String, String>> saved = backups.get(text(doc, "userId") + "/" + text(doc, "type"));
        return saved == null || saved.isEmpty() ? "NORESTORE" : JSON.toJson(saved);
    }

    // ---- tracking: form logistics_interface (BatchQueryRequest) + data_digest + type ----

    synchronized Object tracking(StubServer.Call call) throws Exception {
        call.contentType = "text/xml; charset=utf-8";
        Map<String, String> form = call.form();
        String xml = form.get("logistics_interface");
        if (xml == null || !digest(xml + PARTNER_KEY).equals(form.get("data_digest"))) {
            return "<Response><success>false</success><reason>S01</reason></Response>";
        }
        String mailNo = text(parse(xml), "mailNo");
        List<Step> steps = tracks.get(mailNo);
        if (steps == null) {
            return null;
        }
        StringBuilder out = new StringBuilder("<BatchQueryResponse><orders><order><mailNo>")
                .append(escape(mailNo)).append("</mailNo><steps>");
        for (Step step : steps) {
            out.append("<step>");
            if (step.name != null) {
                out.append("<name>").append(escape(step.name)).append("</name>");
            }
            out.append("<acceptTime>").append(step.time).append("</acceptTime>")
                    .append("<acceptAddress>").append(escape(step.place)).append("</acceptAddress>")
                    .append("<remark>").append(escape(step.remark)).append("</remark></step>");
        }
        return out.append("</steps></order></orders></BatchQueryResponse>").toString();
    }

    // ---- base data: form sign, app_key, format, method, timestamp, user_id, v, param ----

    synchronized Object baseData(StubServer.Call call) throws Exception {
        Map<String, String> form = call.form();
        TreeMap<String, String> signed = new TreeMap<>(form);
        signed.remove("sign");
        signed.remove("param");
        StringBuilder text = new StringBuilder(SECRET_KEY);
        signed.forEach((key, value) -> text.append(key).append(value));
        if (!APP_KEY.equals(form.get("app_key")) || !md5Hex(text.toString()).equals(form.get("sign"))) {
            call.contentType = "text/xml; charset=utf-8";
            return "<Response><success>false</success><reason>sign</reason></Response>";
        }
        JsonArray param = JsonParser.parseString(String.valueOf(form.get("param"))).getAsJsonArray();
        String code = param.size() == 0 ? "" : param.get(0).getAsJsonObject().get("Code").getAsString();
        switch (String.valueOf(form.get("method"))) {
            case "yto.BaseData.CityOfStation":
                List<Map<String, String>> list = outlets.get(code);
                return JSON.toJson(list == null ? new ArrayList<>() : list);
            case "yto.BaseData.StationInfo":
                Map<String, String> info = outletInfo.get(code);
                if (info == null) {
                    call.contentType = "text/xml; charset=utf-8";
                    return "<Response><success>false</success><reason>Code</reason></Response>";
                }
                return JSON.toJson(info);
            default:
                call.status = 404;
                return null;
        }
    }

    // ---- state ----

    private void seed() {
        String[][] rows = {
                {"110000", "北京市"}, {"310000", "上海市"}, {"330000", "浙江省"}, {"440000", "广东省"},
                {"110100", "北京市"}, {"310100", "上海市"}, {"330100", "杭州市"}, {"330200", "宁波市"},
                {"440100", "广州市"}, {"440300", "深圳市"}, {"441900", "东莞市"},
                {"110101", "东城区"}, {"110105", "朝阳区"}, {"310101", "黄浦区"}, {"310104", "徐汇区"},
                {"310115", "浦东新区"}, {"330102", "上城区"}, {"330106", "西湖区"}, {"330203", "海曙区"},
                {"440106", "天河区"}, {"440304", "福田区"}, {"440305", "南山区"}};
        for (String[] row : rows) {
            districts.put(row[0], row[1]);
        }
        outlet("330100", "330106001", "杭州西湖", "0571-55550101", "西湖区全境", "无", "代收货款", "08:00-18:00", "周日不派件");
        outlet("330100", "330102001", "杭州上城", "0571-55550102", "上城区全境", "无", "无", "08:00-18:00", "无");
        outlet("310100", "310115001", "上海浦东", "021-55550103", "浦东新区(除临港)", "临港新片区", "代收货款", "08:00-20:00", "无");

        Account account = account("13800138000", digestQuietly("123456"));
        account.userName = "张三";
        account.phone = "13800138000";
        account.email = "zhangsan@example.com";
        String[][] sent = {
                {"李四", "13900139001", "310000", "310100", "310115", "世纪大道100号"},
                {"王五", "13900139002", "330000", "330100", "330106", "文三路20号"},
                {"赵六", "010-55550104", "110000", "110100", "110105", "建国路8号"},
                {"钱七", "13900139004", "440000", "440300", "440305", "科技园路1号"},
                {"孙八", "13900139005", "440000", "441900", "441900", "东城大道5号"},
                {"周九", "13900139006", "330000", "330200", "330203", "中山西路9号"},
                {"吴十", "13900139007", "310000", "310100", "310104", "漕溪北路3号"}};
        for (int i = 0; i < sent.length; i++) {
            Order order = new Order();
            order.code = String.format("YD%08d", nextOrder++);
            order.userId = account.userId;
            order.createTime = String.format("2024-05-%02d 10:00:00", i + 1);
            order.status = i == 0 ? 5 : 1;
            order.sendName = account.userName;
            order.sendPhone = account.phone;
            order.sendProvince = "330000";
            order.sendCity = "330100";
            order.sendCounty = "330106";
            order.sendAddress = "天目山路1号";
            order.name = sent[i][0];
            order.phone = sent[i][1];
            order.province = sent[i][2];
            order.city = sent[i][3];
            order.county = sent[i][4];
            order.address = sent[i][5];
            order.waybillNo = i == 0 ? "D100000001" : null;
            order.flag = i == 0 ? "9" : null;
            orders.add(order);
        }
        tracks.put("D100000001", List.of(
                new Step("2024-05-01 15:20:11+08:00", "浙江省杭州市西湖区", "收件扫描", "李师傅"),
                new Step("2024-05-01 21:05:40+08:00", "杭州转运中心", "发车扫描", null),
                new Step("2024-05-02 04:32:09+08:00", "上海转运中心", "到车扫描", null),
                new Step("2024-05-02 08:15:27+08:00", "上海市浦东新区", "派件扫描", "王师傅"),
                new Step("2024-05-02 11:48:03+08:00", "上海市浦东新区", "签收录入", "李四")));
    }

    private void outlet(String city, String code, String name, String tel, String area, String stop,
                        String especial, String hours, String remark) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("Station_Code", code);
        row.put("Station_OutName", name);
        outlets.computeIfAbsent(city, c -> new ArrayList<>()).add(row);
        Map<String, String> info = new LinkedHashMap<>();
        info.put("Query_Tel", tel);
        info.put("Serve_Area", area);
        info.put("Stop_Area", stop);
        info.put("Especial_Serve", especial);
        info.put("Serve_Date", hours);
        info.put("Remark", remark);
        outletInfo.put(code, info);
    }

    private Account account(String loginName, String passwordDigest) {
        Account account = new Account();
        account.userId = String.valueOf(nextUser++);
        account.loginName = loginName;
        account.password = passwordDigest;
        accounts.put(loginName, account);
        return account;
    }

    private Account byId(String userId) {
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    private Order order(String code) {
        for (Order order : orders) {
            if (order.code.equals(code)) {
                return order;
            }
        }
        return null;
    }

    // ---- helpers ----

    /** {"RESULT": value, key: value, ...} */
    private static String result(String value, String... more) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RESULT", value);
        for (int i = 0; i + 1 < more.length; i += 2) {
            answer.put(more[i], more[i + 1]);
        }
        return JSON.toJson(answer);
    }

    /** Base64 of the MD5 of the UTF-8 text: the data_digest and the password form of the client. */
    static String digest(String text) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(md5);
    }

    private static String digestQuietly(String text) {
        try {
            return digest(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static String text(Document doc, String tag) {
        NodeList list = doc.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    private static String text(Element element, String tag) {
        NodeList list = element.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
