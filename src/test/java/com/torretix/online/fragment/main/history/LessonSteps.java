package com.torretix.online.fragment.main.history;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.AppTestSupport;
import com.torretix.online.bean.model.Lesson;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.torretix.online.activity.MyXPageActivity;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.core.CorePageManager;
import com.xuexiang.xpage.enums.CoreAnim;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import standin.api.ApiServer;

/** Steps the my-lessons tests share: a logged-in start on the history tab, and a look at the server's lessons. */
public final class LessonSteps {
    public static final String HANA = "hana@example.com";
    public static final String HANA_PASS = "hana-pass-1";

    private LessonSteps() {
    }

    /** Logs in as a user does, from the start (AppTestSupport.logIn), and returns the activity the app goes on to. */
    public static <A extends android.app.Activity> A logIn(ApiServer server, String email, String passwd) throws Exception {
        return AppTestSupport.logIn(email, passwd);
    }

    /** Logs in (on to MainActivity) and taps the history tab (the third). */
    public static MainActivity openHistoryTab(ApiServer server, String email, String passwd) throws Exception {
        MainActivity main = logIn(server, email, passwd);
        idle(500);
        tapHistoryTab(main);
        return main;
    }

    /** Taps the history tab (the third) of the main screen. */
    public static void tapHistoryTab(MainActivity main) {
        CommonTabLayout tabs = main.getBinding().tabLayout.tl3;
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        strip.getChildAt(2).performClick();
        idle(500);
    }

    /** From the main screen: History, the lesson's page, its playback; returns the TalkCloud host that the app starts, once it has started the replay's room. */
    public static com.main.classroom.TkyActivity playFromHistory(MainActivity main, int lesson) throws Exception {
        tapHistoryTab(main);
        HistoryFragment history = (HistoryFragment) main.getCurrentTabFragment();
        click(((com.torretix.online.databinding.AdapterItemLessonHistoryBinding) DataBindingUtil.getBinding(row(history.getRc(), lesson))).cardView);
        View detail = ((XPageActivity) AppTestSupport.startNext()).getActiveFragment().getView();
        waitUntil(() -> detail.findViewById(com.torretix.online.R.id.playback_container).getVisibility() == View.VISIBLE);
        click(detail.findViewById(com.torretix.online.R.id.bt_packplay));
        waitUntil(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        com.main.classroom.TkyActivity host = AppTestSupport.startNext();
        waitUntil(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return host;
    }

    /** Logs in and opens a page in the app's page host, as another screen would. */
    public static <F extends XPageFragment> F openPage(ApiServer server, Class<F> page, android.os.Bundle args) throws Exception {
        logIn(server, HANA, HANA_PASS);
        return openPage(page, args);
    }

    /** Opens a page in the app's page host, as another screen would (for the student logged in). */
    public static <F extends XPageFragment> F openPage(Class<F> page, android.os.Bundle args) {
        android.content.Intent intent = CorePageManager.buildIntent(RuntimeEnvironment.getApplication(), MyXPageActivity.class,
                PageConfig.getPageInfo(page).getName(), page, args == null ? new android.os.Bundle() : args, CoreAnim.none);
        XPageActivity host = Robolectric.buildActivity(MyXPageActivity.class, intent).setup().get();
        idle(300);
        return page.cast(host.getActiveFragment());
    }

    /** Waits until the list shows a row for the lesson (a row bound to it), scrolling down to it, and returns the row. */
    public static View row(RecyclerView list, int lessonId) throws InterruptedException {
        View[] found = new View[1];
        waitUntil(() -> {
            scroll(list, 0);
            for (int step = 0; step < 30 && found[0] == null; step++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    Lesson l = bean(list.getChildAt(i));
                    if (l != null && l.getId() == lessonId) found[0] = list.getChildAt(i);
                }
                if (found[0] == null && !scroll(list, 1500)) break;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The ids of the lessons the list shows, top to bottom. */
    public static List<Integer> shownLessons(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        scroll(list, 0);
        for (int step = 0; step < 30; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                Lesson l = bean(list.getChildAt(i));
                if (l != null && l.getId() != 0 && !ids.contains(l.getId())) ids.add(l.getId());
            }
            if (!scroll(list, 1500)) break;
        }
        return ids;
    }

    /** Lays the list out on a phone-sized screen, scrolled down by {@code dy} (0: to the top); false at the end. */
    private static boolean scroll(RecyclerView list, int dy) {
        if (dy == 0) list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        boolean moved = dy == 0 || list.canScrollVertically(1);
        if (dy > 0 && moved) list.scrollBy(0, dy);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return moved;
    }

    private static Lesson bean(View row) {
        ViewDataBinding b = DataBindingUtil.getBinding(row);
        try {
            Object l = b == null ? null : b.getClass().getMethod("getBean").invoke(b);
            return l instanceof Lesson ? (Lesson) l : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The lesson as the server answers it to the logged-in student (lesson/find), as JSON. */
    public static String lessonJson(ApiServer server, int id) throws Exception {
        JsonObject answer = JsonParser.parseString(get(server, "api/app/1/lesson/find?id=" + id)).getAsJsonObject();
        return answer.getAsJsonObject("data").get("lesson").toString();
    }

    /** What the server answers the logged-in student for {@code path} (a GET). */
    public static String get(ApiServer server, String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) URI.create(server.baseUrl() + path).toURL().openConnection();
        c.setRequestProperty("token", TokenUtils.getToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Clicks the button (or other view) showing {@code text} under {@code root}. */
    public static void clickText(View root, CharSequence text) {
        View v = withText(root, text.toString());
        if (v == null) throw new AssertionError("nothing shows " + text);
        click(v);
    }

    private static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The lesson as the server keeps it. */
    public static JsonObject lesson(ApiServer server, int id) {
        for (String key : new String[]{"lessons", "history_lessons"}) {
            for (JsonElement e : server.state.getAsJsonArray(key)) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no lesson " + id);
    }

    public static void click(View v) {
        v.performClick();
        idle(300);
    }
}
