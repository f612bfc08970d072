package com.torretix.online.fragment.main.my.account;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers VerificationDeleteAccountFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "VerificationDeleteAccount")
public class VerificationDeleteAccountFragmentPage extends VerificationDeleteAccountFragment {

}
