/*
 * An abstract FrameLayout base for panels that are shown and hidden inside a layout. Each
 * constructor stores the context and then calls setupView, where subclasses build their children.
 * setupView runs from this constructor, before a subclass's field initializers and constructor
 * body, so it must not rely on them.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CCDialogView extends FrameLayout {
    public Context context;

    public CCDialogView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CCDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CCDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Setup up children view
        setupView();
    }

    public abstract void setupView();

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden panel takes no layout space.
     */
    public void hide() {
        this.setVisibility(View.GONE);
    }

}
