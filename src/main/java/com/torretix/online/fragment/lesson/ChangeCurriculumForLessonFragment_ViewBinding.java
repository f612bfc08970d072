/*
 * Connects ChangeCurriculumForLessonFragment to its curriculum list, scroll container, status view
 * and a "next" image button. Clicks on the button go to the fragment's onClick. unbind reverses
 * the binding once, clearing the four fields and the button's listener.
 */
package com.torretix.online.fragment.lesson;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class ChangeCurriculumForLessonFragment_ViewBinding implements Unbinder {
  private ChangeCurriculumForLessonFragment target;

  /**
   * Holds the button view so unbind can still reach it after target.imgNext has been nulled.
   */
  private View imgNextView;

  @UiThread
  public ChangeCurriculumForLessonFragment_ViewBinding(final ChangeCurriculumForLessonFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.curriculum_recycler, "field 'recyclerView'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The view is looked up once, cast to XUIAlphaImageButton for the field, and reused as the
    // click source.
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onClick'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", XUIAlphaImageButton.class);
    imgNextView = view;
    // Debouncing drops a tap that closely follows another, so onClick is not called twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  /**
   * After this call the fragment's bound fields are null, so any later use of them, such as a late
   * callback touching recyclerView, would fail. A second unbind throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeCurriculumForLessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nestedScrollView = null;
    target.imgNext = null;
    target.multipleStatusView = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    imgNextView.setOnClickListener(null);
    imgNextView = null;
  }
}
