/*
 * A singleton whose one function ignores its sid argument.
 */
package com.torretix.online.fragment.main.lesson

object UtilsAIGC {

    fun getArticleUrl(sid: String): String = ""
}
