package com.quarero.layout;

import java.util.ArrayList;
import java.util.List;

/** Lays a number of videos of one aspect ratio out in a grid that fills an area as far as it can. */
public class TkLayoutElementUtil {

    /**
     * Tries every column count and keeps the one that gives the largest videos; the grid is
     * centred in the area, with margin between the videos.
     */
    public static List<ElementBean> layoutElements(int areaWidth, int areaHeight, int count, double ratio, int margin) {
        List<ElementBean> elements = new ArrayList<>();
        if (count <= 0 || areaWidth <= 0 || areaHeight <= 0 || ratio <= 0) {
            return elements;
        }
        int bestColumns = 1;
        int bestWidth = 0;
        int bestHeight = 0;
        for (int columns = 1; columns <= count; columns++) {
            int rows = (count + columns - 1) / columns;
            int width = (areaWidth - margin * (columns - 1)) / columns;
            int height = (int) (width / ratio);
            int maxHeight = (areaHeight - margin * (rows - 1)) / rows;
            if (height > maxHeight) {
                height = maxHeight;
                width = (int) (height * ratio);
            }
            if (width > bestWidth) {
                bestColumns = columns;
                bestWidth = width;
                bestHeight = height;
            }
        }
        int rows = (count + bestColumns - 1) / bestColumns;
        int left = (areaWidth - (bestWidth * bestColumns + margin * (bestColumns - 1))) / 2;
        int top = (areaHeight - (bestHeight * rows + margin * (rows - 1))) / 2;
        for (int i = 0; i < count; i++) {
            int column = i % bestColumns;
            int row = i / bestColumns;
            elements.add(new ElementBean(left + column * (bestWidth + margin), top + row * (bestHeight + margin), bestWidth, bestHeight));
        }
        return elements;
    }
}
