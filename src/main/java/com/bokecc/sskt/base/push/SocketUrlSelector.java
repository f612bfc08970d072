/*
 * Chooses a socket URL from a remote list and skips URLs that have been marked bad after a
 * connection timeout. onTimeout marks currentUrl as bad. selectUrl picks the first unmarked URL in
 * list order; when every URL is marked, it clears the marks and falls back to the first one. A
 * holder class provides the single shared instance.
 */
package com.bokecc.sskt.base.push;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SocketUrlSelector {
    private Set<String> badUrls = new HashSet<>();
    private String currentUrl = "";

    public static class SocketUrlSelectorHolder {
        private static final SocketUrlSelector instance = new SocketUrlSelector();

        private SocketUrlSelectorHolder() {

        }

        public static SocketUrlSelector getInstance() {
            return instance;
        }
    }

    public static SocketUrlSelector getInstance() {
        return SocketUrlSelectorHolder.getInstance();
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void onTimeout() {
        Tools.log("连接超时：" + currentUrl);
        // If nothing has been selected yet, this marks the empty string.
        badUrls.add(currentUrl);
    }

    private SocketUrlSelector() {

    }

    public void selectUrl(ArrayList<String> remoteSocketUrls) {
        // Reset first, so that a null or empty list leaves currentUrl empty.
        currentUrl = "";
        if (remoteSocketUrls == null || remoteSocketUrls.isEmpty()) {
            Tools.log("远端socket列表为空");
            return;
        }
        Tools.log("remoteSocketUrl " + remoteSocketUrls + " badSocketUrl " + badUrls);
        for (String remoteUrl : remoteSocketUrls) {
            if (!badUrls.contains(remoteUrl)) {
                currentUrl = remoteUrl;
                break;
            }
        }
        // For example, with [a, b] where both are marked, the marks are cleared and a is chosen.
        if (TextUtils.isEmpty(currentUrl)) {
            Tools.log("所有socketUrl都连接超时过，清空后重新尝试连接");
            badUrls.clear();
            currentUrl = remoteSocketUrls.get(0);
        }
        Tools.log("可用的socketUrl " + currentUrl);
    }

}
