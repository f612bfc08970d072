/*
 * Shows one announcement: its title, its posted time and its HTML body, read from a JSON argument
 * that is parsed into an Informations object. initViews parses and shows whatever arrived. When
 * the title is missing, it asks the server for the full item by id and shows it again once the
 * reply comes. Links tapped inside the web view are not loaded in place; they are passed to
 * Utils.goWeb.
 */
package com.torretix.online.fragment.message.information

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.google.gson.Gson
import com.torretix.online.bean.model.Informations
import com.torretix.online.core.MBaseFragment
import com.torretix.online.core.http.ApiSite
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.databinding.FragmentInformationDetailBinding
import com.torretix.online.utils.Utils
import com.xuexiang.xui.widget.actionbar.TitleBar

/**
 * 公告详情: shows the announcement passed in, and fetches it when only its id came (push).
 */
open class DetailFragment : MBaseFragment<FragmentInformationDetailBinding>() {

    /**
     * Shared by initData, getInformation and showDetail. It stays null until an argument parses,
     * and a successful fetch replaces it as a whole.
     */
    private var detailBean: Informations? = null

    private fun initData() {
        arguments?.let {
            // The argument stored under the page name takes priority, and PARAMS_KEY is the
            // fallback. If neither is present, detailBean stays null and showDetail does nothing.
            val jsonData = it.getString(pageName) ?: it.getString(PARAMS_KEY)
            jsonData?.let { json ->
                detailBean = Gson().fromJson(json, Informations::class.java)
            }
        }
    }

    private fun getInformation() {
        // With no parsed item there is no id, so no request is sent. This is the path a missing
        // argument takes: the empty title sends initViews here, and the method returns at once.
        val id = detailBean?.id ?: return
        val map = mutableMapOf<String, Any>("information_uid" to id)
        ApiSite.getInformationDetail(map, object : ICallback() {
            override fun onSuccess(response: String) {
                if (isSuccess(response)) {
                    // A reply with no information member stops here and leaves the content shown
                    // earlier in place.
                    val item = getJson(response)["information"] ?: return
                    detailBean = Gson().fromJson(item, Informations::class.java)
                    showDetail()
                }
            }

            override fun onError(e: Throwable) {
                context?.let { Toast.makeText(it, e.message ?: e.toString(), Toast.LENGTH_SHORT).show() }
            }
        })
    }

    private fun showDetail() {
        detailBean?.let { bean ->
            binding?.tvTitle?.text = bean.title
            binding?.tvTime?.text = bean.posted_time
            // Both the base URL and the history URL are null. Missing content loads an empty page
            // instead of failing.
            binding?.wvWebview?.loadDataWithBaseURL(
                null, bean.content ?: "", "text/html", "utf-8", null
            )
        }
    }

    override fun initViews() {
        initData()
        // The call to showDetail comes first so that whatever arrived appears at once. A later
        // fetch overwrites it.
        showDetail()
        // Only the id came (a push): fetch the whole announcement.
        if (detailBean?.title.isNullOrEmpty()) {
            getInformation()
        }
    }

    override fun initListeners() {
        super.initListeners()
        binding?.wvWebview?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true stops the web view from loading the URL itself, so every tapped
                // link goes to the external page.
                Utils.goWeb(context, "${request.url}", "")
                return true
            }
        }
    }

    override fun initTitle(): TitleBar {
        return super.greyTitle().apply {
            setTitle("")
        }
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater, container: ViewGroup
    ): FragmentInformationDetailBinding {
        return FragmentInformationDetailBinding.inflate(inflater, container, false)
    }

    companion object {
        @JvmField
        var PARAMS_KEY = "INFORMATION_DETAIL"
    }
}
