package com.talnelin.host;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talnelin.client.activity.MyApplication;
import com.talnelin.client.common.ExitApplication;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.stub.StubServer;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The manifest's Application with the host's part done first, as a device would: the stand-in
 * server runs and server.url points the app at it, and ARouter's route cache lists the route
 * classes (a device's ARouter finds them by scanning the APK's dex files, which Robolectric has not).
 */
public class HostApplication extends MyApplication implements TestLifecycleApplication {
    private static StubServer server;
    private static File externalStorage;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            if (server == null) {
                server = StubServer.start(Integer.getInteger("server.port", 0));
                System.setProperty("server.url", server.url());
            }
            newProcess();
            seedRoutes(base);
            // a device's shared storage outlives the app's processes (paths kept in static state);
            // a new JVM is a new device, as its stand-in server is new (user ids start again)
            if (externalStorage == null) {
                externalStorage = new File("target/external-storage").getAbsoluteFile();
                delete(externalStorage);
                externalStorage.mkdirs();
            }
            ShadowEnvironment.setExternalStorageDirectory(externalStorage.toPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * The test's process ends: its background threads finish what they run (a request in flight
     * answers) before Robolectric clears the main looper, so no answer reaches the next test.
     */
    @Override
    public void afterTest(Method method) {
        Schedulers.shutdown();
        long end = System.currentTimeMillis() + 5000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Rx")) {
                try {
                    thread.join(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Robolectric runs each test as a new process but keeps the classes' static state: clear what
     * the app keeps for a process (ARouter's routes and init flag, the default EventBus, the
     * pending jump, the middle and old versions' activity stacks), and start the background
     * threads the old process ended.
     */
    private static void newProcess() throws Exception {
        Schedulers.start();
        setStatic(ARouter.class, "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        setStatic(EventBus.class, "defaultInstance", null);
        jumpBean = null;
        Field stack = AppManager.class.getDeclaredField("mActivityList");
        stack.setAccessible(true);
        ((java.util.List<?>) stack.get(AppManager.getAppManager())).clear();
        setStatic(ExitApplication.class, "instance", null);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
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
