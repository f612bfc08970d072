/*
 * Binds LessonFragment's tab bar and tab container from the inflated layout into the fragment's
 * fields, and clears both fields again on unbind.
 */
package com.torretix.online.fragment.main.lesson;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public class LessonFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and null marks the bindings as cleared, so a second unbind throws.
   */
  private LessonFragment target;

  @UiThread
  public LessonFragment_ViewBinding(LessonFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, naming the field
    // in the message.
    target.lessonTab = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'lessonTab'", TabSegment.class);
    target.linearLayoutTabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'linearLayoutTabView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonTab = null;
    target.linearLayoutTabView = null;
  }
}
