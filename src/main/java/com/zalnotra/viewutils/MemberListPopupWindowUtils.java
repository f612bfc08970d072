/*
 * Shows, below an anchor view, a list of nicknames for every user the room manager holds. The
 * names are read once when the list is built, so people who join or leave while it is open do not
 * appear until it is shown again. Showing again first closes the list this object shows.
 */
package com.zalnotra.viewutils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The member list under the title bar: everyone in the room by name.
 */
public class MemberListPopupWindowUtils {

    private PopupWindow popupWindow;

    public void showPopupWindow(Activity activity, View anchor, PopupWindow.OnDismissListener onDismissListener) {
        dismissPopupWindow();
        List<String> names = new ArrayList<>();
        // The list order is whatever order the users map's values yield.
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            names.add(user.getNickName());
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Called on every dismissal: a tap outside, the back key, or dismissPopupWindow().
        popupWindow.setOnDismissListener(onDismissListener);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
