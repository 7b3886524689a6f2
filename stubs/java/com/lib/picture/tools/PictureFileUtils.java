/*
 * Stand-in for the picture selector's com.lib.picture.tools.PictureFileUtils, which the Maven
 * registry does not serve. Picked pictures are copied into one cache folder; this empties it.
 */
package com.lib.picture.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    /** The folder in the app's cache dir that holds the copies of picked pictures. */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
