/*
 * Turns four variables into view state for dialog_show_reserve_special and routes seven clicks to
 * the vm. Each setter stores its variable, ORs in that variable's dirty bit and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock, recomputes only the values whose
 * inputs changed, and writes them to the views. Click listeners are built once in the constructor
 * and attached on the first full rebind; each forwards a fixed source id to
 * _internalCallbackOnClick, which reads the current vm at click time.
 */
package com.torretix.online.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.torretix.online.R;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.fragment.main.lesson.dialog.ShowReserveDialogVM;

/**
 * Implementing the Listener interface lets each of the seven listener objects call
 * _internalCallbackOnClick on this binding, passing its own id.
 */
public class DialogShowReserveSpecialBindingImpl extends DialogShowReserveSpecialBinding implements com.torretix.online.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only views without a bound expression are found by id, in slots 22 to 27. Slots 0 to 21 are
     * located through their binding tags, which the constructor then clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_title, 22);
        sViewsWithIds.put(R.id.teacher_image, 23);
        sViewsWithIds.put(R.id.last_tv_change_warn, 24);
        sViewsWithIds.put(R.id.ticket_name_title, 25);
        sViewsWithIds.put(R.id.need_replace_teacher, 26);
        sViewsWithIds.put(R.id.reserve_tip_message, 27);
    }
    // dirty bits: 0x1 vm, 0x2 stu, 0x4 crd, 0x8 rd, 0x10 full rebind
    private long mDirtyFlags = -1L;
    // click listeners, each forwarding its source id to _internalCallbackOnClick
    @Nullable
    private final android.view.View.OnClickListener mCallback124;
    /**
     * The field-name suffix and the id passed to the listener differ (mCallback125 passes 5); only
     * the id reaches _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback125;
    @Nullable
    private final android.view.View.OnClickListener mCallback121;
    @Nullable
    private final android.view.View.OnClickListener mCallback126;
    @Nullable
    private final android.view.View.OnClickListener mCallback122;
    @Nullable
    private final android.view.View.OnClickListener mCallback127;
    @Nullable
    private final android.view.View.OnClickListener mCallback123;

    public DialogShowReserveSpecialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 28 slots: 0 for the root, 1 to 21 for tagged views with bindings, and 22 to 27 for
        // the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private DialogShowReserveSpecialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot mapBindings gave that view. A wrong index either
        // throws ClassCastException or silently swaps two views of the same type. A local field
        // count of 0 means nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[0]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[10]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaButton) bindings[21]
            , (com.xuexiang.xui.widget.button.switchbutton.SwitchButton) bindings[19]
            , (com.xuexiang.xui.widget.imageview.RadiusImageView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the binding tags that mapBindings used to find these views. Views found by id
        // (slots 22 to 27) carry no such tag and are not listed.
        this.btClose.setTag(null);
        this.cancelByStaffTip.setTag(null);
        this.lastNeedPoints.setTag(null);
        this.layoutForTest.setTag(null);
        this.needPoints.setTag(null);
        this.nowHasPoints.setTag(null);
        this.nowHasPointsView.setTag(null);
        this.pointsView.setTag(null);
        this.reserveTypeForEverydayText.setTag(null);
        this.reserveTypeForEverydayView.setTag(null);
        this.reserveTypeForPointText.setTag(null);
        this.reserveTypeForPointView.setTag(null);
        this.reserveTypeForTicketText.setTag(null);
        this.reserveTypeForTicketView.setTag(null);
        this.sButton.setTag(null);
        this.sbIos.setTag(null);
        this.ticketName.setTag(null);
        this.ticketView.setTag(null);
        this.tvCurriculumName.setTag(null);
        this.tvCurriculumTime.setTag(null);
        this.tvLessonTime.setTag(null);
        this.tvTeacherName.setTag(null);
        // Stores this binding on the root view so a later lookup from that root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback124 = new com.torretix.online.generated.callback.OnClickListener(this, 4);
        // The listeners must exist before invalidateAll below, because the first full pass
        // attaches them. Their ids 1 to 7 must match the cases in _internalCallbackOnClick.
        mCallback125 = new com.torretix.online.generated.callback.OnClickListener(this, 5);
        mCallback121 = new com.torretix.online.generated.callback.OnClickListener(this, 1);
        mCallback126 = new com.torretix.online.generated.callback.OnClickListener(this, 6);
        mCallback122 = new com.torretix.online.generated.callback.OnClickListener(this, 2);
        mCallback127 = new com.torretix.online.generated.callback.OnClickListener(this, 7);
        mCallback123 = new com.torretix.online.generated.callback.OnClickListener(this, 3);
        // Sets the full-rebind bit, so the first executeBindings computes every value and attaches
        // the listeners.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing into them. 0x10 alone suffices, because every block
     * in executeBindings tests a mask that includes it: 0x10, 0x12, 0x14 and 0x18.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Stays true after any setter or invalidateAll until executeBindings clears the flags.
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
     * Dispatches a BR id to its typed setter; each id must equal the one that setter passes to
     * notifyPropertyChanged. A value of the wrong type throws ClassCastException. An unlisted id
     * returns false, so a caller can tell this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((com.torretix.online.fragment.main.lesson.dialog.ShowReserveDialogVM) variable);
        }
        else if (7 == variableId) {
            setStu((com.torretix.online.bean.model.Student) variable);
        }
        else if (2 == variableId) {
            setCrd((com.torretix.online.bean.CanReserveData) variable);
        }
        else if (5 == variableId) {
            setRd((com.torretix.online.bean.ReserveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is tested by no block in executeBindings, because clicks read mVm directly; a new vm
     * therefore takes effect on the next click without any view update.
     */
    public void setVm(@Nullable com.torretix.online.fragment.main.lesson.dialog.ShowReserveDialogVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x2 reruns only the points text and switch part of executeBindings. The pass reads mStu
     * when it runs, so if setStu is called twice first, only the later value is shown.
     */
    public void setStu(@Nullable com.torretix.online.bean.model.Student Stu) {
        this.mStu = Stu;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives the visibility of the three pay tiles and the two needed-points texts.
     */
    public void setCrd(@Nullable com.torretix.online.bean.CanReserveData Crd) {
        this.mCrd = Crd;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives tile selection colors, the ticket and points rows, and the curriculum, time
     * and teacher texts.
     */
    public void setRd(@Nullable com.torretix.online.bean.ReserveData Rd) {
        this.mRd = Rd;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (count 0 in the constructor), so there is never a
        // field change to report.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that runs during this
        // pass leaves fresh bits and a new rebind request, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole pass works on one value even if a
        // setter replaces the field meanwhile. mVm is not read here.
        com.torretix.online.bean.model.Student stu = mStu;
        com.torretix.online.bean.CanReserveData crd = mCrd;
        com.torretix.online.bean.ReserveData rd = mRd;
        // These defaults are written to views only under the same mask that would have computed
        // them, so a view whose inputs did not change is never touched.
        boolean stuIsSubstitute = false;
        java.lang.String stuPointsAppendPts = null;
        java.lang.String crdDefaultPointsAppendPts = null;
        java.lang.String crdCurrentDefaultPointsAppendPts = null;
        int crdCanPayEverydayViewVisibleGone = 0;
        int crdCanPayPointViewVisibleGone = 0;
        int crdCanPayTicketViewVisibleGone = 0;
        int rdIsTicketViewVisibleGone = 0;
        int rdIsPointViewVisibleInvisible = 0;
        int rdIsPointViewVisibleGone = 0;
        int rdIsTicketTextColor = 0;
        int rdIsTicketViewBackground = 0;
        int rdIsPointTextColor = 0;
        int rdIsPointViewBackground = 0;
        int rdIsEverydayTextColor = 0;
        int rdIsEverydayViewBackground = 0;
        java.lang.String rdLessonTime = null;
        java.lang.String rdTeacherName = null;
        java.lang.String rdCurriculumName = null;
        java.lang.String rdCurriculumLessonTimeInBrackets = null;
        java.lang.String rdTicketTicketName = null;

        // Runs when stu changes or on a full rebind. With points "30" the text is "30pts". With
        // stu null the switch stays unchecked and the text becomes "nullpts", since Java string
        // concatenation turns null into "null".
        if ((dirtyFlags & 0x12L) != 0) {
            java.lang.String stuPoints = null;

                if (stu != null) {
                    // read stu.isSubstitute()
                    stuIsSubstitute = stu.isSubstitute();
                    // read stu.getPoints()
                    stuPoints = stu.getPoints();
                }

                // read (stu.getPoints()) + ("pts")
                stuPointsAppendPts = (stuPoints) + ("pts");
        }
        // With crd null all three pay tiles become GONE. The default points text is "nullpts", and
        // the current default points text is "0pts", because that value is an int that defaults to
        // 0.
        if ((dirtyFlags & 0x14L) != 0) {
            boolean crdCanPayEveryDay = false;
            boolean crdCanPayPoint = false;
            boolean crdCanPayTicket = false;
            java.lang.String crdDefaultPoints = null;
            int crdCurrentDefaultPoints = 0;

                if (crd != null) {
                    // read crd.canPayEveryDay()
                    crdCanPayEveryDay = crd.canPayEveryDay();
                    // read crd.getDefault_points()
                    crdDefaultPoints = crd.getDefault_points();
                    // read crd.canPayPoint()
                    crdCanPayPoint = crd.canPayPoint();
                    // read crd.canPayTicket()
                    crdCanPayTicket = crd.canPayTicket();
                    // read crd.getCurrent_default_points()
                    crdCurrentDefaultPoints = crd.getCurrent_default_points();
                }
            if((dirtyFlags & 0x14L) != 0) {
                if(crdCanPayEveryDay) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(crdCanPayPoint) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(crdCanPayTicket) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }

                // GONE removes a hidden pay tile from layout, so the remaining tiles close up.
                crdCanPayEverydayViewVisibleGone = ((crdCanPayEveryDay)? (View.VISIBLE): (View.GONE));
                // read (crd.getDefault_points()) + ("pts")
                crdDefaultPointsAppendPts = (crdDefaultPoints) + ("pts");
                crdCanPayPointViewVisibleGone = ((crdCanPayPoint)? (View.VISIBLE): (View.GONE));
                crdCanPayTicketViewVisibleGone = ((crdCanPayTicket)? (View.VISIBLE): (View.GONE));
                // read (crd.getCurrent_default_points()) + ("pts")
                crdCurrentDefaultPointsAppendPts = (crdCurrentDefaultPoints) + ("pts");
        }
        // The three flags are computed independently, so nothing here stops more than one tile
        // from showing as selected. With rd null all three are false.
        if ((dirtyFlags & 0x18L) != 0) {
            boolean rdIsTicket = false;
            boolean rdIsPoint = false;
            boolean rdIsEveryday = false;
            Teacher rdTeacher = null;
            Curriculum rdCurriculum = null;
            CanReserveData.TicketsBean rdTicket = null;
            java.lang.String rdCurriculumLessonTimeName = null;

            if (rd != null) {
                // read rd.getLessonTime()
                rdLessonTime = rd.getLessonTime();
                // read rd.isTicket()
                rdIsTicket = rd.isTicket();
                // read rd.isPoint()
                rdIsPoint = rd.isPoint();
                // read rd.getTeacher()
                rdTeacher = rd.getTeacher();
                // read rd.isEveryday()
                rdIsEveryday = rd.isEveryday();
                // read rd.getCurriculum()
                rdCurriculum = rd.getCurriculum();
                // read rd.getTicket()
                rdTicket = rd.getTicket();
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(rdIsTicket) {
                        dirtyFlags |= 0x4140L;
                }
                else {
                        dirtyFlags |= 0x20a0L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(rdIsPoint) {
                        dirtyFlags |= 0x5500000L;
                }
                else {
                        dirtyFlags |= 0x2a80000L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(rdIsEveryday) {
                        dirtyFlags |= 0x11000L;
                }
                else {
                        dirtyFlags |= 0x8800L;
                }
            }

                // The ticket name row shows only when the ticket flag is set.
                rdIsTicketViewVisibleGone = ((rdIsTicket)? (View.VISIBLE): (View.GONE));
                // A selected tile gets white text on xpage_actionbar_color; an unselected one gets
                // grey_600 on appbackground. Each color is resolved through the given view's
                // context resources.
                rdIsTicketTextColor = ((rdIsTicket) ? (getColorFromResource(reserveTypeForTicketText, R.color.white)) : (getColorFromResource(reserveTypeForTicketText, R.color.grey_600)));
                rdIsTicketViewBackground = ((rdIsTicket)? (getColorFromResource(reserveTypeForTicketView, R.color.xpage_actionbar_color)): (getColorFromResource(reserveTypeForTicketView, R.color.appbackground)));
                // Same result as the ternary form used for the other tiles: the resource id is
                // chosen first and then resolved.
                rdIsPointTextColor = getColorFromResource(reserveTypeForPointText, (rdIsPoint) ? R.color.white : R.color.grey_600);
                // nowHasPointsView uses INVISIBLE, so it keeps its space when the point flag is
                // off, while pointsView uses GONE and collapses.
                rdIsPointViewVisibleInvisible = ((rdIsPoint)? (View.VISIBLE): (View.INVISIBLE));
                rdIsPointViewVisibleGone = ((rdIsPoint)? (View.VISIBLE): (View.GONE));
                rdIsPointViewBackground = ((rdIsPoint)? (getColorFromResource(reserveTypeForPointView, R.color.xpage_actionbar_color)): (getColorFromResource(reserveTypeForPointView, R.color.appbackground)));
                rdIsEverydayViewBackground = ((rdIsEveryday)? (getColorFromResource(reserveTypeForEverydayView, R.color.xpage_actionbar_color)): (getColorFromResource(reserveTypeForEverydayView, R.color.appbackground)));
                rdIsEverydayTextColor = ((rdIsEveryday) ? (getColorFromResource(reserveTypeForEverydayText, R.color.white)) : (getColorFromResource(reserveTypeForEverydayText, R.color.grey_600)));

            // Each nested read is null-guarded, so a missing teacher, curriculum or ticket leaves
            // that text null instead of throwing.
            if (rdTeacher != null) {
                // read rd.getTeacher().getName()
                rdTeacherName = rdTeacher.getName();
            }
            // The brackets are added whether or not the name exists. A lesson time name of "AM"
            // gives "(AM)", and a null curriculum gives "(null)".
            if (rdCurriculum != null) {
                // read rd.getCurriculum().getLessonTimeName()
                rdCurriculumLessonTimeName = rdCurriculum.getLessonTimeName();
                // read rd.getCurriculum().getName()
                rdCurriculumName = rdCurriculum.getName();
            }
            if (rdTicket != null) {
                // read rd.getTicket().getTicket_name()
                rdTicketTicketName = rdTicket.getTicket_name();
            }

                // read ("(") + (rd.getCurriculum().getLessonTimeName()) + (")")
                rdCurriculumLessonTimeInBrackets = (("(") + (rdCurriculumLessonTimeName)) + (")");
        }

        // Listeners are attached only on a full rebind; they never change, and each one reads mVm
        // when clicked.
        if ((dirtyFlags & 0x10L) != 0) {
            // Source ids: 1 btClose, 2 reserveTypeForPointView, 3 reserveTypeForEverydayView, 4
            // reserveTypeForTicketView, 5 ticketView, 6 cancelByStaffTip, 7 sButton.
            this.btClose.setOnClickListener(mCallback121);
            this.cancelByStaffTip.setOnClickListener(mCallback126);
            this.reserveTypeForEverydayView.setOnClickListener(mCallback123);
            this.reserveTypeForPointView.setOnClickListener(mCallback122);
            this.reserveTypeForTicketView.setOnClickListener(mCallback124);
            this.sButton.setOnClickListener(mCallback127);
            this.ticketView.setOnClickListener(mCallback125);
        }
        // Views are written under the same mask their values were computed under, so a stu-only
        // change leaves the crd and rd views untouched.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.lastNeedPoints, crdCurrentDefaultPointsAppendPts);
            TextViewBindingAdapter.setText(this.needPoints, crdDefaultPointsAppendPts);
            this.reserveTypeForEverydayView.setVisibility(crdCanPayEverydayViewVisibleGone);
            this.reserveTypeForPointView.setVisibility(crdCanPayPointViewVisibleGone);
            this.reserveTypeForTicketView.setVisibility(crdCanPayTicketViewVisibleGone);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.nowHasPoints, stuPointsAppendPts);
            // The adapter changes the checked state only when it differs from the current one.
            CompoundButtonBindingAdapter.setChecked(this.sbIos, stuIsSubstitute);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.nowHasPointsView.setVisibility(rdIsPointViewVisibleInvisible);
            this.pointsView.setVisibility(rdIsPointViewVisibleGone);
            this.reserveTypeForEverydayText.setTextColor(rdIsEverydayTextColor);
            // convertColorToDrawable wraps the color int in a ColorDrawable, replacing any
            // background the layout gave the tile.
            ViewBindingAdapter.setBackground(this.reserveTypeForEverydayView, Converters.convertColorToDrawable(rdIsEverydayViewBackground));
            this.reserveTypeForPointText.setTextColor(rdIsPointTextColor);
            ViewBindingAdapter.setBackground(this.reserveTypeForPointView, Converters.convertColorToDrawable(rdIsPointViewBackground));
            this.reserveTypeForTicketText.setTextColor(rdIsTicketTextColor);
            ViewBindingAdapter.setBackground(this.reserveTypeForTicketView, Converters.convertColorToDrawable(rdIsTicketViewBackground));
            TextViewBindingAdapter.setText(this.ticketName, rdTicketTicketName);
            // Shares rd's ticket flag with the ticket tile's colors, so the ticket row appears
            // exactly when that tile shows as selected.
            this.ticketView.setVisibility(rdIsTicketViewVisibleGone);
            TextViewBindingAdapter.setText(this.tvCurriculumName, rdCurriculumName);
            TextViewBindingAdapter.setText(this.tvCurriculumTime, rdCurriculumLessonTimeInBrackets);
            TextViewBindingAdapter.setText(this.tvLessonTime, rdLessonTime);
            TextViewBindingAdapter.setText(this.tvTeacherName, rdTeacherName);
        }
    }
    /**
     * sourceId is the id each listener was built with in the constructor. mVm is read on every
     * click, so a vm set later is used at once. An id not in the switch is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 4: {
                // vm
                ShowReserveDialogVM vm = mVm;
                // Guards clicks that arrive before setVm or after setVm(null); such clicks are
                // dropped.
                if (vm != null) {
                    // Id 4 comes from reserveTypeForTicketView, which is not the same view as
                    // ticketView (id 5).
                    vm.useTicketPay(callbackArg_0);
                }
                break;
            }
            case 5: {
                // vm
                ShowReserveDialogVM vm = mVm;
                if (vm != null) {
                    // Id 5 comes from ticketView, the row that shows the ticket name.
                    vm.selectTicket(callbackArg_0);
                }
                break;
            }
            case 1: {
                // vm
                ShowReserveDialogVM vm = mVm;
                if (vm != null) {
                    // Id 1 comes from btClose.
                    vm.close(callbackArg_0);
                }
                break;
            }
            case 6: {
                // vm
                ShowReserveDialogVM vm = mVm;
                if (vm != null) {
                    // Id 6 comes from cancelByStaffTip.
                    vm.showCancelRuleByStaffDialog(callbackArg_0);
                }
                break;
            }
            case 2: {
                // vm
                ShowReserveDialogVM vm = mVm;
                if (vm != null) {
                    // Id 2 comes from reserveTypeForPointView.
                    vm.usePointPay(callbackArg_0);
                }
                break;
            }
            case 7: {
                // vm
                ShowReserveDialogVM vm = mVm;
                if (vm != null) {
                    // Id 7 comes from sButton.
                    vm.sureReserve(callbackArg_0);
                }
                break;
            }
            case 3: {
                // vm
                ShowReserveDialogVM vm = mVm;
                if (vm != null) {
                    // Id 3 comes from reserveTypeForEverydayView.
                    vm.useEverydayPay(callbackArg_0);
                }
                break;
            }
        }
    }
}
