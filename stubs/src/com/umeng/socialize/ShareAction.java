/* Stand-in for Umeng Share (com.umeng.socialize), a share service that can't be had here: only the members this app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares through the system: an ACTION_SEND intent with the text, web page or image, sent to the
 * platform's app when it is installed, or to the chooser otherwise.
 */
public class ShareAction {

    private final Activity activity;
    private String text;
    private UMImage image;
    private UMWeb web;
    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform != null ? platform : SHARE_MEDIA.MORE;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * This stub shares through a system ACTION_SEND intent instead of the platform apps' own share
     * SDKs that Umeng uses. When the platform's app is missing, it falls back to the chooser
     * rather than failing.
     */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        if (web != null) {
            if (body.length() > 0) {
                body.append('\n');
            }
            if (!TextUtils.isEmpty(web.getTitle())) {
                body.append(web.getTitle()).append('\n');
            }
            body.append(web.toUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri imageUri = image != null ? image.asUri() : null;
        if (imageUri != null && !"http".equals(imageUri.getScheme()) && !"https".equals(imageUri.getScheme())) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            if (imageUri != null) {
                body.append(body.length() > 0 ? "\n" : "").append(imageUri);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        String pkg = platform.getPackageName();
        try {
            if (pkg != null && com.umeng.socialize.utils.DeviceConfig.isAppInstalled(pkg, activity)) {
                intent.setPackage(pkg);
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(intent, null));
            }
            // onResult fires as soon as the activity starts, not when the share finishes, and
            // onCancel is never called; Umeng reports the platform's actual outcome.
            if (callback != null) {
                callback.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
        }
    }
}
