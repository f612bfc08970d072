/*
 * Wires a ChooesCurriculum's views from its layout. The constructor finds the curriculum
 * RecyclerView and the next image, stores both in the fragment and routes debounced clicks on the
 * image to its onClick. unbind reverses all of this, may run only once and throws on a second
 * call.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class ChooesCurriculum_ViewBinding implements Unbinder {
  private ChooesCurriculum target;

  private View imgNextView;

  @UiThread
  public ChooesCurriculum_ViewBinding(final ChooesCurriculum target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.curriculum_recycler, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the listener. castView throws, using the given
    // description, if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onClick'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    imgNextView = view;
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
    ChooesCurriculum target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imgNext = null;

    imgNextView.setOnClickListener(null);
    imgNextView = null;
  }
}
