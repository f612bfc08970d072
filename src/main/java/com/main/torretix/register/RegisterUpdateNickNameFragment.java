/*
 * Second step of registration: collects a nickname and enables the next button only while the
 * nickname holds non-blank text. On click it adds the nickname to the bundle it received and opens
 * the page for the remaining registration data with that same bundle. Butter Knife fills the two
 * view fields before initListeners and initViews use them.
 */
package com.main.torretix.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.av.xrtc.R;
import com.torretix.online.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

@Page(name = "update nickname")
public class RegisterUpdateNickNameFragment extends BaseFragment {
    /**
     * Bundle handed in by the previous page. initViews sets it, and it is reused as the argument
     * bundle of the next page, so its earlier keys travel onward.
     */
    public Bundle arguments = null;
    @BindView(com.torretix.online.R.id.btn_next)
    RoundButton btnRegister;
    @BindView(com.torretix.online.R.id.et_nickname)
    EditText etNickname;

    @Override
    public TitleBar initTitle() {
        TitleBar titleBar = super.greyTitle();
        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        titleBar.setTitle("");
        return titleBar;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nickName = etNickname.getText().toString();
                // Whitespace-only input keeps the button disabled; for example, "  " trims to
                // length 0.
                btnRegister.setEnabled(nickName.trim().length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etNickname.addTextChangedListener(textWatcher);
    }

    @Override
    public void initViews() {
        arguments = getArguments();
    }

    /**
     * 页面点击事件
     */
    @OnClick({com.torretix.online.R.id.btn_next})
    public void onViewClicked(View view) {
        // Stores the untrimmed text, because the trim above only gates the button. This relies on
        // initViews having run; otherwise arguments is null.
        arguments.putString("nickname", etNickname.getText().toString());
        openPage(RegisterUpdateOtherDataFragment.class, arguments);
    }


    @Override
    public int getLayoutId() {
        return com.torretix.online.R.layout.fragment_register_update_nikename;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
