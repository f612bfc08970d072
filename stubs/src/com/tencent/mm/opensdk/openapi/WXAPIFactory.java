/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the SDK talks to the WeChat app, which can't be had here; only the members this app calls. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImplStandIn(context, appId);
    }
}
