/*
 * Builds a vertical white list of actions inside a focusable PopupWindow that closes on outside
 * touches, and reports taps to one listener. Mute, unmute and recover each call the listener and
 * then close the popup. The turn-page checkbox only reports its new checked state and leaves the
 * popup open. The caller keeps the controls in step with the room through setAllTurnPageState and
 * setIsVideoDrag, and setOneToOneUI hides the mute pair. When no listener is set, nothing is
 * reported, but those three items still close the popup.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The teacher's "control all" menu under the title bar's control button: mute or unmute every
 * student, let every student turn pages, put dragged videos back.
 */
public class TKAllActionPopupView {

    public interface OnTKAllActionItemClickListener {
        void onAllMute(boolean isMute);

        void onAllTurnPage(boolean isAllow);

        void onRecoverVideos();
    }

    private final PopupWindow popupWindow;
    private OnTKAllActionItemClickListener listener;
    public TextView tvMuteAll;
    public TextView tvUnmuteAll;
    public CheckBox cbAllTurnPage;
    public TextView tvRecoverVideos;

    public TKAllActionPopupView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        tvMuteAll = item(context, content, "Mute all");
        tvUnmuteAll = item(context, content, "Unmute all");
        cbAllTurnPage = new CheckBox(context);
        cbAllTurnPage.setText("Everyone turns pages");
        content.addView(cbAllTurnPage);
        tvRecoverVideos = item(context, content, "Put videos back");
        // Stays disabled until setIsVideoDrag(true) reports a dragged video.
        tvRecoverVideos.setEnabled(false);
        tvMuteAll.setOnClickListener(v -> {
            if (listener != null) listener.onAllMute(true);
            dismiss();
        });
        tvUnmuteAll.setOnClickListener(v -> {
            if (listener != null) listener.onAllMute(false);
            dismiss();
        });
        // A click listener is used rather than a checked-change listener, so setAllTurnPageState
        // can update the box without reporting back to the listener.
        cbAllTurnPage.setOnClickListener(v -> {
            if (listener != null) listener.onAllTurnPage(cbAllTurnPage.isChecked());
        });
        tvRecoverVideos.setOnClickListener(v -> {
            if (listener != null) listener.onRecoverVideos();
            dismiss();
        });
        // The popup is created focusable and sized to its content; the list is its only content.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With outside touch enabled, a tap outside closes the popup, which also fires any
        // listener given to setOnDismissListener.
        popupWindow.setOutsideTouchable(true);
    }

    private TextView item(Context context, LinearLayout content, String text) {
        TextView view = new TextView(context);
        // 12 dp converted to pixels, used on the sides; the top and bottom get half of it.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        content.addView(view);
        return view;
    }

    public void setTKAllActionItemClickListener(OnTKAllActionItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /** One student only: muting "all" means nothing there. */
    public void setOneToOneUI() {
        tvMuteAll.setVisibility(View.GONE);
        tvUnmuteAll.setVisibility(View.GONE);
    }

    public void setAllTurnPageState(boolean isAllow) {
        cbAllTurnPage.setChecked(isAllow);
    }

    public void setIsVideoDrag(boolean isDrag) {
        tvRecoverVideos.setEnabled(isDrag);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        // Does nothing when the popup is not showing, so the item handlers can call it
        // unconditionally.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
