/*
 * Binds one lesson-history row. It maps the layout's views, turns the bound Lesson into texts, a
 * color and visibilities, and routes three view clicks to the LessonListViewModel. Setters record
 * what changed in mDirtyFlags under the instance lock and request a rebind. executeBindings later
 * takes and clears those flags and updates only the views they cover. Bit 0x1 marks the view
 * model, 0x2 the lesson, and 0x4 a full rebind that also installs the click listeners. Three
 * OnClickListener instances call back into _internalCallbackOnClick with source id 1, 2 or 3,
 * reading mVm and mBean at click time.
 */
package com.torretix.online.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torretix.online.R;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.fragment.main.history.LessonListViewModel;
import com.torretix.online.generated.callback.OnClickListener;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;

public class AdapterItemLessonHistoryBindingImpl extends AdapterItemLessonHistoryBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots 13 to 17 in the bindings array.
        // Slots 0 to 12 are filled from the tags on views that have expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_line1, 13);
        sViewsWithIds.put(R.id.image_lock, 14);
        sViewsWithIds.put(R.id.img_review_start, 15);
        sViewsWithIds.put(R.id.review, 16);
        sViewsWithIds.put(R.id.btn_reserve_type, 17);
    }
    /**
     * Listener for teacherImage, source id 2.
     */
    @Nullable
    private final View.OnClickListener mCallback112;
    /**
     * Listener for tvNote, source id 3.
     */
    @Nullable
    private final View.OnClickListener mCallback113;
    /**
     * Listener for the whole card, source id 1.
     */
    @Nullable
    private final View.OnClickListener mCallback111;

    public AdapterItemLessonHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 18 slots, one for each view index
        // used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AdapterItemLessonHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false. Each slot is cast to the view type at its index; for
        // example, slot 0 is the root CardView and slot 12 is the cancel-reason text.
        super(bindingComponent, root, 0
            , (ButtonView) bindings[17]
            , (AutoFitTextView) bindings[12]
            , (CardView) bindings[0]
            , (ButtonView) bindings[9]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (RatingBar) bindings[2]
            , (ButtonView) bindings[11]
            , (TextView) bindings[16]
            , (XUILinearLayout) bindings[3]
            , (RadiusImageView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[13]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.cancelReason.setTag(null);
        this.cardView.setTag(null);
        this.ftlReport.setTag(null);
        this.ratingBar.setTag(null);
        this.reserveAgain.setTag(null);
        this.reviewView.setTag(null);
        this.teacherImage.setTag(null);
        this.timeFromTo.setTag(null);
        this.tvCurriculumName.setTag(null);
        this.tvLessonFinish.setTag(null);
        this.tvLessonStatusCancel.setTag(null);
        this.tvNote.setTag(null);
        this.tvTeacherName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback112 = new OnClickListener(this, 2);
        mCallback113 = new OnClickListener(this, 3);
        mCallback111 = new OnClickListener(this, 1);
        // Schedules the first executeBindings with the full-rebind bit set.
        invalidateAll();
    }

    /**
     * Resets the flags to 0x4 alone. The 0x6 mask includes 0x4, so a full rebind refreshes the
     * click listeners and every value derived from the lesson.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while some change is recorded that executeBindings has not yet consumed.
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
        // Variable id 8 is vm and 1 is bean. Any other id returns false, so the caller knows the
        // variable does not belong to this layout.
        if (8 == variableId) {
            setVm((LessonListViewModel) variable);
        }
        else if (1 == variableId) {
            setBean((Lesson) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable LessonListViewModel Vm) {
        // Sets only bit 0x1. executeBindings tests only 0x4 and 0x6, so a vm change on its own
        // updates no views. Clicks still reach the new vm, because they read mVm when they fire.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable Lesson Bean) {
        // Bit 0x2 falls inside the 0x6 mask, so the next pass recomputes every value derived from
        // the lesson.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever handled here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change recorded during this pass
        // stays set for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mBean once, so every value below comes from the same lesson even if mBean is
        // replaced during this pass.
        Lesson bean = mBean;
        int beanCanGoReviewViewVISIBLEViewGONE = 0;
        boolean beanHasTeacherReview = false;
        boolean beanIsCancel = false;
        int beanIsCancelViewVISIBLEViewGONE = 0;
        int beanStudentCancelColorRed500ColorColorPrimary = 0;
        boolean beanIsNotCancel = false;
        String beanCancelTimeAndReasonStr = null;
        int beanIsNotCancelViewVISIBLEViewGONE = 0;
        boolean beanIsIncompleteOrCancel = false;
        boolean beanIsFinish = false;
        boolean beanFtlReport = false;
        Teacher beanTeacher = null;
        Curriculum beanCurriculum = null;
        boolean beanIsStudentCancel = false;
        String beanStartTime = null;
        String beanStatusStringForCancelOrIncomplete = null;
        boolean beanCanGoReview = false;
        boolean beanCanGoReviewAndNotCancel = false;
        int beanHasTeacherReviewViewVISIBLEViewGONE = 0;
        int tvLessonStatusCancelViewVISIBLEViewGONE = 0;
        int tvLessonFinishBeanIsFinishViewVISIBLEViewGONE = 0;
        int ftlReportBeanFtlReportViewVISIBLEViewGONE = 0;
        String beanTeacherGetName = null;
        String beanCurriculumGetName = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null lesson, every boolean stays false and every string stays null. All
                // conditional views become GONE, texts are cleared, and cancelReason gets
                // colorPrimary.
                if (bean != null) {
                    // read bean.hasTeacherReview()
                    beanHasTeacherReview = bean.hasTeacherReview();
                    // read bean.isCancel()
                    beanIsCancel = bean.isCancel();
                    // read bean.isNotCancel()
                    beanIsNotCancel = bean.isNotCancel();
                    // read bean.getCancelTimeAndReasonStr()
                    beanCancelTimeAndReasonStr = bean.getCancelTimeAndReasonStr();
                    // read bean.isIncompleteOrCancel()
                    beanIsIncompleteOrCancel = bean.isIncompleteOrCancel();
                    // read bean.isFinish()
                    beanIsFinish = bean.isFinish();
                    // read bean.hasFtlReport()
                    beanFtlReport = bean.hasFtlReport();
                    // read bean.getTeacher()
                    beanTeacher = bean.getTeacher();
                    // read bean.getCurriculum()
                    beanCurriculum = bean.getCurriculum();
                    // read bean.isStudentCancel()
                    beanIsStudentCancel = bean.isStudentCancel();
                    // read bean.getStart_time()
                    beanStartTime = bean.getStart_time();
                    // read bean.statusStringForCancelOrIncomplete()
                    beanStatusStringForCancelOrIncomplete = bean.statusStringForCancelOrIncomplete();
                    // read bean.canGoReview()
                    beanCanGoReview = bean.canGoReview();
                }
            // Each condition sets one bit of a pair in the local copy of the flags. For example,
            // 0x10 is set when the lesson has a teacher review and 0x8 when it does not;
            // mDirtyFlags itself is not touched.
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
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanIsIncompleteOrCancel) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanIsFinish) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanIsNotCancel) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanFtlReport) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanIsStudentCancel) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanCanGoReview) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read beanHasTeacherReview ? View.VISIBLE : View.GONE
                beanHasTeacherReviewViewVISIBLEViewGONE = ((beanHasTeacherReview) ? (View.VISIBLE) : (View.GONE));
                // read beanIsCancel ? View.VISIBLE : View.GONE
                beanIsCancelViewVISIBLEViewGONE = ((beanIsCancel) ? (View.VISIBLE) : (View.GONE));
                // read beanIsIncompleteOrCancel ? View.VISIBLE : View.GONE
                tvLessonStatusCancelViewVISIBLEViewGONE = ((beanIsIncompleteOrCancel) ? (View.VISIBLE) : (View.GONE));
                // read beanIsFinish ? View.VISIBLE : View.GONE
                tvLessonFinishBeanIsFinishViewVISIBLEViewGONE = ((beanIsFinish) ? (View.VISIBLE) : (View.GONE));
                // read beanIsNotCancel ? View.VISIBLE : View.GONE
                beanIsNotCancelViewVISIBLEViewGONE = ((beanIsNotCancel) ? (View.VISIBLE) : (View.GONE));
                // read beanFtlReport ? View.VISIBLE : View.GONE
                ftlReportBeanFtlReportViewVISIBLEViewGONE = ((beanFtlReport) ? (View.VISIBLE) : (View.GONE));
                // read beanStudentCancel ? @color/red500 : @color/colorPrimary
                beanStudentCancelColorRed500ColorColorPrimary = getColorFromResource(cancelReason, beanIsStudentCancel ? R.color.red500 : R.color.colorPrimary);
                // read beanTeacher.getName()
                beanTeacherGetName = beanTeacher != null ? beanTeacher.getName() : null;
                // read beanCurriculum.getName()
                beanCurriculumGetName = beanCurriculum != null ? beanCurriculum.getName() : null;

                // the review view is shown only for a lesson that can be reviewed and is not cancelled
                beanCanGoReviewAndNotCancel = beanCanGoReview && beanIsNotCancel;
            if((dirtyFlags & 0x6L) != 0) {
                if(beanCanGoReviewAndNotCancel) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // Example: canGoReview true with isNotCancel false makes reviewView GONE.
                beanCanGoReviewViewVISIBLEViewGONE = ((beanCanGoReviewAndNotCancel) ? (View.VISIBLE) : (View.GONE));
        }

        // Runs only on a full rebind, which happens at construction and after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cardView.setOnClickListener(mCallback111);
            this.teacherImage.setOnClickListener(mCallback112);
            this.tvNote.setOnClickListener(mCallback113);
        }
        // Applies every value derived from the lesson together. The text color comes from
        // resources through cancelReason: red500 for a student cancel, otherwise colorPrimary.
        if ((dirtyFlags & 0x6L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            TextViewBindingAdapter.setText(this.cancelReason, beanCancelTimeAndReasonStr);
            this.cancelReason.setTextColor(beanStudentCancelColorRed500ColorColorPrimary);
            this.cancelReason.setVisibility(beanIsCancelViewVISIBLEViewGONE);
            this.ftlReport.setVisibility(ftlReportBeanFtlReportViewVISIBLEViewGONE);
            this.ratingBar.setVisibility(beanHasTeacherReviewViewVISIBLEViewGONE);
            this.reserveAgain.setVisibility(beanIsNotCancelViewVISIBLEViewGONE);
            this.reviewView.setVisibility(beanCanGoReviewViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.timeFromTo, beanStartTime);
            TextViewBindingAdapter.setText(this.tvCurriculumName, beanCurriculumGetName);
            this.tvLessonFinish.setVisibility(tvLessonFinishBeanIsFinishViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvLessonStatusCancel, beanStatusStringForCancelOrIncomplete);
            this.tvLessonStatusCancel.setVisibility(tvLessonStatusCancelViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvTeacherName, beanTeacherGetName);
        }
    }
    /**
     * Reads vm and bean into locals once, so the null checks and the calls use the same objects.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // vm
        LessonListViewModel vm = mVm;
        // bean
        Lesson bean = mBean;

        switch(sourceId) {
            // A card tap opens the lesson detail; bean is passed even when it is null.
            case 1: {
                // vm.openLessonDetail(viewParam, bean)
                if (vm != null) {
                    vm.openLessonDetail(callbackArg_0, bean);
                }
                break;
            }
            // Reading the teacher needs a non-null bean, so a tap with no lesson does nothing.
            // getTeacher may still return null.
            case 2: {
                // vm.openTeacherDetail(viewParam, bean.getTeacher())
                if (vm != null && bean != null) {
                    vm.openTeacherDetail(callbackArg_0, bean.getTeacher());
                }
                break;
            }
            // Like the card, a tap here passes bean even when it is null.
            case 3: {
                // vm.openNoteDetail(viewParam, bean)
                if (vm != null) {
                    vm.openNoteDetail(callbackArg_0, bean);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
