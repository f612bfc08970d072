package com.torretix.online.fragment.bookmark_teacher;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers TeacherListFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "com.torretix.online.fragment.bookmark.TeacherListF")
public class TeacherListF extends TeacherListFragment {

}
