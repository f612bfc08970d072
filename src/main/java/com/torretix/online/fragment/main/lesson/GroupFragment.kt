/*
 * Shows a vertical list of banner images from the groupBanner entry of the current student's site
 * config, with the title bar hidden. initViews reads one adapter instance, fills it once from
 * banner and attaches it to the RecyclerView. Each bound item loads its image with automatic disk
 * caching and routes taps to the fragment's onClick, which skips empty urls and otherwise calls
 * Utils.goWeb. banner looks up the site config afresh on each access and returns an empty list
 * when none matches.
 */
package com.torretix.online.fragment.main.lesson

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliRecyclerAdapter
import com.torretix.online.bean.master.Master
import com.torretix.online.bean.master.SiteConfig
import com.torretix.online.core.MBaseFragment
import com.torretix.online.databinding.FragmentLessonGroupBinding
import com.torretix.online.utils.LoadConfigData
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.Utils
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder
import com.xuexiang.xaop.annotation.SingleClick
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.imageview.strategy.DiskCacheStrategyEnum

import me.samlss.broccoli.Broccoli

open class GroupFragment : MBaseFragment<FragmentLessonGroupBinding>() {

    // Builds a new adapter instance on every access
    private val adp: BroccoliRecyclerAdapter<SiteConfig.GroupBannerBean>
        get() = object :
            BroccoliRecyclerAdapter<SiteConfig.GroupBannerBean>(R.layout.adapter_item_group_banner) {

            override fun onBindData(
                ho: SmartViewHolder,
                mo: SiteConfig.GroupBannerBean,
                i: Int
            ) {
                // The found view is cast to ImageView, so the layout must use one for the image
                // id.
                ImageLoader.get().loadImage(ho.findView<View>(R.id.image) as ImageView, mo.image, null, DiskCacheStrategyEnum.AUTOMATIC, null)

                ho.click(R.id.image) {
                    // this@GroupFragment targets the fragment's @SingleClick onClick rather than
                    // anything on the adapter object.
                    this@GroupFragment.onClick(it, mo.url)
                }
            }

            override fun onBindBroccoli(holder: SmartViewHolder, broccoli: Broccoli) {
            }
        }

    override fun initTitle(): TitleBar {
        return greyTitle().apply { visibility = View.GONE }
    }

    override fun initViews() {
        val mViewBinding = binding
        // A null binding or recyclerView leaves the list unset.
        mViewBinding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.itemAnimator = DefaultItemAnimator()
            // A single read matters because each access to adp creates a different adapter.
            val adapter = adp
            // Filled before attaching and only here, so the list reflects config as it was at
            // init.
            adapter.refresh(banner)
            it.adapter = adapter
        }
    }

    private val banner: List<SiteConfig.GroupBannerBean>
        get() {
            val site_id = SettingUtils.getStudent().site_id
            val siteConfig = Master.getSiteConfig(LoadConfigData.siteConfigs, site_id)
            // Missing config or groupBanner falls through to the empty list below.
            siteConfig?.groupBanner?.let {
                return it
            }

            return listOf()
        }

    @SingleClick
    fun onClick(view: View, url: String) {
        // Empty urls are ignored, so such banners do nothing when tapped.
        if (url.isEmpty()) return
        Utils.goWeb(context, url)
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentLessonGroupBinding {
        // false keeps the inflated root detached from container.
        return FragmentLessonGroupBinding.inflate(inflater, container, false)
    }
}
