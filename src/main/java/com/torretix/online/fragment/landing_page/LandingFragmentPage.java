package com.torretix.online.fragment.landing_page;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers LandingFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "LandingFragment")
public class LandingFragmentPage extends LandingFragment {

}
