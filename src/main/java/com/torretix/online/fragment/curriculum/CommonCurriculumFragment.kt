/*
 * Abstract screen where the user picks curricula from a loaded list, with the number picked shown
 * as a badge on the backpack view and used to enable the next button. Data comes from the view
 * model: initViewModel observes the loaded list, the chosen list, a review trigger and a
 * completion signal. Each load refills the adapter, adds a search action to the title bar and
 * refreshes the selection UI. The chosen-list observer flips rows so they match the view model's
 * chosen ids. Because addTitleAction reads the lateinit titleBar, initTitle has to have run before
 * the first data arrives.
 */
package com.torretix.online.fragment.curriculum

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.databinding.FragmentCommonCurriculumBinding
import com.torretix.online.ext.getLAdapter
import com.torretix.online.ext.showFilterDialog
import com.torretix.online.ext.showReviewChooseCurriculum
import com.torretix.online.fragment.abs.AListBaseFragment
import com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeDialog
import com.torretix.online.fragment.curriculum.dialog.ShowChooseCurriculumDialog
import com.torretix.online.utils.AppConfig
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.textview.badge.Badge
import com.xuexiang.xui.widget.textview.badge.BadgeView
import org.json.JSONException

abstract class CommonCurriculumFragment :
        AListBaseFragment<Curriculum, FragmentCommonCurriculumBinding>()
{

    companion object {
        /**
         * Shown to the user in the title's second line as the most curricula that may be picked.
         */
        const val MAX_CHOOSE_CURRICULUM = 10
        const val PARAMS_SETTING_KEY = "Setting"
    }

    public lateinit var titleBar: TitleBar
    public var showChooseDialog: ShowChooseCurriculumDialog? = null
    public var filterDialog: FilterCurriculumTypeDialog? = null
    public var filterMap: Map<String, String> = LinkedHashMap()

    //1 is kid
    public var curriculumApplicableUserId: String = "1"

    fun hideSkipView() {
        binding?.skip?.visibility = View.GONE
    }

    /**
     * Open for subclasses; redraws every row, then drives the next button and badge from the same
     * chosen count.
     */
    open fun refreshChooseCurriculumUI() {
        val size = vm.chooseList().size
        adp.notifyDataSetChanged()
        refreshNextBtUI(size)
        showBadge(size)
    }


    //region  vm

    override val vm: CommonCurriculumViewModel by lazy {
        ViewModelProvider(this).get(CommonCurriculumViewModel::class.java)
    }

    override fun initViewModel() {
        super.initViewModel()
        // Clearing observers first keeps repeated initViewModel calls from stacking duplicate
        // observers on the same view lifecycle owner.
        vm.data.removeObservers(viewLifecycleOwner)
        vm.data.observe(viewLifecycleOwner) {
            adp.refresh(it)
            addTitleAction()
            refreshChooseCurriculumUI()
        }
        vm.chooseList.removeObservers(viewLifecycleOwner)
        vm.chooseList.observe(viewLifecycleOwner) {
            //sync choose list
            val chooseSet = it.map { it.id }.toSet()
            adp.data.forEachIndexed { index, curriculum ->
                if ((curriculum.choose && !chooseSet.contains(curriculum.id))
                    || (chooseSet.contains(curriculum.id) && !curriculum.choose)
                ) {
                    adp.data[index].choose = !curriculum.choose
                    adp.notifyItemChanged(index)
                }

            }
            refreshChooseCurriculumUI()
        }
        vm.showReviewDialog.removeObservers(viewLifecycleOwner)
        vm.showReviewDialog.observe(viewLifecycleOwner) {
            // Reads the view model's current chosen list rather than the emitted value.
            showReviewChooseCurriculum(vm.chooseList())
        }
        vm.settingComplete.removeObservers(viewLifecycleOwner)
        vm.settingComplete.observe(viewLifecycleOwner) {
            settingComplete()
        }

    }

    abstract fun settingComplete()

    //endregion

    //region view

    private var badge: Badge? = null


    private fun showBadge(number: Int) {
        // No badge while the backpack view is gone. The badge is created once for each backpack
        // view, bound to it, and then only its number changes.
        if (binding?.backpackView?.visibility == View.GONE) return
        // A new badge is bound when the view is recreated, because the new binding's backpackView
        // no longer matches the old badge's target.
        if (badge == null || badge?.targetView != binding?.backpackView) {
            val badgeView: BadgeView = BadgeView(context)
            badge = badgeView.bindTarget(binding?.backpackView).setGravityOffset(
                0.0f, 2.0f, true
            )
        }
        badge?.setBadgeNumber(number)

    }

    private fun refreshNextBtUI(number: Int) {
        binding?.imgNext?.let {
            // A count of 0 disables the button with the grey background; any positive count
            // enables it with the yellow one.
            it.isEnabled = number > 0
            it.setBackgroundResource(if (number > 0) R.drawable.yellowbutton else R.drawable.button_darkgray)
        }
    }

    fun showBackpackView() {
        binding?.backpackView?.let {
            it.visibility = View.VISIBLE
        }
    }

    fun hideBackpackView() {
        binding?.backpackView?.let {
            it.visibility = View.GONE
        }
    }

    fun initSkipView() {
        val siteID = AppConfig.getSiteID()
        // Site 113 uses fixed ids, one for kids and a comma-separated list otherwise; other sites
        // use DefaultCurriculum. The id is kept in the skip view's tag, and the view is shown only
        // when the id is non-empty.
        val curriculumID = if (siteID == 113 && isKid()) "1002286" else
            if (siteID == 113 && !isKid()) "1002306,1002304,1002305,1002328,1002307" else
                DefaultCurriculum.getCurriculumID(isKid(), siteID).toString()
        if (curriculumID.isNotEmpty()) {
            binding?.skip?.apply { tag = curriculumID }
            showSkipView()
        }
    }

    fun showSkipView() {
        binding?.skip?.let {
            it.visibility = View.VISIBLE
        }
    }

    override fun initList() {}
    //endregion

    //region adapter
    private val adp: BroccoliSimpleDelegateAdapter<Curriculum>
        get() {
            // The adapter is created once and stored in the inherited field; later reads reuse it,
            // and the cast assumes getLAdapter returned this adapter type.
            if (adapter == null) {
                adapter = getLAdapter()
            }
            return adapter as BroccoliSimpleDelegateAdapter<Curriculum>
        }

    //endregion


    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentCommonCurriculumBinding = FragmentCommonCurriculumBinding.inflate(inflater, container, false)


    override fun initTitle(): TitleBar {
        // The title has two lines: the heading, then the selection limit.
        val newTitle = getString(R.string.SelectClassTitle) + "\n" +
                getString(R.string.VT_SecondSelectMostSe, MAX_CHOOSE_CURRICULUM.toString())
        return super.initTitle().setTitle(newTitle).apply {
            titleBar = this
        }
    }


    override fun initOther() {
        // Only starts the fetch; the results reach the UI through the data observer.
        vm.getHttpData()
    }

    override fun initView() {
        binding?.let {
            it.vm = vm
            // Passes the status view and recycler view to the inherited fields so the base class
            // can use them.
            statusView = it.multipleStatusView
            val recyclerView: RecyclerView = it.recyclerView
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.adapter = adp
            rc = recyclerView
        }
        showBackpackView()
    }


    private fun isKid():Boolean{
        // Compares as a string, so only exactly "1" counts as kid.
        return "1" == curriculumApplicableUserId
    }


    private fun addTitleAction() {
        titleBar.let {
            // Every data load calls this, so the action-count check adds the search action only
            // once.
            if (it.actionCount == 0) {
                it.addAction(object : TitleBar.ImageAction(R.drawable.ic_search) {
                    override fun performAction(view: View?) {
                        showFilterDialog()
                    }
                })
            }
        }
    }

    /**
     * Default is an empty map; subclasses may override it and are allowed to throw JSONException.
     */
    @Throws(JSONException::class)
    open fun getUpdateStudentOtherDate(): Map<String, String> {
        return LinkedHashMap<String, String>()
    }

}
