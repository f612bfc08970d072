/*
 * Binds a time-selection dialog layout to a SelectTimeDialogVM and a SelectTimeBean. The
 * constructor maps the inflated view tree into an array by slot, keeps the views it needs, tags
 * the five span buttons, creates seven click relays keyed 1 to 7 and marks everything dirty.
 * Setting vm or bean raises a dirty bit and requests a rebind. executeBindings then copies the
 * bean's five span flags into the buttons' selected state, and attaches the click relays on the
 * first pass. Clicks return through _internalCallbackOnClick, which reads the current vm at click
 * time and forwards to close, clickTimeSpan or selectSure.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class DialogSelectTeacherTimeSpecialLessonLayoutBindingImpl extends DialogSelectTeacherTimeSpecialLessonLayoutBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null, so the views in slots 9 and 10 are wrapped as LineHorizontalBinding by
     * hand in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is stored at the slot of the array that mapBindings fills, and the constructor
        // reads the same slots, for example calendarView at 11 and search_time_span_text at 21;
        // changing one side without the other casts the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.calendarView, 11);
        sViewsWithIds.put(R.id.tcv_select, 12);
        sViewsWithIds.put(R.id.l_common_time, 13);
        sViewsWithIds.put(R.id.flowlayout_hot_use_time, 14);
        sViewsWithIds.put(R.id.l_all_time, 15);
        sViewsWithIds.put(R.id.flowlayout_all_time, 16);
        sViewsWithIds.put(R.id.search_time_span_label, 17);
        sViewsWithIds.put(R.id.search_time_span_img, 18);
        sViewsWithIds.put(R.id.expandable_layout, 19);
        sViewsWithIds.put(R.id.timeSpanContainer, 20);
        sViewsWithIds.put(R.id.search_time_span_text, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Null when slot 9 holds no view; mboundView12 does the same for slot 10.
     */
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView11;
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView12;
    /**
     * mboundView4 to mboundView7 are span buttons tagged "60", "120", "180" and "360", clicked
     * through relay ids 3 to 6.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    public DialogSelectTeacherTimeSpecialLessonLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 sizes the bindings array as slots 0 to 21, covering the highest slot used, 21 in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DialogSelectTeacherTimeSpecialLessonLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false; the casts rely on each slot holding the view type at that
        // argument position.
        super(bindingComponent, root, 0
            , (com.haibin.calendarview.CalendarView) bindings[11]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[19]
            , (com.xuexiang.xui.widget.flowlayout.FlowTagLayout) bindings[16]
            , (com.xuexiang.xui.widget.flowlayout.FlowTagLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (com.xuexiang.xui.widget.tabbar.TabControlView) bindings[12]
            , (com.xuexiang.xui.widget.flowlayout.FlowTagLayout) bindings[20]
            , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[8]
            );
        // Each span button gets a distinct tag string, "30" here and "60" to "360" below; all five
        // relay to clickTimeSpan with the clicked view, so the tag is what can tell them apart
        // there.
        this.halfHour.setTag("30");
        // Other captured views get a null tag, while the span buttons keep their string tags.
        this.imgClose.setTag(null);
        this.layoutForTest.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slots 9 and 10 may be null, in which case no LineHorizontalBinding is made.
        this.mboundView11 = bindings[9] != null ? com.torretix.online.databinding.LineHorizontalBinding.bind((android.view.View) bindings[9]) : null;
        this.mboundView12 = bindings[10] != null ? com.torretix.online.databinding.LineHorizontalBinding.bind((android.view.View) bindings[10]) : null;
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag("60");
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag("120");
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag("180");
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag("360");
        this.txSure.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback47 = new com.torretix.online.generated.callback.OnClickListener(this, 7);
        mCallback45 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback43 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        mCallback42 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback46 = new com.torretix.online.generated.callback.OnClickListener(this, 6);
        mCallback44 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        mCallback41 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        // This replaces the all-ones starting value with 0x4, and 0x4 also passes the 0x6 test, so
        // the first pass both attaches listeners and reads the bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops pending vm or bean bits, but 0x4 alone still
                // passes the 0x6 test, so the bean's flags are re-read anyway.
                mDirtyFlags = 0x4L;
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 8 or 1 returns false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // 8: vm, 1: bean
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM) variable);
        }
        else if (1 == variableId) {
            setBean((com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM Vm) {
        // The 0x1 bit matches neither test in executeBindings, so a rebind after setVm changes no
        // view; the new vm takes effect because click handlers read mVm when they run.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean Bean) {
        // The 0x2 bit passes the 0x6 test. For example, setBean with isTimeSpan2H true and the
        // other four false leaves mboundView5 as the only selected span button.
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
        // Copying and clearing under the lock lets a setter that runs during this pass set a fresh
        // bit and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean bean = mBean;
        boolean isTimeSpan6H = false;
        boolean isTimeSpan30 = false;
        boolean isTimeSpan3H = false;
        boolean isTimeSpan2H = false;
        boolean isTimeSpan = false;

        if ((dirtyFlags & 0x6L) != 0) {
                // A null bean leaves all five flags false, so every span button is deselected.
                if (bean != null) {
                    isTimeSpan6H = bean.isTimeSpan6H();
                    isTimeSpan3H = bean.isTimeSpan3H();
                    isTimeSpan2H = bean.isTimeSpan2H();
                    // isTimeSpan holds the 1H value and drives mboundView4.
                    isTimeSpan = bean.isTimeSpan1H();
                    isTimeSpan30 = bean.isTimeSpan30();
                }
        }
        // Only invalidateAll sets 0x4; the setters never do, so listeners are attached once and
        // not on each vm or bean change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.halfHour.setOnClickListener(mCallback42);
            this.imgClose.setOnClickListener(mCallback41);
            this.mboundView4.setOnClickListener(mCallback43);
            this.mboundView5.setOnClickListener(mCallback44);
            this.mboundView6.setOnClickListener(mCallback45);
            this.mboundView7.setOnClickListener(mCallback46);
            this.txSure.setOnClickListener(mCallback47);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.halfHour.setSelected(isTimeSpan30);
            this.mboundView4.setSelected(isTimeSpan);
            this.mboundView5.setSelected(isTimeSpan2H);
            this.mboundView6.setSelected(isTimeSpan3H);
            this.mboundView7.setSelected(isTimeSpan6H);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A source id with no case does nothing.
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.selectSure(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.clickTimeSpan(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.clickTimeSpan(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.clickTimeSpan(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.clickTimeSpan(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.clickTimeSpan(callbackArg_0);
                }
                break;
            }
            // Id 1 comes from imgClose and calls close.
            case 1: {
                // localize variables for thread safety
                com.torretix.online.widget.dialog.CustomizeViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.close(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
    flag mapping end*/
}
