package com.torretix.online.fragment.ai;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers SelectAILessonFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "选择AI定制课")
public class SelectAILessonFragmentPage extends SelectAILessonFragment {

}
