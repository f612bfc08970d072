package com.main.torretix.register;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Registration by email for the CN and adult channels: the same form as RegisterFragment, but the
 * site is chosen automatically from the app's language, so the title bar has no site picker.
 */
@Page(anim = CoreAnim.fade, name = "RegisterAutoFragment")
public class RegisterAutoFragment extends RegisterFragment {

    @Override
    public TitleBar initTitle() {
        TitleBar mTitleBar = super.greyTitle();
        mTitleBar.setLeftClickListener(view -> popToBack());
        mTitleBar.setTitle("");
        return mTitleBar;
    }

    @Override
    public void initViews() {
        super.initViews();
        selectSiteByCode(locale.getLanguage() + "-" + locale.getCountry());
    }
}
