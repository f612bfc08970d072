/*
 * Launch screen that shows the app version and, after a 1 ms Rx timer, decides where the user
 * goes. With a saved token and student it opens MainActivity or curriculum selection. Without them
 * it tries the login stored by an older install, fetching the student through findStudent, and
 * opens the splash video page when none exists. A deep-link URI on the launching intent is handed
 * to Classroom after one second, independently of that routing. mMiniLoadingDialog is shared by
 * showLoading and hideLoading to cover the student request.
 */
package com.torretix.online.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torretix.online.R;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.core.BaseActivity;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment;
import com.torretix.online.fragment.login.SplashVideoFragment;
import com.torretix.online.utils.Classroom;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.MultiLanguageUtils;
import com.torretix.online.utils.OldLocalData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

public class Act_Splash2 extends BaseActivity implements CancelAdapt {

    /**
     * Holds the loading dialog during findStudent; null when none is held.
     */
    private MiniLoadingDialog mMiniLoadingDialog;


    /**
     * 沉浸式状态栏
     */
    @Override
    public boolean isSupportSlideBack() {
        return false;
    }


    @Override
    public void initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE);
    }

    /**
     * 禁止使用返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because of the short-circuit, super.onKeyDown only sees keys for which the KeyboardUtils
        // helper returns true.
        return KeyboardUtils.onDisableBackKeyDown(keyCode) &&
                super.onKeyDown(keyCode, event);
    }

    /**
     * 启动页在前台显示的时长，单位：ms
     */
    public long getSplashDurationMillis() {

        // A 1 ms delay, so onSplashFinished runs almost as soon as starTimer subscribes.
        return 1;

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The student locale is applied before the version text is written and before starTimer
        // can trigger navigation. None of these steps is wrapped, so an exception here propagates
        // out of onCreate.
        MultiLanguageUtils.settingStudentLocale(this);
        TextView textView = findViewById(R.id.tv_app_version);
        //获取当前版本号
        textView.setText(String.format("V %s", AppUtils.getAppVersionName()));
        if ("mibera".equals("mibera")) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        starTimer();
        // Site config is requested on every launch here, whether or not a token exists.
        LoadConfigData.loadsiteConfig();
    }

    /**
     * Code 1 follows the first system locale (changeLanguage is called with its language and
     * country, then with nulls); 2 gives zh/ZH; 3 and every other value give en/US.
     */
    private void settingLocale(int lang) {
        switch (lang) {
            case 1:
                Locale locale = MultiLanguageUtils.getSystemLanguage().get(0);
                String language = locale.getLanguage();
                String country = locale.getCountry();
                MultiLanguageUtils.changeLanguage(this, language, country);
                MultiLanguageUtils.changeLanguage(this, null, null);
                break;
            case 2:
                MultiLanguageUtils.changeLanguage(this, "zh", "ZH");
                break;
            case 3:
                MultiLanguageUtils.changeLanguage(this, "en", "US");
                break;
            default:
                MultiLanguageUtils.changeLanguage(this, "en", "US");
                break;
        }
    }

    /**
     * Two timers run side by side. When the intent carries a data URI, a single 1000 ms
     * CountDownTimer passes it to Classroom on API 23 (Android 6.0) or later and shows a toast on
     * older systems. The Rx timer runs regardless and routes the user.
     */
    private void starTimer() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (null != uri) {
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        XToastUtils.toast(getString(R.string.VT_Android_OS_Less_Then_6));
                    } else {
                        Classroom.uriJumpClassroom(uri, getBaseContext());
                    }
                }
            }.start();
        }
        //判断登录流程
        Observable.timer(getSplashDurationMillis(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // The timer emits once and completes, so this fires a single time on the main
                    // thread.
                    @Override
                    public void onComplete() {
                        onSplashFinished();
                    }
                });
    }

    /**
     * 启动页播放结束
     */
    public void onSplashFinished() {
        loginOrGoMainPage();
    }

    /**
     * 判断是否已经登录过
     * 是：直接进入首页
     * 否：显示登录选择页面
     */
    private void loginOrGoMainPage() {
        // A token, a stored login student and its student object are all required; otherwise the
        // older app's login is checked.
        if (TokenUtils.hasToken() && SettingUtils.getLoginStudent() != null && SettingUtils.getLoginStudent().getStudent() != null) {
            //有Token的情况下直接跳过登录选择画面，进入主画面
            List<Curriculum> curriculums = SettingUtils.getStudent().getCommon_curriculum_ids();
            // Null or empty curriculum lists send the user to choose a curriculum type first.
            // finish() follows either branch.
            if (curriculums != null && curriculums.size() > 0) {
                ActivityUtils.startActivity(MainActivity.class);
            } else {
                openNewPage(CurriculumTypeFragment.class);//选择学习的课程类型
            }
            finish();
        } else {
            //检测旧程序的登录信息
            loginOldApp();
        }

    }

    /**
     * The old values are copied out and the instance cleared before they are examined.
     */
    private void loginOldApp() {
        OldLocalData data = new OldLocalData(this.getApplication());
        data.initUserInfo();
        String token = data.getToken();
        String Domain = data.Domain;
        data.clearUserInfo();
        // Only empty strings are treated as missing; when both are set, the old token and domain
        // are used to log in. Example: Domain "host" yields API URL "host/".
        if ("".equals(token) || "".equals(Domain)) {
            //如果没有登录旧程序
            openNewPage(SplashVideoFragment.class);
            finish();
        } else {
            //有登录旧的程序
            //记录之后，马上清除旧的存储信息
            OldLocalData.clearUserInfo(this);
            //登录逻辑
            SettingUtils.setApiURL(Domain + "/");//重新设置
            // Base URL and token are in place before findStudent sends its request.
            XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
            TokenUtils.handleLoginSuccess(token);
            findStudent();
        }
    }

    /**
     * 重新加载用户信息
     */
    private void findStudent() {
        showLoading();
        TipCallBack<ApiLoginStudent> tipCallBack = new TipCallBack<ApiLoginStudent>() {

            @Override
            public void onSuccess(ApiLoginStudent stu) {
                // What the server returns overrides the domain and token read from the old
                // storage.
                SettingUtils.setLoginStudent(stu);
                SettingUtils.setApiURL(stu.getDomain() + "/");//重新设置
                XHttpSDK.setBaseUrl(SettingUtils.getApiURL());
                String token = stu.getToken();
                TokenUtils.handleLoginSuccess(token);
                hideLoading();
                // Routing re-runs with the stored student; code after finish() in that call still
                // executes, so the locale is saved afterwards.
                loginOrGoMainPage();
                //登录后保存语言
                MultiLanguageUtils.settingStudentLocale(Act_Splash2.this);
            }

            @Override
            public void onError(ApiException apiex) {
                hideLoading();
                // The cleared token sends loginOrGoMainPage back to loginOldApp, whose storage was
                // already cleared.
                TokenUtils.clearToken();
                loginOrGoMainPage();
            }
        };
        Api.findOnceStudent(tipCallBack, ApiParams.getNullParams());
    }

    /**
     * 显示loadingDialog
     */
    private void showLoading() {
        try {
            // Hiding first means repeated calls replace the dialog instead of piling them up.
            hideLoading();
            mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this, "");
            // Back and outside taps cannot close it; the listener returns false, so it consumes no
            // key events.
            mMiniLoadingDialog.setCancelable(false);
            mMiniLoadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                //return true 拦截事件的传递,从而屏蔽了返回键
                return false;
            });
            mMiniLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏loadingDialog
     */
    private void hideLoading() {
        try {
            if (mMiniLoadingDialog != null) {
                // A dialog that does not report loading is kept and later overwritten by
                // showLoading.
                if (mMiniLoadingDialog.isLoading()) {
                    mMiniLoadingDialog.dismiss();
                    mMiniLoadingDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
