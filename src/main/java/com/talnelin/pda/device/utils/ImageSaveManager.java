/*
 * Singleton that writes a byte array to dir/name.jpg, using the current time in milliseconds as
 * the name when name is null. Missing directories are created first, and an IOException from the
 * write is logged, not thrown.
 */
package com.talnelin.pda.device.utils;

import com.talnelin.log.YtoLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps scanned pictures as files: dir/name.jpg (the time when there is no name).
 */
public class ImageSaveManager {
    private static final ImageSaveManager INSTANCE = new ImageSaveManager();

    public static ImageSaveManager getInstance() {
        return INSTANCE;
    }

    public void download(String dir, String name, byte[] data) {
        // A call with an existing name overwrites that file.
        File file = new File(dir, (name == null ? String.valueOf(System.currentTimeMillis()) : name) + ".jpg");
        // Creates dir and any missing parents before the file is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            YtoLog.e("存图失败:" + e.getMessage());
        }
    }
}
