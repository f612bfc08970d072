/*
 * Shows the student's AI lessons in a checkable list and lets the user pick one to send back to
 * the previous screen. The fragment creates a SelectAILessonViewModel, whose results reach
 * mSuccess through the observer set in initViewModel, and it reloads page 1 on every resume. Row
 * bindings keep each lesson's isChecked flag and the shared mSelectLessons list in step. The
 * confirm button posts that list on the EventBus with the tag "my_ai_Lesson" and pops the
 * fragment. Two title-bar actions open the same web page for building a customized curriculum.
 */
package com.torretix.online.fragment.ai

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.MyAILessonBean
import com.torretix.online.bean.other.DataProvider
import com.torretix.online.databinding.AdapterSelectAiLessonItemBinding
import com.torretix.online.databinding.FragmentSelectAiLessonBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.ext.broccoli
import com.torretix.online.fragment.abs.AListBaseFragment
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.Utils
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView
import me.samlss.broccoli.Broccoli
import org.greenrobot.eventbus.EventBus

open class SelectAILessonFragment :
    AListBaseFragment<MyAILessonBean.Data.Lesson, FragmentSelectAiLessonBinding>() {
    /**
     * Image action that opens the customized-curriculum page under the configured API URL; the
     * text action added in initTitle opens the same address.
     */
    private fun getAddIcon(): TitleBar.ImageAction {
        return object : TitleBar.ImageAction(R.drawable.ai_create) {
            override fun performAction(view: View) {
                Utils.goWeb(
                    context,
                    "${SettingUtils.getApiURL()}m/mypage/ai/curriculum/customized/#/"
                )
            }
        }
    }

    /**
     * Creates the list adapter on first use and stores it in the adapter field, so later calls
     * return that same instance.
     */
    private fun getAdp(): BroccoliSimpleDelegateAdapter<MyAILessonBean.Data.Lesson> {
        if (adapter == null) {
            adapter = getLAdapter()
        }
        return adapter as BroccoliSimpleDelegateAdapter<MyAILessonBean.Data.Lesson>
    }

    override val vm by lazy {
        SelectAILessonViewModel(this)
    }

    override fun initTitle(): TitleBar {
        val titleBar = super.initAITitle()
        titleBar.setTitle(R.string.VT_Select_AI)
        titleBar.addAction(getAddIcon())
        titleBar.addAction(object : TitleBar.TextAction(getString(R.string.VT_Mine_AI_create)) {
            override fun performAction(view: View) {
                Utils.goWeb(
                    context,
                    "${SettingUtils.getApiURL()}m/mypage/ai/curriculum/customized/#/"
                )
            }
        }).apply {
            // The value returned by addAction is styled only when it is an XUIAlphaTextView; its
            // LinearLayout parent, if any, then gets 20 px right padding and 2 px bottom padding.
            if (this is XUIAlphaTextView) {
                val textView = this
                textView.setTextSize(16f)
                textView.setTextColor(
                    textView.context.getColor(R.color.ai_tab_normal_color)
                )
                (parent as? LinearLayout)?.apply {
                    setPadding(0, 0, 20, 2)
                }
            }

        }
        return titleBar
    }

    /**
     * Lessons currently chosen. A lesson is added only while the list is empty, so it never holds
     * more than one entry, and the confirm button posts this same list.
     */
    var mSelectLessons = ArrayList<MyAILessonBean.Data.Lesson>()

    @SuppressLint("SetTextI18n")
    fun changeConfirmText(size: Int) {
        binding?.run {
            btnAiConfirm.text = "${context?.getString(R.string.ai_sure_to_reserve)}（${size}/1）"
        }
    }

    override fun initList() {
    }

    override fun initView() {
        binding?.run {
            vm = this@SelectAILessonFragment.vm
            stu = AppConfig.getStudent()
            emptyString = R.string.no_ai_lesson
            statusView = multipleStatusView

            rvAiLesson.run {
                layoutManager = LinearLayoutManager(context)
                itemAnimator = DefaultItemAnimator()
                adapter = getAdp()
            }
            refresh = refreshLayout
            btnAiConfirm.setOnClickListener {
                // With nothing selected the click does nothing, so an empty selection is never
                // posted.
                if (mSelectLessons.isEmpty()) {
                    return@setOnClickListener
                }
                EventBus.getDefault().post(EventBusBean(mSelectLessons, "my_ai_Lesson"))
                popToBack()
            }
        }
    }

    fun getLAdapter(): BroccoliSimpleDelegateAdapter<MyAILessonBean.Data.Lesson> {
        return object :
            BroccoliSimpleDelegateAdapter<MyAILessonBean.Data.Lesson>(
                R.layout.adapter_select_ai_lesson_item,
                LinearLayoutHelper(),
                DataProvider.getEmptyMyAILessonList()
            ) {
            /**
             * Hands the row's title view to the broccoli helper, so it is shown as a placeholder.
             */
            override fun onBindBroccoli(
                holder: RecyclerViewHolder,
                broccoli: Broccoli
            ) {
                DataBindingUtil.getBinding<AdapterSelectAiLessonItemBinding>(holder.itemView)
                    ?.run {
                        broccoli(broccoli, *arrayOf(tvTitle))
                    }
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            override fun onBindData(
                holder: RecyclerViewHolder,
                model: MyAILessonBean.Data.Lesson,
                position: Int
            ) {
                DataBindingUtil.getBinding<AdapterSelectAiLessonItemBinding>(holder.itemView)?.run {
                    // The listener is cleared before the checkbox is restored from
                    // model.isChecked, so restoring a recycled row does not run the previous row's
                    // listener and change mSelectLessons.
                    cbSelect.setOnCheckedChangeListener(null)
                    cbSelect.isChecked = model.isChecked
                    var drawable  =context?.getDrawable(
                        R.drawable.ai_lesson_icon)
                    // Essay, Email, Speech and Report each get their own blue icon; any other
                    // writing type, or null, keeps the generic lesson icon set above.
                    when(model.typeOfWriting){
                        "Essay" -> {
                            drawable = context?.getDrawable(
                                R.drawable.ai_article_icon_blue)
                        }
                        "Email" -> {
                            drawable = context?.getDrawable(
                                R.drawable.ai_email_icon_blue)
                        }
                        "Speech" -> {
                            drawable = context?.getDrawable(
                                R.drawable.ai_speech_icon_blue)
                        }
                        "Report" -> {
                            drawable = context?.getDrawable(
                                R.drawable.ai_report_icon_blue)
                        }
                    }
                    ivIcon.setImageDrawable(drawable)
                    cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                        val checkedResId:Int
                        if (isChecked){
                            // Only one lesson may be selected at a time
                            if (mSelectLessons.size > 0){
                                cbSelect.isChecked =false
                                model.isChecked = false
                                mSelectLessons.remove(model)
                                return@setOnCheckedChangeListener
                            }
                            mSelectLessons.add(model)
                            model.isChecked = true
                            checkedResId =R.drawable.select_ai_item_select
                        }else{
                            model.isChecked = false
                            mSelectLessons.remove(model)
                            checkedResId =R.drawable.select_ai_item_no_select
                        }
                        // The row background follows the selection: select_ai_item_select when the
                        // lesson is added and select_ai_item_no_select when it is removed; a
                        // refused check returns before this line.
                        itemView.setBackgroundResource(checkedResId)
                    }
                    item = model
                    // Tapping anywhere on the row flips the checkbox, which runs the listener
                    // above and so goes through the same single-selection rule.
                    itemView.setOnClickListener {
                        item = model
                        val lastState = model.isChecked
                        model.isChecked = !lastState
                        cbSelect.isChecked = !lastState
                    }
                }
            }

            /**
             * Inflating through the generated binding class ties the binding to the root view,
             * which lets DataBindingUtil.getBinding find it in the bind methods.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
                return RecyclerViewHolder(
                    AdapterSelectAiLessonItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ).root
                )
            }
        }
    }

    override fun initOther() {
    }

    override fun initViewModel() {
        super.initViewModel()
        // removeObservers drops every observer tied to this view lifecycle, including any the base
        // class registered, so list results reach only mSuccess.
        vm.data.removeObservers(viewLifecycleOwner)
        vm.data.observe(viewLifecycleOwner) { mSuccess(it) }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page 1, for example after the user comes back from the
        // curriculum web page.
        vm.getHttpData(1)
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentSelectAiLessonBinding {
        return FragmentSelectAiLessonBinding.inflate(inflater, container, false)
    }

}
