/*
 * Hashes a string's UTF-8 bytes with MD5 and turns the 16-byte digest into hex text, two
 * characters per byte, using a lookup table.
 */
package com.cloud.classroom.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5Util {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
			'd', 'e', 'f' };

	/**
	 * 取字符串UTF-8字节的MD5，返回32位小写十六进制，例如 "abc" 得到 900150983cd24fb0d6963f7d28e17f72。
	 */
	public static String getMD5Code(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			char[] hex = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				// The shift is arithmetic on a signed byte, so the mask is needed to keep only the
				// high nibble; for example, byte 0x90 (-112) gives indexes 9 and then 0.
				hex[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
				hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
			}
			return new String(hex);
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
			// rethrown as unchecked ones.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
