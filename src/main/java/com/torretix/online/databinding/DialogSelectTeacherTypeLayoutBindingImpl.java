/*
 * Connects a dialog layout of gender, point and status options to a SelectTeacherTypeDialogVM
 * (click handling) and a SelectTeacherTypeBean (selection state). The constructor locates the
 * views, tags them, creates 18 numbered click listeners and requests a first bind. setBean and
 * setVm record a dirty bit and request a rebind. executeBindings later copies the bean's boolean
 * getters into each option view's selected state, and attaches the listeners only on a full
 * invalidation. Each click arrives in _internalCallbackOnClick with its listener number, which
 * passes the clicked View to one vm method; every dirty-bit access synchronizes on this instance.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Implementing the callback Listener interface lets every OnClickListener built in the constructor
 * report back to this one object with its own number, instead of holding 18 separate handler
 * bodies.
 */
public class DialogSelectTeacherTypeLayoutBindingImpl extends DialogSelectTeacherTypeLayoutBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are registered for include handling, so the included views in slots 20–22 arrive
     * as plain views and are wrapped by the constructor itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding tag get fixed slots here, so the constructor can
        // cast bindings[23], bindings[24] and bindings[25] directly; slot 25 becomes the
        // FlowLayout argument of the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.point_question_tip, 23);
        sViewsWithIds.put(R.id.point_question_sign, 24);
        sViewsWithIds.put(R.id.f3, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Each of these three bindings stays null when mapBindings found no view in its slot (20, 21
     * or 22), so code using them must check for null.
     */
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView11;
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView12;
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView13;

    /**
     * mapBindings fills a 26-slot array, with the tagged views and the three id-mapped slots
     * 23–25, and the private constructor then reads every slot by index.
     */
    public DialogSelectTeacherTypeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are cast in the order the superclass constructor declares its fields, so the slot
     * indices here must agree with the layout tags. The 0 passed in is the count of observed
     * fields, which matches onFieldChange never reacting.
     */
    private DialogSelectTeacherTypeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (com.torretix.online.widget.flowlayout.FlowLayout) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[18]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[19]
            );
        // The clicked View is what every handler passes to the vm, so these string tags go with
        // it. For example, a tap on genderFemale hands clickGender a View tagged "2".
        this.bookmarked.setTag("bookmarked");
        this.genderFemale.setTag("2");
        this.genderMale.setTag("1");
        // A null tag clears the tag mapBindings used to find the view; these views are reached
        // through fields from now on and need no tag.
        this.imgClose.setTag(null);
        this.layoutForTest.setTag(null);
        // mboundView1 is kept only so its mapping tag can be cleared; nothing else in this class
        // reads it.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // An included layout is wrapped only when its slot holds a view, so a layout variant
        // without the include still builds instead of throwing.
        this.mboundView11 = bindings[20] != null ? LineHorizontalBinding.bind((View) bindings[20]) : null;
        this.mboundView12 = bindings[21] != null ? LineHorizontalBinding.bind((View) bindings[21]) : null;
        this.mboundView13 = bindings[22] != null ? LineHorizontalBinding.bind((View) bindings[22]) : null;
        // All eleven point options get string tags that the shared clickPoints handler receives
        // through the View; for example, tapping points40 passes a View tagged "1.6".
        this.points100.setTag("4");
        this.points110.setTag("4.4");
        this.points120.setTag("4.8");
        this.points25.setTag("1");
        this.points40.setTag("1.6");
        this.points5.setTag("0.2");
        this.points50.setTag("2");
        this.points60.setTag("2.4");
        this.points70.setTag("2.8");
        this.points80.setTag("3.2");
        this.points90.setTag("3.6");
        this.taken.setTag("taken");
        this.txReset.setTag(null);
        this.txSure.setTag(null);
        // The binding is stored on the root view, so a later lookup of the binding for this root
        // returns this instance rather than building a new one.
        setRootTag(root);
        // listeners
        mCallback79 = new com.torretix.online.generated.callback.OnClickListener(this, 11);
        mCallback74 = new com.torretix.online.generated.callback.OnClickListener(this, 6);
        mCallback86 = new com.torretix.online.generated.callback.OnClickListener(this, 18);
        mCallback70 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback82 = new com.torretix.online.generated.callback.OnClickListener(this, 14);
        mCallback76 = new com.torretix.online.generated.callback.OnClickListener(this, 8);
        mCallback75 = new com.torretix.online.generated.callback.OnClickListener(this, 7);
        mCallback83 = new com.torretix.online.generated.callback.OnClickListener(this, 15);
        mCallback71 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        mCallback69 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        mCallback77 = new com.torretix.online.generated.callback.OnClickListener(this, 9);
        mCallback72 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        mCallback84 = new com.torretix.online.generated.callback.OnClickListener(this, 16);
        mCallback80 = new com.torretix.online.generated.callback.OnClickListener(this, 12);
        mCallback78 = new com.torretix.online.generated.callback.OnClickListener(this, 10);
        mCallback85 = new com.torretix.online.generated.callback.OnClickListener(this, 17);
        mCallback73 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback81 = new com.torretix.online.generated.callback.OnClickListener(this, 13);
        // The first full invalidation makes the first pass both attach the listeners and apply the
        // bean state, even though no variable has been set yet.
        invalidateAll();
    }

    /**
     * The flags are replaced with 0x4 rather than having 0x4 added. That single bit is enough,
     * because executeBindings tests 0x4 for the listeners and 0x6 for the bean state, and 0x4 &
     * 0x6 is nonzero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * The check uses the same lock as the setters and executeBindings, so a bit set by another
     * thread is seen once its setter has released the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 8 is routed to setVm and id 1 to setBean. Any other id returns false, so the
     * caller knows this layout has no such variable. A value of the wrong class fails with
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM) variable);
        }
        else if (1 == variableId) {
            setBean((com.torretix.online.fragment.main.lesson.dialog.bean.SelectTeacherTypeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is in neither mask that executeBindings tests (0x1 & 0x6 = 0 and 0x1 & 0x4 = 0), so
     * changing the vm redraws nothing. Clicks still reach the new vm, because each handler reads
     * mVm when it fires.
     */
    @Override
    public void setVm(@Nullable com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside the 0x6 mask, so the next pass rereads every bean flag and updates the
     * selections without attaching the listeners again.
     */
    @Override
    public void setBean(@Nullable com.torretix.online.fragment.main.lesson.dialog.bean.SelectTeacherTypeBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No fields are observed, so a change made inside the current bean does not schedule a rebind
     * by itself. The selections refresh only after setBean or invalidateAll.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The dirty bits are copied and cleared under the lock before any view work. A setter that
     * runs during the pass therefore leaves a fresh bit and causes another pass instead of being
     * lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local copy makes all fifteen getters read the same bean even if setBean replaces
        // mBean while the pass is running.
        com.torretix.online.fragment.main.lesson.dialog.bean.SelectTeacherTypeBean bean = mBean;
        // These false defaults are what the views receive whenever the bean is null.
        boolean beanIsPoint5 = false;
        boolean beanIsPoint50 = false;
        boolean beanIsFemale = false;
        boolean beanIsPoint90 = false;
        boolean beanIsPoint25 = false;
        boolean beanIsPoint100 = false;
        boolean beanIsPoint40 = false;
        boolean beanIsPoint80 = false;
        boolean beanIsTaken = false;
        boolean beanIsPoint70 = false;
        boolean beanIsPoint110 = false;
        boolean beanIsBookmarked = false;
        boolean beanIsPoint60 = false;
        boolean beanIsPoint120 = false;
        boolean beanIsMale = false;

        // Example: flags 0x2 from setBean pass (0x2 & 0x6 = 0x2), flags 0x4 from invalidateAll
        // pass (0x4 & 0x6 = 0x4), and flags 0x1 from setVm alone give 0 and skip the reads.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null bean the reads are skipped, and the block further down marks every
                // option unselected.
                if (bean != null) {
                    // read bean.point5
                    beanIsPoint5 = bean.isPoint5();
                    // read bean.point50
                    beanIsPoint50 = bean.isPoint50();
                    // read bean.female
                    beanIsFemale = bean.isFemale();
                    // read bean.point90
                    beanIsPoint90 = bean.isPoint90();
                    // read bean.point25
                    beanIsPoint25 = bean.isPoint25();
                    // read bean.point100
                    beanIsPoint100 = bean.isPoint100();
                    // read bean.point40
                    beanIsPoint40 = bean.isPoint40();
                    // read bean.point80
                    beanIsPoint80 = bean.isPoint80();
                    // read bean.taken
                    beanIsTaken = bean.isTaken();
                    // read bean.point70
                    beanIsPoint70 = bean.isPoint70();
                    // read bean.point110
                    beanIsPoint110 = bean.isPoint110();
                    // read bean.bookmarked
                    beanIsBookmarked = bean.isBookmarked();
                    // read bean.point60
                    beanIsPoint60 = bean.isPoint60();
                    // read bean.point120
                    beanIsPoint120 = bean.isPoint120();
                    // read bean.male
                    beanIsMale = bean.isMale();
                }
        }
        // Listeners are attached only on the 0x4 full rebind. Passes caused by setBean keep the
        // listeners attached earlier, which stay valid because every listener reads mVm at click
        // time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.bookmarked.setOnClickListener(mCallback83);
            this.genderFemale.setOnClickListener(mCallback70);
            this.genderMale.setOnClickListener(mCallback71);
            this.imgClose.setOnClickListener(mCallback69);
            this.points100.setOnClickListener(mCallback80);
            this.points110.setOnClickListener(mCallback81);
            this.points120.setOnClickListener(mCallback82);
            this.points25.setOnClickListener(mCallback73);
            this.points40.setOnClickListener(mCallback74);
            this.points5.setOnClickListener(mCallback72);
            this.points50.setOnClickListener(mCallback75);
            this.points60.setOnClickListener(mCallback76);
            this.points70.setOnClickListener(mCallback77);
            this.points80.setOnClickListener(mCallback78);
            this.points90.setOnClickListener(mCallback79);
            this.taken.setOnClickListener(mCallback84);
            this.txReset.setOnClickListener(mCallback85);
            this.txSure.setOnClickListener(mCallback86);
        }
        // The same mask as the read block keeps the two in step. genderMale and genderFemale
        // follow separate bean flags, so both or neither show as selected whenever the bean
        // reports that.
        if ((dirtyFlags & 0x6L) != 0) {

            this.bookmarked.setSelected(beanIsBookmarked);
            this.genderFemale.setSelected(beanIsFemale);
            this.genderMale.setSelected(beanIsMale);
            this.points100.setSelected(beanIsPoint100);
            this.points110.setSelected(beanIsPoint110);
            this.points120.setSelected(beanIsPoint120);
            this.points25.setSelected(beanIsPoint25);
            this.points40.setSelected(beanIsPoint40);
            this.points5.setSelected(beanIsPoint5);
            this.points50.setSelected(beanIsPoint50);
            this.points60.setSelected(beanIsPoint60);
            this.points70.setSelected(beanIsPoint70);
            this.points80.setSelected(beanIsPoint80);
            this.points90.setSelected(beanIsPoint90);
            this.taken.setSelected(beanIsTaken);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routing by listener number: 4–14 (points5 through points120) go to clickPoints, 2–3
        // (genderFemale, genderMale) go to clickGender, 15–16 (bookmarked, taken) go to
        // clickOther, 17 goes to resetSelect, 18 goes to selectSure, and 1 (imgClose) goes to
        // close. Any other number matches no case and does nothing.
        switch(sourceId) {
            // Numbers 11 and 12 share one body because points90 and points100 both make the same
            // clickPoints call.
            case 11:
            case 12: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // A click that arrives before setVm, or after a null vm was set, is dropped
                // without error.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickPoints(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickPoints(callbackArg_0);
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // txSure's click goes to selectSure with the clicked view, the only path from
                    // this layout to that method.
                    vm.selectSure(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickGender(callbackArg_0);
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickPoints(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickPoints(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickPoints(callbackArg_0);
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // bookmarked and taken share clickOther, and the View argument is what tells
                    // the two apart.
                    vm.clickOther(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickGender(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // vm
                com.torretix.online.widget.dialog.CustomizeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // imgClose is the only view wired to close.
                    vm.close(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickPoints(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickPoints(callbackArg_0);
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickOther(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickPoints(callbackArg_0);
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // txReset's handler only calls the vm; any change in the selections shows only
                    // after the bean is set again or the binding is invalidated.
                    vm.resetSelect(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickPoints(callbackArg_0);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTeacherTypeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.clickPoints(callbackArg_0);
                }
                break;
            }
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback79;
    /**
     * Each listener field's numeric suffix is its case number plus 68; for example mCallback69
     * fires case 1 and mCallback86 fires case 18.
     */
    private final android.view.View.OnClickListener mCallback74;
    private final android.view.View.OnClickListener mCallback86;
    private final android.view.View.OnClickListener mCallback70;
    private final android.view.View.OnClickListener mCallback82;
    private final android.view.View.OnClickListener mCallback76;
    private final android.view.View.OnClickListener mCallback75;
    private final android.view.View.OnClickListener mCallback83;
    private final android.view.View.OnClickListener mCallback71;
    private final android.view.View.OnClickListener mCallback69;
    private final android.view.View.OnClickListener mCallback77;
    private final android.view.View.OnClickListener mCallback72;
    private final android.view.View.OnClickListener mCallback84;
    private final android.view.View.OnClickListener mCallback80;
    private final android.view.View.OnClickListener mCallback78;
    private final android.view.View.OnClickListener mCallback85;
    private final android.view.View.OnClickListener mCallback73;
    private final android.view.View.OnClickListener mCallback81;

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
    flag mapping end*/
}
