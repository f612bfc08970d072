/*
 * Hosts the app's four-tab main screen, with home, lesson, history and profile fragments held in
 * one static list shared with other screens. initViews builds the tab bar and the fragments, and
 * changTab refreshes whichever fragment becomes active. Other code steers the tabs through
 * goHomePage, goOrderPage, EventBus events and push-notification handling. The class also asks for
 * calendar permission on first run and records the answer in shared preferences. It passes the
 * student's identity and locale to the error-reporting and classroom SDKs, and keeps the screen in
 * the background on back instead of closing it.
 */
package com.torretix.online.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalnotra.tools.FunctionSetManage;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.main.classroom.UtilClassroom;
import com.main.classroom.UtilClassroomInit;
import com.torretix.online.R;
import com.torretix.online.bean.ApiOpenFixTime;
import com.torretix.online.bean.MyAILessonBean;
import com.torretix.online.bean.master.Master;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.model.Lesson;
import com.torretix.online.bean.model.Student;
import com.torretix.online.common.jpush.receiver.MyPushMessageReceiver;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.MBaseActivity;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.databinding.ActivityMainBinding;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.ext.BeanExtKt;
import com.torretix.online.fragment.main.history.HistoryFragmentPage;
import com.torretix.online.fragment.main.history.HistoryFragmentPageNew;
import com.torretix.online.fragment.main.home.HomeFragment;
import com.torretix.online.fragment.main.home.HomeSpecialFragment;
import com.torretix.online.fragment.main.lesson.LessonFragment;
import com.torretix.online.fragment.main.my.MyFragmentPage;
import com.torretix.online.fragment.main.my.MyFragmentPageNew;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.JwtUtils;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.SharedPreferencesUtil;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.utils.review.ReviewTagConfig;
import com.torretix.online.widget.NoScrollViewPager;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.ClickUtils;

import io.sentry.Sentry;
import io.sentry.protocol.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MBaseActivity<ActivityMainBinding> implements ViewPager.OnPageChangeListener, ClickUtils.OnClick2ExitListener {

    DrawerLayout drawerLayout;

    NoScrollViewPager viewPager;

    CommonTabLayout commonTabLayout;

    String[] mTitles = null;

    /**
     * Static and shared through getFragments; index 0 is home, 1 lessons, 2 history and 3 profile.
     * Every cast below relies on that order, and onDestroy sets it back to null.
     */
    private static ArrayList<Fragment> fragments;

    SharedPreferencesUtil sp;
    /**
     * Static; the only code shown that touches it is finish, which clears it.
     */
    public static Locale newStulocale;

    /**
     * Points to the live instance from onCreate until onDestroy; getInstance returns null outside
     * that window.
     */
    static MainActivity mainActivity;
    Locale stulocale;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                String pageName = msg.getData().getString("pageName");
                if ("learningrecord".equals(pageName)) {
                    onPageSelected(2);
                } else if ("fixorder".equals(pageName)) {
                    onPageSelected(1);
                    LessonFragment lessonFragment = (LessonFragment) fragments.get(1);
                    lessonFragment.selectPage(1);
                } else if ("searchteacher".equals(pageName)) {
                    onPageSelected(1);
                    LessonFragment lessonFragment = (LessonFragment) fragments.get(1);
                    lessonFragment.selectPage(2);
                } else if ("order".equals(pageName)) {
                    onPageSelected(1);
                    LessonFragment lessonFragment = (LessonFragment) fragments.get(1);
                    lessonFragment.selectPage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    private void initFragments(){

    }


    public static ArrayList getFragments(){
        return fragments;
    }

    /**
     * Leaving out the super call means neither view state nor fragment state is written to the
     * bundle, so after a restart onCreate rebuilds every tab from the start.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
    public static MainActivity getInstance() {
        return mainActivity;
    }

    /**
     * Requests the schedule fixed times for lesson_time_id "30" and stores the reply through
     * SettingUtils; failures go to the TipCallBack base.
     */
    private void getFixTime() {
        TipCallBack<ApiOpenFixTime> callback = new TipCallBack<ApiOpenFixTime>() {
            @Override
            public void onSuccess(ApiOpenFixTime params) {
                SettingUtils.setScheduleFixTime(params);
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("lesson_time_id", "30");
        Api.getScheduleFixTime(callback, httpParams);
    }

    @SingleClick
    private void goWeb(View rootView, String load_url, String title){
        Utils.goWeb(this, SettingUtils.getHelp_link(), "");
    }


    /**
     * Builds the tab bar from the home_titles string array, paired by index with the four icon
     * pairs below. That array must therefore have no more than four entries.
     */
    private void initViews() {

        drawerLayout = getBinding().drawerLayout;

        commonTabLayout = getBinding().tabLayout.tl3;

        ArrayList<CustomTabEntity> tabEntities1 = new ArrayList<>();

        int[] mIconSelectIds = {
                R.drawable.home_selected,R.drawable.order_selected,
                R.drawable.record_selected,R.drawable.self_selected};

        int[] mIconUnselectIds = {
                R.drawable.home_unselect,R.drawable.order_unselect,
                R.drawable.record_unselect,R.drawable.self_unselect};


        mTitles = this.getResources().getStringArray(R.array.home_titles);
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities1.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        // Any earlier list is destroyed first, then replaced with a new one. An exception while
        // building it is only logged, so the tab bar may still be given a partial list.
        try {
            clearFragments();
            fragments = new ArrayList<>();

            // A site config whose special_lesson_allow is 1 puts HomeSpecialFragment in slot 0; a
            // missing config or any other value uses HomeFragment.
            SiteConfig config = Master.INSTANCE.getSiteConfig(LoadConfigData.INSTANCE.getSiteConfigs(), SettingUtils.getStudent().getSite_id());
            // 活动开通，使用特殊页面替换首页
            if(config != null && config.getSpecial_lesson_allow() == 1){
                fragments.add(HomeSpecialFragment.getInstance());
            } else {
                fragments.add(HomeFragment.getInstance());
            }

            fragments.add(LessonFragment.getInstance());
            if(AppConfig.INSTANCE.isCnSiteApp()){
                fragments.add(HistoryFragmentPageNew.getInstance());
                fragments.add(MyFragmentPageNew.getInstance());
            }else{
                fragments.add(HistoryFragmentPage.getInstance());
                fragments.add(MyFragmentPage.getInstance());
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // The tab layout swaps the fragment at the chosen index into the fl_change container, so
        // tab positions and list indexes must match.
        commonTabLayout.setTabData(tabEntities1, this, R.id.fl_change, fragments);

        commonTabLayout.setCurrentTab(0);
        // Only a change of tab runs changTab; tapping the tab that is already selected does
        // nothing.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        initData();

    }

    /**
     * The lesson argument is not used; the method only broadcasts a "lesson_reserve" event with an
     * empty payload and ignores any error.
     */
    public void addMainLesson(Lesson lesson) {
        try {
            EventBus.getDefault().post(new EventBusBean<String>("", "lesson_reserve"));

        }catch (Exception e){

        }
    }

    /**
     * Calls onDestroy on slots 0 to 3 by hand before emptying the list, so it expects the full
     * four-entry list that initViews builds.
     */
    public void clearFragments() {
        if (fragments == null) {
            return;
        }
        fragments.get(0).onDestroy();
        fragments.get(1).onDestroy();
        fragments.get(2).onDestroy();
        fragments.get(3).onDestroy();
        fragments.clear();
    }

    /**
     * Tags error reports with the student's id, name and email; if no student is available the
     * exception is logged and no user is set.
     */
    private void setSentryUserInfo() {
        try {
            User user = new User();
            user.setId(SettingUtils.getStudent().getId() + "");
            user.setUsername(SettingUtils.getStudent().getName());
            user.setEmail(SettingUtils.getStudent().getEmail());
            Sentry.setUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将 App 设置语言，动态同步至 SDK
     */
    private void syncClassroomLanguage() {
        // With no logged-in student there is no locale to push, so the SDK keeps its current
        // setting.
        if (SettingUtils.getLoginStudent() == null) {
            return;
        }

        FunctionSetManage.getInstance().setLocale(AppConfig.INSTANCE.getStudentLocale());
        UtilClassroomInit.StuLang = AppConfig.INSTANCE.getStudentLocale().toString();

    }

    /**
     * Records the tab for onStart to restore. Tab 0 restarts the home fragment and re-evaluates
     * the customer-service button, while any other tab stops the home fragment and hides that
     * button. The newly shown tab then reloads its own data, picking the CN-site or standard
     * history and profile class to match initViews.
     */
    public void changTab(int position){
        lastCurrentTab = position;
        if(position == 0){
            ((HomeFragment)fragments.get(0)).start();
            showCustomerService();
        }else{
            ((HomeFragment)fragments.get(0)).stop();
            /* customerService */
            findViewById(R.id.fab_customer_service).setVisibility(View.GONE);
        }

        if(position == 1){
            LessonFragment lessonFragment = ((LessonFragment) fragments.get(1));
            lessonFragment.initDialog();
        }else if(position == 2){
            if(AppConfig.INSTANCE.isCnSiteApp()){
                HistoryFragmentPageNew hId = (HistoryFragmentPageNew) fragments.get(2);
                hId.initLoad();
            }else{
                HistoryFragmentPage hId = (HistoryFragmentPage) fragments.get(2);
                hId.initLoad();
            }

        }else if(position == 3){
            if(AppConfig.INSTANCE.isCnSiteApp()){
                MyFragmentPageNew hId = ((MyFragmentPageNew) fragments.get(3));
                hId.reloadStudent();
            }else{
                MyFragmentPage hId = ((MyFragmentPage) fragments.get(3));
                hId.reloadStudent();
            }
        }
    }

    /**
     * Forwards to the home fragment in slot 0; both helpers here cast that slot to HomeFragment.
     */
    public void hideMainPageLessonItem(int pos) {
        ((HomeFragment) fragments.get(0)).hideLessonItem(pos);
    }

    public void reloadMainLesson(boolean isRevert) {
        ((HomeFragment) fragments.get(0)).reloadLesson(isRevert);
    }


    /**
     * Starts at -1, meaning no tab has been chosen yet, which onStart uses to decide whether to
     * restore a tab.
     */
    int lastCurrentTab = -1;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The visible tab's fragment sees each touch first; if it returns true the event is
        // consumed and the activity's own dispatch is skipped.
        BaseFragment currentTabFragment = (BaseFragment) fragments.get(commonTabLayout.getCurrentTab());

        return (currentTabFragment != null && currentTabFragment.dispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
    }

    public void initData() {
        Bundle bun = getIntent().getExtras();
        // When the launch intent carries openFTL = "yes", a one-shot timer calls openFTL on the
        // home fragment. Total and interval are both 1000 ms, so onTick has nothing to do and
        // onFinish fires after about one second.
        if (bun != null && "yes".equals(bun.getString("openFTL"))) {
            CountDownTimer count = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    ((HomeFragment) fragments.get(0)).openFTL();
                }
            };
            count.start();
        }
    }

    public void initListeners() {
        showCustomerService();
    }

    private void initHW() {
    }



    /**
     * Looks up the fragment by the tab bar's current index, so it needs the tab bar and the
     * fragment list to be initialised.
     */
    public BaseFragment getCurrentTabFragment() {
        int currentTabIndex = commonTabLayout.getCurrentTab();
        return (BaseFragment) fragments.get(currentTabIndex);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        isButterKnife = false;
        super.onCreate(savedInstanceState);
        //init view
        initViews();
        //init fragment
        initFragments();
        //init listener
        initListeners();

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        // The static reference is published only after the views and fragments exist.
        mainActivity = this;
        JwtUtils.getToken();
        ReviewTagConfig.INSTANCE.loadReviewTag();
        setSentryUserInfo();
        sp = SharedPreferencesUtil.getInstance(this);
        // An empty SystemCalendarTip means no answer has been stored yet, so the permission prompt
        // is shown once; test-email accounts are never prompted. goPermission writes through sp,
        // so it must be assigned just above.
        if (sp.getSP("SystemCalendarTip").equals("")) {
            if (!SettingUtils.getStudent().isTestEmail()) goPermission();
        }

        Lesson.initLessonStatus(this);

        // Hands the student's id and name to the classroom SDK; a missing student is logged, not
        // fatal.
        try{
            Student student = SettingUtils.getStudent();
            UtilClassroom.setUserId(student.getId());
            UtilClassroom.setUserName(student.getName());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs after the tabs are built, so a push that opened the app can navigate right away.
        MyPushMessageReceiver.checkOpenIntentData(getIntent(), this);
        syncClassroomLanguage();
    }

    /**
     * Request code used to recognise the calendar reply in onRequestPermissionsResult.
     */
    int REQUEST_CODED_CALENDAR = 77;

    /**
     * 申请日历
     */
    public void goPermission() {
        int REQUEST_CODE = REQUEST_CODED_CALENDAR; // 请求码
        // 所需的全部权限
        //WRITE_CALENDAR;READ_CALENDAR
        String[] PERMISSIONS = null;
        // Only permissions not yet granted are collected. An empty list means both are already
        // held, which stores "true" without a prompt; otherwise "false" is stored and the system
        // dialog is shown for the missing ones.
        List<String> permissionsList = new ArrayList<>();
        //WRITE_CALENDAR
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_CALENDAR);
        }
        //READ_CALENDAR
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_CALENDAR);
        }

        PERMISSIONS = new String[permissionsList.size()];
        PERMISSIONS = permissionsList.toArray(PERMISSIONS);
        //是否授权
        if (!(PERMISSIONS != null && PERMISSIONS.length > 0 && PERMISSIONS[0] != null)) {
            sp.putSP("SystemCalendarTip", "true");
        } else {
            sp.putSP("SystemCalendarTip", "false");
            requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * 动态权限检查
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant arrays are not read here; both calendar permissions are checked again, and
        // "true" is stored only when neither is still missing.
        if (requestCode == REQUEST_CODED_CALENDAR) {
            List<String> permissionsList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_CALENDAR);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_CALENDAR);
            }
            if (permissionsList.size() > 0) {
                sp.putSP("SystemCalendarTip", "false");
            } else {
                sp.putSP("SystemCalendarTip", "true");
            }
        }
        // Microphone or camera replies are handed to the home fragment under request code 3 rather
        // than the original code.
        if (Arrays.asList(permissions).contains(Manifest.permission.RECORD_AUDIO) || Arrays.asList(permissions).contains(Manifest.permission.CAMERA)) {
            HomeFragment main = (HomeFragment)fragments.get(0);
            main.onRequestPermissionsResult(3, permissions, grantResults);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBase(EventBusBean event) {
        // A tab-change event carries the tab index as an Integer in its bean.
        if (event.isChangeHomeTab()){
            onPageChange((Integer) event.getBean());
        }
        JsonObject json = null;
        // A push cancel or start payload first brings the home tab forward, then goes out again
        // under a new type with the same JsonObject, so listeners for the new type run after the
        // switch.
        if (TextUtils.equals(event.getType(), "receive_push_cancel_data")) {
            onPageChange(0);
            json = (JsonObject) event.getBean();
            EventBusBean cancelbean = new EventBusBean<JsonObject>(json, "receive_push_cancel");
            EventBus.getDefault().post(cancelbean);
        }
        if (TextUtils.equals(event.getType(), "receive_push_start_data")) {
            onPageChange(0);
            json = (JsonObject) event.getBean();
            EventBusBean startbean = new EventBusBean<JsonObject>(json, "receive_push_start");
            EventBus.getDefault().post(startbean);
        }
    }

    /**
     * Any exception, for example from a tab bar not built yet, is swallowed, so a bad index leaves
     * the tab unchanged without an error.
     */
    public void onPageChange(int position){
        try {
            lastCurrentTab = position;
            commonTabLayout.setCurrentTab(position);
        }catch (Exception e){

        }

    }
    @Override
    public void onStart() {
        super.onStart();
        try{
            // Re-applies the tab stored by changTab or onPageChange when the activity comes back;
            // before the first choice it re-selects the current tab.
            if(lastCurrentTab!=-1){
                commonTabLayout.setCurrentTab(lastCurrentTab);
            }else{
                commonTabLayout.setCurrentTab(commonTabLayout.getCurrentTab());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moves the tab bar and then runs changTab, so the new tab also loads its data; the handler
     * and goOrderPage both use this route.
     */
    @Override
    public void onPageSelected(int position) {
        onPageChange(position);
        changTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The button depends on the student's site id. For the first group it opens the help link and
     * switches to the traditional-Chinese image when isTwForLang is true. It becomes visible only
     * when the help link is longer than one character, and it is hidden again for test-email
     * accounts. The second group always shows it with a WhatsApp link. For any other site id it is
     * left untouched.
     */
    public void showCustomerService(){
        ImageView v = findViewById(R.id.fab_customer_service);
        if(SettingUtils.getStudent().getSite_id() == 600
                || SettingUtils.getStudent().getSite_id() == 102
                || SettingUtils.getStudent().getSite_id() == 113
                || SettingUtils.getStudent().getSite_id() == 601
        ){

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        goWeb(v,SettingUtils.getHelp_link(), "");

                }
            });
            //image
            if (BeanExtKt.isTwForLang(SettingUtils.getStudent())) {
                v.setImageResource(R.drawable.icon_online_customer_service_tc);
            }
            if (SettingUtils.getHelp_link().length()> 1){
                v.setVisibility(View.VISIBLE);
            }

            if (SettingUtils.getStudent().isTestEmail()) v.setVisibility(View.GONE);

        }else if(SettingUtils.getStudent().getSite_id() == 605
                || SettingUtils.getStudent().getSite_id() == 606
        ){
            v.setVisibility(View.VISIBLE);
            v.setImageResource(R.mipmap.sa_customer_service);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openWhatsApp(MainActivity.this, "+10000000000");
                }
            });
        }
    }

    @Override
    public ActivityMainBinding viewBindingInflate(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResume() {
        // The locale is synced before the base resume, so the classroom SDK picks up a language
        // changed on another screen.
        syncClassroomLanguage();
        try {
            super.onResume();
            // Once the student has logged out elsewhere, returning to this screen closes it;
            // exceptions here are ignored.
            if (SettingUtils.getLoginStudent() == null) {
                finish();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            // The fragments are destroyed and both static references cleared so the static fields
            // stop pointing at this destroyed activity.
            clearFragments();

            unregisterSlideBack();

            fragments = null;
            mainActivity = null;
        }catch (Exception ignore){

        }

    }

    /**
     * Callbacks of the click-twice-to-exit listener: onRetry shows the touch_exit hint and onExit
     * ends the app through XUtil.
     */
    @Override
    public void onRetry() {
        XToastUtils.toast(getString(R.string.touch_exit));
    }

    @Override
    public void onExit() {
        XUtil.exitApp();
    }

    @Override
    public void popPage() {
        // With at most one back-stack entry the task moves to the background instead of popping
        // the last page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            moveTaskToBack(true);
        } else {
            super.popPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here and the task moves to the background, so the activity
            // stays alive instead of finishing.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // The static locale is cleared after the base finish runs.
        newStulocale = null;
    }

    public void goHomePage(String pageName) {
        Bundle bundle = new Bundle();
        bundle.putString("pageName", pageName);

        // Sending through the handler delays the tab switch to a later main-thread turn instead of
        // performing it during the caller's call.
        Message message = new Message();
        message.setData(bundle);

        handler.sendMessage(message);
    }


    /**
     * Parses the lesson JSON into one bean, opens page 0 of the lesson tab, and only then posts it
     * as a one-item list under "my_ai_Lesson", so the lesson tab is already showing when the event
     * is delivered.
     */
    public  void goOrderPage(String flag,String lesson) {

        List<MyAILessonBean.Data.Lesson> arrayList = new ArrayList<MyAILessonBean.Data.Lesson>();

        MyAILessonBean.Data.Lesson parsedLesson = new Gson().fromJson(lesson,
                MyAILessonBean.Data.Lesson.class);
        arrayList.add(parsedLesson);

        onPageSelected(1);
        LessonFragment lessonFragment = (LessonFragment) fragments.get(1);
        lessonFragment.selectPage(0);

        EventBusBean bean = new EventBusBean<List<MyAILessonBean.Data.Lesson>>(arrayList, "my_ai_Lesson");
        EventBus.getDefault().post(bean);
    }


}
