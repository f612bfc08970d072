/*
 * Binds one row per RoomUser in a member list, showing the nickname, an on-stage or off-stage
 * label and three buttons for stage, audio and drawing permission. onBindData derives each
 * button's icon and enabled state from the user's publish state and its "candraw" and
 * "totalauthority" properties. It then disables all three buttons while
 * StartGroupingDataUtil.isDiscussioning is set. initOnClick attaches handlers that send new
 * publish states through DoubleShotUtils and property changes through TKRoomManager to the whole
 * room. Several handlers share one capacity check: they refresh RoomSession.publishState, then
 * refuse to move a state-0 user once its size reaches RoomInfo's max video count.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.talmeno.tools.VersionJudgeUtil;
import com.zalnotra.R;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.List;

public class TeacherRaseHandAdapter extends BaseRecyclerViewAdapter<RoomUser> {
    /**
     * Reassigned on every bind, so these hold the views of the most recently bound row. The click
     * handlers receive their views and user as parameters instead.
     */
    private TextView name, status;
    private ImageView up, pen, audioButton;
    private Context context;
    private List<RoomUser> data;
    private RoomUser roomUser;

    public TeacherRaseHandAdapter(Context context, List<RoomUser> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.data = list;
    }

    @Override
    public void onBindData(RecyclerViewHolder holder, RoomUser roomUser, int position) {
        this.roomUser = roomUser;
        status = holder.getTextView(R.id.teacher_rase_hand_adapter_status);
        name = holder.getTextView(R.id.teacher_rase_hand_adapter_name);
        up = holder.getImageView(R.id.teacher_rase_hand_adapter_up);
        pen = holder.getImageView(R.id.teacher_rase_hand_adapter_pen);
        audioButton = holder.getImageView(R.id.teacher_rase_hand_adapter_adiuo);
        name.setText(roomUser.getNickName());
        // Publish states 0 and 5 get the off-stage label and the xiajiangtai icon; every other
        // state gets the on-stage label and the shangjiangtai icon. A user with totalauthority
        // sees a disabled variant of either icon.
        if (roomUser.getPublishState() == 0 || roomUser.getPublishState() == 5) {
            if (istotalauthority(roomUser)) {
                up.setImageResource(R.drawable.tk_button_xiajiangtai_disable);
                up.setEnabled(false);
            } else {
                up.setImageResource(R.drawable.tk_button_xiajiangtai);
                up.setEnabled(true);
            }
            status.setText(R.string.off_the_stage);
            // Only this branch sets the label color; the on-stage branch changes the background
            // only.
            status.setTextColor(context.getResources().getColor(R.color.white));
            status.setBackground(context.getResources().getDrawable(R.drawable.tk_shape_3997f8_br_tl_r4));
        } else {
            if (istotalauthority(roomUser)) {
                up.setImageResource(R.drawable.tk_button_shangjiangtai_disable);
                up.setEnabled(false);
            } else {
                up.setImageResource(R.drawable.tk_button_shangjiangtai);
                up.setEnabled(true);
            }
            status.setText(R.string.on_the_stage);
            status.setBackground(context.getResources().getDrawable(R.drawable.bg_53bc70_4));
        }

        // The audio icon shows closed for states 0, 2 and 4, and open for any other state.
        if (roomUser.getPublishState() == 0 || roomUser.getPublishState() == 2 || roomUser.getPublishState() == 4) {
            audioButton.setImageResource(R.drawable.tk_button_close_audio);
        } else {
            audioButton.setImageResource(R.drawable.tk_button_open_audio);
        }
        // The open-draw icon appears only when candraw is present and true; a missing or false
        // value shows the close-draw icon. totalauthority picks the disabled variants.
        if (roomUser.getProperties().containsKey("candraw")) {
            if (Tools.isTure(roomUser.getProperties().get("candraw"))) {
                if (istotalauthority(roomUser)) {
                    pen.setImageResource(R.drawable.tk_button_open_draw_disable);
                    pen.setEnabled(false);
                } else {
                    pen.setImageResource(R.drawable.tk_button_open_draw_member);
                    pen.setEnabled(true);
                }

            } else {
                if (istotalauthority(roomUser)) {
                    pen.setImageResource(R.drawable.tk_button_close_draw_disable);
                    pen.setEnabled(false);
                } else {
                    pen.setImageResource(R.drawable.tk_button_close_draw);
                    pen.setEnabled(true);
                }
            }
        } else {
            if (istotalauthority(roomUser)) {
                pen.setImageResource(R.drawable.tk_button_close_draw_disable);
                pen.setEnabled(false);
            } else {
                pen.setImageResource(R.drawable.tk_button_close_draw);
                pen.setEnabled(true);
            }
        }

        // While a grouping discussion runs, all three buttons are disabled, and the audio icon
        // shows open for states 1 and 3. The body repeats once per entry of
        // RoomSession.memberList, so it takes effect only when that list is non-empty.
        if (StartGroupingDataUtil.isDiscussioning) {
            for (int j = 0; j < RoomSession.memberList.size(); j++) {
                pen.setImageResource(R.drawable.tk_button_close_draw_disable);
                pen.setEnabled(false);

                if (this.roomUser.getPublishState() == 1 || this.roomUser.getPublishState() == 3) {
                    audioButton.setImageResource(R.drawable.tk_button_open_audio_disable);
                } else {
                    audioButton.setImageResource(R.drawable.tk_button_close_audio_disable);
                }
                audioButton.setEnabled(false);

                if (this.roomUser.getPublishState() == 0 || this.roomUser.getPublishState() == 5) {
                    up.setImageResource(R.drawable.tk_button_xiajiangtai_disable);
                } else {
                    up.setImageResource(R.drawable.tk_button_shangjiangtai_disable);

                }
                up.setEnabled(false);
            }
        }

        // Handlers are reattached on each bind, replacing the listeners left on a recycled row.
        initOnClick(roomUser, up, audioButton, pen);
    }

    private boolean istotalauthority(RoomUser roomUser) {
        // True only when the property is present and Tools.isTure accepts its value.
        if (roomUser.getProperties().containsKey("totalauthority") && Tools.isTure(roomUser.getProperties().get("totalauthority"))) {
            return true;
        } else {
            return false;
        }
    }

    private void initOnClick(RoomUser roomUser, ImageView up, ImageView audioButton, ImageView pen) {
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stage button does nothing before class begins.
                if (!RoomSession.isClassBegin) {
                    return;
                }
                // getUserPublishStateList runs before RoomSession.publishState is read. The check
                // blocks only users in state 0 once the count reaches getMaxVideo.
                RoomSession.getInstance().getUserPublishStateList();
                if (RoomSession.publishState.size() >= RoomInfo.getInstance().getMaxVideo() && roomUser.getPublishState() == 0) {
                    TKToast.showToast(context, R.string.member_overload, android.widget.Toast.LENGTH_SHORT);
                    return;
                }

                // 角色 1 为助教
                if (roomUser.getRole() == 1 && !RoomControler.isShowAssistantAV()) {
                    // Stops here for role 1 when RoomControler.isShowAssistantAV() is false.
                    return;
                }

                if (roomUser.getPublishState() == 0) {
                    // A state-0 user flagged isInBackGround is not brought on stage; the toast
                    // puts the user's nickname before the hint.
                    if (roomUser.getProperties().containsKey("isInBackGround") && Tools.isTure(roomUser.getProperties().get("isInBackGround"))) {
                        TKToast.showToast(context, roomUser.getNickName() + context.getResources().getString(R.string.select_back_hint), android.widget.Toast.LENGTH_LONG);
                        return;
                    }
                }

                // State 1 takes the user down through pushDownStageWithPermissions. Any other
                // state sends state 1 in audio-only rooms or when RoomControler.isClosecamera()
                // holds, otherwise state 3, and clears raisehand.
                if (roomUser.getPublishState() == 1) {
                    DoubleShotUtils.getInstance().pushDownStageWithPermissions(roomUser, RoomPubMsgToIdUtil.getInstance().getToAll());
                } else {
                    DoubleShotUtils.getInstance().pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(), RoomSession.isOnlyAudioRoom || RoomControler.isClosecamera() ? 1 : 3);
                    TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                }
            }

        });

        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the stage button, this runs without a class-begin check.
                RoomSession.getInstance().getUserPublishStateList();
                if (RoomSession.publishState.size() >= RoomInfo.getInstance().getMaxVideo() && roomUser.getPublishState() == 0) {
                    TKToast.showToast(context, R.string.member_overload, android.widget.Toast.LENGTH_SHORT);
                    return;
                }
                // Maps the current state to a new one: 0 or 4 to 1, 1 to 4, 2 to 3, and 3 to 2.
                // raisehand is cleared when moving from 0, 4 or 2, and states outside these get no
                // change.
                if (roomUser.getPublishState() == 0 || roomUser.getPublishState() == 4) {
                    DoubleShotUtils.getInstance().pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(), 1);
                    TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                }

                if (roomUser.getPublishState() == 1) {
                    DoubleShotUtils.getInstance().pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(), 4);
                }

                if (roomUser.getPublishState() == 2) {
                    DoubleShotUtils.getInstance().pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(), 3);
                    TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
                }

                if (roomUser.getPublishState() == 3) {
                    DoubleShotUtils.getInstance().pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(), 2);
                }
            }
        });

        pen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An outdated client only gets a warning toast; the toggle still runs.
                if (!VersionJudgeUtil.versionTip(roomUser, "3")) {
                    TKToast.showToast(context, R.string.old_version_up_and_page_tip, android.widget.Toast.LENGTH_LONG);
                }
                if (roomUser.getProperties().containsKey("candraw")) {//有没有画笔权限
                    // When candraw is true, both candraw and useMouse are set false, and no
                    // capacity check applies to revoking.
                    if (Tools.isTure(roomUser.getProperties().get("candraw"))) {//关闭权限
                        pen.setImageResource(R.drawable.tk_button_close_draw);
                        TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "candraw", false);
                        TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "useMouse", false);
                    } else {//打开权限
                        // Granting goes through the shared capacity check first.
                        RoomSession.getInstance().getUserPublishStateList();
                        if (RoomSession.publishState.size() >= RoomInfo.getInstance().getMaxVideo() && roomUser.getPublishState() == 0) {
                            TKToast.showToast(context, R.string.member_overload, android.widget.Toast.LENGTH_SHORT);
                            return;
                        }
                        if (roomUser.getPublishState() == 0) {//是否在台上
                            // A state-0 user is moved to state 4 before the grant, unless
                            // RoomControler.isOnlyCanDraw() holds.
                            if (!RoomControler.isOnlyCanDraw()) {
                                DoubleShotUtils.getInstance().pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(), 4);
                            }
                        }
                        // The icon is updated here directly rather than waiting for a rebind.
                        pen.setImageResource(R.drawable.tk_button_open_draw_member);
                        TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "candraw", true);
                        TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "useMouse", true);
                    }
                } else {//没有画笔权限打开
                    // Same grant path as above, for a user with no candraw property yet.
                    RoomSession.getInstance().getUserPublishStateList();
                    if (RoomSession.publishState.size() >= RoomInfo.getInstance().getMaxVideo() && roomUser.getPublishState() == 0) {
                        TKToast.showToast(context, R.string.member_overload, android.widget.Toast.LENGTH_SHORT);
                        return;
                    }
                    if (roomUser.getPublishState() == 0) {
                        if (!RoomControler.isOnlyCanDraw()) {
                            DoubleShotUtils.getInstance().pushNewState(roomUser, RoomPubMsgToIdUtil.getInstance().getToAll(), 4);
                        }
                    }

                    pen.setImageResource(R.drawable.tk_button_open_draw_member);
                    TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "candraw", true);
                    TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(), RoomPubMsgToIdUtil.getInstance().getToAll(), "useMouse", true);
                }
            }
        });
    }
}
