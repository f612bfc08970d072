/*
 * Password login page. The user enters a login id and password, text watchers keep the login
 * button enabled only while both trimmed fields are non-empty, and a click on the button or the
 * loginview container checks the privacy box in some app variants. It then sends URL-encoded
 * credentials through Api.login, retrying once against the backup site for error codes 5001 to
 * 5010. On success it stores the student and token, switches the HTTP base URL to the student's
 * domain, and after a 200 ms timer opens either the first-login setup or the main activity, then
 * finishes the hosting activity. It also offers a forgot-password dialog, the agreement pages and
 * a switch to phone login.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.main.classroom.UtilClassroomInit;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.OtherCommonActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.ext.EventBusExtKt;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.um.MobclickAgent;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.MyXHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.security.EncodeUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */

@Page(name = "loginPageOld", anim = CoreAnim.fade)
@SuppressLint("NonConstantResourceId")
public class LoginFragmentOld extends BaseFragment {
    @BindView(R.id.tl_6)
    SlidingTabLayout mTabLayout_6;
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    @BindView(R.id.login)
    XUIAlphaImageButton btnlogin;
    /**
     * Not bound by annotation; both fields are null until initViews assigns them with
     * findViewById, which is why initListeners and changLoginBt guard against null.
     */
    EditText clearEditText;
    EditText passwordEditText;

    @BindView(R.id.forget_the_password)
    TextView forget_the_password;
    @BindView(R.id.use_mobile)
    TextView use_mobile;

    @BindView(R.id.e_view)
    LinearLayout eView;

    /**
     * Delays navigation after a successful login; kept in a field so onDestroyView can cancel it.
     */
    CountDownTimer timer;
    /**
     * Cached copies of the login id and password text, refreshed by the watchers, by changLoginBt
     * and again right before sending.
     */
    private String login = "";
    private String psword = "";
    @BindView(R.id.check)
    CheckBox checkBox; //隐私协议的checkBox
    @BindView(R.id.privacy_agreement_view)
    LinearLayout agreement_view; //隐私协议view

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_old;
    }

    /**
     * Returns without attaching anything when either edit text is still null, so watchers exist
     * only if initViews ran first.
     */
    @Override
    public void initListeners() {
        if (passwordEditText == null) {
            return;
        }
        if (clearEditText == null) {
            return;
        }
        TextWatcher clearWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // Runs for the login-id field only and removes characters in the 0x4E00–0x9FFF CJK
            // ideograph range before the cached values are refreshed.
            @Override
            public void afterTextChanged(Editable s) {
                // 删除输入的汉字
                if(s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char ch = s.charAt(i);
                        if (ch >= 0x4E00 && ch <= 0x9FFF) {
                            s.delete(i, i + 1);
                        }
                    }
                }
                // Both fields are read again, not just s, so a change in either field recomputes
                // the whole button state.
                psword = passwordEditText.getText().toString();
                login = clearEditText.getText().toString();
                changLoginBt();
            }
        };

        TextWatcher txtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                psword = passwordEditText.getText().toString();
                login = clearEditText.getText().toString();
                changLoginBt();
            }
        };

        // Called once before the watchers are attached so the button matches whatever text the
        // fields already hold.
        changLoginBt();
        clearEditText.addTextChangedListener(clearWatcher);
        passwordEditText.addTextChangedListener(txtWatcher);
    }


    /**
     * Enables the login button only when both trimmed values are non-empty. For example, login " a
     * " with password "  " trims to "a" and "", so the button turns gray and disabled.
     */
    private void changLoginBt() {
        if (passwordEditText == null) {
            return;
        }
        if (clearEditText == null) {
            return;
        }
        psword = passwordEditText.getText().toString().trim();
        login = clearEditText.getText().toString().trim();
        if (psword.isEmpty() || login.isEmpty()) {
            btnlogin.setBackgroundResource(R.drawable.button_darkgray);
            btnlogin.setEnabled(false);
        } else {
            btnlogin.setBackgroundResource(R.drawable.bluebutton);
            btnlogin.setEnabled(true);
        }

    }

    @Override
    public TitleBar initTitle() {
        // Immersive, transparent title bar with no title text, using a close icon as its left
        // image.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle("");
        titleBar.setLeftImageDrawable(ResUtils.getVectorDrawable(getContext(), R.drawable.ic_login_close));
        titleBar.setActionTextColor(ThemeUtils.resolveColor(getContext(), R.attr.colorAccent));
        return titleBar;
    }

    @Override
    public void initViews() {

        // In the MibeRa variant the forgot-password link is hidden, so its dialog is unreachable
        // from this page.
        if(AppConfig.INSTANCE.isMibeRaApp()) {
            forget_the_password.setVisibility(View.GONE);
        }
        use_mobile.setVisibility(View.GONE);
        // Fields must be assigned before changLoginBt runs, otherwise its null guards would leave
        // the button in its layout state.
        clearEditText = findViewById(R.id.text_email);
        passwordEditText = findViewById(R.id.text_password);
        changLoginBt();
        LoadConfigData.INSTANCE.loadSiteConfig();

        if(AppConfig.INSTANCE.isCnAdultOrCNApp()) { // 中文版才有隐私协议
            agreement_view.setVisibility(View.VISIBLE);
        }
        // Of the two login forms in the layout, only the eView form is used; the tab strip and
        // pager stay hidden.
        vp.setVisibility(View.GONE);
        mTabLayout_6.setVisibility(View.GONE);
        eView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCurrentPageSoftInput() {

    }

    /**
     * Builds the forgot-password text with a clickable, blue, underlined link over the first
     * occurrence of the fixed marker substring. If the marker is missing the plain text is
     * returned. For example, a marker at index 10 with length 3 gets a span covering 10 to 13.
     */
    private SpannableString getText() {
        String text = getString(R.string.login_fgt_pwd_content);
        SpannableString spannableString =new SpannableString(text);
        String searchStr = "こちら";
        final int start = text.indexOf(searchStr);
        // end is computed before the check but only used when start is 0 or more.
        final int end = start + searchStr.length();
        if (start < 0) {
            return spannableString;
        }

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Uri uri = Uri.parse("https://www.online-school.example/q/forgot_password/");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // Starts a browser view of the fixed page from the clicked widget's context, so it
                // does not depend on the fragment still being attached.
                widget.getContext().startActivity(i);
            }
        }, start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Dialog content depends on the "is_jp" default-preferences flag: true shows the linked text
     * from getText, false shows plain text. The positive button dials the support number. Any
     * exception while building or showing is swallowed, so on failure no dialog appears and
     * nothing is reported.
     */
    public void showFgtPwdDialog(Context context) {
        try {
            int color = ContextCompat.getColor(context, R.color.grey_400);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .buttonsGravity(GravityEnum.CENTER)
                    .title(context.getString(R.string.QQ_Tips))
                    .titleGravity(GravityEnum.CENTER);
            boolean isJP = SPUtils.getBoolean(SPUtils.getDefaultSharedPreferences(), "is_jp", false);
            if (isJP) {
                builder.content(getText());
            } else {
                builder.content(context.getString(R.string.login_fgt_pwd_content));
            }
            builder.contentGravity(GravityEnum.CENTER)
                    .positiveText(R.string.VT_ChatCustomer)
                    .negativeText(R.string.QQ_Cancel_cancel)
                    .negativeColor(color)
                    .onPositive((dialog, action) -> callPhone());
            builder.show();
        }catch (Exception e) {
        }
    }


    @SingleClick
    @OnClick({R.id.forget_the_password, R.id.login,
            R.id.use_mobile, R.id.loginview,
            R.id.tv_user_agreement, R.id.tv_privacy_agreement })
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.forget_the_password:
                showFgtPwdDialog(getContext());
                break;
            case R.id.tv_user_agreement:
                userAgreement(view);
                break;
            case R.id.tv_privacy_agreement:
                privacyProtocol(view);
                break;
            case R.id.use_mobile:
                usePhoneLogin();
                break;

            case R.id.loginview:
            case R.id.login:
                // In variants where isCnAdultOrCNApp is true, an unchecked privacy box stops here
                // with a toast, before anything is stored or sent.
                if (AppConfig.INSTANCE.isCnAdultOrCNApp()) { // 中文版，要考虑 隐私协议的勾选框
                    if (!checkBox.isChecked()) {
                        com.torretix.online.utils.ToastUtils.showLong("请同意《隐私保护协议》和《用户协议》");
                        return;
                    }
                }
                // Agreement is recorded before the empty-field check, so a tap with empty fields
                // still stores it.
                SettingUtils.setIsAgreePrivacy(true);
                login = clearEditText.getText().toString().trim();
                psword = passwordEditText.getText().toString().trim();
                if (psword.isEmpty() || login.isEmpty()) {
                    return;
                }
                // Uses the stored API URL, except in the MibeRa variant, which always starts from
                // the backup site.
                String url  = SettingUtils.getApiURL();
                if (AppConfig.INSTANCE.isMibeRaApp()) {
                    url = SettingUtils.getBackupSiteBaseUrl();
                }

                //传递用户名和密码
                HttpParams mParams = new HttpParams();
                // Values are URL-encoded before being added to the params; the keys "email" and
                // "passwd" are the names sent.
                mParams.put("email", EncodeUtils.urlEncode(login));
                mParams.put("passwd", EncodeUtils.urlEncode(psword));
                login(url, mParams);
                break;
        }
    }

    /**
     * Marks "isLogin" as "false" until openMainPage sets it to "true", sets the shared base URL to
     * url, shows loading and sends the request. The callback captures url and mParams so it can
     * retry with the same credentials.
     */
    private void login(String url, HttpParams mParams) {
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "false");
        MyXHttpSDK.setBaseUrl(url);
        TipCallBack<ApiLoginStudent> callback = new TipCallBack<ApiLoginStudent>() {

            @Override
            public void onSuccess(ApiLoginStudent student) {
                onLoginSuccess(student);
                LoginFragmentOld.this.hideLoading();
            }

            @Override
            public void onError(ApiException e) {
                String backupSiteApiBaseUrl = SettingUtils.getBackupSiteBaseUrl();
                // 主站服务异常时改用备用站点重试
                if (!url.equals(backupSiteApiBaseUrl) && (5000 < e.getCode() && e.getCode() < 5011)) {
                    login(backupSiteApiBaseUrl, mParams);
                } else {
                    // Exact server message for wrong credentials becomes a localized toast; any
                    // other error falls back to TipCallBack's default handling.
                    if ("login_id or passwd is incorrect.".equals(e.getMessage())) {
                        ToastUtils.toast(LoginFragmentOld.this.getString(R.string.login_error));
                    } else {
                        super.onError(e);
                    }
                    LoginFragmentOld.this.hideLoading();
                }
            }
        };
        showLoading();
        Api.login(callback, mParams);
    }

    /**
     * A null token returns quietly, and the caller still hides loading. The order matters: the
     * student and its domain are stored first, then the base URL is switched to that domain.
     * Navigation happens only if TokenUtils.handleLoginSuccess returns true.
     */
    private void onLoginSuccess(ApiLoginStudent student) {
        String token = student.getToken();
        if (token ==  null) {
            return;
        }
        SettingUtils.setLoginStudent(student);

        //初始化上课界面的 完课 页面
        UtilClassroomInit.setLessonFinishPage(OtherCommonActivity.class, AppConfig.INSTANCE.needShowReviewPage());

        //设置频道号
        UtilClassroomInit.APP_MY_CHANNEL = "mibera"; //设置频道为 "mibera"
        SettingUtils.setApiURL(student.getDomain());//设置请求地址

        // Records the sign-in with the student's id, prefixed "userID:", as the profile key.
        MobclickAgent.onProfileSignIn("userID:" + student.getStudent().getId());

        MyXHttpSDK.setBaseUrl(SettingUtils.getApiURL());
        if(TokenUtils.handleLoginSuccess(token)) {
            AppConfig.INSTANCE.settingLang(getContext());
            // With interval equal to the total time, onFinish fires once after about 200 ms. The
            // getActivity check skips navigation if the fragment has been detached in the
            // meantime.
            timer = new CountDownTimer(200, 200) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (getActivity() != null) {
                        openMainPage(student.getStudent());
                    }
                }
            };
            timer.start();
        }
    }



    /**
     * Sets "isLogin" to "true", then opens the setup activity when the student has no common
     * curriculum ids, otherwise the main activity. If finishing throws, the exception is only
     * printed and the login event is not posted.
     */
    private void openMainPage(Student student) {
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "true");
        if(student.getCommonCurriculumIds().isEmpty()) {
            ActivityUtils.startActivity(FirstLoginSettingActivity.class);
        }else{
            ActivityUtils.startActivity(MainActivity.class);
        }
        try {
            getActivity().finish();
            EventBusExtKt.login(EventBus.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The MibeRa variant simply pops back to the previous page. Others load the phone-login page
     * class by name and open it; if the class is absent only a stack trace is printed.
     */
    private void usePhoneLogin() {
        if (AppConfig.INSTANCE.isMibeRaApp()) {
            popToBack();
        }else {
            String pageName = "com.torretix.online.fragment.login.LoginFragmentForCPTop";
            try {
                Class<?> clazz = Class.forName(pageName, true, Thread.currentThread().getContextClassLoader());
                PageOption.to(clazz)
                        .open(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancelling the timer stops onFinish from opening activities after this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }

    @SingleClick
    public void privacyProtocol(View view) {

        // The page is picked from two flags: Utils.isWeihaiKuaiku selects the URL set, and
        // isCnAdultApp selects adult or child within it, giving four possible pages.
        String url;
        String adult;
        String child;
        String weihaiAdult;
        String weihaiChild;

        if(Utils.isWeihaiKuaiku()){
            weihaiAdult = "https://www.english-partner.example/static/privacy_policy/wh_index.html";
            weihaiChild = "https://www.english-partner.example/static/privacy_policy/wh_child.html";
            // 如果是 中文成人版
            if (AppConfig.INSTANCE.isCnAdultApp()) {
                url = weihaiAdult;
            } else {
                url = weihaiChild;
            }
        }else {
            adult = "https://www.english-partner.example/static/privacy_policy/index.html";
            child = "https://www.english-partner.example/static/privacy_policy/child.html";
            // 如果是 中文成人版
            if (AppConfig.INSTANCE.isCnAdultApp()) {
                url = adult;
            } else {
                url = child;
            }
        }

        Utils.goWeb(getContext(), url, "隐私保护政策");
    }

    /**
     * 用户协议
     */
    @SingleClick
    public void userAgreement(View view) {
        // 服务条约
        String wh_adult = "https://www.english-partner.example/static/service_agreement/wh_index.html";
        String adult = "https://www.english-partner.example/static/service_agreement/index.html";
        // Defaults to the standard service agreement, replaced only when Utils.isWeihaiKuaiku is
        // true; unlike the privacy page, this one has no child variant.
        String url = adult;
        if(Utils.isWeihaiKuaiku()) {
            url = wh_adult ;
        }
        Utils.goWeb(getContext(), url, "服务协议");
    }


    /**
     * 客服电话
     */
    public void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so no call
        // permission is required.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "4000000000");
        intent.setData(data);
        startActivity(intent);
    }
}
