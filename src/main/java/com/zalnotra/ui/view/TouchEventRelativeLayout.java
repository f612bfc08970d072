/*
 * A RelativeLayout that decides, for each touch, whether the event goes to its children or to the
 * listener set with setOnTouchListener. The decision uses state pushed in through setters: mouse
 * use, drawing permission, default selection, item scale and the page and tools views. A touch
 * goes to the listener when it lands outside both of those views and the content is either zoomed
 * (scale above 1) or touched with two fingers. When zoomed, a short tap still reaches the
 * children. Touches on an H5 test document always use normal handling.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmeno.manage.WhiteBoardManager;
import com.talmeno.utils.TKLog;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.TKUserUtil;

public class TouchEventRelativeLayout extends RelativeLayout {

    private OnTouchListener onTouchListener;

    private float downX = 0;
    private float downY = 0;
    private long downTime = 0;
    /**
     * Set by isClick when a finger lifts, and cleared again in onInterceptTouchEvent when a zoomed
     * tap passes through.
     */
    private boolean isSingleClick = false;

    public TouchEventRelativeLayout(Context context) {
        super(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs whether this event meets the listener condition used below.
        TKLog.i("" + (!Tools.isInView(ev, tools)
                && !Tools.isInView(ev, page)
                && !isUseMouse
                && (isDefault || !isCanCanvas)
                && (scale > 1 || ev.getPointerCount() == 2)));

        // For an H5 test document, all touches go to the children unchanged.
        if(WhiteBoardManager.getInstance().getCurrentFileDoc()!=null
                &&WhiteBoardManager.getInstance().getCurrentFileDoc().isTestH5Document()){
            return super.dispatchTouchEvent(ev);
        }

        if (!isUseMouse && !Tools.isInView(ev, tools) && !Tools.isInView(ev, page) && (isDefault || !isCanCanvas) && (scale > 1 || ev.getPointerCount() == 2)) {


            // With no zoom, the condition was met only by a two-finger touch, which goes to the
            // listener and is consumed.
            if (!(scale > 1)) {
                onInterceptTouchEvent(ev);
                return true;
            }


            // Actions other than these three, such as a second finger going down, fall through to
            // normal dispatch.
            int count = ev.getAction();
            switch (count) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    break;
                // A move is handed to the listener, then the break lets it also reach normal
                // dispatch below.
                case MotionEvent.ACTION_MOVE:
                    onInterceptTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    long upTime = System.currentTimeMillis();
                    float upX = ev.getRawX();
                    float upY = ev.getRawY();
                    isClick(downTime, upTime, downX, downY, upX, upY);
                    // A tap is dispatched normally. That path calls onInterceptTouchEvent, which
                    // sees the flag, clears it and lets the children receive the tap.
                    if (isSingleClick) {
                        return super.dispatchTouchEvent(ev);
                    }
                    onInterceptTouchEvent(ev);
                    return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    public void isClick(long downTime, long upTime, float downX, float downY, float upX, float upY) {
        // 按下与抬起之间的移动距离
        float distanceX = Math.abs(upX - downX);
        float distanceY = Math.abs(upY - downY);
        // For example, going down at (100,100) and up at (105,108) after 150 ms counts as a tap.
        // The same movement over 250 ms does not.
        if ((upTime - downTime) <= 200 && distanceX < 10 && distanceY < 10) {
            isSingleClick = true;
        } else {
            isSingleClick = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TKLog.i("" +
                (!Tools.isInView(ev, tools)
                        && !Tools.isInView(ev, page)
                        && !isUseMouse
                        && (isDefault || !isCanCanvas)
                        && (scale > 1 || ev.getPointerCount() == 2)));
        if(WhiteBoardManager.getInstance().getCurrentFileDoc()!=null
                &&WhiteBoardManager.getInstance().getCurrentFileDoc().isTestH5Document()){
            return super.onInterceptTouchEvent(ev);
        }

        if (!isUseMouse && !Tools.isInView(ev, tools) && !Tools.isInView(ev, page) && (isDefault || !isCanCanvas) && (scale > 1 || ev.getPointerCount() == 2)) {
            // This is the zoomed tap that dispatchTouchEvent let through. Clearing the flag here
            // stops the next gesture from being taken for a tap.
            if (scale > 1 && ev.getAction() == MotionEvent.ACTION_UP && isSingleClick) {
                isSingleClick = false;
                return super.onInterceptTouchEvent(ev);
            }
            // Returning false means the layout does not take over the gesture, even after the
            // listener has seen the event.
            if (onTouchListener != null) {
                onTouchListener.onTouch(this, ev);
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // A copy is kept so onInterceptTouchEvent can pass events to the same listener.
        super.setOnTouchListener(l);
        this.onTouchListener = l;
    }



    private boolean isDefault;

    public void setSelectedDefault(boolean b) {
        isDefault = b;
        // Students and auditors without drawing permission are always treated as default, so the
        // listener condition can still hold for them.
        if (!b && (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isAuditors()) && !TKUserUtil.mySelf().isCanDraw()) {
            isDefault = true;
        }

    }

    private View paintView;

    private boolean isCanCanvas;
    private boolean isUseMouse;
    /**
     * Defaults to 0, so until setItemScale is called only two-finger touches qualify.
     */
    private float scale;
    private PagesViewTemp page;
    private ToolsView tools;

    public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsCanCanvas(boolean isCanCanvas) {
        this.isCanCanvas = isCanCanvas;
    }

    public void setIsUseMouse(boolean isUseMouse) {
        this.isUseMouse = isUseMouse;
    }

    public void setItemScale(float scale) {
        this.scale = scale;
    }

    public void setPageTools(PagesViewTemp page, ToolsView tools) {
        this.page = page;
        this.tools = tools;
    }

    public void setPaintView(View paintView) {
        this.paintView = paintView;
    }
}
