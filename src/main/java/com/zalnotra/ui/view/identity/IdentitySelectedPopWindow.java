/*
 * A full-screen popup that lists identity names in an IdentityPicker and reports the wheel's
 * chosen index to an OnSelectedListener. The constructor inflates the layout, fills the picker
 * from the beans in their given order and preselects the first bean marked selected.
 * showAtScreenBottom shows the popup and dims the activity window to half opacity. The dismiss
 * listener installed there restores full opacity and then calls the optional OnDisListener. The
 * cancel button, the confirm button and the top view each only dismiss, so a selection is reported
 * as the wheel moves, not on confirm.
 */
package com.zalnotra.ui.view.identity;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;

import java.util.ArrayList;
import java.util.List;

public class IdentitySelectedPopWindow extends PopupWindow {
    private Activity activity;
    private IdentityPicker identity_picker;
    private TextView tv_cancel,tv_confirm,tv_title;
    private View viewtop;
    private String title;
    private List<String> nameList;
    /**
     * Row i of the picker is built from bean i, so the index passed to OnSelectedListener can be
     * used to look up the bean in this list.
     */
    private List<IdentityBean> identityBeanList;


    public IdentitySelectedPopWindow(Activity context, String title, List<IdentityBean> identityBeanList) {
        this.activity=context;
        this.title=title;
        this.identityBeanList=identityBeanList;
        initView();
    }

    private void initDentity(){
        nameList=new ArrayList<>();
        for (int i=0;i<identityBeanList.size();i++){
            nameList.add(identityBeanList.get(i).name);
        }
        identity_picker.setInitDate(nameList);
        // Only the first bean flagged as selected is applied, and if none is flagged the picker
        // keeps its default position. Example: flags false, true, true select row 1.
        for (int i=0;i<nameList.size();i++){
            if(identityBeanList.get(i).isSelected){
                identity_picker.setCurrentPosition(i);
                break;
            }
        }
        // The listener field is read when the wheel fires, not at this point, so
        // setOnSelectedListener can be called after construction.
        identity_picker.setOnTimeSelectedListener(new IdentityPicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String day, int index) {
                if(onSelectedListener!=null){
                    onSelectedListener.onSelectedClick(index);
                }
            }
        });
    }

    private void initView(){
        View view = LayoutInflater.from(activity).inflate(R.layout.tk_identity_selected, null);
        tv_title = view.findViewById(R.id.tv_title);
        viewtop = view.findViewById(R.id.view);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        identity_picker = view.findViewById(R.id.identity_picker);
        if(title!=null){
            tv_title.setText(title);
        }
        initDentity();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        viewtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(view);
    }

    private void popOutShadow() {
        // 设置背景颜色变暗
        final Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Alpha 0.5 dims the whole activity window behind the popup, and the dismiss listener
        // below sets it back to 1.
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        // 当关闭Popupwindow时，背景恢复
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
                // This runs after the opacity is restored, so the callback sees the window at full
                // brightness.
                if(onDisListener!=null){
                    onDisListener.onDis();
                }
            }
        });
    }
    /**
     * 在屏幕底部显示
     * @param parent
     */
    public void showAtScreenBottom(View parent) {
        // 设置 弹窗出现位置 底部居中
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The dimming is applied after the popup is shown. Each call installs a fresh dismiss
        // listener, which replaces any listener set earlier through setOnDismissListener.
        popOutShadow();
    }

    public OnDisListener onDisListener;
    public void setOnDisListener(OnDisListener onDisListener) {
        this.onDisListener = onDisListener;
    }

    public interface OnDisListener{
        void onDis();
    }

    public OnSelectedListener onSelectedListener;
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener{
        void onSelectedClick(int position);
    }


}
