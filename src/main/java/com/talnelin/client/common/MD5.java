/*
 * Hex-encodes the MD5 digest of the text's UTF-8 bytes.
 */
package com.talnelin.client.common;

import java.security.MessageDigest;

/**
 * MD5 签名: 32 位大写十六进制
 */
public class MD5 {

	public MD5() {
	}

	public String getMD5ofStr(String text) {
		StringBuilder hex = new StringBuilder();
		try {
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// Masking to 0..255 gives two uppercase digits per byte, so 16 bytes yield 32
				// characters.
				hex.append(String.format("%02X", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hex.toString();
	}
}
