/* Stand-in for ImagePicker (com.github.dhaval2404.imagepicker), not served by the registry: only the members this app calls. */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Opens the system picker for one image; its Uri comes back to the caller's onActivityResult as
 * the result data. The crop and size settings are kept with the request (the system picker
 * returns the image as chosen).
 */
public class ImagePicker {

    public static final String EXTRA_CROP = "extra.crop";
    public static final String EXTRA_CROP_OVAL = "extra.crop_oval";
    public static final String EXTRA_IMAGE_MAX_SIZE = "extra.image_max_size";
    public static final String EXTRA_MAX_WIDTH = "extra.max_width";
    public static final String EXTRA_MAX_HEIGHT = "extra.max_height";

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity(), fragment);
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private boolean crop;
        private boolean cropOval;
        private long maxSize;
        private int maxWidth;
        private int maxHeight;

        Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder cropOval() {
            crop = true;
            cropOval = true;
            return this;
        }

        /** Size limit of the result in KB. */
        public Builder compress(int maxSize) {
            this.maxSize = maxSize * 1024L;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public void start(int requestCode) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(EXTRA_CROP, crop);
            pick.putExtra(EXTRA_CROP_OVAL, cropOval);
            pick.putExtra(EXTRA_IMAGE_MAX_SIZE, maxSize);
            pick.putExtra(EXTRA_MAX_WIDTH, maxWidth);
            pick.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            if (fragment != null) {
                fragment.startActivityForResult(pick, requestCode);
            } else {
                activity.startActivityForResult(pick, requestCode);
            }
        }
    }
}
