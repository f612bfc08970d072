/*
 * Fades chat panel views out over 300 ms and then takes them out of the layout. One shared
 * instance serves every caller. Each public method passes its view, and for the layout an optional
 * end action, to one private fade helper.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** The fade-outs of the chat panel's parts. */
public class AnimationUtil {

    private static final long DURATION = 300;
    /**
     * volatile, so the double-checked lock in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile AnimationUtil instance;

    public static AnimationUtil getInstance() {
        if (instance == null) {
            synchronized (AnimationUtil.class) {
                if (instance == null) instance = new AnimationUtil();
            }
        }
        return instance;
    }

    /**
     * A null view returns at once, so end never runs for it.
     */
    private void fadeOut(final View view, final Runnable end) {
        if (view == null) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // An AlphaAnimation without fill-after returns to full alpha when it ends, so GONE
                // is what keeps the view hidden; end runs only after that.
                view.setVisibility(View.GONE);
                if (end != null) {
                    end.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    public void hideChatLists(RecyclerView recyclerView, Context context) {
        fadeOut(recyclerView, null);
    }

    public void hideViewAnimation(ImageView view, Context context) {
        fadeOut(view, null);
    }

    public void hideViewAnimation(Context context, LinearLayout layout, Runnable end) {
        fadeOut(layout, end);
    }
}
