/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.cache.converter;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns cached values to and from JSON text with Gson.
 */
public class GsonDiskConverter {
    private final Gson gson = new Gson();

    public String write(Object data) {
        return data instanceof String ? (String) data : gson.toJson(data);
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String text, Type type) {
        if (text == null) {
            return null;
        }
        if (type == String.class || type == Object.class) {
            return (T) text;
        }
        return gson.fromJson(text, type);
    }
}
