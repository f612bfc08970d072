/*
 * Static entry points for the update service: downloadFile hands its URL and target path to
 * HttpRequest.downloadFile and returns its success flag, and reportStatus gathers a patch event's
 * details into a map keyed by JSON field names.
 */
package com.bokecc.ccdocview.update.service;

import java.util.HashMap;
import java.util.Map;

public class DocServiceManager {

    private static final String logTag= DocServiceManager.class.getSimpleName();

    public static boolean downloadFile(String fileUrl, String localPath) {
        return HttpRequest.downloadFile(fileUrl,localPath);
    }

    public static void reportStatus(
            final String version,
            final String packageName,
            final int patchId,
            final String eventKey,
            final int eventType,
            final String deviceId,
            final int environment,
            final String msg) {
        // Some arguments take new key names: packageName goes under sdkPackageName, version under
        // sdkVersion and eventType under status.
        Map<String,Object> jsonData=new HashMap<String,Object>();
        jsonData.put("sdkPackageName", packageName);
        jsonData.put("sdkVersion", version);
        jsonData.put("patchId", patchId);
        jsonData.put("event", eventKey);
        jsonData.put("status", eventType);
        jsonData.put("deviceId", deviceId);
        jsonData.put("environment", environment);
        jsonData.put("msg", msg);
    }

}
