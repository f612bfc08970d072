package com.torretix.online.fragment.login;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

/**
 * Registers LoginPhoneAndEmailFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "LoginPhoneAndEmailFragment", anim = CoreAnim.fade)
public class LoginPhoneAndEmailFragmentPage extends LoginPhoneAndEmailFragment {

}
