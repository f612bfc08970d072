/* Stand-in for TakePhoto (com.jph.takephoto), not served by the registry: only its compress members this app calls. */
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.model.TImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Compresses each image on a worker thread: the longer side is scaled to maxPixel at most and the
 * JPEG quality lowered until the file fits maxSize (or quality reaches 10). Results come back on
 * the main thread; without enableReserveRaw the original file is deleted.
 */
public class CompressImageImpl implements CompressImage {

    private final Context context;
    private final CompressConfig config;
    private final ArrayList<TImage> images;
    private final CompressListener listener;

    private CompressImageImpl(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        this.context = context;
        this.config = config != null ? config : new CompressConfig.Builder().create();
        this.images = images;
        this.listener = listener;
    }

    public static CompressImage of(Context context, CompressConfig config, ArrayList<TImage> images, CompressListener listener) {
        return new CompressImageImpl(context, config, images, listener);
    }

    @Override
    public void compress() {
        if (images == null || images.isEmpty()) {
            deliver(false, "images is empty");
            return;
        }
        new Thread(() -> {
            try {
                for (TImage image : images) {
                    image.setCompressPath(compressOne(image.getOriginalPath()));
                    image.setCompressed(true);
                }
                deliver(true, null);
            } catch (IOException | RuntimeException e) {
                deliver(false, e.getMessage());
            }
        }, "compress-image").start();
    }

    private String compressOne(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        while (longer / (sample * 2) >= config.getMaxPixel()) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "takephoto_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        }
        if (!config.isEnableReserveRaw()) {
            new File(path).delete();
        }
        return target.getAbsolutePath();
    }

    private void deliver(boolean success, String msg) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                listener.onCompressSuccess(images);
            } else {
                listener.onCompressFailed(images, msg);
            }
        });
    }
}
