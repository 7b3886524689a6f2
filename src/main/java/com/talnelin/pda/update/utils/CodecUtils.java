package com.talnelin.pda.update.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodings of the update requests.
 */
public class CodecUtils {

    /**
     * The text's UTF-8 bytes in Base64 (no line breaks).
     */
    public static String EncodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
