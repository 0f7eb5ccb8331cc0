/*
 * Returns the MD5 digest of a string as lowercase hex.
 */
package com.velmefen.market.support.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * MD5
 */
public class MD5Util {

    /**
     * origin 按 charsetName 编码后的 MD5，32 位十六进制
     */
    public static String MD5Encode(String origin, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to the platform default through getBytes().
            // An unknown name throws, and that exception is rethrown below.
            byte[] bytes = TextUtils.isEmpty(charsetName) ? origin.getBytes() : origin.getBytes(charsetName);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                // Masking with 0xff maps negative bytes to 0..255, and %02x pads each to two
                // digits, so the 16 digest bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Every exception is wrapped as unchecked, including the NullPointerException from a
            // null origin.
            throw new IllegalStateException(e);
        }
    }
}
