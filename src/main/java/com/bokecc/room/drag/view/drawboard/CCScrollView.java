/*
 * Extends ScrollView to report scroll activity. A touch down that reaches it triggers
 * onScrollStart, each computeScroll call triggers onScrolled with the current offset, and
 * onScrollIdle fires once 300 ms pass with no further computeScroll. The idle timer lives in
 * scrollHandler; every computeScroll restarts it, and detaching from the window cancels it.
 */
package com.bokecc.room.drag.view.drawboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CCScrollView extends ScrollView {

    public ScrollListener scrollListener;

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * view; message 1 is the idle signal.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (null != scrollListener) {
                    scrollListener.onScrollIdle();
                }
            }
        }
    };

    public CCScrollView(Context context) {
        super(context);
    }

    public CCScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (null != scrollListener) {
            scrollListener.onScrolled(getScrollY());
        }
        // Removing pending messages before queuing a new one debounces the calls: only the last
        // computeScroll in a burst leads to onScrollIdle, 300 ms later.
        scrollHandler.removeCallbacksAndMessages(null);
        scrollHandler.sendEmptyMessageDelayed(1, 300);
    }

    public interface ScrollListener {
        void onScrollStart();

        void onScrolled(int scrollY);

        void onScrollIdle();
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending idle message, so onScrollIdle is not called after the view leaves the
        // window.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != scrollListener) {
                scrollListener.onScrollStart();
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 让ScrollView不拦截任何事件
     * */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because it never intercepts, children get each gesture first; this view's onTouchEvent,
        // and so onScrollStart, only run for touches that no child consumes.
        return false;
    }
}
