/*
 * Backs the page for raising a new question: it loads categories, uploads picked images one by one
 * to a temporary image endpoint, and submits the question. Results reach the UI through EventBus
 * posts tagged "get_category_success", "reply_images" and "reply_success". Image picking is
 * signalled through pickImageEvent LiveData. goUpload has to finish and post the collected server
 * paths before goSend can receive them as images. Each upload callback bumps a shared counter, and
 * sendReplyEvent posts once that counter equals the number of files.
 */
package com.torretix.online.fragment.message.qqe_qa

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.bean.ApiQaMessageDetail
import com.torretix.online.bean.CategoryBean
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.core.http.util.XHttpHttpServiceImpl
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.ToastUtils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.io.File
import org.greenrobot.eventbus.EventBus

class QARaiseModel : AListBaseViewModel<ApiQaMessageDetail.RepliesBean>() {
    /**
     * Emits Unit so the observing page opens its image picker, which keeps any Activity out of the
     * ViewModel.
     */
    private val _pickImageEvent = MutableLiveData<Unit>()
    val pickImageEvent: LiveData<Unit> = _pickImageEvent

    /**
     * Holds the subject of the question being sent. It is set in goSend and reset to empty
     * whenever the send request returns a response.
     */
    private var replyMessage: String = ""

    //图片异步上传，每完成一张回调一次。
    fun sendReplyEvent(count: Int, fileList: ArrayList<QADetailViewModel.ImageBean>, strArr: MutableList<String>) {
        // Posts only when the finished-callback count reaches the list size. With three images
        // where one fails, the third callback posts a list of two paths. An empty list never
        // reaches here through goUpload, so nothing is posted for it.
        if (count == fileList.size) {
            hideLoading()
            EventBus.getDefault()
                .post(EventBusBean(strArr, "reply_images"))
        }
    }

    fun getCategory() {
        ApiSite.getCategory(object : ICallback() {
            override fun onSuccess(result: String) {
                if (isSuccess(result)) {
                    val bean = Gson().fromJson(result, CategoryBean::class.java)
                    EventBus.getDefault().post(EventBusBean(bean, "get_category_success"))
                } else {
                    showError(result)
                }
            }
        })
    }

    fun goSend(subject: String, content: String, category_id: String, images: MutableList<String>) {
        replyMessage = subject
        showLoading()
        // sendmail is always sent as "1", and image_files carries the paths gathered by goUpload.
        val param = mutableMapOf<String, Any>(
            "subject" to subject,
            "category_id" to category_id,
            "content" to content,
            "image_files" to images,
            "sendmail" to "1",
        )
        ApiSite.goQASend(param, object : ICallback() {
            override fun onError(e: Throwable) {
                super.onError(e)
                // On failure only the loading indicator is cleared, and replyMessage keeps the
                // subject.
                hideLoading()
            }

            override fun onSuccess(result: String) {
                hideLoading()
                replyMessage = ""
                if (isSuccess(result)) {
                    EventBus.getDefault()
                        .post(EventBusBean(null, "reply_success"))
                    ToastUtils.showLong(R.string.VT_LeaveMsg_Success)
                } else {
                    showError(result)
                }
            }
        })
    }

    fun goUpload(fileList: ArrayList<QADetailViewModel.ImageBean>) {
        var count = 0
        val strings = mutableListOf<String>()
        // One upload starts per file and showLoading runs for each. Callbacks can finish in any
        // order, so paths in strings follow completion order, not list order.
        for (i in fileList.indices) {
            val file = File(fileList[i].preview)
            showLoading()
            XHttpHttpServiceImpl().uploadFile(true,
                SettingUtils.getApiURL() + "/api/service/common/temporary_image_file/upload",
                "src:upload",
                file,
                object : ICallback() {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // A failed request still counts as finished, so the final post is not held
                        // back.
                        sendReplyEvent(++count, fileList, strings)
                    }

                    override fun onSuccess(result: String) {
                        // The count is raised before the result check, so both branches pass the
                        // updated total.
                        ++count
                        if (isSuccess(result)) {
                            val jsonObject =
                                getJson(result).getAsJsonObject("temporary_image_file")
                            val path = jsonObject["path"].asString
                            strings.add(path)
                            sendReplyEvent(count, fileList, strings)
                        } else {
                            // A rejected upload hides the indicator and shows the error, yet still
                            // advances the count so the remaining paths can be posted.
                            hideLoading()
                            showError(result)
                            sendReplyEvent(count, fileList, strings)
                        }
                    }

                })
        }
    }

    @SingleClick
    fun openSelectPic(activity: Activity?, dialog: MaterialDialog.Builder) {
        // Only signals the observer; activity and dialog are not read here.
        _pickImageEvent.value = Unit
    }

    /**
     * Left empty, so this model requests no list data.
     */
    override fun reqData(map: Map<String, String>, any: String?) {
    }
}
