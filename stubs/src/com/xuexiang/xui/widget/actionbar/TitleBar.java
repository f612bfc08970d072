/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/** A title bar: a left button (image and/or text), a centred title with a subtitle, and actions on the right. */
public class TitleBar extends FrameLayout {
    private TextView mLeftText;
    private LinearLayout mCenterLayout;
    private TextView mCenterText;
    private TextView mSubTitleText;
    private LinearLayout mRightLayout;
    private int mActionTextColor = Color.WHITE;
    private final Map<Action, View> mActionViews = new HashMap<>();

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(pad, 0, pad, 0);
        mLeftText.setTextColor(Color.WHITE);
        mLeftText.setCompoundDrawablePadding(dp(4));
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterText = new TextView(context);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterText.setTextColor(Color.WHITE);
        mCenterText.setSingleLine(true);
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        mCenterText.setGravity(Gravity.CENTER);
        mSubTitleText = new TextView(context);
        mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubTitleText.setTextColor(Color.WHITE);
        mSubTitleText.setVisibility(GONE);
        mCenterLayout.addView(mCenterText);
        mCenterLayout.addView(mSubTitleText);
        addView(mCenterLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        setMinimumHeight(dp(48));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TitleBar setImmersive(boolean immersive) {
        if (immersive) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
        return this;
    }

    public TitleBar setLeftImageResource(int resId) {
        return setLeftImageDrawable(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    public TitleBar setLeftImageDrawable(Drawable drawable) {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mCenterText.setText(title);
        return this;
    }

    public TitleBar setTitle(int resId) {
        return setTitle(getContext().getText(resId));
    }

    public TitleBar setTitleColor(int color) {
        mCenterText.setTextColor(color);
        return this;
    }

    /** The size in pixels. */
    public TitleBar setTitleSize(float size) {
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public TitleBar setSubTitleColor(int color) {
        mSubTitleText.setTextColor(color);
        return this;
    }

    public TitleBar setCenterClickListener(View.OnClickListener listener) {
        mCenterLayout.setOnClickListener(listener);
        return this;
    }

    public TextView getCenterText() {
        return mCenterText;
    }

    public TitleBar setActionTextColor(int color) {
        mActionTextColor = color;
        for (View view : mActionViews.values()) {
            if (view instanceof TextView) ((TextView) view).setTextColor(color);
        }
        return this;
    }

    public View addAction(final Action action) {
        View view;
        if (TextUtils.isEmpty(action.getText())) {
            ImageView image = new ImageView(getContext());
            if (action.getDrawable() != 0) image.setImageResource(action.getDrawable());
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextColor(mActionTextColor);
            if (action.getDrawable() != 0) text.setCompoundDrawablesWithIntrinsicBounds(action.getDrawable(), 0, 0, 0);
            view = text;
        }
        view.setPadding(dp(action.leftPadding()), 0, dp(action.rightPadding()), 0);
        view.setOnClickListener(action::performAction);
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mActionViews.put(action, view);
        return view;
    }

    public void removeAction(Action action) {
        View view = mActionViews.remove(action);
        if (view != null) mRightLayout.removeView(view);
    }

    public View getViewByAction(Action action) {
        return mActionViews.get(action);
    }

    public int getActionCount() {
        return mActionViews.size();
    }

    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);

        int leftPadding();

        int rightPadding();
    }

    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int leftPadding() {
            return 12;
        }

        @Override
        public int rightPadding() {
            return 12;
        }
    }

    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        public TextAction(int textId) {
            this(com.xuexiang.xui.utils.ResUtils.getString(textId));
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public int leftPadding() {
            return 12;
        }

        @Override
        public int rightPadding() {
            return 12;
        }
    }
}
