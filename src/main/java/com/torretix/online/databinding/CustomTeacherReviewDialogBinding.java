/*
 * Wraps the custom_teacher_review_dialog layout, a ConstraintLayout root with eighteen required
 * child views, among them two buttons, an EditText, several image views, a RatingBar, a
 * SwitchButton, a FlowTagLayout, a NestedScrollView and several TextViews. The inflate overloads
 * build the view tree from the layout resource and hand it to bind, while bind on its own can wrap
 * a tree built elsewhere. bind resolves every child by id in a fixed order and calls the private
 * constructor only when all are found. A caller therefore gets either a holder with every field
 * set or a NullPointerException naming the first id that was absent.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;

public final class CustomTeacherReviewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field shares its name with the XUILinearLayout type, and inside this class Java resolves
   * that bare name in an expression to the field rather than the class, so static members of the
   * type would need its full package name here.
   */
  @NonNull
  public final XUILinearLayout XUILinearLayout;

  @NonNull
  public final ImageButton btClose;

  @NonNull
  public final RoundButton btSubmit;

  @NonNull
  public final EditText etReview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadiusImageView imgTeacher;

  @NonNull
  public final LinearLayout llCorn;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final SwitchButton sbIos;

  @NonNull
  public final TextView selectTagTextTip;

  @NonNull
  public final FlowTagLayout singleReviewSelect;

  @NonNull
  public final ImageView topImg;

  @NonNull
  public final TextView tvCurriculumName;

  @NonNull
  public final TextView tvRatingBarMsg;

  @NonNull
  public final ImageView tvRatingImg;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * arguments is null when it runs.
   */
  private CustomTeacherReviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull XUILinearLayout XUILinearLayout, @NonNull ImageButton btClose,
      @NonNull RoundButton btSubmit, @NonNull EditText etReview, @NonNull ImageView imageView,
      @NonNull RadiusImageView imgTeacher, @NonNull LinearLayout llCorn,
      @NonNull NestedScrollView nestedScrollView, @NonNull RatingBar ratingBar,
      @NonNull SwitchButton sbIos, @NonNull TextView selectTagTextTip,
      @NonNull FlowTagLayout singleReviewSelect, @NonNull ImageView topImg,
      @NonNull TextView tvCurriculumName, @NonNull TextView tvRatingBarMsg,
      @NonNull ImageView tvRatingImg, @NonNull TextView tvStartTime,
      @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.XUILinearLayout = XUILinearLayout;
    this.btClose = btClose;
    this.btSubmit = btSubmit;
    this.etReview = etReview;
    this.imageView = imageView;
    this.imgTeacher = imgTeacher;
    this.llCorn = llCorn;
    this.nestedScrollView = nestedScrollView;
    this.ratingBar = ratingBar;
    this.sbIos = sbIos;
    this.selectTagTextTip = selectTagTextTip;
    this.singleReviewSelect = singleReviewSelect;
    this.topImg = topImg;
    this.tvCurriculumName = tvCurriculumName;
    this.tvRatingBarMsg = tvRatingBarMsg;
    this.tvRatingImg = tvRatingImg;
    this.tvStartTime = tvStartTime;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTeacherReviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTeacherReviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so a non-null parent only supplies layout parameters for the
    // root; attaching happens through addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.custom_teacher_review_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTeacherReviewDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into the shared variable before searching, so when a lookup returns
    // null the break leaves id naming that view and the later ids are never tried.
    missingId: {
      // XUILinearLayout is looked up first, so if several views are absent the exception reports
      // this one before any other.
      id = R.id.XUILinearLayout;
      // The local variable also reuses the type's name; the declaration still compiles because the
      // first word is read as a type, while the null check below refers to the variable.
      XUILinearLayout XUILinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (XUILinearLayout == null) {
        break missingId;
      }

      id = R.id.bt_close;
      ImageButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      RoundButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_review;
      EditText etReview = ViewBindings.findChildViewById(rootView, id);
      if (etReview == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_teacher;
      RadiusImageView imgTeacher = ViewBindings.findChildViewById(rootView, id);
      if (imgTeacher == null) {
        break missingId;
      }

      id = R.id.ll_corn;
      LinearLayout llCorn = ViewBindings.findChildViewById(rootView, id);
      if (llCorn == null) {
        break missingId;
      }

      id = R.id.nested_scrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.sb_ios;
      SwitchButton sbIos = ViewBindings.findChildViewById(rootView, id);
      if (sbIos == null) {
        break missingId;
      }

      id = R.id.select_tag_text_tip;
      TextView selectTagTextTip = ViewBindings.findChildViewById(rootView, id);
      if (selectTagTextTip == null) {
        break missingId;
      }

      id = R.id.single_review_select;
      FlowTagLayout singleReviewSelect = ViewBindings.findChildViewById(rootView, id);
      if (singleReviewSelect == null) {
        break missingId;
      }

      id = R.id.top_img;
      ImageView topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      id = R.id.tv_curriculum_name;
      TextView tvCurriculumName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurriculumName == null) {
        break missingId;
      }

      id = R.id.tv_rating_bar_msg;
      TextView tvRatingBarMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingBarMsg == null) {
        break missingId;
      }

      id = R.id.tv_rating_img;
      ImageView tvRatingImg = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingImg == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; several neighbours share a
      // type, such as the TextViews and ImageViews, so a swap would still compile and bind the
      // wrong view to a field. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new CustomTeacherReviewDialogBinding((ConstraintLayout) rootView, XUILinearLayout,
          btClose, btSubmit, etReview, imageView, imgTeacher, llCorn, nestedScrollView, ratingBar,
          sbIos, selectTagTextTip, singleReviewSelect, topImg, tvCurriculumName, tvRatingBarMsg,
          tvRatingImg, tvStartTime, tvTeacherName);
    }
    // Reached only through a break; getResourceName gives the package, type and entry name of the
    // missing id, and the NullPointerException propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
