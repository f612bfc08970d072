package com.torretix.online.fragment.main.lesson;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

/**
 * Registers GroupFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "GroupFragment", anim = CoreAnim.none)
public class GroupFragmentPage extends GroupFragment {

}
