/*
 * Connects SpecialLessonDetailFragment to its layout: the constructor looks up four views into the
 * fragment's fields and sends clicks on three other views to onViewClicked. unbind undoes each
 * step, clearing the fields and listeners so the views no longer point back at the fragment.
 */
package com.torretix.online.fragment.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class SpecialLessonDetailFragment_ViewBinding implements Unbinder {
  private SpecialLessonDetailFragment target;

  private View tvLessonReserveView;

  private View btnBackView;

  private View specialBackArrowView;

  @UiThread
  public SpecialLessonDetailFragment_ViewBinding(final SpecialLessonDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another type, and the quoted text names the
    // field in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageView'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.nikename, "field 'mTvName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_lesson_reserve, "method 'onViewClicked'");
    tvLessonReserveView = view;
    // The debouncing listener ignores a further click that arrives before the current one has been
    // handled, so a double tap cannot, for example, open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_back_arrow, "method 'onViewClicked'");
    specialBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialLessonDetailFragment target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.scrollView = null;
    target.mImageView = null;
    target.mTvName = null;

    // Removing the listeners drops their hidden reference to the fragment, so held views do not
    // keep it alive.
    tvLessonReserveView.setOnClickListener(null);
    tvLessonReserveView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    specialBackArrowView.setOnClickListener(null);
    specialBackArrowView = null;
  }
}
