package com.torretix.online.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torretix.online.utils.ToastUtils;

/**
 * The activity WeChat answers an auth or share request to. It hands the answer to onResp and
 * closes itself; the app's own WXEntryActivity extends it to log in or bind with the auth code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        // Nothing to handle: the activity was not started by WeChat.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    /**
     * A refused request is told to the student, a cancelled one is not; the activity closes either
     * way, the work on a granted one goes on in the subclass's callbacks.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK && baseResp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showShortSafe(baseResp.errStr == null ? String.valueOf(baseResp.errCode) : baseResp.errStr);
        }
        finish();
    }
}
