/*
 * Process-wide singleton around the Tencent X5 (TBS) SDK. It checks by reflection whether the SDK
 * classes are on the classpath, sets up the X5 environment with the context from CCDocInteractSDK,
 * reports kernel and SDK versions, and remembers which web view kind is in use. Every SDK query is
 * guarded by isCanUseTbs() and a non-null context, and falls back to 0 or false when either check
 * fails. isX5KernelLoadSuccess treats a kernel version of 0 as not loaded. The web view kind is
 * written by saveWebViewType and read back through isUseX5WebView.
 */
package com.bokecc.ccdocview.manager;

import com.bokecc.ccdocview.CCDocInteractSDK;
import com.bokecc.common.utils.Tools;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

/**
 * webView管理类
 * 主要通过腾讯X5内核 初始化webView
 * 查看X5内核是否加载成功 以便动态设置是否开启预加载Dp
 */
public class CCWebViewManager {

    private static final String TAG = "CCWebViewManager";
    /**
     * Stays false until saveWebViewType is called; PreLoadDpManager writes it after a successful
     * preload.
     */
    private boolean useX5WebView = false;//当前文档模块是使用X5WebView（true）还是AndroidWebView（false）

    /**
     * Holder idiom: INSTANCE is created when the JVM first initialises this nested class, which
     * happens on the first getInstance() call.
     */
    public static class Holder {
        private Holder() {
        }

        private static final CCWebViewManager INSTANCE = new CCWebViewManager();
    }

    private CCWebViewManager() {

    }

    public static CCWebViewManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 返回tbs内核版本
     *
     * @return 内核版本号
     */
    public int getTbsCoreInfo() {
        // Returns 0 when the SDK classes are absent or the SDK context is not set yet, so callers
        // can treat 0 as no kernel.
        if (isCanUseTbs() && CCDocInteractSDK.getInstance().getContext() != null) {
            return QbSdk.getTbsVersion(CCDocInteractSDK.getInstance().getContext());
        }
        return 0;
    }

    /**
     * 返回TBS SDK版本号
     *
     * @return sdk版本号
     */
    public int getTbsSdkInfo() {
        if (isCanUseTbs() && CCDocInteractSDK.getInstance().getContext() != null) {
            return QbSdk.getTbsSdkVersion();
        }
        return 0;
    }

    /**
     * 初始化腾讯X5内核 传入context
     */
    public void initTbsWebView() {
        if (!isCanUseTbs()) {
            Tools.log(TAG, "TbsWebView can not use");
            return;
        }
        if (CCDocInteractSDK.getInstance().getContext() == null) {
            Tools.log(TAG, "initTbsWebView context==null");
            return;
        }
        // These settings are handed to QbSdk before the listener is set and before the environment
        // init below.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        try {
            Tools.log(TAG, "initTbsWebView start");
            // The listener only logs download and install progress and state codes; it changes no
            // state here.
            QbSdk.setTbsListener(new TbsListener() {
                // 下载回调
                @Override
                public void onDownloadFinish(int stateCode) {
                    Tools.log(TAG, "onDownloadFinish " + stateCode);
                }

                @Override
                public void onDownloadProgress(int progress) {
                    Tools.log(TAG, "onDownloadProgress " + progress);
                }

                // 安装回调
                @Override
                public void onInstallFinish(int stateCode) {
                    Tools.log(TAG, "onInstallFinish " + stateCode);
                }

            });
            QbSdk.setDownloadWithoutWifi(true);//非wifi条件下允许下载X5内核
            QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Tools.log(TAG, "onCoreInitFinished");
                }

                /**
                 * 返回X5内核加载状态
                 * @param isX5 是否为X5内核
                 * */
                @Override
                public void onViewInitFinished(boolean isX5) {
                    Tools.log(TAG, "onViewInitFinished " + isX5 + ",tbsSdkVersion:" + getTbsSdkInfo() + ",tbsCoreVersion:" + getTbsCoreInfo());
                    if (!isX5) {
                        // When the view did not come up on the X5 kernel, the SDK state is reset
                        // with the same context.
                        QbSdk.reset(CCDocInteractSDK.getInstance().getContext());
                    }
                }
            };
            //x5內核初始化接口
            if (CCDocInteractSDK.getInstance().getContext() != null) {
                // The context is read again at this point rather than reused from the check at the
                // top of the method.
                QbSdk.initX5Environment(CCDocInteractSDK.getInstance().getContext(), preInitCallback);
            }
            Tools.log(TAG, "initTbsWebView end");
        } catch (Exception e) {
            // Any exception thrown during SDK setup is logged and swallowed, so callers get no
            // failure signal from this method.
            Tools.log(TAG, "initTbsWebView error " + e);
        }
    }

    /**
     * 是否可以使用腾讯X5内核
     *
     * @return true，有TBS内核；false没有
     */
    public boolean isCanUseTbs() {
        try {
            // This is a reflection lookup only; any Exception, such as ClassNotFoundException, is
            // treated as the SDK being unavailable.
            Class.forName("com.tencent.smtt.sdk.QbSdk");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 返回X5内核加载状态，即X5内核加载是否成功
     *
     * @return X5内核加载状态  true：成功；false：失败
     */
    public boolean isX5KernelLoadSuccess() {
        boolean loadSuccess = false;
        if (isCanUseTbs() && CCDocInteractSDK.getInstance().getContext() != null) {
            //返回tbs内核版本，版本号为0时视为加载失败
            int tbsVersion = QbSdk.getTbsVersion(CCDocInteractSDK.getInstance().getContext());
            Tools.log(TAG, "isX5KernelLoadSuccess tbsVersion:" + tbsVersion);
            // Example: a version of 0 gives false, and any non-zero version, such as 1, gives
            // true.
            loadSuccess = tbsVersion != 0;
        }
        return loadSuccess;
    }

    /**
     * 保存当前使用的webView内核类型：X5WebView or AndroidWebView
     *
     * @param useX5 是否设置使用X5WebView（true：使用X5WebView；false：使用AndroidWebView）
     */
    public void saveWebViewType(boolean useX5) {
        Tools.log(TAG, "\u8bbe\u7f6e\u4f7f\u7528X5WebView\uff1a" + useX5);
        // This only stores the flag and does not switch any existing web view.
        useX5WebView = useX5;
    }

    public boolean isUseX5WebView() {
        return useX5WebView;
    }
}
