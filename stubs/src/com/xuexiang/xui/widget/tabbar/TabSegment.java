/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** A row of text tabs (fixed widths or scrolling); one is selected at a time. */
public class TabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        /**
         * This stub never calls onDoubleTap; the library calls it when a tab is tapped twice in
         * quick succession.
         */
        void onDoubleTap(int index);
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public static class Tab {
        private CharSequence mText;
        private Drawable mNormalIcon;
        private Drawable mSelectedIcon;

        public Tab(CharSequence text) {
            mText = text;
        }

        /** A tab with an icon left of its text (the selected icon, when given, shows while selected); the icons keep the bounds they were given. */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor, boolean allowIconDrawOutside) {
            // This stub ignores dynamicChangeIconColor and allowIconDrawOutside. In the library,
            // dynamicChangeIconColor makes the icon take the tab's current text colour, so a row
            // of tabs set up that way shows untinted icons here.
            mText = text;
            mNormalIcon = normalIcon;
            mSelectedIcon = selectedIcon;
        }

        public void setText(CharSequence text) {
            mText = text;
        }

        public CharSequence getText() {
            return mText;
        }
    }

    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    private OnTabClickListener mTabClickListener;
    private ViewPager mViewPager;
    private int mMode = MODE_FIXED;
    private int mItemSpaceInScrollMode;
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = 0xFF299EE3;
    private int mSelectedIndex = -1;

    public TabSegment(Context context) {
        this(context, null);
    }

    public TabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TabSegment addTab(Tab tab) {
        mTabs.add(tab);
        return this;
    }

    public Tab getTab(int index) {
        return mTabs.get(index);
    }

    public void setMode(int mode) {
        mMode = mode;
        setFillViewport(mode == MODE_FIXED);
    }

    public void setItemSpaceInScrollMode(int space) {
        mItemSpaceInScrollMode = space;
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
    }

    /** Removes every tab. */
    public void reset() {
        mTabs.clear();
        mContainer.removeAllViews();
        mSelectedIndex = -1;
    }

    /** Rebuilds the tab views from the tabs. */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(mTabs.get(i).getText());
            int pad = mMode == MODE_SCROLLABLE ? mItemSpaceInScrollMode / 2 : 0;
            view.setPadding(pad, 0, pad, 0);
            view.setOnClickListener(v -> {
                if (mTabClickListener != null) mTabClickListener.onTabClick(index);
                selectTab(index);
            });
            LinearLayout.LayoutParams lp = mMode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mContainer.addView(view, lp);
        }
        updateColors();
    }

    public void selectTab(int index) {
        if (mContainer.getChildCount() != mTabs.size()) notifyDataChanged();
        if (index < 0 || index >= mTabs.size()) return;
        int old = mSelectedIndex;
        mSelectedIndex = index;
        updateColors();
        if (mViewPager != null && mViewPager.getCurrentItem() != index) mViewPager.setCurrentItem(index);
        for (OnTabSelectedListener listener : new ArrayList<>(mSelectedListeners)) {
            if (old == index) {
                listener.onTabReselected(index);
            } else {
                if (old >= 0) listener.onTabUnselected(old);
                listener.onTabSelected(index);
            }
        }
    }

    private void updateColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView view = (TextView) mContainer.getChildAt(i);
            view.setTextColor(i == mSelectedIndex ? mSelectedColor : mNormalColor);
            Tab tab = mTabs.get(i);
            Drawable icon = i == mSelectedIndex && tab.mSelectedIcon != null ? tab.mSelectedIcon : tab.mNormalIcon;
            view.setCompoundDrawables(icon, null, null, null);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.remove(listener);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mTabClickListener = listener;
    }

    /** The library shows a count badge on a tab; this stand-in shows none, so there is nothing to hide. */
    public void hideSignCountView(int index) {
    }

    /** Follows the pager's page; with useAdapterTitle the tabs are made from the adapter's page titles. */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mViewPager = viewPager;
        if (useAdapterTitle && viewPager.getAdapter() != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            reset();
            for (int i = 0; i < adapter.getCount(); i++) addTab(new Tab(adapter.getPageTitle(i)));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mSelectedIndex) selectTab(position);
            }
        });
        notifyDataChanged();
        selectTab(viewPager.getCurrentItem());
    }
}
