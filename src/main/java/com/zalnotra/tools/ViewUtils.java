package com.zalnotra.tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Saves the whiteboard's pages (one bitmap each, drawn with their marks) as one picture to the
 * gallery, and tells the activity where it went.
 */
public class ViewUtils {

    /** Told of a saved whiteboard picture, its path and size. */
    public interface onRefreshMediaLisitener {
        void onAnimScreenshots(String savePath, int savePicW, int savePicH);
    }

    /**
     * The pages are stacked from top to bottom, each scaled to the given width; the picture is
     * a PNG under Pictures, added to the media store, and the activity (when it listens) hears
     * of it.
     */
    public static void saveWhiteBordFile(Activity activity, List<Bitmap> bitmapList, int width, int height) {
        if (bitmapList == null || bitmapList.isEmpty() || width <= 0 || height <= 0) return;
        int total = 0;
        for (Bitmap b : bitmapList) {
            total += b.getWidth() > 0 ? b.getHeight() * width / b.getWidth() : height;
        }
        Bitmap result = Bitmap.createBitmap(width, Math.max(total, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap b : bitmapList) {
            int h = b.getWidth() > 0 ? b.getHeight() * width / b.getWidth() : height;
            Bitmap scaled = Bitmap.createScaledBitmap(b, width, Math.max(h, 1), true);
            canvas.drawBitmap(scaled, 0, top, null);
            if (scaled != b) scaled.recycle();
            top += h;
        }
        // Before Q the app may not write the shared Pictures folder (no storage permission); its own
        // Pictures folder is scanned into the gallery there. From Q on the picture goes in through
        // the media store.
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = activity.getFilesDir();
        File file = new File(dir, "whiteboard_" + System.currentTimeMillis() + ".png");
        try (OutputStream os = openPictureStream(activity, file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
            result.recycle();
            return;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        result.recycle();
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        if (activity instanceof onRefreshMediaLisitener) {
            ((onRefreshMediaLisitener) activity).onAnimScreenshots(file.getAbsolutePath(), w, h);
        }
    }

    private static OutputStream openPictureStream(Activity activity, File file) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream os = uri == null ? null : activity.getContentResolver().openOutputStream(uri);
            if (os == null) throw new IOException("Cannot open " + file.getName());
            return os;
        }
        return new FileOutputStream(file);
    }
}
