/*
 * Builds and shows the popups used by the teacher search, curriculum and bookmarked-teacher
 * screens. None of them returns a choice. The search list sends a map with a "Hide" or
 * "selectIndex" key to its OnCommonCallBackListener. The filter and chosen-curriculum dialogs pass
 * their listener maps on to CommonCurriculumViewModel, and the unfavorite sheet calls
 * vm.unFavorite. The two curriculum dialogs are kept in the fragment fields filterDialog and
 * showChooseDialog, which are checked first, so a call made while one is showing does nothing.
 */
package com.torretix.online.ext

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.torretix.online.R
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Teacher
import com.torretix.online.databinding.PopwinSupplierListBinding
import com.torretix.online.fragment.bookmark_teacher.TeacherListFragment
import com.torretix.online.fragment.curriculum.CommonCurriculumFragment
import com.torretix.online.fragment.curriculum.CommonCurriculumViewModel
import com.torretix.online.fragment.curriculum.dialog.FilterCurriculumTypeDialog
import com.torretix.online.fragment.curriculum.dialog.ShowChooseCurriculumDialog
import com.torretix.online.fragment.main.lesson.SearchTeacher
import com.torretix.online.widget.dialog.OnCommonCallBackListener
import com.xuexiang.xui.adapter.listview.BaseListAdapter
import com.xuexiang.xui.utils.ViewUtils

/*dialog View 并转换 Binding*/
fun SearchTeacher.searchDialogView(v:View,menuData:List<SearchTeacher.SelectBean>, listener: OnCommonCallBackListener?): View {
    // top edge of the anchor view on screen
    val stateHeight = ViewUtils.calculateViewScreenLocation(v).top
    // Inflated with no parent and attachToRoot false, so the returned root is not attached to
    // anything until the caller adds it somewhere.
    val binding: PopwinSupplierListBinding = DataBindingUtil.inflate(
        LayoutInflater.from(v.context),
        R.layout.popwin_supplier_list, null,
        false
    )
    // Taps on the top strip and on the bottom area share this listener, which sends a "Hide" key
    // with an empty string value.
    val clickCallBack = View.OnClickListener {
        listener?.onCallBack(mutableMapOf<String, Any>("Hide" to ""))
    }
    binding.vTop.apply {
        val param = layoutParams as LinearLayout.LayoutParams
        // The strip is sized to the anchor's screen top plus one pixel. With a top of 240.5, toInt
        // gives 240 and the height becomes 241.
        param.height = stateHeight.toInt() + 1
        layoutParams = param
        setOnClickListener(clickCallBack)
    }
    binding.popwinSupplierListBottom.setOnClickListener(clickCallBack)

    // The holder type is View itself: newViewHolder returns the row view, and convert looks up its
    // children on each bind.
    val adapter = object : BaseListAdapter<SearchTeacher.SelectBean, View>(context, menuData) {
        override fun newViewHolder(convertView: View): View {
            return convertView
        }

        override fun getLayoutId(): Int {
            return R.layout.item_listview_popwin
        }

        override fun convert(holder: View, t: SearchTeacher.SelectBean, position: Int) {
            holder.findViewById<TextView>(R.id.listview_popwind_tv)?.text = t.name
            // Unchecked rows use GONE rather than INVISIBLE, so the icon takes no space.
            holder.findViewById<ImageView>(R.id.img_chooes)?.visibility =
                if (t.check) View.VISIBLE else View.GONE
        }
    }
    binding.popwinSupplierListLv.adapter = adapter
    binding.popwinSupplierListLv.apply {
        this.adapter = adapter
        // A tap first clears the check flag on every item, then reports only the tapped position
        // under "selectIndex". This handler sets no flag back to true.
        this.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                for (d in menuData) {
                    d.check = false
                }
                listener?.onCallBack(
                    mutableMapOf<String, Any>(
                        "selectIndex" to position
                    )
                )
            }
    }
    return binding.root
}


/*显示过滤菜单*/
fun CommonCurriculumFragment.showFilterDialog() {
    // The field is read into a local so that the null test and isShowing() check the same
    // instance.
    val currentDialog = filterDialog
    if (currentDialog !== null && currentDialog.isShowing()) {
        return
    }
    val model: CommonCurriculumViewModel = vm
    val dialog = FilterCurriculumTypeDialog(filterMap as MutableMap<String, String>)
    dialog.onCommonCallBackListener = (object : OnCommonCallBackListener {
        override fun onCallBack(map: Map<String, Any>?) {
            // A null map does nothing and leaves the dialog open. Otherwise every value is turned
            // into a string, the result replaces filterMap and is passed to filterCurriculum, and
            // then the dialog closes.
            map?.mapValues { d ->
                d.value.toString()
            }?.toMutableMap()?.let {
                filterMap = it
                model.filterCurriculum(filterMap)
                dialog.dismiss()
            }
        }
    })
    // The field is assigned before show so a repeated call can find it. If there is no activity,
    // the function returns at the show call without showing the dialog.
    filterDialog = dialog
    filterDialog?.show(
        activity?.supportFragmentManager ?: return, ""
    )
}

/*显示额外课程选择*/
fun CommonCurriculumFragment.showReviewChooseCurriculum(chooseList: List<Curriculum>) {
    if (showChooseDialog !== null && showChooseDialog?.isShowing() == true) {
        return
    }
    val model: CommonCurriculumViewModel = vm
    val dialog = ShowChooseCurriculumDialog(chooseList as MutableList<Curriculum>)
    dialog.onCommonCallBackListener = (object : OnCommonCallBackListener {
        override fun onCallBack(map: Map<String, Any>?) {
            if (map === null) {
                return
            }

            // The two keys are checked independently, so one map can remove a single curriculum
            // and then clear all. The "removeCurriculum" value is cast to Curriculum.
            if (map.containsKey("removeCurriculum")) {
                model.removeChooseCurriculum(map["removeCurriculum"] as Curriculum)
            }
            if (map.containsKey("removeAllCurriculum")) {
                model.removeChooseAllCurriculum()
            }
        }
    })
    showChooseDialog = dialog
    showChooseDialog?.show(
        activity?.supportFragmentManager ?: return, ""
    )
}

/*取消收藏确认*/
fun TeacherListFragment.unFavoriteDialogTip(teacher:Teacher){
    val tipView =
        LayoutInflater.from(context).inflate(R.layout.un_favoritebottom_dialog, null, false) as LinearLayout
 context?.let { context ->
     val dialog = Dialog(context, R.style.DialogAnimation)
        dialog.setCanceledOnTouchOutside(true)     /* 让除了dailog的其它view响应，响应了则自动隐藏dailog */
        dialog.setContentView(tipView)      // 在加载对应视图

    dialog.window?.let {
        it.setGravity(Gravity.BOTTOM)  // 对其方式
        tipView.measure(0, 0)     // 释放View的大小，让其自适应显示内容
        val lp = it.attributes
        lp.x = 0    // 对话框的X轴坐标
        lp.y = 0    // 对话框的Y轴坐标
        lp.width =  resources.displayMetrics.widthPixels     // 对话框的宽度，这里是屏幕宽度
        lp.height = tipView.measuredHeight   // 对话框的高度，这里使用xml中View自适应的高度
        lp.alpha = 0.9f  // 对话框的透明度
        it.setDimAmount(0.5f)          // 窗体的黑暗度 0-1 范围,0表示不变暗
    }

    // Confirm unfavorites the given teacher through the fragment's view model and then closes the
    // sheet. Cancel only closes it.
    dialog.findViewById<TextView>(R.id.btn_sure)?.setOnClickListener {
        vm.unFavorite(teacher)
        dialog.dismiss()
    }
    dialog.findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener {
        dialog.dismiss()
    }

    dialog.show()}
}
