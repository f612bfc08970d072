/*
 * Mirrors a static bitmap left-right or top-bottom, crops it to a width:height ratio and sets the
 * result as a view's background, polling on the main thread while the bitmap or view is null. It
 * also converts an I420 YUV frame into packed ARGB ints. The bitmap field must be assigned by a
 * caller before roatePicture can draw.
 */
package com.zalnotra.utils;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.tkwebrtc.VideoFrame;

public class VideoDateUtil {
    /**
     * Read afresh on each attempt, so assigning it while retries are pending lets the next retry
     * draw it.
     */
    public static Bitmap bmp;
    private static int RELOAD = 0;

    public static void onSetYuvDate(VideoFrame videoFrame) {
    }

    public static void roatePicture(boolean isLeftOrRight, View view, int widRatio, int hidRatio) {
        if (bmp != null && view != null) {
            Camera mCamera = new Camera();
            mCamera.save();//保存状态
            Matrix mMatrix = new Matrix();
            if (isLeftOrRight) {
                  //设置沿Y轴翻转180度（左右）
                mCamera.rotateY(180);
            } else {
                //设置沿X轴翻转180度（上下）
                mCamera.rotateX(180);
            }
            mCamera.getMatrix(mMatrix);//mCamera设置的旋转信息写入到Matrix中
            mCamera.restore();
            //在旋转过后，图片位置会发生变化，所以需要调节至屏幕中央，
            // 首先把图片中心移到坐标系原点（调用preTranslate进行均衡位置）
            //bmp.getWidth() >> 1 等效于 (bmp.getWidth() / 2)
            mMatrix.preTranslate(bmp.getWidth() >> 1,
                    bmp.getHeight() >> 1);
            //将图片的<原点>移动至屏幕中央（调用postTranslate进行均衡位置）
            mMatrix.postTranslate(bmp.getWidth(),
                    bmp.getHeight());
            //使用上述变换矩阵生成一个镜像图片
            Bitmap scaledBitmap = null;
            // createBitmap throws IllegalArgumentException when the crop leaves the bitmap, e.g.
            // 4:3 on a 1280x720 image gives y = -120; it is caught and printed.
            try {
                // Wider ratio keeps full width; e.g. 1280x960 with 16:9 gives height 1280*9/16 =
                // 720 and y = (960-720)/2 = 120.
                if (widRatio > hidRatio) {
                    int y = (bmp.getHeight() - bmp.getWidth() * hidRatio / widRatio) / 2;
                    scaledBitmap = Bitmap
                            .createBitmap(bmp, 0, y,
                                    bmp.getWidth(), bmp.getWidth() * hidRatio / widRatio, mMatrix, true);
                } else if (widRatio == hidRatio) {
                    // Equal ratios keep the whole bitmap, only mirrored.
                    scaledBitmap = Bitmap
                            .createBitmap(bmp, 0, 0,
                                    bmp.getWidth(), bmp.getHeight(),
                                    mMatrix, true);
                } else {
                    // A narrower ratio keeps the full height; e.g. 960x960 with 3:4 gives width
                    // 960*3/4 = 720 and x = 960*0.25/2 = 120.
                    int x = (int) (bmp.getWidth() * (1f - (float) widRatio / hidRatio))/2;
                    scaledBitmap = Bitmap
                            .createBitmap(bmp, x, 0,
                                    bmp.getWidth() * widRatio / hidRatio, bmp.getHeight(),
                                    mMatrix, true);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // After a caught exception this stays null and the view keeps its previous background.
            if (scaledBitmap != null) {
                view.setBackground(new BitmapDrawable(scaledBitmap));
            }
        } else {
             // Retries every 100 ms. The counter is static and shared by all calls, and a chain
             // stops and resets it when it reaches 8.
             new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     RELOAD++;
                     if (RELOAD >= 8) {
                         RELOAD = 0;
                         return;
                     }
                     roatePicture(isLeftOrRight,view, widRatio, hidRatio);
                 }
             }, 100);
        }
    }

    /**
     * data must hold width*height luma bytes followed by quarter-size U and V planes, at least
     * 1.5*width*height bytes in all, or reading throws ArrayIndexOutOfBoundsException.
     */
    public static int[] yuvI420toARGB(byte[] data, int width, int height) {
        int frameSize = width * height;//数组总长度
        int grey;
        int temp;
        int temp1;
        int u = 0;
        int v = 0;
        int[] rgb = new int[frameSize];
        for (int j = 0; j < frameSize; j++) {
            // Index of the shared chroma sample for the 2x2 block holding pixel j; e.g. width 4, j
            // = 10 (row 2, column 2) gives 1*2 + 1 = 3.
            int index = (j / width / 2) * (width / 2) + (j % width) / 2;
            grey = data[j] & 0xff;//对数据进行处理
            u = data[frameSize + index] & 0xff;
            v = data[frameSize + frameSize / 4 + index] & 0xff;

            temp = (int) ((double) grey + 1.8556 * (u - 128));
            temp1 = (int) ((double) grey - (0.1872 * (u - 128) + 0.4681 * (v - 128)));
            int temp2 = (int) ((double) grey + 1.5748 * (v - 128));
            // Each channel is clamped to 0..255 so packing cannot spill into a neighbouring byte.
            if (temp > 255) {
                temp = 255;
            } else if (temp < 0) {
                temp = 0;
            }
            if (temp1 > 255) {
                temp1 = 255;
            } else if (temp1 < 0) {
                temp1 = 0;
            }
            if (temp2 > 255) {
                temp2 = 255;
            } else if (temp2 < 0) {
                temp2 = 0;
            }
            // Opaque alpha, red from V in bits 16-23, green in 8-15, blue from U in 0-7.
            rgb[j] = 0xff000000 | (temp2 << 16 & 0xff00ff) | (temp1 << 8 & 0xffff00) | (temp & 0xff);//最后形成所需要的数据
        }
        return rgb;
    }
}
