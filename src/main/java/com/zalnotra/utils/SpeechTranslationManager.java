/*
 * Shows translated speech as a one-line subtitle over the room's whiteboard container and blanks
 * it 3000 ms after the latest text. getInstance hands out one shared instance. Each
 * onInitSubTitleView overload builds the subtitle view, adds it to the holder's root layout
 * anchored to the bottom, and registers a layout listener that fits the view to rel_wb_container.
 * setRoomLayout records the layout state: states 2 and 3 give a screen-wide bar, and other states
 * make the next layout pass reposition the view. resetInstance detaches the view and clears the
 * field, and the posting and clearing code then does nothing.
 */
package com.zalnotra.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TxVideoViewCatchUtils;
import com.zalnotra.ui.holder.OneToManyRootHolder;
import com.zalnotra.ui.holder.OneToOneRootHolder;
import com.zalnotra.ui.view.SubtitleTextView;

public class SpeechTranslationManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SpeechTranslationManager mInstance;
    private static String TAG = "SpeechTranslation";
    private boolean isToken;
    private SubtitleTextView subtitleTextView;
    private String SpeechRegion = "southeastasia";//语音区域
    private String SpeechSubscriptionKey = "YOUR_SPEECH_SUBSCRIPTION_KEY";
    //语音key
    private boolean isRecognizer;
    private String token;
    /**
     * Set by setRoomLayout for states other than 2 and 3, so the next layout pass repositions the
     * view even when the container size is unchanged.
     */
    private boolean isHide;
    /**
     * Layout state last given to setRoomLayout. Values 2 and 3 pick the screen-wide bar, and it is
     * also read when the view is created.
     */
    private int mLayoutStat;
    /**
     * Container geometry from the last applied pass. The listeners compare against it to skip
     * passes where nothing moved.
     */
    private int relWbContainerleft;
    private int relWbContainerWid;
    private int relWbContainerHid;
    private int recognizerNum = 0;



    private final static int MAXRECOGNIZER = 5;

    public static final int requestCodes = 1000;

    public SpeechTranslationManager() {
    }

    public static SpeechTranslationManager getInstance() {
        if (mInstance == null) {
            synchronized (SpeechTranslationManager.class) {
                if (mInstance == null) {
                    mInstance = new SpeechTranslationManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * One shared Runnable, so removeCallbacks in setSubTitleText can cancel a clear that is still
     * pending.
     */
    private Runnable clearText = () -> {
        if (subtitleTextView != null) {
            subtitleTextView.setText("", TextView.BufferType.NORMAL);
        }
    };

    /**
     * Runs the update on the view's UI thread and checks for null again inside, because
     * resetInstance may clear the field before the post runs. Each call cancels the earlier clear,
     * so text stays for 3000 ms after the latest update.
     */
    private void setSubTitleText(String translation) {
        if (subtitleTextView != null) {
            subtitleTextView.post(() -> {
                if (subtitleTextView != null) {
                    subtitleTextView.setText(translation, TextView.BufferType.NORMAL);
                    subtitleTextView.removeCallbacks(clearText);
                    subtitleTextView.postDelayed(clearText, 3000);
                }
            });
        }
    }

    public void onInitSubTitleView(Context context, OneToManyRootHolder bind) {
        subtitleTextView = new SubtitleTextView(context);
        subtitleTextView.setShadowLayer(1, 0, 1, Color.parseColor("#cc000000"));
        subtitleTextView.setTextSize(22);
        bind.tk_rel_parent.addView(subtitleTextView);
        subtitleTextView.postInvalidate();
        subtitleTextView.setGravity(Gravity.CENTER);
        // The cast holds only if tk_rel_parent is a RelativeLayout, since addView gives the child
        // its parent's params type.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subtitleTextView.setLayoutParams(params);
        if (mLayoutStat == 3 || mLayoutStat == 2) {
            params = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
            // For example, a 1080 px wide screen gives a 1060 px bar with 10 px on each side.
            params.width = ScreenScale.getScreenWidth(context) - 20;
            params.leftMargin = 10;
            params.bottomMargin = 30;
            subtitleTextView.setLayoutParams(params);
        }

        // Fires on every layout pass of the tree and stays registered after resetInstance, so the
        // null check below guards it.
        bind.rel_wb_container.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int w = bind.rel_wb_container.getMeasuredWidth();
            int h = bind.rel_wb_container.getMeasuredHeight();
            if (subtitleTextView != null && (isHide || w != relWbContainerWid || h != relWbContainerHid)) {
                isHide = false;
                relWbContainerWid = w;
                relWbContainerHid = h;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
                int[] loaction = new int[2];
                bind.rel_wb_container.getLocationInWindow(loaction);
                // Example: a container at window (200, 100) sized 800x450, a 1920 px screen height
                // and a 60 px page view give width 780, leftMargin 210 and bottomMargin 1920 - 550
                // + 60 = 1430, which sits the bar on the container's bottom edge raised by the
                // page view's height.
                lp.width = relWbContainerWid - 20;
                lp.leftMargin = loaction[0] + 10;
                lp.bottomMargin = ScreenScale.getScreenHeight(context) - (loaction[1] + relWbContainerHid) + bind.tk_page_view.getMeasuredHeight();
                subtitleTextView.setLayoutParams(lp);
            }
        });

    }

    /**
     * Removes the view from its parent first, while the field still refers to it. The shared
     * instance itself is kept.
     */
    public void resetInstance() {
        TxVideoViewCatchUtils.getmInstance().removeSelfFromParent(subtitleTextView);
        if (subtitleTextView != null) {
            subtitleTextView = null;
        }
    }

    public void setRoomLayout(int layoutStat) {
        mLayoutStat = layoutStat;
        // Applies the bar at once if the view exists. Otherwise onInitSubTitleView applies it from
        // mLayoutStat when the view is created.
        if (layoutStat == 3 || layoutStat == 2) {
            if (subtitleTextView != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
                params.width = ScreenScale.getScreenWidth(subtitleTextView.getContext()) - 20;
                params.leftMargin = 10;
                params.bottomMargin = 30;
                subtitleTextView.setLayoutParams(params);
            }
        } else {
            isHide = true;
        }
    }

    /**
     * Same flow as the one-to-many overload, but with white text and a heavier shadow. It also
     * tracks the container's left edge and ignores unmeasured passes.
     */
    public void onInitSubTitleView(Context context, OneToOneRootHolder bind) {
        subtitleTextView = new SubtitleTextView(context);
        subtitleTextView.setTextColor(Color.WHITE);
        subtitleTextView.setShadowLayer((float) 11.0, (float) 2.0, (float) 10.0, -16777216);
        subtitleTextView.setTextSize(22);
        bind.tk_rel_parent.addView(subtitleTextView);
        subtitleTextView.postInvalidate();
        subtitleTextView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subtitleTextView.setLayoutParams(params);
        if (mLayoutStat == 3 || mLayoutStat == 2) {
            params = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
            params.width = ScreenScale.getScreenWidth(context) - 20;
            params.leftMargin = 10;
            params.bottomMargin = 30;
            subtitleTextView.setLayoutParams(params);
        }

        bind.rel_wb_container.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int w = bind.rel_wb_container.getMeasuredWidth();
            int h = bind.rel_wb_container.getMeasuredHeight();
            int left = bind.rel_wb_container.getLeft();
            // Skips passes before the container is measured, so a zero size is never stored or
            // turned into a negative width.
            if (w == 0 || h == 0) {
                return;
            }
            if (subtitleTextView != null && (isHide || left != relWbContainerleft || w != relWbContainerWid || h != relWbContainerHid)) {
                isHide = false;
                relWbContainerWid = w;
                relWbContainerHid = h;
                relWbContainerleft = left;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) subtitleTextView.getLayoutParams();
                int[] loaction = new int[2];
                bind.rel_wb_container.getLocationInWindow(loaction);
                lp.width = relWbContainerWid - 20;
                lp.leftMargin = loaction[0] + 10;
                lp.bottomMargin = ScreenScale.getScreenHeight(context) - (loaction[1] + relWbContainerHid) + bind.tk_page_view.getMeasuredHeight();
                subtitleTextView.setLayoutParams(lp);
            }
        });
    }

    /**
     * Null before onInitSubTitleView runs and after resetInstance.
     */
    public SubtitleTextView getSubtitleTextView() {
        return subtitleTextView;
    }
    public boolean isRecognizer() {
        return isRecognizer;
    }
}
