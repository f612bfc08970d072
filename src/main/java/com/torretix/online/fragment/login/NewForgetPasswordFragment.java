/*
 * Runs the password-recovery screen, with a phone tab and an email tab chosen by two radio
 * buttons; setBottomIcon shows one input area at a time. Text watchers on every field call
 * changLoginBt, which enables the send-code and submit buttons from the current input and from the
 * countdown flags. Sending a code posts JSON to a verify-code endpoint and starts a countdown on
 * success: 60 s for phone, 5 min for email. Submit goes through doReset to a forget_password
 * request, and the reply either opens account selection, opens password reset with a temporary
 * token, or shows the server message. A dial-code picker, agreement pages and login-to-home
 * helpers share the same fields and timers.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.main.classroom.UtilClassroomInit;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.MyXPageActivityReSize;
import com.torretix.online.activity.OtherCommonActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.NewRegisterAndLoginBean;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.master.TelephoneCodeBean;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.ext.EventBusExtKt;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.NeedBindDialog;
import com.torretix.online.utils.NewCustomDialog;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.utils.um.MobclickAgent;
import com.sahooz.library.countryregionpicker.CountryOrRegion;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.MyXHttpSDK;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.CustomListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectChangeListener;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.SPUtils;

import io.sentry.Sentry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Registered as an XPage page with a fade animation; the fragment itself is the checked-change
 * listener for both tab radio buttons.
 */
@Page(name = "newForgetPasswordFragment", anim = CoreAnim.fade)
@SuppressLint("NonConstantResourceId")
public class NewForgetPasswordFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {



    /**
     * Input containers for the two tabs; setBottomIcon makes exactly one of them visible at a
     * time.
     */
    @BindView(R.id.e_view_phone)
    LinearLayout eViewPhone;
    @BindView(R.id.e_view_email)
    LinearLayout eViewEmail;
    @BindView(R.id.text_phone)
    EditText mEdtPhone;
    @BindView(R.id.iv_edt_close)
    ImageView mIvEdtClose;
    /**
     * Sends the SMS code; changLoginBt and the phone countdown switch it between enabled and
     * disabled.
     */
    @BindView(R.id.bt_send_code)
    Button sendCode;
    @BindView(R.id.text_email)
    EditText emailEditText;
    @BindView(R.id.bt_send_code_email)
    Button sendCodeEmail;
    @BindView(R.id.text_code)
    EditText mEdtCode;
    @BindView(R.id.text_code_email)
    EditText mEdtCodeEmail;
    /**
     * Submit button for the recovery request; onViewClicked routes its click to doReset, and
     * changLoginBt enables it once both the account and the code fields of the active tab are
     * filled.
     */
    @BindView(R.id.login)
    Button btnlogin;

    /**
     * Shows the selected dial code; tapping it opens showCodeDialog, and only the picker's submit
     * button writes a new code into it.
     */
    @BindView(R.id.tel_code_id)
    TextView mTvTelCodeId;

    /**
     * Rebuilt on every showCodeDialog call; the scroll listener and the custom buttons use it to
     * sync the wheels and to dismiss the picker.
     */
    OptionsPickerView pvOptions;

    /**
     * Dial-code entries in wheel order; the scroll listener reads list.get(index) to map the wheel
     * position to a code.
     */
    List<TelephoneCodeBean> list;

    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;

    /**
     * Built in onCreate; its confirm action sends a code for whichever tab is checked.
     */
    NewCustomDialog mWarnPrivacyDialog;


    /**
     * Built in onCreate; its two actions open the registration page and the bind-phone page.
     */
    NeedBindDialog mNeedBindDialog;

    @BindView(R.id.privacy_agreement_view)
    LinearLayout agreement_view;

    /**
     * Email-tab snapshot: login holds the trimmed email and psword the trimmed email code, both
     * refreshed on each changLoginBt call.
     */
    private String login = "";

    private String psword = "";

    /**
     * Phone-tab snapshot of the raw phone and code text, refreshed by changLoginBt and again by
     * the code-field watcher.
     */
    private String phone="";
    private String code="";


    private String siteId = "600";

    /**
     * Short delay timer created by onLoginSuccess before opening the home page; onDestroyView
     * cancels it.
     */
    CountDownTimer timer;

    /**
     * True from the first tick of the phone countdown until it finishes, and reset in
     * onDestroyView; while it is true, changLoginBt leaves the send button disabled even for a
     * valid number.
     */
    private boolean mTimerRunning = false;

    /**
     * Same role as mTimerRunning, but for the email countdown and the email send button.
     */
    private boolean mTimerRunningEmail = false;


    /**
     * mRbPhone selects phone recovery and mRbPwd selects email recovery; every branch in this
     * class reads mRbPwd.isChecked() as meaning the email tab.
     */
    @BindView(R.id.rb_phone)
    RadioButton mRbPhone;
    @BindView(R.id.rb_pwd)
    RadioButton mRbPwd;

    public String sendCodeUrlCN = "https://cn-api.example/public/v1/login/mobile_code_global/send";
    public String sendCodeUrl = "https://api.example/public/v1/login/mobile_code_global/send";

    public String testSendCodeUrl = "https://test-api.example/public/v1/login/mobile_code_global/send";
    public String testLOGINURL = "https://test-api.example/public/v1/login/mobile_code_global/login";

    public String LOGINURL = "https://api.example/public/v1/login/mobile_code_global/login";



    /**
     * Stays null until the site-config request succeeds; initHttpApiUrl uses null to decide
     * whether to fetch it.
     */
    List<SiteConfig> siteConfig = null;

    /**
     * Dial code sent as telCode with both the SMS request and the phone reset request; it starts
     * at +86 and the picker changes it.
     */
    String mTelCode="+86";

    /**
     * Recomputes the enabled state of the send and submit buttons for the checked tab only. Email
     * tab: send is enabled when the trimmed email is non-empty and no email countdown runs, and
     * submit needs both email and code. Phone tab: send needs at least 8 characters and no running
     * countdown, while submit only needs both fields non-empty. Example: phone "1234567" with code
     * "1111" gives a disabled send button but an enabled submit button.
     */
    private void changLoginBt() {

        if(mRbPwd.isChecked()) {
            // Returns early when the email field is not bound yet, so a call before view binding
            // does not dereference a null view.
            if(emailEditText == null)return;

            psword = mEdtCodeEmail.getText().toString().trim();//邮箱验证码
            login = emailEditText.getText().toString().trim();//邮箱
            if(TextUtils.isEmpty(login)){
                sendCodeEmail.setEnabled(false);
                sendCodeEmail.setTextColor(getContext().getResources().getColor(R.color.get_code_text_color));
            }else {
                // A non-empty email does not re-enable sending during the 5-minute countdown,
                // because the timer's onTick keeps the flag true.
                if(!mTimerRunningEmail){
                    sendCodeEmail.setEnabled(true);
                    sendCodeEmail.setTextColor(getContext().getResources().getColor(R.color.ai_item_select));
                }
            }
            // Uses the trimmed values, so an email or code made only of spaces leaves submit
            // disabled.
            if (psword.isEmpty() || login.isEmpty()) {
                btnlogin.setBackgroundResource(R.drawable.login_bt_bg_round);
                btnlogin.setEnabled(false);
            } else {
                btnlogin.setBackgroundResource(R.drawable.login_bt_bg_enable_round);
                btnlogin.setEnabled(true);
            }
        }else {
            // String.valueOf of the Editable gives the untrimmed text, so spaces count toward the
            // 8-character threshold here.
            code = String.valueOf(mEdtCode.getText());
            phone = String.valueOf(mEdtPhone.getText());
            if(phone.length() < 8){
                sendCode.setEnabled(false);
                sendCode.setTextColor(getContext().getResources().getColor(R.color.get_code_text_color));
            }else{
                // There is no else branch: while counting down, the button keeps the disabled
                // state that sendCode set when the countdown started.
                if(!mTimerRunning) {
                    sendCode.setEnabled(true);
                    sendCode.setTextColor(getContext().getResources().getColor(R.color.ai_item_select));
                }
            }
            // The phone branch has no length check, so submit can be enabled even while sending is
            // blocked for a short number.
            if (code.isEmpty() || phone.isEmpty()) {
                btnlogin.setBackgroundResource(R.drawable.login_bt_bg_round);
                btnlogin.setEnabled(false);
            } else {
                btnlogin.setBackgroundResource(R.drawable.login_bt_bg_enable_round);
                btnlogin.setEnabled(true);
            }
        }



    }

    @Override
    public int getLayoutId() {

        // Layout inflated for this page; every @BindView id above must exist in it.
        return R.layout.fragment_forget_password_new;

    }



    @Override
    public void initListeners() {
        // Refreshes the button state after each edit of the email field.
        TextWatcher email = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changLoginBt();
            }
        };

        // Same refresh as the email watcher; only the email watcher is attached below.
        TextWatcher psw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changLoginBt();
            }
        };

        // Sets the initial button state before the listener is attached, so the buttons match any
        // existing text.
        changLoginBt();
        emailEditText.addTextChangedListener(email);

    }

    @Override
    public TitleBar initTitle() {
        // The title bar is immersive with a transparent background and black title; the back arrow
        // pops this page.
        TitleBar titleBar =  super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle(getString(R.string.Forget_Pwd));

        titleBar.setLeftClickListener(v -> {
            popToBack();
        });
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setLeftImageDrawable(ResUtils.getVectorDrawable(getContext(), R.mipmap.login_back_arrow));
        // The help action on the right opens a chat web page built by Utils.buildChatUrl.
        TitleBar.TextAction addAction = new TitleBar.TextAction(getString(R.string.help)) {
            @Override
            public void performAction(View view) {
                Utils.goWeb(getContext(),Utils.buildChatUrl(getContext()));
            }
        };
        titleBar.addAction(addAction);
        // Fetches the view created for the action so that its color and size can be styled
        // directly.
        TextView tv = (TextView)titleBar.getViewByAction(addAction);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setTextSize(16);
        return titleBar;
    }

    @Override
    public void initViews() {
        // The order matters: the config fetch may call initViews again on success, and both timers
        // need the bound send buttons, since each initTimer method returns early while its button
        // is null.
        initHttpApiUrl();
        initTimer();
        initTimerEmail();

        // Both radio buttons share one listener, so each tab switch produces two callbacks, one
        // for the unchecked button and one for the checked button.
        mRbPhone.setOnCheckedChangeListener(NewForgetPasswordFragment.this);
        mRbPwd.setOnCheckedChangeListener(NewForgetPasswordFragment.this);
        // Sets the initial enabled state of the buttons before the user has typed anything.
        changLoginBt();

        LoadConfigData loadConfigData = LoadConfigData.INSTANCE;
        // Triggers a site-config load with no callback; the stored siteConfig field is filled only
        // by the callback in getSiteConfig.
        loadConfigData.loadSiteConfig();
        // 输入框监听
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon while the phone field has text and hides it when the field
                // is empty; the visibility checks skip redundant updates.
                if (s.length() > 0){
                    if (mIvEdtClose.getVisibility() != View.VISIBLE){
                        mIvEdtClose.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (mIvEdtClose.getVisibility() != View.GONE){
                        mIvEdtClose.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    for (int i = 0; i< s.length();i++){
                        char c = s.charAt(i);
                        if(c >= '\u4e00' && c <= '\u9fff'){
                            s.delete(i,  i + 1);
                        }
                    }
                }
                // Runs after any deletion, so the 8-character check sees the cleaned number.
                changLoginBt();
            }
        });
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changLoginBt();
            }
        });
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // changLoginBt already refreshes code and phone; the two assignments after it read
                // the same fields again.
                changLoginBt();
                code = String.valueOf(mEdtCode.getText());
                phone = String.valueOf(mEdtPhone.getText());

            }
        });
        mEdtCodeEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changLoginBt();
            }
        });
    }

    @Override
    public void hideCurrentPageSoftInput(){

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Runs for both radio buttons: the one being unchecked gets isChecked false and only refreshes
        // button state. The buttons' isChecked() already reflects the new tab here.
        changLoginBt();
        // Only the newly checked button restyles the tabs: its label is bolded and the other label
        // is reset, and setBottomIcon swaps the indicator and the input areas.
        switch (compoundButton.getId()){
            case R.id.rb_phone:
                if(isChecked){
                    setBottomIcon(true);
                    mRbPhone.setTypeface(Typeface.DEFAULT_BOLD);
                    mRbPwd.setTypeface(Typeface.DEFAULT);

                }
                break;
            case R.id.rb_pwd:
                if(isChecked){
                    setBottomIcon(false);
                    mRbPwd.setTypeface(Typeface.DEFAULT_BOLD);
                    mRbPhone.setTypeface(Typeface.DEFAULT);

                }
                break;
        }
    }


    /**
     * 切换手机与邮箱找回时的底部指示图标和输入区域
     * @param color true 为手机，false 为邮箱
     */
    private void setBottomIcon(boolean color){
        // The indicator ends up under the checked label at its intrinsic size, because
        // setCompoundDrawablesWithIntrinsicBounds replaces the right-side drawable and re-sets the
        // bounds; the other label's drawables are cleared.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.login_bottom_icon);
        drawable.setBounds(0, 0, 18, 6);

        if(color){
            mRbPhone.setCompoundDrawablePadding(5);
            mRbPhone.setCompoundDrawables(null, null, drawable, null);
            mRbPhone.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawable);
            mRbPwd.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            // Switching the visible container does not clear the hidden tab's fields, so their
            // text survives a tab switch.
            eViewPhone.setVisibility(View.VISIBLE);
            eViewEmail.setVisibility(View.GONE);
        }else{
            mRbPwd.setCompoundDrawablePadding(5);
            mRbPwd.setCompoundDrawables(null, null, drawable, null);
            mRbPwd.setCompoundDrawablesWithIntrinsicBounds(null,null,null,drawable);
            mRbPhone.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            eViewPhone.setVisibility(View.GONE);
            eViewEmail.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_user_agreement, R.id.login,R.id.tel_code_id, R.id.iv_edt_close,R.id.bt_send_code,R.id.bt_send_code_email})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                doReset();
                break;
            case R.id.tv_user_agreement:
                userAgreement(view);
                break;
            case R.id.bt_send_code:
                // Sends the raw field text; the 8-character check lives only in changLoginBt's
                // enabling of this button.
                sendCode(String.valueOf(mEdtPhone.getText()));
                break;
            case R.id.bt_send_code_email:
                sendCodeEmail(String.valueOf(emailEditText.getText()));
                break;
            case R.id.tel_code_id:
                // Switches the arrow to drop-up while the picker is open; the picker's submit and
                // cancel buttons switch it back to drop-down at the same 40×40 bounds.
                Drawable drawable = getResources().getDrawable(R.mipmap.new_ic_drop_up);
                drawable.setBounds(0,0,40,40);
                mTvTelCodeId.setCompoundDrawables(null,null,drawable,null);
                showCodeDialog();
                break;
            case R.id.iv_edt_close:
                // Clearing the text fires the phone watcher, which hides this icon and disables
                // the buttons.
                mEdtPhone.setText("");
                break;
        }
    }

    private void doReset(){
        // The email tab (mRbPwd) posts email and code, and the phone tab posts dial code, number
        // and code to the same endpoint.
        if(mRbPwd.isChecked()){
            doResetEmail();
        }else {
            getAccount(mEdtPhone.getText().toString());
        }
    }

    /**
     * 邮箱找回密码
     */
    private void doResetEmail(){
        // OkHttp runs these callbacks on a background thread, not the UI thread.
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ToastUtils.showShortSafe(getString(R.string.VT_NotNetwork));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body can be read only once, so the raw string is kept: it is parsed here and
                // also forwarded unchanged to the account-selection page.
                String data = response.body().string();
                Gson gson = new Gson();
                // Gson returns null for an empty body, and that case is reported as a network
                // error instead of a server message.
                NewRegisterAndLoginBean result = gson.fromJson(data, NewRegisterAndLoginBean.class);
                if(result == null || result.getCode() != 0){
                    if(result == null) ToastUtils.showShortSafe(R.string.VT_NotNetwork); else ToastUtils.showShortSafe(result.getMsg());
                }else {
                        // More than one matching student opens account selection, and the whole
                        // raw JSON is passed under the key "reset_pwd" for that page to parse.
                        if(result.getData() != null && result.getData().getStudents() != null && result.getData().getStudents().size() > 1){
                        //多账号前往选择账号界面
                        openNewPage(SelectAccountFragment.class,"reset_pwd",data);
                    }else {
                        // Exactly one student: its temporary token is passed under "temp_token" to
                        // the reset page. Example: a students list of size 1 gives
                        // get(0).getTempToken().
                        if(result.getData() != null && result.getData().getStudents() != null && !result.getData().getStudents().isEmpty()){
                            //单账号前往重设密码界面
                            String tempToken = result.getData().getStudents().get(0).getTempToken();
                            //单账号前往设置密码
                            openNewPage(NewResetPasswordFragment.class,"temp_token",tempToken);
                        }else {
                            // Code 0 with no data or an empty student list shows the server's msg.
                            ToastUtils.showShortSafe(result.getMsg());
                        }


                    }
                }
                // Loading is hidden after every parsed response, whether it succeeded or not.
                NewForgetPasswordFragment.this.hideLoading();

            }
        };
        // The email and phone flows both post to the forget_password path on the CRM register base
        // URL.
        String baseUrl = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/forget_password");
        Map<String,String> postParam = new ArrayMap<>();
        // The JSON body here is {"email": field text, "code": email code text}, both untrimmed.
        postParam.put("email",String.valueOf(emailEditText.getText()));
        postParam.put("code",mEdtCodeEmail.getText().toString());
        UtilsOkhttp.postJson(baseUrl,postParam,callback);

    }


    /**
     * 手机号找回密码
     * @param phone  手机号码
     */
    private void getAccount(String phone){
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection failures show the no-network string.
                ToastUtils.showShortSafe(R.string.VT_NotNetwork);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String data = response.body().string();
                Gson gson = new Gson();
                NewRegisterAndLoginBean result = gson.fromJson(data, NewRegisterAndLoginBean.class);
                // Any non-zero code shows the server's msg, and a null parse result shows the
                // no-network string.
                if(result == null || result.getCode() != 0){
                    if(result == null) ToastUtils.showShortSafe(R.string.VT_NotNetwork); else ToastUtils.showShortSafe(result.getMsg());
                }else {
                    // Same three-way split as the email flow: more than one student, exactly one,
                    // or none.
                    if(result.getData() != null && result.getData().getStudents() != null && result.getData().getStudents().size() > 1){
                        //多账号前往选择账号界面

                        openNewPage(SelectAccountFragment.class,"reset_pwd",data);
                    }else if(result.getData() != null && result.getData().getStudents() != null && !result.getData().getStudents().isEmpty()){
                        //单账号前往重设密码界面
                        String tempToken = result.getData().getStudents().get(0).getTempToken();

                        //单账号前往设置密码
                        openNewPage(NewResetPasswordFragment.class,"temp_token",tempToken);
                    }else {
                        ToastUtils.showShortSafe(result.getMsg());
                    }
                }
                NewForgetPasswordFragment.this.hideLoading();
            }
        };
        String baseUrl = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/forget_password");
        Map<String,String> postParam = new ArrayMap<>();
        // The dial code comes from mTelCode, which is +86 unless the picker changed it.
        postParam.put("telCode",mTelCode);
        postParam.put("mobile",phone);
        postParam.put("code",mEdtCode.getText().toString());

        UtilsOkhttp.postJson(baseUrl,postParam,callback);

    }

    /**
     * Maps the device language to the language value the mail endpoint expects. Example: "zh"
     * gives "zh_cp", "hk" or "tw" give "hk_cp", and anything else, such as "fr", gives "en_cp".
     */
    private String getLan(){
        String lan = Locale.getDefault().getLanguage();
        lan = lan.toLowerCase();
        String lanValue = "en_cp";
        switch (lan){
            case "zh":
                lanValue = "zh_cp";
                break;
            case "hk":
                lanValue = "hk_cp";
                break;
            case "tw":
                lanValue = "hk_cp";
                break;
            default:
                break;
        }
        return lanValue;
    }

    private void getSiteConfig(){
        try {
            // Any exception from loading the region data is only printed, so the config request
            // below still runs.
            CountryOrRegion.load(getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
        LoadConfigData.INSTANCE.loadSiteConfig(new SimpleCallBack<List<SiteConfig>>() {
            @Override
            public void onSuccess(List<SiteConfig> response) {
                // On success the list is stored and initViews runs again, this time with
                // siteConfig set, so initHttpApiUrl does not fetch again. On error the field stays
                // null, so the next initViews call retries.
                siteConfig = response;
                initViews();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void initHttpApiUrl() {
        // Fetches only while no config is held.
        if(siteConfig == null){
            getSiteConfig();
        }
    }



    private void initNeedBindDialog(){
        // Creates the dialog and its two navigation actions; showing it is left to callers.
        mNeedBindDialog = new NeedBindDialog(getContext());

        mNeedBindDialog.setRegister(new NeedBindDialog.OnRegisterListener() {
            @Override
            public void onRegister(Dialog dialog) {
                openNewPage(RegisterEnterInfoFragmentNew.class);
            }
        });
        mNeedBindDialog.setBind(new NeedBindDialog.OnBindListener() {
            @Override
            public void onBind(Dialog dialog) {
                openNewPage(BindPhoneFragment.class);
            }
        });
    }

    /**
     * 初始化协议弹窗通知信息
     */
    @SuppressLint("MissingInflatedId")
    private void initPrivacyDialog(){
        mWarnPrivacyDialog = new NewCustomDialog(getContext());
        mWarnPrivacyDialog.setPrivacyListener(new NewCustomDialog.OnPrivacyListener() {
            @Override
            public void OnPrivacy(Dialog dialog) {
                // The privacy and agreement links reuse the click handlers by passing a new
                // placeholder View, since neither handler reads its argument.
                privacyProtocol(new View(getContext()));
            }
        });
        mWarnPrivacyDialog.setAgreementListener(new NewCustomDialog.OnAgreementListener() {
            @Override
            public void OnAgreement(Dialog dialog) {
                userAgreement(new View(getContext()));
            }
        });
        mWarnPrivacyDialog.setCancel(new NewCustomDialog.OnCancelListener() {
            @Override
            public void onCancel(Dialog dialog) {
                // Cancel only closes the dialog, so no code is sent.
                mWarnPrivacyDialog.dismiss();
            }
        });
        mWarnPrivacyDialog.setConfirm(new NewCustomDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // Confirm sends a code for the active tab, using the same checks as the send
                // buttons.
                if(mRbPhone.isChecked()){
                    sendCode(mEdtPhone.getText().toString());
                }else {
                    sendCodeEmail(String.valueOf(emailEditText.getText()));
                }
            }
        });
    }

    @SingleClick
    public void privacyProtocol(View v) {
        // Chooses the privacy page. The isCnMibeRa build gets one fixed page. Otherwise the
        // isWeihaiKuaiku build picks the wh_ variants, and any app where isCnAdultApp is false
        // gets the child page. Example: not isWeihaiKuaiku and not an adult app gives the plain
        // child page.
        AppConfig appConfig = AppConfig.INSTANCE;
        if(appConfig.isCnMibeRa()){
            Utils.goWeb(getContext(),"https://kid.portal.example/zh/privacy_agreement/privacy_policy.html","隐私保护政策");
        }else {
            String url_child = "https://www.site.example/static/privacy_policy/child.html";

            String url = "https://www.site.example/static/privacy_policy/index.html";

            if(Utils.isWeihaiKuaiku()){
                url_child = "https://www.site.example/static/privacy_policy/wh_child.html";
                url = "https://www.site.example/static/privacy_policy/wh_index.html";
            }
            // The adult check runs after the isWeihaiKuaiku swap, so a non-adult isWeihaiKuaiku
            // build gets the wh_child page.
            if(!appConfig.isCnAdultApp()){
                url = url_child;
            }
            Utils.goWeb(getContext(),url,"隐私保护政策");
        }
    }

    @SingleClick
    public void userAgreement(View v) {
        // The service-agreement choice follows the same branches as privacyProtocol, but without a
        // child variant.
        if(AppConfig.INSTANCE.isCnMibeRa()){
            Utils.goWeb(getContext(),"https://kid.portal.example/zh/privacy_agreement/service_agreement.html","服务协议");
        }else {
            String url = "https://www.site.example/static/service_agreement/index.html";
            if(Utils.isWeihaiKuaiku()){
                url = "https://www.site.example/static/service_agreement/wh_index.html";
            }
            Utils.goWeb(getContext(),url,"服务协议");
        }
    }



    private void initTimer(){
        // Without a bound button there is nothing to count on, so no timer is created and later
        // null checks skip the countdown.
        if(sendCode == null)return;
        // Cancels any earlier timer so that at most one phone countdown exists.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // 60,000 ms total with 1,000 ms ticks; the label shows the whole seconds left. Example:
        // 59,400 ms remaining gives "59s" plus the re-get text.
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {

            public void onTick(long millisUntilFinished) {
                // The running flag is set on the first tick rather than in start(), so the code
                // before that first tick sees it as false.
                mTimerRunning = true;
                if (null == sendCode) return;
                sendCode.setText(millisUntilFinished / 1000 + "s" + getString(R.string.VT_Regist_SendCode_Reget));
            }

            public void onFinish() {
                mTimerRunning = false;
                if (null != sendCode) {
                    sendCode.setText(getString(R.string.GetVerCode));
                    // Finishing always re-enables the button, but it gets the active color only
                    // for a number of at least 8 characters.
                    sendCode.setEnabled(true);
                    if(mEdtPhone.getText().length() >= 8){
                        sendCode.setTextColor(getContext().getResources().getColor(R.color.ai_item_select));
                    }
                }
            }

        };
    }

    private void initTimerEmail(){
        if(sendCodeEmail == null)return;
        if(mCountDownTimerEmail != null){
            mCountDownTimerEmail.cancel();
            mCountDownTimerEmail = null;
        }
        // The email countdown lasts 300,000 ms (5 minutes), with the same 1-second label updates
        // as the phone countdown.
        mCountDownTimerEmail = new CountDownTimer(1000 * 60 * 5, 1000) {

            public void onTick(long millisUntilFinished) {
                mTimerRunningEmail = true;
                if (null == sendCodeEmail) return;
                sendCodeEmail.setText(millisUntilFinished / 1000 + "s" + getString(R.string.VT_Regist_SendCode_Reget));
            }

            public void onFinish() {
                mTimerRunningEmail = false;
                if (null != sendCodeEmail) {
                    sendCodeEmail.setText(getString(R.string.GetVerCode));
                    sendCodeEmail.setEnabled(true);
                    // Any non-empty email restores the active color, matching changLoginBt's email
                    // rule.
                    if(emailEditText.getText().length() > 0){
                        sendCodeEmail.setTextColor(getContext().getResources().getColor(R.color.ai_item_select));
                    }
                }
            }

        };
    }


    /**
     * Created by initTimer and initTimerEmail, started after a successful send, and cancelled by
     * send failures and by onDestroyView.
     */
    public CountDownTimer mCountDownTimer;
    public CountDownTimer mCountDownTimerEmail;


    private void sendCodeEmail(String email){
        // Loading is shown before the request, and each callback path below hides it, except the
        // catch branch.
        showLoading();
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ToastUtils.showShortSafe(getString(R.string.VT_NotNetwork));
                hideLoading();
                if (mCountDownTimerEmail != null) {
                    mCountDownTimerEmail.cancel();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                hideLoading();
                try {
                    JSONObject jsonObj = new JSONObject(response.body().string());
                    // getInt throws if "code" is missing or not a number, and the catch reports
                    // that as a network error.
                    int code= jsonObj.getInt("code");
                    if(code==0){
                        // UI changes are posted to the main thread because the OkHttp callback
                        // runs off it.
                        getActivity().runOnUiThread(() -> {
                            if (null != mCountDownTimerEmail) {
                                sendCodeEmail.setTextColor(getContext().getResources().getColor(R.color.get_code_text_color));
                                //倒数时取消验证码按钮可点
                                ToastUtils.showShortSafe(R.string.email_code_is_send);
                                // On success the button is greyed and disabled and the 5-minute
                                // countdown starts; the button becomes usable again in onFinish.
                                mCountDownTimerEmail.start();//倒计时开始
                                sendCodeEmail.setEnabled(false);
                            }
                        });

                    }else{
                        // Server errors cancel an already running countdown, and the message comes
                        // from "msg".
                        if (mCountDownTimerEmail != null && mTimerRunningEmail) {
                            mCountDownTimerEmail.cancel();
                        }
                        ToastUtils.showShortSafe(jsonObj.getString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showShortSafe(R.string.VT_NotNetwork);
                }
            }
        };
        String baseUrl = SettingUtils.getCrmRegisterBaseUrl("auth/verifyCode/sendMail");
        Map<String,String> postParam = new ArrayMap<>();
        // The body carries the language, the email and scene "2"; the SMS request sends the same
        // scene value.
        postParam.put("language",getLan());
        postParam.put("email",email);
        postParam.put("scene","2");
        UtilsOkhttp.postJson(baseUrl,postParam,callback);
    }


    private void sendCode(String phoneNumber) {
        // Same flow as sendCodeEmail, but it adds a check for a detached fragment, Sentry
        // reporting and a stricter success test.
        showLoading();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showShortSafe(getString(R.string.VT_NotNetwork));
                // After detachment the failure is only toasted: no UI is touched and nothing is
                // reported to Sentry.
                if(getActivity() == null)return;
                getActivity().runOnUiThread(() -> {
                    hideLoading();
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    // Reports the IOException message and the phone number to Sentry before the
                    // toast.
                    Sentry.captureMessage("Demo App Login (send Code) Error :" + e.getMessage() + ", phone:" + phoneNumber);
                    XToastUtils.toast(getString(R.string.VT_NotNetwork));
                });
            }
            @Override
            public void onResponse(Call call, Response response) {
                // getActivity() is null once the fragment is detached; the callback closes the
                // response and returns before touching any UI.
                if(getActivity() == null){ response.close(); return; }
                try {
                    // Loading is hidden before parsing, so it also goes away when parsing throws.
                    getActivity().runOnUiThread(() -> hideLoading());

                    JSONObject jsonObj = new JSONObject(response.body().string());
                    int code= jsonObj.getInt("code");
                    // Success needs both code 0 and a boolean true in "data". If "data" is missing
                    // or not a boolean, getBoolean throws, and the catch below logs it and tells
                    // the user, leaving the button state unchanged.
                    if(code==0&&jsonObj.getBoolean("data")){
                        getActivity().runOnUiThread(() -> {
                            if (null != mCountDownTimer) {
                                sendCode.setTextColor(getContext().getResources().getColor(R.color.get_code_text_color));
                                //倒数时取消验证码按钮可点
                                ToastUtils.showShortSafe(R.string.phone_code_is_send);
                                mCountDownTimer.start();//倒计时开始
                                sendCode.setEnabled(false);
                            }
                        });

                    }else{
                        // get("msg").toString() accepts any JSON type; if msg is absent, get
                        // throws and the catch handles it.
                        String data = jsonObj.get("msg").toString();

                        getActivity().runOnUiThread(() -> {
                            // Only a countdown that has already ticked is cancelled here.
                            if (mCountDownTimer != null && mTimerRunning) {
                                mCountDownTimer.cancel();
                            }
                            XToastUtils.toast(data);

                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showShortSafe(R.string.VT_NotNetwork);
                }
            }


        };

        // The body sends telCode and mobile separately, for example telCode "+852" and mobile
        // "91234567".
        String baseUrl = SettingUtils.getCrmRegisterBaseUrl("auth/verifyCode/sendSms");
        Map<String,String> postParam = new ArrayMap<>();
        postParam.put("telCode",mTelCode);
        postParam.put("mobile",phoneNumber);
        postParam.put("scene","2");
        UtilsOkhttp.postJson(baseUrl,postParam,callback);

    }





    private void showCodeDialog(){
        // Three fixed entries in wheel order: China +86, Hong Kong +852, Philippines +63.
        list = new ArrayList<>();
        TelephoneCodeBean telephoneCodeBean = new TelephoneCodeBean();
        telephoneCodeBean.setCode("+86");
        telephoneCodeBean.setName("China");
        TelephoneCodeBean telephoneCodeBean1 = new TelephoneCodeBean();
        telephoneCodeBean1.setCode("+852");
        telephoneCodeBean1.setName("Hong Kong");
        TelephoneCodeBean telephoneCodeBean2 = new TelephoneCodeBean();
        telephoneCodeBean2.setCode("+63");
        telephoneCodeBean2.setName("Philippines");
        list.add(telephoneCodeBean);
        list.add(telephoneCodeBean1);
        list.add(telephoneCodeBean2);
        String[] cardItems = new String[list.size()];
        // Every row of the second wheel holds the same three codes, so any first-wheel index pairs
        // with the codes in the same order.
        String[][] cardItemsDetail = new String[3][3];

        String[] xx = {"+86","+852","+63"};
        for (int i = 0; i < cardItemsDetail.length;i++){
            for (int y = 0;y < xx.length;y++){
                cardItemsDetail[i][y] = xx[y];
            }
        }
        int index = 0;
        // The first wheel shows country names in list order, and the same index selects the code.
        for (TelephoneCodeBean telephoneCodeBean3 : list) {
            cardItems[index] = telephoneCodeBean3.getName();
            index++;
        }
        // Keeps the code held before the picker opened, so that cancel can undo changes made while
        // scrolling.
        final String previousTelCode = mTelCode;
        // The built-in select callback does nothing; selection is handled by the scroll listener
        // and by the custom layout's buttons.
        pvOptions = new OptionsPickerBuilder(getContext(), (v, options1, option2, options3) -> false).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {
                // Forces the second wheel to the same index as the first. Example: scrolling to
                // index 1 shows +852 and sets mTelCode to "+852".
                pvOptions.setSelectOptions(options1,options1);
                // mTelCode changes as the wheel scrolls, before submit or cancel is pressed;
                // submit only copies it to the label, cancel puts the earlier code back.
                mTelCode = list.get(options1).getCode();
            }
        }).setLayoutRes(R.layout.tel_code_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                View include_picker_tv_submit = v.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_submit);
                View include_picker_tv_cancle = v.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_cancle);

                include_picker_tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Submit copies the current mTelCode to the label, restores the drop-down
                        // arrow and closes the picker.
                        mTvTelCodeId.setText(mTelCode);
                        Drawable drawable = getResources().getDrawable(R.mipmap.new_ic_drop_down);
                        drawable.setBounds(0,0,40,40);
                        mTvTelCodeId.setCompoundDrawables(null,null,drawable,null);
                        pvOptions.dismiss();
                    }
                });

                include_picker_tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTelCode = previousTelCode;
                        Drawable drawable = getResources().getDrawable(R.mipmap.new_ic_drop_down);
                        drawable.setBounds(0,0,40,40);
                        mTvTelCodeId.setCompoundDrawables(null,null,drawable,null);
                        pvOptions.dismiss();

                    }
                });
            }
        }).setLineSpacingMultiplier(2.4f).setSelectOptions(0).isDialog(true).setOutSideCancelable(false).build();
        // The linked data is set after build, then the picker is shown.
        pvOptions.setPicker(cardItems,cardItemsDetail);
        pvOptions.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dialogs are built here, before the views exist; they need only a context.
        initNeedBindDialog();
        initPrivacyDialog();
    }

    /**
     * Cancels the delayed navigation and the send-code countdowns so none fires after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(timer != null){
            timer.cancel();
        }
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
        if(mCountDownTimerEmail != null){
            mCountDownTimerEmail.cancel();
        }
        // The flags are cleared by hand because cancel() does not call onFinish.
        mTimerRunning = false;
        mTimerRunningEmail = false;
    }


    /**
     * 账号密码登录的接口
     * @param wpURL 登录接口地址
     * @param mParams 登录参数
     */
    private void login(String wpURL, HttpParams mParams) { //账号密码登录请求

        // The stored isLogin flag is set to "false" before the request, and only openMainPage sets
        // it back to "true".
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "false");
        // The base URL is set globally on the HTTP SDK, so it also applies to other requests made
        // through it.
        MyXHttpSDK.setBaseUrl(wpURL);
        TipCallBack tipCallBack = new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onError(ApiException e) {
                String backupAppUrl = SettingUtils.getBackupSiteBaseUrl();
                // An error code from 5001 to 5010 on a non-backup URL retries once against the
                // backup site URL. Example: code 5003 from the primary URL calls login(backup,
                // same params); a second failure there stops, because wpURL then equals the backup
                // URL.
                if (!wpURL.equals(backupAppUrl)  && 5000 < e.getCode() && e.getCode() < 5011) {
                    login(backupAppUrl, mParams);
                    return;
                }
                // Only this exact server message is mapped to the local login_error string; every
                // other error goes to the TipCallBack default handler.
                if ("login_id or passwd is incorrect.".equals(e.getMessage())) {
                    com.xuexiang.xutil.tip.ToastUtils.toast(getString(R.string.login_error));
                } else {
                    super.onError(e);
                }
                NewForgetPasswordFragment.this.hideLoading();
            }
            @Override
            public void onSuccess(ApiLoginStudent result) {
                onLoginSuccess(result);
                NewForgetPasswordFragment.this.hideLoading();
            }
        };
        showLoading();
        Api.login(tipCallBack, mParams);

    }

    /**
     * 登录成功后的通用处理
     * @param loginStudent 登录成功的学生数据
     */
    private void onLoginSuccess(ApiLoginStudent loginStudent) {
        // A login reply without a token stops here, with nothing stored and no navigation.
        String token = loginStudent.getToken();
        if (token == null) return;
        SettingUtils.setLoginStudent(loginStudent);
        UtilClassroomInit.setLessonFinishPage(OtherCommonActivity.class, AppConfig.INSTANCE.needShowReviewPage());
        UtilClassroomInit.APP_MY_CHANNEL = "mibera";

        // The order matters: the student's domain is saved as the API URL first and then read back
        // as the SDK base URL, replacing the URL that login set.
        SettingUtils.setApiURL(loginStudent.getDomain());
        MobclickAgent.onProfileSignIn("userID:" + loginStudent.getStudent().getId());
        MyXHttpSDK.setBaseUrl(SettingUtils.getApiURL());

        // Navigation waits for TokenUtils.handleLoginSuccess to return true, and then a 200 ms
        // one-shot timer opens the home page.
        if (TokenUtils.handleLoginSuccess(token)) {
            AppConfig.INSTANCE.settingLang(getContext());
            // 跳转首页
             timer = new CountDownTimer(200, 200) {
                @Override
                public void onFinish() {
                    // A fragment that detached during the delay skips navigation.
                    if (getActivity() == null) return;
                    openMainPage(loginStudent.getStudent());
                }
                @Override
                public void onTick(long millisUntilFinished) {

                }
            };
            timer.start();
        }
    }


    private void openMainPage(Student student) {
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "true");
        // A student with no common curriculum IDs goes to first-login setup; any other student
        // goes to the main activity.
        if (student.getCommonCurriculumIds().isEmpty()) {
            ActivityUtils.startActivity(FirstLoginSettingActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        try {
            // Finishing the host activity and posting the login event sit in one try block, so a
            // null activity is only printed and no event is posted.
            getActivity().finish();
            EventBusExtKt.login(EventBus.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回登录页面
     */
    private void usePhoneLogin() {
        // The isMibeRaApp build just pops back; any other build opens the login page in a new
        // resizable page activity.
        if (AppConfig.INSTANCE.isMibeRaApp()) {
            popToBack();
        } else {
            try {
                // Loads the login fragment class by name at runtime, and a missing class is only
                // printed.
                Class<?> loginFragment = Class.forName("com.torretix.online.fragment.login.LoginFragmentForCPTop", true, Thread.currentThread().getContextClassLoader());
                PageOption.to(loginFragment).setNewActivity(true, MyXPageActivityReSize.class).open(this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
