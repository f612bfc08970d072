package com.torretix.online.fragment.main.history;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

/**
 * Registers SearchLessonFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "SearchLessonFragment", anim = CoreAnim.none)
public class SearchLessonFragmentPage extends SearchLessonFragment {

}
