/*
 * Shows one Q&A message thread: a header adapter with the question above a list of replies, plus a
 * reply bar where the user types text and attaches up to five images. initView reads the message
 * from the arguments, builds the two dialogs, wires the list and buttons, then sets the message id
 * on the view model and requests the detail, whose LiveData refills the reply adapter. Picked
 * images travel from pickImageEvent through launchPickImage, pickImageLauncher, handleImageResult
 * and handleImg into fileList, and the preview grid is rebuilt each time. Sending with images
 * uploads them first, a "reply_images" event then posts the reply with the strings it carries, and
 * "reply_success" clears the attachments and text.
 */
package com.torretix.online.fragment.message.qqe_qa

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter
import com.torretix.online.bean.ApiQAMessage
import com.torretix.online.bean.ApiQaMessageDetail
import com.torretix.online.databinding.FragmentQaMessageDetailBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.ext.getLAdapter
import com.torretix.online.ext.getQAContextAdapter
import com.torretix.online.fragment.abs.AListBaseFragment
import com.torretix.online.utils.BitmapUtil
import com.torretix.online.utils.ToastUtils
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.io.File
import java.util.Objects

/**
 * Typed on reply beans, so the list adapter built by getAdp holds ApiQaMessageDetail.RepliesBean
 * items.
 */
open class QADetailFragment :
    AListBaseFragment<ApiQaMessageDetail.RepliesBean, FragmentQaMessageDetailBinding>() {

    /**
     * Left empty because all list setup happens in initView through getDA.
     */
    override fun initList() {

    }

    override fun initOther() {

    }

    override fun initTitle(): TitleBar {
        // The grey title bar is reused with its text blanked.
        return super.greyTitle().apply { setTitle("") }
    }

    /**
     * Created lazily with this fragment as owner, so the view model and its pending state live as
     * long as the fragment.
     */
    override val vm by lazy {
        ViewModelProvider(this)[QADetailViewModel::class.java]
    }

    /**
     * These four lateinit views are assigned in initView and initDetailDialog; reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var edt: EditText
    lateinit var rvImage: RecyclerView
    lateinit var ivDetail: ImageView
    lateinit var btn: Button

    /**
     * Header adapter that getDA places before the replies.
     */
    private val qaContextAdapter by lazy { getQAContextAdapter() }

    /**
     * Filled by initData from the arguments; stays null when the argument is missing, and then no
     * message id is sent to the view model.
     */
    var qaMessage: ApiQAMessage.ItemsBean? = null

    /**
     * Latest loaded thread item, replaced on every detail update.
     */
    var qaDetail: ApiQaMessageDetail.ItemBean? = null

    override fun viewBindingInflate(
        inflater: LayoutInflater, container: ViewGroup
    ): FragmentQaMessageDetailBinding {
        return FragmentQaMessageDetailBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters: initData must run before the message id is read below, and both dialogs must
     * exist before any preview tap or picture button click uses them.
     */
    override fun initView() {
        initData()
        initDetailDialog()
        initPermissionDialog()
        binding?.let { _binding ->
            _binding.recyclerView.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.itemAnimator = DefaultItemAnimator()
                recyclerView.adapter = getDA()
                rc = recyclerView
            }
            _binding.replyBtView.setOnClickListener {
                // Empty text blocks sending, so images alone cannot be posted.
                if (TextUtils.isEmpty(_binding.edt.text.toString())) {
                    return@setOnClickListener
                }
                // With attachments the reply is not sent here; it is sent from onMessageEvent once
                // a "reply_images" event arrives.
                if (fileList.isNotEmpty()) {
                    vm.goUpload(imageFiles = fileList)
                } else {
                    // Text-only reply with an empty image list.
                    vm.goReply(message = _binding.edt.text.toString(), arrayListOf())
                }
            }
            edt = _binding.edt
            rvImage = _binding.rvImage
            // Only onTextChanged matters; it recolours the send button on every edit.
            _binding.edt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    changeBtn()
                }

                override fun afterTextChanged(s: Editable) {
                }
            })


        }
        // Passes the activity and the permission dialog builder to the view model; the picker
        // opens only when the view model posts pickImageEvent, observed in onViewCreated.
        binding!!.ivSendPic.setOnClickListener{
            vm.openSelectPic(activity,dialog)


        }

        // The id is set only when the argument parsed, but getHttpData is called either way.
        qaMessage?.let {
            vm.setQAMessageID(it.id.toString())
        }
        vm.getHttpData()
    }

    override fun initViewModel() {
        super.initViewModel()
        // Drops the base class observers of data; this screen fills its list from detail instead.
        vm.data.removeObservers(viewLifecycleOwner)
        vm.detail.observe(viewLifecycleOwner) {
            it.data?.let { data ->
                data.item?.let { item ->
                    qaDetail = item
                    // Replaces the adapter contents with the item's replies; nothing changes when
                    // data or item is null.
                    getAdp().refresh(item.getReplies())
                }
            }
        }
    }

    /**
     * The button is shown as enabled or disabled by colour and clickability; the !! on the text
     * length throws if the binding is gone.
     */
    private fun changeBtn() {
        if (binding?.edt?.text?.length!! > 0) {
            binding?.replyBtView?.setTextColor(
                ContextCompat.getColor(
                    context!!, R.color.xpage_actionbar_color
                )
            )
            binding?.replyBtView?.isClickable = true
        } else {
            binding?.replyBtView?.setTextColor(ContextCompat.getColor(context!!, R.color.grey_500))
            binding?.replyBtView?.isClickable = false
        }
    }

    /**
     * Creates the list adapter once via getLAdapter and caches it in the adapter field, so later
     * calls return the same instance.
     */
    private fun getAdp(): BroccoliSimpleDelegateAdapter<ApiQaMessageDetail.RepliesBean> {
        if (adapter == null) adapter = getLAdapter()
        return adapter as BroccoliSimpleDelegateAdapter<ApiQaMessageDetail.RepliesBean>
    }

    /**
     * Header first, then replies, so the question sits above the reply list; the result is also
     * stored in delegateAdapter.
     */
    private fun getDA(): DelegateAdapter {
        return initRecyclerView().apply {
            addAdapter(qaContextAdapter)
            addAdapter(getAdp())
            delegateAdapter = this
        }
    }

    lateinit var dialogDetail: AlertDialog

    //qqe 权限dialog
    lateinit var dialog: MaterialDialog.Builder


    //上传图片
    private fun launchPickImage() {
        // Android 13 and later use the system photo picker capped at five; older versions use
        // ACTION_PICK with multiple selection and no cap, so handleImageResult trims the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 5)
            pickImageLauncher.launch(intent)
        } else {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            pickImageLauncher.launch(intent)
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires; cancelled picks are ignored.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) handleImageResult(result.data)
    }

    private fun handleImageResult(data: Intent?) {
        // Results carry either clipData or a single URI in data.
        data ?: return
        val clipData = data.clipData
        if (clipData != null) {
            // Example: seven selected items give a toast and only the first five URIs; the !!
            // throws if an item has no URI.
            var take = clipData.itemCount
            val pickImages = ArrayList<Uri>()
            if (clipData.itemCount > 5) {
                ToastUtils.showLong(R.string.max_5)
                take = 5
            }
            for (i in 0 until take) pickImages.add(clipData.getItemAt(i).uri!!)
            handleImg(pickImages)
        } else {
            data.data?.let { handleImg(arrayListOf(it)) }
        }
    }

    /**
     * Pending attachments, shared by reference with the preview grid adapter, so the remove button
     * edits this list directly.
     */
    var fileList: ArrayList<QADetailViewModel.ImageBean> = ArrayList()
    private fun handleImg(files: List<Uri>) {
        if (files.isEmpty()) return
        // Already full: the toast is shown and nothing is added.
        if (fileList.size == 5) {
            ToastUtils.showLong(R.string.max_5)
            return
        }
        // Example: three held and four picked gives 7 >= 5, so a toast and s = 2, taking the first
        // two; exactly five in total also shows the toast. URIs that yield no file are skipped
        // without being replaced, so fewer may be added.
        if (fileList.size + files.size >= 5) {
            ToastUtils.showLong(R.string.max_5)
            val s = 5 - fileList.size
            for (i in 0 until s) {
                val file: File = BitmapUtil.getFileByUri(files[i], context) ?: continue
                val imageBean: QADetailViewModel.ImageBean = QADetailViewModel.ImageBean()
                // preview holds the compressed copy for the thumbnail, while path keeps the
                // original URI string for the full-size preview.
                imageBean.preview = BitmapUtil.compressImage(context, file.path)
                imageBean.path = files[i].toString()
                fileList.add(imageBean)
            }
        } else {
            for (i in files.indices) {
                val file: File = BitmapUtil.getFileByUri(files[i], context) ?: continue
                val imageBean: QADetailViewModel.ImageBean = QADetailViewModel.ImageBean()
                imageBean.preview = BitmapUtil.compressImage(context, file.path)
                imageBean.path = files[i].toString()
                fileList.add(imageBean)
            }
        }
        // The grid is rebuilt with a new adapter on every pick instead of being updated.
        binding?.imagePreview?.visibility = View.VISIBLE
        initGradView(fileList)

    }

    /**
     * Builds a five-column grid, so up to five thumbnails fit in one row; each bound item loads
     * its thumbnail, opens the full image on tap and can be removed.
     */
    fun initGradView(list: ArrayList<QADetailViewModel.ImageBean>) {
        var virtualLayoutManager: VirtualLayoutManager? = VirtualLayoutManager(Objects.requireNonNull(context)!!)
        rvImage.layoutManager = virtualLayoutManager
        val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
        rvImage.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 10)
        var delegateAdapter: DelegateAdapter? = DelegateAdapter(virtualLayoutManager)
        val gridLayoutHelper: GridLayoutHelper = GridLayoutHelper(5)
        gridLayoutHelper.setMargin(0, 16, 0, 0)
        gridLayoutHelper.setVGap(5)
        gridLayoutHelper.setHGap(5)
        gridLayoutHelper.setAutoExpand(false)
        delegateAdapter?.addAdapter(object :
            SimpleDelegateAdapter<QADetailViewModel.ImageBean>(
                R.layout.adapter_item_image_preview, gridLayoutHelper, list
            ) {
            override fun bindData(holder: RecyclerViewHolder, p: Int, model: QADetailViewModel.ImageBean?) {
                val options = RequestOptions()
                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                options.centerCrop()
                Glide.with(activity!!)
                    .load(model?.preview)
                    .apply(options)
                    .into((holder.findView(R.id.iv_image) as ImageView))
                holder.click(R.id.iv_image) {
                    showPreview(model?.path)
                }
                holder.click(R.id.btn_remove, View.OnClickListener {
                    list.remove(model)
                    // Removing an image also deletes its compressed preview file from disk.
                    val previewFile = File(model?.preview)
                    if (previewFile.exists()) {
                        previewFile.delete()
                    }
                    mData.remove(model)
                    notifyDataSetChanged()
                    // Hides the preview strip once the last image is removed.
                    if (list.isEmpty()) {
                        binding?.imagePreview?.visibility = View.GONE
                    }
                })
            }
        })
        rvImage.setAdapter(delegateAdapter)
    }


    /**
     * The argument stored under pageName is JSON for ApiQAMessage.ItemsBean; a missing key leaves
     * qaMessage null.
     */
    private fun initData() {
        arguments?.let { arg ->
            arg.getString(pageName)?.let { name ->
                qaMessage = Gson().fromJson(name, ApiQAMessage.ItemsBean::class.java)
            }
        }

    }

    /**
     * Inflated once and reused by showPreview; tapping the image or the button closes it, and
     * ColorDrawable() gives the window a transparent background.
     */
    private fun initDetailDialog() {
        val view = layoutInflater.inflate(R.layout.image_detail_dialog, null, true)
        dialogDetail = AlertDialog.Builder(context).setView(view).setCancelable(true).create()
        dialogDetail.window?.setBackgroundDrawable(ColorDrawable())
        ivDetail = view.findViewById(R.id.iv_detail)
        btn = view.findViewById(R.id.btn_remove)
        val listener = View.OnClickListener {
            if (dialogDetail.isShowing) dialogDetail.dismiss()
        }
        btn.setOnClickListener(listener)
        ivDetail.setOnClickListener(listener)
        dialogDetail.setCanceledOnTouchOutside(true)
    }


    /**
     * Only the builder is kept; the positive button opens this app's system details page, and a
     * failure to start it is caught and printed.
     */
    private fun initPermissionDialog() {
        dialog = MaterialDialog.Builder(context!!).buttonsGravity(GravityEnum.CENTER).title(context!!.getString(R.string.QQ_Tips)).titleGravity(GravityEnum.CENTER)
            .content(context!!.getString(R.string.read_image_permission)).contentGravity(GravityEnum.CENTER).positiveText(R.string.VT_Notice_Setting_Go_Setting).negativeText(R.string.QQ_Cancel_cancel)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(materialDialog: MaterialDialog, which: DialogAction) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", context!!.packageName, null)
                    intent.data = uri
                    try {
                        context!!.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Does nothing for a null or empty path; otherwise loads the image into the dialog and shows
     * it.
     */
    fun showPreview(path: String?) {
        path?.let {
            if (TextUtils.isEmpty(it)) return
            val options: RequestOptions = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            options.centerCrop()
            Glide.with(activity!!).load(it).apply(options).into(ivDetail)
            dialogDetail.show()
        }

    }

    /**
     * The layout manager is created only when a context exists and applied only when rc is set;
     * change animations are turned off so list refreshes do not flash.
     */
    private fun initRecyclerView(): DelegateAdapter {
        var virtualLayoutManager: VirtualLayoutManager? = null
        if (null != context) virtualLayoutManager = VirtualLayoutManager(context!!)
        rc?.let { recyclerView ->
            recyclerView.layoutManager = virtualLayoutManager
            val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
            recycledViewPool.setMaxRecycledViews(0, 10)
            recyclerView.setRecycledViewPool(recycledViewPool)
            recyclerView.itemAnimator?.changeDuration = 0
            (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
        return DelegateAdapter(virtualLayoutManager)
    }

    override fun onMessageEvent(bean: EventBusBean<*>?) {
        super.onMessageEvent(bean)
        // The event payload is cast unchecked to a list of strings and sent with the current text.
        if (TextUtils.equals(bean?.type, "reply_images")) {
            val pickImages: MutableList<String> = bean?.bean as MutableList<String>
            vm.goReply(binding?.edt?.text.toString(), pickImages)
        } else if (TextUtils.equals(bean?.type, "reply_success")) {
            // After a successful reply the attachments, the preview grid, its visibility and the
            // typed text are all reset.
            fileList.clear()
            rvImage.adapter?.let {
                val delegateAdapter = it as DelegateAdapter
                // clear removes the grid's sub-adapters, so the next pick rebuilds the grid
                // through initGradView.
                delegateAdapter.clear()
                delegateAdapter.notifyDataSetChanged()
            }
            binding?.imagePreview?.visibility = View.GONE
            edt.setText("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle; each event the view model posts opens the picker once.
        vm.pickImageEvent.observe(viewLifecycleOwner) {
            launchPickImage()
        }
    }
}
