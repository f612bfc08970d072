/*
 * Builds the room's title bar entirely in code, with no layout file: a left row of record dot,
 * state text, class time, online time, time arrow, network line name and refresh button, and a
 * right row of the hand-raise button, three hidden image buttons and ten check boxes. Role is read
 * once while building: only a student sees the hand-raise button, and anyone who is not a teacher
 * loses the tool case, control and member boxes. The bar handles the hand-raise tap itself; every
 * other click reaches the screen only after initOnClick hands in its listeners, which tell the
 * views apart by the ids set here. The remaining methods are setters the screen calls as class
 * state, recording, sharing and time change.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.TKUserUtil;

import java.util.Locale;

/**
 * The room's title bar: the class state and time on the left, the buttons (files, members, layout,
 * tool case, photo, control, settings, ...) on the right.
 */
public class ClassRoomTitleBarView extends RelativeLayout {

    /** These three are reached from popups that have no reference to the bar. */
    public static CheckBox cb_control;
    /**
     * Each bar's constructor assigns these statics, so they always refer to the boxes of the bar
     * built last.
     */
    public static CheckBox cb_tool_case;
    public static CheckBox cb_speed_mode;

    public CheckBox cb_choose_photo;
    public CheckBox cb_file_person_media_list;
    public CheckBox cb_layout;
    public CheckBox cb_member_list;
    public CheckBox cb_setting;
    public CheckBox eye_protection;
    public CheckBox share;
    public ImageView ivRefreshRoom;
    public ImageView ivShareScreen;
    public ImageView ivReportProblem;
    public ImageView iv_time_arrow;
    public ImageView playBackList;
    public LinearLayout ll_online_time;
    public LinearLayout ll_time_text;
    public LinearLayout llyt_net_line;
    public LinearLayout re_top_right;
    public View rl_hand_up;
    public TextView tk_line_name;
    public TextView tv_statue;
    public View view_statue;
    public TextView txt_hour;
    public TextView txt_online_time;

    public ClassRoomTitleBarView(Context context) {
        this(context, null);
    }

    public ClassRoomTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassRoomTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setId(R.id.title_bar);
        setBackgroundColor(Color.parseColor("#2b2b3b"));

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        view_statue = new View(context);
        // An 8 dp square whose colour setRecordStatus switches between red and grey.
        left.addView(view_statue, new LinearLayout.LayoutParams(dp(8), dp(8)));
        tv_statue = text(context, "Not started");
        left.addView(tv_statue);
        ll_time_text = new LinearLayout(context);
        ll_time_text.setId(R.id.ll_time_text);
        txt_hour = text(context, "");
        txt_hour.setText("00:00:00");
        ll_time_text.addView(txt_hour);
        left.addView(ll_time_text);
        ll_online_time = new LinearLayout(context);
        ll_online_time.setId(R.id.ll_online_time);
        // Hidden at first; showTimeType(1) swaps it in for the class time.
        ll_online_time.setVisibility(GONE);
        txt_online_time = text(context, "");
        ll_online_time.addView(txt_online_time);
        left.addView(ll_online_time);
        iv_time_arrow = new ImageView(context);
        iv_time_arrow.setId(R.id.iv_time_arrow);
        iv_time_arrow.setVisibility(GONE);
        left.addView(iv_time_arrow);
        llyt_net_line = new LinearLayout(context);
        llyt_net_line.setId(R.id.llyt_net_line);
        tk_line_name = text(context, "");
        llyt_net_line.addView(tk_line_name);
        left.addView(llyt_net_line);
        ivRefreshRoom = image(context, R.id.tk_img_refresh_room);
        left.addView(ivRefreshRoom);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(left, leftParams);

        re_top_right = new LinearLayout(context);
        re_top_right.setGravity(Gravity.CENTER_VERTICAL);
        TextView handUp = new TextView(context);
        handUp.setText(R.string.tk_raise_hand);
        handUp.setTextColor(Color.WHITE);
        handUp.setPadding(dp(4), 0, dp(4), 0);
        rl_hand_up = handUp;
        // a student raises the hand, or lowers it again; the teacher's list of raised hands reads
        // the room's "raisehand" property, and the teacher's answer puts it back to false
        rl_hand_up.setVisibility(TKUserUtil.mySelf_isStudent() ? VISIBLE : GONE);
        // The new value is the opposite of the raisehand property stored on my own user, not of
        // the button's selected state, and it is sent to everyone in the room.
        rl_hand_up.setOnClickListener(v -> {
            RoomUser me = TKUserUtil.mySelf();
            boolean raised = Tools.isTure(me.getProperties().get("raisehand"));
            TKRoomManager.getInstance().changeUserProperty(me.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(),
                    "raisehand", !raised);
            // The selected look is set at once from the value just sent, without waiting for the
            // property change to come back.
            rl_hand_up.setSelected(!raised);
        });
        re_top_right.addView(rl_hand_up);
        ivShareScreen = image(context, R.id.tk_iv_share_screen);
        // Screen share, problem report and playback list start hidden; the screen shows them when
        // they apply.
        ivShareScreen.setVisibility(GONE);
        re_top_right.addView(ivShareScreen);
        ivReportProblem = image(context, R.id.iv_report_problem);
        ivReportProblem.setVisibility(GONE);
        re_top_right.addView(ivReportProblem);
        playBackList = image(context, R.id.playback_list);
        playBackList.setVisibility(GONE);
        re_top_right.addView(playBackList);
        share = check(context, R.id.share, "Share");
        share.setVisibility(GONE);
        eye_protection = check(context, R.id.eye_protection, "Eye care");
        eye_protection.setVisibility(GONE);
        cb_speed_mode = check(context, R.id.cb_speed_mode, "Speed mode");
        cb_speed_mode.setVisibility(GONE);
        cb_file_person_media_list = check(context, R.id.cb_file_person_media_list, "Files");
        cb_member_list = check(context, R.id.cb_member_list, "Members");
        cb_layout = check(context, R.id.cb_layout, "Layout");
        cb_tool_case = check(context, R.id.cb_tool_case, "Tools");
        cb_choose_photo = check(context, R.id.cb_choose_photo, "Photo");
        cb_control = check(context, R.id.cb_control, "Control");
        cb_setting = check(context, R.id.cb_setting, "Settings");
        // The order of this array is the left-to-right order of the boxes in the right row.
        for (CheckBox box : new CheckBox[]{share, eye_protection, cb_speed_mode, cb_file_person_media_list, cb_member_list,
                cb_layout, cb_tool_case, cb_choose_photo, cb_control, cb_setting}) {
            re_top_right.addView(box);
        }
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(re_top_right, rightParams);

        // Only the teacher's side sees the tools that act on the whole class.
        if (!TKUserUtil.mySelf_isTeacher()) {
            cb_tool_case.setVisibility(GONE);
            cb_control.setVisibility(GONE);
            cb_member_list.setVisibility(GONE);
        }
    }

    /**
     * Must be called after construction, or every click other than the hand-raise goes nowhere.
     * One OnClickListener serves the time, network, refresh and three image views and one
     * OnCheckedChangeListener serves all ten boxes, so the receiver has to branch on the view id;
     * the hand-raise button, the state text and the line name get neither.
     */
    public void initOnClick(OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        for (View view : new View[]{ll_time_text, ll_online_time, iv_time_arrow, llyt_net_line, ivRefreshRoom, ivShareScreen,
                ivReportProblem, playBackList}) {
            view.setOnClickListener(onClickListener);
        }
        for (CheckBox box : new CheckBox[]{share, eye_protection, cb_speed_mode, cb_file_person_media_list, cb_member_list,
                cb_layout, cb_tool_case, cb_choose_photo, cb_control, cb_setting}) {
            box.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /** The class has begun: the teacher may switch between class time and online time. */
    public void isShowTimeArrow() {
        // Students and other non-teachers keep the arrow hidden even after the class begins.
        iv_time_arrow.setVisibility(TKUserUtil.mySelf_isTeacher() ? VISIBLE : GONE);
    }

    /** While a screen is shared the buttons that open panels over it are put away. */
    public void onShareScreenTabbarUi(boolean isSharing) {
        // Ending the share sets both back to VISIBLE whatever they were before it began.
        int visibility = isSharing ? GONE : VISIBLE;
        cb_layout.setVisibility(visibility);
        cb_file_person_media_list.setVisibility(visibility);
    }

    public void setRecordStatus(boolean isRecord) {
        view_statue.setBackgroundColor(isRecord ? Color.RED : Color.GRAY);
    }

    /** 0 shows the class time, 1 the user's online time. */
    public void showTimeType(int type) {
        // Any other value hides both time views.
        ll_time_text.setVisibility(type == 0 ? VISIBLE : GONE);
        ll_online_time.setVisibility(type == 1 ? VISIBLE : GONE);
    }

    public void updateOnlineTime(boolean isClassTime, long seconds) {
        TextView target = isClassTime ? txt_hour : txt_online_time;
        // Hours are not capped at 24 and Locale.US keeps the digits ASCII; for example 3725
        // seconds gives 3725/3600 = 1, 3725%3600/60 = 125/60 = 2 and 3725%60 = 5, so 01:02:05, and
        // 360000 seconds gives 100:00:00.
        target.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }

    private TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(dp(4), 0, dp(4), 0);
        view.setText(text);
        return view;
    }

    /**
     * Sets only the id and padding; no picture is given here, and the id is what the initOnClick
     * receiver branches on.
     */
    private ImageView image(Context context, int id) {
        ImageView view = new ImageView(context);
        view.setId(id);
        view.setPadding(dp(4), 0, dp(4), 0);
        return view;
    }

    /**
     * White text on the dark bar; the id is what the checked-change receiver branches on.
     */
    private CheckBox check(Context context, int id, String text) {
        CheckBox box = new CheckBox(context);
        box.setId(id);
        box.setText(text);
        box.setTextColor(Color.WHITE);
        return box;
    }

    /**
     * Dp to pixels, cut down by the cast: at density 2.0, 8 gives 16; at density 1.5, 3 gives 4.5
     * and so 4.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
