/*
 * Singleton front for room chat. The send methods delegate straight to the CCAtlasClient
 * singleton, and uploadToOss posts an image file to the storage host named in a PicToken, then
 * sends the uploaded image's CDN address as a room picture. The instance comes from
 * InstanceHolder, whose class initialization runs the private constructor on first use.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpStatusListener;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpUtil;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

//入口类
@Deprecated
public class CCChatManager {
    public final String tag = "CCChatManager";
    /**
     * Compiled once in the constructor; it matches an http, https or ftp scheme in any letter
     * case, then either a dotted host name ending in two to six letters or a four-part numeric
     * address, then optional colon ports and an optional path.
     */
    public Pattern urlPattern;

    public static class InstanceHolder {
        public static CCChatManager instance = new CCChatManager();

        private InstanceHolder() { }

        public static CCChatManager getInstance() {
            return instance;
        }
    }

    public static CCChatManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private CCChatManager() {
        /**
         * 超链接正则
         */
        urlPattern = Pattern.compile("(([hH][tT]{2}[pP]|[hH][tT]{2}[pP][sS]|[fF][tT][pP])://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})" + "|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))" +
                "(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
    }

    public boolean isGagged() {
        return CCAtlasClient.getInstance().isRoomGag();
    }

    public void sendMsg2(String msg) {
        CCAtlasClient.getInstance().sendMsg(msg);
    }

    public void sendPic2(String media) {
        CCAtlasClient.getInstance().sendPic(media);
    }

    public void sendPrivateMsg2(String msg, CCUser ccUser) {
        CCAtlasClient.getInstance().sendPrivateMsg(msg, ccUser);
    }

    public void sendPrivatePic2(String media, CCUser ccUser) {
        CCAtlasClient.getInstance().sendPrivatePic(media, ccUser);
    }

    public static void uploadPicture(CCChatManager manager, final File file, final PicToken token) {
        manager.uploadToOss(file, token);
    }

    public final void uploadToOss(final File file, final PicToken token) {
        Map<String, String> params = new HashMap<>();
        params.put("OSSAccessKeyId", token.getAccessid());
        params.put("policy", token.getPolicy());
        params.put("signature", token.getSignature());
        long id = System.currentTimeMillis();
        // The key is fixed before the upload so the success callback can build the picture address
        // from it; with directory "d" and a clock reading of 123 it is "d/123_android.png".
        final String key = token.getDir() + "/" + id + "_android.png";
        params.put("key", key);
        params.put("success_action_status", "200");

        OKHttpUtil.updateFile(CCInteractSDK.getInstance().getContext(), token.getHost(), file, params, new OKHttpStatusListener() {
            @Override
            public void onSuccessed(String response) {
                String conver = token.getnMediaCDNUrl();
                // The CDN base plus the same key forms the address shared with the room.
                CCChatManager.this.sendPic2(conver + "/" + key);
            }

            // Upload failures are logged; no message is sent.
            @Override
            public void onFailed(int code, String msg) {
                Log.e(tag, "picture upload failed: code=" + code + ", msg=" + msg);
            }
        });
    }

}
