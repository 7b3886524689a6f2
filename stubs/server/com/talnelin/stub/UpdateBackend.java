/*
 * Stand-in for the update servers of the middle version: the update server of pda.update (host
 * update.courier.example: the newest version of an application, and its APK) and the app
 * server's version service of resourelib.update.UpdateAppApi (host service.example). Versions
 * live in memory, seeded with the app's current one; publish/withdraw change them. A run (e.g. the
 * start command) offers a newer version N with -Dstub.update.versionNo=N, a forced one with
 * -Dstub.update.forced=true as well (read when the server starts).
 */
package com.talnelin.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UpdateBackend {
    static final String UPDATE_HOST = "update.courier.example";
    static final String APP_HOST = "service.example";

    /** A published version: what both services tell about it. */
    public static final class Version {
        final int versionNo;
        final String name;
        final String desc;
        final boolean forced;
        final String createTime;

        Version(int versionNo, String name, String desc, boolean forced) {
            this.versionNo = versionNo;
            this.name = name;
            this.desc = desc;
            this.forced = forced;
            this.createTime = "2024-01-0" + Math.max(1, versionNo % 10) + " 10:00:00";
        }

        String apkName() {
            return "client-" + name + ".apk";
        }
    }

    /** Application code (pda.update) or channel (UpdateAppApi) -> its versions, oldest first. */
    private static final Map<String, List<Version>> VERSIONS = new LinkedHashMap<>();
    private static StubServer server;

    static {
        publish("YTSD_AND", 1, "1.0.0", "首个版本", false);
        publish("Android", 1, "1.0.0", "首个版本", false);
    }

    private UpdateBackend() {
    }

    public static synchronized void publish(String app, int versionNo, String name, String desc, boolean forced) {
        Version v = new Version(versionNo, name, desc, forced);
        VERSIONS.computeIfAbsent(app, k -> new ArrayList<>()).add(v);
        if (server != null) {
            serveApk(v);
        }
    }

    /** The version's APK: a body naming the version, 64 KiB. */
    private static void serveApk(Version v) {
        server.on("GET", UPDATE_HOST + "/apk/" + v.apkName(), call -> {
            if (byApk(v.apkName()) == null) {
                call.status = 404;
                return null;
            }
            call.contentType = "application/vnd.android.package-archive";
            StringBuilder apk = new StringBuilder();
            while (apk.length() < 64 * 1024) {
                apk.append("APK ").append(v.name).append('\n');
            }
            return apk.toString();
        });
    }

    public static synchronized void withdraw(String app, int versionNo) {
        List<Version> versions = VERSIONS.get(app);
        if (versions != null) {
            versions.removeIf(v -> v.versionNo == versionNo);
        }
    }

    static synchronized Version newest(String app) {
        Version newest = null;
        for (Version v : VERSIONS.getOrDefault(app, List.of())) {
            if (newest == null || v.versionNo > newest.versionNo) {
                newest = v;
            }
        }
        return newest;
    }

    static synchronized Version byApk(String apkName) {
        for (List<Version> versions : VERSIONS.values()) {
            for (Version v : versions) {
                if (v.apkName().equals(apkName)) {
                    return v;
                }
            }
        }
        return null;
    }

    public static void register(StubServer server) {
        // pda.update: {deviceNo, sign = Base64(deviceNo), verionCode, data{applicationCode}} ->
        // {data: the newest version of the application, or null}
        server.on("POST", UPDATE_HOST + "/app/version/check", call -> {
            var body = call.json();
            String deviceNo = body.has("deviceNo") ? body.get("deviceNo").getAsString() : "";
            String sign = body.has("sign") ? body.get("sign").getAsString() : "";
            if (!Base64.getEncoder().encodeToString(deviceNo.getBytes(StandardCharsets.UTF_8)).equals(sign)) {
                call.status = 400;
                return Map.of("message", "签名错误");
            }
            String app = body.has("data") && body.getAsJsonObject("data").has("applicationCode")
                    ? body.getAsJsonObject("data").get("applicationCode").getAsString() : "";
            Version v = newest(app);
            Map<String, Object> answer = new LinkedHashMap<>();
            if (v != null) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("softwareVersionNo", v.versionNo);
                data.put("softwareVersion", v.name);
                data.put("versionDesc", v.desc);
                data.put("createTime", v.createTime);
                data.put("upgradeMode", v.forced ? "0" : "1");
                data.put("filePath", "https://" + UPDATE_HOST + "/apk/" + v.apkName());
                answer.put("data", data);
            }
            return answer;
        });
        // resourelib UpdateAppApi: ?channel= -> {code, effectiveCode, remark, url}; effectiveCode is
        // the newest forced version (older installs must update), else the oldest one
        server.on("GET", APP_HOST + "/api/user/appVersion", call -> {
            String channel = call.query.getOrDefault("channel", "");
            Version v = newest(channel);
            if (v == null) {
                call.status = 404;
                return Map.of("message", "没有该渠道的版本");
            }
            int effective = 1;
            synchronized (UpdateBackend.class) {
                for (Version each : VERSIONS.get(channel)) {
                    if (each.forced) {
                        effective = Math.max(effective, each.versionNo);
                    }
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", String.valueOf(v.versionNo));
            answer.put("effectiveCode", String.valueOf(effective));
            answer.put("remark", v.desc);
            answer.put("url", "https://" + UPDATE_HOST + "/apk/" + v.apkName());
            return answer;
        });
        Integer newer = Integer.getInteger("stub.update.versionNo");
        for (String app : new String[]{"YTSD_AND", "Android"}) {
            Version v = newest(app);
            if (newer != null && (v == null || v.versionNo < newer)) {
                publish(app, newer, newer + ".0.0", "修复已知问题，寄件更顺畅", Boolean.getBoolean("stub.update.forced"));
            }
        }
        synchronized (UpdateBackend.class) {
            UpdateBackend.server = server;
            for (List<Version> versions : VERSIONS.values()) {
                versions.forEach(UpdateBackend::serveApk);
            }
        }
    }
}
