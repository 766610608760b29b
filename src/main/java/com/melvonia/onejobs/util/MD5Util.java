/*
 * MD5-hashes the string encoded in charsetname; an unknown charset comes back as a
 * RuntimeException.
 */
package com.melvonia.onejobs.util;

import java.security.MessageDigest;

/**
 * MD5摘要, 32位小写十六进制
 */
public class MD5Util {

	public static String MD5Encode(String origin, String charsetname) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(origin.getBytes(charsetname));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops a negative byte printing as ffffffff: -1 gives ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
