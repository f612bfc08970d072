/*
 * Picture-in-picture panel, built on DragScaleView, that hosts one stream's render view inside
 * videoContainer. A stream arrives in one of two forms. For a SubscribeRemoteStream, a new render
 * view is obtained from CCAtlasClient.setSubRender2. For a VideoStreamView, its existing texture
 * is moved in. Both paths detach the view from any old parent and make the panel visible. The out
 * button toggles the inherited out state and swaps its icon, the restore button forwards to
 * OnRestorePipListener, and reset() takes the render view out again.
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

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.widget.DragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStream;

public class PipVideoView extends DragScaleView {

    public final String tag = "PipVideoView";

    public String userId;
    public CCAtlasClient atlasClient;
    /**
     * Context from construction, passed to setSubRender2 when a render view is created.
     */
    public Context context3;

    public FrameLayout videoContainer;
    public ImageView outButton;
    /**
     * Set only by attachSubscribeStream and cleared by reset().
     */
    public CCStream  remoteStream = null;
    public SubscribeRemoteStream subscribeStream;
    public ImageView restoreButton;

    /**
     * Set only by attachVideoStream and cleared by reset().
     */
    public VideoStreamView videoStreamView = null;
    /**
     * The render view last placed in videoContainer. reset() removes it from the container but
     * keeps this reference.
     */
    public View streamView;

    public interface OnRestorePipListener{
        void onRestorePip();
    }

    /**
     * Null until set, and the restore click does nothing while it is null.
     */
    public PipVideoView.OnRestorePipListener restoreListener;

    public void setOnRestorePipListerening(OnRestorePipListener listener){
        this.restoreListener = listener;
    }

    /**
     * subscribeStream and userId keep their values, so the getters still report the last stream
     * after a reset.
     */
    public void reset(){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        if (streamView != null){
            videoContainer.removeView(streamView);
        }
        remoteStream = null;
        videoStreamView = null;
    }

    public PipVideoView(Context context) {
        super(context);
        init(context);
    }

    public PipVideoView(Context context,AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PipVideoView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context3 = context;
        atlasClient = CCAtlasClient.getInstance();
        // Inflating into this view has to come before the findViewById calls below, which look up
        // children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.cc_pip_video_ui_layout, this);
        this.setOnCompleteDragListener(new OnCompleteDragListener() {

            @Override
            public void onComplete(int index, boolean isOut, int relativeX, int relativeY) {

            }
        });
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);
        outButton = (ImageView) findViewById(R.id.iv_out);
        restoreButton = (ImageView) findViewById(R.id.iv_restore);
        outButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the opposite action. After switching out it shows the in button,
                // and after restoring it shows the out button.
                if (!isOut()){
                    switchToOut();
                    outButton.setBackground(getResources().getDrawable(R.mipmap.iv_pip_in_button));
                }else{
                    restoreIn();
                    outButton.setBackground(getResources().getDrawable(R.mipmap.iv_pip_out_button));
                }

            }
        });
        restoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the click has no effect.
                if (restoreListener != null){
                    restoreListener.onRestorePip();
                }
            }
        });
    }


    private void setVideoTop(boolean isTeacher) {
    }

    public View getStreamVideoViewSurfaceView() {
        return streamView;
    }

    public SubscribeRemoteStream getSubscribeRemoteStream() {
        return subscribeStream;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Synchronized with attachVideoStream on this view, so two attaches never interleave. A null
     * stream is ignored.
     */
    public synchronized void attachSubscribeStream(SubscribeRemoteStream remoteStream3) {

        if(remoteStream3!=null){
            this.subscribeStream = remoteStream3;

            setUserId(remoteStream3.getUserId());
            CCStream remoteStream2 = remoteStream3.getRemoteStream();
            this.remoteStream = remoteStream2;
            // Mirroring follows the room-wide flag from the interact bean, not a per-stream
            // setting.
            boolean isMirror = atlasClient.getInteractBean().isRoomMirror();
            streamView = atlasClient.setSubRender2(context3, remoteStream2, 1,isMirror);
            // A view can have only one parent, and addView throws IllegalStateException if the
            // render view still belongs to another container.
            ViewGroup viewGroup= (ViewGroup) streamView.getParent();
            if(viewGroup!=null)
                viewGroup.removeView(streamView);
            viewGroup = (ViewGroup) streamView.getParent();
            if(viewGroup!=null)
                viewGroup.removeView(streamView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            if(streamView!=null) {
                streamView.setLayoutParams(params);
            }
            // Any view already in videoContainer is not removed here; only reset() takes it out.
            videoContainer.addView(streamView);

            setVisibility(VISIBLE);
        }
    }

    /**
     * Ignored unless the VideoStreamView already has a texture. That texture itself is moved here
     * rather than a new render view being created, and remoteStream is left unchanged.
     */
    public synchronized void attachVideoStream(VideoStreamView remoteStream3) {
        if (remoteStream3 != null && remoteStream3.getTexture() != null) {
            videoStreamView=remoteStream3;
            this.subscribeStream = videoStreamView.getStream();
            setUserId(remoteStream3.getUserId());
            streamView = remoteStream3.getTexture();
            // Detaching first is required, because the texture may still sit in another container
            // such as a StreamVideoView.
            ViewGroup viewGroup = (ViewGroup) streamView.getParent();
            if (viewGroup != null)
                viewGroup.removeView(streamView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            if (streamView != null) {
                streamView.setLayoutParams(params);
                setVideoTop(true);
            }
            videoContainer.addView(streamView);
            // Made visible explicitly, because other holders of the same texture, such as
            // StreamVideoView.reset, set it to GONE.
            streamView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }

    }



}
