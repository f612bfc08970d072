package com.torretix.online;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.language.MultiLanguages;
import com.main.classroom.UtilClassroom;
import com.torretix.online.activity.MyXPageActivity;
import com.torretix.online.common.jpush.UtilJPush;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.CrashHandler;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.TrueTimeClient;
import com.torretix.online.utils.sdkinit.UMengInit;
import com.xuexiang.xhttp2.MyXHttpSDK;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xpage.AppPageConfig;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.logger.Logger;

import org.matomo.sdk.Tracker;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import io.sentry.android.core.SentryAndroid;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application: sets up the UI, page, utility and HTTP libraries at start. The SDKs that
 * collect data (error reporting, time sync, analytics, push, classroom) start only once the user
 * has agreed to the privacy policy: here on later starts, from the splash's privacy dialog on the
 * first.
 */
public class CommonApp extends Application {

    /**
     * System property that points the app at another API server (e.g. a local stand-in): every
     * request then goes to it, the path kept. Without it the stored API url, or the site_base_url
     * resource, is used.
     */
    public static final String KEY_API_URL = "torretix.api.url";

    /**
     * System property that points the CC classroom's SDK at another server of its own (e.g. a local
     * stand-in), as {@link #KEY_API_URL} does the app's API: every request of the SDK then goes to it.
     */
    public static final String KEY_CC_URL = "torretix.cc.url";

    private static CommonApp sInstance;

    private Tracker mTracker;

    public static CommonApp getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        initLibs();
        if (SettingUtils.isAgreePrivacy()) {
            initSentry();
            initializeTrueTime();
            initUMengAndOther();
            initClassRoom();
        }
    }

    /**
     * Libraries every start needs: utilities, UI, the page registry and the HTTP client.
     */
    private void initLibs() {
        XUtil.init(this);
        XUI.init(this);
        TokenUtils.init(this);
        PageConfig.getInstance()
                .setPageConfiguration(context -> AppPageConfig.getInstance().getPages())
                .setContainActivityClazz(MyXPageActivity.class)
                .init(this);
        initXHttp();
        CrashHandler.getInstance().init();
        UMengInit.preInit(this);
    }

    private void initXHttp() {
        String apiUrl = System.getProperty(KEY_API_URL);
        if (!TextUtils.isEmpty(apiUrl)) {
            SettingUtils.setApiURL(apiUrl);
            XHttpSDK.addInterceptor(CommonApp::toApiServer);
        }
        XHttpSDK.init(this);
        MyXHttpSDK.setBaseUrl(SettingUtils.getApiURL());
    }

    /** With the setting {@link #KEY_API_URL}, sends the request to that server, its path kept; else as it is. */
    public static Response toApiServer(okhttp3.Interceptor.Chain chain) throws IOException {
        return toServer(KEY_API_URL, chain);
    }

    /** The CC classroom SDK's requests: to the server of the setting {@link #KEY_CC_URL}, as {@link #toApiServer}. */
    public static Response toCcServer(okhttp3.Interceptor.Chain chain) throws IOException {
        return toServer(KEY_CC_URL, chain);
    }

    private static Response toServer(String key, okhttp3.Interceptor.Chain chain) throws IOException {
        String apiUrl = System.getProperty(key);
        if (TextUtils.isEmpty(apiUrl)) return chain.proceed(chain.request());
        HttpUrl server = HttpUrl.get(apiUrl);
        HttpUrl to = chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(chain.request().newBuilder().url(to).build());
    }

    /**
     * The language the app is shown in.
     */
    public Locale getLocale() {
        return MultiLanguages.getAppLanguage(this);
    }

    /**
     * Analytics tracker, created on first use.
     */
    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }

    /**
     * Shows the app in the logged-in student's language (the system language without one).
     */
    public void setAppLanguageForStudent() {
        AppConfig.INSTANCE.settingLang(this);
    }

    /**
     * Error reporting. No DSN is set, so nothing leaves the device.
     */
    public void initSentry() {
        SentryAndroid.init(this, options -> {
            options.setDsn("");
            options.setEnvironment(AppConfig.INSTANCE.getAPP_MY_CHANNEL());
        });
    }

    /**
     * Server time used for lesson times: taken from the Date header of the API server's answer.
     */
    public void initializeTrueTime() {
        Request request = new Request.Builder().url(SettingUtils.getApiURL()).head().build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.e(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    TrueTimeClient.setServerTime(date.getTime());
                }
                response.close();
            }
        });
    }

    /**
     * Analytics and push.
     */
    public void initUMengAndOther() {
        UMengInit.init(this);
        UtilJPush.init(this);
    }

    /**
     * The classroom SDK.
     */
    public void initClassRoom() {
        UtilClassroom.init(this);
    }
}
