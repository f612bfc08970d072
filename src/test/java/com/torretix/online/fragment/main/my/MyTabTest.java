/*
 * Drives MainActivity's my tab and the profile, settings, family, goal, ticket, calendar and
 * password pages it opens, under Robolectric against one ApiServer that is started once for the
 * class and stopped after it. Each test logs in through MySteps, either with the log-in request
 * alone, by tapping through the tab shell, or through the CRM password reset. It then taps views
 * through their data bindings and waits until the server's JSON state and the student the app
 * stores in SettingUtils show the change. Server state is shared and is never reset between tests,
 * so some tests read a student's current password or e-mail from that state rather than a fixed
 * value, and this keeps them working whichever test runs first.
 */
package com.torretix.online.fragment.main.my;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.torretix.online.AppTestSupport;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.databinding.FragmentMyBinding;
import com.torretix.online.databinding.FragmentProfileBinding;
import com.torretix.online.fragment.main.my.user.profile.UserProfileFragment;
import com.xuexiang.xpage.base.XPageActivity;
import com.torretix.online.R;
import com.torretix.online.core.http.ApiUtils;
import com.torretix.online.fragment.main.my.user.profile.BindEmailFragment;
import com.torretix.online.fragment.main.my.user.profile.BindMobileFragment;
import com.torretix.online.fragment.main.my.user.profile.UserPasswordFragment;
import com.torretix.online.fragment.main.my.user.profile.UserProfileFragmentPage;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xhttp2.cache.model.CacheMode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** The my tab of MainActivity and the profile pages it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * Shared by every test: a change one test makes to students, codes or bindings is still there
     * for the tests after it.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class rather than per test, which is why the tests below must cope
        // with each other's changes.
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void myTabShowsTheStudentAndTheProfilePageSavesANewNicknameVideoToolAndAvatar() throws Exception {
        // Home's calendar prompt is granted, so that it is not left among the started activities
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR);
        // Hana is not on site 102, so openMyTab's page 3 is a MyFragment and the unchecked cast
        // holds.
        MyFragment my = MySteps.openMyTab(server, "hana@example.com", "hana-pass-1");
        FragmentMyBinding b = my.getBinding();
        assertEquals("Hana", b.tvNikename.getText().toString());

        // The tap opens the profile page in a new activity, and MySteps.current starts that
        // pending activity and returns its active fragment.
        b.topView.performClick();
        UserProfileFragment profile = (UserProfileFragment) MySteps.current();
        FragmentProfileBinding p = profile.getBinding();
        // Only the field changes here; nothing reaches the server until btnSure, which sends the
        // nickname, video tool and avatar together.
        p.tvNickname.getCenterEditText().setText("Hanako");
        // and the video tool: Zoom, which Home then opens lessons with
        MySteps.click(p.tvVideoTool);
        // Position 1 of the dialog's list is the one the server later stores as tool "classroom"
        // with provider "4".
        MySteps.dialogList().performItemClick(null, 1, 1); // classroom, Zoom
        // and an avatar: the picker hands back a 100x70 picture from the phone
        MySteps.click(p.userImg);
        // The picker intent is taken off the started list so that receiveResult can answer that
        // very request with the picture's file URI.
        android.content.Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(100, 70, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(profile.getActivity()).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        // The save is asynchronous, so the checks below poll the server state instead of reading
        // it at once.
        p.btnSure.performClick();
        waitUntil(() -> "Hanako".equals(MySteps.student(server, 1001).get("nickname").getAsString()));
        assertEquals("classroom", MySteps.student(server, 1001).get("default_video_tool").getAsString());
        assertEquals("4", MySteps.student(server, 1001).get("default_video_tool_provider").getAsString());
        // An uploaded avatar is kept under the server's own base URL, so the prefix shows the file
        // really went up rather than staying a local path.
        assertTrue(MySteps.student(server, 1001).get("image_file").getAsString().startsWith(server.baseUrl()));
        // the app keeps the saved student (the user sees "saved") before the profile is opened again
        waitUntil(() -> String.valueOf(SettingUtils.getStudent().getImage_file()).startsWith(server.baseUrl()));
        // the profile opened again loads the saved avatar from the server
        android.widget.TextView avatar = MySteps.openPage(UserProfileFragmentPage.class).getBinding().userImg.getRightTextView();
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the row shows the
        // avatar; a 100x70 picture cut round comes back 70 wide.
        waitUntil(() -> avatar.getCompoundDrawables()[2] instanceof BitmapDrawable // cut round: 70x70
                && ((BitmapDrawable) avatar.getCompoundDrawables()[2]).getBitmap().getWidth() == 70);
    }

    @Test
    public void bindAnEmailWithTheCodeTheServerSent() throws Exception {
        // Logs in with the HTTP request alone and stores the answer as the app would, with no
        // screens involved.
        MySteps.logIn(server, "ken@example.com", "ken-pass-2");
        UserProfileFragment profile = MySteps.openPage(UserProfileFragmentPage.class);
        MySteps.click(profile.getBinding().tvChangeEmile);
        BindEmailFragment bind = (BindEmailFragment) MySteps.current();
        bind.getBinding().tvBindEmail.setText("ken.mori@example.com");
        MySteps.click(bind.getBinding().btSendCode);
        waitUntil(() -> server.state.getAsJsonObject("my_codes").has("email:ken.mori@example.com"));
        // Picks a code that surely differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000. The bind must then be refused.
        bind.getBinding().textCode.setText("000000".equals(MySteps.sentCode(server, "email:ken.mori@example.com")) ? "111111" : "000000");
        MySteps.click(bind.getBinding().btBind);
        // A refused bind changes nothing that could be waited for, so a fixed pause gives the
        // request time to reach the server before the e-mail is checked.
        idle(500);
        assertEquals("ken@example.com", MySteps.student(server, 1002).get("email").getAsString());

        bind.getBinding().textCode.setText(MySteps.sentCode(server, "email:ken.mori@example.com"));
        MySteps.click(bind.getBinding().btBind);
        waitUntil(() -> "ken.mori@example.com".equals(MySteps.student(server, 1002).get("email").getAsString()));
        // The app's stored student must follow the server too, or the profile would keep showing
        // the old address.
        waitUntil(() -> "ken.mori@example.com".equals(SettingUtils.getStudent().getEmail()));
    }

    @Test
    public void bindAMobileOnTheCnSiteWithTheCodeTheServerSent() throws Exception {
        // Mia moves to the CN site (102), whose students bind a mobile number
        MySteps.moveToCnSite(server, 1004);
        MySteps.logIn(server, "mia@example.com", "mia-pass-4");
        UserProfileFragment profile = MySteps.openPage(UserProfileFragmentPage.class);
        // The bind-mobile row appears only once the site config has been loaded, so the test waits
        // for it to show.
        waitUntil(() -> profile.getBinding().vBindMobile.getVisibility() == android.view.View.VISIBLE);
        MySteps.click(profile.getBinding().tvBindMobile);
        BindMobileFragment bind = (BindMobileFragment) MySteps.current();
        // Site 102 preselects +86 before any choice is made.
        assertEquals("+86", bind.getBinding().telCode.getText().toString());
        // The server files the code under "mobile:43:13912345678", which is the key bindMobile
        // waits for.
        MySteps.bindMobile(server, bind, "43", "13912345678");
        waitUntil(() -> "13912345678".equals(MySteps.student(server, 1004).get("mobile").getAsString()));
        waitUntil(() -> "13912345678".equals(profile.getBinding().tvBindMobile.getRightString()));
    }

    @Test
    public void bindAMobileWithSingaporesCodeFromTheCnMyTabsSettings() throws Exception {
        // Leo moves to the CN site (102), whose students bind a mobile number, with a code picked from the list
        MySteps.moveToCnSite(server, 1012);
        // Leo is now on site 102, so page 3 of the shell is a MyFragmentPageNew and not a
        // MyFragment.
        MyFragmentPageNew my = MySteps.openMyTab(server, "leo@example.com", "leo-pass-6");
        MySteps.click(my.getBinding().ivSetting);
        com.torretix.online.fragment.main.my.setting.SettingsFragmentNew settings =
                (com.torretix.online.fragment.main.my.setting.SettingsFragmentNew) MySteps.current();
        waitUntil(() -> settings.getBinding().tvBindMobile.getVisibility() == android.view.View.VISIBLE);
        MySteps.click(settings.getBinding().tvBindMobile);
        BindMobileFragment bind = (BindMobileFragment) MySteps.current();
        MySteps.click(bind.getBinding().telCode);
        android.widget.ListView countries = MySteps.dialogList();
        // Each item whose text is exactly "Singapore +65" is clicked; if none matched, the +65
        // check below would fail.
        for (int i = 0; i < countries.getCount(); i++) {
            if ("Singapore +65".equals(countries.getItemAtPosition(i).toString())) countries.performItemClick(null, i, i);
        }
        idle(300);
        assertEquals("+65", bind.getBinding().telCode.getText().toString());
        MySteps.bindMobile(server, bind, "63", "81234567");
        waitUntil(() -> "81234567".equals(MySteps.student(server, 1012).get("mobile").getAsString()));
        // The code id chosen in the list must reach the server along with the number.
        assertEquals("63", MySteps.student(server, 1012).get("tel_code_id").getAsString());
        waitUntil(() -> "81234567".equals(settings.getBinding().tvBindMobile.getRightString()));
    }

    @Test
    public void linkLineFromTheProfileAndUnlinkIt() throws Exception {
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        UserProfileFragment profile = MySteps.openPage(UserProfileFragmentPage.class);
        FragmentProfileBinding p = profile.getBinding();
        assertEquals(android.view.View.VISIBLE, p.tvChangeLine.getVisibility());
        assertEquals(android.view.View.GONE, p.tvWx.getVisibility()); // an e-mail log-in: no WeChat row
        MySteps.click(p.tvChangeLine);
        // The server marks line_binding.bound as 1 once the link request arrives.
        waitUntil(() -> MySteps.student(server, 1001).getAsJsonObject("line_binding").get("bound").getAsInt() == 1);
        waitUntil(() -> p.tvChangeLine.getRightString().startsWith("Hana"));

        // the profile opened again shows the link, and a tap on it offers to undo it
        ApiUtils.INSTANCE.findStudent(CacheMode.NO_CACHE);
        // The refetched student must carry the link before the page is opened again, since the new
        // page reads its state from SettingUtils.
        waitUntil(() -> SettingUtils.getStudent().getLine_binding() != null && SettingUtils.getStudent().getLine_binding().getBound() == 1);
        // A fresh profile page is used because only one that shows the link offers to undo it.
        MySteps.click(MySteps.openPage(UserProfileFragmentPage.class).getBinding().tvChangeLine);
        // tapInDialog looks in the latest dialog Robolectric saw and fails if no dialog is
        // showing.
        MySteps.tapInDialog(profile.getString(R.string.unbind));
        waitUntil(() -> MySteps.student(server, 1001).getAsJsonObject("line_binding").get("bound").getAsInt() == 0);
    }

    @Test
    public void bindWeChatFromTheProfileAndUnbindItButNotOneAnotherStudentHolds() throws Exception {
        // A CRM log-in is what makes the WeChat row visible, as the next assertion checks.
        MySteps.logInWithNewPassword(server, "anna@example.com", "anna-pass-5"); // a CRM log-in
        UserProfileFragment profile = MySteps.openPage(UserProfileFragmentPage.class);
        FragmentProfileBinding p = profile.getBinding();
        assertEquals(android.view.View.VISIBLE, p.tvWx.getVisibility());
        MySteps.click(p.tvWx);
        AppTestSupport.startNext(); // WeChat grants the log-in and answers the app with an auth code
        waitUntil(() -> MySteps.weChat(server, 1011) != null);
        String openid = MySteps.weChat(server, 1011);
        // The row shows the openid without its "wx-" prefix.
        waitUntil(() -> openid.equals("wx-" + p.tvWx.getRightString()));

        MySteps.click(p.tvWx);
        MySteps.tapInDialog(profile.getString(R.string.unbind));
        waitUntil(() -> profile.getString(R.string.no_bind).equals(p.tvWx.getRightString()));
        // Unbinding deletes Anna's entry from wechat_accounts rather than only marking it.
        assertEquals(null, MySteps.weChat(server, 1011));

        // the phone's WeChat user is now Hana's: binding it to Anna is refused
        com.google.gson.JsonObject hanas = new com.google.gson.JsonObject();
        hanas.addProperty("openid", openid);
        hanas.addProperty("student_id", 1001);
        // Hana now holds the very openid that the phone's WeChat user will hand back.
        server.state.getAsJsonArray("wechat_accounts").add(hanas);
        // A deep copy, so that the comparison below is against the list as it stood and not
        // against the live array.
        com.google.gson.JsonArray before = server.state.getAsJsonArray("wechat_accounts").deepCopy();
        MySteps.click(p.tvWx);
        AppTestSupport.startNext();
        idle(500);
        // An unchanged list shows that no second binding for that openid was made for Anna.
        assertEquals(before, server.state.getAsJsonArray("wechat_accounts"));
        assertEquals(profile.getString(R.string.no_bind), p.tvWx.getRightString());
    }

    @Test
    public void switchToAFamilyMemberFromTheFamilyPage() throws Exception {
        MyFragment my = MySteps.openMyTab(server, "hana@example.com", "hana-pass-1");
        MySteps.click(my.getBinding().menuFamilyAccount);
        com.torretix.online.fragment.main.my.family.FamilyFragment family =
                (com.torretix.online.fragment.main.my.family.FamilyFragment) MySteps.current();
        androidx.recyclerview.widget.RecyclerView list = family.getBinding().recyclerView;
        // Hana's family list holds one row once its adapter has loaded.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // tapItem lays the list out at 1080x1920 first, because a list that was never laid out has
        // no view holder to tap.
        MySteps.tapItem(list, 0);
        // The member's view is found by the tag "1003", the id of the student it switches to.
        MySteps.click(list.findViewWithTag("1003"));
        MySteps.tapInDialog(family.getString(R.string.VT_Global_Sure));
        // The switch succeeds once SettingUtils holds student 1003, and the family page is then
        // closed.
        waitUntil(() -> SettingUtils.getStudent().getId() == 1003);
        assertTrue(family.getActivity().isFinishing());
    }

    @Test
    public void theGoalAndTheTicketsOpenFromTheMyTab() throws Exception {
        MyFragment my = MySteps.openMyTab(server, "hana@example.com", "hana-pass-1");
        MySteps.click(my.getBinding().rlGoal);
        com.torretix.online.fragment.main.my.GoalFragment goal = (com.torretix.online.fragment.main.my.GoalFragment) MySteps.current();
        assertEquals("Pass a job interview in English", goal.getBinding().deadlineEdtMessage.getText().toString());

        // the ticket count, then the ticket: its name, code, lessons used, end of validity and limit
        assertEquals("1", my.getBinding().tvTicketNum.getText().toString());
        MySteps.click(my.getBinding().vTicketNum);
        com.torretix.online.fragment.ticket.TicketListFragment tickets = (com.torretix.online.fragment.ticket.TicketListFragment) MySteps.current();
        androidx.recyclerview.widget.RecyclerView list = tickets.getBinding().recyclerView;
        // shows() lays the list out and needs every text, including the lessons used "1" and the
        // limit "2", somewhere in the rows.
        waitUntil(() -> MySteps.shows(list, "Trial ticket", "TRIAL", "1", "2030-04-01 00:00:00", "2"));
    }

    @Test
    public void aStudentWithNoTicketsIsToldSo() throws Exception {
        // Yui, with the password she has now (another test changes it)
        MyFragment my = MySteps.openMyTab(server, "yui@example.com", MySteps.student(server, 1003).get("passwd").getAsString());
        // Yui has no ticket, so the ticket page shows its empty view instead of rows.
        MySteps.click(my.getBinding().vTicketNum);
        android.view.View page = MySteps.current().getView();
        // The empty view is added only after the list has loaded, so the test waits for it to
        // exist.
        waitUntil(() -> page.findViewById(R.id.empty_view_tv) != null);
        assertEquals(page.getContext().getString(R.string.VT_Ticket_NoTicket),
                ((android.widget.TextView) page.findViewById(R.id.empty_view_tv)).getText().toString());
    }

    @Test
    public void theCalendarShowsTheDaysLessonAndOpensIt() throws Exception {
        MyFragment my = MySteps.openMyTab(server, "hana@example.com", "hana-pass-1");
        MySteps.click(my.getBinding().menuCalendar);
        com.torretix.online.fragment.my_calendar.CalendarScheduleFragmen calendar =
                (com.torretix.online.fragment.my_calendar.CalendarScheduleFragmen) MySteps.current();
        android.view.View page = calendar.getView();
        java.time.LocalDate day = null; // lesson 6001, with Emma, booked for tomorrow
        for (com.google.gson.JsonElement e : server.state.getAsJsonArray("lessons")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 6001) day = java.time.LocalDate.parse(e.getAsJsonObject().get("start_date").getAsString());
        }
        com.haibin.calendarview.CalendarView month = page.findViewById(R.id.calendarView);
        // The lesson is tomorrow, so it is at most one month ahead of the month shown and one tap
        // on next_month is enough.
        if (day.getMonthValue() != month.getCurMonth()) MySteps.click(page.findViewById(R.id.next_month));
        // The calendar's first child is taken as the day grid. A cell's first text line is its day
        // number, and any further lines are dropped before comparing.
        ViewGroup days = (ViewGroup) month.getChildAt(0);
        for (int i = 0; i < days.getChildCount(); i++) {
            android.view.View cell = days.getChildAt(i);
            if (cell instanceof android.widget.TextView
                    && ((android.widget.TextView) cell).getText().toString().split("\n")[0].equals(String.valueOf(day.getDayOfMonth()))) {
                MySteps.click(cell);
            }
        }
        // Layout runs inside the poll so the rows are laid out again after the day's lessons
        // arrive; AT_MOST lets the page take the height of its content.
        waitUntil(() -> {
            page.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
            page.layout(0, 0, 1080, page.getMeasuredHeight());
            android.widget.TextView teacher = page.findViewById(R.id.recyclerView).findViewById(R.id.tv_teacher_name);
            // isShown needs the row to be attached and visible, not merely present in the view
            // tree.
            return teacher != null && teacher.isShown() && "Emma".contentEquals(teacher.getText());
        });
        // The first card in the list is the lesson found above, and it opens that lesson's detail
        // page.
        MySteps.click(page.findViewById(R.id.recyclerView).findViewById(R.id.card_view));
        com.torretix.online.fragment.lesson.LessonDetailFragment detail = (com.torretix.online.fragment.lesson.LessonDetailFragment) MySteps.current();
        assertEquals("Emma", ((android.widget.TextView) detail.getView().findViewById(R.id.tv_teacher_name)).getText().toString());
    }

    @Test
    public void changeThePasswordFromTheProfile() throws Exception {
        MySteps.logIn(server, "yui@example.com", "yui-pass-3");
        UserProfileFragment profile = MySteps.openPage(UserProfileFragmentPage.class);
        MySteps.click(profile.getBinding().tvPwd);
        UserPasswordFragment page = (UserPasswordFragment) MySteps.current();
        page.getBinding().newPassword.setText("yui-new-4");
        // The confirmation differs on purpose, so the save must stop with a toast and send
        // nothing.
        page.getBinding().againNewPassword.setText("yui-new-5");
        MySteps.click(page.getBinding().btnSure);
        assertEquals(page.getString(R.string.newPasswordDifferent), AppTestSupport.lastToast());
        page.getBinding().againNewPassword.setText("yui-new-4");
        MySteps.click(page.getBinding().btnSure);
        // The new password stays on the server for the rest of the class, which is why
        // aStudentWithNoTicketsIsToldSo reads Yui's password from the state.
        waitUntil(() -> "yui-new-4".equals(MySteps.student(server, 1003).get("passwd").getAsString()));
    }

    @Test
    public void aNewLanguageRestartsTheAppInIt() throws Exception {
        // Ken, with the e-mail he has now (another test binds a new one)
        MySteps.logIn(server, MySteps.student(server, 1002).get("email").getAsString(), "ken-pass-2");
        UserProfileFragment profile = MySteps.openPage(UserProfileFragmentPage.class);
        MySteps.click(profile.getBinding().tvLang);
        android.widget.ListView langs = MySteps.dialogList(); // the site's languages
        // Position 1 of the site's language list is Japanese, which the server later stores as
        // "ja".
        assertEquals("日本語", langs.getAdapter().getItem(1).toString());
        langs.performItemClick(null, 1, 1);
        MySteps.tapInDialog(profile.getString(R.string.QQ_Sure));
        // The language is saved only with the profile's save, and after that the app restarts.
        MySteps.click(profile.getBinding().btnSure);
        waitUntil(() -> "ja".equals(MySteps.student(server, 1002).get("lang").getAsString()));
        // The restart shows up as a started activity, and startNext then creates it so its locale
        // can be read.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        android.app.Activity restarted = AppTestSupport.startNext();
        assertEquals(com.torretix.online.activity.ActSplash.class, restarted.getClass());
        assertEquals("ja", com.hjq.language.MultiLanguages.getAppLanguage(restarted).getLanguage());
    }
}
