/*
 * Stand-in for the domestic server's state (the middle version's domesticyto.api.Api on host
 * service.example), shared by the parts that serve its paths: users by phone with their
 * passwords, tokens (header jwt-token), picture captchas, SMS codes (printed in the log), profiles,
 * real-name records, points, experience and vouchers. Each part is its own class with a
 * register(StubServer) listed in StubServer.PARTS; it registers its routes through open/authed (one
 * lock for all parts; "api/..." paths are on service.example) and answers as the domestic app reads
 * it: HTTP 200 with the bare bean, anything else with {"message"}; an unknown or missing token is
 * HTTP 401. What a part keeps per user goes on User or in its own maps keyed by User.userId.
 * Seeded with one user: phone 13800000001, password abc12345. Its JSON, code and picture helpers
 * (map, text, number, digits, isEmail, png) serve ClientBackend too.
 */
package com.talnelin.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class DomesticState {
    /** The host of HttpFactory's base address (YtoApplication). */
    public static final String HOST = "service.example/";
    public static final String SEEDED_PHONE = "13800000001";
    public static final String SEEDED_PASSWORD = "abc12345";
    static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();

    public static final Map<String, User> USERS = new HashMap<>();        // by phone
    public static final Map<String, String> TOKENS = new HashMap<>();     // token -> phone
    private static final Map<String, String> CAPTCHAS = new HashMap<>();  // randValue -> code
    private static final Map<String, Code> SMS = new HashMap<>();         // purpose|phone -> code
    private static String lastCaptcha;
    private static String lastSms;
    private static int nextId = 1;

    public static final class User {
        public String userId, phone, password;
        public String nickName, sex, birthday, email, address;
        public String provinceCode, provinceName, cityCode, cityName, districtCode, districtName;
        public boolean unicomUser;
        public int points, exp;
        public final List<Coupon> coupons = new ArrayList<>();
        /** The real-name record, or null. */
        public Map<String, Object> realName;
    }

    public static final class Coupon {
        public final String value;
        /** 1 usable, 2 used, 3 expired. */
        public int status;
        public final String expirationTime;

        public Coupon(String value, int status, long expires) {
            this.value = value;
            this.status = status;
            this.expirationTime = serverTime(expires);
        }
    }

    private static final class Code {
        final String value;
        final long expires;

        Code(String value, long ttlSeconds) {
            this.value = value;
            this.expires = System.currentTimeMillis() + ttlSeconds * 1000;
        }
    }

    public interface Open {
        Object handle(StubServer.Call call, JsonObject body) throws Exception;
    }

    public interface Authed {
        Object handle(StubServer.Call call, JsonObject body, User user) throws Exception;
    }

    private DomesticState() {
    }

    static {
        seed();
    }

    /** A route on the domestic host ("api/..."), or on another host when the path names one. */
    public static void open(StubServer server, String method, String path, Open handler) {
        server.on(method, path.startsWith("api/") ? HOST + path : path, call -> {
            synchronized (LOCK) {
                return handler.handle(call, body(call));
            }
        });
    }

    /** A route for a signed-in user: the jwt-token header names a token this server issued, else 401. */
    public static void authed(StubServer server, String method, String path, Authed handler) {
        open(server, method, path, (call, body) -> {
            User user = user(call);
            if (user == null) {
                return fail(call, 401, "登录失效，请重新登录");
            }
            return handler.handle(call, body, user);
        });
    }

    /** The user the request's token names, or null. */
    public static User user(StubServer.Call call) {
        String phone = TOKENS.get(String.valueOf(call.header("jwt-token")));
        return phone == null ? null : USERS.get(phone);
    }

    /** A failure as the app reads it: the status and {"message"}. */
    public static Map<String, Object> fail(StubServer.Call call, int status, String message) {
        call.status = status;
        return map("message", message);
    }

    // ---- accounts and tokens

    public static User newUser(String phone) {
        User user = new User();
        user.userId = String.format("D%05d", nextId++);
        user.phone = phone;
        USERS.put(phone, user);
        return user;
    }

    /** A user with this password (made if the phone has none yet), e.g. for a test's own account. */
    public static User account(String phone, String password) {
        synchronized (LOCK) {
            User user = USERS.containsKey(phone) ? USERS.get(phone) : newUser(phone);
            user.password = password;
            return user;
        }
    }

    public static String issueToken(User user) {
        String token = user.userId + "." + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        TOKENS.put(token, user.phone);
        return token;
    }

    public static void remove(User user) {
        USERS.remove(user.phone);
        TOKENS.values().removeIf(user.phone::equals);
    }

    // ---- picture captchas and SMS codes

    /** A new picture captcha: {randValue, base64Img "data:image/png;base64,..."} showing its code. */
    public static Map<String, Object> newCaptcha() throws Exception {
        String randValue = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        String code = digits(4);
        CAPTCHAS.put(randValue, code);
        lastCaptcha = code;
        return map("randValue", randValue, "base64Img", "data:image/png;base64,"
                + Base64.getEncoder().encodeToString(png(code, 0xEEF2F7, 0x1F3A93, 1)));
    }

    /** Whether code is the one the captcha randValue showed; a captcha answers one check only. */
    public static boolean checkCaptcha(String randValue, String code) {
        String shown = randValue == null ? null : CAPTCHAS.remove(randValue);
        return shown != null && shown.equalsIgnoreCase(code == null ? "" : code.trim());
    }

    /** Sends a new SMS code for the purpose (login, forget, realname) to the phone: the log shows it. */
    public static void sendSms(String purpose, String phone) {
        long ttl = Long.getLong("stub.smsCode.ttl", 300);
        Code code = new Code(digits(6), ttl);
        SMS.put(purpose + "|" + phone, code);
        lastSms = code.value;
        StubServer.log("SMS to " + phone + ": " + purpose + " code " + code.value + " (valid " + ttl + " s)");
    }

    /** Null when typed is the code sent to the phone for the purpose (then used up), else the refusal. */
    public static String checkSms(String purpose, String phone, String typed) {
        Code sent = SMS.get(purpose + "|" + phone);
        if (sent == null || !sent.value.equals(typed == null ? "" : typed.trim())) {
            return "短信验证码错误";
        }
        SMS.remove(purpose + "|" + phone);
        return System.currentTimeMillis() >= sent.expires ? "短信验证码已过期，请重新获取" : null;
    }

    /** The code of the last picture captcha given out (what its image shows), or null. */
    public static String lastCaptcha() {
        synchronized (LOCK) {
            return lastCaptcha;
        }
    }

    /** The last SMS code sent, or null. */
    public static String lastSms() {
        synchronized (LOCK) {
            return lastSms;
        }
    }

    // ---- helpers

    public static JsonObject body(StubServer.Call call) {
        return String.valueOf(call.header("Content-Type")).startsWith("application/json") ? call.json() : new JsonObject();
    }

    public static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String mail) {
        return mail != null && mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** A time as the domestic app reads it: yyyy-MM-dd'T'HH:mm:ss.SSSZ. */
    public static String serverTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA).format(new Date(millis));
    }

    /** A time as the lists show it as is: yyyy-MM-dd HH:mm:ss. */
    public static String shown(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** The field as an int (a number or a numeric string), else fallback. */
    public static int number(JsonObject body, String key, int fallback) {
        try {
            return Integer.parseInt(text(body, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** One page ({pageNo} from 1, {limit} rows, else perPage) of the list: {items, total}. */
    public static Map<String, Object> page(List<?> list, JsonObject body, int perPage) {
        int pageNo = Math.max(1, number(body, "pageNo", 1));
        int limit = Math.max(1, number(body, "limit", perPage));
        int from = Math.min(list.size(), (pageNo - 1) * limit);
        return map("items", list.subList(from, Math.min(list.size(), from + limit)), "total", list.size());
    }

    /** Midnight of a yyyy-MM-dd day (the device's zone) as a server time. */
    public static String day(String yyyyMMdd) {
        try {
            return serverTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(yyyyMMdd).getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(yyyyMMdd, e);
        }
    }

    static String digits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** The digits drawn as a PNG in a 3x5 dot font (dots of 5*scale px), ink on paper, centred. */
    public static byte[] png(String digits, int paper, int ink, int scale) throws Exception {
        return png(digits, paper, ink, scale, 0, 0);
    }

    /** As png(digits, paper, ink, scale), on a canvas at least width x height. */
    public static byte[] png(String digits, int paper, int ink, int scale, int width, int height) throws Exception {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int cell = 5 * scale;
        BufferedImage image = new BufferedImage(Math.max(width, (24 * digits.length() + 8) * scale),
                Math.max(height, 40 * scale), BufferedImage.TYPE_INT_RGB);
        int left = (image.getWidth() - (24 * digits.length() - 9) * scale) / 2;
        int top = (image.getHeight() - 5 * cell) / 2;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, paper);
            }
        }
        for (int i = 0; i < digits.length(); i++) {
            String glyph = font[digits.charAt(i) - '0'];
            for (int dot = 0; dot < 15; dot++) {
                if (glyph.charAt(dot) == '1') {
                    int x0 = left + i * 24 * scale + (dot % 3) * cell;
                    int y0 = top + (dot / 3) * cell;
                    for (int x = x0; x < x0 + cell; x++) {
                        for (int y = y0; y < y0 + cell; y++) {
                            image.setRGB(x, y, ink);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- seed

    private static void seed() {
        User u = newUser(SEEDED_PHONE);
        u.password = SEEDED_PASSWORD;
        u.nickName = "张三";
        u.sex = "M";
        u.birthday = day("1990-05-03");
        u.email = "zhangsan@mail.example";
        u.provinceCode = "320000";
        u.provinceName = "江苏省";
        u.cityCode = "320100";
        u.cityName = "南京市";
        u.districtCode = "320102";
        u.districtName = "玄武区";
        u.address = "中山路 18 号 3 栋 201";
        u.points = 1280;
        u.exp = 2600;
        long day = 24L * 3600 * 1000;
        u.coupons.add(new Coupon("5", 1, System.currentTimeMillis() + 30 * day));
        u.coupons.add(new Coupon("3", 1, System.currentTimeMillis() + 10 * day));
        u.coupons.add(new Coupon("10", 2, System.currentTimeMillis() + 5 * day));
        u.realName = map("id", "R00001", "cerName", "张三", "cerNo", "32010219900503001X",
                "cerType", "IDENTITY_CARD", "mobile", SEEDED_PHONE);
        StubServer.log("domestic: seeded user " + u.userId + ": phone " + u.phone + ", password " + u.password);
    }
}
