/*
 * Binds each VideoStreamView in dataList to one tile in the top video strip or in the
 * document-area video panel, and sizes tiles by room type. The full bind, onBindViewHolder(holder,
 * position), sets every overlay and moves the stream's texture into the tile's container. It
 * records texture and container in two maps, then calls updateAudioVideoState to play or pause the
 * stream. The payload bind reads integer codes and runs only the helpers each code needs; an empty
 * payload list or an unknown code falls back to the full bind. Hand-up countdowns run as
 * HandUpTask objects kept in the icon's tag and posted on mainHandler.
 */
package com.bokecc.room.drag.view.video.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bokecc.ccdocview.SPUtil;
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
 * 顶部 Video Adapter
 */

@SuppressWarnings({"SameParameterValue", "unused", "deprecation"})
public class TopVideoAdapter extends BaseRecyclerAdapter2<TopVideoAdapter.VideoViewHolder, VideoStreamView> {

    public static final String TAG = "VideoAdapter";
    // Length of the hand-up countdown in ticks of about one second; HandUpTask counts down from
    // this value and swaps the icon animation on the first tick, when the count reaches
    // HAND_UP_DURATION - 1.
    public static final int HAND_UP_DURATION = 20;
    // Called from the request-mic tile's click handler, and only while the request icon is
    // visible.
    public ActionListener actionListener;  // 触发事件监听器

    // videoWidth and videoHeight are set once in the constructor and read only by the to-document
    // click handler to turn PIP_WIDTH and PIP_HEIGHT into fractions; the locals of the same name
    // in createViewHolder are separate.
    public int videoWidth;
    public int videoHeight;
    // Chooses the sizing path: 0 and 4 use strip sizing in createViewHolder, all others use
    // document-area sizing, 6 and 7 are resized again per bind, and 2 enables the request-mic
    // tiles for role 1 users.
    public int roomType = 0;
    // Derived from roomType in the constructor through getLayoutMode, which returns one of
    // typeOne, typeFive or typeSix.
    public int layoutMode = 1;
    public final int typeOne = 1;
    public final int typeFive = 5;
    public final int typeSix = 6;
    // Height of the top strip in pixels; the constructor subtracts it from the smaller screen
    // side, and strip tiles are 4dp shorter than it.
    public int topVideoDistance;

    // Bound to the main looper so HandUpTask ticks can change views; stopHandUpAnimation cancels
    // through this same handler, so posting and cancelling must both use it.
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Used only by sendDomSyncEvent, for a role 1 user who has picture-in-picture permission.
    public PipListener pipListener;  // 画中画监听器

    // Both sizes are in pixels, converted from dp once when the class loads; the to-document click
    // divides them by videoHeight and videoWidth.
    public static int PIP_WIDTH = Tools.dipToPixel(250);
    public static int PIP_HEIGHT = Tools.dipToPixel(140);
    /** which container each texture sits in, and which texture each container shows */
    public java.util.HashMap<View, ViewGroup> textureContainerMap = new java.util.HashMap<>();
    // Reverse of textureContainerMap; the full bind puts an entry in both maps for every texture
    // it handles. Binding another texture into the same container overwrites this map's entry, but
    // the earlier texture's entry in textureContainerMap still names that container.
    public java.util.HashMap<ViewGroup, View> containerTextureMap = new java.util.HashMap<>();


    // Sizes a video from the smaller screen side, so the result does not depend on orientation.
    // Example: smaller side 1080 and distance 200 give width 880; roomType 0 gives height 880 * 4
    // / 3 = 1173 by integer division, and any other room type gives 880 * 16 / 9 = 1564.
    public TopVideoAdapter(Context context, int roomType, int distance) {
        super(context);
        this.roomType = roomType;
        layoutMode = getLayoutMode(roomType);
        topVideoDistance = distance;
        final int minSize = Math.min(Tools.getScreenHeight(), Tools.getScreenWidth());
        if (roomType == 0) {
            videoWidth = (minSize - topVideoDistance);
            videoHeight = videoWidth * 4 / 3;
        } else {
            videoWidth = (minSize - topVideoDistance);
            videoHeight = videoWidth * 16 / 9;
        }
    }

    // Maps roomType 1 to typeFive and 2 or 3 to typeSix; every other value, including 0, 4, 6 and
    // 7, falls to typeOne.
    private int getLayoutMode(int roomType) {
        if (roomType == 1) {
            return typeFive;
        } else if (roomType == 2 || roomType == 3) {
            return typeSix;
        } else {
            return typeOne;
        }
    }

    // Returns one layout for every position, so all tiles share the holder structure that
    // VideoViewHolder looks up.
    @Override
    public int getItemLayoutId(int pos) {
        return R.layout.cc_top_adapter_layout;
    }

    // Sizes the inflated tile before it is wrapped in a holder. Non-strip rooms get a 4:3 tile
    // whose height is a DocAreaSizeManager fraction of the screen height minus 38dp. Example:
    // 1000px screen, 38dp = 100px, fraction 0.5 gives height 450 and width 600. Strip rooms (0 and
    // 4) share the screen width among the dataList.size() current items. Any exception is printed
    // and a holder is still returned with whatever size the view had.
    @Override
    public VideoViewHolder createViewHolder(View convertView, int viewType) {
        try {
            if (roomType != 0 && roomType != 4) {
                // 按文档区域高度计算窗口大小
                int dp4 = Tools.dipToPixel(4);

                int docAreaHeight = DensityUtil.getHeight(context) - DensityUtil.dp2px(context, 38);

                // The cast to int truncates after the multiplication, so 900 * 0.55 = 495.0 gives
                // 495.
                int viewHeight = (int) (docAreaHeight * DocAreaSizeManager.getInstance().getDocAreaSize());
                int viewWidth = viewHeight * 4 / 3;

                LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                mainLayoutParams.topMargin = dp4;
                mainLayoutParams.leftMargin = dp4;

                convertView.setLayoutParams(mainLayoutParams);
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.cc_item_saas_1v1_bg));

            } else {
                // The list size is read when the view is created; resizeItemView leaves room types
                // 0 and 4 alone, so a strip tile keeps the width worked out for the list size at
                // its creation.
                final int videoSize = dataList.size();
                // Example: strip height 120px and 4dp = 12px give height 108 and width 108 * 4 / 3
                // + 2dp = 144 + 6 = 150 at density 3.
                int videoHeight = topVideoDistance - Tools.dipToPixel(4);
                int videoWidth = videoHeight * 4 / 3 + Tools.dipToPixel(2);
                // The x of the point returned by getRealHeight is used as the screen width; the
                // cast needs the context to be an Activity, and if it is not, the exception skips
                // the remaining sizing steps.
                int screenWidth = DensityUtil.getRealHeight((Activity) context).x;
                // With 5 items, 5 * 150 = 750 < 1920 keeps the full width; with 15 items, 2250 >=
                // 1920 and each tile gets 1920 / 15 = 128. An empty list gives 0 < screenWidth, so
                // the division below never runs with a zero count.
                if (videoWidth * videoSize < screenWidth) {
                    // 不需要压缩
                    convertView.getLayoutParams().width = videoWidth;
                    convertView.getLayoutParams().height = videoHeight;
                } else {
                    // 压缩
                    int compressWidth = screenWidth / videoSize;
                    convertView.getLayoutParams().width = compressWidth;
                    convertView.getLayoutParams().height = videoHeight;
                }
                // The width and height just written are copied into new LinearLayout params, which
                // add 2dp top and bottom and 1dp side margins and center the tile.
                LinearLayout.LayoutParams cardViewParam = new LinearLayout.LayoutParams(convertView.getLayoutParams().width, convertView.getLayoutParams().height);
                cardViewParam.topMargin = Tools.dipToPixel(2);
                cardViewParam.bottomMargin = Tools.dipToPixel(2);
                cardViewParam.leftMargin = Tools.dipToPixel(1);
                cardViewParam.rightMargin = Tools.dipToPixel(1);
                cardViewParam.gravity = Gravity.CENTER;

                convertView.setLayoutParams(cardViewParam);

                Tools.log(TAG, "roomType = " + roomType + ",TOP_VIDEO_DISTANCE = " + topVideoDistance + ",itemWidth = " + videoWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return new VideoViewHolder(convertView);
    }

    // Runs at the start of every full bind so tiles in rooms 6 and 7 follow the current item
    // count. With three or more items, every position except 0 gets half the document-area height.
    // Example: (int)(900 * 0.5) / 2 = 225 high and 300 wide. Position 0, or any position when
    // fewer than three items exist, gets the full 450 by 600.
    public final void resizeItemView(VideoViewHolder holder, int position) {
        if (roomType == 6 || roomType == 7) {
            if (getItemCount() >= 3 && position > 0) {
                // 按文档区域高度计算窗口大小（半高）
                int dp4 = Tools.dipToPixel(4);

                int docAreaHeight = DensityUtil.getHeight(context) - DensityUtil.dp2px(context, 38);

                int viewHeight = (int) (docAreaHeight * DocAreaSizeManager.getInstance().getDocAreaSize()) / 2;
                int viewWidth = viewHeight * 4 / 3;

                LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                mainLayoutParams.topMargin = dp4;
                mainLayoutParams.leftMargin = dp4;

                holder.itemView.setLayoutParams(mainLayoutParams);
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.cc_item_saas_1v1_bg));
            }else{
                // 按文档区域高度计算窗口大小
                int dp4 = Tools.dipToPixel(4);

                int docAreaHeight = DensityUtil.getHeight(context) - DensityUtil.dp2px(context, 38);

                int viewHeight = (int) (docAreaHeight * DocAreaSizeManager.getInstance().getDocAreaSize());
                int viewWidth = viewHeight * 4 / 3;

                LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                mainLayoutParams.topMargin = dp4;
                mainLayoutParams.leftMargin = dp4;

                holder.itemView.setLayoutParams(mainLayoutParams);
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.cc_item_saas_1v1_bg));
            }
        }
    }

    // Rebuilds a tile from its VideoStreamView. The steps, in order, are overlays, name, cup
    // badge, stream state, placeholder, touch and click handlers, request-mic and teacher tiles,
    // then the texture move and play state. Every handler is installed again on each bind, and
    // each closure captures this bind's videoStream and position. An exception anywhere is logged
    // and leaves the tile partly updated.
    @Override
    public void onBindViewHolder(final VideoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Declared outside the try because the texture step later reads it to decide whether to
        // detach the texture from its old parent.
        boolean isShowPipTip = false;
        try {
            resizeItemView(holder, position);
            Tools.log(TAG, "Top adapter int position开始跟新：" + position);
            // An out-of-range position throws here, and the catch at the end leaves the tile as it
            // was.
            final VideoStreamView videoStream = dataList.get(position);

            if (videoStream.getShowHandUp()) {  // 举手
                holder.handUpImage.setVisibility(View.VISIBLE);
            } else {
                holder.handUpImage.setVisibility(View.GONE);
            }
            if (videoStream.getShowVideoLoading()) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                startLoadingAnimation(holder.loadingImage);
            } else {
                holder.loadingLayout.setVisibility(View.GONE);
                stopLoadingAnimation(holder.loadingImage);
            }
            isShowPipTip = videoStream.getShowPipTip();
            if (isShowPipTip) {     // 画中画
                holder.pipLayout.setVisibility(View.VISIBLE);
            } else {
                holder.pipLayout.setVisibility(View.GONE);
            }

            // Built here but applied only in the texture step near the end, so the texture fills
            // its container and is centered.
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.bottomLayout.setVisibility(View.VISIBLE);

            lp.gravity = Gravity.CENTER;
            holder.userNameText.setText(videoStream.getUserName());
            holder.closeVideoNameText.setText(videoStream.getUserName());
            holder.micImage.setVisibility(View.VISIBLE);
            holder.cupLayout.setVisibility(View.GONE);
            // 获取点赞数，大于0就显示
            String userId = videoStream.getUserId();
            // The badge stays hidden while the placeholder shows, even when the count is above
            // zero.
            int cupNum = CCAtlasClient.getInstance().getCupNum(userId);
            if (cupNum > 0 && !videoStream.getShowPlaceHolder()) {
                holder.cupLayout.setVisibility(View.VISIBLE);
                holder.cupNumText.setText("x " + cupNum);
            } else {
                holder.cupLayout.setVisibility(View.GONE);
            }
            Tools.log(TAG, "CUP userId:" + userId + "--CUP Num:" + cupNum);
            if (videoStream.getStream() != null) {
                Tools.log(TAG, "CUP 开始:");
                // updateUserInfo hides the cup badge when no user is found, so a badge shown just
                // above is hidden again for an unknown user.
                updateUserInfo(videoStream, holder);
                // Tiles of users whose role is neither 0 nor 4 in media mode 0 skip
                // updateVideoState: the stream whose user id is "isScreen" shows its name, and any
                // other shows the closed-video overlay whatever the stream allows.
                if (videoStream.getStream().getUserRole() != 0 && videoStream.getStream().getUserRole() != 4 && CCAtlasClient.getInstance().getMediaMode() == 0) {
                    if (videoStream.getStream().getUserId().equals("isScreen")){
                        // 更新共享屏幕
                        holder.otherLayout.setVisibility(View.GONE);
                        holder.videoImage.setVisibility(View.GONE);
                        holder.userNameText.setVisibility(View.VISIBLE);
                    }else {
                        // 显示关闭视频状态
                        holder.otherLayout.setVisibility(View.VISIBLE);
                        holder.videoImage.setVisibility(View.VISIBLE);
                        holder.userNameText.setVisibility(View.GONE);
                        holder.closeVideoNameText.setText(videoStream.getUserName());
                    }
                } else {
                    // 更新视频流状态
                    updateVideoState(videoStream, holder);
                }
                Tools.log(TAG, "CUP 结束:");
            }
            // 占位图
            if (videoStream.getShowPlaceHolder()) {
                holder.placeholderLayout.setVisibility(View.VISIBLE);
                holder.userNameText.setText(videoStream.getUserName());
                // The texture step further down runs whatever this flag is, so a non-null texture
                // is added back into the container after this clear.
                holder.videoContainer.removeAllViews();
            } else {
                holder.placeholderLayout.setVisibility(View.GONE);
            }


            // 双击切换画中画
            final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    sendDomSyncEvent(videoStream, position);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {

                }
            });

            holder.topRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    detector.onTouchEvent(motionEvent);
                    // Returning true for ACTION_DOWN and the events after it keeps the gesture
                    // stream coming, which the detector needs to see the second tap; only
                    // ACTION_CANCEL returns false.
                    return motionEvent.getAction() != MotionEvent.ACTION_CANCEL;
                }
            });

            holder.toDocImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing unless the room is live, the local role is 0 or 4,
                    // the video is not at local location 1, and the STREAM_TYPE_16 preference is
                    // false.
                    try {
                        if (!CCAtlasClient.getInstance().isRoomLive()) {
                            return;
                        }
                        if (CCAtlasClient.getInstance().getRole() != 0 && CCAtlasClient.getInstance().getRole() != 4) {
                            return;
                        }
                        if (videoStream.getLocalVideoLocation() == 1) {
                            return;
                        }
                        if (SPUtil.getIntsance().getBoolean("STREAM_TYPE_16", false)) {
                            return;
                        }

                        // Example at density 3: PIP_WIDTH 750 and videoHeight 1173 give top =
                        // (1173 - 750) / 2.0 / 1173 ≈ 0.18; PIP_HEIGHT 420 and videoWidth 880 give
                        // left = 460 / 2.0 / 880 ≈ 0.26. The same fields give size arguments 750 /
                        // 1173 ≈ 0.64 and 420 / 880 ≈ 0.48.
                        double top = (videoHeight - PIP_WIDTH) / 2.0 / videoHeight;
                        double left = (videoWidth - PIP_HEIGHT) / 2.0 / videoWidth;

                        // A stream without a remote stream is sent under the interact bean's Zego
                        // stream id, and a remote one under its own stream id; a null getStream()
                        // throws into the catch.
                        RoomUtils.sendVideoDragOperation(0, videoStream.getStream().getRemoteStream() == null? CCAtlasClient.getInstance().getInteractBean().getZegoStreamId() : videoStream.getStream().getStreamId(), videoStream.getUserId(), videoStream.getRole(), top, left, (double) PIP_WIDTH / videoHeight, (double) PIP_HEIGHT / videoWidth);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Only local roles 0 and 4 see the to-document icon, and only on tiles without a
            // placeholder.
            if (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4) {
                if (videoStream.getShowPlaceHolder()) {
                    holder.toDocImage.setVisibility(View.GONE);
                } else {
                    holder.toDocImage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.toDocImage.setVisibility(View.GONE);
            }

            // 上麦按钮
            if (CCAtlasClient.getInstance().getRole() == 1 && roomType == 2 && !CCAtlasClient.getInstance().isBigRoom()) {
                Tools.loge(TAG, "userName = " + videoStream.getUserName() + ", userRole = " + videoStream.getRole() + ",isShowUpMai = " + videoStream.isShowUpMai() + ",isShowTeacherStreamErrorTip = " + videoStream.isShowTeacherStreamErrorTip() + ",isTeacherInClass = " + videoStream.isTeacherInClass() + ",isTeacherStartClass = " + videoStream.isTeacherStartClass());
                // A student tile shows the clickable request layout when isShowUpMai is set.
                // Otherwise it hides that layout and, while the room is live, shows the
                // placeholder only when the tile has no user.
                if (videoStream.getRole() == 1) {

                    holder.videoErrorTip.setText(R.string.cc_click_up_mai);
                    if (videoStream.isShowUpMai()) {
                        holder.requestMaiLayout.setVisibility(View.VISIBLE);
                        holder.requestMaiLayout.setClickable(true);
                        holder.requestMaiIcon.setVisibility(View.VISIBLE);
                        holder.videoErrorTip.setVisibility(View.VISIBLE);
                        holder.placeholderLayout.setVisibility(View.GONE);

                        holder.requestMaiLayout.setBackgroundResource(R.mipmap.cc_video_placeholder_bg);
                    } else {
                        holder.requestMaiLayout.setVisibility(View.GONE);
                        holder.requestMaiLayout.setClickable(false);
                        holder.requestMaiIcon.setVisibility(View.INVISIBLE);
                        holder.videoErrorTip.setVisibility(View.GONE);
                        if (CCAtlasClient.getInstance().isRoomLive()) {
                            if (videoStream.hasUser()) {
                                holder.placeholderLayout.setVisibility(View.GONE);
                            } else {
                                holder.placeholderLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        holder.requestMaiLayout.setBackgroundResource(0);
                    }
                    // The click checks the icon's visibility, so a hidden request tile ignores
                    // taps even though its listener stays installed.
                    holder.requestMaiLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                if (holder.requestMaiIcon.getVisibility() == View.VISIBLE) {
                                    actionListener.onRequestMai();
                                }
                            }
                        }
                    });
                }
                // 主讲视图
                if (videoStream.getRole() == 0) {
                    if (!videoStream.isTeacherInClass()) {
                        // 老师不在班， "老师不在房中"
                        holder.requestMaiLayout.setVisibility(View.VISIBLE);
                        holder.videoErrorTip.setBackgroundColor(Color.parseColor("#99000000"));
                        if (CCAtlasClient.getInstance().isRoomLive()) {
                            holder.videoErrorTip.setText(R.string.cc_teacher_left_room);
                        } else {
                            holder.videoErrorTip.setText(R.string.cc_no_teacher_in_room);
                        }
                        holder.requestMaiIcon.setVisibility(View.INVISIBLE);
                        holder.videoErrorTip.setVisibility(View.VISIBLE);
                    } else if (videoStream.isTeacherInClass() && !videoStream.isTeacherStartClass()) {
                        // 老师在班，还没开始上课，等待老师开始上课
                        holder.requestMaiLayout.setVisibility(View.VISIBLE);
                        holder.videoErrorTip.setBackgroundColor(Color.parseColor("#99000000"));
                        holder.videoErrorTip.setText(R.string.cc_awit_teacher_start_class);
                        holder.requestMaiIcon.setVisibility(View.INVISIBLE);
                        holder.videoErrorTip.setVisibility(View.VISIBLE);
                    } else if (videoStream.isTeacherInClass() && videoStream.isTeacherStartClass() && videoStream.isShowTeacherStreamErrorTip()) {
                        holder.videoErrorTip.setText(R.string.cc_error_in_teacher_stream);
                        holder.requestMaiLayout.setVisibility(View.VISIBLE);
                        holder.requestMaiLayout.setClickable(false);
                        holder.requestMaiIcon.setVisibility(View.INVISIBLE);
                        holder.videoErrorTip.setVisibility(View.VISIBLE);
                        holder.videoErrorTip.setBackgroundColor(Color.parseColor("#b3f55757"));
                        holder.placeholderLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.videoErrorTip.setVisibility(View.GONE);
                        holder.videoErrorTip.setBackgroundColor(Color.parseColor("#99000000"));
                        holder.requestMaiLayout.setVisibility(View.GONE);
                        holder.requestMaiLayout.setClickable(false);
                        holder.requestMaiIcon.setVisibility(View.INVISIBLE);
                        holder.videoErrorTip.setVisibility(View.GONE);
                        holder.placeholderLayout.setVisibility(View.GONE);
                    }

                }
            }

            // 增加视图
            final View texture = videoStream.getTexture();
            if (texture != null) {
                // Returning here leaves the method, so the maps and the updateAudioVideoState call
                // below are skipped for a video at local location 1.
                if (videoStream.getLocalVideoLocation() == 1) {
                    return;
                }
                videoStream.setAddViewGroup(false);
                texture.setLayoutParams(lp);
                ViewParent p = texture.getParent();
                // While the pip tip shows, the texture is not detached from another parent; it
                // then stays there, the addView below is skipped, and the maps still record this
                // holder's container.
                if (p != null) {
                    if (!isShowPipTip) {
                        ((ViewGroup) p).removeView(texture);
                    }
                }
                // The container ends up holding at most this one texture.
                holder.videoContainer.removeAllViews();      // 清空掉所有可能存在的 texture 以后，再重新添加。
                // Android throws if a view that already has a parent is added again, so the add
                // runs only once the texture has been detached.
                if (texture.getParent() == null) {
                    holder.videoContainer.addView(texture, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                if (texture.getVisibility() == View.GONE) {
                    texture.setVisibility(View.VISIBLE);
                    texture.setLayoutParams(lp);
                }
                textureContainerMap.put(texture, holder.videoContainer);
                containerTextureMap.put(holder.videoContainer, texture);

                if (videoStream.getStream() != null) {
                    // Camera rotation is applied only to remote streams. The user id falls back to
                    // the stream's own id when the view's id is empty.
                    if (videoStream.getStream().getRemoteStream() != null) {
                        String textureUserId = videoStream.getUserId();
                        if (TextUtils.isEmpty(textureUserId)) {
                            textureUserId = videoStream.getStream().getUserId();
                        }
                        VideoTransformUtils.applyCameraAngleFromString((TextureView) texture, holder.topRelativeLayout, textureUserId);
                    }
                }
            }

            Tools.log(TAG, "Top adapter int position结束跟新：" + position);
            // Runs last so play and pause calls use the overlay state set above.
            updateAudioVideoState(holder, videoStream);
        } catch (Exception e) {
            Tools.handleException(e);
            Tools.log(TAG, "onBindViewHolder Exception :" + e.getMessage());
        }
    }

    // Starts or keeps the hand-up countdown for one icon. The icon's background must be an
    // AnimationDrawable, or the cast throws into the catch. The task lives in the view's tag and
    // is reused. An active task only has its animation restarted and is not posted again, so
    // repeated payload 8 updates do not pile up callbacks. A new or finished task is reset to
    // HAND_UP_DURATION, and its first tick runs after 1000 ms.
    private void startHandUpAnimation(ImageView iv) {
        try {
            iv.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
            animationDrawable.start();

            HandUpTask handUpTask = (HandUpTask) iv.getTag();
            if (handUpTask == null) {
                handUpTask = new HandUpTask(iv, HAND_UP_DURATION, true);
                iv.setTag(handUpTask);
            } else {
                if (handUpTask.isActive(handUpTask)){
                    return;
                }
                handUpTask.setHandUpTimer(HAND_UP_DURATION, true);
            }
            mainHandler.postDelayed(handUpTask, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消举手倒计时
     */
    private void stopHandUpAnimation(ImageView iv) {
        // Removing the tag's task from mainHandler stops any pending tick. Resetting the
        // background to the show drawable gives the next startHandUpAnimation a fresh
        // AnimationDrawable to cast.
        HandUpTask handUpTask = (HandUpTask) iv.getTag();
        mainHandler.removeCallbacks(handUpTask);
        ((AnimationDrawable) iv.getBackground()).stop();
        iv.setBackgroundResource(R.drawable.cc_anim_hand_up_show);
    }

    // The background must be an AnimationDrawable; setOneShot(false) makes it loop until
    // stopLoadingAnimation stops it.
    private void startLoadingAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        animationDrawable.setOneShot(false);    // 设置是否循环播放
        animationDrawable.start();
    }

    private void stopLoadingAnimation(View view) {
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        animationDrawable.stop();
        view.setVisibility(View.GONE);
    }

    // Plays or pauses the stream's audio and video and shows the matching overlay. With room
    // groups on, a user found through getMuteUserMap decides by that user's own mute flags, and
    // when none is found the room-wide mute-all flags decide. With groups off, both are played
    // without checks. It always ends by hiding the sound level, so callers that want the meter
    // call updateSoundLevel after this method.
    public final void updateAudioVideoState(VideoViewHolder holder, VideoStreamView vsw) {
        try {
            holder.groupNameText.setVisibility(View.GONE);
            if (vsw.getStream() != null) {
                CCStream stream = vsw.getStream().getRemoteStream();
                //分组显示
                if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
                    holder.groupNameText.setVisibility(View.VISIBLE);
                    holder.groupNameText.setText(R.string.cc_group_name);
                    CCUser user = CCAtlasClient.getInstance().getMuteUserMap(vsw.getStream().getUserId());
                    if (user != null) {
                        String name = user.getGroupName();
                        if (name != null && name.length() > 0) {
                            holder.groupNameText.setText(name);
                        }
                        // Audio is only touched when the stream allows it, and video likewise;
                        // otherwise the current play state is left as it is.
                        if (vsw.getStream().isAllowAudio()) {
                            if (user.isMuteAudio()) {
                                CCAtlasClient.getInstance().pauseAudio(stream);
                            } else {
                                CCAtlasClient.getInstance().playAudio(stream);
                            }
                        }
                        if (vsw.getStream().isAllowVideo()) {
                            if (user.isMuteVideo()) {
                                CCAtlasClient.getInstance().pauseVideo(stream);
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                if (vsw.getShowPlaceHolder()) {
                                    holder.userNameText.setVisibility(View.VISIBLE);
                                } else {
                                    holder.userNameText.setVisibility(View.GONE);
                                }
                            } else {
                                CCAtlasClient.getInstance().playVideo(stream);
                                holder.otherLayout.setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (vsw.getStream().isAllowAudio()) {
                            if (CCAtlasClient.getInstance().getMuteAllAudio()) {
                                CCAtlasClient.getInstance().pauseAudio(stream);
                            } else {
                                CCAtlasClient.getInstance().playAudio(stream);
                            }
                        }
                        if (vsw.getStream().isAllowVideo()) {
                            if (CCAtlasClient.getInstance().getMuteAllVideo()) {
                                CCAtlasClient.getInstance().pauseVideo(stream);
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                if (vsw.getShowPlaceHolder()) {
                                    holder.userNameText.setVisibility(View.VISIBLE);
                                } else {
                                    holder.userNameText.setVisibility(View.GONE);
                                }
                            } else {
                                CCAtlasClient.getInstance().playVideo(stream);
                                holder.otherLayout.setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // 播放音频
                    CCAtlasClient.getInstance().playAudio(stream);
                    // 播放视频
                    CCAtlasClient.getInstance().playVideo(stream);
                }

            } else {
                // A tile with no stream hides the mic icon.
                holder.micImage.setVisibility(View.GONE);
            }
            holder.soundLevelImage.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新视频流状态
     */
    public final void updateVideoState(VideoStreamView vsw, VideoViewHolder holder) {
        // Shows the closed-video overlay when the stream disallows video. When it allows video,
        // the overlay is hidden unless the remote stream reports no video, and the mic icon is
        // hidden when the remote stream reports no audio. The name label shows beside the overlay
        // only on a placeholder tile.
        try {
            if (vsw.getStream() == null) {
                Tools.log(TAG, "update video state error!");
                return;
            }
            boolean isVideo = vsw.getStream().isAllowVideo();
            Tools.log(TAG, "update video state success!");
            Tools.log(TAG, "isVideo:" + isVideo + "--userId:" + vsw.getUserId());
            if (!isVideo) {
                holder.otherLayout.setVisibility(View.VISIBLE);
                holder.videoImage.setVisibility(View.VISIBLE);
                if (vsw.getShowPlaceHolder()) {
                    holder.userNameText.setVisibility(View.VISIBLE);
                } else {
                    holder.userNameText.setVisibility(View.GONE);
                }
                holder.closeVideoNameText.setText(vsw.getUserName());
            } else {
                holder.otherLayout.setVisibility(View.GONE);
                holder.videoImage.setVisibility(View.GONE);
                holder.userNameText.setVisibility(View.VISIBLE);
                if (vsw.getStream() == null) {
                    return;
                }
                if (vsw.getStream().getRemoteStream() != null) {
                    if (!vsw.getStream().getRemoteStream().hasAudio()) {
                        holder.micImage.setVisibility(View.GONE);
                    }
                    if (!vsw.getStream().getRemoteStream().hasVideo()) {
                        // 远端流没有视频时显示关闭视频状态
                        holder.otherLayout.setVisibility(View.VISIBLE);
                        holder.videoImage.setVisibility(View.VISIBLE);
                        holder.userNameText.setVisibility(View.GONE);
                        holder.closeVideoNameText.setText(vsw.getUserName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Picks one of five meter images from the level: at least 60, 40, 20, 10, or above 0. Example:
    // 45 selects cc_sound_level_4, and 0 or below hides the meter. The meter shows only when the
    // mic icon is not visible, which updateUserInfo sets for a user allowed to use audio, and
    // never on a placeholder tile.
    public final void updateSoundLevel(VideoViewHolder holder, VideoStreamView vsw) {
        try {
            if (vsw.getShowPlaceHolder()) {
                holder.soundLevelImage.setVisibility(View.GONE);
                return;
            }
            if (holder.micImage.getVisibility() != View.VISIBLE) {
                holder.soundLevelImage.setVisibility(View.VISIBLE);
                float soundLevel = vsw.getSoundLevel();
                if (soundLevel >= 60) {
                    holder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_5);
                } else if (soundLevel >= 40) {
                    holder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_4);
                } else if (soundLevel >= 20) {
                    holder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_3);
                } else if (soundLevel >= 10) {
                    holder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_2);
                } else if (soundLevel > 0) {
                    holder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_1);
                } else {
                    holder.soundLevelImage.setVisibility(View.GONE);
                }
            } else {
                holder.soundLevelImage.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A lookup that throws counts as no user, and then the cup badge, mic icon and sound meter are
    // all hidden. A user allowed audio gets the meter instead of the mic icon; otherwise the mic
    // shows the closed icon and the meter is hidden.
    public final void updateUserInfo(VideoStreamView vsw, VideoViewHolder holder) {
        CCUser user = null;
        try {
            user = CCAtlasClient.getInstance().getUser(vsw.getUserId());
        } catch (Exception e) {
            // 获取失败时按无用户处理
        }
        try {
            if (user == null) {
                holder.cupLayout.setVisibility(View.GONE);
                holder.micImage.setVisibility(View.GONE);
                holder.soundLevelImage.setVisibility(View.GONE);
                return;
            }
            // 音量
            if (user.getUserSetting().isAllowAudio()) {
                holder.micImage.setVisibility(View.GONE);
                holder.soundLevelImage.setVisibility(View.VISIBLE);
            } else {
                holder.micImage.setVisibility(View.VISIBLE);
                holder.micImage.setImageResource(R.mipmap.mic_close_icon);
                holder.soundLevelImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handles partial updates: each payload item is cast to int and handled in list order. Codes
    // 2, 3, 5 and 6 are listed so they do nothing instead of falling through. Code 11 and any
    // unlisted code run a full bind, once for each such item. A null or empty list also runs a
    // full bind. A non-integer payload, or any exception, ends the loop and leaves the remaining
    // codes unprocessed.
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position, List<Object> datas) {
        try {
            if (datas != null && !datas.isEmpty()) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                VideoStreamView streamView = dataList.get(position);
                for (int index = 0; index < datas.size(); index++) {
                    if ((int) datas.get(index) == 0) {
                        updateUserInfo(streamView, holder);
                        updateAudioVideoState(holder, streamView);
                        // 音量
                        if (streamView.getStream() != null) {
                            CCStream stream = streamView.getStream().getRemoteStream();
                            if (stream != null) {
                                if (!stream.getHasImprove()) {
                                    updateSoundLevel(holder, streamView);
                                }
                            } else {
                                updateSoundLevel(holder, streamView);
                            }
                        } else {
                            updateSoundLevel(holder, streamView);
                        }
                    } else if ((int) datas.get(index) == 1) {
                        // Code 1 matches the full bind's stream branch but also toggles the group
                        // name. It needs a non-null stream; otherwise the exception ends this
                        // payload pass.
                        if (streamView.getStream().getUserRole() != 0 && streamView.getStream().getUserRole() != 4 && CCAtlasClient.getInstance().getMediaMode() == 0) {
                            if (streamView.getStream().getUserId().equals("isScreen")){
                                // 更新共享屏幕
                                holder.otherLayout.setVisibility(View.GONE);
                                holder.videoImage.setVisibility(View.GONE);
                                holder.userNameText.setVisibility(View.VISIBLE);
                                holder.groupNameText.setVisibility(View.VISIBLE);
                            }else {
                                // 显示关闭视频状态
                                holder.otherLayout.setVisibility(View.VISIBLE);
                                holder.videoImage.setVisibility(View.VISIBLE);
                                holder.userNameText.setVisibility(View.GONE);
                                holder.groupNameText.setVisibility(View.GONE);
                                holder.closeVideoNameText.setText(streamView.getUserName());
                            }
                        } else {
                            //更新视频流状态
                            updateVideoState(streamView, holder);
                        }
                        if (streamView.getStream() != null) {
                            //隐藏共享桌面位置
                            if (streamView.getStream().getUserName().equals("共享桌面")) {
                                holder.micImage.setVisibility(View.GONE);
                            }
                        }
                        updateAudioVideoState(holder, streamView);
                        // 未开启性能优化时更新音量
                        if (streamView.getStream() != null) {
                            CCStream ccStream = streamView.getStream().getRemoteStream();
                            if (ccStream != null) {
                                if (!ccStream.getHasImprove()) {
                                    updateSoundLevel(holder, streamView);
                                }
                            } else {
                                updateSoundLevel(holder, streamView);
                            }
                        } else {
                            updateSoundLevel(holder, streamView);
                        }
                    } else if ((int) datas.get(index) == 2) {
                        // 无需处理
                    } else if ((int) datas.get(index) == 3) {
                        // 无需处理
                    } else if ((int) datas.get(index) == 4) {
                        // 更新设置老师状态
                        if (streamView.getStream().isSetupTeacher()) {
                            holder.setupTeacherImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.setupTeacherImage.setVisibility(View.GONE);
                        }
                    } else if ((int) datas.get(index) == 5) {
                        // 无需处理
                    } else if ((int) datas.get(index) == 6) {
                        // 无需处理
                    } else if ((int) datas.get(index) == 7) {
                        // 获取点赞数，大于0就显示
                        int cupNum = CCAtlasClient.getInstance().getCupNum(streamView.getStream().getUserId());
                        if (cupNum > 0 && !streamView.getShowPlaceHolder()) {
                            holder.cupLayout.setVisibility(View.VISIBLE);
                            holder.cupNumText.setText(" x " + cupNum);
                        } else {
                            holder.cupLayout.setVisibility(View.GONE);
                        }
                    } else if ((int) datas.get(index) == 8) {
                        // 更新举手
                        startHandUpAnimation(holder.handUpImage);
                    } else if ((int) datas.get(index) == 9) {
                        // 更新加载视图
                        if (streamView.getShowVideoLoading()) {
                            holder.loadingLayout.setVisibility(View.VISIBLE);
                            startLoadingAnimation(holder.loadingImage);
                            holder.videoContainer.removeAllViews();
                        } else {
                            stopLoadingAnimation(holder.loadingImage);
                            holder.loadingLayout.setVisibility(View.GONE);
                            View texture = streamView.getTexture();
                            holder.videoContainer.removeAllViews();
                            holder.videoContainer.addView(texture, -1);
                        }
                        // This runs in both branches, so the texture must be a TextureView even
                        // while the loading view is shown.
                        VideoTransformUtils.applyCameraAngleFromString((TextureView) streamView.getTexture(), holder.topRelativeLayout, streamView.getUserId());
                        updateVideoState(streamView, holder);
                        updateUserInfo(streamView, holder);
                    } else if ((int) datas.get(index) == 10) {
                        // 关闭或者打开视频
                        holder.userNameText.setText(streamView.getUserName());
                        // Code 10 mirrors the full bind's placeholder handling; when the video is
                        // back, the texture is detached from whatever parent holds it before it is
                        // added here.
                        if (streamView.getShowPlaceHolder()) {
                            holder.placeholderLayout.setVisibility(View.VISIBLE);
                            holder.toDocImage.setVisibility(View.GONE);
                            holder.videoContainer.removeAllViews();
                        } else {
                            holder.placeholderLayout.setVisibility(View.GONE);
                            if (CCAtlasClient.getInstance().getRole() == 0 || 4 == (CCAtlasClient.getInstance().getRole())) {
                                holder.toDocImage.setVisibility(View.VISIBLE);
                            }
                            View texture = streamView.getTexture();
                            ViewParent p = texture.getParent();
                            if (p != null) {
                                ((ViewGroup) p).removeView(texture);
                            }
                            texture.setVisibility(View.VISIBLE);
                            holder.videoContainer.removeAllViews();      // 清空掉所有可能存在的 texture 以后，再重新添加。
                            if (streamView.getStream() != null && streamView.getStream().getRemoteStream() != null) {
                                VideoTransformUtils.applyCameraAngleFromString((TextureView) texture, holder.topRelativeLayout, streamView.getUserId());
                            }
                            holder.videoContainer.addView(texture, -1);
                        }
                        if (roomType != 0) {
                            holder.userNameText.setText(streamView.getUserName());
                        }
                        // The pip layout is hidden only when the view's flag is already false; the
                        // setter call keeps that flag false.
                        if (holder.pipLayout.getVisibility() == View.VISIBLE && !streamView.getShowPipTip()) {
                            // 关闭画中画
                            holder.pipLayout.setVisibility(View.GONE);
                            streamView.setShowPipTip(false);
                        }
                        // 更新视频流状态
                        updateVideoState(streamView, holder);
                        updateUserInfo(streamView, holder);
                        // 获取点赞数，大于0就显示
                        int cupNum = streamView.getStream() == null ? 0 : CCAtlasClient.getInstance().getCupNum(streamView.getStream().getUserId());
                        if (cupNum > 0) {
                            // This return leaves the whole method, so a cup count above zero with
                            // no remote stream skips the rest of this code and every later payload
                            // code.
                            if (streamView.getStream() == null || streamView.getStream().getRemoteStream() == null) {
                                return;
                            }
                            holder.cupLayout.setVisibility(View.VISIBLE);
                            holder.cupNumText.setText("x " + cupNum);
                        } else {
                            holder.cupLayout.setVisibility(View.GONE);
                        }
                        // 视频被禁用时显示视频图标
                        if ((streamView.getStream() != null && streamView.getStream().getRemoteStream() != null && streamView.getStream().getRemoteStream().getStreamId().contains("-10-"))) {
                            if (!streamView.getStream().isAllowVideo()) {
                                holder.videoImage.setVisibility(View.VISIBLE);
                            }
                        }
                        updateAudioVideoState(holder, streamView);
                        // 未开启性能优化时更新音量
                        if (streamView.getStream() != null) {
                            CCStream ccStream = streamView.getStream().getRemoteStream();
                            if (ccStream != null) {
                                if (!ccStream.getHasImprove()) {
                                    updateSoundLevel(holder, streamView);
                                }
                            } else {
                                updateSoundLevel(holder, streamView);
                            }
                        } else {
                            updateSoundLevel(holder, streamView);
                        }
                    } else if ((int) datas.get(index) == 12) {
                        // Code 12 shows the pip layout along with the name and group labels, then
                        // refreshes the play state and meter.
                        if (streamView.getShowPipTip()) {
                            holder.pipLayout.setVisibility(View.VISIBLE);
                            holder.userNameText.setVisibility(View.VISIBLE);
                            holder.groupNameText.setVisibility(View.VISIBLE);
                        } else {
                            holder.pipLayout.setVisibility(View.GONE);
                        }
                        updateAudioVideoState(holder, streamView);
                        // 未开启性能优化时更新音量
                        if (streamView.getStream() != null) {
                            CCStream ccStream = streamView.getStream().getRemoteStream();
                            if (ccStream != null) {
                                if (!ccStream.getHasImprove()) {
                                    updateSoundLevel(holder, streamView);
                                }
                            } else {
                                updateSoundLevel(holder, streamView);
                            }
                        } else {
                            updateSoundLevel(holder, streamView);
                        }
                    } else if ((int) datas.get(index) == 13) {
                        // 仅读取尺寸与旋转角度，暂不做旋转处理
                        int displayWidth = holder.topRelativeLayout.getWidth();
                        int displayHeight = holder.topRelativeLayout.getHeight();
                        // Code 13 only reads sizes and the angle; a non-numeric angle throws
                        // NumberFormatException, which ends the payload pass.
                        int angle = Integer.parseInt(streamView.getCameraAngle());
                    } else if ((int) datas.get(index) == 14) {
                        // 未开启性能优化时更新音量
                        if (streamView.getStream() != null) {
                            CCStream ccStream = streamView.getStream().getRemoteStream();
                            if (ccStream != null) {
                                if (!ccStream.getHasImprove()) {
                                    updateSoundLevel(holder, streamView);
                                }
                            } else {
                                updateSoundLevel(holder, streamView);
                            }
                        } else {
                            updateSoundLevel(holder, streamView);
                        }
                    } else if ((int) datas.get(index) == 15) {
                        // 音视频状态
                        updateAudioVideoState(holder, streamView);
                    } else {
                        onBindViewHolder(holder, position);
                    }
                }
            } else {
                onBindViewHolder(holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    // Looks up every child view once by id. Rooms other than 0 and 4 get rounded corners on the
    // top layout, read from the adapter's roomType at creation time. A lookup failure is printed
    // and leaves the later fields null.
    public class VideoViewHolder extends BaseRecyclerAdapter2.BaseViewHolder {
        public RelativeLayout topRelativeLayout;
        public FrameLayout videoContainer;
        public ImageView soundLevelImage;  // 音量
        public LinearLayout bottomLayout;
        public TextView groupNameText;  // 分组名称
        public TextView userNameText;  // 用户姓名
        public ImageView micImage;  // 禁麦图标
        public ImageView videoImage;
        public ImageView drawImage; // 画板
        public ImageView setupTeacherImage;
        public ImageView toDocImage; // 进入文档模式图标
        public RelativeLayout otherLayout;
        public TextView closeVideoNameText;  // 关闭姓名
        public RelativeLayout topLayout;
        public LinearLayout cupLayout;
        public TextView cupNumText;
        public ImageView handUpImage;
        public View requestMaiLayout;
        public View requestMaiIcon;
        public TextView videoErrorTip;
        public RelativeLayout loadingLayout;
        public ImageView loadingImage;
        public TextView centerText;
        public RelativeLayout placeholderLayout;
        public RelativeLayout pipLayout;  // 画中画

        public VideoViewHolder(View itemView) {
            super(itemView);
            try {
                this.topRelativeLayout = itemView.findViewById(R.id.id_top_relative_layout);
                this.videoContainer = itemView.findViewById(R.id.id_top_video_item_root);
                this.requestMaiLayout = itemView.findViewById(R.id.ll_do_request_mai_layout);
                this.requestMaiIcon = itemView.findViewById(R.id.iv_do_request_mai);
                this.videoErrorTip = itemView.findViewById(R.id.tv_video_error_tip);

                if (roomType != 0 && roomType != 4){
                    RoomUtils.setViewRoundCorner(topRelativeLayout, 5);
                }

                this.loadingLayout = itemView.findViewById(R.id.rl_top_video_loading);
                this.loadingImage = itemView.findViewById(R.id.iv_top_video_loading);
                this.centerText = itemView.findViewById(R.id.tv_top_center);
                this.placeholderLayout = itemView.findViewById(R.id.rl_top_video_placeholder);
                this.pipLayout = itemView.findViewById(R.id.rl_top_video_top_pip);

                this.topLayout = itemView.findViewById(R.id.id_top_video_top);
                this.cupLayout = itemView.findViewById(R.id.id_top_video_top_cup);
                this.cupNumText = itemView.findViewById(R.id.id_top_video_top_cup_num);
                this.handUpImage = itemView.findViewById(R.id.id_top_video_top_hand_up);

                this.bottomLayout = itemView.findViewById(R.id.id_top_video_bottom);
                this.soundLevelImage = itemView.findViewById(R.id.id_top_video_item_sound_level);  // 音量
                this.groupNameText = itemView.findViewById(R.id.id_top_video_item_groupname);  // 分组名称
                this.userNameText = itemView.findViewById(R.id.id_top_video_item_username);  // 用户名称
                this.micImage = itemView.findViewById(R.id.id_top_video_item_mic);  // 麦克风
                this.videoImage = itemView.findViewById(R.id.id_top_video_item_video);  // 视频
                this.drawImage = itemView.findViewById(R.id.id_top_video_item_draw);  // 画板
                this.setupTeacherImage = itemView.findViewById(R.id.id_top_video_item_setup_theacher);  // 老师
                this.otherLayout = itemView.findViewById(R.id.id_top_video_item_other_layout);
                this.closeVideoNameText = itemView.findViewById(R.id.id_top_video_item_close_video_name);  // 关闭姓名
                this.toDocImage =  itemView.findViewById(R.id.id_top_to_doc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Per-icon countdown run on mainHandler and kept in the icon's tag. Each run drops one from
    // handUpSeconds and posts itself again until the count reaches 0. The run after that hides the
    // icon, resets it, and marks the task inactive so startHandUpAnimation can reuse it.
    public class HandUpTask implements Runnable {

        public ImageView iv; // 举手图标
        /**
         * Counts down from HAND_UP_DURATION; with 20 this gives 21 runs in all, 20 that decrement
         * and a final one that stops.
         */
        public long handUpSeconds;  // 举手剩余秒数
        public boolean active;  // 是否正在倒计时

        public HandUpTask(ImageView iv, long handUpSeconds, boolean active) {
            this.iv = iv;
            this.handUpSeconds = handUpSeconds;
            this.active = active;
        }

        public void setHandUpTimer(long newHandUpSeconds, boolean active) {
            this.handUpSeconds = newHandUpSeconds;
            this.active = active;
        }

        @Override
        public void run() {
            try {
                if (this.handUpSeconds > 0L) {
                    handUpSeconds--;
                    // The next tick is pinned to the next whole second of uptime. Example: uptime
                    // 12345 gives mod 345 and next 13000; uptime 13000 gives next 14000. Gaps are
                    // therefore between 1 and 1000 ms, not exactly one second.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    long mod = uptimeMillis % 1000;
                    long next = uptimeMillis + (1000 - mod);
                    mainHandler.postAtTime(this, next);
                    // On the first tick, when 20 becomes 19, the show animation is replaced by the
                    // repeating hand-up animation.
                    if (handUpSeconds == HAND_UP_DURATION - 1) {
                        ((AnimationDrawable) iv.getBackground()).stop();
                        iv.setBackgroundResource(R.drawable.cc_anim_hand_up);
                        ((AnimationDrawable) iv.getBackground()).start();
                    }

                } else {
                    // Stopping runs in this order: hide the icon, cancel pending ticks and reset
                    // the background, then clear active so the next start posts the task again.
                    this.handUpSeconds = 0;
                    iv.setVisibility(View.GONE);
                    stopHandUpAnimation(iv);
                    // 停止举手
                    this.active = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the flag of the task passed in, not of this one; startHandUpAnimation passes the
         * task itself.
         */
        public boolean isActive(HandUpTask handUpTask) {
            return handUpTask.active;
        }
    }

    /**
     * 上麦请求操作
     */
    public interface ActionListener {
        /**
         * Called only when the request icon on a student tile is visible.
         */
        void onRequestMai();

        void onCancelMai();
    }

    // Setting null disables request-mic clicks, since the click handler checks for null first.
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setPipListener(PipListener pipListener) {
        this.pipListener = pipListener;
    }

    // Receives the tile's view and its adapter position after a double tap by a role 1 user who
    // has pip permission.
    public interface PipListener {
        void onPipItemClick(VideoStreamView value, int position);
    }

    /**
     * 画中画切换事件发送
     */
    private void sendDomSyncEvent(VideoStreamView vsw, int type) {
        // Does nothing unless the room is live. A role 1 user with pip permission only notifies
        // pipListener. Roles 0 and 4 send a DOM sync event with the tile's user, role and stream
        // id unless the video is at local location 1. Both callbacks are empty, so results are
        // ignored, and other roles do nothing.
        try {
            if (!CCAtlasClient.getInstance().isRoomLive()) {
                return;
            }
            boolean pipPermison = CCAtlasClient.getInstance().getInteractBean().getPipPermison();
            if (CCAtlasClient.getInstance().getRole() == 1 && pipPermison) {
                if (pipListener != null) {
                    pipListener.onPipItemClick(vsw, type);  // 刷新画中画视图
                }
                return;
            }
            if (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4) {
                if (vsw.getLocalVideoLocation() == 1) {
                    return;
                }
                String userId = vsw.getUserId();
                int role = vsw.getRole();
                // Same stream id choice as the to-document click: the interact bean's Zego stream
                // id when there is no stream or no remote stream, otherwise the remote stream's
                // own id.
                String streamId = (vsw.getStream() == null || vsw.getStream().getRemoteStream() == null) ? CCAtlasClient.getInstance().getInteractBean().getZegoStreamId() : vsw.getStream().getRemoteStream().getStreamId();
                CCAtlasClient.getInstance().DomSynEvent(userId, streamId, 0, role, new CCAtlasCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFailure(int attempts, String result) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
