/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

/**
 * A settings row: a left icon and texts (top, middle, bottom), a centre edit text, and on the right
 * a text, an icon and a switch. The texts and icons come from the layout's sLeftTextString,
 * sLeftTopTextString, sCenterTextString, sRightTextString, sLeftIconRes and sRightIconRes attributes
 * where the app declares them, or from code.
 */
public class SuperTextView extends RelativeLayout {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public interface OnSuperTextViewClickListener {
        void onClick(SuperTextView superTextView);
    }

    private final ImageView mLeftIconIV;
    private final TextView mLeftTopTextView;
    private final TextView mLeftTextView;
    private final TextView mLeftBottomTextView;
    private final EditText mCenterEditText;
    private final TextView mRightTextView;
    private final ImageView mRightIconIV;
    private final SwitchCompat mSwitch;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        mLeftIconIV = new ImageView(context);
        mLeftIconIV.setId(generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        lp.setMarginStart(pad);
        addView(mLeftIconIV, lp);

        LinearLayout left = new LinearLayout(context);
        left.setId(generateViewId());
        left.setOrientation(LinearLayout.VERTICAL);
        mLeftTopTextView = text(context, left);
        mLeftTextView = text(context, left);
        mLeftBottomTextView = text(context, left);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(END_OF, mLeftIconIV.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.setMarginStart(pad);
        addView(left, lp);

        mSwitch = new SwitchCompat(context);
        mSwitch.setId(generateViewId());
        mSwitch.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        lp.setMarginEnd(pad);
        addView(mSwitch, lp);

        mRightIconIV = new ImageView(context);
        mRightIconIV.setId(generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(START_OF, mSwitch.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.setMarginEnd(pad);
        addView(mRightIconIV, lp);

        mRightTextView = new TextView(context);
        mRightTextView.setId(generateViewId());
        mRightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightTextView.setCompoundDrawablePadding(dp(4));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(START_OF, mRightIconIV.getId());
        lp.addRule(CENTER_VERTICAL);
        addView(mRightTextView, lp);

        mCenterEditText = new EditText(context);
        mCenterEditText.setBackground(null);
        mCenterEditText.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(END_OF, left.getId());
        lp.addRule(START_OF, mRightTextView.getId());
        lp.addRule(CENTER_VERTICAL);
        addView(mCenterEditText, lp);

        setMinimumHeight(dp(48));
        if (attrs != null) {
            setLeftTopString(attrText(attrs, "sLeftTopTextString"));
            mLeftTextView.setText(attrText(attrs, "sLeftTextString"));
            mLeftBottomTextView.setText(attrText(attrs, "sLeftBottomTextString"));
            setRightString(attrText(attrs, "sRightTextString"));
            CharSequence center = attrText(attrs, "sCenterTextString");
            if (center != null) {
                mCenterEditText.setVisibility(VISIBLE);
                mCenterEditText.setText(center);
            }
            int leftIcon = attrs.getAttributeResourceValue(NS, "sLeftIconRes", 0);
            if (leftIcon != 0) setLeftIcon(leftIcon);
            int rightIcon = attrs.getAttributeResourceValue(NS, "sRightIconRes", 0);
            if (rightIcon != 0) setRightIcon(rightIcon);
        }
        hideEmpty();
    }

    private CharSequence attrText(AttributeSet attrs, String name) {
        // Values are read from the raw attribute set, so only attributes written directly on the
        // tag are found. A value that comes from a style or a theme gives null or 0 here, whereas
        // the library reads its attributes through styled attributes and does pick those values
        // up.
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) return getContext().getText(res);
        return attrs.getAttributeValue(NS, name);
    }

    private static TextView text(Context context, LinearLayout parent) {
        TextView view = new TextView(context);
        parent.addView(view);
        return view;
    }

    private void hideEmpty() {
        for (TextView view : new TextView[]{mLeftTopTextView, mLeftTextView, mLeftBottomTextView}) {
            view.setVisibility(view.getText().length() == 0 ? GONE : VISIBLE);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public SuperTextView setLeftTopString(CharSequence string) {
        mLeftTopTextView.setText(string);
        hideEmpty();
        return this;
    }

    public SuperTextView setLeftString(CharSequence string) {
        mLeftTextView.setText(string);
        hideEmpty();
        return this;
    }

    public String getLeftString() {
        return mLeftTextView.getText().toString();
    }

    /** The right side shows one text; a top and a bottom text stand in it on two lines. */
    public SuperTextView setRightTopString(CharSequence string) {
        mRightTopString = string;
        return showRightTopBottom();
    }

    public SuperTextView setRightBottomString(CharSequence string) {
        mRightBottomString = string;
        return showRightTopBottom();
    }

    private CharSequence mRightTopString;
    private CharSequence mRightBottomString;

    private SuperTextView showRightTopBottom() {
        StringBuilder text = new StringBuilder();
        if (mRightTopString != null) text.append(mRightTopString);
        if (mRightBottomString != null) text.append(text.length() > 0 ? "\n" : "").append(mRightBottomString);
        mRightTextView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence string) {
        mRightTextView.setText(string);
        return this;
    }

    public String getRightString() {
        return mRightTextView.getText().toString();
    }

    public SuperTextView setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setRightTvDrawableRight(Drawable drawable) {
        mRightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        return setLeftIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    public SuperTextView setLeftIcon(Drawable drawable) {
        mLeftIconIV.setImageDrawable(drawable);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        mRightIconIV.setImageResource(resId);
        return this;
    }

    public ImageView getLeftIconIV() {
        return mLeftIconIV;
    }

    public ImageView getRightIconIV() {
        return mRightIconIV;
    }

    public TextView getLeftBottomTextView() {
        return mLeftBottomTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public EditText getCenterEditText() {
        return mCenterEditText;
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setChecked(checked);
        return this;
    }

    /** Sets the switch, telling its listener only when notify is true. */
    public SuperTextView setSwitchIsChecked(boolean checked, boolean notify) {
        if (notify) return setSwitchIsChecked(checked);
        CompoundButton.OnCheckedChangeListener listener = mSwitchListener;
        mSwitch.setOnCheckedChangeListener(null);
        setSwitchIsChecked(checked);
        mSwitch.setOnCheckedChangeListener(listener);
        return this;
    }

    public boolean getSwitchIsChecked() {
        return mSwitch.isChecked();
    }

    private CompoundButton.OnCheckedChangeListener mSwitchListener;

    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitchListener = listener;
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setOnCheckedChangeListener(listener);
        return this;
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : (View v) -> listener.onClick(this));
        return this;
    }
}
