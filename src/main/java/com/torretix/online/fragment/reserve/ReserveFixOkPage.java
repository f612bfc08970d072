package com.torretix.online.fragment.reserve;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers ReserveFixOkFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "ReserveOkPage")
public class ReserveFixOkPage extends ReserveFixOkFragment {

}
