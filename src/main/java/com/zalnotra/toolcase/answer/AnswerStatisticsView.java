/*
 * Keeps each student's commit for the current question, by sender id, and turns these commits into
 * per-option counts (getCount) or per-option name lists (getDetailsData). Tapping the count line
 * switches between the two views. setStuCommit feeds the commits, and setUserNumber and
 * getNoAnswerList compare them with the room's student list. A main-thread ticker shows the time
 * since startTime until answerEnd or clear stops it. answerEnd then takes the room's final counts
 * and right options and fills the result line.
 */
package com.zalnotra.toolcase.answer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeno.bean.AnswerBean;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;
import com.zalnotra.R;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.PlayBackSeekPopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The statistics side of the answer tool: while the question runs, the teacher sees how many
 * students answered, each option's count, who has not answered yet and the time since the start;
 * once the result is published everybody sees the counts and the right options (a student also
 * the own answer).
 */
public class AnswerStatisticsView extends LinearLayout {

    /** The question is a judgment (true / false) rather than a choice. */
    public static boolean isSelectedType = false;

    public interface StatisticsListener {
        void endAnswerCallBack();
    }

    public TextView tvTime;
    public TextView tvCount;
    public TextView tvOptions;
    public TextView tvNoAnswer;
    public TextView tvResult;
    private List<AnswerBean> answerList = new ArrayList<>();
    /** The commits by user id: each the option names picked. */
    private final Map<String, JSONObject> commits = new LinkedHashMap<>();
    /** Who picked each option, by option name, once the details are asked for. */
    private final Map<String, List<String>> details = new LinkedHashMap<>();
    /**
     * Option counts in option order. getCount, setQuestionCount and setAnswerCount replace the
     * whole array.
     */
    private int[] counts = new int[0];
    private JSONArray rightOptions = new JSONArray();
    private String questionId = "";
    private StringBuffer lastAnswer = new StringBuffer();
    private PlayBackSeekPopupWindow playBackSeekPopupWindow;
    private boolean requestDetail;
    private int userNumber;
    private long startTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every 1000 ms on the main looper until removeCallbacks(tick). Example:
     * with startTime 1000 and the clock at 1125 s, it shows 125 s as "02:05". A start later than
     * the device clock clamps to "00:00". Past 99 minutes the minutes simply take more digits, so
     * 6000 s shows as "100:00".
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = Math.max(0, System.currentTimeMillis() / 1000 - startTime);
            tvTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    public AnswerStatisticsView(Context context) {
        this(context, null);
    }

    public AnswerStatisticsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tvTime = text(context);
        tvCount = text(context);
        tvOptions = text(context);
        tvNoAnswer = text(context);
        tvResult = text(context);
        tvResult.setVisibility(GONE);
        // the count opens or closes who picked what
        tvCount.setOnClickListener(v -> {
            // The flag also decides which view setStuCommit refreshes when a new commit arrives.
            requestDetail = !requestDetail;
            if (requestDetail) {
                getDetailsData(null);
            } else {
                getCount();
            }
        });
    }

    private TextView text(Context context) {
        TextView view = new TextView(context);
        addView(view);
        return view;
    }

    public void setAnswerList(List<AnswerBean> answerList) {
        this.answerList = answerList;
    }

    public void setQuestionId(String questionId) {
        // Commits are dropped only when the id changes, so sending the same id again keeps the
        // commits already counted. The argument must not be null.
        if (!questionId.equals(this.questionId)) {
            commits.clear();
        }
        this.questionId = questionId;
    }

    public void setLastAnswer(StringBuffer sb) {
        lastAnswer = sb;
    }

    public void setPlayBackSeekPopupWindow(PlayBackSeekPopupWindow playBackSeekPopupWindow) {
        this.playBackSeekPopupWindow = playBackSeekPopupWindow;
    }

    public void setAnswerCount(int count) {
        counts = new int[count];
    }

    public void setRightOptions(JSONArray rightOptions) {
        this.rightOptions = rightOptions == null ? new JSONArray() : rightOptions;
    }

    public boolean isRequestDetail() {
        return requestDetail;
    }

    public void clear() {
        // Stops the ticker first so it no longer writes into the emptied time line. questionId,
        // answerList and userNumber are kept.
        handler.removeCallbacks(tick);
        commits.clear();
        details.clear();
        counts = new int[0];
        rightOptions = new JSONArray();
        requestDetail = false;
        tvTime.setText("");
        tvCount.setText("");
        tvOptions.setText("");
        tvNoAnswer.setText("");
        tvResult.setText("");
        tvResult.setVisibility(GONE);
    }

    /** Counts from the room's totals: "result" holds each option's count in option order. */
    public void setQuestionCount(JSONObject object, boolean refresh) throws JSONException {
        JSONArray result = object.getJSONArray("result");
        // optInt turns an entry that is not a number into 0. refresh false only stores the counts
        // without showing them.
        counts = new int[result.length()];
        for (int i = 0; i < result.length(); i++) {
            counts[i] = result.optInt(i);
        }
        if (refresh) {
            initAnswerNumber();
        }
    }

    /** A student's commit (the host adds the sender's id as "fromID"). */
    public void setStuCommit(JSONObject data) {
        // A null commit or one for another question is ignored.
        if (data == null || !questionId.equals(data.optString("quesID"))) {
            return;
        }
        // Keyed by fromID, with the nickname as the fallback key. A second commit from the same
        // sender replaces the first, so each student counts once. getNoAnswerList matches these
        // keys against peer ids.
        commits.put(data.optString("fromID", data.optString("nickname")), data);
        if (requestDetail) {
            getDetailsData(null);
        } else {
            getCount();
        }
        getNoAnswerList();
    }

    /** Recounts each option from the commits. */
    public void getCount() {
        // The array is sized by whichever is larger, so an option still counts if answerList is
        // longer than the last room totals. Each action value is an option index, as built by
        // PublishAnswerView.getActions. Example: with options A, B, C and commits {A:0, C:2} and
        // {C:2}, the counts are [1, 0, 2]. Indexes out of range are skipped.
        int[] fresh = new int[Math.max(counts.length, answerList.size())];
        for (JSONObject commit : commits.values()) {
            JSONObject actions = commit.optJSONObject("actions");
            if (actions == null) {
                continue;
            }
            Iterator<String> names = actions.keys();
            while (names.hasNext()) {
                int index = actions.optInt(names.next(), -1);
                if (index >= 0 && index < fresh.length) {
                    fresh[index]++;
                }
            }
        }
        counts = fresh;
        initAnswerNumber();
        answerCount();
    }

    /** Who picked each option. */
    public void getDetailsData(JSONArray options) {
        // Only names in answerList get a list, and action names not in it are ignored. Example:
        // "A: Ann, Bo" then "B: " when nobody picked B.
        details.clear();
        for (AnswerBean bean : answerList) {
            details.put(bean.getName(), new ArrayList<>());
        }
        for (JSONObject commit : commits.values()) {
            JSONObject actions = commit.optJSONObject("actions");
            if (actions == null) {
                continue;
            }
            Iterator<String> names = actions.keys();
            while (names.hasNext()) {
                String name = names.next();
                if (details.containsKey(name)) {
                    details.get(name).add(commit.optString("nickname"));
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : details.entrySet()) {
            sb.append(e.getKey()).append(": ").append(String.join(", ", e.getValue())).append('\n');
        }
        tvOptions.setText(sb.toString().trim());
        answerCount();
    }

    public void initAnswerNumber() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < counts.length; i++) {
            // Options beyond answerList are named by letter from 'A', e.g. index 4 becomes "E".
            // The result reads like "A: 3   B: 1".
            String name = i < answerList.size() ? answerList.get(i).getName() : String.valueOf((char) ('A' + i));
            sb.append(name).append(": ").append(counts[i]).append("   ");
        }
        tvOptions.setText(sb.toString().trim());
    }

    public void answerCount() {
        // Fills the resource's two arguments with the number of commits and the student count. The
        // count stays 0 until setUserNumber has run.
        tvCount.setText(getContext().getString(R.string.tk_answer_count, commits.size(), userNumber));
    }

    /** The students in the room. */
    public void setUserNumber() {
        int number = 0;
        // Counts every room user for which TKUserUtil.isStudent holds. It is run again from
        // updateNoAnswerList and upDateBigRoom as users change.
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            if (TKUserUtil.isStudent(user)) {
                number++;
            }
        }
        userNumber = number;
        answerCount();
    }

    /** The students in the room who have not committed. */
    public void getNoAnswerList() {
        StringBuilder sb = new StringBuilder();
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            // A student is listed while no commit is kept under their peer id. The names are
            // comma-separated.
            if (TKUserUtil.isStudent(user) && !commits.containsKey(user.getPeerId())) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(user.getNickName());
            }
        }
        tvNoAnswer.setText(sb.toString());
    }

    public void updateNoAnswerList(RoomUser user, boolean inOut) {
        setUserNumber();
        getNoAnswerList();
    }

    public void upDateBigRoom() {
        setUserNumber();
        getNoAnswerList();
    }

    /** starttime: the question's start, in the room's seconds. */
    public void startTime(long starttime) {
        startTime = starttime;
        // Removing the pending tick first keeps a single chain running. Without it, each call
        // would add another chain that reschedules itself. run() shows the time at once rather
        // than a second later.
        handler.removeCallbacks(tick);
        tick.run();
    }

    /**
     * The result is published: the counts of "state.result" and, when correctAnswer, the right
     * options (and for a student the own answer).
     */
    public void answerEnd(JSONObject data, boolean correctAnswer) throws JSONException {
        // The timer stops as soon as the result is published, even when the data carries no
        // counts. data must not be null.
        handler.removeCallbacks(tick);
        JSONObject state = data.optJSONObject("state");
        if (state != null && state.has("result")) {
            setQuestionCount(state, true);
        }
        if (data.has("rightOptions")) {
            setRightOptions(data.getJSONArray("rightOptions"));
        }
        publishResultOperation(correctAnswer);
    }

    public void publishResultOperation(boolean isCorrect) {
        if (!isCorrect) {
            tvResult.setVisibility(GONE);
            return;
        }
        StringBuilder right = new StringBuilder();
        for (int i = 0; i < rightOptions.length(); i++) {
            int index = rightOptions.optInt(i, -1);
            // A right option that is an index into answerList becomes that option's name, and
            // anything else is appended as its raw string. Names are not separated, e.g. [0, 2]
            // over A, B, C gives "AC".
            right.append(index >= 0 && index < answerList.size() ? answerList.get(index).getName() : rightOptions.optString(i));
        }
        String text = getContext().getString(R.string.tk_answer_right, right.toString());
        if (TKUserUtil.mySelf_isStudent()) {
            // Only a student gets the own answer, from the buffer given to setLastAnswer.
            text += "\n" + getContext().getString(R.string.tk_answer_mine, lastAnswer.toString());
        }
        tvResult.setText(text);
        tvResult.setVisibility(VISIBLE);
    }
}
