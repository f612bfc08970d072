/*
 * Shows a searchable list of Teacher items with a filter bar on top. initView wires the views,
 * attaches the adapter, paints the bar and asks the view model for its first load. Three pieces of
 * state are shared by every handler: chooseIndex selects the highlighted filter, and mode and sort
 * become the request parameters. The sort button opens a dropdown built from menuData, and
 * choosing an entry flows through setSelectIndex. Every filter change ends in
 * refreshTeacherListData, which hands a query map to the view model and then triggers the refresh
 * layout. popWindow being non-null marks the dropdown as open, and the arrow icon follows it.
 */
package com.torretix.online.fragment.main.lesson

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.zhouwei.library.CustomPopWindow
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.Teacher
import com.torretix.online.databinding.FragmentTeacherSearchBinding
import com.torretix.online.ext.getLAdapter
import com.torretix.online.ext.searchDialogView
import com.torretix.online.fragment.abs.AListBaseFragment
import com.torretix.online.utils.MyEventTracker
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.actionbar.TitleBar

open class SearchTeacher : AListBaseFragment<Teacher, FragmentTeacherSearchBinding>() {

    /**
     * Holds the search box taken from the binding in initView, so it stays null until initView
     * runs.
     */
    var etSearch: EditText? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the same SearchTeacherVM
     * is reused while the fragment exists.
     */
    override val vm: SearchTeacherVM by lazy {
        ViewModelProvider(this).get(SearchTeacherVM::class.java)
    }

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentTeacherSearchBinding {
        return FragmentTeacherSearchBinding.inflate(inflater, container, false)
    }

    override fun getEmptyRefreshStringRes(): Int {
        return R.string.VT_TeacherList_NoTeacher
    }

    override fun initOther() {}

    override fun initTitle(): TitleBar {
        return greyTitle().apply {
            visibility = View.GONE
        }
    }

    override fun initList() {
        binding?.apply {
            supplierListSort.setOnClickListener {
                showPopWindow()
                // This runs after showPopWindow has set popWindow, so the repaint switches the
                // arrow to its up variant.
                refreshSearchBar()
            }
            supplierListBookmark.setOnClickListener {
                // The values -1 and -2 are markers that refreshSearchBar reads to highlight the
                // bookmark or taken label, and sort falls back to an empty string.
                resetAndRefreshList(-1, "bookmarked")
            }
            supplierListResever.setOnClickListener {
                resetAndRefreshList(-2, "taken")
            }
            imgSchedule.setOnClickListener {
                MyEventTracker.trackReserveEvent(MyEventTracker.ACTION_CLICK, "Reserve-SearchTeachers-Search")
                // Re-runs the current mode and sort, and the keyword is read fresh from the search
                // box during the request.
                refreshTeacherListData(mode, sort)
            }
        }
    }

    override fun initView() {
        binding?.apply {
            // Copies binding views into the fields (etSearch, refresh, statusView, rc) that the
            // list logic and the base class use.
            this@SearchTeacher.etSearch = this.etSearch
            refresh = refreshLayout
            statusView = multipleStatusView

            // Tapping the box clears and re-requests focus, then explicitly asks the input method
            // to show the soft keyboard.
            this@SearchTeacher.etSearch!!.setOnClickListener {
                this@SearchTeacher.etSearch!!.clearFocus()
                this@SearchTeacher.etSearch!!.requestFocus()
                val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(this@SearchTeacher.etSearch, 0)
            }
            val rc = recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                itemAnimator = DefaultItemAnimator()
                adapter = getAdp()
            }
            this@SearchTeacher.rc = rc
        }

        // Paints the bar for the initial chooseIndex of 0, then loads data through the view model,
        // whose getMap adds site_id.
        refreshSearchBar()
        vm.getHttpData()
    }

    /**
     * chooseIndex is set before refreshSearchBar so the highlight matches the new filter, and a
     * null sort is stored as an empty string before the request is sent.
     */
    private fun resetAndRefreshList(chooseIndex: Int, mode: String, sort: String? = "") {
        this.chooseIndex = chooseIndex
        refreshSearchBar()
        this.mode = mode
        this.sort = sort ?: ""
        refreshTeacherListData(mode, this.sort)
    }

    private lateinit var dialogRootView: View
    /**
     * The dialog view is built once and cached, so later popups reuse the same view.
     */
    private fun getDialogView(): View {
        if (binding != null && !::dialogRootView.isInitialized) {
            // The callback map may carry "Hide", which closes the popup, and "selectIndex", which
            // applies that menu entry. The bar is repainted whenever the map is non-null.
            dialogRootView = searchDialogView(binding!!.searchBar, menuData) { map ->
                map?.let {
                    if (map.containsKey("Hide")) {
                        popWindowHide()
                    }
                    if (map.containsKey("selectIndex")) {
                        val selectIndex = map["selectIndex"] as Int
                        setSelectIndex(selectIndex)
                    }
                    refreshSearchBar()
                }

            }
        }
        return dialogRootView
    }

    /**
     * Leaves exactly one entry checked and switches to mode all, using that entry's key as the
     * sort. For example, index 3 gives sort points_desc. It then loads and closes the popup, and
     * an index outside 0..4 throws.
     */
    private fun setSelectIndex(selectIndex: Int) {
        menuData.forEach { it.check = false }
        menuData[selectIndex].check = true

        chooseIndex = selectIndex
        mode = "all"
        sort = menuData[chooseIndex].key
        refreshTeacherListData(mode, sort)
        popWindowHide()
    }

    /**
     * Holds one sort option: the label shown on the bar, the checked flag and the sort_order value
     * sent with the request.
     */
    data class SelectBean(val name: String, var check: Boolean, val key: String)

    /**
     * A value from 0 to 4 picks a menuData entry, -1 means bookmarked and -2 means taken.
     */
    private var chooseIndex: Int = 0
    private val activeColor = ResUtils.getColor(R.color.xpage_actionbar_color)
    /**
     * Entry 0 starts checked, matching the initial chooseIndex of 0.
     */
    private var menuData = listOf(
        SelectBean(ResUtils.getString(R.string.VT_TeacherList_Compre), true, "total_score"),
        SelectBean(ResUtils.getString(R.string.VT_TeacherList_CommentDown), false, "rating_desc"),
        SelectBean(ResUtils.getString(R.string.VT_TeacherList_CommentUp), false, "rating_asc"),
        SelectBean(ResUtils.getString(R.string.VT_TeacherList_PointDown), false, "points_desc"),
        SelectBean(ResUtils.getString(R.string.VT_TeacherList_PointUp), false, "points_asc")
    )


    private var mode = "all"
    private var sort = ""

    /**
     * Resets all three labels to black, then highlights the one for chooseIndex. A value of 0 or
     * more also writes that entry's name into the sort label and uses a blue arrow. The arrow
     * points up while popWindow is non-null.
     */
    private fun refreshSearchBar() {
        val color: Int = ContextCompat.getColor(requireContext(), R.color.black)
        binding?.apply {
            supplierListSortTv.setTextColor(color)
            supplierListBookmarkTv.setTextColor(color)
            supplierListReseverTv.setTextColor(color)
            if (chooseIndex == -1) {
                supplierListBookmarkTv.setTextColor(activeColor)
            }
            if (chooseIndex == -2) {
                supplierListReseverTv.setTextColor(activeColor)
            }

            var imageRes = 0
            if (chooseIndex >= 0) {
                supplierListSortTv.text = menuData[chooseIndex].name
                supplierListSortTv.setTextColor(activeColor)
                imageRes = if (popWindow != null) {
                    R.drawable.search_up_blue
                } else {
                    R.drawable.search_down_blue
                }
            } else {
                // With a bookmark or taken filter active, no sort entry stays checked.
                menuData.forEach { it.check = false }
                imageRes = if (popWindow != null) {
                    R.drawable.button_up
                } else {
                    R.drawable.button_down
                }
            }
            imgSearchSort.setImageResource(imageRes)
        }

    }


    /**
     * Non-null only while the dropdown is open, and both popWindowHide and the dismiss listener
     * clear it.
     */
    private var popWindow: CustomPopWindow? = null

    private fun popWindowHide() {
        popWindow?.dissmiss()
        popWindow = null
    }

    fun showPopWindow() {
        if (binding != null) {
            // Shows a full-size, focusable popup anchored 1 pixel below searchBar, holding the
            // cached dialog view.
            popWindow = CustomPopWindow.PopupWindowBuilder(activity)
                .setView(getDialogView())
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener {
                    popWindow = null
                    // The isAdded check avoids refreshSearchBar calling requireContext, which
                    // throws once the fragment is detached.
                    if (isAdded) {
                        refreshSearchBar()
                    }
                }
                .create()
                .showAsDropDown(binding!!.searchBar, 0, 1)
        }
    }

    /**
     * Builds mode, sort_order, the current student's site_id and, when the box text is non-null,
     * the keyword trimmed of spaces and control characters. For example: mode all, sort
     * rating_desc, keyword Ann. autoRefresh then starts the actual load.
     */
    private fun refreshTeacherListData(mode: String, sort: String) {
        val map = mutableMapOf<String, String>()
        map["mode"] = mode
        map["sort_order"] = sort
        map["site_id"] = SettingUtils.getStudent().site_id.toString()
        binding?.apply {
            etSearch?.text?.let {
                val key = etSearch?.text.toString().trim { it <= ' ' }
                map["keyword"] = key
            }
        }
        vm.setSearchMap(map)
        refresh?.autoRefresh()
    }

    // 获取适配器
    private fun getAdp(): BroccoliSimpleDelegateAdapter<Teacher> {
        // The adapter is created once through getLAdapter and stored in the shared adapter field,
        // and the cast expects a Teacher adapter.
        if (adapter == null) {
            adapter = getLAdapter()
        }
        return adapter as BroccoliSimpleDelegateAdapter<Teacher>
    }

}
