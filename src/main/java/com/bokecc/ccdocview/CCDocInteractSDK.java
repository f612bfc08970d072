/*
 * Serves as the process-wide entry point that prepares the document interaction layer. A single
 * instance, created by the nested holder, keeps the Context passed to init so that DocParser can
 * later build local file paths from it. init hands the context to the interactive SDK and tries to
 * load a patch. It then fills the shared DpState with the cache root and the online page address,
 * sets up the web view and runs the init and update checks. Last, it queues a one-shot idle task
 * that preloads the interaction page. getContext returns null until init has run.
 */
package com.bokecc.ccdocview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.bokecc.ccdocview.manager.CCWebViewManager;
import com.bokecc.ccdocview.manager.PreLoadDpManager;
import com.bokecc.ccdocview.update.InitManager;
import com.bokecc.ccdocview.update.UpdateManager;
import com.bokecc.ccrobust.CCRobust;
import com.bokecc.ccrobust.CCRobustCallBack;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.Patch;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import java.io.File;
import java.util.List;

/**
 * 文档和互动sdk接口
 */
public class CCDocInteractSDK {
    /**
     * Kept as a plain reference, not a weak one; only init assigns it and only getContext reads
     * it.
     */
    private Context mReference;
    private static final String TAG = "CCDocInteractSDK";

    public static class SdkHolder {
        /**
         * The suppression covers the lint warning about a static field that ends up holding a
         * Context through mReference.
         */
        @SuppressLint("StaticFieldLeak")
        public static CCDocInteractSDK INSTANCE = new CCDocInteractSDK();

        private SdkHolder() {
        }
    }

    public static CCDocInteractSDK getInstance() {
        return SdkHolder.INSTANCE;
    }

    private static void runInit() {
        Tools.loge(TAG, "[runInit]  []");
        InitManager.init();
    }

    private static void runUpdate() {
        Tools.logi(TAG, "[runUpdate]");
        // Checks for updates against the same version string that init passes to the patch loader.
        UpdateManager.checkUpdate("6.43.0");
    }


    /**
     * Only persists the choice through CCWebViewManager.saveWebViewType; nothing here rebuilds a
     * web view that already exists.
     */
    public void forceUseTbs() {
        CCWebViewManager.getInstance().saveWebViewType(true);
    }

    public void init(Context context) {
        mReference = context;
        CCInteractSDK.getInstance().init(context);
        Tools.log("初始化CCDocInteractSDK");
        // Any exception from patch loading is printed and setup continues; every callback below is
        // empty, so patch results are not acted on here.
        try {
            CCRobust.loadPatch(context,
                    "com.example.ccdoclibrary.patch",
                    "com.example.ccdoclibrary",
                    "6.43.0",
                    false,
                    true,
                    new CCRobustCallBack() {
                        @Override
                        public void onPatchListFetched(boolean result, boolean isNetSuc, List<Patch> patches) {

                        }

                        @Override
                        public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

                        }

                        @Override
                        public void onPatchApplied(boolean result, Patch patch) {

                        }

                        @Override
                        public void logNotify(String log, String where) {

                        }

                        @Override
                        public void exceptionNotify(Throwable throwable, String where) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cache root is the app's private files directory plus the class_dp folder; DocParser
        // builds the same folder path from the stored context to decide whether a local page
        // exists.
        DpState.getInstance().dpCacheRoot = context.getFilesDir() + File.separator + DocConstants.CLASS_DP_DIR;
        DpState.getInstance().dpOnlineUrl = DocConstants.DP_ONLINE_URL;
        Tools.logi(TAG, "[init]  [DP_CACHE_ROOT=" + DpState.getInstance().dpCacheRoot + ", dpOnlineUrl=" + DpState.getInstance().dpOnlineUrl + "]");
        CCWebViewManager.getInstance().initTbsWebView();
        runInit();
        runUpdate();
        // Uses the calling thread's message queue, so init must run on a thread that has a Looper;
        // returning false removes the handler after its first run, so the preload happens once,
        // when the queue first goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                PreLoadDpManager.getInstance().perLoad();
                return false;
            }
        });
    }

    /**
     * Only forwards to CCInteractSDK; DpState and mReference keep their values.
     */
    public void onTerminate() {
        CCInteractSDK.getInstance().onTerminate();
    }

    private CCDocInteractSDK() {
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return mReference;//上下文
    }
}
