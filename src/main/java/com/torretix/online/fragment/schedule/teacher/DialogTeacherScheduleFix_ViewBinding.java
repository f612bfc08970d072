/*
 * Connects a DialogTeacherScheduleFix to its views through ButterKnife. The constructor looks up
 * six views by id in source and writes them into the target's fields, and unbind() nulls those
 * same fields and drops the target. Each binding can be unbound only once.
 */
package com.torretix.online.fragment.schedule.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.torretix.online.widget.flowlayout.FlowTagLayout;

public class DialogTeacherScheduleFix_ViewBinding implements Unbinder {
  private DialogTeacherScheduleFix target;

  @UiThread
  public DialogTeacherScheduleFix_ViewBinding(DialogTeacherScheduleFix target, View source) {
    this.target = target;

    target.flowlayoutSingleSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout_single_select, "field 'flowlayoutSingleSelect'", FlowTagLayout.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.tvCurriculumMin = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_min, "field 'tvCurriculumMin'", TextView.class);
    target.imgScheduleSure = Utils.findRequiredViewAsType(source, R.id.img_schedule_sure, "field 'imgScheduleSure'", ImageView.class);
    target.chooesDayList = Utils.findRequiredViewAsType(source, R.id.chooes_day_list, "field 'chooesDayList'", RecyclerView.class);
    target.viewChooesDay = Utils.findRequiredViewAsType(source, R.id.view_chooes_day, "field 'viewChooesDay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogTeacherScheduleFix target = this.target;
    // A second unbind() throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayoutSingleSelect = null;
    target.tvCurriculumName = null;
    target.tvCurriculumMin = null;
    target.imgScheduleSure = null;
    target.chooesDayList = null;
    target.viewChooesDay = null;
  }
}
