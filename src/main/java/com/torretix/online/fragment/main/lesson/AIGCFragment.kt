/*
 * Shows a vertical list of banner images taken from the AIGCBanner entry of the current student's
 * site config, with the title bar hidden. initViews builds one adapter, fills it once from the
 * banner property and attaches it to the RecyclerView. Each item loads its image and routes taps
 * to the fragment's onClick, which hands a non-empty url to Utils.goWeb. The banner property
 * re-reads the loaded site configs on every access and falls back to an empty list.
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

open class AIGCFragment : MBaseFragment<FragmentLessonGroupBinding>() {

    // Builds a new adapter instance on every access
    private val adp: BroccoliRecyclerAdapter<SiteConfig.GroupBannerBean>
        get() = object :
            BroccoliRecyclerAdapter<SiteConfig.GroupBannerBean>(R.layout.adapter_item_group_banner) {

            override fun onBindData(
                ho: SmartViewHolder,
                mo: SiteConfig.GroupBannerBean,
                i: Int
            ) {
                // The cast requires the item layout's image view to be an ImageView, or binding
                // throws ClassCastException.
                ImageLoader.get().loadImage(ho.findView<View>(R.id.image) as ImageView, mo.image, null, DiskCacheStrategyEnum.AUTOMATIC, null)

                ho.click(R.id.image) {
                    // Qualified so the tap reaches the fragment's @SingleClick method with this
                    // item's url.
                    this@AIGCFragment.onClick(it, mo.url)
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
        // If the binding or its recyclerView is null, setup is skipped entirely.
        mViewBinding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.itemAnimator = DefaultItemAnimator()
            // adp builds a fresh adapter on each read, so it is read once here so that the filled
            // adapter is the one that gets attached.
            val adapter = adp
            // Data is loaded only at init, so later config changes are not shown unless initViews
            // runs again.
            adapter.refresh(banner)
            it.adapter = adapter
        }
    }

    private val banner: List<SiteConfig.GroupBannerBean>
        get() {
            val site_id = SettingUtils.getStudent().site_id
            // A null result (no config for this site_id) or a null AIGCBanner yields an empty
            // list.
            val siteConfig = Master.getSiteConfig(LoadConfigData.siteConfigs, site_id)
            siteConfig?.AIGCBanner?.let {
                return it
            }

            return listOf()
        }

    @SingleClick
    fun onClick(view: View, url: String) {
        // Banners without a url are not clickable targets.
        if (url.isEmpty()) return
        Utils.goWeb(context, url)
    }

    override fun viewBindingInflate(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentLessonGroupBinding {
        // Passing false leaves adding the root to the container to the caller.
        return FragmentLessonGroupBinding.inflate(inflater, container, false)
    }
}
