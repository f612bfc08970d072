package com.torretix.online.fragment.message.qqe_qa;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers QAListFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "Customer Support")
public class QAListFragmentPage extends QAListFragment {

}
