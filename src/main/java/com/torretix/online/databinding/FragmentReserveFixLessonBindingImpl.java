package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds fragment_reserve_fix_lesson.xml: every bound view is found by its id, the root by its layout tag.
 */
public class FragmentReserveFixLessonBindingImpl extends FragmentReserveFixLessonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.teacher_image, 1);
        sViewsWithIds.put(R.id.tv_no_fee_tips, 2);
        sViewsWithIds.put(R.id.s_button, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentReserveFixLessonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentReserveFixLessonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.alpha.XUIAlphaButton) bindings[3]
            , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setCrd((com.torretix.online.bean.ApiCanReserveFix) variable);
        }
        else if (5 == variableId) {
            setRd((com.torretix.online.bean.ReserveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCrd(@Nullable com.torretix.online.bean.ApiCanReserveFix Crd) {
        this.mCrd = Crd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setRd(@Nullable com.torretix.online.bean.ReserveData Rd) {
        this.mRd = Rd;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view of this layout takes a bound expression; the variables are held for the callers.
    }
    // dirty flags: 0x1 crd, 0x2 rd, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
