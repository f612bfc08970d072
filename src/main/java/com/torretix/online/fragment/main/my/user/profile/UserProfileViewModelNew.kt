/*
 * Backs the student profile screen: pickers for birthday, gender, class tool and avatar write the
 * choice into the passed Student and ask the fragment bf to redraw it, and clickSelectOk saves it.
 * Saving may first upload the picked image to a temporary-file endpoint and keep the returned path
 * in uploadImageFilePath, then send the profile fields in one update request. A successful save
 * stores the returned student, drops the cached student lookup and posts an update event. If the
 * language changed, it also posts a logout event and restarts at the splash screen.
 */
package com.torretix.online.fragment.main.my.user.profile

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import com.github.dhaval2404.imagepicker.ImagePicker
import com.torretix.online.R
import com.torretix.online.activity.ActSplash
import com.torretix.online.bean.master.Master
import com.torretix.online.bean.model.Student
import com.torretix.online.core.MBaseViewModel
import com.torretix.online.core.http.ApiCache
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.core.http.util.XHttpHttpServiceImpl
import com.torretix.online.ext.exitLogin
import com.torretix.online.ext.updateStudent
import com.torretix.online.utils.DateUtil
import com.torretix.online.utils.SettingUtils
import com.torretix.online.widget.serach_select_dlalog.SerachSelectDialog
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder
import com.xuexiang.xutil.app.ActivityUtils
import com.xuexiang.xutil.tip.ToastUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class UserProfileViewModelNew(
    val bf: UserProfileFragmentNew,
) : MBaseViewModel() {

    private lateinit var str: List<String>

    private lateinit var strLang: List<String>

    private var chooseLang = 0

    /**
     * Rebuilt on every read from the master time zone list, one entry per zone, e.g. offset +08:00
     * with label Taipei gives "( GMT +08:00 ) Taipei".
     */
    private val timeZoneDatas: ArrayList<String>
        get() {
            val list = Master.getMasterTimeZone().list
            val collection = ArrayList<String>()

            val iterator = list.iterator()

            while (iterator.hasNext()) {
                val it = iterator.next()
                collection.add("( GMT ${it.offset} ) ${it.label}")
            }

            return ArrayList(collection.toList())
        }

    /**
     * Builds the form map: nickname and birthday only when non-null, gender_id always as a string,
     * and image_file only when an earlier upload left a non-empty path. Loading is shown here and
     * hidden in both callbacks.
     */
    private fun httpUpdateStudent(student: Student) {
        bf.showLoading()
        val map = mutableMapOf<String, String>()
        student.nickname?.let{
            map["nickname"] = it
        }
        student.birthday?.let{
            map["birthday"] = it
        }
        map["gender_id"] = student.gender_id.toString()
        uploadImageFilePath?.let{
            if(it.isNotEmpty()){
                map["image_file"] = it
            }
        }
        ApiKT.updateStudent(map, object : TipCallBack<Student>() {
            override fun onSuccess(stu: Student) {
                bf.hideLoading()
                // Read before saveStudent overwrites the stored student, so the old language can
                // be compared with the returned one.
                val oldLang = SettingUtils.getStudent().lang
                // With no logged-in student it returns here, so no toast or events follow, though
                // loading is already hidden.
                val loginStudent = SettingUtils.getLoginStudent() ?: return
                loginStudent.saveStudent(stu)
                // Clears the cached lookup so the next read fetches the saved data.
                ApiCache.removeFindStudentCache()
                ToastUtils.toast(bf.getString(R.string.VT_Mine_SaveSuccess))
                EventBus.getDefault().updateStudent()
                // Same language means nothing more to do; otherwise the session is ended and the
                // app restarts from the splash screen to load the new language.
                if(oldLang==stu.lang){
                    return
                }
                EventBus.getDefault().exitLogin()
                ActivityUtils.startActivity(ActSplash::class.java)
            }

            override fun onError(e: ApiException) {
                // Keeps the base class error handling, then hides the loading shown before the
                // request.
                super.onError(e)
                bf.hideLoading()
            }
        })
    }

    /**
     * 搜索选择的弹窗
     */
    private fun openSearchSelectDialog(title: String, list: List<String>): SerachSelectDialog.Builder {
        // Shows the dialog sized to 0.9 by 0.9 of the activity window and returns the builder to
        // the caller.
        val builder = SerachSelectDialog.Builder(bf.context)
        builder.setListData(list)
        builder.setTitle(title)
        val show = builder.show()
        builder.searchBtnOnClick()
        show.setDialogWindowAttr(0.9, 0.9, bf.activity)
        return builder
    }


    @SingleClick
    fun clickNickname(v: View, stu: Student) {
        bf.nickNameFocus()
    }
    @SingleClick
    fun clickSelectBirthday(v: View, student: Student) {
        val date = student.birthday
        // A student with no birthday opens the picker at 2000-01-01.
        val calendar = DateUtil.strToCalendar(date ?: "2000-01-01")
        TimePickerBuilder(v.context) { date, v ->
            student.birthday = date!!.format("yyyy-MM-dd")
            bf.refreshStudent(student)
        }.build().apply {
            setDate(calendar)
        }.show()
    }

    // 修改学生默认课堂工具
    fun clickSelectVideoTool(v: View, student: Student?) {
        // Without a student there is nothing to edit, so no dialog opens.
        if (student == null) {
            return
        }
        bf.context?.let {
            MaterialDialog.Builder(it)
                .title(R.string.VT_Mine_PersonMsg_PickClassType)
                .items(R.array.videoTool)
                .itemsCallback { dialog, itemView, which, text ->
                    student.default_video_tool = "classroom"
                    student.default_video_tool_provider = if (text == "classroom") "" else "4"
                    bf.refreshStudent(student)
                }.show()
        }
    }


    @SingleClick
    fun clickBack(v: View) {
        bf.popToBack()
    }


    /**
     * 修改密码
     */
    @SingleClick
    fun changePassword(v: View, student: Student) {
        bf.openNewPage(UserPasswordFragmentPage::class.java)
    }


    /**
     * 更换邮箱
     */
    @SingleClick
    fun changeEmail(v: View, student: Student) {

        bf.openNewPage(BindEmailFragmentPage::class.java)
    }

    /**
     * 手机号码
     */
    @SingleClick
    fun bind(v: View, student: Student) {

        bf.openNewPage(BindMobileFragmentPage::class.java)
    }


    @SingleClick
    fun clickSelectGender(v: View, student: Student?) {
        if (student == null) {
            return
        }
        bf.context?.let {
            MaterialDialog.Builder(it)
                .title(R.string.VT_TeacherDetail_Gender)
                .items(R.array.gender)
                .itemsCallback { dialog, itemView, which, text ->
                    student.gender = text.toString()
                    // The first item (which 0) maps to gender_id 1 and every other item to 2.
                    student.gender_id = if (which == 0) 1 else 2
                    bf.refreshStudent(student)
                }.show()
        }
    }

    @SingleClick
    fun clickSelectStudentImage(v: View, student: Student?) {
        if (student == null) {
            return
        }
        // Crops to an oval, compresses to about 1024 KB and caps the result at 1080 by 1080; the
        // result returns to bf with request code 103.
        ImagePicker.with(bf)
            .crop()
            .cropOval()
            .compress(1024)
            .maxResultSize(1080, 1080)
            .start(103)
    }

    /**
     * Set only by a successful upload and never cleared here, so later saves keep sending the same
     * path.
     */
    var uploadImageFilePath: String? = null


    @SingleClick
    fun clickSelectOk(v: View, stu: Student) {
        // An image that is picked but not yet uploaded is uploaded first, and that upload then
        // triggers the save; otherwise it saves at once. A second tap after a successful upload
        // skips the upload.
        if (bf.mProfileUri != null && uploadImageFilePath == null) {
            bf.mProfileUri?.let { uploadImage(it, stu) }
        } else {
            httpUpdateStudent(stu)
        }
    }


    /**
     * Copies the picked content into a cache file, then posts it to the upload endpoint under the
     * configured API base URL.
     */
    private fun uploadImage(uri: Uri, stu: Student) {
        val imageFile = uriToFile(uri)
        val filePath = SettingUtils.getApiURL() + "/api/service/common/temporary_image_file/upload"
        if (imageFile != null) {
            bf.showLoading()
            XHttpHttpServiceImpl().uploadFile(
                false,
                filePath,
                "src:upload",
                imageFile,
                object : ICallback() {
                    override fun onSuccess(result: String) {
                        bf.hideLoading()
                        // A response without temporary_image_file or path returns silently, and no
                        // profile update is sent.
                        val json = getJson(result).getAsJsonObject("temporary_image_file") ?: return
                        uploadImageFilePath = json.get("path")?.asString ?: return
                        httpUpdateStudent(stu)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        bf.hideLoading()
                    }
                })
        }
    }

    /**
     * Builds a new formatter on each call, in the default locale.
     */
    fun Date.format(pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(this)
    }

    /**
     * Copies the URI content into the cache directory under the name from getFileName. Without a
     * content resolver, the File is returned unwritten.
     */
    fun uriToFile(uri: Uri): File {
        val contentResolver = bf.context?.contentResolver
        val name = contentResolver?.let { getFileName(it, uri) }
        val outFile = File(bf.context?.cacheDir, name)
        contentResolver?.openInputStream(uri)?.use { inStream ->
            outFile.outputStream().use { outStream ->
                inStream.copyTo(outStream)
            }
        }
        return outFile
    }

    fun getFileName(contentResolver: ContentResolver, uri: Uri): String {
        // Fallback name from the current time, e.g. upload_1700000000000.jpg, used for non-content
        // URIs or when no usable display name is found.
        var name = "upload_${System.currentTimeMillis()}.jpg"
        if (uri.scheme == "content") {
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index != -1 && cursor.moveToFirst()) {
                    // Keeps only the last path segment, e.g. "a/b/photo.png" becomes "photo.png",
                    // so the copy lands directly in the cache directory.
                    val baseName = cursor.getString(index)?.let { File(it).name }
                    // Empty, "." and ".." are rejected because they would not name a file inside
                    // the cache directory.
                    if (!baseName.isNullOrEmpty() && baseName != "." && baseName != "..") {
                        name = baseName
                    }
                }
            }
        }
        return name
    }

}
