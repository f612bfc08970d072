/*
 * Holds the options of one question in answerList, which the popup shares through setAnswerList,
 * and shows them in a grid through OptionAdapter. initData rebuilds the options, and
 * studentStartAnswer lets a student pick. pick keeps one option or several checked, depending on
 * the question's type and number of right options. commit sends the picked names with their
 * indexes as one room message per student and question, then locks the view and gives the picked
 * names to AnswerPopupWindow.
 */
package com.zalnotra.toolcase.answer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeno.bean.AnswerBean;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;
import com.zalnotra.utils.TKUserUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answering side of the answer tool: the question's text, its options (letters for a choice
 * question, true / false for a judgment) and, for a student, the button that commits the picked
 * options to the room ("AnswerCommit", tied to the question's message).
 */
public class PublishAnswerView extends LinearLayout {

    /** The question is a judgment (true / false) rather than a choice. */
    public static boolean isSelectedType = false;

    /** Told how many options the popup now shows, so it can resize. */
    public interface PoPuPWindowUpdate {
        void update(int size);
    }

    public GridView gridView;
    public TextView tvDesc;
    public TextView tvSubmit;
    private List<AnswerBean> answerList = new ArrayList<>();
    private final OptionAdapter adapter = new OptionAdapter();
    private PoPuPWindowUpdate poPuPWindowUpdate;
    private String questionId = "";
    private int rightAnswerSize = 1;
    /** The student may pick and commit. */
    private boolean answering;
    private boolean committed;

    public PublishAnswerView(Context context) {
        this(context, null);
    }

    public PublishAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tvDesc = new TextView(context);
        tvDesc.setVisibility(GONE);
        addView(tvDesc);
        gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> pick(position));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvSubmit = new TextView(context);
        tvSubmit.setGravity(Gravity.CENTER);
        tvSubmit.setText(R.string.tk_answer_submit);
        tvSubmit.setVisibility(GONE);
        tvSubmit.setOnClickListener(v -> commit());
        addView(tvSubmit);
    }

    public void setPoPuPWindowUpdate(PoPuPWindowUpdate poPuPWindowUpdate) {
        this.poPuPWindowUpdate = poPuPWindowUpdate;
    }

    /** The popup's option list: this view fills it and the popup reads it. */
    public void setAnswerList(List<AnswerBean> answerList) {
        this.answerList = answerList;
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes count options: "A", "B", ... for a choice question, true and false for a judgment.
     * fromRoom: the options come from a question the room sent rather than the teacher's editing.
     */
    public void initData(boolean fromRoom, int count, boolean isJudge) {
        // Clears and refills the shared list in place, so the popup holding the same list sees the
        // new options.
        answerList.clear();
        for (int i = 0; i < count; i++) {
            // Index 0 is "true" and every later index "false", so a judgment is meant to have
            // count 2.
            String name = isJudge ? getContext().getString(i == 0 ? R.string.tk_answer_true : R.string.tk_answer_false)
                    : String.valueOf((char) ('A' + i));
            answerList.add(new AnswerBean(name, false));
        }
        // Columns are capped at 4 for a judgment and 5 for a choice, and kept at least 1. Example:
        // 7 choice options give 5 columns, and 0 options give 1.
        gridView.setNumColumns(Math.max(1, Math.min(count, isJudge ? 4 : 5)));
        refreshView();
    }

    public void refreshView() {
        adapter.notifyDataSetChanged();
        if (poPuPWindowUpdate != null) {
            // Passes the option count on so the popup can resize to it.
            poPuPWindowUpdate.update(answerList.size());
        }
    }

    public void setDefaultDesc() {
        tvDesc.setText("");
        tvDesc.setVisibility(GONE);
    }

    public void setquestionDescState(String desc) {
        tvDesc.setText(desc);
        tvDesc.setVisibility(desc == null || desc.isEmpty() ? GONE : VISIBLE);
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /** More than one right option lets the student pick several. */
    public void setRightAnswerSize(int rightAnswerSize) {
        // Values of 1 or less make pick single choice.
        this.rightAnswerSize = rightAnswerSize;
    }

    /** A student begins: nothing picked yet, the commit button shown. */
    public void studentStartAnswer(boolean initData) {
        for (AnswerBean bean : answerList) {
            bean.setChecked(false);
        }
        // pick ignores taps until this flag is set and after a commit.
        answering = true;
        committed = false;
        tvSubmit.setVisibility(VISIBLE);
        tvSubmit.setEnabled(true);
        tvSubmit.setText(R.string.tk_answer_submit);
        refreshView();
    }

    /** The picked options: name to its place in the list. */
    public Map<String, Integer> getActions() {
        // The linked map keeps list order. Example: with A and C checked the result is {A=0, C=2},
        // and AnswerStatisticsView.getCount counts these indexes.
        Map<String, Integer> actions = new LinkedHashMap<>();
        for (int i = 0; i < answerList.size(); i++) {
            if (answerList.get(i).isChecked()) {
                actions.put(answerList.get(i).getName(), i);
            }
        }
        return actions;
    }

    public void clear() {
        for (AnswerBean bean : answerList) {
            bean.setChecked(false);
        }
        answering = false;
        committed = false;
        tvSubmit.setVisibility(GONE);
        setDefaultDesc();
        adapter.notifyDataSetChanged();
    }

    private void pick(int position) {
        // Taps are ignored before studentStartAnswer, after a commit, and on a position outside
        // the list.
        if (!answering || committed || position >= answerList.size()) {
            return;
        }
        AnswerBean bean = answerList.get(position);
        boolean checked = !bean.isChecked();
        // In single choice, checking an option first unchecks all others. Unchecking leaves the
        // rest alone. In multiple choice each tap toggles only its own option.
        if (checked && (isSelectedType || rightAnswerSize <= 1)) {
            for (AnswerBean other : answerList) {
                other.setChecked(false);
            }
        }
        bean.setChecked(checked);
        adapter.notifyDataSetChanged();
    }

    private void commit() {
        Map<String, Integer> actions = getActions();
        // Nothing is sent twice, and nothing is sent while no option is picked.
        if (committed || actions.isEmpty()) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("quesID", questionId);
            data.put("actions", new JSONObject(actions));
            data.put("nickname", TKUserUtil.mySelf().getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String serial = TKRoomManager.getInstance().getRoomProperties().optString("serial");
        // The message id joins the question id and the own peer id, e.g. "AnswerCommit_q1_p7". A
        // later commit from the same student for the same question therefore uses the same id.
        TKRoomManager.getInstance().pubMsg("AnswerCommit", "AnswerCommit_" + questionId + "_" + TKUserUtil.mySelf_peerId(),
                RoomPubMsgToIdUtil.getInstance().getToExauditor(), data.toString(), true,
                "Question_" + serial, TKUserUtil.mySelf_peerId());
        // Locks the view so pick and commit do nothing until studentStartAnswer runs again.
        committed = true;
        tvSubmit.setEnabled(false);
        tvSubmit.setText(R.string.tk_submitted);
        StringBuffer sb = new StringBuffer();
        for (String name : actions.keySet()) {
            sb.append(name);
        }
        // The picked names joined without separators, e.g. "AC".
        AnswerPopupWindow.getInstance().setLastMyAnswer(sb);
    }

    private class OptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return answerList.size();
        }

        @Override
        public Object getItem(int position) {
            return answerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when it is a TextView. Every property is set again each
            // time, so a reused row shows nothing left over from its previous option.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            AnswerBean bean = answerList.get(position);
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setText(bean.getName());
            view.setSelected(bean.isChecked());
            view.setTextColor(bean.isChecked() ? Color.WHITE : Color.DKGRAY);
            view.setBackgroundColor(bean.isChecked() ? Color.parseColor("#5A8CDC") : Color.parseColor("#EEEEEE"));
            return view;
        }
    }
}
