/*
 * Resolves a file or content Uri to a path on the file system.
 */
package com.pritalio.libclass.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class XDYFileUtils {
    /** The file path behind a file or content uri, or null when the provider gives none. */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // For a content Uri, the provider is asked for the MediaStore DATA column of the first
            // row. A missing column (index -1), an empty cursor or any query exception gives null.
            // The finally block closes the cursor on every path, including the early return.
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Other schemes, and a Uri with no scheme, give null.
        return null;
    }
}
