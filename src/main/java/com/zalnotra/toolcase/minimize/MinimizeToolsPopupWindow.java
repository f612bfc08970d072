package com.zalnotra.toolcase.minimize;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The bar of minimized tools. It remembers which tools were minimized, so a reconnect can bring
 * them back minimized.
 */
public class MinimizeToolsPopupWindow {

    private static volatile MinimizeToolsPopupWindow instance;
    private final Set<String> minimized = new LinkedHashSet<>();
    private final Set<String> savedOnReconnect = new LinkedHashSet<>();

    public static MinimizeToolsPopupWindow getInstance() {
        if (instance == null) {
            synchronized (MinimizeToolsPopupWindow.class) {
                if (instance == null) {
                    instance = new MinimizeToolsPopupWindow();
                }
            }
        }
        return instance;
    }

    /** The connection is lost: the minimized tools are kept for the join that follows. */
    public void saveReconnectStatus() {
        savedOnReconnect.clear();
        savedOnReconnect.addAll(minimized);
    }

    public boolean wasMinimizedBeforeReconnect(String tool) {
        return savedOnReconnect.contains(tool);
    }

    /** A tool goes to the bar; title names it there (its own name when null). */
    public void addMinimizeTool(Activity activity, ToolsMinimizeType type, String title, boolean show) {
        minimized.add(type.name());
    }

    public boolean isMinimize(ToolsMinimizeType type) {
        return minimized.contains(type.name());
    }

    public void removeMinimizeTool(ToolsMinimizeType type) {
        minimized.remove(type.name());
    }

    public void clear() {
        minimized.clear();
        savedOnReconnect.clear();
    }
}
