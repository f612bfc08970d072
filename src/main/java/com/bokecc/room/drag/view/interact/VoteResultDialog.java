/*
 * Shows the outcome of a vote in a dialog: the number of answers, the correct answer, the passed
 * selections marked right or wrong, and one row per option drawn by VoteResultAdapter. The
 * constructor stores the result and selections, then calls show(), which runs onCreate; onCreate
 * finds the views, attaches the adapter and only then calls refreshResultView, which needs those
 * views and the adapter to be set. A statistics list of exactly two entries is treated as a
 * true/false vote, both in this dialog and in the adapter.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.BaseDialog;
import com.bokecc.sskt.base.bean.VoteResult;

import java.util.ArrayList;
import java.util.Collections;

public class VoteResultDialog extends BaseDialog {

    public Context context;
    public VoteResult voteResult;
    /**
     * Option indices that were picked; refreshResultView may sort this list in place.
     */
    public ArrayList<Integer> selectedAnswers;
    public TextView statisticsView;
    public TextView selfView;
    public LinearLayout selfLayout;
    public LinearLayout rightLayout;
    public TextView rightAnswerView;
    public TextView selfAnswerView;
    public VoteResultAdapter adapter;
    public final int[] rightIcons = {R.mipmap.a_right_icon,
            R.mipmap.b_right_icon, R.mipmap.c_right_icon, R.mipmap.d_right_icon, R.mipmap.e_right_icon};
    public final int[] wrongIcons = {R.mipmap.a_wrong_icon,
            R.mipmap.b_wrong_icon, R.mipmap.c_wrong_icon, R.mipmap.d_wrong_icon, R.mipmap.e_wrong_icon};
    /**
     * Option letters indexed by option number, so option 2 shows "C".
     */
    public final String[] options = {"A", "B", "C", "D", "E", "F"};
    /**
     * Symbols for true/false votes, indexed the same way: option 0 takes the first, option 1 the
     * second.
     */
    public final String[] symbols = {"√", "X"};

    public final int[] rightMarks = {R.mipmap.gou_right_icon,
            R.mipmap.cha_right_icon};
    public final int[] wrongMarks = {R.mipmap.gou_wrong_icon,
            R.mipmap.cha_wrong_icon};

    public VoteResultDialog(Context context, VoteResult voteResult, ArrayList<Integer> selectedAnswers) {
        super(context);
        this.context = context;
        this.voteResult = voteResult;
        this.selectedAnswers = selectedAnswers;
        // Showing here means onCreate, and with it refreshResultView, runs as soon as the dialog
        // is constructed.
        show();
    }

    /**
     * 更新面板显示
     */
    public final void refreshResultView() {
        statisticsView.setText(voteResult.getAnswerCount() + "");

        // When the single correct option is -1 the right-answer row is hidden and no answer text
        // is built.
        if (voteResult.getCorrectOptionSingle() == -1) {
            rightLayout.setVisibility(View.GONE);
        } else {
            rightLayout.setVisibility(View.VISIBLE);
            // Exactly two statistics means a true/false vote. Choice votes show letters and
            // true/false votes show symbols.
            if (voteResult.getStatisics().size() != 2) {
                // 选择题
                int[] rightAnsMuls = voteResult.getCorrectOptionMul();
                // An empty or missing multi-answer array falls back to the single correct option;
                // otherwise each index becomes a letter followed by a space, so [0, 2] shows "A C
                // ".
                if (rightAnsMuls == null || rightAnsMuls.length == 0) {
                    // 单选
                    rightAnswerView.setVisibility(View.VISIBLE);
                    rightAnswerView.setText(options[voteResult.getCorrectOptionSingle()]);
                    rightAnswerView.setTextColor(Color.parseColor("#3DB875"));
                } else {
                    // 多选
                    StringBuffer showRightStr = new StringBuffer();
                    for (int i = 0; i < rightAnsMuls.length; i++) {
                        showRightStr.append(options[rightAnsMuls[i]] + " ");
                    }
                    rightAnswerView.setVisibility(View.VISIBLE);
                    rightAnswerView.setText(showRightStr.toString());
                    rightAnswerView.setTextColor(Color.parseColor("#3DB875"));
                }
            } else {
                // 对错题
                rightAnswerView.setVisibility(View.VISIBLE);
                // The single correct option indexes the two-entry symbol array here, so it has to
                // be 0 or 1.
                rightAnswerView.setText(symbols[voteResult.getCorrectOptionSingle()]);
                rightAnswerView.setTextColor(Color.parseColor("#3DB875"));
            }
        }

        // 处理已选情况
        if (selectedAnswers == null || selectedAnswers.isEmpty()) {
            selfLayout.setVisibility(View.GONE);
        } else {
            selfLayout.setVisibility(View.VISIBLE);
            boolean isRight = true;
            boolean isChoice = voteResult.getStatisics().size() != 2;
            // Vote type 0 checks only the first selection against the single correct option; any
            // other type has to match the multi-answer array exactly.
            if (voteResult.getVoteType() == 0) {
                // 单选
                if (selectedAnswers.get(0) != voteResult.getCorrectOptionSingle()) {
                    isRight = false;
                }

            } else {
                // 多选
                if (voteResult.getCorrectOptionMul() == null
                        || selectedAnswers.size() != voteResult.getCorrectOptionMul().length) {
                    isRight = false;
                } else {
                    // Sorts the caller's list in place, then compares position by position, so
                    // selections [2, 0] against correct options [0, 2] become [0, 2] and count as
                    // right; a different count counts as wrong, and the correct array is compared
                    // in the order it is stored.
                    Collections.sort(selectedAnswers);
                    for (int i = 0; i < selectedAnswers.size(); i++) {
                        if (selectedAnswers.get(i) != voteResult.getCorrectOptionMul()[i]) {
                            isRight = false;
                        }
                    }
                }
            }

            // The label and the answer text both take the right-answer colour when isRight holds,
            // and the wrong colour otherwise.
            if (isRight) {
                selfView.setTextColor(Color.parseColor("#3DB875"));
            } else {
                selfView.setTextColor(Color.parseColor("#F81F1F"));
            }
            StringBuffer selectString = new StringBuffer();
            for (int i = 0; i < selectedAnswers.size(); i++) {
                // Choice selections are shown as letters, so [1, 3] shows "B D "; true/false
                // selections are shown as symbols.
                selectString.append((isChoice ? options : symbols)[selectedAnswers.get(i)] + " ");
                if (isChoice) {
                    // 选择题
                    if (isRight) {
                        selfAnswerView.setTextColor(Color.parseColor("#3DB875"));
                    } else {
                        selfAnswerView.setTextColor(Color.parseColor("#F81F1F"));
                    }
                } else {
                    // 对错题
                    if (isRight) {
                        selfAnswerView.setTextColor(Color.parseColor("#3DB875"));
                    } else {
                        selfAnswerView.setTextColor(Color.parseColor("#F81F1F"));
                    }
                }
            }
            selfAnswerView.setVisibility(View.VISIBLE);
            selfAnswerView.setText(selectString.toString());
        }

        // The adapter gets the same statistics list, and its own size check picks letters or
        // symbols for each row.
        adapter.setDataList(voteResult.getStatisics());
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化设置dialog中的UI控件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.cc_dialog_vote_result_layout);
        setCanceledOnTouchOutside(false);

        super.onCreateWrapContent(savedInstanceState);

        // Returning true for the back key consumes it, so back does not close the dialog; together
        // with the outside-touch setting, this leaves the close button as the way the user
        // dismisses it.
        setOnKeyListener(new DialogInterface.OnKeyListener() { // 点击返回键响应
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });

        statisticsView = (TextView) findViewById(R.id.id_cc_vote_result_statistics);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_cc_vote_result_content);
        selfView = (TextView) findViewById(R.id.id_cc_vote_result_self);
        selfAnswerView = (TextView) findViewById(R.id.id_cc_vote_result_self_answer);
        rightAnswerView = (TextView) findViewById(R.id.id_cc_vote_result_right_answer);
        selfLayout = (LinearLayout) findViewById(R.id.id_cc_vote_result_self_layout);
        rightLayout = (LinearLayout) findViewById(R.id.id_cc_vote_result_right_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VoteResultAdapter(context);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.id_cc_vote_reslut_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 更新投票结果面板
        refreshResultView();
    }

    /**
     * 设置dialog位置，顶部居中
     *
     * @param x
     * @param y
     */
    public void setTopCenter(int x, int y) {
        // 获取对话框当前的参数值
        Window window = getWindow();
        // Pins the window to the top centre with zero x and y offsets, then writes the changed
        // attributes back so they take effect.
        WindowManager.LayoutParams params = window.getAttributes();
        // 方向
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
    }
}
