/*
 * Fixed text-size steps and a corner radius; the four sizes equal PaintSelectDialog's text-size
 * options.
 */
package com.bokecc.room.drag.view.dialog;

public class DialogDimens {
    public static final int SIZE_SMALL = 16;
    public static final int SIZE_MEDIUM = 32;
    public static final int SIZE_LARGE = 44;
    public static final int SIZE_XLARGE = 60;
    public static final float CORNER_RADIUS = 6.0F;
}
