/*
 * Both public methods go through digest, which hashes the text's bytes and writes each byte as two
 * hex characters.
 */
package com.wp.common.common;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests as lower-case hex of the text's UTF-8 bytes.
 */
public class ToolOfCipher {

	/**
	 * MD5, 32 hex characters. null is digested as "".
	 */
	public static String eccryptMD5Str(String content) {
		return digest("MD5", content);
	}

	/**
	 * SHA-1, 40 hex characters. null is digested as "".
	 */
	public static String encodeSHA1(String content) {
		return digest("SHA-1", content);
	}

	private static String digest(String algorithm, String content) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// The charset is fixed to UTF-8 so the same text gives the same digest on every
			// device, whatever its default charset.
			byte[] bytes = md.digest((content == null ? "" : content).getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xFF makes a negative byte print as 80 to ff rather than with a
				// sign.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform has MD5 and SHA-1.
			throw new IllegalStateException(e);
		}
	}
}
