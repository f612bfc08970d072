/*
 * Binds each CCUser in the adapter's data list to a row of role, name, platform, trophy and
 * permission controls, and wires each control to a request on the CCAtlasClient singleton.
 * onBindViewHolder first resets every icon to its default image and then applies the user's
 * current state, so a recycled row keeps nothing from the user it showed before. Each control
 * click passes gates on the target's role, on whether the local user is a manager (role 0 or 4)
 * and, for most controls, on whether the room is live. It then passes a per-control cooldown kept
 * in pendingTimers and keyed by user id plus view id, which rejects repeat clicks until the
 * ViewCountDown releases the key. Results come back from outside: updateHandUp and
 * setUserAllowShare change one user and redraw only that row, while a successful lock request
 * redraws the whole list.
 */
package com.bokecc.room.drag.view.userlist.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.SpeakLockRequest;
import com.bokecc.room.drag.common.utils.IntervalCountDown;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.common.utils.ViewCountDown;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户列表适配器
 */
public class UserListAdapter extends BaseRecyclerAdapter2<UserListAdapter.UserViewHolder, CCUser> {

    public int listType;
    /**
     * A value of 4 switches the role labels and the not-started toast to their meeting strings;
     * values 6 and 7 hide the kick and chat-ban controls for managers.
     */
    public int roomType;
    /**
     * When true, a teacher row (role 0) is labelled 组长 instead of the presenter string.
     */
    public boolean isGroupMode;
    /**
     * When true, every regular user row gets the 组长 label alike; teacher and assistant rows ignore
     * this flag.
     */
    public boolean showGroupLeader;

    public static final int COOLDOWN_MS = 10000;
    public static final int MAX_VISIBLE = 20;
    /**
     * Holds one entry per control that is cooling down, keyed by user id followed by the view id
     * as text; a click whose key is present is rejected with a toast. The entry is removed when
     * the countdown reports the view clickable again, or by cancelCooldown or cancelAllTimers.
     */
    public ConcurrentHashMap<String, ViewCountDown> pendingTimers = new ConcurrentHashMap<>();
    public HashMap<String, Runnable>                pendingRunnables = new HashMap<>();
    /**
     * Bound to the main looper; clearPendingCallbacks removes everything posted to this handler
     * instance.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gates the lock column: it is shown, and its icon chosen, only when this is true and the
     * local user is role 0 or 4.
     */
    public boolean manageMode = false;

    /**
     * listType is not set here and stays 0 until setListType is called.
     */
    public UserListAdapter(Context context, int roomType, boolean isGroupMode, boolean showGroupLeader) {
        super(context);
        this.roomType = roomType;
        this.isGroupMode = isGroupMode;
        this.showGroupLeader = showGroupLeader;
    }

    @Override
    public int getItemLayoutId(int viewType) {
            // Every view type inflates the same row layout, so createViewHolder always builds a
            // UserViewHolder over it.
            return R.layout.cc_saas_view_user_item_layout2;
    }

    /**
     * Unlike setRoomType, this does not redraw any rows.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
        // Redraws all rows because the role labels and the kick and chat-ban columns are chosen
        // from roomType during binding.
        notifyDataSetChanged();
    }

    public void setManageMode(boolean manageMode) {
        // Triggers no redraw, so the lock column appears or disappears only when rows are next
        // bound; callers must refresh after changing the mode.
        this.manageMode = manageMode;
    }

    /**
     * Looks up every view of one row once, in its constructor, so that binding and the click
     * listeners reuse the references instead of searching the view tree again.
     */
    public final class UserViewHolder extends BaseViewHolder{
        // 分组名称
        public TextView groupText;
        // 角色标签TextView
        public TextView roleText;
        // 名称
        public TextView nameText;
        // 登入平台iv
        public ImageView platformIcon;
        // 奖杯ll
        public LinearLayout cupLayout;
        // 奖杯TextView
        public TextView cupText;
        // 奖杯iv
        public ImageView cupIcon;
        // 奖杯数量
        public TextView cupNumText;
        // 摄像头ll
        public LinearLayout cameraLayout;
        // 摄像头TextView
        public TextView cameraText;
        // 摄像头iv
        public ImageView cameraIcon;
        // 麦克风ll
        public LinearLayout micLayout;
        // 麦克风text
        public TextView micText;
        // 麦克风iv
        public ImageView micIcon;
        // 连麦ll
        public LinearLayout lianmaiLayout;
        // 连麦text
        public TextView lianmaiText;
        // 连麦iv
        public ImageView lianmaiIcon;
        // ppt画笔ll
        public LinearLayout pptLayout;
        // ppt画笔text
        public TextView pptText;
        // ppt画笔iv
        public ImageView pptIcon;
        // 屏幕共享ll
        public LinearLayout shareLayout;
        // 屏幕共享iv
        public ImageView shareIcon;
        /**
         * Screen-share caption; binding always hides it and shows only the icon.
         */
        public TextView shareText;
        // 赋予标注ll
        public LinearLayout labelLayout;
        // 赋予标注text
        public TextView labelText;
        // 赋予标注iv
        public ImageView labelIcon;
        // 赋予讲师权限tv
        public TextView lecturerText;
        // 赋予讲师权限iv
        public ImageView lecturerIcon;
        // 禁止聊天ll
        public LinearLayout disableLayout;
        // 禁止聊天tv
        public TextView disableText;
        // 禁止聊天iv
        public ImageView disableIcon;
        //锁定用户
        public LinearLayout lockLayout;
        /**
         * Binding hides the lock caption in both branches and shows at most the icon.
         */
        public TextView lockText;
        public ImageView lockIcon;
        // 踢人
        public LinearLayout kickOutLayout;
        /**
         * Binding hides the kick caption in every case; only the icon may be visible.
         */
        public TextView kickOutText;
        public ImageView kickOutIcon;

        public UserViewHolder(View view) {
            super(view);
            groupText = view.findViewById(R.id.view_user_item_group_tv);
            roleText = view.findViewById(R.id.view_user_item_role_tv);
            nameText = view.findViewById(R.id.view_user_item_name_tv);
            platformIcon = view.findViewById(R.id.view_user_item_platform_iv);
            cupLayout = view.findViewById(R.id.view_user_item_cup_ll);
            cupText = view.findViewById(R.id.view_user_item_cup_tv);
            cupIcon = view.findViewById(R.id.view_user_item_cup_iv);
            cupNumText = view.findViewById(R.id.view_user_item_cup_num_tv);
            cameraLayout = view.findViewById(R.id.view_user_item_camera_ll);
            cameraText = view.findViewById(R.id.view_user_item_camera_tv);
            cameraIcon = view.findViewById(R.id.view_user_item_camera_iv);
            micLayout = view.findViewById(R.id.view_user_item_mic_ll);
            micText = view.findViewById(R.id.view_user_item_mic_tv);
            micIcon = view.findViewById(R.id.view_user_item_mic_iv);
            lianmaiLayout = view.findViewById(R.id.view_user_item_lianmai_ll);
            lianmaiText = view.findViewById(R.id.view_user_item_lianmai_tv);
            lianmaiIcon = view.findViewById(R.id.view_user_item_lianmai_iv);
            pptLayout = view.findViewById(R.id.view_user_item_ppt_ll);
            pptText = view.findViewById(R.id.view_user_item_ppt_tv);
            pptIcon = view.findViewById(R.id.view_user_item_ppt_iv);
            shareLayout = view.findViewById(R.id.view_user_item_share_ll);
            shareIcon = view.findViewById(R.id.view_user_item_share_iv);
            shareText = view.findViewById(R.id.view_user_item_share_tv);
            labelLayout = view.findViewById(R.id.view_user_item_label_ll);
            labelText = view.findViewById(R.id.view_user_item_label_tv);
            labelIcon = view.findViewById(R.id.view_user_item_label_iv);
            lecturerText = view.findViewById(R.id.view_user_item_lecturer_tv);
            lecturerIcon = view.findViewById(R.id.view_user_item_lecturer_iv);
            disableLayout = view.findViewById(R.id.view_user_item_disable_ll);
            disableText = view.findViewById(R.id.view_user_item_disable_tv);
            disableIcon = view.findViewById(R.id.view_user_item_disable_iv);
            lockLayout = view.findViewById(R.id.view_user_item_lock_ll);
            lockText = view.findViewById(R.id.view_user_item_lock_tv);
            lockIcon = view.findViewById(R.id.view_user_item_lock_iv);
            kickOutLayout = view.findViewById(R.id.view_user_item_kick_out_ll);
            kickOutText = view.findViewById(R.id.view_user_item_kick_out_tv);
            kickOutIcon = view.findViewById(R.id.view_user_item_kick_out_iv);
        }
    }

    @Override
    public UserViewHolder createViewHolder(View inflate, int viewType) {
        return new UserViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        // Any exception thrown while binding is printed and swallowed, which leaves the row with
        // whatever had been set before the throw. A device status shorter than three characters is
        // one such case.
        try {
            // 取出当前用户信息
            CCUser       cCUser = dataList.get(position);
            // This settings object drives only the icons; the click listeners call getUserSetting
            // again when clicked, so they act on the value at click time.
            final UserSetting cCUserSetting = cCUser.getUserSetting();
            // 用户id
            final String  userId      = cCUser.getUserId();
            // 0xFFFFFF has a zero alpha byte, so this clears the background to fully transparent
            // on every bind.
            holder.itemView.setBackgroundColor(0xFFFFFF);

            // Role 0 is the teacher and role 4 the assistant; neither shows a trophy count, while
            // every other role does.
            if (cCUser.getUserRole() == 0) {
                // 0代表老师
                holder.roleText.setVisibility(View.VISIBLE);
                if (isGroupMode) {
                    holder.roleText.setText("组长");
                } else {
                    // Room type 4 uses the president string; any other room type uses the
                    // presenter string.
                    holder.roleText.setText(roomType != 4 ? R.string.cc_saas_view_user_item_PRESENTER : R.string.cc_saas_president);
                }
                // 老师不显示奖杯
                holder.cupIcon.setVisibility(View.INVISIBLE);
                holder.cupNumText.setVisibility(View.INVISIBLE);
            } else if (cCUser.getUserRole() == 4) {
                // 4代表助教
                holder.roleText.setVisibility(View.VISIBLE);
                // Room type 4 uses the mate string; any other room type uses the assistant string.
                holder.roleText.setText(roomType != 4 ? R.string.cc_saas_view_user_item_ASSISTANT : R.string.cc_saas_mate);
                // 助教不显示奖杯
                holder.cupIcon.setVisibility(View.INVISIBLE);
                holder.cupNumText.setVisibility(View.INVISIBLE);
            } else {
                if (showGroupLeader) {
                    holder.roleText.setText("组长");
                    holder.roleText.setVisibility(View.VISIBLE);
                } else {
                    holder.roleText.setVisibility(View.GONE);
                }
                // 普通用户显示奖杯
                holder.cupIcon.setVisibility(View.VISIBLE);
                holder.cupNumText.setVisibility(View.VISIBLE);
            }

            // The local user's id is used twice below: to colour the own row's name and to choose
            // which device-status character governs the microphone icon.
            String myId = CCAtlasClient.getInstance().getUserIdInPusher();

            // The own row's name is drawn in orange (0xFFFF9502) and every other name in opaque
            // white; a null id on either side falls to white.
            if (myId != null && cCUser.getUserId() != null && cCUser.getUserId().equals(myId)) {
                holder.nameText.setTextColor(0xFFFF9502);
            } else {
                holder.nameText.setTextColor(0xFFFFFFFF);
            }
            // 用户名称展示
            holder.nameText.setText(cCUser.getUserName());
            // 用于展示此用户通过什么设备连接
            if (cCUser.getPlatForm() == 1) {
                // Only platform value 1 shows the phone icon; any other value shows the PC icon.
                holder.platformIcon.setImageResource(R.mipmap.user_list_phone_icon);
            } else {
                holder.platformIcon.setImageResource(R.mipmap.user_list_pc_icon);
            }

            // 奖杯TextView
            holder.cupText.setVisibility(View.GONE);
            // 奖杯iv
            holder.cupIcon.setImageResource(R.mipmap.user_icon_cup);

            // 摄像头TextView
            holder.cameraText.setVisibility(View.GONE);
            // 摄像头iv
            holder.cameraIcon.setVisibility(View.VISIBLE);
            // 初始化摄像头图标为未开启
            holder.cameraIcon.setImageResource(R.mipmap.user_icon_camera_off);

            // 麦克风TextView
            holder.micText.setVisibility(View.GONE);
            // 麦克风iv
            holder.micIcon.setVisibility(View.VISIBLE);
            // 初始化麦克风图标为未开启
            holder.micIcon.setImageResource(R.mipmap.user_icon_mic_off);

            // 连麦TextView
            holder.lianmaiText.setVisibility(View.GONE);
            // 连麦iv
            holder.lianmaiIcon.setVisibility(View.VISIBLE);
            // 初始化连麦图标为登台
            holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_off);

            // 标注 TextView
            holder.labelText.setVisibility(View.GONE);
            // 标注 iv
            holder.labelIcon.setVisibility(View.VISIBLE);
            // 初始化标注图标为不能标注
            holder.labelIcon.setImageResource(R.mipmap.user_icon_label);

            // ppt TextView
            holder.pptText.setVisibility(View.GONE);
            // ppt iv
            holder.pptIcon.setVisibility(View.VISIBLE);
            // 初始化画笔图标为不能画
            holder.pptIcon.setImageResource(R.mipmap.user_icon_ppt);

            // 讲师权限 TextView
            holder.lecturerText.setVisibility(View.GONE);
            // 讲师权限 iv
            holder.lecturerIcon.setVisibility(View.VISIBLE);
            // 初始化讲师权限为非讲师
            holder.lecturerIcon.setImageResource(R.mipmap.user_icon_lecturer);

            // 禁止聊天TextView
            holder.disableText.setVisibility(View.GONE);
            // 禁止聊天iv
            holder.disableIcon.setVisibility(View.VISIBLE);
            // 初始化允许聊天图标
            holder.disableIcon.setImageResource(R.mipmap.user_icon_disable);

            // 锁定用户是否显示
            if (manageMode && (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4)) {
                // The lock column needs manage mode and a local role of 0 or 4; the matching icon
                // is chosen further down under the same test.
                holder.lockLayout.setVisibility(View.VISIBLE);
                holder.lockText.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockLayout.setVisibility(View.GONE);
                holder.lockText.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.GONE);
            }

            // Users who are not teacher or assistant never see the kick column.
            if (CCAtlasClient.getInstance().getRole() != 0 && CCAtlasClient.getInstance().getRole() != 4) {
                // 隐藏踢出
                holder.kickOutLayout.setVisibility(View.GONE);
                holder.kickOutText.setVisibility(View.GONE);
                holder.kickOutIcon.setVisibility(View.GONE);
            } else {
                // For room types 6 and 7 the managers lose both the kick column and the chat-ban
                // column; for any other type both are shown.
                if( roomType == 7 || roomType == 6){
                    holder.kickOutLayout.setVisibility(View.GONE);
                    holder.kickOutText.setVisibility(View.GONE);
                    holder.kickOutIcon.setVisibility(View.GONE);
                    holder.disableLayout.setVisibility(View.GONE);
                }else {
                    holder.kickOutLayout.setVisibility(View.VISIBLE);
                    holder.kickOutText.setVisibility(View.GONE);
                    // 初始化踢出可点
                    holder.kickOutIcon.setVisibility(View.VISIBLE);
                    holder.disableLayout.setVisibility(View.VISIBLE);
                }
                // For managers the PPT column is hidden on every bind, whatever the room type.
                holder.pptLayout.setVisibility(View.GONE);
            }

            // 如果该用户拥有奖杯
            int cupNum = CCAtlasClient.getInstance().getCupNum(cCUser.getUserId());
            // For example, a cup count of 3 shows a green highlighted trophy and the text x3; zero
            // or a negative count shows a dimmed x0.
            if(cupNum>0){
                // 奖杯高亮
                holder.cupIcon.setImageResource(R.mipmap.user_icon_cup_h);
                holder.cupNumText.setTextColor(0xFF3DB875);
                holder.cupNumText.setText("x"+cupNum);
            }else {
                holder.cupNumText.setTextColor(0xBBFFFFFF);
                holder.cupNumText.setText("x0");
            }

            // 通过设备状态展示对应权限
            String deviceStatus = cCUserSetting.getDeviceStatus();
            // 摄像头状态，设备状态为空时默认为开启
            boolean videoStatus = true;
            // 麦克风状态，设备状态为空时默认为开启
            boolean audioStatus = true;
            // 麦克风状态(自己)，设备状态为空时默认为开启
            boolean myAudioStatus = true;
            // Each of the first three characters is a flag: index 0 camera, index 1 microphone for
            // other users, index 2 microphone for the own row. For example, 101 gives camera
            // available, other users' microphone unavailable and own microphone available. An
            // empty string or the literal text null keeps all three true.
            if (!TextUtils.isEmpty(deviceStatus) && !deviceStatus.equals("null")) {
                if (deviceStatus.charAt(0) == '1') {
                    videoStatus = true;
                } else {
                    videoStatus = false;
                }
                if (deviceStatus.charAt(1) == '1') {
                    audioStatus = true;
                } else {
                    audioStatus = false;
                }
                if (deviceStatus.charAt(2) == '1') {
                    myAudioStatus = true;
                } else {
                    myAudioStatus = false;
                }
            }
            // When the camera is available but video is not allowed, the camera_off default set
            // earlier stays; when allowed, the icon shows on-stage (status 3) or idle.
            if (videoStatus) {
                boolean allowVideo = cCUserSetting.isAllowVideo();
                if (allowVideo) {
                    // 用户摄像头是否开启
                    if (cCUser.getLianmaiStatus() == 3) {
                        // 已上台
                        holder.cameraIcon.setImageResource(R.mipmap.user_icon_camera_h);
                    }else {
                        // 未上台
                        holder.cameraIcon.setImageResource(R.mipmap.user_icon_camera_idle);
                    }
                }
                holder.cameraIcon.setEnabled(true);
            } else {
                // 摄像头不可用
                holder.cameraIcon.setImageResource(R.mipmap.icon_camera_disable);
                holder.cameraIcon.setEnabled(false);
            }
            // The own row is judged by the third device-status character and every other row by
            // the second; an unavailable microphone shows the disabled icon and turns the icon
            // off.
            if ((userId.equals(myId) && myAudioStatus == false ) || (!userId.equals(myId) && audioStatus == false )) {
                holder.micIcon.setImageResource(R.mipmap.icon_mic_disable);
                holder.micIcon.setEnabled(false);
            }else {
                boolean allowAudio = cCUserSetting.isAllowAudio();
                // When audio is not allowed, the mic_off default set earlier stays in place.
                if (allowAudio) {
                    // 用户麦克风是否开启
                    if (cCUser.getLianmaiStatus() == 3) {
                        // 已上台
                        holder.micIcon.setImageResource(R.mipmap.user_icon_mic_h);
                    }else {
                        // 未上台
                        holder.micIcon.setImageResource(R.mipmap.user_icon_mic_idle);
                    }
                }
                holder.micIcon.setEnabled(true);
            }

            // 連麦状态 不是上台状态
            if (cCUser.getLianmaiStatus() == 0) {
                // 登台
                holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_off);
            } else if(cCUser.getLianmaiStatus() == 1) {
                // 上台/下台
                holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_01);
            }
            // Statuses 2 and 5 are both shown as invited and status 3 as on stage; any status not
            // handled here keeps the default image set earlier.
            if (cCUser.getLianmaiStatus() == 2 || cCUser.getLianmaiStatus() == 5) {
                // 邀请中
                holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_02);
            }
            if (cCUser.getLianmaiStatus() == 3) {
                // 取消连麦
                holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h);
            }

            // Teachers and assistants always show the highlighted label icon; other users show it
            // only when drawing is allowed.
            if(isTeacher(cCUser) || isAssistant(cCUser)){
                holder.labelIcon.setImageResource(R.mipmap.user_icon_label_h);
            }else {
                // 赋予画笔可点
                if(cCUserSetting.isAllowDraw()){
                    holder.labelIcon.setImageResource(R.mipmap.user_icon_label_h);
                    // Once the refreshed row shows the grant, its cooldown entry is cancelled so
                    // the label control no longer rejects the next click.
                    cancelCooldown(holder.labelLayout, userId);
                }
            }

            if(isTeacher(cCUser) || isAssistant(cCUser)){
                holder.pptIcon.setImageResource(R.mipmap.user_icon_ppt_h);
            }else {
                // 赋予白板可点
                if(cCUserSetting.isAllowPPT()){
                    holder.pptIcon.setImageResource(R.mipmap.user_icon_ppt_h);
                    // Same early release as for the label control, applied to the PPT control once
                    // PPT access shows as granted.
                    cancelCooldown(holder.pptLayout, userId);
                }
            }

            holder.shareIcon.setVisibility(View.VISIBLE);
            holder.shareText.setVisibility(View.GONE);

            // 屏幕共享
            if(isTeacher(cCUser) || isAssistant(cCUser)){
                holder.shareIcon.setImageResource(R.mipmap.user_icon_share_sel_h);
            }else {
                // Rows that reach this branch are never teachers, so only isAllowShare decides
                // between the selected and normal share icons.
                boolean isHead = cCUserSetting.isAllowShare() && !isTeacher(cCUser);
                holder.shareIcon.setImageResource(isHead ? R.mipmap.user_icon_share_sel_h : R.mipmap.user_icon_share_nor_h);
            }

            // 讲师权限
            if(cCUser.getUserSetting().isSetupTeacher()) {
                // The lecturer and chat-ban icons only switch to their highlighted images here;
                // otherwise the defaults set earlier stay.
                holder.lecturerIcon.setImageResource(R.mipmap.user_icon_lecturer_h);
            }

            //禁止聊天
            if(!cCUser.getUserSetting().isAllowChat()) {
                holder.disableIcon.setImageResource(R.mipmap.user_icon_disable_h);
            }

            // Teachers' lock icon is always greyed out; other users can be locked only while on
            // stage (status 3), showing the highlighted icon when already locked and greyed out
            // when off stage.
            if (manageMode&&(CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4)) {
                //锁定用户
                if (isTeacher(cCUser)) {
                    //老师角色锁定变灰
                    holder.lockIcon.setImageResource(R.mipmap.user_icon_lock_d);
                } else {
                    //连麦用户—锁定可用
                    if (isOnStage(cCUser)) {
                        if (cCUser.isLock()) {
                            //已锁定
                            holder.lockIcon.setImageResource(R.mipmap.user_icon_lock_h);
                        } else {
                            //未锁定
                            holder.lockIcon.setImageResource(R.mipmap.user_icon_lock);
                        }
                    } else {
                        //未连麦用户—锁定变灰
                        holder.lockIcon.setImageResource(R.mipmap.user_icon_lock_d);
                    }
                }
            }
            // With room groups enabled, a user with no group name shows the default group string;
            // otherwise the group label is hidden.
            if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
                holder.groupText.setVisibility(View.VISIBLE);
                String name = cCUser.getGroupName();
                if (name != null && name.length() > 0) {
                    holder.groupText.setText(name);
                } else {
                    holder.groupText.setText(R.string.cc_group_name);
                }
            } else {
                holder.groupText.setVisibility(View.GONE);
            }
            // 给予奖杯
            holder.cupIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trophies cannot be given to a teacher; an assistant target passes this
                    // check.
                    if (isTeacher(cCUser)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    // The key joins the user id and the view id as text, for example user u1 and
                    // view id 2131231234 give u12131231234, so each user and control pair has its
                    // own cooldown.
                    final String key = userId + holder.cupIcon.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    // The cooldown starts before the request, so a second tap during it is
                    // rejected even while the first request is in flight.
                    startCooldown(holder.cupIcon, userId);

                    CCAtlasClient.getInstance().ccSendCupData(userId, cCUser.getUserName());
                }
            });

            // 摄像头 给予权限
            holder.cameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(cCUser)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    // Same gate order as the trophy control: target not a teacher, local user a
                    // manager, room live, then no pending cooldown for this key.
                    final String key = userId + holder.cameraLayout.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startCooldown(holder.cameraLayout, userId);
                    // 如果摄像头权限为开
                    if (cCUser.getUserSetting().isAllowVideo()) {
                        // Sends the opposite of the current video permission: allowed becomes
                        // closed and disallowed becomes opened, each with its matching log entry.
                        CCAtlasClient.getInstance().toggleVideo(false, userId);
                        CCYktLogManager.closeOtherCameraLog(cCUser.getUserName(), userId);
                    } else  {
                        // 如果摄像头权限为关
                        CCAtlasClient.getInstance().toggleVideo(true, userId);
                        CCYktLogManager.openOtherCameraLog(cCUser.getUserName(), userId);
                    }
                }
            });

            // 麦克风 给予权限
            holder.micLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(cCUser)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    final String key = userId + holder.micLayout.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startCooldown(holder.micLayout, userId);
                    // 如果麦克风权限为开
                    if (cCUser.getUserSetting().isAllowAudio()) {
                        // Sends the opposite of the current audio permission, mirroring the camera
                        // control.
                        CCAtlasClient.getInstance().toggleAudio(false, userId);
                        CCYktLogManager.closeOtherMicPhoneLog(cCUser.getUserName(), userId);
                    } else {
                        // 如果麦克风权限为关
                        CCAtlasClient.getInstance().toggleAudio(true, userId);
                        CCYktLogManager.openOtherMicPhoneLog(cCUser.getUserName(), userId);
                    }
                }
            });

            // 连麦 给予权限
            holder.lianmaiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(cCUser)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    // A user already being invited (status 2 or 5) gets a toast and no cooldown,
                    // so the control is not blocked by this click.
                    if (cCUser.getLianmaiStatus() == 2 || cCUser.getLianmaiStatus() == 5) {
                        RoomUtils.showToast(Tools.getString(R.string.cc_saas_invited));
                        return;
                    }
                    final String key = userId + holder.lianmaiLayout.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startCooldown(holder.lianmaiLayout, userId);
                    // 已上台则下台
                    if (cCUser.getLianmaiStatus() == 3) {
                       // Status 3 moves the user down and status 0 moves them up; for any other
                       // status the cooldown still starts but no request is sent.
                       moveDownFromStage(cCUser, userId);
                    } else if (cCUser.getLianmaiStatus() == 0) {
                        // 未上台则上台
                       moveUpToStage(cCUser, userId);
                    }
                }
            });

            // 标注 给予权限
            holder.labelLayout.setOnClickListener(new DrawAuthClickListener(this, cCUser, userId, holder));

            // ppt 给予权限
            holder.pptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(cCUser)) {
                        return;
                    }
                    // PPT access, like chat ban, lock and kick, is refused for both teacher and
                    // assistant targets.
                    if (isAssistant(cCUser)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    final String key = userId + holder.pptLayout.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startCooldown(holder.pptLayout, userId);
                    // tiggerOne receives the current PPT permission as it stands, while the log
                    // records its negation as the requested new state.
                    toggleOneUser(userId, cCUser.getUserSetting().isAllowPPT());
                    CCYktLogManager.authPPTLog(!cCUser.getUserSetting().isAllowPPT(), cCUser.getUserName(), userId);
                }
            });

            // 禁止聊天 给予权限
            holder.disableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(cCUser)) {
                        return;
                    }
                    if (isAssistant(cCUser)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    final String key = userId + holder.disableLayout.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startCooldown(holder.disableLayout, userId);
                    // gagOne receives the current allow-chat value, and the log records its
                    // negation, as for the PPT control.
                    gagUser(userId, cCUser.getUserSetting().isAllowChat());
                    CCYktLogManager.allowChat(!cCUser.getUserSetting().isAllowChat(), cCUser.getUserName(), userId);
                }
            });

            //锁定权限 给予权限
            holder.lockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(cCUser)) {
                        return;
                    }
                    if (isAssistant(cCUser)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    if (!checkRoomLive()) {
                        return;
                    }
                    //锁定权限 只有在台上的用户连麦用户才以锁定
                    if (!isOnStage(cCUser)) {
                        // Only users on stage (status 3) can be locked or unlocked; others return
                        // before any cooldown starts.
                        return;
                    }
                    // The listener is on the lock layout, but both the key and the cooldown use
                    // the lock icon's view id.
                    final String key = userId + holder.lockIcon.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startCooldown(holder.lockIcon, userId);
                    // Requests the opposite of the current lock state; the list is redrawn only if
                    // the request succeeds.
                    updateUserRight(userId, cCUser.isLock() ? false : true);
                }
            });

            // 踢出用户 给予权限
            holder.kickOutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isTeacher(cCUser)) {
                        return;
                    }
                    if (isAssistant(cCUser)) {
                        return;
                    }
                    if (!isManager()) {
                        return;
                    }
                    // Kicking does not check whether the room is live; it requires only a
                    // non-teacher, non-assistant target and a manager as the local user.
                    final String key = userId + holder.kickOutIcon.getId();
                    if (pendingTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startCooldown(holder.kickOutIcon, userId);
                    // The result is whatever kickUserFromRoom returns; only a true result is
                    // logged as a kick.
                    boolean result = kickFromRoom(userId);
                    if (result) {
                        CCYktLogManager.kickOutLog(cCUser.getUserName(), userId);
                        Tools.log("移除成功");
                    } else {
                        Tools.log("没有移除权限");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the first user whose id matches as having raised a hand, and as having raised it
     * again, and redraws only that row; an unknown id changes nothing.
     */
    public void updateHandUp(String userId) {
        Tools.logw("updateHandUp", "userId=" + userId);
        for (int i = 0; i < dataList.size(); i++) {
            CCUser user = dataList.get(i);
            if (TextUtils.equals(user.getUserId(), userId)) {
                user.setHandup(true);
                user.setHandupAgain(true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Passes the flag and user id through to tiggerOne unchanged; both the PPT click and the
     * delayed draw follow-up call this.
     */
    public final void toggleOneUser(final String userId, boolean tigger) {
        CCAtlasClient.getInstance().tiggerOne(tigger, userId);
    }

    /**
     * Manager means the local user's role is 0 or 4; a single check gates every permission click.
     */
    public final boolean isManager() {
        return CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4;
    }

    public final boolean isTeacher(CCUser cCUser) {
        return cCUser.getUserRole() == 0;
    }

    public final boolean isAssistant(CCUser cCUser) {
        return cCUser.getUserRole() == 4;
    }

    /**
     * Status 3 is the only on-stage value; it controls the lock gate and the on-stage camera and
     * microphone icons.
     */
    public final boolean isOnStage(CCUser cCUser) {
        return cCUser.getLianmaiStatus() == 3;
    }

    public final boolean checkRoomLive() {
        // When the room is not live, shows the class tip, or the meeting tip for room type 4,
        // before returning.
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            if (roomType != 4) {
                RoomUtils.showToast(context.getResources().getString(R.string.cc_class_start_tip));
            } else {
                RoomUtils.showToast(context.getResources().getString(R.string.cc_meeting_start_tip));
            }
        }
        // Queries isRoomLive a second time for the result rather than reusing the first answer.
        return CCAtlasClient.getInstance().isRoomLive();
    }

    // 上台
    public final void moveUpToStage(final CCUser cCUser, final String userId) {
        // Teacher and assistant targets go through upMaiForTeacher with a coded failure callback;
        // everyone else goes through certainHandup. Both paths toast the failure message and log
        // success or failure with the user's name.
        if (cCUser.getUserRole() == 0 || cCUser.getUserRole() == 4) {
            CCAtlasClient.getInstance().upMaiForTeacher(userId, new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    CCYktLogManager.onStageLog(true, cCUser.getUserName(), userId);
                }

                @Override
                public void onFailure(int code, String msg) {
                    RoomUtils.showToast(msg);
                    CCYktLogManager.onStageLog(false, cCUser.getUserName(), userId);
                }
            });
        } else {
            // Non-manager targets take the hand-up path, whose failure callback carries only a
            // message.
            CCAtlasClient.getInstance().certainHandup(userId, new CCBarLeyCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    CCYktLogManager.onStageLog(true, cCUser.getUserName(), userId);
                }

                @Override
                public void onFailure(String msg) {
                    RoomUtils.showToast(msg);
                    CCYktLogManager.onStageLog(false, cCUser.getUserName(), userId);
                }
            });
        }
    }

    // 下台
    public final void moveDownFromStage(final CCUser cCUser, final String userId) {
        // Mirrors moveUpToStage: teacher and assistant targets use downMaiForTeacher, others
        // kickUserFromSpeak, and both results are logged as off-stage attempts.
        if (cCUser.getUserRole() == 0 || cCUser.getUserRole() == 4) {
            CCAtlasClient.getInstance().downMaiForTeacher(userId, new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    CCYktLogManager.offStageLog(true, cCUser.getUserName(), userId);
                }

                @Override
                public void onFailure(int code, String msg) {
                    RoomUtils.showToast(msg);
                    CCYktLogManager.offStageLog(false, cCUser.getUserName(), userId);
                }
            });
        } else {
            CCAtlasClient.getInstance().kickUserFromSpeak(userId, new CCBarLeyCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    CCYktLogManager.offStageLog(true, cCUser.getUserName(), userId);
                }

                @Override
                public void onFailure(String message) {
                    RoomUtils.showToast(message);
                    CCYktLogManager.offStageLog(false, cCUser.getUserName(), userId);
                }
            });
        }
    }

    // 禁言
    public final void gagUser(final String userId, boolean gag) {
        CCAtlasClient.getInstance().gagOne(gag, userId);
    }

    // 锁定用户
    public final void updateUserRight(final String userId, boolean lock) {
        // Sends the lock change for this user in the current room; a failure shows the server
        // message as a toast, and a success redraws every row so the lock icons pick up the new
        // state.
        String roomId = CCAtlasClient.getInstance().getRoomId();
        new SpeakLockRequest(userId, roomId, lock, new CCRequestCallback() {
            @Override
            public void onFailure(int code, String message) {
                RoomUtils.showToast(message);
            }

            @Override
            public void onSuccess(Object response) {
                notifyDataSetChanged();
            }
        });

    }

    // 踢出
    public final boolean kickFromRoom(final String userId) {
        // Returns the client's answer directly; the kick click uses it to choose between the
        // success and no-permission log lines.
        return CCAtlasClient.getInstance().kickUserFromRoom(userId);
    }

    /**
     * Uses the same key format as the click checks, user id followed by view id, so a click on the
     * same control for the same user is rejected until the key is removed.
     */
    public void startCooldown(View view, String userId) {
        final String key = userId + view.getId();
        // Cancelling first keeps at most one timer per key, so restarting a cooldown never leaves
        // an older countdown running.
        cancelCooldown(view, userId);

        // The countdown is created with 3000 and 1000 and the view itself; its ClickableListener
        // is what frees the key.
        IntervalCountDown viewCountDown = new ViewCountDown(3000L, 1000L, view, new ViewCountDown.ClickableListener() {
            @Override
            public void onClickable() {
                // Removing the key here is what lets the next click on this control pass the
                // pendingTimers check.
                pendingTimers.remove(key);
            }
        });
        viewCountDown.start();
        // Stored only after start, so the map entry always refers to a countdown that is running.
        pendingTimers.put(key, (ViewCountDown) viewCountDown);
    }

    /** 清空所有 handler 回调 */
    public void clearPendingCallbacks() {
        // Affects only what was posted to mainHandler; the delayed PPT follow-up in
        // DrawAuthClickListener is posted through its own Handler instance.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** 取消某个 view 的冷却 */
    public void cancelCooldown(View view, String userId) {
        // Rebuilds the key exactly as startCooldown does; with no matching timer, nothing happens.
        final String key = userId + view.getId();
        IntervalCountDown timer = pendingTimers.get(key);
        if (timer != null) {
            timer.cancel();
            pendingTimers.remove(key);
        }
    }

    /**
     * Ends any cooldown for this control and then passes true to RoomUtils.setTouchDisabled for
     * the view.
     */
    public void resetCooldown(View view, String userId) {
        cancelCooldown(view, userId);
        RoomUtils.setTouchDisabled(view, true);
    }

    /**
     * Updates only the first user whose id matches and redraws that single row; binding then picks
     * the share icon from the new value.
     */
    public void setUserAllowShare(String userId, boolean allowShare) {
        for (int i = 0; i < dataList.size(); i++) {
            CCUser user = dataList.get(i);
            if (!TextUtils.equals(user.getUserId(), userId)) {
                continue;
            }
            user.getUserSetting().setAllowShare(allowShare);
            notifyItemChanged(i);
            break;
        }
    }

    /** 清空所有定时器 */
    public void cancelAllTimers() {
        // Each cancel is wrapped separately so one failing timer does not stop the rest. The
        // ConcurrentHashMap iterator tolerates keys being removed by countdown callbacks during
        // the loop.
        for (Map.Entry<String, ViewCountDown> entry : pendingTimers.entrySet()) {
            try { entry.getValue().cancel(); } catch (Exception ignore) {}
        }
        // Clearing after the loop drops every key, so every control accepts clicks again.
        pendingTimers.clear();
    }

    public void clearData() {
    }

    /**
     * Handles the label control: after the usual gates and cooldown it flips the draw permission,
     * then one second later flips PPT access for the same user, so a single tap changes both.
     */
    private final class DrawAuthClickListener implements View.OnClickListener {
        private final UserListAdapter adapter;
        private final CCUser cCUser;
        private final String userId;
        private final UserViewHolder holder;

        private DrawAuthClickListener(UserListAdapter adapter, CCUser cCUser, String userId, UserViewHolder holder) {
            this.adapter = adapter;
            this.cCUser = cCUser;
            this.userId = userId;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            if (adapter.isTeacher(cCUser)) {
                return;
            }
            if (adapter.isAssistant(cCUser)) {
                return;
            }
            if (!adapter.isManager()) {
                return;
            }
            if (!adapter.checkRoomLive()) {
                return;
            }
            // Uses the label layout's id in the key, the same view that is released early when
            // binding sees drawing allowed.
            final String key = userId + holder.labelLayout.getId();
            if (adapter.pendingTimers.containsKey(key)) {
                Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                return;
            }
            adapter.startCooldown(holder.labelLayout, userId);
            // 如果标注权限为开
            if (cCUser.getUserSetting().isAllowDraw()) {
                CCAtlasClient.getInstance().switchAuthUserDraw(false, userId);
                CCYktLogManager.cancelAuthDrawLog(cCUser.getUserName(), userId);
            } else  {
                // 如果标注权限为关
                CCAtlasClient.getInstance().switchAuthUserDraw(true, userId);
                CCYktLogManager.authDrawLog(cCUser.getUserName(), userId);
            }
            // The follow-up runs on the main looper after 1000 ms through a fresh Handler, so
            // clearPendingCallbacks does not remove it.
            new Handler(Looper.getMainLooper()).postDelayed(new PptAuthRunnable(this), 1000L);
        }

        /**
         * Reads isAllowPPT when it runs, not when the click happened, so any update that arrived
         * during the one-second delay decides what is sent.
         */
        private final class PptAuthRunnable implements Runnable {
            private final DrawAuthClickListener listener;

            private PptAuthRunnable(DrawAuthClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Follows the PPT click's pattern: the current PPT permission goes to
                // toggleOneUser and its negation is logged as the requested state.
                listener.adapter.toggleOneUser(
                        listener.userId,
                        listener.cCUser.getUserSetting().isAllowPPT()
                );
                CCYktLogManager.authPPTLog(
                        !listener.cCUser.getUserSetting().isAllowPPT(),
                        listener.cCUser.getUserName(),
                        listener.userId
                );
            }
        }
    }
}
