/*
 * Pinch-zoom handling that scales one view equally on X and Y, can clamp the result to a min/max
 * range and can resize the view's height to fit its parent. During a gesture, onScale multiplies
 * the detector's factor by committedScale, the value saved when the last gesture ended, so
 * successive pinches compound; onScaleEnd then commits the live scale. clampScale and resetScale
 * are meant to run after a gesture: they rewrite both scale fields and, when autoHeight is false,
 * recompute the height from baseHeight.
 */
package com.bokecc.ccdocview.gestureview;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bokecc.common.utils.Tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ViewScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    // 缩放的视图
    private View view;
    // 缩放的父视图
    private ViewGroup parent;
    // 缩放系数
    private float scale = 1f;
    /**
     * Scale saved at the end of the last gesture, clamp or reset.
     */
    private float committedScale = 1f;

    private boolean limitEnabled = false;

    // 为 false 时根据缩放系数调整视图的高度
    private boolean autoHeight = true;

    //最小缩放系数
    private float minScale = 1f;
    //最大缩放系数
    private float maxScale = 1f;
    private static final String logTag = "ScaleGestureListener";

    /**
     * Zero means updateHeight takes the parent's current height on first use, after which it stays
     * fixed.
     */
    public int baseHeight = 0;

    public ViewScaleListener(View view, ViewGroup parent) {
        this.view = view;
        this.parent = parent;
    }

    /**
     * 根据缩放系数调整视图的高度
     */
    private void updateHeight() {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (baseHeight == 0) {
            baseHeight = parent.getHeight();
        }
        float heightScale = this.scale;
        if (heightScale < 1) {
            heightScale = 1;
        }
        // Height shrinks as the scale grows, e.g. baseHeight 1000 at scale 2 gives 500; scales
        // below 1 count as 1 and keep the full height.
        layoutParams.height = (int) (baseHeight * (1 / heightScale));
        view.setLayoutParams(layoutParams);
    }

    /**
     * 获取缩放系数
     *
     * @return scale
     */
    public float getScale() {
        return scale;
    }

    /**
     * 设置放大系数上限
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * 设置缩小系数下限
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Checks committedScale rather than the live scale, so it belongs after onScaleEnd; e.g. min
     * 0.5 and a committed 0.3 snaps the view to 0.5.
     */
    public void clampScale() {

        if (limitEnabled && committedScale < minScale) {

            scale = minScale;
            view.setScaleX(scale);
            view.setScaleY(scale);
            this.committedScale = this.scale;

            if (minScale < 1) {
                Toast.makeText(view.getContext(), "不能再缩小了", Toast.LENGTH_SHORT).show();
            }

        }

        // A maxScale of 1 or less disables the upper bound, so the default never limits zooming
        // in.
        if (limitEnabled && maxScale > 1) {

            if (committedScale > maxScale) {
                scale = maxScale;
                view.setScaleY(scale);
                view.setScaleX(scale);
                this.committedScale = this.scale;
                Toast.makeText(view.getContext(), "不能再放大了", Toast.LENGTH_SHORT).show();
            }
        }
        if (!autoHeight) {
            updateHeight();
        }
    }

    /**
     * 重置缩放系数
     */
    public boolean resetScale() {
        // Commits the identity scale so the next pinch starts from 1.
        scale = 1;
        view.setScaleX(scale);
        view.setScaleY(scale);
        this.committedScale = scale;
        if (!autoHeight) {
            updateHeight();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        //当缩放已开始时调用。
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // e.g. committed 1.5 and factor 2 give 3.
        scale = committedScale * detector.getScaleFactor();

        if (!Float.isNaN(scale)) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            Tools.log(logTag, "current scale:" + scale);
        }
        // Returning false makes the detector keep accumulating, so the factor stays relative to
        // the gesture's start and the product above stays absolute.
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        //当缩放结束时调用。
        this.committedScale = this.scale;
    }

    /**
     * Sets both fields without touching the view, so the view keeps its size until the next
     * onScale, clamp or reset.
     */
    public void setScale2(float scale) {
        this.committedScale = scale;
        this.scale = scale;
    }

    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
    }

    public boolean isLimitEnabled() {
        return limitEnabled;
    }

    public void setLimitEnabled(boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }

    public int getScalePercent() {
        // e.g. scale 1.234 rounds to 1.23 and yields 123.
        return (int) (100 * roundTwoDecimals(scale));
    }

    private double roundTwoDecimals(double d) {
        try {
            BigDecimal bd = new BigDecimal(d);
            return bd.setScale(2, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {
            // A NaN or infinite value makes the BigDecimal constructor throw, so it is returned
            // unrounded.
            return d;
        }
    }

}
