/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * A failed request: a code (an HTTP status, the server's error code or one of {@link ERROR})
 * and a message.
 */
public class ApiException extends Exception {

    /** Codes of failures that happen before the server answers. */
    public static final class ERROR {
        public static final int UNKNOWN = 5000;
        public static final int PARSE_ERROR = 5001;
        public static final int NETWORK_ERROR = 5002;
        public static final int HTTP_ERROR = 5003;
        public static final int TIMEOUT_ERROR = 5005;
        public static final int REQUEST_CANCEL = 5007;
        public static final int RESULT_ERROR = 5010;

        private ERROR() {
        }
    }

    private final int code;
    private String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message = throwable != null ? throwable.getMessage() : null;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ApiException setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Wraps any failure as an ApiException with the matching code.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            return new ApiException(httpException, httpException.code());
        }
        if (e instanceof HttpStatusException) {
            return new ApiException(e.getMessage(), ((HttpStatusException) e).code);
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof IllegalStateException) {
            return new ApiException(e, ERROR.PARSE_ERROR);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(e, ERROR.TIMEOUT_ERROR);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof IOException) {
            return new ApiException(e, ERROR.NETWORK_ERROR);
        }
        return new ApiException(e, ERROR.UNKNOWN);
    }

    /**
     * A response whose HTTP status is not a success.
     */
    public static class HttpStatusException extends IOException {
        final int code;

        public HttpStatusException(int code, String message) {
            super("HTTP " + code + " " + message);
            this.code = code;
        }
    }
}
