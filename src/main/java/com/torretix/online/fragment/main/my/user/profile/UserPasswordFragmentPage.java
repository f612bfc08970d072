package com.torretix.online.fragment.main.my.user.profile;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers UserPasswordFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "修改密码")
public class UserPasswordFragmentPage extends UserPasswordFragment {

}
