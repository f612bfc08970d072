package com.torretix.online.fragment.main.my.user.profile;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers BindMobileFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "BindMobile")
public class BindMobileFragmentPage extends BindMobileFragment {

}
