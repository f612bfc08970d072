/*
 * Reports the current runtime platform, which here is always JVM.
 */
package com.ionspin.kotlin.bignum.integer

object RuntimePlatform {
    fun currentPlatform(): Platform {
        return Platform.JVM
    }
}
