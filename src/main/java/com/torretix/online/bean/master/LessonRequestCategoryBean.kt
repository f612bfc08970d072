package com.torretix.online.bean.master

/**
 * A category a student can pick for a lesson request.
 */
class LessonRequestCategoryBean : MasterBean()
