/*
 * Configures the shared HTTP client when the application starts, turning debug off and setting a
 * fixed base URL. Two private helpers work with the platform directly. One reads a process name
 * from the proc filesystem. The other uses reflection to reach the runtime's finalizer watchdog
 * daemon and stop its thread.
 */
package com.talnelin.client;

import android.text.TextUtils;
import android.util.Log;

import com.talnelin.resourelib.base.AppApplication;
import com.talnelin.resourelib.http.HttpFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class YtoApplication extends AppApplication {
    @Override
    public void onCreate() {
        // The base application's onCreate runs before the HttpFactory singleton is configured.
        super.onCreate();
        HttpFactory.getInstance().setDebug(false);
        HttpFactory.getInstance().setUrl("https://service.example/");

    }




    /**
     * Returns the first line of /proc/<pid>/cmdline, trimmed, or null when the file can't be read.
     * String.trim removes every leading and trailing char at or below U+0020, so the NUL bytes
     * that end cmdline are stripped too.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            // TextUtils.isEmpty also covers a null from readLine on an empty file, so trim is only
            // called on a real string.
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure, such as a process directory that doesn't exist, is printed and then
            // falls through to return null.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }




    /**
     * Reads the daemon's static INSTANCE through reflection and tries to clear its thread field.
     * If that fails, it calls stop instead. Each failure is logged under the "Watchdog" tag and
     * swallowed.
     */
    private void fixFinalizerWatchdogDaemon() {
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchdog = field.get(null);
            try {
                // getDeclaredField ignores inherited fields, so the thread field is looked up on
                // the superclass directly.
                Field threadField = clazz.getSuperclass().getDeclaredField("thread");
                threadField.setAccessible(true);
                threadField.set(watchdog, null);
            } catch (Throwable e) {
                Log.e("Watchdog","stopWatchDog, set null occur error:" + e);
                e.printStackTrace();
                try {
                    Method m = clazz.getSuperclass().getDeclaredMethod("stop");
                    m.setAccessible(true);
                    m.invoke(watchdog);
                } catch (Throwable ee) {
                    Log.e("Watchdog","stopWatchDog, stop occur error:" + ee);
                    ee.printStackTrace();
                }
            }

        } catch (Throwable e) {
            Log.e("Watchdog", "stopWatchDog, get object occur error:" + e);
            e.printStackTrace();
        }
    }


}
