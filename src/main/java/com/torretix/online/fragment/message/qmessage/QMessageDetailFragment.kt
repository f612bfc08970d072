/*
 * Shows one message's title, time and HTML body in a WebView. On the first resume the item is read
 * from the JSON argument stored under pageName and rendered at once. If created_time is null or
 * empty, or rendering throws, the full item is fetched from the server, replaces detailBean, is
 * rendered again through initViews, and is marked read on the server if still unread. Links tapped
 * in the body go to Utils.goWeb instead of loading in place. After a QCountDownTimer created in
 * onResume finishes, a script is injected that strips fixed white-space and font-size styling from
 * the content.
 */
package com.torretix.online.fragment.message.qmessage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.google.gson.Gson
import com.torretix.online.bean.QMessageList
import com.torretix.online.core.MBaseFragment
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.databinding.FragmentQMessageDetailBinding
import com.torretix.online.utils.QCountDownTimer
import com.torretix.online.utils.Utils
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.actionbar.TitleBar

/**
 * 站内信详情
 */
open class QMessageDetailFragment : MBaseFragment<FragmentQMessageDetailBinding>() {
    /**
     * Null until the arguments or a server response fill it; getQMessage replaces it with a new
     * object rather than updating fields.
     */
    private var detailBean: QMessageList.ItemsBean? = null

    /**
     * Does nothing while detailBean is null, since the uid for the request comes from it.
     */
    private fun getQMessage() {
        detailBean?.let {
            ApiSite.getQMessageDetail(it.uid, object : ICallback() {
                override fun onSuccess(result: String) {
                    if (isSuccess(result)) {
                        val je = getJson(result)["item"]
                        // The "item" element is turned back into a JSON string and parsed again to
                        // get an ItemsBean.
                        val ssss = Gson().toJson(je)
                        detailBean = Gson().fromJson(ssss, QMessageList.ItemsBean::class.java)
                        // Re-renders from the new detailBean; the read check below uses the server
                        // copy's flag, and unlike a list tap no EventBus notice is posted here.
                        initViews()
                        detailBean?.let {
                            if (it.isNotRead) {//已读标注
                                it.uid?.let { uid ->
                                    ApiUtils.readQMessage(uid)
                                }
                            }
                        }


                    }
                }

                override fun onError(e: Throwable) {
                    // Shown only while the fragment still has a context; falls back to toString
                    // when the exception has no message.
                    context?.let { Toast.makeText(it, e.message ?: e.toString(), Toast.LENGTH_SHORT).show() }
                }
            })
        }
    }

    /**
     * A missing body is loaded as an empty string, so the WebView shows a blank page rather than
     * old content.
     */
    override fun initViews() {
        detailBean?.let { bean ->
            binding?.tvTitle?.setText(bean.content?.title)
            binding?.tvTime?.setText(bean.created_time)
            binding?.wvWebview?.loadDataWithBaseURL(
                null, bean.content?.content ?: "", "text/html", "utf-8", null
            )
        }
    }

    private fun initData() {
        arguments?.let {
            // A missing arguments bundle or key leaves detailBean null, so nothing renders and
            // getQMessage returns early.
            val jsonData = it.getString(pageName)
            jsonData?.let {
                detailBean = Gson().fromJson(
                    jsonData, QMessageList.ItemsBean::class.java
                )
            }
        }
    }

    @SingleClick
    private fun openWeb(view: View, newURL: String) {
        Utils.goWeb(context, newURL, "")
    }

    /**
     * Turns JavaScript on, then runs a script in the page already loaded: spans styled
     * white-space: pre lose that style and become block, divs with inline font-size:12px lose
     * their style, and every element whose computed white-space is nowrap or pre gets normal, with
     * a computed 12px font size cleared.
     */
    private fun removeStyles() {//js注入
        binding?.let { bind ->
            val web = bind.wvWebview
            //1>准备好js
            //2>注入js
            with(web.settings) { javaScriptEnabled = true }
            web.evaluateJavascript(
                "javascript: " + "(function() {" //span标签
                        + "var preSpans = document.querySelectorAll('span[style*=\"white-space: pre;\"]');" + "for (var i = 0; i < preSpans.length; i++) { " + "  preSpans[i].removeAttribute('style');" + "   preSpans[i].style.display = 'block';" + "}" //div标签
                        + "var fontSizeDivs = document.querySelectorAll('div[style*=\"font-size:12px;\"]');" + "for (var j = 0; j < fontSizeDivs.length; j++) { " + "  fontSizeDivs[j].removeAttribute('style');" + "}" +
                        "var elementsWithWhiteSpaceStyle = document.querySelectorAll('*');" + "elementsWithWhiteSpaceStyle.forEach(function(element) {" + "    var computedStyle = window.getComputedStyle(element);" + "    var whiteSpaceStyle = computedStyle.getPropertyValue('white-space');" + "    if (whiteSpaceStyle === 'nowrap'||whiteSpaceStyle === 'pre') {" + "        element.style.whiteSpace = 'normal'; " + "    }" + "    var fontSizeStyle = computedStyle.getPropertyValue('font-size');" + "    if (fontSizeStyle === '12px') {" + "        element.style.fontSize = ''; " + "    }" + "});" + "})()", null
            )
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding?.wvWebview?.let {
            it.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView, request: WebResourceRequest
                ): Boolean {
                    // Every link is passed to Utils.goWeb. Returning true keeps the WebView on the
                    // message content.
                    val url = "${request.url}"
                    openWeb(view, url)
                    return true
                }

                // The older overload does the same, so links are redirected on either callback
                // path.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(webView: WebView, urlNewString: String): Boolean {
                    openWeb(webView, urlNewString)
                    return true
                }
            }
        }
    }

    override fun initTitle(): TitleBar {
        return super.greyTitle().apply {
            setTitle("")
        }
    }


    override fun onResume() {
        super.onResume()

        // Arguments are parsed only the first time; later resumes keep the current detailBean,
        // which may already be the server copy.
        if (detailBean == null) initData()
        try {
            detailBean?.let { bean ->
                //标题
                binding?.tvTitle?.setText(bean.content?.title)

                //时间
                binding?.tvTime?.setText(bean.created_time)


                //内容
                binding?.wvWebview?.loadDataWithBaseURL(
                    null, bean.content?.content ?: "", "text/html", "utf-8", null
                )
            }
            //计时结束后注入js，去除内容中的固定样式
            object : QCountDownTimer(3000, 100) {
                /**
                 * The script changes only what is already in the page, so it is called from the
                 * timer's finish rather than right after loadDataWithBaseURL.
                 */
                override fun onFinish() {
                    removeStyles()
                }
            }


            // A null or empty created_time is taken to mean the passed item is incomplete; an item
            // with created_time "" triggers a fetch.
            if (detailBean?.created_time == null || detailBean?.created_time?.isEmpty() == true) {
                getQMessage()
            }
        } catch (ignored: Exception) {
            // Any exception while rendering also falls back to fetching the item from the server.
            getQMessage()
        }

    }

    override fun viewBindingInflate(
        inflater: LayoutInflater, container: ViewGroup
    ): FragmentQMessageDetailBinding {
        return FragmentQMessageDetailBinding.inflate(inflater, container, false)
    }

}
