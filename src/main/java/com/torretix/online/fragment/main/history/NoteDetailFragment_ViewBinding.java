/*
 * Looks up nine views by id in the note-detail layout and assigns them to fields of the fragment,
 * then clears them all again on unbind. The constructor needs a source view whose hierarchy
 * contains every id. Unbind may run only once.
 */
package com.torretix.online.fragment.main.history;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class NoteDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null afterwards marks the bindings as cleared.
   */
  private NoteDetailFragment target;

  @UiThread
  public NoteDetailFragment_ViewBinding(NoteDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view is not of the given
    // class. The quoted text names the field in that error message.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
    target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvName'", TextView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnAssessment = Utils.findRequiredViewAsType(source, R.id.btn_assessment, "field 'btnAssessment'", Button.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'ivAvatar'", RadiusImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteDetailFragment target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTitle = null;
    target.edtContent = null;
    target.tvTitleCount = null;
    target.tvContentCount = null;
    target.tvName = null;
    target.tvCurriculumName = null;
    target.tvTime = null;
    target.btnAssessment = null;
    target.ivAvatar = null;
  }
}
