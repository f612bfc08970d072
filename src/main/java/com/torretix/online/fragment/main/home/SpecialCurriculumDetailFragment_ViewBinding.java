/*
 * Binds the special-curriculum detail fragment's list, ticket count, ticket container, top bar and
 * name label. It routes clicks on the ticket container, a share label and a back arrow to the
 * fragment's onViewClicked. The share label and back arrow are looked up only to attach listeners,
 * so the fragment has no fields for them. Unbind clears the five fields, then detaches all three
 * listeners, and it throws if called twice.
 */
package com.torretix.online.fragment.main.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class SpecialCurriculumDetailFragment_ViewBinding implements Unbinder {
  private SpecialCurriculumDetailFragment target;

  /**
   * These three views are kept so unbind can detach their listeners after the fragment's fields
   * are gone.
   */
  private View ticketContainerView;

  private View lessonShareView;

  private View backArrowView;

  @UiThread
  public SpecialCurriculumDetailFragment_ViewBinding(final SpecialCurriculumDetailFragment target,
      View source) {
    this.target = target;

    target.mRvSpecial = Utils.findRequiredViewAsType(source, R.id.rv_special, "field 'mRvSpecial'", RecyclerView.class);
    target.mTvTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvTicketCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_ticket_container, "field 'mRlTicketContainer' and method 'onViewClicked'");
    target.mRlTicketContainer = Utils.castView(view, R.id.rl_ticket_container, "field 'mRlTicketContainer'", RelativeLayout.class);
    ticketContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here topbar is a RelativeLayout, and the lookup throws if the layout's view has another
    // type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.nikename, "field 'mTvName'", TextView.class);
    // Only the listener is needed, so the view is neither cast nor stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_lesson_share, "method 'onViewClicked'");
    lessonShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_back_arrow, "method 'onViewClicked'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCurriculumDetailFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSpecial = null;
    target.mTvTicketCount = null;
    target.mRlTicketContainer = null;
    target.topbar = null;
    target.mTvName = null;

    // Removing the listeners drops the reference to the fragment that these views hold through the
    // anonymous classes.
    ticketContainerView.setOnClickListener(null);
    ticketContainerView = null;
    lessonShareView.setOnClickListener(null);
    lessonShareView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
