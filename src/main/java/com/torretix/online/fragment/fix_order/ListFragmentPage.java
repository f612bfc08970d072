package com.torretix.online.fragment.fix_order;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers FixOrderFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "固定老师管理")
public class ListFragmentPage extends FixOrderFragment {

}
