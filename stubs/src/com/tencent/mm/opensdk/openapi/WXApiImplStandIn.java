/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the SDK talks to the WeChat app, which can't be had here; only the members this app calls. */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.UUID;

/**
 * Answers requests the way the WeChat app would, without it: a SendAuth.Req is granted with a
 * fresh auth code for this device's WeChat user (before the dot, an id kept for the app) and a share request is reported as sent. The answer goes, as WeChat's
 * does, to the app's own wxapi.WXEntryActivity, whose handleIntent passes it to its
 * IWXAPIEventHandler.
 */
final class WXApiImplStandIn implements IWXAPI {

    private static final String TAG = "WXAPI";
    private static final String EXTRA_STANDIN = "_wxapi_standin_resp";

    private final Context context;
    private String appId;

    WXApiImplStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    /** The WeChat user signed in on this device, kept as the WeChat app keeps its log-in. */
    private String weChatUser() {
        SharedPreferences prefs = context.getSharedPreferences("wxapi_standin", Context.MODE_PRIVATE);
        String user = prefs.getString("user", null);
        if (user == null) {
            user = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString("user", user).apply();
        }
        return user;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || context == null) {
            return false;
        }
        BaseResp resp;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = weChatUser() + "." + UUID.randomUUID().toString().replace("-", "");
            auth.state = ((SendAuth.Req) req).state;
            resp = auth;
        } else if (req instanceof SendMessageToWX.Req) {
            resp = new SendMessageToWX.Resp();
        } else {
            Log.w(TAG, "request type " + req.getType() + " is not supported");
            return false;
        }
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
        intent.putExtras(bundle);
        intent.putExtra(EXTRA_STANDIN, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            Log.w(TAG, "no " + intent.getComponent().getClassName() + " to answer " + appId);
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.getBooleanExtra(EXTRA_STANDIN, false) || intent.getExtras() == null) {
            return false;
        }
        Bundle bundle = intent.getExtras();
        int type = bundle.getInt("_wxapi_command_type");
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            handler.onResp(new SendAuth.Resp(bundle));
            return true;
        }
        if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            handler.onResp(new SendMessageToWX.Resp(bundle));
            return true;
        }
        return false;
    }

    @Override
    public void detach() {
    }
}
