package com.torretix.online.fragment.main.my.user.profile;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers BindEmailFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "BindEmail")
public class BindEmailFragmentPage extends BindEmailFragment {

}
