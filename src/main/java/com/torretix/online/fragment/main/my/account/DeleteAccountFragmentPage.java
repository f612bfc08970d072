package com.torretix.online.fragment.main.my.account;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers DeleteAccountFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "DeleteAccountFragment")
public class DeleteAccountFragmentPage extends DeleteAccountFragment {

}
