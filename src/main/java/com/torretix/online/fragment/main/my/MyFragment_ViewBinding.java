/*
 * Binds MyFragment's profile, counter and menu views to its fields and routes seven tappable views
 * to its single onClick method. Twenty fields are filled by id with a type check. Three of the
 * clickable views (vCurriculum, store, shareFriend) are also stored as fields, while the other
 * four are reachable only through this binding's own references. unbind clears the target
 * reference, nulls every field and detaches all seven listeners, and calling it twice throws
 * IllegalStateException.
 */
package com.torretix.online.fragment.main.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Reset to null in unbind, which is how a second unbind is detected.
   */
  private MyFragment target;

  /**
   * There is one reference per clickable view, and unbind uses them only to detach listeners.
   */
  private View vCurriculumView;

  private View storeView;

  private View shareFriendView;

  private View topViewView;

  private View vPointNumView;

  private View vTicketNumView;

  private View vBookmarkTeacherNumView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted description if the id is
    // missing or the view has another class. For example, it throws if menu_settings were not a
    // SuperTextView.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rivHeadPic = Utils.findRequiredViewAsType(source, R.id.riv_head_pic, "field 'rivHeadPic'", RadiusImageView.class);
    target.menuSettings = Utils.findRequiredViewAsType(source, R.id.menu_settings, "field 'menuSettings'", SuperTextView.class);
    target.menuUseCurriculum = Utils.findRequiredViewAsType(source, R.id.menu_use_curriculum, "field 'menuUseCurriculum'", SuperTextView.class);
    target.menuCalendar = Utils.findRequiredViewAsType(source, R.id.menu_calendar, "field 'menuCalendar'", SuperTextView.class);
    target.menuFix = Utils.findRequiredViewAsType(source, R.id.menu_fix, "field 'menuFix'", SuperTextView.class);
    target.menuFaq = Utils.findRequiredViewAsType(source, R.id.menu_faq, "field 'menuFaq'", SuperTextView.class);
    target.menuCustomerService = Utils.findRequiredViewAsType(source, R.id.menu_customer_service, "field 'menuCustomerService'", SuperTextView.class);
    target.menuFamilyAccount = Utils.findRequiredViewAsType(source, R.id.menu_family_account, "field 'menuFamilyAccount'", SuperTextView.class);
    // Field names and ids differ here: menuFTL comes from menu_use_ftl and menuTextBook from
    // menu_use_textbook. Renaming either layout id needs the matching change on this line.
    target.menuFTL = Utils.findRequiredViewAsType(source, R.id.menu_use_ftl, "field 'menuFTL'", SuperTextView.class);
    target.menuTextBook = Utils.findRequiredViewAsType(source, R.id.menu_use_textbook, "field 'menuTextBook'", SuperTextView.class);
    target.tvNikename = Utils.findRequiredViewAsType(source, R.id.tv_nikename, "field 'tvNikename'", TextView.class);
    target.tvPointNum = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'tvPointNum'", TextView.class);
    target.tvTicketNum = Utils.findRequiredViewAsType(source, R.id.tv_ticket_num, "field 'tvTicketNum'", TextView.class);
    target.tvBookmarkTeacherNum = Utils.findRequiredViewAsType(source, R.id.tv_bookmark_teacher_num, "field 'tvBookmarkTeacherNum'", TextView.class);
    // The tappable container uses id v_curriculum_certificate_num, while its count text uses
    // tv_curriculum_certificate_num. These are two distinct views.
    view = Utils.findRequiredView(source, R.id.v_curriculum_certificate_num, "field 'vCurriculum' and method 'onClick'");
    target.vCurriculum = Utils.castView(view, R.id.v_curriculum_certificate_num, "field 'vCurriculum'", LinearLayout.class);
    vCurriculumView = view;
    // Every listener forwards the tapped view itself, so onClick must switch on its id to tell the
    // seven sources apart. The debouncer drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCurriculumCertificateNum = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_certificate_num, "field 'tvCurriculumCertificateNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store, "field 'store' and method 'onClick'");
    target.store = Utils.castView(view, R.id.store, "field 'store'", ImageView.class);
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friend, "field 'shareFriend' and method 'onClick'");
    target.shareFriend = Utils.castView(view, R.id.share_friend, "field 'shareFriend'", ImageView.class);
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shareForCn = Utils.findRequiredViewAsType(source, R.id.share_for_cn, "field 'shareForCn'", LinearLayout.class);
    // From here on the clickable views have no fields in the target, so the tap listener is their
    // only wiring.
    view = Utils.findRequiredView(source, R.id.top_view, "method 'onClick'");
    topViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_point_num, "method 'onClick'");
    vPointNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ticket_num, "method 'onClick'");
    vTicketNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_bookmark_teacher_num, "method 'onClick'");
    vBookmarkTeacherNumView = view;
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
    MyFragment target = this.target;
    // Clearing this.target first means a repeated call is rejected here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rivHeadPic = null;
    target.menuSettings = null;
    target.menuUseCurriculum = null;
    target.menuCalendar = null;
    target.menuFix = null;
    target.menuFaq = null;
    target.menuCustomerService = null;
    target.menuFamilyAccount = null;
    target.menuFTL = null;
    target.menuTextBook = null;
    target.tvNikename = null;
    target.tvPointNum = null;
    target.tvTicketNum = null;
    target.tvBookmarkTeacherNum = null;
    target.vCurriculum = null;
    target.tvCurriculumCertificateNum = null;
    target.store = null;
    target.shareFriend = null;
    target.shareForCn = null;

    // Each listener captures the target, so a listener left on a view that outlives the fragment
    // would keep the fragment reachable.
    vCurriculumView.setOnClickListener(null);
    vCurriculumView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    topViewView.setOnClickListener(null);
    topViewView = null;
    vPointNumView.setOnClickListener(null);
    vPointNumView = null;
    vTicketNumView.setOnClickListener(null);
    vTicketNumView = null;
    vBookmarkTeacherNumView.setOnClickListener(null);
    vBookmarkTeacherNumView = null;
  }
}
