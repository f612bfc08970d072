/*
 * Supplies the stopped-order list for the fragment's cancelled tab and lets a stopped order be
 * booked again. reqData fetches the stopped orders and posts their list to the inherited data
 * LiveData, which FixOrderFragment observes. fixAgain navigates through the owning fragment and
 * then broadcasts an event.
 */
package com.torretix.online.fragment.fix_order

import android.view.View

import com.torretix.online.bean.model.LessonOrder
import com.torretix.online.bean.model.LessonStopOrder
import com.torretix.online.core.http.ApiCache
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.teacher.TeacherDetailFragmentPage
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xutil.net.JsonUtil

import org.greenrobot.eventbus.EventBus

class FixOrderCancelItemViewModel(val bf: FixOrderFragment) :
    FixOrderItemViewModel() {
    override fun reqData(map: Map<String, String>, action: String?) {
        addList(ApiKT.getLessonOrderStoppedList(object :
            TipCallBack<LessonStopOrder>() {

            override fun onSuccess(res: LessonStopOrder) {
                data.postValue(res.list)
            }

            override fun onError(e: ApiException) {
                // On failure the cached stopped list is dropped and an empty list is still posted,
                // so observers get a result and the tab does not keep showing old rows.
                ApiCache.removeCacheForLessonOrderStopList()
                data.postValue(arrayListOf())
            }
        }))
    }

    /**
     * Opens the teacher page with the order's teacher serialized as JSON, then posts the
     * "from_cancel_fix" event with an empty payload.
     */
    fun fixAgain(v: View, lo: LessonOrder) {
        bf.openNewPage(
            TeacherDetailFragmentPage::class.java,
            TeacherDetailFragmentPage.PARAMS_KEY,
            JsonUtil.toJson(lo.teacher)
        )
        EventBus.getDefault().post(EventBusBean("", "from_cancel_fix"))
    }
}
