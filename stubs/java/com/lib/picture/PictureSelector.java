/*
 * Stand-in for the picture selector's com.lib.picture.PictureSelector, which the Maven registry
 * does not serve. Written from the app's calls: the pictures come from the system picker or camera
 * (see PictureSelectionModel); obtainMultipleResult turns its result into file paths, copying
 * content into PictureFileUtils' cache folder.
 */
package com.lib.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lib.picture.entity.LocalMedia;
import com.lib.picture.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Kept from create(), to copy the picked content when the result comes back. */
    private static Context sAppContext;
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }

    /** The picked pictures as files; empty when the result holds none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            for (Uri uri : uris) {
                result.add(new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri)));
            }
            Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
            if (uris.isEmpty() && bitmap instanceof Bitmap) {
                File file = newCacheFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                result.add(new LocalMedia(file.getPath()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static File newCacheFile() {
        return new File(PictureFileUtils.getCacheDir(sAppContext), "IMG_" + System.nanoTime() + ".jpg");
    }

    private static String copyToCache(Uri uri) throws IOException {
        File file = newCacheFile();
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
