/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as hex text.
 */
package com.lanlevio.platfrom.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    // 小写16进制
    public static String getStringMD5String(String str) throws NoSuchAlgorithmException {
        // A null str throws NullPointerException from getBytes.
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints ff. The
            // %02x format pads 5 to 05, so the 16 digest bytes always give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
