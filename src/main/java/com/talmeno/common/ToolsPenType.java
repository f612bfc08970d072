package com.talmeno.common;

/** The kinds of pen of the whiteboard's pen tool. */
public enum ToolsPenType {
    fountainPen, nitePen, line, arrows
}
