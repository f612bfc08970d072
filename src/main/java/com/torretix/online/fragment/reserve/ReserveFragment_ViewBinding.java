/*
 * Connects the reserve form's layout to ReserveFragment by assigning 21 required views to its
 * fields. Clicks on six of them are routed to the fragment's onClick: the switch, the three
 * reserve-type rows, the submit button and the ticket name. Each clickable view is also kept here
 * so that unbind can detach its listener. unbind nulls all 21 fragment fields and the six kept
 * views, and a second call throws IllegalStateException.
 */
package com.torretix.online.fragment.reserve;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torretix.online.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class ReserveFragment_ViewBinding implements Unbinder {
  private ReserveFragment target;

  /**
   * The six stored views exist only so unbind can remove their click listeners.
   */
  private View sbIosView;

  private View reserveTypeForPointContainer;

  private View reserveTypeForEverydayContainer;

  private View reserveTypeForTicketContainer;

  private View sButtonView;

  private View ticketNameView;

  @UiThread
  public ReserveFragment_ViewBinding(final ReserveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.teacherImage = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field \'teacherImage\'", RadiusImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field \'tvTeacherName\'", TextView.class);
    target.tvLessonTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_time, "field \'tvLessonTime\'", TextView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field \'tvCurriculumName\'", TextView.class);
    target.tvCurriculumTime = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_time, "field \'tvCurriculumTime\'", TextView.class);
    // The switch is bound with a click listener rather than a change listener, so onClick receives
    // it by the sb_ios id like the other views.
    view = Utils.findRequiredView(source, R.id.sb_ios, "field \'sbIos\' and method \'onClick\'");
    target.sbIos = Utils.castView(view, R.id.sb_ios, "field \'sbIos\'", SwitchButton.class);
    sbIosView = view;
    // Each debounced listener forwards to the same onClick, which must branch on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The tag layout gets a field but no listener here, so any selection handling must be set up
    // by the fragment itself.
    target.flowlayoutSingleSelect = Utils.findRequiredViewAsType(source, R.id.flowlayout_single_select, "field \'flowlayoutSingleSelect\'", FlowTagLayout.class);
    target.reserveTypeForPointText = Utils.findRequiredViewAsType(source, R.id.reserve_type_for_point_text, "field \'reserveTypeForPointText\'", TextView.class);
    // The point, everyday and ticket rows each get both a field and a listener; their text views
    // below are plain fields.
    view = Utils.findRequiredView(source, R.id.reserve_type_for_point_view, "field \'reserveTypeForPointView\' and method \'onClick\'");
    target.reserveTypeForPointView = Utils.castView(view, R.id.reserve_type_for_point_view, "field \'reserveTypeForPointView\'", XUILinearLayout.class);
    reserveTypeForPointContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_type_for_everyday_view, "field \'reserveTypeForEverydayView\' and method \'onClick\'");
    target.reserveTypeForEverydayView = Utils.castView(view, R.id.reserve_type_for_everyday_view, "field \'reserveTypeForEverydayView\'", XUILinearLayout.class);
    reserveTypeForEverydayContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.reserveTypeForEverydayText = Utils.findRequiredViewAsType(source, R.id.reserve_type_for_everyday_text, "field \'reserveTypeForEverydayText\'", TextView.class);
    target.reserveTypeForTicketText = Utils.findRequiredViewAsType(source, R.id.reserve_type_for_ticket_text, "field \'reserveTypeForTicketText\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reserve_type_for_ticket_view, "field \'reserveTypeForTicketView\' and method \'onClick\'");
    target.reserveTypeForTicketView = Utils.castView(view, R.id.reserve_type_for_ticket_view, "field \'reserveTypeForTicketView\'", XUILinearLayout.class);
    reserveTypeForTicketContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The request text box is only read through its field; no listener is attached.
    target.request = Utils.findRequiredViewAsType(source, R.id.request, "field \'request\'", EditText.class);
    // The submit button is bound to the same onClick as the selection rows.
    view = Utils.findRequiredView(source, R.id.s_button, "field \'sButton\' and method \'onClick\'");
    target.sButton = Utils.castView(view, R.id.s_button, "field \'sButton\'", XUIAlphaButton.class);
    sButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.needPoints = Utils.findRequiredViewAsType(source, R.id.need_points, "field \'needPoints\'", TextView.class);
    target.nowHasPoints = Utils.findRequiredViewAsType(source, R.id.now_has_points, "field \'nowHasPoints\'", TextView.class);
    target.pointsView = Utils.findRequiredViewAsType(source, R.id.points_view, "field \'pointsView\'", LinearLayout.class);
    target.ticketView = Utils.findRequiredViewAsType(source, R.id.ticket_view, "field \'ticketView\'", LinearLayout.class);
    // The ticket name is a clickable TextView, so it needs both a field and a listener.
    view = Utils.findRequiredView(source, R.id.ticket_name, "field \'ticketName\' and method \'onClick\'");
    target.ticketName = Utils.castView(view, R.id.ticket_name, "field \'ticketName\'", TextView.class);
    ticketNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound last, but like every other lookup it fails the whole binding if the id is absent.
    target.nowHasPointsView = Utils.findRequiredViewAsType(source, R.id.now_has_points_view, "field \'nowHasPointsView\'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment outlive its view without holding references to it.
    target.teacherImage = null;
    target.tvTeacherName = null;
    target.tvLessonTime = null;
    target.tvCurriculumName = null;
    target.tvCurriculumTime = null;
    target.sbIos = null;
    target.flowlayoutSingleSelect = null;
    target.reserveTypeForPointText = null;
    target.reserveTypeForPointView = null;
    target.reserveTypeForEverydayView = null;
    target.reserveTypeForEverydayText = null;
    target.reserveTypeForTicketText = null;
    target.reserveTypeForTicketView = null;
    target.request = null;
    target.sButton = null;
    target.needPoints = null;
    target.nowHasPoints = null;
    target.pointsView = null;
    target.ticketView = null;
    target.ticketName = null;
    target.nowHasPointsView = null;

    // Listeners are removed before each kept view is dropped so they cannot call onClick after
    // unbinding.
    sbIosView.setOnClickListener(null);
    sbIosView = null;
    reserveTypeForPointContainer.setOnClickListener(null);
    reserveTypeForPointContainer = null;
    reserveTypeForEverydayContainer.setOnClickListener(null);
    reserveTypeForEverydayContainer = null;
    reserveTypeForTicketContainer.setOnClickListener(null);
    reserveTypeForTicketContainer = null;
    sButtonView.setOnClickListener(null);
    sButtonView = null;
    ticketNameView.setOnClickListener(null);
    ticketNameView = null;
  }
}
