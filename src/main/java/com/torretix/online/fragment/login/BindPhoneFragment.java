/*
 * Lets a user attach a phone number to an earlier social login and sign in with an SMS code. The
 * user picks a dialing code from a three-entry picker, types a number and requests a code, which
 * starts a 60-second countdown on the send button. Text watchers keep the send and login buttons
 * enabled or disabled as the fields change. Login posts the phone, the code, a register site id
 * derived from mTelCode, and the social type and open id read from the JSON given to setResult,
 * then stores the returned tokens and opens the next page. Network callbacks run off the main
 * thread and post back with runOnUiThread before touching views.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.NewRegisterAndLoginBean;
import com.torretix.online.bean.master.TelephoneCodeBean;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.CustomListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectChangeListener;

import io.sentry.Sentry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "bindOldFragment", anim = CoreAnim.fade)
@SuppressLint("NonConstantResourceId")
public class BindPhoneFragment extends BaseFragment {


    @BindView(R.id.tel_code_id)
    TextView mTvTelCodeId;
    @BindView(R.id.text_phone)
    EditText mEdtPhone;
    @BindView(R.id.text_code)
    EditText mEdtCode;
    @BindView(R.id.bt_send_code)
    Button sendCode;
    @BindView(R.id.login)
    Button btnlogin;
    @BindView(R.id.iv_edt_close)
    ImageView mIvEdtClose;
    /**
     * True from the first countdown tick until onFinish. changLoginBt reads it so that typing a
     * long enough number does not re-enable the send button mid-countdown.
     */
    private boolean mTimerRunning;
    /**
     * Rebuilt each time showCodeDialog runs. The wheel listener refers back to it to keep the
     * second column in step with the first.
     */
    OptionsPickerView pvOptions;
    /**
     * The three dialing-code entries, rebuilt in showCodeDialog. Wheel positions index into this
     * list.
     */
    List<TelephoneCodeBean> list;
    /**
     * Created by initTimer and reused for every send. It is started only after the server confirms
     * the SMS was sent.
     */
    public CountDownTimer mCountDownTimer;

    /**
     * Dialing code sent with both requests and shown on the picker label. It starts as +86 and
     * changes live while the picker wheel moves.
     */
    String mTelCode = "+86";
    /**
     * Social-login reply set through setResult. doBindAndLogin reads data.socialType and
     * data.socialOpenid from it, so it must be set before login is pressed.
     */
    String mResult = "";
    /**
     * Sent as registerSiteId and defaults to 600. updateRegisterSiteId recomputes it from mTelCode
     * just before each login request; for builds that are neither MibeRa nor adult it keeps its
     * current value.
     */
    int registerSiteId = 600;
    


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_old;
    }

    @Override
    public void initViews() {
        // Pick the register site for the selected dialing code
        if (AppConfig.INSTANCE.isMibeRaApp()) {
            // updateRegisterSiteId repeats this mapping before every login, so a dialing code
            // chosen later in the picker is still reflected in the request.
            if (TextUtils.equals(mTelCode, "+86")) {
                registerSiteId = 600;
            }
            if (TextUtils.equals(mTelCode, "+852")) {
                registerSiteId = 102; 
            }
            if (TextUtils.equals(mTelCode, "+63")) {
                registerSiteId = 800;
            }
        } else if (AppConfig.INSTANCE.isAdultApp()) {
            if (TextUtils.equals(mTelCode, "+86")) {
                registerSiteId = 113;
            }
            if (TextUtils.equals(mTelCode, "+852")) {
                registerSiteId = 102; 
            }
            if (TextUtils.equals(mTelCode, "+63")) {
                registerSiteId = 800;
            }
        }
        // The timer must exist before any send succeeds, because the success handler only starts
        // it when it is non-null.
        initTimer();
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the phone field has text. The visibility
                // checks skip calls that would change nothing.
                if (s.length() > 0) {
                    if (mIvEdtClose.getVisibility() != View.VISIBLE) {
                        mIvEdtClose.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mIvEdtClose.getVisibility() != View.GONE) {
                        mIvEdtClose.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                // Strip CJK ideographs from the phone number
                if (editable.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char cha = s.charAt(i);
                        // Both bounds are inclusive. Android calls afterTextChanged again after
                        // each delete, so the watcher re-runs on the shortened text.
                        if ((int) cha >= 19968 && (int) cha <= 40959) {
                            s.delete(i, i + 1);
                        }
                    }
                }
                // Re-evaluated on every phone edit so that both buttons track the current length.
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
                // The code field only affects the login button, but changLoginBt updates both
                // buttons.
                changLoginBt();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public TitleBar initTitle() {
        // Builds an immersive, transparent bar with no title and a back arrow. A right-side Help
        // text action opens the chat URL through Utils.goWeb.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle("");
        titleBar.setLeftImageDrawable(ResUtils.getVectorDrawable(getContext(), R.mipmap.login_back_arrow));
        TitleBar.TextAction registerAction = new TitleBar.TextAction(getString(R.string.help)) {
            @Override
            public void performAction(View view) {
                Utils.goWeb(getContext(), Utils.buildChatUrl(getContext()));
            }
        };
        titleBar.addAction(registerAction);
        // The view created for the text action is cast to TextView so it can be recoloured and
        // resized.
        TextView titleView = (TextView) titleBar.getViewByAction(registerAction);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setTextSize(16);
        return titleBar;
    }


    
    /**
     * All four bound click targets arrive here and are told apart by view id.
     */
    @SingleClick
    @OnClick({R.id.tel_code_id, R.id.bt_send_code, R.id.login, R.id.iv_edt_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tel_code_id:
                // Turns the arrow up while the picker is open; submit and cancel turn it back
                // down. The bounds are set explicitly because setCompoundDrawables does not size
                // the drawable.
                Drawable drawable = getResources().getDrawable(R.mipmap.new_ic_drop_up);
                drawable.setBounds(0, 0, 40, 40);
                mTvTelCodeId.setCompoundDrawables(null, null, drawable, null);
                showCodeDialog();
                break;
            case R.id.bt_send_code:
                // Sends whatever is in the field. changLoginBt enables this button only at 8 or
                // more characters.
                sendCode(String.valueOf(mEdtPhone.getText()));
                break;
            case R.id.login:
                doBindAndLogin();
                break;
            case R.id.iv_edt_close:
                // Clearing the text fires the phone watcher, which hides this button and disables
                // send and login.
                mEdtPhone.setText("");
                break;
        }
    }
    /**
     * Recomputes both buttons from the current field contents. Send is disabled below 8
     * characters; at 8 or more it is enabled only if no countdown is running, otherwise it keeps
     * its state. Login is enabled once both fields have at least one character. For example, phone
     * "1" and code "2" enable login while send stays off.
     */
    private void changLoginBt() {
        String code = String.valueOf(mEdtCode.getText());
        String phone = String.valueOf(mEdtPhone.getText());
        if (phone.length() < 8) {
            sendCode.setEnabled(false);
            sendCode.setTextColor(getContext().getResources().getColor(R.color.get_code_text_color));
        } else {
            if (!mTimerRunning) {
                sendCode.setEnabled(true);
                sendCode.setTextColor(getContext().getResources().getColor(R.color.ai_item_select));
            }
        }
        if (code.length() >= 1 && phone.length() >= 1) {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_enable_round);
            btnlogin.setEnabled(true);
        } else {
            btnlogin.setBackgroundResource(R.drawable.login_bt_bg_round);
            btnlogin.setEnabled(false);
        }
    }

    /**
     * Builds the 60-second timer with 1-second steps but does not start it. An older timer is
     * cancelled first, and nothing happens if the views are not bound yet.
     */
    private void initTimer() {
        if (this.sendCode == null) {
            return;
        }
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }
        this.mCountDownTimer = new CountDownTimer(60000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                // Set on each tick, so the flag turns true with the first tick rather than at
                // start().
                mTimerRunning = true;
                if (sendCode == null) {
                    return;
                }
                // Shows whole seconds remaining. For example, 59400 ms shows as 59, then "s", then
                // the re-get text.
                sendCode.setText((millisUntilFinished / 1000L) + "s" + getString(R.string.VT_Regist_SendCode_Reget));
            }

            public void onFinish() {
                mTimerRunning = false;
                if (sendCode != null) {
                    sendCode.setText(getString(R.string.GetVerCode));
                    sendCode.setEnabled(true);
                    // Colours the button active only when the number is still long enough.
                    // Otherwise it is enabled but keeps its previous colour.
                    if (mEdtPhone.getText().length() >= 8) {
                        sendCode.setTextColor(getContext().getResources().getColor(R.color.ai_item_select));
                    }
                }
            }
        };
    }


    /**
     * Posts telCode, mobile and scene "1" to the SMS endpoint. A loading indicator stays up until
     * the response or failure arrives. The countdown starts only when the reply has code 0 and
     * data true; any other reply shows its msg.
     */
    private void sendCode(String phone) {
        showLoading();
        String url = SettingUtils.getCrmRegisterBaseUrl("auth/verifyCode/sendSms");
        Callback okHttpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                // OkHttp calls back on a worker thread, so view work is posted to the UI thread.
                // With no activity attached, the failure is dropped.
                getActivity().runOnUiThread(() -> {
                    hideLoading();
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    Sentry.captureMessage("MibeRa App Login (send Code) Error :" + e.getMessage() + ", phone:" + phone);
                    XToastUtils.toast(getString(R.string.VT_NotNetwork));
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (getActivity() == null) {
                    // The body is closed here because it will not be read.
                    response.close();
                    return;
                }
                try {
                    getActivity().runOnUiThread(() -> {
                        hideLoading();
                    });
                    // Reading the body consumes it. A non-JSON body or a missing key throws into
                    // the catch, which shows the no-network toast.
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    // Success needs both code 0 and data true. getBoolean throws if data is
                    // missing, which lands in the catch.
                    if (jsonObject.getInt("code") == 0 && jsonObject.getBoolean("data")) {
                        getActivity().runOnUiThread(() -> {
                            if (mCountDownTimer != null) {
                                // Greys out and disables the button. The tick text and onFinish
                                // restore it after 60 seconds.
                                sendCode.setTextColor(getContext().getResources().getColor(R.color.get_code_text_color));
                                ToastUtils.showShortSafe(R.string.phone_code_is_send);
                                mCountDownTimer.start();
                                sendCode.setEnabled(false);
                            }
                        });
                    } else {
                        String msg = jsonObject.get("msg").toString();
                        getActivity().runOnUiThread(() -> {
                            if (mCountDownTimer != null && mTimerRunning) {
                                mCountDownTimer.cancel();
                            }
                            // The server's msg is shown exactly as returned.
                            XToastUtils.toast(msg);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> XToastUtils.toast(getString(R.string.VT_NotNetwork)));
                    }
                }
            }
        };
        // Request fields. The mobile value is the raw field text with no trimming.
        Map<String, Object> body = new ArrayMap<>();
        body.put("telCode", mTelCode);
        body.put("mobile", phone);
        body.put("scene", "1");
        UtilsOkhttp.postJson(url, body, okHttpCallback);
    }

    /**
     * Sends the phone, SMS code, register site and social identity in one request. The outcome is
     * handled in checkAndSaveLogin on the main thread.
     */
    private void doBindAndLogin() {
        Callback okHttpCallback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (getActivity() == null) {
                    return;
                }
                // On failure only the loading indicator is hidden; no message is shown.
                getActivity().runOnUiThread(() -> hideLoading());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here, on the worker thread, because reading it is network I/O.
                // checkAndSaveLogin then only parses the string on the main thread.
                String json = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> checkAndSaveLogin(json));
            }
        };
        String url = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/mobile_code");
        Map<String, Object> body = new ArrayMap<>();
        body.put("telCode", mTelCode);
        body.put("mobile", mEdtPhone.getText().toString());
        body.put("code", mEdtCode.getText().toString());
        // Recomputes the site id from the dialing code chosen at this moment, since the picker may
        // have changed it after initViews ran.
        updateRegisterSiteId();
        body.put("registerSiteId", registerSiteId);

        try {
            // Reads data.socialType as an int and data.socialOpenid from the stored JSON. If the
            // text is not JSON or those keys are missing, the JSONException is rethrown unchecked,
            // and no request is sent and no loading indicator appears.
            JSONObject dataObject = new JSONObject(mResult);
            JSONObject dataObjectChild = dataObject.getJSONObject("data");
            int socialType = dataObjectChild.getInt("socialType");
            String socialOpenId = dataObjectChild.getString("socialOpenid");
            body.put("socialType", socialType);
            body.put("socialOpenid", socialOpenId);

            // Loading is shown only once the body is complete, so a parse failure above leaves no
            // indicator to hide.
            showLoading();
            UtilsOkhttp.postJson(url, body, okHttpCallback);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs on the main thread with the raw login reply, and a non-zero code shows the server msg.
     * With code 0 and a token, the access, type and refresh tokens are stored; a new registration
     * then opens the info entry page and an existing one fetches student info. Without a token,
     * more than one student opens the account picker with the whole reply under key_wx; otherwise
     * student info is fetched.
     */
    private void checkAndSaveLogin(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("code") == 0) {
                NewRegisterAndLoginBean newRegisterAndLoginBean = new Gson().fromJson(result, NewRegisterAndLoginBean.class);
                if (newRegisterAndLoginBean != null) {
                    if (newRegisterAndLoginBean.getData().getToken() != null) {
                        String accessToken = newRegisterAndLoginBean.getData().getToken().getAccess_token();
                        String tokenType = newRegisterAndLoginBean.getData().getToken().getToken_type();
                        SettingUtils.setAccessToken(accessToken);
                        SettingUtils.setAccessTokenType(tokenType);
                        SettingUtils.setRefreshToken(newRegisterAndLoginBean.getData().getToken().getRefresh_token());
                        if (newRegisterAndLoginBean.getData().isRegisterFlag()) {
                            openNewPage(RegisterEnterInfoFragmentNew.class);
                        } else {
                            Utils.getStudentInfo(getActivity());
                        }
                    } else {
                        // For example, two entries in data.students and no token lead to
                        // SelectAccountFragment, while one entry or none goes straight to
                        // getStudentInfo.
                        if (newRegisterAndLoginBean.getData().getStudents() != null && newRegisterAndLoginBean.getData().getStudents().size() > 1) {
                            openNewPage(SelectAccountFragment.class, "key_wx", result);
                        } else {
                            Utils.getStudentInfo(getActivity());
                        }
                    }
                }
            } else {
                ToastUtils.showShortSafe(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached whether or not the response could be parsed.
        hideLoading();
    }
    
    /**
     * Must be called with the social-login JSON before the login button is used, because
     * doBindAndLogin parses it.
     */
    public void setResult(String result) {
        this.mResult = result;
    }

    /**
     * Applies the same mapping as initViews. +86 gives 600 for MibeRa and 113 for the adult build,
     * +852 gives 102 and +63 gives 800. Any other code, or any other build, keeps the current
     * value.
     */
    private void updateRegisterSiteId() {
        boolean mibeRa = AppConfig.INSTANCE.isMibeRaApp();
        if (!mibeRa && !AppConfig.INSTANCE.isAdultApp()) {
            return;
        }
        if (TextUtils.equals(mTelCode, "+86")) {
            registerSiteId = mibeRa ? 600 : 113;
        }
        if (TextUtils.equals(mTelCode, "+852")) {
            registerSiteId = 102;
        }
        if (TextUtils.equals(mTelCode, "+63")) {
            registerSiteId = 800;
        }
    }


    /**
     * Builds and shows a fresh picker each time. Only the country names feed the first wheel. The
     * second column is a fixed row of codes per country, kept aligned with the first wheel by the
     * change listener.
     */
    private void showCodeDialog() {

        list = new ArrayList<>();
        TelephoneCodeBean bean = new TelephoneCodeBean();
        bean.setCode("+86");
        bean.setName("China");
        TelephoneCodeBean bean1 = new TelephoneCodeBean();
        bean1.setCode("+852");
        bean1.setName("Hong Kong");
        TelephoneCodeBean bean2 = new TelephoneCodeBean();
        bean2.setCode("+63");
        bean2.setName("Philippines");
        list.add(bean);
        list.add(bean1);
        list.add(bean2);
        String[] lanData = new String[list.size()];
        // One row of codes per country, so row n sits beside name n. The listener forces the
        // second wheel to the same index as the first.
        String optionList1[][] = {{"+86", "+852", "+63"},{"+86", "+852", "+63"},{"+86", "+852", "+63"}};
        int i = 0;
        for (TelephoneCodeBean simCardBean : list) {
            lanData[i] = simCardBean.getName();
            i++;
        }
        // Captured so that cancel can undo the live updates to mTelCode made while scrolling.
        final String previousTelCode = mTelCode;
        // The builder's select callback does nothing; the custom submit button handles
        // confirmation instead.
        pvOptions = new OptionsPickerBuilder(getContext(), (v, options1, option2, option3) -> {
            return false;
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int lanIndex, int typeIndex, int thirdIndex) {
                        // Keeps the second wheel on the same index as the first. For example,
                        // index 1 shows Hong Kong next to +852.
                        pvOptions.setSelectOptions(lanIndex, lanIndex);
                        // mTelCode changes as soon as the wheel moves, before submit. Cancel
                        // restores the arrow and the previous code.
                        mTelCode = list.get(lanIndex).getCode();

                    }
                })
                .setLayoutRes(R.layout.tel_code_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView mTvSubmit = (TextView) v.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_submit);
                        TextView tvCancle = (TextView) v.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_cancle);
                        mTvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Submit only displays the code the wheel listener has already
                                // stored in mTelCode.
                                mTvTelCodeId.setText(mTelCode);
                                Drawable drawable = getResources().getDrawable(R.mipmap.new_ic_drop_down);
                                drawable.setBounds(0, 0, 40, 40);
                                mTvTelCodeId.setCompoundDrawables(null, null, drawable, null);
                                pvOptions.dismiss();
                            }
                        });
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTelCode = previousTelCode;
                                Drawable drawable = getResources().getDrawable(R.mipmap.new_ic_drop_down);
                                drawable.setBounds(0, 0, 40, 40);
                                mTvTelCodeId.setCompoundDrawables(null, null, drawable, null);
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.4f)
                .setSelectOptions(0)
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(lanData, optionList1);
        pvOptions.show();

    }
}
