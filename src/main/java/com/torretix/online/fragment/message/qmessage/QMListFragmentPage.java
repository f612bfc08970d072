package com.torretix.online.fragment.message.qmessage;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers QMListFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "QMessageListFragment")
public class QMListFragmentPage extends QMListFragment {

}
