/*
 * Keeps one shared instance for the process. That instance records the Context given to init,
 * starts the document SDK and asks the patch loader to apply patches for this package. Callers get
 * it through getInstance and call init once with a Context before relying on getContext. Shutdown
 * goes through onTerminate, which hands off only to the document SDK.
 */
package com.bokecc.room.drag;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bokecc.ccdocview.CCDocInteractSDK;
import com.bokecc.ccrobust.CCRobust;
import com.bokecc.ccrobust.CCRobustCallBack;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.Patch;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

import java.util.List;

public class CCSaasRoomInteractSDK {
    private Context mReference;

    /**
     * Returns the instance made when SingletonHolder is first loaded, so it is created lazily on
     * the first call and only once.
     */
    public static CCSaasRoomInteractSDK getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化sdk
     */
    public void init(Context context) {
        // Stored first, so getContext returns it even if a later step throws; before init runs,
        // getContext returns null.
        mReference = context;
        CCYktLogManager.setVer();
        //CC文档SDK初始化。
        CCDocInteractSDK.getInstance().init(context);
        Tools.log("初始化CCSaasRoomInteractSDK");
        // Only patch loading sits inside the try, so an Exception from it is printed and init
        // still returns normally with the document SDK already set up.
        try {
            CCRobust.loadPatch(context,
                    "com.bokecc.room.drag.patch",
                    "com.bokecc.room.drag",
                    "6.43.0",
                    false,
                    true,
                    new CCRobustCallBack() {
                        @Override
                        public void exceptionNotify(Throwable throwable, String s) {

                        }

                        @Override
                        public void logNotify(String s, String s1) {

                        }

                        @Override
                        public void onPatchApplied(boolean b, Patch patch) {

                        }

                        @Override
                        public void onPatchFetched(boolean b, boolean b1, Patch patch) {

                        }

                        @Override
                        public void onPatchListFetched(boolean b, boolean b1, List<Patch> list) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束操作，释放内存操作
     */
    public void onTerminate() {
        // Only the document SDK is released; the stored Context stays set.
        CCDocInteractSDK.getInstance().onTerminate();
    }

    /**
     * 单例静态内部类
     */
    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static CCSaasRoomInteractSDK INSTANCE = new CCSaasRoomInteractSDK();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化，保证单例
    ///////////////////////////////////////////////////////////////////////////
    private CCSaasRoomInteractSDK() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 基础属性
    ///////////////////////////////////////////////////////////////////////////
    /*上下文*/
    public Context getContext() {
        // Returns the Context from the most recent init call, or null if init has not run.
        return mReference;
    }
}
