/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.app.Dialog;

public class DialogLoader {
    private static DialogLoader sInstance;

    public static DialogLoader getInstance() {
        if (sInstance == null) sInstance = new DialogLoader();
        return sInstance;
    }

    /** A list dialog: each item calls the listener with its index and closes the dialog. */
    public Dialog showContextMenuDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
        dialog.show();
        return dialog;
    }
}
