/*
 * Binds the lesson detail fragment's view fields to views found by id in a given root view, and
 * attaches click handling to nine of them. Each required lookup fails with an exception that
 * quotes the field description if the id is missing from the root. The nine clickable views are
 * also kept in this binder's own fields. The constructor fills everything at once and unbind
 * reverses it exactly once. After unbind, the fragment's fields are null and the listeners are
 * detached.
 */
package com.torretix.online.fragment.lesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;

public class LessonDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. Null here means the bindings have been
   * cleared, which is the state the guard in unbind tests.
   */
  private LessonDetailFragment target;

  /**
   * These nine fields keep the raw clickable views separately from the fragment's fields, so
   * unbind can still reach them to remove listeners after it has nulled the fragment's fields.
   */
  private View llLessonDetailView;
  private View tvChangeRequestView;
  private View tvChangeCurriculumView;
  private View btExamView;
  private View btReviewView;
  private View btPackplayView;
  private View btSuperviseView;
  private View btShowchatView;
  private View vBookmarkView;

  /**
   * The annotation marks this constructor for the UI thread, where views are touched. The source
   * must already contain every id listed below, or construction stops at the first missing one.
   */
  @UiThread
  public LessonDetailFragment_ViewBinding(final LessonDetailFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each view that both fills a field and gets a click listener.
    // Its value is copied into the matching binder field before it is reassigned.
    View view;
    target.tvLessonStatus = Utils.findRequiredViewAsType(source, R.id.tv_lesson_status, "field 'tvLessonStatus'", TextView.class);
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field 'tvLessonTime'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvCurriculumImage = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_image, "field 'tvCurriculumImage'", RadiusImageView.class);
    // Lookup and cast are separate steps here, unlike the one-step calls, because the uncast View
    // is what gets stored for unbind. The cast still checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_lesson_detail, "field 'mLlLessonDetail' and method 'onViewClicked'");
    target.mLlLessonDetail = Utils.castView(view, R.id.ll_lesson_detail, "field 'mLlLessonDetail'", LinearLayout.class);
    llLessonDetailView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being processed. All nine listeners call the same onViewClicked, which receives the clicked
    // view as its only way to tell which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each one-step lookup finds the view and casts it to the given class. These fields get no
    // listener in this binder.
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.hpvEnglish = Utils.findRequiredViewAsType(source, R.id.hpv_english, "field 'hpvEnglish'", HorizontalProgressView.class);
    target.tvCurriculumProgress = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_progress, "field 'tvCurriculumProgress'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.navHeader = Utils.findRequiredViewAsType(source, R.id.nav_header, "field 'navHeader'", LinearLayout.class);
    target.reviewTxt = Utils.findRequiredViewAsType(source, R.id.review_txt, "field 'reviewTxt'", TextView.class);
    target.assessmentTxt = Utils.findRequiredViewAsType(source, R.id.assessment_txt, "field 'assessmentTxt'", TextView.class);
    target.tvLessonPoints = Utils.findRequiredViewAsType(source, R.id.lesson_points, "field 'tvLessonPoints'", TextView.class);
    target.tvReverseTime = Utils.findRequiredViewAsType(source, R.id.reverse_time, "field 'tvReverseTime'", TextView.class);
    target.vReview = Utils.findRequiredViewAsType(source, R.id.v_review, "field 'vReview'", LinearLayout.class);
    target.tvLessonRequest = Utils.findRequiredViewAsType(source, R.id.tv_lesson_request, "field 'tvLessonRequest'", TextView.class);
    target.vReviewBtView = Utils.findRequiredViewAsType(source, R.id.v_review_bt_view, "field 'vReviewBtView'", XUILinearLayout.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.review, "field 'review'", TextView.class);
    // The field name and the id differ here. The quoted description uses the field name, so a
    // missing-view error names the field rather than the layout id.
    target.classDetailGraystar = Utils.findRequiredViewAsType(source, R.id.img_review_start, "field 'classDetailGraystar'", ImageView.class);
    target.vAssessment = Utils.findRequiredViewAsType(source, R.id.v_assessment, "field 'vAssessment'", LinearLayout.class);
    // Plain lookup without a class, so the field is typed as a View and no cast check happens.
    target.vAssessmentTopLine = Utils.findRequiredView(source, R.id.v_assessment_top_line, "field 'vAssessmentTopLine'");
    target.vReviewTopLine = Utils.findRequiredView(source, R.id.v_review_top_line, "field 'vReviewTopLine'");
    target.vTime = Utils.findRequiredViewAsType(source, R.id.v_time, "field 'vTime'", XUILinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // This view is the second of the nine. It follows the same find, cast, store and listen
    // sequence as the lesson detail row above.
    view = Utils.findRequiredView(source, R.id.tv_change_request, "field 'tvChangeRequest' and method 'onViewClicked'");
    target.tvChangeRequest = Utils.castView(view, R.id.tv_change_request, "field 'tvChangeRequest'", TextView.class);
    tvChangeRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_curriculum, "field 'tvChangeCurriculum' and method 'onViewClicked'");
    target.tvChangeCurriculum = Utils.castView(view, R.id.tv_change_curriculum, "field 'tvChangeCurriculum'", TextView.class);
    tvChangeCurriculumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel view and the cancel and leave buttons are bound without listeners. Any clicks on
    // them must be wired elsewhere, not by this binder.
    target.cancelView = Utils.findRequiredView(source, R.id.cancel_view, "field 'cancelView'");
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", ButtonView.class);
    target.btLeave = Utils.findRequiredViewAsType(source, R.id.bt_leave, "field 'btLeave'", ButtonView.class);
    view = Utils.findRequiredView(source, R.id.bt_exam, "field 'btExam' and method 'onViewClicked'");
    target.btExam = Utils.castView(view, R.id.bt_exam, "field 'btExam'", ButtonView.class);
    btExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description string uses the underscore field name bt_review, while the binder's own
    // field for the same view is btReviewView.
    view = Utils.findRequiredView(source, R.id.bt_review, "field 'bt_review' and method 'onViewClicked'");
    target.bt_review = Utils.castView(view, R.id.bt_review, "field 'bt_review'", ButtonView.class);
    btReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_packplay, "field 'btPackplay' and method 'onViewClicked'");
    target.btPackplay = Utils.castView(view, R.id.bt_packplay, "field 'btPackplay'", ButtonView.class);
    btPackplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The playback container is bound as an untyped View next to its loading spinner. Neither gets
    // a listener here.
    target.playbackContainer = Utils.findRequiredView(source, R.id.playback_container, "field 'playbackContainer'");
    target.playbackLoading = Utils.findRequiredViewAsType(source, R.id.playback_loading, "field 'playbackLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bt_supervise, "field 'btSupervise' and method 'onViewClicked'");
    target.btSupervise = Utils.castView(view, R.id.bt_supervise, "field 'btSupervise'", ButtonView.class);
    btSuperviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_showchat, "field 'btShowchat' and method 'onViewClicked'");
    target.btShowchat = Utils.castView(view, R.id.bt_showchat, "field 'btShowchat'", ButtonView.class);
    btShowchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teacher_stations_view = Utils.findRequiredViewAsType(source, R.id.teacher_stations_view, "field 'teacher_stations_view'", LinearLayout.class);
    target.tv_teacher_stations = Utils.findRequiredViewAsType(source, R.id.tv_teacher_stations, "field 'tv_teacher_stations'", TextView.class);
    // The moments banner is bound by its concrete XUI banner type, so a layout that uses another
    // view class under this id fails the cast check.
    target.momentsBanner = Utils.findRequiredViewAsType(source, R.id.moments_banner, "field 'momentsBanner'", SimpleImageBanner.class);
    target.vMoments = Utils.findRequiredView(source, R.id.v_moments, "field 'vMoments'");
    target.goPreviewView = Utils.findRequiredViewAsType(source, R.id.go_preview_view, "field 'goPreviewView'", LinearLayout.class);
    target.noteGroup = Utils.findRequiredViewAsType(source, R.id.note_group, "field 'noteGroup'", LinearLayout.class);
    target.goNote = Utils.findRequiredViewAsType(source, R.id.go_note, "field 'goNote'", ButtonView.class);
    target.mLLLessonDescribe = Utils.findRequiredViewAsType(source, R.id.ll_lesson_describe, "field 'mLLLessonDescribe'", LinearLayout.class);
    target.mLLAILessonDescribe = Utils.findRequiredViewAsType(source, R.id.ll_ai_lesson_describe, "field 'mLLAILessonDescribe'", LinearLayout.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvAILessonTime = Utils.findRequiredViewAsType(source, R.id.tv_ai_lesson_time, "field 'mTvAILessonTime'", TextView.class);
    target.goPreview = Utils.findRequiredViewAsType(source, R.id.go_preview, "field 'goPreview'", XUIAlphaButton.class);
    target.imBookmark = Utils.findRequiredViewAsType(source, R.id.im_bookmark, "field 'imBookmark'", ImageView.class);
    target.bookmarkTip = Utils.findRequiredViewAsType(source, R.id.bookmark_tip, "field 'bookmarkTip'", TextView.class);
    // The bookmark area is the last clickable view. Its listener is removed at the end of unbind,
    // like the others.
    view = Utils.findRequiredView(source, R.id.v_bookmark, "field 'vBookmark' and method 'onViewClicked'");
    target.vBookmark = Utils.castView(view, R.id.v_bookmark, "field 'vBookmark'", RelativeLayout.class);
    vBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Final binding, to the teacher_video id. Once it is done, every field the fragment expects
    // from this root has been assigned.
    target.mLLVideo = Utils.findRequiredViewAsType(source, R.id.teacher_video, "field 'mLLVideo'", XUILinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation, so the fields and listeners are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the fragment's fields can still be nulled after
    // this.target is cleared.
    LessonDetailFragment target = this.target;
    // A second call throws instead of doing nothing. Clearing this.target on the next line is what
    // makes any later call reach this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's references to the view tree. After this,
    // fragment code that reads these fields sees null, not stale views.
    target.tvLessonStatus = null;
    target.teacherImage = null;
    target.tvTeacherName = null;
    target.tvLessonTime = null;
    target.cardView = null;
    target.tvCurriculumImage = null;
    target.mLlLessonDetail = null;
    target.tvCurriculumName = null;
    target.hpvEnglish = null;
    target.tvCurriculumProgress = null;
    target.ratingBar = null;
    target.navHeader = null;
    target.reviewTxt = null;
    target.assessmentTxt = null;
    target.tvLessonPoints = null;
    target.tvReverseTime = null;
    target.vReview = null;
    target.tvLessonRequest = null;
    target.vReviewBtView = null;
    target.review = null;
    target.classDetailGraystar = null;
    target.vAssessment = null;
    target.vAssessmentTopLine = null;
    target.vReviewTopLine = null;
    target.vTime = null;
    target.tvTime = null;
    target.tvChangeRequest = null;
    target.tvChangeCurriculum = null;
    target.cancelView = null;
    target.btCancel = null;
    target.btLeave = null;
    target.btExam = null;
    target.bt_review = null;
    target.btPackplay = null;
    target.playbackContainer = null;
    target.playbackLoading = null;
    target.btSupervise = null;
    target.btShowchat = null;
    target.teacher_stations_view = null;
    target.tv_teacher_stations = null;
    target.momentsBanner = null;
    target.vMoments = null;
    target.goPreviewView = null;
    target.noteGroup = null;
    target.goNote = null;
    target.mLLLessonDescribe = null;
    target.mLLAILessonDescribe = null;
    target.mTvStatus = null;
    target.mTvAILessonTime = null;
    target.goPreview = null;
    target.imBookmark = null;
    target.bookmarkTip = null;
    target.vBookmark = null;
    target.mLLVideo = null;

    // Each anonymous listener captured the final target parameter, so listeners left on the views
    // would keep the fragment reachable through them. Removing the listener, then dropping the
    // stored view, breaks that link for all nine clickable views.
    llLessonDetailView.setOnClickListener(null);
    llLessonDetailView = null;
    tvChangeRequestView.setOnClickListener(null);
    tvChangeRequestView = null;
    tvChangeCurriculumView.setOnClickListener(null);
    tvChangeCurriculumView = null;
    btExamView.setOnClickListener(null);
    btExamView = null;
    btReviewView.setOnClickListener(null);
    btReviewView = null;
    btPackplayView.setOnClickListener(null);
    btPackplayView = null;
    btSuperviseView.setOnClickListener(null);
    btSuperviseView = null;
    btShowchatView.setOnClickListener(null);
    btShowchatView = null;
    vBookmarkView.setOnClickListener(null);
    vBookmarkView = null;
  }
}
