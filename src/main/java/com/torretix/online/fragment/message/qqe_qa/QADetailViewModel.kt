package com.torretix.online.fragment.message.qqe_qa

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torretix.online.bean.ApiQaMessageDetail
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.core.http.util.XHttpHttpServiceImpl
import com.torretix.online.event.EventBusBean
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.torretix.online.utils.SettingUtils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.io.File
import org.greenrobot.eventbus.EventBus

class QADetailViewModel : AListBaseViewModel<ApiQaMessageDetail.RepliesBean>() {
    val detail = MutableLiveData<ApiQaMessageDetail>()
    var qaMessageId = ""

    private val _pickImageEvent = MutableLiveData<Unit>()
    val pickImageEvent: LiveData<Unit> = _pickImageEvent
    

    // Posts the uploaded image paths once every upload has finished
    private fun sendReplyEvent(ok: Int, imageArray: ArrayList<ImageBean>, images: List<String>) {
        // Fires only once the count of finished callbacks equals the number of selected images.
        // With three images, the event posts after the third callback. A failed upload adds no
        // path, so the posted list can be shorter than the selection.
        if (ok == imageArray.size) {
            hideLoading()
            EventBus.getDefault().post(EventBusBean(images, "reply_images"))
        }
    }

    private var replyMessage = ""

    fun goReply(message: String, images: List<String>) {
        replyMessage = message
        showLoading()
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["id"] = qaMessageId
        params["content"] = message
        params["sendmail"] = "1"
        params["image_files"] = images
        ApiSite.goQAReply(params, object : ICallback() {
            override fun onSuccess(response: String) {
                hideLoading()
                replyMessage = ""
                if (isSuccess(response)) {
                    // Listeners receive reply_success before the detail is requested again.
                    EventBus.getDefault().post(EventBusBean(null, "reply_success"))
                    getHttpData()
                } else {
                    showError(response)
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                hideLoading()
            }
        })
    }
    
    fun goUpload(imageFiles:ArrayList<ImageBean>) {
        // ok and imagePath are shared by every upload callback of this call. Each callback
        // increments ok exactly once.
        var ok = 0
        val imagePath = ArrayList<String>()
        for (i in imageFiles.indices) {
            val image=imageFiles[i]
            val file = File(image.preview)
            showLoading()
            val url = SettingUtils.getApiURL() + "/api/service/common/temporary_image_file/upload"
            val xh = XHttpHttpServiceImpl()
            xh.uploadFile(true, url, "src:upload", file, object : ICallback() {
                override fun onSuccess(response: String) {
                    ok++
                    if (isSuccess(response)) {
                        val json = getJson(response).getAsJsonObject("temporary_image_file")
                        val path = json["path"].asString
                        imagePath.add(path)
                        sendReplyEvent(ok,imageFiles,imagePath)
                    } else {
                        hideLoading()
                        showError(response)
                        sendReplyEvent(ok,imageFiles,imagePath)
                    }
                }

                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    ok++
                    sendReplyEvent(ok,imageFiles,imagePath)
                }
            })
        }
    }
    @SingleClick
    fun openSelectPic(title: Activity?, dialog: MaterialDialog.Builder) {
        // The arguments are unused. The view that observes pickImageEvent handles the pick.
        _pickImageEvent.value=Unit
    }

    override fun reqData(map: Map<String, String>, replace: String?) {
        val params:MutableMap<String,Any> = LinkedHashMap()
        // Without an id no request is made. The id is sent as an Int, so a non-numeric qaMessageId
        // makes toInt throw NumberFormatException.
        if (TextUtils.isEmpty(qaMessageId)) return
        params.put("id",qaMessageId.toInt())
        ApiSite.getQADetailData(params,object :ICallback(){
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                error.postValue(throwable.message ?: throwable.toString())
            }

            override fun onSuccess(response: String) {
                // Only a successful response updates detail, so observers otherwise keep the last
                // value. postValue lets this callback deliver from any thread.
                if (isSuccess(response)) {
                    val entry = getIClass(response, ApiQaMessageDetail::class.java) as ApiQaMessageDetail
                    detail.postValue(entry)
                }
            }
        })
    }
    fun setQAMessageID(qaMessageId: String) {
        this.qaMessageId = qaMessageId
    }

    class ImageBean {
        var preview: String=""
        var path :String   =""
    }
    companion object{
        const val IMAGES_REQUEST_CODE = 10086
    }
}
