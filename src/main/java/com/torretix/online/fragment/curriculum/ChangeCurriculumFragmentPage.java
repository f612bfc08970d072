package com.torretix.online.fragment.curriculum;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers ChangeCurriculumFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "CommonCurriculumFragment")
public class ChangeCurriculumFragmentPage extends ChangeCurriculumFragment {

}
