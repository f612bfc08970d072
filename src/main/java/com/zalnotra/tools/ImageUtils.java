package com.zalnotra.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image helpers for the room's uploads: resolve a picked or captured image to a file, and save
 * a copy scaled down to fit a box.
 */
public class ImageUtils {

    /**
     * A file Uri for the image: file Uris as they are; a content Uri (camera FileProvider,
     * picker) is copied into the cache folder first.
     */
    public static Uri getFileUri(Uri uri, Context context) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri;
        }
        String path = getRealFilePath(context, uri);
        if (path != null && new File(path).exists()) {
            return Uri.fromFile(new File(path));
        }
        File out = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        try (OutputStream os = new FileOutputStream(out)) {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) return uri;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return Uri.fromFile(out);
        } catch (Exception e) {
            e.printStackTrace();
            return uri;
        } finally {
            // the copy is whole once read; a stream that fails to close doesn't undo it
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The file path behind a Uri, or null when it has none. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) return cursor.getString(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Saves the image scaled down to fit maxWidth × maxHeight (never up) as a JPEG named
     * fileName in the cache folder; returns its path, or "" when the image can't be read.
     */
    public static String scaleAndSaveImage(String path, float maxWidth, float maxHeight, Context context, String fileName) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return "";
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) return "";
        float ratio = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Bitmap scaled = ratio < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)), Math.max(1, Math.round(bitmap.getHeight() * ratio)), true)
                : bitmap;
        String name = fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg") ? fileName : fileName + ".jpg";
        File out = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), name);
        try (OutputStream os = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (scaled != bitmap) scaled.recycle();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
