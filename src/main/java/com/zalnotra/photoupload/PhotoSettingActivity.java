/*
 * Shows the image whose URI comes in the launching intent, lets the user rotate it in 90-degree
 * steps, and returns a URI for the result. onCreate loads the picture into localBitmap. Each
 * rotate click builds currentBitmap from localBitmap. The finish click writes currentBitmap as a
 * JPEG into the app's external pictures directory and returns its content URI. With no URI in the
 * intent the activity cancels at once; if saving fails, the input URI is returned with RESULT_OK.
 */
package com.zalnotra.photoupload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.talmeno.utils.TKLog;
import com.zalnotra.R;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoSettingActivity extends FragmentActivity {
    private Uri uri;
    private ImageView ivPhoto;
    private int requestCode;

    /**
     * Bitmap as decoded from the input URI; each rotation is applied to this unrotated copy, not
     * to the previous result.
     */
    private Bitmap localBitmap;
    /**
     * Bitmap the finish click saves; equal to localBitmap until the first rotation.
     */
    private Bitmap currentBitmap;

    /**
     * Total angle in degrees, kept to 0, 90, 180 or 270 by the modulo below.
     */
    int rotation = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_photo_setting);
        ivPhoto = (ImageView) findViewById(R.id.tk_iv_photo);

        this.uri = getIntent().getData();
        TKLog.i("PhotoURI:" + uri);

        if (uri == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            setImageUri(uri);
            findViewById(R.id.tk_tv_cancel).setOnClickListener(v -> {
                setResult(RESULT_CANCELED);
                finish();
            });

            findViewById(R.id.tk_tv_rotation).setOnClickListener(v->{
                if (localBitmap == null) {
                    return;
                }
                // From 270 the next click gives 360 % 360 = 0, which restores the decoded
                // orientation.
                rotation += 90;
                rotation = rotation % 360;
                Bitmap bitmap = rotateBitmap(rotation, localBitmap);
                currentBitmap = bitmap;
                ivPhoto.setImageBitmap(bitmap);
            });

            findViewById(R.id.tk_tv_finish).setOnClickListener(v -> {
                Uri saveUri;
                try {
                    // If loading failed, currentBitmap is null; compress then throws inside
                    // saveBitmapAndGetUri, which catches it and returns null, so the fallback
                    // below sends back the input URI.
                    saveUri = saveBitmapAndGetUri(currentBitmap);
                } catch (Exception exception) {
                    saveUri = uri;
                }
                // Fall back to the original image when saving failed
                if (saveUri == null) {
                    saveUri = uri;
                }
                Intent intent = new Intent();
                intent.setData(saveUri);
                setResult(RESULT_OK, intent);
                finish();
            });
        }
    }

    public Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        TKLog.i("photoRotate:" + rotate);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // Filtering is on; for 90 or 270 degrees the new bitmap has width and height swapped.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        return bmp;
    }

    private void setImageUri(Uri uri) {
        try {
            // A load error is only logged, which leaves localBitmap null and makes the rotate
            // click return early.
            localBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            currentBitmap = localBitmap;
            ivPhoto.setImageBitmap(localBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri saveBitmapAndGetUri(Bitmap bitmap) {
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name comes from a millisecond timestamp, so it differs between saves in
            // different milliseconds.
            String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
            File file = new File(dir, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
            // Content URI from the FileProvider whose authority is the package name plus
            // ".fileprovider"; if the call throws, the catch below logs it and null is returned.
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
