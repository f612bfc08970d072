/*
 * Runs setup for locally cached resources on a background thread. It makes sure the cache root
 * from DpState exists. If a downloaded archive is waiting at DocConstants.DP_ZIP_PATH under that
 * root, the path UpdateManager downloads to, it replaces the dp folder with the archive's contents
 * and then deletes the archive. Nothing happens unless the SDK's context is an Application.
 */
package com.bokecc.ccdocview.update;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccdocview.CCDocInteractSDK;
import com.bokecc.ccdocview.DocConstants;
import com.bokecc.ccdocview.DpState;
import com.bokecc.ccdocview.utils.FileUtils;
import com.bokecc.common.utils.Tools;

import java.io.File;

public class InitManager {

    private static final String TAG = "InitManager";
    /**
     * 初始化处理
     */
    public static void init(){
        final Context mApplicationContext = CCDocInteractSDK.getInstance().getContext();

        // A null context also fails this check, since instanceof is false for null.
        if (!(mApplicationContext instanceof Application)){
            Tools.loge(TAG, "mApplicationContext is empty");
            return;
        }
        // The file work runs off the calling thread, so init returns at once and gives no signal
        // when unpacking is done.
        new Thread(){
            @Override
            public void run() {
                Tools.logi(TAG, "[run]  [start]");
                long st = System.currentTimeMillis();
                try {
                    String root = DpState.getInstance().dpCacheRoot;
                    if (TextUtils.isEmpty(root)){
                        Tools.loge(TAG, "DP_CACHE_ROOT is empty");
                        return;
                    }
                    File rootPath = new File(root);
                    //创建根目录
                    if (!rootPath.exists()){
                        // mkdirs also creates missing parent folders; if it fails, setup stops
                        // before any unpacking.
                        if (!rootPath.mkdirs()){
                            Tools.loge(TAG, "root path created failed");
                            return;
                        }
                    }
                    //初始化本地资源: 解压已下载的压缩包后删除
                    File file = new File(root+File.separator+DocConstants.DP_ZIP_PATH);
                    if (file.exists()){
                        Tools.logi(TAG, "run zip:"+file.getAbsolutePath());
                        String tar = root + File.separator + "dp";
                        // The old dp folder is removed first so no files from an earlier bundle
                        // remain; the archive is deleted only after unzip returns, so if unzip
                        // throws the archive is still there for the next init.
                        FileUtils.delete(new File(tar));
                        FileUtils.unzip(file.getAbsolutePath(), tar);
                        FileUtils.delete(file);
                    }
                } catch (Exception e){
                    // Any exception ends setup but is only logged; the timing line below still
                    // runs.
                    Tools.loge(TAG, "init exception:"+e.getMessage());
                    e.printStackTrace();
                }
                Tools.logi(TAG, "[run]  [end] init cost:"+ (System.currentTimeMillis() - st));
            }
        }.start();
    }

}
