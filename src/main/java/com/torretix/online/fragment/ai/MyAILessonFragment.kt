/*
 * Shows the student's AI lessons in a tabbed, refreshable list and lets them open, preview, delete
 * or book each one. initView binds the view model, fills four tab titles, builds the tab strip and
 * the RecyclerView adapter, then asks the view model for data. initViewModel passes each LiveData
 * emission to mSuccess. Tab clicks call switchData with the tab index. Row buttons either open web
 * pages, delete the lesson on the server after a confirm dialog, or hand the lesson to the order
 * page through EventBus. mSelectLessons holds the lesson being booked between the row click and
 * goReserve.
 */
package com.torretix.online.fragment.ai

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torretix.online.R
import com.torretix.online.activity.MainActivity
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.MyAILessonBean
import com.torretix.online.bean.other.DataProvider
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.databinding.AdapterAiLessonItemBinding
import com.torretix.online.databinding.FragmentAiLessonBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.ext.broccoli
import com.torretix.online.fragment.abs.AListBaseFragment
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.UrlConstants
import com.torretix.online.utils.Utils
import com.torretix.online.utils.XToastUtils
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.tabbar.TabSegment
import me.samlss.broccoli.Broccoli
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * List fragment whose rows are MyAILessonBean.Data.Lesson items bound through
 * FragmentAiLessonBinding. adapter, binding, mData, statusView and refresh are not declared in
 * this class but are used throughout it.
 */
open class MyAILessonFragment :
    AListBaseFragment<MyAILessonBean.Data.Lesson, FragmentAiLessonBinding>() {

    /**
     * The reserve button clears this list and adds exactly one lesson before goReserve posts it,
     * so it holds a single lesson whenever it is posted.
     */
    var mSelectLessons = ArrayList<MyAILessonBean.Data.Lesson>()


    /**
     * Built on first access and bound to this fragment; initView, the tab listener and
     * initViewModel all share this one instance.
     */
    override val vm: MyAILessonViewModel by lazy {
        MyAILessonViewModel(this)
    }


    /**
     * Needed inside binding?.run, where the bare name vm resolves to the binding's own vm variable
     * rather than this property.
     */
    private fun getVM(): MyAILessonViewModel {
        return vm
    }


    /**
     * On first call it stores the adapter from lAdapter in the inherited adapter slot and returns
     * that same object on later calls. The slot is needed because lAdapter builds a new adapter
     * each time it is read. The cast assumes nothing else has put a different adapter type in the
     * slot.
     */
    private fun getAdp(): BroccoliSimpleDelegateAdapter<MyAILessonBean.Data.Lesson> {
        if (adapter == null) {
            adapter = lAdapter
        }
        return adapter as BroccoliSimpleDelegateAdapter<MyAILessonBean.Data.Lesson>
    }

    /**
     * Inflates without attaching; the container only supplies layout parameters.
     */
    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentAiLessonBinding {
        return FragmentAiLessonBinding.inflate(inflater, container, false)
    }


    /**
     * Starts from initAITitle and adds two actions, an icon and a text label, which both open the
     * same customized-curriculum web page.
     */
    override fun initTitle(): TitleBar {
        val tb = super.initAITitle()
        tb.setTitle(R.string.VT_Mine_AI)
        tb.addAction(addIcon)
        tb.addAction(object : TitleBar.TextAction(getString(R.string.VT_Mine_AI_create)) {
            override fun performAction(view: View) {
                Utils.goWeb(context, SettingUtils.getApiURL() + "m/mypage/ai/curriculum/customized/#/")
            }
        }).apply {
            // The text action's view is restyled only when it is an XUIAlphaTextView; its
            // LinearLayout parent, if any, gets 20 px right and 2 px bottom padding.
            if (this is XUIAlphaTextView) {
                setTextSize(16f)
                setTextColor(context.getColor(R.color.ai_tab_normal_color))
                (this.parent as? LinearLayout)?.setPadding(0, 0, 20, 2)

            }
        }
        return tb
    }

    /**
     * The getter creates a new ImageAction each time it is read.
     */
    private val addIcon: TitleBar.ImageAction
        get() = object : TitleBar.ImageAction(R.drawable.ai_create) {
            override fun performAction(view: View) {
                Utils.goWeb(context, SettingUtils.getApiURL() + "m/mypage/ai/curriculum/customized/#/")
            }
        }

    override fun initOther() {

    }

    override fun initList() {

    }

    /**
     * Order matters: pages must be filled before initNoViewPagerTabSegment, which dereferences it
     * with !!, and the adapter must be set before getHttpData starts the load.
     */
    override fun initView() {
        binding?.run {
            // Inside this block vm names the binding variable, so it is filled from getVM().
            vm = getVM()
            fm = (activity)?.supportFragmentManager
            emptyString = R.string.no_ai_lesson
            statusView = multipleStatusView
            stu = AppConfig.getStudent()
            // Tab titles in order All, not reserved, reserved and finished; their positions 0 to 3
            // are the indexes that switchData later receives.
            ArrayList<String>().apply {
                add(getString(R.string.VT_TeacherDetail_AllTip))
                add(getString(R.string.VT_AI_NO_RESERVED))
                add(getString(R.string.VT_AI_HAS_RESERVED))
                add(getString(R.string.VT_AI_HAS_FINISHED))
                pages = ArrayList()
                pages?.addAll(this)
            }
            initNoViewPagerTabSegment(lessonTab)
            val mLayoutManager = LinearLayoutManager(rvAiLesson.context)
            rvAiLesson.layoutManager = mLayoutManager
            rvAiLesson.itemAnimator = DefaultItemAnimator()
            rvAiLesson.adapter = getAdp()
            refresh = refreshLayout

        }
        // Starts the first load after the tab strip has selected index 0.
        getVM().getHttpData()
    }

    /**
     * Null until initView fills it.
     */
    var pages: ArrayList<String>? = null

    /**
     * Adds one tab for each title in pages, in list order.
     */
    private fun initNoViewPagerTabSegment(segment: TabSegment) {
        pages!!.apply {
            for (title in this) {
                segment.addTab(TabSegment.Tab(title))
            }
        }
        segment.setMode(TabSegment.MODE_FIXED) // 固定标题的模式
        segment.setDefaultNormalColor(context?.getColor(R.color.ai_tab_normal_color)!!)

        // The index is the title's position in pages; for example, tapping the third tab passes 2,
        // which is the reserved filter.
        segment.setOnTabClickListener { index ->
            vm.switchData(index)
        }
        // 这里注意，使用 TabSegment#notifyDataChanged() 来更新配置与数据。
        segment.notifyDataChanged()

        segment.selectTab(0)
    }

    /**
     * Existing observers are removed first, so calling this again for the same view owner does not
     * stack duplicate callbacks. Each emission is asserted non-null and handed to mSuccess.
     */
    override fun initViewModel() {
        super.initViewModel()
        vm.data.removeObservers(viewLifecycleOwner)
        vm.data.run {
            observe(viewLifecycleOwner, Observer { data ->
                mSuccess(data!!)
            })
        }
    }


    /**
     * Only the positive button calls deleteAILesson; cancel just closes the dialog. If building
     * the dialog throws, for example when context is null at the !!, the error is printed and no
     * dialog appears.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showDialog(pos: MyAILessonBean.Data.Lesson, data: MutableList<MyAILessonBean.Data.Lesson>) {
        try {
            context!!.run {
                val color = ContextCompat.getColor(this, R.color.grey_400)
                MaterialDialog.Builder(this)
                    .title(getString(R.string.QQ_Tips))
                    .titleGravity(GravityEnum.CENTER)
                    .content(getString(R.string.DELETE_AIGC_TAB))
                    .contentGravity(GravityEnum.CENTER)
                    .positiveText(getString(R.string.VT_Order_Confirm))
                    .negativeText(getString(R.string.VT_Global_Cancel))
                    .negativeColor(color)
                    .positiveColor(ContextCompat.getColor(this, R.color.red))
                    .buttonsGravity(GravityEnum.CENTER)
                    .onPositive { dialog, which ->
                        deleteAILesson(pos, data)
                    }
                    .show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sends the lesson's requirementUid to the server. On a successful response it removes the
     * lesson from the list it was given, switches to the empty view when that was the last lesson,
     * redraws the list and broadcasts "refresh_ai_Lesson". On a failed response it toasts the
     * server error and leaves the list unchanged.
     */
    fun deleteAILesson(
        pos: MyAILessonBean.Data.Lesson,
        data: MutableList<MyAILessonBean.Data.Lesson>
    ) {
        ApiSite.deleteAILesson(LinkedHashMap<String, Any>().apply {
            put("requirementUid", pos.requirementUid)
        }, object : ICallback() {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onSuccess(result: String) {
                // When isSuccess rejects the body, the body is parsed as JSON; getString throws if
                // the "error" key is missing.
                if (!isSuccess(result)) {
                    XToastUtils.toast(JSONObject(result).getString("error"))
                    return
                }
                // Removes the first element equal to pos.
                data.remove(pos)
                if (data.isEmpty()) {
                    showEmpty(statusView)
                }
                // The whole list is redrawn because the removed row's position is not tracked.
                adapter?.notifyDataSetChanged()
                EventBus.getDefault().post(
                    EventBusBean(
                        null,
                        "refresh_ai_Lesson"
                    )
                )


            }
        })
    }

    /**
     * Each read creates a new adapter with a LinearLayoutHelper, seeded with DataProvider's empty
     * lesson list and using Broccoli placeholders in onBindBroccoli.
     */
    val lAdapter: BroccoliSimpleDelegateAdapter<MyAILessonBean.Data.Lesson>
        get() {
            val helper = LinearLayoutHelper()
            return object :
                BroccoliSimpleDelegateAdapter<MyAILessonBean.Data.Lesson>(
                    R.layout.adapter_ai_lesson_item,
                    helper,
                    DataProvider.getEmptyMyAILessonList()
                ) {

                override fun onBindData(
                    holder: RecyclerViewHolder,
                    model: MyAILessonBean.Data.Lesson,
                    position: Int
                ) {
                    // The cast holds because onCreateViewHolder always creates a MyViewHolder.
                    holder as MyViewHolder
                    // Recovers the binding created in onCreateViewHolder; if none is found,
                    // nothing in this row is bound.
                    val bind: AdapterAiLessonItemBinding? =
                        DataBindingUtil.getBinding(holder.itemView)
                    bind?.apply {
                        item = model
                        this.itemView.setOnClickListener {
                            item = model
                        }
                        // 这里根据数据显示课程状态
                        var stateText = ""
                        var stateRes = 0
                        var stateBg = 0
                        var stateTextColor = 0
                        var reserveTextColor = 0
                        // The status label picks colours, backgrounds and the status text. For
                        // example, "reserve" shows the reserved tag with the reserve time and
                        // gives the reserve button the preview background. Any other label leaves
                        // stateRes, stateBg and the colours at 0 and stateText empty.
                        when (model.qqeLessonStatusLabel) {
                            "pending" -> {// 待预约
                                stateTextColor = context?.getColor(R.color.ai_item_state_no_reserved)!!
                                reserveTextColor = context?.getColor(R.color.white)!!
                                tvReserve.setBackgroundResource(R.drawable.ai_lesson_reserve_bg)
                                stateBg = R.drawable.ai_lesson_state_no_reserved_bg
                                stateRes = R.string.VT_AI_NO_RESERVED
                            }
                            "reserve" -> {// 已预约
                                stateTextColor = context?.getColor(R.color.ai_item_state_reserved)!!
                                reserveTextColor = context?.getColor(R.color.ai_tab_normal_color)!!
                                tvReserve.setBackgroundResource(R.drawable.ai_lesson_preview_bg)
                                stateBg = R.drawable.ai_lesson_state_reserved_bg
                                // Concatenating with "" turns the reserve time into text.
                                stateText = "" + model.qqeLessonReserveTime
                                stateRes = R.string.VT_AI_HAS_RESERVED

                            }
                            "finished" -> {// 已完成
                                stateTextColor = context?.getColor(R.color.ai_tab_normal_color)!!
                                reserveTextColor = context?.getColor(R.color.white)!!
                                stateText = "" + model.qqeLessonFinishedTime
                                tvReserve.setBackgroundResource(R.drawable.ai_lesson_reserve_bg)
                                stateBg = R.drawable.ai_lesson_state_bg
                                stateRes = R.string.VT_AI_HAS_FINISHED
                            }

                        }
                        // Default icon; only the four writing types matched below replace it.
                        var ic =
                            context?.getDrawable(R.drawable.ai_lesson_icon)// 默认图标
                        when (model.typeOfWriting) {
                            "Essay" -> {
                                ic =
                                    context?.getDrawable(R.drawable.ai_article_icon_blue)
                            }

                            "Report" -> {
                                ic =
                                    context?.getDrawable(R.drawable.ai_report_icon_blue)
                            }

                            "Email" -> {
                                ic =
                                    context?.getDrawable(R.drawable.ai_email_icon_blue)
                            }

                            "Speech" -> {
                                ic =
                                    context?.getDrawable(R.drawable.ai_speech_icon_blue)
                            }

                        }

                        // 以上数据修改完成
                        ivIcon.setImageDrawable(ic)
                        holder.tvState.setBackgroundResource(stateBg)
                        holder.tvState.setTextColor(stateTextColor)
                        // A stateRes of 0 means no known label matched, so the text is cleared
                        // instead of calling setText with a resource id of 0.
                        if (stateRes != 0) holder.tvState.setText(stateRes) else holder.tvState.text = ""
                        holder.tvFinishTime.setTextColor(stateTextColor)
                        holder.tvFinishTime.text = stateText
                        ivIcon.setOnClickListener {
                            goCheckCourseware(model)
                        }
                        tvTitle.setOnClickListener {
                            goCheckCourseware(model)
                        }
                        ivDelete.setOnClickListener {
                            // Passes the adapter's own mData, so a successful delete removes the
                            // row from the list this adapter displays.
                            showDialog(model, data = mData)
                        }
                        tvPreview.setOnClickListener {
                            goPreview(model.requirementUid)
                        }
                        tvReserve.setTextColor(reserveTextColor)
                        // Taps on an already reserved lesson are ignored. Any other lesson becomes
                        // the only entry in mSelectLessons before goReserve runs.
                        tvReserve.setOnClickListener {
                            if (TextUtils.equals(
                                    model.qqeLessonStatusLabel,
                                    "reserve"
                                )
                            ) return@setOnClickListener
                            mSelectLessons.clear()
                            mSelectLessons.add(model)
                            goReserve()
                        }

                    }
                }

                // Registers tvTime with the broccoli helper for the placeholder state.
                override fun onBindBroccoli(holder: RecyclerViewHolder?, broccoli: Broccoli?) {
                    val bind: AdapterAiLessonItemBinding? =
                        DataBindingUtil.getBinding(holder?.itemView!!)
                    bind?.run {
                        broccoli?.apply {
                            broccoli(broccoli, tvTime)
                        }
                    }
                }

                // Inflating through the generated binding is what lets DataBindingUtil.getBinding
                // find it again in onBindData and onBindBroccoli.
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerViewHolder {
                    return MyViewHolder(
                        AdapterAiLessonItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ).root
                    )
                }
            }
        }

    /**
     * Builds the courseware URL from the site config's aigc_domain. For example, typeOfWriting
     * "Essay" and requirementUid "u1" give aigc_domain +
     * "#/aigc/lead_in_Essay?studentRequirementUid=u1&role=2&type=director&viewCourseware=1&lessonUid".
     * The !! throws when there is no site config.
     */
    fun goCheckCourseware(model: MyAILessonBean.Data.Lesson) {
        val url = AppConfig.getSiteConfig()!!.aigc_domain + "#/aigc/lead_in_" + model.typeOfWriting +
                "?studentRequirementUid=" + model.requirementUid +
                "&role=2&type=director&viewCourseware=1&lessonUid"
        Utils.goWeb(context, url)

    }

    /**
     * Appends requirementUid directly to the API base URL plus the AI_PREVIEW path.
     */
    fun goPreview(requirementUid: String) {
        Utils.goWeb(context, SettingUtils.getApiURL() + UrlConstants.AI_PREVIEW + requirementUid)
    }

    /**
     * Switches MainActivity to its "order" page, finishes the host activity, then posts
     * mSelectLessons under "my_ai_Lesson" for subscribers registered at that moment. getInstance
     * must return a live MainActivity here.
     */
    fun goReserve() {
        MainActivity.getInstance().goHomePage("order")
        activity?.finish()
        EventBus.getDefault().post(
            EventBusBean(
                mSelectLessons,
                "my_ai_Lesson"
            )
        )

    }

    /**
     * Looks up three child views once for each holder; the !! makes holder creation throw if the
     * row layout lacks one of the ids.
     */
    class MyViewHolder(itemView: View?) : RecyclerViewHolder(itemView) {
        var tvState: TextView
        var tvFinishTime: TextView
        var llDelete: LinearLayout

        init {
            tvState = itemView!!.findViewById<TextView>(R.id.tv_state)!!
            tvFinishTime = itemView!!.findViewById<TextView>(R.id.tv_finish_time)!!
            llDelete = itemView!!.findViewById<LinearLayout>(R.id.ll_delete)!!
        }
    }


    var fm: FragmentManager? = null
    var fragment: Fragment? = null

    // 事务
    var transaction: FragmentTransaction? = null

}
