/*
 * Shows the chosen Curriculum items in a bottom dialog, with a list view and a number badge on the
 * backpack view. The dialog keeps the caller's mutable list itself, so removals here change that
 * same list. Each removal first reports through onCommonCallBackListener, using an action constant
 * from the companion object, then refreshes both the adapter and the badge from the list. initView
 * wires everything once the binding exists, since the list, the badge and the click handlers all
 * read binding.
 */
package com.torretix.online.fragment.curriculum.dialog

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.databinding.DialogShowChooseCurriculumBinding
import com.torretix.online.ext.getLAdapter
import com.torretix.online.widget.dialog.CustomizeDialog
import com.xuexiang.xui.widget.textview.badge.Badge
import com.xuexiang.xui.widget.textview.badge.BadgeView

class ShowChooseCurriculumDialog(val list: MutableList<Curriculum>) :
    CustomizeDialog<DialogShowChooseCurriculumBinding>() {


    override val vm: ShowChooseCurriculumViewModel by lazy {
        ViewModelProvider(this).get(ShowChooseCurriculumViewModel::class.java)
    }


    /**
     * Created on the first initBackPackView call and reused, so later refreshes update one badge
     * bound to backpackView instead of building another.
     */
    private var badge: Badge? = null


    private fun initBackPackView(list: List<Curriculum>) {

        val number = list.size

        if (badge == null) {
            badge = BadgeView(context)
                .bindTarget(binding?.backpackView)
                .setGravityOffset(0f, 2F, true)
        }

        badge?.let {
            // A count of 0 hides the badge and any other count is shown. For example, three items
            // show 3, and after removeAll the badge hides.
            if (number == 0) {
                it.hide(false)
            } else {
                it.setBadgeNumber(number)
            }
        }


    }


    var adapter: BroccoliSimpleDelegateAdapter<Curriculum>? = null

    /**
     * Caches the adapter from getLAdapter in the adapter field on first call, so initListView and
     * refreshAndInitView refresh the same instance.
     */
    private fun getAdp(): BroccoliSimpleDelegateAdapter<Curriculum> {
        return adapter ?: this@ShowChooseCurriculumDialog.getLAdapter().let {
            adapter = it
            it
        }
    }

    /**
     * Paints a red strip dividerHeight pixels tall below each child, spanning the child's left to
     * right edge, starting under its bottom margin.
     */
    class CustomDividerItemDecoration(private val dividerHeight: Int) : RecyclerView.ItemDecoration() {

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val paint = Paint()
            paint.color = Color.RED // 分割线颜色

            // childCount counts only the views currently laid out, not the adapter's items. The
            // last one gets no strip, so 4 visible rows draw 3 strips and 0 or 1 rows draw none.
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams

                val top = child.bottom + params.bottomMargin
                val bottom = top + dividerHeight

                canvas.drawRect(
                    child.left.toFloat(), top.toFloat(),
                    child.right.toFloat(), bottom.toFloat(), paint
                )
            }
        }
    }


    private fun initListView(list: List<Curriculum>) {
        binding?.let { b ->
            b.recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                // Inside run the receiver is the RecyclerView, so this adapter is
                // RecyclerView.adapter, while getAdp stores the same instance in the dialog's own
                // adapter field.
                adapter = getAdp().also {
                    it.refresh(list)
                }
            }
        }
    }


    private fun removeAll() {
        // Clearing before the refresh leaves the adapter empty and the badge hidden. The callback
        // payload for this action is an empty string.
        list.clear()
        onCommonCallBackListener?.onCallBack(put(ACTION_REMOVE_ALL_CURRICULUM, ""))
        refreshAndInitView(list)
    }


    private fun refreshAndInitView(list: List<Curriculum>) {
        // 刷新
        getAdp().refresh(list)

        // 顶部按钮状态刷新
        initBackPackView(list)
    }


    fun removeCurriculum(curr: Curriculum) {
        // remove drops only the first equal element, and the callback and refresh still run when
        // curr was not in the list.
        list.remove(curr)
        onCommonCallBackListener?.onCallBack(put(ACTION_REMOVE_CURRICULUM, curr))
        refreshAndInitView(list)
    }


    private fun initDialog() {
        setGravity(Gravity.BOTTOM)
        setWindowAnimations(R.style.DialogAnimation)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    private fun onClickListener() {

        // Clear empties and then dismisses. goSure and imgBackpack only dismiss, since each
        // removal was already reported when it happened.
        binding?.clear?.setOnClickListener {
            removeAll()
            dismiss()
        }

        binding?.goSure?.setOnClickListener {
            dismiss()
        }

        binding?.imgBackpack?.setOnClickListener {
            dismiss()
        }

    }


    override fun initView() {
        initDialog()
        initListView(list)
        initBackPackView(list)
        onClickListener()
    }


    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): DialogShowChooseCurriculumBinding {
        return DialogShowChooseCurriculumBinding.inflate(inflater, parent, false)
    }


    companion object {
        /**
         * Action keys put into the callback payload, so the receiver can tell a full clear from a
         * single removal, which carries the removed Curriculum.
         */
        const val ACTION_REMOVE_ALL_CURRICULUM = "removeAllCurriculum"
        const val ACTION_REMOVE_CURRICULUM = "removeCurriculum"
    }

}
