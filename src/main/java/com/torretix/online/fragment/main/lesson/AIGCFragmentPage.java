package com.torretix.online.fragment.main.lesson;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

/**
 * Registers AIGCFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "AIGCFragment", anim = CoreAnim.none)
public class AIGCFragmentPage extends AIGCFragment {

}
