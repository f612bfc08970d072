/*
 * Holds one site's configuration entry, which Master looks up by site_id. Optional lists sit in
 * private nullable fields and are read through public properties that return an empty list when
 * the field is null. uri_https_base normalizes its value on read.
 */
package com.torretix.online.bean.master

import com.torretix.online.bean.master.utils.other.GameBean
import com.torretix.online.bean.model.SupportLangBean

class SiteConfig : MasterBean() {
    var site_id = 0
    var aigc_domain: String? = null
    /**
     * Sets the JVM getter name to getAIGCCurriculum instead of the default name derived from the
     * property.
     */
    @get:JvmName("getAIGCCurriculum")
    val aigc_curriculum: MutableList<AIGCCurriculum> = mutableListOf()
    /**
     * Read only through AIGCBanner.
     */
    private var aigc_banner: MutableList<GroupBannerBean>? = null

    var default_time_zone: String? = null
    var fixing: FixingBean? = null
    private var group_banner: MutableList<GroupBannerBean>? = null
    var special_lesson_allow = 0
    private var student_name_order: MutableList<String>? = null
    private var support_lang: MutableList<SupportLangBean>? = null
    var telephone_code_default: String? = null

    // Always returned with a trailing slash
    var uri_https_base: String? = null
        get() {
            return field?.let {
                if (!it.endsWith("/"))
                    "$it/"
                else
                    it
            }
        }
    var use_fixing = 0

    var use_group_lesson = 0
    var game: GameBean? = null
    var student_teacher_preference = -1

    /**
     * Every parameter has a default, so on the JVM a no-argument constructor is also generated.
     */
    data class AIGCCurriculum(
        val applicable_user: List<ApplicableUser> = listOf(),
        val code: String = "",
        val description: String = "",
        val group_flag: String = "",
        val id: Int = 0,
        val image_file: String = "",
        val is_ftl: Int = 0,
        val lead: String = "",
        val lesson_time_id: Int = 0,
        val name: String = "",
        val one_to_one_flag: String = "",
    ) {
        data class ApplicableUser(
            val id: String = "",
            val label: String = "",
            val name: String = ""
        )
    }

    /**
     * When the field is null, each call builds a new empty list rather than storing one.
     */
    val AIGCBanner: List<GroupBannerBean>
        get() {
            return aigc_banner ?: arrayListOf()
        }
    val groupBanner: List<GroupBannerBean>
        get() {
            return group_banner ?: arrayListOf()
        }
    val studentNameOrder: List<String>
        get() {
            return student_name_order ?: arrayListOf()
        }
    val supportLang: List<SupportLangBean>
        get() {
            return support_lang ?: arrayListOf()
        }

    class GroupBannerBean {
        var image = ""
        var url = ""
    }

    class FixingBean {
        var available: String? = null
    }
}
