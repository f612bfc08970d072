package com.torretix.online.fragment.ai;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers MyAILessonFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "我的AI定制课")
public class MyAILessonFragmentPage extends MyAILessonFragment {

}
