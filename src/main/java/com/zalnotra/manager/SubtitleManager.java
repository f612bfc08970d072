/*
 * Holds subtitles sorted by begin time and, for a given playback time, picks out the ones active
 * at that time and hands them to the adapter. Loading and lookups both run on one single-thread
 * executor, so they never overlap and run in the order they were queued. A load queued before an
 * update therefore finishes first. The list is swapped in whole, never edited in place. Updates
 * are throttled by wall-clock time and are skipped while an earlier result is still waiting to
 * reach the adapter. Once release has run, the executor rejects new load and update work.
 */
package com.zalnotra.manager;

import com.zalnotra.adapter.SubtitleAdapter;
import com.zalnotra.entity.SubtitleBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字幕管理器
 * 负责管理字幕数据、处理字幕查找逻辑、与Adapter交互
 */
public class SubtitleManager {
    /* ==================== 常量定义 ==================== */
    private static final long UPDATE_THROTTLE_MS = 100; // 更新节流间隔(ms)
    /* ==================== 实例变量 ==================== */

    private List<SubtitleBean> allSubtitles;            // 所有字幕列表（按时间排序）
    private SubtitleAdapter adapter;                    // 字幕适配器
    private long lastUpdateTime = 0;                    // 上次更新时间
    /**
     * One worker thread, so a lookup never runs while a load is parsing.
     */
    private final ExecutorService executorService;      // 线程池
    /**
     * True from the moment an update is queued until its result has reached the adapter; while it
     * is true, new updates are skipped.
     */
    private final AtomicBoolean isProcessing = new AtomicBoolean(false);

    /**
     * 构造函数
     * @param adapter 字幕适配器
     */
    public SubtitleManager(SubtitleAdapter adapter) {
        this.allSubtitles = new ArrayList<>();
        this.adapter = adapter;
        this.executorService = Executors.newSingleThreadExecutor();
    }



    /**
     * 查找当前时间点应该显示的字幕
     * 使用二分查找优化性能
     * 
     * @param currentTime 当前时间(ms)
     * @return 应该显示的字幕列表
     */
    private List<SubtitleBean> findActiveSubtitles(long currentTime) {
        // Runs on the executor thread. Scans forward from the last subtitle that began at or
        // before currentTime, up to 5000 ms ahead, then checks the three entries just before that
        // index.
        List<SubtitleBean> active = new ArrayList<>();
        
        // 如果字幕列表为空，直接返回
        if (allSubtitles.isEmpty()) {
            return active;
        }
        
        // 使用二分查找找到第一个可能相关的字幕
        int startIndex = findStartIndex(currentTime);
        if (startIndex == -1) {
            return active;
        }
        
        // 从找到的位置开始，向后查找
        for (int i = startIndex; i < allSubtitles.size(); i++) {
            SubtitleBean subtitle = allSubtitles.get(i);
            
            // 如果当前字幕的开始时间已经超过查找窗口，提前退出
            if (subtitle.getBeginTime() > currentTime + 5000) { // 5秒的查找窗口
                break;
            }
            
            // 检查字幕是否在当前时间活跃
            if (subtitle.isActiveAt(currentTime)) {
                active.add(subtitle);
            }
        }
        
        // 也向前看一小段（解决边界情况）
        int lookBackCount = 3; // 向前看3条字幕
        // Example: startIndex 5 checks indices 2 to 4, and startIndex 1 checks only index 0;
        // earlier entries are not examined.
        for (int i = Math.max(0, startIndex - lookBackCount); i < startIndex; i++) {
            SubtitleBean subtitle = allSubtitles.get(i);
            if (subtitle.isActiveAt(currentTime)) {
                active.add(subtitle);
            }
        }
        
        // 排序以确保显示顺序正确
        Collections.sort(active, (a, b) -> Long.compare(a.getBeginTime(), b.getBeginTime()));
        
        return active;
    }

    /**
     * 二分查找字幕列表中最后一个开始时间小于等于给定时间的索引
     * 
     * @param targetTime 目标时间
     * @return 字幕索引，列表为空时返回-1，没有符合的字幕时返回0
     */
    private int findStartIndex(long targetTime) {
        if (allSubtitles.isEmpty()) {
            return -1;
        }
        
        int left = 0;
        int right = allSubtitles.size() - 1;
        // Stays 0 when every subtitle begins after targetTime, so the caller still scans from the
        // start. Example: with begin times 0, 2000 and 4000 and a target of 3000, mid 1 sets
        // result to 1, then mid 2 fails, and the search returns 1.
        int result = 0;
        
        // 二分查找最后一个开始时间<=targetTime的字幕
        while (left <= right) {
            int mid = left + (right - left) / 2;
            SubtitleBean subtitle = allSubtitles.get(mid);
            
            if (subtitle.getBeginTime() <= targetTime) {
                result = mid;
                left = mid + 1; // 继续在右半部分查找
            } else {
                right = mid - 1; // 在左半部分查找
            }
        }
        
        return result;
    }

    /**
     * 从JSON字符串加载字幕
     * 
     * @param json JSON字符串
     */
    public void loadSubtitlesFromJson(String json) {
        // Parsing and sorting happen off the caller's thread. The finished list replaces
        // allSubtitles in one assignment, so a lookup sees the whole old list or the whole new
        // one. On any parse error the old list is kept.
        executorService.execute(() -> {
            try {
                JSONArray jsonArray = new JSONArray(json);
                List<SubtitleBean> list = new ArrayList<>(jsonArray.length());
                
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Missing fields become an empty string or 0 instead of rejecting the entry.
                    SubtitleBean bean = new SubtitleBean(
                        jsonObject.optString("speaker", ""),
                        jsonObject.optString("user_id", ""),
                        jsonObject.optLong("begin_time", 0),
                        jsonObject.optLong("end_time", 0),
                        jsonObject.optString("text", "")
                    );
                    list.add(bean);
                }
                
                // 按开始时间排序
                Collections.sort(list, (a, b) -> Long.compare(a.getBeginTime(), b.getBeginTime()));
                allSubtitles = list;
                
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        // Tasks already queued still run, but later load and update calls are refused.
        executorService.shutdown();
    }

    /**
     * 根据时间更新字幕
     * @param time 当前时间(毫秒)
     */
    public void updateSubtitlesForTime(long time) {
        // 节流控制，避免更新太频繁
        long currentTime = System.currentTimeMillis();
        // Throttling uses wall-clock time, not the playback time. Example: calls at 1000 ms and
        // 1050 ms drop the second one, since 50 is less than 100.
        if (currentTime - lastUpdateTime < UPDATE_THROTTLE_MS) {
            return;
        }
        lastUpdateTime = currentTime;
        
        // 如果已经有任务在处理，跳过本次更新
        if (isProcessing.get()) {
            return;
        }
        
        // Cleared only after the adapter has the new list, or right away when there is no adapter.
        isProcessing.set(true);
        executorService.execute(() -> {
            final List<SubtitleBean> activeSubtitles = findActiveSubtitles(time);
            if (adapter != null) {
                // Posting to the RecyclerView runs setSubtitles on its own thread rather than on
                // the executor thread that did the lookup.
                adapter.getRecyclerView().post(() -> {
                    adapter.setSubtitles(activeSubtitles);
                    isProcessing.set(false);
                });
            } else {
                isProcessing.set(false);
            }
        });
    }

}
