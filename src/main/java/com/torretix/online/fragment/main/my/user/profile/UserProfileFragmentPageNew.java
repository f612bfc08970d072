/*
 * Registers UserProfileFragmentNew as an XPage page under its own name.
 */
package com.torretix.online.fragment.main.my.user.profile;

import com.xuexiang.xpage.annotation.Page;

@Page(name = "个人信息新")
public class UserProfileFragmentPageNew extends UserProfileFragmentNew {

}
