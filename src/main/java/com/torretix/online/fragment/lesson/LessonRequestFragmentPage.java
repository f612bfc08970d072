package com.torretix.online.fragment.lesson;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers LessonRequestFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "LessonRequestFragment")
public class LessonRequestFragmentPage extends LessonRequestFragment {

}
