/*
 * Shows a teacher's detail page. The teacher arrives as JSON in the fragment arguments, is
 * decoded, bound to the layout and handed to TeacherDetailViewModel, which fetches fresh details
 * and calls back into setTeacher. Bookmark changes come back from the view model as EventBus
 * events. They update the bookmarked flag on the same Teacher object, which is then rebound.
 */
package com.torretix.online.fragment.teacher

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.bean.ApiTeacherDetail
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentTeacherDetailBinding
import com.torretix.online.event.EventBusBean
import com.xuexiang.xui.widget.actionbar.TitleBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 教师详情
 */
open class TeacherDetailFragment2 : MBaseFragment<FragmentTeacherDetailBinding>() {
    /**
     * Stays null when the arguments hold no JSON under pageName. Every later use is null-guarded,
     * so the page then binds nothing.
     */
    private var teacher: Teacher? = null
    override val vm by lazy { TeacherDetailViewModel(this) }

    override fun initTitle(): TitleBar {
        // 配置标题
        return super.initTitle()
            .setTitle(R.string.VT_TeacherDetail_Title)
    }

    override fun initViews() {
        // Must run before the binding block because it is what fills teacher; it also starts the
        // detail request.
        initTeacher()
        teacher?.let {
            binding?.bean = it
            binding?.vm = vm
            binding?.ratingBar?.rating = it.rating
        }

    }

    private fun initTeacher() {
        arguments?.getString(pageName)?.let {
            val bean = Gson().fromJson(it, Teacher::class.java)
            teacher = bean
            teacher?.let { vm.loadData(it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventBase(ebl: EventBusBean<TeacherDetailViewModel.TeacherFollow>) {
        // Only events that pass isTeacherFollow are handled. ADD_BOOKMARK sets the flag to 1, and
        // any other value sets it to 0.
        if (ebl.isTeacherFollow()) {
            if (ebl.bean == TeacherDetailViewModel.TeacherFollow.ADD_BOOKMARK) {
                teacher?.setIsBookMarked(1)
            } else {
                teacher?.setIsBookMarked(0)
            }
            // Reassigning the same object makes the layout re-read the changed flag.
            binding?.bean = teacher
        }
    }

    fun setTeacher(res: ApiTeacherDetail) {
        // Only the bookmark flag is taken from the server response; other fields keep the values
        // decoded from the arguments.
        teacher?.setIsBookMarked(res.isbookmarked)
        binding?.bean = teacher
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): FragmentTeacherDetailBinding = FragmentTeacherDetailBinding.inflate(inflater, container, false)
}
