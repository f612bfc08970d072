/*
 * Runs the teacher's roll-call panel: choosing a duration, starting a round, counting it down,
 * tracking check-ins and listing who did not check in. startRollCall or startTimedRollCall switch
 * the panel into its counting state and post countTask, which ticks on hintText's handler once a
 * second until remainingTime drops below zero and then calls onRollCallStopped. Check-ins arrive
 * through incrementCheckedCount and onRollCallListReceived, and every redraw goes through
 * updateRollCallStatus, which recounts students from the room's user list. Stopping submits the
 * round with RollCallEndRequest and fills the absent list from the reply, and the start button
 * acts as a re-roll button until resetRollCall returns the panel to idle.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.NetUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.RollCallEndRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.listener.EventCallback;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.model.RollCallEndBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.room.drag.view.dialog.DefaultStyleDialog;
import com.bokecc.room.drag.view.dialog.SelectItemAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.Collections;

public class TeacherRollCallDialog extends DefaultStyleDialog {
    public static final String TAG = "CCTeacherRollCallDialog";

    public Context context;

    public ImageView closeButton;
    public TextView hintText;
    public View selectTimeView;
    public TextView currentTimeText;
    public View arrowView;
    public PopupWindow timePopup;
    public SelectItemAdapter adapter;

    public ArrayList<String> timeOptions;
    /**
     * The chosen duration label as shown to the user; RoomUtils.parseDurationSeconds turns it into
     * seconds when a round starts.
     */
    public String selectedTime;
    /**
     * Index into the cc_saas_roll_call string array; the array needs at least three entries or
     * onCreate and resetRollCall fail on get.
     */
    public int defaultTimeIndex = 2;
    public View checkInLayout;
    public ProgressBar progressBar;
    public TextView rateText;
    public TextView startButton;
    /**
     * True while the countdown runs; countTask stops ticking once it is false. rollCallActive is
     * separate: only startRollCall sets it, and onRollCallStopped and resetRollCall clear it.
     */
    public boolean rollCalling;

    public TextView absentListText;
    public View absentListLayout;
    public boolean absentListVisible;
    public ImageView absentArrow;

    public String totalLabel = Tools.getString(R.string.cc_saas_in_total);
    public String onlineLabel = Tools.getString(R.string.cc_saas_roll_call_online);
    public String personLabel = Tools.getString(R.string.cc_saas_person);

    public int checkedCount;
    public int totalCount;

    /**
     * Duration in seconds sent to startNamed; it is above zero only while a round is under way,
     * and every end path sets it back to 0.
     */
    public long rollCallTime;
    /**
     * Seconds left on the countdown, shown by countTask and lowered by one per tick.
     */
    public long remainingTime;

    public TeacherRollCallDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化视图并查找
        setContentView(R.layout.cc_saas_roll_call_dialog);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState, true);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key is swallowed and outside touches are ignored, so the panel is closed
                // only through handleClose or closeDialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
                    return true;
                }
                return false;
            }
        });

        closeButton = (ImageView) findViewById(R.id.id_named_close);
        hintText = (TextView) findViewById(R.id.cc_saas_roll_call_hint);
        hintText.setBackground(Tools.getGradientDrawable(Color.parseColor("#4D999999"), 25));
        selectTimeView = findViewById(R.id.roll_call_select_time);
        currentTimeText = (TextView) findViewById(R.id.roll_call_current_time);
        arrowView = findViewById(R.id.roll_call_arrow);
        absentListText = (TextView) findViewById(R.id.roll_call_absent_list);
        absentListText.setBackground(Tools.getGradientDrawable(Color.parseColor("#4D999999"), 4));
        absentListText.setMovementMethod(ScrollingMovementMethod.getInstance());
        startButton = (TextView) findViewById(R.id.roll_call_start);
        startButton.setSelected(true);

        checkInLayout = findViewById(R.id.start_check_in_layout);
        progressBar = (ProgressBar) findViewById(R.id.check_in_progress);
        rateText = (TextView) findViewById(R.id.check_in_rate);

        absentArrow = (ImageView) findViewById(R.id.absent_list_arrow);
        absentListLayout = findViewById(R.id.absent_list_layout);
        absentListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the absent name list and flips the arrow to match; the list itself is
                // filled by submitRollCall.
                absentListVisible = !absentListVisible;
                absentListText.setVisibility(absentListVisible ? View.VISIBLE : View.GONE);
                if (absentListVisible) {
                    absentArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_up);
                } else {
                    absentArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_down);
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRollCall();
            }
        });
        selectTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeOptions();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClose();
            }
        });

        // Options come from a resource array, and the default entry is shown until the user picks
        // another.
        String[] saas = context.getResources().getStringArray(R.array.cc_saas_roll_call);
        timeOptions = new ArrayList<>();
        Collections.addAll(timeOptions, saas);
        selectedTime = timeOptions.get(defaultTimeIndex);
        currentTimeText.setText(selectedTime);
    }

    public boolean isRollCallActive() {
        return rollCallActive;
    }

    /**
     * Set by startRollCall only and cleared by onRollCallStopped and resetRollCall, so it can stay
     * false during a timed round.
     */
    public boolean rollCallActive = false;

    /**
     * 处理点名开始后返回的学生列表
     */
    public void onRollCallListReceived(MyEBEvent event) {
        Tools.log(TAG, "receiveRollCallList ");
        // A round that was reset or ended has rollCallTime 0, so late replies are ignored here.
        if (rollCallTime <= 0) return;

        // event.obj must be a Boolean; a false value means the start request failed and the panel
        // goes back to idle.
        boolean isSuccess = (Boolean) event.obj;
        if (!isSuccess) {
            Tools.showToast(Tools.getString(R.string.cc_saas_send_roll_call_fail));
            resetRollCall();
            return;
        }
        Object payload = event.obj2;
        if (payload instanceof ArrayList) {
            ArrayList list = (ArrayList) payload;
            Tools.log(TAG, "check in total num is " + list.size());
            // updateRollCallStatus recomputes totalCount and the bar maximum from the user list,
            // so the list size stays only if that lookup throws.
            totalCount = list.size();
            progressBar.setMax(list.size());
            updateRollCallStatus();
            if (list.isEmpty()) {
                Tools.logw(TAG, "当前直播间没有学生");
            }
        } else {
            resetRollCall();
            Tools.logw(TAG, "系统繁忙，请稍后重试！");
        }
    }

    /**
     * 点名计算
     */
    public void incrementCheckedCount() {
        // Each check-in adds one; start paths set the count to -1 first so this call lands on 0
        // and draws the initial status.
        checkedCount += 1;
        updateRollCallStatus();
    }

    public Runnable countTask = new Runnable() {
        @Override
        public void run() {
            Tools.log(TAG, "mCountTask startCountDown:" + rollCalling + ",remainingTime:" + remainingTime);
            if (!rollCalling) {
                return;
            }
            // The value is shown before it is lowered, so a start of 3 shows 3, 2, 1, 0 one second
            // apart and stops on the same tick that shows 0.
            startButton.setText(RoomUtils.formatMinuteTime(remainingTime));
            remainingTime--;
            if (remainingTime < 0) {
                // The publisher id of the current roll call identifies the round that
                // onRollCallStopped submits.
                String rollCallId = CCAtlasClient.getInstance().getRollCallInfo().getPublisherId();
                onRollCallStopped(rollCallId);
            } else {
                // Posting through hintText's handler means removeCallbacks on hintText cancels the
                // next tick.
                hintText.postDelayed(this, 1000);
            }
        }

    };

    /**
     * 关闭对话框，若正在点名则结束点名
     */
    public void closeDialog() {
        try {
            hintText.removeCallbacks(countTask);
            dismiss();

            if (rollCalling) {
                // A duration of 0 is what every end path in this class passes to startNamed.
                CCAtlasClient.getInstance().startNamed(0L);
            }
            rollCalling = false;
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * Returns the panel to idle for a new round. The duration goes back to the default entry, not
     * the last pick, and rollCallActive is cleared.
     */
    public final void resetRollCall() {
        rollCalling = false;
        rollCallActive = false;
        hintText.removeCallbacks(countTask);

        startButton.setEnabled(true);
        startButton.setSelected(true);
        startButton.setText(Tools.getString(R.string.cc_saas_send_roll));
        hintText.setText(Tools.getString(R.string.cc_saas_roll_call_hint));
        selectTimeView.setVisibility(View.VISIBLE);
        checkInLayout.setVisibility(View.GONE);
        setAbsentListLayoutVisible(false);

        checkedCount = 0;
        rollCallTime = 0;
        // rollCallTime 0 also makes onRollCallListReceived drop replies that arrive after the
        // reset.
        selectedTime = timeOptions.get(defaultTimeIndex);
        currentTimeText.setText(selectedTime);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public CommonDialog endHintDialog;

    public final void showEndHintDialog() {
        // Created once and reused on later close attempts; context must be a CCRoomActivity for
        // showInActivity.
        if (endHintDialog == null) {
            endHintDialog = new CommonDialog();
            endHintDialog.setArguments(endHintDialog.createDefaultBundle(Tools.getString(R.string.cc_saas_roll_ing_end_hint)));
            endHintDialog.setListener(new CommonDialog.OnButtonClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming ends the round the same way handleClose does when no round is
                    // counting; cancel leaves the countdown running.
                    rollCallTime = 0;
                    rollCallInfo = CCAtlasClient.getInstance().getRollCallInfo();
                    String rollCallId = rollCallInfo.getPublisherId();
                    CCAtlasClient.getInstance().startNamed(rollCallTime);
                    onRollCallStopped(rollCallId);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        endHintDialog.showInActivity((CCRoomActivity) context);
    }

    public NamedInfo rollCallInfo;

    public final void startRollCall() {
        // After a round ends the start button carries the re-roll label, and pressing it only
        // resets the panel.
        if (TextUtils.equals(startButton.getText(), Tools.getString(R.string.cc_saas_re_roll))) {
            resetRollCall();
            return;
        }
        // The network check comes before any state change, so a failure leaves the panel idle.
        if (!NetUtils.isNetworkAvailable(context)) {
            Tools.showToast(Tools.getString(R.string.net_error));
            return;
        }

        rollCalling = true;
        startButton.setSelected(false);
        startButton.setEnabled(false);
        selectTimeView.setVisibility(View.GONE);
        checkInLayout.setVisibility(View.VISIBLE);
        absentListText.setVisibility(View.GONE);
        absentArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_down);

        try {
            // A first estimate that leaves out one user; incrementCheckedCount then runs
            // updateRollCallStatus, which replaces it.
            totalCount = CCAtlasClient.getInstance().getUserList().size() - 1;
        } catch (Exception e) {
            Tools.handleException(e);
        }
        checkedCount = -1;
        incrementCheckedCount();
        // Both values come from the same label: rollCallTime is sent to the server, and
        // remainingTime is counted down locally.
        rollCallTime = RoomUtils.parseDurationSeconds(selectedTime);

        remainingTime = RoomUtils.parseDurationSeconds(selectedTime);
        rollCallActive = true;
        // If startNamed returns false the panel resets; the task posted below then exits at once
        // because rollCalling is false.
        if (!CCAtlasClient.getInstance().startNamed(rollCallTime)) {
            resetRollCall();
        }
        hintText.post(countTask);
    }

    public final void updateRollCallStatus() {
        int manager = 0;
        int assistant = 0;
        try {
            CCAtlasClient.getInstance().getUserList();
            for (int i = 0; i < CCAtlasClient.getInstance().getUserList().size(); i++) {
                // Users with role 0 or 4 are left out of the total, and the rest are counted as
                // students.
                if (CCAtlasClient.getInstance().getUserList().get(i).getUserRole() == 0) {
                    manager += 1;
                } else if (CCAtlasClient.getInstance().getUserList().get(i).getUserRole() == 4) {
                    assistant += 1;
                }
            }
            // totalCount is overwritten on every call, so a value a caller set just before
            // survives only if this lookup throws.
            totalCount = CCAtlasClient.getInstance().getUserList().size() - manager - assistant;
        } catch (Exception e) {
            Tools.handleException(e);
        }

        String str = totalLabel + totalCount + onlineLabel + checkedCount + personLabel;

        SpannableString spannableString = new SpannableString(str);

        ForegroundColorSpan foreground = new ForegroundColorSpan(context.getResources().getColor(R.color.cc_saas_main_color));
        ForegroundColorSpan foreground2 = new ForegroundColorSpan(context.getResources().getColor(R.color.cc_saas_main_color));

        // Offsets colour only the two numbers: with a two-char totalLabel, total 25, a three-char
        // onlineLabel and 7 checked, spans cover 2 to 4 and 7 to 8.
        int first = totalLabel.length();
        int second = totalLabel.length() + String.valueOf(totalCount).length();
        int third = (totalLabel + totalCount).length() + onlineLabel.length();
        int fourth = (totalLabel + totalCount).length() + onlineLabel.length() + String.valueOf(checkedCount).length();

        spannableString.setSpan(foreground, first, second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foreground2, third, fourth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setText(spannableString);

        double rate = 0;
        if (totalCount != 0) {
            // Zero total gives a rate of 0; e.g. 7 of 25 gives 28.0.
            rate = (double) checkedCount * 100 / totalCount;
        }
        rateText.setText(RoomUtils.formatPercent(rate));
        // The absent list stays hidden while counting, and afterwards it appears only if fewer
        // than all students checked in.
        if (rollCalling) {
            setAbsentListLayoutVisible(false);
        } else {
            setAbsentListLayoutVisible(rate < 100);
        }

        progressBar.setMax(totalCount);
        progressBar.setProgress(checkedCount);
    }

    public final void onRollCallStopped(String rollCallId) {
        rollCallActive = false;
        rollCalling = false;
        startButton.setEnabled(true);
        startButton.setSelected(true);
        startButton.setText(Tools.getString(R.string.cc_saas_re_roll));
        // A bar maximum of 0 means there were no students to count, so no end request is sent and
        // the absent list stays hidden.
        if (progressBar.getMax() <= 0) {
            setAbsentListLayoutVisible(false);
            return;
        }
        submitRollCall(rollCallId);
    }

    private void handleClose() {
        // A round in progress needs confirmation first; otherwise the round is ended only when the
        // client still has roll-call info.
        if (rollCalling) {
            showEndHintDialog();
        } else {
            rollCallTime = 0;
            rollCallInfo = CCAtlasClient.getInstance().getRollCallInfo();
            if (rollCallInfo != null) {
                String rollCallId = rollCallInfo.getPublisherId();
                CCAtlasClient.getInstance().startNamed(rollCallTime);
                onRollCallStopped(rollCallId);
            }
        }
    }

    public final void submitRollCall(String rollCallId) {
        String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        // The round is identified by the live id plus the roll-call publisher id.
        new RollCallEndRequest(liveId, rollCallId, new CCRequestCallback<RollCallEndBean>() {
            @Override
            public void onSuccess(RollCallEndBean rollCallEndBean) {
                Tools.logw(TAG, rollCallEndBean.toString());
                // Server counts replace the local ones before the redraw.
                totalCount = rollCallEndBean.getRollcallCount();
                checkedCount = rollCallEndBean.getRealRollcallCount();
                updateRollCallStatus();
                ArrayList<RollCallEndBean.NotRollCallBean> notRollCallList = rollCallEndBean.getNotRollCallList();
                if (notRollCallList.isEmpty()) {
                    absentListText.setText("");
                } else {
                    StringBuilder sb = new StringBuilder("");
                    for (int i = 0; i < notRollCallList.size(); i++) {
                        RollCallEndBean.NotRollCallBean notRollCallBean = notRollCallList.get(i);
                        // A null entry adds no name but keeps its separator, so [A, null, B]
                        // becomes "A、、B".
                        if (notRollCallBean != null) {
                            sb.append(notRollCallBean.getUserName());
                        }
                        if (i != notRollCallList.size() - 1) {
                            sb.append("、");
                        }
                    }
                    absentListText.setText(sb);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.showToast(errMsg);
                Tools.loge(TAG, errMsg);
                // On failure the absent list is hidden and the counts stay as they were.
                setAbsentListLayoutVisible(false);
            }
        });
    }

    public final void setAbsentListLayoutVisible(boolean visible) {
        // INVISIBLE keeps the layout's space, and disabling it stops the toggle click while
        // hidden.
        absentListLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        absentListLayout.setEnabled(visible);
    }

    /**
     * 定时点名
     */
    public void startTimedRollCall(int time) {
        // Builds a label in the same form as the picked entries so the same parser reads it back
        // into seconds.
        selectedTime = time + Tools.getString(R.string.cc_util_second);
        rollCallTime = RoomUtils.parseDurationSeconds(selectedTime);

        remainingTime = RoomUtils.parseDurationSeconds(selectedTime);
        // post queues countTask, so when called on the main thread it runs after this method
        // returns and rollCalling has been set; without a network rollCalling is left as it was.
        hintText.post(countTask);
        if (!NetUtils.isNetworkAvailable(context)) {
            Tools.showToast(Tools.getString(R.string.net_error), false);
            return;
        }

        rollCalling = true;
        startButton.setSelected(false);
        startButton.setEnabled(false);
        selectTimeView.setVisibility(View.GONE);
        checkInLayout.setVisibility(View.VISIBLE);
        absentListText.setVisibility(View.GONE);
        absentArrow.setImageResource(R.mipmap.cc_saas_absent_list_arrow_down);

        // Unlike startRollCall, this path sends no startNamed and leaves rollCallActive unchanged;
        // students are counted here without role 0 and role 4, as in updateRollCallStatus.
        int interaction = 0;
        int manager = 0;
        try {
            CCAtlasClient.getInstance().getUserList();
            for (int i = 0; i < CCAtlasClient.getInstance().getUserList().size(); i++) {
                if (CCAtlasClient.getInstance().getUserList().get(i).getUserRole() == 0) {
                    interaction += 1;
                } else if (CCAtlasClient.getInstance().getUserList().get(i).getUserRole() == 4) {
                    manager += 1;
                }
            }
            totalCount = CCAtlasClient.getInstance().getUserList().size() - interaction - manager;
        } catch (Exception e) {
            Tools.handleException(e);
        }
        checkedCount = -1;
        incrementCheckedCount();
    }

    public final void showTimeOptions() {
        // The popup and its adapter are built once and reused; picking an item stores its label
        // and closes the popup.
        if (timePopup == null) {
            RecyclerView recyclerView = new RecyclerView(context);
            currentTimeText.setText(selectedTime);
            adapter = new SelectItemAdapter(context, defaultTimeIndex, new EventCallback() {
                @Override
                public void onEvent(int action, Object extra) {
                    selectedTime = String.valueOf(extra);
                    currentTimeText.setText(selectedTime);
                    timePopup.dismiss();
                }
            });
            adapter.setItems(timeOptions);
            recyclerView.setBackground(Tools.getGradientDrawable(Color.parseColor("#44464E"), 1));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            // The popup is focusable, so a touch outside dismisses it, and the dismiss listener
            // resets the arrow.
            timePopup = new PopupWindow(recyclerView, Tools.dipToPixel(158), Tools.dipToPixel(80), true);

            timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    arrowView.setSelected(false);
                }
            });
        }

        // The arrow is marked only when the popup is not already showing.
        if (!timePopup.isShowing()) {
            arrowView.setSelected(true);
        }
        timePopup.showAsDropDown(selectTimeView);
    }
}
