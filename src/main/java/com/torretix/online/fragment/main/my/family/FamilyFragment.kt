/*
 * Lists the family members stored on the cached student and lets the user switch the signed-in
 * student to one of them. List data flows from FamilyViewModel's data LiveData into mSuccess, and
 * initOther also pushes the cached family straight into the adapter. A confirmed switch goes
 * through showSwitchStudentTipsDialog to the view model. goBack then finishes the activity once
 * the switch lands on a different student.
 */
package com.torretix.online.fragment.main.my.family

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torretix.online.R
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter
import com.torretix.online.bean.model.Student
import com.torretix.online.databinding.FragmentListBinding
import com.torretix.online.ext.getLAdapter
import com.torretix.online.fragment.abs.AListBaseFragment
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

open class FamilyFragment: AListBaseFragment<Student.Family, FragmentListBinding>(){

    override val vm: FamilyViewModel by lazy { ViewModelProvider(this)[FamilyViewModel::class.java] }

    /**
     * Creates the adapter lazily through getLAdapter and stores it in the base adapter field, so
     * initView and later refreshes share one instance.
     */
    private fun getAdp(): SimpleDelegateAdapter<Student.Family> {
        if (adapter == null) adapter = getLAdapter()
        return adapter as SimpleDelegateAdapter<Student.Family>
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater, container: ViewGroup
    ): FragmentListBinding {
        return FragmentListBinding.inflate(inflater, container, false)
    }

    override fun initOther() {
        // adapter is accessed null-safely, so nothing is shown here if it has not been created
        // yet. A student with no family list is skipped as well.
        SettingUtils.getStudent()?.getFamily()?.let { list->
            adapter?.refresh(list)
        }
    }

    override fun getEmptyRefreshString(): Int =
        R.string.VT_Mine_NoFamily

    override fun initList() {
    }

    override fun initTitle(): TitleBar {
        return greyTitle().apply { setTitle(R.string.VT_Mine_Family) }
    }

    override fun initView() {
        binding?.let {
            refresh = it.refreshLayout
            statusView = it.multipleStatusView
            // with returns the RecyclerView itself through the trailing this, so rc points at the
            // configured list.
            rc = with(it.recyclerView) {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                itemAnimator = DefaultItemAnimator()
                adapter = getAdp()
                this
            }
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        // Removing the observers first stops repeated initViewModel calls from stacking duplicate
        // observers. Duplicates would call mSuccess or finish more than once.
        vm.data.removeObservers(viewLifecycleOwner)
        vm.goBack.removeObservers(viewLifecycleOwner)
        vm.data.observe(viewLifecycleOwner) { list->
            mSuccess(list)
        }
        vm.goBack.observe(viewLifecycleOwner) {
            activity?.finish()
        }
    }

    /**
     * Holds the most recently built switch dialog; each call replaces it.
     */
    var dialog: MaterialDialog? = null

    fun showSwitchStudentTipsDialog(id: Int, name: String?) {
        val map = mutableMapOf<String, String>()
        // The id is sent as text, for example 42 becomes "42".
        map["family_student_id"] = "$id"

        activity?.let {
            dialog = MaterialDialog.Builder(it)
                .content(getString(R.string.VT_Mine_CutFamily) + "(" + name + ")")
                .positiveText(R.string.VT_Global_Sure)
                .negativeText(R.string.VT_Global_Cancel)
                .onPositive { dialog, _ ->
                    vm.findSwitchStudent(map)
                    // The switch request starts before the dialog closes, and its result comes
                    // back through goBack.
                    dialog.dismiss()
                }
                .show()
        }
    }

}
