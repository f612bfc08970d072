package com.torretix.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torretix.online.activity.ActSplash;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.api.ApiServer;
import standin.tk.TkRoomWeb;

/** What the app's tests share: the stand-in API server on this machine, with the app pointed at it. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts a fresh server (fresh seed state) and points the app at it; call before the app is created. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer().start();
        System.setProperty(CommonApp.KEY_API_URL, server.baseUrl());
        return server;
    }

    /**
     * Starts the TalkCloud room's web server on this machine, names it to {@code server} as "tk" (the seed lessons'
     * TalkCloud links point at it) and has this JVM's TLS trust its certificate (the room's calls are https only).
     * One a JVM: the room's HTTP client takes the trust in force when it is first made.
     */
    public static TkRoomWeb startRoomWeb(ApiServer server) throws java.io.IOException {
        TkRoomWeb web = new TkRoomWeb().start();
        server.standIns.put("tk", web.host() + ":" + web.port());
        System.setProperty("javax.net.ssl.trustStore", web.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", TkRoomWeb.STORE_PASSWORD);
        return web;
    }

    /**
     * Starts the CC room's stand-in server, points the app's setting at it and has the API server's room links
     * ("{cc}") name it.
     */
    public static standin.cc.CcServer startCcServer(ApiServer server) throws Exception {
        standin.cc.CcServer cc = new standin.cc.CcServer().start();
        System.setProperty(CommonApp.KEY_CC_URL, cc.baseUrl());
        server.standIns.put("cc", java.net.URI.create(cc.baseUrl()).getAuthority());
        return cc;
    }

    /**
     * Gives the student {@code count} more AI lessons on {@code server}, copies of her first one made in October
     * (before her own), so that the lists come in pages; returns them for the test to take away again.
     */
    public static java.util.List<com.google.gson.JsonElement> addAiLessons(ApiServer server, int count) {
        com.google.gson.JsonArray made = server.state.getAsJsonArray("ai_lessons");
        java.util.List<com.google.gson.JsonElement> added = new java.util.ArrayList<>();
        for (int i = 1; i <= count; i++) {
            com.google.gson.JsonObject l = made.get(0).getAsJsonObject().deepCopy();
            l.addProperty("requirementUid", "req-7" + (10 + i));
            l.addProperty("contentTitle", "Practice " + i);
            l.addProperty("createdTime", String.format("2026-10-%02d 10:00", i));
            made.add(l);
            added.add(l);
        }
        return added;
    }

    /** Pulls {@code refresh}'s list up for more, as a finger does, and waits until the next page has come. */
    public static void pullUp(com.scwang.smartrefresh.layout.SmartRefreshLayout refresh) throws InterruptedException {
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 10, 100, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 10, 100, 0));
        waitUntil(() -> !refresh.isLoading());
        idle(300);
    }

    /**
     * Waits (up to 10 s) until {@code done} holds, letting the main looper run meanwhile: the
     * app's requests are answered on other threads and handed back to the main thread.
     */
    public static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle(50);
            Thread.sleep(20);
        }
    }

    /** Lets the main looper run what is due within the next {@code millis}, as time passes for a user. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the app as a user does (ActSplash after CommonApp) and returns the activity it goes
     * on to: with no one logged in, the splash video page's host.
     */
    public static <A extends Activity> A start() {
        // a new process: what the app keeps in memory is read again from its storage, and its
        // in-memory response cache and click guard start afresh
        TokenUtils.init(RuntimeEnvironment.getApplication());
        com.xuexiang.xhttp2.XHttp.clearCache();
        try {
            java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SettingUtils.changeStudent();
        Robolectric.buildActivity(ActSplash.class).setup();
        idle(1100);
        return startNext();
    }

    /**
     * Creates, as the system would, the activity that the app started last (from an activity or
     * from the application), lets it settle and returns it.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started");
        try {
            Class<A> type = (Class<A>) Class.forName(next.getComponent().getClassName());
            A activity = Robolectric.buildActivity(type, next).setup().get();
            idle(100);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in as a user does, from the start: the splash video page's login button, the phone
     * page's "password" link, e-mail and password, the agreement box, log in. Returns the activity
     * the app goes on to: MainActivity, or FirstLoginSettingActivity for a student without
     * curricula. Seed students (seed-session.json): hana@example.com / hana-pass-1 (adult, with
     * curricula), ken@example.com / ken-pass-2 (no curricula yet), yui@example.com / yui-pass-3 (kid).
     */
    public static <A extends Activity> A logIn(String email, String password) throws InterruptedException {
        submitLogIn(email, password);
        waitUntil(() -> SettingUtils.getStudent() != null);
        idle(300);
        return startNext();
    }

    /** The steps of {@link #logIn} up to the tap on "log in"; returns the log-in page's activity. */
    public static Activity submitLogIn(String email, String password) {
        Activity splash = start();
        agreePrivacy(splash);
        splash.findViewById(R.id.bt_login).performClick();
        startNext().findViewById(R.id.password).performClick();
        Activity page = startNext();
        ((android.widget.EditText) page.findViewById(R.id.text_email)).setText(email);
        ((android.widget.EditText) page.findViewById(R.id.text_password)).setText(password);
        page.findViewById(R.id.check).performClick();
        page.findViewById(R.id.login).performClick();
        return page;
    }

    /**
     * On Home (MainActivity's first tab, the student logged in with camera and microphone allowed), taps the enter
     * button of the lesson of {@code curriculum}, scrolling the list to it as a user does, and returns the activity
     * that the app opened for its classroom (for a TalkCloud lesson, the host that opens the room: startNext).
     */
    public static <A extends Activity> A enterLesson(String curriculum) throws InterruptedException {
        android.view.ViewGroup list = ((androidx.fragment.app.Fragment) com.torretix.online.activity.MainActivity.getFragments().get(0))
                .getView().findViewById(R.id.recyclerView);
        android.view.View[] row = new android.view.View[1];
        waitUntil(() -> {
            row[0] = withText(list, curriculum);
            if (row[0] == null) list.scrollBy(0, 200);
            return row[0] != null;
        });
        while (row[0].getParent() != list) row[0] = (android.view.View) row[0].getParent();
        row[0].findViewById(R.id.bt_enter_classroom).performClick();
        idle(100);
        return startNext();
    }

    /** Agrees, as a user does, to the privacy dialog that the splash page shows until it is agreed to (then the SDKs start). */
    public static void agreePrivacy(Activity splash) {
        android.app.Dialog privacy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (privacy == null || !privacy.isShowing() || com.torretix.online.utils.SettingUtils.isAgreePrivacy()) return;
        withText(privacy.getWindow().getDecorView(), splash.getString(R.string.OK)).performClick();
        idle(300);
    }

    /** The first view under {@code v} that shows {@code text}, or null. */
    public static android.view.View withText(android.view.View v, CharSequence text) {
        if (v instanceof android.widget.TextView && text.toString().contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the last toast shown (a plain one, or one with its own view, as XToast makes), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            android.view.View v = toast.getView();
            if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    if (g.getChildAt(i) instanceof android.widget.TextView) return ((android.widget.TextView) g.getChildAt(i)).getText().toString();
                }
            }
        }
        return text;
    }
}
