/*
 * Implements ViewBinding with a FrameLayout root; getRoot returns the public rootView field, whose
 * value is whatever was last assigned.
 */
package com.linecorp.linesdk.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinesdkActivityLineauthenticationBinding implements ViewBinding {
    public FrameLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
