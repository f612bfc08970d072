/*
 * Exposes the inherited cancel-lesson screen as an XPage page under a fixed name.
 */
package com.torretix.online.fragment.main.history;

import com.xuexiang.xpage.annotation.Page;

@Page(name = "CancelLessonFragmentPageNew")
public class CancelLessonFragmentPageNew extends CancelLessonFragmentNew {
}
