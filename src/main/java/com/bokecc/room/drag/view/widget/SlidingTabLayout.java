/*
 * setViewPager builds one TextView per title and registers a page listener on the pager. Swipes
 * feed the listener's onPageScrolled, which stores the page and fraction that onDraw uses to slide
 * the indicator between two tabs. A settled page or a tap goes through updateTabSelection, which
 * recolors the titles and zeroes the fraction. Tabs exist only after setViewPager, so the setters
 * before it change where the indicator will be drawn but nothing shows yet.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip over a ViewPager: one equal-width tab per title, an indicator line under (or over)
 * the current tab, taps switch pages and swipes move the indicator.
 */
public class SlidingTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int COLOR_NORMAL = Color.parseColor("#99FFFFFF");

    private ViewPager viewPager;
    private final List<TextView> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * During a swipe this is the page left of the motion, not the settled page.
     */
    private int currentTab;
    /**
     * Fraction in [0, 1) of the way from currentTab toward the next tab; 0 when a page is settled.
     */
    private float pageOffset;
    private float marginLeft, marginTop, marginRight, marginBottom;
    private int indicatorGravity = Gravity.BOTTOM;
    /** space left free on each side of the indicator inside its tab */
    private int indicatorPadding;
    /**
     * Fixed at 2dp in the constructor; setters change only its position and margins.
     */
    private final int indicatorHeight;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentTab = position;
            pageOffset = positionOffset;
            // Redraws on every scroll step, so the indicator follows the finger.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the indicator would never be painted.
        setWillNotDraw(false);
        // Converts 2dp to pixels, e.g. 6 px at a density of 3.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(Color.parseColor("#FF8C3A"));
    }

    public void setViewPager(ViewPager pager, List<String> titles) {
        if (viewPager != null) {
            // Detaches from the previous pager so its swipes no longer move this strip.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            // Final copy of the loop index, captured by the click listener.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        pager.addOnPageChangeListener(pageListener);
        // Matches colors and indicator to whatever page the pager already shows.
        updateTabSelection(pager.getCurrentItem());
    }

    public void setCurrentTab(int index) {
        if (viewPager != null) {
            // A page change here also reaches onPageSelected; the direct call below still updates
            // the strip when no pager is set.
            viewPager.setCurrentItem(index);
        }
        updateTabSelection(index);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Pixel insets; marginTop applies only with Gravity.TOP, marginBottom only otherwise.
     */
    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        invalidate();
    }

    public void setIndicatorGravity(int gravity) {
        // Any value other than Gravity.TOP draws the indicator at the bottom.
        indicatorGravity = gravity;
        invalidate();
    }

    public void setSlidingTabLayoutIndicationPadding(int padding) {
        indicatorPadding = padding;
        invalidate();
    }

    private void updateTabSelection(int position) {
        currentTab = position;
        pageOffset = 0;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before tabs exist or when the pager's page has no matching title.
        if (tabs.isEmpty() || currentTab >= tabs.size()) {
            return;
        }
        View tab = tabs.get(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Tabs at 0–100 and 100–200 with offset 0.25 give left 25 and right 125; the last tab has
        // no neighbor, so it stays put.
        if (pageOffset > 0 && currentTab + 1 < tabs.size()) {
            View next = tabs.get(currentTab + 1);
            left += (next.getLeft() - left) * pageOffset;
            right += (next.getRight() - right) * pageOffset;
        }
        left += indicatorPadding + marginLeft;
        right -= indicatorPadding + marginRight;
        float top;
        if (indicatorGravity == Gravity.TOP) {
            top = marginTop;
        } else {
            // Bottom-aligned: the indicator's lower edge sits marginBottom above the view's
            // bottom.
            top = getHeight() - indicatorHeight - marginBottom;
        }
        canvas.drawRect(left, top, right, top + indicatorHeight, indicatorPaint);
    }
}
