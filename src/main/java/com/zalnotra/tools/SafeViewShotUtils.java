/*
 * Copies a view's on-screen pixels by asking PixelCopy for the view's rectangle of its Activity's
 * window, written into a new ARGB_8888 bitmap. The async variant reports through ShotCallback on
 * the main thread. The blocking variant waits on a latch while a lazily started background thread
 * receives the result. Both share the static isCapturing flag, set before a request and cleared in
 * the PixelCopy listener, so further requests are refused while one copy is outstanding. On
 * success the caller owns the returned bitmap.
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SafeViewShotUtils {
    /**
     * The async variant's PixelCopy listener runs on this handler, and results are posted through
     * it to the callback.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    // 防抖标记：防止重复触发截图
    private static volatile boolean isCapturing = false;
    private static HandlerThread sShotThread;
    private static Handler sShotHandler;

    /**
     * The sync variant gets its PixelCopy result on this thread, not the main looper, so the
     * listener can still run while the calling thread waits on the latch; one thread is created on
     * first use and reused.
     */
    private static synchronized Handler getShotHandler() {
        if (sShotHandler == null) {
            sShotThread = new HandlerThread("SafeViewShot-Sync");
            sShotThread.start();
            sShotHandler = new Handler(sShotThread.getLooper());
        }
        return sShotHandler;
    }


    /**
     * 安全截图View（适配所有View层级的问题）
     * @param activity 当前Activity
     * @param targetView 要截图的View
     * @param callback 成功/失败回调
     */
    public static void shotViewSafely(Activity activity, View targetView, final ShotCallback callback) {
        if (isCapturing) {
            callback.onFail("正在截图中，请稍后");
            return;
        }

        if (activity == null || targetView == null || callback == null) {
            callback.onFail("参数不能为空");
            return;
        }

        // 1. 确保View已渲染
        int viewWidth = targetView.getWidth();
        int viewHeight = targetView.getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) {
            callback.onFail("View未渲染完成");
            return;
        }

        // Set only after validation passes, so an early failure leaves the flag clear; the
        // listener clears it whatever the result.
        isCapturing = true;

        // 2. 核心：PixelCopy截图（适配所有层级View）
        // 2.1 获取View在窗口中的位置
        int[] viewLocation = new int[2];
        targetView.getLocationInWindow(viewLocation);
        // Window coordinates match the window PixelCopy reads from: a 300×200 view at (40, 120)
        // copies Rect(40, 120, 340, 320).
        Rect copyRect = new Rect(viewLocation[0], viewLocation[1], viewLocation[0] + viewWidth, viewLocation[1] + viewHeight);

        // 2.2 创建目标Bitmap（存储截图）
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        // 2.3 发起PixelCopy请求（异步）
        PixelCopy.request(
                activity.getWindow(), // 从Activity的Window截图（而非单个View）
                copyRect,
                bitmap,
                (int copyResult) -> { // 回调：截图完成
                    isCapturing = false;
                    // On success the callback receives the bitmap and owns it; on failure the
                    // bitmap is recycled and the PixelCopy result code goes into the message.
                    if (copyResult == PixelCopy.SUCCESS) {
                        // 3. 回到主线程返回Bitmap
                        Bitmap resultBitmap = bitmap;
                        MAIN_HANDLER.post(() -> callback.onSuccess(resultBitmap));
                    } else {
                        // 截图失败，回收Bitmap
                        bitmap.recycle();
                        MAIN_HANDLER.post(() -> callback.onFail("截图失败，错误码：" + copyResult));
                    }
                },
                MAIN_HANDLER // 回调执行的线程
        );
    }

    /**
     * 同步截图（仅子线程调用）
     * 通过 PixelCopy 截取窗口像素，不侵入 View 层级
     * @param activity 当前 Activity
     * @param view 要截图的目标 View
     * @return 截图后的 Bitmap（失败返回 null）
     */
    public static Bitmap shotViewSafelySync(final Activity activity, final View view) {
        //  前置安全校验（拦截空值/非法尺寸）
        if (isCapturing) {
            // Early exit without the lock; the synchronized block below checks again before
            // claiming the flag.
            return null;
        }
        if (activity == null || view == null) {
            return null;
        }
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        if (viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }

        //  防抖（标记为截图中，防止重复提交）
        synchronized (SafeViewShotUtils.class) {
            if (isCapturing) {
                return null;
            }
            isCapturing = true;
        }

        //  获取目标 View 在窗口中的位置
        final int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        final Rect copyRect = new Rect(
                viewLocation[0],
                viewLocation[1],
                viewLocation[0] + viewWidth,
                viewLocation[1] + viewHeight
        );

        //  初始化截图载体 Bitmap
        final Bitmap screenBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        //  同步等待 PixelCopy 结果（回调在后台线程 Handler 上执行）
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final Bitmap[] bitmaps = new Bitmap[1];
        // The waiting thread writes abandoned after a timeout and the listener reads it, both
        // under the bitmaps lock, so either the bitmap is returned or the listener recycles it,
        // never both.
        final boolean[] abandoned = new boolean[1];
        PixelCopy.request(
                activity.getWindow(),
                copyRect,
                screenBitmap,
                (copyResult) -> {
                    synchronized (bitmaps) {
                        // 回调内重置截图标记
                        isCapturing = false;
                        // A success arriving after the caller stopped waiting is recycled, because
                        // nothing would receive it.
                        if (copyResult == PixelCopy.SUCCESS && !abandoned[0]) {
                            bitmaps[0] = screenBitmap;
                        } else {
                            // 截图失败或等待已超时时回收
                            screenBitmap.recycle();
                        }
                        countDownLatch.countDown();
                    }
                }, getShotHandler());

        // 带超时的等待，防止ANR
        try {
            // Waits at most 500 ms; the result of await is ignored because the shared arrays
            // decide the outcome. An interrupt ends the wait early and the interrupt flag is
            // restored.
            countDownLatch.await(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt(); // 恢复中断状态
        }

        // 未得到截图结果时交由回调回收Bitmap并重置标记，避免泄漏
        synchronized (bitmaps) {
            // A count still above zero means the listener has not run: marking the request
            // abandoned leaves recycling and clearing isCapturing to the late listener, and this
            // call returns null.
            if (bitmaps[0] == null && countDownLatch.getCount() > 0) {
                abandoned[0] = true;
            }
        }
        return bitmaps[0];
    }

    // 同步超时时间（500ms）
    private static final long SYNC_TIMEOUT_MS = 500L;
    /**
     * 工具：安全回收Bitmap
     */
    public static void recycle(Bitmap bitmap) {
        // Skips null and already recycled bitmaps, so calling it twice on the same bitmap is
        // harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Writes the bitmap as PNG, creating missing parent directories first. Returns false for a
     * null or recycled bitmap, when encoding fails, or when opening or writing the file throws IOException.
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileUrl){
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        boolean isSave = true;
        File file = new File(fileUrl);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {

            // compress returns false when encoding fails; PNG is lossless, so the quality value
            // 100 does not change the output.
            isSave = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            isSave = false;

            e.printStackTrace();
        }
        return isSave;

    }


    // 回调接口：返回成功/失败结果
    public interface ShotCallback {
        /**
         * In the async variant this runs on the main thread, and the receiver then owns the
         * bitmap.
         */
        void onSuccess(Bitmap bitmap);
        /**
         * Validation failures call this directly on the calling thread; copy failures arrive
         * posted to the main thread.
         */
        void onFail(String errorMsg);
    }
}
