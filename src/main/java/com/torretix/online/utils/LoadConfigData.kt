/*
 * Keeps the site configuration list in memory. It is seeded from the copy SettingUtils stores and
 * refreshed through ApiKT.getSiteConfig under the cache key "SiteConfig". Every successful load
 * writes the list both to SettingUtils and to siteConfigs. The backup-based loads also call
 * SettingUtils.initApiUrl when a student is stored, so request addresses follow the new list.
 */
package com.torretix.online.utils

import com.torretix.online.bean.master.SiteConfig
import com.torretix.online.core.http.ApiKT
import com.torretix.online.core.http.callback.NoTipCallBack
import com.xuexiang.xhttp2.MyXHttp
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException

object LoadConfigData {
    var siteConfigs: List<SiteConfig>? = null
        get() {
            // A null read triggers loadSiteConfig and returns what that call set before returning.
            // That is the stored list when it is non-empty; otherwise the field stays null until
            // an onSuccess assigns it. Each null read sends another request.
            if (field == null){
                loadSiteConfig()
            }
            return field
        }

    fun loadJwtToken(){

    }

    @JvmOverloads
    fun loadSiteConfig(showDialog:Boolean = false, baseUrl: String = "") {
        var cacheSiteConfig: List<SiteConfig>? = SettingUtils.getSiteConfig() as List<SiteConfig>?
        if(cacheSiteConfig == null) cacheSiteConfig = ArrayList()
        if(cacheSiteConfig.isNotEmpty() && !showDialog){
            siteConfigs = cacheSiteConfig
        }
        // When showDialog is true, seeding from storage is skipped and the cached "SiteConfig"
        // response is removed before the request.
        if (showDialog){
            MyXHttp.removeCache("SiteConfig")
        }
        //加载各个站点地址信息对应的站点标识
        ApiKT.getSiteConfig("SiteConfig", baseUrl,object : NoTipCallBack<List<SiteConfig>>(){
            override fun onError(e: ApiException) {
                super.onError(e)
                SettingUtils.setSiteConfigVersion("-1")
            }
            override fun onSuccess(info: List<SiteConfig>) {
                SettingUtils.setSiteConfig(info)
                siteConfigs = info
            }
        })
    }

    fun forceLoadingSiteConfigForBackup(back:SimpleCallBack<List<SiteConfig>>?){
        //加载各个站点地址信息对应的站点标识
        MyXHttp.removeCache("SiteConfig")
        // The backup base URL is asserted non-null with !!, so a missing one throws
        // NullPointerException before any request. With no onError override here, a failure leaves
        // the stored version untouched.
        ApiKT.getSiteConfig("SiteConfig", SettingUtils.getBackupSiteBaseUrl()!!,object : NoTipCallBack<List<SiteConfig>>(){
            override fun onSuccess(info: List<SiteConfig>) {
                SettingUtils.setSiteConfig(info)
                siteConfigs = info
                back?.onSuccess(info)
                if (SettingUtils.getStudent() != null) {
                    SettingUtils.initApiUrl() //重新初始化请求链接
                }
            }
        })
    }

    fun loadSiteConfig(callBack:SimpleCallBack<List<SiteConfig>>) {
        //加载各个站点地址信息对应的站点标识
        ApiKT.getSiteConfig("SiteConfig", SettingUtils.getBackupSiteBaseUrl()!!,object : NoTipCallBack<List<SiteConfig>>(){
            override fun onError(e: ApiException) {
                super.onError(e)
                SettingUtils.setSiteConfigVersion("-1")
            }
            override fun onSuccess(info: List<SiteConfig>) {
                SettingUtils.setSiteConfig(info)
                siteConfigs = info
                callBack.onSuccess(info)
                if (SettingUtils.getStudent() != null) {
                    SettingUtils.initApiUrl() //重新初始化请求链接
                }
            }
        })
    }

}
