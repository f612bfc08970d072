/*
 * Connects a ranking-header layout to one ApiPersonalRank.Data bean and writes five of the bean's
 * strings into text views. The constructor collects the layout's views into a slot array and hands
 * them to the superclass. It then calls invalidateAll, which schedules the first pass. setBean and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings takes a
 * snapshot of those bits and clears them under the object lock. If either bit was set, it reads
 * the bean once and pushes every text.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class FragmentHistoryHeaderBindingImpl extends FragmentHistoryHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three view ids to fixed slots of the bindings array. The constructor casts
        // bindings[6], [7] and [8] by these same numbers, so changing a slot here means changing
        // the matching cast too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ranking_item, 6);
        sViewsWithIds.put(R.id.ranking_country, 7);
        sViewsWithIds.put(R.id.button_country, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starting at -1L (all bits set) makes hasPendingBindings report true from the moment the
     * object exists.
     */
    private long mDirtyFlags = -1L;
    public FragmentHistoryHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array from the inflated tree, with index 0 being the root
        // LinearLayout; 9 must stay one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the superclass constructor's parameter order exactly. The 0 is the
        // count of observable local fields, and none are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rankingForMonth.setTag(null);
        this.statisticalDate.setTag(null);
        this.studyTime.setTag(null);
        this.studyTimeMonth.setTag(null);
        this.thumbTotal.setTag(null);
        setRootTag(root);
        // Schedules an initial bind so the text views get written even if no bean is ever set,
        // though in that case they receive null strings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, so any pending 0x1 bit is dropped. That loses
                // nothing, because executeBindings tests both bits together with one mask.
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
        // Variable id 1 is the bean. Any other id returns false so the caller can tell the
        // variable does not belong here. A value that is not ApiPersonalRank.Data throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setBean((com.torretix.online.bean.ApiPersonalRank.Data) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setBean(@Nullable com.torretix.online.bean.ApiPersonalRank.Data Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to read and clear. A
            // bean set while a pass is running sets a fresh bit that the next pass will see.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same id setVariable accepts, so observers of the bean property are told of
        // the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // change to react to here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed together, so a concurrent setBean either lands in this
            // snapshot or leaves a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torretix.online.bean.ApiPersonalRank.Data bean = mBean;
        java.lang.String beanStatisticalDate = null;
        java.lang.String beanStudentStudyTimeForMonth = null;
        java.lang.String beanStudentStudyTimeTotalMinDbeanRanking = null;
        java.lang.String beanThumbTotal = null;
        java.lang.String beanStudentStudyTimeTotal = null;
        java.lang.String beanRanking = null;

        // 0x3 covers bit 0 (new bean) and bit 1 (full invalidate); either one triggers a full
        // re-read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all five strings stay null, which leaves those text views
                // empty.
                if (bean != null) {
                    // read bean.thumbTotal
                    beanThumbTotal = bean.getThumbTotal();
                    // read bean.studentStudyTimeForMonth
                    beanStudentStudyTimeForMonth = bean.getStudentStudyTimeForMonth();
                    // read bean.ranking
                    beanRanking = bean.getRanking();
                    // read bean.studentStudyTimeTotal
                    beanStudentStudyTimeTotal = bean.getStudentStudyTimeTotal();
                    // read bean.statisticalDate
                    beanStatisticalDate = bean.getStatisticalDate();
                }


                // read (bean.studentStudyTimeTotal) + ("min")
                beanStudentStudyTimeTotalMinDbeanRanking = (beanStudentStudyTimeTotal) + ("min");
        }
        // This is the same mask as above, so the texts are written only on a pass that also read
        // them.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankingForMonth, beanRanking);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statisticalDate, beanStatisticalDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.studyTime, beanStudentStudyTimeTotalMinDbeanRanking);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.studyTimeMonth, beanStudentStudyTimeForMonth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thumbTotal, beanThumbTotal);
        }
    }
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
