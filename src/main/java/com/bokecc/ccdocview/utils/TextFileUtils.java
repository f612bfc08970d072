/*
 * Reads and overwrites small text files as UTF-8, turning every failure into a return value
 * instead of an exception: null from readText, false from writeText. Both methods print the stack
 * trace of any I/O error and close their stream through try-with-resources.
 */
package com.bokecc.ccdocview.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读写小的文本文件(UTF-8)
 */
public class TextFileUtils {

    /**
     * 读取整个文件, 失败时返回 null
     */
    public static String readText(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized once from the file's length. If the file shrinks while it is
            // read, read returns -1, the loop ends, and only the first off bytes are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            // Trimming drops leading and trailing whitespace, so text written as " a\n" reads back
            // as "a".
            return new String(data, 0, off, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 覆盖写入, 成功返回 true
     */
    public static boolean writeText(File file, String text) {
        if (file == null || text == null) {
            return false;
        }
        // Passing false truncates the file before writing rather than appending to it.
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
