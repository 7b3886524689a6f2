/*
 * Reads the image twice from its content URI: first only its bounds, then the pixels with a sample
 * size computed from them.
 */
package com.talnelin.client.activity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture scaled down (by powers of two) to fit within maxWidth x maxHeight.
 */
public class ImageCompressUtils {

    public static class CompressOptions {
        public int maxWidth;
        public int maxHeight;
        public Uri uri;
    }

    public Bitmap compressFromUri(Context context, CompressOptions options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Each pass opens a new stream because decoding consumes it; a failed open returns null.
        decode(context, options.uri, bounds);
        int sample = 1;
        // Doubles until both sides fit, using integer division. For example, 4000x3000 into
        // 1000x1000 goes 1, 2, 4, where 1000 and 750 both fit.
        while (bounds.outWidth / sample > options.maxWidth || bounds.outHeight / sample > options.maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        return decode(context, options.uri, decode);
    }

    private Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
