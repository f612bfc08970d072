/*
 * Reports touch-down, touch-up, tap and long press on RecyclerView items through an
 * ItemTouchCallback, each with the view holder of the child under the touch point. Down and up are
 * handled directly in onInterceptTouchEvent, which tracks the pressed child between them. Taps and
 * long presses come from a gesture detector that is fed every intercepted event. Interception
 * always returns false, so the list keeps its own scrolling and child touch handling.
 */
package com.bokecc.room.drag.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public static final String TAG = "a";

    public RecyclerView recyclerView;
    public ItemTouchCallback listener;

    public GestureDetectorCompat gestureDetector;
    /**
     * Child under the last down, or null when the down hit empty space; cleared after its touch-up
     * is reported.
     */
    public View pressedView = null;
    public View lastTappedView = null;

    public RecyclerItemTouchListener(RecyclerView recyclerView, final ItemTouchCallback listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = RecyclerItemTouchListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemTouchListener.this.listener != null) {
                    RecyclerItemTouchListener.this.listener.onItemClick(RecyclerItemTouchListener.this.recyclerView.getChildViewHolder(child));
                }
                // Recorded even when the tap hit no child, in which case it becomes null.
                lastTappedView = child;
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = RecyclerItemTouchListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemTouchListener.this.listener != null) {
                    RecyclerItemTouchListener.this.listener.onItemLongPress(RecyclerItemTouchListener.this.recyclerView.getChildViewHolder(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (pressedView != null && listener != null) {
                listener.onItemTouchUp(recyclerView.getChildViewHolder(pressedView));
                pressedView = null;
            }
        }

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            pressedView = child;
            if (pressedView != null && listener != null) {
                listener.onItemTouchDown(recyclerView.getChildViewHolder(child));
            }
        }

        // The detector runs after the down and up callbacks, so for a tap onItemTouchUp is called
        // before onItemClick.
        gestureDetector.onTouchEvent(e);

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }
}
