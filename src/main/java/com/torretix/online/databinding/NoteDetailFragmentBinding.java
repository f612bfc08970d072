/*
 * Binds note_detail_fragment: ten views under a LinearLayout root, namely a Button, two EditTexts,
 * a nested LinearLayout, a RadiusImageView from the xui library and five TextViews. Both inflate
 * overloads end in bind. bind looks up each child in the same order as the constructor's
 * parameters and stops at the first one absent. The constructor is private and is reached only
 * after all ten lookups succeed, so every field of a returned instance refers to a view in the
 * inflated tree. Holding the binding keeps that whole tree reachable.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class NoteDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAssessment;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final EditText edtTitle;

  /**
   * Found by searching below the root for ll_container, so this is a different view from rootView.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RadiusImageView teacherImage;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitleCount;

  /**
   * Takes the views in the same order bind resolves them. Code outside the class can only get an
   * instance through bind or inflate.
   */
  private NoteDetailFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnAssessment,
      @NonNull EditText edtContent, @NonNull EditText edtTitle, @NonNull LinearLayout llContainer,
      @NonNull RadiusImageView teacherImage, @NonNull TextView tvContentCount,
      @NonNull TextView tvCurriculumName, @NonNull TextView tvTeacherName,
      @NonNull TextView tvTime, @NonNull TextView tvTitleCount) {
    this.rootView = rootView;
    this.btnAssessment = btnAssessment;
    this.edtContent = edtContent;
    this.edtTitle = edtTitle;
    this.llContainer = llContainer;
    this.teacherImage = teacherImage;
    this.tvContentCount = tvContentCount;
    this.tvCurriculumName = tvCurriculumName;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.tvTitleCount = tvTitleCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView by hand leaves parent unchanged unless
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.note_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id pointing at the
    // missing view. For example, if teacher_image is absent, the first four lookups succeed, id
    // equals R.id.teacher_image, and the remaining five are never searched.
    missingId: {
      id = R.id.btn_assessment;
      // findChildViewById searches the root's children and their descendants. Its generic result
      // is checked against the declared type on assignment, so a view of another class under this
      // ID surfaces here as a ClassCastException.
      Button btnAssessment = ViewBindings.findChildViewById(rootView, id);
      if (btnAssessment == null) {
        break missingId;
      }

      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.edt_title;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.teacher_image;
      RadiusImageView teacherImage = ViewBindings.findChildViewById(rootView, id);
      if (teacherImage == null) {
        break missingId;
      }

      id = R.id.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_name;
      TextView tvCurriculumName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title_count;
      TextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      return new NoteDetailFragmentBinding((LinearLayout) rootView, btnAssessment, edtContent,
          edtTitle, llContainer, teacherImage, tvContentCount, tvCurriculumName, tvTeacherName,
          tvTime, tvTitleCount);
    }
    // The resource name puts a readable ID in the exception message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
