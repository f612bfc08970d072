/* Stand-in for XUI (com.xuexiang.xui), not served by the registry: only the members this app calls. */
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** Toasts on a coloured rounded background: normal (grey), info (blue), success (green), warning (orange), error (red). */
public final class XToast {
    private static final int NORMAL = 0xFF353A3E, INFO = 0xFF3F51B5, SUCCESS = 0xFF388E3C, WARNING = 0xFFFFA900, ERROR = 0xFFD50000;

    private XToast() {
    }

    public static Toast normal(Context context, int message) {
        return normal(context, context.getText(message), Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, int message, int duration) {
        return normal(context, context.getText(message), duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, NORMAL, duration);
    }

    public static Toast info(Context context, int message) {
        return info(context, context.getText(message), Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, int message, int duration) {
        return info(context, context.getText(message), duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, INFO, duration);
    }

    public static Toast success(Context context, int message) {
        return success(context, context.getText(message), Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int message, int duration) {
        return success(context, context.getText(message), duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, SUCCESS, duration);
    }

    public static Toast warning(Context context, int message) {
        return warning(context, context.getText(message), Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, int message, int duration) {
        return warning(context, context.getText(message), duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, WARNING, duration);
    }

    public static Toast error(Context context, int message) {
        return error(context, context.getText(message), Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, int message, int duration) {
        return error(context, context.getText(message), duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return custom(context, message, ERROR, duration);
    }

    private static Toast last;

    private static Toast custom(Context context, CharSequence message, int color, int duration) {
        Config config = Config.get();
        if (!config.allowQueue && last != null) last.cancel();
        // The toast carries only the text on a coloured background, whereas the library also shows
        // an icon for its type (for example info or error) by default.
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setAlpha(config.alpha);
        background.setCornerRadius(pad * 2);
        view.setBackground(background);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, pad * 6);
        last = toast;
        return toast;
    }

    public static class Config {
        private static final Config INSTANCE = new Config();
        int alpha = 255;
        boolean allowQueue = true;

        public static Config get() {
            return INSTANCE;
        }

        public Config setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }
    }
}
