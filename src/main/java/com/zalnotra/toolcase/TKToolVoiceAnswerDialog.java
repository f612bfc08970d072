/*
 * Shows a voice answering panel whose content depends on the shared TKVoiceTestUtil answer bean
 * and on the local user's role. While the bean is open, a teacher or assistant picks a language
 * and a duration, and the start button passes them to the VoiceActionListener. Once the test has
 * started, a ready animation plays first. The teacher then sees the submission list with its
 * counts, and the student sees the timer, redo and submit controls. initData registers the dialog
 * as the util's VoiceTestListener, so timer ticks, incoming starts and submissions arrive through
 * the callbacks and redraw the view while it is attached.
 */
package com.zalnotra.toolcase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.msebera.android.httpclient.util.TextUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.zalnotra.R;
import com.zalnotra.adapter.VoiceAnswerAdapter;
import com.zalnotra.entity.VoiceLangEnum;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.activity.BaseClassRoomActivity;
import com.zalnotra.ui.dialog.BaseFragmentDialog;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.utils.TKVoiceTestUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.Arrays;

public class TKToolVoiceAnswerDialog extends BaseFragmentDialog implements TKVoiceTestUtil.VoiceTestListener {

    /**
     * One lazily created dialog is shared. It is volatile and built under double-checked locking,
     * so other threads see a fully constructed object. Only dismissDialog resets it to null, after
     * which the next getInstance call builds a fresh dialog.
     */
    private static volatile TKToolVoiceAnswerDialog mInstance;

    public static TKToolVoiceAnswerDialog getInstance() {
        if (mInstance == null) {
            synchronized (TKToolVoiceAnswerDialog.class) {
                if (mInstance == null) {
                    mInstance = new TKToolVoiceAnswerDialog();
                }
            }
        }
        return mInstance;
    }

    /**
     * These two arrays run in parallel, and timePos indexes both of them, so they must keep the
     * same length and order; for example, timePos 3 gives time 60 and the label "60s".
     */
    private Integer[] timeArray = new Integer[]{10, 20, 30, 60};
    private String[] timeDescArray = new String[]{"10s", "20s", "30s", "60s"};
    /**
     * This is the chosen duration in seconds. It stays 0 until updateData sets it, and onClick
     * will not start a test while it is 0.
     */
    private int time;
    /**
     * This is the language code from VoiceLangEnum.getLang. It stays null until updateData sets
     * it, and a start needs it to be non-empty.
     */
    private String lang;

    private ConstraintLayout clParent;
    private ImageView ivClose;
    private TextView tvTeaTitle;
    private Group groupTeaOpen;
    private TextView tvLang;
    private TextView tvTime;

    private ConstraintLayout clLang;
    private ConstraintLayout clTime;
    private TextView tvStart;
    private Group groupTeaStart;
    private TextView tvTeaTimer;
    private TextView tvTotalNum;
    private TextView tvSubmitNum;
    private TextView tvUnsubmittedNum;
    private RecyclerView rvAnswer;
    private LottieAnimationView lavRecord;
    private ConstraintLayout clPermission;
    private Group groupStu;
    private TextView tvStuTimer;
    private TextView tvRedo;
    private TextView tvSubmit;
    private LottieAnimationView lavReady;
    private LottieAnimationView lavLoading;
    private CheckBox chTransVoice;
    private TextView tvSubmitEmpty;

    private View mRootView;

    @Override
    public void resolveBundle(Bundle bundle) {

    }

    @Override
    public int getLayoutResId() {
        return Tools.isPad(mContext) ? R.layout.tk_dialog_voice_answer_pad : R.layout.tk_dialog_voice_answer;
    }

    @Override
    public void initView(View view) {
        clParent = view.findViewById(R.id.tl_cl_av_parent);
        tvTeaTitle = view.findViewById(R.id.tk_tv_va_title);
        ivClose = view.findViewById(R.id.tk_iv_va_close);
        // ivClose, tvStart and clPermission send their clicks to onClick here, but tvSubmit and
        // tvRedo get their click listener only in updateView's student branch.
        ivClose.setOnClickListener(this);

        tvTime = view.findViewById(R.id.tk_tv_va_select_time);
        tvLang = view.findViewById(R.id.tk_tv_select_lang);
        clLang = view.findViewById(R.id.tk_va_cl_lang);
        clTime = view.findViewById(R.id.tk_va_cl_time);
        tvStart = view.findViewById(R.id.tk_tv_va_start);
        groupTeaOpen = view.findViewById(R.id.tk_group_va_tea_open);
        tvStart.setOnClickListener(this);
        groupTeaStart = view.findViewById(R.id.tk_group_va_tea_start);
        tvTeaTimer = view.findViewById(R.id.tk_tv_va_tea_time);
        tvTotalNum = view.findViewById(R.id.tk_tv_va_user_num);
        tvSubmitNum = view.findViewById(R.id.tk_tv_va_submitted);
        tvUnsubmittedNum = view.findViewById(R.id.tk_tv_va_unsubmitted);
        tvSubmitEmpty = view.findViewById(R.id.tk_tv_va_submit_empty);
        rvAnswer = view.findViewById(R.id.tk_rv_va_submit);
        chTransVoice = view.findViewById(R.id.tk_cb_trans_voice);
        // Toggling the box switches whether the adapter shows the content of each answer and then
        // redraws every row. Before updateResult has created an adapter, a toggle has no effect.
        chTransVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (answerAdapter != null) {
                answerAdapter.setShowContent(isChecked);
                answerAdapter.notifyDataSetChanged();
            }
        });

        lavReady = view.findViewById(R.id.tk_av_lav_ready);
        clPermission = view.findViewById(R.id.tk_cl_av_permission);
        clPermission.setOnClickListener(this);
        lavRecord = view.findViewById(R.id.tv_lav_av_record);
        groupStu = view.findViewById(R.id.tk_group_av_stu);
        tvStuTimer = view.findViewById(R.id.tk_tv_va_stu_time);
        tvRedo = view.findViewById(R.id.tk_tv_va_redo);
        tvSubmit = view.findViewById(R.id.tk_tv_va_summit);
        lavLoading = view.findViewById(R.id.tk_lav_av_loading);
    }

    @Override
    public void initData() {
        updateView();
        // Back presses and outside taps cannot close the dialog. The window flags are set to
        // FLAG_NOT_TOUCH_MODAL alone, so touches outside the dialog reach the classroom views
        // behind it.
        setCancelable(false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            window.setAttributes(params);
        }
        // The defaults are the second VoiceLangEnum constant and the 10 s duration. They must be
        // set before updateData reads them, and the listener is registered first so that timer
        // callbacks reach this dialog.
        langPos = 1;
        timePos = 0;
        TKVoiceTestUtil.getInstance().setListener(this);
        updateData();
    }

    private int langPos;
    private int timePos;
    private VoiceAnswerAdapter answerAdapter;

    /**
     * The open state is checked before the started state, so an open bean always shows the setup
     * view, and only teachers and assistants get it; students see nothing in the open state. In
     * the started state, a teacher in the list goes straight to onTeaStart. Any other teacher
     * first sees the ready animation, whose end runs onTeaStart and notifies onReadyEnd.
     */
    private void updateView() {
        if (TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isOpen()) {
            if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                tvTeaTitle.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
                groupTeaStart.setVisibility(View.GONE);
                groupTeaOpen.setVisibility(View.VISIBLE);
                clParent.setBackground(mContext.getResources().getDrawable(R.drawable.tk_dialog_shadow));
            }
        } else if (TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isStart()) {
            if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                groupTeaOpen.setVisibility(View.GONE);
                tvTeaTitle.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
                if (TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isInList()) {
                    onTeaStart();
                } else {
                    // The background is cleared so that only the ready animation is visible during
                    // the countdown.
                    clParent.setBackground(null);
                    clParent.setBackgroundColor(mContext.getColor(R.color.transparent));
                    lavReady.setVisibility(View.VISIBLE);
                    lavReady.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            onTeaStart();
                            if (listener != null) {
                                listener.onReadyEnd();
                            }
                        }
                    });
                }
            } else if (TKUserUtil.mySelf_isStudent()) {
                tvSubmit.setOnClickListener(this);
                tvRedo.setOnClickListener(this);
                ivClose.setVisibility(View.GONE);
                tvTeaTitle.setVisibility(View.GONE);
                groupTeaStart.setVisibility(View.GONE);
                clParent.setBackground(null);
                clParent.setBackgroundColor(mContext.getColor(R.color.transparent));
                // When the util's timer is already ticking, the student skips the ready animation
                // and sees the controls at once. In both paths the permission overlay appears if
                // storage permission is missing.
                if (!TKVoiceTestUtil.getInstance().isTimerTick()) {
                    lavReady.setVisibility(View.VISIBLE);
                    lavReady.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            lavReady.setVisibility(View.GONE);
                            clParent.setBackground(mContext.getResources().getDrawable(R.drawable.tk_dialog_shadow));
                            tvSubmit.setEnabled(true);
                            groupStu.setVisibility(View.VISIBLE);
                            if (listener != null) {
                                listener.onReadyEnd();
                            }
                            if (!BaseClassRoomActivity.checkStoragePermission(requireActivity())) {
                                clPermission.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    lavReady.setVisibility(View.GONE);
                    clParent.setBackground(mContext.getResources().getDrawable(R.drawable.tk_dialog_shadow));
                    tvSubmit.setEnabled(true);
                    groupStu.setVisibility(View.VISIBLE);
                    if (!BaseClassRoomActivity.checkStoragePermission(requireActivity())) {
                        clPermission.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * For a teacher or assistant in the open state, this fills both selectors from langPos and
     * timePos and attaches popup pickers. Each pick updates the position and the value together,
     * so onClick always sends the latest choice. In the started state it rebuilds the results
     * instead, and for students it does nothing.
     */
    public void updateData() {
        if ((TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) && TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isOpen()) {
            // For example, langPos 1 takes the code and the description from the second
            // VoiceLangEnum constant.
            lang = VoiceLangEnum.values()[langPos].getLang();
            tvLang.setText(VoiceLangEnum.values()[langPos].getDesc());
            clLang.setOnClickListener(v -> {
                VoiceAnswerSelectPopWindow.getInstance().showPopupWindow(requireActivity(), clLang, Arrays.asList(VoiceLangEnum.values()), langPos, (index) -> {
                    langPos = index;
                    VoiceLangEnum vle = VoiceLangEnum.values()[index];
                    tvLang.setText(vle.getDesc());
                    lang = vle.getLang();
                });
            });

            time = timeArray[timePos];
            tvTime.setText(timeDescArray[timePos]);
            clTime.setOnClickListener(v -> {
                VoiceAnswerSelectPopWindow.getInstance().showPopupWindow(requireActivity(),
                        clTime, Arrays.asList(timeDescArray), timePos, (index) -> {
                            timePos = index;
                            tvTime.setText(timeDescArray[index]);
                            time = timeArray[index];
                        });
            });
        } else if ((TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) && TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isStart()) {
            updateResult();
        }
    }

    /**
     * Because the test has started, updateData here builds the results list, reading the checkbox
     * as it is. setChecked(true) then runs the change listener when the state changes, which turns
     * on content display for the new adapter.
     */
    private void onTeaStart() {
        updateData();
        updateSize();
        clParent.setBackground(mContext.getResources().getDrawable(R.drawable.tk_dialog_shadow));
        tvTeaTitle.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        groupTeaStart.setVisibility(View.VISIBLE);
        chTransVoice.setChecked(true);
        lavReady.setVisibility(View.GONE);
    }

    /**
     * Converts milliseconds to mm:ss; for example, 75500 ms becomes 75 s, which gives "01:15".
     * Minutes are not capped, so 6000000 ms gives "100:00".
     */
    public String formatDuration(long durationInMs) {
        int totalSeconds = (int) (durationInMs / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        // 使用格式化字符串确保分钟和秒数总是两位数。
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * The input is taken as seconds, so 65 gives "01:05". onTick passes its value here and also
     * shows it with an "S" suffix, so that value is read as a count of seconds.
     */
    public String formatDurationRest(long durationInSeconds) {
        int totalSeconds = (int) durationInSeconds;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * This receives every user action from the dialog. Each call is null-checked, so actions do
     * nothing while no listener is set.
     */
    private TKVoiceTestUtil.VoiceActionListener listener;

    public void setListener(TKVoiceTestUtil.VoiceActionListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (v == tvStart) {
            // The start click is ignored silently unless a listener exists, the duration is
            // positive and a language has been chosen.
            if (listener != null && time > 0 && !TextUtils.isEmpty(lang)) {
                listener.onStart(time, lang);
            }
        } else if (v == ivClose) {
            // Before closing, this deletes the room's "VoiceAnswering" message with the
            // "__allExceptAuditor" target. dismiss() is called directly, so mInstance still holds
            // this dialog afterwards.
            TKRoomManager.getInstance().delMsg("VoiceAnswering", "VoiceAnswering", "__allExceptAuditor", "");
            dismiss();
        } else if (v == clPermission) {
            if (listener != null) {
                listener.onRequestPermission();
            }
        } else if (v == tvRedo) {
            if (listener != null) {
                listener.onRedo();
            }
        } else if (v == tvSubmit) {
            if (listener != null) {
                listener.onSubmit();
            }
            // The button is disabled after the submit is forwarded, so repeated taps do not submit
            // again; updateView and onSkipReady enable it again.
            tvSubmit.setEnabled(false);
        }
    }

    /**
     * The dialog is dismissed, and mInstance cleared, only when a dialog exists.
     * dismissAllowingStateLoss also works after the host's state has been saved.
     */
    public void dismissDialog() {
        if (this.getDialog() != null) {
            dismissAllowingStateLoss();
            mInstance = null;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The util may call back after the dialog has gone, so nothing is touched unless it is
        // added. Only the timer that is visible for the current role is updated.
        if (getDialog() != null && isAdded()) {
            if (tvTeaTimer != null && tvTeaTimer.getVisibility() == View.VISIBLE) {
                tvTeaTimer.setText(formatDurationRest(millisUntilFinished));
            }
            if (tvStuTimer != null && tvStuTimer.getVisibility() == View.VISIBLE) {
                tvStuTimer.setText(millisUntilFinished + "S");
            }
        }
    }

    @Override
    public void onFinish() {
        if (getDialog() != null && isAdded()) {
            if (TKUserUtil.mySelf_isStudent()) {
                // When time runs out, a student's dialog closes through the shared instance, which
                // also clears mInstance.
                getInstance().dismissDialog();
            } else if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                if (tvTeaTimer != null && tvTeaTimer.getVisibility() == View.VISIBLE) {
                    tvTeaTimer.setText("");

                }
                // For the teacher, the countdown is cleared, and if nobody has submitted, the
                // empty placeholder switches to the no-submission text.
                if (tvSubmitEmpty != null && tvSubmitEmpty.getVisibility() == View.VISIBLE) {
                    tvSubmitEmpty.setText(R.string.tk_voice_answer_no_submit);
                }
            }
        }
    }

    @Override
    public void onUpload() {
        lavLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiveStart() {
        if (getDialog() != null && isAdded()) {
            // This reruns updateView so that a remote start switches the dialog from setup to the
            // started layout.
            updateView();
        }
    }

    @Override
    public void onReceiveSubmit() {
        if (getDialog() != null && isAdded()) {
            updateResult();
        }
    }

    @Override
    public void onSkipReady() {
        // If the ready animation is still visible, it is cancelled and the role's post-ready
        // layout is shown at once, the same as when the animation ends, and then onReadyEnd is
        // sent.
        if (getDialog() != null && isAdded()) {
            if (lavReady != null && lavReady.getVisibility() == View.VISIBLE) {
                lavReady.cancelAnimation();
                lavReady.setVisibility(View.GONE);
                if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                    onTeaStart();
                } else if (TKUserUtil.mySelf_isStudent()) {
                    clParent.setBackground(mContext.getResources().getDrawable(R.drawable.tk_dialog_shadow));
                    groupStu.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onReadyEnd();
                }
            }
            // Submit is enabled, and the permission check runs, whether or not the animation was
            // visible.
            tvSubmit.setEnabled(true);
            if (!BaseClassRoomActivity.checkStoragePermission(requireActivity())) {
                isShowPermission(true);
            }
        }
    }

    private int getStuNum() {
        int total = 0;
        // The student total comes from the room's live user list, separately from the submission
        // map, so the two counts can disagree.
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            // role 2: student
            if (user.getRole() == 2) {
                total++;
            }
        }
        return total;
    }

    /**
     * The old adapter's media player is released before the adapter is replaced, so audio from the
     * previous list stops. The new adapter wraps the bean's submit list, and its content display
     * follows the checkbox.
     */
    private void updateResult() {
        if (answerAdapter != null) {
            answerAdapter.releaseMediaPlayer();
        }
        answerAdapter = null;
        answerAdapter = new VoiceAnswerAdapter(requireContext(), TKVoiceTestUtil.getInstance().getVoiceAnswerBean().getSummitUserBeanList(), R.layout.item_voice_answer);
        answerAdapter.setShowContent(chTransVoice.isChecked());
        answerAdapter.setNeedScaleView(false);
        rvAnswer.setAdapter(answerAdapter);
        rvAnswer.setLayoutManager(new LinearLayoutManager(requireContext()));
        // updateResult runs on every submission, so the 2 dp spacing decoration is added only
        // once; without this check, three calls would give 6 dp between rows.
        if (rvAnswer.getItemDecorationCount() == 0) {
            rvAnswer.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = KeyBoardUtil.dp2px(requireContext(), 2F);
                }
            });
        }

        // An empty submit list shows the placeholder text in place of the list.
        if (TKVoiceTestUtil.getInstance().getVoiceAnswerBean().getSummitUserBeanList().isEmpty()) {
            tvSubmitEmpty.setVisibility(View.VISIBLE);
            rvAnswer.setVisibility(View.GONE);
        } else {
            tvSubmitEmpty.setVisibility(View.GONE);
            rvAnswer.setVisibility(View.VISIBLE);
            if (answerAdapter != null) {
                answerAdapter.notifyDataSetChanged();
            }
        }
        updateUserNum();
    }

    public void updateUserNum() {
        int total = getStuNum();
        int submit = TKVoiceTestUtil.getInstance().getVoiceAnswerBean().getSummitBeanMap().size();
        tvTotalNum.setText(String.format(getString(R.string.tk_user_num), total));
        tvSubmitNum.setText(String.format(getString(R.string.tk_submitted), submit));
        // The unsubmitted count is clamped at zero; for example, 5 students with 7 map entries
        // shows 0 rather than -2.
        tvUnsubmittedNum.setText(String.format(getString(R.string.tk_unsubmitted), Math.max(total - submit, 0)));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing the player here stops playback once the dialog is detached.
        if (answerAdapter != null) {
            answerAdapter.releaseMediaPlayer();
            answerAdapter = null;
        }
    }

    public void isShowPermission(boolean show) {
        if (clPermission != null) {
            clPermission.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This view is passed to configViewPercent by updateSize, so it must be set before the dialog
     * starts for the sizing to apply to it.
     */
    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    /**
     * Each state and role gets its own pair of fractions, with one value for tablets and another
     * for phones. Only mySelf_isTeacher is checked, so an assistant matches no branch and no size
     * is applied for that role here. Nothing happens before the dialog is added.
     */
    private void updateSize() {
        if (getDialog() == null || !isAdded()) {
            return;
        }
        if (TKUserUtil.mySelf_isTeacher() && TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isOpen()) {
            configViewPercent(Gravity.CENTER, Tools.isPad(mContext) ? 0.35f : 0.5f, Tools.isPad(mContext) ? 0.6f : 0.9f, mRootView);
        } else if (TKUserUtil.mySelf_isTeacher() && TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isStart()) {
            configViewPercent(Gravity.CENTER, Tools.isPad(mContext) ? 0.6f : 0.7f, Tools.isPad(mContext) ? 0.7f : 0.9f, mRootView);
        } else if (TKUserUtil.mySelf_isStudent() && TKVoiceTestUtil.getInstance().getVoiceAnswerBean().isStart()) {
            configViewPercent(Gravity.CENTER, Tools.isPad(mContext) ? 0.4f : 0.6f, Tools.isPad(mContext) ? 0.55f : 0.9f, mRootView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by the time onStart runs, so the size is applied again on every start.
        updateSize();
    }
}
