package com.torretix.online.fragment.message.information;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers InformationListFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "InformationListFragmentPage")
public class InformationListFragmentPage extends InformationListFragment {

}
