/*
 * Most methods forward unchanged to the classroom's Tools class of the same name and add nothing
 * of their own. toHashMap is the only one with logic here: it reads a JSON object text into a map
 * of its top-level keys.
 */
package com.talmeno.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whiteboard-side helpers; the checks are the classroom's own ({@link com.zalnotra.tools.Tools}).
 */
public class Tools {

    /**
     * Extending the classroom's OnDialogClick lets a listener of this type go straight into
     * showDialog, which takes the classroom type.
     */
    public interface OnDialogClick extends com.zalnotra.tools.Tools.OnDialogClick {
    }

    public static boolean isTure(Object o) {
        return com.zalnotra.tools.Tools.isTure(o);
    }

    public static boolean isMp4(String fileType) {
        return com.zalnotra.tools.Tools.isMp4(fileType);
    }

    public static boolean isVideoFile(String fileType) {
        return com.zalnotra.tools.Tools.isVideoFile(fileType);
    }

    public static boolean isMediaFile(String fileName) {
        return com.zalnotra.tools.Tools.isMediaFile(fileName);
    }

    public static boolean isInView(MotionEvent event, View view) {
        return com.zalnotra.tools.Tools.isInView(event, view);
    }

    public static Dialog showDialog(Context context, int titleRes, String message, com.zalnotra.tools.Tools.OnDialogClick click) {
        return com.zalnotra.tools.Tools.showDialog(context, titleRes, message, click);
    }

    /**
     * A JSON object text as a map of its top-level values; null when the text is empty or not an
     * object.
     */
    public static HashMap<String, Object> toHashMap(String json) {
        // An empty or null text gives null, not an empty map; the text "{}" gives an empty map.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> it = o.keys();
            while (it.hasNext()) {
                String k = it.next();
                // Only one level is read. Nested objects and arrays stay as org.json JSONObject
                // and JSONArray values, and a JSON null is stored as JSONObject.NULL, not as Java
                // null.
                map.put(k, o.get(k));
            }
            return map;
        } catch (JSONException e) {
            // Text that parses but is not an object, such as "[1]", also lands here and gives
            // null.
            return null;
        }
    }
}
