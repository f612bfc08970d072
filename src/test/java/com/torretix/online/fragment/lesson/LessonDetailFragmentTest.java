package com.torretix.online.fragment.lesson;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static com.torretix.online.fragment.main.history.LessonSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torretix.online.AppTestSupport;
import com.torretix.online.R;
import com.torretix.online.fragment.main.history.LessonSteps;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** The lesson detail page: cancelling a lesson still to come, and the server's refusal when it is too late. */
@RunWith(RobolectricTestRunner.class)
@Ignore("waits on the session stand-in: the page's lesson/find (old Api) goes out with the common headers ApiSite "
        + "set last (Authorization: the JWT from api/JWT/sign, not served yet), so the server answers 'token is invalid'")
public class LessonDetailFragmentTest {
    private static ApiServer server;

    /** One server for the class: the app keeps its HTTP client (and so the server's address) for the process. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private LessonDetailFragment openDetail(String email, String passwd, int lessonId) throws Exception {
        LessonSteps.logIn(server, email, passwd);
        Bundle args = new Bundle();
        args.putString(LessonDetailFragment.PARAMS_KEY, LessonSteps.lessonJson(server, lessonId));
        LessonDetailFragment detail = LessonSteps.openPage(LessonDetailFragment.class, args);
        View cancel = detail.getView().findViewById(R.id.bt_cancel);
        waitUntil(() -> cancel.getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void cancelLessonFromDetail() throws Exception {
        LessonDetailFragment detail = openDetail(LessonSteps.HANA, LessonSteps.HANA_PASS, 6002);
        click(detail.getView().findViewById(R.id.bt_cancel));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        LessonSteps.clickText(confirm.getWindow().getDecorView(), detail.getString(R.string.QQ_Sure_cancel));
        waitUntil(() -> LessonSteps.lesson(server, 6002).get("status_id").getAsInt() == 9);
        waitUntil(() -> detail.getString(R.string.VT_ChangeLesson_CancelSuccess).equals(AppTestSupport.lastToast()));
    }

    @Test
    public void tooLateCancelIsRefusedByServer() throws Exception {
        LessonDetailFragment detail = openDetail("yui@example.com", "yui-pass-3", 5201);
        click(detail.getView().findViewById(R.id.bt_cancel));
        waitUntil(() -> AppTestSupport.lastToast() != null && AppTestSupport.lastToast().contains("30 minutes"));
        assertEquals(1, LessonSteps.lesson(server, 5201).get("status_id").getAsInt());
    }
}
