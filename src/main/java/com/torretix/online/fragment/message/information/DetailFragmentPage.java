package com.torretix.online.fragment.message.information;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers DetailFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "informationDetailFragmentPage")
public class DetailFragmentPage extends DetailFragment {

}
