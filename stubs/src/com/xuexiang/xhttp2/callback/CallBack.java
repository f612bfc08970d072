/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.callback;

import com.xuexiang.xhttp2.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Receives a request's outcome on the main thread: onStart, then onSuccess with the answer
 * parsed into the type argument T (or onError), then onCompleted.
 */
public abstract class CallBack<T> {

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onSuccess(T response) throws Throwable;

    public abstract void onError(ApiException e);

    /**
     * The type the answer is parsed into: the first concrete type argument found going up from
     * the callback's class (String when there is none).
     */
    public Type getType() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return String.class;
    }
}
