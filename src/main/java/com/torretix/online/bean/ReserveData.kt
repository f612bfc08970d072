/*
 * Collects one reservation choice and turns it into request parameters: the date, start time,
 * teacher, curriculum, payment type and an optional ticket. getMap builds the parameters for a
 * single lesson. When isFix is set it hands back fixMap, which builds the weekly fixed-booking
 * parameters from a smaller set of fields. isOk gates whether the choice is complete, and
 * lessonTime and fixFromTime format the same fields for display.
 */
package com.torretix.online.bean

import com.torretix.online.R
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Teacher
import com.xuexiang.xui.utils.ResUtils
import java.util.Locale

//时间段课程
class ReserveData {
    var date = ""
    var fromTime: String = ""
    var endTime: String = ""
    var isFix = false
    var lessonId = 0
    var paidById: LessonPayType? = null
    var request //附加文本
            : String = ""
    var requestCategoryIds //添加分类
            : String = ""
    var ticket: CanReserveData.TicketsBean? = null
    var teacher: Teacher? = null
    var week = ""
    /**
     * Defaults to -1 and is sent unchanged as day_of_week by fixMap, so a fixed booking built
     * before it is set sends "-1".
     */
    var fixWeekIndex = -1
    var allowSubstituteFlag = ""
    var curriculum: Curriculum? = null

    fun getMap(): Map<String, String> {
        if (isFix) {
            return fixMap
        }
        // LinkedHashMap keeps insertion order, so the parameters come out in the order they are
        // added below.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["date"] = date
        map["time_from"] = fromTime
        if (teacher != null) {
            // idBeanUse supplies both key and value, so the teacher parameter's name comes from
            // the Teacher object, not from a fixed string.
            val item = teacher!!.idBeanUse
            if (item != null) {
                map.put(item.key, item.value)
            }
        }
        if (curriculum != null) {
            map["time_id"] = curriculum!!.getLessonTimeId().toString() + ""
            map["curriculum_id"] = curriculum!!.id.toString() + ""
            map["curriculum_code"] = curriculum!!.code
            if (curriculum!!.requirementUid.length > 0) {
                map["aigc_requirement_uid"] = curriculum!!.requirementUid
            }
        }
        if (request.length > 0) {
            map["request"] = request
        }
        if (requestCategoryIds.length > 0) {
            map["request_category_ids"] = requestCategoryIds
        }
        // paid_by_id is sent only when a payment type is chosen. ticket_log_id is added only if
        // that type is TICKET and a ticket is also set.
        if (paidById != null) {
            map["paid_by_id"] = paidById!!.value.toString() + ""
            if (isTicket() && ticket != null) {
                map["ticket_log_id"] = ticket!!.ticket_log_id.toString() + ""
            }

        }
        // Always added, even as an empty string when no flag was set.
        map["allow_substitute"] = allowSubstituteFlag

        return map
    }

    val fixMap: Map<String, String>
        get() {
            val map: MutableMap<String, String> = LinkedHashMap()
            if (teacher != null) {
                val item = teacher!!.idBeanUse
                if (item != null) {
                    map.put(item.key, item.value)
                }
            }
            map["day_of_week"] = fixWeekIndex.toString() + ""//每周
            map["time_from"] = fromTime
            map["reservation_start_date"] = date
            if (curriculum != null) {
                map["lesson_time_id"] = curriculum!!.getLessonTimeId().toString() + ""
                map["curriculum_id"] = curriculum!!.id.toString() + ""
            }
            return map
        }
    val lessonTime: String
        get() = date + " " + fromTime
    val firstLessonTime: String
        get() {
            return lessonTime
        }
    /**
     * Joins the localized every-week label directly to week, then a space and fromTime. For
     * example, week "3" and time "10:00" give the label followed by "3 10:00".
     */
    val fixFromTime: String
        get() = String.format(
            Locale.ROOT,
            "%s%s %s",
            ResUtils.getString(R.string.VT_OrderProper_EveryWeek),
            week, fromTime
        ) //每周第N天要上课

    fun isEveryday(): Boolean {
        return paidById === LessonPayType.EVERYDAY
    }

    fun isTicket(): Boolean {
        return paidById === LessonPayType.TICKET
    }

    fun isPoint(): Boolean {
        return paidById === LessonPayType.POINT
    }

    /**
     * Returns true only if teacher, curriculum and paidById are non-null, fromTime is non-empty,
     * and either a ticket is set or the payment type is not TICKET. For example, paying by ticket
     * with no ticket chosen gives false.
     */
    val isOk: Boolean
        get() {
            if (teacher != null) {
                return if (curriculum != null) {
                    if (paidById != null) {
                        if (fromTime.length > 0) {

                        } else {
                            //没有时间段选择科目那都是不可能的
                            return false
                        }
                        if (ticket != null || paidById !== LessonPayType.TICKET) {
                            return true
                        }
                        return false
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }
            return false
        }
}
