/*
 * Fills the text views of fragment_reserve_fix_lesson from two variables. rd supplies the teacher
 * name, fixed time, curriculum name, bracketed lesson time and first lesson time, and crd supplies
 * three point strings. setRd and setCrd store the value, set their own dirty bit and request a
 * rebind; executeBindings then snapshots and clears the bits and refreshes only the group whose
 * bit, or the full-rebind bit, is set. The constructor finds eight tagged text views and three
 * id-bearing views in one mapBindings walk and ends in invalidateAll, so the first pass writes
 * every text view.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Binds fragment_reserve_fix_lesson.xml: the text views found by their binding tags show rd and crd;
 * the other views are found by their ids, the root by its layout tag.
 */
public class FragmentReserveFixLessonBindingImpl extends FragmentReserveFixLessonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are nested in this one.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 are the tagged text views (binding_1 to binding_8); these three have ids
        // but no binding expressions.
        sViewsWithIds.put(R.id.teacher_image, 9);
        sViewsWithIds.put(R.id.tv_no_fee_tips, 10);
        sViewsWithIds.put(R.id.s_button, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // teacher, weekday and time, curriculum, its lesson time, first date; then the cost of a
    // lesson, the extra points and the points the student has
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public FragmentReserveFixLessonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0, the eight tagged text views at 1 to 8, and the three ids at
        // 9 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentReserveFixLessonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the id-bearing slots go to the base class: slot 11 is the button, 9 the image and
        // 10 the tips text.
        super(bindingComponent, root, 0
            , (com.xuexiang.xui.widget.alpha.XUIAlphaButton) bindings[11]
            , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each found view has its binding tag cleared once a field holds it, so the tag no longer
        // marks the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Runs last, after every field is set, so the scheduled pass finds all views present.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone marks a full rebind: it passes both the 0x5 test for crd and the 0x6
                // test for rd.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any of the three bits counts as pending; executeBindings clears them all at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the one setCrd passes to notifyPropertyChanged, and id 5 the one setRd passes;
        // the cast throws ClassCastException for an object of the wrong type, while null is
        // accepted.
        if (2 == variableId) {
            setCrd((com.torretix.online.bean.ApiCanReserveFix) variable);
        }
        else if (5 == variableId) {
            setRd((com.torretix.online.bean.ReserveData) variable);
        }
        else {
            // Unknown ids are left alone and reported with false, so a caller can tell the
            // variable does not belong to this binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCrd(@Nullable com.torretix.online.bean.ApiCanReserveFix Crd) {
        // The field is written before the bit is set, so the pass that sees 0x1 reads the new
        // value.
        this.mCrd = Crd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells the property-change callbacks registered on this binding that crd changed.
        notifyPropertyChanged(2);
        // Schedules executeBindings instead of updating views at once, so several setter calls
        // before the pass lead to one pass.
        super.requestRebind();
    }
    @Override
    public void setRd(@Nullable com.torretix.online.bean.ReserveData Rd) {
        this.mRd = Rd;
        synchronized(this) {
            // 0x2 is rd's bit; if 0x1 is also set, both groups refresh in the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners with rd's id, the same one setVariable accepts for rd.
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
            // After this reset, a setter that runs sets its bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied to locals once, so every view in this pass is fed from the same
        // objects even if a setter runs meanwhile.
        com.torretix.online.bean.ApiCanReserveFix crd = mCrd;
        com.torretix.online.bean.ReserveData rd = mRd;
        // Locals start as null, and setText with null leaves the text view empty; that is what a
        // null crd or rd produces.
        java.lang.String crdPoints = null;
        java.lang.String crdExtraPoints = null;
        java.lang.String crdStudentPoints = null;
        java.lang.String rdTeacherName = null;
        java.lang.String rdFixFromTime = null;
        java.lang.String rdCurriculumName = null;
        java.lang.String rdCurriculumLessonTimeInBrackets = null;
        java.lang.String rdFirstLessonTime = null;

        // crd arrives with the server's answer; until then the cost texts stay empty.
        if ((dirtyFlags & 0x5L) != 0) {
                // With crd null the three point strings stay null.
                if (crd != null) {
                    // read crd.points, crd.extra_points, crd.student_points (each ends in "pts")
                    crdPoints = crd.getPoints();
                    crdExtraPoints = crd.getExtra_points();
                    crdStudentPoints = crd.getStudent_points();
                }
        }
        // Example: setRd alone gives flags 0x2; 0x2 & 0x6 is nonzero, so the rd texts are
        // recomputed, while 0x2 & 0x5 is zero, so the point texts keep their last values.
        if ((dirtyFlags & 0x6L) != 0) {
            // These nested values are needed only to derive the strings below, so they live inside
            // this block.
            com.torretix.online.bean.model.Teacher rdTeacher = null;
            com.torretix.online.bean.model.Curriculum rdCurriculum = null;
            java.lang.String rdCurriculumLessonTimeName = null;

                if (rd != null) {
                    // read rd.teacher, rd.fixFromTime, rd.curriculum, rd.firstLessonTime
                    rdTeacher = rd.getTeacher();
                    rdFixFromTime = rd.getFixFromTime();
                    rdCurriculum = rd.getCurriculum();
                    rdFirstLessonTime = rd.getFirstLessonTime();
                }
                // Teacher and curriculum are checked separately because either one may be null
                // while rd is set.
                if (rdTeacher != null) {
                    rdTeacherName = rdTeacher.getName();
                }
                // The curriculum gives both its name and the lesson time that goes in brackets.
                if (rdCurriculum != null) {
                    rdCurriculumName = rdCurriculum.getName();
                    rdCurriculumLessonTimeName = rdCurriculum.getLessonTimeName();
                }
                // read ("(") + (rd.curriculum.lessonTimeName) + (")")
                rdCurriculumLessonTimeInBrackets = (("(") + (rdCurriculumLessonTimeName)) + (")");
        }
        // Same mask as the read block above, so a text is written only when its value was
        // recomputed; a lessonTimeName of "45 min" is shown as "(45 min)", and a null one as
        // "(null)", because Java string concatenation turns null into that word.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, rdTeacherName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, rdFixFromTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, rdCurriculumName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, rdCurriculumLessonTimeInBrackets);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, rdFirstLessonTime);
        }
        // Point texts change only with crd or a full rebind; with crd null they are set to null
        // and show empty.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, crdPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, crdExtraPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, crdStudentPoints);
        }
    }
    // dirty flags: 0x1 crd, 0x2 rd, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
