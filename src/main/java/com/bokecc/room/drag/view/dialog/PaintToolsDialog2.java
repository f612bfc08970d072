/*
 * Builds, in code, a vertical column of 40dp icons, one per entry of TYPES paired by index with
 * ICONS, inside an OutsideTouchDialog so that a tap outside closes it. Every event reaches the
 * single listener through select. The show listener sends TYPE_SHOW, a tool click sends its type
 * and then dismisses, and the dismiss listener then sends TYPE_HIDE. Picking the pen therefore
 * reports 1 and then 9, and an outside tap reports only 9.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

/**
 * The paint menu's tool picker: one icon per tool. Picking a tool reports its type and closes the
 * picker; showing and closing it report 4096 and 9.
 */
public class PaintToolsDialog2 extends OutsideTouchDialog {

    public interface OnColorSelectListener {
        void onTypeSelected(int type);
    }

    public static final int TYPE_SHOW = 4096;
    public static final int TYPE_HIDE = 9;

    /** tool types in menu order: eraser, pen, highlighter, straight line, text, move, undo, clear */
    private static final int[] TYPES = {0, 1, 4, 7, 2, 8, 6, 3};
    /**
     * ICONS must keep the same length and order as TYPES, because the loop indexes both by i and a
     * shorter ICONS array would throw.
     */
    private static final int[] ICONS = {R.mipmap.menu_doc_ppt_click, R.mipmap.cc_paint_pen_select,
            R.mipmap.cc_paint_fluorescent_pen_select, R.mipmap.cc_paint_straight_line_select,
            R.mipmap.cc_paint_text_select, R.mipmap.cc_paint_move_select, R.mipmap.cc_paint_undo_select,
            R.mipmap.cc_paint_delete_select};

    private final OnColorSelectListener listener;

    public PaintToolsDialog2(Context context, OnColorSelectListener listener) {
        super(context, R.style.paintDialogStyle);
        this.listener = listener;
        // The listeners are set in the constructor, so they cover every show and dismiss of this
        // instance, including a dismissal by an outside touch.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                select(TYPE_SHOW);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                select(TYPE_HIDE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Tools.dipToPixel(6);
        root.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(ICONS[i]);
            icon.setPadding(padding, padding, padding, padding);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is sent before dismiss, so the listener sees the chosen tool before
                    // the hide code.
                    select(type);
                    dismiss();
                }
            });
            root.addView(icon, new LinearLayout.LayoutParams(Tools.dipToPixel(40), Tools.dipToPixel(40)));
        }
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * With a null listener, every report is dropped.
     */
    private void select(int type) {
        if (listener != null) {
            listener.onTypeSelected(type);
        }
    }
}
