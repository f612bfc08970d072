/*
 * Binds the reserve-lesson layout to typed, final fields for its 21 child views, so callers reach
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both routes end in bind, which looks up every
 * child by id in a fixed order and only then calls the private constructor. If any child is
 * absent, no binding is built, and a NullPointerException names the first missing id. The root is
 * held as a LinearLayout and returned by getRoot, which is the view to hand to whatever displays
 * this layout.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class FragmentReserveLessonBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, whose return type narrows
   * ViewBinding's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowTagLayout flowlayoutSingleSelect;

  @NonNull
  public final TextView needPoints;

  @NonNull
  public final TextView nowHasPoints;

  @NonNull
  public final LinearLayout nowHasPointsView;

  @NonNull
  public final LinearLayout pointsView;

  @NonNull
  public final EditText request;

  @NonNull
  public final TextView reserveTypeForEverydayText;

  @NonNull
  public final XUILinearLayout reserveTypeForEverydayView;

  @NonNull
  public final TextView reserveTypeForPointText;

  @NonNull
  public final XUILinearLayout reserveTypeForPointView;

  @NonNull
  public final TextView reserveTypeForTicketText;

  @NonNull
  public final XUILinearLayout reserveTypeForTicketView;

  @NonNull
  public final XUIAlphaButton sButton;

  @NonNull
  public final SwitchButton sbIos;

  @NonNull
  public final RadiusImageView teacherImage;

  @NonNull
  public final TextView ticketName;

  @NonNull
  public final LinearLayout ticketView;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvCurriculumTime;

  @NonNull
  public final TextView tvLessonTime;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Private, so a binding can only come from inflate or bind, which pass a non-null view found
   * under rootView for every argument. bind must pass the arguments in exactly this order. Many of
   * them share the type TextView or LinearLayout, so a swap would still compile but would wire the
   * wrong view to a field.
   */
  private FragmentReserveLessonBinding(@NonNull LinearLayout rootView,
      @NonNull FlowTagLayout flowlayoutSingleSelect, @NonNull TextView needPoints,
      @NonNull TextView nowHasPoints, @NonNull LinearLayout nowHasPointsView,
      @NonNull LinearLayout pointsView, @NonNull EditText request,
      @NonNull TextView reserveTypeForEverydayText,
      @NonNull XUILinearLayout reserveTypeForEverydayView,
      @NonNull TextView reserveTypeForPointText,
      @NonNull XUILinearLayout reserveTypeForPointView,
      @NonNull TextView reserveTypeForTicketText,
      @NonNull XUILinearLayout reserveTypeForTicketView, @NonNull XUIAlphaButton sButton,
      @NonNull SwitchButton sbIos, @NonNull RadiusImageView teacherImage,
      @NonNull TextView ticketName, @NonNull LinearLayout ticketView,
      @NonNull TextView tvCurriculumName, @NonNull TextView tvCurriculumTime,
      @NonNull TextView tvLessonTime, @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.flowlayoutSingleSelect = flowlayoutSingleSelect;
    this.needPoints = needPoints;
    this.nowHasPoints = nowHasPoints;
    this.nowHasPointsView = nowHasPointsView;
    this.pointsView = pointsView;
    this.request = request;
    this.reserveTypeForEverydayText = reserveTypeForEverydayText;
    this.reserveTypeForEverydayView = reserveTypeForEverydayView;
    this.reserveTypeForPointText = reserveTypeForPointText;
    this.reserveTypeForPointView = reserveTypeForPointView;
    this.reserveTypeForTicketText = reserveTypeForTicketText;
    this.reserveTypeForTicketView = reserveTypeForTicketView;
    this.sButton = sButton;
    this.sbIos = sbIos;
    this.teacherImage = teacherImage;
    this.ticketName = ticketName;
    this.ticketView = ticketView;
    this.tvCurriculumName = tvCurriculumName;
    this.tvCurriculumTime = tvCurriculumTime;
    this.tvLessonTime = tvLessonTime;
    this.tvTeacherName = tvTeacherName;
  }

  /**
   * Returns the same LinearLayout on every call; it is the outermost view of the layout, and all
   * the fields point to views inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentReserveLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater with attachToRoot false lets it build layout params from the
   * parent while still returning the layout's own root. With true it would return the parent
   * instead, which bind could not use. attachToParent true needs a non-null parent, because
   * addView is then called on it.
   */
  @NonNull
  public static FragmentReserveLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reserve_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. Lookups run in the order below and stop at
   * the first miss. For example, if both need_points and request were absent, only need_points
   * would be reported, because it is looked up before request.
   */
  @NonNull
  public static FragmentReserveLessonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each step stores the id before the lookup so that, after a break, id still holds the one
      // that failed.
      id = R.id.flowlayout_single_select;
      FlowTagLayout flowlayoutSingleSelect = ViewBindings.findChildViewById(rootView, id);
      if (flowlayoutSingleSelect == null) {
        break missingId;
      }

      id = R.id.need_points;
      TextView needPoints = ViewBindings.findChildViewById(rootView, id);
      if (needPoints == null) {
        break missingId;
      }

      id = R.id.now_has_points;
      TextView nowHasPoints = ViewBindings.findChildViewById(rootView, id);
      if (nowHasPoints == null) {
        break missingId;
      }

      id = R.id.now_has_points_view;
      LinearLayout nowHasPointsView = ViewBindings.findChildViewById(rootView, id);
      if (nowHasPointsView == null) {
        break missingId;
      }

      id = R.id.points_view;
      LinearLayout pointsView = ViewBindings.findChildViewById(rootView, id);
      if (pointsView == null) {
        break missingId;
      }

      id = R.id.request;
      EditText request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
        break missingId;
      }

      id = R.id.reserve_type_for_everyday_text;
      TextView reserveTypeForEverydayText = ViewBindings.findChildViewById(rootView, id);
      if (reserveTypeForEverydayText == null) {
        break missingId;
      }

      id = R.id.reserve_type_for_everyday_view;
      XUILinearLayout reserveTypeForEverydayView = ViewBindings.findChildViewById(rootView, id);
      if (reserveTypeForEverydayView == null) {
        break missingId;
      }

      id = R.id.reserve_type_for_point_text;
      TextView reserveTypeForPointText = ViewBindings.findChildViewById(rootView, id);
      if (reserveTypeForPointText == null) {
        break missingId;
      }

      id = R.id.reserve_type_for_point_view;
      XUILinearLayout reserveTypeForPointView = ViewBindings.findChildViewById(rootView, id);
      if (reserveTypeForPointView == null) {
        break missingId;
      }

      id = R.id.reserve_type_for_ticket_text;
      TextView reserveTypeForTicketText = ViewBindings.findChildViewById(rootView, id);
      if (reserveTypeForTicketText == null) {
        break missingId;
      }

      id = R.id.reserve_type_for_ticket_view;
      XUILinearLayout reserveTypeForTicketView = ViewBindings.findChildViewById(rootView, id);
      if (reserveTypeForTicketView == null) {
        break missingId;
      }

      id = R.id.s_button;
      XUIAlphaButton sButton = ViewBindings.findChildViewById(rootView, id);
      if (sButton == null) {
        break missingId;
      }

      id = R.id.sb_ios;
      SwitchButton sbIos = ViewBindings.findChildViewById(rootView, id);
      if (sbIos == null) {
        break missingId;
      }

      id = R.id.teacher_image;
      RadiusImageView teacherImage = ViewBindings.findChildViewById(rootView, id);
      if (teacherImage == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = ViewBindings.findChildViewById(rootView, id);
      if (ticketName == null) {
        break missingId;
      }

      id = R.id.ticket_view;
      LinearLayout ticketView = ViewBindings.findChildViewById(rootView, id);
      if (ticketView == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_name;
      TextView tvCurriculumName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumName == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_time;
      TextView tvCurriculumTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumTime == null) {
        break missingId;
      }

      id = R.id.tv_lesson_time;
      TextView tvLessonTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTime == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with a ClassCastException, even after every lookup has succeeded.
      return new FragmentReserveLessonBinding((LinearLayout) rootView, flowlayoutSingleSelect,
          needPoints, nowHasPoints, nowHasPointsView, pointsView, request, reserveTypeForEverydayText,
          reserveTypeForEverydayView, reserveTypeForPointText, reserveTypeForPointView,
          reserveTypeForTicketText, reserveTypeForTicketView, sButton, sbIos, teacherImage,
          ticketName, ticketView, tvCurriculumName, tvCurriculumTime, tvLessonTime, tvTeacherName);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing
    // tv_teacher_name is reported with id/tv_teacher_name in the message rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, the same exception type a caller would see from
    // dereferencing an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
