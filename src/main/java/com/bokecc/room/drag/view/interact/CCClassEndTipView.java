/*
 * Shows a class-ending tip with a countdown of the seconds left until the class's end time,
 * counting down once a second on the main thread. show fills in the tip text and, when the end
 * time is still ahead, starts posting countRunnable. Each tick lowers remainLong, renders it
 * through parseDate and reposts itself until it reaches zero. hide, which the close button also
 * calls, makes the view INVISIBLE and stops the ticks through stopCount.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;

public class CCClassEndTipView extends FrameLayout {

    public Handler handler = new Handler(Looper.getMainLooper());
    public TextView countText;
    public TextView tipText;
    /**
     * Seconds left in the countdown; -1 until show computes a value.
     */
    public long remainLong = -1;
    public boolean isCount = false;

    public CCCountClassOverInfo classOverInfo;

    public CCClassEndTipView(Context context) {
        super(context);
        initView(context);
    }

    public CCClassEndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCClassEndTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_class_end_tip_layout, this, true);
        findViewById(R.id.cc_class_end_tip_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        countText = (TextView) findViewById(R.id.cc_class_end_tip_count);
        tipText = (TextView) findViewById(R.id.cc_class_end_tip);
    }

    /**
     * Each tick first returns without rescheduling if stopCount has cleared isCount. At zero it
     * clamps the value, shows "00:00" and stops posting.
     */
    public Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isCount) {
                return;
            }
            remainLong--;
            if (remainLong <= 0){
                remainLong = 0;
                setCountTextContent();
                handler.removeCallbacks(countRunnable);
            } else {
                setCountTextContent();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public synchronized void show(CCCountClassOverInfo classOverInfo){
        // Only a GONE view in a live room is shown. Because hide leaves the view INVISIBLE, later
        // calls do nothing until its visibility is set back to GONE.
        if (getVisibility() == GONE && CCAtlasClient.getInstance().isRoomLive()) {
            this.setVisibility(View.VISIBLE);
            this.classOverInfo = classOverInfo;
            tipText.setText(classOverInfo.getClassover_tips());

            // Both times are cut to whole seconds before subtracting. For example, an end time of
            // 1,000,125,000 ms with the clock at 1,000,000,500 ms gives 1,000,125 − 1,000,000 =
            // 125 seconds.
            long endTimeSec = classOverInfo.getEnd_time() / 1000;
            long currentTimeSec = Tools.getCurrentTimeMillis() / 1000;
            if (endTimeSec > currentTimeSec) {
                remainLong = (endTimeSec - currentTimeSec);
                startCount();
            } else {
                countText.setText("00:00");
            }
        }
    }

    public final void startCount() {
        isCount = true;
        // The first tick comes after one second and already decrements, so for a start of 125 the
        // text first reads 124 seconds, shown as "02:04".
        handler.postDelayed(countRunnable, 1000);
    }

    public final void stopCount() {
        isCount = false;
        handler.removeCallbacks(countRunnable);
    }

    public final void setCountTextContent() {
        countText.setText(parseDate(remainLong));
    }

    public final void hide(){
        this.setVisibility(View.INVISIBLE);
        stopCount();
    }

    /**
     * Formats seconds as minutes and seconds with two-digit padding: 7 gives "00:07", 125 gives
     * "02:05" and 120 gives "02:00". Minutes are not capped, so 3725 gives "62:05".
     */
    public final String parseDate(long duration) {
        if(duration < 60) {
            return "00:" + (duration < 10 ? "0" : "" ) + duration;
        } else if (duration >= 60){
            long min = duration / 60;
            int s = (int) (duration % 60);
            if(s != 0){
                return (min < 10 ? "0" + min + ":" : min + ":") + (s < 10 ? "0" + s : "" + s);
            } else {
                return (min < 10 ? "0" + min : min) + ":" + "00";
            }
        } else {
            return null;
        }
    }

}
