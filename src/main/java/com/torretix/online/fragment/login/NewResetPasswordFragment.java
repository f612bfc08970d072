/*
 * Screen where the user sets a new password after a reset step. It reads a temporary token from
 * the fragment arguments and keeps the submit button enabled only while both password fields hold
 * text. On submit it checks that the two entries match and pass Utils.isValidPassword, then posts
 * the token and password as JSON; on a zero code the returned tokens are saved through
 * SettingUtils and handed to Utils.loginQQEWithToken, otherwise the server message is toasted.
 * initViews starts a site config fetch whose success stores the list and runs initViews again. Two
 * dialogs built in onCreate route to other pages, the policy web pages, or the same submit.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.NeedBindDialog;
import com.torretix.online.utils.NewCustomDialog;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;
import com.sahooz.library.countryregionpicker.CountryOrRegion;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@Page(anim = CoreAnim.fade, name = "newResetPasswordFragment")
@SuppressLint("NonConstantResourceId")
public class NewResetPasswordFragment extends BaseFragment {
    /**
     * Package-private so NewResetPasswordFragment_ViewBinding, in the same package, can assign
     * these views directly from the inflated layout.
     */
    @BindView(R.id.text_password_phone_new)
    EditText mPhonePwdNew;// 电话-密码
    @BindView(R.id.text_password_phone_confirm)
    EditText mPhonePwdConfirm;
    @BindView(R.id.cb_show_pwd_phone_new)
    CheckBox mCbShowPwd;
    @BindView(R.id.cb_show_pwd_phone_confirm)
    CheckBox mCbShowPwdConfirm;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    @BindView(R.id.login)
    Button btnlogin;
    /**
     * Snapshot of both fields, refreshed on every changLoginBt call; doResetPwd does not use it
     * and reads and trims the EditTexts itself.
     */
    String mPwdConfirm, mPwdNew;
    @BindView(R.id.check)
    CheckBox checkBox;
    @BindView(R.id.privacy_agreement_view)
    LinearLayout agreement_view;
    NeedBindDialog mNeedBindDialog;
    NewCustomDialog mWarnPrivacyDialog;
    /**
     * Time in milliseconds of the last submit that passed the 2000 ms gate in doResetPwd; starting
     * at 0, the first submit always passes.
     */
    private long lastClickTime = 0;
    private String siteId = "600";
    public String sendCodeUrlCN = "https://api.cn-school.example/public/v1/login/mobile_code_global/send";

    public String sendCodeUrl = "https://api.english-online.example/public/v1/login/mobile_code_global/send";

    public String testSendCodeUrl = "https://api-qc.test-server.example/public/v1/login/mobile_code_global/send";


    public String testLOGINURL = "https://api-qc.test-server.example/public/v1/login/mobile_code_global/login";

    public String LOGINURL = "https://api.english-online.example/public/v1/login/mobile_code_global/login";

    /**
     * Set from the "temp_token" argument in initViews and sent as "tempToken" in the reset
     * request.
     */
    String mTempToken;

    /**
     * Stays null until the site config callback succeeds; while it is null, initHttpApiUrl starts
     * another fetch.
     */
    List<SiteConfig> siteConfig = null;

    @Override
    public void initListeners() {
        // Both watchers act only in afterTextChanged, so the button state is recomputed after
        // every edit of either field.
        TextWatcher newWatcher = new TextWatcher() {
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
        TextWatcher confirmWatcher = new TextWatcher() {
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
        // Run once before the watchers are attached so the button matches any text already in the
        // fields.
        changLoginBt();
        mPhonePwdNew.addTextChangedListener(newWatcher);
        mPhonePwdConfirm.addTextChangedListener(confirmWatcher);
        // Checked shows the password as plain text; unchecked restores the text class plus the
        // password variation that masks it.
        mCbShowPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPhonePwdNew.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPhonePwdNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Moves the cursor to the end of the text after the input type change.
            mPhonePwdNew.setSelection(mPhonePwdNew.getText().length());
        });
        mCbShowPwdConfirm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPhonePwdConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPhonePwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mPhonePwdConfirm.setSelection(mPhonePwdConfirm.getText().length());
        });
    }

    /**
     * The button is enabled only when neither field is empty. No trimming happens here, so a field
     * holding only spaces still enables it; doResetPwd later checks the trimmed values.
     */
    private void changLoginBt() {
        mPwdNew = mPhonePwdNew.getText().toString();
        mPwdConfirm = mPhonePwdConfirm.getText().toString();
        if (mPwdNew.isEmpty() || mPwdConfirm.isEmpty()) {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_round);
            btnlogin.setEnabled(false);
        } else {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_enable_round);
            btnlogin.setEnabled(true);
        }
    }

    @Override
    public TitleBar initTitle() {
        // Transparent immersive bar; the left arrow pops this page off the back stack.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle(getString(R.string.reset_pwd));
        titleBar.setLeftClickListener(v -> popToBack());
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setLeftImageDrawable(ResUtils.getVectorDrawable(getContext(), R.mipmap.login_back_arrow));
        // The "help" text action opens the chat page built by Utils.buildChatUrl.
        TitleBar.TextAction textAction = new TitleBar.TextAction(getString(R.string.help)) {
            @Override
            public void performAction(View view) {
                Utils.goWeb(getContext(), Utils.buildChatUrl(getContext()));
            }
        };
        titleBar.addAction(textAction);
        // The view created for the text action is cast to TextView so its colour and size can be
        // set.
        TextView textview = (TextView) titleBar.getViewByAction(textAction);
        textview.setTextColor(Color.parseColor("#666666"));
        textview.setTextSize(16);
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_password_new;
    }

    @Override
    public void initViews() {
        // The page must be opened with an arguments bundle; if there is none, getArguments()
        // returns null and this line throws.
        mTempToken = getArguments().getString("temp_token");
        // Starts the site config fetch only while siteConfig is null. After a successful fetch
        // initViews runs again, and the now non-null list stops a second fetch.
        initHttpApiUrl();
        changLoginBt();
        LoadConfigData INSTANCE = LoadConfigData.INSTANCE;
        INSTANCE.loadSiteConfig();
    }

    private void initHttpApiUrl() {
        if (siteConfig == null) {
            getSiteConfig();
        }
    }

    /**
     * CountryOrRegion.load failures are printed and ignored so the config request still goes out.
     * On success the list is stored and initViews re-runs. On error nothing is stored, so
     * siteConfig stays null and the next initViews tries again.
     */
    private void getSiteConfig() {
        try {
            CountryOrRegion.load(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadConfigData INSTANCE = LoadConfigData.INSTANCE;
        INSTANCE.loadSiteConfig(new SimpleCallBack<List<SiteConfig>>() {
            @Override
            public void onSuccess(List<SiteConfig> data) {
                siteConfig = data;
                initViews();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @Override
    public void hideCurrentPageSoftInput() {
    }

    /**
     * Both dialogs are created here, before the view exists, so their listeners are ready before
     * any click can reach them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNeedBindDialog();
        initPrivacyDialog();
    }

    /**
     * Register opens RegisterEnterInfoFragmentNew and bind opens BindPhoneFragment; this code does
     * not dismiss the dialog itself.
     */
    private void initNeedBindDialog() {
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

    @SuppressLint("MissingInflatedId")
    private void initPrivacyDialog() {
        // Its privacy and agreement links call the same methods as the page, passing a new View
        // that those methods do not read. Cancel only dismisses the dialog, and confirm runs the
        // same doResetPwd as the submit button.
        mWarnPrivacyDialog = new NewCustomDialog(getContext());
        mWarnPrivacyDialog.setPrivacyListener(new NewCustomDialog.OnPrivacyListener() {
            @Override
            public void OnPrivacy(Dialog dialog) {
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
                mWarnPrivacyDialog.dismiss();
            }
        });

        mWarnPrivacyDialog.setConfirm(new NewCustomDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                doResetPwd();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_user_agreement, R.id.login, R.id.loginview})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                userAgreement(view);
                break;
            case R.id.login:
                doResetPwd();
                break;
            default:
                break;
        }
    }

    /**
     * When isCnMibeRa is true, a single page opens. Otherwise the child page is used, the "wh_"
     * variants replace both pages when isWeihaiKuaiku is true, and the adult page replaces the
     * child page when isCnAdultApp is true. The view argument is not read.
     */
    @SingleClick
    public void privacyProtocol(View view) {
        AppConfig appConfig = AppConfig.INSTANCE;
        if (appConfig.isCnMibeRa()) {
            String url = "https://kids.cn-school.example/zh/privacy_agreement/privacy_policy.html";
            Utils.goWeb(getContext(), url, "隐私保护政策");

        } else {
            String link = "https://www.kids-english.example/static/privacy_policy/child.html";
            String linkAdult = "https://www.kids-english.example/static/privacy_policy/index.html";
            if (Utils.isWeihaiKuaiku()) {
                link = "https://www.kids-english.example/static/privacy_policy/wh_child.html";
                linkAdult = "https://www.kids-english.example/static/privacy_policy/wh_index.html";
            }
            if (appConfig.isCnAdultApp())
                link = linkAdult;
            Utils.goWeb(getContext(), link, "隐私保护政策");
        }
    }

    /**
     * Same branching as privacyProtocol without the adult case: one page when isCnMibeRa is true,
     * otherwise the standard or "wh_" agreement page.
     */
    @SingleClick
    public void userAgreement(View view) {
        if (AppConfig.INSTANCE.isCnMibeRa()) {
            String url = "https://kids.cn-school.example/zh/privacy_agreement/service_agreement.html";
            Utils.goWeb(getContext(), url, "服务协议");
        } else {
            String link = "https://www.kids-english.example/static/service_agreement/index.html";
            if (Utils.isWeihaiKuaiku())
                link = "https://www.kids-english.example/static/service_agreement/wh_index.html";
            Utils.goWeb(getContext(), link, "服务协议");
        }
    }

    /**
     * Submits at most once per 2000 ms. For example, with lastClickTime at 10000, a tap at 11500
     * returns because 1500 is less than 2000, and a tap at 12000 proceeds. The time is recorded
     * before validation, so a rejected entry also blocks retries for 2 s.
     */
    private void doResetPwd() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < 2000) {
            return;
        }
        lastClickTime = curClickTime;
        String pwd1 = mPhonePwdNew.getText().toString().trim();
        String pwd2 = mPhonePwdConfirm.getText().toString().trim();
        // The match check runs before the format check, so a mismatch shows only the "not same"
        // toast. The keyboard is hidden first in both rejection paths.
        if (!TextUtils.equals(pwd1, pwd2)) {
            Utils.hideSoftKeyboard(getActivity());
            com.torretix.online.utils.ToastUtils.showShortSafe(getString(R.string.pwd_not_same));
            return;
        }
        if (!Utils.isValidPassword(pwd1)) {
            Utils.hideSoftKeyboard(getActivity());
            com.torretix.online.utils.ToastUtils.showShortSafe(getString(R.string.pwd_warn));
            return;
        }
        // Every path of the callback below (network failure, success, non-zero code, JSON error)
        // calls hideLoading to end this loading state.
        showLoading();
        Callback back = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                hideLoading();
                ToastUtils.showShortSafe(getString(R.string.VT_NotNetwork));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read once into a string and then parsed; a reply that is not valid
                // JSON, or lacks a field, falls into the JSONException branch, which only logs the
                // error and hides loading.
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.getInt("code");
                    // A zero code means success: data.token carries access_token, refresh_token
                    // and token_type. All three are stored before the access token is passed on to
                    // loginQQEWithToken.
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject token = data.getJSONObject("token");
                        String access_token = token.getString("access_token");
                        String token_type = token.getString("token_type");
                        SettingUtils.setAccessToken(access_token);
                        SettingUtils.setRefreshToken(token.getString("refresh_token"));
                        SettingUtils.setAccessTokenType(token_type);
                        Utils.loginQQEWithToken(access_token);
                    } else {
                        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                        // On a non-zero code the server's "msg" text is shown as the toast.
                        com.xuexiang.xutil.tip.ToastUtils.toast(jsonObject.getString("msg"));
                    }
                    hideLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        };
        // The update_password path is appended to the base URL that SettingUtils supplies.
        String url = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/update_password");

        Map<String, Object> map = new ArrayMap<>();
        map.put("tempToken", mTempToken);
        // pwd2 equals pwd1 here because the match check above already passed; both are trimmed.
        map.put("password", pwd2);
        UtilsOkhttp.postJson(url, map, back);
    }
}
