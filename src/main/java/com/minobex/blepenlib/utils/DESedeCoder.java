/*
 * Encrypts a byte array with Triple DES in ECB mode without cipher padding. It returns null
 * instead of throwing when either input is null or the cipher setup or run fails.
 */
package com.minobex.blepenlib.utils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES 加密: 笔的挑战包(8 字节)用密码摘要的前 24 字节作密钥, ECB 无填充
 */
public final class DESedeCoder {

    public static final String KEY_ALGORITHM = "DESede";
    public static final String CIPHER_ALGORITHM = "DESede/ECB/NoPadding";

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, toKey(key));
            return cipher.doFinal(pad(data));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKey toKey(byte[] key) throws GeneralSecurityException {
        // DESedeKeySpec needs at least 24 bytes, so a shorter key is copied into a 24-byte array.
        // A longer key is passed whole, and the spec uses its first 24 bytes.
        byte[] k = key.length >= 24 ? key : Arrays.copyOf(key, 24);
        return SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(new DESedeKeySpec(k));
    }

    /**
     * 不足 8 字节整数倍时补 0
     */
    private static byte[] pad(byte[] data) {
        // NoPadding rejects lengths that are not multiples of 8. For example, 10 bytes become (10
        // / 8 + 1) * 8 = 16. Empty input passes through unchanged.
        if (data.length % 8 == 0) {
            return data;
        }
        return Arrays.copyOf(data, (data.length / 8 + 1) * 8);
    }
}
