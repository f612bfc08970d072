/*
 * Builds the title bars for the bookmarked-teacher list and both history screens, each starting
 * from greyTitle() and adding one text action. The teacher-list action toggles its own label and
 * posts the resulting mode on the default EventBus. The two history versions are identical: they
 * drop the left icon and its click handling, and hand the action's taps to vm.openCancelLesson.
 */
package com.torretix.online.ext

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torretix.online.R
import com.torretix.online.fragment.bookmark_teacher.TeacherListFragment
import com.torretix.online.fragment.main.history.HistoryFragment
import com.torretix.online.fragment.main.history.HistoryFragmentNew
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView
import org.greenrobot.eventbus.EventBus

fun TeacherListFragment.iTitle(): TitleBar {
    val txManage = getString(R.string.VT_Mine_MyCollection_Manage)
    val txComplete = getString(R.string.VT_Mine_MyCollection_Complete)

   return greyTitle().apply {
        setTitle(R.string.VT_Mine_MyCollection_Title)
        addAction(object : TitleBar.TextAction(txManage) {
            override fun performAction(view: View) {
                (view as TextView).apply {
                    // The label flips between the two strings on each tap.
                    text = if (text == txManage) {
                        txComplete
                    } else {
                        txManage
                    }
                    /*通知是否显示管理按钮*/
                    EventBus.getDefault().post(text != txManage)
                }
            }
        })
    }
}

fun HistoryFragment.iTitle(): TitleBar {
    return greyTitle().apply {
        setTitle(R.string.RecordClass)
        setLeftImageDrawable(null)
        setLeftClickListener(null)
        addAction(
            object : TitleBar.TextAction(getString(R.string.VT_Cancel_Lesson_Title)) {
                override fun performAction(view: View) {
                    vm.openCancelLesson(view)
                }
            }
        ).apply {
            if (this is XUIAlphaTextView) {
                this.setTextSize(12f)
                (parent as? LinearLayout)?.setPadding(0,0,20,0)
            }
        }
    }

}
fun HistoryFragmentNew.iTitle(): TitleBar {
    return greyTitle().apply {
        setTitle(R.string.RecordClass)
        setLeftImageDrawable(null)
        setLeftClickListener(null)
        addAction(
            object : TitleBar.TextAction(getString(R.string.VT_Cancel_Lesson_Title)) {
                override fun performAction(view: View) {
                    vm.openCancelLesson(view)
                }
            }
        ).apply {
            if (this is XUIAlphaTextView) {
                this.setTextSize(12f)
                (parent as? LinearLayout)?.setPadding(0,0,20,0)
            }
        }
    }

}
