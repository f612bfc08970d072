/*
 * Supplies patches already stored on the device. Patch directories live under the app files
 * directory at cc_robust/<sdkPkg>/<sdkVersion>/<patch name>/patch.jar, and directories marked with
 * clear.mark are deleted instead of listed. verifyPatch copies each jar into a matching cache path
 * before use. ensurePatchExist accepts every patch, since the files are local.
 */
package com.bokecc.ccrobust;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccrobust.utils.FileUtils;
import com.bokecc.ccrobust.utils.Logger;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchManipulate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPatchManipulateImp extends PatchManipulate {

    private static final String TAG = "LocalPatchManipulateImp";

    private CCRobustCallBack mRobustCallBack;
    // 补丁自动生成的类名
    private String mPatchClassName;
    private String mSdkPkg;
    private String mSdkVersion;

    private boolean mIsDebug;
    private Logger mLogger;

    private String patchRootDir;

    public LocalPatchManipulateImp(Context context, Logger logger, CCRobustCallBack callBack, String rPrefix, String sdkPkg, String sdkVersion, boolean isDebug) {
        mRobustCallBack = callBack;
        // The generated class name is the prefix plus a fixed suffix; for example, prefix "a.b"
        // gives "a.b.PatchesInfoImpl".
        this.mPatchClassName = rPrefix + ".PatchesInfoImpl";
        this.mSdkPkg = sdkPkg;
        this.mSdkVersion = sdkVersion;
        this.mIsDebug = isDebug;
        this.mLogger = logger;
        // Example: sdkPkg "com.x" and sdkVersion "1.0" give <filesDir>/cc_robust/com.x/1.0, so
        // each package and version keeps separate patches.
        this.patchRootDir = context.getFilesDir() + File.separator + "cc_robust" + File.separator
                + mSdkPkg + File.separator + mSdkVersion;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        List<Patch> patches = new ArrayList<Patch>();

        String path = patchRootDir;
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if(!dir.exists()){
                dir.mkdirs();
            }

            // list() returns null if the path is not a readable directory. Every entry name is
            // taken as a patch name, including plain files.
            String[] versionList = dir.list();
            if (null != versionList) {
                File info = null;
                Patch p = null;
                for (String version : versionList) {
                    // 带有clear.mark标记的补丁目录需要清除
                    info = new File(path + File.separator + version + File.separator + "clear.mark");
                    // A clear.mark file removes the whole patch entry and keeps it out of the
                    // returned list.
                    if (info.exists()) {
                        FileUtils.delete(new File(path + File.separator + version));
                        if (null != mLogger) {
                            mLogger.i(TAG
                                , "clear patch dir: " + path + File.separator + version);
                        }
                    } else {
                        p = new Patch();
                        p.setName(version);
                        // The jar path is not checked here; a missing patch.jar only shows up when
                        // verifyPatch fails to copy it.
                        p.setLocalPath(path + File.separator + version + File.separator + "patch.jar");
                        p.setPatchesInfoImplClassFullName(mPatchClassName);
                        patches.add(p);
                    }
                }
            }
        }else {
            if (null != mLogger) {
                mLogger.e(TAG
                    , "fetchPatchList patchRootDir is empty");
            }
            return patches;
        }
        // Local results are reported with isNet false, even when the list is empty.
        if (mRobustCallBack != null) {
            mRobustCallBack.onPatchListFetched(true, false, patches);
        }
        return patches;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // The temporary copy mirrors the files layout under the cache directory and ends in a file
        // named patch inside the patch's own folder.
        String tmpPath = context.getCacheDir() + File.separator + "cc_robust" + File.separator
                + mSdkPkg + File.separator + mSdkVersion + File.separator + patch.getName() + File.separator +"patch";
        patch.setTempPath(tmpPath);
        try {
            FileUtils.copy(patch.getLocalPath(), patch.getTempPath());
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mLogger) {
                mLogger.e(TAG
                    , "verifyPatch copy fail, patch.getLocalPath():" + patch.getLocalPath() + ", patch.getTempPath():" + patch.getTempPath());
            }
            // A failed copy rejects the patch and leaves the source jar untouched.
            return false;
        }
        return true;
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {
        // Local patches are accepted without any further existence check.
        return true;
    }
}
