/*
 * Shows one video tile per VideoStreamView in a recycler list. It sizes each tile from the screen
 * and the room mode, moves each stream's texture view into the holder's FrameLayout, and sets the
 * overlay icons from the stream and the CCAtlasClient singleton. A full bind goes through
 * onBindViewHolder(holder, position). A payload bind updates only the parts named by integer
 * codes, and falls back to a full bind for unknown codes or an empty payload list. The maps
 * textureToParent and parentToTexture record where each texture was last placed, so a texture is
 * detached before it moves to another holder. A double tap sends a sync request, and the hand-up
 * icon runs a countdown posted on a main-looper handler.
 */
package com.bokecc.room.drag.view.video.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.manager.DocAreaSizeManager;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.room.drag.view.video.uitls.VideoTransformUtils;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;

import java.util.List;

/**
 * videoWidth and videoHeight are shared by every holder. computeVideoSize, the full-screen branch
 * of a full bind and payload code 11 all overwrite them, so each bind uses whatever size was
 * written last.
 */
public class StreamVideoAdapter extends BaseRecyclerAdapter2<StreamVideoAdapter.StreamViewHolder, VideoStreamView> {

    /**
     * Used as the log tag when a full bind starts.
     */
    public static final String TAG = "StreamVideoAdapter";
    /**
     * Tile size in pixels, first set by the constructor through computeVideoSize.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * setFullScreen sets this to true, and nothing in this class sets it back to false. Once it is
     * set, every full bind recomputes the size and resizes its item.
     */
    public boolean layoutChanged = false;
    /**
     * Read only when layoutChanged is set: true gives a full-screen-width 16:9 tile, false gives
     * computeVideoSize's result.
     */
    public boolean fullScreen = false;
    /** 视频显示区域的布局方式 */
    public int layoutType = 0;
    /**
     * computeVideoSize for room mode 0, and createViewHolder for layoutType 1 with more than seven
     * items, cast this to Activity, so in those cases it has to be one.
     */
    public Context context;
    /**
     * Picks the tile aspect ratio: 1 and 6 give 16:9, 2, 3 and 7 give 4:3, and 0 is sized from the
     * screen height. Mode 4 only changes the toast text in requestDomSyn.
     */
    public int roomMode;
    /**
     * Only the value 4 is checked, and only in createViewHolder.
     */
    public int mode;

    //举手动画时长
    public static final int HAND_UP_DURATION = 20;

    // 视频条目的基准尺寸(dp)
    public final int baseSizeDp = 47;



    /** which holder each texture sits in, and which texture each holder shows */
    public java.util.HashMap<View, ViewGroup> textureToParent = new java.util.HashMap<>();
    /**
     * Kept in step with textureToParent. Both are written together at the end of the texture
     * branch of a full bind.
     */
    public java.util.HashMap<ViewGroup, View> parentToTexture = new java.util.HashMap<>();

    /**
     * The initial tile size is computed here from roomMode, so with room mode 0 the context must
     * already be an Activity.
     */
    public StreamVideoAdapter(Context context, int layoutType, int roomMode) {
        super(context);
        this.roomMode = roomMode;
        this.layoutType = layoutType;
        this.context = context;
        computeVideoSize(roomMode);
    }

    /**
     * Sizes an item view to one video tile.
     */
    public void layoutItem(View view, int position, int width, int height) {
        // The view's existing params are reused, and new ones are created only when the view has
        // none. Assigning them back makes the view pick up the new size on its next layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Mode is read only when a holder is created, so a change affects only holders created after
     * it, not ones already bound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemLayoutId(int type) {
        // Every view type inflates the same item layout.
        return R.layout.cc_stream_adapter_layout;
    }

    @Override
    public StreamViewHolder createViewHolder(View view, int type) {
        // dataList.size() is read when the holder is created, so these sizes follow the list as it
        // was then; binds resize only when layoutChanged is set.
        if (mode == 4) {
            // Each pass applies the same videoWidth and videoHeight. With an empty dataList the
            // loop does not run and the view keeps its inflated size.
            for (int index = 0; index < dataList.size(); index++) {
                layoutItem(view, index, videoWidth, videoHeight);
            }
        } else {
            // Layout type 1 gives strip tiles 47 dp high. At density 3 that is 141 px, and with
            // seven or fewer items the width is 141*16/9 = 250 px. Other layout types keep the
            // inflated size, and these lines assume the inflated view already has layout params.
            if (layoutType == 1) {
                if (dataList.size() <= 7) {
                    view.getLayoutParams().width = DensityUtil.dp2px(context, baseSizeDp) * 16 / 9;
                    view.getLayoutParams().height = DensityUtil.dp2px(context, baseSizeDp);
                } else {
                    // With more than seven items each tile takes one sixteenth of the x value from
                    // DensityUtil.getRealHeight, for example 2400/16 = 150 px.
                    view.getLayoutParams().width = DensityUtil.getRealHeight((Activity) context).x / 16;
                    view.getLayoutParams().height = DensityUtil.dp2px(context, baseSizeDp);
                }
            }
        }
        return new StreamViewHolder(view);
    }

    /**
     * The hand-up countdowns are posted here, so their view changes run on the main thread.
     * stopHandUpAnimation removes them from this same handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());


    public OnSizeChangedListener listener;

    public void setListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Writes videoWidth and videoHeight in place and returns nothing. For room modes not listed in
     * the else branch (for example 4), videoWidth keeps its previous value (0 before any
     * assignment), and only the clamp below can change it.
     */
    public final void computeVideoSize(int roomMode) {
        if (roomMode == 0) {
            // Room mode 0: the real screen height less 47 dp and 20 dp, with width at 16:9; e.g.
            // 1080 px at density 3 gives 879 high and 1562 wide. context is cast to Activity
            // here, so in this mode it must be one.
            videoHeight = DensityUtil.getRealHeight((Activity) context).y - DensityUtil.dp2px(context,baseSizeDp) - DensityUtil.dp2px(context,20);
            videoWidth = videoHeight * 16 / 9;
            // The 16:9 width is clamped to the screen width and the height is recomputed from it.
            // For example, a 1500 px screen gives 1500 by 843.
            if (videoWidth > DensityUtil.getWidth(context)) {
                videoWidth = DensityUtil.getWidth(context);
                videoHeight = videoWidth * 9 / 16;
            }
        } else {
            // Trace for room mode 1 with a 2400x1080 screen, a 12 px margin and a doc area
            // fraction of 0.5: docAreaHeight is 540, docAreaWidth is 540*4/3+12 = 732, videoHeight
            // is 1056, and the 16:9 width is 1877.
            int width = DensityUtil.getWidth(context);
            int height = DensityUtil.getHeight(context);
            int margin = Tools.dipToPixel(4f);
            // getDocAreaSize is multiplied by the screen height, so it is a fraction of that
            // height. The doc area is taken as 4:3 at that height plus one margin.
            int docAreaHeight = (int) (height * DocAreaSizeManager.getInstance().getDocAreaSize());
            int docAreaWidth = docAreaHeight * 4 / 3 + margin;
            // The height starts at the full screen height less a margin at top and bottom, and the
            // width is then derived from it by the room's ratio.
            videoHeight = height - 2 * margin;
            if (roomMode == 1 || roomMode == 6) {
                videoWidth = videoHeight * 16 / 9;
            } else if (roomMode == 2 || roomMode == 3 || roomMode == 7) {
                videoWidth = videoHeight * 4 / 3;
            }
            // docWidth is the room left beside the doc area. Continuing the trace, 2400-732-24 =
            // 1644 is below 1877, so the tile becomes 1644 wide and 1644*9/16 = 924 high, which
            // keeps the ratio.
            int docWidth = width - docAreaWidth - 2 * margin;
            if (videoWidth > docWidth) {
                videoWidth = docWidth;
                if (roomMode == 1 || roomMode == 6) {
                    videoHeight = docWidth * 9 / 16;
                } else if (roomMode == 2 || roomMode == 3 || roomMode == 7) {
                    videoHeight = docWidth * 3 / 4;
                }
            }
        }
    }

    /**
     * Only sets flags. The new size shows when items are next fully bound, and this method does
     * not notify the list itself.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        layoutChanged = true;
    }

    @Override
    public void onBindViewHolder(StreamViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any exception is printed and the rest of the bind is skipped, so a recycled holder can
        // be left with some overlays from its previous item.
        try {
            Tools.log(TAG, "StreamVideoAdapter position开始跟新：" + position);
            // The data item is read from dataList at this position, so position must be valid for
            // the current list.
            final VideoStreamView videoView = dataList.get(position);
            View textureView = videoView.getTexture();
            boolean showPipTip = videoView.getShowPipTip();
            // The picture-in-picture tip also makes the texture branch below return early.
            if (showPipTip) {
                holder.pipLayout.setVisibility(View.VISIBLE);
            }else {
                holder.pipLayout.setVisibility(View.GONE);
            }

            // Trace: with fullScreen and a 1080 px wide screen, the tile becomes 1080 by 607,
            // because 1080*9/16 = 607.5 is truncated. This writes the shared size fields on every
            // full bind.
            if (layoutChanged) {
                if (fullScreen) {
                    videoWidth = DensityUtil.getWidth(context);
                    videoHeight = videoWidth * 9 / 16;
                } else {
                    computeVideoSize(roomMode);
                }
                layoutItem(holder.itemView, position, videoWidth, videoHeight);
            }

            // The name label starts visible, and the branches below may hide it again.
            holder.userNameText.setVisibility(View.VISIBLE);

            // These params make the texture fill videoRoot, centred. They are applied only in the
            // texture branch.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // With no stream, the name, mic, teacher, lock, cup and closed-video views are not
            // touched, so they keep whatever the holder showed for its previous item.
            if (videoView.getStream() != null) {
                holder.userNameText.setText(videoView.getStream().getUserName());
                holder.closedVideoNameText.setText(videoView.getStream().getUserName());
                // The mic icon means "audio off". It is hidden when audio is allowed and shows the
                // closed-mic image otherwise.
                holder.micIcon.setVisibility(View.VISIBLE);
                //判断是否开启了音频
                if (videoView.getStream().isAllowAudio()) {
                    holder.micIcon.setVisibility(View.GONE);

                } else {
                    holder.micIcon.setVisibility(View.VISIBLE);
                    holder.micIcon.setImageResource(R.mipmap.mic_close_icon);
                }

                // Any remote stream whose id contains "-10-" has its mic icon hidden, whatever its
                // audio state.
                if (videoView.getStream().getRemoteStream()!=null&&videoView.getStream().getRemoteStream().getStreamId().contains("-10-")) {
                    holder.micIcon.setVisibility(View.GONE);
                }

                if (videoView.getStream().isSetupTeacher()) {
                    holder.teacherIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.teacherIcon.setVisibility(View.GONE);
                }

                // The lock icon can appear only while the interact bean's lianmai mode is 3, and
                // otherwise stays hidden.
                if (CCAtlasClient.getInstance().getInteractBean().getLianmaiMode() == 3) {
                    if (videoView.getStream().isLock()) {
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.lockIcon.setVisibility(View.GONE);
                }

                // When the streaming user's role is neither 0 nor 4 and the media mode is 0, the
                // closed-video layout is shown whatever isAllowVideo says. Only the user id
                // "isScreen" shows its picture and name.
                if (videoView.getStream().getUserRole() != 0 && videoView.getStream().getUserRole() != 4
                        && CCAtlasClient.getInstance().getMediaMode() == 0) {
                    // 屏幕共享时
                    if (videoView.getStream().getUserId().equals("isScreen")) {
                        holder.closedVideoLayout.setVisibility(View.GONE);
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.userNameText.setVisibility(View.VISIBLE);
                    } else {
                        holder.closedVideoLayout.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.VISIBLE);
                        holder.userNameText.setVisibility(View.GONE);
                        holder.closedVideoNameText.setText(videoView.getStream().getUserName());
                    }
                } else {
                    //判断是否开启了视频
                    if (!videoView.getStream().isAllowVideo()) {
                        // Video not allowed: the placeholder layout is shown, and the name label
                        // stays visible only while the picture-in-picture tip is on.
                        holder.closedVideoLayout.setVisibility(View.VISIBLE);
                        holder.videoIcon.setVisibility(View.VISIBLE);
                        if (!videoView.getShowPipTip()) {
                            holder.userNameText.setVisibility(View.GONE);
                        } else {
                            holder.userNameText.setVisibility(View.VISIBLE);
                        }
                        holder.closedVideoNameText.setText(videoView.getStream().getUserName());
                    } else {
                        holder.closedVideoLayout.setVisibility(View.GONE);
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.userNameText.setVisibility(View.VISIBLE);

                        if (videoView.getStream().getRemoteStream() != null) {
                            videoView.getStream().getRemoteStream().hasAudio();

                            // Video is allowed, but the remote stream reports no video, so the
                            // same placeholder as the disallowed case is shown.
                            if (!videoView.getStream().getRemoteStream().hasVideo()) {
                                holder.closedVideoLayout.setVisibility(View.VISIBLE);
                                holder.videoIcon.setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                                holder.closedVideoNameText.setText(videoView.getStream().getUserName());
                            }
                        }
                    }
                }

                // The cup row is shown only for a positive count, formatted as "x N".
                if (CCAtlasClient.getInstance().getCupNum(videoView.getStream().getUserId()) > 0) {
                    holder.cupLayout.setVisibility(View.VISIBLE);
                    holder.cupNumText.setText("x " + CCAtlasClient.getInstance().getCupNum(videoView.getStream().getUserId()));
                } else {
                    holder.cupLayout.setVisibility(View.GONE);
                }

            }

            // 设置双击操作
            final GestureDetector detector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap asks for a sync of this tile's stream. Returning false leaves
                    // the event unconsumed by the detector.
                    requestDomSyn(videoView, position);
                    return false;
                }
            });

            // A new listener replaces the previous one on each bind, so the detector always refers
            // to the item and position of the latest bind. Returning true consumes every touch, so
            // itemRoot's own touch handling never sees it.
            holder.itemRoot.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // 设置双击操作
                    detector.onTouchEvent(motionEvent);
                    return true;
                }
            });

            // The texture is attached only when the item has one. Without it, videoRoot keeps
            // whatever it last held.
            if (textureView != null) {
                // While the tip shows, this return skips the texture move and also the group and
                // mute block below, so no play or pause calls happen on this bind.
                if (showPipTip){
                    return;
                }
                textureView.setLayoutParams(layoutParams);
                // The texture is first removed from the holder it was last recorded in, so it is
                // never added to two parents.
                if (textureToParent.get(textureView) != null) {
                    textureToParent.get(textureView).removeView(textureView);
                }

                //确保将TextureView从RecycleView item的FrameLayout中移除
                if (parentToTexture.get(holder.videoRoot) != null) {
                    // Whatever texture this holder showed before is removed, so one holder does
                    // not end up showing two streams.
                    holder.videoRoot.removeView(parentToTexture.get(holder.videoRoot));
                }
                // This catches a texture whose current parent is not recorded in the maps, because
                // addView requires a view with no parent.
                final ViewGroup parent = (ViewGroup) textureView.getParent();
                if (parent != null && !showPipTip) {
                    parent.removeView(textureView);
                }

                // Index -1 appends the texture after any views already in videoRoot.
                holder.videoRoot.addView(textureView, -1);
                if (textureView.getVisibility() == View.GONE) {
                    textureView.setVisibility(View.VISIBLE);
                }
                // Both directions are recorded so that the next bind of either this texture or
                // this holder can undo the placement.
                textureToParent.put(textureView, holder.videoRoot);
                parentToTexture.put(holder.videoRoot, textureView);
                // The texture is rotated only for items with a remote stream, using itemRoot and
                // the item's user id.
                if (null != videoView.getStream() && null != videoView.getStream().getRemoteStream()) {
                    VideoTransformUtils.rotateUserView(textureView, holder.itemRoot, videoView.getUserId());
                }
            }


            // 判断是否开启了分组模式
            if (videoView.getStream() != null) {
                // infoBean can be null here. It is passed to the play and pause calls as it is.
                final CCStream infoBean = videoView.getStream().getRemoteStream();
                // In group mode, muting follows the user's own CCUser entry when there is one, and
                // the room-wide mute-all flags otherwise.
                if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
                    holder.groupNameText.setVisibility(View.VISIBLE);
                    // The default group label is set first and is replaced only by a non-null,
                    // non-empty group name.
                    holder.groupNameText.setText(R.string.cc_group_name);

                    CCUser ccUser = CCAtlasClient.getInstance().getMuteUserMap(videoView.getStream().getUserId());
                    if (ccUser != null) {
                        String groupName = ccUser.getGroupName();
                        if (groupName != null && groupName.length() > 0) {
                            holder.groupNameText.setText(groupName);
                        }

                        // Audio is played or paused only when the stream allows audio. A stream
                        // without it is left as it is.
                        if (videoView.getStream().isAllowAudio()) {
                            if (ccUser.isMuteAudio()) {
                                CCAtlasClient.getInstance().pauseAudio(infoBean);
                            } else {
                                CCAtlasClient.getInstance().playAudio(infoBean);
                            }
                        }

                        if (videoView.getStream().isAllowVideo()) {
                            // A muted video pauses playback and shows the closed-video layout in
                            // place of the name, and an unmuted one does the reverse.
                            if (ccUser.isMuteVideo()) {
                                CCAtlasClient.getInstance().pauseVideo(infoBean);
                                holder.closedVideoLayout.setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                            } else {
                                CCAtlasClient.getInstance().playVideo(infoBean);
                                holder.closedVideoLayout.setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Without a CCUser entry the room-wide flags decide, with the same rule:
                        // allowed tracks follow the flag, and disallowed ones are left alone.
                        if (videoView.getStream().isAllowAudio()) {
                            if (CCAtlasClient.getInstance().getMuteAllAudio()) {
                                CCAtlasClient.getInstance().pauseAudio(infoBean);
                            } else {
                                CCAtlasClient.getInstance().playAudio(infoBean);
                            }
                        }

                        if (videoView.getStream().isAllowVideo()) {
                            if (CCAtlasClient.getInstance().getMuteAllVideo()) {
                                CCAtlasClient.getInstance().pauseVideo(infoBean);
                                holder.closedVideoLayout.setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                            } else {
                                CCAtlasClient.getInstance().playVideo(infoBean);
                                holder.closedVideoLayout.setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } else {
                    // Outside group mode, both audio and video are played unconditionally and the
                    // group label is hidden.
                    CCAtlasClient.getInstance().playAudio(infoBean);
                    CCAtlasClient.getInstance().playVideo(infoBean);
                    holder.groupNameText.setVisibility(View.GONE);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only roles 0 and 4 can send the request, and other roles return silently. Before the room is
     * live a toast is shown instead, with meeting wording when roomMode is 4 and class wording
     * otherwise.
     */
    private void requestDomSyn(VideoStreamView videoView, int position) {

        if (CCAtlasClient.getInstance().getRole() != 0 && CCAtlasClient.getInstance().getRole() != 4) {
            return;
        }

        if (!CCAtlasClient.getInstance().isRoomLive()) {
            if (roomMode != 4){
                RoomUtils.showToast(context.getResources().getString(R.string.cc_class_start_tip));
            }else{
                RoomUtils.showToast(context.getResources().getString(R.string.cc_meeting_start_tip));
            }
            return;
        }

        try {
            // The user id is passed as the event's name argument, and the item's role as its type.
            String name = videoView.getUserId();
            int type = videoView.getRole();

            String zegoStreamId = "";

            // The remote stream's id is preferred. Without one, for example for the local tile,
            // the id comes from the interact bean.
            if (videoView.getStream() != null && videoView.getStream().getRemoteStream() != null) {
                zegoStreamId = videoView.getStream().getRemoteStream().getStreamId();
            } else {
                zegoStreamId = CCAtlasClient.getInstance().getInteractBean().getZegoStreamId();
            }

            // The constant 1 is passed as an argument. Both callbacks are empty, so success and
            // failure change nothing, and any exception thrown here is swallowed.
            CCAtlasClient.getInstance().DomSynEvent(name, zegoStreamId, 1, type, new CCAtlasCallBack<String>() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Takes a height in pixels.
     */
    public interface OnSizeChangedListener {
        void onSizeChanged(int height);
    }

    /**
     * Applies each payload code in order to the existing holder. A null or empty payload list
     * means a full bind.
     */
    @Override
    public void onBindViewHolder(final StreamViewHolder holder, final int position, List<Object> payloads) {

        try {
            if (payloads != null && !payloads.isEmpty()) {

                VideoStreamView videoView = dataList.get(position);


                // Each payload is cast to int, so a non-Integer throws and the catch below ends
                // the loop. Codes 2, 3, 5 and 6 do nothing, and any code not handled below, such
                // as 9, triggers a full bind once for each time it occurs.
                for (int index = 0; index < payloads.size(); index++) {
                    //麦图标
                    if ((int) payloads.get(index) == 0) {
                        // Code 0, the mic: the stream is assumed non-null here, and a null stream
                        // throws into the outer catch.
                        if (videoView.getStream().isAllowAudio()) {
                            holder.micIcon.setVisibility(View.GONE);
                            holder.micIcon.setImageResource(R.mipmap.mic_open_icon);
                        } else {
                            holder.micIcon.setVisibility(View.VISIBLE);
                            holder.micIcon.setImageResource(R.mipmap.mic_close_icon);
                        }

                    }
                    //画面展示和视频信息和背景
                    else if ((int) payloads.get(index) == 1) {

                        // Code 1 repeats the full bind's video-state logic, with these
                        // differences: the name comes from the item instead of its stream, the
                        // picture-in-picture tip does not keep the name visible, and a remote
                        // stream without audio shows the mic icon.
                        if (videoView.getStream().getUserRole() != 0 && videoView.getStream().getUserRole() != 4
                                && CCAtlasClient.getInstance().getMediaMode() == 0) {
                            // 屏幕共享时
                            if (videoView.getStream().getUserId().equals("isScreen")) {
                                holder.closedVideoLayout.setVisibility(View.GONE);
                                holder.videoIcon.setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                            } else {
                                holder.closedVideoLayout.setVisibility(View.VISIBLE);
                                holder.videoIcon.setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                                holder.closedVideoNameText.setText(videoView.getUserName());
                            }
                        } else {
                            if (!videoView.getStream().isAllowVideo()) {
                                holder.closedVideoLayout.setVisibility(View.VISIBLE);
                                holder.videoIcon.setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                                holder.closedVideoNameText.setText(videoView.getUserName());
                            } else {
                                holder.closedVideoLayout.setVisibility(View.GONE);
                                holder.videoIcon.setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                                if (videoView.getStream().getRemoteStream() != null) {
                                    if (!videoView.getStream().getRemoteStream().hasAudio()) {
                                        holder.micIcon.setVisibility(View.VISIBLE);
                                    }
                                    if (!videoView.getStream().getRemoteStream().hasVideo()) {
                                        holder.closedVideoLayout.setVisibility(View.VISIBLE);
                                        holder.videoIcon.setVisibility(View.VISIBLE);
                                        holder.userNameText.setVisibility(View.GONE);
                                        holder.closedVideoNameText.setText(videoView.getUserName());
                                    }
                                }
                            }
                        }
                        // A stream whose user name equals this fixed literal always has its mic
                        // icon hidden. A null user name throws into the outer catch.
                        if (videoView.getStream() != null && videoView.getStream().getUserName().equals("共享桌面")) {
                            holder.micIcon.setVisibility(View.GONE);
                        }
                    }
                    else if ((int) payloads.get(index) == 2) {
                    } else if ((int) payloads.get(index) == 3) {
                    } else if ((int) payloads.get(index) == 4) {
                        // Code 4: the teacher icon follows isSetupTeacher.
                        if (videoView.getStream().isSetupTeacher()) {
                            holder.teacherIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.teacherIcon.setVisibility(View.GONE);
                        }
                    } else if ((int) payloads.get(index) == 5) {
                    } else if ((int) payloads.get(index) == 6) {
                    } else if ((int) payloads.get(index) == 7) {
                        //获得奖杯数
                        if (CCAtlasClient.getInstance().getCupNum(videoView.getStream().getUserId()) > 0) {
                            // Code 7: the same cup rule as in a full bind, but this text starts
                            // with a space.
                            holder.cupLayout.setVisibility(View.VISIBLE);
                            holder.cupNumText.setText(" x " + CCAtlasClient.getInstance().getCupNum(videoView.getStream().getUserId()));
                        } else {
                            holder.cupLayout.setVisibility(View.GONE);
                        }
                    } else if ((int) payloads.get(index) == 8) {
                        //举手信息
                        if (videoView.getShowHandUp()) {
                            // Code 8: showHandUp starts or keeps the countdown. Hiding the icon
                            // here does not cancel a countdown that is already pending.
                            holder.handUpIcon.setVisibility(View.VISIBLE);
                            showHandUp(holder.handUpIcon);
                        } else {
                            holder.handUpIcon.setVisibility(View.GONE);
                        }
                    } else if ((int) payloads.get(index) == 12) {
                        if (videoView.getShowPipTip()) {
                            // Code 12: the tip also shows the video icon. Turning the tip off
                            // hides only the tip.
                            holder.pipLayout.setVisibility(View.VISIBLE);
                            holder.videoIcon.setVisibility(View.VISIBLE);
                        }else {
                            holder.pipLayout.setVisibility(View.GONE);
                        }
                    } else if ((int) payloads.get(index) == 10) {
                        //视频区域更新
                        //刷新只有文字没有画面的情况
                        if (!videoView.getHaveVideo()) {
                            // Code 10 with no video: only the name is refreshed and videoRoot is
                            // emptied. The texture maps are not changed here.
                            if (videoView.getStream() != null) {
                                holder.userNameText.setText(videoView.getStream().getUserName());
                            }
                            holder.videoRoot.removeAllViews();
                        }
                        //刷新有画面的情况
                        else {
                            // Code 10 with video: the texture is detached from any parent, and
                            // videoRoot is cleared before the add, so it then holds only this
                            // texture. A null texture throws into the outer catch.
                            holder.pipLayout.setVisibility(View.GONE);
                            View textureView = videoView.getTexture();
                            final ViewGroup parent = (ViewGroup) textureView.getParent();
                            if (parent != null) {
                                parent.removeView(textureView);
                            }
                            textureView.setVisibility(View.VISIBLE);
                            holder.videoRoot.removeAllViews();
                            holder.videoRoot.addView(textureView, -1);
                        }
                        // The name is shown only for a stream that allows video, and the tip below
                        // forces it visible again.
                        if (videoView.getStream() != null && videoView.getStream().isAllowVideo()) {
                            holder.userNameText.setVisibility(View.VISIBLE);
                        } else {
                            holder.userNameText.setVisibility(View.GONE);
                        }

                        if (videoView.getShowPipTip()) {
                            holder.userNameText.setVisibility(View.VISIBLE);
                            holder.pipLayout.setVisibility(View.VISIBLE);
                        }else {
                            holder.pipLayout.setVisibility(View.GONE);
                        }
                    } else if ((int) payloads.get(index) == 11) {
                        //刷新画面大小 变化
                        if (videoView.getFull()) {

                            // Code 11 in full mode: the height becomes the screen height and the
                            // width follows the room's ratio. For example, 1080 gives 1920 for
                            // modes 1 and 6, and 1440 for modes 2, 3 and 7. Other room modes keep
                            // the previous size.
                            switch (roomMode) {
                                case 1:
                                case 6:
                                    videoHeight = DensityUtil.getHeight(context);
                                    videoWidth = videoHeight * 16 / 9;
                                    break;
                                case 2:
                                case 3:
                                case 7:
                                    videoHeight = DensityUtil.getHeight(context);
                                    videoWidth = videoHeight * 4 / 3;
                                    break;
                            }


                        } else {
                            // Not full: the size goes back to the normal layout from
                            // computeVideoSize.
                            computeVideoSize(roomMode);
                        }


                        FrameLayout.LayoutParams layoutParams = null;
                        // The width is shared among all items: 1 item gets the whole width, 2 get
                        // half, and n get width/n, for example 1644/3 = 548 px. The list cannot be
                        // empty here, since position has just been read from it.
                        switch (dataList.size()) {
                            case 1:
                                layoutParams = new FrameLayout.LayoutParams(
                                        videoWidth, videoHeight);
                                break;
                            case 2:
                                layoutParams = new FrameLayout.LayoutParams(
                                        videoWidth / 2, videoHeight);
                                break;
                            default:
                                layoutParams = new FrameLayout.LayoutParams(
                                        videoWidth / dataList.size(), videoHeight);
                                break;
                        }

                        //设置画大小
                        videoView.getTexture().setLayoutParams(layoutParams);

                        //设置父布局大小
                        holder.itemRoot.setLayoutParams(layoutParams);

                        videoView.getType();

                    } else if ((int) payloads.get(index) == 13) {
                        // Code 13 changes no view. Integer.parseInt throws on a non-numeric camera
                        // angle, and the outer catch then ends the payload loop.
                        holder.itemRoot.getWidth();
                        holder.itemRoot.getHeight();
                        Integer.parseInt(videoView.getCameraAngle());

                    } else {
                        // An unrecognised code falls back to a full bind and then continues with
                        // the remaining payloads.
                        this.onBindViewHolder(holder, position);
                    }
                }
            } else {
                this.onBindViewHolder(holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The icon's background must be an AnimationDrawable and its tag must be null or a
     * HandUpAnimator, or the catch ends the call. Each icon keeps one animator in its tag. An
     * active one is left to run its own countdown, so repeated calls do not post it twice. An
     * inactive one is reset to HAND_UP_DURATION and posted again one second later.
     */
    private void showHandUp(ImageView handUpIcon) {
        try {
            handUpIcon.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) handUpIcon.getBackground();
            animationDrawable.start();


            HandUpAnimator animator = (HandUpAnimator) handUpIcon.getTag();
            if (animator == null) {
                animator = new HandUpAnimator(handUpIcon, HAND_UP_DURATION, true);
                handUpIcon.setTag(animator);
            } else {
                if (animator.active) {
                    //do nothing 如果已经开始执行了动画由Animator自己执行计时操作
                    return;
                }
                animator.reset(HAND_UP_DURATION, true);
            }
            handler.postDelayed(animator, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * A countdown run on the adapter's handler. Each run takes one second off and reposts itself
     * at the next whole second of uptime, and the run that finds zero hides the icon and marks
     * itself inactive. Starting from 20, that is 20 decrements and then a 21st run that hides the
     * icon.
     */
    public class HandUpAnimator implements Runnable {
        public ImageView handUpView;       // 动画view
        public long remainingSeconds;      // 剩余时间
        public boolean active;             // 是否正在运行

        /**
         * The argument is the icon whose visibility and background this countdown drives.
         */
        public HandUpAnimator(ImageView textView, long remainingSeconds, boolean active) {
            this.handUpView = textView;
            this.remainingSeconds = remainingSeconds;
            this.active = active;
        }

        /**
         * Used by showHandUp to restart an inactive animator without replacing it in the icon's
         * tag.
         */
        public void reset(long remainingSeconds, boolean active) {
            this.remainingSeconds = remainingSeconds;
            this.active = active;
        }

        @Override
        public void run() {
            try {

                // Zero or below ends the countdown: the icon is hidden, pending runs are removed
                // and the final background is set.
                if (remainingSeconds <= 0) {
                    remainingSeconds = 0;
                    handUpView.setVisibility(View.GONE);
                    stopHandUpAnimation(handUpView);
                    active = false;
                } else {
                    remainingSeconds -= 1;
                    // 每秒一次循环
                    long now = SystemClock.uptimeMillis();
                    // This rounds up to the next whole second of uptime. For example, now = 12345
                    // gives 13000, and exactly 13000 gives 14000, so ticks line up with second
                    // boundaries and can be shorter than one second.
                    long next = now + (1000 - now % 1000);
                    handler.postAtTime(this, next);
                    // Only on the first tick (20 to 19) is the background swapped to the looping
                    // hand-up animation and started. Later ticks only count down.
                    if (remainingSeconds == HAND_UP_DURATION - 1) {
                        AnimationDrawable drawable1 = (AnimationDrawable) handUpView.getBackground();
                        drawable1.stop();
                        handUpView.setBackgroundResource(R.drawable.cc_anim_hand_up);
                        AnimationDrawable animationDrawable = (AnimationDrawable) handUpView.getBackground();
                        animationDrawable.start();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Holds the item's child views, looked up once by id. Each is cast to the type the adapter
     * uses, so the layout must supply matching view types.
     */
    public class StreamViewHolder extends BaseRecyclerAdapter2.BaseViewHolder {
        public RelativeLayout itemRoot;
        public FrameLayout videoRoot;

        public RelativeLayout topBar;
        public LinearLayout cupLayout;
        public TextView cupNumText;
        public ImageView handUpIcon;

        public RelativeLayout bottomBar;
        public TextView groupNameText;
        public TextView userNameText;
        public ImageView micIcon;
        public ImageView videoIcon;
        public ImageView drawIcon;
        public ImageView teacherIcon;//设置讲台标记
        public ImageView lockIcon;

        public RelativeLayout closedVideoLayout;//关闭摄像头时显示的布局
        public TextView closedVideoNameText;

        // 画中画提示布局
        public RelativeLayout pipLayout;


        public StreamViewHolder(View view) {
            super(view);
            itemRoot = (RelativeLayout) view.findViewById(R.id.id_stream_video_relative_layout);
            videoRoot = (FrameLayout) view.findViewById(R.id.id_stream_video_item_root_cc);
            topBar = (RelativeLayout) view.findViewById(R.id.id_stream_video_top);
            cupLayout = (LinearLayout) view.findViewById(R.id.id_stream_video_top_cup);
            cupNumText = (TextView) view.findViewById(R.id.id_stream_video_top_cup_num);
            handUpIcon = (ImageView) view.findViewById(R.id.id_stream_video_top_hand_up);

            bottomBar = (RelativeLayout) view.findViewById(R.id.id_stream_video_bottom);
            groupNameText = (TextView) view.findViewById(R.id.id_stream_vide_item_groupname);
            userNameText = (TextView) view.findViewById(R.id.id_stream_video_item_username);
            micIcon = (ImageView) view.findViewById(R.id.id_stream_video_item_mic);
            videoIcon = (ImageView) view.findViewById(R.id.id_stream_video_item_video);
            drawIcon = (ImageView) view.findViewById(R.id.id_stream_video_item_draw);
            teacherIcon = (ImageView) view.findViewById(R.id.id_stream_video_item_setup_theacher);
            lockIcon = (ImageView) view.findViewById(R.id.id_stream_video_item_lock);

            closedVideoLayout = (RelativeLayout) view.findViewById(R.id.id_stream_video_item_other_layout);
            closedVideoNameText = (TextView) view.findViewById(R.id.id_stream_video_item_close_video_name);

            pipLayout = (RelativeLayout) view.findViewById(R.id.rl_video_grid_pip);
        }
    }

    /**
     * The tag must hold this icon's animator for its pending runs to be removed. showHandUp later
     * casts the icon's background to AnimationDrawable, so the resource set here has to be one.
     */
    private void stopHandUpAnimation(ImageView handUpView) {
        HandUpAnimator animator = (HandUpAnimator) handUpView.getTag();
        handler.removeCallbacks(animator);
        AnimationDrawable drawable1 = (AnimationDrawable) handUpView.getBackground();
        drawable1.stop();
        handUpView.setBackgroundResource(R.drawable.cc_anim_hand_up_show);
    }

}
