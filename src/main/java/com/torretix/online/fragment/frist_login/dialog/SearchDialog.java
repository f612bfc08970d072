/*
 * Shows a bottom-sheet filter with two exclusive pairs of options, kid or adult and one of two
 * lesson lengths, and reports the choice when the user closes or confirms. setType seeds the
 * preselection, showTeacherTypeBottomDialog inflates the view and shows the dialog, and getType
 * and getMin read the selection back from that view. The view and dialog live in static fields
 * shared by every instance, so only one filter is active at a time. Both fields are set back to
 * null once close or confirm is pressed.
 */
package com.torretix.online.fragment.frist_login.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torretix.online.R;
import com.torretix.online.utils.SettingUtils;

public class SearchDialog {
    @SuppressLint("StaticFieldLeak")
    private static View searchTeacherTypeView=null;
    private static Dialog dialog=null;
    public  String type;
    public  String mins;

    /**
     * 老师筛选类型
     * @param type 老师类型
     * @param mins 上课分钟
     */
    public void setType(String type,int mins) {
        this.type = type;
        // Stored as text so it can be compared with the minute buttons' view tags when the view is
        // built.
        this.mins= String.valueOf(mins);

    }

    /**
     * Reads the live selection, not the field set by setType, and returns "" when neither option
     * is selected. It must be called before close or confirm nulls the shared view, for example
     * from the close listener.
     */
    public String getType() {
        TextView kid = searchTeacherTypeView.findViewById(R.id.kid);
        if(kid.isSelected()) return "kid";
        TextView adult = searchTeacherTypeView.findViewById(R.id.adult);
        if(adult.isSelected()) return "adult";

        return "";
    }

    /**
     * 获取 上课分钟
     */
    public int getMin() {
        TextView mins_25 = searchTeacherTypeView.findViewById(R.id.mins_25);
        // The returned values differ from the view names: mins_25 gives 30, mins_50 gives 60, and
        // no selection gives 0.
        if(mins_25.isSelected()) return 30;
        TextView mins_50 = searchTeacherTypeView.findViewById(R.id.mins_50);
        if(mins_50.isSelected()) return 60;
        return 0;
    }

    @SuppressLint("NonConstantResourceId")
    private static void dialogClick(View view) {
        // Toggling first means that tapping an already selected option deselects it and leaves
        // that pair empty; the switch then clears the partner, so at most one option of each pair
        // stays selected.
        view.setSelected(!view.isSelected());

        TextView kid = searchTeacherTypeView.findViewById(R.id.kid);
        TextView adult = searchTeacherTypeView.findViewById(R.id.adult);
        TextView mins_25 = searchTeacherTypeView.findViewById(R.id.mins_25);
        TextView mins_50 = searchTeacherTypeView.findViewById(R.id.mins_50);

        switch (view.getId()){
            case R.id.tx_reset:  //重置
                adult.setSelected(false);
                kid.setSelected(false);
                mins_25.setSelected(false);
                mins_50.setSelected(false);
                break;
            case R.id.adult:
                kid.setSelected(false);
                break;
            case R.id.kid:
                adult.setSelected(false);
                break;
            case R.id.mins_25:
                mins_50.setSelected(false);
                break;
            case R.id.mins_50:
                mins_25.setSelected(false);
                break;
        }
    }

    /**
     * 显示搜索类型框
     * @param context          上下文
     * @param closeDialogListener  关闭窗口监听
     */
    public void showTeacherTypeBottomDialog(Context context, View.OnClickListener closeDialogListener) {
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(getSearchTeacherTypeView(context, closeDialogListener));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // When child curricula are not allowed, the kid option is hidden after the dialog has been
        // shown.
        if(!SettingUtils.canShowChildCurriculum()) dialog.findViewById(R.id.kid).setVisibility(View.GONE);


    }

    /**
     * 获取老师类型view
     */
    public View getSearchTeacherTypeView(Context context, View.OnClickListener closeDialogListener) {
        searchTeacherTypeView = View.inflate(context, R.layout.dialog_select_curriculum_type_layout, null);
        // Every click goes through dialogClick first, so close and confirm also toggle their own
        // selected state before the dialog goes away.
        View.OnClickListener dialogListener = view -> {
            dialogClick(view);
            switch (view.getId()){
                case R.id.img_close:
                case R.id.tx_sure:
                    // The caller's listener runs before the view is nulled, which is the last
                    // point where getType and getMin still work. This dismiss relies on
                    // showTeacherTypeBottomDialog having set the static dialog.
                    if(closeDialogListener!=null) closeDialogListener.onClick(view);
                    dialog.dismiss();
                    searchTeacherTypeView =null;
                    dialog=null;
                    break;
            }
        };

        searchTeacherTypeView.findViewById(R.id.img_close).setOnClickListener(dialogListener);      //关闭
        searchTeacherTypeView.findViewById(R.id.tx_reset).setOnClickListener(dialogListener);      //重置
        searchTeacherTypeView.findViewById(R.id.tx_sure).setOnClickListener(dialogListener);      //确定

        TextView adult = searchTeacherTypeView.findViewById(R.id.adult);        //儿童，成人筛选
        TextView kid = searchTeacherTypeView.findViewById(R.id.kid);
        TextView mins_25 = searchTeacherTypeView.findViewById(R.id.mins_25);    //上课时间筛选
        TextView mins_50 = searchTeacherTypeView.findViewById(R.id.mins_50);
        adult.setOnClickListener(dialogListener);
        kid.setOnClickListener(dialogListener);
        mins_25.setOnClickListener(dialogListener);
        mins_50.setOnClickListener(dialogListener);

        // Preselects from the values given to setType by matching each button's tag. If setType
        // was never called, type and mins are null and nothing matches, while a button without a
        // tag throws on toString.
        if(adult.getTag().toString().equals(type)) adult.setSelected(true);
        else if(kid.getTag().toString().equals(type)) kid.setSelected(true);

        if(mins_25.getTag().toString().equals(mins)) mins_25.setSelected(true);
        else if(mins_50.getTag().toString().equals(mins)) mins_50.setSelected(true);
        return searchTeacherTypeView;
    }

    /**
     * Null before the first show and again after close or confirm.
     */
    public static Dialog getTeacherTypeDialog() {
        return dialog;
    }
}
