/*
 * Answers whether the app is in a test time window through isInTestTime, which returns false on
 * every call. Each private verify method reads the current local time in seconds from
 * DateUtils.getNowMills() and returns false whatever that value is. No member of this object calls
 * another.
 */
package com.torretix.online.utils

import com.xuexiang.xutil.data.DateUtils

object HuaweiStoreSkipLimit {
    /**
     * Dividing by 1000 turns milliseconds into seconds, but the value plays no part in the result.
     */
    private fun verify183():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify184():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify186():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify197():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify198():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify397():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify410():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify413():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify423():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify425():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify427():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify428():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    private fun verify433():Boolean{
        val nowLocalTime = DateUtils.getNowMills()/1000
        return false
    }

    /**
     * Returns a constant false, so a caller's test-time branch is never taken.
     */
    fun isInTestTime():Boolean{
        return false
    }
}
