/*
 * Shows the room's online users as ViewPager tabs: a talker tab, plus an audience tab only in big
 * rooms, with a bottom bar of one-tap reward, mute-all and kick-all-off-mic actions. showUserList
 * builds the tabs once through initLists and then triggers loads. The list views report counts
 * back through UserCountListener, which rewrites tabTitles and rebinds the tab strip. Each bottom
 * action clears its enabled flag while its request is pending, and its callback sets the flag
 * again, so a second tap only shows a toast. Setters called before the lists exist store their
 * values, and initLists applies them later.
 */
package com.bokecc.room.drag.view.userlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bokecc.ccdocview.DensityUtil;
import com.bokecc.ccdocview.SPUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.view.userlist.adapter.UserListPagerAdapter;
import com.bokecc.room.drag.view.userlist.fragment.AudienceListView;
import com.bokecc.room.drag.view.userlist.fragment.BaseUserListView;
import com.bokecc.room.drag.view.userlist.fragment.TalkerListView;
import com.bokecc.room.drag.view.widget.SlidingTabLayout;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.example.ccchatlibrary.CCChatCallBack;

import java.util.ArrayList;

/**
 * 在线列表
 */
public class UserListView extends RelativeLayout {
    private final String tag = "UserListView";
    /**
     * Written by updateMuteAllState and the mute click handler. The click handler overwrites it
     * from the SDK before using it, so this field never drives the toggle.
     */
    private boolean allAudioAllowed = true;
    /**
     * Besides being passed to the talker list, this also decides whether showUserList may show the
     * first-open tip.
     */
    private boolean cycleLiveStats = false;
    private String talkerTitle = Tools.getString(R.string.cc_cycle_list);
    private String studentTitle = Tools.getString(R.string.cc_saas_student);
    private String guestTitle = Tools.getString(R.string.cc_saas_guest);
    private String cycleListGuestTitle = Tools.getString(R.string.cc_cycle_list_guest);
    /**
     * This and the next two flags are false only between a tap and its request's callback.
     */
    private boolean rewardEnabled = true;
    private boolean muteEnabled = true;
    private boolean downMicEnabled = true;
    private TextView userListTitle;
    private View listContainer;
    private TextView titleNameView;
    private RelativeLayout bottomLayout;
    private TextView awardButton;
    private TextView muteButton;
    private TextView downMicButton;
    private ImageView refreshButton;
    /**
     * Key stored through SPUtil. It defaults to true, so the tip appears on the first cycle-mode
     * open and never again.
     */
    private final String firstOpenKey = "UserListFirstOpen";

    /**
     * Lets setCycleLiveStats defer its value until initLists has created the talker list.
     */
    public static interface OnTalkerListViewCreatedListener {
        public void onTalkerListViewCreated(TalkerListView talkerListView);
    }

    private Context context;
    private TalkerListView talkerListView;
    private AudienceListView audienceListView;
    /**
     * Index 0 is the talker tab. Index 1 exists only when the audience tab was created, which is
     * why updateAudienceCount checks the size first.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private OnTalkerListViewCreatedListener onTalkerListViewCreatedListener;
    /**
     * Passed into the TalkerListView constructor, so it only affects the list if set before the
     * first showUserList.
     */
    private boolean showBottom = false;
    /**
     * Read at click and count time, not copied, so a later setRoomType changes the toasts and the
     * tab titles that follow.
     */
    private int roomType;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the data is cleared; both list views are kept, so initLists will not rebuild them
        // on the next show.
        if (talkerListView != null) {
            talkerListView.clearData();
        }
        if (audienceListView != null) {
            audienceListView.clearData();
        }
    }

    /**
     * Holds a single pending listener; a second call before the lists exist replaces the first.
     */
    private void setOnTalkerListViewCreatedListener(OnTalkerListViewCreatedListener onTalkerListViewCreatedListener) {
        this.onTalkerListViewCreatedListener = onTalkerListViewCreatedListener;
    }

    /**
     * 设置轮播类型
     *
     * @param cycleLiveStats true 轮播直播
     */
    public void setCycleLiveStats(final boolean cycleLiveStats) {
        this.cycleLiveStats = cycleLiveStats;
        if (talkerListView != null) {
            talkerListView.setCycleLiveStats(cycleLiveStats);
        } else {
            // Runs once, from initLists. After that, talkerListView is non-null and this branch is
            // no longer taken.
            setOnTalkerListViewCreatedListener(new OnTalkerListViewCreatedListener() {

                @Override
                public void onTalkerListViewCreated(TalkerListView talkerListView) {
                    talkerListView.setCycleLiveStats(cycleLiveStats);
                }
            });
        }
    }

    /**
     * 设置角色
     *
     * @param role
     */
    public void setRole(int role) {
        if (talkerListView != null) {
            talkerListView.setRole(role);
        }
        // 角色为 0 或 4 时显示底部的三个按钮
        if (role == 0 || role == 4) {
            // Unlike setBottomVisible, this can also hide the bar, so the last of the two calls
            // decides visibility.
            bottomLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置房间禁言状态
     */
    public void setRoomAudioState(boolean enabled) {
        // Inverted on purpose for updateMuteAllState: enabled=true gives mute=false, which sets
        // the cancel-mute-all label.
        updateMuteAllState(!enabled);
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
        if (talkerListView != null) {
            talkerListView.setRoomType(roomType);
        }
        // Room type 4 renames the title and fixes the list area at 200dp. It needs ll_list to sit
        // in a LinearLayout for the cast to hold. Other types leave the layout as it is.
        if (roomType == 4) {
            titleNameView.setText(Tools.getString(R.string.cc_saas_attendess));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
            layoutParams.height = Tools.dipToPixel(200f);
            listContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Scans the SDK user list for role 1. An empty list returns false, which blocks reward and
     * kick-all and shows the no-people toast.
     */
    private boolean hasTeacherInRoom() {
        ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
        for (int i = 0; i < userList.size(); i++) {
            CCUser user = userList.get(i);
            if (user.getUserRole() == 1) {
                return true;
            }
        }
        return false;
    }

    public void resetTalkerList() {
        if (talkerListView != null) {
            // The reference is kept after release, so initLists will not create a new talker list.
            talkerListView.release();
        }
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated straight into this view, so the findViewById calls below search this layout.
        View view = mInflater.inflate(R.layout.cc_saas_view_user_list_layout2, this, true);
        userListTitle = findViewById(R.id.user_list_title);
        listContainer = findViewById(R.id.ll_list);
        titleNameView = findViewById(R.id.tv_title_name);
        bottomLayout = findViewById(R.id.rl_user_list_bottom);
        awardButton = findViewById(R.id.tv_user_list_key_award);
        muteButton = findViewById(R.id.tv_user_list_key_mute);
        downMicButton = findViewById(R.id.tv_user_list_key_down_mic);
        refreshButton = findViewById(R.id.user_list_refresh);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the audience list has a manual refresh. The button is hidden while the
                // talker page is selected.
                if (audienceListView != null) {
                    audienceListView.loadUsers(true);
                }
            }
        });
        // 奖励
        awardButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!rewardEnabled) {
                    Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    return;
                }
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    if (hasTeacherInRoom()) {
                        // Cleared before the request and set again in both branches of
                        // rewardCallback.
                        rewardEnabled = false;
                        CCAtlasClient.getInstance().OneKeyReward(CCAtlasClient.getInstance().getUserIdInPusher(), CCAtlasClient.getInstance().getRoomId(), rewardCallback);
                    } else {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_no_people));
                    }
                } else {
                    if(roomType == 4){
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_meeting_start_tip));
                    }else {
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_class_start_tip));
                    }
                }
            }
        });
        // 禁言
        muteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!muteEnabled) {
                    Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    return;
                }
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    muteEnabled = false;

                    // Reads the server-side state rather than the field. For example, if the SDK
                    // reports audio allowed (true), it requests changeRoomAudioState(false).
                    // updateMuteAllState(false) then shows the cancel-mute-all label at once,
                    // before muteCallback returns.
                    allAudioAllowed = CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio();

                    // 根据当前allAudioAllowed来判断
                    CCAtlasClient.getInstance().changeRoomAudioState(!allAudioAllowed, muteCallback);
                    updateMuteAllState(!allAudioAllowed);
                    CCYktLogManager.openAllMuteLog(!allAudioAllowed);

                } else {
                    if(roomType == 4){
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_meeting_start_tip));
                    }else {
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_class_start_tip));
                    }
                }
            }
        });
        // 下麦
        downMicButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!downMicEnabled) {
                    Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                    return;
                }
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    if (hasTeacherInRoom()) {
                        // The optional checker is asked only after the live and teacher checks
                        // pass. If it returns false, the action stops before downMicEnabled is
                        // touched, so no reset is needed. With no checker set, the action
                        // proceeds.
                        if (listener != null && !listener.canProceed()) {
                            return;
                        }
                        downMicEnabled = false;
                        kickAllFromMic();
                    } else {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_no_people));
                    }
                } else {
                    if(roomType == 4){
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_meeting_start_tip));
                    }else {
                        RoomUtils.showToast(context.getResources().getString(R.string.cc_class_start_tip));
                    }
                }
            }
        });

        tabLayout = (SlidingTabLayout) findViewById(R.id.id_slidingtab_indicator);
        tabLayout.setIndicatorMargin(0f, 0f, 0f, 0f);
        tabLayout.setIndicatorGravity(Gravity.TOP);
        tabLayout.setSlidingTabLayoutIndicationPadding(DensityUtil.dp2px(getContext(),24));
        viewPager = (ViewPager) findViewById(R.id.user_list_viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the talker tab and page 1 the audience tab. Before the first page
                // change, the refresh button keeps the visibility set by the layout.
                if (position == 0) {
                    refreshButton.setVisibility(GONE);
                } else {
                    refreshButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * All three constructors run initViews, so every view field is set once construction ends.
     */
    public UserListView(Context context) {
        super(context);
        initViews(context);
    }

    public UserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setBottomVisible(boolean isShow) {
        showBottom = isShow;
        // Only ever shows the bar. Passing false records the flag but does not hide a visible bar.
        if (isShow) {
            bottomLayout.setVisibility(VISIBLE);
        }
    }

    private void initLists(final boolean isClassBegin) {
        // Builds the tabs only once. The isClassBegin value from the first call is the one the
        // lists keep.
        if (null != talkerListView)
            return;
        ArrayList<BaseUserListView> userListViews = new ArrayList<BaseUserListView>();
        talkerListView = new TalkerListView(context, new BaseUserListView.UserCountListener() {
            @Override
            public void onUserCountChanged(int userCount) {
                // Rebinding the whole tab strip is how the title text is refreshed. For example,
                // with a room type other than 4 and a count of 3, the title becomes talkerTitle +
                // "(3)".
                tabTitles.set(0, (roomType!=4?talkerTitle:cycleListGuestTitle) + "(" + userCount + ")");
                tabLayout.setViewPager(viewPager, tabTitles);
            }

            // 在线列表角色
            @Override
            public void onRoleCountChanged(int teacherCount, int assistantCount) {
                // Builds a "role:count people" pair for each group, separated by a full-width
                // space. Room type 4 swaps in its own two role strings.
                userListTitle.setText((roomType != 4 ? Tools.getString(R.string.cc_saas_teacher_1) : Tools.getString(R.string.cc_saas_president))+ ":" + teacherCount + Tools.getString(R.string.cc_group_people) + "　" + (roomType != 4 ? Tools.getString(R.string.cc_saas_assint) : Tools.getString(R.string.cc_saas_mate))+ ":" + assistantCount + Tools.getString(R.string.cc_group_people));
            }
        }, isClassBegin, showBottom);
        talkerListView.setRoomType(roomType);
        // Uses the SDK role at creation time; a later setRole goes through talkerListView.setRole
        // instead.
        talkerListView.updateLayoutForRole(CCAtlasClient.getInstance().getRole());
        userListViews.add(talkerListView);
        tabTitles.add((roomType!=4?talkerTitle:cycleListGuestTitle));
        // Applies a cycleLiveStats value that was set before the lists existed.
        if (onTalkerListViewCreatedListener != null) {
            onTalkerListViewCreatedListener.onTalkerListViewCreated(talkerListView);
        }
        // Small rooms get only the talker tab, and the tab strip is narrowed to 115dp to fit it.
        if (CCAtlasClient.getInstance().isBigRoom()) {
            audienceListView = new AudienceListView(context, new BaseUserListView.UserCountListener() {
                @Override
                public void onUserCountChanged(int userCount) {
                    tabTitles.set(1, (roomType !=4?studentTitle:guestTitle) + "(" + userCount + ")");
                    tabLayout.setViewPager(viewPager, tabTitles);
                }

                @Override
                public void onRoleCountChanged(int teacherCount, int assistantCount) {

                }
            }, isClassBegin);
            audienceListView.updateLayoutForRole(CCAtlasClient.getInstance().getRole());
            userListViews.add(audienceListView);
            tabTitles.add((roomType!=4?studentTitle:guestTitle));
        } else {
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.width = DensityUtil.dp2px(getContext(),115);
            tabLayout.setLayoutParams(layoutParams);
        }
        UserListPagerAdapter pagerAdapter = new UserListPagerAdapter(userListViews);
        // 设置ADAPTER
        viewPager.setAdapter(pagerAdapter);
        // Binds the titles after the adapter is set, so the strip has one tab per page.
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    /**
     * 全体下麦
     */
    private void kickAllFromMic() {
        // Both outcomes set downMicEnabled again. Only a failure shows the server message.
        CCAtlasClient.getInstance().allKickDownMai(new CCChatCallBack<Void>() {

            @Override
            public void onSuccess(Object t) {
                downMicEnabled = true;
            }

            @Override
            public void onFailure(String message) {
                downMicEnabled = true;
                RoomUtils.showToast(message);
            }
        });
    }

    public void setAuditorNumNum(int auditorNum){

    }


    /**
     * Safe to call before showUserList, when it does nothing. showUserList itself calls it after
     * initLists.
     */
    public void setTalkersRefreshing() {
        if (talkerListView != null) {
            talkerListView.loadUsers(true);
        }
    }

    public void updateAudienceCount(Count count) {
        // Ignored when count is null or there is no audience tab. The total is the sum of the
        // three tiers: for example, 2, 5 and 1 give "(8)".
        if (count != null && tabTitles.size() >= 2) {
            tabTitles.set(1, (roomType !=4?studentTitle:guestTitle) + "(" + (count.getAuLow() + count.getAuMiddle() + count.getAuHigh()) + ")");
            tabLayout.setViewPager(viewPager, tabTitles);
        }
    }

    /**
     * 根据SDK更新禁言按钮
     */
    public void refreshMuteButton() {
        // Passes the SDK flag through unchanged: true shows the mute-all label.
        updateMuteAllState(CCAtlasClient.getInstance().getInteractBean().isAllAllowAudio());
    }

    public void stopAudienceRefresh() {
        if (audienceListView != null) {
            // Passing false tells the audience list to load without its refresh mode.
            audienceListView.loadUsers(false);
        }
    }

    /**
     * 同步禁言房间状态
     *
     * @param mute 禁言房间后改变状态
     */
    public void updateMuteAllState(boolean mute) {
        // true shows the mute-all label and sets allAudioAllowed to true. false shows the
        // cancel-mute-all label and sets it to false.
        if (mute) {
            muteButton.setText(Tools.getString(R.string.cc_saas_mute_all));
            allAudioAllowed = true;
        } else {
            muteButton.setText(Tools.getString(R.string.cc_saas_cancel_mute_all));
            allAudioAllowed = false;
        }
    }

    public void filterTalkers(String nickName) {
        if (talkerListView != null) {
            // Does nothing until the talker list has been created.
            talkerListView.highlightUser(nickName);
        }
    }

    public void filterTalkersAndFlag(String userId, boolean flag) {
        if (talkerListView != null) {
            talkerListView.updateUserMute(userId, flag);
        }
    }

    public void showUserList(boolean isClassBegin) {
        View tip = findViewById(R.id.cc_user_list_tip);
        if (cycleLiveStats) {
            // The tip shows only in cycle mode, and only on the first open ever, because the
            // stored flag is then set to false.
            if (SPUtil.getIntsance().getBoolean(firstOpenKey, true)) {
                tip.setVisibility(View.VISIBLE);
                SPUtil.getIntsance().put(firstOpenKey, false);
            } else {
                tip.setVisibility(View.GONE);
            }
        } else {
            tip.setVisibility(View.GONE);
        }
        // The lists must exist before the loads below, or those calls would find null lists and
        // skip their loads.
        initLists(isClassBegin);
        setTalkersRefreshing();
        if (audienceListView != null) {
            audienceListView.loadUsers(true);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Consulted only by the kick-all action.
     */
    private ActionChecker listener;

    public void setListener(ActionChecker listener) {
        this.listener = listener;
    }

    /**
     * 奖赏一次
     */
    private CCAtlasCallBack<String> rewardCallback = new CCAtlasCallBack<String>() {

        @Override
        public void onSuccess(String t) {
            // Set again before the menu is shown, so the button works again even if showMenu
            // fails.
            rewardEnabled = true;
            if (talkerListView != null) {
                // The button's id is passed as a string, alongside the button as the anchor.
                talkerListView.showMenu(awardButton, "" + awardButton.getId());
            }
        }

        @Override
        public void onFailure(int errorCode, String message) {
            rewardEnabled = true;
            RoomUtils.showToast(message);

        }
    };
    /**
     * 全体禁言
     */
    private CCChatCallBack<Void> muteCallback = new CCChatCallBack<Void>() {

        @Override
        public void onSuccess(Object t) {
            // Runs after the label was already switched in the click handler. Only the re-enable
            // and the menu happen here.
            muteEnabled = true;
            if (talkerListView != null) {
                talkerListView.showMenu(muteButton, "" + muteButton.getId());
            }
        }

        @Override
        public void onFailure(String message) {
            // The label switched in the click handler stays as it is on failure; only the flag is
            // reset and the message shown.
            muteEnabled = true;
            RoomUtils.showToast(message);
        }
    };
}
