/*
 * An answer sheet for a vote. showVote picks single or multiple choice from the vote type and
 * builds one ImageButton per option: 2 options get the true and false icons, any other count gets
 * letter icons. Each button's OptionClickListener toggles its index in selectedOptions and swaps
 * the icon, clearing other choices first in single-choice mode. Commit sorts the indices, passes
 * them to the listener and hides the view; reset locks the sheet.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.bean.Vote;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 投票V
 */
public class VoteView extends FrameLayout {
    public OnVoteCommitListener listener;
    public LinearLayout optionZone;
    /**
     * Indexed by option number; each button's tag holds that same index.
     */
    public ImageButton[] optionButtons;
    /**
     * Points at either the letter or the judge icon arrays, as chosen by the last addOptionButton
     * call.
     */
    public int[] unselectedIcons;
    public int[] selectedIcons;
    public Vote vote;
    public Context context;
    public TextView commitButton;
    public TextView styleText;
    public boolean locked;

    /**
     * Six letter icons, so a non-judge vote can have at most 6 options; a higher index runs past
     * the array.
     */
    public final int[] letterUnselectedIcons = new int[]{
            R.mipmap.cc_a_unselected, R.mipmap.cc_b_unselected, R.mipmap.cc_c_unselected,
            R.mipmap.cc_d_unselected, R.mipmap.cc_e_unselected, R.mipmap.cc_f_unselected
    };
    public final int[] letterSelectedIcons = new int[]{
            R.mipmap.cc_a_selected, R.mipmap.cc_b_selected, R.mipmap.cc_c_selected,
            R.mipmap.cc_d_selected, R.mipmap.cc_e_selected, R.mipmap.cc_f_selected
    };

    public final int[] judgeUnselectedIcons = new int[]{
            R.mipmap.cc_r_unselected, R.mipmap.cc_w_unselected
    };
    public final int[] judgeSelectedIcons = new int[]{
            R.mipmap.cc_r_selected, R.mipmap.cc_w_selected
    };

    public boolean singleChoice = true;
    public ArrayList<Integer> selectedOptions = new ArrayList<>();
    public int iconSize = 30;

    public interface OnVoteCommitListener {
        void onVoteCommit(boolean isSingle, ArrayList<Integer> selectedOption);
    }

    public class OptionClickListener implements View.OnClickListener {
        /**
         * Recomputed from selectedOptions on each click, so any earlier value has no effect.
         */
        public boolean selected = false;

        public OptionClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (locked) {
                return;
            }
            selected = selectedOptions.contains((Integer) v.getTag());
            // Example in single choice with A selected: tapping C clears the list and all icons,
            // then adds 2, leaving [2]. Tapping C again removes it, leaving [] and disabling
            // commit.
            if (singleChoice && !selected) {
                resetIcons();
            }
            // 判断是否属于切换选项
            if (selected) {
                // 将选项从结果集中移除
                selectedOptions.remove(Integer.valueOf(String.valueOf(v.getTag())));
                v.setBackgroundResource(unselectedIcons[(int) v.getTag()]);
            } else {
                // 保存选项到结果集
                selectedOptions.add((Integer) v.getTag());
                v.setBackgroundResource(selectedIcons[(int) v.getTag()]);
            }
            selected = !selected;
            // Commit is enabled only while at least one option is selected.
            if (selectedOptions.isEmpty()) {
                commitButton.setEnabled(false);
            } else {
                commitButton.setEnabled(true);
            }
        }
    }

    public void onOptionChanged(int selectCount, int totalCount) {
    }

    /**
     * Clears the selection and restores the unselected icon for every built button.
     */
    public final void resetIcons() {
        selectedOptions.clear();
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setBackgroundResource(unselectedIcons[i]);
        }
    }

    public VoteView(Context context) {
        super(context);
        initView(context);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflated without a parent and then added; the findViewById calls below search this
        // view's tree.
        View view = View.inflate(context, R.layout.cc_dialog_vote_layout, null);
        addView(view);
        optionZone = (LinearLayout) findViewById(R.id.id_vote_select_zone);
        findViewById(R.id.id_vote_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        commitButton = (TextView) findViewById(R.id.id_vote_commit);
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (selectedOptions.size() != 0) {
                        if (listener != null) {
                            // Sorts in place, so the listener receives the same list in ascending
                            // order, for example [2, 0] becomes [0, 2].
                            Collections.sort(selectedOptions);
                            listener.onVoteCommit(singleChoice, selectedOptions);
                        }
                        setVisibility(GONE);
                    }
                } catch (Exception e) {
                    RoomUtils.showToast(e.getMessage());
                }
            }
        });
        styleText = findViewById(R.id.tv_style);
        // singleChoice is still true at construction, so this shows the single-choice label;
        // setAnswerCount updates it.
        if (singleChoice) {
            styleText.setText(getResources().getString(R.string.cc_saas_answer_sheet_single));
        } else {
            styleText.setText(getResources().getString(R.string.cc_saas_answer_sheet_multiple));
        }
    }

    /**
     * With locked set, option taps do nothing, and commit can no longer be clicked.
     */
    public void reset() {
        locked = true;
        commitButton.setClickable(false);
    }

    public final void addOptionButton(int index, boolean isJudge) {
        // Uses the context stored by showVote, not the constructor's, so showVote must run before
        // any button is built.
        final LinearLayout layout = new LinearLayout(context);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(DensityUtil.dp2px(context, 8));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);
        optionZone.addView(layout);
        int icon = 0;
        // 根据传入的选项，决定显示ABCD还是TF
        if (isJudge) {
            selectedIcons = judgeSelectedIcons;
            unselectedIcons = judgeUnselectedIcons;
            icon = unselectedIcons[index];
        } else {
            selectedIcons = letterSelectedIcons;
            unselectedIcons = letterUnselectedIcons;
            icon = unselectedIcons[index];
        }
        ImageButton button = new ImageButton(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Tools.dipToPixel(iconSize), Tools.dipToPixel(iconSize));
        lp.gravity = Gravity.CENTER;
        button.setLayoutParams(lp);
        button.setBackgroundResource(icon);
        // The Integer tag is read back by OptionClickListener as the index into the icon arrays
        // and selectedOptions.
        button.setTag(index);
        button.setOnClickListener(new OptionClickListener());
        layout.addView(button);
        optionButtons[index] = button;
    }

    private void setAnswerCount(int count) {
        // Rejects a zero or negative count. A count of exactly 2 means a true/false question; for
        // example, 4 builds A–D.
        if (count <= 0) {
            throw new IllegalArgumentException();
        }
        boolean isJudge = (count == 2);
        optionZone.removeAllViews();
        // A fresh list drops any earlier selection; the old buttons are removed above.
        selectedOptions = new ArrayList<>();
        optionButtons = new ImageButton[count];
        for (int i = 0; i < count; i++) {
            addOptionButton(i, isJudge);
        }
        if (singleChoice) {
            styleText.setText(getResources().getString(R.string.cc_saas_answer_sheet_single));
        } else {
            styleText.setText(getResources().getString(R.string.cc_saas_answer_sheet_multiple));
        }
    }

    public void showVote(Context context, Vote vote, OnVoteCommitListener listener) {
        this.context = context;
        this.vote = vote;
        // 设定单选多选
        singleChoice = vote.getVoteType() == 0;
        this.listener = listener;
        setAnswerCount(this.vote.getVoteCount());
        setVisibility(VISIBLE);
    }

    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
