/*
 * Stacks five tool buttons vertically and tracks at most one selected button in the field
 * selected. A click runs select, which clears the old highlight and toggles off when the same
 * button is clicked again. Otherwise it highlights the new button in yellow. select then writes
 * the matching tool, or ToolsType.defaule on deselect, into WhiteBoardConfig and tells the
 * listener. showMouseTool and showTools change visibility and adjust selected so that a hidden
 * button does not stay selected.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeno.common.ToolsType;
import com.talmeno.manage.WhiteBoardConfig;

/**
 * The drawing tools beside the whiteboard: mouse, pen, text, shape, eraser. Choosing one sets the
 * whiteboard's tool; choosing the selected one again puts the tools back to none.
 */
public class ToolsView extends LinearLayout {

    public interface OnSelectedToolsListener {
        /** cancelSelected: no drawing tool is chosen any more. */
        void toolsViewSelectType(boolean cancelSelected);
    }

    private OnSelectedToolsListener listener;
    /**
     * The highlighted button, or null when none is chosen; kept in step with the tool type written
     * to WhiteBoardConfig.
     */
    private TextView selected;
    public TextView tvMouse;
    public TextView tvPen;
    public TextView tvFont;
    public TextView tvForm;
    public TextView tvEraser;

    public ToolsView(Context context) {
        this(context, null);
    }

    public ToolsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#99000000"));
        tvMouse = tool(context, "Mouse", ToolsType.mouse);
        tvPen = tool(context, "Pen", ToolsType.pen);
        tvFont = tool(context, "Text", ToolsType.font);
        tvForm = tool(context, "Shape", ToolsType.form);
        tvEraser = tool(context, "Eraser", ToolsType.eraser);
        // The mouse tool starts hidden until showMouseTool(true, ...) is called.
        tvMouse.setVisibility(GONE);
    }

    private TextView tool(Context context, String text, ToolsType type) {
        TextView view = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        // The lambda captures both the view and its type, so select needs no lookup.
        view.setOnClickListener(v -> select(view, type));
        addView(view);
        return view;
    }

    private void select(TextView view, ToolsType type) {
        if (selected != null) {
            selected.setSelected(false);
            selected.setTextColor(Color.WHITE);
        }
        // Clicking the already selected button deselects it and leaves none chosen.
        boolean cancel = selected == view;
        selected = cancel ? null : view;
        if (selected != null) {
            selected.setSelected(true);
            selected.setTextColor(Color.YELLOW);
        }
        WhiteBoardConfig.getsInstance().setToolsType(cancel ? ToolsType.defaule : type);
        if (listener != null) {
            // Passes true both on deselect and when the mouse is chosen; pen, text, shape and
            // eraser pass false.
            listener.toolsViewSelectType(cancel || type == ToolsType.mouse);
        }
    }

    public void setOnSelectedToolsListener(OnSelectedToolsListener listener) {
        this.listener = listener;
    }

    /**
     * isShow: the mouse tool is offered (the teacher gave "useMouse"); isSelect: it is chosen at
     * once.
     */
    public void showMouseTool(boolean isShow, boolean isSelect) {
        tvMouse.setVisibility(isShow ? VISIBLE : GONE);
        // Hiding the mouse while it is selected calls select on it again. The toggle then
        // deselects it, writes defaule and reports cancel to the listener.
        if (!isShow && selected == tvMouse) {
            select(tvMouse, ToolsType.mouse);
        } else if (isShow && isSelect && selected != tvMouse) {
            select(tvMouse, ToolsType.mouse);
        }
    }

    public void showTools(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
        if (!isShow && selected != null) {
            selected.setSelected(false);
            selected.setTextColor(Color.WHITE);
            selected = null;
            // Unlike select, this path does not notify the listener.
            WhiteBoardConfig.getsInstance().setToolsType(ToolsType.defaule);
        }
    }
}
