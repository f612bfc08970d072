/*
 * Receives WeChat pay results. onCreate builds an IWXAPI with appId and hands the launching intent
 * to handleIntent, onNewIntent does the same for later intents, and handleIntent calls back into
 * onResp, which shows toasts and closes the activity.
 */
package com.mibera.online.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	/**
	 * Read only when onCreate creates the API, so it must hold the app id before this activity
	 * starts.
	 */
	public static String appId = "";
	public IWXAPI wxApi;

    public static void logPayResult(String result) {
    }

    public final void showToast(Context context, String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent being handled.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        logPayResult("onPayFinish, errCode = " + resp.errCode);
        // This toast and the pay-type toast below can both appear: a pay reply with errCode -1
        // first shows the errCode toast, then the other-failure toast. The literals 0 and -2 below
        // are ERR_OK and ERR_USER_CANCEL.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK && resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            showToast(this, "微信支付失败, errCode：" + resp.errCode);
        }
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                showToast(this, "微信支付成功");
            } else if (resp.errCode == -2) {
                showToast(this, "用户取消支付");
            } else {
                showToast(this, "支付失败，其他异常情形");
            }
        }
        // Runs for every response type, so the activity closes after any result.
        finish();
    }
}
