/*
 * Registers GoalFragment as an XPage page with no transition animation.
 */
package com.torretix.online.fragment.main.my;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

@Page(name = "GoalFragmentPage", anim = CoreAnim.none)
public class GoalFragmentPage extends GoalFragment {

}
