/*
 * Runs the email-and-password login screen. The login button is enabled only while both fields are
 * non-empty after trimming. A click sends the credentials to the login API and retries once
 * against the backup base URL for some server error codes. On success it stores the student,
 * switches the HTTP base URL to the student's domain, and after a 200 ms timer opens either the
 * first-login settings or the main activity. The login and psword fields are rewritten by the text
 * watchers, changLoginBt and the click handler. The timer is held in a field so onDestroyView can
 * cancel a pending navigation.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.main.classroom.UtilClassroomInit;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.MyXPageActivityReSize;
import com.torretix.online.activity.OtherCommonActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.core.http.util.XHttpHttpServiceImpl;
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
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.security.EncodeUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
@Page(name = "loginPage", anim = CoreAnim.fade)
public class LoginFragment extends BaseFragment {

    /**
     * Last values read from the email and password fields. Each watcher, changLoginBt and the
     * click handler overwrite them, so re-read the views rather than trusting these between
     * events.
     */
    private String login = "";
    private String psword = "";

    /**
     * Assigned in initViews through findViewById rather than by binding, so they are null until
     * then; that is why initListeners and changLoginBt check for null.
     */
    EditText clearEditText;
    EditText passwordEditText;

    @BindView(R.id.login)
    Button btnlogin;
    @BindView(R.id.use_mobile)
    TextView use_mobile;
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    @BindView(R.id.eView)
    LinearLayout eView;
    @BindView(R.id.mTabLayout_6)
    SlidingTabLayout mTabLayout_6;
    @BindView(R.id.forget_the_password)
    TextView forget_the_password;
    @BindView(R.id.agreement_view)
    LinearLayout agreement_view;
    @BindView(R.id.check)
    CheckBox checkBox;
    @BindView(R.id.iv_show_pwd)
    CheckBox mCbShowPwd;
    @BindView(R.id.iv_gif)
    ImageView mIvGif;

    /**
     * Created anew on each successful login, and null if no login has succeeded yet.
     */
    CountDownTimer timer;

    @Override
    public void initListeners() {
        // Depends on initViews having found both fields first; otherwise no listeners are attached
        // at all.
        if(passwordEditText == null){
            return;
        }
        if(clearEditText == null)
        {
            return;
        }
        TextWatcher emailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes each character in the U+4E00..U+9FFF range from the email field, for
                // example "ab中c" becomes "abc". Changing the Editable inside afterTextChanged
                // calls this watcher again, so the scan repeats on the shortened text.
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char a = s.charAt(i);
                        if (a >= 0x4E00 && a <= 0x9FFF) {
                            s.delete(i, i + 1);
                        }
                    }
                }
                // Both fields are re-read so that a change in either one updates both cached
                // values before the button state is recomputed.
                psword = passwordEditText.getText().toString();
                login = clearEditText.getText().toString();
                changLoginBt();
            }
        };
        TextWatcher psdTextWatcher = new TextWatcher() {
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
        // Sets the button state for any text already present before the watchers start reporting
        // changes.
        changLoginBt();
        clearEditText.addTextChangedListener(emailTextWatcher);
        passwordEditText.addTextChangedListener(psdTextWatcher);

        mCbShowPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Switching the input type resets the cursor, which is why the selection is
                // restored to the end below.
                passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // 密码切换后将EditText光标置于末尾
            passwordEditText.setSelection(passwordEditText.getText().length());
        });
    }

    @Override
    public TitleBar initTitle() {
        // Makes the title bar immersive and transparent with no title and a close icon on the
        // left.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle("");
        titleBar.setLeftImageDrawable(ResUtils.getVectorDrawable(getContext(), R.mipmap.login_close));
        titleBar.setActionTextColor(ThemeUtils.resolveColor(getContext(), R.attr.colorAccent));
        return titleBar;
    }

    @Override
    public void initViews() {
        // AppConfig build flags decide which entry points appear: forgot-password, switching to
        // mobile login, and the agreement checkbox row.
        if (AppConfig.INSTANCE.isMibeRaApp()) {
            forget_the_password.setVisibility(View.GONE);
        }
        if (AppConfig.INSTANCE.isCpmnOrCpbr() || AppConfig.INSTANCE.isCpmnOrCpbrForSim(getContext())) {
            use_mobile.setVisibility(View.GONE);
        }

        // Looked up here rather than bound. The call that follows disables the button while the
        // fields are still empty.
        clearEditText = findViewById(R.id.text_email);
        passwordEditText = findViewById(R.id.text_password);
        changLoginBt();
        LoadConfigData.INSTANCE.loadSiteConfig();
        if (AppConfig.INSTANCE.isCnAdultOrCNApp()) {
            agreement_view.setVisibility(View.VISIBLE);
        }
        // Only the email form container is shown; the pager and tab strip stay hidden.
        vp.setVisibility(View.GONE);
        mTabLayout_6.setVisibility(View.GONE);
        eView.setVisibility(View.VISIBLE);

        // The banner loads only when the shared preference "need_show_crm" is true; it defaults to
        // false.
        if (SPUtils.getBoolean(SPUtils.getDefaultSharedPreferences(), "need_show_crm", false)) {
            initBanner();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void hideCurrentPageSoftInput() {
    }


    /**
     * Makes the image view visible at once, then fetches the banner list and uses only the first
     * entry. It returns silently when the body is empty, code is not 0, the banner array is empty
     * or the first entry has enable false; the view then stays visible with no image. A parse
     * error is rethrown unchecked.
     */
    private void initBanner() {
        mIvGif.setVisibility(View.VISIBLE);
        XHttpHttpServiceImpl xHttpHttpService = new XHttpHttpServiceImpl();
        xHttpHttpService.asyncGet("https://api.school-portal.example/app-api/crm/banner/getBannerImages?platform=0", new ICallback() {

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(@NonNull String res) {
                if (TextUtils.isEmpty(res)) {
                    return;
                }
                try {
                    JSONObject resJson = new JSONObject(res);
                    int code = resJson.getInt("code");
                    if (code != 0) {
                        return;
                    }
                    JSONArray dataObj = resJson.getJSONObject("data").getJSONArray("banner");
                    if (dataObj.length() == 0) {
                        return;
                    }

                    JSONObject imgJsonObj = dataObj.getJSONObject(0);
                    String imgUrl = imgJsonObj.getString("imageUrl");

                    boolean enable = imgJsonObj.getBoolean("enable");
                    if (!enable) {
                        return;
                    }
                    String pageUrl = imgJsonObj.getString("pageUrl");
                    // View work (Glide loading into the view and the click listener) is posted to
                    // the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(getActivity()).load(imgUrl).into(mIvGif);
                            mIvGif.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.goWeb(getContext(), pageUrl);
                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }


    /**
     * The R.id.loginview and R.id.login cases share one path. In builds where isCnAdultOrCNApp is
     * true, login is refused with a toast until the agreement box is checked.
     */
    @OnClick({R.id.login, R.id.use_mobile, R.id.forget_the_password, R.id.tv_privacy_agreement, R.id.tv_user_agreement, R.id.loginview})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginview:
            case R.id.login:
                if (AppConfig.INSTANCE.isCnAdultOrCNApp() && !checkBox.isChecked()) {
                    com.torretix.online.utils.ToastUtils.showLong("请同意《隐私保护协议》和《用户协议》");
                    return;
                }
                // The agreement flag is stored before the empty-field check, so it is set even
                // when nothing is sent.
                SettingUtils.setIsAgreePrivacy(true);
                login = clearEditText.getText().toString().trim();
                psword = passwordEditText.getText().toString().trim();
                // A whitespace-only entry trims to empty and returns without any message.
                if (psword.isEmpty() || login.isEmpty()) {
                    return;
                }
                String loginUrl = SettingUtils.getApiURL();
                // Builds with isMibeRaApp log in against the backup base URL from the start. As a
                // result, the backup retry in login never applies to them.
                if (AppConfig.INSTANCE.isMibeRaApp()) {
                    loginUrl = SettingUtils.getBackupSiteBaseUrl();
                }

                HttpParams params = new HttpParams();
                // Both values are URL-encoded before being put into the request parameters.
                params.put("email", EncodeUtils.urlEncode(login));
                params.put("passwd", EncodeUtils.urlEncode(psword));

                login(loginUrl, params);

                break;
            case R.id.use_mobile:
                usePhoneLogin();
                break;
            case R.id.forget_the_password:
                showFgtPwdDialog(getContext());
                break;
            case R.id.tv_privacy_agreement://隐私保护声明
                privacyProtocol(view);
                break;
            case R.id.tv_user_agreement:
                userAgreement(view);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the user as logged out, points the HTTP SDK at loginUrl and sends the request. Loading
     * is shown on each attempt and hidden when the final outcome arrives.
     */
    private void login(String loginUrl, HttpParams params) {
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "false");
        MyXHttpSDK.setBaseUrl(loginUrl);
        TipCallBack tipCallBack = new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onError(ApiException e) {
                String backupUrl = SettingUtils.getBackupSiteBaseUrl();
                // Error codes 5001 through 5010 trigger one retry on the backup URL. The retry
                // cannot repeat because its loginUrl equals backupUrl. For example, 5003 on the
                // primary URL retries; 5003 on the backup URL falls through to the message
                // handling below.
                if (!loginUrl.equals(backupUrl) && 5000 < e.getCode() && e.getCode() < 5011) {
                    login(backupUrl, params);
                    return;
                }
                // Only this exact server message maps to the localized wrong-credentials toast;
                // any other error goes to TipCallBack's default handling.
                if ("login_id or passwd is incorrect.".equals(e.getMessage())) {
                    ToastUtils.toast(getString(R.string.login_error));
                } else {
                    super.onError(e);
                }
                hideLoading();
            }

            @Override
            public void onSuccess(ApiLoginStudent student) {
                onLoginSuccess(student);
                hideLoading();
            }
        };

        showLoading();
        com.torretix.online.core.http.Api.login(tipCallBack, params);
    }

    /**
     * 隐私保护说明
     *
     * @param view
     */
    @SingleClick
    public void  privacyProtocol(View view) {
        // Later checks override earlier ones, so the priority is isCnMibeRa, then isCnAdultApp,
        // then Utils.isWeihaiKuaiku(), then the default page.
        boolean isWeihai = Utils.isWeihaiKuaiku();
        String url = "https://www.lessons-site.example/static/privacy_policy/child.html";
        if (isWeihai) {
            url = "https://www.lessons-site.example/static/privacy_policy/wh_child.html";
        }
        if (AppConfig.INSTANCE.isCnAdultApp()) {
            url = "https://www.lessons-site.example/static/privacy_policy/index.html";
        }
        if (AppConfig.INSTANCE.isCnMibeRa()) {
            url = "https://www.school-portal.example/zh/privacy_agreement/privacy_policy.html";
        }
        Utils.goWeb(getContext(), url, "隐私保护政策");
    }


    /**
     * Any exception while building or showing the dialog is swallowed, and then no dialog appears.
     */
    public void showFgtPwdDialog(Context context){
        try {
            int color = ContextCompat.getColor(context, R.color.grey_400);
            new MaterialDialog.Builder(context)
                    .buttonsGravity(GravityEnum.CENTER)
                    .title(context.getString(R.string.QQ_Tips))
                    .titleGravity(GravityEnum.CENTER)
                    .content(context.getString(R.string.login_fgt_pwd_content))
                    .contentGravity(GravityEnum.CENTER)
                    .positiveText(R.string.VT_ChatCustomer)
                    .negativeText(R.string.QQ_Cancel_cancel)
                    .negativeColor(color)
                    .onPositive((dialog, which) -> {
                        callPhone();
                    })
                    .show();
        }catch (Exception e){

        }
    }

    public void callPhone(){
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "4000000000");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 用户协议
     *
     * @param view
     */
    @SingleClick
    public void userAgreement(View view) {
        // As in privacyProtocol, a later match overrides an earlier one: isCnMibeRa takes priority
        // over Utils.isWeihaiKuaiku(), which takes priority over the default.
        boolean isWeihai = Utils.isWeihaiKuaiku();
        String url = "https://www.lessons-site.example/static/service_agreement/index.html";
        if (isWeihai) {
            url = "https://www.lessons-site.example/static/service_agreement/wh_index.html";
        }
        if (AppConfig.INSTANCE.isCnMibeRa()) {
            url = "https://www.school-portal.example/zh/privacy_agreement/service_agreement.html";
        }
        Utils.goWeb(getContext(), url, "服务协议");
    }

    private void usePhoneLogin() {
        // Builds with isMibeRaApp go back to the previous page instead of opening another login
        // page.
        if (AppConfig.INSTANCE.isMibeRaApp()) {
            popToBack();
            return;
        }
        try {
            // The target page is loaded by class name and opened in a new MyXPageActivityReSize.
            // If the class cannot be found, only a stack trace is printed.
            PageOption.to((Class) Class.forName("com.torretix.online.fragment.login.LoginFragmentForCPTop",
                       true, Thread.currentThread().getContextClassLoader()))
                       .setNewActivity(true, MyXPageActivityReSize.class)
                       .open(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling prevents openMainPage from running after this fragment's view is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reads and trims both fields, then enables the button with the enabled background only when
     * both are non-empty. For example, email "a@b" with password "  " leaves the button disabled.
     */
    private void changLoginBt() {
        if(passwordEditText == null){
            return;
        }
        if(clearEditText == null)
        {
            return;
        }
        psword = passwordEditText.getText().toString().trim();
        login = clearEditText.getText().toString().trim();
        if (psword.isEmpty() || login.isEmpty()) {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg);
            btnlogin.setEnabled(false);
        } else {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_enable);
            btnlogin.setEnabled(true);
        }
    }

    /**
     * Returns at once on a null token. Otherwise it stores the student, then sets the API URL to
     * the student's domain before pointing the HTTP SDK at it. If TokenUtils.handleLoginSuccess
     * returns false, the method stops and isLogin stays "false".
     */
    private void onLoginSuccess(ApiLoginStudent student) {
        final String token = student.getToken();
        if (token == null) {
            return;
        }
        SettingUtils.setLoginStudent(student);
        UtilClassroomInit.setLessonFinishPage(
            OtherCommonActivity.class,
            AppConfig.INSTANCE.needShowReviewPage()
        );
        // The channel is set to "mibera" for every app variant, not just the campus top app.
        UtilClassroomInit.APP_MY_CHANNEL = "mibera";
        SettingUtils.setApiURL(student.getDomain());

        // Reports the sign-in to analytics with the student id, prefixed by "userID:".
        MobclickAgent.onProfileSignIn("userID:" + student.getStudent().getId());
        MyXHttpSDK.setBaseUrl(SettingUtils.getApiURL());

        if (!TokenUtils.handleLoginSuccess(token)) {
            return;
        }

        AppConfig.INSTANCE.settingLang(getContext());

        // With a 200 ms duration and a 200 ms interval, the timer finishes once after about 200
        // ms; onTick has no work.
        timer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                // The host activity may have gone away during the delay; in that case navigation
                // is skipped.
                if (getActivity() == null)
                    return;
                openMainPage(student.getStudent());
            }
        };
        timer.start();
    }

    /**
     * Marks the user as logged in. A student with no common curriculum ids goes to first-login
     * settings; any other student goes to the main activity.
     */
    private void openMainPage(Student student) {
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "true");
        if (student.getCommonCurriculumIds().isEmpty()) {
            ActivityUtils.startActivity(FirstLoginSettingActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // Finishing the host and posting the login event share one try block, so if finishing
        // throws, the event is not posted.
        try{
            getActivity().finish();
            EventBusExtKt.login(EventBus.getDefault());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
