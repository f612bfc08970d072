/*
 * Connects a NewTeacherSchedule to its layout. The constructor looks up four required views and
 * stores them in the target's fields. It also puts debounced click listeners on the pre_month and
 * next_month views, and these forward to target.onClick. unbind undoes this by nulling the
 * target's fields and removing both listeners. Because unbind clears the target reference, a
 * second call throws IllegalStateException.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.torretix.online.widget.flowlayout.FlowTagLayout;

public class NewTeacherSchedule_ViewBinding implements Unbinder {
    private NewTeacherSchedule target;

    /**
     * These are kept so that unbind can remove their click listeners afterwards.
     */
    private View view7f090351;
    private View view7f09030c;

    @UiThread
    public NewTeacherSchedule_ViewBinding(NewTeacherSchedule target, View source) {
        this.target = target;

        target.flowlayoutSingleSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayoutSingleSelect'", FlowTagLayout.class);
        target.topDayViewContainer = Utils.findRequiredViewAsType(source, R.id.top_day_view, "field 'topDayViewContainer'", LinearLayout.class);
        target.preImage = Utils.findRequiredViewAsType(source, R.id.pre_image, "field 'preImage'", ImageView.class);
        target.nextImage = Utils.findRequiredViewAsType(source, R.id.next_image, "field 'nextImage'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.pre_month, "method 'onClick'");
        view7f090351 = view;
        // Once a click passes, repeated clicks are ignored until the next frame. The clicked view
        // is then passed on to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_month, "method 'onClick'");
        view7f09030c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewTeacherSchedule target = this.target;
        // A second unbind call ends here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flowlayoutSingleSelect = null;
        target.topDayViewContainer = null;
        target.preImage = null;
        target.nextImage = null;

        view7f090351.setOnClickListener(null);
        view7f090351 = null;
        view7f09030c.setOnClickListener(null);
        view7f09030c = null;
    }
}
