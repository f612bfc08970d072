/*
 * Holds the click handlers bound from the filter layout and keeps each group single-choice by
 * flipping isSelected on the children of the clicked view's parent. Reset and confirm do no view
 * work here. They post true to clearSelect and sureSelect, so the dialog that owns the binding
 * acts on its own groups.
 */
package com.torretix.online.fragment.curriculum.dialog

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.torretix.online.widget.dialog.CustomizeViewModel
import com.xuexiang.xaop.annotation.SingleClick


class FilterCurriculumTypeViewModel : CustomizeViewModel() {

    val clearSelect = MutableLiveData<Boolean>()

    val sureSelect = MutableLiveData<Boolean>()


    fun clearSelected(viewParent: ViewGroup) {
        for (childIndex in 0 until viewParent.childCount) {
            viewParent.getChildAt(childIndex).isSelected = false
        }
    }


    @SingleClick
    fun resetSelect(view: View?) {
        // postValue delivers to observers on the main thread, so it is usable from any thread.
        clearSelect.postValue(true)
    }


    @SingleClick
    fun selectSure(view: View?) {
        sureSelect.postValue(true)
        close(view)
    }


    @SingleClick
    fun clickCurriculumApplicable(view: View) {
        // Toggling and then clearing only the siblings lets a tap on the selected child empty the
        // group, after which getSelectedView returns null. The cast needs the clicked view's
        // parent to be a ViewGroup.
        view.isSelected = !view.isSelected
        clearSelected(view.parent as ViewGroup, view)
    }

    @SingleClick
    fun clickMin(view: View) {
        view.isSelected = !view.isSelected
        clearSelected(view.parent as ViewGroup, view)
    }


    /**
     * Returns the first selected child by index, or null when none is selected or the group has no
     * children.
     */
    fun getSelectedView(viewParent: ViewGroup): View? {

        for (childIndex in 0 until viewParent.childCount) {
            val targetView = viewParent.getChildAt(childIndex)
            if (targetView.isSelected) {
                return targetView
            }

        }

        return null
    }

    /**
     * Private overload used by the click handlers: it skips targetView, so the toggle made just
     * before it stands.
     */
    private fun clearSelected(viewParent: ViewGroup, targetView: View) {


        for (childIndex in 0 until viewParent.childCount) {
            if (viewParent.getChildAt(childIndex) != targetView) {
                viewParent.getChildAt(childIndex).isSelected = false
            }

        }
    }


}
