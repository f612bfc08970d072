package com.bokecc.sskt.base.common.util.base64;

/**
 * Base64 (RFC 4648, with padding) of byte data, for the MQTT signatures.
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
