/*
 * Registers the new lesson-search fragment as a page named SearchLessonFragmentNew, with no
 * transition animation.
 */
package com.torretix.online.fragment.main.history;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

@Page(name = "SearchLessonFragmentNew", anim = CoreAnim.none)
public class SearchLessonFragmentPageNew extends SearchLessonFragmentNew {

}
