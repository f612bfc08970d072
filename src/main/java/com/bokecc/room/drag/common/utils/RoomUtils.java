/*
 * Shared static helpers for the classroom UI: a click throttle, toasts, touch and enabled toggles,
 * rounded corners, time and percent formatting, and duration and version parsing. The drag path is
 * buildDragOperationJson building a "dom_operate_message" JSON that sendVideoDragOperation hands
 * to CCAtlasClient when it is not empty. parcelableToBase64 and base64ToParcelable are a matching
 * pair that round-trip a Parcelable through a Base64 string. lastClickTime is static, so the click
 * throttle is shared across every caller in the process.
 */
package com.bokecc.room.drag.common.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.video.uitls.RoundRectOutlineProvider;
import com.bokecc.sskt.base.CCAtlasClient;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUtils {

    /**
     * Time in milliseconds of the last click accepted by checkClickInterval; starts at 0, so the
     * first check passes.
     */
    public static long lastClickTime;
    public static final int OP_DRAG_TO_DOC = 0;
    public static final int OP_DRAG_TO_DEFAULT = 1;
    public static final int OP_MOVE = 2;


    /**
     * Rejects a click less than 3000 ms after the last accepted one and shows the
     * cc_saas_again_click toast. An accepted click records its time; a zero or negative gap counts
     * as accepted.
     */
    public static boolean checkClickInterval() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 3000) {
            showToast(Tools.getString(R.string.cc_saas_again_click));
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * The listener returns the negation of the flag: with isEnabled false every touch is consumed
     * and the view never sees it; with true touches pass on.
     */
    public static void setTouchDisabled(View view, final boolean isEnabled) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !isEnabled;
            }
        });
    }

    public static void showToast(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Uses the application-wide context so it can be called without an Activity. Empty or
            // null strings show nothing.
            Toast toast = Toast.makeText(ApplicationData.globalContext, "", Toast.LENGTH_SHORT);
            toast.setText(s);
            toast.show();
        }
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setClickable(enabled);
        view.setEnabled(enabled);
    }

    public static TextureView createTextureView(Context context) {
        TextureView view = new TextureView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 格式化时间, 格式为00:00:00
     */
    public static String formatHourTime(long time) {
        // The raw number is the fallback if formatting throws.
        String formatTime = String.valueOf(time);
        try {
            long hTime = time / 3600;
            String hourTime = "";
            // The hour part appears only from 3600 seconds up. Example: 3725 gives "01:02:05",
            // while 65 gives "00:01:05" with no hour field.
            if (hTime >= 1) {
                hourTime = hTime < 10 ? ("0" + hTime) : String.valueOf(hTime);
                hourTime = hourTime + ":";
            }
            long mTime = time % 3600 / 60;
            String minuTime = "00:";
            if (mTime >= 1) {
                minuTime = mTime < 10 ? ("0" + mTime) : String.valueOf(mTime);
                minuTime = minuTime + ":";
            }
            long sTime = time % 60;
            String secoTime = sTime < 10 ? ("0" + sTime) : String.valueOf(sTime);
            formatTime = hourTime + minuTime + secoTime;
        } catch (Exception e) {
            Tools.handleException(e);
        }
        return formatTime;
    }

    /**
     * Does nothing when the flag is false; an outline set earlier is left in place.
     */
    public static void setSurfaceCorner(SurfaceView view, boolean is, int value) {
        if (is) {
            RoundRectOutlineProvider roundRectOutlineProvider = new RoundRectOutlineProvider(Tools.dipToPixel(value));
            view.setOutlineProvider(roundRectOutlineProvider);
            view.setClipToOutline(true);
        }
    }

    public static void setViewRoundCorner(final View view, final int r) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Reads the view's current size each time the outline is computed, so the rounding
                // follows later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Tools.dipToPixel(r));
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * 通过CCAtlasClient设置圆角
     */
    public static void setViewCornerRadius(View view, boolean is, int value) {
        if (is) {
            CCAtlasClient.getInstance().setViewCorner(view, Tools.dipToPixel(value));
        }
    }

    public static void dismissDialogs(Dialog... dialogs) {
        // A null varargs array or null entries are skipped; only dialogs that are showing get
        // dismissed.
        if (null == dialogs) return;
        for (Dialog d : dialogs) {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        }
    }

    public static long parseDurationSeconds(String duration) {
        try {
            // The suffixes come from string resources. Example: "5" followed by the minutes suffix
            // gives 300. Any other suffix, a null input or a parse failure yields 0.
            if (duration.endsWith(Tools.getString(R.string.cc_util_second))) {
                duration = duration.replaceAll(Tools.getString(R.string.cc_util_second), "");
                return Long.parseLong(duration);
            } else if (duration.endsWith(Tools.getString(R.string.cc_util_minutes))) {
                duration = duration.replaceAll(Tools.getString(R.string.cc_util_minutes), "");
                return Long.parseLong(duration) * 60;
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
        return 0;
    }


    public static void sendVideoDragOperation(int op, String streamId, String uid, int role, double left, double top, double width, double height) {
        String json = buildDragOperationJson(op, streamId, uid, role, left, top, width, height);
        // An empty string means building the JSON failed, so nothing is sent.
        if (!TextUtils.isEmpty(json)) {
            CCAtlasClient.getInstance().sendDocOperator(json);
        }
    }

    /**
     * 格式化时间, 格式为00:00
     */
    public static String formatMinuteTime(long time) {
        String finalTime = String.valueOf(time);
        try {
            long mTime = time / 60;
            // Values under a minute use a seconds form instead: 45 gives "45S", while 125 gives
            // "02:05".
            if (mTime >= 1) {
                String minuTime = mTime < 10 ? ("0" + mTime) : String.valueOf(mTime);
                long sTime = time % 60;
                String secoTime = sTime < 10 ? ("0" + sTime) : String.valueOf(sTime);
                finalTime = minuTime + ":" + secoTime;
            } else {
                finalTime = time + "S";
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
        return finalTime;
    }

    @SuppressLint("DefaultLocale")
    public static String formatPercent(double param) {
        // Two decimal places in the default locale, then a percent sign: 12.345 gives "12.35%".
        return String.format("%.2f", param) + "%";
    }

    public static String buildDragOperationJson(int op, String streamId, String uid, int role, double left, double top, double width, double height) {
        String json = "";
        try {
            // The live time is read as epoch milliseconds, so the "time" field below is whole
            // seconds since the live started.
            long startTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
            long currentTime = System.currentTimeMillis();
            long seconds = (currentTime - startTime) / 1000;
            JSONObject positionObj = new JSONObject();
            positionObj.put("left", left);
            positionObj.put("top", top);
            positionObj.put("width", width);
            positionObj.put("height", height);
            JSONObject propertyObj = new JSONObject();
            propertyObj.put("streamId", streamId);
            propertyObj.put("uid", uid);
            // Roles 0 and 4 are sent as presenter; every other role is sent as talker.
            if (role == 0 || role == 4) {
                propertyObj.put("role", "presenter");
            } else {
                propertyObj.put("role", "talker");
            }
            JSONObject dataObj = new JSONObject();
            dataObj.put("property", propertyObj);
            JSONObject valueObj = new JSONObject();
            valueObj.put("type", "videoDone");
            // Only drag-to-doc and move carry the position; drag-to-default sends property only.
            // An op outside these three adds no "operation" key.
            if (op == OP_DRAG_TO_DOC) {
                valueObj.put("operation", "videoDragToDoc");
                dataObj.put("position", positionObj);
            } else if (op == OP_DRAG_TO_DEFAULT) {
                valueObj.put("operation", "videoDragToDefault");
            } else if (op == OP_MOVE) {
                valueObj.put("operation", "videoMove");
                dataObj.put("position", positionObj);
            }
            valueObj.put("rid", streamId);
            valueObj.put("data", dataObj);
            valueObj.put("mode", 1);
            String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            valueObj.put("liveid", liveId);
            // Live id, user id and current milliseconds combined into the message id.
            valueObj.put("msgid", liveId + "_" + uid + "_" + System.currentTimeMillis());
            JSONObject rootObj = new JSONObject();
            rootObj.put("action", "dom_operate_message");
            rootObj.put("time", seconds);// 直播开始至今的秒数
            rootObj.put("value", valueObj);
            rootObj.put("message_from", "android");
            json = rootObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String parcelableToBase64(final Parcelable parcelable) {
        Parcel p = Parcel.obtain();
        parcelable.writeToParcel(p, 0);
        byte[] bytes = p.marshall();
        p.recycle();
        // The Parcel is recycled after marshall has copied its bytes, so only the byte array is
        // encoded.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static Parcel unmarshallParcel(final byte[] bytes) {
        Parcel p = Parcel.obtain();
        p.unmarshall(bytes, 0, bytes.length);
        // Rewinds to the start after unmarshall, so the creator reads from the first byte.
        p.setDataPosition(0);
        return p;
    }

    public static <T> T base64ToParcelable(final String base64, Parcelable.Creator<T> creator) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Parcel p = unmarshallParcel(bytes);
        T result = creator.createFromParcel(p);
        p.recycle();
        return result;
    }


    /**
     * Returns -1000 for empty input, a different first number, or any parse or index exception.
     * Otherwise it sums weighted differences from the second number onward, newVersion minus
     * oldVersion, with weights 5724, 108 and then 1. Example: "1.2.3" to "1.3.5" gives 5724 * 1 +
     * 108 * 2 = 5940.
     */
    public static int compareVersion(String oldVersion, String newVersion) {
        int flag = -1000;
        int difference = 0;
        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
            return flag;
        }
        int[] nums1;
        int[] nums2;
        try {
            String[] oldSplit = oldVersion.split("\\.");
            nums1 = new int[oldSplit.length];
            for (int i = 0; i < oldSplit.length; i++) {
                nums1[i] = Integer.parseInt(oldSplit[i]);
            }
            String[] newSplit = newVersion.split("\\.");
            nums2 = new int[newSplit.length];
            for (int i = 0; i < newSplit.length; i++) {
                nums2[i] = Integer.parseInt(newSplit[i]);
            }
            if (nums1[0] != nums2[0])
                return flag;
            // The loop runs over oldVersion's length; if newVersion has fewer parts, the index
            // exception is caught and -1000 is returned.
            for (int i = 1; i < nums1.length; i++) {
                difference += ((i == 1) ? 5724 : ((i == 2) ? 108 : 1)) * (nums2[i] - nums1[i]);
            }
            return difference;
        } catch (Exception e) {
            e.printStackTrace();
            return flag;
        }
    }

}
