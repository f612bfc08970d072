package com.zalnotra.toolcase.minimize;

/**
 * The tools that can be minimized to the bar of minimized tools.
 */
public enum ToolsMinimizeType {
    answer
}
