/*
 * Binds one lesson-history list row to a Lesson bean and a LessonListViewModelNew, turning the
 * bean's cancel, review and report state into text, visibility and background on the row's views.
 * Each setter records which input changed as a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and rewrites only the views the
 * set bits cover. The view model is never shown in any view: it is read only when the card or the
 * teacher image is clicked, through two numbered click listeners that both lead into
 * _internalCallbackOnClick.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class AdapterItemLessonHistoryNewBindingImpl extends AdapterItemLessonHistoryNewBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views at slots 10 to 13 have ids but no bound expressions; mapBindings places them at
        // these indexes so the constructor can hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_lesson_finish, 10);
        sViewsWithIds.put(R.id.view_line1, 11);
        sViewsWithIds.put(R.id.reserve_again, 12);
        sViewsWithIds.put(R.id.tv_reserve_type, 13);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View mboundView7;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    public AdapterItemLessonHistoryNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree into a 14-slot array: tagged views fill slots 0 to 9 and the id
        // map fills 10 to 13, and the cast indexes in the private constructor depend on exactly
        // this layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AdapterItemLessonHistoryNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.textview.autofit.AutoFitTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (com.xuexiang.xui.widget.button.ButtonView) bindings[8]
            , (com.xuexiang.xui.widget.progress.ratingbar.RatingBar) bindings[5]
            , (android.widget.Button) bindings[12]
            , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Clearing the tags that mapBindings used to locate these views is done once per bound
        // view, right after mapping.
        this.cancelReason.setTag(null);
        this.cardView.setTag(null);
        this.ftlReport.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.ratingBar.setTag(null);
        this.teacherImage.setTag(null);
        this.timeFromTo.setTag(null);
        this.tvCurriculumName.setTag(null);
        this.tvTeacherName.setTag(null);
        // Links the root view to this binding, so the binding can later be found from the root.
        setRootTag(root);
        // listeners
        mCallback33 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        mCallback34 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        // Replaces the field's all-ones start value with the single full-rebind bit 0x4, so the
        // first executeBindings writes every bean-driven view and also attaches both click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The value is assigned rather than or-ed, so pending vm and bean bits are dropped;
        // nothing is lost, because the 0x6 mask in executeBindings already treats 0x4 as a bean
        // change.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the vm-only bit 0x1, even though that bit
            // alone changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8 and 1 match those that setVm and setBean pass to notifyPropertyChanged; any other
        // id returns false, telling the caller the variable is not handled here.
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.history.LessonListViewModelNew) variable);
        }
        else if (1 == variableId) {
            setBean((com.torretix.online.bean.model.Lesson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torretix.online.fragment.main.history.LessonListViewModelNew Vm) {
        // Bit 0x1 marks the view model; executeBindings writes no view for it alone, because the
        // click handlers read mVm only when a click happens.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.torretix.online.bean.model.Lesson Bean) {
        // Bit 0x2 marks the bean and falls inside the 0x6 mask, so the next pass rewrites all
        // bean-driven text, visibility and background.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound value is observable, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mBean once into a local keeps every value in this pass from the same bean, even
        // if setBean runs meanwhile.
        com.torretix.online.bean.model.Lesson bean = mBean;
        java.lang.String beanCancelTimeAndReasonStr = null;
        java.lang.String beanStart_time = null;
        boolean beanHasTeacherReview = false;
        int beanIsCancelViewVISIBLEViewGONE = 0;
        java.lang.String beanCurriculumName = null;
        boolean beanIsCancel = false;
        boolean beanHasFtlReport = false;
        com.torretix.online.bean.model.Teacher beanTeacher = null;
        int beanHasTeacherReviewViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable beanIsCancelViewDrawableLessonCancelReasonBgAppCompatResourcesGetDrawableMboundView0ContextR_drawable_lesson_cancel_reason_bg = null;
        java.lang.String beanTeacherName = null;
        com.torretix.online.bean.model.Curriculum beanCurriculum = null;
        int beanHasFtlReportViewVISIBLEViewGONE = 0;

        // Runs when the bean changed (0x2) or a full rebind is due (0x4). With a null bean every
        // flag stays false and every string null: cancel reason, report and rating bar become
        // GONE, the background is cleared and the texts are set to null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (bean != null) {
                    // read bean.hasTeacherReview()
                    beanHasTeacherReview = bean.hasTeacherReview();
                    // read bean.isCancel()
                    beanIsCancel = bean.isCancel();
                    // read bean.getCancelTimeAndReasonStr()
                    beanCancelTimeAndReasonStr = bean.getCancelTimeAndReasonStr();
                    // read bean.getStart_time()
                    beanStart_time = bean.getStart_time();
                    // read bean.getTeacher()
                    beanTeacher = bean.getTeacher();
                    // read bean.hasFtlReport()
                    beanHasFtlReport = bean.hasFtlReport();
                    // read bean.getCurriculum()
                    beanCurriculum = bean.getCurriculum();
                }
            // Bits 0x8 to 0x400 are set only on the local copy, recording which side of each
            // condition this bean took; they never reach mDirtyFlags.
            if((dirtyFlags & 0x6L) != 0) {
                if(beanHasTeacherReview) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanIsCancel) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanHasFtlReport) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read beanHasTeacherReview ? View.VISIBLE : View.GONE
                beanHasTeacherReviewViewVISIBLEViewGONE = ((beanHasTeacherReview) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read beanIsCancel ? View.VISIBLE : View.GONE
                beanIsCancelViewVISIBLEViewGONE = ((beanIsCancel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read beanIsCancel ? lesson_cancel_reason_bg : null
                beanIsCancelViewDrawableLessonCancelReasonBgAppCompatResourcesGetDrawableMboundView0ContextR_drawable_lesson_cancel_reason_bg = ((beanIsCancel) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.lesson_cancel_reason_bg)) : (android.graphics.drawable.Drawable) null);
                // read beanHasFtlReport ? View.VISIBLE : View.GONE
                beanHasFtlReportViewVISIBLEViewGONE = ((beanHasFtlReport) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read bean.getTeacher().getName()
                beanTeacherName = (beanTeacher != null) ? beanTeacher.getName() : null;
                // read bean.getCurriculum().getName()
                beanCurriculumName = (beanCurriculum != null) ? beanCurriculum.getName() : null;
        }

        // Example: a cancelled lesson that has a teacher review but no ftl report shows its cancel
        // text over the lesson_cancel_reason_bg background and a visible rating bar. It hides
        // ftlReport and the view at slot 7, and those two always share one visibility value.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelReason, beanCancelTimeAndReasonStr);
            this.cancelReason.setVisibility(beanIsCancelViewVISIBLEViewGONE);
            this.ftlReport.setVisibility(beanHasFtlReportViewVISIBLEViewGONE);
                // The background goes on the root; when the lesson is not cancelled, null is
                // passed, which removes any earlier background on a reused row.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, beanIsCancelViewDrawableLessonCancelReasonBgAppCompatResourcesGetDrawableMboundView0ContextR_drawable_lesson_cancel_reason_bg);
            this.mboundView7.setVisibility(beanHasFtlReportViewVISIBLEViewGONE);
            this.ratingBar.setVisibility(beanHasTeacherReviewViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeFromTo, beanStart_time);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurriculumName, beanCurriculumName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeacherName, beanTeacherName);
        }
        // Listeners are attached only on a full rebind and stay in place afterwards, because they
        // read mVm and mBean at click time rather than holding copies.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardView.setOnClickListener(mCallback33);
            this.teacherImage.setOnClickListener(mCallback34);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Card click opens the lesson detail whenever a view model is set, passing the bean
            // even if it is null.
            case 1: {
                // localize variables for thread safety
                // bean
                com.torretix.online.bean.model.Lesson bean = mBean;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.history.LessonListViewModelNew vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openLessonDetail(callbackArg_0, bean);
                }
                break;
            }
            // Teacher image click needs both a view model and a bean; the teacher passed on may
            // still be null if the bean has none.
            case 2: {
                // localize variables for thread safety
                // bean
                com.torretix.online.bean.model.Lesson bean = mBean;
                // bean != null
                boolean beanJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.history.LessonListViewModelNew vm = mVm;
                // bean.getTeacher()
                com.torretix.online.bean.model.Teacher beanTeacher = null;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // bean != null
                beanJavaLangObjectNull = (bean) != (null);
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    if (beanJavaLangObjectNull) {


                        // read bean.getTeacher()
                        beanTeacher = bean.getTeacher();


                        vm.openTeacherDetail(callbackArg_0, beanTeacher);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
