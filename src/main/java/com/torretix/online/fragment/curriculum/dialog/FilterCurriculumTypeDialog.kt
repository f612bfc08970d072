/*
 * Shows a filter dialog anchored to the bottom of the screen, holding two groups of choice views,
 * f1 and f2. It marks the children whose tags match an incoming filter map, and on confirm it
 * hands the tags of the selected children back through onCommonCallBackListener. initView places
 * the window, gives the layout the view model for its click handlers, then preselects from
 * filterMap. initViewModel observes the view model's clearSelect, which deselects both groups, and
 * its sureSelect, which builds and sends the result map.
 */
package com.torretix.online.fragment.curriculum.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.torretix.online.databinding.DialogSelectCurriculumTypeLayoutBinding
import com.torretix.online.widget.dialog.CustomizeDialog

class FilterCurriculumTypeDialog(private var filterMap: MutableMap<String, String>?) :
    CustomizeDialog<DialogSelectCurriculumTypeLayoutBinding>() {


    /**
     * ViewModelProvider(this) scopes the view model to this dialog, and lazy creates it on first
     * access from initView or initViewModel.
     */
    override val vm: FilterCurriculumTypeViewModel by lazy {
        ViewModelProvider(this).get(FilterCurriculumTypeViewModel::class.java)
    }


    /**
     * Takes the first selected child of each group and writes its tag into map under the same keys
     * initSelectView reads. A group with nothing selected gives "0". mp refers to the same object
     * as map, so the returned map carries both writes.
     */
    private fun getSureSelectedMap(): MutableMap<String, Any> {

        val selectedView1 = binding?.f1?.let { vm.getSelectedView(it) }
        val selectedView2 = binding?.f2?.let { vm.getSelectedView(it) }


        val mp = map

        map["CurriculumApplicableId"] = selectedView1?.tag ?: "0"
        map["min"] = selectedView2?.tag ?: "0"

        return mp
    }


    private fun initDialog() {
        setGravity(Gravity.BOTTOM)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initSelectView() {

        filterMap?.let { mp ->
            if (filterMap.isNullOrEmpty()) {
                return
            } else {

                // Each group is matched against its own key: f1 against "CurriculumApplicableId"
                // and f2 against "min".
                binding?.f1?.let {
                    setSelected(it, mp["CurriculumApplicableId"])
                }
                binding?.f2?.let {
                    setSelected(it, mp["min"])
                }


            }


        }
    }


    private fun setSelected(group: ViewGroup, tag: String?) {

        // A missing or empty value leaves every child of the group as it was.
        if (tag.isNullOrEmpty()) return

        for (i in 0 until group.childCount) {
            val childAt = group.getChildAt(i)
            // Compares a String with the child's Any? tag, so a child with a non-String tag never
            // matches. Only the first match is selected; for example, a tag "2" on the second and
            // fourth children selects only the second.
            if (tag == childAt.tag) {
                childAt.isSelected = true
                return
            }
        }
    }


    override fun initView() {
        initDialog()
        binding?.vm = vm
        initSelectView()
    }

    override fun initViewModel() {
        super.initViewModel()
        // Removing first keeps a repeated initViewModel from adding a second observer per
        // LiveData, which would send the callback twice per confirm.
        vm.clearSelect.removeObservers(viewLifecycleOwner)
        vm.sureSelect.removeObservers(viewLifecycleOwner)

        vm.clearSelect.observe(viewLifecycleOwner) {
            binding?.let {
                it.f1?.let { f1 ->
                    vm.clearSelected(f1)
                }

                it.f2?.let { f2 ->
                    vm.clearSelected(f2)
                }

            }


        }

        vm.sureSelect.observe(viewLifecycleOwner) {
            onCommonCallBackListener?.onCallBack(getSureSelectedMap())
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DialogSelectCurriculumTypeLayoutBinding {
        return DialogSelectCurriculumTypeLayoutBinding.inflate(inflater, parent, false);
    }
}
