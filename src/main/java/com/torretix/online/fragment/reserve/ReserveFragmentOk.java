/*
 * Shows the confirmation screen after a reservation succeeds, filling teacher, time and curriculum
 * from JSON strings in the argument bundle. initViews stores the host activity in a static field
 * and runs initData. One second later it closes the teacher list, reserve and fixed-reserve pages
 * through their static closeActivity methods. Without a fixed-order payload, initData builds a
 * Lesson, adds it to the main activity and writes a calendar reminder on a background thread; with
 * one, it asks the main activity to reload instead. Clicks open the lesson detail, return home or
 * go back to reserve more, and other pages can end this one through the static closeActivity.
 */
package com.torretix.online.fragment.reserve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiReserveData;
import com.torretix.online.bean.FixReserveOk;
import com.torretix.online.bean.ReserveData;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Teacher;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.fragment.lesson.LessonDetailFragment;
import com.torretix.online.fragment.main.lesson.SearchPageTeacherFixFragment;
import com.torretix.online.fragment.main.lesson.SearchPageTeacherListFragment;
import com.torretix.online.fragment.schedule.teacher.TeacherSchedule;
import com.torretix.online.fragment.schedule.teacher.TeacherScheduleFix;
import com.torretix.online.fragment.teacher.TeacherDetailFragment;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.UtilCalendarProvider;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.GetRequest;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

@Page(name = "预约成功")
public class ReserveFragmentOk extends BaseFragment {

    /**
     * 预约时传入的参数，用于页面之间的传值
     */
    public static String PARAMS_KEY = "ReserveData";
    /**
     * Bundle key for the reserved lesson's JSON, decoded into ApiReserveData; its id and time
     * range go into the Lesson built on success.
     */
    public static String PARAMS_LESSON = "lesson";
    /**
     * Bundle key for the student's point balance as a string; when it is non-empty it is shown
     * with a "pts" suffix.
     */
    public static String PARAMS_STUDENT_POINT = "student_point";
    /**
     * Bundle key for the fixed-order JSON; whether it is present decides which path initData and
     * onClick take.
     */
    public static String PARAMS_FIXORDER = "fix_order";

    @BindView(R.id.tv_curriculum_name)
    public TextView tvCurriculumName;

    @BindView(R.id.tv_lesson_time)
    public TextView tvLessonTime;
    @BindView(R.id.tv_teacher_name)
    public TextView tvTeacherName;
    @BindView(R.id.teacher_image)
    public RadiusImageView teacherImage;
    @BindView(R.id.go_lesson)
    public RoundButton goLesson;

    @BindView(R.id.lesson_view)
    public LinearLayout lessonView;
    @BindView(R.id.now_has_points_view)
    public LinearLayout nowHasPointsView;
    @BindView(R.id.tv_now_has_points_view)
    public TextView tvNowHasPointsView;
    @BindView(R.id.flush_point_text)
    public TextView flushPointText;
    @BindView(R.id.flush_point_view)
    public LinearLayout flushPointView;

    /**
     * Stays 0 when no lesson JSON arrives; it is copied into each Lesson this page builds.
     */
    private int lessonId = 0;
    private ApiReserveData lesson = null;
    /**
     * 选中的预约时间
     */
    private ReserveData reserveData;
    /**
     * Non-null only when a fixed-order payload was passed, which selects the fixed-order branches
     * below.
     */
    private FixReserveOk fixReserveOk;
    /**
     * Set in initViews and cleared by closeActivity and onDestroyView, so other pages can finish
     * this screen while it is shown.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity activity = null;

    @Override
    public TitleBar initTitle() {
        // Removes the left icon and clears the bar's click listener, so the title shows only the
        // success text.
        TitleBar titleBar = super.greyTitle();
        titleBar.setLeftImageDrawable(null);
        titleBar.setOnClickListener(null);
        titleBar.setTitle(R.string.VT_Order_OrderSuc);
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lesson_reserve_ok;
    }

    @Override
    public void initViews() {
        // Stored before initData runs, so a static closeActivity call from elsewhere can reach
        // this screen even if filling the views fails.
        activity = getActivity();
        // Any exception while reading or decoding the bundle is ignored, keeping whatever views
        // were already filled; the delayed close below still starts.
        try {
            initData();
        }catch (Exception e){}

        // 延时关闭其它页面
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                closeOtherActivity();
            }
        }.start();
    }


    private void initData() {
        // The arguments must hold a nested Bundle under "key"; each payload inside it is an
        // optional string.
        Bundle bundle = getArguments().getBundle("key");
        String data = bundle.getString(PARAMS_KEY);
        String datalesson = bundle.getString(PARAMS_LESSON);
        String fixOrder = bundle.getString(PARAMS_FIXORDER);

        if (datalesson!=null){
            //序列化lesson
            Gson gson = new Gson();
            lesson = gson.fromJson(datalesson,ApiReserveData.class);
            lessonId = lesson.getId();
        }
        if (fixOrder!=null){
            //序列化lesson
            Gson gson = new Gson();
            fixReserveOk = gson.fromJson(fixOrder,FixReserveOk.class);
        }
        String student_has_point = bundle.getString(PARAMS_STUDENT_POINT);
        // All view filling and lesson storing depend on the reservation JSON; without it the
        // layout keeps its defaults.
        if (data != null) {
            //序列化预约时间
            Gson gson = new Gson();
            reserveData = gson.fromJson(data, ReserveData.class);
            Teacher teacher = reserveData.getTeacher();
            ImageLoader.get().loadImage(teacherImage, teacher.getImage_file());
            tvTeacherName.setText(teacher.getName());

            // Date and start time are joined by a space, e.g. date D and from time F show as "D
            // F".
            tvLessonTime.setText(String.format("%s %s", reserveData.getDate(), reserveData.getFrom_time()));
            tvCurriculumName.setText(reserveData.getCurriculum().getName());

            if (fixReserveOk==null){
                // The points row appears when paid_by_id is 1 or a balance string was passed, e.g.
                // balance "12" shows "12pts".
                if (reserveData.getPaid_by_id() == 1 || (student_has_point != null && !"".equals(student_has_point))){
                    nowHasPointsView.setVisibility(View.VISIBLE);
                    tvNowHasPointsView.setText(String.format("%spts", student_has_point)); //设置对应的积分
                }

                //一次性课程不显示课时点在店使用的显示
                if(reserveData.getPaid_by_id()==6){
                    // Runs after the show step, so paid_by_id 6 hides the row even when a balance
                    // was passed.
                    nowHasPointsView.setVisibility(View.GONE);
                }

                // Combines the id and time range from the lesson JSON with the teacher and
                // curriculum from the reservation, so this path reads the lesson payload. Start
                // and end are the date, a space and the time, e.g. date D with time_to T gives "D
                // T".
                Lesson l = new Lesson();
                l.setId(lessonId);
                l.setTeacher(teacher);
                l.setStart_date(lesson.getDate());
                l.setStart_time(lesson.getDate() + " " + lesson.getTime_from());
                l.setEnd_time(lesson.getDate() + " " + lesson.getTime_to());
                l.setCurriculum(reserveData.getCurriculum());
                l.setTime_from(lesson.getTime_from());
                l.setTime_to(lesson.getTime_to());
                //预约成功后本地存储课程方便实现及时显示
                MainActivity.getInstance().addMainLesson(l);
                // 提醒到日历
                new Thread(() -> remindCalendar(l)).start();
            }else {
                //设置允许刷新
               MainActivity.getInstance().reloadMainLesson(true);
            }

            //仅特定站点获取课时点信息
            if (SettingUtils.getStudent().getSite_id() == 102 || SettingUtils.getStudent().getSite_id() == 600) {
                // Reached only when the stored student's site id is 102 or 600.
                getStudentPoints();
            }
        }
    }

    // 把课程提醒到系统日历
    private void remindCalendar(Lesson l) {
        try {
            // Runs on the worker thread started in initData; any failure while adding the reminder
            // is ignored so the page carries on.
            UtilCalendarProvider.addCalendarRemind(getContext(), l, SettingUtils.getStudent());
        } catch (Exception e) {
        }
    }

    /**
     * 获取课时点数量和失效日期
     */
    private void getStudentPoints() {
        // Parses the body as JSON and acts only when is_success is the string "1". It then shows
        // the expiry row and fills it with points and expired_date from the data object. A parse
        // error or missing key is printed and stops the update at that step, and onError ignores
        // request failures.
        IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String is_success = jsonObject.getString("is_success");
                    if ("1".equals(is_success)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        flushPointView.setVisibility(View.VISIBLE);
                        String point = data.getString("points");
                        String expired_date = data.getString("expired_date");
                        // Tells the student how many points must be booked before the expiry date
                        // to avoid losing them.
                        String text = String.format("其中%s课时点请在%s前预约使用完，避免课时点清零浪费。",point,expired_date);
                        flushPointText.setText(text);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        };
        XHttpUpdateHttpServiceImpl http = new XHttpUpdateHttpServiceImpl();
        // The endpoint path is appended to the configured API domain and passed through modifyUrl.
        // The request is sent with an empty parameter map and keepJson(true), and the callback
        // parses the body string itself.
        String url = SettingUtils.getApiDomain() + Api.api_student_subscription_points_info;
        GetRequest get_request = XHttp.get(XHttpUpdateHttpServiceImpl.modifyUrl(url)).params(new HashMap())
                .keepJson(true);
        http.asyncGet(get_request, callBack,true);
    }


    /**
     * SingleClick drops rapid repeat clicks, so one tap opens at most one detail page or
     * navigation.
     */
    @OnClick({R.id.go_lesson, R.id.lesson_view,R.id.go_home,R.id.go_reserve})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lesson_view:
            case R.id.go_lesson:
                // Without a fixed order, the Lesson is rebuilt with its start from the
                // reservation's date and from time, and its end time from the lesson JSON's
                // time_to.
                if (fixReserveOk==null){
                    //创建课程对象传递
                    Lesson l = new Lesson();
                    l.setId(lessonId);
                    l.setTeacher(reserveData.getTeacher());
                    l.setCurriculum(reserveData.getCurriculum());
                    l.setRequest(reserveData.getRequest());
                    l.setStart_time(reserveData.getDate() + " " + reserveData.getFrom_time());
                    l.setEnd_time(reserveData.getDate() + " " + lesson.getTime_to());
                    l.setTime_from(reserveData.getFrom_time());
                    l.setTime_to(lesson.getTime_to());
                    l.setStart_date(reserveData.getDate());
                    openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(l));
                }else {
                    // The fixed-order path opens the first lesson of the order, so the order's
                    // lesson list must not be empty.
                    Lesson l = fixReserveOk.getLessons().get(0);
                    openNewPage(LessonDetailFragment.class, LessonDetailFragment.PARAMS_KEY, JsonUtil.toJson(l));
                }
                // 延时关闭当前及其它页面
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        closeOtherActivity();
                        Activity a = getActivity();
                        if (a != null) {
                            a.finish();
                        }
                    }
                }.start();

                break;
            //去首页
            case R.id.go_home:
                // Going home closes the list and reserve pages and also the teacher detail,
                // schedule, fixed schedule and search pages. It then finishes this screen without
                // animation and switches the main activity to page index 0.
                closeOtherActivity();
                //关闭老师详情Activity
                TeacherDetailFragment.closeActivity();
                //关闭老师预约Activity
                TeacherSchedule.closeActivity();
                //关闭老师预约Activity
                TeacherScheduleFix.closeActivity();
                //关闭老师搜索Activity
                SearchPageTeacherFixFragment.closeActivity();

                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                MainActivity.getInstance().onPageChange(0);
                break;
            //去预约更多
            case R.id.go_reserve:
                // Unlike go_home, this leaves the teacher detail, schedule and search pages open,
                // so finishing returns the user to an earlier page to reserve again.
                closeOtherActivity();
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                break;

        }
    }

    /**
     * 关闭Activity
     */
    public static void closeActivity() {
        // Finishes without a transition and clears the reference, so repeated calls do nothing.
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference once the view is gone, so closeActivity no longer reaches
        // this activity.
        ReserveFragmentOk.activity = null;
    }

    /**
     * 关闭其它页面
     */
    private void closeOtherActivity() {
        // Called from both delayed timers and from both navigation buttons; each target's static
        // closeActivity finishes that page only if it holds one.
        SearchPageTeacherListFragment.closeActivity();
        ReserveFragment.closeActivity();
        ReserveFixFragment.closeActivity();
    }
}
