/*
 * Binds the cancelled-order row layout to a LessonOrder bean and a FixOrderCancelItemViewModel.
 * The constructor collects the views into 18 slots, passes most of them to the superclass, and
 * marks a full rebind. setVm and setBean set bits in mDirtyFlags under a lock and request a
 * rebind. executeBindings then copies the bean's course, points, time, teacher name and two reason
 * strings into text views and toggles one view by noExtraPoints. On a full rebind it also attaches
 * the reserve-again click, which calls vm.fixAgain with the current bean.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.torretix.online.R;

public class AdapterItemFixOrderCancelBindingImpl extends AdapterItemFixOrderCancelBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 11 to 17 are found by view id; the lower slots are not looked up through this
        // table.
        sViewsWithIds.put(R.id.line_view5, 11);
        sViewsWithIds.put(R.id.view_image1, 12);
        sViewsWithIds.put(R.id.teacher_image, 13);
        sViewsWithIds.put(R.id.line_view1, 14);
        sViewsWithIds.put(R.id.line_view2, 15);
        sViewsWithIds.put(R.id.line_view3, 16);
        sViewsWithIds.put(R.id.line_view6, 17);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Slot 10 is wrapped as a LineHorizontalBinding when present; otherwise the field is null.
     */
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView11;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback133;

    public AdapterItemFixOrderCancelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // A count of 18 gives indices 0 to 17, and 17 is the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AdapterItemFixOrderCancelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must sit where the superclass constructor expects that view, e.g. slot 9 is
        // reserveAgain, slot 8 tvReason and slot 3 tvStaff.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.Button) bindings[9]
            , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            );
        // Clears the layout tags that mapBindings used to locate these views.
        this.cardView.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = bindings[10] != null ? com.torretix.online.databinding.LineHorizontalBinding.bind((android.view.View) bindings[10]) : null;
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.reserveAgain.setTag(null);
        this.tvCurriculumName.setTag(null);
        this.tvLessonPoints.setTag(null);
        this.tvLessonTime.setTag(null);
        this.tvReason.setTag(null);
        this.tvStaff.setTag(null);
        this.tvTeacherName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback133 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x4 so the first pass binds the bean views and the button listener together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind is bit 0x4 alone; it falls inside both the 0x6 bean mask and the
                // 0x4 listener mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 means vm and id 1 means bean; other ids are rejected with false.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.fix_order.FixOrderCancelItemViewModel) variable);
        }
        else if (1 == variableId) {
            setBean((com.torretix.online.bean.model.LessonOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torretix.online.fragment.fix_order.FixOrderCancelItemViewModel Vm) {
        // Bit 0x1 refreshes no view; the view model is read only when the button is clicked.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.torretix.online.bean.model.LessonOrder Bean) {
        // Bit 0x2 makes the next executeBindings rewrite all six texts and the visibility.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags under the lock, so bits set during this pass wait for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int beanNoExtraPointsViewVISIBLEViewGONE = 0;
        java.lang.String beanCancelReason = null;
        java.lang.String beanCurriculum_name = null;
        boolean beanNoExtraPoints = false;
        java.lang.String beanLessonStartTime = null;
        java.lang.String beanTeacherName = null;
        java.lang.String beanLessonOrderPoints = null;
        java.lang.String beanStopReason = null;
        com.torretix.online.bean.model.LessonOrder Bean = mBean;
        com.torretix.online.bean.model.Teacher beanTeacher = null;

        // Runs for a bean change or a full rebind. With flags 0x1 alone, 0x1 & 0x6 = 0 and nothing
        // is reread.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null bean leaves every text null and the visibility at View.GONE.
                if (Bean != null) {
                    // read Bean.cancelReason
                    beanCancelReason = Bean.getCancelReason();
                    // read Bean.curriculum_name
                    beanCurriculum_name = Bean.getCurriculum_name();
                    // read Bean.noExtraPoints
                    beanNoExtraPoints = Bean.isNoExtraPoints();
                    // read Bean.lessonStartTime
                    beanLessonStartTime = Bean.getLessonStartTime();
                    // read Bean.lessonOrderPoints
                    beanLessonOrderPoints = Bean.getLessonOrderPoints();
                    // read Bean.teacher
                    beanTeacher = Bean.getTeacher();
                    // read Bean.stopReason
                    beanStopReason = Bean.getStopReason();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanNoExtraPoints) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read beanNoExtraPoints ? View.VISIBLE : View.GONE
                beanNoExtraPointsViewVISIBLEViewGONE = ((beanNoExtraPoints) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // With no teacher the name text is set to null.
            if (beanTeacher != null) {
                // read Bean.teacher.name
                beanTeacherName = beanTeacher.getName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // mboundView7 shows only when noExtraPoints is true, e.g. false gives View.GONE.
            this.mboundView7.setVisibility(beanNoExtraPointsViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurriculumName, beanCurriculum_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLessonPoints, beanLessonOrderPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLessonTime, beanLessonStartTime);
            // tvReason shows cancelReason and tvStaff shows stopReason.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReason, beanCancelReason);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStaff, beanStopReason);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeacherName, beanTeacherName);
        }
        // The listener is attached after the texts, but the order does not matter because it reads
        // vm and bean only when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.reserveAgain.setOnClickListener(mCallback133);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.torretix.online.fragment.fix_order.FixOrderCancelItemViewModel vm = mVm;
        // Locals hold vm and bean so the null check and the call see the same objects.
        com.torretix.online.bean.model.LessonOrder Bean = mBean;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        // Clicks do nothing until a view model is set; the bean may still be null.
        if (vmJavaLangObjectNull) {

            vm.fixAgain(callbackArg_0, Bean);
        }
    }
    // dirty flags: 0x1 vm, 0x2 bean, 0x4 full rebind
    private  long mDirtyFlags = -1L;
}
