/*
 * Keeps one shared set of live-stream players and the views they draw into, all keyed by a stream
 * id. A caller first stores the stream's URL with setRoomTxVideoUrl. Then onPlayVideo, playMedia
 * or playScreen reaches playLive, which takes a player from getRenderer, configures it, attaches
 * an observer and starts playback. A player is never discarded when its stream closes:
 * onCloseVideo stops it and marks it idle with an empty id, and getRenderer later reuses it. The
 * observer retries failed streams after a delay and forwards volume levels. onRelease stops every
 * player and drops the shared state and the instance.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class TxVideoViewCatchUtils {
    /**
     * Created lazily by getmInstance and set back to null by onRelease.
     */
    private static TxVideoViewCatchUtils mInstance;
    /**
     * playLive and the error retry both take the value's string form and append "&userid=" plus
     * the local peer id before playing it.
     */
    private HashMap<String, Object> urlArrayList;// 所有 url 的数据
    private HashMap<String, JSONObject> mediaOptions;// 所有 url 的媒体信息
    /**
     * A player whose value is null or empty is idle and can be handed out again by getRenderer.
     * onCloseVideo writes "" here instead of removing the entry, so players stay in this map until
     * onRelease.
     */
    private HashMap<V2TXLivePlayerImpl, String> playerArrayList;// 所有 播放器 对应的流ID
    private HashMap<String, BaseVideoItem> rendererArrayList;// 所有 播放器 对应的渲染 view
    /**
     * Filled by playLive before its URL check, and read by the error handler, which posts its
     * delayed retries through the cached view.
     */
    private HashMap<String, TXCloudVideoView> videoViewArrayList;

    /**
     * Locking on the class means two threads cannot both build an instance; if they did, the
     * constructor's check would throw.
     */
    public static TxVideoViewCatchUtils getmInstance() {
        TxVideoViewCatchUtils instance;
        synchronized (TxVideoViewCatchUtils.class) {
            if (mInstance == null) {
                mInstance = new TxVideoViewCatchUtils();
            }
            instance = mInstance;
        }
        return instance;
    }

    /**
     * Throws when an instance already exists, so only getmInstance should construct this class. On
     * a new object every field starts null, so each map below is always created.
     */
    private TxVideoViewCatchUtils() {
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
        if (urlArrayList == null) {
            urlArrayList = new HashMap<>();
        }
        if (rendererArrayList == null) {
            rendererArrayList = new HashMap<>();
        }
        if (playerArrayList == null) {
            playerArrayList = new HashMap<>();
        }
        if (videoViewArrayList == null) {
            videoViewArrayList = new HashMap<>();
        }
        if (mediaOptions == null) {
            mediaOptions = new HashMap<>();
        }

    }

    private V2TXLivePlayerImpl onCreatePlayer(Context context) {
        return new V2TXLivePlayerImpl(context);
    }

    /**
     * Must run before a stream is played, because onPlayVideo and playLive both return early when
     * no URL is stored for the id. Calling it again replaces the URL.
     */
    public void setRoomTxVideoUrl(String playerid, String url) {
        // 添加 url
        urlArrayList.put(playerid, url);
    }

    /**
     * 暂停这条流的声音
     *
     * @param playerid trtc 流ID
     */
    public void onCloseAudio(String playerid) {

        // Stops at the first player bound to the id. Idle players hold "" and are skipped. A null
        // playerid throws on the equals call.
        for (Map.Entry<V2TXLivePlayerImpl, String> map : playerArrayList.entrySet()) {
            if (map.getKey() != null) {
                if (!TextUtils.isEmpty(map.getValue().toString()) && playerid.equals(map.getValue().toString())) {
                    map.getKey().pauseAudio();
                    break;
                }
            }
        }
    }

    /**
     * 恢复播放这条流的声音
     *
     * @param playerid trtc 流区分ID
     */
    public void onPlayAudio(String playerid) {
        // Uses the same lookup as onCloseAudio but resumes audio instead of pausing it.
        for (Map.Entry<V2TXLivePlayerImpl, String> map : playerArrayList.entrySet()) {
            if (map.getKey() != null) {
                if (!TextUtils.isEmpty(map.getValue().toString()) && playerid.equals(map.getValue().toString())) {
                    map.getKey().resumeAudio();
                    break;
                }
            }
        }
    }

    /**
     * 播放一路视频
     *
     * @param prex    流ID
     */
    public void onPlayVideo(Context context, BaseVideoItem item, String prex) {
        // 没有 url 就不播放
        if (!urlArrayList.containsKey(prex)) {
            return;
        }

        // An item already cached under prex means the stream is showing, so a repeat call does
        // nothing until onCloseVideo removes the item.
        if (rendererArrayList.containsKey(prex)) {
            return;
        }

        // Hides the sf_video fallback view and shows txsf_video for live playback; onCloseVideo
        // reverses both changes.
        if (item.sf_video != null) {
            item.sf_video.setVisibility(View.GONE);
        }

        // The item is cached under prex, the same key the check above and onCloseVideo use.
        rendererArrayList.put(prex, item);
        // Without a txsf_video the item stays cached but nothing plays, and later calls for the
        // same prex return at the renderer check above.
        if (item.txsf_video != null) {
            item.txsf_video.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        playLive(context, item.txsf_video, prex);
    }

    /**
     * 关闭所有音频
     */
    public void onCloseAllAudio() {
        // Pauses every player in the map, idle ones included, and leaves each bound to its id.
        for (Map.Entry<V2TXLivePlayerImpl, String> map : playerArrayList.entrySet()) {
            if (map.getKey() != null) {
                map.getKey().pauseAudio();
            }
        }
    }

    /**
     * 关闭所有视频
     */
    public void onCloseAllPeeridVideo() {

        // Ids containing ':' are skipped here; onCloseAllVideo closes them. onCloseVideo writes ""
        // into this map while the loop runs, but replacing the value of an existing HashMap key is
        // not a structural change, so the iteration carries on.
        for (String playerid : playerArrayList.values()) {
            if (!TextUtils.isEmpty(playerid)) {
                // 区分 插播流和自定义流 和其他流
                if (!playerid.contains(":")) {
                    onCloseVideo(playerid);
                }
            }
        }

    }

    /**
     * 关闭所有视频
     */

    public void onCloseAllVideo() {

        // Closes every bound player, whatever the form of its id.
        for (String playerid : playerArrayList.values()) {
            if (!TextUtils.isEmpty(playerid)) {
                onCloseVideo(playerid);
            }
        }

    }

    /**
     * 暂停一路视频 即关闭
     *
     * @param playerid trtc 流区分ID
     */
    /** Takes the view out of the layout it sits in, if any. */
    public void removeSelfFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Stops the player bound to playerid and detaches its observer, so the handler set in playLive
     * gets no further callbacks from it. It then marks the player idle, swaps the item's views
     * back, and drops the cached item and view. The URL stays stored, so onPlayVideo can start the
     * stream again.
     */
    public void onCloseVideo(String playerid) {
        for (Map.Entry<V2TXLivePlayerImpl, String> map : playerArrayList.entrySet()) {
            if (map.getKey() != null) {
                if (!TextUtils.isEmpty(map.getValue().toString()) && playerid.equals(map.getValue().toString())) {
                    map.getKey().stopPlay();
                    // 先置空 observer
                    map.getKey().setObserver(null);

                    // Keeping the entry with an empty value lets getRenderer hand this player to
                    // another stream.
                    playerArrayList.put(map.getKey(), "");
                    if (rendererArrayList.get(playerid) != null) {
                        rendererArrayList.get(playerid).txsf_video.setVisibility(View.GONE);
                        if (rendererArrayList.get(playerid).sf_video != null) {
                            rendererArrayList.get(playerid).sf_video.setVisibility(View.VISIBLE);
                        }
                        rendererArrayList.remove(playerid);
                    }
                    videoViewArrayList.remove(playerid);
                    break;
                }
            }
        }
    }

    /**
     * 暂停这条流
     *
     * @param playerid trtc 流ID
     */
    public void onPause(String playerid) {
        // This lookup compares the values directly, so an idle player's "" never matches a real
        // id. When no player is bound to the id, nothing happens.
        for (Map.Entry<V2TXLivePlayerImpl, String> map : playerArrayList.entrySet()) {
            if (map.getValue().equals(playerid)) {
                map.getKey().pauseVideo();
                map.getKey().pauseAudio();
                break;
            }
        }
    }

    /**
     * 暂停这条流
     *
     * @param playerid trtc 流区分ID
     */
    public void onPauseVideo(String playerid) {
        // Pauses only the video; the audio keeps playing.
        for (Map.Entry<V2TXLivePlayerImpl, String> map : playerArrayList.entrySet()) {
            if (map.getValue().equals(playerid)) {
                map.getKey().pauseVideo();
                break;
            }
        }
    }

    /**
     * 恢复这条流
     *
     * @param playerid trtc 流ID
     */
    public void onResumeLive(String playerid) {

        // Reverses onPause by resuming both video and audio of the first player bound to the id.
        for (Map.Entry<V2TXLivePlayerImpl, String> map : playerArrayList.entrySet()) {
            if (map.getValue().equals(playerid)) {
                map.getKey().resumeVideo();
                map.getKey().resumeAudio();
                break;
            }
        }
    }

    /**
     * 恢复这条流
     *
     * @param playerid trtc 流区分id
     */
    public void onResumeLiveVideo(String playerid) {

        for (Map.Entry<V2TXLivePlayerImpl, String> map : playerArrayList.entrySet()) {
            if (map.getValue().equals(playerid)) {
                map.getKey().resumeVideo();
                break;
            }
        }
    }


    /**
     * The parameter named url is the stream id used as the key in every map, not the address that
     * gets played. The view is cached before the URL check, so it is recorded even when the method
     * then returns without playing.
     */
    private void playLive(Context context, TXCloudVideoView videoView, String url) {

        // 记录所有的视频View 缓存 用于某路声源无缓存超时重新拉流
        videoViewArrayList.put(url, videoView);

        if (!urlArrayList.containsKey(url)) {
            return;
        }

        V2TXLivePlayerImpl renderer = getRenderer(context, url);

        // getRenderer already binds a reused player; this put also records a newly created one.
        playerArrayList.put(renderer, url);

        // Ids containing "media" or "screen" are scaled to fit whole inside the view. Every other
        // stream fills the view and is cropped as needed.
        if (url.contains("media") || url.contains("screen")) {
            renderer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
        } else {
            renderer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
        }

        renderer.setRenderView(videoView);
        // Sets both the minimum and the maximum playback cache to 1 second.
        renderer.setCacheParams(1, 1);
        // Asks for a volume report every 1000 ms, which drives onPlayoutVolumeUpdate below.
        renderer.enableVolumeEvaluation(1000);
        renderer.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onWarning(player, code, msg, extraInfo);
            }

            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onError(player, code, msg, extraInfo);
                // onRelease nulls these maps without detaching observers, so a callback that
                // arrives afterwards stops here.
                if (playerArrayList == null || urlArrayList == null) {
                    return;
                }

                // Error code 8 ends handling without any retry.
                if (code == 8) {
                    return;
                }

                // Matches the failing player by identity to find the stream id it is bound to.
                for (Map.Entry<V2TXLivePlayerImpl, String> map : playerArrayList.entrySet()) {
                    if (map.getKey() == player) {
                        String mUserid = "";
                        // Ids containing "media", "screen" or "file" are retried after 1500 ms
                        // whenever their view is still cached, without checking the publisher. The
                        // handler returns in either case.
                        if (map.getValue().toString().contains("media") || map.getValue().toString().contains("screen") || map.getValue().toString().contains("file")) {
                            if (videoViewArrayList.get(map.getValue().toString()) != null) {
                                videoViewArrayList.get(map.getValue().toString()).postDelayed(() -> {
                                    if (map.getValue() != null && player != null && urlArrayList != null) {
                                        if (map.getValue() != null && urlArrayList.get(map.getValue().toString()) != null) {
                                            player.startLivePlay(urlArrayList.get(map.getValue().toString()).toString() + "&userid=" + TKUserUtil.mySelf_peerId());
                                        }
                                    }
                                }, 1500);
                            }
                            return;
                        } else {
                            // 用户仍在发布时才重新拉流
                            if (map.getValue().toString().contains(":")) {
                                // The user id is the part before the first ':', so an id "u1:x"
                                // checks user "u1"; an id without ':' is used whole.
                                mUserid = map.getValue().toString().substring(0, map.getValue().toString().indexOf(":"));
                            } else {
                                mUserid = map.getValue().toString();
                            }
                        }

                        if (!TextUtils.isEmpty(map.getValue().toString())) {
                            // Any other stream is retried only when its view is still cached and
                            // the user's publish state is between 1 and 4 inclusive.
                            if (videoViewArrayList.get(map.getValue().toString()) != null && TKRoomManager.getInstance().getUser(mUserid) != null && TKRoomManager.getInstance().getUser(mUserid).getPublishState() > 0 && TKRoomManager.getInstance().getUser(mUserid).getPublishState() < 5) {
                                // The URL is read again when the delayed task runs, so a URL
                                // replaced in the meantime is the one played, and one cleared by
                                // onRelease skips the retry.
                                videoViewArrayList.get(map.getValue().toString()).postDelayed(() -> {
                                    if (player != null && urlArrayList != null && map.getValue() != null && urlArrayList.get(map.getValue().toString()) != null) {
                                        player.startLivePlay(urlArrayList.get(map.getValue().toString()).toString() + "&userid=" + TKUserUtil.mySelf_peerId());
                                    }
                                }, 1500);
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
                super.onConnected(player, extraInfo);
            }

            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
                super.onSnapshotComplete(player, image);
            }

            @Override
            public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                super.onVideoLoading(player, extraInfo);
            }

            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                super.onVideoPlaying(player, firstPlay, extraInfo);
            }

            @Override
            public void onPlayoutVolumeUpdate(V2TXLivePlayer player, int volume) {
                super.onPlayoutVolumeUpdate(player, volume);
                if (playerArrayList != null && playerArrayList.containsKey(player)) {
                    // Multiplies the reported volume by 200 before passing it on with the stream
                    // id; for example, a volume of 3 becomes 600.
                    RoomSession.getInstance().onAudioVolume(playerArrayList.get(player), volume * 200);
                }
            }

            @Override
            public void onRenderVideoFrame(V2TXLivePlayer player, V2TXLiveDef.V2TXLiveVideoFrame videoFrame) {
                super.onRenderVideoFrame(player, videoFrame);
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                super.onStatisticsUpdate(player, statistics);
            }

            @Override
            public void onReceiveSeiMessage(V2TXLivePlayer player, int payloadType, byte[] data) {
                super.onReceiveSeiMessage(player, payloadType, data);
            }
        });
        // Plays the stored URL with the local peer id appended as a userid parameter.
        if (urlArrayList.containsKey(url)) {
            renderer.startLivePlay(urlArrayList.get(url).toString() + "&userid=" + TKUserUtil.mySelf_peerId());
        } else {
            renderer.startLivePlay(url);
        }

    }

    /**
     * Hands out the first player that is idle (null or "" value) or already bound to playerId, and
     * binds it to playerId. HashMap iteration order decides which idle player is picked. When none
     * matches, it creates a new player, which is stored only when playLive puts it.
     */
    public V2TXLivePlayerImpl getRenderer(Context context, String playerId) {
        synchronized (this) {
            if (playerArrayList.size() > 0) {
                Set<V2TXLivePlayerImpl> keys = playerArrayList.keySet();
                for (V2TXLivePlayerImpl renderKey : keys) {
                    if (renderKey != null && (TextUtils.isEmpty(playerArrayList.get(renderKey)) || playerId.equals(playerArrayList.get(renderKey)))) {
                        playerArrayList.put(renderKey, playerId);
                        return renderKey;
                    }
                }
                return onCreatePlayer(context);
            } else {
                return onCreatePlayer(context);
            }
        }
    }

    /**
     * 媒体流
     *
     * @param playerid trtc 媒体流id
     */
    public void playMedia(Context context, TXCloudVideoView tXVideo, String playerid) {
        // Goes straight to playLive without caching a BaseVideoItem, so onPlayVideo's duplicate
        // check and view swapping do not apply; playScreen below works the same way.
        playLive(context, tXVideo, playerid);
    }

    public void playScreen(Context context, TXCloudVideoView tXVideo, String playerid) {
        playLive(context, tXVideo, playerid);
    }

    /**
     * 设置媒体信息
     */
    public void setMediaOptions(String mediaName, JSONObject jsonObject) {
        // Stored only; callers read it back through getMediaOptions.
        mediaOptions.put(mediaName, jsonObject);
    }

    /**
     * These getters return the live maps themselves, so a caller's changes alter the state this
     * class plays from.
     */
    public HashMap<V2TXLivePlayerImpl, String> getPlayerArrayList() {
        return playerArrayList;
    }

    public HashMap<String, BaseVideoItem> getRendererArrayList() {
        return rendererArrayList;
    }

    public HashMap<String, Object> getUrlArrayList() {
        return urlArrayList;
    }

    public HashMap<String, JSONObject> getMediaOptions() {
        return mediaOptions;
    }

    /**
     * Stops every player, then clears and nulls four maps and the instance, so the next
     * getmInstance builds a new object with empty maps.
     */
    public void onRelease() {

        for (Map.Entry<V2TXLivePlayerImpl, String> map : playerArrayList.entrySet()) {
            if (map.getKey() != null) {
                map.getKey().stopPlay();
            }
        }
        playerArrayList.clear();
        playerArrayList = null;

        urlArrayList.clear();
        urlArrayList = null;

        mediaOptions.clear();
        mediaOptions = null;

        rendererArrayList.clear();
        rendererArrayList = null;

        mInstance = null;
    }
}
