package com.torretix.online.fragment.reserve;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers ReserveFixFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "ReserveFixFragmentPage")
public class ReserveFixFragmentPage extends ReserveFixFragment {

}
