package com.talmeno.utils;

/**
 * Holds who is to hear that a courseware upload finished (the open courseware dialog, which
 * then reloads its list).
 */
public class ChangeCourseFileUtil {

    /** Told when an uploaded courseware file is in the room's list. */
    public interface uploadFileSuccess {
        void fileUpSuccess();
    }

    private static uploadFileSuccess uploadSuccess;

    public static void setUploadSuccess(uploadFileSuccess listener) {
        uploadSuccess = listener;
    }

    public static uploadFileSuccess getUploadSuccess() {
        return uploadSuccess;
    }
}
