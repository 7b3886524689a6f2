/*
 * Stand-in for the oversea backend's mailing calls (oversea.api.YTGApi on
 * service.example/steward-api/, sessions and orders in OverseaState): each account's address book
 * (saved as multipart: a JSON part "data" and the two card photos as parts "file"; default sender
 * and receiver, delete, paging, search), smart input that reads name, mobile and region out of a
 * pasted address, the mainland region tree, the transport products and cargo types, orders (made
 * from the mailing form: listed by status, detailed, tracked by the order number until a waybill
 * exists), a consignee's card uploaded for an order, the query history (paging, delete all) and
 * the freight quote, computed from the weight and the zones of the two regions.
 * Seeded: the demo account's book (a default sender in 上海, a default receiver in the US, one
 * more in Japan) and the goods of its orders.
 */
package com.talnelin.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.talnelin.stub.OverseaState.entity;
import static com.talnelin.stub.OverseaState.msg;
import static com.talnelin.stub.OverseaState.ok;

public final class OverseaMailingBackend {
    private static final int FAIL = 400;
    private static final int NOT_FOUND = 404;
    /** Addresses by account id, oldest first. */
    static final Map<String, List<Address>> ADDRESSES = new HashMap<>();
    /** The mainland tree: province, city, district as label/value/children. */
    static final List<Map<String, Object>> REGIONS = new ArrayList<>();
    /** productCode, Chinese name, English name, zone prices (first 0.5 kg, each further 0.5 kg). */
    private static final String[][] PRODUCTS = {
            {"YTG-EXP", "国际特快", "International Express"},
            {"YTG-STD", "国际标准快递", "International Standard"},
            {"YTG-ECO", "国际经济快递", "International Economy"},
    };
    /** Cargo types (dictionary OVERSEABIZPRODUCTTYPE): value, zh_CN, zh_TW, en; the last is "other". */
    private static final String[][] CARGO_TYPES = {
            {"001", "文件", "文件", "Documents"},
            {"002", "日用品", "日用品", "Daily goods"},
            {"003", "服装鞋帽", "服裝鞋帽", "Clothing"},
            {"004", "食品", "食品", "Food"},
            {"005", "其他", "其他", "Other"},
    };
    /** Zone 1 near Asia, zone 2 the far markets; any other country is zone 3, the mainland 0. */
    private static final List<String> ZONE_1 = Arrays.asList("HK", "MO", "TW", "JP", "KR", "SG", "TH", "MY", "VN", "PH");
    private static final List<String> ZONE_2 = Arrays.asList("US", "CA", "GB", "DE", "FR", "IT", "ES", "NL", "AU", "NZ");
    private static int nextAddressId = 5001;
    private static int nextOrder = 1;

    /** An address as the app's AddressSubBean reads it; the card photos stay on the server. */
    static final class Address {
        String id, userId, name, mobile, countryCode, countryName, provinceName, provinceCode;
        String cityName, cityCode, areaName, areaCode, address, certificateType, certificateNumber, createTime;
        int isDefault, isUploadCertificate, isExamine;
        transient List<byte[]> cardPhotos = new ArrayList<>();
    }

    private OverseaMailingBackend() {
    }

    static {
        province("北京", "110000", city("北京市", "110100", "东城区", "110101", "西城区", "110102", "朝阳区", "110105", "海淀区", "110108"));
        province("上海", "310000", city("上海市", "310100", "黄浦区", "310101", "徐汇区", "310104", "浦东新区", "310115", "青浦区", "310118"));
        province("重庆", "500000", city("重庆市", "500100", "渝中区", "500103", "江北区", "500105", "沙坪坝区", "500106"));
        province("江苏省", "320000", city("南京市", "320100", "玄武区", "320102", "鼓楼区", "320106"),
                city("苏州市", "320500", "吴中区", "320506", "姑苏区", "320508"));
        province("浙江省", "330000", city("杭州市", "330100", "上城区", "330102", "西湖区", "330106", "滨江区", "330108"),
                city("宁波市", "330200", "海曙区", "330203", "鄞州区", "330212"));
        province("广东省", "440000", city("广州市", "440100", "越秀区", "440104", "天河区", "440106"),
                city("韶关市", "440200", "武江区", "440203"),
                city("深圳市", "440300", "福田区", "440304", "南山区", "440305", "宝安区", "440306"));
        OverseaState.Account demo = OverseaState.ACCOUNTS.get(OverseaState.SEED_EMAIL);
        address(demo, "Demo", "13800000000", "CN", "中国", "上海", "上海市", "青浦区", "华新镇华徐公路1号", 1);
        address(demo, "Tom", "+1 2025550100", "US", "美国", "", "", "", "350 Fifth Avenue, New York", 2);
        address(demo, "佐藤", "+81 312345678", "JP", "日本", "", "", "", "東京都港区芝公園4-2-8", 0);
        for (OverseaState.Order o : OverseaState.ORDERS) {
            o.cargoTypeCode = CARGO_TYPES[1][0];
            o.cargoTypeName = CARGO_TYPES[1][1];
        }
    }

    /** Puts waybill numbers at the top of an account's query history, the first the newest. */
    public static void history(OverseaState.Account account, String... numbers) {
        synchronized (OverseaState.class) {
            account.history.addAll(0, Arrays.asList(numbers));
        }
    }

    /** Adds an address to an account's book (region by its mainland names, or only the country). */
    public static void address(OverseaState.Account account, String name, String mobile, String countryCode,
                               String countryName, String province, String city, String area, String street, int isDefault) {
        synchronized (OverseaState.class) {
            addAddress(account, name, mobile, countryCode, countryName, province, city, area, street, isDefault);
        }
    }

    private static void addAddress(OverseaState.Account account, String name, String mobile, String countryCode,
                                   String countryName, String province, String city, String area, String street, int isDefault) {
        Address a = new Address();
        a.id = String.valueOf(nextAddressId++);
        a.userId = account.id;
        a.name = name;
        a.mobile = mobile;
        a.countryCode = countryCode;
        a.countryName = countryName;
        a.provinceName = province;
        a.cityName = city;
        a.areaName = area;
        a.provinceCode = a.cityCode = a.areaCode = "";
        for (Map<String, Object> p : REGIONS) {
            if (p.get("label").equals(province)) {
                a.provinceCode = (String) p.get("value");
                for (Map<String, Object> c : children(p)) {
                    if (c.get("label").equals(city)) {
                        a.cityCode = (String) c.get("value");
                        for (Map<String, Object> d : children(c)) {
                            a.areaCode = d.get("label").equals(area) ? (String) d.get("value") : a.areaCode;
                        }
                    }
                }
            }
        }
        a.address = street;
        a.certificateType = a.certificateNumber = "";
        a.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        addresses(account).add(a);
        setDefault(account, a, isDefault);
    }

    public static void register(StubServer server) {
        OverseaState.route(server, "GET", "region/getRegionTreeList", (call, p) -> ok(REGIONS));
        OverseaState.route(server, "GET", "product/queryTransportByOgShotCode", (call, p) -> {
            List<Map<String, Object>> products = new ArrayList<>();
            for (String[] product : PRODUCTS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("productCode", product[0]);
                m.put("productCnname", product[1]);
                m.put("productEnname", product[2]);
                products.add(m);
            }
            return ok(products);
        });
        OverseaState.route(server, "GET", "dictionary/queryDictionaryByType", (call, p) -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (String[] type : CARGO_TYPES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("key", p.get("type"));
                m.put("value", type[0]);
                m.put("name", msg(call, type[1], type[2], type[3]));
                types.add(m);
            }
            return ok(types);
        });
        OverseaState.authed(server, "GET", "address/selectAddress", (call, p, account) -> {
            String search = p.getOrDefault("params", "").trim();
            List<Address> found = new ArrayList<>();
            for (Address a : addresses(account)) {
                if (search.isEmpty() || String.join("\n", a.name, a.mobile, a.countryName + a.provinceName + a.cityName + a.areaName + a.address).contains(search)) {
                    found.add(a);
                }
            }
            return ok(Map.of("data", page(found, p)));
        });
        OverseaState.authed(server, "GET", "address/queryAppConsigneeShipper", (call, p, account) -> {
            Map<String, Object> defaults = new HashMap<>();
            for (Address a : addresses(account)) {
                if ((a.isDefault & 1) != 0) {
                    defaults.put("shipper", a);
                }
                if ((a.isDefault & 2) != 0) {
                    defaults.put("consignee", a);
                }
            }
            return ok(defaults);
        });
        OverseaState.authed(server, "POST", "address/setAppDefault", (call, p, account) -> {
            Address a = address(account, p.get("id"));
            int flag = number(p.get("isDefault"), -1);
            if (a == null || flag < 0 || flag > 3) {
                return entity(NOT_FOUND, msg(call, "地址不存在", "地址不存在", "No such address"), null);
            }
            setDefault(account, a, flag);
            return entity(OverseaState.OK, msg(call, "设置成功", "設置成功", "Saved"), null);
        });
        OverseaState.authed(server, "POST", "address/deleteAddress", (call, p, account) -> {
            Address a = address(account, p.get("id"));
            if (a == null) {
                return entity(NOT_FOUND, msg(call, "地址不存在", "地址不存在", "No such address"), null);
            }
            addresses(account).remove(a);
            return entity(OverseaState.OK, msg(call, "删除成功", "刪除成功", "Deleted"), null);
        });
        OverseaState.authed(server, "POST", "address/saveOrUpdateAddress", OverseaMailingBackend::saveAddress);
        OverseaState.authed(server, "POST", "address/intelligentEntry", (call, p, account) -> intelligentEntry(call, p.get("text")));
        OverseaState.authed(server, "POST", "order/saveOrder", OverseaMailingBackend::saveOrder);
        OverseaState.authed(server, "GET", "order/selectMyOrder", (call, p, account) -> {
            int status = number(p.get("status"), 1);
            return ok(Map.of("data", page(orders(account, status), p)));
        });
        OverseaState.authed(server, "GET", "order/selectOrderDetail", (call, p, account) -> {
            for (OverseaState.Order o : orders(account, -1)) {
                if (o.orderId.equals(p.get("orderId"))) {
                    return ok(o);
                }
            }
            return entity(NOT_FOUND, msg(call, "订单不存在", "訂單不存在", "No such order"), null);
        });
        OverseaState.authed(server, "POST", "waybill/queryWaybillHistory", (call, p, account) ->
                ok(Map.of("data", page(account.history, p))));
        OverseaState.authed(server, "POST", "waybill/deleteWaybillHistory", (call, p, account) -> {
            account.history.clear();
            return entity(OverseaState.OK, msg(call, "已清空", "已清空", "Cleared"), null);
        });
        OverseaState.route(server, "POST", "freight/search", OverseaMailingBackend::freight);
    }

    @SafeVarargs
    private static void province(String label, String value, Map<String, Object>... cities) {
        REGIONS.add(node(label, value, Arrays.asList(cities)));
    }

    private static Map<String, Object> city(String label, String value, String... districts) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (int i = 0; i < districts.length; i += 2) {
            children.add(node(districts[i], districts[i + 1], null));
        }
        return node(label, value, children);
    }

    private static Map<String, Object> node(String label, String value, List<Map<String, Object>> children) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("label", label);
        m.put("value", value);
        if (children != null) {
            m.put("children", children);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> node) {
        Object c = node.get("children");
        return c == null ? List.of() : (List<Map<String, Object>>) c;
    }

    static List<Address> addresses(OverseaState.Account account) {
        return ADDRESSES.computeIfAbsent(account.id, k -> new ArrayList<>());
    }

    private static Address address(OverseaState.Account account, String id) {
        for (Address a : addresses(account)) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The account's orders of a status (-1: all), newest first. */
    private static List<OverseaState.Order> orders(OverseaState.Account account, int status) {
        List<OverseaState.Order> mine = new ArrayList<>();
        for (OverseaState.Order o : OverseaState.ORDERS) {
            if (o.userId.equals(account.id) && (status < 0 || o.status == status)) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong((OverseaState.Order o) -> o.createTime).reversed());
        return mine;
    }

    /** One page of a list: page from 1, pageSize 10 unless given. */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = Math.max(1, number(p.get("pageSize"), 10));
        int from = (Math.max(1, number(p.get("page"), 1)) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The address gets the flag (1 sender, 2 receiver, 3 both); the others lose the roles it takes. */
    private static void setDefault(OverseaState.Account account, Address address, int flag) {
        for (Address a : addresses(account)) {
            if (a != address) {
                a.isDefault &= ~flag;
            }
        }
        address.isDefault = flag;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static Object saveAddress(StubServer.Call call, Map<String, String> p, OverseaState.Account account) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        List<byte[]> photos = new ArrayList<>();
        multipart(call, parts, photos);
        JsonObject data = parts.containsKey("data")
                ? JsonParser.parseString(new String(parts.get("data"), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        String orderId = text(data, "orderId");
        String certificateType = text(data, "certificateType");
        String certificateNumber = text(data, "certificateNumber");
        if (photos.size() != 0 && photos.size() != 2) {
            return entity(FAIL, msg(call, "请上传证件正反面照片", "請上傳證件正反面照片", "Upload both sides of the card"), null);
        }
        if (!certificateNumber.isEmpty() && !cardNumberFits(certificateType, certificateNumber)) {
            return entity(FAIL, msg(call, "证件号码不正确", "證件號碼不正確", "Invalid card number"), null);
        }
        Address a = address(account, text(data, "id"));
        if (!orderId.isEmpty()) {
            // a consignee's card for an order: the order and, while it exists, its address
            OverseaState.Order order = null;
            for (OverseaState.Order o : orders(account, -1)) {
                order = o.orderId.equals(orderId) ? o : order;
            }
            if (order == null) {
                return entity(NOT_FOUND, msg(call, "订单不存在", "訂單不存在", "No such order"), null);
            }
            if (certificateNumber.isEmpty() || photos.size() != 2) {
                return entity(FAIL, msg(call, "证件信息不完整", "證件資訊不完整", "The card is incomplete"), null);
            }
            order.consigneeCertificateCode = certificateType;
            order.consigneeCertificateNumber = certificateNumber;
            order.isExamine = 1;
            if (a != null) {
                card(a, certificateType, certificateNumber, photos);
            }
            return entity(OverseaState.OK, msg(call, "上传成功，等待审核", "上傳成功，等待審核", "Uploaded, under review"), a == null ? null : a.id);
        }
        if (text(data, "name").isEmpty() || text(data, "mobile").isEmpty() || text(data, "countryName").isEmpty()
                || text(data, "address").isEmpty()) {
            return entity(FAIL, msg(call, "请填写完整的地址", "請填寫完整的地址", "The address is incomplete"), null);
        }
        if (!certificateNumber.isEmpty() && certificateType.isEmpty()) {
            return entity(FAIL, msg(call, "请选择证件类型", "請選擇證件類型", "Choose the card type"), null);
        }
        if (a == null) {
            a = new Address();
            a.id = String.valueOf(nextAddressId++);
            a.userId = account.id;
            a.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            addresses(account).add(a);
        }
        a.name = text(data, "name");
        a.mobile = text(data, "mobile");
        a.countryName = text(data, "countryName");
        a.countryCode = text(data, "countryCode");
        a.provinceName = text(data, "provinceName");
        a.provinceCode = text(data, "provinceCode");
        a.cityName = text(data, "cityName");
        a.cityCode = text(data, "cityCode");
        a.areaName = text(data, "areaName");
        a.areaCode = text(data, "areaCode");
        a.address = text(data, "address");
        // a card under review or verified stays as it is
        if (a.isExamine != 1 && a.isExamine != 2) {
            a.certificateType = certificateType;
            a.certificateNumber = certificateNumber;
            if (photos.size() == 2) {
                card(a, certificateType, certificateNumber, photos);
            }
        }
        setDefault(account, a, Math.max(0, Math.min(3, number(text(data, "isDefault"), 0))));
        return entity(OverseaState.OK, msg(call, "保存成功", "保存成功", "Saved"), a.id);
    }

    private static void card(Address a, String type, String number, List<byte[]> photos) {
        a.certificateType = type;
        a.certificateNumber = number;
        a.cardPhotos = new ArrayList<>(photos);
        a.isUploadCertificate = 1;
        a.isExamine = 1;
    }

    /** A mainland ID card has 17 digits and a digit or X; other cards 5 to 20 letters and digits. */
    private static boolean cardNumberFits(String type, String number) {
        return "ID".equals(type) ? number.matches("\\d{17}[\\dXx]") : number.matches("[A-Za-z0-9]{5,20}");
    }

    /** Splits a multipart/form-data body: named parts, and the parts "file" in order. */
    private static void multipart(StubServer.Call call, Map<String, byte[]> parts, List<byte[]> files) {
        String type = String.valueOf(call.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) {
            return;
        }
        String delimiter = "--" + type.substring(b + "boundary=".length()).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        int at = body.indexOf(delimiter);
        while (at >= 0) {
            int headStart = at + delimiter.length();
            if (body.startsWith("--", headStart)) {
                break;
            }
            int headEnd = body.indexOf("\r\n\r\n", headStart);
            int next = body.indexOf("\r\n" + delimiter, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(body.substring(headStart, headEnd));
            byte[] content = body.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (name.find()) {
                if (name.group(1).equals("file")) {
                    if (content.length > 0) {
                        files.add(content);
                    }
                } else {
                    parts.put(name.group(1), content);
                }
            }
            at = next + 2;
        }
    }

    /** Reads name, mobile, mainland region and street out of a pasted address. */
    private static Object intelligentEntry(StubServer.Call call, String text) {
        String rest = text == null ? "" : text.trim();
        Matcher mobile = Pattern.compile("(\\+?\\d[\\d-]{6,}\\d)").matcher(rest);
        String phone = "";
        if (mobile.find()) {
            phone = mobile.group(1);
            rest = rest.substring(0, mobile.start()) + " " + rest.substring(mobile.end());
        }
        Map<String, Object> province = null, city = null, area = null;
        int start = -1, end = -1;
        for (Map<String, Object> p : REGIONS) {
            int[] at = find(rest, (String) p.get("label"), 0);
            if (at != null) {
                province = p;
                start = at[0];
                end = at[1];
                break;
            }
        }
        if (province == null) {
            return entity(FAIL, msg(call, "未能识别地址，请手动填写", "未能識別地址，請手動填寫", "The address could not be read"), null);
        }
        for (Map<String, Object> c : children(province)) {
            int[] at = find(rest, (String) c.get("label"), start);
            if (at != null) {
                city = c;
                end = Math.max(end, at[1]);
                break;
            }
        }
        city = city == null ? children(province).get(0) : city;
        for (Map<String, Object> d : children(city)) {
            int[] at = find(rest, (String) d.get("label"), start);
            if (at != null) {
                area = d;
                end = Math.max(end, at[1]);
                break;
            }
        }
        // the street runs from the region to the next separator; the name is the first other word
        Matcher street = Pattern.compile("[^\\s,，;；]*").matcher(rest);
        street.find(end);
        String name = (rest.substring(0, start) + " " + rest.substring(street.end())).trim().split("[\\s,，;；]+")[0];
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("name", name);
        bean.put("mobile", phone);
        bean.put("provinceName", province.get("label"));
        bean.put("provinceCode", province.get("value"));
        bean.put("cityName", city.get("label"));
        bean.put("cityCode", city.get("value"));
        bean.put("areaName", area == null ? "" : area.get("label"));
        bean.put("areaCode", area == null ? "" : area.get("value"));
        bean.put("address", street.group());
        return ok(bean);
    }

    /** Where a region's name (or its short form, 上海市 -> 上海) stands in the text from an index. */
    private static int[] find(String text, String label, int from) {
        String shortLabel = label.replaceAll("(省|市|区)$", "");
        int at = text.indexOf(label, from);
        if (at >= 0) {
            return new int[]{at, at + label.length()};
        }
        at = shortLabel.length() < 2 ? -1 : text.indexOf(shortLabel, from);
        return at < 0 ? null : new int[]{at, at + shortLabel.length()};
    }

    private static Object saveOrder(StubServer.Call call, Map<String, String> p, OverseaState.Account account) {
        JsonObject body = call.json();
        JsonObject shipper = body.has("shipper") && body.get("shipper").isJsonObject() ? body.getAsJsonObject("shipper") : null;
        JsonObject consignee = body.has("consignee") && body.get("consignee").isJsonObject() ? body.getAsJsonObject("consignee") : null;
        if (shipper == null || consignee == null || text(consignee, "name").isEmpty() || text(consignee, "countryName").isEmpty()) {
            return entity(FAIL, msg(call, "请选择寄件和收件地址", "請選擇寄件和收件地址", "Choose the sender and the receiver"), null);
        }
        String weight = text(body, "weight");
        if (!weight.matches("\\d{1,3}(\\.\\d{0,2})?") || new BigDecimal(weight.endsWith(".") ? weight + "0" : weight).signum() <= 0) {
            return entity(FAIL, msg(call, "请输入正确的重量", "請輸入正確的重量", "Enter a valid weight"), null);
        }
        String[] cargo = null;
        for (String[] type : CARGO_TYPES) {
            cargo = type[0].equals(text(body, "cargoTypeCode")) ? type : cargo;
        }
        if (cargo == null) {
            return entity(FAIL, msg(call, "请选择物品类型", "請選擇物品類型", "Choose the cargo type"), null);
        }
        if (cargo == CARGO_TYPES[CARGO_TYPES.length - 1] && text(body, "declareName").isEmpty()) {
            return entity(FAIL, msg(call, "请填写物品名称", "請填寫物品名稱", "Name the goods"), null);
        }
        String[] product = null;
        for (String[] pr : PRODUCTS) {
            product = pr[0].equals(text(body, "transportModeCode")) ? pr : product;
        }
        if (product == null || !text(body, "serviceType").matches("[12]")) {
            return entity(FAIL, msg(call, "请选择产品服务和取件方式", "請選擇產品服務和取件方式", "Choose the product and the pickup"), null);
        }
        OverseaState.Order o = new OverseaState.Order();
        Date now = new Date();
        o.orderId = String.format("GJ%s%05d", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now), nextOrder++);
        o.serverHawbcode = "";
        o.userId = account.id;
        o.customerCode = account.cstCode;
        o.status = 1;
        o.createTime = now.getTime();
        o.shipperName = text(shipper, "name");
        o.shipperCountry = text(shipper, "countryName");
        o.shipperCountryCode = text(shipper, "countryCode");
        o.shipperCity = text(shipper, "cityName").isEmpty() ? o.shipperCountry : text(shipper, "cityName");
        o.consigneeId = text(consignee, "id");
        o.consigneeName = text(consignee, "name");
        o.consigneeMobile = text(consignee, "mobile");
        o.consigneeProvince = text(consignee, "provinceName");
        o.consigneeCity = text(consignee, "cityName");
        o.consigneeArea = text(consignee, "areaName");
        o.consigneeAddress = text(consignee, "address");
        o.consigneeIsDefault = text(consignee, "isDefault");
        o.destinationCode = text(consignee, "countryCode");
        o.destinationName = text(consignee, "countryName");
        Address stored = address(account, o.consigneeId);
        if (stored != null) {
            o.consigneeCertificateCode = stored.certificateType;
            o.consigneeCertificateNumber = stored.certificateNumber;
            o.isExamine = stored.isExamine;
        }
        o.cargoTypeCode = cargo[0];
        o.cargoTypeName = text(body, "cargoTypeName");
        o.declareName = text(body, "declareName");
        o.transportModeCode = product[0];
        o.transportModeName = product[1];
        o.weight = weight;
        o.serviceType = text(body, "serviceType");
        o.remark = text(body, "remark");
        // until a courier collects it, the order number is what its track is found by
        OverseaState.Waybill track = OverseaState.waybill(o.orderId);
        track.track(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now),
                o.serviceType.equals("1") ? "订单已提交，等待快递员上门揽收" : "订单已提交，请将包裹送至网点",
                o.shipperCity);
        o.lastTrack = (String) track.tracks.get(0).get("detail");
        OverseaState.ORDERS.add(o);
        StubServer.log("oversea: order " + o.orderId + " by " + account.email);
        return entity(OverseaState.OK, msg(call, "下单成功", "下單成功", "Order placed"), o.orderId);
    }

    private static int zone(String countryCode) {
        return "CN".equals(countryCode) ? 0 : ZONE_1.contains(countryCode) ? 1 : ZONE_2.contains(countryCode) ? 2 : 3;
    }

    /** Standard express: a price for the first 0.5 kg and each further 0.5 kg, by the farther zone. */
    private static Object freight(StubServer.Call call, Map<String, String> p) {
        String weight = p.getOrDefault("weight", "");
        int zone = Math.max(zone(p.get("fromProvinceCode")), zone(p.get("toProvinceCode")));
        BigDecimal kg;
        try {
            kg = new BigDecimal(weight);
        } catch (NumberFormatException e) {
            kg = BigDecimal.ZERO;
        }
        if (kg.signum() <= 0 || zone == 0 || p.get("fromProvinceCode") == null || p.get("toProvinceCode") == null) {
            call.status = 400;
            return Map.of("message", "weight and an international route needed");
        }
        int[][] prices = {{90, 20}, {130, 32}, {170, 42}};
        int halves = kg.multiply(BigDecimal.valueOf(2)).setScale(0, RoundingMode.CEILING).intValue();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("priceRuleName", PRODUCTS[1][1]);
        item.put("priceRuleCode", PRODUCTS[1][0]);
        item.put("effectiveTypeName", zone == 1 ? "3-5个工作日" : "5-8个工作日");
        item.put("expenses", prices[zone - 1][0] + (halves - 1) * prices[zone - 1][1]);
        item.put("currency", "元");
        Map<String, Object> quote = new LinkedHashMap<>();
        for (String key : new String[]{"fromCityCode", "fromCityName", "fromProvinceCode", "fromProvinceName", "toCityCode",
                "toCityName", "toProvinceCode", "toProvinceName"}) {
            quote.put(key, p.get(key));
        }
        quote.put("weight", weight);
        quote.put("items", List.of(item));
        return quote;
    }
}
