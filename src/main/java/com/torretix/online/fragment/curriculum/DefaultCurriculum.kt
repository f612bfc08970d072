/*
 * Maps a learner type and a course code to a default curriculum id through a fixed table keyed as
 * type, underscore, code. Two lookups share the table. One builds the type from a boolean and
 * returns 0 for an unknown key; the other takes the type text as given and throws on an unknown
 * key. The table getter builds a fresh map on every access, so no change made to a returned map
 * carries over to the next lookup.
 */
package com.torretix.online.fragment.curriculum

import android.util.ArrayMap

/**
 * 默认课程
 */
object DefaultCurriculum {
    /**
     * isChild picks "Child" or "Adult"; for example, (false, 101) looks up "Adult_101". Code 113
     * has only an Adult entry, so (true, 113) returns 0.
     */
    @JvmStatic
    fun getCurriculumID(isChild: Boolean, courseCode: Int): Int {
        val key = (if (isChild) "Child" else "Adult") + "_" + courseCode;
        return defaultCurriculum[key] ?: 0
    }

    /**
     * The type must match the key prefix exactly, including case. A missing key makes the !! throw
     * NullPointerException.
     */
    fun getCurriculumID(type: String, courseCode: Int): Int {
        return defaultCurriculum["${type}_${courseCode}"]!!
    }

    /** 以 "类型_课程代码" 为键的默认课程ID */
    val defaultCurriculum: Map<String, Int>
        get() {
            val curriculumIDMap = ArrayMap<String, Int>()
            curriculumIDMap["Child_100"] = 1000010
            curriculumIDMap["Adult_100"] = 1000020
            curriculumIDMap["Child_101"] = 1000398
            curriculumIDMap["Adult_101"] = 1010090
            curriculumIDMap["Child_102"] = 1002158
            curriculumIDMap["Adult_102"] = 1001614
            curriculumIDMap["Child_103"] = 1030010
            curriculumIDMap["Adult_103"] = 1030020
            curriculumIDMap["Child_104"] = 1040010
            curriculumIDMap["Adult_104"] = 1040020
            curriculumIDMap["Child_105"] = 1050010
            curriculumIDMap["Adult_105"] = 1050020
            curriculumIDMap["Child_106"] = 1060010
            curriculumIDMap["Adult_106"] = 1060020
            curriculumIDMap["Child_108"] = 1000433
            curriculumIDMap["Adult_108"] = 1000434
            curriculumIDMap["Child_109"] = 1000531
            curriculumIDMap["Adult_109"] = 1000529
            curriculumIDMap["Child_110"] = 1000626
            curriculumIDMap["Adult_110"] = 1000625
            curriculumIDMap["Child_200"] = 2000090
            curriculumIDMap["Adult_200"] = 1000031
            curriculumIDMap["Child_201"] = 2010010
            curriculumIDMap["Adult_201"] = 2010020
            curriculumIDMap["Child_400"] = 1000730
            curriculumIDMap["Adult_400"] = 1000074
            curriculumIDMap["Child_300"] = 1000041
            curriculumIDMap["Adult_300"] = 1000041
            curriculumIDMap["Child_107"] = 1000341
            curriculumIDMap["Adult_107"] = 1000339
            curriculumIDMap["Child_111"] = 1001451
            curriculumIDMap["Adult_111"] = 1001452
            curriculumIDMap["Child_112"] = 1001792
            curriculumIDMap["Adult_112"] = 1001772
            curriculumIDMap["Adult_113"] = 1002306
            curriculumIDMap["Child_600"] = 1002159
            curriculumIDMap["Adult_600"] = 1001969

            return curriculumIDMap
        }
}
