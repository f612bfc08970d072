/*
 * Loads the full curriculum list, keeps a user-chosen subset of at most ten, and sends the chosen
 * ids back to update the student. reqData stores the server list in allList, seeds chooseList from
 * items already flagged choose, and publishes a filtered view through data. filterCurriculum
 * reapplies the lesson-time and applicability filters to allList and re-marks choose flags from
 * chooseList. sureChoose or skipChooseCurriculum then call updateStudent, which saves the returned
 * student, drops its cache and signals settingComplete.
 */
package com.torretix.online.fragment.curriculum

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.torretix.online.R
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Student
import com.torretix.online.core.http.ApiCache
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xutil.common.StringUtils

/**
 * 选择课程的页面VM
 */
open class CommonCurriculumViewModel : AListBaseViewModel<Curriculum>() {

    /**所有课程*/
    var allList: List<Curriculum> = ArrayList()

    /**筛选的实体*/
    private var filterMap: MutableMap<String, String> = LinkedHashMap()

    /**已选择的课程*/
    val chooseList = MutableLiveData<MutableList<Curriculum>>()

    /**显示已经选择*/
    val showReviewDialog = MutableLiveData<Boolean>()

    /**设置完成*/
    val settingComplete = MutableLiveData<Boolean>()

    /**
     * The applicable id is fixed when the VM is built: "5" in the CN adult app, otherwise the
     * logged-in student's value, or "1" when there is no student or that value is null.
     * settCurriculumApplicableUserId can override it later.
     */
    init {
        filterMap["CurriculumApplicableId"] =
            if (AppConfig.isCnAdultApp()) "5" else AppConfig.getStudent()?.getCurriculumApplicableUserId()
                ?: "1"
    }

    /**
     * Every list request carries get_all=1 on top of the base parameters.
     */
    override fun getMap(): MutableMap<String, String> {
        return super.getMap().also {
            it["get_all"] = "1"
        }
    }

    /**
     * On success the server list is passed through adjustData, and the chosen subset is rebuilt
     * from items whose choose flag is set. The filtered list is then published, and the whole list
     * is cached through SettingUtils.
     */
    override fun reqData(map: Map<String, String>, tag: String?) {
        addList(ApiKT.getChooseCurriculumNoCache(
            map,
            object : TipCallBack<List<Curriculum>>() {
                override fun onSuccess(t: List<Curriculum>) {
                    allList = adjustData(t)
                    //默认课程都选择上
                    chooseList.value = allList.filter { it.choose }.toMutableList()

                    chooseList.postValue(allList.filter { it.choose }.toMutableList())

                    val curriculumList = filterCurriculum()
                    data.postValue(curriculumList)

                    SettingUtils.saveAllCommonCurriculum(allList)
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                }
            }))

    }

    /**
     * Hook for subclasses to reshape the server list before it is stored; the base version returns
     * it unchanged.
     */
    open fun adjustData(t: List<Curriculum>): List<Curriculum> {
        return t
    }

    /**
     * 选择一种课程
     */
    @SingleClick
    open fun chooseCurriculum(v: View, curr: Curriculum) {
        // The branch follows the item's own choose flag, not its presence in chooseList. Adding is
        // refused once ten items are chosen: with 10 already chosen, an 11th tap posts the error
        // with "10" filled in and leaves the list as it is.
        if (curr.choose) {
            removeChooseCurriculum(curr)
        } else {
            if ((chooseList.value?.count() ?: 0) >= 10) {
                error.postValue(
                    ResUtils.getString(R.string.VT_SecondSelectMostSe).format("10"))
                return
            }
            addChooseCurriculum(curr)
        }
    }

    /**
     * 添加选择的课程项
     */
    fun addChooseCurriculum(curr: Curriculum) {
        // The same list instance held by the LiveData is mutated and reposted, so observers get
        // that instance back.
        val list = chooseList()
        list.add(curr)
        chooseList.postValue(list)
    }

    /**
     * 移除对应选择的课程
     */
    fun removeChooseCurriculum(curr: Curriculum) {
        // Removal matches by id, so a different object with the same id is also removed.
        chooseList.value?.removeAll { it.id == curr.id }
        chooseList.postValue(chooseList.value)
    }

    /**
     * Choose flags are cleared on the chosen items before the list itself is emptied.
     */
    fun removeChooseAllCurriculum() {
        chooseList.value?.forEach {
            it.choose = false
        }
        chooseList().clear()
        chooseList.postValue(chooseList())
    }

    /**
     * 获取已选择的课程
     */
    fun chooseList(): MutableList<Curriculum> {
        // When no value is set, a new empty list is returned that is not stored, so changes made
        // to it are not kept.
        return chooseList.value ?: ArrayList()
    }

    /**
     * 显示已选择的课程信息
     */
    @SingleClick
    fun showReviewChooseCurriculum(v: View) {
        showReviewDialog.postValue(true)
    }

    /**
     * 更新课程
     */
    @SingleClick
    open fun sureChoose(view: View?) {
        // Ids are joined with commas; for example, chosen ids 3 and 7 give "3,7". An empty
        // selection gives an empty string and stops with an error.
        val chooseList = chooseList().joinToString(",") { it.id.toString() }
        if (chooseList.isEmpty()) {
            error.postValue(ResUtils.getString(R.string.VT_SecondSelectLessSelect))
            return
        }
        updateStudent(chooseList, view)
    }

    /**
     * 跳过选课
     */
    @SingleClick
    fun skipChooseCurriculum(view: View) {
        // The ids to send come from the clicked view's tag rather than from the current selection.
        updateStudent(view.tag.toString(), view)
    }

    private fun updateStudent(commonCurriculumIds: String, view: View?) {
        // Loading is hidden on both the success and the error path.
        showLoading()
        val map = mutableMapOf<String, String>()
        map["common_curriculum_ids"] = commonCurriculumIds
        // the page adds its own fields: the first-login page its type, nickname, names and birthday
        (view?.let { findBaseFragment(it) } as? CommonCurriculumFragment)?.let { map.putAll(it.getUpdateStudentOtherDate()) }
        ApiKT.updateStudent(map, object : TipCallBack<Student>() {
            override fun onError(e: ApiException) {
                super.onError(e)
                hideLoading()
            }

            override fun onSuccess(t: Student) {
                //更新本地学生信息
                val logStudent = SettingUtils.getLoginStudent()
                // The returned student replaces the stored login student. The cached student
                // lookup is then removed so the next read fetches fresh data, and only after that
                // does settingComplete fire.
                logStudent?.saveStudent(t)
                //删除个人信息缓存
                ApiCache.removeFindStudentCache()
                settingComplete.postValue(true)
                hideLoading()
            }
        })
    }

    /**
     * Both filters are read from the given map rather than from the VM's own filterMap.
     */
    fun filterCurriculum(filterMap: Map<String, String>): MutableList<Curriculum> {
        return filterCurriculum(
            StringUtils.toInt(filterMap["CurriculumApplicableId"]),
            StringUtils.toInt(filterMap["min"])
        )
    }

    fun settCurriculumApplicableUserId(userID: String) {
        filterMap["CurriculumApplicableId"] = userID
    }

    /**
     * Uses only the "min" entry of filterMap, and a missing or empty "min" becomes 0.
     * Applicability is passed as 0, so it is not filtered here.
     */
    fun filterCurriculum(): MutableList<Curriculum> {
        val minLessonTimeId =
            if (TextUtils.isEmpty(filterMap["min"])) 0 else StringUtils.toInt(filterMap["min"])
        return filterCurriculum(0, minLessonTimeId)
    }

    private fun filterCurriculum(
        curriculumApplicableId: Int,
        minLessonTimeId: Int
    ): MutableList<Curriculum> {
        // A zero id disables its filter. Applicable id 1 keeps children's curricula, 5 keeps adult
        // ones, and any other non-zero value drops every item. For example, (5, 0) keeps every
        // adult curriculum whatever its lesson time.
        val list = allList.filter {
            var mLessonTime = true
            if (minLessonTimeId != 0) {
                mLessonTime = it.lesson_time_id == minLessonTimeId
            }
            var mApplicableId = true
            if (curriculumApplicableId != 0) {
                mApplicableId = when (curriculumApplicableId) {
                    1 -> it.isChildrenCurriculum()
                    5 -> it.isAdultsCurriculum()
                    else -> false
                }
            }
            return@filter mLessonTime && mApplicableId
        }.toMutableList()

        val chooseIds = chooseList.value?.map { it.id }?.toSet() ?: setOf()
        // With nothing chosen, existing choose flags on the items are left untouched; otherwise
        // each item's flag is set to whether its id is among the chosen ids.
        if (chooseIds.isNotEmpty()) {
            list.forEach {
                it.choose = chooseIds.contains(it.id)
            }
        }
        // The result is posted to data as well as returned.
        data.postValue(list)
        return list
    }

}
