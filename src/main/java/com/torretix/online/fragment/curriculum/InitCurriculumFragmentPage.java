package com.torretix.online.fragment.curriculum;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers InitCurriculumFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "SettingCurriculumFragment")
public class InitCurriculumFragmentPage extends InitCurriculumFragment {

}
