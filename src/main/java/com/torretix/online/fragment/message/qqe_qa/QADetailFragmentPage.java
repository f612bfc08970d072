package com.torretix.online.fragment.message.qqe_qa;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers QADetailFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "QADetailFragmentPage")
public class QADetailFragmentPage extends QADetailFragment {

}
