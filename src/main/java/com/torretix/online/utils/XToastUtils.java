/*
 * Shows XToast messages in normal, success, warning, error and info styles, each with an overload
 * for a string resource id and one for text, plus variants that take a duration. A static block
 * sets shared XToast options once, when the class loads. Every call takes its context from
 * XUI.getContext() rather than from the caller.
 */
package com.torretix.online.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * toast工具类
 *
 */
public final class XToastUtils {

    static {
        // Runs before any method here, so every toast shown through this class uses alpha 200 and
        // has queuing turned off.
        XToast.Config.get()
                .setAlpha(200)
                .allowQueue(false);
    }

    private XToastUtils() {
        // Throwing keeps the class from being instantiated, even through reflection; it offers
        // only static methods.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 显示toast
     *
     * @param message 信息
     */
    @MainThread
    public static void toast(@StringRes final int message) {
        // The int is read as a string resource id, not as text; to show a number, pass it as a
        // CharSequence.
        XToast.normal(XUI.getContext(), message).show();
    }

    /**
     * 显示toast
     *
     * @param message 信息
     */
    @MainThread
    public static void toast(@NonNull final CharSequence message) {
        // Text overload; the CharSequence is handed to XToast as given.
        XToast.normal(XUI.getContext(), message).show();
    }

    /**
     * 显示成功toast
     *
     * @param message 信息
     */
    @MainThread
    public static void success(@StringRes final int message) {
        // Same resource-id rule as toast(int), shown in the success style.
        XToast.success(XUI.getContext(), message).show();
    }


    /**
     * 显示成功toast
     *
     * @param message 信息
     */
    @MainThread
    public static void success(@NonNull final CharSequence message) {
        // Because the context comes from XUI, these calls need no Activity and can be made from
        // non-UI classes, but still on the main thread as annotated.
        XToast.success(XUI.getContext(), message).show();
    }


    /**
     * 显示警告toast
     *
     * @param message 信息
     */
    @MainThread
    public static void warning(@StringRes final int message) {
        XToast.warning(XUI.getContext(), message).show();
    }

    /**
     * 显示警告toast
     *
     * @param message 信息
     */
    @MainThread
    public static void warning(@NonNull final CharSequence message) {
        XToast.warning(XUI.getContext(), message).show();
    }

    /**
     * 显示错误toast
     *
     * @param message 信息
     */
    @MainThread
    public static void error(@StringRes final int message) {
        // Resource-id overload, so the int must name a string resource.
        XToast.error(XUI.getContext(), message).show();
    }

    /**
     * 错误toast
     *
     * @param message 信息
     */
    @MainThread
    public static void error(@NonNull final CharSequence message) {
        XToast.error(XUI.getContext(), message).show();
    }

    /**
     * 显示错误toast
     *
     * @param message 信息
     */
    @MainThread
    public static void error(@NonNull final Throwable message) {
        // Only the throwable's getMessage() text is shown, not its class name or stack trace.
        XToast.error(XUI.getContext(), message.getMessage()).show();
    }


    /**
     * 显示信息toast
     *
     * @param message 信息
     */
    @MainThread
    public static void info(@StringRes final int message) {
        XToast.info(XUI.getContext(), message).show();
    }

    /**
     * 显示信息toast
     *
     * @param message 信息
     */
    @MainThread
    public static void info(@NonNull final CharSequence message) {
        XToast.info(XUI.getContext(), message).show();
    }


    /**
     * 显示toast
     *
     * @param message 信息
     */
    @MainThread
    public static void toast(@StringRes final int message, int duration) {
        // duration is handed to XToast as given; the overloads without it use whatever length
        // XToast applies by default.
        XToast.normal(XUI.getContext(), message, duration).show();
    }

    /**
     * 显示toast
     *
     * @param message 信息
     */
    @MainThread
    public static void toast(@NonNull final CharSequence message, int duration) {
        XToast.normal(XUI.getContext(), message, duration).show();
    }

    /**
     * 显示成功toast
     *
     * @param message 信息
     */
    @MainThread
    public static void success(@StringRes final int message, int duration) {
        XToast.success(XUI.getContext(), message, duration).show();
    }


    /**
     * 显示成功toast
     *
     * @param message 信息
     */
    @MainThread
    public static void success(@NonNull final CharSequence message, int duration) {
        XToast.success(XUI.getContext(), message, duration).show();
    }


    /**
     * 显示警告toast
     *
     * @param message 信息
     */
    @MainThread
    public static void warning(@StringRes final int message, int duration) {
        XToast.warning(XUI.getContext(), message, duration).show();
    }

    /**
     * 显示警告toast
     *
     * @param message 信息
     */
    @MainThread
    public static void warning(@NonNull final CharSequence message, int duration) {
        XToast.warning(XUI.getContext(), message, duration).show();
    }

    /**
     * 显示错误toast
     *
     * @param message 信息
     */
    @MainThread
    public static void error(@StringRes final int message, int duration) {
        // The first int is a resource id and the second the duration, so swapping the arguments
        // still compiles but shows the wrong thing.
        XToast.error(XUI.getContext(), message, duration).show();
    }

    /**
     * 错误toast
     *
     * @param message 信息
     */
    @MainThread
    public static void error(@NonNull final CharSequence message, int duration) {
        XToast.error(XUI.getContext(), message, duration).show();
    }


    /**
     * 显示信息toast
     *
     * @param message 信息
     */
    @MainThread
    public static void info(@StringRes final int message, int duration) {
        XToast.info(XUI.getContext(), message, duration).show();
    }

    /**
     * 显示信息toast
     *
     * @param message 信息
     */
    @MainThread
    public static void info(@NonNull final CharSequence message, int duration) {
        // Like the other duration overloads, this builds a new XToast and shows it at once.
        XToast.info(XUI.getContext(), message, duration).show();
    }

}
