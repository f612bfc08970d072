package com.torretix.online.fragment.main.my;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xhttp2.MyXHttpSDK;
import com.flyco.tablayout.CommonTabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.torretix.online.AppTestSupport;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.PageOption;

import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.api.ApiServer;

/** Steps the my-area tests share: a logged-in start on the my tab, and a look at the server's state. */
public final class MySteps {
    private MySteps() {
    }

    /** Logs in as the log-in page does (the server's answer stored, the token kept). */
    public static void logIn(ApiServer server, String email, String passwd) throws Exception {
        String url = server.baseUrl() + "api/app/1/login?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8)
                + "&passwd=" + URLEncoder.encode(passwd, StandardCharsets.UTF_8);
        String body;
        try (InputStream in = URI.create(url).toURL().openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        ApiLoginStudent login = new Gson().fromJson(answer.get("data"), ApiLoginStudent.class);
        SettingUtils.setLoginStudent(login);
        SettingUtils.setApiURL(login.getDomain());
        MyXHttpSDK.setBaseUrl(SettingUtils.getApiURL());
        TokenUtils.handleLoginSuccess(login.getToken());
    }

    /**
     * Logs in through the CRM as a student who forgot the password does (the access token kept): the reset page,
     * the code sent to the e-mail address, then the new password; the app goes on to MainActivity.
     */
    public static void logInWithNewPassword(ApiServer server, String email, String passwd) throws Exception {
        TokenUtils.clearToken();
        SettingUtils.loginOut();
        SettingUtils.setApiURL(server.baseUrl()); // as CommonApp sets it at the start
        View page = openPage(com.torretix.online.fragment.login.NewForgetPasswordFragment.class).getView();
        click(page.findViewById(com.torretix.online.R.id.rb_pwd));
        ((android.widget.EditText) page.findViewById(com.torretix.online.R.id.text_email)).setText(email);
        click(page.findViewById(com.torretix.online.R.id.bt_send_code_email));
        waitUntil(() -> server.state.getAsJsonObject("codes").has("mail:" + email));
        ((android.widget.EditText) page.findViewById(com.torretix.online.R.id.text_code_email))
                .setText(server.state.getAsJsonObject("codes").get("mail:" + email).getAsString());
        click(page.findViewById(com.torretix.online.R.id.login));
        waitUntil(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        View reset = current().getView();
        ((android.widget.EditText) reset.findViewById(com.torretix.online.R.id.text_password_phone_new)).setText(passwd);
        ((android.widget.EditText) reset.findViewById(com.torretix.online.R.id.text_password_phone_confirm)).setText(passwd);
        click(reset.findViewById(com.torretix.online.R.id.login));
        waitUntil(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        if (!MainActivity.class.getName().equals(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName())) throw new AssertionError("not logged in");
    }

    /** The openid of the WeChat user that the server has bound to the student, or null. */
    public static String weChat(ApiServer server, int id) {
        for (JsonElement e : server.state.getAsJsonArray("wechat_accounts")) {
            if (e.getAsJsonObject().get("student_id").getAsInt() == id) return e.getAsJsonObject().get("openid").getAsString();
        }
        return null;
    }

    /** Logs in from the start as a user does and taps MainActivity's fourth tab: the my tab's page. */
    @SuppressWarnings("unchecked")
    public static <F extends androidx.fragment.app.Fragment> F openMyTab(ApiServer server, String email, String passwd) throws Exception {
        // the shell keeps its tab pages in statics: a shell left by an earlier test is closed first
        if (MainActivity.getFragments() != null) {
            for (Object page : MainActivity.getFragments()) ((androidx.fragment.app.Fragment) page).onDestroy();
        }
        MainActivity main = AppTestSupport.logIn(email, passwd);
        CommonTabLayout tabs = main.findViewById(com.torretix.online.R.id.tl_3);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        return (F) MainActivity.getFragments().get(3); // MyFragment, or MyFragmentPageNew on a CN site
    }

    /** Opens a registered page in its own host activity, as openNewPage does, and returns it. */
    @SuppressWarnings("unchecked")
    public static <F extends XPageFragment> F openPage(Class<F> page) {
        PageOption.to(page).setNewActivity(true).open(RuntimeEnvironment.getApplication());
        return (F) current();
    }

    /** The page of the activity the app started last (after a tap that opens a new page). */
    public static XPageFragment current() {
        XPageActivity host = AppTestSupport.startNext();
        idle(300);
        return (XPageFragment) host.getActiveFragment();
    }

    /** Moves the student to the CN site (102), whose students bind a mobile number. */
    public static void moveToCnSite(ApiServer server, int id) {
        JsonObject site = server.state.getAsJsonArray("site_configs").get(0).getAsJsonObject().deepCopy();
        site.addProperty("site_id", 102);
        site.addProperty("bind_mobile", "1");
        server.state.getAsJsonArray("site_configs").add(site);
        student(server, id).addProperty("site_id", 102);
    }

    /** On the bind-mobile page: types the number, sends the code, types the code the server sent (to that code id's number) and binds. */
    public static void bindMobile(ApiServer server, com.torretix.online.fragment.main.my.user.profile.BindMobileFragment bind, String telCodeId, String mobile) throws Exception {
        bind.getBinding().tvBindMobile.setText(mobile);
        click(bind.getBinding().btSendCode);
        String key = "mobile:" + telCodeId + ":" + mobile;
        waitUntil(() -> server.state.getAsJsonObject("my_codes").has(key));
        bind.getBinding().textCode.setText(sentCode(server, key));
        click(bind.getBinding().btBind);
    }

    /** The student as the server keeps it. */
    public static JsonObject student(ApiServer server, int id) {
        for (JsonElement e : server.state.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no student " + id);
    }

    public static void click(View v) {
        v.performClick();
        idle(300);
    }

    /** Taps the button (or any text) reading {@code text} in the dialog on top. */
    public static void tapInDialog(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog is showing");
        View v = find(d.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        click(v);
    }

    static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the row at {@code position} of a list, once it has been laid out as on a screen. */
    public static void tapItem(androidx.recyclerview.widget.RecyclerView list, int position) {
        layOut(list);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Whether {@code list}, laid out as on a screen, shows each of {@code texts}. */
    public static boolean shows(androidx.recyclerview.widget.RecyclerView list, String... texts) {
        layOut(list);
        for (String text : texts) {
            if (find(list, text) == null) return false;
        }
        return true;
    }

    private static void layOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** A code the server printed for {@code key} (as the SMS or e-mail would carry it). */
    public static String sentCode(ApiServer server, String key) {
        return server.state.getAsJsonObject("my_codes").get(key).getAsString();
    }

    /** The item list of the dialog on top. */
    public static android.widget.ListView dialogList() {
        return findList(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static android.widget.ListView findList(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView f = findList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
