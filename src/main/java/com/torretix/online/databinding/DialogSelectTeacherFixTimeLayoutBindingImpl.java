/*
 * Connects the fixed-weekday dialog layout to a SelectFixTimeBean and a SelectFixTimeDialogVM.
 * Setting either variable sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * reads seven weekday booleans from the bean and paints the seven day cells: white text on
 * xpage_actionbar_color for a selected day, and grey_700 text on white otherwise. Clicks on the
 * close icon, the seven day cells and the two bottom buttons all pass through one listener method,
 * which switches on a source id and forwards to the view model read at click time. mDirtyFlags is
 * the only state shared between the setters and executeBindings, and every access to it
 * synchronizes on this.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.torretix.online.R;
import com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectFixTimeBean;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

/**
 * Implements the callback Listener so that one method, _internalCallbackOnClick, serves all ten
 * click wrappers built in the constructor.
 */
public class DialogSelectTeacherFixTimeLayoutBindingImpl extends DialogSelectTeacherFixTimeLayoutBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null, so mapBindings gets no include descriptions. The three line-separator
     * slots are turned into bindings by hand in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression are given fixed slots in this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The common-time row goes to slot 24, the time label to 25 and the flow layout to 26,
        // which is why the slot array has 27 entries (0 to 26).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.l_common_time, 24);
        sViewsWithIds.put(R.id.tv_time, 25);
        sViewsWithIds.put(R.id.flowlayout_fix_time, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Binding for the embedded horizontal line layout found in slot 23. It is null when that slot
     * held no view, so any use must check it first.
     */
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Same as above for the line layout in slot 22.
     */
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView31;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Same as above for the line layout in slot 21.
     */
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView41;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each listener field wraps this binding with a fixed source id, and the number in the field
     * name does not match that id. For example, mCallback10 carries id 7 and mCallback3 carries id
     * 1, so trace ids through the constructor, not through the names.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the inflated tree and fills a 27-entry array with the views it finds,
     * either by their binding tags or through the id table above. The private constructor then
     * takes the views from that array.
     */
    public DialogSelectTeacherFixTimeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the typed views to the superclass and keeps the three LinearLayouts and three line
     * bindings that have no public field. It then creates ten click listeners and schedules a full
     * first bind. Each cast assumes the layout put the expected view type in that slot; a mismatch
     * fails here with ClassCastException.
     */
    private DialogSelectTeacherFixTimeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches. None are watched, which
        // is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (FlowTagLayout) bindings[26]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[24]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[19]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperButton) bindings[20]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[5]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[7]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[9]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[11]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[13]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[15]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[17]
            );
        // Tags are cleared once mapBindings has used them to locate the views, which leaves each
        // view's tag free for other code.
        this.imgClose.setTag(null);
        this.layoutForTest.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The embedded line layout is bound only when its slot is filled; otherwise the field
        // stays null.
        this.mboundView11 = bindings[23] != null ? com.torretix.online.databinding.LineHorizontalBinding.bind((android.view.View) bindings[23]) : null;
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = bindings[22] != null ? com.torretix.online.databinding.LineHorizontalBinding.bind((android.view.View) bindings[22]) : null;
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = bindings[21] != null ? com.torretix.online.databinding.LineHorizontalBinding.bind((android.view.View) bindings[21]) : null;
        this.tvFixWeekIndex0.setTag(null);
        this.tvFixWeekIndex1.setTag(null);
        this.tvFixWeekIndex2.setTag(null);
        this.tvFixWeekIndex3.setTag(null);
        this.tvFixWeekIndex4.setTag(null);
        this.tvFixWeekIndex5.setTag(null);
        this.tvFixWeekIndex6.setTag(null);
        this.txSearch.setTag(null);
        this.txSure.setTag(null);
        this.viewFixWeekIndex0.setTag(null);
        this.viewFixWeekIndex1.setTag(null);
        this.viewFixWeekIndex2.setTag(null);
        this.viewFixWeekIndex3.setTag(null);
        this.viewFixWeekIndex4.setTag(null);
        this.viewFixWeekIndex5.setTag(null);
        this.viewFixWeekIndex6.setTag(null);
        // Ties the root view to this binding object so the binding can be found again from the
        // root.
        setRootTag(root);
        // listeners
        mCallback6 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        // Source ids: 1 is the close icon, 2 to 8 are the day cells with index 0 to 6, 9 is
        // txSearch and 10 is txSure. These pairings follow from executeBindings, which sets each
        // listener on its view, and from the switch in _internalCallbackOnClick.
        mCallback10 = new com.torretix.online.generated.callback.OnClickListener(this, 7);
        mCallback7 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        mCallback11 = new com.torretix.online.generated.callback.OnClickListener(this, 8);
        mCallback8 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.torretix.online.generated.callback.OnClickListener(this, 9);
        mCallback1 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.torretix.online.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.torretix.online.generated.callback.OnClickListener(this, 10);
        // Starts with the invalidate-all bit 0x4, so the first executeBindings attaches the
        // listeners and paints the colours before any variable is set. With no bean, every day
        // reads false and shows as unselected.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Maps variable id 8 to vm and id 1 to bean, and returns false for any other id without
     * changing state. A value of the wrong type fails the cast with ClassCastException, while null
     * is accepted and clears that variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((SelectFixTimeDialogVM) variable);
        }
        else if (1 == variableId) {
            setBean((SelectFixTimeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, but executeBindings tests only the 0x4 and 0x6 masks, so a new vm repaints
     * nothing. The click handlers read mVm when a click happens, so the new vm takes effect on the
     * next click.
     */
    public void setVm(@Nullable SelectFixTimeDialogVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the same id, 8, that setVariable uses for vm, so property listeners see the change
        // under that id.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which makes the next executeBindings read all seven days again through the
     * bean's getters. No observable field is registered, so a later change inside the same bean
     * object shows only after another setBean or invalidateAll.
     */
    public void setBean(@Nullable SelectFixTimeBean Bean) {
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
        // Clearing the flags inside the lock means a setter called while this method runs sets its
        // bit on the fresh value and schedules another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // bean
        com.torretix.online.fragment.main.lesson.dialog.bean.SelectFixTimeBean bean = mBean;
        // bean.thursday
        boolean beanThursday = false;
        // bean.sunday
        boolean beanSunday = false;
        // bean.saturday
        boolean beanSaturday = false;
        // bean.monday
        boolean beanMonday = false;
        // bean.friday
        boolean beanFriday = false;
        // bean.wednesday
        boolean beanWednesday = false;
        // bean.tuesday
        boolean beanTuesday = false;
        // bean.tuesday ? @color/white : @color/grey_700
        int beanTuesdayTvFixWeekIndex2GreyTvFixWeekIndex2White = 0;
        // bean.thursday ? @color/white : @color/grey_700
        int beanThursdayTvFixWeekIndex4GreyTvFixWeekIndex4White = 0;
        // bean.sunday ? @color/white : @color/grey_700
        int beanSundayTvFixWeekIndex0GreyTvFixWeekIndex0White = 0;
        // bean.sunday ? @color/xpage_actionbar_color : @color/white
        int beanSundayViewFixWeekIndex0WhiteViewFixWeekIndex0XpageActionbarColor = 0;
        // bean.saturday ? @color/xpage_actionbar_color : @color/white
        int beanSaturdayViewFixWeekIndex6WhiteViewFixWeekIndex6XpageActionbarColor = 0;
        // bean.saturday ? @color/white : @color/grey_700
        int beanSaturdayTvFixWeekIndex6GreyTvFixWeekIndex6White = 0;
        // bean.monday ? @color/xpage_actionbar_color : @color/white
        int beanMondayViewFixWeekIndex1WhiteViewFixWeekIndex1XpageActionbarColor = 0;
        // bean.monday ? @color/white : @color/grey_700
        int beanMondayTvFixWeekIndex1GreyTvFixWeekIndex1White = 0;
        // bean.tuesday ? @color/xpage_actionbar_color : @color/white
        int beanTuesdayViewFixWeekIndex2WhiteViewFixWeekIndex2XpageActionbarColor = 0;
        // bean.friday ? @color/xpage_actionbar_color : @color/white
        int beanFridayViewFixWeekIndex5WhiteViewFixWeekIndex5XpageActionbarColor = 0;
        // bean.friday ? @color/white : @color/grey_700
        int beanFridayTvFixWeekIndex5GreyTvFixWeekIndex5White = 0;
        // bean.wednesday ? @color/white : @color/grey_700
        int beanWednesdayTvFixWeekIndex3GreyTvFixWeekIndex3White = 0;
        // bean.wednesday ? @color/xpage_actionbar_color : @color/white
        int beanWednesdayViewFixWeekIndex3WhiteViewFixWeekIndex3XpageActionbarColor = 0;
        // bean.thursday ? @color/xpage_actionbar_color : @color/white
        int beanThursdayViewFixWeekIndex4WhiteViewFixWeekIndex4XpageActionbarColor = 0;

        // bean
        if ((dirtyFlags & 0x6L) != 0) {
            // read bean.thursday
            beanThursday = (bean != null) ? bean.isThursday() : false;
            // read bean.sunday
            beanSunday = (bean != null) ? bean.isSunday() : false;
            // read bean.saturday
            beanSaturday = (bean != null) ? bean.isSaturday() : false;
            // read bean.monday
            beanMonday = (bean != null) ? bean.isMonday() : false;
            // read bean.friday
            beanFriday = (bean != null) ? bean.isFriday() : false;
            // read bean.wednesday
            beanWednesday = (bean != null) ? bean.isWednesday() : false;
            // read bean.tuesday
            beanTuesday = (bean != null) ? bean.isTuesday() : false;
        // A null bean has left all seven day flags false at this point, so every cell is painted
        // as unselected rather than left as it was.
        if((dirtyFlags & 0x6L) != 0) {
            if(beanTuesday) {
                    dirtyFlags |= 0x11000L;
            }
            else {
                    dirtyFlags |= 0x8800L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(beanThursday) {
                    dirtyFlags |= 0x404000L;
            }
            else {
                    dirtyFlags |= 0x202000L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(beanSunday) {
                    dirtyFlags |= 0x4000010L;
            }
            else {
                    dirtyFlags |= 0x2000008L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(beanSaturday) {
                    dirtyFlags |= 0x40100L;
            }
            else {
                    dirtyFlags |= 0x20080L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(beanMonday) {
                    dirtyFlags |= 0x1000400L;
            }
            else {
                    dirtyFlags |= 0x800200L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(beanFriday) {
                    dirtyFlags |= 0x50000000L;
            }
            else {
                    dirtyFlags |= 0x28000000L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(beanWednesday) {
                    dirtyFlags |= 0x100040L;
            }
            else {
                    dirtyFlags |= 0x80020L;
            }
        }
                // read bean.tuesday ? @color/white : @color/grey_700
                beanTuesdayTvFixWeekIndex2GreyTvFixWeekIndex2White = ((beanTuesday) ? (getColorFromResource(tvFixWeekIndex2, R.color.white)) : (getColorFromResource(tvFixWeekIndex2, R.color.grey_700)));
                // read bean.tuesday ? @color/xpage_actionbar_color : @color/white
                beanTuesdayViewFixWeekIndex2WhiteViewFixWeekIndex2XpageActionbarColor = ((beanTuesday) ? (getColorFromResource(viewFixWeekIndex2, R.color.xpage_actionbar_color)) : (getColorFromResource(viewFixWeekIndex2, R.color.white)));
                // read bean.thursday ? @color/white : @color/grey_700
                beanThursdayTvFixWeekIndex4GreyTvFixWeekIndex4White = ((beanThursday) ? (getColorFromResource(tvFixWeekIndex4, R.color.white)) : (getColorFromResource(tvFixWeekIndex4, R.color.grey_700)));
                // read bean.thursday ? @color/xpage_actionbar_color : @color/white
                beanThursdayViewFixWeekIndex4WhiteViewFixWeekIndex4XpageActionbarColor = ((beanThursday) ? (getColorFromResource(viewFixWeekIndex4, R.color.xpage_actionbar_color)) : (getColorFromResource(viewFixWeekIndex4, R.color.white)));
                // read bean.sunday ? @color/white : @color/grey_700
                beanSundayTvFixWeekIndex0GreyTvFixWeekIndex0White = ((beanSunday) ? (getColorFromResource(tvFixWeekIndex0, R.color.white)) : (getColorFromResource(tvFixWeekIndex0, R.color.grey_700)));
                // read bean.sunday ? @color/xpage_actionbar_color : @color/white
                beanSundayViewFixWeekIndex0WhiteViewFixWeekIndex0XpageActionbarColor = ((beanSunday) ? (getColorFromResource(viewFixWeekIndex0, R.color.xpage_actionbar_color)) : (getColorFromResource(viewFixWeekIndex0, R.color.white)));
                // read bean.saturday ? @color/xpage_actionbar_color : @color/white
                beanSaturdayViewFixWeekIndex6WhiteViewFixWeekIndex6XpageActionbarColor = ((beanSaturday) ? (getColorFromResource(viewFixWeekIndex6, R.color.xpage_actionbar_color)) : (getColorFromResource(viewFixWeekIndex6, R.color.white)));
                // read bean.saturday ? @color/white : @color/grey_700
                beanSaturdayTvFixWeekIndex6GreyTvFixWeekIndex6White = ((beanSaturday) ? (getColorFromResource(tvFixWeekIndex6, R.color.white)) : (getColorFromResource(tvFixWeekIndex6, R.color.grey_700)));
                // read bean.monday ? @color/xpage_actionbar_color : @color/white
                beanMondayViewFixWeekIndex1WhiteViewFixWeekIndex1XpageActionbarColor = ((beanMonday) ? (getColorFromResource(viewFixWeekIndex1, R.color.xpage_actionbar_color)) : (getColorFromResource(viewFixWeekIndex1, R.color.white)));
                // read bean.monday ? @color/white : @color/grey_700
                beanMondayTvFixWeekIndex1GreyTvFixWeekIndex1White = ((beanMonday) ? (getColorFromResource(tvFixWeekIndex1, R.color.white)) : (getColorFromResource(tvFixWeekIndex1, R.color.grey_700)));
                // read bean.friday ? @color/xpage_actionbar_color : @color/white
                beanFridayViewFixWeekIndex5WhiteViewFixWeekIndex5XpageActionbarColor = ((beanFriday) ? (getColorFromResource(viewFixWeekIndex5, R.color.xpage_actionbar_color)) : (getColorFromResource(viewFixWeekIndex5, R.color.white)));
                // read bean.friday ? @color/white : @color/grey_700
                beanFridayTvFixWeekIndex5GreyTvFixWeekIndex5White = ((beanFriday) ? (getColorFromResource(tvFixWeekIndex5, R.color.white)) : (getColorFromResource(tvFixWeekIndex5, R.color.grey_700)));
                // read bean.wednesday ? @color/xpage_actionbar_color : @color/white
                beanWednesdayViewFixWeekIndex3WhiteViewFixWeekIndex3XpageActionbarColor = ((beanWednesday) ? (getColorFromResource(viewFixWeekIndex3, R.color.xpage_actionbar_color)) : (getColorFromResource(viewFixWeekIndex3, R.color.white)));
                // read bean.wednesday ? @color/white : @color/grey_700
                beanWednesdayTvFixWeekIndex3GreyTvFixWeekIndex3White = ((beanWednesday) ? (getColorFromResource(tvFixWeekIndex3, R.color.white)) : (getColorFromResource(tvFixWeekIndex3, R.color.grey_700)));
        }
        // Listeners are attached only when the invalidate-all bit is set, which invalidateAll
        // does. They never need replacing, because each one looks up mVm when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imgClose.setOnClickListener(mCallback3);
            this.txSearch.setOnClickListener(mCallback12);
            this.txSure.setOnClickListener(mCallback5);
            this.viewFixWeekIndex0.setOnClickListener(mCallback1);
            this.viewFixWeekIndex1.setOnClickListener(mCallback6);
            this.viewFixWeekIndex2.setOnClickListener(mCallback7);
            this.viewFixWeekIndex3.setOnClickListener(mCallback8);
            this.viewFixWeekIndex4.setOnClickListener(mCallback9);
            this.viewFixWeekIndex5.setOnClickListener(mCallback10);
            this.viewFixWeekIndex6.setOnClickListener(mCallback11);
        }
        // Applies the colours chosen above. For example, bean.isMonday() true gives
        // tvFixWeekIndex1 white text and viewFixWeekIndex1 an xpage_actionbar_color background,
        // while false gives grey_700 text on white. Index 0 follows Sunday and index 6 follows
        // Saturday.
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvFixWeekIndex0.setTextColor(beanSundayTvFixWeekIndex0GreyTvFixWeekIndex0White);
            this.tvFixWeekIndex1.setTextColor(beanMondayTvFixWeekIndex1GreyTvFixWeekIndex1White);
            this.tvFixWeekIndex2.setTextColor(beanTuesdayTvFixWeekIndex2GreyTvFixWeekIndex2White);
            this.tvFixWeekIndex3.setTextColor(beanWednesdayTvFixWeekIndex3GreyTvFixWeekIndex3White);
            this.tvFixWeekIndex4.setTextColor(beanThursdayTvFixWeekIndex4GreyTvFixWeekIndex4White);
            this.tvFixWeekIndex5.setTextColor(beanFridayTvFixWeekIndex5GreyTvFixWeekIndex5White);
            this.tvFixWeekIndex6.setTextColor(beanSaturdayTvFixWeekIndex6GreyTvFixWeekIndex6White);
            // convertColorToDrawable wraps the int colour in a drawable because the background
            // adapter takes a Drawable, not a colour.
            ViewBindingAdapter.setBackground(this.viewFixWeekIndex0, Converters.convertColorToDrawable(beanSundayViewFixWeekIndex0WhiteViewFixWeekIndex0XpageActionbarColor));
            ViewBindingAdapter.setBackground(this.viewFixWeekIndex1, Converters.convertColorToDrawable(beanMondayViewFixWeekIndex1WhiteViewFixWeekIndex1XpageActionbarColor));
            ViewBindingAdapter.setBackground(this.viewFixWeekIndex2, Converters.convertColorToDrawable(beanTuesdayViewFixWeekIndex2WhiteViewFixWeekIndex2XpageActionbarColor));
            ViewBindingAdapter.setBackground(this.viewFixWeekIndex3, Converters.convertColorToDrawable(beanWednesdayViewFixWeekIndex3WhiteViewFixWeekIndex3XpageActionbarColor));
            ViewBindingAdapter.setBackground(this.viewFixWeekIndex4, Converters.convertColorToDrawable(beanThursdayViewFixWeekIndex4WhiteViewFixWeekIndex4XpageActionbarColor));
            ViewBindingAdapter.setBackground(this.viewFixWeekIndex5, Converters.convertColorToDrawable(beanFridayViewFixWeekIndex5WhiteViewFixWeekIndex5XpageActionbarColor));
            ViewBindingAdapter.setBackground(this.viewFixWeekIndex6, Converters.convertColorToDrawable(beanSaturdayViewFixWeekIndex6WhiteViewFixWeekIndex6XpageActionbarColor));
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Switches on the source id fixed in the constructor. Each case copies mVm into a local
        // once and does nothing when it is null, so clicks before setVm, or after setVm(null), are
        // ignored.
        switch(sourceId) {
            // Id 1 is the close icon. The local is typed as CustomizeViewModel, so
            // SelectFixTimeDialogVM must be assignable to that type for this line to compile, and
            // close is the method called on it.
            case 1: {
                // localize variables for thread safety
                // vm
                com.torretix.online.widget.dialog.CustomizeViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.close(callbackArg_0);
                }
                break;
            }
            // Ids 2 to 8 are the seven day cells. Each passes its cell index, from 0 for the cell
            // coloured by bean.sunday up to 6 for the cell coloured by bean.saturday. Id 2
            // therefore sends 0 and id 8 sends 6.
            case 2: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickWeekDay(callbackArg_0, 0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickWeekDay(callbackArg_0, 1);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickWeekDay(callbackArg_0, 2);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickWeekDay(callbackArg_0, 3);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickWeekDay(callbackArg_0, 4);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickWeekDay(callbackArg_0, 5);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.clickWeekDay(callbackArg_0, 6);
                }
                break;
            }
            // Id 9 comes from txSearch and calls resetSelect.
            case 9: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.resetSelect(callbackArg_0);
                }
                break;
            }
            // Id 10 comes from txSure and calls selectSure.
            case 10: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.torretix.online.fragment.main.lesson.dialog.SelectFixTimeDialogVM vm = mVm;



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
