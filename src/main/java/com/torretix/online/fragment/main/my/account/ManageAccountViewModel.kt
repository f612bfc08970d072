/*
 * Holds the choice between logging out and deleting the account as two ObservableFields, which the
 * click handlers keep mutually exclusive. Logout starts selected. clickNextStep acts on the choice
 * through the fragment this view model was built with.
 */
package com.torretix.online.fragment.main.my.account

import android.view.View

import androidx.databinding.ObservableField

import com.torretix.online.core.MBaseViewModel
import com.torretix.online.utils.AppConfig
import com.xuexiang.xaop.annotation.SingleClick

class ManageAccountViewModel(bf: ManageAccountFragment) : MBaseViewModel() {

    var bf: ManageAccountFragment = bf
    var selectLogout = ObservableField(true)
    var selectDelete = ObservableField(false)

    @SingleClick
    fun clickDeleteAccount(v: View) {
        selectDelete.set(true)
        selectLogout.set(false)
    }

    @SingleClick
    fun clickLogoutView(v: View) {
        selectLogout.set(true)
        selectDelete.set(false)
    }

    @SingleClick
    fun clickCancelBtn(v: View) {
        bf.popToBack()
    }

    private fun exitStudent() {
        AppConfig.studentExit(bf)
    }

    @SingleClick
    fun clickNextStep(v: View) {
        // Logout is checked first, so it would win if both fields were ever true. With neither
        // true, the tap does nothing.
        when {
            selectLogout.get() == true -> {
                exitStudent()
            }
            selectDelete.get() == true -> {
                bf.openPage(DeleteAccountFragmentPage::class.java)
            }
            else -> {
                return
            }
        }
    }
}
