/*
 * Builds the list adapters that several fragments and one dialog plug into vlayout DelegateAdapter
 * lists. Each adapter is an extension function that returns an anonymous
 * BroccoliSimpleDelegateAdapter, SimpleDelegateAdapter or SingleDelegateAdapter. Row views are
 * inflated through generated data-binding classes, so the bind step can fetch the same binding
 * again with DataBindingUtil.getBinding(holder.itemView). Clicks are routed back to the receiver
 * or to its vm. The Broccoli-based lists pair a placeholder model from DataProvider with
 * onBindBroccoli, which registers views with the Broccoli loading placeholder library. Two shared
 * helpers render attached image file names as a five-column grid that opens a full-size dialog,
 * and turn web addresses in message text into clickable spans.
 */
package com.torretix.online.ext

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter
import com.torretix.online.adapter.base.delegate.SingleDelegateAdapter
import com.torretix.online.bean.ApiQAMessage
import com.torretix.online.bean.ApiQaMessageDetail
import com.torretix.online.bean.QMessageList
import com.torretix.online.bean.model.Curriculum
import com.torretix.online.bean.model.Informations
import com.torretix.online.bean.model.Lesson
import com.torretix.online.bean.model.LessonOrder
import com.torretix.online.bean.model.Student
import com.torretix.online.bean.model.Teacher
import com.torretix.online.bean.model.TicketLog
import com.torretix.online.bean.other.DataProvider
import com.torretix.online.databinding.AdapterItemFamilyAccountBinding
import com.torretix.online.databinding.AdapterQaMessageDetailHeaderBinding
import com.torretix.online.databinding.DialogChooseCurriculumItemBinding
import com.torretix.online.databinding.FragmentHistoryHeaderBinding
import com.torretix.online.databinding.FragmentHistoryHeaderNewBinding
import com.torretix.online.databinding.AdapterItemLessonHistoryBinding
import com.torretix.online.databinding.AdapterItemLessonHistoryNewBinding
import com.torretix.online.databinding.AdapterInformationItemBinding
import com.torretix.online.databinding.AdapterQmessageItemBinding
import com.torretix.online.databinding.AdapterQaItemBinding
import com.torretix.online.databinding.AdapterItemQaMessageDetailBinding
import com.torretix.online.databinding.AdapterItemFixOrderBinding
import com.torretix.online.databinding.AdapterItemFixOrderCancelBinding
import com.torretix.online.databinding.AdapterItemCurriculumBinding
import com.torretix.online.databinding.AdapterItemTicketBinding
import com.torretix.online.fragment.bookmark_teacher.TeacherListFragment
import com.torretix.online.fragment.curriculum.CommonCurriculumFragment
import com.torretix.online.fragment.curriculum.dialog.ShowChooseCurriculumDialog
import com.torretix.online.fragment.fix_order.FixOrderCancelItemViewModel
import com.torretix.online.fragment.fix_order.FixOrderFragment
import com.torretix.online.fragment.fix_order.FixOrderItemViewModel
import com.torretix.online.fragment.main.history.HistoryFragment
import com.torretix.online.fragment.main.history.HistoryFragmentNew
import com.torretix.online.fragment.main.history.LessonListFragment
import com.torretix.online.fragment.main.history.LessonListFragmentNew
import com.torretix.online.fragment.main.lesson.SearchTeacher
import com.torretix.online.fragment.main.my.family.FamilyFragment
import com.torretix.online.fragment.message.information.InformationListFragment
import com.torretix.online.fragment.message.qmessage.QMListFragment
import com.torretix.online.fragment.message.qqe_qa.QADetailFragment
import com.torretix.online.fragment.message.qqe_qa.QAListFragment
import com.torretix.online.fragment.ticket.TicketListFragment
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.MyEventTracker
import com.torretix.online.utils.Utils
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.xuexiang.xutil.display.DensityUtils

import java.util.regex.Pattern

import me.samlss.broccoli.Broccoli

/**
 * Teacher rows for TeacherListFragment. Row content comes from teacherView, and the row button is
 * handed to the fragment's onOpenDetailOrDelete together with this row's teacher.
 */
fun TeacherListFragment.getLAdapter(): BroccoliSimpleDelegateAdapter<Teacher> {
    // The third argument, DataProvider.emptyTeacher, is the placeholder data given to the base
    // adapter; it is drawn through onBindBroccoli below.
    return object : BroccoliSimpleDelegateAdapter<Teacher>(R.layout.adapter_item_bookmark_teacher, LinearLayoutHelper(), DataProvider.emptyTeacher) {
        override fun onBindData(holder: RecyclerViewHolder, model: Teacher, position: Int) {
            holder.teacherView(this@getLAdapter, model, position)
            // The click lambda captures this bind's model, and every bind installs a new listener,
            // so a recycled holder acts on the teacher it currently shows.
            holder.click(R.id.s_button) {
                this@getLAdapter.onOpenDetailOrDelete(it, model)
            }
            // The row position is stored in the button tag before setItemButtonText runs, so that
            // call receives a button already tagged with this row. If findView returns null,
            // neither step happens.
            holder.findView<View>(R.id.s_button)?.run {
                tag = position
                this@getLAdapter.setItemButtonText(this as Button)
            }
        }

        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            holder.teacherBroccoli(broccoli)
        }

        /**
         * Ids come from the teacher id, so with stable ids enabled RecyclerView tracks a teacher's
         * view by identity rather than by position. Two rows with equal ids would be treated as
         * the same item.
         */
        override fun getItemId(position: Int): Long {
            return data[position].id.toLong()
        }
    }.apply {
        // This must run before the adapter is attached; RecyclerView throws if stable ids are
        // changed while the adapter has registered observers.
        setHasStableIds(true)
    }
}

/**
 * Lesson orders for FixOrderFragment, bound through the data-binding row layout.
 */
fun FixOrderFragment.getLAdapter(): BroccoliSimpleDelegateAdapter<LessonOrder> {
    return object : BroccoliSimpleDelegateAdapter<LessonOrder>(R.layout.adapter_item_fix_order, LinearLayoutHelper(), DataProvider.emptyLessonOrder) {

        override fun onBindData(holder: RecyclerViewHolder, model: LessonOrder, position: Int) {
            // If fixOrderView yields null, the ?.let skips both assignments. Otherwise vm is set
            // before bean, and each bind creates a new FixOrderItemViewModel, so no view model is
            // shared between rows or reused from an earlier row in this holder.
            with(holder.fixOrderView(model)) {
                this?.let {
                    it.vm = FixOrderItemViewModel()
                    it.bean = model
                }
            }
        }

        /**
         * Inflating through the generated binding class attaches the binding to its root view,
         * which is what lets later DataBindingUtil.getBinding calls on itemView find it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterItemFixOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }


        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            holder.fixOrderBroccoli(broccoli)
        }


        /**
         * This uses the same stable-id scheme as the teacher list, keyed on the order id.
         */
        override fun getItemId(position: Int): Long {
            return data[position].id.toLong()
        }
    }.apply {
        setHasStableIds(true)
    }
}

/**
 * A second FixOrderFragment list that uses the cancel layout. Unlike getLAdapter, its row view
 * model is constructed with the fragment itself.
 */
fun FixOrderFragment.getLAdapterCancel(): BroccoliSimpleDelegateAdapter<LessonOrder> {
    return object : BroccoliSimpleDelegateAdapter<LessonOrder>(R.layout.adapter_item_fix_order_cancel, LinearLayoutHelper(), DataProvider.emptyLessonOrder) {

        override fun onBindData(holder: RecyclerViewHolder, model: LessonOrder, position: Int) {
            with(holder.fixCancelOrderView(model)) {
                this?.let {
                    it.vm = FixOrderCancelItemViewModel(this@getLAdapterCancel)
                    it.bean = model
                }
            }


        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterItemFixOrderCancelBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }


        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            holder.fixOrderCancelBroccoli(broccoli)
        }


        /**
         * Ids come from the order id, matching the other order list.
         */
        override fun getItemId(position: Int): Long {
            return data[position].id.toLong()
        }
    }.apply {
        setHasStableIds(true)
    }
}

/**
 * Family accounts for FamilyFragment. This is a plain SimpleDelegateAdapter with no placeholder
 * model and no stable ids, so rows are matched by position only.
 */
fun FamilyFragment.getLAdapter(): SimpleDelegateAdapter<Student.Family> {
    return object : SimpleDelegateAdapter<Student.Family>(R.layout.adapter_item_family_account, LinearLayoutHelper()) {
        override fun bindData(holder: RecyclerViewHolder, position: Int, newStudent: Student.Family) {
            val bean = holder.familyItemView(newStudent, this@getLAdapter)
            // A local helper that loads an account icon into the left icon slot of a
            // SuperTextView. It is declared inside the bind so it can use the fragment receiver
            // for Glide.
            fun initItemImage(iconItem: SuperTextView, iconURL: String) {
                val iconLefIV = iconItem.leftIconIV

                // Forces the icon height to 40 dp, converted to pixels for the view's display
                // density.
                iconLefIV.layoutParams.height = DensityUtils.dp2px(iconLefIV.context, 40f)
                // Relative paths are resolved against the configured domain. For example, a stored
                // value of "img/s1.png" becomes getDomain() + "/img/s1.png", while any value that
                // contains "http" is used unchanged.
                val url = if (!iconURL.contains("http")) {
                    SettingUtils.getDomain() + "/" + iconURL
                } else {
                    iconURL
                }
                // Glide.with receives the fragment, so the request follows that fragment's
                // lifecycle. The image is cropped to a circle, shows student_icon while loading,
                // and is cached on disk in both source and transformed form.
                Glide.with(this@getLAdapter).load(url)
                        .apply(RequestOptions()
                                .transform(CircleCrop())
                                .placeholder(R.drawable.student_icon)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(object : CustomTarget<Drawable?>() {
                            // Glide calls this when the request is cleared. Putting the
                            // placeholder back keeps the view from holding a drawable Glide may
                            // recycle.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                iconItem.setLeftIcon(placeholder)
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable?>?
                            ) {
                                iconItem.setLeftIcon(resource)
                            }

                        })
            }

            // familyItemView may return null; without a binding, no icon is loaded for the row.
            if (null != bean) {
                val imgUrl = newStudent.image_file.toString()
                initItemImage(bean.familyItem, imgUrl)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterItemFamilyAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            )
        }
    }
}

/**
 * Curriculum rows for CommonCurriculumFragment. Content is delegated to curriculumView, and ids
 * come from the curriculum id.
 */
fun CommonCurriculumFragment.getLAdapter(): BroccoliSimpleDelegateAdapter<Curriculum> {
    return object : BroccoliSimpleDelegateAdapter<Curriculum>(R.layout.adapter_item_curriculum, LinearLayoutHelper(), DataProvider.emptyCurriculum) {
        override fun onBindData(holder: RecyclerViewHolder, model: Curriculum, position: Int) {
            holder.curriculumView(model, this@getLAdapter)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterItemCurriculumBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }

        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            holder.curriculumBroccoli(broccoli)
        }

        override fun getItemId(position: Int): Long {
            return data[position].id.toLong()
        }


    }.apply {
        setHasStableIds(true)
    }
}

/**
 * Lesson history rows for LessonListFragment, keyed by lesson id so reloads keep each lesson's
 * view identity.
 */
fun LessonListFragment.getLAdapter(): BroccoliSimpleDelegateAdapter<Lesson> {
    return object : BroccoliSimpleDelegateAdapter<Lesson>(R.layout.adapter_item_lesson_history, LinearLayoutHelper(), DataProvider.emptyLesson) {
        override fun onBindData(holder: RecyclerViewHolder, model: Lesson, position: Int) {
            holder.lessonHistory(model, this@getLAdapter)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterItemLessonHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }

        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            holder.lessonHistoryBroccoli(broccoli)
        }

        override fun getItemId(position: Int): Long {
            return data[position].id.toLong()
        }

    }.apply {
        setHasStableIds(true)
    }
}

/**
 * Same structure as the LessonListFragment adapter, but with the _new layout and lessonHistoryNew.
 * The placeholder step still calls lessonHistoryBroccoli, which is shared with the older list.
 */
fun LessonListFragmentNew.getLAdapter(): BroccoliSimpleDelegateAdapter<Lesson> {
    return object : BroccoliSimpleDelegateAdapter<Lesson>(R.layout.adapter_item_lesson_history_new, LinearLayoutHelper(), DataProvider.emptyLesson) {
        override fun onBindData(holder: RecyclerViewHolder, model: Lesson, position: Int) {
            holder.lessonHistoryNew(model, this@getLAdapter)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterItemLessonHistoryNewBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }

        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            holder.lessonHistoryBroccoli(broccoli)
        }

        override fun getItemId(position: Int): Long {
            return data[position].id.toLong()
        }

    }.apply {
        setHasStableIds(true)
    }
}

/**
 * Chosen curricula shown inside ShowChooseCurriculumDialog. No placeholder model is passed, and
 * onBindBroccoli below registers nothing.
 */
fun ShowChooseCurriculumDialog.getLAdapter(): BroccoliSimpleDelegateAdapter<Curriculum> {
    return object : BroccoliSimpleDelegateAdapter<Curriculum>(R.layout.dialog_choose_curriculum_item, LinearLayoutHelper()) {

        override fun onBindData(holder: RecyclerViewHolder, model: Curriculum, position: Int) {
            val binding: DialogChooseCurriculumItemBinding? =
                DataBindingUtil.getBinding(holder.itemView)
            // When the binding is found, the row gets its bean, and the remove control asks the
            // dialog to drop the curriculum that was captured at bind time.
            binding?.apply {
                this.bean = model
                removeC1.setOnClickListener {
                    this@getLAdapter.removeCurriculum(model)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(DialogChooseCurriculumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }

        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {

        }

        /**
         * Keyed on the curriculum id, like the other curriculum list.
         */
        override fun getItemId(position: Int): Long {
            return data[position].id.toLong()
        }

    }.apply {
        setHasStableIds(true)
    }
}

/**
 * Message list for QMListFragment. Unlike the id-keyed lists, it does not enable stable ids.
 */
fun QMListFragment.getLAdapter(): BroccoliSimpleDelegateAdapter<QMessageList.ItemsBean> {
    return object : BroccoliSimpleDelegateAdapter<QMessageList.ItemsBean>(R.layout.adapter_qmessage_item, LinearLayoutHelper(), DataProvider.emptyQMessageList) {
        override fun onBindData(holder: RecyclerViewHolder, model: QMessageList.ItemsBean, position: Int) {
            val binding: AdapterQmessageItemBinding? =
                DataBindingUtil.getBinding(holder.itemView)
            binding?.apply {
                this.bean = model
                // A click opens the detail page first and then marks the message read in memory.
                // Reassigning the same model to bean makes the generated binding re-evaluate its
                // expressions, so the read state shows without a full row rebind.
                this.itemView.setOnClickListener {
                    this@getLAdapter.vm.openQMessageDetailFragment(it, model)
                    model.is_read_message = 1
                    bean = model
                }
            }

        }

        /**
         * While placeholder data is shown, only the time and title views are passed to the
         * broccoli helper.
         */
        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            val binding: AdapterQmessageItemBinding? =
                DataBindingUtil.getBinding(holder.itemView)
            binding?.apply {
                broccoli(broccoli, tvTime, tvTitle)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterQmessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }
    }
}

/**
 * Information list with the same shape as the message list. Here a click only opens the detail
 * page, and no read flag is changed.
 */
fun InformationListFragment.getLAdapter(): BroccoliSimpleDelegateAdapter<Informations> {
    return object : BroccoliSimpleDelegateAdapter<Informations>(R.layout.adapter_information_item, LinearLayoutHelper(), DataProvider.emptyInformation) {
        override fun onBindData(holder: RecyclerViewHolder, model: Informations, position: Int) {
            val binding: AdapterInformationItemBinding? =
                DataBindingUtil.getBinding(holder.itemView)
            binding?.apply {
                this.bean = model
                // The listener captures this bind's model, so the detail page opened matches the
                // item currently shown.
                this.itemView.setOnClickListener {
                    this@getLAdapter.vm.openInformationDetailFragment(it, model)
                }
            }

        }

        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            val binding: AdapterInformationItemBinding? =
                DataBindingUtil.getBinding(holder.itemView)
            binding?.apply {
                broccoli(broccoli, tvTime, tvTitle)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterInformationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }
    }
}

/**
 * Q&A thread list for QAListFragment. A click opens the thread detail with this row's model.
 */
fun QAListFragment.getLAdapter(): BroccoliSimpleDelegateAdapter<ApiQAMessage.ItemsBean> {
    return object : BroccoliSimpleDelegateAdapter<ApiQAMessage.ItemsBean>(R.layout.adapter_qa_item, LinearLayoutHelper(), DataProvider.emptyQAMessageList) {
        override fun onBindData(holder: RecyclerViewHolder, model: ApiQAMessage.ItemsBean, position: Int) {
            val binding: AdapterQaItemBinding? =
                DataBindingUtil.getBinding(holder.itemView)
            binding?.apply {
                this.bean = model
                this.itemView.setOnClickListener {
                    this@getLAdapter.vm.openQADetailFragment(it, model)
                }
            }

        }

        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            val binding: AdapterQaItemBinding? =
                DataBindingUtil.getBinding(holder.itemView)
            binding?.apply {
                broccoli(broccoli, tvTime, tvTitle)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterQaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }
    }
}

/**
 * Replies within one Q&A thread, shown below the header from getQAContextAdapter.
 */
fun QADetailFragment.getLAdapter(): BroccoliSimpleDelegateAdapter<ApiQaMessageDetail.RepliesBean> {
    return object : BroccoliSimpleDelegateAdapter<ApiQaMessageDetail.RepliesBean>(R.layout.adapter_item_qa_message_detail, LinearLayoutHelper(), DataProvider.emptyApiQAMessageListDetailReplyBean) {
        /**
         * Placeholder rows pass staffIco to hide, then register the time, name and title views
         * with the broccoli helper.
         */
        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            val binding: AdapterItemQaMessageDetailBinding? =
                DataBindingUtil.getBinding(holder.itemView)
            binding?.apply {
                hide(staffIco)
                broccoli(broccoli, tvTime, tvName, tvTitle)
            }
        }

        override fun onBindData(holder: RecyclerViewHolder, model: ApiQaMessageDetail.RepliesBean, position: Int) {
            val binding: AdapterItemQaMessageDetailBinding? =
                DataBindingUtil.getBinding(holder.itemView)
            binding?.apply {
                this.bean = model
                // For replies where isFromStudent is true, the name comes from the student stored
                // in AppConfig. If no student is stored, the text is set to null, which clears it.
                if (model.isFromStudent()) {
                    tvName.text = AppConfig.getStudent()?.getName()
                }
                // Web addresses in the content become tappable and open through Utils.goWeb with
                // the fragment's context. Null or empty content leaves tvTitle as the binding set
                // it.
                if (model.content != null && !TextUtils.isEmpty(model.content)) {
                    setUrlHighlight(tvTitle, model.content!!) {
                        Utils.goWeb(this@getLAdapter.context, it, "")
                    }
                }

                // Read from bean, which was just set to model. Without files, the grid is hidden,
                // which also resets a recycled row that earlier showed images.
                val imageFiles = bean?.image_files
                if (imageFiles != null && !imageFiles.isNullOrEmpty()) {
                    initGradView(
                        imageFiles,
                        rvMsgImage,
                        rvMsgImage.context
                    )
                } else {
                    rvMsgImage.visibility = View.GONE
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterItemQaMessageDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }
    }
}

/**
 * A single header row above the replies. It is filled from the fragment's qaMessage (subject and
 * time) and qaDetail (content, category and images). Those fields are read at bind time, so later
 * changes appear only when the header is rebound.
 */
fun QADetailFragment.getQAContextAdapter(): SingleDelegateAdapter {
    return object : SingleDelegateAdapter(R.layout.adapter_qa_message_detail_header) {
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val binding: AdapterQaMessageDetailHeaderBinding? =
                DataBindingUtil.getBinding(holder.itemView)
            binding?.apply {
                // The category view is hidden on every bind, while its text is still set from
                // qaDetail further down.
                this.tvCategory.visibility = View.GONE
                // A missing message or field falls back to an empty string.
                this.tvTitle.text = this@getQAContextAdapter.qaMessage?.subject ?: ""
                this.tvTime.text = this@getQAContextAdapter.qaMessage?.updated_time ?: ""
                val imageFiles = this@getQAContextAdapter.qaDetail?.image_files
                if (imageFiles != null && !imageFiles.isNullOrEmpty()) {
                    initGradView(
                        imageFiles,
                        rvMsgImage,
                        rvMsgImage.context
                    )
                } else {
                    rvMsgImage.visibility = View.GONE
                }
                // With no qaDetail, the content and category views keep whatever they showed
                // before.
                this@getQAContextAdapter.qaDetail?.let {
                    this.tvContent.text = it.content
                    this.tvCategory.text = it.category
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(
                AdapterQaMessageDetailHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).root
            )
        }
    }
}

// Shows the attached images as a 5-column grid; tapping one opens it in a dialog.
fun initGradView(
    list: List<String>,
    rvMsgImage: RecyclerView,
    context: Context
) {
    // Each call builds a new layout manager, view pool and DelegateAdapter and installs them.
    // Calling it on every bind therefore replaces whatever grid the RecyclerView had.
    rvMsgImage.visibility = View.VISIBLE
    val layoutManager = VirtualLayoutManager(context)
    rvMsgImage.layoutManager = layoutManager
    val viewPool = RecyclerView.RecycledViewPool()
    rvMsgImage.setRecycledViewPool(viewPool)
    // The private pool keeps up to 10 spare views of view type 0 for this grid alone.
    viewPool.setMaxRecycledViews(0, 10)
    val delegateAdapter = DelegateAdapter(layoutManager)
    // Five columns, 5-pixel gaps and a 16-pixel top margin; the vlayout helper takes these values
    // as pixels, not dp.
    val helper = GridLayoutHelper(5)
    helper.setMargin(0, 16, 0, 0)
    helper.setHGap(5)
    helper.setVGap(5)
    // With auto expand off, a short last row keeps column width. For 7 files, the rows hold 5 and
    // 2, and those 2 stay one fifth of the width each instead of stretching.
    helper.setAutoExpand(false)
    delegateAdapter.addAdapter(object :
        SimpleDelegateAdapter<String>(R.layout.adapter_item_image_preview, helper, list) {
        // Each cell loads the saved file without animation and caches it on disk. The remove
        // button of the shared preview layout is hidden in this grid.
        override fun bindData(holder: RecyclerViewHolder, position: Int, filename: String?) {
            val options = RequestOptions()
            val ivImage = holder.findView<View>(R.id.iv_image) as ImageView
            val ivRemove = holder.findView<View>(R.id.btn_remove) as Button
            // For example, filename "a.png" gives getApiURL() followed by "saved/a.png". The
            // detail dialog builds the same string, so both load the same cached address.
            val url = SettingUtils.getApiURL() + "saved/" + filename
            ivRemove.visibility = View.GONE
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
            options.dontAnimate()
            Glide.with(context).load(url).apply(options).into(ivImage)
            // The !! assertion runs when the image is tapped, not when it is bound, so a null
            // entry still gets a cell and fails only on tap.
            holder.click(R.id.iv_image) { initDetailDialog(filename!!, context) }
        }
    })
    rvMsgImage.adapter = delegateAdapter
}

/**
 * Shows one saved image at full size in a cancelable AlertDialog.
 */
private fun initDetailDialog(filename: String, context: Context) {
    var dialog: AlertDialog? = null
    val imageDialogView =
        LayoutInflater.from(context).inflate(R.layout.image_detail_dialog, null, true)
    dialog = AlertDialog.Builder(context).setView(imageDialogView)
        .setCancelable(true).create()
    // An empty ColorDrawable is transparent, so only the inflated image view is visible, not the
    // default dialog frame.
    dialog.window
        ?.setBackgroundDrawable(ColorDrawable())
    val url = SettingUtils.getApiURL() + "saved/" + filename
    val ivDetail =
        imageDialogView.findViewById<View>(R.id.iv_detail) as ImageView
    val btnRemove =
        imageDialogView.findViewById<View>(R.id.btn_remove) as Button
    val options = RequestOptions()
    options.diskCacheStrategy(DiskCacheStrategy.ALL)
    options.dontAnimate()
    Glide.with(context).load(url).apply(options).into(ivDetail)
    val finalDialog: AlertDialog = dialog
    // Tapping the image or its remove button dismisses the dialog, but only while it is showing. A
    // touch outside the dialog also cancels it.
    val listener =
        View.OnClickListener { v: View? ->
            if (finalDialog.isShowing) {
                finalDialog.dismiss()
            }
        }
    btnRemove.setOnClickListener(listener)
    ivDetail.setOnClickListener(listener)
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()
}

/**
 * Makes every web address in text clickable inside textView and passes the tapped address to
 * onUrlClick.
 */
fun setUrlHighlight(textView: TextView, text: String, onUrlClick: (String) -> Unit) {
    val spanBuilder = SpannableString(text)
    val pattern =
        Pattern.compile("(https?://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?")
    val matcher = pattern.matcher(text)

    // All spans use the TextView's own default link color.
    val linkColor = textView.linkTextColors.defaultColor
    while (matcher.find()) {
        var url = matcher.group()
        val start = matcher.start()
        val end = matcher.end()
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!url.contains("http")) {
                    url = "http://$url"
                }
                onUrlClick.invoke(url)
            }

            // Keeps the link color and drops the underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }
        // Each match gets its own span covering exactly its start and end offsets.
        spanBuilder.setSpan(
            clickableSpan,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    textView.text = spanBuilder
    // LinkMovementMethod is what delivers taps to ClickableSpan. It is set even when no address
    // matched.
    textView.movementMethod = LinkMovementMethod.getInstance()

    // A transparent highlight hides the press background that LinkMovementMethod would otherwise
    // draw over a tapped span.
    textView.highlightColor = Color.TRANSPARENT
}

/**
 * Ticket log list for TicketListFragment, keyed by ticket log id.
 */
fun TicketListFragment.getLAdapter(): BroccoliSimpleDelegateAdapter<TicketLog> {
    return object : BroccoliSimpleDelegateAdapter<TicketLog>(R.layout.adapter_item_ticket, LinearLayoutHelper(), DataProvider.emptyTicketLog) {
        override fun onBindData(holder: RecyclerViewHolder, model: TicketLog, position: Int) {
            // When AppConfig.isPHSite() is true, show_limit is hidden before the row is bound. A
            // missing view is ignored through the safe call.
            if (AppConfig.isPHSite()) {
                holder.itemView.findViewById<TextView>(R.id.show_limit)?.visibility = View.GONE
            }
            holder.ticketLog(model, this@getLAdapter)
            // Tapping the card opens the detail for the ticket log captured at this bind.
            holder.click(R.id.card_view) {
                this@getLAdapter.vm.openTicketDetail(it, model)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(AdapterItemTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }

        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            holder.ticketLogBroccoli(broccoli)
        }

        override fun getItemId(position: Int): Long {
            return data[position].id.toLong()
        }
    }.apply {
        setHasStableIds(true)
    }
}

/**
 * Search results reuse the bookmark teacher row, but here the button only opens the teacher
 * detail.
 */
fun SearchTeacher.getLAdapter(): BroccoliSimpleDelegateAdapter<Teacher> {
    return object : BroccoliSimpleDelegateAdapter<Teacher>(R.layout.adapter_item_bookmark_teacher, LinearLayoutHelper(), DataProvider.emptyTeacher) {
        override fun onBindData(holder: RecyclerViewHolder, model: Teacher, position: Int) {
            holder.teacherView(this@getLAdapter, model, position)
            holder.click(R.id.s_button) {
                this@getLAdapter.openTeacherDetail(it, model)
                // The reserve click event is recorded after the detail page is opened.
                MyEventTracker.trackReserveEvent(
                    MyEventTracker.ACTION_CLICK, "Reserve-SearchTeachers-SearchResult-Detail")
            }
        }

        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
            holder.teacherBroccoli(broccoli)
        }

        /**
         * The id here is the teacher id, so an id follows the teacher rather than the place in the
         * list.
         */
        override fun getItemId(position: Int): Long {
            return data[position].id.toLong()
        }
    }.apply {
        setHasStableIds(true)
    }
}

/**
 * Study race header for HistoryFragment. On each bind it is hidden first, then shown only when
 * rank data exists and canShow is true, so a rebind after the rank disappears or becomes
 * unshowable hides it again.
 */
fun HistoryFragment.getStudyRaceAdapter(): SingleDelegateAdapter {
    return object : SingleDelegateAdapter(R.layout.fragment_history_header) {
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val binding: FragmentHistoryHeaderBinding? = DataBindingUtil.getBinding(holder.itemView)
            binding?.let {
                hideStudyRaceView(binding)
                // The rank value is read once per bind, so the header changes only when the
                // adapter is notified.
                val rank = vm.rank.value
                rank?.data?.let {
                    binding.bean = it
                    // Inside this listener, it refers to the clicked view, not the rank data.
                    binding.rankingCountry.setOnClickListener {
                        vm.openRankingCountryUrl(it)
                    }
                    if (it.canShow) {
                        showStudyRaceView(binding)
                    }
                }
            }

        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(
                FragmentHistoryHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        }
    }
}

/**
 * Same header logic for HistoryFragmentNew, using the _new layout and binding.
 */
fun HistoryFragmentNew.getStudyRaceAdapter(): SingleDelegateAdapter {
    return object : SingleDelegateAdapter(R.layout.fragment_history_header_new) {
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val binding: FragmentHistoryHeaderNewBinding? = DataBindingUtil.getBinding(holder.itemView)
            binding?.let {
                this@getStudyRaceAdapter.hideStudyRaceView(binding)
                val rank = this@getStudyRaceAdapter.vm.rank.value
                rank?.data?.let {
                    binding.bean = it
                    binding.rankingCountry.setOnClickListener {
                        this@getStudyRaceAdapter.vm.openRankingCountryUrl(it)
                    }

                    if (it.canShow) {
                        this@getStudyRaceAdapter.showStudyRaceView(binding)
                    }
                }
            }

        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(
                FragmentHistoryHeaderNewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        }
    }
}

/**
 * Static top bar layout with nothing to bind.
 */
fun HistoryFragment.getTopAdapter(): SingleDelegateAdapter {
    return object : SingleDelegateAdapter(R.layout.include_head_history_top_bar) {
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        }
    }
}

/**
 * Same static top bar for HistoryFragmentNew.
 */
fun HistoryFragmentNew.getTopAdapter(): SingleDelegateAdapter {
    return object : SingleDelegateAdapter(R.layout.include_head_history_top_bar) {
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        }
    }
}

/**
 * Search bar row. The icon is tinted grey_400 with SRC_IN, which keeps the icon's shape and
 * replaces its color.
 */
fun HistoryFragment.getSearchAdapter(): SingleDelegateAdapter {
    return object : SingleDelegateAdapter(R.layout.include_head_history_search_bar) {
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            holder.findViewById<ImageView>(R.id.ic_search)?.apply {
                setColorFilter(ContextCompat.getColor(context, R.color.grey_400), PorterDuff.Mode.SRC_IN)
            }
            holder.findViewById<View>(R.id.search_view)?.apply {
                // Clicks are wired only when search_view exists in the layout; tapping it opens
                // the lesson search page through vm.
                holder.click(R.id.search_view) {
                    vm.openSearchLessonPage(it)
                }
            }
        }
    }
}

/**
 * Same search bar for HistoryFragmentNew, using its _new layout.
 */
fun HistoryFragmentNew.getSearchAdapter(): SingleDelegateAdapter {
    return object : SingleDelegateAdapter(R.layout.include_head_history_search_bar_new) {
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            holder.findViewById<ImageView>(R.id.ic_search)?.apply {
                setColorFilter(ContextCompat.getColor(context, R.color.grey_400), PorterDuff.Mode.SRC_IN)
            }
            holder.findViewById<View>(R.id.search_view)?.apply {
                holder.click(R.id.search_view) {
                    vm.openSearchLessonPage(it)
                }
            }
        }
    }
}
