/* Stand-in for Umeng Share (com.umeng.socialize), a share service that can't be had here: only the members this app calls. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/** An image to share: a web address, a file, a resource or a bitmap. */
public class UMImage {

    private final Context context;
    private String url;
    private File file;
    private int resource;
    private Bitmap bitmap;
    private UMImage thumb;
    private String title;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, int resource) {
        this.context = context;
        this.resource = resource;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The web address of the image, when it has one. */
    public String toUrl() {
        return url;
    }

    /** A Uri of the image for a share intent, when it is a web address or a file. */
    public Uri asUri() {
        if (url != null) {
            return Uri.parse(url);
        }
        if (file != null) {
            return Uri.fromFile(file);
        }
        if (resource != 0) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + resource);
        }
        return null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
