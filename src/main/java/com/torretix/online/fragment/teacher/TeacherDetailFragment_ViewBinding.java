/*
 * Binds the teacher detail layout to TeacherDetailFragment's public view fields and wires its five
 * clickable views to the fragment's onClick. The constructor looks up each id in the given root
 * view, casts it to the field's type and assigns it, and it also keeps the clickable views here so
 * unbind can detach their listeners. unbind reverses all of this and can run only once.
 */
package com.torretix.online.fragment.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public class TeacherDetailFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second call is detected.
   */
  private TeacherDetailFragment target;

  /**
   * Held only so unbind can remove click listeners; reserveButtonView and fixButtonView here hold
   * the buttons themselves, not the fragment's container layouts of the same names.
   */
  private View teacherVideoView;
  private View imBookmarkView;
  private View vBookmarkView;
  private View reserveButtonView;
  private View fixButtonView;

  @UiThread
  public TeacherDetailFragment_ViewBinding(final TeacherDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the error message
    // includes the given field and method text.
    view = Utils.findRequiredView(source, R.id.teacher_video, "field 'teacherVideo' and method 'onClick'");
    target.teacherVideo = Utils.castView(view, R.id.teacher_video, "field 'teacherVideo'", XUILinearLayout.class);
    teacherVideoView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then passes the view to the
    // fragment's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherPoints = Utils.findRequiredViewAsType(source, R.id.tv_teacher_points, "field 'tvTeacherPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_bookmark, "field 'imBookmark' and method 'onClick'");
    target.imBookmark = Utils.castView(view, R.id.im_bookmark, "field 'imBookmark'", XUIAlphaImageButton.class);
    imBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookmarkTip = Utils.findRequiredViewAsType(source, R.id.bookmark_tip, "field 'bookmarkTip'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvRatingNum = Utils.findRequiredViewAsType(source, R.id.tv_rating_num, "field 'tvRatingNum'", TextView.class);
    target.tabSegment1 = Utils.findRequiredViewAsType(source, R.id.tabSegment1, "field 'tabSegment1'", TabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.v_bookmark, "field 'vBookmark' and method 'onClick'");
    target.vBookmark = Utils.castView(view, R.id.v_bookmark, "field 'vBookmark'", LinearLayout.class);
    vBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_button, "field 'reserveButton' and method 'onClick'");
    target.reserveButton = Utils.castView(view, R.id.reserve_button, "field 'reserveButton'", XUIAlphaButton.class);
    reserveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fix_button, "field 'fixButton' and method 'onClick'");
    target.fixButton = Utils.castView(view, R.id.fix_button, "field 'fixButton'", XUIAlphaButton.class);
    fixButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two container layouts are bound as fields only and get no click listener.
    target.reserveButtonView = Utils.findRequiredViewAsType(source, R.id.reserve_button_view, "field 'reserveButtonView'", XUILinearLayout.class);
    target.fixButtonView = Utils.findRequiredViewAsType(source, R.id.fix_button_view, "field 'fixButtonView'", XUILinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null and must not be used until a new binding is
    // made.
    target.teacherVideo = null;
    target.teacherImage = null;
    target.tvTeacherName = null;
    target.tvTeacherPoints = null;
    target.imBookmark = null;
    target.bookmarkTip = null;
    target.ratingBar = null;
    target.tvRatingNum = null;
    target.tabSegment1 = null;
    target.contentViewPager = null;
    target.vBookmark = null;
    target.reserveButton = null;
    target.fixButton = null;
    target.reserveButtonView = null;
    target.fixButtonView = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    teacherVideoView.setOnClickListener(null);
    teacherVideoView = null;
    imBookmarkView.setOnClickListener(null);
    imBookmarkView = null;
    vBookmarkView.setOnClickListener(null);
    vBookmarkView = null;
    reserveButtonView.setOnClickListener(null);
    reserveButtonView = null;
    fixButtonView.setOnClickListener(null);
    fixButtonView = null;
  }
}
