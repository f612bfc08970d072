/*
 * Renders a switch-style CompoundButton: a rounded track whose colour cross-fades between two
 * states, and a round thumb that slides along it. One float, process, from 0 (unchecked end) to 1
 * (checked end), drives both the thumb position and the colour blend. The animator and finger
 * drags both change it. onMeasure derives the height and radii from the width, and onSizeChanged
 * turns them into the rectangles onDraw uses. On release, the gesture either toggles as a click or
 * settles to whichever half the thumb was left in.
 */
package com.bokecc.room.drag.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;

import com.bokecc.ccdocview.DensityUtil;
import com.bokecc.room.drag.R;

public class ToggleButton extends CompoundButton {

    public static final int DEFAULT_MARGIN_DP = 2;
    public static final long ANIMATION_DURATION = 300;
    /**
     * Width-to-height ratio below which the height is shortened, so the track is never taller than
     * half its width.
     */
    public static final double MIN_ASPECT_RATIO = 2.0;

    public ObjectAnimator animator;

    public Paint paint;

    public float process;

    public RectF thumbBounds;

    public RectF backBounds;

    /**
     * Only left and right are used; its width is how far the thumb can travel, in pixels.
     */
    public RectF thumbTrack;

    public RectF thumbRect;

    public int thumbMargin;

    public int thumbMarginStart;

    public int thumbMarginEnd;

    public int thumbMarginTop;

    public int thumbMarginBottom;

    public int cornerRadius;

    public int thumbRadius;

    public int thumbColor;

    public int thumbColorHov;

    public int backColor;

    public int currentBackColor;

    public int otherBackColor;

    public int backColorHov;

    /**
     * Set when the uniform thumbMargin attribute is given. thumbMargin then replaces the top,
     * bottom and start margins in layout, while thumbMarginEnd still bounds the track's right end.
     */
    public boolean hasUniformMargin = false;

    public float downX;
    public float downY;
    public float lastX;

    public int touchSlop;

    public int tapTimeout;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // A gesture counts as a tap only if it ends within this many milliseconds: the
        // pressed-state duration plus the tap timeout.
        tapTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        // animateToChecked replaces both values before every start, so the zeros here are never
        // animated.
        animator = ObjectAnimator.ofFloat(this, "process", 0, 0).setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        thumbBounds = new RectF();
        backBounds = new RectF();
        thumbTrack = new RectF();
        thumbRect = new RectF();
        thumbMargin = DensityUtil.dp2px(context, DEFAULT_MARGIN_DP);
        thumbMarginStart = thumbMargin;
        thumbMarginTop = thumbMargin;
        thumbMarginEnd = thumbMargin;
        thumbMarginBottom = thumbMargin;
        thumbColor = context.getResources().getColor(R.color.colorThumb);
        thumbColorHov = context.getResources().getColor(R.color.colorThumbHov);
        backColor = context.getResources().getColor(R.color.colorBack);
        backColorHov = context.getResources().getColor(R.color.colorBackHov);

        // Only attributes actually present in the XML are visited, so each field keeps its
        // resource default unless its attribute is set.
        TypedArray array = attrs == null ? null : context.obtainStyledAttributes(attrs, R.styleable.ToggleButton, defStyleAttr, 0);
        if (array != null) {
            int length = array.getIndexCount();
            for (int i = 0; i < length; i++) {
                int attr = array.getIndex(i);
                if (attr == R.styleable.ToggleButton_thumbMargin) {
                    hasUniformMargin = true;
                    thumbMargin = array.getDimensionPixelSize(attr, 2);
                } else if (attr == R.styleable.ToggleButton_thumbMarginTop) {
                    thumbMarginTop = array.getDimensionPixelSize(attr, 2);
                } else if (attr == R.styleable.ToggleButton_thumbMarginBottom) {
                    thumbMarginBottom = array.getDimensionPixelSize(attr, 2);
                } else if (attr == R.styleable.ToggleButton_thumbMarginStart) {
                    thumbMarginStart = array.getDimensionPixelSize(attr, 2);
                } else if (attr == R.styleable.ToggleButton_thumbMarginEnd) {
                    thumbMarginEnd = array.getDimensionPixelSize(attr, 2);
                } else if (attr == R.styleable.ToggleButton_thumbColor) {
                    thumbColor = array.getColor(attr, context.getResources().getColor(R.color.colorThumb));
                } else if (attr == R.styleable.ToggleButton_thumbColorHov) {
                    thumbColorHov = array.getColor(attr, context.getResources().getColor(R.color.colorThumbHov));
                } else if (attr == R.styleable.ToggleButton_backColor) {
                    backColor = array.getColor(attr, context.getResources().getColor(R.color.colorBack));
                } else if (attr == R.styleable.ToggleButton_backColorHov) {
                    backColorHov = array.getColor(attr, context.getResources().getColor(R.color.colorBackHov));
                }
            }
            array.recycle();
        }

        // focusable defaults to true, and clickable defaults to the focusable value. onTouchEvent
        // ignores touches unless both are true and the view is enabled.
        array = attrs == null ? null : getContext().obtainStyledAttributes(attrs, new int[]{
                android.R.attr.focusable, android.R.attr.clickable
        });
        if (array != null) {
            boolean focusable = array.getBoolean(0, true);
            boolean clickable = array.getBoolean(1, focusable);
            setFocusable(focusable);
            setClickable(clickable);
            array.recycle();
        }

        currentBackColor = backColor;
        otherBackColor = backColorHov;
        if (isChecked()) {
            setProcess(1.0f);
            currentBackColor = backColorHov;
            otherBackColor = backColor;
        }
    }

    private boolean getStatusBasedOnPos() {
        // After a drag, the half the thumb sits in decides the state: above 0.5 means checked.
        return getProcess() > 0.5f;
    }

    public final void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public final void updateRects() {
        // The thumb bounds are a square of side 2 * thumbRadius, starting at padding plus margin.
        // The track runs from that left edge to the right edge minus the end margin and one thumb
        // width. For example, width 100, margins 4 and thumbRadius 21 give a track from 4 to 54, a
        // width of 50.
        float top = hasUniformMargin ? (getPaddingTop() + thumbMargin) : (getPaddingTop() + thumbMarginTop);
        float left = hasUniformMargin ? (getPaddingStart() + thumbMargin) : (getPaddingStart() + thumbMarginStart);
        thumbBounds.set(left, top, left + 2 * thumbRadius, top + 2 * thumbRadius);
        backBounds.set(getPaddingStart(), getPaddingTop(),
                getPaddingStart() + getMeasuredWidth(), getPaddingTop() + getMeasuredHeight());
        thumbTrack.set(thumbBounds.left, 0, backBounds.right - thumbMarginEnd - thumbBounds.width(), 0);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // currentBackColor always holds the colour of the current checked state and otherBackColor
        // the other one; onDraw blends the two according to the thumb position.
        if (isChecked()) {
            currentBackColor = backColorHov;
            otherBackColor = backColor;
        } else {
            currentBackColor = backColor;
            otherBackColor = backColorHov;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // processColor is 255 when the thumb sits at the end that matches the checked state and
        // falls to 0 at the opposite end. Checked with process 0.25 mid-drag gives 63: the checked
        // colour is drawn at about a quarter of its alpha, then the unchecked colour on top at
        // about three quarters.
        int processColor = (int) (255 * (isChecked() ? getProcess() : (1.0f - getProcess())));
        // draw back
        int a = (Color.alpha(currentBackColor) * processColor) / 255;
        paint.setARGB(a, Color.red(currentBackColor),
                Color.green(currentBackColor), Color.blue(currentBackColor));
        canvas.drawRoundRect(backBounds, cornerRadius, cornerRadius, paint);

        a = (Color.alpha(otherBackColor) * (255 - processColor)) / 255;
        paint.setARGB(a, Color.red(otherBackColor),
                Color.green(otherBackColor), Color.blue(otherBackColor));
        canvas.drawRoundRect(backBounds, cornerRadius, cornerRadius, paint);

        paint.setAlpha(255); // reset to full
        // draw thumb
        thumbRect.set(thumbBounds);
        // The thumb shifts right by process times the track width: 0 keeps it at its left bound,
        // and 1 puts it at the far end.
        thumbRect.offset(process * thumbTrack.width(), 0);
        paint.setColor(thumbColor);
        canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, paint);
        paint.setColor(Color.BLACK); // reset to black
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Height is derived from width and never exceeds width / MIN_ASPECT_RATIO. A 200 by 120
        // spec gives a ratio of 1.67, which is raised to 2, so the height becomes 100. A 200 by 50
        // spec keeps its height of 50.
        double aspectRatio = 1.0 * width / height;
        if (aspectRatio < MIN_ASPECT_RATIO) {
            aspectRatio = MIN_ASPECT_RATIO;
        }
        height = (int) (width / (aspectRatio));

        // Half the height makes the track's ends fully round, and the thumb fills the height left
        // after the vertical margins.
        cornerRadius = height / 2;
        if (hasUniformMargin) {
            thumbRadius = (height - thumbMargin * 2) / 2;
        } else {
            thumbRadius = (height - thumbMarginTop - thumbMarginBottom) / 2;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            updateRects();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable() || !isFocusable()) {
            return false;
        }

        int action = event.getAction();
        boolean status;
        float diffX = event.getX() - downX;
        float diffY = event.getY() - downY;

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPressed(false);
                status = getStatusBasedOnPos();
                float time = event.getEventTime() - event.getDownTime();
                // A release that moved less than the touch slop on both axes and ended within
                // tapTimeout is a click, which toggles through CompoundButton. Otherwise the
                // thumb's half decides: either a new state is set with a click sound, or the state
                // is kept and the thumb animates back to its end.
                if (Math.abs(diffX) < touchSlop && Math.abs(diffY) < touchSlop && time < tapTimeout) {
                    performClick();
                } else if (status != isChecked()) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    setChecked(status);
                } else {
                    animateToChecked(status);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                disallowParentIntercept();
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                setPressed(true);
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                // Dividing by the track width turns the finger's pixel movement into a change in
                // process; with a 50-pixel track, a 10-pixel move adds 0.2.
                setProcess(getProcess() + (currentX - lastX)/thumbTrack.width());
                lastX = currentX;
                break;
        }
        // Every event is consumed once the view is enabled, clickable and focusable, so the move
        // and up events keep arriving.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // The animation starts from the current process before the state flips, and only when the
        // state actually changes.
        if (isChecked() != checked) {
            animateToChecked(checked);
        }
        super.setChecked(checked);
    }

    public void setCheckedImmediately(boolean checked) {
        super.setChecked(checked);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        setProcess(checked ? 1.0f : 0.0f);
        invalidate();
    }

    public void animateToChecked(boolean checked) {
        if (animator == null) {
            return;
        }
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.setDuration(ANIMATION_DURATION);
        if (checked) {
            // Starting from the current process rather than 0 or 1 lets a drag released partway
            // finish only the remaining distance.
            animator.setFloatValues(process, 1.0f);
        } else {
            animator.setFloatValues(process, 0.0f);
        }
        animator.start();
    }

    public final float getProcess() {
        return process;
    }

    // Called by the "process" ObjectAnimator via reflection
    public final void setProcess(float process) {
        this.process = process > 1.0f ? 1.0f : process < 0.0f ? 0.0f : process;
        invalidate();
    }

}
