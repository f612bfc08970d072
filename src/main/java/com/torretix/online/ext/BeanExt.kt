/*
 * Turns a Student's numeric site_id and lang into site and language checks, and picks per-site
 * textbook and report URLs from the constants at the bottom. The two URL getters first require
 * isCnMarketSite and then choose a constant by site, returning an empty string when nothing
 * applies. canTextBookUrl only checks that the textbook URL is non-empty. Each language check
 * compares the part of lang before the first underscore.
 */
package com.torretix.online.ext

import com.torretix.online.bean.master.Master
import com.torretix.online.bean.master.SiteConfig
import com.torretix.online.bean.model.Student
import com.torretix.online.utils.HuaweiStoreSkipLimit
import com.torretix.online.utils.LoadConfigData
import java.net.URLEncoder

/**
 * Returns the constant of the first site that matches. For site_id 601 this is CPHKTextBook, which
 * is empty, so canTextBookUrl returns false for that site.
 */
fun Student.getTextBookUrl(): String {
    if (!isCnMarketSite()) return ""
    if (isCNSite()) {
        return CNTextBook
    }
    if (isCNADTSite()) {
        return CNADTTextBook
    }

    if (isCPZHSite()) {
        return CPZHTextBook
    }
    if (isCPHKSite()) {
        return CPHKTextBook
    }
    if (isCPMNSite()) {
        return CPMNTextBook
    }
    return ""
}

/**
 * The site checks compare site_id with different numbers, so at most one assignment runs. The
 * query string is then appended to that one base URL.
 */
fun Student.getFTlReportUrl(): String {
    if (!isCnMarketSite()) return ""
    var result = ""
    if (isCNSite()) {
        result = CNFTLReport
    }
    if (isCNADTSite()) {
        result = CNADTFTLReport
    }
    if (isCPZHSite()) {
        result = CPZHFTLReport
    }
    if (isCPHKSite()) {
        result = CPHKFTLReport
    }
    result += "?email=${URLEncoder.encode(email.toString(), "UTF-8")}&uid=$uid"
    return result
}

/**
 * True only for site_ids 102, 113, 600 and 601; for every other site, both URL getters return an
 * empty string.
 */
fun Student.isCnMarketSite(): Boolean {
    return isCNSite() || isCNADTSite() || isCPZHSite() || isCPHKSite()
}

fun Student.canTextBookUrl(): Boolean {
    return !getTextBookUrl().isEmpty()
}

fun Student.getSiteConfig(): SiteConfig? {
    return Master.getSiteConfig(LoadConfigData.siteConfigs, site_id)
}

fun Student.isJPSite(): Boolean {
    return 101 == site_id
}

fun Student.isCNSite(): Boolean {
    return 102 == site_id
}

fun Student.isDSSite(): Boolean {
    return 200 == site_id
}

fun Student.isSCHOOLSite(): Boolean {
    return 400 == site_id
}

/**
 * Only the part before the first underscore is compared, so ja_JP and ja both match; a null lang
 * gives false.
 */
fun Student.isJAForLang(): Boolean {
    return "ja" == lang?.split("_")?.get(0)
}

fun Student.isZhForLang(): Boolean {
    return "zh" == lang?.split("_")?.get(0)
}

fun Student.isTwForLang(): Boolean {
    return "tw" == lang?.split("_")?.get(0)
}

/**
 * Returns the part before the first underscore, the whole string if it has no underscore, or an
 * empty string if lang is null.
 */
fun Student.getLang(): String {
    return lang?.split("_")?.get(0) ?: ""
}

fun Student.isOFSite(): Boolean {
    return 700 == site_id
}

//菲律宾
fun Student.isPHSite(): Boolean {
    return 800 == site_id
}

fun Student.isCNADTSite(): Boolean {
    return 113 == site_id
}

fun Student.isCPZHSite(): Boolean {
    return 600 == site_id
}

fun Student.isCPHKSite(): Boolean {
    return 601 == site_id
}

fun Student.isCPMNSite(): Boolean {
    return 603 == site_id
}

const val CNFTLReport = "https://level.lessons-cn.example/evaluation/entrance"
const val CNADTFTLReport = "https://register-adult.lessons-cn.example/evaluation/entrance"
const val CNTextBook = "https://site.lessons-cn.example/textbook/"
const val CNADTTextBook = "https://site.lessons-cn.example/textbook/"

const val CPZHFTLReport = "https://payment.kids-school.example/evaluation/entrance"
const val CPZHTextBook = "https://kid.kids-school.example/zh/more/index.html"

const val CPHKFTLReport = "https://payment-hk.kids-school.example/evaluation/entrance"
const val CPHKTextBook = ""

const val CPMNTextBook = "https://www.lesson-blog.example/blog2/en-textdownload/"

/**
 * Returns true for every student while HuaweiStoreSkipLimit.isInTestTime() is true. Otherwise it
 * matches only the two listed addresses exactly, and a null email counts as empty.
 */
fun Student.isTestEmail(): Boolean {
    if (HuaweiStoreSkipLimit.isInTestTime()) return true
    val email = email ?: ""
    return "applestore@lessons-cn.example" == email || "apple@lessons-cn.example" == email
}
