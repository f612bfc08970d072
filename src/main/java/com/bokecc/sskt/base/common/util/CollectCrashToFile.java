/*
 * Appends a line of text to a named file in a cclog folder under the app's files folder, using the
 * context in ApplicationData.globalContext; before that context is set, it logs the text instead.
 * The shared instance's lock serializes the writes.
 */
package com.bokecc.sskt.base.common.util;

import android.util.Log;

import com.bokecc.common.application.ApplicationData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends lines of the SDK's API log to text files in the app's files folder.
 */
public class CollectCrashToFile {

    private static final String TAG = "CollectCrashToFile";
    private static CollectCrashToFile instance;

    public static synchronized CollectCrashToFile getInstance() {
        if (instance == null) {
            instance = new CollectCrashToFile();
        }
        return instance;
    }

    public synchronized void writeTxtToFile(String fileName, String text) {
        if (ApplicationData.globalContext == null) {
            Log.i(TAG, text);
            return;
        }
        File dir = new File(ApplicationData.globalContext.getFilesDir(), "cclog");
        // If the folder is missing and can't be made, the text is dropped without a log.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(text);
            writer.write("\n");
        } catch (IOException e) {
            Log.w(TAG, "write " + fileName + " failed", e);
        }
    }
}
