/*
 * Builds and shows a full-width dialog pinned to the bottom of the screen, with one list row per
 * given string. The constructor does all the setup and ends by calling show(). A tap on a row
 * dismisses first, then passes that row's text and position to the listener. The cancel view only
 * dismisses.
 */
package com.bokecc.sskt.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sskt.base.R;

import java.util.List;

/**
 * A menu that slides up from the bottom: one row per entry and a cancel row. It shows itself when
 * built; picking a row closes it and reports the row's text and position.
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Null until setOnMenuItemClickListener is called; a row tap with no listener only closes the
     * dialog.
     */
    private OnMenuItemClickListener listener;

    public BottomMenuDialog(Context context, final List<String> menus, boolean cancelable) {
        super(context, R.style.cs_bottomMenuAnimStyle);
        // Must run before setContentView, because Android accepts window feature requests only
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cs_dialog_bottom_menu_layout);
        // The one cancelable flag controls both the back key and touches outside the window.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        Window window = getWindow();
        if (window != null) {
            // Width spans the screen and height wraps the rows, anchored to the bottom edge.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero rows, so only the separate cancel view is left to tap.
                return menus == null ? 0 : menus.size();
            }

            @Override
            public Object getItem(int position) {
                return menus.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Inflates a row only when no recycled view is given; a reused row just gets
                    // its new text.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cs_dialog_bottom_menu_item, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.text)).setText(menus.get(position));
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before the callback, so the dialog is already closing when the
                // listener runs.
                dismiss();
                if (listener != null) {
                    listener.onClick(menus.get(position), position);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Shown from the constructor, so callers never call show(); for example, new
        // BottomMenuDialog(ctx, menus, true).setOnMenuItemClickListener(l) is on screen before the
        // listener is attached, but no tap is handled until that chained call has finished.
        show();
    }

    public BottomMenuDialog setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        // Returns this so the call can be chained onto the constructor.
        return this;
    }

    public interface OnMenuItemClickListener {
        void onClick(String content, int position);
    }
}
