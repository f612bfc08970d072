/*
 * Hashes text followed by salt, each treated as empty when null, as UTF-8 with SHA-256. It returns
 * the 32-byte digest as 64 lowercase hex characters, or null if the platform lacks the algorithm.
 */
package com.minobex.blepenlib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 摘要, 结果为十六进制字符串
 */
public final class SHA256Util {

    /**
     * 对 text 加 salt (笔的同步编号) 计算摘要
     */
    public static String sha256(String text, String salt) {
        String input = (text == null ? "" : text) + (salt == null ? "" : salt);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            return HexUtil.toHexString(hash, false);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
