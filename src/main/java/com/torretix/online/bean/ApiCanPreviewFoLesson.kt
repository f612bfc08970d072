/*
 * Holds a lesson preview flag as a string, empty until assigned.
 */
package com.torretix.online.bean

/**
 * 功能: 课程预览状态
 */
class ApiCanPreviewFoLesson {

    var can_preview = ""
}
