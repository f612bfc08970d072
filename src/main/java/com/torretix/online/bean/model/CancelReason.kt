/*
 * Holds one cancellation reason: who starts the cancellation, whether the student is alerted, and
 * an optional nested `Refund` of everyday, points and ticket amounts.
 */
package com.torretix.online.bean.model

class CancelReason {
    var alert_to_student: Int = 0 //是否需要提示学生
    var by: String = "" //从谁开始取消
    var description: String = ""//描述
    var hide: Int = 0
    var id: Int = 0
    var labe: String = ""
    var name: String = ""
    var refund: Refund? =null//扣除功能
    var refund_description: String = ""//退款描述


    inner class Refund {
        var everyday: Int = 0
        var points: Int = 0
        var ticket: Int = 0
    }
}
