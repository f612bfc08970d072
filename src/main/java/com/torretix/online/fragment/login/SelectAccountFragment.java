/*
 * Lets the user pick one of several student accounts tied to a phone number, a password reset
 * request or a social login. initViews reads whichever argument is present and parses it with Gson
 * into the login result. It then writes a warning line naming the phone or login id and builds a
 * SelectAccountAdapter with the matching style. getData hands the students to the adapter and
 * attaches it to the list.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.torretix.online.R;
import com.torretix.online.bean.NewRegisterAndLoginBean;
import com.torretix.online.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Page(name = "selectAccountFragment", anim = CoreAnim.fade)
@SuppressLint("NonConstantResourceId")
public class SelectAccountFragment extends BaseFragment {

    public static final String KEY_PHONE = "key_phone";
    /**
     * Argument key that the adapter uses when opening NewResetPasswordFragment with an account's
     * temp token.
     */
    public static final String KEY_TEMP_TOKEN = "temp_token";
    public static final String KEY_WX = "key_wx";
    public static final String KEY_RESET_PWD = "reset_pwd";

    @BindView(R.id.rv_select_account)
    RecyclerView mRvSelectAccount;
    @BindView(R.id.tv_warn)
    TextView mTvWarn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    SelectAccountAdapter mAccountAdapter;
    List<NewRegisterAndLoginBean.DataBean.StudentsBean> mAccountResultBeans;
    /**
     * 0 until initViews sets 1, 2 or 3; the adapter receives the same value.
     */
    private int mShowStyle = 0;

    /**
     * Copies the students into a fresh list before setList, so the adapter does not hold the
     * parsed bean's own list. The adapter is attached only after its list and last-login account
     * are set.
     */
    private void getData(NewRegisterAndLoginBean loginBean) {
        mAccountResultBeans = new ArrayList<>();
        mAccountResultBeans.addAll(loginBean.getData().getStudents());
        mAccountAdapter.setList(mAccountResultBeans);
        mRvSelectAccount.setAdapter(mAccountAdapter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_account;
    }

    /**
     * Makes the title bar transparent and immersive with an empty title and a custom back arrow,
     * and lets content draw under the status bar.
     */
    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.initTitle()
                .setImmersive(true);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)  // 不使用系统默认的 fitsSystemWindows 能力
                .statusBarDarkFont(true) // 状态栏字体是深色，不写默认为亮色
                .init();
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setTitle("");
        titleBar.setLeftImageDrawable(ResUtils.getVectorDrawable(getContext(), R.mipmap.login_back_arrow));
        return titleBar;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        String phone = getArguments().getString(KEY_PHONE);
        String wxInfo = getArguments().getString(KEY_WX);
        String resetPwdInfo = getArguments().getString(KEY_RESET_PWD);
        String jsonString = null;
        // Arguments are checked in the order reset, phone, social, so the first non-empty one
        // decides the style. One of them must carry the JSON, or parsing has nothing to read.
        if (!TextUtils.isEmpty(resetPwdInfo)) {
            mShowStyle = 1;
            mTvTitle.setText(R.string.select_reset_pwd_account);
            jsonString = resetPwdInfo;
        } else if (!TextUtils.isEmpty(phone)) {
            mShowStyle = 2;
            jsonString = phone;
        } else if (!TextUtils.isEmpty(wxInfo)) {
            //微信登录
            mShowStyle = 3;
            mTvTitle.setText(R.string.select_bind_wx_account);
            jsonString = wxInfo;
        }

        NewRegisterAndLoginBean loginBean = new Gson().fromJson(jsonString, NewRegisterAndLoginBean.class);
        // The warning line uses the first student: "+", the code, a space and the mobile number.
        // For example, code "1" and mobile "5550100" give "+1 5550100"; with no mobile it falls
        // back to the login id.
        String code = loginBean.getData().getStudents().get(0).getTelCodeId();
        String tel = loginBean.getData().getStudents().get(0).getMobile();
        String str;
        if (TextUtils.isEmpty(tel)) {
            str = loginBean.getData().getStudents().get(0).getLoginId();
        } else {
            str = "+" + code + " " + tel;
        }
        if (mShowStyle == 1) {
            str += getString(R.string.reset_pwd_select_account_warn);
        } else if (mShowStyle == 2) {
            str += getString(R.string.select_account_warn);
        } else if (mShowStyle == 3) {
            str += getString(R.string.bind_wx_select_account_warn);
        }
        mTvWarn.setText(str);
        if (mShowStyle == 3) {
            mAccountAdapter = new SelectAccountAdapter(this, mShowStyle, loginBean.getData().getSocialType(), loginBean.getData().getSocialOpenid());
        } else {
            mAccountAdapter = new SelectAccountAdapter(this, mShowStyle);
        }
        mRvSelectAccount.setLayoutManager(new LinearLayoutManager(getContext()));
        getData(loginBean);
    }

}
