package com.bokecc.room.drag.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the camera or the gallery and hands its local file and size to a callback;
 * built with a file path, it uploads that file and hands back its URL.
 */
public class ImagePicker2 {

    /** Starts the camera; the photo comes back to onActivityResult with requestCode. */
    public static void startCamera(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the gallery; the choice comes back to onActivityResult with requestCode. */
    public static void startGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the image of a camera or gallery result into a file of the cache folder and reports its
     * path, width and height. A result without an image reports nothing.
     */
    public ImagePicker2(Activity activity, int requestCode, Intent data, ResultCallback callback) {
        if (data == null) {
            return;
        }
        File file = new File(activity.getCacheDir(), "picked_" + requestCode + "_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = data.getData();
            if (uri != null) {
                InputStream in = activity.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return;
                }
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (callback != null) {
            callback.onImagePicked(file.getAbsolutePath(), options.outWidth, options.outHeight);
        }
    }

    /** Uploads the image file at path; on success the callback gets its URL as the first of one. */
    public ImagePicker2(Activity activity, String path, final ResultCallback callback) {
        PicUploadUtils.uploadPicture(new File(path), new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String url) {
                if (callback != null) {
                    callback.onImagePicked(url, 0, 1);
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                RoomUtils.showToast(desc);
            }
        });
    }

    public interface ResultCallback {
        void onImagePicked(String image, int first, int second);
    }
}
