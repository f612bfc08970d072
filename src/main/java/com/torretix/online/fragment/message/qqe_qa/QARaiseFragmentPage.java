package com.torretix.online.fragment.message.qqe_qa;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers QARaiseFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "QARaiseFragmentPage")
public class QARaiseFragmentPage extends QARaiseFragment {

}
