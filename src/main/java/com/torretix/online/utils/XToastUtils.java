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
        // Runs once when the class is first loaded, so these settings are in place before any
        // toast below is shown.
        XToast.Config.j()
                .k(200)
                .i(false);
    }

    /**
     * Static helpers only. Construction through reflection also fails here.
     */
    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 显示toast
     *
     * @param message 信息
     */
    @MainThread
    public static void toast(@StringRes final int message) {
        // Int overloads take a string resource id, and CharSequence overloads take literal text.
        // @MainThread is checked by lint only, not at runtime, so callers must switch to the UI
        // thread themselves.
        XToast.l(XUI.b(), message).show();
    }

    /**
     * 显示toast
     *
     * @param message 信息
     */
    @MainThread
    public static void toast(@NonNull final CharSequence message) {
        XToast.n(XUI.b(), message).show();
    }

    /**
     * 显示成功toast
     *
     * @param message 信息
     */
    @MainThread
    public static void success(@StringRes final int message) {
        XToast.q(XUI.b(), message).show();
    }


    /**
     * 显示成功toast
     *
     * @param message 信息
     */
    @MainThread
    public static void success(@NonNull final CharSequence message) {
        XToast.s(XUI.b(), message).show();
    }


    /**
     * 显示警告toast
     *
     * @param message 信息
     */
    @MainThread
    public static void warning(@StringRes final int message) {
        XToast.v(XUI.b(), message).show();
    }

    /**
     * 显示警告toast
     *
     * @param message 信息
     */
    @MainThread
    public static void warning(@NonNull final CharSequence message) {
        XToast.x(XUI.b(), message).show();
    }

    /**
     * 显示错误toast
     *
     * @param message 信息
     */
    @MainThread
    public static void error(@StringRes final int message) {
        XToast.b(XUI.b(), message).show();
    }

    /**
     * 错误toast
     *
     * @param message 信息
     */
    @MainThread
    public static void error(@NonNull final CharSequence message) {
        XToast.d(XUI.b(), message).show();
    }

    /**
     * 显示错误toast
     *
     * @param message 信息
     */
    @MainThread
    public static void error(@NonNull final Throwable message) {
        // Shows only the throwable's message, which can be null for exceptions created without
        // one.
        XToast.d(XUI.b(), message.getMessage()).show();
    }


    /**
     * 显示信息toast
     *
     * @param message 信息
     */
    @MainThread
    public static void info(@StringRes final int message) {
        XToast.g(XUI.b(), message).show();
    }

    /**
     * 显示信息toast
     *
     * @param message 信息
     */
    @MainThread
    public static void info(@NonNull final CharSequence message) {
        XToast.i(XUI.b(), message).show();
    }


    /**
     * 显示toast
     *
     * @param message 信息
     */
    @MainThread
    public static void toast(@StringRes final int message, int duration) {
        // The duration is passed to XToast unchanged. The overloads without it leave the duration
        // to XToast.
        XToast.m(XUI.b(), message, duration).show();
    }

    /**
     * 显示toast
     *
     * @param message 信息
     */
    @MainThread
    public static void toast(@NonNull final CharSequence message, int duration) {
        XToast.o(XUI.b(), message, duration).show();
    }

    /**
     * 显示成功toast
     *
     * @param message 信息
     */
    @MainThread
    public static void success(@StringRes final int message, int duration) {
        XToast.r(XUI.b(), message, duration).show();
    }


    /**
     * 显示成功toast
     *
     * @param message 信息
     */
    @MainThread
    public static void success(@NonNull final CharSequence message, int duration) {
        XToast.t(XUI.b(), message, duration).show();
    }


    /**
     * 显示警告toast
     *
     * @param message 信息
     */
    @MainThread
    public static void warning(@StringRes final int message, int duration) {
        XToast.w(XUI.b(), message, duration).show();
    }

    /**
     * 显示警告toast
     *
     * @param message 信息
     */
    @MainThread
    public static void warning(@NonNull final CharSequence message, int duration) {
        XToast.y(XUI.b(), message, duration).show();
    }

    /**
     * 显示错误toast
     *
     * @param message 信息
     */
    @MainThread
    public static void error(@StringRes final int message, int duration) {
        XToast.c(XUI.b(), message, duration).show();
    }

    /**
     * 错误toast
     *
     * @param message 信息
     */
    @MainThread
    public static void error(@NonNull final CharSequence message, int duration) {
        XToast.e(XUI.b(), message, duration).show();
    }


    /**
     * 显示信息toast
     *
     * @param message 信息
     */
    @MainThread
    public static void info(@StringRes final int message, int duration) {
        XToast.h(XUI.b(), message, duration).show();
    }

    /**
     * 显示信息toast
     *
     * @param message 信息
     */
    @MainThread
    public static void info(@NonNull final CharSequence message, int duration) {
        XToast.j(XUI.b(), message, duration).show();
    }

}
