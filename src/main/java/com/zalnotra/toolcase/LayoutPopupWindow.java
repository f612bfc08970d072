/*
 * Shows a menu with one row per entry of NAMES, where the row index is the layout number, and
 * highlights the current layoutState. Choosing a row stores the new state. If the user is a
 * teacher, the choice is also published to everyone as "switchLayout" with "nowLayout". The
 * listener is then told and the menu closes. layoutState persists in the singleton between shows.
 */
package com.zalnotra.toolcase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.utils.TKUserUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout menu under the title bar: 0 videos beside the whiteboard, 1 videos on top, 2 the
 * speaker's video large, 3 videos only. The teacher's choice goes to the whole room
 * ("switchLayout"); a student's changes only the own screen.
 */
public class LayoutPopupWindow {

    public interface OnLayoutChangeListener {
        void onLayoutChange(int layoutState);
    }

    private static volatile LayoutPopupWindow instance;
    /**
     * Row order defines the layout numbers 0 to 3 sent in "nowLayout".
     */
    private static final String[] NAMES = {"Videos beside", "Videos on top", "Speaker", "Videos only"};
    /**
     * Public and starts at 0; marks the selected row the next time the menu is shown.
     */
    public int layoutState;
    private PopupWindow popupWindow;
    private OnLayoutChangeListener listener;

    public static LayoutPopupWindow getInstance() {
        if (instance == null) {
            synchronized (LayoutPopupWindow.class) {
                if (instance == null) {
                    instance = new LayoutPopupWindow();
                }
            }
        }
        return instance;
    }

    public void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View anchor) {
        // Only one menu at a time; the previous window is closed before a new one is built.
        dismiss();
        Context context = anchor.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            // Copied into a final local so each click lambda keeps its own row number.
            final int state = i;
            TextView item = new TextView(context);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setText(NAMES[i]);
            item.setSelected(state == layoutState);
            // The change is applied before the menu closes.
            item.setOnClickListener(v -> {
                changeLayout(state);
                dismiss();
            });
            content.addView(item);
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Stored before publishing, so layoutState already holds the new value when the listener runs.
     * The listener is called for teachers and students alike.
     */
    private void changeLayout(int state) {
        layoutState = state;
        if (TKUserUtil.mySelf_isTeacher()) {
            JSONObject data = new JSONObject();
            try {
                data.put("nowLayout", state);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent to every user in the room; only a teacher's choice goes out.
            TKRoomManager.getInstance().pubMsg("switchLayout", "switchLayout",
                    RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), true, null, null);
        }
        if (listener != null) {
            listener.onLayoutChange(state);
        }
    }

    /**
     * May return null before the first show, or a window that has already been dismissed.
     */
    public PopupWindow getLayoutPopupWindow() {
        return popupWindow;
    }

    /**
     * Only closes a showing window; the field keeps the old window until the next show.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
