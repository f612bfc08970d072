package com.torretix.online.fragment.main.history;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers CancelLessonFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "CancelLessonFragmentPage")
public class CancelLessonFragmentPage extends CancelLessonFragment {

}
