/*
 * Binds LessonRequestFragment's single-select tag layout, request text field and update button,
 * and sends button clicks to onViewClicked. unbind clears those three fields and the button
 * listener, and throws if it has already run.
 */
package com.torretix.online.fragment.lesson;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public class LessonRequestFragment_ViewBinding implements Unbinder {
  private LessonRequestFragment target;

  /**
   * Saved apart from target.btnUpdate, which unbind nulls before it removes the listener.
   */
  private View btnUpdateView;

  @UiThread
  public LessonRequestFragment_ViewBinding(final LessonRequestFragment target, View source) {
    this.target = target;

    View view;
    target.flowlayoutSingleSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout_single_select, "field 'flowlayoutSingleSelect'", FlowTagLayout.class);
    target.etRequest = Utils.findRequiredViewAsType(source, R.id.et_request, "field 'etRequest'", EditText.class);
    // The required lookup throws if btn_update is absent, and castView throws if it is not a
    // RoundButton.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", RoundButton.class);
    btnUpdateView = view;
    // A debounced listener means a fast double tap on update reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is set to null first, so the IllegalStateException guard catches repeated calls.
   */
  @Override
  @CallSuper
  public void unbind() {
    LessonRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayoutSingleSelect = null;
    target.etRequest = null;
    target.btnUpdate = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
