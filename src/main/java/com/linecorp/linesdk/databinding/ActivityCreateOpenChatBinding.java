/*
 * Binds the views of the activity_create_open_chat layout to typed fields. The inflate overloads
 * create the layout and pass its root to bind, or bind can be called on an existing root. bind
 * finds the app bar, container, progress bar and toolbar by id and throws if any is absent.
 * getRoot then returns the root ConstraintLayout.
 */
package com.linecorp.linesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.linecorp.linesdk.R;

public final class ActivityCreateOpenChatBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Arguments are the root, then the children in the order bind looks them up; the root and the
     * container are two separate ConstraintLayouts.
     */
    public ActivityCreateOpenChatBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.appBar = appBarLayout;
        this.container = constraintLayout2;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityCreateOpenChatBinding bind(@NonNull View view) {
        // i always holds the id of the lookup just tried, so a failure reports that id; for
        // example, a layout without a progress bar reaches the throw with i equal to
        // R.id.progressBar.
        int i = R.id.appbar;
        // findChildViewById searches the root's descendants, so each id must belong to a view
        // inside the inflated layout.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
        if (appBarLayout != null) {
            i = R.id.container;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                i = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                if (progressBar != null) {
                    i = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                    if (toolbar != null) {
                        // The root itself is cast to ConstraintLayout, so a root of another type
                        // throws ClassCastException instead of the missing-view error.
                        return new ActivityCreateOpenChatBinding((ConstraintLayout) view, appBarLayout, constraintLayout, progressBar, toolbar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityCreateOpenChatBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root view gets no parent-generated layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityCreateOpenChatBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent's layout params apply but the view is not
        // added. It is added below only when attachToParent is true, and then viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_create_open_chat, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
