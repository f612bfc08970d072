/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.guidview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A guide over the whole screen: a dim layer with a see-through hole on one area and a title;
 * a touch plays the exit animation (whose listener is the app's) or removes the guide.
 */
public class GuideCaseView extends FrameLayout {
    private final Activity mActivity;
    private final Builder mBuilder;
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mHole = new RectF();

    private GuideCaseView(Builder builder) {
        super(builder.activity);
        mActivity = builder.activity;
        mBuilder = builder;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mHole.set(builder.centerX - builder.width / 2f, builder.centerY - builder.height / 2f,
                builder.centerX + builder.width / 2f, builder.centerY + builder.height / 2f);
        TextView title = new TextView(mActivity);
        title.setText(builder.title);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        lp.topMargin = (int) mHole.bottom + 20;
        addView(title, lp);
        setClickable(true);
        setOnClickListener(v -> hide());
    }

    public void show() {
        ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no enter animation this stub only adds the view, while the library's guide plays
        // its own circular reveal by default.
        if (mBuilder.enterAnimation != null) startAnimation(mBuilder.enterAnimation);
    }

    private void hide() {
        if (mBuilder.exitAnimation != null) {
            startAnimation(mBuilder.exitAnimation);
        } else {
            removeView();
        }
    }

    /** Takes the guide off the screen. */
    public void removeView() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xB3000000);
        if (mBuilder.shape == FocusShape.CIRCLE) {
            canvas.drawCircle(mHole.centerX(), mHole.centerY(), Math.max(mHole.width(), mHole.height()) / 2f, mHolePaint);
        } else {
            canvas.drawRoundRect(mHole, mBuilder.roundRectRadius, mBuilder.roundRectRadius, mHolePaint);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private int centerX, centerY, width, height;
        private FocusShape shape = FocusShape.CIRCLE;
        private int roundRectRadius = 15;
        private Animation enterAnimation, exitAnimation;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder focusRectAtPosition(int x, int y, int width, int height) {
            this.centerX = x;
            this.centerY = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder focusShape(FocusShape shape) {
            this.shape = shape;
            return this;
        }

        public Builder roundRectRadius(int radius) {
            this.roundRectRadius = radius;
            return this;
        }

        public Builder enterAnimation(Animation animation) {
            this.enterAnimation = animation;
            return this;
        }

        public Builder exitAnimation(Animation animation) {
            this.exitAnimation = animation;
            return this;
        }

        /** The library pulses the focus area; this stand-in never animates it. */
        public Builder disableFocusAnimation() {
            return this;
        }

        public GuideCaseView build() {
            return new GuideCaseView(this);
        }
    }
}
