/*
 * A draggable, resizable floating window, built on DragScaleView, that hosts a remote stream's
 * render view inside an inflated layout with a top name bar and a bottom name bar. The
 * drag-complete callback, setStreamBounds and setSuspensionBounds all use the same sizing rule: a
 * video container that leaves 24dp bands above and below, with the render view centred in it at
 * 16:9 where it fits. The attach methods move a render view into this window and set
 * streamAttached and subscribeStream; detachStream clears both and reports onMinimized to the
 * listener. restoreLayout records the margins that shrinkToSmall later uses to place the small
 * hidden window.
 */
package com.bokecc.room.drag.view.multimedia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.DragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.stream.bean.CCStream;

@Deprecated
public class SuspensionVideoView extends DragScaleView {

    public final String TAG = "SuspensionVideoView";
    // 无流时，悬浮窗显示样式
    public RelativeLayout topLayout;
    public String topText;
    public TextView topNameView;
    public ImageView topHideButton, topOutButton;
    public RelativeLayout bottomLayout;
    public String bottomText;
    public TextView bottomNameView;
    /**
     * 有流时，悬浮窗样式
     */
    public FrameLayout videoContainer;
    /**
     * Render view currently hosted here; it stays null until an attach method finds a surface
     * view, and setStreamBounds and setSuspensionBounds dereference it directly, so a stream must
     * be attached before they run.
     */
    public View streamView;// 子渲染
    /**
     * 流是否绑定到悬浮窗
     */
    public boolean streamAttached = false;
    public SubscribeRemoteStream subscribeStream = null;   // 悬浮窗绑定的流

    public View audioBgView;// 纯音频流背景图

    public SuspensionListener listener = null;
    /**
     * Kept so attachStreamWithBounds can hand a context to setSubRender2.
     */
    public Context context2;
    /**
     * Filled lazily by updateScreenShareName only while empty, or set directly through
     * setScreenShareUser.
     */
    public String screenShareUser; // 桌面共享用户名
    /**
     * Written by restoreLayout from the params it receives and read by shrinkToSmall to place the
     * 160x90dp window.
     */
    public int marginLeft = 0;
    public int marginTop = 0;

    /**
     * Last bounds recorded by setSuspensionBounds and attachStreamWithBounds; the layout code here
     * does not read them back, only the getters do.
     */
    public int suspTop = 0;
    public int suspLeft = 0;
    public int suspWidth = 0;
    public int suspHeight = 0;

    /**
     * Called by every constructor; inflating with this as root must come before the findViewById
     * calls below, which look up views from that layout.
     */
    public final void initViews(Context context) {
        context2 = context;
        LayoutInflater.from(context).inflate(R.layout.cc_suspension_video_ui_layout, this);

        this.setOnCompleteDragListener(new OnCompleteDragListener() {

            @Override
            public void onComplete(int areaId, boolean isHor, int width, int height) {
                // Example at density 2: height 300 gives h = 300 - 96 = 204 and video_w = 204*16/9
                // = 362 with integer division; if width is 320, the 16:9 width does not fit and
                // falls back to 320 - 32 = 288.
                int h = height - Tools.dipToPixel(24) * 2;   // 设置为高度-24dp*2
                int video_w = h * 16 / 9;

                FrameLayout.LayoutParams vc_param = new FrameLayout.LayoutParams(width, h);
                vc_param.topMargin = Tools.dipToPixel(24);
                videoContainer.setLayoutParams(vc_param);

                if (video_w > width) {
                    video_w = width - Tools.dipToPixel(8) * 2;
                }
                FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(video_w, h);
                param2.gravity = Gravity.CENTER_HORIZONTAL;
                // The drag can finish before any stream is attached, so the render view may still
                // be null here.
                if (streamView != null) {
                    streamView.setLayoutParams(param2);
                }
            }

        });
        // All four button callbacks are left empty, so these events cause no change in this class.
        this.setOnClickDragButtonpListener(new OnClickDragButtonListener() {

            @Override
            public void onOnlyClickableChanged(boolean isOnlyClickable) {

            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {

            }

            @Override
            public void onDragVisible(boolean isDragVisible) {

            }

            @Override
            public void onDragGone(boolean isDragVisible) {

            }

        });

        topLayout = (RelativeLayout) findViewById(R.id.rl_top_layout);
        topNameView = (TextView) findViewById(R.id.tv_top_name);
        topHideButton = (ImageView) findViewById(R.id.iv_top_hide);
        topOutButton = (ImageView) findViewById(R.id.iv_top_out);
        topOutButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles between DragScaleView's out and in states, and afterwards shows the icon
                // for the opposite action.
                if (!SuspensionVideoView.this.isOut()) {// 未出界时
                    SuspensionVideoView.this.switchToOut();

                    topOutButton.setBackground(getResources().getDrawable(R.mipmap.mdeia_top_in_button));
                } else {
                    SuspensionVideoView.this.restoreIn();

                    topOutButton.setBackground(getResources().getDrawable(R.mipmap.mdeia_top_out_button));
                }
            }
        });
        topHideButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SuspensionVideoView.this.setDragGone(true);
            }
        });
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
        bottomNameView = (TextView) findViewById(R.id.tv_bottom_name);
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);

        // Background view for audio-only streams; its visibility is changed only through
        // setAudioBgVisibility.
        audioBgView = findViewById(R.id.interCutAudioBg);
    }

    /**
     * 设置SubscribeRemoteStream绑定的视频Bounds
     *
     * @param marginLeft 相对于父容器的left
     * @param marginTop  相对于父容器的top
     * @param width      视频宽度
     * @param height     视频高度
     */
    public void setStreamBounds(int marginLeft, int marginTop, int width, int height) {
        // Places the whole window by the margins of FrameLayout params, then sizes the inner
        // container and the render view by the same rule as the drag callback.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
        param.leftMargin = marginLeft;
        param.topMargin = marginTop;
        setLayoutParams(param);

        int h = height - Tools.dipToPixel(24) * 2;   // 设置为高度-24dp*2
        int video_w = h * 16 / 9;

        FrameLayout.LayoutParams vc_param = new FrameLayout.LayoutParams(width, h);
        vc_param.topMargin = Tools.dipToPixel(24);
        videoContainer.setLayoutParams(vc_param);

        if (video_w > width) {
            video_w = width - Tools.dipToPixel(8) * 2;
        }
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(video_w, h);
        param2.gravity = Gravity.CENTER_HORIZONTAL;
        // attachStreamWithBounds assigns streamView before calling this method.
        streamView.setLayoutParams(param2);
    }

    /**
     * 按照比例设置悬浮窗Bounds
     *
     * @param rootWidth   悬浮窗根容器宽
     * @param rootHeight  悬浮窗根容器高
     * @param topRatio    悬浮窗top 比例
     * @param leftRatio   悬浮窗left 比例
     * @param widthRatio  悬浮窗宽 比例
     * @param heightRatio 悬浮窗高 比例
     */
    public void setSuspensionBounds(int rootWidth, int rootHeight, double topRatio, double leftRatio, double widthRatio, double heightRatio) {
        // Example: root 1000x600 with ratios top 0.1, left 0.2, width 0.3, height 0.4 gives top
        // 60, left 200, width 300 + 40 = 340 and height 240; at density 2, h = 144 and video_w =
        // 256, which fits within 340.
        int top = (int) (topRatio * rootHeight);
        int left = (int) (leftRatio * rootWidth);
        int width = (int) (widthRatio * rootWidth) + 40;
        int height = (int) (heightRatio * rootHeight);

        // 设置
        setSuspTop(top);
        setSuspLeft(left);
        setSuspWidth(width);
        setSuspHeight(height);

        int h, video_w;
        FrameLayout.LayoutParams param;
        // Resizes only when the new width is non-negative and differs from the current measured
        // width; otherwise the window keeps its current size and only moves.
        if (width >= 0 && width != getWidth()) {
            param = new FrameLayout.LayoutParams(width, height);
            h = height - Tools.dipToPixel(24) * 2;   // 设置为高度-24dp*2
            video_w = h * 16 / 9;

            FrameLayout.LayoutParams vc_param = new FrameLayout.LayoutParams(width, h);
            vc_param.topMargin = Tools.dipToPixel(24);
            videoContainer.setLayoutParams(vc_param);

            if (video_w > width) {
                // This fallback leaves 12dp on each side, where the other two sizing paths leave
                // 8dp.
                video_w = width - Tools.dipToPixel(8 + 4) * 2;
            }
            FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(video_w, h);
            param2.gravity = Gravity.CENTER_HORIZONTAL;
            streamView.setLayoutParams(param2);
        } else {    // 悬浮窗格式
            param = new FrameLayout.LayoutParams(getWidth(), getHeight());
        }
        param.leftMargin = left;
        param.topMargin = top;
        setLayoutParams(param);
    }

    /**
     * Each constructor passes its arguments to DragScaleView and then builds the child views
     * through initViews.
     */
    public SuspensionVideoView(Context context) {
        super(context);
        initViews(context);
    }

    public SuspensionVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SuspensionVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Empty body: calling this changes nothing.
     */
    public void setZOrderSurfaceView(boolean zOrder) {

    }

    /**
     * Shrinks to 160x90dp at the margins saved by restoreLayout, lets the render view fill the
     * width centred, then hides the window with GONE and reports onMinimized.
     */
    public void shrinkToSmall() {
        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(Tools.dipToPixel(160), Tools.dipToPixel(90));
        selfParams.leftMargin = marginLeft;
        selfParams.topMargin = marginTop;
        setLayoutParams(selfParams);
        FrameLayout.LayoutParams streamParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        streamParams.gravity = Gravity.CENTER;
        if (streamView != null) {
            streamView.setLayoutParams(streamParams);
        }
        setVisibility(GONE);

        if (listener != null) {
            listener.onMinimized();
        }
    }

    /**
     * Empty body, so the call from attachStreamWithBounds has no effect.
     */
    public void setVideoTop(boolean vertical) {

    }

    /**
     * 绑定流
     */
    public synchronized void attachStream(SubscribeRemoteStream ssr, CCStream stream) {
        this.streamAttached = true;
        this.subscribeStream = ssr;
        if (stream != null && stream.getSurfaceView() != null) {
            streamView = stream.getSurfaceView();
            ViewGroup parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }
            streamView.setVisibility(View.VISIBLE);
            addView(streamView);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Arguments come in y, x, w, h order. The render view comes from setSubRender2 (with the room
     * mirror flag) rather than from stream.getSurfaceView(), although the null check still
     * requires a surface view. It is sized before being added to videoContainer.
     */
    public synchronized void attachStreamWithBounds(SubscribeRemoteStream ssr, CCStream stream, int y, int x, int w, int h, boolean videoTop) {
        this.streamAttached = true;
        this.subscribeStream = ssr;
        setSuspTop(y);
        setSuspLeft(x);
        setSuspWidth(w);
        setSuspHeight(h);

        if (stream != null && stream.getSurfaceView() != null) {
            streamView = CCAtlasClient.getInstance().setSubRender2(context2, stream,
                    1, CCAtlasClient.getInstance().getInteractBean().isRoomMirror());
            ViewGroup parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }
            setVideoTop(videoTop);
            streamView.setVisibility(View.VISIBLE);

            // Reorders the arguments, so x becomes the left margin and y the top margin.
            setStreamBounds(x, y, w, h);
            videoContainer.addView(streamView);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 解绑流
     */
    public void detachStream(SubscribeRemoteStream ssr) {
        // A StreamException from detach is only printed; the finally block still clears the
        // attached state, hides the render view and reports onMinimized, and subscribeStream is
        // cleared last.
        try {
            ssr.detach();
        } catch (StreamException e) {
            e.printStackTrace();
        } finally {
            this.streamAttached = false;

            FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(Tools.dipToPixel(320), Tools.dipToPixel(180));
            selfParams.leftMargin = 0;
            selfParams.topMargin = 0;
            FrameLayout.LayoutParams streamParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            streamParams.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(streamParams);
                streamView.setVisibility(View.GONE);
            }

            if (listener != null) {
                listener.onMinimized();
            }
            this.subscribeStream = null;
        }
    }

    /**
     * Saves the incoming margins for a later shrinkToSmall, then moves the render view back into
     * this view at child index 1, which places it after the first child in drawing order, makes
     * the window visible and reports onRestored.
     */
    public final void restoreLayout(FrameLayout.LayoutParams param) {
        if (streamView != null) {
            ViewGroup parent = (ViewGroup) streamView.getParent();
            if (parent != null) {
                parent.removeView(streamView);
            }
        }

        marginLeft = param.leftMargin;
        marginTop = param.topMargin;

        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        selfParams.leftMargin = 0;
        selfParams.topMargin = 0;

        FrameLayout.LayoutParams streamParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        streamParams.gravity = Gravity.CENTER;
        if (streamView != null) {
            streamView.setLayoutParams(streamParams);
            addView(streamView, 1);
        }

        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRestored();
        }
    }

    /**
     * Has an effect only while a stream is marked attached; otherwise the call does nothing.
     */
    public void setSVVVisibility(int visibility) {
        if (streamAttached) {
            if (streamView != null) {
                streamView.setVisibility(visibility);
            }
        }
    }

    /**
     * Applies one visibility to the container, the render view and this window together, skipping
     * any view that is still null.
     */
    public void setSuspensionVisibility(int visibility) {
        if (videoContainer != null) {
            videoContainer.setVisibility(visibility);
        }

        if (streamView != null) {
            streamView.setVisibility(visibility);
        }

        this.setVisibility(visibility);
    }

    /**
     * Returns null when no stream is bound; otherwise it reads the id from the bound stream's
     * remote stream.
     */
    public String getSuspenStreamId() {
        if (subscribeStream == null) {
            return null;
        }
        return subscribeStream.getRemoteStream().getStreamId();
    }

    public void setAudioBgVisibility(int visibility) {
        if (audioBgView != null) {
            audioBgView.setVisibility(visibility);
        }
    }

    public void setMaxBtnVisibility(int visibility) {
        if (null != topOutButton) topOutButton.setVisibility(visibility);
    }

    public void setTopName(String topName) {
        topText = topName;
        topNameView.setText(topName);
    }

    public String getToptName() {
        return topText;
    }

    public String getBottomtName() {
        return bottomText;
    }

    public void setBottomName(String bottomName) {
        bottomText = bottomName;
        bottomNameView.setText(bottomName);
    }

    /**
     * Looks up the sharer only while a stream is bound and no name is known yet; an empty lookup
     * leaves the label unchanged, so a later call tries again. The label is the localized sharer
     * string, a full-width colon and the name.
     */
    public void updateScreenShareName() {
        if (subscribeStream != null && TextUtils.isEmpty(screenShareUser)) {
            screenShareUser = CCAtlasClient.getInstance().getUserName(subscribeStream.getUserId2());
            if (!TextUtils.isEmpty(screenShareUser)) {
                setBottomName(Tools.getString(R.string.cc_saas_sharer) + "：" + screenShareUser);
            }
        }
    }

    public void setScreenShareUser(String userName) {
        this.screenShareUser = userName;
    }

    public String getScreenShareUser() {
        return this.screenShareUser;
    }

    public int getSuspTop() {
        return suspTop;
    }

    public void setSuspTop(int suspTop) {
        this.suspTop = suspTop;
    }

    public int getSuspLeft() {
        return suspLeft;
    }

    public void setSuspLeft(int suspLeft) {
        this.suspLeft = suspLeft;
    }

    public int getSuspWidth() {
        return suspWidth;
    }

    public void setSuspWidth(int suspWidth) {
        this.suspWidth = suspWidth;
    }

    public int getSuspHeight() {
        return suspHeight;
    }

    public void setSuspHeight(int suspHeight) {
        this.suspHeight = suspHeight;
    }

    public void setListener(SuspensionListener listener) {
        this.listener = listener;
    }

    /**
     * onMinimized is raised by shrinkToSmall and detachStream, and onRestored by restoreLayout.
     */
    public interface SuspensionListener {
        void onMinimized();

        void onRestored();
    }
}
