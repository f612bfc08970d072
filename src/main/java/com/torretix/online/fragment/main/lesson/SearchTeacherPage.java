package com.torretix.online.fragment.main.lesson;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers SearchTeacher as a routable page under this name and adds no behaviour.
 */
@Page(name = "SearchTeacherPage")
public class SearchTeacherPage extends SearchTeacher {

}
