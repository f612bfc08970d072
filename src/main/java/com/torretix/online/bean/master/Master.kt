/*
 * Lazily creates and caches one FactoryMaster per master JSON asset. Each factory pairs a path
 * under master/ with the bean class its entries are read into. Every getter returns the cached
 * factory, or on the first call builds it and stores it in its private field, so later calls reuse
 * the same instance. The lookup helpers call the matching getter first so the field is filled,
 * then scan that factory's list in order.
 */
package com.torretix.online.bean.master

import com.torretix.online.bean.master.utils.FactoryMaster

object Master {

    /**
     * Each field starts null and is set only by its own getter. Nothing here clears it, so a
     * factory lives as long as this object.
     */
    private var masterCancelReason: FactoryMaster<CancelReasonBean>? = null
    private var masterGender: FactoryMaster<GenderBean>? = null
    private var masterLessonTime: FactoryMaster<LessonTimeBean>? = null
    private var masterPointsBean: FactoryMaster<PointsBean>? = null
    private var masterRating: FactoryMaster<RatingBean>? = null
    private var masterRegisterSite: FactoryMaster<RatingBean>? = null
    private var masterRequestCategory: FactoryMaster<LessonRequestCategoryBean>? = null
    private var masterSiteConfig: FactoryMaster<SiteConfig>? = null
    private var masterTelephoneCode: FactoryMaster<TelephoneCodeBean>? = null
    private var masterTimeZone: FactoryMaster<TimeZoneBean>? = null

    /**
     * The elvis with also assigns the new factory to the field and returns it, so the second call
     * returns the object built by the first.
     */
    fun getMasterCancelReason(): FactoryMaster<CancelReasonBean> =
        masterCancelReason
            ?: FactoryMaster(
                "master/cancel_reason.json",
                CancelReasonBean::class.java
            ).also { masterCancelReason = it }

    fun getMasterGender(): FactoryMaster<GenderBean> = masterGender
        ?: FactoryMaster("master/gender.json", GenderBean::class.java).also { masterGender = it }

    fun getMasterLessonTime(): FactoryMaster<LessonTimeBean> = masterLessonTime
        ?: FactoryMaster(
            "master/lesson_time.json",
            LessonTimeBean::class.java
        ).also { masterLessonTime = it }

    fun getMasterPoints(): FactoryMaster<PointsBean> = masterPointsBean
        ?: FactoryMaster("master/points.json", PointsBean::class.java).also {
            masterPointsBean = it
        }

    fun getMasterRating(): FactoryMaster<RatingBean> =
        masterRating
            ?: FactoryMaster(
                "master/rating.json",
                RatingBean::class.java
            ).also { masterRating = it }

    /**
     * This factory uses RatingBean as its element class, the same as getMasterRating, but it has
     * its own file and cache field.
     */
    fun getMasterRegisterSite(): FactoryMaster<RatingBean> =
        masterRegisterSite
            ?: FactoryMaster(
                "master/register_site.json",
                RatingBean::class.java
            ).also { masterRegisterSite = it }

    fun getMasterRequestCategory(): FactoryMaster<LessonRequestCategoryBean> =
        masterRequestCategory
            ?: FactoryMaster(
                "master/request_category.json",
                LessonRequestCategoryBean::class.java
            ).also { masterRequestCategory = it }

    fun getMasterSiteConfig(): FactoryMaster<SiteConfig> =
        masterSiteConfig
            ?: FactoryMaster(
                "master/site_config.json",
                SiteConfig::class.java
            ).also { masterSiteConfig = it }

    fun getMasterTelephoneCode(): FactoryMaster<TelephoneCodeBean> =
        masterTelephoneCode
            ?: FactoryMaster(
                "master/telephone_code.json",
                TelephoneCodeBean::class.java
            ).also { masterTelephoneCode = it }

    fun getMasterTimeZone(): FactoryMaster<TimeZoneBean> =
        masterTimeZone
            ?: FactoryMaster(
                "master/time_zone.json",
                TimeZoneBean::class.java
            ).also { masterTimeZone = it }

    /**
     * Returns the first entry whose per_min equals the argument as a number, so "1.5" matches
     * "1.50". Returns null when the list is null or nothing matches.
     */
    fun getPointsBean(per_min: String): PointsBean? {
        if (masterPointsBean == null) getMasterPoints()
        masterPointsBean?.list?.forEach {
            // Both sides go through toFloat, which throws NumberFormatException for text that is
            // not a number.
            if (per_min.toFloat() == it.per_min.toFloat()) return it
        }
        return null
    }

    /**
     * Returns the first entry with this site_id, whereas the list overload below keeps the last,
     * so duplicate ids can give different results.
     */
    fun getSiteConfig(site_id: Int): SiteConfig? {
        if (masterSiteConfig == null) getMasterSiteConfig()
        masterSiteConfig?.list?.forEach {
            if (it.site_id == site_id) return it
        }
        return null
    }

    // Returns the last matching entry in the given list
    fun getSiteConfig(siteConfigs: List<SiteConfig>?, site_id: Int): SiteConfig? {
        // A null list leaves config null.
        var config: SiteConfig? = null
        siteConfigs?.forEach {
            if (it.site_id == site_id) config = it
        }
        return config
    }
}
