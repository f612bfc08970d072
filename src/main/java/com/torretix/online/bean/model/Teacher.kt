/*
 * Holds one teacher record and works out display values from it: padded counts, points text, a
 * gender label, a rescaled rating, station names and the image to show. The reservation helpers
 * collect the start times of the teacher's blocks and compare them with a caller-supplied list of
 * reserved times. They either filter those times out or render them struck through as HTML.
 * idBeanUse picks the key/value pair that identifies the teacher and reuses one shared IdBean, so
 * each read overwrites the last. Nested beans carry the detail, schedule block, station, slot and
 * id data.
 */
package com.torretix.online.bean.model

import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import com.torretix.online.R
import com.torretix.online.bean.master.Master
import com.torretix.online.utils.AppConfig
import com.xuexiang.xui.utils.ResUtils

class Teacher {
    var isCanFixed = false
    var bookmarked_limitted: String? = ""
    var blocks: List<BlocksBean>? = null
    var gender: String? = ""
        private set
    var id = "0"
    var detail: DetailBean? = null
    var aboutMe: String = ""
    private var idBean = IdBean()
    var movie_url = ""
    var is_bookmarked = 0
    var bookmarked = 0
    var collections = 0
        get() = if (field == 0) bookmarked else field

    // pads counts below 10 with spaces
    val bookmarkedNumToString: String
        get() {
            // The collections getter already falls back to bookmarked when it is zero, so show is
            // that value; 7 becomes " 7 " and 12 stays "12".
            val show = if (collections == 0) bookmarked else collections
            return if (show < 10) " $show " else show.toString()
        }
    var imageFile = ""
        get() = if (TextUtils.isEmpty(field)) image_file else field
    var image_file = ""
        get() = field
        private set
    var name: String? = ""
        private set
    var availableCurriculumCodes: List<String>? = ArrayList()
    var available_curriculum_codes: List<String>? = ArrayList()
    var teacherUid = ""
        private set
    var points = 0
    val pointsStr: String
        get() = String.format("%spts", points)
    val genderStr: String
        get() {
            // A null gender is looked up as an empty label, and any label with no match, or an id
            // other than 1 or 2, yields "--".
            val bean = Master.getMasterGender().getLabelToBean(gender ?: "")
            val genderInt = bean?.id
            return when (genderInt) {
                1 -> ResUtils.getString(R.string.VT_Mine_PersonMsg_Male)
                2 -> ResUtils.getString(R.string.VT_Mine_PersonMsg_Female)
                else -> "--"
            }
        }
    var skype_id: String? = null
    var reviewsTotal: String? = null
    var fixed_ok: String? = "0"
        private set
    /**
     * Values above 5 are divided by ten on read, so 45 reads as 4.5 while 4.5 stays 4.5; a stored
     * 7 reads as 0.7.
     */
    var rating = 0f
        get() = if (field > 5) field / 10 else field
        private set
    var teacher_stations: List<TeacherStation>? = ArrayList()
        private set
    var scrollOffset: Any? = null
    var invalid: Any? = null

    fun hasFix(): Boolean {
        return isCanFixed
    }

    // id "0" means the teacher is identified by its uid
    val idBeanUse: IdBean
        get() {
            if (TextUtils.equals("0", id)) {
                // This mutates the single idBean field, so an IdBean returned by an earlier read
                // changes along with this one.
                idBean!!.key = "teacher_uid"
                idBean!!.value = teacherUid
            } else {
                idBean!!.key = "teacher_id"
                idBean!!.value = id
            }
            return idBean!!
        }
    val image: String
        get() = if (TextUtils.isEmpty(imageFile)) {
            image_file
        } else {
            imageFile
        }

    fun canReserveSlot(reserveListTime: List<*>?): Boolean {
        // With a null or empty reserved list, any block start time makes this true; otherwise at
        // least one start time must be missing from the list. For example, slots ["10:00","10:30"]
        // with ["10:00"] reserved gives true.
        return if (reserveListTime != null && !reserveListTime.isEmpty()) getSlotsList(reserveListTime).isNotEmpty() else slotsString.isNotEmpty()
    }

    /**
     * Keeps the order and any duplicates of slotsString, matching entries with equals through
     * contains.
     */
    fun getSlotsList(reserveListTime: List<*>): List<String> {
        val slots = ArrayList<String>()
        for (item in slotsString) {
            if (!reserveListTime.contains(item)) {
                slots.add(item)
            }
        }
        return slots
    }

    // start times of all blocks
    val slotsString: List<String>
        get() {
            val list = ArrayList<String>()
            // Null or empty blocks give an empty list, and blocks whose timeFrom is null are
            // skipped.
            if (blocks == null || blocks!!.isEmpty()) {
                return list
            }
            for (bean in blocks!!) {
                bean.timeFrom?.let {
                    list.add(it)
                }
            }
            return list
        }

    fun getSlotsString(reserveListTime: List<*>): Spanned {
        val slots = StringBuilder()
        // The output starts with one space, and every time is followed by four spaces.
        slots.append(" ")
        for (item in slotsString) {
            //空闲但被预约是划掉 删除线
            if (reserveListTime.contains(item)) {
                // The time is inserted without escaping before the whole string is parsed by
                // Html.fromHtml.
                slots.append("<p style=\"text-decoration:line-through\">$item</p>")
                slots.append("    ")
            } else { //空闲
                slots.append(item)
                slots.append("    ")
            }
        }
        return Html.fromHtml(slots.toString())
    }

    val stationsNameOnlyOne: Spanned
        get() {
            // Shows the first station name, adding a coloured "more" span only when there are
            // further stations; no stations gives an empty Spanned.
            val spannableList = teacher_stations_name
            val stations = StringBuilder()
            return if (spannableList.isEmpty()) {
                Html.fromHtml("")
            } else {
                stations.append(spannableList[0])
                if (spannableList.size > 1) {
                    stations.append("  " + "<span style=\"color:#2BBDF3\">more</span>")
                }
                Html.fromHtml(stations.toString())
            }
        }
    val teacher_stations_name: List<String>
        get() {
            val stationsName: MutableList<String> = ArrayList()
            // A null station list gives an empty list rather than an error.
            if (teacher_stations == null) return stationsName
            for (station in teacher_stations!!) {
                stationsName.add(station.getAllName())
            }
            return stationsName
        }

    fun hasMovie(): Boolean {
        if (detail == null) return false
        // No movie is reported when detail is missing, when its movie_url is empty, or when
        // AppConfig.isTestEmail() is true.
        if (detail!!.movie_url?.isEmpty()==true || AppConfig.isTestEmail()) return false
        return true
    }

    fun hasBookmarked(): Boolean {
        return isbookmarked == 1
    }

    /**
     * -1 means never set; it is separate from the is_bookmarked field. hasBookmarked is true only
     * for 1, and isNoCache turns true once setIsBookMarked has stored any other value.
     */
    private var isbookmarked = -1
    val isNoCache: Boolean
        get() = isbookmarked != -1

    /**
     * Returns this so the call can be chained.
     */
    fun setIsBookMarked(isBookMarked: Int): Teacher {
        isbookmarked = isBookMarked
        return this
    }

    class DetailBean {
        var certification_type = ""
        var certification_file = ""
        var movie_url = ""
        /**
         * career, school_graduated, country, degree and about_me read as "-" when empty, and they
         * can only be set from inside the class.
         */
        var career = ""
            get() = if (field.isEmpty()) "-" else field
            private set
        var school_graduated = ""
            get() = if (field.isEmpty()) "-" else field
            private set
        var country = ""
            get() = if (field.isEmpty()) "-" else field
            private set
        var degree = ""
            get() = if (field.isEmpty()) "-" else field
            private set
        var bookmarkedX = 0
        var about_me = ""
            get() = if (field.isEmpty()) "-" else field
            private set
        var teacher_reference = ""
        var bookmarked_limittedX = ""
        var reviews_total = ""
        var available_curriculum_codesX: List<String>? = null
        var reviews_total_of_group: List<ReviewsTotalOfGroupBean>? = null
        var can_be_blacklisted_by_student = -1

        fun isTesol(): Boolean {
            // Only the exact lowercase string "tesol" counts.
            return certification_type == "tesol"
        }

        class ReviewsTotalOfGroupBean {
            var icon: String? = null
            var id: String? = null
            var label: String? = null
            var name: String? = null
            var sites: List<String>? = null
            var total: String? = null
        }
    }

    class BlocksBean {
        var timeBase: String? = null
        var typeId = 0
        var disabled: Any? = null
        var groupLessonsSize = 0
        var timeTo: String? = null
        var timeFrom: String? = null
        var baseSize = 0
        var baseHeight = 0
        var baseTimeStamp = 0
        var baseDate: String? = null
        var startTimeStamp = 0
        var endTimeStamp = 0
        var realDate: String? = null
        var realTimeFrom: String? = null
        var realTimeTo: String? = null
        var companyContractGroupSchedule: Any? = null
        var lesson: Any? = null
        var roomSchedule: Any? = null
        var teacherSchedule: TeacherScheduleBean? = null
        var statusForStudent: String? = null
        var trimmed: String? = null
        private var isMine: Any? = null
        private var isAlready: String? = null
        /**
         * isMine and isAlready are private and reached only through these setters and the getter
         * functions below.
         */
        fun setMine(mine: Any?) {
            isMine = mine
        }

        fun setAlready(mine: String?) {
            this.isAlready = mine
        }

        fun isMine(): Any? {
            return isMine
        }

        fun isAlready(): String? {
            return isAlready
        }

        class TeacherScheduleBean {
            var startTime = 0
            var endTime = 0
            var teacherUid: String? = null
            var curriculumCode: Any? = null
            var startMin: Any? = null
            var endMin: Any? = null
            var availableCurriculumCodes: List<*>? = null
            var studentsMaxSize = 0
            var isLockedFlag = false
            var statusLabel: String? = null
            var uid: String? = null
            var availableSiteIds: List<*>? = null
        }
    }

    class TeacherStation {
        var storey: String? = null
        var name: String? = null
        fun getAllName(): String {
            // Joins storey and name with a space; a null part is rendered as the text "null".
            return "$storey $name"
        }
    }

    class SlotsBean {
        var date: String? = null
        var status_id: String? = null
        var status_for_student: String? = null
        var disabled: Any? = null
        var time_from: String? = null
        var time_to: String? = null
        var size = 0
        var can_reserve = 0
    }

    /**
     * Filled by idBeanUse with either teacher_uid or teacher_id as key.
     */
    class IdBean {
        var key: String = ""
        var value: String = ""
    }
}
