/*
 * Wraps the email card for a hosting login page and keeps one shared static instance. setFragment
 * must be called first, or enable requests are ignored.
 */
package com.torretix.online.fragment.login;

import com.xuexiang.xpage.annotation.Page;

/**
 * The email card of LoginPhoneAndEmailFragment, registered as a page. The host's shared login
 * button follows this card's fields.
 */
@Page(name = "EmailCardFragmentPage")
public class EmailCardFragmentPage extends EmailCardFragment {

    private static EmailCardFragmentPage fragment;

    private LoginPhoneAndEmailFragment loginFragment;

    public static EmailCardFragmentPage getInstance() {
        if (fragment == null) {
            fragment = new EmailCardFragmentPage();
        }
        return fragment;
    }

    public void setFragment(LoginPhoneAndEmailFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void changeLoginButtonState(boolean disable) {
        if (loginFragment == null || loginFragment.getBinding() == null) {
            return;
        }
        // Inverted: disable true turns the host's login button off.
        loginFragment.getBinding().login.setEnabled(!disable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static so the next getInstance builds a new card instead of returning a
        // destroyed one.
        fragment = null;
    }
}
