package com.talmeno.common;

/** The shapes of the whiteboard's form tool. */
public enum ToolsFormType {
    hollow_rectangle, solid_rectangle, hollow_circle, solid_circle
}
