/*
 * Runs a blocking firmware version check and reports through BleCheckVersionCallback. Code 1
 * carries the download URL, 0 means already current, and 400 covers every failure. callback and
 * url must be set before run.
 */
package com.minobex.blepenlib.update;

import android.text.TextUtils;

import com.minobex.blepenlib.callback.BleCheckVersionCallback;
import com.minobex.blepenlib.utils.BleLog;

import org.json.JSONException;
import org.json.JSONObject;

final class Updater$1 implements Runnable {
    public BleCheckVersionCallback callback;
    public String url;

    @Override
    public void run() {
        String msg = HttpUrlConnect.fetchString(this.url);
        if (msg != null) {
            try {
                JSONObject obj = new JSONObject(msg);
                String state = obj.optString("State");
                String newFir = obj.optString("NewFir");

                //0:需要升级, 其他:已是最新版本
                if (TextUtils.equals(state, "0")) {
                    if (TextUtils.equals(newFir, "0")) {
                        String data = obj.optString("Data");
                        // Data holds a JSON object encoded as a string. A missing or malformed
                        // Data throws JSONException, and the 400 path runs.
                        JSONObject jsonObject = new JSONObject(data);
                        // Kept in Updater's static field, so the URL stays readable after this
                        // runnable finishes and is replaced on each check that reaches here.
                        Updater.setSiteUrl(jsonObject.optString("Site"));

                        String version = jsonObject.optString("Version");
                        if (!TextUtils.isEmpty(Updater.getSiteUrl())) {
                            this.callback.onCheckResult(1, Updater.getSiteUrl(), "有最新版本发布，版本号:" + version);
                            BleLog.log("checked update: URL--->" + Updater.getSiteUrl());
                        } else {
                            this.callback.onCheckResult(400, null, "请检查手机网络状态");
                        }
                    } else {
                        this.callback.onCheckResult(0, null, "当前已经是最新版本");
                        BleLog.log("checked update: 当前已经是最新版本");
                    }
                } else {
                    this.callback.onCheckResult(400, null, "请检查手机网络状态");
                    BleLog.log("checked update: 请检查手机网络状态");
                }
            } catch (JSONException e) {
                this.callback.onCheckResult(400, null, "请检查手机网络状态");
                BleLog.log("checked update: 请检查手机网络状态");
            }
        } else {
            this.callback.onCheckResult(400, null, "请检查手机网络状态");
        }
    }
}
