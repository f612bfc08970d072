/*
 * Shows a low-battery notice for the smart pen inside a CCDialogView, with close and OK buttons
 * that both just hide it. handleActiveReport makes it visible when the pen reports code 5, and
 * setDialogSize and setIsFullScreen resize the inflated root view. rootView is only assigned in
 * setupView, so the sizing methods need setupView to have run first.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.CCDialogView;

public class CCLowBatteryDialog extends CCDialogView implements View.OnClickListener {

    public static final String TAG = "CCLowBatteryDialog";
    public View rootView;
    /**
     * Normal-mode width in pixels, including both margins; stays 0 until setDialogSize is called.
     */
    public int width;

    public CCLowBatteryDialog(@NonNull Context context) {
        super(context);
    }

    public void setDialogSize(int newWidth, int margin) {
        // E.g. newWidth 300 and margin 20 give 340.
        this.width = newWidth + 2 * margin;
        applyWidth(false);
    }

    @Override
    public void setupView() {
        LayoutInflater.from(context).inflate(R.layout.cc_smart_pen_low_battery_layout, this, true);

        rootView=findViewById(R.id.rootView);

        // 关闭
        findViewById(R.id.id_close).setOnClickListener(this);

        // 好的
        findViewById(R.id.id_ok).setOnClickListener(this);
    }

    /**
     * 关闭
     */
    public void closeDialog() {
        hide();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.id_close || viewId == R.id.id_ok) {
            closeDialog();
        }
    }

    /**
     * 切换全屏状态
     */
    public void setIsFullScreen(boolean isFull) {
        applyWidth(isFull);
    }

    public CCLowBatteryDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void applyWidth(boolean isFullMode) {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Full-screen mode ignores the stored width and spans the whole screen width.
        layoutParams.width = isFullMode ? Tools.getScreenWidth() : width;
        rootView.setLayoutParams(layoutParams);
    }

    public CCLowBatteryDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 处理pen的状态
     */
    public void handleActiveReport(int activeReport) {
        // 5: 电池电量低警告
        if (activeReport == 5){
            // Any other report code is ignored, and no code hides the dialog again.
            setVisibility(View.VISIBLE);
            Tools.log(TAG, "handleActiveReport: 电池电量低警告" );
        }
    }
}
