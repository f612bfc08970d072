/*
 * Connects a TeacherDetailFragmentPage to its inflated layout. The constructor looks up each
 * required view by id in the source view, casts it to the field's type and stores it on the
 * target. For five clickable views it also installs a debouncing listener that forwards to the
 * target's onClick. References to those five views are kept so that unbind can later detach their
 * listeners. unbind must run once after construction: it clears the target's view fields and the
 * listeners, and a second call throws.
 */
package com.torretix.online.fragment.teacher;

import android.view.View;
import android.widget.RelativeLayout;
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

public class TeacherDetailFragmentPage_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private TeacherDetailFragmentPage target;

  /**
   * The clickable views are held here so unbind can still reach them to remove listeners after the
   * target's own fields have been nulled.
   */
  private View teacherVideoClick;

  private View imBookmarkClick;

  private View vBookmarkClick;

  private View reserveButtonClick;

  private View fixButtonClick;

  @UiThread
  public TeacherDetailFragmentPage_ViewBinding(TeacherDetailFragmentPage target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout. The
    // view is looked up once and then cast, because it serves both as a bound field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.teacher_video, "field 'teacherVideo' and method 'onClick'");
    target.teacherVideo = Utils.castView(view, R.id.teacher_video, "field 'teacherVideo'", XUILinearLayout.class);
    teacherVideoClick = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // passed on. Every clickable view here routes to the same target.onClick, so the view passed
    // in is what tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in one call, with no reference kept here,
    // since unbind only needs to null the target's field.
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherPoints = Utils.findRequiredViewAsType(source, R.id.tv_teacher_points, "field 'tvTeacherPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_bookmark, "field 'imBookmark' and method 'onClick'");
    target.imBookmark = Utils.castView(view, R.id.im_bookmark, "field 'imBookmark'", XUIAlphaImageButton.class);
    imBookmarkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bookmarkTip = Utils.findRequiredViewAsType(source, R.id.bookmark_tip, "field 'bookmarkTip'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvRatingNum = Utils.findRequiredViewAsType(source, R.id.tv_rating_num, "field 'tvRatingNum'", TextView.class);
    target.tabSegment1 = Utils.findRequiredViewAsType(source, R.id.tabSegment1, "field 'tabSegment1'", TabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.v_bookmark, "field 'vBookmark' and method 'onClick'");
    target.vBookmark = Utils.castView(view, R.id.v_bookmark, "field 'vBookmark'", RelativeLayout.class);
    vBookmarkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_button, "field 'reserveButton' and method 'onClick'");
    target.reserveButton = Utils.castView(view, R.id.reserve_button, "field 'reserveButton'", XUIAlphaButton.class);
    reserveButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fix_button, "field 'fixButton' and method 'onClick'");
    target.fixButton = Utils.castView(view, R.id.fix_button, "field 'fixButton'", XUIAlphaButton.class);
    fixButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.reserveButtonView = Utils.findRequiredViewAsType(source, R.id.reserve_button_view, "field 'reserveButtonView'", XUILinearLayout.class);
    target.fixButtonView = Utils.findRequiredViewAsType(source, R.id.fix_button_view, "field 'fixButtonView'", XUILinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailFragmentPage target = this.target;
    // Reading the field into a local first lets the rest of the method keep using the target after
    // the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed through the kept view references rather than the target's fields,
    // which were set to null just above. Dropping the listeners releases the anonymous classes
    // that hold the target.
    teacherVideoClick.setOnClickListener(null);
    teacherVideoClick = null;
    imBookmarkClick.setOnClickListener(null);
    imBookmarkClick = null;
    vBookmarkClick.setOnClickListener(null);
    vBookmarkClick = null;
    reserveButtonClick.setOnClickListener(null);
    reserveButtonClick = null;
    fixButtonClick.setOnClickListener(null);
    fixButtonClick = null;
  }
}
