package com.torretix.online.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.torretix.online.CommonApp;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.master.LanguageBean;
import com.torretix.online.core.http.ApiKT;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.ext.EventBusExtKt;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Callback;

/**
 * App-wide helpers: the web page, token login, input checks and small dialogs.
 */
public final class Utils {

    /** Page name of the web page in the XPage registry (AppPageConfig). */
    public static final String WEB_PAGE_NAME = "XPageWebViewFragment";
    /** Arguments of the web page. */
    public static final String KEY_URL = "base.webview.key_url";
    public static final String KEY_TITLE = "base.webview.key_title";
    public static final String KEY_VERIFY_TOKEN = "base.webview.key_verify_token";

    /** Gateway path that trades a refresh token for new tokens. */
    public static final String REFRESH_TOKEN_PATH = "public/v1/login/token/refresh";

    private Utils() {
    }

    public static Context getContext() {
        return CommonApp.getInstance();
    }

    // ---------------------------------------------------------------- web page

    public static void goWeb(Context context, String url) {
        goWeb(context, url, "", true);
    }

    public static void goWeb(Context context, String url, String title) {
        goWeb(context, url, title, true);
    }

    /**
     * Opens url in the app's web page, in a new window. A null context or an empty url opens
     * nothing. verifyToken asks the page to send the login token with the request.
     */
    public static void goWeb(Context context, String url, String title, boolean verifyToken) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        new PageOption(WEB_PAGE_NAME)
                .setNewActivity(true)
                .putString(KEY_URL, url)
                .putString(KEY_TITLE, title == null ? "" : title)
                .putBoolean(KEY_VERIFY_TOKEN, verifyToken)
                .open(context);
    }

    /** The guest support chat page, in the app's language. */
    public static String buildChatUrl(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return joinUrl(SettingUtils.getApiURL(), "m/support/guest/") + "?lang=" + locale.getLanguage();
    }

    /** Opens a WhatsApp chat with the number ("+" and digits). */
    public static void openWhatsApp(Context context, String phone) {
        String number = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- site and language

    /** True for the Weihai store build, which has its own policy pages. */
    public static boolean isWeihaiKuaiku() {
        return "weihai_kuaiku".equals(AppConfig.INSTANCE.getInstallChannel());
    }

    /** The languages offered on the start screen, as the JSON of a LanguageBean. */
    public static String getLanguage() {
        List<Map<String, String>> langs = new ArrayList<>();
        langs.add(lang("zh", "简体中文"));
        langs.add(lang("en", "English"));
        langs.add(lang("ja", "日本語"));
        Map<String, Object> bean = new HashMap<>();
        bean.put("support_lang", langs);
        return new Gson().toJson(bean);
    }

    private static Map<String, String> lang(String key, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("name", name);
        return map;
    }

    // ---------------------------------------------------------------- login with tokens

    /**
     * Trades the refresh token for new tokens. The callback gets the gateway's JSON: either
     * access_token, refresh_token and token_type, or a msg on failure.
     */
    public static void handleRefreshToken(String refreshToken, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("grant_type", "refresh_token");
        map.put("refresh_token", refreshToken == null ? "" : refreshToken);
        UtilsOkhttp.postJson(joinUrl(SettingUtils.getApiURL(), REFRESH_TOKEN_PATH), map, callback);
    }

    /**
     * Logs in with a gateway access token: the server answers with the API token and the site
     * of the student, then the student is loaded and the main page opens.
     */
    public static void loginQQEWithToken(String token) {
        loginWithAccessToken(null, token);
    }

    private static void loginWithAccessToken(final Activity activity, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("source", "campus_top");
        map.put("token", token);
        // callers answer on OkHttp's threads; ApiKT builds its requests on the main thread
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> ApiKT.INSTANCE.loginWithToken(map, new TipCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object t) throws Throwable {
                JSONObject object = new JSONObject(new Gson().toJson(t));
                if (object.has("api_token")) {
                    JwtUtils.setToken("Bearer " + object.getString("api_token"));
                    String uriHttp = object.optString("uri_https_base");
                    if (!TextUtils.isEmpty(uriHttp)) {
                        SettingUtils.setApiURL(uriHttp);
                    }
                    findStudent(activity, object.optString("site_token"));
                }
            }
        }));
    }

    /**
     * Logs in with the access token stored from the CRM's answer (WeChat, bound phone, chosen
     * account), loads the student and opens the main page over the given page.
     */
    public static void getStudentInfo(Activity activity) {
        loginWithAccessToken(activity, SettingUtils.getAccessToken());
    }

    private static void findStudent(final Activity activity, String siteToken) {
        if (!TextUtils.isEmpty(siteToken) && !TokenUtils.handleLoginSuccess(siteToken)) {
            return;
        }
        // ApiKT sends the token stored just now (Api's common headers may date from before it)
        ApiKT.INSTANCE.findStudentNoCache(new HashMap<>(), new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent student) {
                if (student == null || student.getStudent() == null) {
                    return;
                }
                SettingUtils.setLoginStudent(student);
                if (student.getToken() != null) {
                    TokenUtils.handleLoginSuccess(student.getToken());
                }
                Context context = activity != null ? activity : getContext();
                AppConfig.INSTANCE.settingLang(context);
                Class<?> page = student.getStudent().getCommonCurriculumIds().isEmpty()
                        ? FirstLoginSettingActivity.class : MainActivity.class;
                Intent intent = new Intent(context, page);
                if (activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                if (activity != null) {
                    activity.finish();
                }
                EventBusExtKt.login(EventBus.getDefault());
            }
        });
    }

    // ---------------------------------------------------------------- input

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A mainland mobile number (11 digits starting 13-19) when isChina, else 5 to 15 digits.
     */
    public static boolean isPhoneNumber(String phone, boolean isChina) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String regex = isChina ? "^1[3-9]\\d{9}$" : "^\\d{5,15}$";
        return Pattern.matches(regex, phone);
    }

    /** 6 to 20 characters with at least one letter and one digit. */
    public static boolean isValidPassword(String password) {
        return password != null && Pattern.matches("^(?=.*[A-Za-z])(?=.*\\d)\\S{6,20}$", password);
    }

    /** The text with every occurrence of arg in bold and the given colour. */
    public static CharSequence highlightArg(String text, String arg, int color) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(arg)) {
            return spannable;
        }
        int start = text.indexOf(arg);
        while (start >= 0) {
            int end = start + arg.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(arg, end);
        }
        return spannable;
    }

    // ---------------------------------------------------------------- dialogs

    /** Explains why a permission is asked for; the caller adds the positive action and shows it. */
    public static MaterialDialog.Builder initPermissionDialog(Context context, String content) {
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(R.string.OK)
                .negativeText(R.string.cancel)
                .cancelable(false);
    }

    /**
     * The privacy consent dialog of the CN build. Agreeing calls onAgree; refusing closes the
     * dialog and the app's pages.
     */
    public static void showMyPrivacyDialog(final Context context, MaterialDialog.SingleButtonCallback onAgree) {
        new MaterialDialog.Builder(context)
                .title("隐私保护政策")
                .content("请阅读并同意《隐私保护协议》和《用户协议》后使用本应用。")
                .positiveText(R.string.OK)
                .negativeText(R.string.cancel)
                .onPositive(onAgree)
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                })
                .cancelable(false)
                .show();
    }

    private static String joinUrl(String base, String path) {
        if (base == null) {
            base = "";
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/") && !base.isEmpty()) {
            return base + "/" + path;
        }
        return base + path;
    }

    static String join(String base, String path) {
        return joinUrl(base, path);
    }
}
