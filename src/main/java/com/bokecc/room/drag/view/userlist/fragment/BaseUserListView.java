/*
 * Abstract base for the user-list pages. It inflates a shared list layout into itself, caches the
 * header and operation-column views, sets up the RecyclerView and then asks the subclass for its
 * adapter. All of this runs inside the constructor, so a subclass's initAdapter runs before that
 * subclass's own field initializers and constructor body. Subclasses fill users, report counts
 * through UserCountListener and adjust the cached header views in their hooks.
 */
package com.bokecc.room.drag.view.userlist.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.ListDividerDecoration;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseUserListView extends LinearLayout {
  public final String tag = "BaseUserListFragment";
  /**
   * Only the three-argument constructor sets this before initView; the two-argument one leaves it
   * false.
   */
  public boolean groupMode;
  //Title栏
  public TextView nameTv;
  public ImageView platformIv;
  public LinearLayout cupLayout;
  public TextView cupTv;
  public LinearLayout cameraLayout;
  public TextView cameraTv;
  public ImageView cameraIv;
  public LinearLayout micLayout;
  public TextView micTv;
  public ImageView micIv;
  public LinearLayout lianmaiLayout;
  public TextView lianmaiTv;
  public ImageView lianmaiIv;
  public LinearLayout labelLayout;
  public TextView labelTv;
  public ImageView labelIv;
  public LinearLayout pptLayout;
  public TextView pptTv;
  public ImageView pptIv;
  public LinearLayout shareLayout;
  public TextView shareTv;
  public ImageView shareIv;
  public TextView lecturerTv;
  public ImageView lecturerIv;

  //操作栏
  public LinearLayout disableLayout;
  public TextView disableTv;
  public ImageView disableIv;
  public LinearLayout lockLayout;
  public TextView lockTv;
  public ImageView lockIv;
  public LinearLayout kickOutLayout;
  public TextView kickOutTv;
  public ImageView kickOutIv;
  
  /**
   * Receives the total and per-role counts that subclasses compute after loading users.
   */
  public UserCountListener listener;
  public RecyclerView userListRv;

  // 用户列表
  public List<CCUser> users = new ArrayList<>();
  
  public BaseUserListView(Context context, UserCountListener listener) {
    super(context);
    this.listener = listener;
    initView(context);
  }

  public BaseUserListView(Context context,UserCountListener listener,boolean groupMode){
    super(context);
    this.listener = listener;
    this.groupMode = groupMode;
    initView(context);
  }
  
  /**
   * Final so subclasses cannot change the construction order. The layout must be inflated before
   * any lookup, and the header views and RecyclerView must exist before initAdapter attaches an
   * adapter.
   */
  public final void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.cc_saas_view_user_list, this, true);
    userListRv = (RecyclerView) findViewById(R.id.user_list_rv);
    // The default item animator is cast to SimpleItemAnimator to turn off change animations, so
    // rows updated in place redraw without a cross-fade.
    userListRv.setLayoutManager(new LinearLayoutManager(context));
    ((SimpleItemAnimator) userListRv.getItemAnimator()).setSupportsChangeAnimations(false);
    // Adds a light grey divider between rows.
    userListRv.addItemDecoration(new ListDividerDecoration(context, 0, 0,
        Color.parseColor("#E8E8E8"), 0, 0, 1));

    // Header lookups run before any adapter is attached, while the RecyclerView has no rows. Ids
    // shared with row layouts, such as the name and platform ids, therefore resolve to the views
    // in this layout.
    initItemViews(context);
    initAdapter(context);
  }
  
  /**
   * Each field stays null when the inflated layout has no view with its id.
   */
  public void initItemViews(Context context) {
    nameTv = (TextView) findViewById(R.id.view_user_item_name_tv);
    platformIv = (ImageView) findViewById(R.id.view_user_item_platform_iv);

    cupLayout = (LinearLayout) findViewById(R.id.view_user_item_cup_ll);
    cupTv = (TextView) findViewById(R.id.view_user_item_cup_tv);

    cameraLayout = (LinearLayout) findViewById(R.id.view_user_item_camera_ll);
    cameraTv = (TextView) findViewById(R.id.view_user_item_camera_tv);
    cameraIv = (ImageView) findViewById(R.id.view_user_item_camera_iv);

    micLayout = (LinearLayout) findViewById(R.id.view_user_item_mic_ll);
    micTv = (TextView) findViewById(R.id.view_user_item_mic_tv);
    micIv = (ImageView) findViewById(R.id.view_user_item_mic_iv);

    lianmaiLayout = (LinearLayout) findViewById(R.id.view_user_item_lianmai_ll);
    lianmaiTv = (TextView) findViewById(R.id.view_user_item_lianmai_tv);
    lianmaiIv = (ImageView) findViewById(R.id.view_user_item_lianmai_iv);

    labelLayout = (LinearLayout) findViewById(R.id.view_user_item_label_ll);
    labelTv = (TextView) findViewById(R.id.view_user_item_label_tv);
    labelIv = (ImageView) findViewById(R.id.view_user_item_label_iv);

    pptLayout = (LinearLayout) findViewById(R.id.view_user_item_ppt_ll);
    pptTv = (TextView) findViewById(R.id.view_user_item_ppt_tv);
    pptIv = (ImageView) findViewById(R.id.view_user_item_ppt_iv);

    shareLayout = (LinearLayout) findViewById(R.id.view_user_item_share_ll);
    shareIv = (ImageView) findViewById(R.id.view_user_item_share_iv);
    shareTv = (TextView) findViewById(R.id.view_user_item_share_tv);

    lecturerTv = (TextView) findViewById(R.id.view_user_item_lecturer_tv);
    lecturerIv = (ImageView) findViewById(R.id.view_user_item_lecturer_iv);

    disableLayout = (LinearLayout) findViewById(R.id.view_user_item_disable_ll);
    disableTv = (TextView) findViewById(R.id.view_user_item_disable_tv);
    disableIv = (ImageView) findViewById(R.id.view_user_item_disable_iv);

    lockLayout = (LinearLayout) findViewById(R.id.view_user_item_lock_ll);
    lockTv = (TextView) findViewById(R.id.view_user_item_lock_tv);
    lockIv = (ImageView) findViewById(R.id.view_user_item_lock_iv);

    kickOutLayout = (LinearLayout) findViewById(R.id.view_user_item_kick_out_ll);
    kickOutTv = (TextView) findViewById(R.id.view_user_item_kick_out_tv);
    kickOutIv = (ImageView) findViewById(R.id.view_user_item_kick_out_iv);
  }
  
  /**
   * Called once from the constructor; implementations create the adapter, give it users and attach
   * it to userListRv.
   */
  public abstract void initAdapter(Context context);
  
  /**
   * isFirst marks the first load; implementations use it together with users to decide whether to
   * reload.
   */
  public abstract void loadUsers(boolean isFirst);
  
  /**
   * Kept separate from release: TalkerListView stops adapter timers and callbacks here, and it
   * clears adapter data in release.
   */
  public abstract void clearData();

  public abstract void updateLayoutForRole(int role);

  public abstract void release();

  public abstract void showMenu(View itemView, String peerId);

  public abstract void setCycleLiveStats(boolean isInCycleLiving);

  public abstract void updateUserMute(String peerId, boolean allowChat);

  public abstract void setRole(int role);
  
  public abstract void highlightUser(String peerId);

  /**
   * Callback through which a page reports member counts; after each sort TalkerListView calls
   * onRoleCountChanged before onUserCountChanged.
   */
  public interface UserCountListener {
    /**
     * 成员总数发生变化
     */
    public void onUserCountChanged(final int total);

    /**
     * TalkerListView passes 0 for assistants while the interact bean's stealth flag is 1.
     */
    public void onRoleCountChanged(final int teacherCount, final int assistantCount);
  }
}
