/*
 * Holds typed references to the root LinearLayout and ten child views of the
 * fragment_lesson_reserve_fix layout, so callers reach them without repeated findViewById calls.
 * Both inflate overloads inflate that layout and hand the result to bind. bind looks up every
 * child by id and throws a NullPointerException naming the first id it cannot find. Only when all
 * lookups succeed does it build the object through the private constructor. All fields are final
 * and set once, so the binding keeps pointing at the view tree it was bound to.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.torretix.online.fragment.main.lesson.MyBannerLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;

public final class FragmentLessonReserveFixBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is private, so callers reach it only
   * through that accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView AutoReservation;

  @NonNull
  public final LinearLayout AutoReservationView;

  @NonNull
  public final MyBannerLayout blHorizontal;

  @NonNull
  public final XUIAlphaButton btSearch;

  @NonNull
  public final LinearLayout changeCurriculum;

  @NonNull
  public final TextView tvNoFeeTime;

  @NonNull
  public final TextView tvSelectTeachreType;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final LinearLayout viewSelectTeacherType;

  @NonNull
  public final LinearLayout viewSelectTime;

  private FragmentLessonReserveFixBinding(@NonNull LinearLayout rootView,
      @NonNull TextView AutoReservation, @NonNull LinearLayout AutoReservationView,
      @NonNull MyBannerLayout blHorizontal, @NonNull XUIAlphaButton btSearch,
      @NonNull LinearLayout changeCurriculum, @NonNull TextView tvNoFeeTime,
      @NonNull TextView tvSelectTeachreType, @NonNull TextView tvSelectTime,
      @NonNull LinearLayout viewSelectTeacherType, @NonNull LinearLayout viewSelectTime) {
    this.rootView = rootView;
    this.AutoReservation = AutoReservation;
    this.AutoReservationView = AutoReservationView;
    this.blHorizontal = blHorizontal;
    this.btSearch = btSearch;
    this.changeCurriculum = changeCurriculum;
    this.tvNoFeeTime = tvNoFeeTime;
    this.tvSelectTeachreType = tvSelectTeachreType;
    this.tvSelectTime = tvSelectTime;
    this.viewSelectTeacherType = viewSelectTeacherType;
    this.viewSelectTime = viewSelectTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no params and nothing is attached, so
   * the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FragmentLessonReserveFixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonReserveFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become params for it.
    // attachToRoot is always false here, and attaching, if asked for, happens on the next line
    // instead. A true attachToParent therefore needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_lesson_reserve_fix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonReserveFixBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the constructor call, and
    // control falls to the throw below with id still holding the id that was not found. For
    // example, if bl_horizontal is absent, the first two lookups succeed, id is left at
    // R.id.bl_horizontal and the exception message names that resource.
    missingId: {
      id = R.id.AutoReservation;
      TextView AutoReservation = ViewBindings.findChildViewById(rootView, id);
      if (AutoReservation == null) {
        break missingId;
      }

      id = R.id.AutoReservationView;
      LinearLayout AutoReservationView = ViewBindings.findChildViewById(rootView, id);
      if (AutoReservationView == null) {
        break missingId;
      }

      id = R.id.bl_horizontal;
      MyBannerLayout blHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (blHorizontal == null) {
        break missingId;
      }

      id = R.id.bt_search;
      XUIAlphaButton btSearch = ViewBindings.findChildViewById(rootView, id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.change_curriculum;
      LinearLayout changeCurriculum = ViewBindings.findChildViewById(rootView, id);
      if (changeCurriculum == null) {
        break missingId;
      }

      id = R.id.tv_no_fee_time;
      TextView tvNoFeeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFeeTime == null) {
        break missingId;
      }

      id = R.id.tv_select_teachre_type;
      TextView tvSelectTeachreType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTeachreType == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      TextView tvSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTime == null) {
        break missingId;
      }

      id = R.id.view_select_teacher_type;
      LinearLayout viewSelectTeacherType = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectTeacherType == null) {
        break missingId;
      }

      id = R.id.view_select_time;
      LinearLayout viewSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectTime == null) {
        break missingId;
      }

      // The cast assumes the bound view is itself a LinearLayout; any other root type fails here
      // with a ClassCastException even when all ten children were found.
      return new FragmentLessonReserveFixBinding((LinearLayout) rootView, AutoReservation,
          AutoReservationView, blHorizontal, btSearch, changeCurriculum, tvNoFeeTime,
          tvSelectTeachreType, tvSelectTime, viewSelectTeacherType, viewSelectTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
