/* Stand-in for the LINE SDK (com.linecorp.linesdk), a login service that can't be had here: only the members this app calls. */
package com.linecorp.linesdk.auth;

import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;

public final class LineLoginApi {

    public static final String EXTRA_LOGIN_RESULT = "authentication_result";

    private LineLoginApi() {
    }

    /** The result the login put into its result intent; INTERNAL_ERROR when there is none. */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        Object result = intent == null ? null : intent.getSerializableExtra(EXTRA_LOGIN_RESULT);
        if (result instanceof LineLoginResult) {
            return (LineLoginResult) result;
        }
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null);
    }
}
