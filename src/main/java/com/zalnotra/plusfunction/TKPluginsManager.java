/*
 * Holds one sharing plugin and one statistics plugin for the whole process, configured through
 * chained setters and built on demand. Callers set the context, credentials and plugin types, then
 * call preInit and init, or fetch each plugin through its getter. A getter builds the real
 * implementation only when a context is present; without one it caches a do-nothing stub. That
 * stub stays in place, because init only constructs when the field is null. Objects passed to
 * setShareApi or setStatisticsApi replace whichever object is held.
 */
package com.zalnotra.plusfunction;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class TKPluginsManager {

    private Context mContext;

    private TkShareApi shareApi;
    private String shareAppId;
    private String shareAppSecret;

    private TkStatisticsApi statisticsApi;
    private String statisticsAppKey;
    private String statisticsChannel;

    private static volatile TKPluginsManager mInstance;

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance
     * when they skip the lock.
     */
    public static TKPluginsManager getInstance() {
        if (mInstance == null) {
            synchronized (TKPluginsManager.class) {
                if (mInstance == null) {
                    mInstance = new TKPluginsManager();
                }
            }
        }
        return mInstance;
    }

    private TKPluginsManager() {
        // Throws if an instance already exists, so only the first getInstance call can construct
        // one.
        if (mInstance != null)
            throw new RuntimeException("instance is exist!");
    }

    public TkShareApi getShareApi() {
        // With no context, the stub below returns false from isShowShareButton and ignores every
        // other call.
        if (shareApi == null) {
            if (mContext == null) {
                shareApi = new TkShareApi() {
                    @Override
                    public void initShare(Context context) {

                    }

                    @Override
                    public void onShare(Context context, String title, String text, String linkUrl, String imgUrl, TkShareApi.CallBack callBack) {

                    }

                    @Override
                    public void onUmengActivityResult(int requestCode, int resultCode, Intent data) {

                    }

                    @Override
                    public boolean isShowShareButton(Context context) {
                        return false;
                    }

                    @Override
                    public void onRelease() {

                    }
                };
            } else {
                // Built with the id and secret set at this moment; values set later do not reach
                // this object.
                shareApi = new TkShareApiImp(shareAppId, shareAppSecret);
                shareApi.initShare(mContext);
            }
        }
        return shareApi;
    }

    public TkStatisticsApi getStatisticsApi() {
        if (statisticsApi == null) {
            if (mContext == null) {
                statisticsApi = new TkStatisticsApi() {
                    @Override
                    public void preInitStatistics(Context context) {

                    }

                    @Override
                    public void initStatistics(Context context) {

                    }

                    @Override
                    public void onEventObject(String eventId, HashMap values) {

                    }
                };
            } else {
                statisticsApi = new TkStatisticsApiImp(statisticsAppKey, statisticsChannel);
                statisticsApi.initStatistics(mContext);
            }
        }
        return statisticsApi;
    }

    public void init() {
        // Returns silently without a context, leaving both plugin fields unchanged.
        if (mContext == null) return;

        if (shareApi == null) {
            shareApi = new TkShareApiImp(shareAppId,shareAppSecret);
        }
        // initShare runs even when getShareApi already built and initialised this same object, so
        // that order of calls initialises it twice.
        shareApi.initShare(mContext);

        if (statisticsApi == null) {
            statisticsApi = new TkStatisticsApiImp(statisticsAppKey, statisticsChannel);
        }
        statisticsApi.initStatistics(mContext);
    }

    /**
     * Only the statistics plugin has a pre-init step; init later calls initStatistics on the same
     * object.
     */
    public void preInit() {
        if (mContext == null) return;
        if (statisticsApi == null) {
            statisticsApi = new TkStatisticsApiImp(statisticsAppKey, statisticsChannel);
        }
        statisticsApi.preInitStatistics(mContext);
    }

    public TKPluginsManager setPluginShareType(int type){
        // Writes a static field on the implementation class, so the value is shared by every
        // instance of it.
        TkShareApiImp.SHARE_PLUGIN_TYPE = type;
        return this;
    }

    public TKPluginsManager setPluginStatisticsType(int type){
        TkStatisticsApiImp.STATISTICS_PLUGIN_TYPE = type;
        return this;
    }

    public TKPluginsManager setContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public TKPluginsManager setShareApi(TkShareApi shareApi) {
        this.shareApi = shareApi;
        return this;
    }

    public TKPluginsManager setShareData(String sina_share_app_id, String sina_share_app_secret) {
        this.shareAppId = sina_share_app_id;
        this.shareAppSecret = sina_share_app_secret;
        return this;
    }

    public TKPluginsManager setStatisticsApi(TkStatisticsApi statisticsApi) {
        this.statisticsApi = statisticsApi;
        return this;
    }

    public TKPluginsManager setStatisticsData(String appKey,String channelId) {
        this.statisticsAppKey = appKey;
        this.statisticsChannel = channelId;
        return this;
    }

}
