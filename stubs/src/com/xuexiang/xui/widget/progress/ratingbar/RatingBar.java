/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.progress.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/** A star rating bar with a minimum number of stars and a change listener. */
public class RatingBar extends AppCompatRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(RatingBar ratingBar, float rating);
    }

    private float mMinimumStars;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating < mMinimumStars) {
                setRating(mMinimumStars);
                return;
            }
            if (mListener != null) mListener.onRatingChange(this, rating);
        });
    }

    public void setMinimumStars(float minimumStars) {
        mMinimumStars = minimumStars;
        if (getRating() < minimumStars) setRating(minimumStars);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }
}
