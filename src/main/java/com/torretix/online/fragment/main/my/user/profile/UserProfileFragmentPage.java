package com.torretix.online.fragment.main.my.user.profile;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers UserProfileFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "个人信息")
public class UserProfileFragmentPage extends UserProfileFragment {

}
