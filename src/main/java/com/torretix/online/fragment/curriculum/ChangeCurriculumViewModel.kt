/*
 * Marks the curricula the current student already has as chosen, so the list starts with them
 * selected.
 */
package com.torretix.online.fragment.curriculum

import com.torretix.online.bean.model.Curriculum
import com.torretix.online.utils.AppConfig

class ChangeCurriculumViewModel : CommonCurriculumViewModel() {
    override fun adjustData(list: List<Curriculum>): List<Curriculum> {
        val ccis = AppConfig.getStudent()?.getCommonCurriculumIds() ?: arrayListOf()
        // Changes the items in place and returns the same list. Items already marked are never
        // cleared, and a missing student leaves every item unchanged.
        list.forEach { x -> if (ccis.any { c -> c.id == x.id } ) { x.choose = true } }
        return list
    }
}
