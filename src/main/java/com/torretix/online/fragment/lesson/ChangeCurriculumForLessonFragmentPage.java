package com.torretix.online.fragment.lesson;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers ChangeCurriculumForLessonFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "ChangeCurriculumForLessonFragment")
public class ChangeCurriculumForLessonFragmentPage extends ChangeCurriculumForLessonFragment {

}
