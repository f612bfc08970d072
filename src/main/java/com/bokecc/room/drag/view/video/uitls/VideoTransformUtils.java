/*
 * Sizes, rotates and transforms TextureView video so it fills its container without distortion,
 * and works out each user's camera angle. Every angle lookup follows one rule. User ids containing
 * "-10" read the locally saved "CAMREA_ANGLE" preference, and other ids read the CCUser's setting,
 * falling back to "0". The string is then parsed and applied in one of two ways: by resizing and
 * rotating the whole view, or by handing it to CCAtlasClient.rotateView. scaleTextureToFit,
 * setTextureRotation and applyRotationTransform all reuse the one static transformMatrix, and each
 * resets it before building its transform.
 */
package com.bokecc.room.drag.view.video.uitls;

import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.ccdocview.SPUtil;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

public class VideoTransformUtils {
    /**
     * Created on first use and reset at the start of each transform method, so no transform
     * carries over between calls. This single instance is shared by every caller and every view.
     */
    public static Matrix transformMatrix;

    /**
     * 有摄像头时，恢复video及本地preview等比例显示（视频--无黑边，不变形）
     *
     * @param containerView getView() 用于获得控件的宽高
     * @param textureView getSurfaceTextureView()
     * @param videoParam 视频的布局参数，用于获得视频的宽高
     */
    public static void scaleTextureToFit(View containerView, TextureView textureView,
                                   FrameLayout.LayoutParams videoParam) {

        int containerWidth = containerView.getWidth();
        int containerHeight = containerView.getHeight();
        int videoWidth = videoParam.width;
        int videoHeight = videoParam.height;

        // Before layout the container measures 0x0. Returning here avoids dividing by zero and
        // leaves any earlier transform in place.
        if (containerWidth == 0 || containerHeight == 0)
            return;

        float wScale = (float) containerWidth / videoWidth;
        float hScale = (float) containerHeight / videoHeight;

        // Taking the larger ratio makes the video cover the container, cropping the side that
        // overflows instead of leaving black bars. Example: a 400x300 container and 640x360 video
        // give wScale 0.625 and hScale 0.833, so scale is 0.833 and the video becomes about
        // 533x300, cropped left and right.
        float scale = wScale > hScale ? wScale : hScale;

        if (transformMatrix == null) {
            transformMatrix = new Matrix();
        } else {
            transformMatrix.reset();
        }

        // 把视频拉到View坐标系中
        transformMatrix.preTranslate((containerWidth - videoWidth) / 2, (containerHeight - videoHeight) / 2);
        // 把视频拉伸至和view一样大
        transformMatrix.preScale(videoWidth / (float) containerWidth, videoHeight / (float) containerHeight);
        // 把已经和View一样大的视频拉伸至全屏
        transformMatrix.postScale(scale, scale, containerWidth / 2, containerHeight / 2);

        // Pre-operations act on each point first. The default content, stretched to the view, is
        // shrunk back to video size (1.6 by 1.2 in the example), then centered by the translation
        // (-120, -30), then the post-scale about the center makes it cover the container.
        textureView.setTransform(transformMatrix);
        // postInvalidate only schedules a redraw, so this can run off the UI thread.
        textureView.postInvalidate();
    }

    /**
     * 按旋转角度旋转控件，90、270度时等比放大布局以适合显示
     *
     * @param textureView getSurfaceTextureView()
     * @param rotation 旋转角度
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     */
    public static void rotateTextureView(TextureView textureView, float rotation, int videoWidth, int videoHeight) {
        // Zero sizes return before the layout or rotation is touched.
        if (videoWidth == 0 || videoHeight == 0)
            return;
        // 图片90, 270度角的时候需要缩放
        if (Math.abs(rotation) == 90 || rotation == 270) {
            // wScale is always the long side over the short side, so it is at least 1. Example:
            // 400x300 gives 1.333 and a centered 533x400 layout, which after the quarter turn
            // shows 400 wide and 533 tall, covering a 400x300 area.
            float wScale = videoWidth > videoHeight ? (float) videoWidth / videoHeight : (float) videoHeight / videoWidth;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(wScale * videoWidth), (int)(wScale * videoHeight));
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.gravity = Gravity.CENTER;
            textureView.setLayoutParams(layoutParams);

        }
        // setRotation turns the whole view about its pivot, which defaults to its center.
        // setTextureRotation, by contrast, only transforms the content.
        textureView.setRotation(rotation);
    }

    /**
     * 以视频中心为轴旋转TextureView的内容
     *
     * @param textureView getSurfaceTextureView()
     */
    public static void setTextureRotation(TextureView textureView, float rotation, int videoWidth, int videoHeight) {
        if (transformMatrix == null) {
            transformMatrix = new Matrix();
        } else {
            transformMatrix.reset();
        }
        // setRotate replaces the reset matrix with a rotation about the integer half of the given
        // size. For example, 401x300 pivots at (200,150).
        transformMatrix.setRotate(rotation, videoWidth / 2, videoHeight / 2);
        textureView.setTransform(transformMatrix);
        textureView.postInvalidate();
    }

    /**
     * 应用相机角度
     */
    public static void applyCameraAngle(TextureView textureView, View rootView,String userId) {
        // Stays "0" when the user is unknown. A known user with an empty or null angle is also
        // treated as 0 later, because TextUtils.isEmpty covers null.
        String cameraAngle = "0";
        // 包含-10的用户直接读取本地保存的角度，其他用户通过CCUser.getUserSetting().getCameraAngle()
        if(userId.contains("-10")) {
            cameraAngle = SPUtil.getIntsance().getString("CAMREA_ANGLE", "0");
        } else {
            CCUser user = CCAtlasClient.getInstance().getUser(userId);
            if (user != null)
                cameraAngle = user.getUserSetting().getCameraAngle();
        }
        applyCameraAngleFromString(textureView, rootView, cameraAngle);
    }

    /**
     * 应用旋转角度
     */
    public static void applyRotationTransform(TextureView textureView, float rotation, int width, int height) {
        // Zero sizes leave the current transform untouched.
        if (width == 0 || height == 0) return;
        if (transformMatrix == null) {
            transformMatrix = new Matrix();
        } else {
            transformMatrix.reset();
        }
        // For quarter turns the content is first scaled by width/height about the center, so after
        // rotating its visible width equals the view width. Example: 400x300 scales by 1.333 to
        // 533x400 and, turned 90 degrees, spans 400 by 533. 300x400 scales by 0.75 to 225x300 and
        // spans 300 by 225.
        if (Math.abs(rotation) == 90 || rotation == 270) {
            float wScale = (float)width / height;
            transformMatrix.setScale(wScale, wScale, width / 2, height / 2);
        }
        // postRotate is applied after the scale. For other angles the matrix is a pure rotation.
        transformMatrix.postRotate(rotation, width / 2, height / 2);
        textureView.setTransform(transformMatrix);
        textureView.postInvalidate();
    }

    /**
     * 重置layout
     */
    public static void resetTextureLayout(TextureView textureView, int width, int height) {
        // Undoes rotateTextureView by restoring the given size, centering with zero margins and
        // clearing the rotation.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.gravity = Gravity.CENTER;
        textureView.setLayoutParams(layoutParams);
        textureView.setRotation(0);
    }

    /**
     * 应用摄像头的角度
     */
    public static void applyCameraAngleFromString(TextureView textureView, View rootView, String cameraAngle) {
        // Uses the root's layout-param width and height, not its measured size.
        int width = rootView.getLayoutParams().width;
        int height = rootView.getLayoutParams().height;
        // An empty angle is treated as 0; any other non-numeric angle throws NumberFormatException here.
        int rotation = !TextUtils.isEmpty(cameraAngle) ? Integer.parseInt(cameraAngle) : 0;
        // Angle 0 takes the reset path, so going back from a rotated angle removes the enlarged
        // layout.
        if (rotation == 0) {
            resetTextureLayout(textureView, width, height);
        } else {
            rotateTextureView(textureView, rotation, width, height);
        }
    }

    /**
     * 按用户的摄像头角度旋转视图
     */
    public static void rotateUserView(View userView, View rootView, String userId) {
        int screenWidth = rootView.getLayoutParams().width;
        int screenHeight = rootView.getLayoutParams().height;

        // Same source rule as applyCameraAngle, except that a missing user yields "0" directly
        // here.
        boolean isScreen = userId.contains("-10");
        String cameraAngleStr;

        if (isScreen) {
            cameraAngleStr = SPUtil.getIntsance().getString("CAMREA_ANGLE", "0");
        } else {
            CCUser user = CCAtlasClient.getInstance().getUser(userId);
            cameraAngleStr = user != null ? user.getUserSetting().getCameraAngle() : "0";
        }

        int cameraAngle = !TextUtils.isEmpty(cameraAngleStr) ? Integer.parseInt(cameraAngleStr) : 0;
        // The rotation itself is done by CCAtlasClient.rotateView with the root's layout-param
        // size. A null view is skipped, but the angle is still read and parsed first.
        if (userView != null) {
            CCAtlasClient.getInstance().rotateView(userView, cameraAngle, screenWidth, screenHeight);
        }
    }

    public static void applyCameraAngleToStream(VideoStreamView videoStreamView) {
        String cameraAngle = "0";
        // Whether the stream counts as local comes from the remote stream's getHasImprove flag,
        // not from the user id.
        boolean isLocal = videoStreamView.getStream().getRemoteStream().getHasImprove();
        if(isLocal) {
            cameraAngle = SPUtil.getIntsance().getString("CAMREA_ANGLE", "0");
        } else {
            CCUser user = CCAtlasClient.getInstance().getUser(videoStreamView.getUserId());
            if (user != null)
                cameraAngle = user.getUserSetting().getCameraAngle();
        }
        // The raw string is only stored on the VideoStreamView; nothing is rotated here.
        videoStreamView.setCameraAngle(cameraAngle);
    }
}
