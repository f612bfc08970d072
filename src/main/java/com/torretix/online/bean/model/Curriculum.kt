/*
 * Holds one curriculum. Its helpers replace a null applicable-user list with an empty one, look up
 * the lesson time name in the master lesson time table, and classify the curriculum as adults or
 * children from its applicable users.
 */
package com.torretix.online.bean.model

import com.torretix.online.bean.master.Master

class Curriculum {
    private var applicable_user : List<ApplicableUserBean>? =null
    var choose:Boolean = false
    var curriculum_study_page:Int = 0
    var curriculum_total_page:Int = 0
    var code: String = ""
    var description: String = ""
        get() = field+ ""
    var group_flag: String = ""
    var id: Int = 0
    var image_file: String = ""
    var is_ftl: Int = 0 //是否是超级体验课
    var lead: String = ""
    var lesson_time_id: Int = 0
    var name: String = ""
    var one_to_one_flag: String = ""
    var requirementUid :String =""
    var showMore:Boolean = false
    fun getApplicable_user(): List<ApplicableUserBean> {
        // Each call returns a new empty list when the field is null, so callers never get null.
        return applicable_user?: ArrayList()
    }

    class ApplicableUserBean {
        var id: String = ""
        var label: String = ""
        var name: String = ""
    }
    fun getLessonTimeName():String?{
        // Returns null when the master table has no entry for `lesson_time_id`.
        return Master.getMasterLessonTime().getIdToName(lesson_time_id)
    }
    fun getLessonTimeId():Int{
        return lesson_time_id
    }
    fun isAdultsCurriculum():Boolean{
        if(getApplicable_user().isEmpty())return false
        getApplicable_user().forEach {
            // An entry counts when either its label or its id matches, so label "x" with id "5"
            // still counts as adults. One curriculum can be both adults and children.
            if(it.label == "adults" || it.id == "5"){
                return true
            }
        }
        return false
    }
    fun isChildrenCurriculum():Boolean{
        if(getApplicable_user().isEmpty())return false
        getApplicable_user().forEach {
            if(it.label == "kids" || it.id == "1"){
                return true
            }
        }
        return false
    }
}
