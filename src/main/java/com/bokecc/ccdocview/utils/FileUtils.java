/*
 * Static file helpers. exists checks a path, and delete removes a file or a whole tree, deepest
 * entries first. unzip extracts an archive into a directory and stops at any entry whose canonical
 * path falls outside it. md5 hashes a file's bytes to hex. unzip is the only one that declares
 * IOException; delete and md5 report failure through their return values.
 */
package com.bokecc.ccdocview.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文档组件本地资源(dp 压缩包)的文件操作
 */
public class FileUtils {

    public static boolean exists(String path) {
        // A null path counts as missing.
        return path != null && new File(path).exists();
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean delete(File file) {
        // Deleting something that is not there counts as success, so a second delete of the same
        // file returns true.
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles returns null when the directory can't be listed; then only the final
            // delete is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The children's results are ignored. If any child remains, the final delete
                    // of the non-empty directory returns false.
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 把 zip 解压到目标目录, 不允许条目写出目标目录之外
     */
    public static boolean unzip(String zipPath, String targetDir) throws IOException {
        File target = new File(targetDir);
        // Returns false when the target is missing and can't be created. An existing target is
        // reused, and files already in it are overwritten.
        if (!target.exists() && !target.mkdirs()) {
            return false;
        }
        // The separator is appended so that a sibling directory doesn't pass the prefix test:
        // "/data/t-x/a" does not start with "/data/t/".
        String targetCanonical = target.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // An entry such as ../a resolves outside the prefix and aborts the whole
                // extraction with an IOException; files already written stay on disk.
                if (!out.getCanonicalPath().startsWith(targetCanonical)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    // Parent directories are created here because an archive can list a file
                    // before, or without, its directory entry.
                    parent.mkdirs();
                }
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int n;
                    // Reading stops at the end of the current entry, so each output file receives
                    // only its own entry's bytes.
                    while ((n = zin.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        // True after every entry is written; an empty archive also returns true.
        return true;
    }

    /**
     * 文件内容的 MD5, 32 位小写十六进制; 读取失败返回 null
     */
    public static String md5(File file) {
        // Null, a missing path or a directory returns null without reading anything.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xFF stops negative bytes from sign-extending, so each byte gives
                // exactly two digits: -1 becomes ff.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
