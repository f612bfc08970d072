/*
 * Shows the detail screen for one special lesson, built from a JSON string passed in the fragment
 * arguments under "lesson_detail". initViews parses that JSON first and then wires the scroll
 * listener, builds the "already reserved" dialog and fills the text views, so every later step
 * relies on listBean being set. Scrolling fades in a top bar as the header image scrolls away.
 * Tapping reserve either shows the reserved dialog or fetches the reservable days and opens a time
 * picker, whose chosen day, start and end are kept in fields and handed back to the picker on its
 * next opening.
 */
package com.torretix.online.fragment.main.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.torretix.online.R;
import com.torretix.online.bean.ApiCanReserveData;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.SpecialDetailBean;
import com.torretix.online.common.MyScheduleData;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.main.lesson.dialog.SelectTimeSpecialLessonDialog;
import com.torretix.online.fragment.main.lesson.dialog.bean.SelectTimeBean;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Map;

/**
 * 特色课详情
 *
 */
@Page(name = "特色课详情 SpecialLessonDetailFragment", anim = CoreAnim.none)
public class SpecialLessonDetailFragment extends BaseFragment {
    /**
     * Last start and end time picked in the time dialog; being static, they outlive this instance
     * and are passed back to every new picker through setTime.
     */
    private static String chooesTime;
    private static String endTime;
    /**
     * Scroll distance in pixels over which the top bar fades in; 0 means not yet measured, and
     * settingTopbar computes it on first use.
     */
    private int bannerHeight = 0;
    @SuppressLint("StaticFieldLeak")
    public static SpecialLessonDetailFragment homeFragment;
    /**
     * When true, the reserve button shows the already-reserved dialog instead of fetching
     * reservable days.
     */
    boolean  isReserved = false;
    /**
     * Refilled from listBean each time showTimeDialog runs and handed to the picker as the lesson
     * being booked.
     */
    Curriculum chooesCurriculum = new Curriculum();
    /**
     * Day picked in the time dialog, null until the first pick.
     */
    private Calendar chooesCalendar = null;
    private ApiCanReserveData apiCanReserveData = null;
    SpecialDetailBean.DataBean.CurriculumListBean.ListBean listBean = null;
    Dialog dialogDetail;

    /**
     * Returns the one static instance, creating it on the first call; later calls return that same
     * object.
     */
    public static SpecialLessonDetailFragment getInstance() {
        if (homeFragment == null) {
            homeFragment = new SpecialLessonDetailFragment();
        }
        return homeFragment;
    }

    @BindView(R.id.topbar)
    RelativeLayout topbar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_avatar)
    ImageView mImageView;
    @BindView(R.id.nikename)
    TextView mTvName;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_special_lesson_detail;
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    private void initData() {
        // Requires arguments containing "lesson_detail"; if the key is absent, Gson returns null
        // and the Glide call below throws.
        String str = getArguments().getString("lesson_detail");
        listBean = new Gson().fromJson(str, SpecialDetailBean.DataBean.CurriculumListBean.ListBean.class);
        Glide.with(getContext()).load(listBean.getImage()).into(mImageView);
    }

    @SuppressLint("MissingInflatedId")
    private void initDetailDialog() {
        dialogDetail = new Dialog(getContext());
        View view = getLayoutInflater().inflate(R.layout.special_lesson_has_reserved_dialog, null, true);
        view.findViewById(R.id.btn_get_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDetail.dismiss();

            }
        });
        TextView tvTime = view.findViewById(R.id.tv_time);
        dialogDetail.setContentView(view);
        Window dialogWindow = dialogDetail.getWindow();
        // Tapping outside closes the dialog, and the transparent decor view lets the layout draw
        // its own background.
        dialogDetail.setCanceledOnTouchOutside(true);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * 设置 nestedscrollview滑动后topbar变化
     *
     */
    private void initNestedScrollView() {
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                settingTopbar(scrollY);
            }
        });

    }

    private void initStudentCanReserveDay() {
        try {
            // On success the data is stored in MyScheduleData and read back before the picker
            // opens; onError is empty, so a failed request opens nothing.
            Api.getStudentCanReserveDayCache(new TipCallBack<ApiCanReserveData>() {
                @Override
                public void onSuccess(ApiCanReserveData resReserveList) {
                    apiCanReserveData = resReserveList;
                    MyScheduleData.setReserveData(resReserveList);
                    apiCanReserveData = MyScheduleData.getReserveData();
                    showTimeDialog();
                }

                @Override
                public void onError(ApiException ex) {
                }
            }, ApiParams.getNullParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvcontent = findViewById(R.id.tv_content);
        TextView tvTicketCount = findViewById(R.id.tv_ticket_count);
        TextView tvReserveCount = findViewById(R.id.tv_reserve_count);
        tvTitle.setText(listBean.getName());
        tvcontent.setText(listBean.getDescription());
        mTvName.requestFocus();
        mTvName.setText(listBean.getName());
        tvTicketCount.setText(listBean.getPrice());
        // Appends a string resource to the count, so the count must concatenate as text.
        tvReserveCount.setText(listBean.getReserveCount() + getString(R.string.special_lesson_reserved_count));

    }

    /**
     * 设置 topBar
     *
     * @param scrollY
     */
    private void settingTopbar(int scrollY) {
        // Skips updates after the views are unbound.
        if(mImageView == null)
            return;
        if (bannerHeight == 0) {
            // Fade distance is the image's layout height minus the bar height, for example 600 -
            // 150 = 450; it reads layout params, so the image needs a fixed pixel height.
            bannerHeight = mImageView.getLayoutParams().height - topbar.getMeasuredHeight();
        }
        float alpha;
        // The bar hides only at exactly 0 and shows only beyond 10, so between 1 and 10 its
        // visibility stays as it was.
        if (scrollY == 0 && topbar.getVisibility() == View.VISIBLE) {
            topbar.setVisibility(View.GONE);
        }
        if (scrollY > 10 && topbar.getVisibility() != View.VISIBLE) {
            topbar.setVisibility(View.VISIBLE);
            mTvName.requestFocus();
        }
        // Alpha grows linearly, for example scrollY 225 with bannerHeight 450 gives 0.5; past the
        // banner it stays fully opaque.
        if (scrollY <= bannerHeight) {
            alpha = (float) scrollY / bannerHeight;
        } else {
            alpha = 1;
        }
        topbar.setAlpha(alpha);
    }

    @Override
    public void initViews() {
        // initData must run before initView, which reads listBean.
        initData();
        initNestedScrollView();
        initDetailDialog();
        initView();
    }

    @OnClick({R.id.tv_lesson_reserve, R.id.btn_back, R.id.special_back_arrow})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.special_back_arrow:
                popToBack();
                break;
            case R.id.tv_lesson_reserve:
                if (isReserved) {
                    dialogDetail.show();
                } else {
                    initStudentCanReserveDay();
                }
                break;
            default:

                break;
        }

    }

    private void showTimeDialog() {
        SelectTimeSpecialLessonDialog selectTimeSpecialLessonDialog = new SelectTimeSpecialLessonDialog();
        // The picker receives this lesson, the latest reservable days and the previous selection,
        // so it can reopen with the last choice.
        selectTimeSpecialLessonDialog.setFragment(this);
        chooesCurriculum.setId(listBean.getId());
        chooesCurriculum.setCode(listBean.getCode());
        chooesCurriculum.setName(listBean.getName());
        chooesCurriculum.setLesson_time_id(listBean.getTimeId());
        selectTimeSpecialLessonDialog.setCurriculum(chooesCurriculum);
        selectTimeSpecialLessonDialog.setApiCanReserveData(apiCanReserveData);
        selectTimeSpecialLessonDialog.setTime(chooesCalendar, chooesTime, endTime);
        // The result map must hold a SelectTimeBean under "selectTime"; its day, start and end are
        // saved for the next opening.
        selectTimeSpecialLessonDialog.setOnCommonCallBackListener(map -> {
            SelectTimeBean selectTimeBean = (SelectTimeBean) map.get("selectTime");
            String timeStr = selectTimeBean.getSelectTimeString();
            chooesTime = selectTimeBean.getFromTime();
            chooesCalendar = selectTimeBean.getCalendar();
            endTime = selectTimeBean.getEndTime();
            timeStr.isEmpty();

        });
        selectTimeSpecialLessonDialog.showDialog(getActivity());
    }
}
