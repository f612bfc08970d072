package com.torretix.online.fragment.main.my;

import static com.torretix.online.AppTestSupport.idle;
import static com.torretix.online.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import standin.api.ApiServer;

/** The my tab of MainActivity and the profile pages it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void myTabShowsTheStudentAndTheProfilePageSavesANewNickname() throws Exception {
        MyFragment my = MySteps.openMyTab(server, "hana@example.com", "hana-pass-1");
        FragmentMyBinding b = my.getBinding();
        assertEquals("Hana", b.tvNikename.getText().toString());

        b.topView.performClick();
        UserProfileFragment profile = (UserProfileFragment) MySteps.current();
        FragmentProfileBinding p = profile.getBinding();
        p.tvNickname.getCenterEditText().setText("Hanako");
        p.btnSure.performClick();
        waitUntil(() -> "Hanako".equals(MySteps.student(server, 1001).get("nickname").getAsString()));
    }

    @Test
    public void bindAnEmailWithTheCodeTheServerSent() throws Exception {
        MySteps.logIn(server, "ken@example.com", "ken-pass-2");
        UserProfileFragment profile = MySteps.openPage(UserProfileFragmentPage.class);
        MySteps.click(profile.getBinding().tvChangeEmile);
        BindEmailFragment bind = (BindEmailFragment) MySteps.current();
        bind.getBinding().tvBindEmail.setText("ken.mori@example.com");
        MySteps.click(bind.getBinding().btSendCode);
        waitUntil(() -> server.state.getAsJsonObject("my_codes").has("email:ken.mori@example.com"));
        bind.getBinding().textCode.setText("000000".equals(MySteps.sentCode(server, "email:ken.mori@example.com")) ? "111111" : "000000");
        MySteps.click(bind.getBinding().btBind);
        idle(500);
        assertEquals("ken@example.com", MySteps.student(server, 1002).get("email").getAsString());

        bind.getBinding().textCode.setText(MySteps.sentCode(server, "email:ken.mori@example.com"));
        MySteps.click(bind.getBinding().btBind);
        waitUntil(() -> "ken.mori@example.com".equals(MySteps.student(server, 1002).get("email").getAsString()));
        waitUntil(() -> "ken.mori@example.com".equals(SettingUtils.getStudent().getEmail()));
    }

    @Test
    public void linkLineFromTheProfileAndUnlinkIt() throws Exception {
        MySteps.logIn(server, "hana@example.com", "hana-pass-1");
        UserProfileFragment profile = MySteps.openPage(UserProfileFragmentPage.class);
        FragmentProfileBinding p = profile.getBinding();
        assertEquals(android.view.View.VISIBLE, p.tvChangeLine.getVisibility());
        MySteps.click(p.tvChangeLine);
        waitUntil(() -> MySteps.student(server, 1001).getAsJsonObject("line_binding").get("bound").getAsInt() == 1);
        waitUntil(() -> p.tvChangeLine.getRightString().startsWith("Hana"));

        // the profile opened again shows the link and offers to undo it
        ApiUtils.INSTANCE.findStudent(CacheMode.NO_CACHE);
        waitUntil(() -> SettingUtils.getStudent().getLine_binding() != null && SettingUtils.getStudent().getLine_binding().getBound() == 1);
        MySteps.openPage(UserProfileFragmentPage.class);
        MySteps.tapInDialog(profile.getString(R.string.unbind));
        waitUntil(() -> MySteps.student(server, 1001).getAsJsonObject("line_binding").get("bound").getAsInt() == 0);
    }

    @Test
    public void switchToAFamilyMemberFromTheFamilyPage() throws Exception {
        MyFragment my = MySteps.openMyTab(server, "hana@example.com", "hana-pass-1");
        MySteps.click(my.getBinding().menuFamilyAccount);
        com.torretix.online.fragment.main.my.family.FamilyFragment family =
                (com.torretix.online.fragment.main.my.family.FamilyFragment) MySteps.current();
        androidx.recyclerview.widget.RecyclerView list = family.getBinding().recyclerView;
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        MySteps.tapItem(list, 0);
        MySteps.click(list.findViewWithTag("1003"));
        MySteps.tapInDialog(family.getString(R.string.VT_Global_Sure));
        waitUntil(() -> SettingUtils.getStudent().getId() == 1003);
        assertTrue(family.getActivity().isFinishing());
    }

    @Test
    public void theGoalAndTheTicketsOpenFromTheMyTab() throws Exception {
        MyFragment my = MySteps.openMyTab(server, "hana@example.com", "hana-pass-1");
        MySteps.click(my.getBinding().rlGoal);
        com.torretix.online.fragment.main.my.GoalFragment goal = (com.torretix.online.fragment.main.my.GoalFragment) MySteps.current();
        assertEquals("Pass a job interview in English", goal.getBinding().deadlineEdtMessage.getText().toString());

        MySteps.click(my.getBinding().vTicketNum);
        com.torretix.online.fragment.ticket.TicketListFragment tickets = (com.torretix.online.fragment.ticket.TicketListFragment) MySteps.current();
        androidx.recyclerview.widget.RecyclerView list = tickets.getBinding().recyclerView;
        waitUntil(() -> {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            com.torretix.online.databinding.AdapterItemTicketBinding b = row == null ? null : androidx.databinding.DataBindingUtil.getBinding(row.itemView);
            return b != null && b.getBean() != null && "Trial ticket".equals(b.getBean().getTicket_name());
        });
    }
}
