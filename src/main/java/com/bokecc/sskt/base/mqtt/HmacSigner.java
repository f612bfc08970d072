/*
 * Computes HMAC-SHA1 signatures as Base64 text, using the UTF-8 bytes of both key and message.
 * Signing several values sorts them, ends each with a newline and appends the channel ID before
 * signing. The single-value form wraps its value in a list and takes the same path.
 */
package com.bokecc.sskt.base.mqtt;

import com.bokecc.sskt.base.common.util.base64.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

    public static String hmacSha1(String values, String key)
            throws java.security.NoSuchAlgorithmException,
            InvalidKeyException {
        Charset charset = Charset.forName("UTF-8");
        String algorithm = "HmacSHA1";
        Mac hmac = Mac.getInstance(algorithm);
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(charset), algorithm);
        hmac.init(spec);
        byte[] bytes = hmac.doFinal(values.getBytes(charset));
        return new String(Base64.encodeBase64(bytes), charset);
    }

    /**
     * HmacSHA1 签名，结果为 Base64 字符串
     */
    public static String signHmacSha1(String values, String key)
            throws NoSuchAlgorithmException, InvalidKeyException {
        return hmacSha1(values, key);
    }

    /**
     * 排序后的各项逐行拼接，再拼接 channelId 后签名
     */
    public static String signSortedParams(List<String> authHeaders, String channelId, String secret)
            throws NoSuchAlgorithmException, InvalidKeyException {
        // Sorts the caller's list in place, so the list must be modifiable and its order has
        // changed after the call.
        Collections.sort(authHeaders);
        StringBuilder builder = new StringBuilder();
        for (String authHeader : authHeaders) {
            builder.append(authHeader).append('\n');
        }
        // For ["b","a"] and channel "c", the signed string is "a\nb\nc"; an empty list signs the
        // channel ID alone.
        String stringToSign = builder + channelId;
        return hmacSha1(stringToSign, secret);
    }

    public static String signSingleValue(String singleValue, String channelId, String secret)
            throws NoSuchAlgorithmException, InvalidKeyException {
        // A new ArrayList gives the in-place sort a modifiable list.
        List<String> list = new ArrayList();
        list.add(singleValue);
        return signSortedParams(list, channelId, secret);
    }
}
