/*
 * Lets the user edit a lesson's request through a single-select tag list of request categories and
 * a free-text box, both prefilled from the lesson passed as JSON in the arguments. Tag positions
 * are zero-based while category ids are one-based. The ids are shifted down by one to select tags,
 * and back up by one when a selection becomes the comma-separated requestCategoryIds string. The
 * update button sends id, categories and text through the view model, and its goBack signal pops
 * the screen.
 */
package com.torretix.online.fragment.lesson

import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.bean.model.Lesson
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentLessonRequestBinding
import com.torretix.online.fragment.reserve.FlowTagAdapter
import com.torretix.online.utils.QTextWatcher
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.actionbar.TitleBar

//给老师的留言界面
open class LessonRequestFragment : MBaseFragment<FragmentLessonRequestBinding>() {
    private val viewModel: LessonRequestVM by lazy {
        ViewModelProvider(this)[LessonRequestVM::class.java]
    }


    private var lesson: Lesson? = null
    /**
     * Comma-separated one-based category ids sent as request_category_ids; it stays empty until
     * the lesson or a tag selection sets it.
     */
    private var requestCategoryIds: String = ""

    override val vm: LessonRequestVM get() = viewModel
    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup)
            : FragmentLessonRequestBinding =
        FragmentLessonRequestBinding.inflate(inflater, container, false)


    override fun initTitle(): TitleBar = super.initTitle().setTitle(R.string.VT_LeaveMsg_Title)


    override fun initListeners() {
        super.initListeners()
        binding?.run {
            this.etRequest.addTextChangedListener(object : QTextWatcher() {
                override fun afterTextChanged(s: Editable) {//文本改变后
                    changUpdateBtStatus()

                }
            })
            this.btnUpdate.setOnClickListener { onViewClicked(it) }
        }
    }

    private fun changUpdateBtStatus() {
        // Every call enables the button; nothing in this class disables it again.
        binding?.btnUpdate?.isEnabled = true
    }

    private fun getRequestCategory(): IntArray {
        // For example ids [2, 3] become tag positions [1, 2]; with no lesson or no ids the array
        // is empty.
        return lesson?.request_category_ids?.map { it - 1 }?.toIntArray() ?: intArrayOf()
    }

    private fun initLessonID() {
        val id = arguments?.getString(this.pageName)
        if (null != id) {
            this.lesson = Gson().fromJson<Lesson>(id, Lesson::class.java)
        }
    }


    override fun initViews() {
        initSingleFlowTagLayout()
        initLessonID()
        this.lesson ?: return
        binding?.run {
            this@LessonRequestFragment.lesson?.let {
                this.flowlayoutSingleSelect.setSelectedPositions(*getRequestCategory().toTypedArray())
                this@LessonRequestFragment.requestCategoryIds =
                    listToString(it.request_category_ids, false)
                this.etRequest.setText(it.requestForMaster)
            }
        }
        changUpdateBtStatus()
    }

    private fun initSingleFlowTagLayout() {
        val mTagAdapter = FlowTagAdapter(requireContext())
        binding?.flowlayoutSingleSelect?.run {
            this.adapter = mTagAdapter
            this.setTagCheckedMode(2)
            this.setOnTagSelectListener { _, _, selectedList ->
                this@LessonRequestFragment.requestCategoryIds = listToString(selectedList, true)
                changUpdateBtStatus()
            }
            val array = resources.getStringArray(R.array.request_category)
            this.setItems(array.toList())
            mTagAdapter.getView(0, null, this).isEnabled = false
        }
    }

    //列表转成逗号分隔的字符串, plusOne 时每项加一
    private fun listToString(stringList: List<Int>, plusOne: Boolean): String {
        return stringList.joinToString(separator = ",") {
            (if (plusOne) it + 1 else it).toString()
        }
    }


    @SingleClick
    fun onViewClicked(v: View) {
        updateLessonRequest(v)
    }

    private fun updateLessonRequest(v: View) {
        val s = binding?.etRequest?.text.toString()
        val params = mutableMapOf<String, String>()
        this.lesson?.let {
            // With no lesson, an empty map is passed on to the view model.
            params["id"] = it.id.toString()
            params["request_category_ids"] = this.requestCategoryIds
            params["request"] = s
        }
        vm.updateLessonRequest(v, params)
    }


    override fun onDestroyView() {
        // goBack is observed with the view lifecycle, so its observers are removed before the view
        // goes away. initViewModel also removes them before observing, so a recreated view
        // registers only one.
        vm.goBack.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun initViewModel() {
        super.initViewModel()
        vm.goBack.removeObservers(viewLifecycleOwner)
        vm.goBack.observe(viewLifecycleOwner) {
            popToBack()
            hideLoading()
        }
    }


}
