/* Stand-in for XUtil (com.xuexiang.xutil), not served by the registry: only the members this app calls. */
package com.xuexiang.xutil.file;

import java.io.File;

/**
 * Files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The file at the path, or null for an empty path.
     */
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}
