/*
 * Uploads an image file in two steps. uploadPicture first asks CCAtlasClient for an upload token,
 * and on success it passes the file and token to uploadFileToOss. That method posts the file as a
 * signed form to the token's host. The caller's callback gets either the path host/key or the
 * failure code and message from whichever step failed.
 */
package com.bokecc.room.drag.common.utils;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpUtil;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PicUploadUtils {

    public static void uploadWithToken(final File file, final PicToken token, final CCAtlasCallBack callback) {
        uploadFileToOss(file, token, callback);
    }


    public static void uploadFileToOss(final File file, final PicToken token, final CCAtlasCallBack<String> callback) {

        Map<String, String> params = new HashMap<>();

        // The access id, policy and signature from the token are sent as form fields alongside the
        // file.
        params.put("OSSAccessKeyId", token.getAccessid());
        params.put("policy", token.getPolicy());
        params.put("signature", token.getSignature());
        long currentTime = System.currentTimeMillis();

        // The key puts the file under the token's directory with a millisecond timestamp, e.g. dir
        // "img" at time 1234 gives "img/1234_android.png", always with a .png ending.
        final String fileKey = token.getDir() + "/" + currentTime + "_android.png";

        params.put("key", fileKey);
        params.put("success_action_status", "200");

        OKHttpUtil.updateFile(CCInteractSDK.getInstance().getContext(), token.getHost(), file, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int code, String message) {
                callback.onFailure(code, message);
            }

            @Override
            public void onSuccessed(String s) {
                // The response body is not used; the returned path is built from the same host and
                // key that were sent.
                callback.onSuccess(token.getHost() + "/" + fileKey);
            }
        });
    }

    public static void uploadPicture(final File file, final CCAtlasCallBack<String> callback) {

        CCAtlasClient.getInstance().getPicUploadToken(new CCAtlasCallBack<PicToken>() {

            @Override
            public void onSuccess(PicToken token) {
                uploadWithToken(file, token, callback);
            }

            @Override
            public void onFailure(int code, String desc) {
                callback.onFailure(code, desc);
            }
        });

    }
}
