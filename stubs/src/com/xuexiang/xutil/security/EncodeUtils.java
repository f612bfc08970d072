/* Stand-in for XUtil (com.xuexiang.xutil), not served by the registry: only the members this app calls. */
package com.xuexiang.xutil.security;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodings.
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /**
     * UTF-8 URL encoding ("" for null).
     */
    public static String urlEncode(String input) {
        if (input == null) {
            return "";
        }
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }
}
