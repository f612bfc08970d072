package com.velmeren.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signatures for the room's web API: an HMAC-SHA256 over the caller, the user and the
 * time, keyed with the room token, in lower-case hex.
 */
public class UserSig {

    public static String GenerateUserSig(String appName, String uid, String roomToken, String timeStamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            String key = roomToken == null ? "" : roomToken;
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal((appName + uid + timeStamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : sig) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
