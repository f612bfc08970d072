/*
 * Shares by starting the system chooser with a plain-text send intent whose subject is the title
 * and whose body is the text and the link. The share button is offered only when a plugin type is
 * set and an app id was given. The callback is told dismiss right after the chooser starts, not
 * when the user finishes sharing.
 */
package com.zalnotra.plusfunction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The share plugin: hands the room's link to the system's share sheet.
 */
public class TkShareApiImp implements TkShareApi {

    /** Which share plugin is used; 0 means none, so no share button is shown. */
    public static int SHARE_PLUGIN_TYPE = 0;

    private final String appId;
    private final String appSecret;
    private CallBack pendingCallBack;

    public TkShareApiImp(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    @Override
    public void initShare(Context context) {
    }

    @Override
    public void onShare(Context context, String title, String text, String linkUrl, String imgUrl, CallBack callBack) {
        StringBuilder body = new StringBuilder();
        // Text and link are joined by a newline only when both are present, e.g. "Join us" and a
        // link give two lines; with only one of them, the body is that one alone.
        if (!TextUtils.isEmpty(text)) body.append(text);
        if (!TextUtils.isEmpty(linkUrl)) {
            if (body.length() > 0) body.append('\n');
            body.append(linkUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        // Starting an activity from a context that is not an activity needs a new task, otherwise
        // the platform refuses the start.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        pendingCallBack = callBack;
        if (callBack != null) {
            callBack.dismiss();
            pendingCallBack = null;
        }
    }

    @Override
    public void onUmengActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingCallBack != null) {
            pendingCallBack.dismiss();
            pendingCallBack = null;
        }
    }

    @Override
    public boolean isShowShareButton(Context context) {
        // Both a nonzero plugin type and a non-empty app id are needed.
        return SHARE_PLUGIN_TYPE != 0 && !TextUtils.isEmpty(appId);
    }

    @Override
    public void onRelease() {
        pendingCallBack = null;
    }
}
