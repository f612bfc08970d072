/*
 * Holds one weekly lesson order. Nullable raw lists are exposed through non-null views, and
 * `stop_reason_id` is normalised to an Int so that `getCancelReason` and `getStopReason` can match
 * it against constants. The text helpers build display strings from app resources, the week-day
 * name and the stored times.
 */
package com.torretix.online.bean.model

import com.torretix.online.R
import com.torretix.online.utils.DateUtilKT
import com.xuexiang.xui.utils.ResUtils

class LessonOrder {
    var allow_substitute_flag :String? = null
    var created_time :String? = null
    var curriculum_code :String? = null  //课程代码
    var curriculum_id : Int = 0 //课程id
    var curriculum_name :String? = null  //课程名字
    private var curriculum_points :String? = null
    var day_of_week : Int = 0//星期几
    var deleted_flag :String? = null
    var end_min :Int = 0
    var extra_points :Int = 0//订课额外积
    private var extra_points_json :List<ExtraPointsJsonBean>? = null
    /**
     * Returns an empty list when the raw JSON list is null.
     */
    val extraPointsJson :List<ExtraPointsJsonBean>
        get() = extra_points_json?: ArrayList()
    var id :Int = 0
    var lesson_time_id :Int = 0
    private var lessons_for_order_stop : List<LessonsForOrderStopBean>? =null
    val lessonsForOrderStop: List<LessonsForOrderStopBean>
        get() = lessons_for_order_stop?: ArrayList()
    var modified_time :String? = null
    var ordered_by_id :Int = 0
    var ordered_time :String? = null
    var paid_by_id :Int = 0
    var remark :String? = null   //注释
    private var reservation_start_time:String? =null
    fun getReservation_start_time():String{
        // Keeps only the first 19 characters, so a non-null value must be at least that long or
        // `substring` throws. A null value gives the text "null".
        return reservation_start_time?.substring(0,19).toString()
    }
    var reservation_stop_time: String? =null
    var site_id :Int = 0
    var start_min : Int = 0
    // 统一转成整数，缺失或无法解析时为 10086
    var stop_reason_id :Any? = null
        get() {
            val reason = field
            if (reason == null || reason == "") return 10086
            // A numeric value such as 2.0 becomes 2, and a string such as "23" becomes 23. Because
            // the getter always returns an Int, the `when` branches below can match it.
            if (reason is Number) return reason.toInt()
            return reason.toString().toIntOrNull() ?: 10086
        }
    var stopped_flag :String? = null
    var stopped_time :String? = null
    var student_id :Int = 0
    var teacher :Teacher? = null  //老师
    var teacher_id :Int = 0
    var time_from :String? = null  //每周订课开始时间
    var time_to :String?  =null//每周订课结束时间
    /**
     * 获取订课课程积分
     * */
    fun getCurriculumPoints():Int{
        // A non-empty value must be all digits. For example, "12" gives 12, but "abc" makes
        // `toInt` throw.
        if(curriculum_points.isNullOrEmpty())return 0
        return curriculum_points?.toInt() ?: 0
    }
    /**
     * 获取积分备注
     * */
    fun getLessonOrderPoints():String{
        if(lessonsForOrderStop.isNotEmpty()){
        // Only the first stop entry's points are shown. With points 3 the result is the EachSpend
        // text followed by " 3pts".
        return ResUtils.getString(R.string.VT_OrderProper_EachSpend)+" "+lessonsForOrderStop[0].points +"pts"}
        return ""
    }
    /**
     *获取上课时间
     *
     ****/
    fun getLessonStartTime():String{
        // The result is the week-day name for `day_of_week`, then "from-to", for example "<day>
        // 09:00-10:00".
        return DateUtilKT.getWeekStr(day_of_week)+" "+(time_from + "-" + time_to)
    }
    /**
     * 是否没有额外积分
     ***/

    fun isNoExtraPoints():Boolean{
        return extra_points == 0
    }
    /**
     * 这个是最新取消时间与取消原因
     * */
    fun getCancelReason():String{
        // A missing or unparseable reason arrives as 10086, which falls through to the `else`
        // branch.
        val type:String = when(stop_reason_id) {
            22,23,24 -> {
               ResUtils.getString(R.string.teacher_reason)
            }
            10,20,21 -> {
                ResUtils.getString(R.string.fee_reason)
            }
            1 -> {
                ResUtils.getString(R.string.user_reason)
            }
            2,30 -> {
                ResUtils.getString(R.string.other_reason)
            }
            else -> {
                "未知原因"
            }
        }
        return ResUtils.getString(R.string.VT_Lesson_Cancel_Time) +": "+stopped_time+", "+type
    }

    fun getStopReason():String{
        val reason = stop_reason_id
        // Only a reason of exactly 10 gives "Staff"; every other value gives an empty string.
        if(reason !is Int || reason != 10)return ""
        return "Staff"
    }
    class ExtraPointsJsonBean{
        var extra_points : Int = 0
        var lesson_id :Int = 0
    }
    class LessonsForOrderStopBean{
        var date :String? =null
        var day_of_week :Int = 0
        var id :Int = 0
        var points : Int = 0
    }

}
