/*
 * Shows reservation tickets as a Material Dialogs bottom-sheet list, with the row at selectIndex
 * pre-checked. Tapping a row or its checkbox checks it and unchecks the previous row. After a 300
 * ms timer, it returns that ticket through MyCallback and dismisses the sheet. A background and
 * corner styling helper is applied after show(), once the dialog window exists.
 */
package com.torretix.online.fragment.main.lesson.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.utils.MDUtil
import com.torretix.online.R
import com.torretix.online.bean.CanReserveData
import com.xuexiang.xui.widget.button.SmoothCheckBox
import com.xuexiang.xutil.display.DensityUtils

object SelectTicketDialog {

    @SuppressLint("RestrictedApi")
    fun MaterialDialog.mInvalidateBackgroundColorAndRadius() {
        val bgColor: Int =
            MDUtil.resolveColor(
                /* context = */ this.context,
                /* res = */ null,
                /* attr = */ R.attr.md_background_color
            ) {
                MDUtil.resolveColor(this.context,R.color.appbackground)
            }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBehavior.setBackgroundColor(view, bgColor,cornerRadius ?: MDUtil.resolveDimen(
                /* context = */ this.windowContext,
                /* attrRes = */ R.attr.md_corner_radius,
                /* fallback = */ { this.context.resources.getDimension(R.dimen.md_dialog_default_corner_radius) }
            ))
    }

    fun show(context: Context,list: List<CanReserveData.TicketsBean>,selectIndex:Int,callback:MyCallback){
        val dg = MaterialDialog(context, BottomSheet())
        dg.customListAdapter(CustomAdapter(dg,selectIndex,list,callback))
        // The sheet first opens at 400dp, converted to pixels.
        dg.setPeekHeight(DensityUtils.dp2px(400F))
        dg.show()
        dg.mInvalidateBackgroundColorAndRadius()
    }

    fun interface MyCallback{
        fun onCallback(bean: CanReserveData.TicketsBean)
    }

    class CustomAdapter(val dg: MaterialDialog,private var selectIndex: Int, private val dataList: List<CanReserveData.TicketsBean>,val callback:MyCallback) :
        RecyclerView.Adapter<CustomAdapter.ViewHolder>() {
        /**
         * A one-shot latch: after the first pick, further taps on any row are ignored while the
         * dialog waits to close.
         */
        private var picked = false

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(v: ViewHolder, i: Int) {
            val bean = dataList[i]
            v.tvTicketNum.text = bean.canUseNum().toString()
            v.ticketName.text = bean.ticket_name
            v.reserveToTime.text = bean.end_time
            // Recomputed on every bind, so recycled rows show the right state.
            v.scb.isChecked = selectIndex == i
            v.scb.setOnClickListener{
                if (picked) return@setOnClickListener
                picked = true
                val old = selectIndex
                selectIndex = i
                // Rebinding the previously selected row makes it uncheck, because selectIndex has
                // already moved to this row.
                notifyItemChanged(old)
                if(!v.scb.isChecked){
                    v.scb.setChecked(true, true)
                }
                // let the check animation play before handing back the ticket
                object : CountDownTimer(300, 300) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        callback.onCallback(bean)
                        dg.dismiss()
                    }
                }.start()
            }
            // Row taps reuse the checkbox handler, so both paths share the latch and the delayed
            // callback.
            v.itemView.setOnClickListener {
                v.scb.callOnClick()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_item_ticket_for_reserve_lesson, parent, false)
            return ViewHolder(v)
        }

        class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * The !! makes inflation fail fast if the item layout lacks any of these views.
             */
            val tvTicketNum: TextView = itemView.findViewById<TextView>(R.id.tv_ticket_num)!!
            val ticketName: TextView = itemView.findViewById<TextView>(R.id.ticket_name)!!
            val reserveToTime: TextView = itemView.findViewById<TextView>(R.id.reserve_to_time)!!
            val scb: SmoothCheckBox = itemView.findViewById<SmoothCheckBox>(R.id.scb)!!
        }
    }
}
