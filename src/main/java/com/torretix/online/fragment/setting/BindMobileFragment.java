/*
 * Lets the user bind a mobile number in three steps: pick a country calling code, request a
 * verification code, then submit the number with that code. The tel_code TextView carries the
 * chosen code in two places: its visible text holds the dial prefix, and its tag holds the entry's
 * key or id. Both server requests send that tag as tel_code_id. One text watcher on the number and
 * code fields enables the send button once a number is typed, and the bind button once both fields
 * are filled. Each request posts a JSON body and treats an is_success value of "1" as success.
 */
package com.torretix.online.fragment.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torretix.online.R;
import com.torretix.online.bean.model.SupportLangBean;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.master.MasterTelephoneCode;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.torretix.online.widget.serach_select_dlalog.SerachSelectDialog;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.CountDownButton;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定手机号
 *
 */
@Page(name = "BindMobile")
public class BindMobileFragment extends BaseFragment {
    @BindView(R.id.bt_send_code)
    public CountDownButton btSendCode;
    @BindView(R.id.tv_bind_mobile)
    public ClearEditText tvBindMobile;
    @BindView(R.id.bt_bind)
    public RoundButton btBind;

    @BindView(R.id.text_code)
    public ClearEditText tvCode;
    @BindView(R.id.tel_code)
    public TextView tel_code;

    /**
     * Index in list of the last picked calling code; selectLang preselects it, and it starts at
     * the first entry.
     */
    public int chooseLang=0;

    /**
     * strLang holds the dialog labels and lines up index for index with list, so the dialog's
     * which value selects list.get(which).
     */
    public String [] strLang;
    public List<SupportLangBean> list;
    /**
     * These two lists share one order, so a label at index i in mTelephoneDatas belongs to
     * telephoneCodeList.get(i).
     */
    private ArrayList<String> mTelephoneDatas;
    private List<MasterTelephoneCode.DataBean> telephoneCodeList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_bind_mobile;
    }

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle(R.string.setting_bind_mobile_title);
        return titleBar;
    }

    @Override
    public void initViews() {
        // Sends the tag of tel_code, the chosen entry's key, rather than the visible prefix text.
        btSendCode.setOnClickListener(view -> {
            // 发送验证码
            getBindCode(tvBindMobile.getText().toString(),tel_code.getTag().toString());

        });

        // A single watcher serves both fields, so any edit to either one re-checks both buttons.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                changeBindBtStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        tvBindMobile.addTextChangedListener(textWatcher);
        tvCode.addTextChangedListener(textWatcher);
    }

    /**
     * 修改绑定按钮状态
     */
    private void changeBindBtStatus() {
        String mobile = tvBindMobile.getText().toString();
        String sCode = tvCode.getText().toString();
        // Trimming keeps whitespace from counting: a number of "  " has length 0, so the send
        // button stays disabled.
        btSendCode.setEnabled(mobile.trim().length() > 0);
        btBind.setEnabled(mobile.trim().length() > 0 && sCode.trim().length() > 0);
    }

    /**
     * Each tap on tel_code rebuilds the entries before opening the chooser, so strLang and list
     * are always set when selectLang runs.
     */
    @OnClick({R.id.bt_bind, R.id.tel_code})
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_bind:
                GoBind();
                break;
            case R.id.tel_code:
                // 选择国家码
                initLang();
                selectLang();

                break;
            default:
                break;
        }
    }

    /**
     * @description :初始化区号选项
     */
    public void initLang(){
        // Each call starts from an empty list, so the two fixed entries below are added every
        // time.
        list = new ArrayList<>(); //区号数据源


        if (list.size() == 0) {
            list = new ArrayList<>();
            SupportLangBean support = new SupportLangBean();

            // Key becomes the tag and is sent as tel_code_id, NameX is the text shown on tel_code,
            // and ShowName is the dialog label.
            support.setKey("43");
            support.setNameX("+86");
            support.setShowName("China +86");
            SupportLangBean support2 = new SupportLangBean();
            support2.setKey("92");
            support2.setNameX("+852");
            support2.setShowName("Hong Kong +852");
            list.add(support);
            list.add(support2);
        }


        // Labels are copied in list order; for example, strLang[1] is "Hong Kong +852", taken from
        // list.get(1).
        strLang = new String[list.size()];
        for (int i = 0;i<list.size();i++){
            strLang[i] = list.get(i).getShowName();
        }


    }


    /**
     * @description :选择区号
     */
    private void selectLang(){
        // Picking an item writes its prefix to the text and its key to the tag, and saves the
        // index for the next opening. Returning true lets the dialog accept the choice.
        new MaterialDialog.Builder(getContext()).
                items(strLang)
                .itemsCallbackSingleChoice(chooseLang, (dialog, itemView, which, text) -> {
                    tel_code.setText(list.get(which).getNameX());
                    tel_code.setTag(list.get(which).getKey());
                    chooseLang = which;
                    return true;
                })
                .positiveText(R.string.QQ_Sure)
                .negativeText(R.string.QQ_Cancle)
                .show();
    }



    /**
     * Shows the search dialog over listData and returns the builder, so the caller can attach its
     * own selection listener afterwards.
     */
    public SerachSelectDialog.Builder openSearchSelectDialog(String title, List<String> listData) {
        SerachSelectDialog.Builder alert = new SerachSelectDialog.Builder(getContext());
        alert.setListData(listData);
        alert.setTitle(title);
        SerachSelectDialog mDialog = alert.show();
        alert.searchBtnOnClick();
        mDialog.setDialogWindowAttr(0.9,0.9,getActivity());
        return alert;
    }

    /**
     * 打开搜索选择框
     */
    public void openSearchSelectDialogForTelephoneCode(){

        String title = "";
        // Reloading the labels also refreshes telephoneCodeList, so indices in arrayList match
        // entries there.
        ArrayList<String> arrayList = getTelephoneDatas();
        SerachSelectDialog.Builder alert = openSearchSelectDialog(title,arrayList);
        alert.setSelectedListiner(new SerachSelectDialog.Builder.OnSelectedListiner() {
            @Override
            public void onSelected(String resultValue, int index) {
                // Matches the picked label by text, not by the index argument, and the first equal
                // label wins. With no match, the raw value becomes the text and the tag is set to
                // an empty string.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (resultValue.equals(arrayList.get(i))) {
                        MasterTelephoneCode.DataBean data = telephoneCodeList.get(i);
                        tel_code.setText(data.getCode());
                        tel_code.setTag(data.getId());
                        return;
                    }
                }

                tel_code.setText(resultValue);
                tel_code.setTag("");
            }
        });
    }

    private ArrayList<String> getTelephoneDatas() {
        // A new empty list is made on each call, so the early return is not taken and the codes
        // are always read again from MasterTelephoneCode.
        mTelephoneDatas = new ArrayList<String>();

        if (!mTelephoneDatas.isEmpty()) {
            //如果mTelephoneDatas里有数据，就不需要去解析并且添加新的数据了，
            return mTelephoneDatas;
        }

        telephoneCodeList = MasterTelephoneCode.get();

        for (int j = 0; j< telephoneCodeList.size(); j++) {
            MasterTelephoneCode.DataBean dataBean = telephoneCodeList.get(j);
            // Each label is the name, a space, then the code; for example, a name "China" with
            // code "+86" gives "China +86".
            mTelephoneDatas.add(dataBean.getName() + " "  + dataBean.getCode());
        }
        return mTelephoneDatas;
    }



    /**
     * 请求绑定验证码
     *
     * @param phone
     */
    private void getBindCode(String phone,String tel_code_id ) {
        // Both callbacks hide the loading indicator, whether the request succeeds or fails.
        showLoading();
        IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);

                    // Only "1" is success; any other value cancels the countdown so a new code can
                    // be requested. A missing key or a detached fragment (null getActivity())
                    // throws into the catch, which also cancels the countdown.
                    if ("1".equals(object.getString("is_success"))) {
                        getActivity().runOnUiThread(() -> {
                            XToastUtils.toast("发送成功");
                        });
                    } else {
                        getActivity().runOnUiThread(() -> {
                            btSendCode.cancelCountDown();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The other branches switch through runOnUiThread; here the button's post
                    // queues the reset and toast on the UI thread, and the null check skips this
                    // when the button is gone.
                    if (btSendCode != null) {
                        btSendCode.post(() -> {
                            btSendCode.cancelCountDown();
                            XToastUtils.toast("发送验证码失败");
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure also cancels the countdown so a new code can be requested;
                // an exception during the reset is only logged.
                try {
                    hideLoading();
                    btSendCode.cancelCountDown();
                    XToastUtils.toast("发送验证码失败");
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        };

        // The body is a JSON object with the keys mobile and tel_code_id, for example
        // {"mobile":"123","tel_code_id":"43"}.
        String url = SettingUtils.getApiDomain() + Api.api_student_q_get_bind_mobile_code_url;
        XHttpUpdateHttpServiceImpl http = new XHttpUpdateHttpServiceImpl();
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("mobile", phone);
        mParams.put("tel_code_id", tel_code_id);
        Gson gson = new Gson();
        String strEntity = gson.toJson(mParams);
        http.asyncPost(url, strEntity, null, callBack, true);

    }


    /**
     * 去绑定
     */
    private void GoBind() {
        // Only failure is reported to the user: an is_success other than "1" shows a toast. On
        // success or a parse error, the user sees nothing beyond the loader closing.
        showLoading();
        IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    if (!"1".equals(object.getString("is_success"))) {
                        getActivity().runOnUiThread(() ->
                                XToastUtils.toast("绑定失败"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    hideLoading();
                    XToastUtils.toast("绑定失败");
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        };

        String url = SettingUtils.getApiDomain() + Api.api_student_q_bind_mobile_url;
        XHttpUpdateHttpServiceImpl http = new XHttpUpdateHttpServiceImpl();
        HashMap<String, String> mParams = new HashMap<>();
        // Reads the fields at submit time, so edits made after the code was sent are included;
        // toString is called on the tel_code tag, so a tag must already be set.
        mParams.put("code", tvCode.getText().toString());
        mParams.put("mobile", tvBindMobile.getText().toString());
        mParams.put("tel_code_id", tel_code.getTag().toString());
        Gson gson = new Gson();
        String strEntity = gson.toJson(mParams);
        http.asyncPost(url, strEntity, null, callBack, true);

    }
}
