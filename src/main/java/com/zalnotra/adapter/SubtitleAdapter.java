/*
 * Lays out live subtitles on a fixed grid of four single-line rows, filled from the bottom up.
 * setSubtitles drives each update. It syncs the active list and a per-subtitle cache keyed by user
 * and begin time. It then breaks each subtitle's displayed text into lines by measuring it in a
 * hidden copy of the item layout, at a width found after the first layout pass. Finally it stacks
 * the lines of each subtitle in list order, so later entries push earlier rows upward.
 * setRecyclerView must run before real line breaking can happen; until the width is known, every
 * subtitle counts as one line.
 */
package com.zalnotra.adapter;

import android.graphics.Color;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.entity.SubtitleBean;
import com.quarero.view.StrokeTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.SubtitleViewHolder> {
    /**
     * Always holds exactly four slots, one per row, and null slots render as blank rows.
     * setSubtitles replaces the contents with another four-element list, so the item count stays
     * four.
     */
    private List<SubtitleBean> currentDisplay = new ArrayList<>(Arrays.asList(null, null, null, null));
    /**
     * Entries whose key is absent from the latest list are dropped on each update. Two subtitles
     * from the same user with the same begin time share one entry.
     */
    private Map<String, SubtitleInfo> subtitleInfoMap = new HashMap<>(); // key: "userId_beginTime"
    /**
     * Order matters: calculateDisplayLayout stacks subtitles in this order, so the last entry
     * lands on the bottom rows.
     */
    private List<SubtitleBean> activeSubtitles = new ArrayList<>(); // 当前活跃字幕（最多4个）
    private RecyclerView recyclerView;
    private View measureView; // 用于测量文本的临时视图
    /**
     * Stays 0 until the first layout with a positive RecyclerView width; while it is 0,
     * calculateSubtitleLines skips measurement.
     */
    private int maxWidth; // 最大显示宽度
    private TextPaint measurePaint; // 用于测量文本的画笔

    /**
     * Each row shows white text with a black outline. The adapter already splits multi-line
     * subtitles into separate rows, so each bound text is one measured line.
     */
    public static class SubtitleViewHolder extends RecyclerView.ViewHolder {
        private StrokeTextView subtitleTextView;

        public SubtitleViewHolder(@NonNull View itemView) {
            super(itemView);
            subtitleTextView = itemView.findViewById(R.id.stv_subtitle_text);
            subtitleTextView.setStroke(true);
            subtitleTextView.setStrokeWidth(3);
            subtitleTextView.setStrokeColor(Color.BLACK);
            subtitleTextView.setTextColor(Color.WHITE);
            subtitleTextView.setSingleLine(false);
            subtitleTextView.setMaxLines(1); // 每项只显示一行
        }

        public void bind(SubtitleBean subtitle) {
            // A null slot clears the text so a recycled view shows nothing.
            if (subtitle == null) {
                subtitleTextView.setText("");
            } else {
                // 直接使用处理好的文本（每行已经是独立的SubtitleBean）
                String text = subtitle.getText();
                subtitleTextView.setText(text);
            }
        }
    }

    /**
     * Per-subtitle cache entry. requiredLines equals lineInfos.size() after measureAllSubtitles,
     * and lineBeans holds the row beans last built by calculateDisplayLayout. position is set to
     * -1 for new entries and is not changed in this class.
     */
    public static class SubtitleInfo {
        int position; // 在currentDisplay中的起始位置
        int requiredLines; // 需要的行数
        List<LineInfo> lineInfos; // 每行的信息
        List<SubtitleBean> lineBeans; // 每行对应的SubtitleBean对象

        public SubtitleInfo(int position, int requiredLines, List<LineInfo> lineInfos) {
            this.position = position;
            this.requiredLines = requiredLines;
            this.lineInfos = lineInfos;
            this.lineBeans = new ArrayList<>();
        }
    }

    /**
     * Character range of one wrapped line in the displayed text, speaker prefix included, with an
     * exclusive end, as returned by Layout.getLineStart and getLineEnd.
     */
    public static class LineInfo {
        public final int startIndex; // 该行在原文本中的起始位置
        public final int endIndex;   // 该行在原文本中的结束位置

        public LineInfo(int startIndex, int endIndex) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }
    }

    @Override
    public int getItemCount() {
        return currentDisplay.size();
    }

    /**
     * 设置 RecyclerView 并创建测量视图
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        if (recyclerView != null && recyclerView.getContext() != null) {
            // 创建用于测量的临时视图
            LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
            // Inflated without a parent, then attached to the RecyclerView's parent as GONE so it
            // takes no space; if that parent is not a ViewGroup, the view is used unattached.
            measureView = inflater.inflate(R.layout.item_subtitle, null);
            measureView.setVisibility(View.GONE); // 隐藏这个视图

            // 将测量视图添加到 RecyclerView 的父布局中
            if (recyclerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) recyclerView.getParent()).addView(measureView);
            }

            // 获取最大宽度
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Layout passes with zero width are ignored and the listener stays
                            // registered; the first positive width fixes maxWidth. Example: width
                            // 1080 px, no padding and density 3 give a 210 px margin and maxWidth
                            // 1080 - 420 = 660.
                            if (recyclerView.getWidth() > 0) {
                                float density = recyclerView.getContext().getResources().getDisplayMetrics().density;
                                int marginDp = 70;
                                int marginPx = (int) (marginDp * density);
                                // 设置最大宽度（减去左右margin，使得左右各留出70dp的边距）
                                maxWidth = recyclerView.getWidth() - recyclerView.getPaddingLeft()
                                        - recyclerView.getPaddingRight() - marginPx * 2;

                                // Removed after the first positive width, so later width changes
                                // do not recompute maxWidth.
                                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                // 初始化测量画笔
                                TextView measureTextView = measureView.findViewById(R.id.stv_subtitle_text);
                                measurePaint = new TextPaint();
                                measurePaint.setTextSize(measureTextView.getTextSize());
                                measurePaint.setColor(measureTextView.getCurrentTextColor());
                            }
                        }
                    });
        }
    }

    @NonNull
    @Override
    public SubtitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subtitle, parent, false);
        return new SubtitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubtitleViewHolder holder, int position) {
        // position is 0 to 3, since getItemCount is the size of currentDisplay.
        SubtitleBean subtitle = currentDisplay.get(position);
        holder.bind(subtitle);
    }

    /**
     * 更新字幕列表
     */
    public void setSubtitles(List<SubtitleBean> newSubtitles) {
        // A null list is treated as empty, which clears the cache and leaves four blank rows. The
        // steps must run in this order: measurement reads the activeSubtitles set by step 1, and
        // layout reads the lineInfos written by step 2.
        List<SubtitleBean> subtitlesToProcess = newSubtitles == null ? new ArrayList<>() : newSubtitles;

        // 1. 更新活跃字幕列表（最多4个）
        updateActiveSubtitles(subtitlesToProcess);

        // 2. 测量所有活跃字幕
        measureAllSubtitles();

        // 3. 计算显示布局
        List<SubtitleBean> newDisplay = calculateDisplayLayout();

        // 4. 更新显示
        currentDisplay.clear();
        // Copies into the existing list rather than replacing it; newDisplay always has four
        // entries, so the size stays four.
        currentDisplay.addAll(newDisplay);

        // 5. 通知更新
        notifyDataSetChanged();
    }

    /**
     * 更新活跃字幕列表（最多4个）
     */
    private void updateActiveSubtitles(List<SubtitleBean> newSubtitles) {
        // 找出需要移除的字幕（已经不在新列表中的）
        List<String> toRemove = new ArrayList<>();
        // For each cached key, scans the new list for a non-null subtitle with the same key. Keys
        // with no match are collected and removed after the loop, because removing from the map
        // while iterating its keySet would throw ConcurrentModificationException.
        for (String key : subtitleInfoMap.keySet()) {
            boolean found = false;
            for (SubtitleBean newSub : newSubtitles) {
                if (newSub != null && getSubtitleKey(newSub).equals(key)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                toRemove.add(key);
            }
        }

        // 移除不活跃的字幕
        for (String key : toRemove) {
            subtitleInfoMap.remove(key);
        }

        // 更新活跃字幕列表
        activeSubtitles.clear();
        // The whole new list, nulls included, becomes the active list.
        activeSubtitles.addAll(newSubtitles);

        // 如果超过4个，移除最旧的
        while (activeSubtitles.size() > 4) {
            // Each pass drops the entry with the smallest begin time; for example, begin times 10,
            // 20, 30, 40, 50 leave 20 to 50. findOldestSubtitle returns null only when every entry
            // is null, and then one null is removed instead.
            SubtitleBean oldest = findOldestSubtitle(activeSubtitles);
            if (oldest != null) {
                // List.remove(Object) removes the first equal element. The cache entry is dropped
                // too, so a subtitle that returns later is measured as new.
                activeSubtitles.remove(oldest);
                subtitleInfoMap.remove(getSubtitleKey(oldest));
            } else {
                activeSubtitles.remove(null);
            }
        }
    }

    /**
     * 找出最旧的字幕（基于beginTime）
     */
    private SubtitleBean findOldestSubtitle(List<SubtitleBean> subtitles) {
        if (subtitles.isEmpty()) return null;

        // Starts from the first entry even if it is null. Any non-null entry replaces a null
        // candidate, and a later entry wins only with a strictly smaller begin time, so ties keep
        // the earliest one in the list.
        SubtitleBean oldest = subtitles.get(0);
        for (SubtitleBean subtitle : subtitles) {
            if (subtitle != null && (oldest == null ||
                    subtitle.getBeginTime() < oldest.getBeginTime())) {
                oldest = subtitle;
            }
        }
        return oldest;
    }

    /**
     * 获取字幕的唯一key
     */
    private String getSubtitleKey(SubtitleBean subtitle) {
        return subtitle.getUserId() + "_" + subtitle.getBeginTime();
    }

    /**
     * Builds the text as rows show it: "speaker: text" when the speaker is non-empty, otherwise
     * just the text, with a null text treated as empty. Example: speaker "A" and text "hi" give
     * "A: hi".
     */
    private String buildDisplayText(SubtitleBean subtitle) {
        String body = subtitle.getText() != null ? subtitle.getText() : "";
        return TextUtils.isEmpty(subtitle.getSpeaker()) ? body : subtitle.getSpeaker() + ": " + body;
    }

    /**
     * 测量活跃字幕
     */
    private void measureAllSubtitles() {
        // Runs on every update for every non-null active subtitle, so line breaks follow the
        // current text and width even for cached entries.
        for (SubtitleBean subtitle : activeSubtitles) {
            if (subtitle == null) continue;

            String key = getSubtitleKey(subtitle);

            // 通过测量视图的 Layout 计算每行的起始和结束索引
            List<LineInfo> lineInfos = calculateSubtitleLines(subtitle);
            int requiredLines = lineInfos.size();

            // 如果是新字幕，添加到映射中
            if (!subtitleInfoMap.containsKey(key)) {
                // New entries start with position -1.
                SubtitleInfo info = new SubtitleInfo(-1, requiredLines, lineInfos);
                subtitleInfoMap.put(key, info);
            } else {
                // Existing entries are updated in place, keeping their lineBeans.
                SubtitleInfo info = subtitleInfoMap.get(key);
                info.requiredLines = requiredLines;
                info.lineInfos = lineInfos;
            }
        }
    }

    /**
     * 计算字幕的行信息
     */
    private List<LineInfo> calculateSubtitleLines(SubtitleBean subtitle) {
        List<LineInfo> lineInfos = new ArrayList<>();

        // Before the first layout, maxWidth is 0, so every subtitle gets this single-line
        // fallback. Its end index is the length of the displayed text, speaker prefix included.
        if (subtitle == null || TextUtils.isEmpty(subtitle.getText()) || maxWidth <= 0) {
            // 无法测量时，一行显示整个文本
            int endIndex = subtitle == null ? 0 : buildDisplayText(subtitle).length();
            lineInfos.add(new LineInfo(0, endIndex));
            return lineInfos;
        }

        // The text is measured with the "speaker: " prefix when a speaker is set, so line indices
        // refer to the displayed string.
        String text = buildDisplayText(subtitle);

        // 使用测量视图的 TextView 来分割文本
        if (measureView != null) {
            // The hidden view gets the text, an exact width of maxWidth and an unconstrained
            // height, so its Layout wraps the text at the row width.
            TextView measureTextView = measureView.findViewById(R.id.stv_subtitle_text);
            measureTextView.setText(text);

            // 测量文本所需的宽度和行数
            measureTextView.measure(
                    View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );

            Layout layout = measureTextView.getLayout();
            // With no Layout after measuring, the text counts as one line.
            if (layout != null) {
                int lineCount = layout.getLineCount();

                // Each Layout line becomes one LineInfo, in top-to-bottom order.
                for (int i = 0; i < lineCount; i++) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);

                    lineInfos.add(new LineInfo(lineStart, lineEnd));
                }
            } else {
                // 如果测量失败，假设整个文本是一行
                lineInfos.add(new LineInfo(0, text.length()));
            }
        } else {
            // 如果没有测量视图，假设整个文本是一行
            lineInfos.add(new LineInfo(0, text.length()));
        }

        return lineInfos;
    }

    /**
     * 计算显示布局（从底部向上显示）
     */
    private List<SubtitleBean> calculateDisplayLayout() {
        // 创建新的显示列表，初始全为null
        List<SubtitleBean> newDisplay = new ArrayList<>(Arrays.asList(null, null, null, null));

        // No active subtitles means four empty rows.
        if (activeSubtitles.isEmpty()) {
            return newDisplay;
        }

        // 按照活跃字幕的顺序处理
        for (SubtitleBean subtitle : activeSubtitles) {
            // Each subtitle shifts the rows already placed up by its own line count and takes the
            // bottom rows, so the last subtitle ends at the bottom and rows pushed past the top
            // are lost. Example: A with 1 line, then B with 2 lines, gives [null, A1, B1, B2].
            if (subtitle == null) continue;

            String key = getSubtitleKey(subtitle);
            SubtitleInfo info = subtitleInfoMap.get(key);
            if (info == null) continue;

            List<LineInfo> lineInfos = info.lineInfos;
            if (lineInfos == null || lineInfos.isEmpty()) continue;

            // Capped at four rows, so a six-line subtitle shows its first four lines and
            // overwrites every earlier row.
            int requiredLines = Math.min(info.requiredLines, 4);

            // 计算新插入的位置（从底部向上）
            int insertStartIndex = 4 - requiredLines;

            // 将现有内容向上移动
            for (int i = 0; i < insertStartIndex; i++) {
                // Slot i takes the value that was requiredLines rows below it.
                newDisplay.set(i, newDisplay.get(i + requiredLines));
            }

            // 清空新插入的位置（将要被新内容填充）
            for (int i = insertStartIndex; i < 4; i++) {
                newDisplay.set(i, null);
            }

            // 重新生成每行对应的 SubtitleBean
            if (info.lineBeans == null) {
                info.lineBeans = new ArrayList<>();
            } else {
                // lineBeans is rebuilt on every layout, never appended to.
                info.lineBeans.clear(); // 清空重新生成
            }

            for (int i = 0; i < requiredLines; i++) {
                LineInfo lineInfo = lineInfos.get(i);

                // 截取该行的文本
                String lineText = "";
                if (subtitle.getSpeaker() != null && !subtitle.getSpeaker().isEmpty()) {
                    String fullText = subtitle.getSpeaker() + ": " +
                            (subtitle.getText() != null ? subtitle.getText() : "");
                    // 确保索引在有效范围内
                    int start = Math.max(0, Math.min(lineInfo.startIndex, fullText.length()));
                    int end = Math.max(start, Math.min(lineInfo.endIndex, fullText.length()));
                    lineText = fullText.substring(start, end);
                } else {
                    String fullText = subtitle.getText() != null ? subtitle.getText() : "";
                    // 确保索引在有效范围内
                    int start = Math.max(0, Math.min(lineInfo.startIndex, fullText.length()));
                    int end = Math.max(start, Math.min(lineInfo.endIndex, fullText.length()));
                    lineText = fullText.substring(start, end);
                }

                // 创建对应的 SubtitleBean 对象
                SubtitleBean lineBean = new SubtitleBean();
                lineBean.setUserId(subtitle.getUserId());
                lineBean.setSpeaker(subtitle.getSpeaker());
                lineBean.setText(lineText);
                lineBean.setBeginTime(subtitle.getBeginTime());

                info.lineBeans.add(lineBean); // 保存到 lineBeans

                // 从底部开始放置行
                int position = insertStartIndex + i;
                newDisplay.set(position, lineBean);
            }

            // 行数超过可显示行数时，在最后显示的一行末尾加上省略号
            if (lineInfos.size() > requiredLines) {
                LineInfo lineInfo = lineInfos.get(requiredLines - 1);
                // 截取最后一行的文本
                String lineText = "";
                if (subtitle.getSpeaker() != null && !subtitle.getSpeaker().isEmpty()) {
                    String fullText = subtitle.getSpeaker() + ": " +
                            (subtitle.getText() != null ? subtitle.getText() : "");
                    int start = Math.max(0, Math.min(lineInfo.startIndex, fullText.length()));
                    int end = Math.max(start, Math.min(lineInfo.endIndex, fullText.length()));
                    lineText = fullText.substring(start, end);
                } else {
                    String fullText = subtitle.getText() != null ? subtitle.getText() : "";
                    int start = Math.max(0, Math.min(lineInfo.startIndex, fullText.length()));
                    int end = Math.max(start, Math.min(lineInfo.endIndex, fullText.length()));
                    lineText = fullText.substring(start, end);
                }
                // 在最后一行加上三个小点
                if (lineText.length() > 3) {
                    lineText = lineText.substring(0, lineText.length() -3) + "...";
                }
                SubtitleBean lineBean = new SubtitleBean();
                lineBean.setUserId(subtitle.getUserId());
                lineBean.setSpeaker(subtitle.getSpeaker());
                lineBean.setText(lineText);
                lineBean.setBeginTime(subtitle.getBeginTime());
                // 替换 lineBeans 中的最后一项
                info.lineBeans.set(requiredLines - 1, lineBean);
                // 同步更新 newDisplay 对应位置
                int lastPosition = insertStartIndex + requiredLines - 1;
                newDisplay.set(lastPosition, lineBean);
            }

        }

        return newDisplay;
    }

    /**
     * 获取 RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
