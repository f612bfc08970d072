/*
 * Stands in as the patch loader's network source. A fetch only logs the SDK package and version,
 * hands the callback an empty list and returns that same list. Verification and existence checks
 * answer false for every patch.
 */
package com.bokecc.ccrobust;

import android.content.Context;

import com.bokecc.ccrobust.utils.Logger;
import com.bokecc.robust.Patch;
import com.bokecc.robust.PatchManipulate;

import java.util.ArrayList;
import java.util.List;

/**
 * Patches from the patch service. This build has no patch service, so the list from the network
 * is always empty and reported as not fetched.
 */
public class NetPatchManipulateImp extends PatchManipulate {

    private static final String TAG = "NetPatchManipulateImp";

    private CCRobustCallBack mRobustCallBack;
    private String mSdkPkg;
    private String mSdkVersion;
    private Logger mLogger;

    /**
     * The context, rPrefix and isDebug arguments are accepted but not kept. The logger and
     * callback may be null, and each use checks for that.
     */
    public NetPatchManipulateImp(Context context, Logger logger, CCRobustCallBack callBack, String rPrefix, String sdkPkg, String sdkVersion, boolean isDebug) {
        mRobustCallBack = callBack;
        mSdkPkg = sdkPkg;
        mSdkVersion = sdkVersion;
        mLogger = logger;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        List<Patch> patches = new ArrayList<Patch>();
        if (null != mLogger) {
            mLogger.i(TAG, "no patch service for " + mSdkPkg + " " + mSdkVersion);
        }
        if (mRobustCallBack != null) {
            // The callback receives the same empty list instance that fetchPatchList returns.
            mRobustCallBack.onPatchListFetched(false, true, patches);
        }
        return patches;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // Rejects every patch regardless of its content.
        return false;
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {
        return false;
    }
}
