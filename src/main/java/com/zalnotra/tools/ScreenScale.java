/*
 * Scales views laid out for a 1024×768 design to the current display. Screen width is the longer
 * display side. Screen height is the shorter side, plus
 * com.talmeno.tools.ScreenScale.getMiSupplementHeight unless it is exactly 1080. Each ratio is
 * that size over the design size. scaleView collects every descendant of a root, but not the root
 * itself, and rescales padding, fixed sizes, margins and text size in place. Values are multiplied
 * from their current state, so a second pass over the same views applies the ratio again.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnotra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类：屏幕尺寸适配缩放工具
 * 功能：基于基准分辨率（1024×768），提供View缩放、屏幕尺寸计算等适配方法
 */
public class ScreenScale {

    // 基准屏幕分辨率（用于计算缩放比例）
    private static final float BASE_SCREEN_WIDTH = 1024;
    private static final float BASE_SCREEN_HEIGHT = 768;


    /**
     * Looks up the platform dimension status_bar_height by name and returns 0 when no resource id
     * is found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 判断是否为方形屏幕（宽高比接近1）
    public static boolean isSquareScreen(Context context) {
        // Uses the long-side and short-side sizes below, so rotation does not change the result:
        // 1200 by 1100 gives about 1.09 and counts as square, while 1024 by 768 gives about 1.33
        // and does not.
        float screenWidth = getScreenWidth(context);
        float screenHeight = getScreenHeight(context);

        // 计算宽高比
        float aspectRatio = screenWidth / screenHeight;

        // 方形屏幕的宽高比范围
        return aspectRatio > 0.85 && aspectRatio < 1.15;
    }

    //获取所有子view
    private static List<View> getAllChildViews(View view) {
        // Builds a pre-order list in which each child is followed by its own subtree; a view that
        // is not a ViewGroup yields an empty list.
        List<View> allChildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View childView = vp.getChildAt(i);
                allChildren.add(childView);
                allChildren.addAll(getAllChildViews(childView)); // 递归遍历
            }
        }
        return allChildren;
    }

    /**
     * 对指定View进行宽高缩放适配
     *
     * @param view 目标View
     * @param type 适配类型：0-纵向尺寸按高度比例缩放；其他-纵向尺寸也按宽度比例缩放
     */
    private static void scaleViewSize(View view, int type) {
        // The design width exceeds the design height, so this always equals type; scaleView passes
        // 1, so vertical values there follow the width ratio.
        int widthSpecForText = BASE_SCREEN_WIDTH > BASE_SCREEN_HEIGHT ? type : 0;

        // The re_loading view keeps its values, but its descendants are still scaled because the
        // traversal list was built beforehand.
        if (view.getId() == R.id.re_loading) {
            return;
        }


        // 缩放padding
        int pl = view.getPaddingLeft();
        int pr = view.getPaddingRight();
        int pt, pb;
        // Only type 0 scales vertical padding by the height ratio; horizontal padding always uses
        // the width ratio. Results are truncated: 10 px at ratio 1.875 becomes 18.
        if (widthSpecForText == 0) {
            pt = getScaleValueByHeight(view.getContext(), view.getPaddingTop());
            pb = getScaleValueByHeight(view.getContext(), view.getPaddingBottom());
        } else {
            pt = getScaleValueByWidth(view.getContext(), view.getPaddingTop());
            pb = getScaleValueByWidth(view.getContext(), view.getPaddingBottom());
        }
        view.setPadding(getScaleValueByWidth(view.getContext(), pl),
                pt,
                getScaleValueByWidth(view.getContext(), pr),
                pb);


        // 调整View的布局参数（宽高、Margin）
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay
        // unchanged, while margins are scaled whatever their sign.
        if (layoutParams != null) {
            // 缩放宽度（仅处理具体数值，排除match_parent/wrap_content等非正值）
            if (layoutParams.width > 0) {
                layoutParams.width = getScaleValueByWidth(view.getContext(), layoutParams.width);
            }

            // 缩放高度（同上）
            if (layoutParams.height > 0) {
                if (widthSpecForText == 0) {
                    layoutParams.height = getScaleValueByHeight(view.getContext(), layoutParams.height);
                } else {
                    layoutParams.height = getScaleValueByWidth(view.getContext(), layoutParams.height);
                }
            }

            // 缩放Margin（处理MarginLayoutParams实现的布局参数，如LinearLayout.LayoutParams）
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                int left = getScaleValueByWidth(view.getContext(), marginLayoutParams.leftMargin);
                int right = getScaleValueByWidth(view.getContext(), marginLayoutParams.rightMargin);
                int top;
                int bottom;
                if (widthSpecForText == 0) {
                    //按高度比例
                    top = getScaleValueByHeight(view.getContext(), marginLayoutParams.topMargin);
                    bottom = getScaleValueByHeight(view.getContext(), marginLayoutParams.bottomMargin);
                } else {
                    //按宽度比例
                    top = getScaleValueByWidth(view.getContext(), marginLayoutParams.topMargin);
                    bottom = getScaleValueByWidth(view.getContext(), marginLayoutParams.bottomMargin);
                }
                marginLayoutParams.topMargin = top;
                marginLayoutParams.leftMargin = left;
                marginLayoutParams.bottomMargin = bottom;
                marginLayoutParams.rightMargin = right;
            }
        }


        // getTextSize returns pixels, so the new size is set in COMPLEX_UNIT_PX to avoid a second
        // density conversion; either branch multiplies by the width ratio.
        if (view instanceof TextView) {
            // 获取当前文字大小（单位：像素）
            float textSize = ((TextView) view).getTextSize();
            // 按像素设置缩放后的大小
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, BASE_SCREEN_WIDTH > BASE_SCREEN_HEIGHT ? textSize * getWidthScale(view.getContext()) : textSize * getWidthScale(view.getContext()));
        }

        // 重新设置布局参数，使缩放生效
        view.setLayoutParams(layoutParams);


    }

    /**
     * 重载方法：以View的类名作为页面标识
     *
     * @param view 目标顶层布局View
     */
    public static void scaleView(View view) {
        scaleView(view, view.getClass().getSimpleName()); // 取View类名作为页面标识
    }

    /**
     * 核心方法：对顶层布局下的所有子View进行批量缩放适配
     *
     * @param view   目标顶层布局View
     */
    public static void scaleView(View view, String posinum) {

        // 遍历所有子View，逐个执行适配
        List<View> viewList = getAllChildViews(view);
        // Each descendant is scaled with type 1.
        for (View itemView : viewList) {
            scaleViewSize(itemView, 1);
        }
    }

    /**
     * 基于宽度比例，计算并返回缩放后的数值
     * 核心逻辑：按基准宽度（1024px）的相同比例缩放对应数值，适配不同宽度屏幕
     *
     * @param context 上下文（用于获取当前屏幕尺寸）
     * @param value   基准宽度下的原始数值（如文字大小、边距等，单位：px）
     * @return 适配当前 宽度 屏幕后的数值（单位：px）
     */
    public static int getScaleValueByWidth(Context context, int value) {
        // 缩放计算：当前值 = 基准值 × 宽度缩放比
        // 例：基准宽度1024px，替换为1080px的屏幕，缩放比约1.05
        // 原始边距24px，缩放后=24×1.05≈25px，与基准宽度下的视觉效果一致
        return (int) (value * getWidthScale(context));
    }

    /**
     * 基于高度比例，计算并返回缩放后的数值
     * 核心逻辑：按基准高度（768px）的相同比例缩放对应数值，适配不同高度屏幕
     *
     * @param context 上下文（用于获取当前屏幕尺寸）
     * @param value   基准高度下的原始数值（如文字大小、边距等，单位：px）
     * @return 适配当前 高度 屏幕后的数值（单位：px）
     */
    public static int getScaleValueByHeight(Context context, int value) {
        // 缩放计算：当前值 = 基准值 × 高度缩放比
        // 例：基准高度768px，替换为800px的屏幕，缩放比约1.04
        // 原始边距24px，缩放后=24×1.04≈25px，与基准高度下的视觉效果一致
        return (int) (value * getHeightScale(context));
    }

    /**
     * 获取当前屏幕的高度缩放比例（相对于基准高度768px）
     *
     * @param context 上下文（用于获取WindowManager服务）
     * @return 高度缩放比例（如1.04、0.9等，值>1为放大，<1为缩小）
     */
    public static float getHeightScale(Context context) {
        // 1. 获取当前屏幕高度（px）
        int currentHeight = getScreenHeight(context);
        // 2. 计算缩放比例：当前高度 / 基准高度（float类型避免整数除法损失精度）
        return currentHeight / BASE_SCREEN_HEIGHT;
    }

    /**
     * 获取当前屏幕的宽度缩放比例（相对于基准宽度1024px）
     *
     * @param context 上下文（用于获取WindowManager服务）
     * @return 宽度缩放比例（如1.05、0.95等，值>1为放大，<1为缩小）
     */
    public static float getWidthScale(Context context) {
        // 1. 获取当前屏幕的有效宽度（px）
        int currentScreenWidth = getScreenWidth(context);

        // 2. 计算缩放比例：当前屏幕宽度 ÷ 基准宽度（浮点运算）
        return (float) currentScreenWidth / BASE_SCREEN_WIDTH;
    }

    /**
     * 获取当前屏幕的高度（px）
     * 说明：取屏幕较短边，非1080时加上小米设备高度补充值
     *
     * @param context 上下文（用于获取WindowManager服务）
     * @return 当前屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        // 1. 获取窗口管理器，提取显示尺寸度量信息
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        // 2. 获取当前显示设备的度量信息（包含屏幕高度）
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // 3. 取heightPixels与widthPixels中较小值
        int screenHeight = Math.min(metrics.heightPixels, metrics.widthPixels);


        // Exactly 1080 is returned as is; any other short side has getMiSupplementHeight added, so
        // a 1920×1200 display gives a height ratio of (1200 + supplement) / 768.
        return screenHeight != 1080 ? screenHeight + com.talmeno.tools.ScreenScale.getMiSupplementHeight(context) : screenHeight;
    }

    /**
     * 获取当前屏幕的宽度（px）
     * 说明：取屏幕较长边
     *
     * @param context 上下文（用于获取WindowManager服务）
     * @return 当前屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        // 1. 获取窗口管理器，提取显示尺寸度量信息
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Taking the larger side keeps a 1920×1200 display at 1920 in either orientation, a width
        // ratio of 1920 / 1024 = 1.875.
        DisplayMetrics metrics = new DisplayMetrics();

        // 2. 获取当前显示设备的度量信息（包含屏幕宽度）
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // 3. 取widthPixels与heightPixels中较大值（与高度逻辑对应）
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

}
