/*
 * Measures and empties the app's cache folders. It recursively sums file lengths into a byte count
 * and formats it into a KB/MB/GB/TB string. It also deletes the internal cache, plus the external
 * cache and WebView databases when external storage is mounted. getHttpCacheFile supplies the HTTP
 * cache folder and creates it if needed.
 */
package com.torretix.online.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

object CleanDataUtils {

    /**
     * Deletes children before the folder itself, because File.delete fails on a non-empty
     * directory, and stops at the first child that cannot be deleted. If list() returns null, it
     * returns true without deleting the folder.
     */
    private fun deleteDir(dir: File?): Boolean {
        try {
            if (dir != null && dir.isDirectory) {
                val children = dir.list() ?: return true
                for (element in children) {
                    val success = deleteDir(File(dir, element))
                    if (!success) {
                        return false
                    }
                }
            }
            return dir != null && dir.delete()
        } catch (e: Exception) {
            e.message
        }

        return true
    }

    /**
     * @param context
     * 清除缓存
     */
    fun clearAllCache(context: Context) {
        deleteDir(context.getCacheDir())
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.getExternalCacheDir())
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")
        }
    }

    /**
     * 获取目录文件大小
     *
     * @param file
     */
    @Throws(Exception::class)
    fun getFolderSize(file: File): Long {
        // Any exception during the walk is printed, and the total summed so far is returned.
        var size: Long = 0
        try {
            val files: Array<File> = file.listFiles()
            for (child in files) {
                size += if (child.isDirectory()) {
                    getFolderSize(child)
                } else {
                    child.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }


    /**
     * 格式化单位
     *
     * @param size
     */
    fun getFormatSize(size: Double): String {
        // Divides by 1024 until the value is below 1024, then rounds half-up to two decimals. For
        // example, 1536 bytes gives "1.50KB", 5242880 gives "5.00MB", and 512 gives "0.50KB".
        var kiloByte = size / 1024
        var megaByte = kiloByte / 1024
        if (megaByte < 1) {
            return BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            return BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
        }
        return (BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB")
    }

    fun getHttpCacheFile(context: Context): File {
        // Sits beside the cache directory, under its parent folder, rather than inside it, so
        // clearAllCache does not remove it.
        val file = File(context.cacheDir.parentFile.path + "/httpCache/data-cache")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @Throws(Exception::class)
    fun getTotalCacheSize(context: Context): String {
        // The external cache is only added when storage is mounted, and a null external dir counts
        // as 0 bytes.
        var cacheSize = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += context.externalCacheDir?.let { getFolderSize(it) } ?: 0L
        }
        return getFormatSize(cacheSize.toDouble())
    }
}
