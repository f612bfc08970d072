/*
 * Forwards clicks on the three buttons of dialog_reserve_ok_copy to a ReserveOkDialogVM. The
 * constructor maps nine slots into the base fields, creates three click listeners tagged 1, 2 and
 * 3 with this binding as their target, and marks a full rebind; the first executeBindings then
 * attaches the listeners. A click reaches _internalCallbackOnClick with its tag, which reads the
 * current mVm and calls the matching method, so setVm only has to store the model and never
 * reattaches anything. mDirtyFlags, shared by the setters and the bind pass, is read and written
 * only under the object's lock.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds dialog_reserve_ok_copy.xml: every bound view is found by its id, the root by its layout tag.
 */
public class DialogReserveOkCopyBindingImpl extends DialogReserveOkCopyBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.now_has_points_view, 1);
        sViewsWithIds.put(R.id.tv_now_has_points_view, 2);
        sViewsWithIds.put(R.id.flush_point_view, 3);
        sViewsWithIds.put(R.id.flush_point_text, 4);
        sViewsWithIds.put(R.id.show_add_points_data, 5);
        sViewsWithIds.put(R.id.go_preview, 6);
        sViewsWithIds.put(R.id.go_reserve, 7);
        sViewsWithIds.put(R.id.go_lesson, 8);
    }
    // views
    // click listeners, each forwarding its source id to _internalCallbackOnClick
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public DialogReserveOkCopyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogReserveOkCopyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 7 and 8 become goPreview, goReserve and goLesson, the buttons that later
        // receive listeners 1, 2 and 3.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[8]
            , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[6]
            , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[7]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.layoutForTest.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        // The listeners are created before invalidateAll so the fields hold them by the time the
        // scheduled pass attaches them; the number given to each is the sourceId it reports.
        mCallback2 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        // The 0x2 set here is what leads to listener attachment; setVm alone would not attach
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Variable id 8 is the only one accepted; other ids return false.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // No listener is reattached, because the 0x1 bit fails the 0x2 check in executeBindings
        // and clicks read mVm afresh anyway.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so only setVm or invalidateAll request a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind; they look up mVm when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            // After construction the flags are 0x2 and this block runs; after setVm alone they are
            // 0x1, and 0x1 & 0x2 is 0, so the block is skipped.
            this.goPreview.setOnClickListener(mCallback1);
            this.goReserve.setOnClickListener(mCallback2);
            this.goLesson.setOnClickListener(mCallback3);
        }
    }
    /**
     * Dispatches a click by listener id: 1 preview, 2 book another (closes), 3 the lesson's detail.
     * A click before setVm does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read once into a local so the null check and the call use the same model
        // even if setVm runs in between.
        com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM vm = mVm;
        if (vm == null) {
            return;
        }
        // Any sourceId other than 1, 2 or 3 falls through with no action; callbackArg_0 is the
        // clicked view, handed on to the model's method.
        switch(sourceId) {
            case 1: {
                vm.goPreviewForLesson(callbackArg_0);
                break;
            }
            case 2: {
                vm.close(callbackArg_0);
                break;
            }
            case 3: {
                vm.goLesson(callbackArg_0);
                break;
            }
        }
    }
    // dirty flags: 0x1 vm, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
