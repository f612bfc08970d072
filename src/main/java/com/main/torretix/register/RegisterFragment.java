/*
 * Runs the student sign-up screen. The user picks a site from the title-bar language action,
 * enters an email, a code and a password, requests an emailed code, then submits. selectedSite is
 * set from the picker, from the code stored under sp_register_page_frist, or from the app locale,
 * and its id goes into every request. Requests are posted as JSON through UtilsOkhttp, to the
 * api-cn hosts when the device language is Chinese and to the other hosts otherwise. Callbacks
 * reach the UI through getActivity().runOnUiThread, and a successful submission opens the nickname
 * page with the returned activation code.
 */
package com.main.torretix.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.CommonApp;
import com.torretix.online.R;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.master.RegisterSite;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.CountDownButton;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xutil.data.SPUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@Page(anim = CoreAnim.fade, name = "RegisterPage")
public class RegisterFragment extends BaseFragment {
    /**
     * Endpoints used when isChinese is false; the api-cn set below replaces them when it is true.
     */
    public static String emailCodeUrl = "https://api.service.example/public/v1/register/email_code/send";
    public static String verifyCodeUrl = "https://api.service.example/public/v1/register/student/verified_email_code";
    public static String registerUrl = "https://api.service.example/public/v1/register/student/register";

    public static String chineseEmailCodeUrl = "https://api-cn.service.example/public/v1/register/email_code/send";
    public static String chineseVerifyCodeUrl = "https://api-cn.service.example/public/v1/register/student/verified_email_code";
    public static String chineseRegisterUrl = "https://api-cn.service.example/public/v1/register/student/register";

    @BindView(R.id.bt_send_code)
    CountDownButton btSendCode;
    @BindView(R.id.btn_register)
    RoundButton btnRegister;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_emile)
    EditText etEmile;
    @BindView(R.id.et_pw)
    EditText etPw;
    /**
     * Site chosen for registration. updateButtonState, onSendCodeClicked, submitRegister and
     * openNicknamePage all read its id, so it must be set before any of them runs. exitPage clears
     * it.
     */
    public RegisterSite.RegisterSiteData.DataBean selectedSite = null;
    public Locale locale = null;
    /**
     * Static, so the picker's last choice survives across instances of this page and is
     * preselected the next time the picker opens.
     */
    public static int selectedIndex;
    /**
     * Raw list filled by showDialogBottom from RegisterSite.get(). onSiteSelected indexes into it
     * with the picker position.
     */
    public List siteList;
    /**
     * Title-bar text view captured when the language action is tapped, so that onSiteSelected can
     * relabel it.
     */
    public TextView languageView = null;

    /**
     * Builds a white title bar. Its back arrow leaves the page, and its blue text action shows the
     * current site's language and opens the site picker.
     */
    @Override
    public TitleBar initTitle() {
        TitleBar mTitleBar = super.greyTitle();
        mTitleBar.setLeftClickListener(view -> {
            exitPage();
        });
        mTitleBar.setBackgroundColor(ContextCompat.getColor(getContext(), com.av.xrtc.R.color.white));
        mTitleBar.setTitle("");
        // The stored value is a code such as "en-US" written by saveLocaleLanguage, or the "false"
        // default when nothing has been written yet.
        String languageSet = SPUtils.getString(SPUtils.getDefaultSharedPreferences(), "sp_register_page_frist", "false");

        String languageTxt = "";
        // An already chosen site wins. Otherwise any stored value except "true", the default
        // "false" included, is looked up as a site code. Only "true" lets the current or app
        // locale pick the site and overwrite the stored value.
        if (selectedSite != null) {
            languageTxt = selectedSite.getLanguage();
            locale = selectedSite.getLangForLocale();
        } else {
            if (!"true".equals(languageSet)) {
                languageTxt = selectSiteByCode(languageSet);
            } else {
                if (locale == null) {
                    locale = CommonApp.getInstance().getLocale();
                }
                languageTxt = saveLocaleLanguage(locale);
            }
        }

        TitleBar.TextAction titleText = new TitleBar.TextAction(languageTxt) {
            @Override
            public void performAction(View view) {
                languageView = (TextView) view;
                showDialogBottom(view);
            }
        };
        mTitleBar.addAction(titleText);
        TextView tv = (TextView) mTitleBar.getViewByAction(titleText);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.app_color_blue));
        tv.setTextSize(16);
        return mTitleBar;
    }

    /**
     * Clears the chosen site and closes the host activity with a fade. Any failure, such as having
     * no attached activity, is ignored.
     */
    private void exitPage() {
        try {
            selectedSite = null;
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.xpage_alpha_in, R.anim.xpage_alpha_out);
        } catch (Exception e) {
        }
    }



    /**
     * Fills in the app locale only if no site has already set one.
     */
    @Override
    public void initViews() {
        if (locale == null) {
            locale = CommonApp.getInstance().getLocale();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // One watcher is shared by all three fields, so any edit re-evaluates both buttons.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        etEmile.addTextChangedListener(watcher);
        etCode.addTextChangedListener(watcher);
        etPw.addTextChangedListener(watcher);
    }

    private void onInputChanged() {
        updateButtonState();
    }

    /**
     * Send-code needs a non-blank email. Register also needs a password of at least six
     * characters, with spaces counted, and a non-blank code. Example: email " a@b", password "abc
     * def" and code "12" enable both buttons, while password "abcde" keeps register disabled.
     */
    public final void updateButtonState() {
        selectedSite.getId();

        String emailTxt = etEmile.getText().toString();
        String pwTxt = etPw.getText().toString();
        String codeTxt = etCode.getText().toString();

        btSendCode.setEnabled(emailTxt.trim().length() > 0);
        btnRegister.setEnabled(emailTxt.trim().length() > 0 && pwTxt.length() >= 6 && codeTxt.trim().length() > 0);
    }

    /**
     * Looks the code up in RegisterSite, stores the result as the selected site, and returns its
     * language label.
     */
    public final String selectSiteByCode(String code) {
        RegisterSite.RegisterSiteData.DataBean site = RegisterSite.getLanguageForCode(code);
        selectedSite = site;
        return selectedSite.getLanguage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @SingleClick
    @OnClick({R.id.bt_send_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send_code:
                onSendCodeClicked();
                break;
            case R.id.btn_register:
                submitRegister();
                break;
        }
    }

    /**
     * Puts site id, email, code and password into the request map as strings. The password is sent
     * exactly as typed, without trimming.
     */
    public void submitRegister() {
        int siteID = selectedSite.getId();
        String emailTxt = etEmile.getText().toString();
        String passTxt = etPw.getText().toString();
        String codeTxt = etCode.getText().toString();

        Map<String, String> param = new ArrayMap<>();
        param.put("site_id", siteID + "");
        param.put("email", emailTxt);
        param.put("code", codeTxt);
        param.put("passwd", passTxt);
        submitRegisterRequest(param);
    }


    /**
     * options1 indexes siteNames, which lines up with siteList because showDialogBottom fills both
     * in the same order; the other two indices are unused. saveLocaleLanguage then looks the site
     * up again by the locale's code, replaces selectedSite with that result and stores the code
     * for later visits.
     */
    public final boolean onSiteSelected(View v, int options1, int options2, int options3) {
        selectedIndex = options1;
        RegisterSite.RegisterSiteData.DataBean site = (RegisterSite.RegisterSiteData.DataBean) siteList.get(options1);
        selectedSite = site;
        languageView.setText(site.getLanguage());
        locale = site.getLangForLocale();
        saveLocaleLanguage(locale);
        return false;
    }

    /**
     * A tap while the button is counting down is ignored.
     */
    public void onSendCodeClicked() {
        if (btSendCode.isCountDownNow()) {
            return;
        }
        int siteID = selectedSite.getId();
        String emailTxt = etEmile.getText().toString();
        sendEmailCode(siteID, emailTxt);
    }

    /**
     * Shows loading and posts the registration fields. On success it reads data.activation_code
     * and opens the nickname page with it.
     */
    public final void submitRegisterRequest(Map<String, String> params) {
        showLoading();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no activity the fragment is gone, so the failure is dropped silently.
                if (getActivity() == null) return;

                getActivity().runOnUiThread(this::onRegisterNetworkError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A detached fragment drops the reply, but the body is still closed so that the
                // connection is released.
                if (getActivity() == null) { response.close(); return; }
                getActivity().runOnUiThread(this::dismissRegisterLoading);
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    String ret = jsonObject.getString("is_success");
                    // Success needs is_success to be the string "1" or the number 1. Example: "1"
                    // passes the first test, and the number 1 also reads as "1" through getString.
                    // "0" fails and its error text is toasted. A non-numeric value such as "no"
                    // makes getInt throw JSONException, which is only printed, so the user sees
                    // neither a toast nor the next page.
                    if ("null".equals(jsonObject.getString("is_success")) || !("1".equals(jsonObject.getString("is_success")) || 1 == jsonObject.getInt("is_success"))) {
                        String errorMsg = jsonObject.getString("error");
                        if (errorMsg != null) {
                            getActivity().runOnUiThread(() -> showToast(errorMsg));
                        }
                    } else {
                        // A missing data object or activation_code key throws JSONException, which
                        // is printed, and nothing further happens.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String activation_code = dataObject.getString("activation_code");
                        openNicknamePage(activation_code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            private void showToast(String errorMsg) {
                XToastUtils.toast(errorMsg);
            }

            private void dismissRegisterLoading() {
                hideLoading();
            }

            // On a network failure the loading view is hidden and the no-network toast is shown.
            private void onRegisterNetworkError() {
                hideLoading();
                XToastUtils.toast(getString(R.string.VT_NotNetwork));
            }
        };
        UtilsOkhttp.postJson(isChinese() ? chineseVerifyCodeUrl : verifyCodeUrl, params, callback);
    }

    /**
     * Passes the code, the email and the site id, all as strings, to
     * RegisterUpdateNickNameFragment in the page bundle.
     */
    public void openNicknamePage(String activation_code) {
        String emailTxt = etEmile.getText().toString();
        Bundle params = new Bundle();
        params.putString("code", activation_code);
        params.putString("email", emailTxt);
        params.putString("site_id", selectedSite.getId() + "");
        openPage(RegisterUpdateNickNameFragment.class, params);
    }

    /**
     * Rebuilds siteList from RegisterSite on every call and fills siteNames with the language
     * labels in the same order, so a picker index maps straight back into siteList. The picker
     * opens on selectedIndex, the previous choice.
     */
    @SingleClick
    private void showDialogBottom(View v) {
        siteList = RegisterSite.get();

        String[] siteNames = new String[siteList.size()];
        int n = 0;
        for (Object item : siteList) {
            RegisterSite.RegisterSiteData.DataBean subItem = (RegisterSite.RegisterSiteData.DataBean) item;
            String siteName = subItem.getLanguage();
            siteNames[n] = siteName;
            n++;
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (v1, options1, options2, options3) -> onSiteSelected(v1, options1, options2, options3)).setCancelText(getString(R.string.VT_Global_Cancel)).//取消按钮文字
                setSubmitText(getString(R.string.VT_Global_Sure)).setTitleText("").setSelectOptions(selectedIndex).build();
        pvOptions.setPicker(siteNames);
        pvOptions.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through exitPage, which clears the chosen site, and the event is still
        // passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the site id, the email and a fixed channel_id to the email-code endpoint. After an
     * error reply or a network failure the countdown is cancelled, so the user can ask again. A
     * success reply changes nothing beyond hiding the loading view.
     */
    public final void sendEmailCode(int siteID, String emailTxt) {
        showLoading();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(this::onNetworkError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (getActivity() == null) { response.close(); return; }
                try {
                    getActivity().runOnUiThread(this::dismissLoading);
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    // Uses the same success test as registration. The error is read through get,
                    // so a non-string error value becomes text instead of throwing.
                    if ("null".equals(jsonObject.getString("is_success")) || (!"1".equals(jsonObject.getString("is_success")) && !(1 == jsonObject.getInt("is_success")))) {
                        String errorMsg = jsonObject.get("error").toString();
                        getActivity().runOnUiThread(() -> this.onSendError(errorMsg));
                    } else {
                        getActivity().runOnUiThread(this::onSendSuccess);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void dismissLoading() {
                hideLoading();
            }

            private void onNetworkError() {
                hideLoading();
                btSendCode.cancelCountDown();
                XToastUtils.toast(getString(R.string.VT_NotNetwork));
            }

            private void onSendError(String errorMsg) {
                btSendCode.cancelCountDown();
                XToastUtils.toast(errorMsg);
            }

            private void onSendSuccess() {

            }

        };

        String url = isChinese() ? chineseEmailCodeUrl : emailCodeUrl;
        Map<String, String> params = new ArrayMap<>();
        params.put("site_id", "" + siteID);
        params.put("email", emailTxt);
        params.put("channel_id", "30");
        UtilsOkhttp.postJson(url, params, callback);
    }

    /**
     * Checks only the default locale's language, so zh-CN and zh-TW both count as Chinese. The
     * locale chosen on this page plays no part.
     */
    public final boolean isChinese() {
        String language = Locale.getDefault().getLanguage().toLowerCase();
        return TextUtils.equals(language, "zh");
    }

    /**
     * Builds a language-country code and selects the site for it. It then stores the code so
     * initTitle finds it on the next visit. Example: Locale zh_CN gives "zh-CN", and a locale
     * without a country gives "en-".
     */
    public final String saveLocaleLanguage(Locale locale) {
        String language = locale.getLanguage() + "-" + locale.getCountry();
        String siteName = selectSiteByCode(language);
        SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "sp_register_page_frist", language);
        return siteName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
