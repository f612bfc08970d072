package com.zalnotra.tools;

import android.content.Context;

import java.io.File;

/** Folders of the classroom's own files. */
public class FileUtils {

    /**
     * The folder dir (e.g. "/talk/crash/") under the app's external files folder, or under its
     * internal one when no external storage is there; it is made when missing. Ends with "/".
     */
    public static String getFilePath(Context context, String dir) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + File.separator;
    }
}
