/*
 * Buffers analytics messages on disk and in memory, and posts them one by one to the tracking
 * endpoint on a background thread. enqueue writes each message to a spool file before adding it to
 * the shared queue. flush, which init schedules every 2 seconds after a 1-second start, posts from
 * the head of the queue. It deletes the file on success, and on failure either re-queues the
 * message or drops it. init must run first so the spool directory is set; before that, the file
 * write fails inside runCatching and the message stays only in memory.
 */
package com.torretix.online.jitsu

import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import org.json.JSONObject

/**
 * 轻量级 Jitsu 上报器：本地落盘缓冲 + 定时重试（约每2秒）。
 */
object JitsuClient {

    private const val HOST = "https://tracking.example/"
    private const val WRITE_KEY = "YOUR_JITSU_WRITE_KEY"
    private const val MAX_RETRY = 5

    @Volatile private var started = false
    private val worker = Executors.newSingleThreadScheduledExecutor()
    private val queue = ConcurrentLinkedQueue<JSONObject>()   // 生产者/消费者共享的内存缓冲
    private lateinit var spoolDir: File                       // 本地落盘目录（App 重启可恢复）

    /** 只生效一次，后续调用直接返回 */
    fun init(context: Context) {
        if (started) return
        started = true
        // Files reload in name order, and each name starts with the enqueue time in milliseconds,
        // so older messages are sent first. A file that fails to parse is deleted.
        spoolDir = File(context.filesDir, "jitsu_spool").apply { mkdirs() }
        // 重启恢复：把上次没发出去的落盘消息读回内存
        spoolDir.listFiles()?.sortedBy { it.name }?.forEach { f ->
            runCatching { queue.add(JSONObject(f.readText())) }.onFailure { f.delete() }
        }
        // 每2秒试着发一轮
        worker.scheduleWithFixedDelay({ flush() }, 1, 2, TimeUnit.SECONDS)
    }

    fun identify(userId: String, traits: Map<String, Any?>) =
        enqueue("identify", JSONObject().put("traits", JSONObject(traits)), userId)

    fun track(event: String, properties: Map<String, Any?>, userId: String?) =
        enqueue("track", JSONObject().put("event", event).put("properties", JSONObject(properties)), userId)

    fun page(properties: Map<String, Any?>, userId: String?) =
        enqueue("page", JSONObject().put("properties", JSONObject(properties)), userId)

    /** 入队：先落盘再进内存 */
    private fun enqueue(type: String, msg: JSONObject, userId: String?) {
        msg.put("type", type)
        if (userId != null) msg.put("userId", userId)
        val messageId = UUID.randomUUID().toString()
        msg.put("messageId", messageId)
        msg.put("timestamp", isoNow())
        // Only this in-memory copy tracks retries. The spool file keeps the message as first
        // written, so a message reloaded at start begins again at 0.
        msg.put("_retry", 0)
        // 持久化到本地文件（名字前缀=时间，保证顺序）
        runCatching { File(spoolDir, "${System.currentTimeMillis()}_$messageId.json").writeText(msg.toString()) }
        queue.add(msg)
    }

    /** 逐条尝试发送；成功删文件，失败转入重试（直到超过 MAX_RETRY） */
    private fun flush() {
        var msg = queue.poll()
        while (msg != null) {
            val type = msg.optString("type")
            val ok = runCatching { postOne(type, msg) }.getOrDefault(false)
            val file = spoolFileFor(msg)
            if (ok) {
                file?.delete()              // 发送成功：删本地文件，彻底清掉
            } else {
                // With MAX_RETRY at 5, failures one to five put the message back and the sixth
                // drops it, giving six attempts in all.
                val retry = msg.optInt("_retry") + 1
                if (retry <= MAX_RETRY) {   // 失败：计数+1，留着下轮再发
                    msg.put("_retry", retry)
                    queue.add(msg)          // 放回队尾，下次轮到它
                } else {
                    // 重试超限：放弃这条，删本地文件防无限累积
                    file?.delete()
                }
                // Ends the round at the first failure and leaves the remaining messages queued
                // until the next run.
                break                       // 失败先退出，等下一轮
            }
            msg = queue.poll()
        }
    }

    private fun postOne(type: String, msg: JSONObject): Boolean {
        val body = JSONObject(msg.toString())
        body.remove("_retry")               // 内部字段别发出去
        val conn = (URL("$HOST/api/s/$type").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true; connectTimeout = 8000; readTimeout = 8000
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("X-Write-Key", WRITE_KEY)
        }
        return try {
            conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            // Only status 200 counts as sent. Any other code, or an exception caught by flush's
            // runCatching, counts as a failure.
            conn.responseCode == 200
        } finally {
            conn.disconnect()
        }
    }

    // 用 messageId 找回对应的落盘文件
    private fun spoolFileFor(msg: JSONObject): File? {
        val mid = msg.optString("messageId")
        // Scans the spool directory on each lookup and matches the messageId suffix of the file
        // name. It returns null when no file was written.
        return spoolDir.listFiles()?.firstOrNull { it.name.endsWith("_$mid.json") }
    }

    private fun isoNow(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
}
