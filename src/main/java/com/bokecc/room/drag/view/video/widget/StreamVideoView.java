/*
 * One user's video tile, draggable and scalable through CCDragScaleView, with overlays for name,
 * mic, cups, teacher badge and a placeholder when video is off. attachSubscribeStream and
 * attachVideoStream record the stream's user, stream id and role, call refreshStatus to update the
 * overlays, and then place the render view in videoRoot unless pipLayout is visible. Position is
 * exchanged as fractions of the parent. notifyLayoutRatio turns a pixel rectangle into ratios and
 * sends them through RoomUtils.sendVideoDragOperation with type 2, and applyLayout turns received
 * ratios back into margins and sizes. The lock on this view orders attaches against
 * setPipVisibility.
 */
package com.bokecc.room.drag.view.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.uitls.VideoTransformUtils;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStream;

public class StreamVideoView extends CCDragScaleView {

    public final String tag = "StreamVideoView";
    /**
     * streamId and role go out with every drag operation. The attach methods fill them in, and
     * before the first attach they are null and 0.
     */
    public String userId, streamId;
    public CCAtlasClient atlasClient;
    public Context context;
    public int role;

    public FrameLayout videoRoot;
    public CCStream remoteStream = null;
    /**
     * Kept through reset(), so refreshStatus keeps working after the render view is taken out.
     */
    public SubscribeRemoteStream subscribeStream;
    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    public ImageView handUpIcon;
    public TextView   cupNumText;
    /**
     * While this is visible, the attach methods skip placing the render view and reset() does
     * nothing.
     */
    public RelativeLayout pipLayout;
    public ImageView micIcon;
    public TextView usernameText;
    public ImageView videoIcon;
    public ImageView drawIcon;
    public TextView closeVideoName;
    public RelativeLayout otherLayout;
    public ImageView setupTeacherIcon;
    /**
     * The render view currently inside videoRoot, or null after reset().
     */
    public View streamView;
    public LinearLayout cupLayout;
    public ImageView docToTopIcon;

    public VideoStreamView videoStreamView = null;

    public void reset() {
        // Returning early leaves the render view, its layout and the stream references unchanged
        // while pipLayout is visible.
        if (pipLayout.getVisibility() == View.VISIBLE) return;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Before the reference is dropped, the view's params go back to MATCH_PARENT by
        // WRAP_CONTENT and it is hidden, undoing any pixel size set by applyLayout.
        if (streamView != null) {
            videoRoot.removeView(streamView);
            streamView.setLayoutParams(params);
            streamView.setVisibility(View.GONE);
            streamView = null;
        }
        remoteStream = null;
        videoStreamView = null;
    }

    public void refreshStatus() {
        // Does nothing before a stream is attached.
        if (subscribeStream == null) return;
        usernameText.setText(subscribeStream.getUserName());
        // The cup row is hidden when the user id is null or the count is 0 or less. Otherwise it
        // reads like " x 3".
        if (subscribeStream.getUserId() == null || CCAtlasClient.getInstance().getCupNum(subscribeStream.getUserId()) <= 0) {
            cupLayout.setVisibility(View.GONE);
        } else {
            cupLayout.setVisibility(View.VISIBLE);
            cupNumText.setText(" x " + CCAtlasClient.getInstance().getCupNum(subscribeStream.getUserId() + ""));
        }
        // The mic icon appears only when audio is disallowed, and it always shows the closed-mic
        // image.
        if (subscribeStream.isAllowAudio()) {
            micIcon.setVisibility(View.GONE);
        } else {
            micIcon.setVisibility(View.VISIBLE);
            micIcon.setImageResource(R.mipmap.mic_close_icon);
        }
        if (subscribeStream.isSetupTeacher()) {
            setupTeacherIcon.setVisibility(VISIBLE);
        } else {
            setupTeacherIcon.setVisibility(GONE);
        }
        // When the user role is neither 0 nor 4 and the media mode is 0, the placeholder with the
        // user's name is shown whatever isAllowVideo says. The exception is user id "isScreen",
        // which shows only the name label. videoIcon is left as it was in the placeholder case.
        // Example: role 1 in media mode 0 with video allowed still shows the placeholder.
        if (subscribeStream.getUserRole() != 0  && subscribeStream.getUserRole() != 4 && CCAtlasClient.getInstance().getMediaMode() == 0) {
            if ("isScreen".equals(subscribeStream.getUserId())) {
                otherLayout.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
                usernameText.setVisibility(View.VISIBLE);
            } else {
                otherLayout.setVisibility(View.VISIBLE);
                usernameText.setVisibility(View.GONE);
                closeVideoName.setText(subscribeStream.getUserName());
            }
        } else {
            // In every other case the placeholder and video icon follow isAllowVideo. When video
            // is disallowed, both are shown and the name label is hidden.
            if (!subscribeStream.isAllowVideo()) {
                otherLayout.setVisibility(View.VISIBLE);
                videoIcon.setVisibility(View.VISIBLE);
                usernameText.setVisibility(View.GONE);
                closeVideoName.setText(subscribeStream.getUserName());
            } else {
                otherLayout.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
                usernameText.setVisibility(View.VISIBLE);
            }
        }
    }

    public StreamVideoView(Context context) {
        super(context);
        init(context);
    }

    public StreamVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StreamVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        atlasClient = CCAtlasClient.getInstance();
        // Inflating into this view has to come before the findViewById calls, which look up
        // children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.cc_stream_video_layout, this);
        this.videoRoot = (FrameLayout) findViewById(R.id.id_video_root_rl);
        this.otherLayout = (RelativeLayout) findViewById(R.id.id_video_item_other_layout_rl);
        this.closeVideoName = (TextView) findViewById(R.id.id_video_item_close_video_name_tv);
        this.topLayout = (RelativeLayout) findViewById(R.id.id_video_top_rl);
        this.handUpIcon = (ImageView) findViewById(R.id.id_video_top_hand_up_iv);
        this.cupLayout = (LinearLayout) findViewById(R.id.id_video_top_cup_ll);
        this.cupNumText = (TextView) findViewById(R.id.id_video_top_cup_num_tv);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.id_video_bottom_rl);
        this.micIcon = (ImageView) findViewById(R.id.id_video_item_mic_iv);
        this.videoIcon = (ImageView) findViewById(R.id.id_video_item_video_iv);
        this.drawIcon = (ImageView) findViewById(R.id.id_video_item_draw_iv);
        this.setupTeacherIcon = (ImageView) findViewById(R.id.id_video_item_setup_theacher_iv);
        this.usernameText = (TextView) findViewById(R.id.id_video_item_username_tv);
        this.pipLayout = (RelativeLayout) findViewById(R.id.rl_top_video_top_pip);
        this.docToTopIcon = (ImageView) findViewById(R.id.id_doc_to_top);
        // The doc-to-top icon is shown only when the local client role is 0 or 4.
        if (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4) {
            docToTopIcon.setVisibility(VISIBLE);
        } else {
            docToTopIcon.setVisibility(GONE);
        }
        docToTopIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is checked again at click time, so the send depends on the current role
                // and not only on the visibility set above. Operation type 1 goes out with all
                // four ratios at zero.
                if (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4) {
                    RoomUtils.sendVideoDragOperation(1, streamId, userId, role, 0, 0, 0, 0);
                }
            }
        });
    }

    public void notifyLayoutRatio(int left, int top, int width, int height) {
        int windowWidth = 0,
                windowHeight = 0;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            windowWidth  = parent.getWidth();
            windowHeight = parent.getHeight();
        }
        // Returns without sending when the view is detached or the parent has not been laid out
        // yet, which also avoids dividing by zero.
        if (windowHeight == 0 || windowWidth == 0) return;

        // Example: a 1000x500 parent with left 250, top 100, width 400 and height 200 sends 0.25,
        // 0.2, 0.4 and 0.4.
        double leftRatio = (double)left / windowWidth;
        double topRatio = (double)top / windowHeight;
        double widthRatio = (double)width / windowWidth;
        double heightRatio = (double)height / windowHeight;
        RoomUtils.sendVideoDragOperation(2, streamId, userId, role, leftRatio, topRatio, widthRatio, heightRatio);
    }

    private void setVideoTop(boolean isTeacher) {
    }

    public View getStreamVideoViewSurfaceView() {
        return streamView;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Synchronized like the attach methods, so visibility cannot change between an attach's
     * pipLayout check and its addView.
     */
    public synchronized void setPipVisibility(int visiable) {
        pipLayout.setVisibility(visiable);
    }

    /**
     * Stream metadata and overlays are updated even while pipLayout is visible. In that case only
     * the render-view work is skipped, and streamView keeps its previous value.
     */
    public synchronized void attachSubscribeStream(SubscribeRemoteStream remoteStream3) {

        if (remoteStream3 != null) {
            this.subscribeStream = remoteStream3;
            setUserId(remoteStream3.getUserId());
            streamId = subscribeStream.getStreamId();
            role = subscribeStream.getUserRole();
            refreshStatus();
            CCStream remoteStream2 = remoteStream3.getRemoteStream();
            this.remoteStream = remoteStream2;
            if (pipLayout.getVisibility() == View.VISIBLE) return;
            boolean isMirror = atlasClient.getInteractBean().isRoomMirror();
            // A new render view is obtained from the client, mirrored according to the room-wide
            // flag.
            streamView = atlasClient.setSubRender2(context, remoteStream2, 1,isMirror);
            // A view can have only one parent, and addView throws IllegalStateException if the
            // render view is still attached elsewhere.
            ViewGroup viewGroup = (ViewGroup) streamView.getParent();
            if (viewGroup != null)
                viewGroup.removeView(streamView);
            viewGroup = (ViewGroup) streamView.getParent();
            if (viewGroup != null)
                viewGroup.removeView(streamView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(params);
                setVideoTop(false);
            }

            // Rotates by the user's camera angle using this tile's layout-param width and height.
            // It runs before addView, with the MATCH_PARENT params set just above.
            VideoTransformUtils.rotateUserView(streamView, this, subscribeStream.getUserId());
            // Any earlier streamView in videoRoot is not removed here; reset() is what takes it
            // out.
            videoRoot.addView(streamView);
            setVisibility(VISIBLE);
        }

    }

    /**
     * Arguments come in y, x, width, height order, the inverse of notifyLayoutRatio. Needs an
     * attached parent, which, unlike in notifyLayoutRatio, is not null-checked. Example: 0.2,
     * 0.25, 0.4, 0.4 on a 1000x500 parent gives top 100, left 250 and 400x200, with the int casts
     * truncating any fractions.
     */
    public void applyLayout(double y, double x, double width, double height) {
        ViewGroup parent = (ViewGroup) getParent();
        int windowWidth  = parent.getWidth();
        int windowHeight = parent.getHeight();
        int top    = (int)(y * windowHeight),
                left   = (int)(x * windowWidth),
                _width = (int)(width * windowWidth),
                _height = (int)(height * windowHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(_width, _height);
        params.leftMargin = left;
        params.topMargin  = top;
        this.setLayoutParams(params);
        // The render view gets the same pixel size as the tile, replacing the MATCH_PARENT params
        // it was given at attach.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(_width, _height);
        if (streamView != null) {
            streamView.setLayoutParams(params2);
        }

        Tools.log("videoParam Top:" + top + "-left-" + left + "-width-" + _width + "-height-" + _height);
    }

    /**
     * Requires a texture. The texture itself is reused rather than a new render view being
     * created.
     */
    public synchronized void attachVideoStream(VideoStreamView remoteStream3) {
        if (remoteStream3 != null && remoteStream3.getTexture() != null) {
            videoStreamView = remoteStream3;
            this.subscribeStream = videoStreamView.getStream();
            setUserId(remoteStream3.getUserId());
            // Only when there is no remote stream is streamId taken from the client's interact
            // bean. Otherwise it is taken from the attached stream.
            if (remoteStream3.getStream().getRemoteStream() == null) {
                streamId = CCAtlasClient.getInstance().getInteractBean().getZegoStreamId();
            } else {
                streamId = subscribeStream.getStreamId();
            }
            // Role comes from the VideoStreamView rather than from the subscribe stream.
            role = remoteStream3.getRole();
            refreshStatus();
            // Unlike in attachSubscribeStream, streamView is set before the pipLayout check. So
            // while pipLayout is visible it refers to a texture that is not in videoRoot.
            streamView = remoteStream3.getTexture();
            if (pipLayout.getVisibility() == View.VISIBLE) return;
            ViewGroup viewGroup = (ViewGroup) streamView.getParent();
            if (viewGroup != null)
                viewGroup.removeView(streamView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(params);
                setVideoTop(false);
            }
            videoRoot.addView(streamView);
            // Made visible explicitly, because reset() leaves the view it removes set to GONE.
            streamView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }

    }

}
