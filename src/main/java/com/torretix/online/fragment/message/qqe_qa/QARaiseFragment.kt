/*
 * Runs the screen for raising a question: the user enters a title and message, picks a category
 * from a spinner and may attach up to five images. The send button checks the fields first. With
 * no images it sends straight away; with images it calls vm.goUpload, and the send happens later
 * when a "reply_images" event brings back a list of strings. Categories are requested in
 * initSpinner and arrive as a "get_category_success" event. Image picking runs from the view
 * model's pickImageEvent through launchPickImage, the result launcher, handleImageResult and
 * handleImg, and ends in initGradView, which shows the thumbnail grid.
 */
package com.torretix.online.fragment.message.qqe_qa

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.torretix.online.R
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter
import com.torretix.online.bean.ApiQaMessageDetail
import com.torretix.online.bean.CategoryBean
import com.torretix.online.databinding.FragmentQaRaiseBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.abs.AListBaseFragment
import com.torretix.online.fragment.message.qqe_qa.QADetailViewModel.ImageBean
import com.torretix.online.utils.BitmapUtil
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.ToastUtils
import com.torretix.online.utils.Utils
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import org.greenrobot.eventbus.EventBus
import java.io.File

open class QARaiseFragment : AListBaseFragment<ApiQaMessageDetail.RepliesBean, FragmentQaRaiseBinding>(),
    AdapterView.OnItemSelectedListener {
    lateinit var btn: Button
    /**
     * Builder for the permission prompt, passed to vm.openSelectPic; it must be built in
     * initPermissionDialog before the select-file button can be clicked.
     */
    lateinit var dialog: MaterialDialog.Builder
    lateinit var dialogDetail: AlertDialog
    lateinit var ivDetail: ImageView
    lateinit var rvImage: RecyclerView
    lateinit var spinner: Spinner
    /**
     * Stays empty until the spinner reports a selection; the send button refuses to send while it
     * is empty.
     */
    var type: String = ""

    /**
     * Categories in spinner order, with the placeholder `data` added last; the selected position
     * indexes this list directly.
     */
    var array: MutableList<CategoryBean.DataBean> = ArrayList()
    /**
     * Placeholder entry whose label is set to the "select type" text in initView.
     */
    val data = CategoryBean.DataBean()

    /**
     * Title-bar text action that opens the QA link in a web page, with 10 units of padding on each
     * side.
     */
    private fun getQuestionIcon(): TitleBar.TextAction {
        return object : TitleBar.TextAction(R.string.VT_Mine_FaqTip) {
            override fun performAction(view: View) {
                Utils.goWeb(context, SettingUtils.getQALink(), getString(R.string.VT_Msg_QA))
            }

            override fun leftPadding(): Int {
                return 10
            }

            override fun rightPadding(): Int {
                return 10
            }
        }
    }

    /**
     * Holds the chosen images, at most five as handleImg enforces; each keeps a compressed preview
     * path and the original URI string.
     */
    var fileList = ArrayList<ImageBean>()

    override val vm: QARaiseModel by lazy { ViewModelProvider(this)[QARaiseModel::class.java] }


    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; cancelled picks and results without data are ignored.
     */
    private val pickImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data: Intent = it.data ?: return@registerForActivityResult
            handleImageResult(data)
        }
    }

    /**
     * A multi-select result arrives in clipData and a single pick in data.data. If seven images
     * come back in clipData, count drops to 5, a toast is shown and only the first five URIs go on
     * to handleImg.
     */
    private fun handleImageResult(data: Intent?) {
        data ?: return
        val uriList = mutableListOf<Uri>()
        val clipData = data.clipData
        if (clipData != null) {
            var count = clipData.itemCount
            if (count > 5) {
                count = 5
                ToastUtils.showLong(R.string.max_5)
            }
            var i = 0
            while (i < count) {
                //获取选中的第i个的URI。
                val fileUri = clipData.getItemAt(i).uri
                uriList.add(fileUri!!)
                i++
            }
            handleImg(uriList)
        } else if (data.data != null) {
            handleImg(listOf(data.data))
        }
    }

    /**
     * Adds images to fileList without ever going past five.
     */
    private fun handleImg(list: List<Uri?>) {
        //将这些图片展示在页面上。
        if (list.isEmpty()) {
            return
        }
        if (fileList.size == 5) {
            ToastUtils.showLong(R.string.max_5)
            return
        }
        // When the total reaches five, only the free slots are filled. For example, with 3 held
        // and 4 picked, needSize is 2 and only the first two are taken. Because the condition is
        // true, list.size is at least needSize, so list[index] stays in range. A total of exactly
        // 5 also shows the toast.
        if (fileList.size + list.size >= 5) {
            ToastUtils.showLong(R.string.max_5)
            val needSize: Int = 5 - fileList.size
            for (index in 0..<needSize) {
                // URIs that cannot be turned into a file are skipped, so fewer images than picked
                // may be added.
                val fileByUri = BitmapUtil.getFileByUri(list[index], context) ?: continue
                val img = ImageBean()
                img.preview = BitmapUtil.compressImage(context, fileByUri!!.path)
                img.path = list[index].toString()
                fileList.add(img)
            }
        } else {
            for (i in list.indices) {
                val fileByUri = BitmapUtil.getFileByUri(list[i], context) ?: continue
                val img = ImageBean()
                img.preview = BitmapUtil.compressImage(context, fileByUri!!.path)
                img.path = list[i].toString()
                fileList.add(img)
            }
        }
        binding?.imagePreview?.visibility = View.VISIBLE
        // Builds the grid again around the same fileList on each call.
        initGradView(fileList)
    }

    /**
     * Builds both dialogs first, because the click handlers set up below use the lateinit fields
     * those builders assign.
     */
    override fun initView() {
        data.localize_lang = getString(R.string.qa_select_type)
        initPermissionDialog()
        initDetailDialog()
        val binding: FragmentQaRaiseBinding? = binding
        if (binding != null) {
            binding.qaBtnSend.setOnClickListener {
                // Checks run in order (title, message, category), and only the first failure shows
                // a toast.
                if (TextUtils.isEmpty(binding.qaEdtTitle.text.toString())) {
                    ToastUtils.showLong(R.string.qa_input_title)
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(binding.qaEdtMessage.text.toString())) {
                    ToastUtils.showLong(R.string.qa_input_msg)
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(type)) {
                    ToastUtils.showLong(R.string.qa_select_type)
                    return@setOnClickListener
                }
                // Upload comes first when images are attached; the actual send waits for the
                // "reply_images" event.
                if (!fileList.isEmpty()) {
                    vm.goUpload(fileList)
                } else {
                    vm.goSend(
                        binding.qaEdtTitle.text.toString(),
                        binding.qaEdtMessage.text.toString(),
                        type,
                        ArrayList()
                    )
                }
            }
            rvImage = binding.rvImage
            spinner = binding.qaSpType
            initSpinner()
        }
        binding!!.qaBtnSelectFile.setOnClickListener {
            vm.openSelectPic(activity, dialog)
        }
    }

    /**
     * Builds the image preview dialog. The remove button and the image itself both just dismiss
     * it, and so does touching outside. ColorDrawable() with no color is transparent, so only the
     * inflated layout shows.
     */
    private fun initDetailDialog() {
        val detailView = layoutInflater.inflate(R.layout.image_detail_dialog, null, true)
        dialogDetail = AlertDialog.Builder(context)
            .setView(detailView)
            .setCancelable(true).create()
        dialogDetail.window?.setBackgroundDrawable(ColorDrawable())
        ivDetail = detailView.findViewById(R.id.iv_detail)
        btn = detailView.findViewById(R.id.btn_remove)
        val deleteBtnClick = View.OnClickListener {
            if (dialogDetail.isShowing) {
                dialogDetail.dismiss()
            }
        }
        btn.setOnClickListener(deleteBtnClick)
        ivDetail.setOnClickListener(deleteBtnClick)
        dialogDetail.setCanceledOnTouchOutside(true)
    }

    /**
     * On the positive button it opens this app's system settings page, found by package name; if
     * the activity cannot be started, the exception is only printed.
     */
    private fun initPermissionDialog() {
        dialog = MaterialDialog.Builder(requireContext())
            .buttonsGravity(GravityEnum.CENTER)
            .title(requireContext().getString(R.string.QQ_Tips))
            .titleGravity(GravityEnum.CENTER)
            .content(requireContext().getString(R.string.read_image_permission))
            .contentGravity(GravityEnum.CENTER)
            .positiveText(R.string.VT_Notice_Setting_Go_Setting)
            .negativeText(R.string.QQ_Cancel_cancel)
            .onPositive { dialog: MaterialDialog?, state: DialogAction? ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                try {
                    requireContext().startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Spinner adapter over the category labels.
     */
    class MyAdapter<T>(context: Context?, layout: Int, listString: List<String>?) :
        ArrayAdapter<Any?>(context!!, layout, listString!!) {

        // The last item is the "select type" placeholder and is kept out of the drop-down
        override fun getCount(): Int {
            val count = super.getCount()
            // With four categories plus the placeholder there are five strings, and the drop-down
            // lists four. The placeholder can still be displayed through setSelection(array.size -
            // 1).
            return if (count > 0) {
                count - 1
            } else {
                count
            }
        }
    }


    /**
     * Empties array before asking for categories, so the event handler fills a fresh list.
     */
    private fun initSpinner() {
        array = ArrayList<CategoryBean.DataBean>()
        vm.getCategory()
        spinner.onItemSelectedListener = this
    }

    /**
     * Android 13 and later use the system photo picker, limited to five; older versions use
     * ACTION_PICK with multiple selection, where handleImageResult applies the limit of five.
     */
    private fun launchPickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 5)
            pickImageLauncher.launch(intent)
        } else {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setType("image/*")
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            pickImageLauncher.launch(intent)
        }
    }

    /**
     * Creates a new layout manager, view pool and delegate adapter on every call and lays the
     * images out in a five-column grid. The list passed in is fileList, so removals here change
     * the images that will be uploaded.
     */
    fun initGradView(list: ArrayList<ImageBean>) {
        val layoutManager = VirtualLayoutManager(requireContext())
        rvImage.setLayoutManager(layoutManager)
        val viewPool = RecyclerView.RecycledViewPool()
        rvImage.setRecycledViewPool(viewPool)
        // Keeps up to ten recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10)
        val delegateAdapter = DelegateAdapter(layoutManager)
        val gridLayoutHelper = GridLayoutHelper(5)
        gridLayoutHelper.setMargin(0, 16, 0, 0)
        gridLayoutHelper.setVGap(5)
        gridLayoutHelper.setHGap(5)
        gridLayoutHelper.setAutoExpand(false)
        delegateAdapter.addAdapter(object : SimpleDelegateAdapter<ImageBean>(
            R.layout.adapter_item_image_preview,
            gridLayoutHelper, list
        ) {
            override fun bindData(holder: RecyclerViewHolder, position: Int, bean: ImageBean?) {
                val options: RequestOptions = RequestOptions()
                options.diskCacheStrategy(DiskCacheStrategy.ALL)
                options.fitCenter()
                Glide.with(requireActivity())
                    .load(bean?.preview)
                    .apply(options)
                    .into(holder.findView(R.id.iv_image) as ImageView)
                // Tapping a thumbnail previews the original URI string, not the compressed copy.
                holder.click(
                    R.id.iv_image,
                    { v: View? -> showPreview(bean?.path) })
                // Removing an image deletes its compressed preview file from disk and hides the
                // preview area once no images are left.
                holder.click(
                    R.id.btn_remove,
                    { v: View? ->
                        list.remove(bean)
                        val file = File(bean?.preview)
                        if (file.exists()) {
                            file.delete()
                        }
                        mData.remove(bean)
                        notifyDataSetChanged()
                        if (list.isEmpty()) {
                            binding?.imagePreview?.visibility = View.GONE
                        }
                    })
            }
        })
        rvImage.setAdapter(delegateAdapter)
    }


    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentQaRaiseBinding {
        return FragmentQaRaiseBinding.inflate(inflater, container, false)
    }


    /**
     * The spinner labels were built in the same order as array, so position maps straight to the
     * category whose id becomes type.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (array[position] == null) {
            type = "1"
        } else {
            type = array[position].id
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }


    override fun initList() {
    }

    /**
     * Grey title bar with the QA title and the help action from getQuestionIcon.
     */
    override fun initTitle(): TitleBar {
        val title = super.greyTitle()
        title!!.setTitle(getString(R.string.VT_Msg_QA))
        title.addAction(getQuestionIcon())
        return title
    }

    override fun initOther() {
    }

    /**
     * Handles the three events this screen depends on; any other event type only goes to the
     * superclass.
     */
    override fun onMessageEvent(bean: EventBusBean<*>?) {
        super.onMessageEvent(bean)
        if (TextUtils.equals(bean?.type, "reply_images")) {
            // The event carries a list of strings, which goSend receives together with the current
            // title, message and type.
            val fileList = bean?.bean as MutableList<String>
            vm.goSend(binding?.qaEdtTitle?.text.toString(), binding?.qaEdtMessage?.text.toString(), type, fileList)
        } else if (TextUtils.equals(bean?.type, "reply_success")) {
            // On success it broadcasts "notify_qa", then clears the images, the grid, the text
            // fields and the category choice before leaving the screen.
            EventBus.getDefault().post(EventBusBean(null, "notify_qa"))
            this.fileList.clear()
            if (rvImage.getAdapter() != null) {
                val adapter = rvImage.getAdapter() as DelegateAdapter
                adapter.clear()
                adapter.notifyDataSetChanged()
            }
            binding?.imagePreview?.visibility = View.GONE
            binding?.qaEdtMessage?.setText("")
            binding?.qaEdtTitle?.setText("")
            // Sets the selection back to the placeholder, which is the last index.
            spinner.setSelection(array.size - 1)
            popToBack()
        } else if (TextUtils.equals(bean?.type, "get_category_success")) {
            val categoryBean = bean?.bean as CategoryBean
            // The placeholder is added after the categories so it takes the last index, the one
            // MyAdapter leaves out of the drop-down.
            array.addAll(categoryBean.data)
            array.add(data)
            val stringList: MutableList<String> = ArrayList<String>()
            for (dataBean in array) {
                stringList.add(dataBean.localize_lang)
            }
            val myAdapter =
                MyAdapter<Any?>(requireContext(), R.layout.item_select, stringList)
            spinner.adapter = myAdapter
            // Shows the placeholder text at first, until the user picks a real category.
            spinner.setSelection(array.size - 1)
            myAdapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so pick requests stop once the view is destroyed.
        vm.pickImageEvent.observe(viewLifecycleOwner) { launchPickImage() }
    }

    /**
     * Needs initDetailDialog to have run; an empty or null path shows nothing, otherwise the image
     * loads into the dialog and the dialog opens.
     */
    fun showPreview(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val options: RequestOptions = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        options.fitCenter()
        Glide.with(requireActivity())
            .load(path)
            .apply(options)
            .into(ivDetail)
        dialogDetail.show()
    }

}
