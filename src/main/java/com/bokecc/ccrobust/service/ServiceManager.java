package com.bokecc.ccrobust.service;

import com.bokecc.ccrobust.utils.Logger;

/**
 * Reports of the patch loader. This build has no patch service, so a report goes to the loader's
 * log only.
 */
public class ServiceManager {

    public static void reportLog(Logger logger, String sdkVersion, String sdkPkg, int patchId, String action,
                                 int result, String uuid, int env, String desc) {
        if (logger != null) {
            logger.i("ServiceManager", "report " + action + " patch=" + patchId + " result=" + result
                    + " sdk=" + sdkPkg + " " + sdkVersion + " uuid=" + uuid + " env=" + env + " " + desc);
        }
    }
}
