/*
 * Abstract base for a video or audio window inserted over a document, with drag and scale from
 * CCDragScaleView. Subclasses supply the player through the abstract hooks. This class turns user
 * actions into room traffic through CCAtlasClient: play, pause, init and close go out as an
 * avMedia event plus an InsertMediaRequest, and position changes go out as dom_operate_message
 * JSON through sendDocOperator. The avMedia events, media requests and inset move or resize
 * messages are sent only when the client role is 0; the hide, show, delete and sync messages have
 * no such check. A Handler-driven timer calls updateProgress once a second while timerRunning is
 * set.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CCInterBaseView extends CCDragScaleView {

    public final String logTag = "CCInterVideoBaseView";

    public Context hostContext;

    public InterViewListener mediaCallback;

    /**
     * Chooses video or audio in every outgoing message: mediaType 1 or 2, the videoMedia or
     * audioMedia type, and the video_sync or audio_sync action. It is also passed as the
     * useHlsMode argument of initPlayer.
     */
    public boolean isVideo = true;

    /**
     * Forwarded unchanged as the sourceType of each InsertMediaRequest.
     */
    public int sourceType = 1;

    public boolean isReady;

    public boolean isSynced;

    public boolean isMaximized;

    public int mediaStatus;

    /**
     * Sent as both the mediaId and the rid of inset messages, and as the rid of the delete
     * message, so it names this window to other clients.
     */
    public String rid = "";

    /**
     * Used as the zIndex of each InsertMediaRequest. Inset messages take their zIndex from
     * mediaCallback.getPlayerState() instead.
     */
    public int layerIndex;

    public boolean inited = false;

    public String mediaId;

    public String fileName;

    public String mediaSrc;

    /**
     * Read only as the time field of a timeupdate event; nothing in this class assigns it.
     */
    public long mediaTime;

    public AudioManager audioManager;

    /**
     * Checked by startTimer to avoid a second chain and by timerRunnable before sending, so a
     * runnable that fires after stopTimer sends nothing.
     */
    public boolean timerRunning = false;

    // Ticks once per second until playback has ended.
    public final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Checked before each progress update, so the tick that finds playback ended stops the
            // timer instead of rescheduling.
            if (isPlaybackEnded()) {
                stopTimer();
                return;
            }
            updateProgress();
            // Reposting the runnable keeps one tick per second on the looper of the thread that
            // built this view, since Handler() with no arguments binds to that looper. The
            // runnable rechecks timerRunning before it sends.
            timerHandler.postDelayed(timerRunnable, 1000L);
        }
    };

    /**
     * Turns each delayed post into a message with what = 1; handleMessage does not inspect what.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (timerRunning) {
                Message message = new Message();
                message.what = 1;
                timerHandler.sendMessage(message);
            }
        }
    };

    /**
     * audioManager and the listener are set before initViews runs. Because initViews is called
     * from this constructor, subclass overrides run before the subclass's own field initializers.
     */
    public CCInterBaseView(Context context, InterViewListener listener) {
        super(context);
        hostContext = context;
        mediaCallback = listener;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initViews(context);
    }

    public abstract void initViews(Context context);

    public abstract void configurePlayer(boolean useHlsMode, boolean loopEnabled,
                                  String fileTitle, String mediaIdentifier,
                                  String sourceUrl, int sourceFormat, int zIndexValue);

    public abstract void onReady();

    public abstract void onStop();

    public abstract void onHide();

    public abstract void onMaximizeChanged(boolean maximized);

    public abstract void setPlayTime(long value);

    public abstract void setVolume2(int volume);

    public abstract void setPlaybackRate(float rate);

    public abstract long getCurrentTime();

    public abstract long getDuration2();

    public abstract void seekTo2(long milliseconds);

    public abstract String getMediaName();

    public abstract String getMediaId();

    public abstract void initPlayer(boolean useHlsMode, String sourceUrl);

    public abstract void applyInsetState(JSONObject state);

    public abstract void applyDocState(JSONObject operator);

    public abstract void setVideoSize(int width, int height);

    public abstract boolean isPlaybackEnded();

    public abstract void setPlaybackState(boolean isPlaying);

    public abstract void resumePlayback();

    public abstract void pausePlayback();

    public abstract void stopPlayback();

    public abstract void updateProgress();

    /**
     * Copies the current system music stream volume into the player through setVolume2. It does
     * nothing once release has cleared audioManager.
     */
    public void syncVolume(boolean isRecovery) {
        AudioManager manager = audioManager;
        if (manager != null) {
            setVolume2(manager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    /**
     * The player is paused first, so the time and duration in the request come from the paused
     * player. The request is sent with status 1 and type -1. Both outgoing calls are dropped
     * unless the role is 0.
     */
    public void pauseMedia() {
        pausePlayback();
        sendMediaEvent("pause");
        insertMediaRequest(CCAtlasClient.getInstance().getRoomId(), mediaSrc,
                sourceType, getCurrentTime(), 1,
                fileName, getDuration2(), mediaId, -1, layerIndex);
    }

    public void playMedia() {
        resumePlayback();
        sendMediaEvent("play");
        insertMediaRequest(CCAtlasClient.getInstance().getRoomId(), mediaSrc,
                sourceType, getCurrentTime(), 1,
                fileName, getDuration2(), mediaId, -1, layerIndex);
    }

    /**
     * Builds the player before announcing init, so the request's current time and duration come
     * from the newly created player.
     */
    public void initMedia() {
        initPlayer(isVideo, mediaSrc);
        sendMediaEvent("init");
        insertMediaRequest(CCAtlasClient.getInstance().getRoomId(), mediaSrc,
                sourceType, getCurrentTime(), 1,
                fileName, getDuration2(), mediaId, -1, layerIndex);
    }

    /**
     * Sends position and size as fractions of the zone maximum. For example, a 320 px wide window
     * at left margin 160 in a 1280 px zone gives left 0.125 and width 0.25. Unlike
     * sendInsetOperator, it measures the view's current width and height, and it sends whatever
     * the role.
     */
    public void sendHideOperator() {
        int zIndex = mediaCallback.getPlayerState();
        // The view must sit in a FrameLayout, or this cast throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        double l = layoutParams.leftMargin * 1.0 / getZoneMaxWidth();
        double t = layoutParams.topMargin * 1.0 / getZoneMaxHeight();
        double w = getWidth() * 1.0 / getZoneMaxWidth();
        double h = getHeight() * 1.0 / getZoneMaxHeight();
        CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(l, t, w, h, zIndex,
                isVideo ? 1 : 2, rid, rid, "insetDone", "insetChangeHide"));
    }

    /**
     * Uses the same fractions and fields as sendHideOperator; only the operation name differs.
     */
    public void sendShowOperator() {
        int zIndex = mediaCallback.getPlayerState();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        double l = layoutParams.leftMargin * 1.0 / getZoneMaxWidth();
        double t = layoutParams.topMargin * 1.0 / getZoneMaxHeight();
        double w = getWidth() * 1.0 / getZoneMaxWidth();
        double h = getHeight() * 1.0 / getZoneMaxHeight();
        CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(l, t, w, h, zIndex,
                isVideo ? 1 : 2, rid, rid, "insetDone", "insetChangeShow"));
    }

    /**
     * The first tick comes one second after the call. Repeat calls while the timer is running are
     * ignored, so only one runnable chain exists.
     */
    public void startTimer() {
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        timerHandler.postDelayed(timerRunnable, 1000L);
    }

    /**
     * removeCallbacks drops a runnable that is still waiting. A message already queued can still
     * call updateProgress once, but the runnable it reposts then sends nothing.
     */
    public void stopTimer() {
        timerRunning = false;
        timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Seeks the player, then broadcasts a timeupdate event whose time field comes from mediaTime,
     * not from the argument.
     */
    public void onTimeUpdate(long seconds) {
        seekTo2(seconds);
        sendMediaEvent("timeupdate");
    }

    /**
     * Only role 0 gets a draggable window. For role 0 with a CCUIInterVideoView, toggleMaximize
     * runs while isMaximized is still false, so the window starts maximized. In every other case
     * the window starts at the minimum size in the top-left corner and broadcasts that as action 2
     * (insetChangeSmall).
     */
    public void setupDragView(int minWidth, int minHeight,
                                 final int maxWidth, final int maxHeight) {
        if (CCAtlasClient.getInstance().getRole() == 0) {
            setDraggable(true);
        } else {
            setDraggable(false);
        }
        setZoneMin(minWidth, minHeight);
        setZoneMax(maxWidth, maxHeight);
        setDragScaleListener(new DragScaleListener() {
            @Override
            public void onStateChanged(int state, boolean isMove, int leftMargin, int topMargin) {
                // When isMove is false, the reported values go to setVideoSize. Every state
                // change, including a move, is then broadcast.
                if (!isMove){
                    Tools.log(logTag,"onCompleteDrag?width="+leftMargin+"&height="+topMargin);
                    setVideoSize(leftMargin, topMargin);
                }

                sendInsetOperator(state, leftMargin, topMargin, maxWidth, maxHeight);
            }

            @Override
            public void onTouchDown() {
                mediaCallback.onPlayStarted();
            }
        });
        // 是否全屏
        boolean maximized = CCAtlasClient.getInstance().getRole() == 0 && CCInterBaseView.this instanceof CCUIInterVideoView;
        if (maximized) {
            toggleMaximize(false);
        } else {
            setBounds(0, 0, minWidth, minHeight);
            sendInsetOperator(2, 0,
                    0, maxWidth, maxHeight);
        }
    }

    /**
     * Flips isMaximized. On restore, the inset handed to setRestore is the top-left corner at the
     * zone minimum size, not the last dragged position. onMaximizeChanged receives the new state
     * in both branches.
     */
    public void toggleMaximize(boolean isAnimated) {
        if (isMaximized) {
            isMaximized = false;
            setInLeft(0);
            setInTop(0);
            setInWidth(getZoneMinWidth());
            setInHeight(getZoneMinHeight());
            setRestore(isAnimated);
        } else {
            isMaximized = true;
            setMaximize(isAnimated);
        }

        onMaximizeChanged(isMaximized);
    }


    /**
     * Maps the drag state to an operation: 1 is insetChangeBig, 2 is insetChangeSmall, and 0 or
     * any other value is insetMove. The position comes from the layout params divided by the
     * maxWidth and maxHeight passed in.
     */
    public void sendInsetOperator(int action, int leftMargin,
                                  int topMargin, int maxWidth, int maxHeight) {
        String operation = "";
        switch (action) {
            case 1:
                operation = "insetChangeBig";
                break;
            case 0:
                operation = "insetMove";
                break;
            case 2:
                operation = "insetChangeSmall";
                break;
            default:
                operation = "insetMove";
                break;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;
        int left = layoutParams.leftMargin;
        int top = layoutParams.topMargin;
        double l = left * 1.0 / maxWidth;
        double t = top * 1.0 / maxHeight;
        double w = width * 1.0 / maxWidth;
        double h = height * 1.0 / maxHeight;
        // Only role 0 broadcasts inset changes.
        if (CCAtlasClient.getInstance().getRole() == 0) {
            int zIndex = mediaCallback.getPlayerState();
            // When a CCUIInterVideoView or CCInterMediaVideoView is enlarged, width and height go
            // out as 1.0 (the full zone), while left and top keep their measured fractions. For
            // example, a 640 by 360 layout in a 1280 by 720 zone would otherwise send 0.5 by 0.5.
            if (operation.equals("insetChangeBig") && (CCInterBaseView.this instanceof CCUIInterVideoView
                    || CCInterBaseView.this instanceof CCInterMediaVideoView)) {
                w = 1.0;
                h = 1.0;
                CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(l, t, w, h, zIndex,
                        isVideo ? 1 : 2, rid, rid, "insetDone", operation));
            } else {
                CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(l, t, w, h, zIndex,
                        isVideo ? 1 : 2, rid, rid, "insetDone", operation));
            }

        }
    }

    /**
     * Sends the playback position to the room as a publish message. Times go out in whole seconds,
     * with integer division: 90500 gives 90. Status is always 1. media_type is 1 for video and 2
     * for audio.
     */
    public void buildSyncMessage() {
        JSONObject video_sync = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            long currentTime = getCurrentTime();
            data.put("current_time", currentTime / 1000);
            data.put("filename", fileName);
            data.put("mediaId", mediaId);
            if (isVideo) {
                data.put("media_type", 1);
            } else {
                data.put("media_type", 2);
            }

            data.put("roomid", CCAtlasClient.getInstance().getRoomId());
            data.put("src", mediaSrc);
            data.put("status", 1);

            long duration = getDuration2();
            data.put("time", duration / 1000);
            if (isVideo) {
                video_sync.put("action", "video_sync");
            } else {
                video_sync.put("action", "audio_sync");
            }

            video_sync.put("data", data);
            video_sync.put("type", "media_sync");
            // Goes out through sendPublishMessage rather than sendDocOperator, and without a role
            // check.
            CCAtlasClient.getInstance().sendPublishMessage(video_sync);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dom_operate_message that removes this window, identified by rid, on other
     * clients. Its time is seconds since the live start: a start 90500 ms ago gives 90.
     */
    public final String buildDeleteMessage() {
        String longTime = CCAtlasClient.getInstance().getLiveTime();
        // getLiveTime must be a numeric millisecond string. parseLong runs outside the try, so its
        // NumberFormatException is not caught here.
        long startTime = Long.parseLong(longTime);
        long time = (System.currentTimeMillis() - startTime) / 1000;
        JSONObject value = new JSONObject();
        String liveId = "";
        String userId = "";
        try {
            value.put("liveid",
                    liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId());
            // Joins the live id, the pusher user id and the current milliseconds with underscores,
            // so two messages from one user differ only by that time.
            value.put("msgid", liveId
                    + "_"
                    + (userId = CCAtlasClient.getInstance().getUserIdInPusher())
                    + "_" + System.currentTimeMillis());
            value.put("operation", "delete");
            value.put("rid", rid);
            value.put("recordid", "recordid");
            value.put("viewerid", CCAtlasClient.getInstance().getUserIdInPusher());
            value.put("type", "insetDone");
            value.put("receiveTime", System.currentTimeMillis());

            JSONObject object = new JSONObject();
            object.put("action", "dom_operate_message");
            object.put("time", time);
            object.put("value", value);
            object.put("roomId", CCAtlasClient.getInstance().getRoomId());
            object.put("message_from",
                    userId);
            object.put("v", 1);
            object.put("pusherSendTime", System.currentTimeMillis());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a JSONException interrupted building.
        return "";
    }

    /**
     * Nests three levels. Position and an empty property object sit in data. Data sits in an
     * object with rid, type, liveid, operation, mediaType and msgid. That object is the value of
     * an envelope holding action, time and message_from. Unlike buildDeleteMessage, the envelope
     * has no roomId, v or pusherSendTime, and the mediaId parameter shadows the field.
     */
    public final String buildInsetMessage(double left, double top, double w, double h,
                                       int zIndex, int mediaType,
                                       String mediaId, String rid,
                                       String type, String operation) {
        String liveTime = CCAtlasClient.getInstance().getLiveTime();
        long time = Long.parseLong(liveTime);
        long endTime = (System.currentTimeMillis() - time) / 1000;
        JSONObject object = new JSONObject();
        JSONObject value = new JSONObject();
        String userId = "";
        try {
            JSONObject position = new JSONObject();
            position.put("left", left);
            position.put("top", top);
            position.put("width", w);
            position.put("height", h);
            position.put("zIndex", zIndex);
            JSONObject property = new JSONObject();
            value.put("position", position);
            value.put("property", property);
            object.put("rid", rid);
            value.put("mediaType", mediaType);
            value.put("mediaId", mediaId);

            object.put("type", type);
            String liveId = CCAtlasClient.getInstance().getInteractBean()
                    .getLiveId();
            object.put(
                    "liveid",
                    liveId);
            object.put("operation", operation);
            object.put("mediaType", mediaType);
            object.put("data", value);
            object.put(
                    "msgid",
                    liveId
                            + "_"
                            + (userId = CCAtlasClient.getInstance()
                            .getUserIdInPusher()) + "_"
                            + System.currentTimeMillis());

            JSONObject json = new JSONObject();
            json.put("action", "dom_operate_message");
            json.put("time", endTime);
            json.put("value", object);
            json.put("message_from", userId);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * finishMedia runs before hiding, so the player stops and any close messages go out first.
     * onHide is called only while the view is visible, so a later release skips it. An exception
     * is printed and swallowed, and the steps after it are skipped.
     */
    public void release(boolean isInternal) {
        try {
            finishMedia(isInternal);
            if (getVisibility() == View.VISIBLE) {
                onHide();
                setVisibility(View.GONE);
            }

            // Clearing audioManager turns later syncVolume calls into no-ops.
            if (audioManager != null) {
                audioManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An internal close announces close, records the media with status 0 and type 0, and sends the
     * delete message. The delete goes out whatever the role, while the other two are dropped
     * unless the role is 0. Otherwise, only a local close log entry is written.
     */
    public final void finishMedia(boolean isInternal) {
        stopPlayback();
        if (isInternal) {
            sendMediaEvent("close");
            insertMediaRequest(CCAtlasClient.getInstance().getRoomId(), mediaSrc,
                    sourceType, getCurrentTime(), 0,
                    fileName, getDuration2(), mediaId, 0, layerIndex);
            CCAtlasClient.getInstance().sendDocOperator(buildDeleteMessage());
        } else {
            CCYktLogManager.onCloseMediaLog(getMediaName(), getMediaId());
        }
    }

    /**
     * Only role 0 sends the request. Both callbacks are empty, so the result has no effect here.
     */
    public final void insertMediaRequest(String roomId, String src, int sourceType,
                                    long currentTime, int status, String filename,
                                    long duration, String mediaId, int type, int zIndex) {
        if (CCAtlasClient.getInstance().getRole() != 0) {
            return;
        }

        CCAtlasClient.getInstance().InsertMediaRequest(roomId, src, sourceType, currentTime,
                status, filename, duration, mediaId, type, zIndex,
                new CCAtlasCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailure(int code, final String msg) {
                    }
                });
    }

    /**
     * Only role 0 sends. A timeupdate carries only mediaTime. Every other handler carries
     * filename, mediaId and src, and pause also adds the player's current_time at the top level.
     * The id is the current milliseconds as a string.
     */
    public final void sendMediaEvent(String handler) {
        if (CCAtlasClient.getInstance().getRole() != 0) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            JSONObject msg = new JSONObject();
            if ("timeupdate".equals(handler)) {
                msg.put("time", mediaTime);
            } else {
                msg.put("filename", fileName);
                msg.put("mediaId", mediaId);
                msg.put("src", mediaSrc);
            }

            object.put("action", "avMedia");
            object.put("handler", handler);
            object.put("id", "" + System.currentTimeMillis());
            object.put("msg", msg);

            if ("pause".equals(handler)) {
                object.put("current_time", getCurrentTime());
            }

            if (isVideo) {
                object.put("type", "videoMedia");
            } else {
                object.put("type", "audioMedia");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent after the try, so if a JSONException stopped the build, whatever fields were
        // already set still go out.
        CCAtlasClient.getInstance().sendInsertMedia(object.toString());
    }
}
