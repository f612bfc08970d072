/*
 * Builds two popups for the chat: an input line pinned to the bottom of the window, and a one-item
 * picture menu. Each is rebuilt on every show, after the previous one is closed. The input line's
 * Image label opens the picture menu anchored to itself. Choosing the album closes the menu and
 * passes 1001 to the listener. Send trims the text, ignores it if empty, and otherwise hands it to
 * ChatManager, clears the field and closes the line. In a private chat, a receiver label comes
 * first in the line.
 */
package com.zalnotra.viewutils;

import com.zalnotra.R;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalnotra.ui.dialog.SelectChatUserDialog;
import com.zalnotra.utils.ChatManager;

/**
 * The chat's input line over the room: a text field, send, and a button that picks a picture to
 * send (type 1001: a chat image).
 */
public class InputWindowPop {

    public interface InputSelectImageListener {
        void photoClickListener(int selectImageType);
    }

    /** Pictures picked from here are sent into the chat. */
    public static final int SELECT_IMAGE_TYPE_CHAT = 1001;

    private final Activity activity;
    /**
     * The listener is not null-checked, so it must be non-null by the time the album item is
     * tapped.
     */
    private final InputSelectImageListener listener;
    /**
     * Picture menu and input line are held apart, so closing one never closes the other.
     */
    private PopupWindow popupWindow;
    private PopupWindow inputPopupWindow;

    public InputWindowPop(Activity activity, InputSelectImageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The picture menu above the chat's image button. */
    public void showPopupWindow(View anchor) {
        dismissPopupWindow();
        TextView album = new TextView(activity);
        // Converts 12 dp to pixels with a truncating cast; at density 2.0 this is 24 px, and at
        // 1.5 it is 18 px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        album.setPadding(padding, padding, padding, padding);
        album.setBackgroundColor(Color.WHITE);
        album.setText(R.string.cc_saas_photo_album);
        album.setOnClickListener(v -> {
            dismissPopupWindow();
            listener.photoClickListener(SELECT_IMAGE_TYPE_CHAT);
        });
        // Focusable, with the transparent background and outside-touchable flag, so a tap outside
        // or the back key closes the menu.
        popupWindow = new PopupWindow(album, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    /** The input line at the bottom of the screen. */
    public void showInputPopupWindow(View parent) {
        dismissInputPopupWindow();
        LinearLayout content = new LinearLayout(activity);
        content.setBackgroundColor(Color.WHITE);
        if (ChatManager.getInstance().isIsPrivateChat()) {
            // The private chat's receiver: "All" or the user picked in SelectChatUserDialog.
            TextView to = new TextView(activity);
            to.setId(R.id.tv_chat_user_name);
            to.setText(ChatManager.getInstance().getToUserName(activity));
            to.setOnClickListener(v -> {
                SelectChatUserDialog dialog = SelectChatUserDialog.newInstance();
                // The label is refreshed only when the dialog reports a choice, reading the
                // receiver name again from ChatManager.
                dialog.setListener(() -> to.setText(ChatManager.getInstance().getToUserName(activity)));
                // The activity must be a FragmentActivity here, or the cast throws
                // ClassCastException when the label is tapped.
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "SelectChatUserDialog");
            });
            content.addView(to);
        }
        EditText input = new EditText(activity);
        // Zero width with weight 1 gives the text field all width left over by the labels.
        content.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView image = new TextView(activity);
        image.setText("Image");
        // The method reference passes the clicked Image label as the anchor, so the menu drops
        // down from it.
        image.setOnClickListener(this::showPopupWindow);
        content.addView(image);
        TextView send = new TextView(activity);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Text of only spaces trims to empty: nothing is sent and the line stays open with its
            // text.
            if (!text.isEmpty()) {
                ChatManager.getInstance().sendTextMessage(text);
                input.setText("");
                dismissInputPopupWindow();
            }
        });
        content.addView(send);
        // The window must be focusable, or the EditText could not take focus and keyboard input.
        inputPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void dismissInputPopupWindow() {
        if (inputPopupWindow != null && inputPopupWindow.isShowing()) {
            inputPopupWindow.dismiss();
        }
    }
}
