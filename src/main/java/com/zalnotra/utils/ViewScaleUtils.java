/*
 * Lazily built singleton that holds one RelativeLayout and scales it uniformly; initView must run
 * before onPageScale, since it is what sets the layout. It registers itself as that layout's touch
 * listener, returning false so touches are not consumed, and stores a whiteboard width and height.
 */
package com.zalnotra.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 单例  缩放工具
 */
public class ViewScaleUtils implements View.OnTouchListener{
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ViewScaleUtils mInstance;
    private RelativeLayout rlCourse;
    private int whiteBoardwidth;
    private int whiteBoardheight;
    private ViewScaleUtils() {
        // Throws once an instance exists, so the constructor cannot build a second one.
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static ViewScaleUtils getInstance() {
        if (mInstance == null) {
            synchronized (ViewScaleUtils.class) {
                if (mInstance == null) { mInstance = new ViewScaleUtils(); }
            }
        }
        return mInstance;
    }

    /**
     *全局缩放中心点不变
     */
    private void onScale(float scale) {
        rlCourse.setScaleX(scale);
        rlCourse.setScaleY(scale);
    }

    public void initView(RelativeLayout rlTools) {
        this.rlCourse = rlTools;
        rlTools.setOnTouchListener(this);
    }

    public void onPageScale(float scale) {
        onScale(scale);
    }

    /**
     * Recursively sets every descendant's layout size to i by b, entering only child groups that
     * have children of their own.
     */
    private void onScaleItem(ViewGroup viewGroup,int i,int b) {
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
             ViewGroup.LayoutParams params =  viewGroup.getChildAt(index).getLayoutParams();
             params.width = i;
             params.height = b;
             viewGroup.getChildAt(index).setLayoutParams(params);
            if (viewGroup.getChildAt(index) instanceof ViewGroup) {
                if (((ViewGroup)viewGroup.getChildAt(index)).getChildCount() > 0) {
                    onScaleItem((ViewGroup)viewGroup.getChildAt(index),i,b);
                }
            }
        }
    }

    public void SetFaceShareSize(int whiteBoardwidth,int whiteBoardheight) {
        this.whiteBoardwidth = whiteBoardwidth;
        this.whiteBoardheight = whiteBoardheight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
