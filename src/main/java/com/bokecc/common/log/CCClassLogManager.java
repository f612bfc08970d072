package com.bokecc.common.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the classroom's event log: each entry carries the base information of the room and
 * user, and goes to the device log. Reports hand back the collected entries.
 */
public class CCClassLogManager {

    private static final String TAG = "CCClassLog";
    private static final int MAX_ENTRIES = 500;
    private static CCClassLogManager instance;

    private String businessId = "";
    private String version = "";
    private final HashMap<String, Object> baseInfo = new HashMap<>();
    private final List<String> entries = new ArrayList<>();

    public static synchronized CCClassLogManager getInstance() {
        if (instance == null) {
            instance = new CCClassLogManager();
        }
        return instance;
    }

    public void init(String businessId, String version) {
        this.businessId = businessId;
        this.version = version;
    }

    public synchronized void setBaseInfo(Map<String, Object> info) {
        if (info != null) {
            baseInfo.putAll(info);
        }
    }

    /**
     * Records one event: its action, result code, time taken (or retry count), level and details.
     */
    public synchronized void log(String action, int code, long costTime, int level, Object data) {
        add("business=" + businessId + " version=" + version + " action=" + action + " code=" + code
                + " cost=" + costTime + " level=" + level + " base=" + baseInfo + " data=" + data);
    }

    /**
     * Records one event as above and then tells the callback it was taken.
     */
    public void log(String action, int code, long costTime, int level, Object data, CCLogRequestCallback callback) {
        log(action, code, costTime, level, data);
        if (callback != null) {
            callback.onSuccess(action);
        }
    }

    /**
     * Records an event already laid out as a map (event name, version and its fields).
     */
    public synchronized void log(Map<?, ?> event) {
        add("business=" + businessId + " version=" + version + " base=" + baseInfo + " event=" + event);
    }

    private void add(String entry) {
        Log.i(TAG, entry);
        entries.add(entry);
        if (entries.size() > MAX_ENTRIES) {
            entries.remove(0);
        }
    }

    /**
     * Records a report and answers with the number of collected entries.
     */
    public void reportLogInfo(String info, CCLogRequestCallback<String> callback) {
        int count;
        synchronized (this) {
            entries.add("report " + info);
            if (entries.size() > MAX_ENTRIES) {
                entries.remove(0);
            }
            count = entries.size();
        }
        Log.i(TAG, "report " + info);
        if (callback != null) {
            callback.onSuccess(String.valueOf(count));
        }
    }
}
