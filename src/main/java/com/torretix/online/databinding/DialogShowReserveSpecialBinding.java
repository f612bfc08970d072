/*
 * Declares the typed view handles and bindable variables for the dialog_show_reserve_special
 * layout, plus static entry points that produce a binding for it. Each entry point either inflates
 * the layout or binds an already inflated root view. It casts what ViewDataBinding returns to this
 * type. The short overloads pass DataBindingUtil's default component on to the deprecated
 * overloads, which take the component explicitly. A concrete subclass hands the found views to the
 * constructor and implements the setters that fill the protected m-prefixed fields.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Student;
import com.torretix.online.fragment.main.lesson.dialog.ShowReserveDialogVM;

/**
 * Binding for the dialog_show_reserve_special layout (the special-lesson variant of dialog_show_reserve). It holds one final field per view with an id, plus
 * four bindable variables: stu, crd, rd and vm. The getters here only return the cached variables;
 * storing a new value and refreshing the views is left to the concrete subclass.
 */
public abstract class DialogShowReserveSpecialBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btClose;
  @NonNull
  public final android.widget.LinearLayout cancelByStaffTip;
  @NonNull
  public final android.widget.TextView lastNeedPoints;
  @NonNull
  public final android.widget.TextView lastTvChangeWarn;
  /**
   * The concrete subclass passes binding slot 0, the layout root, here, so this field is also the
   * dialog's top-level view.
   */
  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout layoutForTest;
  @NonNull
  public final android.widget.TextView needPoints;
  @NonNull
  public final android.widget.LinearLayout needReplaceTeacher;
  @NonNull
  public final android.widget.TextView nowHasPoints;
  @NonNull
  public final android.widget.LinearLayout nowHasPointsView;
  @NonNull
  public final android.widget.LinearLayout pointsView;
  @NonNull
  public final android.widget.LinearLayout reserveTipMessage;
  @NonNull
  public final android.widget.TextView reserveTypeForEverydayText;
  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout reserveTypeForEverydayView;
  @NonNull
  public final android.widget.TextView reserveTypeForPointText;
  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout reserveTypeForPointView;
  @NonNull
  public final android.widget.TextView reserveTypeForTicketText;
  @NonNull
  public final com.xuexiang.xui.widget.layout.XUILinearLayout reserveTypeForTicketView;
  @NonNull
  public final com.xuexiang.xui.widget.alpha.XUIAlphaButton sButton;
  @NonNull
  public final com.xuexiang.xui.widget.button.switchbutton.SwitchButton sbIos;
  @NonNull
  public final com.xuexiang.xui.widget.imageview.RadiusImageView teacherImage;
  @NonNull
  public final android.widget.TextView ticketName;
  @NonNull
  public final android.widget.TextView ticketNameTitle;
  @NonNull
  public final android.widget.LinearLayout ticketView;
  @NonNull
  public final android.widget.TextView tvCurriculumName;
  @NonNull
  public final android.widget.TextView tvCurriculumTime;
  @NonNull
  public final android.widget.TextView tvDialogTitle;
  @NonNull
  public final android.widget.TextView tvLessonTime;
  @NonNull
  public final android.widget.TextView tvTeacherName;
  @Bindable
  protected Student mStu;

  @Bindable
  protected CanReserveData mCrd;

  @Bindable
  protected ReserveData mRd;

  @Bindable
  protected ShowReserveDialogVM mVm;

  /**
   * Several parameters share a type (TextView, LinearLayout, XUILinearLayout), so a caller that
   * passes views in the wrong order still compiles but binds the wrong view. _localFieldCount
   * sizes the table of observable fields the base class tracks; the shown subclass passes 0.
   */
  public DialogShowReserveSpecialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btClose, android.widget.LinearLayout cancelByStaffTip,
      android.widget.TextView lastNeedPoints, android.widget.TextView lastTvChangeWarn,
      com.xuexiang.xui.widget.layout.XUILinearLayout layoutForTest,
      android.widget.TextView needPoints, android.widget.LinearLayout needReplaceTeacher,
      android.widget.TextView nowHasPoints, android.widget.LinearLayout nowHasPointsView,
      android.widget.LinearLayout pointsView, android.widget.LinearLayout reserveTipMessage,
      android.widget.TextView reserveTypeForEverydayText,
      com.xuexiang.xui.widget.layout.XUILinearLayout reserveTypeForEverydayView,
      android.widget.TextView reserveTypeForPointText,
      com.xuexiang.xui.widget.layout.XUILinearLayout reserveTypeForPointView,
      android.widget.TextView reserveTypeForTicketText,
      com.xuexiang.xui.widget.layout.XUILinearLayout reserveTypeForTicketView,
      com.xuexiang.xui.widget.alpha.XUIAlphaButton sButton,
      com.xuexiang.xui.widget.button.switchbutton.SwitchButton sbIos,
      com.xuexiang.xui.widget.imageview.RadiusImageView teacherImage,
      android.widget.TextView ticketName, android.widget.TextView ticketNameTitle,
      android.widget.LinearLayout ticketView, android.widget.TextView tvCurriculumName,
      android.widget.TextView tvCurriculumTime, android.widget.TextView tvDialogTitle,
      android.widget.TextView tvLessonTime, android.widget.TextView tvTeacherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.cancelByStaffTip = cancelByStaffTip;
    this.lastNeedPoints = lastNeedPoints;
    this.lastTvChangeWarn = lastTvChangeWarn;
    this.layoutForTest = layoutForTest;
    this.needPoints = needPoints;
    this.needReplaceTeacher = needReplaceTeacher;
    this.nowHasPoints = nowHasPoints;
    this.nowHasPointsView = nowHasPointsView;
    this.pointsView = pointsView;
    this.reserveTipMessage = reserveTipMessage;
    this.reserveTypeForEverydayText = reserveTypeForEverydayText;
    this.reserveTypeForEverydayView = reserveTypeForEverydayView;
    this.reserveTypeForPointText = reserveTypeForPointText;
    this.reserveTypeForPointView = reserveTypeForPointView;
    this.reserveTypeForTicketText = reserveTypeForTicketText;
    this.reserveTypeForTicketView = reserveTypeForTicketView;
    this.sButton = sButton;
    this.sbIos = sbIos;
    this.teacherImage = teacherImage;
    this.ticketName = ticketName;
    this.ticketNameTitle = ticketNameTitle;
    this.ticketView = ticketView;
    this.tvCurriculumName = tvCurriculumName;
    this.tvCurriculumTime = tvCurriculumTime;
    this.tvDialogTitle = tvDialogTitle;
    this.tvLessonTime = tvLessonTime;
    this.tvTeacherName = tvTeacherName;
  }

  /**
   * Null is accepted; the subclass then shows the switch unchecked and "nullpts" as the points
   * text.
   */
  public abstract void setStu(@Nullable Student stu);

  @Nullable
  public Student getStu() {
    // Returns the field itself, or null before any setStu call.
    return mStu;
  }

  /**
   * Null is accepted; the subclass then hides all three pay option tiles.
   */
  public abstract void setCrd(@Nullable CanReserveData crd);

  @Nullable
  public CanReserveData getCrd() {
    return mCrd;
  }

  /**
   * Null is accepted; the subclass then shows no option as selected and leaves the lesson texts
   * null.
   */
  public abstract void setRd(@Nullable ReserveData rd);

  @Nullable
  public ReserveData getRd() {
    return mRd;
  }

  /**
   * The subclass reads this value only when a click arrives, so a null vm makes clicks do nothing.
   */
  public abstract void setVm(@Nullable ShowReserveDialogVM vm);

  @Nullable
  public ShowReserveDialogVM getVm() {
    return mVm;
  }

  /**
   * Inflates dialog_show_reserve_special with DataBindingUtil's default component. When attachToRoot is
   * false, root only supplies layout params and the new view is not added to it.
   */
  @NonNull
  public static DialogShowReserveSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params from the XML are
   * not applied against any parent.
   */
  @NonNull
  public static DialogShowReserveSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a hierarchy inflated from dialog_show_reserve_special.
   */
  public static DialogShowReserveSpecialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Accepts the component as a plain Object. inflateInternal inflates the layout by its id, and
   * the cast assumes the binding class registered for that layout is this one.
   */
  @Deprecated
  @NonNull
  public static DialogShowReserveSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogShowReserveSpecialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_show_reserve_special, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogShowReserveSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null root and attachToRoot false.
    return (DialogShowReserveSpecialBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_show_reserve_special, null, false, component);
  }

  @Deprecated
  public static DialogShowReserveSpecialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the layout id resolves to a binding of another type.
    return (DialogShowReserveSpecialBinding)ViewDataBinding.bind(component, view, R.layout.dialog_show_reserve_special);
  }
}
