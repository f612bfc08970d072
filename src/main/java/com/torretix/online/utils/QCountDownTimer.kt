/*
 * Lets subclasses implement only onFinish by making onTick a no-op. The one-argument constructor
 * uses the full duration as the tick interval.
 */
package com.torretix.online.utils

import android.os.CountDownTimer

abstract class QCountDownTimer : CountDownTimer {
    constructor(millisInFuture: Long) : super(millisInFuture, millisInFuture)
    constructor(millisInFuture: Long, countDownInterval: Long) : super(
        millisInFuture,
        countDownInterval
    )

    override fun onTick(millisUntilFinished: Long) {}
}
