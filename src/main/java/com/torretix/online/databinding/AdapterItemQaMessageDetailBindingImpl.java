/*
 * Fills a reply row from a RepliesBean: the reply name and creation time go into two text views,
 * and the staff icon is shown only for staff replies. setBean stores the bean, sets dirty bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings later takes and clears
 * the flags under the object lock and pushes the bean's values into the views when either bit is
 * set. mDirtyFlags is the shared state, and each method here that reads or writes it does so
 * inside synchronized(this).
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds adapter_item_qa_message_detail.xml: every bound view is found by its id, the root by its layout tag.
 */
public class AdapterItemQaMessageDetailBindingImpl extends AdapterItemQaMessageDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.staff_ico, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.rv_msg_image, 5);
    }
    // views

    public AdapterItemQaMessageDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into a six-slot array. Slot 0 holds the root and slots 1–5
        // hold the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterItemQaMessageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched. The slots are cast in the superclass
        // constructor's parameter order; for example rvMsgImage comes from slot 5 and staffIco
        // from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the layout tag on the root after mapping. setRootTag then attaches this binding
        // to the root view, so a later bind on the same view can find it.
        this.itemView.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the views show bean values on the first frame; they are blank
        // while mBean is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1 bit. That loses nothing,
                // because 0x2 alone already passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction until the first executeBindings, and again after
            // each setBean or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of bean; any other id returns false and changes nothing. A value of
        // the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setBean((com.torretix.online.bean.ApiQaMessageDetail.RepliesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.torretix.online.bean.ApiQaMessageDetail.RepliesBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the @Bindable bean, so observers of the binding learn that bean
        // changed; the views themselves change when the requested rebind runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed to super is 0), so there is no
        // field change to react to. A bean edited in place shows only after setBean or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setBean that arrives during the
            // view updates sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torretix.online.bean.ApiQaMessageDetail.RepliesBean bean = mBean;
        java.lang.String beanReplyName = null;
        java.lang.String beanCreatedTime = null;
        boolean beanIsFromStaff = false;
        int beanIsFromStaffViewVisibleGone = 0;

        // 0x3 covers both the bean bit and the full-rebind bit. For example, after setBean on a
        // new binding the flags are 0x2 | 0x1 = 0x3, and the test passes.
        if ((dirtyFlags & 0x3L) != 0) {
                if (bean != null) {
                    beanReplyName = bean.getReplyName();
                    beanCreatedTime = bean.getCreated_time();
                    beanIsFromStaff = bean.isFromStaff();
                }
                // A null bean leaves beanIsFromStaff false, so the icon becomes GONE while the
                // name and time get null text, which clears a reused row.
                beanIsFromStaffViewVisibleGone = ((beanIsFromStaff)? (View.VISIBLE): (View.GONE));
        }
        // Only tvName, tvTime and staffIco are driven from the bean. tvTitle, rvMsgImage and
        // itemView are left to the code that holds the binding.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, beanReplyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, beanCreatedTime);
            this.staffIco.setVisibility(beanIsFromStaffViewVisibleGone);
        }
    }
    // dirty flags: 0x1 bean, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
