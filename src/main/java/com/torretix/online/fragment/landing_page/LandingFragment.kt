/*
 * Shows a landing screen with a banner carousel loaded from the server, an image that opens a
 * support web page, and a fixed list of five registration tips. initViews builds the banner from
 * the still-empty bannerList and then posts the banner request. Each reply is parsed on the OkHttp
 * thread, then handed to the UI thread, which refills bannerList and rebuilds the carousel. The
 * banner click listener reads bannerList by position, so bannerList and the carousel source must
 * stay in the same order. The tip list is bound only when the QCountDownTimer finishes.
 */
package com.torretix.online.fragment.landing_page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.google.gson.Gson
import com.torretix.online.R
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter
import com.torretix.online.bean.model.Banner
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentLandingBinding
import com.torretix.online.utils.QCountDownTimer
import com.torretix.online.utils.Utils
import com.torretix.online.utils.UtilsOkhttp
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xutil.display.ScreenUtils

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

open class LandingFragment : MBaseFragment<FragmentLandingBinding>() {
    /**
     * Gson target for the banner reply; the JSON needs a "banners" array for any banner to show.
     */
    data class BannerResponse(
        var banners: MutableList<Banner>
    )

    /**
     * Entries are appended here on the UI thread, after the list is cleared for each banner reply.
     */
    private val bannerList = mutableListOf<Banner>()

    /**
     * One tip row: a drawable resource id, a title and a message, all bound by the adapter below.
     */
    class VItemReg(var image: Int, var title: String, var msg: String)

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentLandingBinding {
        return FragmentLandingBinding.inflate(inflater, container, false)
    }

    override fun initTitle(): TitleBar {
        return super.initTitle().setTitle(getString(R.string.RegistTitle))
    }

    /**
     * The getter builds a new helper and adapter on every read, so each access returns a fresh,
     * empty adapter.
     */
    private val adapter: SimpleDelegateAdapter<VItemReg>
        get() {
            val helper = LinearLayoutHelper()
            return object : SimpleDelegateAdapter<VItemReg>(R.layout.adapter_item_landing,helper
            ) {
                override fun bindData(holder: RecyclerViewHolder, position: Int, model: VItemReg?) {
                    // A null model leaves the row's views as they were.
                    model?.let { data ->
                        holder.text(R.id.itemTitle, data.title)
                        holder.text(R.id.regmsg, data.msg)
                        ImageLoader.get().loadImage(holder.findView<View>(R.id.imageView) as ImageView, data.image)
                    }
                }
            }
        }

    override fun initViews() {
        initBannerView()
        getBannerData()
        binding?.aboutUsImage?.setOnClickListener {
            onViewClicked(it)
        }

        // The tip list is bound when this timer finishes, not during initViews itself.
        object : QCountDownTimer(50){
            override fun onFinish() {
                initListViews(initList())
            }
        }.start()
    }

    @SingleClick
    fun onViewClicked(view: View) {
        // Opens the support page by appending its path to HTTP_DOMAIN.
        Utils.goWeb(context, "${HTTP_DOMAIN}m/support/guest/")
    }

    private fun getBannerData() {
        val okhttpCallback: Callback = object : Callback {
            // A failed request is ignored, and the carousel keeps whatever bannerList already
            // held.
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) {
                val str = response.body?.string()
                val gson = Gson()
                // A null body or empty JSON gives a null result here, and the method returns
                // without touching bannerList.
                val banners = gson.fromJson(str, BannerResponse::class.java)?.banners ?: return
                activity?.let {
                    var b: Banner
                    // runOnUiThread queues these tasks from the network thread in order, so the
                    // clear runs before the adds. With 3 banners there is one clear, then three
                    // rebuilds showing 1, 2 and 3 items.
                    it.runOnUiThread {
                        bannerList.clear()
                    }
                    for (i in banners) {
                        b = i
                        it.runOnUiThread{
                            bannerList.add(i)
                            initBannerView()
                        }
                    }
                }
            }
        }

        UtilsOkhttp.asyncPost("${HTTP_DOMAIN}api/1/app/find_banner_list", mutableListOf(), okhttpCallback)
    }
    private fun initBannerView() {
        binding?.apply {
            // For a 1080 px screen and a 20 px right margin, the height is (1080 - 40) / 700 * 280
            // = 416 px. The right margin is counted for both sides.
            val lp = bannerview.layoutParams as ConstraintLayout.LayoutParams
            // Keep the banner at a 700:280 aspect ratio of the available width
            lp.height = ((ScreenUtils.getScreenWidth() - lp.rightMargin * 2) / 700f * 280f).toInt()

            val data = mutableListOf<BannerItem>()

            // The carousel items are built in bannerList order, so a carousel position matches the
            // same bannerList index.
            for (banner in bannerList){
                val bannerItem = BannerItem()
                bannerItem.imgUrl = banner.image_file
                bannerItem.title = " "

                data.add(bannerItem)
            }

            banner.apply {
                enableCache(true)
                // The position indexes bannerList directly, which relies on the matching order set
                // up in the loop above.
                setOnItemClickListener{ _, _, position ->
                    Utils.goWeb(requireContext(), bannerList[position].url)
                }

            }.setSource(data).let { it as SimpleImageBanner? }?.startScroll()
        }
    }
    private fun initList(): List<VItemReg> {
        // Five fixed rows, each pairing drawables reg_item1 to reg_item5 with their tip and
        // content strings.
        return listOf(
            VItemReg(
                R.drawable.reg_item1,
                getString(R.string.RegistBottomTipOne),
                getString(R.string.RegistBottomContentOne)
            ),
            VItemReg(
                R.drawable.reg_item2,
                getString(R.string.RegistBottomTipTwo),
                getString(R.string.RegistBottomContentTwo)
            ),
            VItemReg(
                R.drawable.reg_item3,
                getString(R.string.RegistBottomTipThree),
                getString(R.string.RegistBottomContentThree)
            ),
            VItemReg(
                R.drawable.reg_item4,
                getString(R.string.RegistBottomTipFour),
                getString(R.string.RegistBottomContentFour)
            ),
            VItemReg(
                R.drawable.reg_item5,
                getString(R.string.RegistBottomTipFive),
                getString(R.string.RegistBottomContentFive)
            )
        )
    }

    private fun initListViews(data: List<VItemReg>) {
        binding?.recycler?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // refresh loads the data into the fresh adapter from the getter and returns it, so it
            // can be set on the list directly.
            it.adapter = adapter.refresh(data)
        }
    }

    companion object {
        /**
         * Base URL for the banner request and the support page; both paths are appended to it.
         */
        const val HTTP_DOMAIN: String = "https://cn.landing.example/k/"
    }
}
