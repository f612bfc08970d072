/*
 * A dice-roll panel with two modes. In fixed mode the outcome arrives through setDiceResult and
 * the dice cannot be tapped; in random mode a tap rolls locally and submits the result with
 * RollDiceSubmitRequest. A roll starts the frame animation and posts completeRoll after
 * ANIM_DURATION, which freezes the face for diceResult and fetches the record with
 * RollDiceResultRequest. setRecod copies the fetched list into recordBean.diceLists, which the
 * adapter displays, and applies the mode sent by the server. The chained setters must supply the
 * session and the user before any request is made.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.RollDiceResultRequest;
import com.bokecc.room.drag.common.network.RollDiceSubmitRequest;
import com.bokecc.sskt.base.bean.CCRollDicePointRecodBean;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

/**
 * 掷骰子
 */
public class RollDiceView extends LinearLayout implements View.OnClickListener {
    public final static String TAG = "RollDiceView";
    public static final int ANIM_DURATION = 3000;
    public String sessionId, interactToken, userId, userName;
    public ImageView diceImage, arrowImage;
    public TextView clickTip;
    public RecyclerView recordRecycler;
    public View recordLayout, rollButton;
    /**
     * Created on the thread that builds the view; it carries the delayed completeRoll, and reset
     * clears it.
     */
    public Handler handler = new Handler();
    public DiceRecordAdapter recordAdapter;
    public final static int TYPE_FIXED = 1;
    public final static int TYPE_RANDOM = 2;
    /**
     * 1；固定点数 2：随机点数
     */
    public int diceType = TYPE_FIXED;
    /**
     * Its diceLists is the very list handed to the adapter in initView; it is cleared and
     * refilled, never reassigned, so the adapter keeps showing current data.
     */
    public CCRollDicePointRecodBean recordBean = new CCRollDicePointRecodBean();
    /**
     * While true, the next non-empty record sets the shown face; reset sets it back to true.
     */
    public boolean firstRoll = true;
    public AnimationDrawable diceAnimation;
    /**
     * A face value from 1 to 6; the animation frame shown is diceResult - 1.
     */
    public int diceResult;

    @Override
    public void onClick(View v) {
        // Ignores every tap while a roll animates, so a second roll cannot be started on top of
        // it.
        if (diceAnimation.isRunning()) {
            return;
        }
        if (v.getId() == R.id.iv || v.getId() == R.id.fl_roll_dice) {
            // 点击摇色子
            startRoll();
            recordLayout.setVisibility(VISIBLE);
        } else if (v.getId() == R.id.ll_roll_dice_recod || v.getId() == R.id.tv_roll_dice_recod) {
            // 查看记录
            Tools.log(TAG, "requestRollRecod");
            if (recordRecycler.getVisibility() == View.VISIBLE) {
                arrowImage.setBackgroundResource(R.mipmap.arrow_down);
                recordRecycler.setVisibility(View.GONE);
            } else {
                arrowImage.setBackgroundResource(R.mipmap.arrow_up);
                recordRecycler.setVisibility(View.VISIBLE);
            }
            // The record is fetched on every toggle, whether the list is opening or closing.
            requestRollRecord();
        }
    }

    /**
     * In any mode other than random, this starts a roll. The value is stored right after, well
     * before the 3000 ms completeRoll reads it. In random mode it only refreshes the record.
     */
    public void setDiceResult(int ccRollDiceResultBean) {
        if (diceType != TYPE_RANDOM) {
            startRoll();
        } else {
            requestRollRecord();
        }
        this.diceResult = ccRollDiceResultBean;
    }

    /**
     * Fires a record request at once; that request reads sessionId, so setActivityId must be
     * called first.
     */
    public void setIteractToken(String interactToken) {
        this.interactToken = interactToken;
        requestRollRecord();
    }

    public RollDiceView setActivityId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Stores the value into userId, which requestRollDice sends.
     */
    public RollDiceView setGroupId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Stores the value into userName, which requestRollDice sends.
     */
    public RollDiceView setRoomId(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * 完成投色子
     */
    public final void completeRoll() {
        diceAnimation.stop();
        showResult(diceResult);
    }

    /**
     * Example: a result of 4 selects frame 3. The record is then fetched so the new roll appears
     * in the list.
     */
    public final RollDiceView showResult(int result) {
        this.diceResult = result;
        diceAnimation.selectDrawable(diceResult - 1);
        diceImage.setBackgroundDrawable(diceAnimation);
        // 获取roll记录
        requestRollRecord();
        return this;
    }

    /**
     * data is cast to CCRollDicePointRecodBean, so the request must deliver that type; null data
     * changes nothing.
     */
    private void setRecod(Object data) {
        if (data != null) {
            CCRollDicePointRecodBean ccRollDicePointRecodBean = (CCRollDicePointRecodBean) data;
            recordBean.diceType = ccRollDicePointRecodBean.diceType;
            // The mode is taken from the server on each fetch, so clickability can switch between
            // fixed and random here.
            setRollDiceModel(recordBean.diceType);
            recordBean.diceLists.clear();
            if (ccRollDicePointRecodBean.diceLists != null) {
                recordBean.diceLists.addAll(ccRollDicePointRecodBean.diceLists);
            }
            recordAdapter.notifyDataSetChanged();
            // The record panel is shown only for a non-empty list; it is never hidden here.
            if (ccRollDicePointRecodBean.diceLists != null && ccRollDicePointRecodBean.diceLists.size() != 0) {
                recordLayout.setVisibility(VISIBLE);
            }
            if (firstRoll) {
                if (ccRollDicePointRecodBean.diceLists != null && ccRollDicePointRecodBean.diceLists.size() != 0) {
                    // The first entry's point becomes the face; for example, a point of 6 selects
                    // frame 5.
                    diceAnimation.selectDrawable(ccRollDicePointRecodBean.diceLists.get(0).getDicePoint() - 1);
                    diceImage.setBackgroundDrawable(diceAnimation);
                    firstRoll = false;
                }
            }
            Tools.log(TAG, "ccInteractiveInfo.diceLists.size == " + recordBean.diceLists.size());
        }
    }

    public final void requestRollRecord() {
        new RollDiceResultRequest(interactToken, sessionId, new CCRequestCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.log(TAG, errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                setRecod(data);
            }
        });
    }

    public final void requestRollDice(int diceResult) {
        // The result is sent along with the user fields set by the chained setters. Success is
        // ignored, because completeRoll fetches the record anyway.
        new RollDiceSubmitRequest(interactToken, sessionId, diceResult, userId, 2, userName, new CCRequestCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.log(TAG, errMsg);
            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

    /**
     * In random mode the value is drawn and submitted as the animation starts, not when it ends.
     */
    public void startRoll() {
        diceAnimation.start();
        if (diceType == TYPE_RANDOM) {
            getRandomNumber();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                completeRoll();
            }
        }, ANIM_DURATION);
    }

    private void getRandomNumber() {
        // Math.random() is in [0, 1), so the cast gives 0–5 and +1 gives 1–6; for example, 0.42 ×
        // 6 = 2.52, which gives 2 and then 3.
        diceResult = (int) (Math.random() * 6) + 1;
        Tools.log(TAG, "getRandomNumber  ==" + diceResult);
        requestRollDice(diceResult);
    }

    public RollDiceView(Context context) {
        super(context);
        initView(context);
    }

    public RollDiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void reset() {
        // Only a running roll has a pending completeRoll, so the callbacks and the drawn value are
        // cleared only in that case.
        if (diceAnimation.isRunning()) {
            diceAnimation.stop();
            handler.removeCallbacksAndMessages(null);
            // 重置随机数
            diceResult = 0;
        }
        // 重置记录
        recordBean.diceLists.clear();
        recordAdapter.notifyDataSetChanged();
        recordRecycler.setVisibility(View.GONE);
        recordLayout.setVisibility(GONE);
        arrowImage.setBackgroundResource(R.mipmap.arrow_down);
        // 重置
        firstRoll = true;
        // Shows the first frame again, and firstRoll lets the next fetched record choose the face.
        diceAnimation.selectDrawable(0);
        diceImage.setBackgroundDrawable(diceAnimation);
    }

    public void setRollDiceModel(int diceType) {
        this.diceType = diceType;
        // setOnClickListener makes a view clickable, so in random mode both views end up
        // clickable. In fixed mode they stay unclickable even if listeners remain from an earlier
        // random mode.
        rollButton.setClickable(diceType == TYPE_RANDOM);
        diceImage.setClickable(diceType == TYPE_RANDOM);
        if (diceType != TYPE_FIXED) {
            diceImage.setOnClickListener(this);
            rollButton.setOnClickListener(this);
            clickTip.setVisibility(VISIBLE);
        } else {
            clickTip.setVisibility(GONE);
        }
    }

    /**
     * Hiding the panel also collapses the record section and resets its arrow.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            recordLayout.setVisibility(GONE);
            arrowImage.setBackgroundResource(R.mipmap.arrow_down);
        }
    }

    public final void initView(final Context context) {
        // Inflated without a parent and then added, so the layout parameters of the XML root are
        // not applied.
        View inflate = View.inflate(context, R.layout.cc_saas_roll_dice_view, null);
        diceImage = inflate.findViewById(R.id.iv);
        inflate.findViewById(R.id.tv_roll_dice_recod).setOnClickListener(this);
        recordRecycler = inflate.findViewById(R.id.roll_recod_recycler_view);
        arrowImage = inflate.findViewById(R.id.arrow);
        recordRecycler.setLayoutManager(new LinearLayoutManager(context));
        recordAdapter = new DiceRecordAdapter(context);
        recordAdapter.setData(recordBean.diceLists);
        recordRecycler.setAdapter(recordAdapter);
        recordLayout = inflate.findViewById(R.id.ll_roll_dice_recod);
        clickTip = inflate.findViewById(R.id.tv_roll_dice_click_tip);
        rollButton = inflate.findViewById(R.id.fl_roll_dice);
        // The record section opens and closes through this layout and through tv_roll_dice_recod
        // above.
        recordLayout.setOnClickListener(this);
        // The layout must give the dice image an AnimationDrawable background; the start, stop and
        // frame selection used throughout act on it.
        diceAnimation = (AnimationDrawable) diceImage.getBackground();
        addView(inflate);
    }
}
