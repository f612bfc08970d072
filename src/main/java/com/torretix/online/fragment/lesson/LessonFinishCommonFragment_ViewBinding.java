/*
 * Binds the fragment's annotated view fields: the constructor looks up each id in the inflated
 * layout and assigns it with the expected type, and unbind clears them again. The constructor must
 * run against a layout that has every id, since a required view that is missing or of another type
 * makes the lookup fail. unbind may be called only once; a second call finds target null and
 * throws.
 */
package com.torretix.online.fragment.lesson;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;

public class LessonFinishCommonFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private LessonFinishCommonFragment target;

  @UiThread
  public LessonFinishCommonFragment_ViewBinding(LessonFinishCommonFragment target, View source) {
    this.target = target;

    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacherImage'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.timeFromTo = Utils.findRequiredViewAsType(source, R.id.time_from_to, "field 'timeFromTo'", TextView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.vReviewBtView = Utils.findRequiredViewAsType(source, R.id.review_view, "field 'vReviewBtView'", XUILinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.puzzleGame = Utils.findRequiredViewAsType(source, R.id.puzzle_game, "field 'puzzleGame'", CardView.class);
    target.goPuzzleGame = Utils.findRequiredViewAsType(source, R.id.go_puzzle_game, "field 'goPuzzleGame'", ButtonView.class);
    target.showPuzzleGameNum = Utils.findRequiredViewAsType(source, R.id.show_puzzle_game_num, "field 'showPuzzleGameNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonFinishCommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.teacherImage = null;
    target.tvTeacherName = null;
    target.timeFromTo = null;
    target.tvCurriculumName = null;
    target.vReviewBtView = null;
    target.ratingBar = null;
    target.puzzleGame = null;
    target.goPuzzleGame = null;
    target.showPuzzleGameNum = null;
  }
}
