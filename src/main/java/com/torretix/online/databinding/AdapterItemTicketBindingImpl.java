/*
 * Fills a ticket row from a TicketLog: the name, code, used total, end time and use limit each go
 * into one text view. setBean stores the record, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the object lock and,
 * when either bit is set, writes all five texts together. The label, the card and the expandable
 * section are looked up by id but never written here.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds adapter_item_ticket.xml: every bound view is found by its id, the root by its layout tag.
 */
public class AdapterItemTicketBindingImpl extends AdapterItemTicketBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root; each id below names the slot mapBindings puts that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.ticket_name, 2);
        sViewsWithIds.put(R.id.tv_ticket_num, 3);
        sViewsWithIds.put(R.id.tv_has_size, 4);
        sViewsWithIds.put(R.id.reserve_to_time_label, 5);
        sViewsWithIds.put(R.id.reserve_to_time_view, 6);
        sViewsWithIds.put(R.id.show_limit, 7);
        sViewsWithIds.put(R.id.expandable_layout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterItemTicketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slot 0 is the root LinearLayout and slots 1–8 are the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterItemTicketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects, in the superclass's own parameter
        // order. For example, expandableLayout comes from slot 8, tvTicketNum from slot 3 and
        // ticketName from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root is not in sViewsWithIds, so it is taken from slot 0 and kept privately. Its
        // layout tag is cleared once it has been mapped.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so a later bind on the same view can find it.
        // invalidateAll then queues the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the full-rebind bit. Any pending bean bit is covered,
                // because executeBindings tests both bits together.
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
        // Only variable id 1 (bean) is accepted. Other ids return false, which tells callers the
        // variable does not belong to this layout.
        if (1 == variableId) {
            setBean((com.torretix.online.bean.model.TicketLog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.torretix.online.bean.model.TicketLog Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The bit is set before the notify and the rebind request, so the pass that
            // requestRebind schedules sees the record just stored.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never trigger a rebind. A TicketLog
        // edited in place appears only after setBean or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock keeps a setBean made during this pass from being
            // lost: it sets a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        com.torretix.online.bean.model.TicketLog bean = mBean;
        java.lang.String beanTicketName = null;
        java.lang.String beanTicketCode = null;
        java.lang.String beanUsedTotal = null;
        java.lang.String beanEndTime = null;
        java.lang.String beanTicketUseLimit = null;

        // 0x3 is bean bit 0x1 | full bit 0x2. For example, the constructor leaves 0x2, and 0x2 &
        // 0x3 = 2, so the first pass writes the texts even with a null bean.
        if ((dirtyFlags & 0x3L) != 0) {
                if (bean != null) {
                    // read bean.ticket_name, ticket_code, used_total, end_time, ticket_use_limit
                    beanTicketName = bean.getTicket_name();
                    beanTicketCode = bean.getTicket_code();
                    beanUsedTotal = bean.getUsed_total();
                    beanEndTime = bean.getEnd_time();
                    beanTicketUseLimit = bean.getTicket_use_limit();
                }
        }
        // With a null bean all five values stay null, so each text view gets null text instead of
        // keeping a previous row's values.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticketName, beanTicketName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTicketNum, beanTicketCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHasSize, beanUsedTotal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reserveToTimeView, beanEndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.showLimit, beanTicketUseLimit);
        }
    }
    // dirty flags: 0x1 bean, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
