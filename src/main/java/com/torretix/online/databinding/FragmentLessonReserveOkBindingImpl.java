/*
 * Concrete binding for fragment_lesson_reserve_ok that pushes a ReserveData into three TextViews:
 * curriculum name, lesson time and teacher name. The constructor maps the view tree into an
 * 11-slot array, hands the slots to the parent and marks everything dirty. setRd and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those
 * bits under the instance lock, then reads the data and writes the text. The flag word is the
 * state shared between the setters and the binding pass.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class FragmentLessonReserveOkBindingImpl extends FragmentLessonReserveOkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root and slots 1
        // to 3 the three expression-bound TextViews, so none of them appear here. For example,
        // R.id.go_lesson goes to slot 10, which the constructor passes as the goLesson argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flush_point_view, 4);
        sViewsWithIds.put(R.id.flush_point_text, 5);
        sViewsWithIds.put(R.id.go_home, 6);
        sViewsWithIds.put(R.id.go_reserve, 7);
        sViewsWithIds.put(R.id.lesson_view, 8);
        sViewsWithIds.put(R.id.teacher_image, 9);
        sViewsWithIds.put(R.id.go_lesson, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // 0x1L: rd changed, 0x2L: full rebind requested
    private long mDirtyFlags = -1L;

    public FragmentLessonReserveOkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root at 0, three bound TextViews at 1 to 3, and the seven
        // id-mapped views at 4 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentLessonReserveOkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order, so bindings[5] becomes
        // flushPointText and bindings[4] becomes flushPointView. Reordering either side swaps
        // views or fails the casts.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[6]
            , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[10]
            , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags on the root and on the three expression-bound TextViews are cleared after mapping,
        // before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        this.tvCurriculumName.setTag(null);
        this.tvLessonTime.setTag(null);
        this.tvTeacherName.setTag(null);
        setRootTag(root);
        // Guarantees a first binding pass even if setRd is never called; in that case all three
        // TextViews are given null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 is overwritten. Nothing is
                // lost, because executeBindings tests both bits with the same 0x3 mask.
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
        // Only variable id 5 is recognised. The object is cast to ReserveData, so any other type
        // throws ClassCastException, and any other id returns false with no effect.
        if (5 == variableId) {
            setRd((com.torretix.online.bean.ReserveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRd(@Nullable com.torretix.online.bean.ReserveData Rd) {
        this.mRd = Rd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts, telling property observers of this binding
        // that rd changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked; the parent was given a local
        // field count of 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so a setRd arriving mid-pass sets its bit
        // again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rdCurriculumName = null;
        com.torretix.online.bean.model.Teacher rdTeacher = null;
        com.torretix.online.bean.model.Curriculum rdCurriculum = null;
        java.lang.String rdLessonTime = null;
        java.lang.String rdTeacherName = null;
        com.torretix.online.bean.ReserveData rd = mRd;

        if ((dirtyFlags & 0x3L) != 0) {

                // Each level is null-checked. With rd null, all three strings stay null. With a
                // ReserveData whose teacher is null, only the teacher name is null, while the
                // curriculum name and lesson time are still read.
                if (rd != null) {
                    // read rd.lessonTime
                    rdLessonTime = rd.getLessonTime();
                    // read rd.curriculum
                    rdCurriculum = rd.getCurriculum();
                    // read rd.teacher
                    rdTeacher = rd.getTeacher();
                }

                // read rd.curriculum.name
                rdCurriculumName = (rdCurriculum != null) ? rdCurriculum.getName() : null;
                // read rd.teacher.name
                rdTeacherName = (rdTeacher != null) ? rdTeacher.getName() : null;
        }
        // Same 0x3 test as above, so both a new rd and a full invalidation rewrite all three
        // TextViews together.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurriculumName, rdCurriculumName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLessonTime, rdLessonTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeacherName, rdTeacherName);
        }
    }
}
