/*
 * Stand-in for the domestic server (host service.example), the part of places: the address book
 * per user (pages, search by name or phone, create and save with their checks, delete, one default
 * address per type), area codes by names, the smart-paste parser (finds the phone, the province,
 * city and district of its area table, the detail address after them and the name among the rest),
 * the text recognition of a photo (a plain stand-in: the text the picture carries, i.e. a PNG
 * tEXt/iTXt chunk or a JPEG comment; none for a plain photo) and the outlets with their areas and
 * coordinates (by area names, nearest to a point within 20 km, detail by code). Areas: the same
 * codes as the app's area picker. Seeded with two addresses of the seeded user.
 */
package com.talnelin.stub;

import static com.talnelin.stub.DomesticState.authed;
import static com.talnelin.stub.DomesticState.fail;
import static com.talnelin.stub.DomesticState.map;
import static com.talnelin.stub.DomesticState.number;
import static com.talnelin.stub.DomesticState.open;
import static com.talnelin.stub.DomesticState.page;
import static com.talnelin.stub.DomesticState.text;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnelin.stub.DomesticState.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DomesticPlaces {
    /** province code name | city code name | district code name, ... */
    private static final String[] AREAS = {
            "320000 江苏省|320100 南京市|320102 玄武区,320104 秦淮区,320106 鼓楼区",
            "320000 江苏省|320500 苏州市|320505 虎丘区,320506 吴中区,320508 姑苏区",
            "330000 浙江省|330100 杭州市|330102 上城区,330105 拱墅区,330106 西湖区",
            "330000 浙江省|330200 宁波市|330203 海曙区,330205 江北区,330212 鄞州区",
            "440000 广东省|440100 广州市|440103 荔湾区,440104 越秀区,440106 天河区",
            "440000 广东省|440300 深圳市|440303 罗湖区,440304 福田区,440305 南山区",
    };
    /** code|name|district code|address|lat|lng|phones (+1 query, +2 pickup, +3 complaint, +4 fax)|hours|remark */
    private static final String[] OUTLETS = {
            "320102001|南京玄武营业部|320102|中山路 18 号|32.0471|118.7906|025-5550100|08:00-20:00|节假日正常收派",
            "320102002|南京新街口网点|320102|洪武北路 66 号|32.0418|118.7842|025-5550101|08:30-19:00|",
            "320106001|南京鼓楼网点|320106|中央路 208 号|32.0722|118.7812|025-5550102|08:00-18:30|",
            "320508001|苏州姑苏营业部|320508|人民路 1200 号|31.3093|120.6226|0512-5550200|08:00-20:00|",
            "330106001|杭州西湖营业部|330106|文三路 90 号|30.2776|120.1270|0571-5550300|08:00-20:00|大件请提前预约",
            "440305001|深圳南山营业部|440305|科技园南区 8 栋|22.5405|113.9530|0755-5550400|09:00-21:00|",
    };
    private static final Pattern MOBILE = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");
    private static final Pattern LANDLINE = Pattern.compile("(?<!\\d)(0\\d{2,3}-?\\d{7,8}|400-?\\d{3}-?\\d{4})(?!\\d)");
    private static final Pattern LABELS = Pattern.compile("(收件人|寄件人|联系人|姓名|手机号码|手机号|手机|电话|详细地址|所在地区|地址)\\s*[:：]?");
    private static final Pattern NAME = Pattern.compile("[\\u4e00-\\u9fa5]{2,4}|[A-Za-z]{2,20}");
    private static final String PLACE_ENDS = "路街道巷弄号栋幢楼室村镇区园苑府院厦城场站";

    /** userId -> addresses; an address is the map the app reads as UserAddressResponse.ItemsBean. */
    private static final Map<String, List<Map<String, Object>>> ADDRESSES = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static StubServer server;
    private static int nextId = 1;

    private DomesticPlaces() {
    }

    public static void register(StubServer server) {
        DomesticPlaces.server = server;
        User seeded = DomesticState.USERS.get(DomesticState.SEEDED_PHONE);
        if (seeded != null && !ADDRESSES.containsKey(seeded.userId)) {
            add(seeded, address("张三", "13800000001", "320102", "中山路 18 号 3 栋 201", "1", "1"));
            add(seeded, address("李四", "13900000002", "330106", "文三路 90 号 5 楼", "0", "1"));
        }
        authed(server, "POST", "api/user/address/getAddressList", (call, body, user) ->
                page(ofType(user, text(body, "addressType"), ""), body, 20));
        authed(server, "POST", "api/user/address/like", (call, body, user) ->
                ofType(user, text(body, "addressType"), text(body, "nameOrPhone")));
        authed(server, "POST", "api/user/address/default", (call, body, user) -> {
            Map<String, Object> address = find(user, text(body, "id"));
            if (address == null) {
                return fail(call, 404, "地址不存在");
            }
            makeDefault(user, address);
            return true;
        });
        authed(server, "POST", "api/user/address/create", (call, body, user) -> {
            Map<String, Object> address = address(text(body, "userName"), text(body, "userPhone"), text(body, "districtCode"),
                    text(body, "address"), "1".equals(text(body, "isDefault")) ? "1" : "0",
                    text(body, "addressType").isEmpty() ? "0" : text(body, "addressType"));
            String refused = check(body, address);
            return refused != null ? fail(call, 400, refused) : add(user, address);
        });
        authed(server, "POST", "api/user/address/save", (call, body, user) -> {
            Map<String, Object> old = find(user, text(body, "id"));
            if (old == null) {
                return fail(call, 404, "地址不存在");
            }
            Map<String, Object> address = address(text(body, "userName"), text(body, "userPhone"), text(body, "districtCode"),
                    text(body, "address"), "1".equals(text(body, "isDefault")) ? "1" : "0", (String) old.get("addressType"));
            String refused = check(body, address);
            if (refused != null) {
                return fail(call, 400, refused);
            }
            address.put("id", old.get("id"));
            old.putAll(address);
            if ("1".equals(old.get("isDefault"))) {
                makeDefault(user, old);
            }
            return old;
        });
        authed(server, "POST", "api/area/code", (call, body, user) -> {
            String[] area = area(text(body, "provienceName"), text(body, "cityName"), text(body, "directName"));
            if (area == null) {
                return fail(call, 400, "未找到该地区");
            }
            return map("provienceInfo", map("code", area[0], "name", area[1]), "cityInfo", map("code", area[2], "name", area[3]),
                    "districtInfo", map("code", area[4], "name", area[5]));
        });
        authed(server, "POST", "api/address/smartentering", (call, body, user) -> {
            String text = text(body, "address");
            if (text.isEmpty() || text.length() > 180) {
                return fail(call, 400, text.isEmpty() ? "请输入地址" : "最多 180 个字符");
            }
            Map<String, Object> data = parse(text);
            if (("" + data.get("cityCode") + data.get("name") + data.get("mobile") + data.get("phone")).isEmpty()) {
                return fail(call, 400, "未能识别，请检查地址格式");
            }
            return map("data", data);
        });
        open(server, "POST", "api/ocr/upload", (call, body) -> {
            byte[] file = DomesticBackend.multipart(call, new HashMap<>()).get("file");
            if (file == null || file.length == 0) {
                return fail(call, 400, "请上传图片");
            }
            return GSON.toJson(textOf(file));
        });
        open(server, "GET", "api/station/bydistrict", (call, body) -> {
            List<Object> list = new ArrayList<>();
            String[] names = call.query.getOrDefault("district", "").trim().split("\\s+");
            for (String outlet : OUTLETS) {
                String[] o = outlet.split("\\|", -1);
                String[] area = areaOf(o[2]);
                boolean all = names.length > 0 && !names[0].isEmpty();
                for (String name : names) {
                    all &= name.equals(area[1]) || name.equals(area[3]) || name.equals(area[5]);
                }
                if (all) {
                    list.add(outlet(o));
                }
            }
            return list;
        });
        open(server, "GET", "api/station/bylocation", (call, body) -> {
            double lat = decimal(call.query.get("lat"));
            double lng = decimal(call.query.get("lng"));
            String[] nearest = null;
            double best = 20;
            for (String outlet : OUTLETS) {
                String[] o = outlet.split("\\|", -1);
                double km = km(lat, lng, decimal(o[4]), decimal(o[5]));
                if (km <= best) {
                    best = km;
                    nearest = o;
                }
            }
            if (nearest == null) {
                return fail(call, 404, "附近 20 公里内没有网点");
            }
            String[] area = areaOf(nearest[2]);
            return map("orgCode", nearest[0], "orgName", nearest[1], "orgAddress", area[1] + area[3] + area[5] + nearest[3],
                    "csPhone", nearest[6] + 1, "takePhone", nearest[6] + 2, "complainsPhone", nearest[6] + 3);
        });
        open(server, "POST", "api/station/near", (call, body) -> {
            double lat = decimal(text(body, "latitude"));
            double lng = decimal(text(body, "longitude"));
            List<Object> list = new ArrayList<>();
            for (String outlet : OUTLETS) {
                String[] o = outlet.split("\\|", -1);
                double km = km(lat, lng, decimal(o[4]), decimal(o[5]));
                if (km <= 20) {
                    String[] area = areaOf(o[2]);
                    list.add(map("stationCode", o[0], "stationName", o[1], "stationAddress", area[3] + area[5] + o[3],
                            "businessTime", o[7], "distance", (int) (km * 1000)));
                }
            }
            return list;
        });
        open(server, "GET", "api/station/info", (call, body) -> {
            for (String outlet : OUTLETS) {
                String[] o = outlet.split("\\|", -1);
                if (o[0].equals(call.query.get("code"))) {
                    return outlet(o);
                }
            }
            return fail(call, 404, "网点不存在");
        });
    }

    // ---- the address book

    private static Map<String, Object> address(String name, String phone, String districtCode, String detail,
                                               String isDefault, String type) {
        String[] area = areaOf(districtCode);
        return map("id", "", "userName", name, "userPhone", phone, "address", detail, "isDefault", isDefault,
                "addressType", type, "prov", area == null ? "" : area[1], "provCode", area == null ? "" : area[0],
                "city", area == null ? "" : area[3], "cityCode", area == null ? "" : area[2],
                "district", area == null ? "" : area[5], "districtCode", districtCode);
    }

    /** Null when the address may be kept, else the refusal. */
    static String check(JsonObject body, Map<String, Object> address) {
        String name = (String) address.get("userName");
        String phone = (String) address.get("userPhone");
        String detail = (String) address.get("address");
        if (name.isEmpty() || name.length() > 20) {
            return name.isEmpty() ? "请输入姓名" : "姓名最多 20 个字";
        }
        if (!MOBILE.matcher(phone).matches() && !LANDLINE.matcher(phone).matches()) {
            return "请输入正确的手机号";
        }
        String[] area = areaOf(text(body, "districtCode"));
        if (area == null || !area[0].equals(text(body, "provCode")) || !area[2].equals(text(body, "cityCode"))) {
            return "请选择正确的省市区";
        }
        if (detail.isEmpty() || detail.length() > 100) {
            return detail.isEmpty() ? "请输入详细地址" : "详细地址最多 100 个字";
        }
        return null;
    }

    private static Map<String, Object> add(User user, Map<String, Object> address) {
        String id = "A" + nextId++;
        address.put("id", id);
        ADDRESSES.computeIfAbsent(user.userId, k -> new ArrayList<>()).add(0, address);
        if ("1".equals(address.get("isDefault"))) {
            makeDefault(user, address);
        }
        authed(server, "DELETE", "api/user/address/" + id, (call, body, owner) -> {
            List<Map<String, Object>> list = ADDRESSES.get(owner.userId);
            return list != null && list.removeIf(a -> id.equals(a.get("id"))) ? 1 : fail(call, 404, "地址不存在");
        });
        return address;
    }

    private static Map<String, Object> find(User user, String id) {
        for (Map<String, Object> a : ADDRESSES.getOrDefault(user.userId, List.of())) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The one default address of its type. */
    private static void makeDefault(User user, Map<String, Object> address) {
        for (Map<String, Object> a : ADDRESSES.get(user.userId)) {
            if (a.get("addressType").equals(address.get("addressType"))) {
                a.put("isDefault", a == address ? "1" : "0");
            }
        }
    }

    /** The addresses of the type whose name or phone holds the keyword: the default first, then the newest. */
    private static List<Map<String, Object>> ofType(User user, String type, String keyword) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : ADDRESSES.getOrDefault(user.userId, List.of())) {
            if (a.get("addressType").equals(type) && (((String) a.get("userName")).contains(keyword)
                    || ((String) a.get("userPhone")).contains(keyword))) {
                list.add("1".equals(a.get("isDefault")) ? 0 : list.size(), a);
            }
        }
        return list;
    }

    // ---- areas and the smart paste

    /** {provCode, prov, cityCode, city, districtCode, district} of a district code, or null. */
    private static String[] areaOf(String districtCode) {
        for (String[] area : areas()) {
            if (area[4].equals(districtCode)) {
                return area;
            }
        }
        return null;
    }

    /** The area of these names (the province, city and district, each with or without its suffix), or null. */
    private static String[] area(String province, String city, String district) {
        for (String[] area : areas()) {
            if (named(area[1], province) && named(area[3], city) && named(area[5], district)) {
                return area;
            }
        }
        return null;
    }

    private static List<String[]> areas() {
        List<String[]> list = new ArrayList<>();
        for (String row : AREAS) {
            String[] level = row.split("\\|");
            String[] p = level[0].split(" ");
            String[] c = level[1].split(" ");
            for (String d : level[2].split(",")) {
                String[] dd = d.split(" ");
                list.add(new String[]{p[0], p[1], c[0], c[1], dd[0], dd[1]});
            }
        }
        return list;
    }

    private static boolean named(String full, String name) {
        return !name.isEmpty() && (full.equals(name) || short_(full).equals(name));
    }

    private static String short_(String full) {
        return full.length() > 2 ? full.substring(0, full.length() - 1) : full;
    }

    /** Where name (full, else short) first is in text from: {start, end}, or null. */
    private static int[] at(String text, String full, int from) {
        for (String name : new String[]{full, short_(full)}) {
            int i = text.indexOf(name, from);
            if (i >= 0) {
                return new int[]{i, i + name.length()};
            }
        }
        return null;
    }

    private static boolean placeWord(String word) {
        return PLACE_ENDS.indexOf(word.charAt(word.length() - 1)) >= 0;
    }

    /** The name, phone or mobile, area (names and codes) and detail address found in the text. */
    static Map<String, Object> parse(String text) {
        String rest = LABELS.matcher(text).replaceAll(" ");
        String mobile = "";
        String phone = "";
        Matcher m = MOBILE.matcher(rest);
        if (m.find()) {
            mobile = m.group();
        } else if ((m = LANDLINE.matcher(rest)).find()) {
            phone = m.group();
        }
        if (m.find(0)) {
            rest = rest.substring(0, m.start()) + " " + rest.substring(m.end());
        }
        // the area: the province, city and district the text names best (a city or a district at least)
        String[] found = null;
        int bestScore = 0;
        int start = -1;
        int end = -1;
        for (String[] area : areas()) {
            int[] p = at(rest, area[1], 0);
            int[] c = at(rest, area[3], p == null ? 0 : p[1]);
            int[] d = at(rest, area[5], c != null ? c[1] : p != null ? p[1] : 0);
            int score = (p == null ? 0 : 1) + (c == null ? 0 : 2) + (d == null ? 0 : 4);
            if ((c != null || d != null) && score > bestScore) {
                bestScore = score;
                found = d == null ? new String[]{area[0], area[1], area[2], area[3], "", ""} : area;
                start = p != null ? p[0] : c != null ? c[0] : d[0];
                end = d != null ? d[1] : c[1];
            }
        }
        String detail = "";
        String name = "";
        if (found != null) {
            // the detail: from the area on, up to a separator or a name-like word after a space
            String after = rest.substring(end);
            Matcher cut = Pattern.compile("[，,；;、|\\n]|\\s+(?=(" + NAME.pattern() + ")(\\s|$))").matcher(after);
            int stop = after.length();
            while (cut.find()) {
                if (cut.group(1) == null || !placeWord(cut.group(1))) {
                    stop = cut.start();
                    break;
                }
            }
            detail = after.substring(0, stop).trim().replaceAll("\\s+", " ");
            rest = rest.substring(0, start) + " " + after.substring(stop);
        }
        for (String word : rest.split("[\\s，,；;、|:：]+")) {
            if (NAME.matcher(word).matches() && !placeWord(word)) {
                name = word;
                break;
            }
        }
        return map("name", name, "phone", phone, "mobile", mobile, "detail", detail,
                "province", found == null ? "" : found[1], "provinceCode", found == null ? "" : found[0],
                "city", found == null ? "" : found[3], "cityCode", found == null ? "" : found[2],
                "county", found == null ? "" : found[5], "countyCode", found == null ? "" : found[4]);
    }

    // ---- the photo's text

    /** The text a picture carries: a PNG tEXt/iTXt chunk or a JPEG comment; "" when none. */
    static String textOf(byte[] image) {
        if (image.length > 8 && (image[0] & 0xFF) == 0x89 && image[1] == 'P') {
            for (int at = 8; at + 12 <= image.length; ) {
                int length = ((image[at] & 0xFF) << 24) | ((image[at + 1] & 0xFF) << 16)
                        | ((image[at + 2] & 0xFF) << 8) | (image[at + 3] & 0xFF);
                String type = new String(image, at + 4, 4, StandardCharsets.ISO_8859_1);
                if ((type.equals("tEXt") || type.equals("iTXt")) && at + 8 + length <= image.length) {
                    String chunk = new String(image, at + 8, length, StandardCharsets.UTF_8);
                    String[] parts = chunk.split("\0");
                    return parts[parts.length - 1].trim();
                }
                at += 12 + length;
            }
        } else if (image.length > 4 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8) {
            for (int at = 2; at + 4 <= image.length && (image[at] & 0xFF) == 0xFF; ) {
                int marker = image[at + 1] & 0xFF;
                int length = ((image[at + 2] & 0xFF) << 8) | (image[at + 3] & 0xFF);
                if (marker == 0xFE && at + 2 + length <= image.length) {
                    return new String(image, at + 4, length - 2, StandardCharsets.UTF_8).trim();
                }
                if (marker == 0xDA) {
                    break;
                }
                at += 2 + length;
            }
        }
        return "";
    }

    // ---- outlets

    private static Map<String, Object> outlet(String[] o) {
        String[] area = areaOf(o[2]);
        return map("station_Code", o[0], "station_OutName", o[1], "query_Tel", "查询电话:" + o[6] + 1
                        + "<br />取件电话:" + o[6] + 2 + "<br />投诉电话:" + o[6] + 3 + "<br />传真:" + o[6] + 4,
                "serve_Area", area[1] + area[3] + area[5] + "全境", "stop_Area", "无", "serve_Date", o[7],
                "especial_Serve", "代收货款、保价", "remark", o[8] + (o[8].isEmpty() ? "" : "；") + "地址：" + area[3] + area[5] + o[3]);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double decimal(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
