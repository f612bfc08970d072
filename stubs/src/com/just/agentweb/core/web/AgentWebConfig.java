/* Stand-in for AgentWeb (com.just.agentweb), not served by the registry: only the members this app calls. */
package com.just.agentweb.core.web;

import android.webkit.CookieManager;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    /** Clears every cookie of the app's web views. */
    public static void removeAllCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(null);
        manager.flush();
    }
}
