/*
 * Routes play, pause and stop requests for peers' audio, video, media and screen streams to one of
 * two backends: the TxVideoViewCatchUtils helper built on TXCloudVideoView, or the TKRoomManager
 * engine. The choice rests on isTxVideo, computed by initTxVideo in the singleton's constructor,
 * and is true only in room type 8 for a local student or spectator. Most methods still send the
 * local user's own peer to the engine in that mode, though onPlayMedia and onplayScreen do not
 * check this. Engine video binding first clears any track from the target view, and video play and
 * stop calls are logged under a diagnostic tag.
 */
package com.zalnotra.room;

import android.view.View;

import com.talmeno.utils.TKLog;
import com.zalnotra.tools.TxVideoViewCatchUtils;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.tkwebrtc.RendererCommon;

public class RoomMediaManager {
    /**
     * Prefix on the uploaded log lines for video play and stop calls, so they can be grouped
     * together.
     */
    private static final String DIAG_TAG = "[VIDEO_FLICKER]";
    /**
     * Static and set only by initTxVideo, so a later change of room type or role takes effect only
     * when initTxVideo is called again.
     */
    private static boolean isTxVideo = false;
    private static volatile RoomMediaManager mInstance;

    /**
     * During getInstance the field is still null, so the check throws only if the constructor is
     * reached again after an instance exists.
     */
    private RoomMediaManager() {
        initTxVideo();
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Unbinds any track already drawing into the view so the following playVideo starts from an
     * unbound renderer; any Throwable is ignored so playback still proceeds.
     */
    private void detachRendererBeforeBind(View view) {
        if (view == null) return;
        try {
            TKRoomManager.getInstance().cleanViewFromTrack(view);
        } catch (Throwable ignored) {}
    }

    public static RoomMediaManager getInstance(){
        if (mInstance == null) {
            synchronized (RoomMediaManager.class) {
                if (mInstance == null) {
                    mInstance = new RoomMediaManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * peerId must be non-null, since equals is called on it.
     */
    private boolean isMyVideo(String peerId){
        return  peerId.equals(TKUserUtil.mySelf().getPeerId());
    }

    /**
     * Room type 8 with a local student gives true; a teacher in the same room, or any role in
     * another room type, gives false.
     */
    public boolean initTxVideo(){
        isTxVideo = RoomInfo.getInstance().getRoomType() == 8
                && (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator());
        return isTxVideo;
    }

    /**
     * Pause and resume only act on remote peers in TX mode; otherwise these calls do nothing.
     */
    public void onPauseLive(String peerId){
        if (isTxVideo && !isMyVideo(peerId)){
            TxVideoViewCatchUtils.getmInstance().onPause(peerId);
        }
    }

    public void onPauseVideo(String peerId){
        if (isTxVideo && !isMyVideo(peerId)){
            TxVideoViewCatchUtils.getmInstance().onPauseVideo(peerId);
        }
    }

    /**
     * In TX mode no file playback starts at all.
     */
    public void onPlayFile(String peerId, TkSurfaceViewRenderer svRenderer,TXCloudVideoView txSurfaceViewRenderer){
        if (!isTxVideo){
            TKRoomManager.getInstance().playFile(peerId, svRenderer );
        }
    }

    /**
     * TX mode needs a non-null TXCloudVideoView because its context is read; in engine mode a null
     * renderer falls back to playMedia(true).
     */
    public void onPlayMedia(String peerId, TkSurfaceViewRenderer svRenderer,TXCloudVideoView txSurfaceViewRenderer){
        if (isTxVideo ){
            TxVideoViewCatchUtils.getmInstance().playMedia(txSurfaceViewRenderer.getContext(), txSurfaceViewRenderer, peerId);
        }else{
            if (svRenderer == null) {
                TKRoomManager.getInstance().playMedia(true);
            } else {
                TKRoomManager.getInstance().playMedia(peerId, svRenderer );
            }
        }
    }

    public void onResumeLive(String peerId){
        if (isTxVideo && !isMyVideo(peerId)){
            TxVideoViewCatchUtils.getmInstance().onResumeLive(peerId);
        }
    }

    /**
     * The engine branch hides the TX view and shows the surface view before binding, so only one
     * of the two views is visible.
     */
    public void onResumeLiveVideo(VideoItemToMany videoItemToMany){
        if (isTxVideo && !isMyVideo(videoItemToMany.peerid)){
            TxVideoViewCatchUtils.getmInstance().onResumeLiveVideo(videoItemToMany.peerid);
        }else {
            if (videoItemToMany.txsf_video != null){
                videoItemToMany.txsf_video.setVisibility(View.GONE);
            }
            if (videoItemToMany.sf_video != null){
                videoItemToMany.sf_video.setVisibility(View.VISIBLE);
            }
            detachRendererBeforeBind(videoItemToMany.sf_video);
            TKRoomManager.getInstance().playVideo(videoItemToMany.peerid, videoItemToMany.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        }
    }

    /**
     * There is no own-peer check here, so in TX mode even the local user's screen goes through the
     * TX helper.
     */
    public void onplayScreen(String peerId, TkSurfaceViewRenderer tkSurfaceViewRenderer,TXCloudVideoView txCloudVideoView){
        if (isTxVideo){
            TxVideoViewCatchUtils.getmInstance().playScreen(txCloudVideoView.getContext(),txCloudVideoView,peerId);
        }else{
            TKRoomManager.getInstance().playScreen(peerId, tkSurfaceViewRenderer);
        }
    }


    public void playAudio(String strPeerId) {
            if (isTxVideo && !isMyVideo(strPeerId)){
                TxVideoViewCatchUtils.getmInstance().onPlayAudio(strPeerId);
            }else{
                TKRoomManager.getInstance().playAudio(strPeerId);
            }
    }

    /**
     * Unlike the VideoItemToMany overload, this one does not switch view visibility before
     * binding.
     */
    public void playVideo(String strPeerId, BaseVideoItem videoItem, RendererCommon.ScalingType dzoommode) {
        TKLog.uploadLog(DIAG_TAG + " playVideo(Base) peerId=" + strPeerId
                + " svHash=" + System.identityHashCode(videoItem.sf_video)
                + " isTxVideo=" + isTxVideo);
        if (isTxVideo && !isMyVideo(strPeerId)){
            TxVideoViewCatchUtils.getmInstance().onPlayVideo(videoItem.parent.getContext(), videoItem, strPeerId );
        }
        else{
            detachRendererBeforeBind(videoItem.sf_video);
            TKRoomManager.getInstance().playVideo(strPeerId,videoItem.sf_video,dzoommode);
        }
    }

    public void unPlayAudio(String strPeerId) {
            if (isTxVideo && !isMyVideo(strPeerId)){
                TxVideoViewCatchUtils.getmInstance().onCloseAudio(strPeerId);
            }else {
                TKRoomManager.getInstance().unPlayAudio(strPeerId);
            }
    }

    /**
     * In TX mode this overload does nothing for remote peers, whereas the one-argument overload
     * calls onCloseVideo.
     */
    public void unPlayVideo(String strPeerId, String audioUrl) {
        TKLog.uploadLog(DIAG_TAG + " unPlayVideo peerId=" + strPeerId + " cameraId=" + audioUrl);
        if (!isTxVideo || isMyVideo(strPeerId)) {
            TKRoomManager.getInstance().unPlayVideo(strPeerId, audioUrl);
        }
    }

    public void unPlayVideo(String strPeerId) {
        TKLog.uploadLog(DIAG_TAG + " unPlayVideo peerId=" + strPeerId);
        if (isTxVideo && !isMyVideo(strPeerId)) {
            TxVideoViewCatchUtils.getmInstance().onCloseVideo(strPeerId);
        } else {
            TKRoomManager.getInstance().unPlayVideo(strPeerId);
        }
    }

    /**
     * The hlsUrl argument is logged as cameraId and passed to the engine as the fourth playVideo
     * argument.
     */
    public void playVideo(String strPeerId, VideoItemToMany videoItem, RendererCommon.ScalingType dzoommode, String hlsUrl) {
        TKLog.uploadLog(DIAG_TAG + " playVideo(Item) peerId=" + strPeerId
                + " cameraId=" + hlsUrl
                + " svHash=" + System.identityHashCode(videoItem.sf_video)
                + " itemPeerid=" + videoItem.peerid
                + " isTxVideo=" + isTxVideo);
        if (isTxVideo && !isMyVideo(strPeerId)){
            TxVideoViewCatchUtils.getmInstance().onPlayVideo(videoItem.parent.getContext(), videoItem, strPeerId );
        }
        else{
            if (videoItem.txsf_video != null){
                videoItem.txsf_video.setVisibility(View.GONE);
            }
            if (videoItem.sf_video != null){
                videoItem.sf_video.setVisibility(View.VISIBLE);
            }
            detachRendererBeforeBind(videoItem.sf_video);
            TKRoomManager.getInstance().playVideo(strPeerId,videoItem.sf_video,dzoommode,hlsUrl);
        }
    }
}
