/*
 * Renders content as a barcode bitmap with ZXing, optionally adding a band of centred caption text
 * under the bars.
 */
package com.talnelin.oversea.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * 条形码生成
 */
public class CodeUtils {

    /**
     * Draws content as a barcode of width x height; with showText, textBelow is written under the
     * bars. Null when the content can't be encoded.
     */
    public static Bitmap createBarCode(String content, String textBelow, BarcodeFormat format, int width, int height,
                                       Map<EncodeHintType, ?> hints, boolean showText) {
        BitMatrix matrix;
        try {
            // Both encoding errors and an IllegalArgumentException from the writer end in null
            // rather than an exception.
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The text band is a third of the bar height, but at least 24 px: height 60 gives 24,
        // height 150 gives 50.
        int textHeight = showText ? Math.max(height / 3, 24) : 0;
        Bitmap bitmap = Bitmap.createBitmap(width, height + textHeight, Bitmap.Config.ARGB_8888);
        // The bitmap starts white, so only the set modules need painting.
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        // With showText but null text, the band is still added and stays blank white.
        if (showText && textBelow != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            // Text size is 70% of the band and the baseline sits 80% of the way down it: a 50 px
            // band gives 35 px text with its baseline 40 px below the bars.
            paint.setTextSize(textHeight * 0.7f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(textBelow, width / 2f, height + textHeight * 0.8f, paint);
        }
        return bitmap;
    }
}
