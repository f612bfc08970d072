/*
 * Binds one order row layout to a LessonOrder bean and a FixOrderItemViewModel. The constructor
 * resolves the layout's views into numbered slots, hands most of them to the superclass, and then
 * marks a full rebind. The setters record which input changed as bits in mDirtyFlags under this
 * object's lock, then schedule a rebind. executeBindings takes and clears those bits, copies bean
 * fields into the text views and shows or hides one view by the bean's noExtraPoints flag. On a
 * full rebind it also attaches the cancel click handler, and a click reaches
 * _internalCallbackOnClick, which passes the current bean to the view model.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.torretix.online.R;

public class AdapterItemFixOrderBindingImpl extends AdapterItemFixOrderBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slot indices 10 to 18 in the array that mapBindings fills; slots
        // 0 to 9 are not looked up through this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line_view5, 10);
        sViewsWithIds.put(R.id.view_image1, 11);
        sViewsWithIds.put(R.id.teacher_image, 12);
        sViewsWithIds.put(R.id.line_view1, 13);
        sViewsWithIds.put(R.id.view_image2, 14);
        sViewsWithIds.put(R.id.line_view2, 15);
        sViewsWithIds.put(R.id.line_view3, 16);
        sViewsWithIds.put(R.id.line_view4, 17);
        sViewsWithIds.put(R.id.line_view6, 18);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Null when slot 9 holds no view; otherwise a LineHorizontalBinding over that view.
     */
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView11;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback40;

    public AdapterItemFixOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 19 is the slot count, so the valid indices are 0 to 18, which matches the highest index
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AdapterItemFixOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor's parameter list, e.g. slot 8
        // becomes btCancel and slot 0 the root card layout. A local field count of 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            );
        // Clears the tags these views carried in the layout, which mapBindings used to find them,
        // now that they are held in fields.
        this.btCancel.setTag(null);
        this.cardView.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = bindings[9] != null ? com.torretix.online.databinding.LineHorizontalBinding.bind((android.view.View) bindings[9]) : null;
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvCurriculumName.setTag(null);
        this.tvLessonOrderStartTime.setTag(null);
        this.tvLessonPoints.setTag(null);
        this.tvLessonTime.setTag(null);
        this.tvTeacherName.setTag(null);
        // Ties this binding to the root view so that a later lookup on that view finds it.
        setRootTag(root);
        // listeners
        mCallback40 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        // Starts with flag 0x4, so the first executeBindings fills every view and installs the
        // listener even before any setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in: 0x4 alone covers both the bean
                // views and the listener, because executeBindings tests bean work with mask 0x6.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 8 and 1 select vm and bean; any other id returns false and stores nothing.
        // A value of the wrong type makes the cast throw ClassCastException.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.fix_order.FixOrderItemViewModel) variable);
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
    public void setVm(@Nullable com.torretix.online.fragment.fix_order.FixOrderItemViewModel Vm) {
        // Flag 0x1 on its own updates no view, because the view model is read only when the button
        // is clicked.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.torretix.online.bean.model.LessonOrder Bean) {
        // Bit 0x2 makes the next executeBindings reread every bean-backed view, e.g. calling
        // setBean on a fresh binding leaves the flags at 0x4 | 0x2 = 0x6 until that pass runs.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets new
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int beanNoExtraPointsViewVISIBLEViewGONE = 0;
        java.lang.String beanCurriculum_name = null;
        boolean beanNoExtraPoints = false;
        java.lang.String beanLessonStartTime = null;
        java.lang.String beanTeacherName = null;
        java.lang.String beanLessonOrderPoints = null;
        com.torretix.online.bean.model.LessonOrder Bean = mBean;
        java.lang.String beanReservation_start_time = null;
        com.torretix.online.bean.model.Teacher beanTeacher = null;

        // True for a bean change (0x2) or a full rebind (0x4). For example, after only setVm the
        // flags are 0x1, 0x1 & 0x6 = 0, and the views stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null bean every local keeps its default, so the texts are set to null and
                // a false noExtraPoints yields View.GONE.
                if (Bean != null) {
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
                    // read Bean.reservation_start_time
                    beanReservation_start_time = Bean.getReservation_start_time();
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
            // The teacher name stays null when the bean has no teacher, so that text is cleared
            // instead of the call failing.
            if (beanTeacher != null) {
                // read Bean.teacher.name
                beanTeacherName = beanTeacher.getName();
            }
        }
        // Attached only on a full rebind. The listener reads vm and bean at click time, so later
        // setter calls need no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btCancel.setOnClickListener(mCallback40);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // mboundView6 is visible only when noExtraPoints is true.
            this.mboundView6.setVisibility(beanNoExtraPointsViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurriculumName, beanCurriculum_name);
            // tvLessonOrderStartTime shows reservation_start_time, while tvLessonTime shows
            // lessonStartTime.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLessonOrderStartTime, beanReservation_start_time);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLessonPoints, beanLessonOrderPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLessonTime, beanLessonStartTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeacherName, beanTeacherName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.torretix.online.fragment.fix_order.FixOrderItemViewModel vm = mVm;
        com.torretix.online.bean.model.LessonOrder Bean = mBean;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        // Without a view model the click is ignored; a null bean is still passed on.
        if (vmJavaLangObjectNull) {

            vm.showCancelDialogBottom(callbackArg_0, Bean);
        }
    }
    // dirty flags: 0x1 vm, 0x2 bean, 0x4 full rebind
    private  long mDirtyFlags = -1L;
}
