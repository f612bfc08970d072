/*
 * Opens web pages and builds placeholder shapes. Every goWeb overload funnels into the
 * four-argument one. That overload does nothing for a null context or a null or empty url, and
 * asks checkUrlClassroom whether to stop. Otherwise it launches AgentWebActivity. isBeforeLesson
 * compares lesson start strings as parsed milliseconds.
 */
package com.torretix.online.utils

import android.content.Context
import android.view.View

import com.torretix.online.bean.model.Lesson
import com.xuexiang.xutil.data.DateUtils
import com.xuexiang.xutil.display.DensityUtils

import me.samlss.broccoli.PlaceholderParameter

object KUtils {
    fun checkUrlClassroom(context: Context, url: String): Boolean {
        // Both branches return false, so for every url goWeb goes on to open the page.
        if (url.contains("pclive.xuedianyun.com/pcRelease") || url.contains("pclive.xuedianyun.com/pcBase") || url.contains(
                "WebAPI/entry/"
            ) || url.contains("zoom.us")
        ) {
            return false
        }
        return false
    }

    fun goWeb(context: Context?, url: String?, title: String?) {
        if (context == null) return
        if (!url.isNullOrEmpty()) {
            goWeb(context, url, title, true)
        }
    }
    
    /**
     * Same as the titled overload but with an empty title. Both shorter overloads pass verifyToken
     * as true.
     */
    fun goWeb(context: Context?, url: String?) {
        if (context == null) return
        if (!url.isNullOrEmpty()) {
            goWeb(context, url, "", true)
        }
    }

    fun goWeb(context: Context?, url: String?, title: String?, verifyToken: Boolean?) {
        if (context == null) return
        if (!url.isNullOrEmpty()) {
            val checkClass = checkUrlClassroom(context, url)
            if (checkClass) return
            com.torretix.online.core.webview.AgentWebActivity.goWeb(
                context,
                url,
                title,
                verifyToken
            )
        }
    }

    fun isBeforeLesson(checkLesson: Lesson, lesson: Lesson): Boolean {
        val checkTime: Long = DateUtils.string2Millis(
            checkLesson.start_time, DateUtils.yyyyMMddHHmmss.get()
        )
        val lessonTime: Long = DateUtils.string2Millis(
            lesson.start_time, DateUtils.yyyyMMddHHmmss.get()
        )
        // True only when lesson starts strictly after checkLesson, so equal start times give
        // false.
        return if (lessonTime > checkTime) {
            true
        } else false
    }

    /**
     * BroccoliRadio类型：5
     */
    fun BRadio5(view: View?): PlaceholderParameter {
        return BRadio(view, 5)
    }

    /**
     * BroccoliRadio类型：自定义
     */
    fun BRadio(view: View?, radio: Int): PlaceholderParameter {
        return DrawableUtils.getBroccoliGradientDrawable(view, radio.toFloat())
    }

    /**
     * 图片占位BroccoliRadio 5
     */
    fun BRadioImage5(v: View): PlaceholderParameter {
        return BRadioImage(v, 5)
    }

    /**
     * 图片占位BroccoliRadio dp
     */
    fun BRadioImage(v: View, dp: Int): PlaceholderParameter {
        // The dp value is converted to pixels with the view's context, so on a density-2 screen 5
        // becomes about 10. BRadio5 passes 5 with no conversion.
        return DrawableUtils.getBroccoliGradientDrawable(v, DensityUtils.dp2px(v.context,dp.toFloat()).toFloat())
    }
}
