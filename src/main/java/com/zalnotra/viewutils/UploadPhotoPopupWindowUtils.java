/*
 * Shows, below an anchor view, a menu with a take-photo item and an album item. Either item closes
 * the menu first, then calls the camera callback, or the photos callback with type 1002. One
 * shared instance holds the current window, so a new show closes any menu still open. When the
 * anchor is a CompoundButton, every dismissal unchecks it.
 */
package com.zalnotra.viewutils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.interfaces.UploadPhotoPopupWindowClick;

/** The popup under the title bar's photo button: take a photo, or pick one from the album. */
public class UploadPhotoPopupWindowUtils {

    /** Pictures picked here are uploaded as course files. */
    private static final int SELECT_IMAGE_TYPE_COURSE = 1002;

    /**
     * Volatile with double-checked locking, so one instance, and one popupWindow field, is shared
     * by every caller and activity.
     */
    private static volatile UploadPhotoPopupWindowUtils instance;
    private PopupWindow popupWindow;

    public static UploadPhotoPopupWindowUtils getInstance() {
        if (instance == null) {
            synchronized (UploadPhotoPopupWindowUtils.class) {
                if (instance == null) {
                    instance = new UploadPhotoPopupWindowUtils();
                }
            }
        }
        return instance;
    }

    public void showPopupWindow(Activity activity, View anchor, UploadPhotoPopupWindowClick click) {
        setDismiss();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(item(activity, R.string.cc_saas_take_photo, v -> {
            setDismiss();
            click.cameraClickListener();
        }));
        content.addView(item(activity, R.string.cc_saas_photo_album, v -> {
            setDismiss();
            click.photosClickListener(SELECT_IMAGE_TYPE_COURSE);
        }));
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The window captured here lets its dismiss listener clear the field only if no newer
        // window has replaced it.
        final PopupWindow window = popupWindow;
        final android.widget.CompoundButton button = anchor instanceof android.widget.CompoundButton
                ? (android.widget.CompoundButton) anchor : null;
        popupWindow.setOnDismissListener(() -> {
            if (button != null) {
                // Unchecks the anchor on any dismissal, whether by an item, a tap outside, the
                // back key, or setDismiss().
                button.setChecked(false);
            }
            if (popupWindow == window) {
                popupWindow = null;
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    private TextView item(Activity activity, int textRes, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        // 12 dp in pixels, truncated; density 3.0 gives 36 px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(textRes);
        view.setOnClickListener(listener);
        return view;
    }

    public void setDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when nothing was showing, so the field is null after every call.
        popupWindow = null;
    }
}
