/*
 * Holds direct references to the views of one lesson-order list item, found by id once so callers
 * need no further lookups. Both inflate overloads lead into bind, which checks every required
 * child. It then either returns a fully populated holder or throws with the resource name of the
 * first missing id. The root LinearLayout also serves as cardView.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class AdapterItemLessonOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btCancel;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final LinearLayout lineView1;

  @NonNull
  public final LinearLayout lineView2;

  @NonNull
  public final LinearLayout lineView3;

  @NonNull
  public final LinearLayout lineView4;

  @NonNull
  public final LinearLayout lineView5;

  @NonNull
  public final LinearLayout lineView6;

  @NonNull
  public final RadiusImageView teacherImage;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvLessonOrderStartTime;

  @NonNull
  public final TextView tvLessonPoints;

  @NonNull
  public final TextView tvLessonTime;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final ImageView viewImage1;

  @NonNull
  public final ImageView viewImage2;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private AdapterItemLessonOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RoundButton btCancel, @NonNull LinearLayout cardView,
      @NonNull LinearLayout lineView1, @NonNull LinearLayout lineView2,
      @NonNull LinearLayout lineView3, @NonNull LinearLayout lineView4,
      @NonNull LinearLayout lineView5, @NonNull LinearLayout lineView6,
      @NonNull RadiusImageView teacherImage, @NonNull TextView tvCurriculumName,
      @NonNull TextView tvLessonOrderStartTime, @NonNull TextView tvLessonPoints,
      @NonNull TextView tvLessonTime, @NonNull TextView tvTeacherName,
      @NonNull ImageView viewImage1, @NonNull ImageView viewImage2) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.cardView = cardView;
    this.lineView1 = lineView1;
    this.lineView2 = lineView2;
    this.lineView3 = lineView3;
    this.lineView4 = lineView4;
    this.lineView5 = lineView5;
    this.lineView6 = lineView6;
    this.teacherImage = teacherImage;
    this.tvCurriculumName = tvCurriculumName;
    this.tvLessonOrderStartTime = tvLessonOrderStartTime;
    this.tvLessonPoints = tvLessonPoints;
    this.tvLessonTime = tvLessonTime;
    this.tvTeacherName = tvTeacherName;
    this.viewImage1 = viewImage1;
    this.viewImage2 = viewImage2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout given to the constructor, which is also the object held in
    // cardView.
    return rootView;
  }

  @NonNull
  public static AdapterItemLessonOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemLessonOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater size the root from the
    // parent's layout params; attaching is then done by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_lesson_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemLessonOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id always holds
    // the last id tried, so the error names the view that was missing. Lookups run in a fixed
    // order, so when several views are absent only the earliest one in this sequence is reported.
    missingId: {
      id = R.id.bt_cancel;
      // findChildViewById searches the root's descendants for the id and returns null when no view
      // has it, which the break turns into the error below.
      RoundButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      // cardView is the root itself, not a child, so it needs no lookup and can never be the
      // missing view.
      LinearLayout cardView = (LinearLayout) rootView;

      id = R.id.line_view1;
      LinearLayout lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      id = R.id.line_view2;
      LinearLayout lineView2 = ViewBindings.findChildViewById(rootView, id);
      if (lineView2 == null) {
        break missingId;
      }

      id = R.id.line_view3;
      LinearLayout lineView3 = ViewBindings.findChildViewById(rootView, id);
      if (lineView3 == null) {
        break missingId;
      }

      id = R.id.line_view4;
      LinearLayout lineView4 = ViewBindings.findChildViewById(rootView, id);
      if (lineView4 == null) {
        break missingId;
      }

      id = R.id.line_view5;
      LinearLayout lineView5 = ViewBindings.findChildViewById(rootView, id);
      if (lineView5 == null) {
        break missingId;
      }

      id = R.id.line_view6;
      LinearLayout lineView6 = ViewBindings.findChildViewById(rootView, id);
      if (lineView6 == null) {
        break missingId;
      }

      id = R.id.teacher_image;
      RadiusImageView teacherImage = ViewBindings.findChildViewById(rootView, id);
      if (teacherImage == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_name;
      TextView tvCurriculumName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumName == null) {
        break missingId;
      }

      id = R.id.tv_lesson_order_start_time;
      TextView tvLessonOrderStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonOrderStartTime == null) {
        break missingId;
      }

      id = R.id.tv_lesson_points;
      TextView tvLessonPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonPoints == null) {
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

      id = R.id.view_image1;
      ImageView viewImage1 = ViewBindings.findChildViewById(rootView, id);
      if (viewImage1 == null) {
        break missingId;
      }

      id = R.id.view_image2;
      ImageView viewImage2 = ViewBindings.findChildViewById(rootView, id);
      if (viewImage2 == null) {
        break missingId;
      }

      // Reached only after all fifteen child lookups have found their views.
      return new AdapterItemLessonOrderBinding((LinearLayout) rootView, btCancel, cardView,
          lineView1, lineView2, lineView3, lineView4, lineView5, lineView6, teacherImage,
          tvCurriculumName, tvLessonOrderStartTime, tvLessonPoints, tvLessonTime, tvTeacherName,
          viewImage1, viewImage2);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
