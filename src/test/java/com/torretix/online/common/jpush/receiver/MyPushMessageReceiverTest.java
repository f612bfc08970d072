/*
 * Hands push extras, as JSON text, straight to MyPushMessageReceiver.checkPushMessageData in an
 * intent bundle under the receiver's ExtrasKey, with a plain BaseActivity as the context. Each
 * test first logs in through MySteps. The results are read in three ways: event types collected by
 * this test's own EventBus subscriber, the page that MySteps.current reports, and read flags or
 * titles that show up once the server has answered, which waitUntil polls for.
 */
package com.torretix.online.common.jpush.receiver;

import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.torretix.online.AppTestSupport;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.core.BaseActivity;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.fragment.main.my.MySteps;
import com.torretix.online.fragment.message.information.DetailFragment;
import com.torretix.online.fragment.message.qmessage.QMessageDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.api.ApiServer;

/** Push notifications opened by the user, each type the receiver knows. */
@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {
    private static ApiServer server;
    /**
     * JUnit makes a new test instance for each test, so the list starts empty every time; it is
     * filled only while this instance is registered on the bus.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Subscribe
    public void on(EventBusBean<?> e) {
        // Any EventBusBean posted while this instance is registered is recorded, but only by its
        // type string.
        events.add(e.getType());
    }

    private static void open(BaseActivity activity, String extras) {
        Intent intent = new Intent(activity, MainActivity.class);
        // The extras text goes under the receiver's own key, as a delivered push would carry it.
        Bundle bundle = new Bundle();
        bundle.putString(MyPushMessageReceiver.ExtrasKey, extras);
        intent.putExtras(bundle);
        // Calls the receiver's check directly, without any broadcast being sent.
        MyPushMessageReceiver.checkPushMessageData(intent, activity);
    }

    @Test
    public void eachPushTypeLeadsWhereItSays() throws Exception {
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Registered before the first open, so that the two app_view events below reach on().
        EventBus.getDefault().register(this);

        open(activity, "{\"type\":\"app_view\",\"params\":{\"view\":\"cancel_lesson\"}}");
        open(activity, "{\"type\":\"app_view\",\"params\":{\"view\":\"enter_classroom\"}}");
        // cancel_lesson and enter_classroom post events; they do not open pages.
        assertTrue(events.contains("receive_push_cancel_data"));
        assertTrue(events.contains("receive_push_start_data"));

        open(activity, "{\"type\":\"app_view\",\"push_notice_uid\":\"qm-501\",\"params\":{\"view\":\"qmessage\",\"q_notice_uid\":\"qm-501\"}}");
        // qmessage opens the message detail page at once, and marks the message read through a
        // request.
        assertTrue(MySteps.current() instanceof QMessageDetailFragment);
        JsonObject first = server.state.getAsJsonArray("messages").get(0).getAsJsonObject();
        waitUntil(() -> first.get("is_read_message").getAsInt() == 1);

        open(activity, "{\"type\":\"app_view\",\"params\":{\"view\":\"information\",\"information_uid\":\"inf-702\"}}");
        DetailFragment info = (DetailFragment) MySteps.current();
        // The detail page's title is filled only after its fetch is answered, so the test polls
        // for it.
        waitUntil(() -> "New curricula".equals(info.getBinding().tvTitle.getText().toString()));

        open(activity, "{\"type\":\"jump_link\",\"params\":{\"link_url\":\"" + server.baseUrl() + "mypage/points/\"}}");
        // jump_link opens the app's web page with link_url.
        assertEquals("XPageWebViewFragment", MySteps.current().getClass().getSimpleName());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aStationMessageOpenedFromAPushShowsWhatItFetched() throws Exception {
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        open(activity, "{\"type\":\"app_view\",\"push_notice_uid\":\"qm-502\",\"params\":{\"view\":\"qmessage\",\"q_notice_uid\":\"qm-502\"}}");
        QMessageDetailFragment message = (QMessageDetailFragment) MySteps.current();
        // A different message uid, and its title is what the detail page shows after the fetch.
        waitUntil(() -> "Welcome".equals(message.getBinding().tvTitle.getText().toString()));
    }
}
