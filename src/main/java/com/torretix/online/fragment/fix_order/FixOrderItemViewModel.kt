/*
 * Loads the in-progress fixed orders and handles stopping one. A bottom picker lists the order's
 * stoppable lessons, and the chosen lesson is sent to the stop API. On success the fix cache is
 * cleared and an event is posted that FixOrderFragment uses to drop the row.
 * FixOrderCancelItemViewModel extends this class with its own reqData.
 */
package com.torretix.online.fragment.fix_order

import android.view.View

import com.torretix.online.R
import com.torretix.online.bean.ApiStopLessonOrder
import com.torretix.online.bean.model.LessonOrder
import com.torretix.online.core.http.ApiCache
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.torretix.online.utils.AppConfig
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder

import org.greenrobot.eventbus.EventBus

open class FixOrderItemViewModel : AListBaseViewModel<LessonOrder>() {
    override fun reqData(map: Map<String, String>, action: String?) {
        addList(ApiKT.getLessonOrderList(object :
            TipCallBack<List<LessonOrder>>() {

            override fun onSuccess(res: List<LessonOrder>) {
                data.postValue(res)
            }

            // On failure only the cache is cleared and nothing is posted, unlike the cancelled
            // model, which posts an empty list.
            override fun onError(e: ApiException) {
                ApiCache.removeCacheForLessonOrderList()
            }
        }))
    }

    /**
     * The picker's options1 index maps straight back into lessonsForOrderStop because the labels
     * are built from that list in the same order. For example, choosing the third label stops
     * listBean[2].
     */
    fun showCancelDialogBottom(v: View, lo: LessonOrder) {
        val listBean = lo.lessonsForOrderStop
        val listStr = getCancelDataStr(lo).toTypedArray()
        val pvCustomOptions = OptionsPickerBuilder(v.context) { _, options1, _, _ ->
            val item = listBean[options1]
            cancelOrder(lo.id, item.id)
            false
        }
            .setCancelText(v.context.getString(R.string.VT_Global_Cancel)) //取消按钮文字
            .setSubmitText(v.context.getString(R.string.VT_Global_Sure)) //确认按钮文字
            .setTitleText(v.context.getString(R.string.VT_FixSelect_LastDate)) //标题
            .setSelectOptions(0)
            .build<String>()
        pvCustomOptions.setPicker(listStr)
        pvCustomOptions.show()
    }


    /**
     * Chinese locales wrap each lesson date in a sentence; other locales show the date's plain
     * toString.
     */
    private fun getCancelDataStr(order: LessonOrder): List<String> {
        val zh = AppConfig.isZhForLang()
        return order.lessonsForOrderStop.map {
            val date = it.date
            if (zh) {
                String.format("固定订单将于 %s 终止", date)
            } else {
                date.toString()
            }
        }
    }


    /**
     * Both ids are sent as strings under "id" and "lesson_id"; only success is handled here.
     */
    private fun cancelOrder(orderId: Int, lessonId: Int) {
        val map = LinkedHashMap<String, String>()
        map["id"] = orderId.toString()
        map["lesson_id"] = lessonId.toString()
        ApiKT.stopLessonOrder(map, object :
            TipCallBack<ApiStopLessonOrder>() {
            override fun onSuccess(res: ApiStopLessonOrder) {
                stopOrderSuccess(res.id)
            }
        })
    }

    /**
     * Clears the fix cache first, then posts "fix_order_stop" carrying the stopped order's id from
     * the API response.
     */
    private fun stopOrderSuccess(id: Int) {
        ApiCache.removeCacheForFix()
        EventBus.getDefault().post(EventBusBean(id, "fix_order_stop"))
    }

}
