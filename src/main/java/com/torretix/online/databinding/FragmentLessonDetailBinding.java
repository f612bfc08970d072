/*
 * Gives typed, final references to the views of the fragment_lesson_detail layout, so callers
 * reach them as fields instead of repeating ID lookups. A caller either calls one of the two
 * inflate overloads, which hand the new root to bind, or passes an already-inflated root straight
 * to bind. bind looks each required child up by resource ID in a fixed order. It wraps the two
 * included line views in their own LineHorizontalBinding objects and builds the instance only
 * after every lookup has succeeded. The first view that cannot be found ends the lookup and is
 * reported as a NullPointerException naming that resource, so a half-filled binding never escapes.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;

/**
 * Instances come only from bind, because the constructor is private. Implementing ViewBinding lets
 * generic code reach the root through getRoot without knowing this class.
 */
public final class FragmentLessonDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts whatever root it is given to LinearLayout, so a root
   * of any other class fails with a ClassCastException at that cast rather than here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once from the ID that is the snake_case form of its name, for example
   * assessmentTxt from R.id.assessment_txt and vTime from R.id.v_time. Each holds the found view
   * with no copy or wrapper, except the two LineHorizontalBinding fields.
   */
  @NonNull
  public final TextView assessmentTxt;

  @NonNull
  public final LinearLayout bannerBar;

  @NonNull
  public final ImageView bannerShare;

  @NonNull
  public final LinearLayout bannerView;

  @NonNull
  public final TextView bookmarkTip;

  @NonNull
  public final ButtonView btCancel;

  @NonNull
  public final ButtonView btExam;

  @NonNull
  public final ButtonView btLeave;

  @NonNull
  public final ButtonView btPackplay;

  @NonNull
  public final ButtonView btReview;

  @NonNull
  public final ButtonView btShowchat;

  @NonNull
  public final ButtonView btSupervise;

  @NonNull
  public final LinearLayout cancelView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ButtonView ftlReport;

  @NonNull
  public final ButtonView goNote;

  /**
   * Declared with the XUI alpha button type, so the view inside the layout must be that class or a
   * subclass, or the typed lookup in bind fails.
   */
  @NonNull
  public final XUIAlphaButton goPreview;

  @NonNull
  public final LinearLayout goPreviewView;

  /**
   * Typed as the XUI HorizontalProgressView rather than a platform progress widget, so its API is
   * the one from that library.
   */
  @NonNull
  public final HorizontalProgressView hpvEnglish;

  @NonNull
  public final ImageView imBookmark;

  @NonNull
  public final ImageView imgReviewStart;

  @NonNull
  public final TextView lessonPoints;

  @NonNull
  public final LinearLayout llAiLessonDescribe;

  @NonNull
  public final LinearLayout llLessonDescribe;

  @NonNull
  public final LinearLayout llLessonDetail;

  @NonNull
  public final SimpleImageBanner momentsBanner;

  @NonNull
  public final LinearLayout navHeader;

  @NonNull
  public final LinearLayout noteGroup;

  @NonNull
  public final FrameLayout playbackContainer;

  @NonNull
  public final ProgressBar playbackLoading;

  /**
   * This is the XUI RatingBar imported from the xuexiang progress package, not
   * android.widget.RatingBar. Code that expects the platform rating API will not compile against
   * this field.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reverseTime;

  @NonNull
  public final TextView review;

  @NonNull
  public final TextView reviewTxt;

  @NonNull
  public final RadiusImageView teacherImage;

  @NonNull
  public final LinearLayout teacherStationsView;

  @NonNull
  public final XUILinearLayout teacherVideo;

  @NonNull
  public final TextView tvAiLessonTime;

  @NonNull
  public final TextView tvChangeCurriculum;

  @NonNull
  public final TextView tvChangeRequest;

  @NonNull
  public final RadiusImageView tvCurriculumImage;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvCurriculumProgress;

  @NonNull
  public final TextView tvLessonRequest;

  @NonNull
  public final TextView tvLessonStatus;

  @NonNull
  public final TextView tvLessonTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTeacherStations;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout vAssessment;

  /**
   * A nested binding rather than a View. bind finds the root of the included line layout by ID and
   * passes it to LineHorizontalBinding.bind, so views inside that include are reached through this
   * object and its own getRoot.
   */
  @NonNull
  public final LineHorizontalBinding vAssessmentTopLine;

  @NonNull
  public final RelativeLayout vBookmark;

  @NonNull
  public final LinearLayout vMoments;

  @NonNull
  public final LinearLayout vReview;

  @NonNull
  public final XUILinearLayout vReviewBtView;

  /**
   * Built the same way as vAssessmentTopLine, from the view with ID v_review_top_line, giving
   * typed access to the second included line layout.
   */
  @NonNull
  public final LineHorizontalBinding vReviewTopLine;

  @NonNull
  public final XUILinearLayout vTime;

  /**
   * Takes views that bind has already resolved and checked for null, and does no lookups or checks
   * of its own. Many parameters share a type, such as the run of TextViews and ButtonViews. If the
   * call in bind passed two of them in swapped order it would still compile but wire fields to the
   * wrong views, so the argument order there must follow this list exactly.
   */
  private FragmentLessonDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assessmentTxt, @NonNull LinearLayout bannerBar,
      @NonNull ImageView bannerShare, @NonNull LinearLayout bannerView,
      @NonNull TextView bookmarkTip, @NonNull ButtonView btCancel, @NonNull ButtonView btExam,
      @NonNull ButtonView btLeave, @NonNull ButtonView btPackplay, @NonNull ButtonView btReview,
      @NonNull ButtonView btShowchat, @NonNull ButtonView btSupervise,
      @NonNull LinearLayout cancelView, @NonNull CardView cardView, @NonNull ButtonView ftlReport,
      @NonNull ButtonView goNote, @NonNull XUIAlphaButton goPreview,
      @NonNull LinearLayout goPreviewView, @NonNull HorizontalProgressView hpvEnglish,
      @NonNull ImageView imBookmark, @NonNull ImageView imgReviewStart,
      @NonNull TextView lessonPoints, @NonNull LinearLayout llAiLessonDescribe,
      @NonNull LinearLayout llLessonDescribe, @NonNull LinearLayout llLessonDetail,
      @NonNull SimpleImageBanner momentsBanner, @NonNull LinearLayout navHeader,
      @NonNull LinearLayout noteGroup, @NonNull FrameLayout playbackContainer,
      @NonNull ProgressBar playbackLoading, @NonNull RatingBar ratingBar,
      @NonNull TextView reverseTime, @NonNull TextView review, @NonNull TextView reviewTxt,
      @NonNull RadiusImageView teacherImage, @NonNull LinearLayout teacherStationsView,
      @NonNull XUILinearLayout teacherVideo, @NonNull TextView tvAiLessonTime,
      @NonNull TextView tvChangeCurriculum, @NonNull TextView tvChangeRequest,
      @NonNull RadiusImageView tvCurriculumImage, @NonNull TextView tvCurriculumName,
      @NonNull TextView tvCurriculumProgress, @NonNull TextView tvLessonRequest,
      @NonNull TextView tvLessonStatus, @NonNull TextView tvLessonTime, @NonNull TextView tvStatus,
      @NonNull TextView tvTeacherName, @NonNull TextView tvTeacherStations,
      @NonNull TextView tvTime, @NonNull LinearLayout vAssessment,
      @NonNull LineHorizontalBinding vAssessmentTopLine, @NonNull RelativeLayout vBookmark,
      @NonNull LinearLayout vMoments, @NonNull LinearLayout vReview,
      @NonNull XUILinearLayout vReviewBtView, @NonNull LineHorizontalBinding vReviewTopLine,
      @NonNull XUILinearLayout vTime) {
    // Plain field assignments in declaration order. Because every field is final, a binding never
    // changes which view it points at after construction.
    this.rootView = rootView;
    this.assessmentTxt = assessmentTxt;
    this.bannerBar = bannerBar;
    this.bannerShare = bannerShare;
    this.bannerView = bannerView;
    this.bookmarkTip = bookmarkTip;
    this.btCancel = btCancel;
    this.btExam = btExam;
    this.btLeave = btLeave;
    this.btPackplay = btPackplay;
    this.btReview = btReview;
    this.btShowchat = btShowchat;
    this.btSupervise = btSupervise;
    this.cancelView = cancelView;
    this.cardView = cardView;
    this.ftlReport = ftlReport;
    this.goNote = goNote;
    this.goPreview = goPreview;
    this.goPreviewView = goPreviewView;
    this.hpvEnglish = hpvEnglish;
    this.imBookmark = imBookmark;
    this.imgReviewStart = imgReviewStart;
    this.lessonPoints = lessonPoints;
    this.llAiLessonDescribe = llAiLessonDescribe;
    this.llLessonDescribe = llLessonDescribe;
    this.llLessonDetail = llLessonDetail;
    this.momentsBanner = momentsBanner;
    this.navHeader = navHeader;
    this.noteGroup = noteGroup;
    this.playbackContainer = playbackContainer;
    this.playbackLoading = playbackLoading;
    this.ratingBar = ratingBar;
    this.reverseTime = reverseTime;
    this.review = review;
    this.reviewTxt = reviewTxt;
    this.teacherImage = teacherImage;
    this.teacherStationsView = teacherStationsView;
    this.teacherVideo = teacherVideo;
    this.tvAiLessonTime = tvAiLessonTime;
    this.tvChangeCurriculum = tvChangeCurriculum;
    this.tvChangeRequest = tvChangeRequest;
    this.tvCurriculumImage = tvCurriculumImage;
    this.tvCurriculumName = tvCurriculumName;
    this.tvCurriculumProgress = tvCurriculumProgress;
    this.tvLessonRequest = tvLessonRequest;
    this.tvLessonStatus = tvLessonStatus;
    this.tvLessonTime = tvLessonTime;
    this.tvStatus = tvStatus;
    this.tvTeacherName = tvTeacherName;
    this.tvTeacherStations = tvTeacherStations;
    this.tvTime = tvTime;
    this.vAssessment = vAssessment;
    this.vAssessmentTopLine = vAssessmentTopLine;
    this.vBookmark = vBookmark;
    this.vMoments = vMoments;
    this.vReview = vReview;
    this.vReviewBtView = vReviewBtView;
    this.vReviewTopLine = vReviewTopLine;
    this.vTime = vTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is what a caller adds to a hierarchy
    // or hands to its host as the content view.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
   * into LayoutParams for any container. The caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always calls the inflater with attach set to false and does any attaching by hand. With attach
   * set to true, LayoutInflater returns the parent rather than the inflated root, and bind needs
   * the layout's own root. Passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even with attach false lets the inflater build LayoutParams for the root from
    // its layout_ attributes against that parent type. With a null parent those attributes are
    // dropped.
    View root = inflater.inflate(R.layout.fragment_lesson_detail, parent, false);
    if (attachToParent) {
      // The view is added with the LayoutParams produced during inflation, so it sizes itself as
      // the XML declares inside this parent.
      parent.addView(root);
    }
    // Any missing child or mismatched view class surfaces from bind here, after the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout and is a LinearLayout. Lookups search
   * rootView's descendants by ID, so the same ID on a view outside this subtree is not found.
   */
  @NonNull
  public static FragmentLessonDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed. The error message after the block reads it.
    int id;
    // Labelled block used as a single failure exit. Each lookup that returns null breaks out, and
    // only falling through to the return ends normally. Example: if the layout lacked bt_exam, the
    // six lookups from assessment_txt to bt_cancel would succeed, then id becomes R.id.bt_exam,
    // the check breaks out, and the exception names that entry.
    missingId: {
      id = R.id.assessment_txt;
      // findChildViewById is generic, so the result is cast to the local variable's declared type
      // at this assignment. A view with that ID but an incompatible class throws
      // ClassCastException here rather than taking the missing-view path.
      TextView assessmentTxt = ViewBindings.findChildViewById(rootView, id);
      if (assessmentTxt == null) {
        break missingId;
      }

      id = R.id.banner_bar;
      LinearLayout bannerBar = ViewBindings.findChildViewById(rootView, id);
      if (bannerBar == null) {
        break missingId;
      }

      id = R.id.banner_share;
      ImageView bannerShare = ViewBindings.findChildViewById(rootView, id);
      if (bannerShare == null) {
        break missingId;
      }

      id = R.id.banner_view;
      LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bookmark_tip;
      TextView bookmarkTip = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTip == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      ButtonView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_exam;
      ButtonView btExam = ViewBindings.findChildViewById(rootView, id);
      if (btExam == null) {
        break missingId;
      }

      id = R.id.bt_leave;
      ButtonView btLeave = ViewBindings.findChildViewById(rootView, id);
      if (btLeave == null) {
        break missingId;
      }

      id = R.id.bt_packplay;
      ButtonView btPackplay = ViewBindings.findChildViewById(rootView, id);
      if (btPackplay == null) {
        break missingId;
      }

      id = R.id.bt_review;
      ButtonView btReview = ViewBindings.findChildViewById(rootView, id);
      if (btReview == null) {
        break missingId;
      }

      id = R.id.bt_showchat;
      ButtonView btShowchat = ViewBindings.findChildViewById(rootView, id);
      if (btShowchat == null) {
        break missingId;
      }

      id = R.id.bt_supervise;
      ButtonView btSupervise = ViewBindings.findChildViewById(rootView, id);
      if (btSupervise == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      LinearLayout cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ftl_report;
      ButtonView ftlReport = ViewBindings.findChildViewById(rootView, id);
      if (ftlReport == null) {
        break missingId;
      }

      id = R.id.go_note;
      ButtonView goNote = ViewBindings.findChildViewById(rootView, id);
      if (goNote == null) {
        break missingId;
      }

      id = R.id.go_preview;
      XUIAlphaButton goPreview = ViewBindings.findChildViewById(rootView, id);
      if (goPreview == null) {
        break missingId;
      }

      id = R.id.go_preview_view;
      LinearLayout goPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (goPreviewView == null) {
        break missingId;
      }

      id = R.id.hpv_english;
      HorizontalProgressView hpvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (hpvEnglish == null) {
        break missingId;
      }

      id = R.id.im_bookmark;
      ImageView imBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imBookmark == null) {
        break missingId;
      }

      id = R.id.img_review_start;
      ImageView imgReviewStart = ViewBindings.findChildViewById(rootView, id);
      if (imgReviewStart == null) {
        break missingId;
      }

      id = R.id.lesson_points;
      TextView lessonPoints = ViewBindings.findChildViewById(rootView, id);
      if (lessonPoints == null) {
        break missingId;
      }

      id = R.id.ll_ai_lesson_describe;
      LinearLayout llAiLessonDescribe = ViewBindings.findChildViewById(rootView, id);
      if (llAiLessonDescribe == null) {
        break missingId;
      }

      id = R.id.ll_lesson_describe;
      LinearLayout llLessonDescribe = ViewBindings.findChildViewById(rootView, id);
      if (llLessonDescribe == null) {
        break missingId;
      }

      id = R.id.ll_lesson_detail;
      LinearLayout llLessonDetail = ViewBindings.findChildViewById(rootView, id);
      if (llLessonDetail == null) {
        break missingId;
      }

      id = R.id.moments_banner;
      SimpleImageBanner momentsBanner = ViewBindings.findChildViewById(rootView, id);
      if (momentsBanner == null) {
        break missingId;
      }

      id = R.id.nav_header;
      LinearLayout navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }

      id = R.id.note_group;
      LinearLayout noteGroup = ViewBindings.findChildViewById(rootView, id);
      if (noteGroup == null) {
        break missingId;
      }

      id = R.id.playback_container;
      FrameLayout playbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (playbackContainer == null) {
        break missingId;
      }

      id = R.id.playback_loading;
      ProgressBar playbackLoading = ViewBindings.findChildViewById(rootView, id);
      if (playbackLoading == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.reverse_time;
      TextView reverseTime = ViewBindings.findChildViewById(rootView, id);
      if (reverseTime == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.review_txt;
      TextView reviewTxt = ViewBindings.findChildViewById(rootView, id);
      if (reviewTxt == null) {
        break missingId;
      }

      id = R.id.teacher_image;
      RadiusImageView teacherImage = ViewBindings.findChildViewById(rootView, id);
      if (teacherImage == null) {
        break missingId;
      }

      id = R.id.teacher_stations_view;
      LinearLayout teacherStationsView = ViewBindings.findChildViewById(rootView, id);
      if (teacherStationsView == null) {
        break missingId;
      }

      id = R.id.teacher_video;
      XUILinearLayout teacherVideo = ViewBindings.findChildViewById(rootView, id);
      if (teacherVideo == null) {
        break missingId;
      }

      id = R.id.tv_ai_lesson_time;
      TextView tvAiLessonTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAiLessonTime == null) {
        break missingId;
      }

      id = R.id.tv_change_curriculum;
      TextView tvChangeCurriculum = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCurriculum == null) {
        break missingId;
      }

      id = R.id.tv_change_request;
      TextView tvChangeRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRequest == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_image;
      RadiusImageView tvCurriculumImage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumImage == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_name;
      TextView tvCurriculumName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumName == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_progress;
      TextView tvCurriculumProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumProgress == null) {
        break missingId;
      }

      id = R.id.tv_lesson_request;
      TextView tvLessonRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonRequest == null) {
        break missingId;
      }

      id = R.id.tv_lesson_status;
      TextView tvLessonStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonStatus == null) {
        break missingId;
      }

      id = R.id.tv_lesson_time;
      TextView tvLessonTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_stations;
      TextView tvTeacherStations = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherStations == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_assessment;
      LinearLayout vAssessment = ViewBindings.findChildViewById(rootView, id);
      if (vAssessment == null) {
        break missingId;
      }

      // Kept as a plain View because only the include's root is needed here. It is not stored
      // directly but wrapped in its own binding on the next step.
      id = R.id.v_assessment_top_line;
      View vAssessmentTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vAssessmentTopLine == null) {
        break missingId;
      }
      // Bound at once, before the remaining lookups. Any exception thrown inside
      // LineHorizontalBinding.bind propagates from this line, not through the missingId exit, so
      // it carries that class's message instead.
      LineHorizontalBinding binding_vAssessmentTopLine = LineHorizontalBinding.bind(vAssessmentTopLine);

      id = R.id.v_bookmark;
      RelativeLayout vBookmark = ViewBindings.findChildViewById(rootView, id);
      if (vBookmark == null) {
        break missingId;
      }

      id = R.id.v_moments;
      LinearLayout vMoments = ViewBindings.findChildViewById(rootView, id);
      if (vMoments == null) {
        break missingId;
      }

      id = R.id.v_review;
      LinearLayout vReview = ViewBindings.findChildViewById(rootView, id);
      if (vReview == null) {
        break missingId;
      }

      id = R.id.v_review_bt_view;
      XUILinearLayout vReviewBtView = ViewBindings.findChildViewById(rootView, id);
      if (vReviewBtView == null) {
        break missingId;
      }

      // Same include pattern as v_assessment_top_line. The ID is checked for null before the
      // nested bind sees it, so a missing include still reports this outer ID.
      id = R.id.v_review_top_line;
      View vReviewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vReviewTopLine == null) {
        break missingId;
      }
      // Like the earlier nested binding, it is created before v_time is looked up. A failure
      // inside it stops bind before that last check runs.
      LineHorizontalBinding binding_vReviewTopLine = LineHorizontalBinding.bind(vReviewTopLine);

      // The last required lookup. Once it passes, every local handed to the constructor is
      // non-null, which matches the @NonNull annotations on the fields.
      id = R.id.v_time;
      XUILinearLayout vTime = ViewBindings.findChildViewById(rootView, id);
      if (vTime == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only after every child is found. A root of
      // the wrong class therefore fails last, and with ClassCastException rather than the
      // missing-view message.
      return new FragmentLessonDetailBinding((LinearLayout) rootView, assessmentTxt, bannerBar,
          bannerShare, bannerView, bookmarkTip, btCancel, btExam, btLeave, btPackplay, btReview,
          btShowchat, btSupervise, cancelView, cardView, ftlReport, goNote, goPreview,
          goPreviewView, hpvEnglish, imBookmark, imgReviewStart, lessonPoints, llAiLessonDescribe,
          llLessonDescribe, llLessonDetail, momentsBanner, navHeader, noteGroup, playbackContainer,
          playbackLoading, ratingBar, reverseTime, review, reviewTxt, teacherImage,
          teacherStationsView, teacherVideo, tvAiLessonTime, tvChangeCurriculum, tvChangeRequest,
          tvCurriculumImage, tvCurriculumName, tvCurriculumProgress, tvLessonRequest,
          tvLessonStatus, tvLessonTime, tvStatus, tvTeacherName, tvTeacherStations, tvTime,
          vAssessment, binding_vAssessmentTopLine, vBookmark, vMoments, vReview, vReviewBtView,
          binding_vReviewTopLine, vTime);
    }
    // Reached only through a break, so id is the first ID whose view was absent. getResourceName
    // turns the integer into the readable package:type/entry form for the message. If the ID were
    // not known to these Resources, that call itself would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract. Callers get either a
    // fully wired binding or this exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
