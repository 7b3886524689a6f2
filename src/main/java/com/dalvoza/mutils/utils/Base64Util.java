/*
 * Converts between Bitmaps and Base64 text. Decoding turns Base64 into bytes and then into a
 * Bitmap, and encoding first compresses the Bitmap to JPEG bytes.
 */
package com.dalvoza.mutils.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片与Base64互转
 */
public class Base64Util {

    /**
     * Null when the text is not Base64 or not an image.
     */
    public Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, so only malformed
            // Base64 reaches the catch.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
