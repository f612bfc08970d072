/*
 * Builds a fresh popup menu of three check boxes under an anchor view each time it is shown. The
 * eye-care box switches the eye-protection window, the video box forwards its state to the host's
 * listener, and the camera box selects the camera through the room manager. Dismissing the menu
 * also reaches the listener, so the listener should be set before the menu is shown.
 */
package com.zalnotra.setting;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velmeren.room.TKRoomManager;
import com.zalnotra.viewutils.EyeProtectionUtil;

/**
 * The settings menu under the title bar: eye care, the own video off, front / back camera.
 */
public class SettingPopupWindow {

    /**
     * Implemented by the host screen: onDisMiss runs whenever the menu closes, openMyVideo
     * whenever the video box changes.
     */
    public interface OnDisMissListener {
        void onDisMiss();

        void openMyVideo(boolean isOpen);
    }

    private static volatile SettingPopupWindow instance;
    /**
     * Replaced with new boxes on each show, so references held from an earlier show point at views
     * no longer on screen.
     */
    public CompoundButton eyemode_iv;
    public CompoundButton cb_close_my_video;
    public CompoundButton cb_back_camera;
    private PopupWindow popupWindow;
    private OnDisMissListener onDisMissListener;

    public static SettingPopupWindow getInstance() {
        if (instance == null) {
            synchronized (SettingPopupWindow.class) {
                if (instance == null) {
                    instance = new SettingPopupWindow();
                }
            }
        }
        return instance;
    }

    public void setOnDisMissListener(OnDisMissListener onDisMissListener) {
        this.onDisMissListener = onDisMissListener;
    }

    /**
     * Closes any open menu first so only one shows. The eye-care box is checked before its
     * listener is attached, so the initial state does not toggle the window.
     */
    public void showPopupWindow(Activity activity, View anchor, boolean isEyeProtection) {
        dissmis();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        eyemode_iv = box(activity, content, "Eye care");
        eyemode_iv.setChecked(isEyeProtection);
        eyemode_iv.setOnCheckedChangeListener((buttonView, isChecked) -> EyeProtectionUtil.openSuspensionWindow(activity, isChecked));
        cb_close_my_video = box(activity, content, "Turn my video off");
        cb_close_my_video.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onDisMissListener != null) {
                onDisMissListener.openMyVideo(isChecked);
            }
        });
        cb_back_camera = box(activity, content, "Back camera");
        // A checked box passes false and an unchecked one passes true.
        cb_back_camera.setOnCheckedChangeListener((buttonView, isChecked) -> TKRoomManager.getInstance().selectCameraPosition(!isChecked));
        // Focusable, with a transparent background and outside touch enabled, so a tap outside
        // closes the menu and fires the dismiss listener.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (onDisMissListener != null) {
                onDisMissListener.onDisMiss();
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Adds the box to the menu in call order, which fixes the order the three rows appear in.
     */
    private CheckBox box(Activity activity, LinearLayout content, String text) {
        CheckBox box = new CheckBox(activity);
        box.setText(text);
        content.addView(box);
        return box;
    }

    /**
     * Closes the menu only when it is showing; the window object is kept until the next show
     * replaces it.
     */
    public void dissmis() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
