/*
 * getRoot hands back the public rootView ConstraintLayout field unchanged, so the binding's root
 * is whatever value that field currently holds.
 */
package com.linecorp.linesdk.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutTargetItemBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
