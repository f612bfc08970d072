/*
 * Binds the "my" fragment layout to a student bean, a view model and a goal event object. The
 * constructor maps the inflated view tree into a 38-slot array, hands the typed views to the base
 * class, and builds one click listener per clickable menu or counter. Setters record what changed
 * as bits in mDirtyFlags and request a rebind. executeBindings later consumes those bits: it
 * pushes bean text and visibility into the views and attaches the click listeners once. Clicks
 * come back through _internalCallbackOnClick, which reads the current view model at click time and
 * calls the matching open method.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torretix.online.R;

public class FragmentMyBindingImpl extends FragmentMyBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    /**
     * Always null: the layout declares no included bindings that need a per-slot layout lookup.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, keyed by id, with the value giving their
     * slot in the bindings array (27 to 37).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 27 to 37 sit above every slot the layout tags itself (0 to 26), so the array needs
        // 38 entries.
        sViewsWithIds.put(R.id.multiple_status_view, 27);
        sViewsWithIds.put(R.id.refreshLayout, 28);
        sViewsWithIds.put(R.id.riv_head_pic, 29);
        sViewsWithIds.put(R.id.tv_curriculum_certificate_num, 30);
        sViewsWithIds.put(R.id.margin_view, 31);
        sViewsWithIds.put(R.id.iv_icon, 32);
        sViewsWithIds.put(R.id.tv_target_title, 33);
        sViewsWithIds.put(R.id.tv_target_line, 34);
        sViewsWithIds.put(R.id.tv_target_line_text, 35);
        sViewsWithIds.put(R.id.tv_target_reason, 36);
        sViewsWithIds.put(R.id.tv_target_reason_text, 37);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Child binding for the included line layout found in slot 26; it stays null if that slot is
     * empty.
     */
    @Nullable
    private final com.torretix.online.databinding.LineHorizontalBinding mboundView10;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    /**
     * Public entry point: builds the bindings array from the root view and passes it to the
     * private constructor.
     */
    public FragmentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills 38 slots, placing tagged views by their
        // tag index and id-only views by the sViewsWithIds table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which is why
        // onFieldChange has nothing to handle. Slot order here must match the base class
        // constructor's parameter order exactly, or views are cast to the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[17]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[20]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[22]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[23]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[21]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[18]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[24]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[25]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[19]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[15]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[14]
            , (com.xuexiang.xui.widget.textview.supertextview.SuperTextView) bindings[16]
            , (com.xuexiang.xui.widget.statelayout.MultipleStatusView) bindings[27]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[28]
            , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[29]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used to locate views leaves them free for other use.
        this.mboundView0.setTag(null);
        Object temp;
        temp = bindings[26];
        // The included layout gets its own binding object, so its views are managed by that
        // binding rather than this one.
        this.mboundView10 = (temp != null) ? com.torretix.online.databinding.LineHorizontalBinding.bind((View) temp) : null;
        this.menuCalendar.setTag(null);
        this.menuCoupon.setTag(null);
        this.menuCustomerService.setTag(null);
        this.menuFamilyAccount.setTag(null);
        this.menuFaq.setTag(null);
        this.menuFix.setTag(null);
        this.menuMyAi.setTag(null);
        this.menuSettings.setTag(null);
        this.menuTeacherManage.setTag(null);
        this.menuUseCurriculum.setTag(null);
        this.menuUseFtl.setTag(null);
        this.menuUseTextbook.setTag(null);
        this.rlGoal.setTag(null);
        this.shareForCn.setTag(null);
        this.shareFriend.setTag(null);
        this.store.setTag(null);
        this.topView.setTag(null);
        this.tvBookmarkTeacherNum.setTag(null);
        this.tvNikename.setTag(null);
        this.tvPointNum.setTag(null);
        this.tvTicketNum.setTag(null);
        this.vBookmarkTeacherNum.setTag(null);
        this.vCurriculumCertificateNum.setTag(null);
        this.vPointNum.setTag(null);
        this.vTicketNum.setTag(null);
        // Marks root as owned by this binding so later lookups on the same root return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback15 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        mCallback23 = new com.torretix.online.generated.callback.OnClickListener(this, 11);
        mCallback31 = new com.torretix.online.generated.callback.OnClickListener(this, 19);
        mCallback19 = new com.torretix.online.generated.callback.OnClickListener(this, 7);
        mCallback27 = new com.torretix.online.generated.callback.OnClickListener(this, 15);
        mCallback14 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.torretix.online.generated.callback.OnClickListener(this, 10);
        mCallback30 = new com.torretix.online.generated.callback.OnClickListener(this, 18);
        mCallback18 = new com.torretix.online.generated.callback.OnClickListener(this, 6);
        mCallback26 = new com.torretix.online.generated.callback.OnClickListener(this, 14);
        mCallback13 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        mCallback21 = new com.torretix.online.generated.callback.OnClickListener(this, 9);
        mCallback17 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback25 = new com.torretix.online.generated.callback.OnClickListener(this, 13);
        mCallback29 = new com.torretix.online.generated.callback.OnClickListener(this, 17);
        mCallback16 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        mCallback20 = new com.torretix.online.generated.callback.OnClickListener(this, 8);
        mCallback24 = new com.torretix.online.generated.callback.OnClickListener(this, 12);
        mCallback32 = new com.torretix.online.generated.callback.OnClickListener(this, 20);
        mCallback28 = new com.torretix.online.generated.callback.OnClickListener(this, 16);
        // Must run after the listeners exist: the first executeBindings attaches them, and a null
        // listener there would leave the views unclickable.
        invalidateAll();
    }

    /**
     * Sets only bit 0x10, the full refresh bit. Because executeBindings tests masks 0x10 and 0x18,
     * this makes the next pass both reattach the listeners and re-read the bean.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is after a setter or invalidateAll and before
     * executeBindings clears the flags.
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
     * Routes a variable id to its typed setter and returns false for any id other than 8, 3, 6 and
     * 1, so the caller can tell the variable is not part of this layout. A value of the wrong type
     * fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.my.MyFragmentViewModel) variable);
        }
        else if (3 == variableId) {
            setGoalEventBean((com.torretix.online.event.GoalEventBean) variable);
        }
        else if (6 == variableId) {
            setSiteconfig((com.torretix.online.bean.master.SiteConfig) variable);
        }
        else if (1 == variableId) {
            setBean((com.torretix.online.bean.model.Student) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is outside both masks executeBindings tests, so a new view model changes no view;
     * the click handlers pick up mVm when a click happens.
     */
    public void setVm(@Nullable com.torretix.online.fragment.main.my.MyFragmentViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * As with the view model, bit 0x2 triggers no view update. Its only reader is the goal-area
     * click, which reads mGoalEventBean at click time.
     */
    public void setGoalEventBean(@Nullable com.torretix.online.event.GoalEventBean GoalEventBean) {
        this.mGoalEventBean = GoalEventBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit, property notice or rebind follows, and executeBindings
     * never reads mSiteconfig.
     */
    public void setSiteconfig(@Nullable com.torretix.online.bean.master.SiteConfig Siteconfig) {
        this.mSiteconfig = Siteconfig;
    }
    /**
     * Bit 0x8 falls inside mask 0x18. Example: a bean whose hasFamily() is true makes the next
     * executeBindings show the family-account menu and refill the four text views, without
     * reattaching listeners.
     */
    public void setBean(@Nullable com.torretix.online.bean.model.Student Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * With a local field count of 0 no observed field ever reports a change, so nothing needs a
     * rebind from here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mBean once keeps every value below from the same object, even if setBean runs
        // during the pass.
        com.torretix.online.bean.model.Student bean = mBean;
        java.lang.String beanTotal_follow = null;
        int beanHasFamilyViewVISIBLEViewGONE = 0;
        int beanHasHelpLinkViewVISIBLEViewGONE = 0;
        java.lang.String beanPoints = null;
        java.lang.String beanTotal_ticket_log = null;
        boolean beanHasFamily = false;
        java.lang.String beanNickname = null;
        boolean beanHasHelpLink = false;

        // Runs when the bean changed (0x8) or on a full refresh (0x10).
        if ((dirtyFlags & 0x18L) != 0) {



                // With a null bean the strings stay null and both flags stay false. The four text
                // views are then cleared, and both the customer-service and family-account menus
                // become GONE.
                if (bean != null) {
                    // read bean.total_follow
                    beanTotal_follow = bean.getTotal_follow();
                    // read bean.total_ticket_log
                    beanTotal_ticket_log = bean.getTotal_ticket_log();
                    // read bean.hasFamily()
                    beanHasFamily = bean.hasFamily();
                    // read bean.hasHelpLink()
                    beanHasHelpLink = bean.hasHelpLink();
                    // read bean.points
                    beanPoints = bean.getPoints();
                    // read bean.nickname
                    beanNickname = bean.getNickname();
                }
            // Records in the local flags which branch of hasFamily was taken (0x40 true, 0x20
            // false); the visibility itself is computed below.
            if((dirtyFlags & 0x18L) != 0) {
                if(beanHasFamily) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Same branch recording for hasHelpLink, with 0x100 for true and 0x80 for false.
            if((dirtyFlags & 0x18L) != 0) {
                if(beanHasHelpLink) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read bean.hasFamily() ? View.VISIBLE : View.GONE
                beanHasFamilyViewVISIBLEViewGONE = ((beanHasFamily) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read bean.hasHelpLink() ? View.VISIBLE : View.GONE
                beanHasHelpLinkViewVISIBLEViewGONE = ((beanHasHelpLink) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full refresh reaches this block, so the listeners are attached once after
        // construction and are not reset on each bean change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.menuCalendar.setOnClickListener(mCallback24);
            this.menuCoupon.setOnClickListener(mCallback27);
            this.menuCustomerService.setOnClickListener(mCallback29);
            this.menuFamilyAccount.setOnClickListener(mCallback30);
            this.menuFaq.setOnClickListener(mCallback28);
            this.menuFix.setOnClickListener(mCallback25);
            this.menuMyAi.setOnClickListener(mCallback31);
            this.menuSettings.setOnClickListener(mCallback32);
            this.menuTeacherManage.setOnClickListener(mCallback26);
            this.menuUseCurriculum.setOnClickListener(mCallback22);
            this.menuUseFtl.setOnClickListener(mCallback21);
            this.menuUseTextbook.setOnClickListener(mCallback23);
            this.rlGoal.setOnClickListener(mCallback20);
            this.shareFriend.setOnClickListener(mCallback18);
            this.store.setOnClickListener(mCallback19);
            this.topView.setOnClickListener(mCallback13);
            this.vBookmarkTeacherNum.setOnClickListener(mCallback16);
            this.vCurriculumCertificateNum.setOnClickListener(mCallback17);
            this.vPointNum.setOnClickListener(mCallback14);
            this.vTicketNum.setOnClickListener(mCallback15);
        }
        // Applies the values computed above; it must use the same mask so views are not written
        // with defaults when the bean did not change.
        if ((dirtyFlags & 0x18L) != 0) {

            this.menuCustomerService.setVisibility(beanHasHelpLinkViewVISIBLEViewGONE);
            this.menuFamilyAccount.setVisibility(beanHasFamilyViewVISIBLEViewGONE);
            // The data binding text adapter is used rather than calling setText directly on the
            // view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBookmarkTeacherNum, beanTotal_follow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNikename, beanNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPointNum, beanPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTicketNum, beanTotal_ticket_log);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the listener in the constructor. Example: tapping
        // topView fires mCallback13, which carries 1 and reaches case 1, calling
        // openUserSettingPage.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // A click that comes before setVm, or after setVm(null), is silently ignored; the
                // same check guards every case below.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openUserSettingPage(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openPointLink(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openTicketLink(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Reached from vBookmarkTeacherNum through mCallback16.
                    vm.openBookmarkTeacher(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openCertificateLink(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openShareLink(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openStoreUrlLink(callbackArg_0);
                }
                break;
            }
            // Reached from rlGoal through mCallback20; it is the only case that reads a second
            // variable.
            case 8: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // goalEventBean
                com.torretix.online.event.GoalEventBean goalEventBean = mGoalEventBean;
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {





                    // goalEventBean is passed as read, null included; only the view model is
                    // checked before the call.
                    vm.openGoalPage(callbackArg_0, goalEventBean);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openFTlReportLink(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openChangeCurriculum(callbackArg_0);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openTextbookLink(callbackArg_0);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openCalendarSchedule(callbackArg_0);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Reached from menuFix through mCallback25.
                    vm.openFixOrderPage(callbackArg_0);
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openTeacherManagePage(callbackArg_0);
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openCouponLink(callbackArg_0);
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openFAQLink(callbackArg_0);
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openCustomerServiceLink(callbackArg_0);
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Reached from menuFamilyAccount through mCallback30. That view is GONE unless
                    // the bean reports hasFamily(), so this runs only while it is shown.
                    vm.openFamilyPage(callbackArg_0);
                }
                break;
            }
            case 19: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.openAILessonPage(callbackArg_0);
                }
                break;
            }
            case 20: {
                // localize variables for thread safety
                // vm
                com.torretix.online.fragment.main.my.MyFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // Reached from menuSettings through mCallback32, the highest source id (20).
                    vm.openSettingPage(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
