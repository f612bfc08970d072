package com.talmeno.common;

/** The whiteboard tool picked in the tools bar. */
public enum ToolsType {
    defaule, pen, font, eraser, form, mouse
}
