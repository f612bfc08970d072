/*
 * Draws a drop-zone outline over its parent view: an optional fill, a solid or dashed stroke and
 * optional corner marks, each sized by passing config dp values through KeyBoardUtil.dp2px. Paints
 * are built from the config in the constructor and rebuilt by updateConfig. onDraw reads the
 * rectangle set by showBorder or updateBorderRect. Showing and hiding has two parts: isVisible
 * decides whether anything is drawn, while the view alpha is animated for the fade. hideBorder
 * clears isVisible only after the fade-out ends, so the outline stays drawn while it fades.
 */
package com.zalnotra.videointeraction.dragzone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.zalnotra.tools.KeyBoardUtil;

/**
 * 边框覆盖层
 * <p>
 * 轻量级覆盖层，自绘制边框/填充/角标，提供淡入淡出显示效果。
 */
public class ZoneBorderOverlay extends View {

    private Paint borderPaint;
    /**
     * Null until a config with showFill set is applied, and not cleared when a later config turns
     * fill off, so onDraw checks both showFill and this field.
     */
    private Paint fillPaint;
    private Paint markPaint;

    /**
     * Stored as passed, without a copy, so later changes to the caller's Rect show up on the next
     * draw.
     */
    private Rect borderRect;
    private ZoneBorderConfig config;
    /**
     * Gates drawing only; the fade itself comes from the view alpha.
     */
    private boolean isVisible = false;

    public ZoneBorderOverlay(Context context, ZoneBorderConfig config) {
        super(context);
        this.config = config;
        initPaint();
        // Start fully transparent so the first showBorder fades in from zero.
        setAlpha(0f);
    }

    /**
     * 绘制四角标记
     */
    private void drawCornerMarks(Canvas canvas) {
        // Each corner gets two straight lines of this length along the two edges that meet there;
        // with length 20 the top-left pair runs (left,top)→(left+20,top) and
        // (left,top)→(left,top+20). Marks stay square even when cornerRadius rounds the border.
        int length = KeyBoardUtil.dp2px(getContext(), config.cornerMarkLength);

        // 左上角
        canvas.drawLine(borderRect.left, borderRect.top,
                borderRect.left + length, borderRect.top, markPaint);
        canvas.drawLine(borderRect.left, borderRect.top,
                borderRect.left, borderRect.top + length, markPaint);

        // 右上角
        canvas.drawLine(borderRect.right - length, borderRect.top,
                borderRect.right, borderRect.top, markPaint);
        canvas.drawLine(borderRect.right, borderRect.top,
                borderRect.right, borderRect.top + length, markPaint);

        // 左下角
        canvas.drawLine(borderRect.left, borderRect.bottom - length,
                borderRect.left, borderRect.bottom, markPaint);
        canvas.drawLine(borderRect.left, borderRect.bottom,
                borderRect.left + length, borderRect.bottom, markPaint);

        // 右下角
        canvas.drawLine(borderRect.right, borderRect.bottom - length,
                borderRect.right, borderRect.bottom, markPaint);
        canvas.drawLine(borderRect.right - length, borderRect.bottom,
                borderRect.right, borderRect.bottom, markPaint);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // 边框画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(KeyBoardUtil.dp2px(getContext(), config.borderWidth));
        borderPaint.setColor(config.borderColor);

        // 填充画笔
        if (config.showFill) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(config.fillColor);
        }

        // 角标画笔
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(KeyBoardUtil.dp2px(getContext(), config.cornerMarkWidth));
        // Marks share the border colour but take their own stroke width.
        markPaint.setColor(config.borderColor);
    }

    /**
     * 隐藏边框（淡出动画）
     */
    public void hideBorder() {
        // A positive duration fades out; zero or less hides at once.
        if (config.fadeOutDuration > 0) {
            animate()
                    .alpha(0f)
                    .setDuration(config.fadeOutDuration)
                    .withEndAction(() -> {
                        // Cleared only when the fade ends, so onDraw keeps drawing the outline
                        // while alpha drops.
                        isVisible = false;
                        invalidate();
                    })
                    .start();
        } else {
            isVisible = false;
            setAlpha(0f);
            invalidate();
        }
    }

    /**
     * 自绘制边框、填充和角标
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn while hidden, before any rect is set, or when the rect has zero or
        // negative width or height.
        if (!isVisible || borderRect == null || borderRect.isEmpty()) {
            return;
        }

        // 绘制填充
        if (config.showFill && fillPaint != null) {
            // Uses the same radius as the stroke so fill and border line up.
            if (config.cornerRadius > 0) {
                RectF rectF = new RectF(borderRect);
                float radiusPx = KeyBoardUtil.dp2px(getContext(), config.cornerRadius);
                canvas.drawRoundRect(rectF, radiusPx, radiusPx, fillPaint);
            } else {
                canvas.drawRect(borderRect, fillPaint);
            }
        }

        // 绘制边框
        Paint paint = new Paint(borderPaint);
        if (config.borderStyle == ZoneBorderConfig.Style.DASHED) {
            // Dash and gap are both dashInterval long, with phase 0.
            paint.setPathEffect(new DashPathEffect(
                    new float[]{
                            KeyBoardUtil.dp2px(getContext(), config.dashInterval),
                            KeyBoardUtil.dp2px(getContext(), config.dashInterval)
                    }, 0));
        }

        if (config.cornerRadius > 0) {
            RectF rectF = new RectF(borderRect);
            float radiusPx = KeyBoardUtil.dp2px(getContext(), config.cornerRadius);
            canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);
        } else {
            canvas.drawRect(borderRect, paint);
        }

        // 绘制角标
        if (config.showCornerMarks) {
            drawCornerMarks(canvas);
        }
    }

    /**
     * 显示边框（淡入动画）
     *
     * @param rect 边框区域的矩形
     */
    public void showBorder(Rect rect) {
        // Marked visible before the fade starts so onDraw draws while alpha rises.
        this.borderRect = rect;
        this.isVisible = true;

        if (config.fadeInDuration > 0) {
            animate()
                    .alpha(1f)
                    .setDuration(config.fadeInDuration)
                    .start();
        } else {
            // Cancels any running fade so it cannot override the alpha set on the next line.
            animate().cancel();
            setAlpha(1f);
        }
        invalidate();
    }

    /**
     * 更新边框矩形
     */
    public void updateBorderRect(Rect rect) {
        this.borderRect = rect;
        // Redraws only while shown; a hidden overlay just keeps the rect for later.
        if (isVisible) {
            invalidate();
        }
    }

    /**
     * 更新配置
     */
    public void updateConfig(ZoneBorderConfig config) {
        this.config = config;
        // Paints depend on the config, so they must be rebuilt before the next draw.
        initPaint();
        invalidate();
    }
}
