/*
 * Checks a server for a newer resource bundle and, when one is needed, downloads it into the local
 * cache and records its version. checkUpdate queries the given URL through DocResponseParser; on
 * success the data goes to applyUpdate, and on failure the code and message are only logged. The
 * update runs on a new thread. It stores the online URL and local-use flags in DpState, compares
 * the new version with version.conf under the cache root, downloads the archive, checks its MD5
 * and rewrites version.conf. The archive is saved at the path InitManager unpacks from, and
 * nothing here unpacks it.
 */
package com.bokecc.ccdocview.update;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccdocview.CCDocInteractSDK;
import com.bokecc.ccdocview.DocConstants;
import com.bokecc.ccdocview.DpState;
import com.bokecc.ccdocview.model.DocUpdateInfoBean;
import com.bokecc.ccdocview.net.DocResponseParser;
import com.bokecc.ccdocview.update.service.DocServiceManager;
import com.bokecc.ccdocview.utils.FileUtils;
import com.bokecc.ccdocview.utils.TextFileUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.io.File;
import java.util.Arrays;

/**
 * 更新处理器
 *
 */

public class UpdateManager {

    private static final String TAG = "UpdateManager";

    /**
     * 申请更新
     */
    public static void applyUpdate(DocUpdateInfoBean.DataDTO data) {
        // Only forwards to performUpdate; the work happens on a background thread, so this returns
        // before anything is downloaded.
        performUpdate(data);
    }

    private static void handleFailed(String code, String msg) {
        //记录更新失败的信息
        Tools.loge(TAG, "[handleFailed]  [errorCode="+code+", errorMsg="+msg+"]");
    }
    /**
     * 记录失败信息
     * @param code
     * @param msg
     */
    public static void reportFailure(String code, String msg){
        // Failures are only logged; nothing is retried or stored.
        handleFailed(code, msg);
    }

    /**
     * 更新执行
     */
    private static void performUpdate(final DocUpdateInfoBean.DataDTO response){
        // A null response stops here, before any thread starts or DpState changes.
        if (null == response) {
            Tools.loge(TAG, "response is null");
            return;
        }

        //新建线程去更新
        new Thread() {
            @Override
            public void run() {
                try{
                    Tools.logi(TAG, "[UpdateManager run]  [start]");
                    long st = System.currentTimeMillis();

                    Tools.logi(TAG, "[run]  [response="+response.toString()+"]");
                    int new_version = 0;
                    try {
                        // A missing or non-numeric version leaves new_version at 0, which is lower
                        // than any positive stored version.
                        new_version = Integer.parseInt(response.getVersion());
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    String fileUrl = response.getFileUrl();
                    String onlineUrl = response.getOnlineUrl();
                    int open = response.getUseLocal();
                    int forceToLocal = response.getUpdateForce();
                    // An empty onlineUrl keeps the value already in DpState.
                    if (!TextUtils.isEmpty(onlineUrl)) DpState.getInstance().dpOnlineUrl = onlineUrl;

                    // Any non-zero useLocal turns local mode on, and the raw value is also kept in
                    // dpMode.
                    DpState.getInstance().localDpEnabled.set(open != 0);
                    DpState.getInstance().dpMode.set(open);
                    String root = DpState.getInstance().dpCacheRoot;
                    String versionPath = root + File.separator + "version.conf";
                    File file = new File(versionPath);

                    boolean needUpdate = true;
                    // With no version.conf, or with a non-zero updateForce, the update always goes
                    // ahead; otherwise it needs a stored version lower than the new one, e.g.
                    // stored 3 and new 5 updates but stored 5 and new 5 does not. An empty or
                    // unparsable file means no update.
                    if (file.exists() && forceToLocal == 0) {
                        //已有版本文件且非强制更新时, 仅当新版本更高才更新
                        needUpdate = false;
                        String versionText = TextFileUtils.readText(file);
                        if (!TextUtils.isEmpty(versionText)){
                            try {
                                needUpdate = new_version > Integer.parseInt(versionText);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        if (!needUpdate) {
                            Tools.logi(TAG,"no need update");
                        }
                    }

                    if (needUpdate) {
                        String targetPath = root + File.separator + DocConstants.DP_ZIP_PATH;
                        // With no fileUrl nothing is downloaded, and the steps below work on
                        // whatever archive is already at targetPath.
                        if (!TextUtils.isEmpty(fileUrl)){
                            Tools.logi(TAG, "download :"+fileUrl);
                            // A failed download ends the update without touching version.conf.
                            if (!DocServiceManager.downloadFile(fileUrl, targetPath)){
                                Tools.loge(TAG, "dp zip down failed:"+fileUrl+", save path is:"+targetPath);
                                return;
                            }
                        }
                        File zipFile = new File(targetPath);
                        if (zipFile.exists()){
                            String md5 = response.getMd5();
                            // An empty md5 skips the check and keeps the archive unverified; a
                            // mismatch deletes the archive, so the version write below is skipped.
                            if (!TextUtils.isEmpty(md5)){
                                //md5校验
                                String newFileMd5 = FileUtils.md5(zipFile);
                                Tools.logi(TAG,"zip file md5: "+newFileMd5);
                                if (!md5.equals(newFileMd5)) {
                                    FileUtils.delete(zipFile);
                                    Tools.logi(TAG,"md5 check failed, delete the zip file");
                                } else {
                                    Tools.logi(TAG,"md5 check passed");
                                }
                            }
                        }
                        File file2 = new File(targetPath);
                        // version.conf is rewritten only when an archive remains at targetPath;
                        // the old file is deleted first so createNewFile can succeed and the new
                        // version number is written as text.
                        if (file2.exists()){
                            FileUtils.delete(file);
                            File versionFile = new File(versionPath);
                            try {
                                if (versionFile.createNewFile()){
                                    boolean ss = TextFileUtils.writeText(versionFile, String.valueOf(new_version));
                                    if (!ss){
                                        Tools.loge(TAG, "versionFile write failed");
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    Tools.logi(TAG, "[UpdateManager run]  [end] update cost:"+ (System.currentTimeMillis() - st));
                } catch (Exception e){
                    // Any other exception ends the thread and is only logged with its stack trace.
                    Tools.log("UpdateManager",Arrays.toString(e.getStackTrace()));
                }
            }
        }.start();
    }

    /**
     * 检查更新
     * @param checkUrl
     */
    public static void checkUpdate(String checkUrl) {
        final Context mApplicationContext = CCDocInteractSDK.getInstance().getContext();

        // No check is sent unless the SDK holds an Application context.
        if (!(mApplicationContext instanceof Application)){
            return;
        }

        new DocResponseParser(checkUrl, new CCRequestCallback<DocUpdateInfoBean.DataDTO>() {
            @Override
            public void onSuccess(DocUpdateInfoBean.DataDTO dataDTO) {
                // Success starts the background update with the parsed data.
                UpdateManager.applyUpdate(dataDTO);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The numeric error code is turned into a string for the shared logging path.
                UpdateManager.reportFailure(errorCode+"", errorMsg);
            }
        });

    }
}
