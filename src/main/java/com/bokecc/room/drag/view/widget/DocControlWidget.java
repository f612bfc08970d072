package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.room.drag.listener.DragStateListener;

/**
 * The document's control bar: previous and next page with the page number between, zoom out and
 * zoom in, and refresh. It reports through DragStateListener: onEnabledChanged(true/false) for
 * previous/next page, onStateChanged(true/false) for zoom out/in and onClose() for refresh.
 */
public class DocControlWidget extends LinearLayout {
    private DragStateListener listener;
    private final TextView prevView;
    private final TextView pageView;
    private final TextView nextView;
    private final TextView zoomOutView;
    private final TextView zoomInView;
    private final TextView refreshView;
    private boolean pageChangeEnable = true;
    private boolean h5PageChangeEnable = true;
    private boolean refreshEnable = true;

    public DocControlWidget(Context context) {
        this(context, null);
    }

    public DocControlWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocControlWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#99000000"));
        prevView = addButton("<");
        pageView = addButton("");
        nextView = addButton(">");
        zoomOutView = addButton("-");
        zoomInView = addButton("+");
        refreshView = addButton("\u21bb");
        prevView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && isPageChangeEnable()) {
                    listener.onEnabledChanged(true);
                }
            }
        });
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && isPageChangeEnable()) {
                    listener.onEnabledChanged(false);
                }
            }
        });
        zoomOutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStateChanged(true);
                }
            }
        });
        zoomInView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStateChanged(false);
                }
            }
        });
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && refreshEnable) {
                    listener.onClose();
                }
            }
        });
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        button.setPadding(padding, padding / 2, padding, padding / 2);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setDocControlListener(DragStateListener listener) {
        this.listener = listener;
    }

    public void setPageNum(int current, int total) {
        pageView.setText(current + "/" + total);
    }

    public void setPageChangeEnable(boolean enable) {
        pageChangeEnable = enable;
        updatePageButtons();
    }

    /** page changes of an H5 (animated) document, which also need pageChangeEnable */
    public void setH5PageChangeEnable(boolean enable) {
        h5PageChangeEnable = enable;
        updatePageButtons();
    }

    public boolean isPageChangeEnable() {
        return pageChangeEnable && h5PageChangeEnable;
    }

    private void updatePageButtons() {
        int visibility = isPageChangeEnable() ? VISIBLE : GONE;
        prevView.setVisibility(visibility);
        nextView.setVisibility(visibility);
    }

    public void setZoomEnable(boolean enable) {
        zoomOutView.setVisibility(enable ? VISIBLE : GONE);
        zoomInView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        refreshView.setEnabled(enable);
    }

    public void setRefreshVisible(boolean visible) {
        refreshView.setVisibility(visible ? VISIBLE : GONE);
    }
}
