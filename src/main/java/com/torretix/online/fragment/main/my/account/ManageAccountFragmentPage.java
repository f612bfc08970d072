package com.torretix.online.fragment.main.my.account;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers ManageAccountFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "ManageAccountFragment")
public class ManageAccountFragmentPage extends ManageAccountFragment {

}
