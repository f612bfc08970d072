/*
 * A Glide transformation that redraws the image into a pooled bitmap of the same size through a
 * clamped bitmap shader, so only the rounded rectangle is painted. Its cache key, equals and
 * hashCode all come from the two radii, so Glide can reuse cached results for equal radii.
 */
package com.zalnotra.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds an image's corners with the given x and y radii (in pixels).
 */
public class RoundBitmapTransformation extends BitmapTransformation {

    private final float rx;
    private final float ry;

    public RoundBitmapTransformation(float rx, float ry) {
        this.rx = rx;
        this.ry = ry;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used here; the result keeps the source's size.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), rx, ry, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With both radii 8, the key bytes come from "RoundBitmapTransformation8.0,8.0"; other
        // radii give other keys.
        messageDigest.update(("RoundBitmapTransformation" + rx + "," + ry).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Kept in step with updateDiskCacheKey and hashCode: equal radii mean equal
        // transformations.
        return o instanceof RoundBitmapTransformation && ((RoundBitmapTransformation) o).rx == rx && ((RoundBitmapTransformation) o).ry == ry;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(rx) * 31 + Float.hashCode(ry);
    }
}
