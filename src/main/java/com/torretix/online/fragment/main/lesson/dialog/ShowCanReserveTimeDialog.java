/*
 * Holds one dialog for picking among a teacher's available times, along with the tag adapter that
 * renders them. showDialog(Context, String[], listener) creates the dialog through DialogLoader as
 * a context menu with a localized title and stores it for getDialog. adjustFlowTagLayout records
 * which times are already reserved. If a tag layout is already in place, it also rebuilds the
 * adapter from its current items so that those times are drawn struck through.
 */
package com.torretix.online.fragment.main.lesson.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torretix.online.R;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum;

import java.util.List;

/**
 * 显示教师可选时间对话框
 *
 */
public class ShowCanReserveTimeDialog {
    Dialog canReserveTimeDialog;
    String[] stringArray;
    List<String> timeList = null;

    FlowTagLayout flowTagLayout;
    DialogFlowTagAdapter tagAdapter;

    private final CanReserveData canReserveData = null;

    private void initOtherView(Dialog dialog, Teacher teacher) {
        try {
            // Any exception in this block, such as a view id absent from the dialog or a failed
            // cast, is caught and ignored, so the remaining steps are skipped without notice.
            Drawable placeholder = ContextCompat.getDrawable(dialog.getContext(), R.drawable.placeholder_head);

            ((TextView) dialog.findViewById(R.id.tv_teacher_name)).setText(teacher.getName());
            ((TextView) dialog.findViewById(R.id.tv_teacher_points)).setText(String.format("%dpts", teacher.getPoints()));
            ImageLoader.get().loadImage((ImageView) dialog.findViewById(R.id.teacher_image), teacher.getImage(), placeholder, DiskCacheStrategyEnum.AUTOMATIC, null);

            ((ImageView) dialog.findViewById(R.id.img_close)).setOnClickListener((v -> dialog.dismiss()));
        } catch (Exception e) {
        }
    }

    private void initFlowTagLayout(String[] stringArray) {
        this.stringArray = stringArray;

        try {
            flowTagLayout = canReserveTimeDialog.findViewById(R.id.timeLayout);

            tagAdapter = new DialogFlowTagAdapter(flowTagLayout.getContext());
            // Handed over before setItems, since convert reads this list whenever a tag is bound.
            tagAdapter.setReserveLessonTimeList(timeList);

            flowTagLayout.setAdapter(tagAdapter);
            flowTagLayout.setTagCheckedMode(1);
            flowTagLayout.setItems(stringArray);
        } catch (Exception e) {
        }
    }

    public void adjustFlowTagLayout(List<String> ltList) {
        this.timeList = ltList;

        try {
            if (null != this.canReserveTimeDialog && null != this.flowTagLayout) {
                // The items come from the old adapter, so the same labels are rebuilt with the new
                // reserved list applied.
                List<String> items = tagAdapter.getItems();
                this.initFlowTagLayout(items.toArray(new String[items.size()]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(Context context, final Teacher teacher, String[] stringArray, FlowTagLayout.OnTagSelectListener onTagSelectListener) {
    }

    /**
     * Each call replaces the stored dialog, so getDialog and adjustFlowTagLayout act on the most
     * recent one.
     */
    public Dialog showDialog(Context context, String[] stringArray, DialogInterface.OnClickListener onListener) {
        canReserveTimeDialog = DialogLoader.getInstance()
                .showContextMenuDialog(context, context.getString(R.string.VT_TeahcerSchedule_SelectDate), stringArray, onListener);
        return canReserveTimeDialog;
    }

    public Dialog getDialog() {
        return this.canReserveTimeDialog;
    }
}
