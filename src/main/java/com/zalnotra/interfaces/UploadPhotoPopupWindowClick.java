package com.zalnotra.interfaces;

/** The choices of the upload-photo popup: take a photo, or pick photos from the album. */
public interface UploadPhotoPopupWindowClick {

    void cameraClickListener();

    void photosClickListener(int selectImageType);
}
