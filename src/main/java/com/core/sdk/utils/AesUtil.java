/*
 * Encrypts a string with the AES key read from the manifest and returns Base64 text. The key's
 * UTF-8 bytes must be 16, 24 or 32 long, or init throws; every failure is rethrown as
 * IllegalStateException. SDKManager's configure must have run first, because the context comes
 * from there, and java.util.Base64 needs Android API 26.
 */
package com.core.sdk.utils;

import com.core.sdk.manager.SDKManager;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数AES加密(AES/ECB/PKCS5Padding, Base64)
 * 密钥与服务器共用,取自清单meta-data mf.top.aeskey
 */
public class AesUtil {

    public static String encode(String content) {
        try {
            String key = SDKTools.getMetaData(SDKManager.getApplicationContext(), "mf.top.aeskey");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
