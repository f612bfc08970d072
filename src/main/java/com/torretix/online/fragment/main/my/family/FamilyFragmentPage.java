package com.torretix.online.fragment.main.my.family;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers FamilyFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "家庭账户")
public class FamilyFragmentPage extends FamilyFragment {

}
