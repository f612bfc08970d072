/*
 * Base for interactive media views that play a stream or media URL through the CCAtlasClient
 * singleton player. A constructor first builds the video surface, either as a fresh texture view
 * or by subscribing a remote stream. It then lets the subclass place that surface with attachView,
 * sets up dragging and records the size. configurePlayer later fills the shared play-state fields,
 * starts playback on that surface and, for role 0, sends an inset operation carrying the recorded
 * size and page. Playback controls forward to the client singleton, and the document-state hooks
 * are left empty.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.view.View;

import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import org.json.JSONObject;

/**
 * 互动的stream view
 */

public abstract class CCInterWebrtcView extends CCInterBaseView {

    /**
     * Surface the player renders into; created in either constructor and reused by initPlayer and
     * the subclasses' hide logic.
     */
    public View videoView;
    /**
     * Size recorded at construction, after any fixed-height override, and sent with the inset
     * operation in configurePlayer.
     */
    public int width, height;

    public CCInterWebrtcView(Context context, int dragWidth, int dragHeight, int role, int unreadPriority, InterViewListener callback) {
        super(context, callback);
        this.layerIndex = 1;

        videoView = RoomUtils.createTextureView(context);

        // A subclass returning -1 keeps the requested height; any other value replaces it, so in
        // this constructor the audio style is 45 dp tall whatever dragHeight was.
        int viewHeight = getViewHeight();
        if (viewHeight != -1) {
            dragHeight = viewHeight;
        }
        attachView(videoView, dragWidth, dragHeight);

        setupDragView(dragWidth, dragHeight, role, unreadPriority);
        this.width = dragWidth;
        this.height = dragHeight;
    }

    /**
     * Builds the view around a subscribed remote stream and plays its audio; unlike the other
     * constructor, it keeps dragHeight as passed.
     */
    public CCInterWebrtcView(Context context, SubscribeRemoteStream udpStream, int dragWidth, int dragHeight, int role, int unreadPriority, InterViewListener callback) {
        super(context, callback);

        try {
            videoView = CCAtlasClient.getInstance().subscribeRemoteStream(context, udpStream.getRemoteStream(), 2, false);
            CCAtlasClient.getInstance().playAudio(udpStream.getRemoteStream());
            // A null surface or an exception only shows a toast; drag setup and the size fields
            // still run below, so the view exists with no video attached.
            if (videoView != null) {
                attachView(videoView, dragWidth, dragHeight);
            } else {
                Tools.showToast(Tools.getString(R.string.cc_saas_subscription_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.showToast(Tools.getString(R.string.cc_saas_subscription_failed));
        }
        setupDragView(dragWidth, dragHeight, role, unreadPriority);

        this.width = dragWidth;
        this.height = dragHeight;
    }

    //公开函数
    @Override
    public void configurePlayer(boolean isrecordmedia, boolean haspause, String recordmediaurl, String recordname, String recorddocid, int pages, int page) {
        isVideo = isrecordmedia;
        // Record media uses sourceType 1 and isReady, anything else uses sourceType 2 and
        // isSynced; the play buttons check whichever flag isVideo selects. haspause seeds that
        // flag and inited is its inverse, e.g. haspause true gives isReady true and inited false.
        if (isrecordmedia) {
            sourceType = 1;
            isReady = haspause;
        } else {
            sourceType = 2;
            isSynced = haspause;
        }
        inited = !haspause;
        mediaSrc = recordmediaurl;
        fileName = recordname;
        // Subclasses write the name into their bound text views, so initViews must have run before
        // this call.
        setName(recordname);
        mediaId = recorddocid;
        rid = recorddocid;
        initPlayer(isrecordmedia, recordmediaurl);
        // The inset operation is sent only when the client role is 0, using the width and height
        // stored at construction.
        if (CCAtlasClient.getInstance().getRole() == 0) {
            this.sendInsetOperator(1, width, height, pages, page);
        }
    }

    //实例化时调用
    public abstract void attachView(View targetView, int dragWidth, int dragHeight);

    public abstract void setName(String name);

    @Override
    public abstract void setVideoSize(int videoWidth, int videoHeight);

    /**
     * Fixed view height in pixels, or -1 to keep the height the caller passed.
     */
    public abstract int getViewHeight();

    //公共回调
    @Override
    public void setPlayTime(long playerCurrentPosition) {

    }

    //播放器回调
    @Override
    public void initPlayer(boolean isrecordmedia, String recordmediaurl) {
        // Plays recordmediaurl into videoView; only the start and stop callbacks act, running the
        // base timer between them, and the rest are ignored.
        CCAtlasClient.getInstance().startPlay(videoView, recordmediaurl, true, new CCStreamPlayerCallback() {
            @Override
            public void onPlayStart() {

                Tools.log("houge", "webrtc:onPlayStart");
                startTimer();

            }

            @Override
            public void onVideoBegin() {

            }

            @Override
            public void onAudioBegin() {

            }

            @Override
            public void onLoadComplete() {

            }

            @Override
            public void onBufferBegin() {

            }

            @Override
            public void onBufferEnd() {

            }

            @Override
            public void onPlayPause() {

            }

            @Override
            public void onPlayResume() {

            }

            @Override
            public void onPlayStop() {
                stopTimer();
            }

            @Override
            public void onSeekComplete(int position, long result) {

            }

            @Override
            public void onPlayEnd() {

            }

            @Override
            public void onProcessInterval(long duration) {

            }

            @Override
            public void onSize(int width, int height) {

            }

            @Override
            public void onPlayError(int error) {

            }
        });
    }
    //播放器回调 end

    //播放器公共方法
    @Override
    public boolean isPlaybackEnded() {
        // Always reports not ended, since onPlayEnd records nothing.
        return false;
    }

    @Override
    public void stopPlayback() {
        // These controls pass no view or id, so they act on whichever player the client singleton
        // currently holds.
        CCAtlasClient.getInstance().closePlayer();
    }

    @Override
    public long getCurrentTime() {
        return CCAtlasClient.getInstance().mediaPlayerCurrentPosition();
    }

    @Override
    public long getDuration2() {
        return CCAtlasClient.getInstance().mediaPlayerDuration();
    }

    @Override
    public void pausePlayback() {
        CCAtlasClient.getInstance().pausePlay();
    }

    @Override
    public void resumePlayback() {
        CCAtlasClient.getInstance().resumePlay();
    }

    @Override
    public void seekTo2(long localTime) {
        CCAtlasClient.getInstance().seekToPlayer(localTime);
    }

    @Override
    public void setPlaybackRate(float rate) {
        CCAtlasClient.getInstance().setVolume((int) rate);
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    @Override
    public String getMediaName() {
        return fileName;
    }

    //播放器公共方法 end

    @Override
    public void onReady() {

    }

    @Override
    public void onStop() {

    }

    //文档状态相关（互动无，方法实现为空）
    @Override
    public void applyInsetState(JSONObject event) {
    }

    @Override
    public void applyDocState(JSONObject event) {
    }

}
