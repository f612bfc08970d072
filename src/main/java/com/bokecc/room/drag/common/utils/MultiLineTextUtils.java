/*
 * Measures and draws text that may span several lines, since a single Canvas.drawText call does
 * not break on newlines. Both methods strip carriage returns, split on line feeds and treat each
 * piece as one line whose height is the font's top-to-bottom extent. With the same string and
 * paint, measureMultiLineText therefore returns the box that drawMultiLineText fills.
 */
package com.bokecc.room.drag.common.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

public class MultiLineTextUtils {

    /**
     * 测量并返回该字符串在当前画笔下的尺寸
     */
    public static float[] measureMultiLineText(String str, Paint paint) {
        float[] size = new float[2];

        float singleLineHeight = 0;
        // The line height runs from the font's lowest bottom metric to its highest top metric, so
        // lines never overlap.
        singleLineHeight = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
        int lineMaxTextWidth = 0;

        // 去掉回车符
        String replaceText = str.replaceAll("\r", "");
        // 按照换行符分割字符串
        String[] strlist = replaceText.split("\n");

        StringBuilder finalText = new StringBuilder();
        int linecount = 0;
        for (String strl : strlist) {
            int textWidth = (int)paint.measureText(strl);
            if (textWidth > lineMaxTextWidth) {
                lineMaxTextWidth = textWidth;
            }
            finalText.append(strl).append("\n");
            ++linecount;
        }

        if (!str.endsWith("\n")) {
            finalText.deleteCharAt(finalText.length() - 1);
        }
        strlist = finalText.toString().split("\n");

        // 图层宽高
        size[0] = lineMaxTextWidth;
        // The height counts the split pieces, and String.split drops trailing empty strings, so
        // "a\nb\n" gives 2 lines, not 3.
        size[1] = linecount * singleLineHeight;

        return size;
    }

    public static void drawMultiLineText(Canvas canvas, float x, float y, String str, Paint paint) {
        // 去掉回车符
        String replaceText = str.replaceAll("\r", "");
        // 按照换行符分割字符串
        String[] strlist = replaceText.split("\n");

        StringBuilder finalText = new StringBuilder();
        for (String strl : strlist) {

            finalText.append(strl).append("\n");
        }

        if (!str.endsWith("\n")) {
            finalText.deleteCharAt(finalText.length() - 1);
        }

        float singleLineHeight = paint.getFontMetrics().bottom - paint.getFontMetrics().top;;

        strlist = finalText.toString().split("\n");
        for (String strl : strlist) {

            canvas.drawText(strl, x, y, paint);
            // Each following line is drawn one full line height lower, matching the per-line
            // height used in measuring.
            y += singleLineHeight;
        }
    }
}
