package com.torretix.online;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Turns a share thumbnail into the bytes a WeChat message carries. */
public class WXUtil {

    /** The bitmap as PNG bytes; with needRecycle the bitmap is recycled afterwards. */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
