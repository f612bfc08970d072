/*
 * Static helpers that turn a Chronometer's displayed text back into seconds and move a PopupWindow
 * that is already showing. The anchored overload works out a target point from a reference view's
 * screen bounds and two fractions, clamps it inside those bounds, and then runs the same
 * host-Activity checks as the plain overload before calling update.
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.PopupWindow;

public class PopupWindowTools {

    /**
     * Chronometer当前的时间（秒）
     *
     * @param chronometer 计时器
     * @return 已计时的秒数，格式无法识别时返回0
     */
    public static int getChronometerSeconds(Chronometer chronometer) {
        String string = chronometer.getText().toString();
        int seconds = 0;
        if (!TextUtils.isEmpty(string) && !"".equals(string)) {
            String[] split;
            // Only lengths 8 (hh:mm:ss) and 5 (mm:ss) are parsed: "01:02:03" gives 3600 + 120 + 3
            // = 3723 and "12:34" gives 754. Any other length, such as "1:02:03", returns 0, and a
            // non-numeric field makes parseInt throw NumberFormatException.
            if (string.length() == 8) {
                split = string.split(":");
                seconds = Integer.parseInt(split[0]) * 3600
                        + Integer.parseInt(split[1]) * 60
                        + Integer.parseInt(split[2]);
            } else if (string.length() == 5) {
                split = string.split(":");
                seconds = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
            }
        }
        return seconds;
    }

    /**
     * 移动PopupWindow
     *
     * @param popupWindow 要移动的PopupWindow
     * @param x 新的x坐标
     * @param y 新的y坐标
     */
    public static void movePopupWindow(PopupWindow popupWindow, int x, int y){
        if (popupWindow != null && popupWindow.isShowing() &&  popupWindow.getContentView() != null) {
            Context context = popupWindow.getContentView().getContext();
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()
                        || activity.isDestroyed() || activity.getWindow() == null
                        || !popupWindow.getContentView().isAttachedToWindow()) {
                    return;
                }
                // Width and height of -1 keep the popup's current size, so only the position
                // changes; a content context that is not an Activity skips the move.
                popupWindow.update(x, y, -1, -1, true);
            }
        }
    }

    /**
     * 移动PopupWindow到参照View的范围内
     * @param popupWindow 要移动的PopupWindow
     * @param aboveView 参照View
     */
    public static void movePopupWindow(PopupWindow popupWindow, View aboveView, double addAperturePercent, double addAccuracyPercent, boolean isStatusBar){
        if (aboveView == null
                || popupWindow == null) {
            return;
        }

        int popupWindowHeight = popupWindow.getHeight();
        // A height of 0 or below, such as a layout constant, is replaced by the content view's
        // measured height.
        if (popupWindowHeight <= 0) {
            popupWindow.getContentView().measure(0,0);
            popupWindowHeight = popupWindow.getContentView().getMeasuredHeight();
        }
        int popupWindowWidth = popupWindow.getWidth();
        // Width was not set to a fixed size, so measure the content with unspecified specs and
        // use the measured width.
        if (popupWindowWidth <= 0) {
            popupWindow.getContentView().measure(0,0);
            popupWindowWidth = popupWindow.getContentView().getMeasuredWidth();
        }

        //第一个点坐标   点1
        int[] location = new int[2];
        aboveView.getLocationOnScreen(location);
        int x0 = location[0];
        int y0 = location[1];
        // With x0 = 100, width0 = 400, popup width 100 and addAperturePercent 0.5, x1 = 100 + 300
        // × 0.5 = 250; a fraction of 0 puts the popup at the reference view's left edge and 1 at
        // its right edge, and addAccuracyPercent places y the same way.
        int width0 = aboveView.getMeasuredWidth();
        int height0 = aboveView.getMeasuredHeight();
        //第二个点的坐标（这里用第二个点代表PopupWindow）  点2
        int x1 = (int) (x0 + (width0 - popupWindowWidth) * addAperturePercent);
        int y1 = (int) (y0 + (height0 - popupWindowHeight) * addAccuracyPercent);

        // X轴的最小值：需要时为状态栏高度
        int statusBarHeight = isStatusBar ? ScreenScale.getStatusBarHeight(aboveView.getContext()) : 0;
        int finalX;
        int finalY = y1;

        // The lower clamp x0 runs first and the upper clamp x0 + width0 - popupWidth second, so a
        // popup wider than the reference view ends with its right edge on the view's right edge;
        // the last step raises x to the status bar height, or to 0 when isStatusBar is false.
        finalX = x1 >= x0 ? x1 : x0;
        finalX = finalX > (x0 + width0 - popupWindowWidth) ? (x0 + width0 - popupWindowWidth) : finalX;
        finalX = finalX > statusBarHeight ? finalX : statusBarHeight;

        //Y轴
        finalY = y1 >= y0 ? y1 : y0;
        // Y gets the same two clamps but no status bar floor.
        finalY = finalY > (y0 + height0 - popupWindowHeight) ? (y0 + height0 - popupWindowHeight) : finalY;

        Context context = aboveView.getContext();
        // These checks come after the measuring, so only the update call is skipped for a hidden
        // or detached popup.
        if (!(context instanceof Activity) || ((Activity)context).isFinishing()
                || ((Activity)context).isDestroyed() || ((Activity)context).getWindow() == null
                || !popupWindow.isShowing() || popupWindow.getContentView() == null
                || !popupWindow.getContentView().isAttachedToWindow()) {
            return;
        }
        popupWindow.update(finalX, finalY, -1, -1, true);
    }
}
