/*
 * Starts hot-patch loading. loadPatch checks its arguments, optionally creates a logger, and calls
 * startPatchFetch. startPatchFetch wraps the caller's callback in one that logs each event and
 * reports each applied patch to ServiceManager once. It then starts two PatchExecutors, one using
 * local patch files and one using the network source, both sharing that wrapping callback. The
 * caller can therefore receive events from both sources and tell them apart through the isNet
 * flag.
 */
package com.bokecc.ccrobust;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccrobust.service.ServiceManager;
import com.bokecc.ccrobust.utils.DeviceUtils;
import com.bokecc.ccrobust.utils.Logger;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchExecutor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 热更新入口类
 */
public class CCRobust {
    private static final String TAG = "CCRobust";

    /**
     * 通过类反射获取资源id
     * @param mthClass r类
     * @param strRes 要获取id的资源名称
     * @return 该资源id
     */
    public static int getResId(Class mthClass, String strRes) {
        // Reads the named public static field of the given class and parses its string form as an
        // int. Any failure returns 0, such as a missing field, an instance field read with a null
        // receiver, or a non-numeric value.
        try {
            Field fie;
            int temp;
            fie = mthClass.getField(strRes);
            Object value = fie.get(null);
            temp = Integer.parseInt(value.toString());
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 加载所有补丁包
     *
     * @param context   上下文对象
     * @param rPrefix   补丁类所在的包名前缀
     * @param sdkPkg    app或sdk模块的包名
     * @param sdkVersion app或sdk模块的版本名称
     * @param isDebug 是否为debug环境
     * @param enableLog 是否开启控制台打印
     * @param callBack 补丁下载加载回调
     */
    public static void loadPatch(final Context context, final String rPrefix,
                                 final String sdkPkg, final String sdkVersion, boolean isDebug,
                                 boolean enableLog, final CCRobustCallBack callBack) {
        // The logger stays null when logging is disabled, and the null is passed to every later
        // component; each log call is therefore guarded by a null check.
        Logger logger = null;
        if (enableLog) {
            logger = new Logger();
            logger.setDebug(true);
        }

        // Invalid arguments end the call quietly: no executor starts and the callback is never
        // invoked.
        if (context == null || TextUtils.isEmpty(rPrefix)
                || TextUtils.isEmpty(sdkPkg) || TextUtils.isEmpty(sdkVersion)) {
            if (logger != null) {
                logger.e(TAG, "load patch call fail, params is invalid");
            }
            return;
        }

        if(logger != null){
            logger.e(TAG, "uuid:" + DeviceUtils.getUuid(context));
        }

        startPatchFetch(context, logger, rPrefix, sdkPkg, sdkVersion, isDebug, callBack);
    }

    public static void startPatchFetch(final Context context, final Logger logger,
                                       final String rPrefix, final String sdkPkg,
                                       final String sdkVersion, final boolean isDebug,
                                       final CCRobustCallBack ccRobustCallBack) {
        if (null != logger) {
            logger.e(TAG, "call startPatchFetch, sdkPkg = " + sdkPkg + ", sdkVersion = " + sdkVersion);
        }
        // This wrapper is what both executors see; every method logs, then forwards to the
        // caller's callback if one was supplied.
        CCRobustCallBack callBack = new CCRobustCallBack(){

            @Override
            public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                if (null != logger) {
                    logger.d(TAG, "onPatchListFetched result: " + result + ", isNet: " + isNet + ", patches: " + patches.size());
                }
                for (Patch patch : patches) {
                    if (null != logger) {
                        logger.d(TAG, "onPatchListFetched patch: " + patch.getName());
                    }
                }

                if (null != ccRobustCallBack) {
                    ccRobustCallBack.onPatchListFetched(result, isNet, patches);
                }
            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                if (null != logger) {
                    logger.d(TAG, "onPatchFetched result: " + result + ", isNet: " + isNet + ", patch: " + (patch != null ? patch.getName() : "null"));
                }
                if (null != ccRobustCallBack) {
                    ccRobustCallBack.onPatchFetched(result, isNet, patch);
                }
            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                if (null != logger) {
                    logger.d(TAG, "onPatchApplied result: " + result + ", patch: " + (patch != null ? patch.getName() : "null"));
                }

                if (null != patch) {
                    try {
                        // Patch names must be integers because they are reported as the patch id.
                        // A non-numeric name throws here, skipping the report, but the caller is
                        // still notified below since that call sits outside the try.
                        int patchId = Integer.parseInt(patch.getName());
                        String localPath = patch.getLocalPath();
                        File patchFile = new File(localPath);
                        if (patchFile.exists()) {
                            File patchDir = patchFile.getParentFile();
                            if (null != patchDir && patchDir.exists()) {
                                // 每个补丁只上报一次应用结果
                                String reportMarkPath = patchDir.getAbsolutePath() + File.separator + "report.mark";
                                File reportMark = new File(reportMarkPath);
                                if (!reportMark.exists()) {
                                    // The result is reported as 1 for success and 0 for failure,
                                    // and the environment flag as 0 for debug and 1 otherwise.
                                    ServiceManager.reportLog(logger, sdkVersion, sdkPkg,
                                            patchId, "apply", result ? 1 : 0,
                                            DeviceUtils.getUuid(context), isDebug ? 0 : 1, "补丁应用");
                                    // The mark is created only after reportLog returns, so an
                                    // exception thrown by reportLog leaves no mark and the report
                                    // is attempted again on a later application.
                                    reportMark.createNewFile();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (null != ccRobustCallBack) {
                    ccRobustCallBack.onPatchApplied(result, patch);
                }
            }

            @Override
            public void exceptionNotify(Throwable throwable, String where) {
                if (null != logger) {
                    logger.e(TAG, "exceptionNotify where: " + where);
                }
                if (null != ccRobustCallBack) {
                    ccRobustCallBack.exceptionNotify(throwable, where);
                }
            }

            @Override
            public void logNotify(String log, String where) {
                if (null != logger) {
                    logger.d(TAG, "logNotify log: " + log + ", where： " + where);
                }
                if (null != ccRobustCallBack) {
                    ccRobustCallBack.logNotify(log, where);
                }
            }
        };
        // Both executors share the same wrapped callback, so local and network results arrive
        // through one path; the local one is started first.
        PatchExecutor localPatchExector = new PatchExecutor(context,
            new LocalPatchManipulateImp(context, logger, callBack, rPrefix, sdkPkg, sdkVersion, isDebug), callBack);
        PatchExecutor netPatchExecutor = new PatchExecutor(context,
            new NetPatchManipulateImp(context, logger, callBack, rPrefix, sdkPkg, sdkVersion, isDebug), callBack);
        localPatchExector.start();
        netPatchExecutor.start();
    }
}
