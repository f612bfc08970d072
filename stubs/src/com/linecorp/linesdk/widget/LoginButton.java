/* Stand-in for the LINE SDK (com.linecorp.linesdk), a login service that can't be had here: only the members this app calls. */
package com.linecorp.linesdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LoginDelegate;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The LINE login button. LINE can't be reached here, so a click logs in locally: it makes a
 * credential with a fresh local token, tells the listeners, and hands the result intent to the
 * fragment's (or activity's) onActivityResult as LINE's login screen would.
 */
public class LoginButton extends AppCompatTextView {

    public static final int REQUEST_CODE_LOGIN = 1;

    private Fragment fragment;
    private String channelId;
    private boolean lineAppAuthentication = true;
    private LineAuthenticationParams authenticationParams = new LineAuthenticationParams.Builder().build();
    private LoginDelegate loginDelegate;
    private final List<LoginListener> listeners = new ArrayList<>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> login());
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void enableLineAppAuthentication(boolean enable) {
        this.lineAppAuthentication = enable;
    }

    public void setAuthenticationParams(LineAuthenticationParams params) {
        this.authenticationParams = params;
    }

    public void setLoginDelegate(LoginDelegate loginDelegate) {
        this.loginDelegate = loginDelegate;
    }

    public void addLoginListener(LoginListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Unlike the LINE SDK, whose click opens LINE's login screen, this stub logs in locally. Any
     * non-empty channel id gives SUCCESS with a random UUID token that lasts 30 days (30 × 24 ×
     * 3600 × 1000 = 2,592,000,000 ms), and the lineAppAuthentication setting is ignored.
     */
    private void login() {
        LineLoginResult result;
        if (channelId == null || channelId.isEmpty()) {
            result = new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null);
        } else {
            LineAccessToken token = new LineAccessToken(UUID.randomUUID().toString(), 30L * 24 * 3600 * 1000, System.currentTimeMillis());
            result = new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(token,
                    authenticationParams != null ? authenticationParams.getScopes() : Collections.emptyList()));
        }
        // The listeners are called here directly, whether or not a delegate is set, whereas the
        // SDK calls them from the delegate's handling of the login result.
        for (LoginListener listener : new ArrayList<>(listeners)) {
            if (result.isSuccess()) {
                listener.onLoginSuccess(result);
            } else {
                listener.onLoginFailure(result);
            }
        }
        if (loginDelegate == null) {
            return;
        }
        Intent data = new Intent().putExtra(LineLoginApi.EXTRA_LOGIN_RESULT, result);
        int resultCode = result.isSuccess() ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        if (fragment != null) {
            fragment.onActivityResult(REQUEST_CODE_LOGIN, resultCode, data);
        }
    }
}
