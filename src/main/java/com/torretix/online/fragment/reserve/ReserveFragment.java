/*
 * Runs the booking confirmation screen for one lesson, built from ReserveData JSON passed in the
 * fragment arguments. On start it parses that data, fills the teacher and curriculum header, and
 * sends two requests: one fetching the allowed payment options, which replaces the loading
 * placeholders and picks a default option, and one refreshing the logged-in student and their
 * points. The user may change the payment option, ticket, request categories and substitute
 * switch, each written into reserveData or the paidById and ticketLogId fields. Submitting copies
 * those fields into reserveData, posts the booking, and on success opens ReserveFragmentOk with
 * the booking, the remaining points and the returned lesson.
 */
package com.torretix.online.fragment.reserve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.bean.CanReserveData;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.main.lesson.NormalReserveFragment;
import com.torretix.online.master.lesson.Time;
import com.torretix.online.utils.DrawableUtils;
import com.torretix.online.utils.SettingUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;

import me.samlss.broccoli.Broccoli;

@Page(name = "确认预约")
public class ReserveFragment extends BaseFragment {
    /**
     * Argument key under which callers put the ReserveData JSON that initDate parses.
     */
    public static String PARAMS_KEY = "ReserveData";
    public ApiLoginStudent student = null;
    private ReserveData reserveData = null;
    private Teacher teacher = null;
    private Curriculum curriculum = null;
    private FlowTagAdapter tagAdapter;
    private List<Integer> chooesRequestCategory;
    private Broccoli broccoli = null;
    /**
     * Selected payment option: 1 shows the points panel, 2 the ticket panel, 6 neither; 0 means
     * nothing has been chosen yet, and reservePost sends whatever value is here.
     */
    private int paidById = 0;
    /**
     * Ticket to pay with; stays 0 until initReserveView finds a ticket or the picker selects one.
     */
    private int ticketLogId = 0;
    /**
     * Response of the reservePay request; reservePost reads its default points and the ticket
     * picker reads its ticket list.
     */
    private CanReserveData canReserveData = null;
    /**
     * Lets other code close this page through the static reference set in initViews; does nothing
     * once onDestroy has cleared it.
     */
    public static void PopCallback() {
        if (ReserveFragment.baseFragment != null) {
            ReserveFragment.baseFragment.popToBack();
        }
    }
    @SuppressLint("StaticFieldLeak")
    public static BaseFragment baseFragment = null;
    @BindView(R.id.flowlayout_single_select)public FlowTagLayout flowlayoutSingleSelect;

    @SuppressLint("StaticFieldLeak")
    public static Activity activity = null;
    @BindView(R.id.s_button)public XUIAlphaButton sButton;
    @BindView(R.id.points_view)public LinearLayout pointsView;
    @BindView(R.id.ticket_view)public LinearLayout ticketView;
    /**
     * Ends the host activity with no exit animation, since overridePendingTransition(0, 0) asks
     * for none, and clears the reference so later calls do nothing.
     */
    public static void closeActivity(){
        if (activity!=null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }
    @BindView(R.id.reserve_type_for_everyday_text)public TextView reserveTypeForEverydayText;
    @BindView(R.id.reserve_type_for_point_text)public TextView reserveTypeForPointText;
    @BindView(R.id.reserve_type_for_ticket_text)public TextView reserveTypeForTicketText;

    @BindView(R.id.need_points)public TextView needPoints;
    @BindView(R.id.now_has_points)public TextView nowHasPoints;
    @BindView(R.id.now_has_points_view)public LinearLayout nowHasPointsView;
    @BindView(R.id.ticket_name)public TextView ticketName;

    @BindView(R.id.reserve_type_for_everyday_view)public XUILinearLayout reserveTypeForEverydayView;
    @BindView(R.id.reserve_type_for_point_view)public XUILinearLayout reserveTypeForPointView;
    @BindView(R.id.reserve_type_for_ticket_view)public XUILinearLayout reserveTypeForTicketView;

    @BindView(R.id.teacher_image)public RadiusImageView teacherImage;
    @BindView(R.id.tv_teacher_name)public TextView tvTeacherName;
    @BindView(R.id.tv_lesson_time)public TextView tvLessonTime;
    @BindView(R.id.tv_curriculum_name)public TextView tvCurriculumName;
    @BindView(R.id.tv_curriculum_time)public TextView tvCurriculumTime;
    @BindView(R.id.request)public EditText request;
    @BindView(R.id.sb_ios)public SwitchButton sbIos;
    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setTitle(R.string.VT_OrderConfirm_Title);
        return titleBar;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_reserve_lesson;
    }
    @Override
    public void initViews() {
        // Static references are stored first so PopCallback and closeActivity can reach this page
        // while it is shown.
        baseFragment = this;
        activity = getActivity();
        // initDate must come before loadTeacherView, which reads the teacher, curriculum and
        // reserveData it parses.
        initDate();
        loadTeacherView();
        initSingleFlowTagLayout();
        showBroccoliView();
    }
    /**
     * Hides the three option labels and covers the option views and the needed-points text with
     * gradient placeholders; initReserveView removes them once the payment options arrive.
     */
    private void showBroccoliView(){
        reserveTypeForPointText.setVisibility(View.GONE);
        reserveTypeForTicketText.setVisibility(View.GONE);
        reserveTypeForEverydayText.setVisibility(View.GONE);
        this.broccoli = new Broccoli();
        this.broccoli
                .addPlaceholders(
                        DrawableUtils.getBroccoliGradientDrawable(reserveTypeForEverydayView,5),
                        DrawableUtils.getBroccoliGradientDrawable(reserveTypeForPointView,5),
                        DrawableUtils.getBroccoliGradientDrawable(reserveTypeForTicketView,5),
                        DrawableUtils.getBroccoliGradientDrawable(needPoints,5)
                );
        this.broccoli.show();
    }
    private void initDate(){
        Bundle arguments = getArguments();
        // Later steps read reserveData, teacher and curriculum without null checks, so callers are
        // expected to supply this JSON under PARAMS_KEY.
        String reserveJson = arguments.getString(ReserveFragment.PARAMS_KEY);
        if (reserveJson != null) {
            Gson gson = new Gson();
            reserveData = gson.fromJson(reserveJson, ReserveData.class);
            teacher = reserveData.getTeacher();
            curriculum = reserveData.getCurriculum();
        }
        // Both requests are sent with the parsed reserveData, so they must follow the parsing
        // above.
        canReserveLesson();
        findStudent();
    }
    private void findStudent(){
        // Error callback is empty, so a failed lookup leaves the points row hidden and student
        // null; reservePost then keeps an empty points string.
        TipCallBack<ApiLoginStudent> callBack = new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent stu) {
                SettingUtils.setLoginStudent(stu);
                // Saves the student's domain with a trailing slash as the API base URL;
                // reservePost saves it the same way after booking.
                SettingUtils.setApiURL(stu.getDomain() + "/");
                student = stu;
                nowHasPoints.setText(String.format("%spts", stu.getStudent().getPoints()));
                nowHasPointsView.setVisibility(View.VISIBLE);
                // Only the exact string "1" turns the substitute switch on; any other value or
                // null leaves it off.
                boolean isSubstitute = "1".equals(student.getStudent().getRequire_substitute());
                sbIos.setChecked(isSubstitute);
            }
            @Override
            public void onError(ApiException e) {

            }
        };
        Api.findStudent(callBack, ApiParams.getNullParams());
    }

    private void loadTeacherView() {
        ImageLoader.get().loadImage(teacherImage, teacher.getImage_file());
        tvTeacherName.setText(teacher.getName());
        tvLessonTime.setText(String.format("%s %s", reserveData.getDate(), reserveData.getFrom_time()));
        tvCurriculumName.setText(curriculum.getName());
        tvCurriculumTime.setText(Time.getIdToName(curriculum.getLesson_time_id()));
        // Switch state is written into reserveData as "t" or "f", so it reaches the booking
        // request through getMap.
        sbIos.setOnCheckedChangeListener((buttonView, isChecked) ->
                reserveData.setAllow_substitute_flag(isChecked?"t":"f"));
    }
    private void initSingleFlowTagLayout() {
        tagAdapter = new FlowTagAdapter(getContext());
        flowlayoutSingleSelect.setAdapter(tagAdapter);
        // Tag check mode is set before the listener and items so selections follow it from the
        // start.
        flowlayoutSingleSelect.setTagCheckedMode(2);
        flowlayoutSingleSelect.setOnTagSelectListener((parent, position, selectedList) -> {
            // Each callback replaces the whole selection, and the category string below is rebuilt
            // from scratch, so deselecting also updates reserveData.
            chooesRequestCategory = selectedList;
            boolean flag = false;
            StringBuilder result = new StringBuilder();
            for (int i : selectedList)
            {
                if (flag)
                {
                    result.append(",");
                } else
                {
                    flag = true;
                }
                // Positions are zero-based but category ids are sent one-based and comma-joined:
                // selecting positions 0 and 2 gives "1,3", and an empty selection gives "".
                result.append(i + 1);
            }
            reserveData.setRequest_category_ids(result.toString());
        });
        String[] categories = getResources().getStringArray(R.array.request_category);
        flowlayoutSingleSelect.setItems(categories);
        View childView = tagAdapter.getView(0, null, flowlayoutSingleSelect);
        childView.setEnabled(false);
    }

    /**
     * Maps an option id to its highlight method; any id other than 1, 2 or 6 leaves the selection
     * unchanged.
     */
    private void chooesReserveTypeView(int paidById){
        switch (paidById){
            case 1:
                chooesReserveTypePointsView();
                break;
            case 2:
                chooesReserveTypeTicketView();
                break;
            case 6:
                chooesReserveTypeEveryDayView();
                break;
            default:
                break;
        }
    }

    private void chooesReserveTypePointsView(){
        paidById = 1;
        // Every option is reset to grey and both panels hidden before one is highlighted, so only
        // one option and at most one panel show at a time.
        RemoveChooesReserveTypeView();
        reserveTypeForPointText.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        reserveTypeForPointView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.xpage_actionbar_color));
        pointsView.setVisibility(View.VISIBLE);
    }
    private void chooesReserveTypeTicketView(){
        paidById = 2;
        RemoveChooesReserveTypeView();
        reserveTypeForTicketText.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        reserveTypeForTicketView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.xpage_actionbar_color));
        ticketView.setVisibility(View.VISIBLE);
    }
    /**
     * Unlike the other two options this one opens no panel; the reset hides both.
     */
    private void chooesReserveTypeEveryDayView(){
        paidById = 6;
        RemoveChooesReserveTypeView();
        reserveTypeForEverydayText.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        reserveTypeForEverydayView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.xpage_actionbar_color));
    }

    private void RemoveChooesReserveTypeView(){
        reserveTypeForPointText.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_600));
        reserveTypeForPointView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.appbackground));
        reserveTypeForTicketText.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_600));
        reserveTypeForTicketView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.appbackground));
        reserveTypeForEverydayText.setTextColor(ContextCompat.getColor(getContext(),R.color.grey_600));
        reserveTypeForEverydayView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.appbackground));

        pointsView.setVisibility(View.GONE);
        ticketView.setVisibility(View.GONE);
    }

    @SingleClick
    @OnClick({R.id.s_button,R.id.reserve_type_for_everyday_view,R.id.reserve_type_for_point_view,R.id.reserve_type_for_ticket_view,R.id.ticket_name})
    public void onClick(View view) {
        // Option views pick their payment id here; the submit button posts the booking; tapping
        // the ticket name opens the picker on the ticket whose id is stored in its tag.
        switch (view.getId()){
            case R.id.reserve_type_for_everyday_view:
                chooesReserveTypeView(6);
                break;
            case R.id.reserve_type_for_point_view:
                chooesReserveTypeView(1);
                break;
            case R.id.reserve_type_for_ticket_view:
                chooesReserveTypeView(2);
                break;

            case R.id.s_button:
                reservePost();
                break;
            case R.id.ticket_name:
                // The tag holds the ticket_log_id set by initReserveView or the picker, boxed as
                // an Integer and unboxed by this cast.
                int ticket_log_id = (int)view.getTag();
                showTicketPeriodPicker(canReserveData, ticket_log_id);
                break;
                default:
                    break;
        }
    }
    private void canReserveLesson() {
        TipCallBack<CanReserveData> callBack = new TipCallBack<CanReserveData>() {
            @Override
            public void onSuccess(CanReserveData res) {
                // Stored before building the view so reservePost and the ticket picker can read
                // this response later.
                canReserveData = res;
                initReserveView(res);
            }
        };
        // Asks which payment options fit this booking, using the same reserveData map that
        // lessonReserve later receives.
        Api.reservePay(callBack, reserveData.getMap());
    }
    private void reservePost(){
        String studentPoint = "";
        // By default the points passed on are the current balance, unchanged, for non-points
        // payments.
        if (student != null) {
            studentPoint = student.getStudent().getPoints();
        }
        // paidById only becomes 1 inside initReserveView, after canReserveData is set, so it can
        // be read here.
        if (paidById == 1 && student != null){
            // Remaining balance after paying: a balance of "120" with 30 default points gives
            // "90"; a balance of "20" gives -10, which is replaced by an empty string.
            int has_point = Integer.parseInt(student.getStudent().getPoints()) - canReserveData.getDefault_points();
            if (has_point<0) {
                studentPoint = "";
            }else{
                studentPoint = has_point+"";
            }
        }
        String finalStudentPoint = studentPoint;

        TipCallBack<ApiReserveData> callBack = new TipCallBack<ApiReserveData>() {
            @Override
            public void onSuccess(ApiReserveData res) {
                if (student != null) {
                    // Cached student is updated with the precomputed remaining points and saved,
                    // so other screens see the new balance without another lookup.
                    student.getStudent().setPoints(finalStudentPoint);
                    SettingUtils.setLoginStudent(student);
                    SettingUtils.setApiURL(student.getDomain() + "/");
                }

                NormalReserveFragment.addLessonForDay(res);
                Bundle bundle = new Bundle();
                // Result page gets the booking data, the points string computed above and the
                // returned lesson, each under its own key.
                bundle.putString(ReserveFragmentOk.PARAMS_KEY, JsonUtil.toJson(reserveData));
                bundle.putString(ReserveFragmentOk.PARAMS_STUDENT_POINT, finalStudentPoint);
                bundle.putString(ReserveFragmentOk.PARAMS_LESSON,JsonUtil.toJson(res));
                openNewPage(ReserveFragmentOk.class, "key", bundle);
                hideLoading();
            }
            @Override
            public void onError(ApiException e) {
                // hideLoading is called on both success and error, so the loading shown before the
                // request always ends.
                super.onError(e);
                hideLoading();
            }
        };
        // Option and ticket are copied into reserveData just before getMap is built, so the
        // request carries the latest user choice.
        reserveData.setPaid_by_id(paidById);
        reserveData.setTicket_log_id(ticketLogId);
        showLoading();
        Api.lessonReserve(callBack, reserveData.getMap());
    }
    @SuppressLint("DefaultLocale")
    private void initReserveView(CanReserveData canReserveData) {
        // Placeholders are cleared and broccoli dropped, and the labels and submit button appear
        // only now that the options are known.
        broccoli.clearAllPlaceholders();
        broccoli.removeAllPlaceholders();
        this.broccoli = null;
        reserveTypeForPointText.setVisibility(View.VISIBLE);
        reserveTypeForTicketText.setVisibility(View.VISIBLE);
        reserveTypeForEverydayText.setVisibility(View.VISIBLE);
        sButton.setVisibility(View.VISIBLE);
        List<Integer> list = canReserveData.getPaid_by_id();
        // Options are handled in the order 1, 2, 6, and each selection overwrites paidById, so the
        // last allowed one wins: [1, 2, 6] ends on 6, [1, 2] ends on 1, and [2] with tickets ends
        // on 2.
        if (list.contains(1)) {
            needPoints.setText(String.format("%dpts", canReserveData.getDefault_points()));
            if (student != null) {
                nowHasPoints.setText(String.format("%spts", student.getStudent().getPoints()));
            }
            reserveTypeForPointView.setVisibility(View.VISIBLE);
            chooesReserveTypeView(1);
        } else {
            reserveTypeForPointView.setVisibility(View.GONE);
        }
        if (list.contains(2)) {
            // First returned ticket becomes the default; with no tickets the ticket option is
            // never made visible or selected here, and ticketLogId stays 0.
            if (canReserveData.getTickets().size() > 0) {
                CanReserveData.TicketsBean ticket = canReserveData.getTickets().get(0);
                ticketLogId = ticket.getTicket_log_id();
                ticketName.setText(ticket.getTicket_name());
                ticketName.setTag(ticket.getTicket_log_id());
                reserveTypeForTicketView.setVisibility(View.VISIBLE);
            }
            // Ticket is selected only when points are not allowed, so points take priority over
            // tickets.
            if (!list.contains(1) && canReserveData.getTickets().size() > 0){
                chooesReserveTypeView(2);
            }
        } else {
            reserveTypeForTicketView.setVisibility(View.GONE);
        }

        if (list.contains(6)) {
            reserveTypeForEverydayView.setVisibility(View.VISIBLE);
            chooesReserveTypeView(6);
        } else {
            reserveTypeForEverydayView.setVisibility(View.GONE);
        }
    }
    /**
     * Picker rows built from the ticket list each time the picker opens.
     */
    public CharSequence[] mTimeOption = null;
    private void showTicketPeriodPicker(CanReserveData res, int ticket_log_id) {
        mTimeOption = res.getTicketsForArray();
        // Picker rows come from getTicketsForArray while the chosen row index options1 is read
        // back from getTickets(), so both are expected in the same order.
        int index = res.InIndex(ticket_log_id);
        // The preselected row is the ticket index itself.
        int defaultOption = index;

        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (v, options1, options2, options3) -> {
            CanReserveData.TicketsBean ticket = res.getTickets().get(options1);
            // Chosen ticket updates ticketLogId for reservePost and the tag for the next time the
            // picker opens.
            ticketLogId = ticket.getTicket_log_id();
            ticketName.setText(ticket.getTicket_name());
            ticketName.setTag(ticket.getTicket_log_id());
            return false;
        })
                .setTitleText("")
                .setCancelText(getString(R.string.VT_Global_Cancel))
                .setSubmitText(getString(R.string.VT_Global_Sure))
                .setSelectOptions(defaultOption)
                .build();
        pvOptions.setSelectOptions(mTimeOption);
        pvOptions.show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
        baseFragment = null;
    }
}
