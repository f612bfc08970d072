/*
 * Turns taps in the reservation dialog into LiveData for ShowReserveDialog to observe. The ticket
 * and confirm buttons post a Boolean that serves only as a signal. The three pay buttons post
 * their matching LessonPayType. Only the cancel-rule button acts directly, showing the rule dialog
 * from the tapped view.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.torretix.online.bean.LessonPayType
import com.torretix.online.utils.RuleTipUtils
import com.torretix.online.widget.dialog.CustomizeViewModel
import com.xuexiang.xaop.annotation.SingleClick

class ShowReserveDialogVM : CustomizeViewModel() {


    val useType = MutableLiveData<LessonPayType>()
    val selectTicket = MutableLiveData<Boolean>()
    val sureReserve = MutableLiveData<Boolean>()

    /**
     * 选择优惠券
     */
    @SingleClick
    fun selectTicket(v: View) {
        // The observer never reads this value. Any post opens the ticket picker.
        selectTicket.postValue(false)
    }

    /**
     * 显示工作人员取消规则说明
     */
    @SingleClick
    fun showCancelRuleByStaffDialog(v: View) {
        RuleTipUtils.showCancelRuleByStaffDialog(v)
    }

    /**
     *  确定预约
     */
    @SingleClick
    fun sureReserve(v: View) {
        // The posted value is ignored. Receiving it starts the reservation request.
        sureReserve.postValue(false)
    }

    @SingleClick
    fun useEverydayPay(v:View){
        useType.postValue(LessonPayType.EVERYDAY)
    }

    @SingleClick
    fun usePointPay(v:View){
        useType.postValue(LessonPayType.POINT)
    }

    @SingleClick
    fun useTicketPay(v:View){
        useType.postValue(LessonPayType.TICKET)
    }

}
