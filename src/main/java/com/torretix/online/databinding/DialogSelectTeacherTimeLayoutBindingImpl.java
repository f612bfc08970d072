/*
 * Binds a time-selection dialog layout to a SelectTimeDialogVM and a SelectTimeBean. Construction
 * maps the inflated view tree into a 23-slot array, hands the named views to the superclass, tags
 * five duration views and builds seven click callbacks, then calls invalidateAll to schedule the
 * first pass. Setters and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later consumes those bits: it attaches listeners on the 0x4 bit and refreshes
 * the selected state of the five duration views from the bean on 0x2 or 0x4. Clicks route through
 * _internalCallbackOnClick, which reads mVm only when a click arrives.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

/**
 * Implements the generated OnClickListener.Listener so each callback object forwards its click,
 * together with its fixed source id, back into _internalCallbackOnClick.
 */
public class DialogSelectTeacherTimeLayoutBindingImpl extends DialogSelectTeacherTimeLayoutBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    /**
     * Null, so mapBindings resolves no included layouts through a table; slots 9 and 10 are
     * wrapped as LineHorizontalBinding directly in the constructor instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slot in the array filled by mapBindings, which is what lets the
        // constructor cast bindings[11] through bindings[22] to the matching views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.calendarView, 11);
        sViewsWithIds.put(R.id.tcv_select, 12);
        sViewsWithIds.put(R.id.l_common_time, 13);
        sViewsWithIds.put(R.id.flowlayout_hot_use_time, 14);
        sViewsWithIds.put(R.id.l_all_time, 15);
        sViewsWithIds.put(R.id.flowlayout_all_time, 16);
        sViewsWithIds.put(R.id.search_time_span_label, 17);
        sViewsWithIds.put(R.id.search_time_span_img, 18);
        sViewsWithIds.put(R.id.search_time_span_text, 19);
        sViewsWithIds.put(R.id.expandable_layout, 20);
        sViewsWithIds.put(R.id.timeSpanContainer, 21);
        sViewsWithIds.put(R.id.tx_search, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Null when slot 9 holds no view, so any caller must check before use; mboundView12 below
     * follows the same rule for slot 10.
     */
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView11;
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView12;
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
    private final android.view.View.OnClickListener mCallback156;
    @Nullable
    private final android.view.View.OnClickListener mCallback154;
    @Nullable
    private final android.view.View.OnClickListener mCallback152;
    @Nullable
    private final android.view.View.OnClickListener mCallback150;
    @Nullable
    private final android.view.View.OnClickListener mCallback155;
    @Nullable
    private final android.view.View.OnClickListener mCallback153;
    @Nullable
    private final android.view.View.OnClickListener mCallback151;

    /**
     * mapBindings walks root and returns the array consumed by the private constructor; its size
     * of 23 is the highest slot used, 22, plus one.
     */
    public DialogSelectTeacherTimeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type for the superclass fields; the 0 passed as local field
     * count means no observable fields are tracked, which is why onFieldChange ignores every
     * change.
     */
    private DialogSelectTeacherTimeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.haibin.calendarview.CalendarView) bindings[11]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[20]
            , (com.xuexiang.xui.widget.flowlayout.FlowTagLayout) bindings[16]
            , (com.xuexiang.xui.widget.flowlayout.FlowTagLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (com.xuexiang.xui.widget.tabbar.TabControlView) bindings[12]
            , (com.xuexiang.xui.widget.flowlayout.FlowTagLayout) bindings[21]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[22]
            , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[8]
            );
        // Each duration view carries a string tag, and the clicked View is exactly what
        // clickTimeSpan receives, so the tag travels with the click; halfHour gets "30" while
        // slots 4 to 7 get "60", "120", "180" and "360".
        this.halfHour.setTag("30");
        // The other views taken from numbered slots have their tags reset to null, unlike the
        // duration views, which keep a value.
        this.imgClose.setTag(null);
        this.layoutForTest.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // A missing slot leaves the line binding null instead of calling bind on a null view.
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
        // Stores this binding on the root view so a later lookup or bind on that root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback156 = new com.torretix.online.generated.callback.OnClickListener(this, 7);
        mCallback154 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback152 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        mCallback150 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        mCallback155 = new com.torretix.online.generated.callback.OnClickListener(this, 6);
        mCallback153 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        mCallback151 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        // Sets the 0x4 bit so the first executeBindings attaches listeners and sets selection
        // before any setter runs; it also replaces the all-ones initial value of mDirtyFlags,
        // whose initializer has already run by this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, dropping any pending vm or bean bit; nothing is lost because
        // 0x4 alone enters both executeBindings branches, the 0x6 mask included.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the vm bit that executeBindings never acts on.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 8 and 1 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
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
        // Sets bit 0x1, but no branch of executeBindings tests it, so the rebind changes no view;
        // the new VM takes effect because the click handlers read mVm at click time.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean Bean) {
        // Bit 0x2 falls inside the 0x6 mask, so the next pass re-reads the bean's five flags and
        // updates selection.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id because no observable fields are registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter racing with this pass sets fresh bits and
        // schedules another pass rather than having its bits wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean beanTimeSpan2h = null;
        com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean bean = mBean;
        java.lang.Boolean bean30 = null;
        java.lang.Boolean beanTimeSpan6h = null;
        java.lang.Boolean beanTimeSpan3h = null;
        java.lang.Boolean bean1h = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxBeanTimeSpan2h = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxBean30 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxBeanTimeSpan3h = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxBean1h = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxBeanTimeSpan6h = false;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null bean every Boolean stays null, and safeUnbox turns null into false,
                // so all five duration views end unselected.
                if (bean != null) {
                    // read bean.timeSpan2h
                    beanTimeSpan2h = bean.isTimeSpan2H();
                    // read bean.timeSpan6h
                    beanTimeSpan6h = bean.isTimeSpan6H();
                    // read bean.timeSpan3h
                    beanTimeSpan3h = bean.isTimeSpan3H();
                    // read bean.timeSpan1h
                    bean1h = bean.isTimeSpan1H();
                    // read bean.timeSpan30
                    bean30 = bean.isTimeSpan30();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(bean.timeSpan2h)
                androidxDatabindingViewDataBindingSafeUnboxBeanTimeSpan2h = androidx.databinding.ViewDataBinding.safeUnbox(beanTimeSpan2h);
                // read androidx.databinding.ViewDataBinding.safeUnbox(bean.timeSpan30)
                androidxDatabindingViewDataBindingSafeUnboxBean30 = androidx.databinding.ViewDataBinding.safeUnbox(bean30);
                // read androidx.databinding.ViewDataBinding.safeUnbox(bean.timeSpan3h)
                androidxDatabindingViewDataBindingSafeUnboxBeanTimeSpan3h = androidx.databinding.ViewDataBinding.safeUnbox(beanTimeSpan3h);
                // read androidx.databinding.ViewDataBinding.safeUnbox(bean.timeSpan1h)
                androidxDatabindingViewDataBindingSafeUnboxBean1h = androidx.databinding.ViewDataBinding.safeUnbox(bean1h);
                // read androidx.databinding.ViewDataBinding.safeUnbox(bean.timeSpan6h)
                androidxDatabindingViewDataBindingSafeUnboxBeanTimeSpan6h = androidx.databinding.ViewDataBinding.safeUnbox(beanTimeSpan6h);
        }
        // Listeners are attached only on the 0x4 bit, which only invalidateAll sets, so this runs
        // after construction and after any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            // halfHour gets source id 2 and mboundView4 to mboundView7 get ids 3 to 6, all routed
            // to clickTimeSpan; imgClose gets id 1, which calls close, and txSure gets id 7, which
            // calls selectSure.
            this.halfHour.setOnClickListener(mCallback151);
            this.imgClose.setOnClickListener(mCallback150);
            this.mboundView4.setOnClickListener(mCallback152);
            this.mboundView5.setOnClickListener(mCallback153);
            this.mboundView6.setOnClickListener(mCallback154);
            this.mboundView7.setOnClickListener(mCallback155);
            this.txSure.setOnClickListener(mCallback156);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, a bean whose isTimeSpan1H returns true and whose other flags are false
            // selects only mboundView4 and clears the other four.
            this.halfHour.setSelected(androidxDatabindingViewDataBindingSafeUnboxBean30);
            this.mboundView4.setSelected(androidxDatabindingViewDataBindingSafeUnboxBean1h);
            this.mboundView5.setSelected(androidxDatabindingViewDataBindingSafeUnboxBeanTimeSpan2h);
            this.mboundView6.setSelected(androidxDatabindingViewDataBindingSafeUnboxBeanTimeSpan3h);
            this.mboundView7.setSelected(androidxDatabindingViewDataBindingSafeUnboxBeanTimeSpan6h);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mVm into a local and skips the call when it is null, so clicks before
        // setVm or after setVm(null) do nothing; cases 2 to 6 make the same call and differ only
        // in the view passed.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.close(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickTimeSpan(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickTimeSpan(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickTimeSpan(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickTimeSpan(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickTimeSpan(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.selectSure(callbackArg_0);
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
