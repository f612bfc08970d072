/*
 * Handles the WeChat auth response. onResp keeps the returned code in authCode, then binds it to
 * the signed-in account through bindWxAccount, or, when no access token is stored, sends it to the
 * third_party login endpoint. bindWxAccount calls itself again after a refresh call has stored new
 * tokens, and after a successful bind loadSocialBindings copies the WeChat binding from the
 * profile into SettingUtils. fetchWxUserInfo is reached from WxTokenRefreshThread through
 * loadWxUserInfo and runs on its own thread. Inside the callbacks, toasts use showShortSafe or are
 * posted with runOnUiThread.
 */
package com.mibera.online.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.mibera.online.R;
import com.google.gson.Gson;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.fragment.login.BindPhoneActivity;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends com.torretix.online.wxapi.WXEntryActivity {

    /**
     * Code from the last successful SendAuth response, set in onResp and sent as the code field by
     * the bind and third_party requests; fetchWxUserInfo skips its post while it is empty.
     */
    public String authCode;

    /**
     * Static entry point, so WxTokenRefreshThread, which holds the activity only as a field, can
     * start the user info request.
     */
    public static void loadWxUserInfo(WXEntryActivity activity, WXAccessTokenBean tokenBean) {
        activity.fetchWxUserInfo(tokenBean);
    }


    /**
     * Posts appId and authCode to the bind endpoint, with the stored access token as the last
     * argument. A reply with code 0 and data true counts as bound. Code 401 or 424 starts a token
     * refresh, and this method then runs again, reading the newly stored access token because
     * getAccessToken is called afresh on each call.
     */
    public final void bindWxAccount() {
        String bindUrl = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/third_party_bind");
        Map<String, String> data = new HashMap<>();
        data.put("appId", "YOUR_WECHAT_APP_ID");
        data.put("code", authCode);
        UtilsOkhttp.postJsonWithHeaders(bindUrl, data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String res = response.body().string();
                try {
                    JSONObject object = new JSONObject(res);
                    if (object.getInt("code") == 0) {
                        // isNull guards getBoolean, which would throw on a missing or null data;
                        // data false leaves all state as it was and shows nothing.
                        if (!object.isNull("data") && object.getBoolean("data")){
                            // bind-success
                            ToastUtils.showShortSafe(R.string.VT_Mine_PersonMsg_BindSuccess);
                            // loadSocialBindings returns only after storing the nickname and
                            // openid, so listeners of bind_success already see the new values.
                            loadSocialBindings();
                            EventBus.getDefault().post(new EventBusBean<>("", "bind_success"));
                        }
                    } else if (object.getInt("code") == 401 || object.getInt("code") == 424) {
                        // Token expired: refresh it and retry the bind
                        Utils.handleRefreshToken(SettingUtils.getRefreshToken(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                ToastUtils.showShortSafe(e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String mRefreshTokenRes = null;
                                if (response.body() != null)
                                    mRefreshTokenRes = response.body().string();
                                // A reply with no body ends the retry without any message.
                                if (mRefreshTokenRes != null) {
                                    try {
                                        JSONObject object = new JSONObject(mRefreshTokenRes);
                                        // A non-empty msg marks the refresh as failed: it is shown
                                        // and no retry follows. Otherwise all three token fields
                                        // must be present, and a missing one lands in the catch
                                        // below.
                                        if (object.has("msg") && !TextUtils.isEmpty(object.getString("msg"))) {
                                            ToastUtils.showShortSafe(object.getString("msg"));
                                        } else {
                                            SettingUtils.setAccessToken(object.getString("access_token"));
                                            SettingUtils.setRefreshToken(object.getString("refresh_token"));
                                            SettingUtils.setAccessTokenType(object.getString("token_type"));
                                            // Each new 401 or 424 reply leads to another refresh
                                            // and another call of this method.
                                            bindWxAccount();
                                        }
                                    } catch (JSONException e) {
                                        ToastUtils.showShortSafe(e.getMessage());
                                    }
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A bind reply that is not valid JSON, or lacks code, is rethrown unchecked
                    // from the callback instead of being shown.
                    throw new RuntimeException(e);
                }

            }
        }, SettingUtils.getAccessToken());
    }

    /**
     * Reads the profile synchronously with the stored access token and copies the socialUsers
     * entry whose type is 32 into SettingUtils. Each matching entry overwrites the one before, so
     * with two such entries the later nickname and openid stay stored. No match leaves the stored
     * flags unchanged; nothing here resets them to false.
     */
    public void loadSocialBindings() {
        String bindUrl = SettingUtils.getCrmRegisterBaseUrl("app-api/study/profile/get");
        String res = UtilsOkhttp.GetWithToken(bindUrl, SettingUtils.getAccessToken());
        try {
            JSONObject object = new JSONObject(res);
            // A missing data or socialUsers throws JSONException, which is dropped.
            JSONObject dataObj = object.getJSONObject("data");
            JSONArray socialUsers = dataObj.getJSONArray("socialUsers");
            if (socialUsers.length() > 0) {
                for (int i = 0; i < socialUsers.length(); i++) {
                    JSONObject userobj = socialUsers.getJSONObject(i);
                    // has guards getInt, so an entry without type is skipped instead of throwing.
                    if (userobj.has("type")) {
                        if (userobj.getInt("type") == 32) {
                            SettingUtils.setIsBindWx(true);
                            SettingUtils.setWxNickName(userobj.getString("nickname"));
                            SettingUtils.setOpenid(userobj.getString("openid"));
                            SettingUtils.setSocialType(userobj.getInt("type"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Starts a thread that requests the WeChat user profile using the token's access_token and
     * openid, then posts authCode to the third_party endpoint. On code 0 it reads hasAccount and
     * tempToken, and a missing key throws JSONException out of the callback; any other code shows
     * msg.
     */
    public final void fetchWxUserInfo(WXAccessTokenBean tokenBean) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + tokenBean.getAccessToken() + "&openid=" + tokenBean.getOpenid();
                String res = UtilsOkhttp.Get(url);
                // With an empty authCode only the profile request is made.
                if (!TextUtils.isEmpty(authCode)) {
                    String crmUserRegisterbyphoneUrl = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/third_party");
                    Map<String, String> data = new HashMap<>();
                    data.put("appId", "YOUR_WECHAT_APP_ID");
                    data.put("code", authCode);
                    UtilsOkhttp.postJson(crmUserRegisterbyphoneUrl, data, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String res = response.body().string();
                            try {
                                JSONObject object = new JSONObject(res);
                                if (object.getInt("code") == 0) {
                                    JSONObject dataObj = object.getJSONObject("data");
                                    boolean hasAccount = dataObj.getBoolean("hasAccount");
                                    String tmpToken = dataObj.getString("tempToken");

                                } else {
                                    ToastUtils.showShortSafe(object.getString("msg"));
                                }
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Calls the base handler first, then acts only on ERR_OK. The cast requires every successful
     * response reaching here to be a SendAuth.Resp. With a stored access token the code is bound
     * to that account. Without one it goes to the third_party endpoint, whose reply either signs
     * the user in (hasAccount true) or opens BindPhoneActivity.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
        Gson gson = new Gson();
        String json = gson.toJson(baseResp);
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            authCode = resp.code;
            if (!TextUtils.isEmpty(authCode)) {
                String token = SettingUtils.getAccessToken();
                if (!TextUtils.isEmpty(token)) {
                    // Bind-account
                    bindWxAccount();
                } else {
                    String crmUserRegisterbyphoneUrl = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/third_party");
                    Map<String, String> data = new HashMap<>();
                    data.put("appId", "YOUR_WECHAT_APP_ID");
                    data.put("code", authCode);
                    UtilsOkhttp.postJson(crmUserRegisterbyphoneUrl, data, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String res = response.body().string();
                            try {
                                JSONObject object = new JSONObject(res);
                                if (object.getInt("code") == 0) {
                                    JSONObject dataObj = object.getJSONObject("data");
                                    boolean hasAccount = dataObj.getBoolean("hasAccount");
                                    if (hasAccount){
                                        JSONObject tokenObj = dataObj.getJSONObject("token");
                                        // The names are swapped: tokenType holds the access_token
                                        // value and accessToken holds token_type. The setters
                                        // below take them in that same crossed order, so
                                        // access_token still reaches setAccessToken.
                                        String tokenType = tokenObj.getString("access_token");
                                        String accessToken = tokenObj.getString("token_type");
                                        SettingUtils.setAccessToken(tokenType);
                                        SettingUtils.setAccessTokenType(accessToken);
                                        Utils.getStudentInfo(WXEntryActivity.this);
                                    } else {
                                        Intent intent = new Intent(WXEntryActivity.this, BindPhoneActivity.class);
                                        // The whole reply JSON, not only data, is passed as the
                                        // result extra.
                                        intent.putExtra("result", res);
                                        WXEntryActivity.this.startActivity(intent);
                                    }
                                } else {
                                    // showShort is posted to the UI thread here, unlike the
                                    // showShortSafe calls elsewhere. A JSONException thrown inside
                                    // this Runnable runs later on that thread, so the outer catch
                                    // does not see it.
                                    WXEntryActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ToastUtils.showShort(object.getString("msg"));
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                            }
                        }
                    });
                }
            }
        }
    }
}
