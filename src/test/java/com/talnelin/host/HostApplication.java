package com.talnelin.host;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.talnelin.client.activity.MyApplication;
import com.talnelin.stub.StubServer;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The manifest's Application with the host's part done first, as a device would: the stand-in
 * server runs and server.url points the app at it, and ARouter's route cache lists the route
 * classes (a device's ARouter finds them by scanning the APK's dex files, which Robolectric has not).
 */
public class HostApplication extends MyApplication {
    private static StubServer server;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            if (server == null) {
                server = StubServer.start(Integer.getInteger("server.port", 0));
                System.setProperty("server.url", server.url());
            }
            seedRoutes(base);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void seedRoutes(Context context) throws Exception {
        Set<String> names = new HashSet<>();
        URL dir = HostApplication.class.getClassLoader().getResource("com/alibaba/android/arouter/routes");
        for (File f : new File(dir.toURI()).listFiles()) {
            names.add("com.alibaba.android.arouter.routes." + f.getName().replace(".class", ""));
        }
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", names)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
    }
}
