/*
 * Shows the result of a responder round as a floating dialog that cannot be cancelled: either a
 * "nobody answered" view, or the winning student's name with a speak button. A single static
 * instance is kept and replaced when a different Context is requested through getInstance or
 * showWithContext. Callers choose the content with showResponderFailure or showResponderSuccess
 * and then show the dialog. The speak button puts the student on stage or changes their published
 * state through DoubleShotUtils. Restart republishes the responder messages to everyone, and close
 * deletes the qiangDaQi message.
 */
package com.zalnotra.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.plusfunction.TkStatisticsManager;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.MaxVideoUtil;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponderFeedbackDialog extends Dialog {

    /**
     * Shared across calls and replaced whenever another Context is requested, so an older
     * reference may no longer be the current dialog.
     */
    private static ResponderFeedbackDialog instance;
    /**
     * Context the dialog was built with; used for toasts and compared by reference in
     * showWithContext.
     */
    private Context mActivity;

    private ImageView ivBox;
    private TextView tvNobodyToSnatch;
    private TextView tvStudentName;
    private TextView tvResponderAlready;
    private TextView tvSpeech;
    private TextView tvRestartResponder;
    private ImageView ivClose;

    private ResponderFeedbackDialog(@NonNull Context context) {
        super(context);
        this.mActivity = context;
        // The transparent window background lets the layout's own shape show around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Neither outside touches nor Back close the dialog, so it leaves only through the close
        // or restart buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog's bounds to the windows behind,
        // so the room stays usable while the dialog is up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        init(context);
    }

    public static ResponderFeedbackDialog getInstance(Context context) {
        // Compared with equals, so the same Activity reuses the instance and keeps its current
        // content, while any other Context builds a fresh one.
        if (instance == null || !instance.getContext().equals(context)) {
            instance = new ResponderFeedbackDialog(context);
        }
        return instance;
    }

    /*让用户上台*/
    private void handleUserGoToStage(RoomUser roomUser) {
        boolean disablevideo = Tools.isTure(roomUser.getProperties().get(
                "tk_disablevideo"));
        boolean isDefaultNiceClass = RoomSession.isOnlyAudioRoom;
        boolean myselfHaveCamera = !RoomControler.isClosecamera();
        // Any one of the three conditions picks state 1, otherwise 3. Example: video allowed and a
        // normal room, but our own camera is closed, gives 1.
        int state = (disablevideo || isDefaultNiceClass || !myselfHaveCamera) ? 1 : 3;
        DoubleShotUtils.getInstance().pushNewState(roomUser,
                RoomPubMsgToIdUtil.getInstance().getToAll(), state);
        // After the state push, the student's raisehand property is cleared for everyone.
        TKRoomManager.getInstance().changeUserProperty(roomUser.getPeerId(),
                RoomPubMsgToIdUtil.getInstance().getToAll(), "raisehand", false);
        TkStatisticsManager.getInstance()
                .onEventUserListClick("click_video_updownfloor",
                        "上台");
    }

    /** 初始化布局 */
    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.tk_dialog_responder_result, null);
        setContentView(inflate);
        // The dim flag is cleared after setContentView, so the room behind keeps full brightness.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ivBox = inflate.findViewById(R.id.ivBox);
        tvNobodyToSnatch = inflate.findViewById(R.id.tvNobodyToSnatch);
        tvStudentName = inflate.findViewById(R.id.tvStudentName);
        tvResponderAlready = inflate.findViewById(R.id.tvResponderAlready);
        tvSpeech = inflate.findViewById(R.id.tvSpeech);
        tvRestartResponder = inflate.findViewById(R.id.tvRestartResponder);
        ivClose = inflate.findViewById(R.id.ivClose);

        /*重新开始抢答*/
        tvRestartResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before publishing, so the dialog closes even if building the JSON
                // throws.
                dismiss();

                try {
                    // Restart payload: isShow true, begin false, an empty userAdmin and blinkTime
                    // 3, sent to everyone.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isShow", true);
                    jsonObject.put("begin", false);
                    jsonObject.put("userAdmin", "");
                    jsonObject.put("blinkTime", 3);
                    // 抢答器按钮状态
                    TKRoomManager.getInstance().pubMsg("qiangDaQi", "qiangDaQiMesg",
                            RoomPubMsgToIdUtil.getInstance().getToAll(), jsonObject.toString(),
                            true, null, null);

                    // The second message sets the responder's drag position to 0.5 for both left
                    // and top.
                    JSONObject jsonObject5 = new JSONObject();
                    jsonObject5.put("percentLeft", 0.5);
                    jsonObject5.put("percentTop", 0.5);
                    TKRoomManager.getInstance().pubMsg("ResponderDrag", "ResponderDrag",
                            RoomPubMsgToIdUtil.getInstance().getToAll(), jsonObject5.toString(),
                            false, "ClassBegin", null);
                } catch (JSONException e) {
                    // Only put can throw here. The trace is printed, and a message already
                    // published stays published.
                    e.printStackTrace();
                }
            }
        });

        /* 关闭回答反馈弹窗 */
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close deletes the qiangDaQi message using the getToExauditor target, while
                // restart publishes to getToAll.
                dismiss();
                // 清除消息
                TKRoomManager.getInstance().delMsg("qiangDaQi", "qiangDaQiMesg",
                        RoomPubMsgToIdUtil.getInstance().getToExauditor(), new HashMap<>());
            }
        });
    }

    /** 设置抢答失败内容 */
    public void showResponderFailure() {
        // Failure layout: the name, the already-answered text and the speak button are hidden.
        // Restart takes the blue primary style, and the empty text and box image are shown.
        // Restart's visibility is left unchanged.
        tvStudentName.setVisibility(View.GONE);
        tvResponderAlready.setVisibility(View.GONE);
        tvSpeech.setVisibility(View.GONE);

        tvRestartResponder.setBackground(getContext().getDrawable(R.drawable.bg_3997f8_30));
        tvRestartResponder.setTextColor(getContext().getColor(R.color.white));

        tvNobodyToSnatch.setVisibility(View.VISIBLE);
        ivBox.setVisibility(View.VISIBLE);
    }

    /** 设置抢答成功内容 */
    public void showResponderSuccess(String name, final String id) {
        // The success layout mirrors the failure one, and restart gets a muted grey style.
        tvStudentName.setVisibility(View.VISIBLE);
        tvResponderAlready.setVisibility(View.VISIBLE);
        tvSpeech.setVisibility(View.VISIBLE);
        tvRestartResponder.setVisibility(View.VISIBLE);
        tvRestartResponder.setBackground(getContext().getDrawable(R.drawable.tk_shape_0f8690ae_r25));
        tvRestartResponder.setTextColor(Color.parseColor("#848493"));

        tvNobodyToSnatch.setVisibility(View.GONE);
        ivBox.setVisibility(View.GONE);

        tvStudentName.setText(name);

        // The listener is replaced on each call and captures the latest id. The user is looked up
        // at click time because they may have left since.
        tvSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomUser roomUser = TKUserUtil.getRoomUser(id);
                if (roomUser == null) {
                    TKToast.customToastOnce(mActivity, mActivity.getString(R.string.student_left_classroom));
                    return;
                }

                // A publishState below 1 is treated as off stage. Values 1 and up go to the else
                // branch.
                int publishState = roomUser.getPublishState();
                if (publishState < 1) {
                    // Missing audio only shows a warning here; moving the student on stage still
                    // goes ahead.
                    if (!roomUser.isHasAudio()) {
                        TKToast.customToastOnce(mActivity, mActivity.getString(R.string.tk_student_mic_abnormal_cannot_speak));
                    }

                    // When the stage is full, a toast is shown and the move stops.
                    if (MaxVideoUtil.isAchieveMaxVideo(roomUser)) {
                        TKToast.customToastOnce(mActivity, mActivity.getString(R.string.member_overload));
                        return;
                    }

                    handleUserGoToStage(roomUser);
                } else {
                    // An on-stage student without audio gets a toast and nothing is pushed.
                    if (!roomUser.isHasAudio()) {
                        TKToast.customToastOnce(mActivity, mActivity.getString(R.string.tk_student_mic_abnormal_cannot_speak));
                        return;
                    }

                    // States 1 and 3 already count as able to speak, so only a toast is shown.
                    if (publishState == 1 || publishState == 3) {
                        TKToast.customToastOnce(mActivity, mActivity.getString(R.string.tk_student_on_stage_mic_ok));
                        return;
                    }

                    // Maps 2 to 3 and 4 to 1. Any other value, such as 5, leaves -1 and sends
                    // nothing.
                    int state = -1;
                    if (publishState == 2) {
                        state = 3;
                    } else if (publishState == 4) {
                        state = 1;
                    }

                    if (state != -1) {
                        DoubleShotUtils.getInstance().pushNewStateMain(roomUser,
                                RoomPubMsgToIdUtil.getInstance().getToAll(), state);
                    }
                }
            }
        });
    }


    /** 页面重新显示时，更新对应的Context */
    public void showWithContext(Context context) {
        // Compared by reference. A different non-null Context builds and shows a new static
        // instance and returns without showing this one. The new dialog starts from the layout's
        // default visibility.
        if (mActivity != context) {
            if (context != null) {
                instance = new ResponderFeedbackDialog(context);
                instance.show();
                return;
            }
        }
        // The isShowing guard avoids calling show on a dialog that is already visible.
        if (!isShowing()) {
            show();
        }
    }
}
