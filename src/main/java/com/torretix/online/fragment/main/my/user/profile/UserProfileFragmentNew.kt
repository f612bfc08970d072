/*
 * Shows and edits the signed-in student's profile, which covers nickname, gender, birthday and
 * avatar. initViews loads the student from AppConfig unless refreshStudent has already supplied
 * one. It then binds the student and the view model to the layout and opens a bottom dialog when
 * the avatar is tapped. The dialog leads either to a gallery pick or to a camera capture that is
 * gated by permission checks; the gallery callback, the captured-bitmap save and the select_images
 * event all store the image Uri in mProfileUri and draw it into ivAvatar. initStudentImage prefers
 * mProfileUri over the student's stored image, so this field is the state those paths share.
 */
package com.torretix.online.fragment.main.my.user.profile

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.torretix.online.R
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentProfileNewBinding
import com.torretix.online.event.EventBusBean
import com.torretix.online.utils.AppConfig
import com.torretix.online.utils.QTextWatcher
import com.torretix.online.utils.Utils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xutil.net.JsonUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

open class UserProfileFragmentNew : MBaseFragment<FragmentProfileNewBinding>() {

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentProfileNewBinding = FragmentProfileNewBinding.inflate(inflater, container, false)

    /**
     * Created on first access, with this fragment passed to the view model.
     */
    override val vm by lazy { UserProfileViewModelNew(this) }
    /**
     * lateinit: initViews checks isInitialized so that refreshStudent can set it first, and
     * reading it before either one sets it throws.
     */
    lateinit var student: Student
    /**
     * Holds the latest picked or captured avatar and stays null until one arrives; only this class
     * can write it.
     */
    var mProfileUri: Uri? = null
        private set
    /**
     * Request code that actionCamera passes to ActivityCompat.requestPermissions.
     */
    val MY_PERMISSIONS_CAMERA = 1
    /**
     * Set by saveBitmap to the temp JPEG it writes.
     */
    var file: File? = null

    /**
     * Copies every edit into the bound bean's nickname; initViews binds student as that bean. A
     * null Editable becomes the text "null" through the template.
     */
    private val nicknameWatcher = object : QTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            binding?.bean?.nickname = "$s"
        }
    }

    /**
     * Built on first access, which is in initDialog. context!! throws if the fragment is not
     * attached at that point.
     */
    val dialogIcon: Dialog by lazy { Dialog(context!!) }

    /**
     * Avatar loads are circle-cropped, show student_icon until the image is ready, and cache both
     * the source and the transformed result on disk.
     */
    private fun getRequestOptions(): BaseRequestOptions<*> {
        val options = RequestOptions()
        options.apply(
            RequestOptions().transform(CircleCrop())
                .placeholder(R.drawable.student_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        )
        return options
    }

    /**
     * Turns the dialog into a full-width bottom sheet with zero decor padding and a transparent
     * window background. The attributes are read, changed and assigned back so the window applies
     * the new size.
     */
    private fun initDialog() {
        val dialogView: View =
            layoutInflater.inflate(R.layout.take_photo_select_pic_dialog, null, true)
        dialogIcon.setContentView(dialogView)
        initDialogView(dialogView)
        val window = dialogIcon.window

        //点击外围取消dialog
        dialogIcon.setCanceledOnTouchOutside(true)
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0,0,0,0)
        var params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * One timestamp per dialog option. A tap that comes less than 2000 ms after the last accepted
     * tap on the same option is ignored: with a tap accepted at 10000, a tap at 11500 (gap 1500)
     * is dropped and a tap at 12100 is accepted.
     */
    var lastClickTime: Long = 0
    var lastClickTimePhoto: Long = 0

    private fun initDialogView(dialogView: View) {
        // dialog的菜单选项
        val cvCancel = dialogView.findViewById<View>(R.id.cv_cancel)
        cvCancel.setOnClickListener {
            dialogIcon.dismiss()
        }
        val rlPhotoDialog = dialogView.findViewById<View>(R.id.rl_photo_dialog)
        rlPhotoDialog.setOnClickListener {
            dialogIcon.dismiss()
        }

        // 选择照片
        val takePic = dialogView.findViewById<View>(R.id.tv_pic)
        takePic.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime < 2000) {
                return@setOnClickListener
            }
            lastClickTime = currentTimeMillis
            // Opens the system content picker filtered to images; the result arrives in
            // pickImageLauncher.
            pickImageLauncher.launch("image/*")
        }
        //拍照
        val takePhoto = dialogView.findViewById<View>(R.id.tv_photo)
        takePhoto.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTimePhoto < 2000) {
                return@setOnClickListener
            }
            lastClickTimePhoto = currentTimeMillis
            // Without CAMERA permission this tap only requests it, first showing an explanation
            // dialog when isCnAdultOrCNApp is true, and it does not open the camera. With CAMERA
            // permission it goes on to the MANAGE_EXTERNAL_STORAGE check, and takePhoto runs once
            // that permission is also granted.
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (AppConfig.isCnAdultOrCNApp()) {
                    Utils.initPermissionDialog(
                        requireContext(),
                        getString(R.string.take_photo_permission)
                    )
                            .onPositive { dialog, action  ->
                            actionCamera()
                        }.build().show()
                } else {
                    actionCamera()
                }
            } else {
                if (!XXPermissions.isGranted(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        if (AppConfig.isCnAdultOrCNApp()) {
                            Utils.initPermissionDialog(
                                requireContext(),
                                getString(R.string.save_image_permission)
                            )
                                    .onPositive { dialog, action  ->
                                    actionStoragePermission()
                                }.build().show()
                        } else {
                            // Lambda form of the request: takePhoto runs only when all requested
                            // permissions are granted, and a denial does nothing here.
                            XXPermissions.with(context!!)
                                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                    .request { permissions, all ->
                                        if (all) {
                                            takePhoto()
                                        }
                                    }
                        }
                } else {
                    takePhoto()
                }
            }
        }
    }


    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is started. A null Uri, as from a cancelled pick, leaves mProfileUri and
     * the dialog as they are.
     */
    private val pickImageLauncher =  registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let {
            mProfileUri = it
            binding?.ivAvatar?.let { view -> Glide.with(this).load(mProfileUri).clone()
                    .into(view) }

            dialogIcon.dismiss()
        }
    }

    private fun actionCamera() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.CAMERA),
            MY_PERMISSIONS_CAMERA
        )
    }

    /**
     * When granted, starts takePhoto. When denied with never set, meaning it can no longer be
     * requested, it opens the system permission page for those permissions.
     */
    private fun actionStoragePermission() {
        XXPermissions.with(requireContext())
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(object : OnPermissionCallback {
                    override fun onGranted(
                        permissions: List<String?>,
                        all: Boolean
                    ) {
                        takePhoto()
                    }

                    override fun onDenied(
                        permissions: List<String?>,
                        never: Boolean
                    ) {
                        if (never) {
                            XXPermissions.startPermissionActivity(requireContext(), permissions)
                        }
                    }
                })
    }

    /**
     * Styles the nickname field for right-aligned, end-ellipsized text. The watcher is removed
     * before setText and added again afterwards, so setting the text here does not write back into
     * the bean.
     */
    private fun initEditView(text: String?) {
        binding?.tvNickname?.centerEditText?.let { editText ->
            editText.ellipsize = TextUtils.TruncateAt.END
            editText.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            editText.setPadding(0, 10, 1, 10)

            editText.gravity = Gravity.END
            editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            editText.clearFocus()
            editText.removeTextChangedListener(nicknameWatcher)
            editText.setText(text)
            editText.setTextColor(Color.parseColor("#222222"))
            editText.addTextChangedListener(nicknameWatcher)
        }
    }


    /**
     * Loads mProfileUri when it is set, otherwise student.image_file, with the circle options.
     * Nothing is loaded when binding is null.
     */
    private fun initStudentImage() {
        val load = Glide.with(this)
            .load(mProfileUri ?: student.image_file)
            .apply(getRequestOptions())
        binding?.ivAvatar?.let {
            load
                    .into(it)
        }
    }

    /**
     * No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap under the "data"
     * extra, which onActivityResult handles under request code 101.
     */
    fun takePhoto() {
        val intent = Intent()
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(
            intent,
            101
        )
    }

    /**
     * Focuses the nickname field and asks for the soft keyboard; does nothing when binding is
     * null.
     */
    fun nickNameFocus() {
        binding?.tvNickname?.centerEditText?.let {
            it.requestFocus()
            val inputMethodManager: InputMethodManager? = it.context?.getSystemService(
                Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.showSoftInput(
                it,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    /**
     * Sets dark status-bar icons without fitting system windows. It returns null, so the base
     * class gets no TitleBar.
     */
    override fun initTitle(): TitleBar? {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init()
        return null
    }

    override fun initViews() {
        // The stored student is parsed only when none has been set, so a student passed to
        // refreshStudent is kept. If AppConfig.getStudent() is null, the method returns before any
        // binding or listener is set up.
        if (!this::student.isInitialized) {
            student = Gson().fromJson(JsonUtil.toJson(
                AppConfig.getStudent()
                    ?: return), Student::class.java)
        }
        binding?.let { fragmentProfileNewBinding ->
            fragmentProfileNewBinding.vm = vm
            fragmentProfileNewBinding.bean = student
            // The value "--" means no gender is set; a grey "please select" hint is shown instead
            // of it.
            if (TextUtils.equals("--", student.genderString())) {
                fragmentProfileNewBinding.tvGender.setRightString(
                    getString(R.string.plz_select))
                fragmentProfileNewBinding.tvGender.setRightTextColor(Color.parseColor("#8E9396"))
            } else {
                fragmentProfileNewBinding.tvGender.setRightString(student.genderString())
                fragmentProfileNewBinding.tvGender.setRightTextColor(Color.parseColor("#222222"))
            }
            if (TextUtils.isEmpty(student.birthday)) {
                fragmentProfileNewBinding.tvBirthday.setRightString(
                    getString(R.string.plz_select))
                fragmentProfileNewBinding.tvBirthday.setRightTextColor(
                    Color.parseColor("#8E9396"))
            } else {
                fragmentProfileNewBinding.tvBirthday.setRightString(
                    student.birthday)
                fragmentProfileNewBinding.tvBirthday.setRightTextColor(Color.parseColor("#222222"))
            }

            fragmentProfileNewBinding.ivAvatar.setOnClickListener {
                dialogIcon.show()
            }

            // Chooses the back-arrow image according to the site configuration.
            if (AppConfig.isCNADTSite()) {
                Glide.with(context!!)
                    .load(R.mipmap.login_back_arrow)
                    .clone()
                    .into(fragmentProfileNewBinding.ivBack)
            } else {
                Glide.with(context!!)
                    .load(R.mipmap.back_information)
                    .clone()
                    .into(fragmentProfileNewBinding.ivBack)
            }
            initStudentImage()
            initEditView(student.nickname)
            initStudentImage()
            // Sets the dialog's content and window layout again on every initViews call, including
            // calls made from refreshStudent.
            initDialog()
        }

    }

    /**
     * Request code 101 is the camera capture started by takePhoto; 103 carries an image Uri in
     * data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            101 -> {

                if (resultCode == Activity.RESULT_OK) {
                    val extras = data?.extras
                    // The thumbnail bitmap that ACTION_IMAGE_CAPTURE returns when no output Uri
                    // was supplied.
                    val bitmap = extras?.get("data") as Bitmap?
                    if (bitmap != null) {
                        binding?.ivAvatar?.let { view -> Glide.with(this)
                                .load(bitmap)
                                .clone()
                                .into(view) }
                        saveBitmap(bitmap)
                    }
                }
                // The dialog is dismissed whether or not the capture succeeded.
                dialogIcon.dismiss()

            }
            103 -> {
                var uri = data?.data
                // Assigned even when the Uri is null, which clears any earlier selection without
                // redrawing the avatar.
                mProfileUri = uri
                if (uri != null) {
                    binding?.ivAvatar?.let { view -> Glide.with(this).load(mProfileUri).clone()
                            .into(view) }
                }
                dialogIcon.dismiss()
            }
        }
    }


    /**
     * Writes the bitmap as a quality-90 JPEG to Pictures/temp.jpg under external storage,
     * replacing any earlier file. It registers the image with MediaStore and points mProfileUri at
     * the file.
     */
    private fun saveBitmap(bitmap: Bitmap) {
        val appDir = File(Environment.getExternalStorageDirectory().absolutePath)
        // If the storage root is missing and cannot be created, the method returns before anything
        // is written and mProfileUri stays unchanged.
        if (!appDir.exists()) {
            val mk = appDir.mkdirs()
            if (!mk) {
                return
            }
        }
        file = File(appDir.path + File.separator + "Pictures/temp.jpg")

        file?.run {
            if (exists()) {
                delete()
            }
        }

        try {
            FileOutputStream(file).use { fos ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush()
                    MediaStore.Images.Media.insertImage(
                        requireContext().contentResolver,
                        file?.absolutePath, "temp.jpg", null
                    )

                }
                // Set once the stream has opened, whether or not compress reported success.
                mProfileUri = Uri.fromFile(file)

            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // Redraws the avatar from mProfileUri or the stored student image after the write
            // fails.
            initStudentImage()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            initStudentImage()
            return
        }

        // This runs only when writing did not throw, so the scan request is not sent for a failed
        // write.
        requireContext().sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file?.absolutePath)
            )
        )

    }

    /**
     * On a successful "select_images" event, the bean is read as a Uri. A bean of any other type
     * sets mProfileUri to null and nothing is drawn, and the dialog is dismissed in both cases.
     */
    override fun onMessageEvent(eventBean: EventBusBean<*>?) {
        super.onMessageEvent(eventBean)
        eventBean?.let {
            if (eventBean.isSuccess()) {
                when (eventBean.type) {
                    "select_images" -> {
                        mProfileUri = eventBean.bean as? Uri
                        mProfileUri?.let { uri ->
                            binding?.apply {
                                ivAvatar.let { view ->
                                    view.let { image ->
                                        Glide.with(this@UserProfileFragmentNew).load(mProfileUri).clone().into(image)
                                    }

                                }
                            }

                        }
                        dialogIcon.dismiss()
                    }
                }
            }
        }
    }

    /**
     * A null argument keeps the current student. initViews then rebinds every view, and if no
     * student was ever set it loads one from AppConfig.
     */
    fun refreshStudent(student: Student?) {
        student?.let {
            this.student = student
        }
        initViews()
    }

}
