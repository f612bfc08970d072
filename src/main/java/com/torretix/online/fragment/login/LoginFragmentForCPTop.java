/*
 * Signs a student in by phone and SMS code. initViews restores the saved dialing code into a
 * LoginSite and fetches site configs if none are cached. Sending a code asks the view model, whose
 * site-id answer fills the LoginSite's site and base url and starts a 60 s countdown. Login is
 * refused until that site id exists, and the student answer opens the main or first-setup page.
 * Picking a new dialing code replaces the LoginSite and drops its site id, so a code must be sent
 * again. The timer and changLoginBt share mTimerRunning to decide who controls the send button.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.classroom.UtilClassroomInit;
import com.sahooz.library.countryregionpicker.CountryOrRegion;
import com.sahooz.library.countryregionpicker.PickFragment;
import com.torretix.online.R;
import com.torretix.online.activity.FirstLoginSettingActivity;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.activity.MyXPageActivityReSize;
import com.torretix.online.activity.OtherCommonActivity;
import com.torretix.online.bean.master.Master;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.ext.EventBusExtKt;
import com.torretix.online.master.MasterTelephoneCode;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Phone login: the student picks a dialing code, has a code sent by SMS and logs in with it. The
 * send-code answer names the site the number belongs to, and the login goes to that site.
 */
@SuppressLint("NonConstantResourceId")
@Page(name = "loginPageForCPTop", anim = CoreAnim.fade)
public class LoginFragmentForCPTop extends BaseFragment {

    /**
     * The phone number
     */
    @BindView(R.id.text_email)
    EditText clearEditText;
    /**
     * The SMS code
     */
    @BindView(R.id.text_password)
    EditText codeEditText;
    @BindView(R.id.login)
    Button btnlogin;
    @BindView(R.id.bt_send_code)
    Button sendCode;
    /**
     * Switches to the email and password login
     */
    @BindView(R.id.password)
    TextView password;
    @BindView(R.id.privacy_agreement_view)
    LinearLayout mLLPrivacy;
    @BindView(R.id.check)
    CheckBox checkBox;
    @BindView(R.id.tel_code)
    TextView telCode;
    @BindView(R.id.iv_gif)
    ImageView mIvGif;

    /**
     * Same key as the phone card, so both pages remember one dialing code.
     */
    private static final String SP_CODE_KEY = "cpzh_select_tel_code_id";

    /**
     * Scoped to this fragment; its loading, site-id and student streams drive the UI through the
     * observers in initViewModel.
     */
    private PhoneCardViewModel vm;

    /**
     * Holds the dialing-code id and text from the start; site id and url are filled only by the
     * send-code answer.
     */
    private PhoneCardFragment.LoginSite selectLoginSite;

    /**
     * Null or empty until cached configs or loadSiteConfig's callback fill it; the site-id
     * observer then falls back to SettingUtils.getApiURL.
     */
    List<SiteConfig> siteConfig = null;

    CountDownTimer mCountDownTimer;

    /**
     * While true, changLoginBt leaves the send button alone, so typing in the fields can't
     * re-enable it mid-countdown.
     */
    private boolean mTimerRunning = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_cp_top;
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle("");
        titleBar.setLeftImageDrawable(ResUtils.getVectorDrawable(getContext(), R.mipmap.login_close));
        titleBar.setActionTextColor(ThemeUtils.resolveColor(getContext(), R.attr.colorAccent));
        return titleBar;
    }

    @Override
    public void initViews() {
        if (getActivity() != null) {
            // Loads the country list that showSelectTelCodeDialog's picker shows.
            CountryOrRegion.load(getActivity());
        }
        // The privacy row appears only under this config, and only then does a login require its
        // checkbox.
        if (AppConfig.INSTANCE.isCnAdultOrCNApp()) {
            mLLPrivacy.setVisibility(View.VISIBLE);
        }
        // The stored id is parsed as an int and looked up to give both the id and the displayed
        // dialing code.
        MasterTelephoneCode.DataBean dataBean = MasterTelephoneCode.getDataBean(Integer.parseInt(getSelectTelCode()));
        selectLoginSite = new PhoneCardFragment.LoginSite(String.valueOf(dataBean.getId()), dataBean.getCode());
        telCode.setText(dataBean.getCode());
        initTimer();
        loadSiteConfig();
        // Sets the starting button states from the fields, disabling both while they are empty.
        changLoginBt();
    }

    @Override
    public void initListeners() {
        TextWatcher watcher = new TextWatcher() {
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
        // Both fields share one watcher, so any edit re-checks both buttons.
        clearEditText.addTextChangedListener(watcher);
        codeEditText.addTextChangedListener(watcher);
        telCode.setOnClickListener(v -> showSelectTelCodeDialog());
    }

    @Override
    public void initViewModel() {
        vm = new ViewModelProvider(this).get(PhoneCardViewModel.class);
        vm.isLoading().observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        // The send-code answer names the student's site: the code is sent, and the login goes to
        // that site's base url.
        vm.getSiteID().observe(getViewLifecycleOwner(), siteId -> {
            selectLoginSite.setSiteId(siteId);
            // Finds the config whose id matches the answered site, in whatever list has loaded so
            // far.
            SiteConfig config = Master.INSTANCE.getSiteConfig(siteConfig, Integer.parseInt(siteId));
            selectLoginSite.setUrl(config == null ? SettingUtils.getApiURL() : config.getUri_https_base());
            ToastUtils.showShortSafe(R.string.phone_code_is_send);
            // The button is disabled here because mTimerRunning only turns true on the timer's
            // first tick.
            sendCode.setEnabled(false);
            sendCode.setTextColor(getResources().getColor(R.color.get_code_text_color));
            mCountDownTimer.start();
        });
        vm.getStu().observe(getViewLifecycleOwner(), this::openMainPage);
    }

    @Override
    public void hideCurrentPageSoftInput() {
    }

    @OnClick({R.id.login, R.id.bt_send_code, R.id.password, R.id.tv_user_agreement, R.id.tv_privacy_agreement})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Without the checkbox under that config, the login stops with a toast and nothing
                // is recorded.
                if (AppConfig.INSTANCE.isCnAdultOrCNApp() && !checkBox.isChecked()) {
                    ToastUtils.showLong("请同意《隐私保护协议》和《用户协议》");
                    return;
                }
                SettingUtils.setIsAgreePrivacy(true);
                login();
                break;
            case R.id.bt_send_code:
                String phone = clearEditText.getText().toString().trim();
                if (phone.isEmpty()) {
                    return;
                }
                // The server gets the dialing-code id, not the "+code" text shown.
                vm.sendCode(phone, selectLoginSite.getTelCodeId());
                break;
            case R.id.password:
                PageOption.to(LoginFragment.class).setNewActivity(true, MyXPageActivityReSize.class).open(this);
                break;
            case R.id.tv_privacy_agreement:
                Utils.goWeb(getContext(), "https://www.lessons-site.example/static/privacy_policy/child.html", "隐私保护政策");
                break;
            case R.id.tv_user_agreement:
                Utils.goWeb(getContext(), "https://www.lessons-site.example/static/service_agreement/index.html", "服务协议");
                break;
            default:
                break;
        }
    }

    /**
     * Logs in once a code has been sent: the site comes from the send-code answer.
     */
    private void login() {
        String phone = clearEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();
        if (phone.isEmpty() || code.isEmpty()) {
            return;
        }
        // An empty site id means no code has been sent since the last dialing-code pick, so the
        // student is told to get one.
        if (selectLoginSite.getSiteId() == null || selectLoginSite.getSiteId().isEmpty()) {
            ToastUtils.showShortSafe(R.string.GetVerCode);
            return;
        }
        vm.login(selectLoginSite, phone, code);
    }

    private void showSelectTelCodeDialog() {
        if (getActivity() == null) {
            return;
        }
        PickFragment.newInstance(country -> {
            // The picker gives the code without a plus, so "44" is looked up as "+44"; an unknown
            // code leaves the current selection unchanged.
            MasterTelephoneCode.DataBean dataBean = MasterTelephoneCode.getDataBeanForCode("+" + country.code);
            if (dataBean == null) {
                return;
            }
            selectLoginSite = new PhoneCardFragment.LoginSite(String.valueOf(dataBean.getId()), dataBean.getCode());
            telCode.setText(dataBean.getCode());
            // Saved under the key shared with the phone card, so both pages start from this
            // choice.
            SPUtils.putString(SPUtils.getDefaultSharedPreferences(), SP_CODE_KEY, String.valueOf(dataBean.getId()));
        }).show(getActivity().getSupportFragmentManager(), "countryOrRegion");
    }

    private String getSelectTelCode() {
        // Returns the stored id as text; initViews parses it as an int.
        return SPUtils.getString(SPUtils.getDefaultSharedPreferences(), SP_CODE_KEY, "43");
    }

    private void loadSiteConfig() {
        // Cached configs are used first; the network is asked only when none are cached, and an
        // error leaves the list as it was.
        siteConfig = LoadConfigData.INSTANCE.getSiteConfigs();
        if (siteConfig == null || siteConfig.isEmpty()) {
            LoadConfigData.INSTANCE.loadSiteConfig(new SimpleCallBack<List<SiteConfig>>() {
                @Override
                public void onSuccess(List<SiteConfig> response) {
                    siteConfig = response;
                }

                @Override
                public void onError(ApiException e) {

                }
            });
        }
    }

    /**
     * The send button needs a number and an idle countdown; the login button needs both fields.
     */
    private void changLoginBt() {
        // Guards against calls while the views are not bound.
        if (clearEditText == null || codeEditText == null) {
            return;
        }
        String phone = clearEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();
        // During a countdown the timer owns the send button; otherwise it is enabled exactly when
        // a number is typed.
        if (!mTimerRunning) {
            sendCode.setEnabled(!phone.isEmpty());
            sendCode.setTextColor(getResources().getColor(phone.isEmpty() ? R.color.get_code_text_color : R.color.ai_item_select));
        }
        if (phone.isEmpty() || code.isEmpty()) {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg);
            btnlogin.setEnabled(false);
        } else {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_enable);
            btnlogin.setEnabled(true);
        }
    }

    /**
     * 60 s before another code can be sent
     */
    private void initTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Runs 60 000 ms with 1 000 ms ticks; integer division turns 59 980 ms left into "59s".
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimerRunning = true;
                if (sendCode == null) return;
                sendCode.setText(millisUntilFinished / 1000 + "s" + getString(R.string.VT_Regist_SendCode_Reget));
            }

            @Override
            public void onFinish() {
                mTimerRunning = false;
                if (sendCode == null) return;
                sendCode.setText(getString(R.string.GetVerCode));
                // Hands the send button back to changLoginBt, which enables it only if a number is
                // still typed.
                changLoginBt();
            }
        };
    }

    private void openMainPage(Student student) {
        UtilClassroomInit.setLessonFinishPage(OtherCommonActivity.class, AppConfig.INSTANCE.needShowReviewPage());
        UtilClassroomInit.APP_MY_CHANNEL = "mibera";
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "isLogin", "true");
        AppConfig.INSTANCE.settingLang(getContext());
        // A student with no common curriculum goes to first-login setup instead of the main page.
        if (student.getCommonCurriculumIds().isEmpty()) {
            ActivityUtils.startActivity(FirstLoginSettingActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // getActivity may be null here; the exception is only printed, and the EventBus login
        // event is then not posted.
        try {
            getActivity().finish();
            EventBusExtKt.login(EventBus.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling and clearing the flag lets a recreated view's changLoginBt control the send
        // button again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mTimerRunning = false;
        }
    }
}
