/*
 * Null check that returns its argument, so callers can check and assign in one expression.
 */
package com.bokecc.sskt.base.common.util;

/**
 * Argument checks.
 */
public final class ObjectHelper {

    private ObjectHelper() {
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
