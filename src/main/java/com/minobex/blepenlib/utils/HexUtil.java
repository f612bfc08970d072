/*
 * Converts between byte arrays and lowercase hex text. Every formatting helper and alias routes to
 * toHexString, and hexToBytes routes to hexStringToBytes.
 */
package com.minobex.blepenlib.utils;

/**
 * 字节数组与十六进制字符串的转换
 */
public final class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();

    /**
     * 每个字节两位十六进制, addSpace 为 true 时字节之间用空格分隔
     */
    public static String toHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return "";
        }
        // Three characters per byte covers two digits plus one separator.
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            // Masking before the shift keeps a negative byte's sign bits out of the index; for
            // example, byte -1 becomes "ff".
            sb.append(DIGITS_LOWER[(data[i] & 0xF0) >>> 4]).append(DIGITS_LOWER[data[i] & 0x0F]);
            // No separator follows the last byte, so {1, 2} gives "01 02".
            if (addSpace && i < data.length - 1) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static String formatHexString(byte[] data) {
        return toHexString(data, false);
    }

    public static String formatHexString(byte[] data, boolean addSpace) {
        return toHexString(data, addSpace);
    }

    public static String bytesToHexString(byte[] data, boolean addSpace) {
        return toHexString(data, addSpace);
    }

    public static String bytesToHex(byte[] data) {
        return toHexString(data, false);
    }

    /**
     * 取低 8 位, 输出两位十六进制
     */
    public static String intToHex(int value) {
        // Only the low byte survives: 300 gives "2c" and -1 gives "ff".
        int b = value & 0xFF;
        return "" + DIGITS_LOWER[b >>> 4] + DIGITS_LOWER[b & 0x0F];
    }

    /**
     * 忽略空格; 长度为奇数时在前面补 0
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Only the space character is removed inside the string; trim then drops other leading or
        // trailing whitespace.
        String s = hex.replace(" ", "").trim();
        if (s.isEmpty()) {
            return new byte[0];
        }
        if (s.length() % 2 != 0) {
            // For example, "abc" becomes "0abc" and decodes to {0x0a, 0xbc}.
            s = "0" + s;
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(i * 2), 16);
            int lo = Character.digit(s.charAt(i * 2 + 1), 16);
            // Any non-hex character throws, quoting the original input. A null input returns null,
            // and blank input returns an empty array.
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        return hexStringToBytes(hex);
    }

    /**
     * 从 begin 起取 count 个字节, 超出源数组的部分不取
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        // A null src, an out-of-range begin or a non-positive count gives an empty array. With
        // length 5, begin 3 and count 10, two bytes are copied.
        if (src == null || begin < 0 || begin >= src.length || count <= 0) {
            return new byte[0];
        }
        int n = Math.min(count, src.length - begin);
        byte[] out = new byte[n];
        System.arraycopy(src, begin, out, 0, n);
        return out;
    }
}
