/*
 * Fills RecyclerView item views for teachers, curricula, lesson orders, lesson history, ticket
 * logs and family accounts, and turns items into Broccoli skeleton placeholders while data loads.
 * Most item types have a pair: a *Broccoli function hides content views and registers placeholder
 * shapes, and a view function shows those views again and binds the model. Data-bound items fetch
 * the binding already attached to itemView through DataBindingUtil.getBinding, so they do nothing
 * when none is attached. The hide/show/invisible/broccoli helpers at the end are the shared
 * primitives, addressed either by view id or by view.
 */
package com.torretix.online.ext

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import com.torretix.online.R
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.LessonOrder
import com.torretix.online.bean.model.Student
import com.torretix.online.bean.model.Teacher
import com.torretix.online.bean.model.TicketLog
import com.torretix.online.core.BaseFragment
import com.torretix.online.databinding.AdapterItemCurriculumBinding
import com.torretix.online.databinding.AdapterItemFamilyAccountBinding
import com.torretix.online.databinding.AdapterItemFixOrderBinding
import com.torretix.online.databinding.AdapterItemFixOrderCancelBinding
import com.torretix.online.databinding.AdapterItemLessonHistoryBinding
import com.torretix.online.databinding.AdapterItemLessonHistoryNewBinding
import com.torretix.online.databinding.AdapterItemTicketBinding
import com.torretix.online.fragment.curriculum.CommonCurriculumFragment
import com.torretix.online.fragment.main.history.LessonListFragment
import com.torretix.online.fragment.main.history.LessonListFragmentNew
import com.torretix.online.fragment.main.my.family.FamilyFragment
import com.torretix.online.fragment.ticket.TicketListFragment
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.KUtils
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

/**
 * 获取点名老师时的placeHolder效果
 */
fun RecyclerViewHolder.teacherBroccoli(broccoli: Broccoli) {
    try {
        // GONE takes love_view out of the layout, while INVISIBLE keeps rating_bar's space, so the
        // skeleton card keeps that row's height.
        hide(R.id.love_view)
        invisible(R.id.rating_bar)
        // Registers placeholders through the id-based helper. teacherView shows love_view and
        // rating_bar again but does not itself remove these placeholders.
        broccoli(broccoli, R.id.teacher_image, R.id.tv_teacher_points, R.id.title_view, R.id.s_button)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 设置点名时候老师卡片视图
 */
@SuppressLint("SetTextI18n")
fun RecyclerViewHolder.teacherView(bf: BaseFragment, t: Teacher, i: Int) {
    try {
        // Reverses the hide and invisible calls made by teacherBroccoli for a recycled holder.
        show(R.id.love_view, R.id.rating_bar)
        text(R.id.tv_teacher_name, t.name)
        // Appends "pts" to the string form of points, so a value of 120 is shown as "120pts".
        text(R.id.tv_teacher_points, String.format("%spts", t.points))
        text(R.id.tv_bookmrak_total, t.bookmarkedNumToString)
        teacherImage(R.id.teacher_image, t.imageFile)
        // rating_bar must be the xui RatingBar; any other type throws a ClassCastException, which
        // the catch below only prints.
        val ratingBar: RatingBar = findViewById(R.id.rating_bar)
        ratingBar.rating = t.rating
        // The clicked view is passed on as it together with the teacher, so the detail screen
        // opens from this card.
        click(R.id.card_view) {
            bf.openTeacherDetail(it, t)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Looks up the view by id and casts it to ImageView, then loads uri with placeholder_head as the
 * loader's placeholder and AUTOMATIC disk caching. A failed cast or lookup is printed and skipped.
 */
fun RecyclerViewHolder.teacherImage(@IdRes viewId: Int, uri: String?) {
    try {
        ImageLoader.get().loadImage(
            findView(viewId) as ImageView,
            uri,
            ResUtils.getDrawable(context, R.drawable.placeholder_head),
            DiskCacheStrategyEnum.AUTOMATIC, null
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 设置点名时老师和课程的Broccoli
 */
fun RecyclerViewHolder.curriculumBroccoli(broccoli: Broccoli) {
    try {
        // getBinding gives null when itemView has no data binding attached, and the whole block is
        // then skipped.
        DataBindingUtil.getBinding<AdapterItemCurriculumBinding>(itemView)?.apply {
            // Clears the placeholders this Broccoli already holds before adding new ones, so
            // repeated calls do not stack shapes.
            broccoli.removeAllPlaceholders()
            show(etvLead2)
            hide(showMore, ep02)
            broccoli(broccoli, otherView1, otherView2, otherView3, tvCurriculumName)
            // The overload with a radius uses 15 only for ImageViews. A non-image view in the
            // list, such as checked, falls back to BRadio5.
            broccoli(broccoli, 15, imgCurriculum, checked)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 投餐点名时候课程卡片视图
 */
fun RecyclerViewHolder.curriculumView(item: Curriculum, bf: CommonCurriculumFragment): AdapterItemCurriculumBinding? {
    // Returns the binding so the caller can bind further, or null when itemView has no
    // AdapterItemCurriculumBinding.
    val binding = DataBindingUtil.getBinding<AdapterItemCurriculumBinding>(itemView)
    binding?.apply {
        // Sets the layout's data-binding variables; its expressions read the model and the
        // fragment's view model.
        bean = item
        vm = bf.vm
        hide(etvLead2)
        // Reverses curriculumBroccoli, which showed etvLead2 and hid showMore and ep02.
        show(showMore, ep02)
        val imgCurriculum = this.imgCurriculum
        binding.curriculumImage(imgCurriculum, item.image_file)
        ep02.setContent(item.description)
        showMore.setOnClickListener {
            ep02.setCurrStatus(null)
            // Inside apply the Curriculum is the innermost receiver, so showMore here is the
            // model's flag, not the showMore view. Assigning bean again goes through the generated
            // setter, so the layout's expressions see the flipped flag.
            bean = bean?.apply {
                showMore = !showMore
            }
        }
    }
    return binding
}

/**
 * 加载投餐点名时候课程图片
 */
fun ViewBinding.curriculumImage(view: ImageView, uri: String?) {
    // Same loader call as teacherImage, but with class_image as the placeholder.
    // ResUtils.getDrawable is called without a context.
    try {
        ImageLoader.get().loadImage(
            view,
            uri,
            ResUtils.getDrawable(R.drawable.class_image),
            DiskCacheStrategyEnum.AUTOMATIC, null
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 从头像加载老师头像
 */
fun ViewBinding.teacherImage(view: ImageView, uri: String?) {
    try {
        ImageLoader.get().loadImage(
            view,
            uri,
            ResUtils.getDrawable(view.context, R.drawable.placeholder_head),
            DiskCacheStrategyEnum.AUTOMATIC, null
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun RecyclerViewHolder.fixOrderBroccoli(broccoli: Broccoli) {
    try {
        DataBindingUtil.getBinding<AdapterItemFixOrderBinding>(itemView)?.apply {
            broccoli.removeAllPlaceholders()
            // tvLessonOrderStartTime, viewImage1 and lineView6 are hidden only while loading;
            // fixOrderView makes them visible again.
            hide(viewImage1, viewImage2, lineView6, tvLessonOrderStartTime)
            broccoli(
                broccoli,
                teacherImage,
                lineView1,
                lineView2,
                lineView3,
                lineView4,
                lineView5,
                btCancel
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun RecyclerViewHolder.fixOrderCancelBroccoli(broccoli: Broccoli) {
    try {
        DataBindingUtil.getBinding<AdapterItemFixOrderCancelBinding>(itemView)?.apply {
            broccoli.removeAllPlaceholders()
            hide(viewImage1, lineView6)
            broccoli(
                broccoli,
                teacherImage,
                lineView1,
                lineView2,
                lineView3,
                lineView5,
                reserveAgain
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns null both when no binding is attached and when an exception was caught, so a null result
 * does not tell the caller which case happened.
 */
fun RecyclerViewHolder.fixCancelOrderView(model: LessonOrder): AdapterItemFixOrderCancelBinding? {
    try {
        val binding = DataBindingUtil.getBinding<AdapterItemFixOrderCancelBinding>(itemView)
        binding?.apply {
            show(viewImage1, lineView6)
            // Reads the teacher's image_file property, not imageFile as fixOrderView does. A null
            // teacher passes a null uri to the loader.
            teacherImage(teacherImage, model.teacher?.image_file)
        }
        return binding
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

fun RecyclerViewHolder.fixOrderView(model: LessonOrder): AdapterItemFixOrderBinding? {
    try {
        val binding = DataBindingUtil.getBinding<AdapterItemFixOrderBinding>(itemView)
        binding?.apply {
            show(viewImage1, lineView6, tvLessonOrderStartTime)
            teacherImage(teacherImage, model.teacher?.imageFile)
        }
        return binding
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

fun RecyclerViewHolder.lessonHistory(item: Lesson, bf: LessonListFragment): AdapterItemLessonHistoryBinding? {
    val binding = DataBindingUtil.getBinding<AdapterItemLessonHistoryBinding>(itemView)
    binding?.apply {
        show(imageLock)
        bean = item
        vm = bf.vm
        ratingBar.rating = item.teacherReviewStartNum
        teacherImage(teacherImage, item.teacher?.imageFile)
        // Runs the fragment's own binding first, so the site and payment rules below set
        // btnReserveType's visibility last.
        bf.itemBindingOther(this, item)
        with(AppConfig) {
            // tvNote is only ever made visible here. On other sites its visibility is left as it
            // was.
            if (isJPSite()) tvNote.visibility = View.VISIBLE
            if (isCNSite() || isCPZHSite() || isCNADTSite() || isJPSite())
                btnReserveType.visibility = View.VISIBLE
            else  btnReserveType.visibility = View.GONE
        }
        when {
            // paid_by picks the label. "ticket" shows the localized ticket string, "points" shows
            // item.points, and any other value, null included, hides the button. On sites where
            // the button was set to GONE above, the first two cases only change its text and it
            // stays hidden.
            TextUtils.equals(item.paid_by, "ticket") -> {
                btnReserveType.text = this@lessonHistory.context.getString(R.string.VT_Mine_Ticket)
            }
            TextUtils.equals(item.paid_by, "points")-> {
                btnReserveType.text = item.points
            }
            else -> btnReserveType.visibility = View.GONE
        }
    }
    return binding
}

/**
 * Binds like lessonHistory but without the lock image, the note and the reserve-type rules.
 */
fun RecyclerViewHolder.lessonHistoryNew(item: Lesson, bf: LessonListFragmentNew): AdapterItemLessonHistoryNewBinding? {
    val binding = DataBindingUtil.getBinding<AdapterItemLessonHistoryNewBinding>(itemView)
    binding?.apply {
        bean = item
        vm = bf.vm
        ratingBar.rating = item.teacherReviewStartNum
        teacherImage(teacherImage, item.teacher?.imageFile)
        bf.itemBindingOther(this, item)
    }
    return binding
}

fun RecyclerViewHolder.lessonHistoryBroccoli(broccoli: Broccoli) {
    try {
        val binding = DataBindingUtil.getBinding<AdapterItemLessonHistoryNewBinding>(itemView)
        binding?.apply {
            broccoli.removeAllPlaceholders()
            // These views are hidden only in the skeleton state; lessonHistoryNew does not show
            // them again itself.
            hide(tvReserveType, teacherImage , reserveAgain , ratingBar , tvLessonFinish)
            broccoli(broccoli, viewLine1, tvTeacherName, teacherImage, tvCurriculumName, tvCurriculumName)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun RecyclerViewHolder.ticketLog(item: TicketLog,bf :TicketListFragment) {
    val binding = DataBindingUtil.getBinding<AdapterItemTicketBinding>(itemView)
    binding?.apply {
        // Reverses ticketLogBroccoli, which made reserveToTimeLabel invisible.
        show(reserveToTimeLabel)
        bean = item
        cardView.setOnClickListener {
            bf.vm.openTicketDetail(it,item)
        }
        showLimit.setOnClickListener {
            // updateDrawable runs after toggleExpandableLayout has called expand or collapse, so
            // the arrow follows the new state.
            toggleExpandableLayout()
            updateDrawable()
        }
        // A recycled holder may keep an expanded layout, so the arrow is matched to the current
        // state on every bind.
        updateDrawable()
    }
}

fun RecyclerViewHolder.ticketLogBroccoli(broccoli: Broccoli) {
    val binding = DataBindingUtil.getBinding<AdapterItemTicketBinding>(itemView)
    binding?.apply {
        broccoli.removeAllPlaceholders()
        // INVISIBLE rather than GONE keeps the label's space while the other views show
        // placeholders.
        invisible(reserveToTimeLabel)
        broccoli(broccoli, showLimit, reserveToTimeView, ticketName, tvHasSize, tvTicketNum)
    }
}

/**
 * 切换扩展布局的展开和收缩
 */
fun AdapterItemTicketBinding.toggleExpandableLayout() {
    // Stores the state the layout is about to reach: a collapsed layout gives show = true. Nothing
    // is stored when bean is null.
    bean?.show = !expandableLayout.isExpanded
    if (expandableLayout.isExpanded) {
        expandableLayout.collapse(true)
    } else {
        expandableLayout.expand(true)
    }
}

/**
 * 更换伸缩按钮的箭头
 */
fun AdapterItemTicketBinding.updateDrawable() {
    val drawable =
        ResUtils.getDrawable(if (expandableLayout.isExpanded) R.drawable.button_up else R.drawable.button_down)
    // setCompoundDrawables draws with the drawable's own bounds, so a 20×20 pixel box is set
    // first; without bounds the arrow would not appear.
    drawable.setBounds(0, 0, 20, 20)
    showLimit.compoundDrawablePadding = 5
    showLimit.setCompoundDrawables(null, null, drawable, null)
}

/**
 * 家长端账号信息子项视图
 */
fun RecyclerViewHolder.familyItemView(item: Student.Family, bf: FamilyFragment): AdapterItemFamilyAccountBinding? {
    val binding = DataBindingUtil.getBinding<AdapterItemFamilyAccountBinding>(itemView)
    binding?.apply {
        // The entry for the student whose ID is stored in AppConfig is treated as the current
        // account.
        val isMine = AppConfig.getStuID() == item.id
        familyItem.run {
            tag = "${item.id}"
            setLeftTopString("${item.nickname}")
            // The current account cannot be clicked. Any other entry opens the switch-student
            // dialog with its id and nickname.
            if (isMine) isClickable = false else {
                setOnClickListener {
                    bf.showSwitchStudentTipsDialog(item.id, item.nickname)
                }
            }
            leftBottomTextView.run {
                // Only the current account shows the account label, in the warning color. Other
                // entries get an empty, hidden label in grey.
                visibility = if (isMine) View.VISIBLE else View.GONE
                setTextColor(if (isMine) ResUtils.getColor(R.color.color_warning) else ResUtils.getColor(R.color.grey_400))
                text = if (isMine) ResUtils.getString(R.string.VT_Mine_PersonMsg_Account) else ""
            }
        }
    }
    return binding
}

/**
 * 按id为视图添加Broccoli占位效果
 */
fun RecyclerViewHolder.broccoli(broccoli: Broccoli, vararg ids: Int) {
    // map is used only for its side effects, and its list of parameters is discarded. TextViews
    // and other views get BRadio5, and ImageViews get BRadioImage5.
    ids.map {
        val view = findView<View>(it)
        val parameter: PlaceholderParameter = when (view) {
            is TextView -> KUtils.BRadio5(view)
            is ImageView -> KUtils.BRadioImage5(view)
            else -> KUtils.BRadio5(view)
        }
        broccoli.addPlaceholders(parameter)
        parameter
    }
}

fun RecyclerViewHolder.hide(vararg ids: Int) {
    // GONE removes each view from the layout. invisible below keeps the space, and show restores
    // the views.
    ids.map { findView<View>(it).visibility = View.GONE }
}

fun RecyclerViewHolder.invisible(vararg ids: Int) {
    ids.map { findView<View>(it).visibility = View.INVISIBLE }
}

fun RecyclerViewHolder.show(vararg ids: Int) {
    ids.map { findView<View>(it).visibility = View.VISIBLE }
}

/**
 * Same helpers as the id-based ones, but they take views straight from a binding, so no lookup
 * happens.
 */
fun ViewBinding.hide(vararg views: View) {
    views.map { it.visibility = View.GONE }
}

fun ViewBinding.invisible(vararg views: View) {
    views.map { it.visibility = View.INVISIBLE }
}

fun ViewBinding.show(vararg views: View) {
    views.map { it.visibility = View.VISIBLE }
}

/**
 * 为视图添加Broccoli占位效果
 */
fun ViewBinding.broccoli(broccoli: Broccoli, vararg views: View) {
    // Uses the same type dispatch as the id-based broccoli helper, applied to views from a
    // binding.
    views.map {
        val parameter: PlaceholderParameter = when (it) {
            is TextView -> KUtils.BRadio5(it)
            is ImageView -> KUtils.BRadioImage5(it)
            else -> KUtils.BRadio5(it)
        }
        broccoli.addPlaceholders(parameter)
        parameter
    }
}

/**
 * 为视图添加Broccoli占位效果, 图片使用指定的圆角
 */
fun ViewBinding.broccoli(broccoli: Broccoli, i: Int, vararg views: View) {
    views.map {
        // Only ImageViews get the caller's radius i, for example 15 from curriculumBroccoli. Every
        // other view uses BRadio5.
        val parameter: PlaceholderParameter = if (it is ImageView) {
            KUtils.BRadioImage(it, i)
        } else {
            KUtils.BRadio5(it)
        }
        broccoli.addPlaceholders(parameter)
        parameter
    }
}
