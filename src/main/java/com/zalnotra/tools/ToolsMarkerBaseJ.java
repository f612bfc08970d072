/*
 * An empty abstract class with no members or behaviour of its own.
 */
package com.zalnotra.tools;

public abstract class ToolsMarkerBaseJ {
}
