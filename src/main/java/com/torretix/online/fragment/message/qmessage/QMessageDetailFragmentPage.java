package com.torretix.online.fragment.message.qmessage;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers QMessageDetailFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "QMessageDetailFragment")
public class QMessageDetailFragmentPage extends QMessageDetailFragment {

}
