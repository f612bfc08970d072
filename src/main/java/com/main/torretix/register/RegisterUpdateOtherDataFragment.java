/*
 * Last registration step: gathers name parts, birthday, phone code, phone, time zone and an
 * optional coupon code, then posts them with the code, site id and nickname from the incoming
 * bundle. initViews reads the site id and preselects the site's default phone code and time zone.
 * Dialogs fill the display fields and store ids in view tags and in the shared params map.
 * submitRegistration sends params as JSON; on success, applyLoginSession stores the token,
 * findStudent loads the student, and enterApp picks the first screen.
 */
package com.main.torretix.register;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torretix.online.R;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.master.Master;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.ApiParams;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.ext.EventBusExtKt;
import com.torretix.online.fragment.frist_login.CurriculumTypeFragment;
import com.torretix.online.master.MasterTelephoneCode;
import com.torretix.online.master.MasterTimeZone;
import com.torretix.online.utils.DateUtil;
import com.torretix.online.utils.DeviceInfoUpdate;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.torretix.online.utils.UtilsOkhttp;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.widget.serach_select_dlalog.SerachSelectDialog;
import com.xuexiang.xhttp2.MyXHttpSDK;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Page(name = "RegisterUpdateOtherDataFragment")
public class RegisterUpdateOtherDataFragment extends BaseFragment {
    /**
     * Bundle from the nickname page, read for site_id, code, email and nickname by initViews and
     * submitRegistration.
     */
    public Bundle arguments = null;

    /**
     * Site id as a string. It is parsed with Integer.parseInt wherever a SiteConfig is looked up,
     * which throws NumberFormatException if the id is null or not numeric.
     */
    public String siteId = null;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_birthday)
    TextView etBirthday;
    /**
     * Shows the selected dialing code, while its tag holds the matching id, or an empty string
     * when none matched.
     */
    @BindView(R.id.et_phone_code)
    TextView etPhoneCode;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * Shows "( GMT offset ) label", while its tag holds only the label that submitRegistration
     * sends.
     */
    @BindView(R.id.et_time_zone)
    TextView etTimeZone;

    @BindView(R.id.et_coupon_code)
    EditText etCouponOrTicketCode;

    @BindView(R.id.btn_next)
    RoundButton btnRegister;


    /**
     * 验证那一顿必须填书是否都填写完毕，否则禁用“注册”按钮
     */
    private void updateSubmitButton() {
        // The coupon field and the phone code are not checked, so both may stay empty or at their
        // defaults.
        String name = etName.getText().toString();
        String tel = etPhone.getText().toString();
        String birthday = etBirthday.getText().toString();
        String timezone = etTimeZone.getText().toString();
        btnRegister.setEnabled(
                name.trim().length() > 0
                        && tel.trim().length() > 0
                        && birthday.trim().length() > 0
                        && timezone.trim().length() > 0);
    }

    /**
     * Display rows and their beans for the phone-code dialog. Row i+1 corresponds to phoneCodes
     * entry i, because row 0 is the "--" default.
     */
    public ArrayList phoneCodeItems;
    public List phoneCodes;
    /**
     * Display rows and beans for the time-zone dialog, where rows and timeZones share indexes one
     * to one.
     */
    public ArrayList timeZoneItems;
    public List timeZones;
    /**
     * Shared by the name dialog and submitRegistration. The name dialog resets first_name,
     * middle_name and last_name and writes each part under its field tag; submit adds the
     * remaining keys before posting.
     */
    public final Map params = new ArrayMap();

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), com.av.xrtc.R.color.white));
        titleBar.setTitle("");
        return titleBar;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // etName, etBirthday and etTimeZone are filled by dialogs through setText, which also
        // fires this watcher, so the button state updates after each choice.
        etName.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);
        etBirthday.addTextChangedListener(textWatcher);
        etTimeZone.addTextChangedListener(textWatcher);
    }

    @Override
    public void initViews() {
        arguments = getArguments();
        siteId = arguments.getString("site_id");
        // The site config supplies the default phone code and time zone shown before the user
        // picks any.
        SiteConfig siteConfig = Master.INSTANCE.getSiteConfig(Integer.parseInt(siteId));
        String defaultTimeZone = siteConfig.getDefault_time_zone();
        setPhoneCodeByCode(siteConfig.getTelephone_code_default());
        initTimeZone(defaultTimeZone);
    }

    /**
     * 页面点击事件
     */
    @OnClick({R.id.et_name, R.id.et_birthday, R.id.et_phone_code, R.id.et_time_zone, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_name:
                showNameDialog();
                break;
            case R.id.et_birthday:
                showBirthdayDialog(view);
                break;
            case R.id.et_phone_code:
                showPhoneCodeDialog();
                break;
            case R.id.et_time_zone:
                showTimeZoneDialog();
                break;
            case R.id.btn_next:
                submitRegistration();
                break;
        }
    }

    /**
     * 提交
     */
    public final void submitRegistration() {

        // The callback posts hideLoading before parsing, so the spinner closes on success, server
        // error or parse failure whenever the fragment still has an activity.
        showLoading();
        String code = arguments.getString("code");
        String siteId = arguments.getString("site_id");
        String email = arguments.getString("email");
        Callback resultCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Without an attached activity there is no UI thread to post to, so the failure is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    hideLoading();
                    XToastUtils.toast(getString(R.string.VT_NotNetwork));
                });
            }


            @Override
            public void onResponse(Call call, Response response) {

                if (getActivity() == null) {
                    // Closes the unread response body when the fragment is gone.
                    response.close();
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    hideLoading();
                });
                try {
                    String jsonData = response.body().string();
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // Success needs is_success to be "1" as a string or 1 as an integer. For
                    // example, "0" fails both tests and goes to the error branch. A non-numeric
                    // value other than "1" makes getInt throw, and the outer catch then ends
                    // handling with no toast.
                    if (!"null".equals(jsonObject.getString("is_success"))
                            && ("1".equals(jsonObject.getString("is_success"))
                                || 1 == jsonObject.getInt("is_success"))) {
                        String token = jsonObject.getJSONObject("data").getString("token");

                        // 注册成功，直接登录。
                        getActivity().runOnUiThread(() -> {
                            // Uses the siteConfig field, which showNameDialog assigns; the name
                            // field that must be filled to enable the button is set by that
                            // dialog.
                            applyLoginSession(siteConfig.getUri_https_base(), token);
                        });

                        // 上传app基本信息
                        String fcm = null;
                        // Runs directly in the callback, outside runOnUiThread, with fcm left
                        // null.
                        DeviceInfoUpdate.update(DeviceInfoUpdate.getDeviceInfo(siteId, code, email, fcm));
                    } else {
                        // If "error" is missing, this throws and the outer catch ends handling
                        // with no message shown.
                        String defaultMsg = jsonObject.getString("error");
                        String ret = "";
                        try {
                            // Prefers the message of the first "errors" entry. A missing array or
                            // entry is caught, and the toast falls back to the "error" text.
                            JSONArray errors = jsonObject.getJSONArray("errors");
                            ret = errors.getJSONObject(0).getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String finalRet = ret;
                        getActivity().runOnUiThread(() -> {
                            if (finalRet.length() > 0) {
                                XToastUtils.toast(finalRet);
                            } else {
                                XToastUtils.toast(defaultMsg);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // The phone-code and time-zone tags must already be set, which initViews does. An
        // unmatched default leaves them empty; for example, an unknown code sends tel_code_id as
        // an empty string.
        params.put("site_id", siteId);
        params.put("source_id", "20");
        params.put("code", code);
        params.put("nickname", arguments.getString("nickname"));
        params.put("tag", "with_email_code");
        params.put("time_zone", etTimeZone.getTag().toString());
        params.put("tel_code_id", etPhoneCode.getTag().toString());
        params.put("birthday", etBirthday.getText().toString());
        params.put("tel", etPhone.getText().toString());
        String url;

        params.put("coupon_or_ticket_code", etCouponOrTicketCode.getText().toString());
        // A default locale with language "zh" picks the Chinese endpoint, and every other language
        // uses the default one.
        url = (isChinese() ?
                RegisterFragment.chineseRegisterUrl :
                RegisterFragment.registerUrl);

        UtilsOkhttp.postJson(url, params, resultCallback);

    }

    public SiteConfig siteConfig = null;

    /**
     * 显示姓名输入对话框
     */
    public final void showNameDialog() {

        // Reloaded on each open, so the name ordering and the base URL later used at login come
        // from the current site config.
        siteConfig = Master.INSTANCE.getSiteConfig(Integer.parseInt(siteId));
        MaterialDialog dialog = new MaterialDialog.Builder(getContext()).customView(R.layout.dialog_register_name, true).title(getString(R.string.VT_Regist_Third_Name_Tip)).positiveText(R.string.VT_Global_Sure).onPositive((dialog1, which) -> {
            // Clears the three standard name keys before each confirmed edit; appendNamePart then
            // writes every tagged field, empty or not.
            params.put("first_name", "");
            params.put("middle_name", "");
            params.put("last_name", "");
            EditText et1 = ((EditText) dialog1.findViewById(R.id.et_name1));
            EditText et2 = ((EditText) dialog1.findViewById(R.id.et_name2));
            EditText et3 = ((EditText) dialog1.findViewById(R.id.et_name3));
            // Rebuilt from scratch so that repeated edits do not stack names.
            etName.setText("");
            appendNamePart(et1, etName);
            appendNamePart(et2, etName);
            appendNamePart(et3, etName);

        }
        ).negativeText(R.string.VT_Global_Cancel).show();
        // Maps name-order positions 0, 1 and 2 to the three rows, makes each visible and tags its
        // input with the key. For example, an order of two keys shows rows one and two and leaves
        // the third input untagged, so appendNamePart skips it.
        int i = 0;
        int xmlID1 = 0;
        int xmlID2 = 0;
        for (String s : siteConfig.getStudentNameOrder()) {
            if (i == 0) {
                xmlID1 = R.id.view_name1;
                xmlID2 = R.id.et_name1;
            } else if (i == 1) {
                xmlID1 = R.id.view_name2;
                xmlID2 = R.id.et_name2;
            } else if (i == 2) {
                xmlID1 = R.id.view_name3;
                xmlID2 = R.id.et_name3;
            }
            if (xmlID1 != 0) dialog.findViewById(xmlID1).setVisibility(View.VISIBLE);
            if (xmlID2 != 0) {
                EditText view = (EditText) dialog.findViewById(xmlID2);
                view.setTag(s);
                view.setHint(s);
            }
            i++;
        }
    }


    public final void appendNamePart(EditText edittext, TextView textView) {
        // Untagged inputs belong to rows not used by the site's name order.
        if (edittext.getTag() == null) return;
        String name = edittext.getTag().toString();
        String value = edittext.getText().toString();
        String origin = textView.getText().toString();
        if (name.length() > 0) {
            params.put(name, value);

            // A space precedes every part, so parts A and B give " A B" with a leading space, and
            // an empty part still adds a space.
            textView.setText(origin + " " + value);
        }
    }


    /**
     * 显示生日选择对话框
     */
    public final void showBirthdayDialog(View view) {
        Calendar calendar = DateUtil.strToCalendar("");
        // The returned Calendar supplies the picker's initial year, month and day.
        showDatePickerDialog(getContext(), 5, (TextView) view, calendar);

    }

    /**
     * Description: 日期选择器
     */
    public final void showDatePickerDialog(Context context, int themeResId, final TextView tv, Calendar calendar) {
        // The picker reports the chosen date through setDateText into the clicked TextView.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, themeResId, (view, year, monthOfYear, dayOfMonth) -> setDateText(tv, view, year, monthOfYear, dayOfMonth), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * 设置选中的日期到文本
     */
    public static void setDateText(TextView view, DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based, so month 0 is written as 1. Fields are not
        // zero-padded, and Locale.ROOT keeps ASCII digits.
        view.setText(String.format(Locale.ROOT, "%d-%d-%d", year, month + 1, day));
    }

    /**
     * 判断语言是否是中文。
     */
    private boolean isChinese() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Only the language is compared, so any region or script variant of "zh" counts as
        // Chinese.
        if (TextUtils.equals(language.toLowerCase(), "zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置电话前区号
     *
     * @param telpCode 电话前区号对应的数据字典中的键
     */
    public final void setPhoneCodeByCode(String telpCode) {
        MasterTelephoneCode.DataBean bean = MasterTelephoneCode.getDataBeanForCode(telpCode);
        // An unknown code shows "--" with an empty tag, the same state as picking the default row
        // in the phone-code dialog.
        if (bean == null) {
            etPhoneCode.setText("--");
            etPhoneCode.setTag("");
        } else {
            etPhoneCode.setText(bean.getCode());
            etPhoneCode.setTag(bean.getId());
        }
    }

    /**
     * 初始化时区
     *
     * @param timeZoneCode 时区代码
     */
    public final void initTimeZone(String timeZoneCode) {
        MasterTimeZone.TimeZoneBean bean = MasterTimeZone.getTimeZone(timeZoneCode);
        if (bean == null) {
            etTimeZone.setText("");
            etTimeZone.setTag("");
        } else {
            // The tag keeps only the label, which is what submitRegistration sends as time_zone.
            etTimeZone.setText("( GMT " + bean.getOffset() + " ) " + bean.getLabel());
            etTimeZone.setTag(bean.getLabel());
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_update_other;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows a searchable list dialog and returns its builder so callers can attach a selection
     * listener. The window is sized with factors 0.9 against the activity.
     */
    public SerachSelectDialog.Builder showSearchDialog(String searchTip, List list) {
        SerachSelectDialog.Builder builder = new SerachSelectDialog.Builder(getContext());
        builder.setListData(list);// 绑定列表数据
        builder.setTitle(searchTip);
        SerachSelectDialog dialog = builder.show();
        builder.searchBtnOnClick();
        // 设置宽高
        dialog.setDialogWindowAttr(0.9, 0.9, getActivity());
        return builder;
    }

    public void showPhoneCodeDialog() {
        SerachSelectDialog.Builder builder = showSearchDialog("", buildPhoneCodeItems());
        // 监听选中事件
        builder.setSelectedListiner((str, index) -> {
            // Index 0 is the "--" default row with an empty tag, and index n maps to phoneCodes
            // entry n-1; for example, row 3 selects bean 2.
            if (index == 0) {
                etPhoneCode.setText(str);
                etPhoneCode.setTag("");
            } else if (index - 1 >= 0) {
                MasterTelephoneCode.DataBean dataBean = (MasterTelephoneCode.DataBean) phoneCodes.get(index - 1);
                etPhoneCode.setText(dataBean.getCode());
                etPhoneCode.setTag(dataBean.getId());
            }
        });
    }

    /**
     * 数据源
     */
    public final ArrayList buildPhoneCodeItems() {
        // Assigns a new empty list before the check, so the list is rebuilt, and phoneCodes
        // reloaded, on every call.
        if (!(phoneCodeItems = new ArrayList()).isEmpty()) {
            return phoneCodeItems;
        }
        phoneCodeItems.add("--");// 添加默认选项
        // phoneCodes is refreshed here so the listener's index arithmetic matches the rows just
        // shown.
        phoneCodes = MasterTelephoneCode.get();
        for (int i = 0; i < phoneCodes.size(); i++) {
            MasterTelephoneCode.DataBean bean = (MasterTelephoneCode.DataBean) phoneCodes.get(i);
            phoneCodeItems.add(bean.getName() + " " + bean.getCode());
        }
        return phoneCodeItems;
    }

    /**
     * 显示时区选择对话框
     */
    public void showTimeZoneDialog() {
        SerachSelectDialog.Builder builder = showSearchDialog(getString(R.string.VT_Regist_Third_TimeZone_Tip), buildTimeZoneItems());
        // 监听选中事件
        builder.setSelectedListiner((str, index) -> {
            etTimeZone.setText(str);
            // There is no default row here, so the index addresses timeZones directly.
            etTimeZone.setTag(((MasterTimeZone.TimeZoneBean) timeZones.get(index)).getLabel());
        });
    }

    /**
     * 数据源
     */
    public final ArrayList buildTimeZoneItems() {
        // Same pattern as buildPhoneCodeItems: the list is rebuilt on each call, which keeps
        // timeZones aligned with the rows.
        if (!(timeZoneItems = new ArrayList()).isEmpty()) {
            return timeZoneItems;
        }
        timeZones = MasterTimeZone.get();
        for (int i = 0; i < timeZones.size(); i++) {
            MasterTimeZone.TimeZoneBean bean = (MasterTimeZone.TimeZoneBean) timeZones.get(i);
            timeZoneItems.add("( GMT " + bean.getOffset() + " ) " + bean.getLabel());
        }
        return timeZoneItems;
    }

    public final void enterApp() {
        // A student with no common curriculum ids is sent to curriculum selection instead of the
        // main screen.
        if (SettingUtils.getStudent().getCommonCurriculumIds().size() > 0) {
            ActivityUtils.startActivity(MainActivity.class);
        } else {
            openNewPage(CurriculumTypeFragment.class);// 学生没有课程
        }
        // The hosting activity is finished after the next screen starts, and then a login event is
        // posted on the default EventBus.
        getActivity().finish();
        EventBusExtKt.login(EventBus.getDefault());
    }

    public final void applyLoginSession(String apiUrl, String token) {

        // Points the HTTP client at the site's base URL and stores the token before findStudent,
        // which needs both.
        SettingUtils.setApiURL(apiUrl);
        MyXHttpSDK.setBaseUrl(SettingUtils.getApiURL());
        TokenUtils.handleLoginSuccess(token);
        findStudent();

    }

    /**
     * 查询学生数据
     */
    public final void findStudent() {
        showLoading();
        Api.findStudent(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onError(ApiException error) {
                // A failed lookup discards the new token and closes the activity, so no session is
                // kept.
                hideLoading();
                TokenUtils.clearToken();
                getActivity().finish();
            }

            @Override
            public void onSuccess(ApiLoginStudent apiMeStudent) {
                // 保存学生信息
                SettingUtils.setLoginStudent(apiMeStudent);
                // The student's own domain and token replace the site-level ones set in
                // applyLoginSession.
                SettingUtils.setApiURL(apiMeStudent.getDomain());
                MyXHttpSDK.setBaseUrl(SettingUtils.getApiURL());
                TokenUtils.handleLoginSuccess(apiMeStudent.getToken());
                hideLoading();
                enterApp();
            }
        }, ApiParams.getNullParams());
    }
}
