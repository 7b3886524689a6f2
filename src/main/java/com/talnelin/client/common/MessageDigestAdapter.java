/*
 * Digests UTF-8 text with a named algorithm and Base64-encodes the resulting bytes.
 */
package com.talnelin.client.common;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

/**
 * 摘要: 按指定算法对 UTF-8 文本做摘要，再做 Base64 编码
 */
public class MessageDigestAdapter {

	private String algorithm;

	public MessageDigestAdapter(String algorithm) {
		this.algorithm = algorithm;
	}

	public String encode(String text) throws Exception {
		// An unknown algorithm name throws NoSuchAlgorithmException to the caller. For example,
		// SHA-1's 20 bytes encode to 28 characters.
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		return new String(Base64.encodeBase64(digest.digest(text.getBytes("UTF-8"))));
	}
}
