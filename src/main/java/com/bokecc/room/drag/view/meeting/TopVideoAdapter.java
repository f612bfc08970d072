/*
 * Binds VideoStreamView items into a row of video tiles, moving each stream's texture view into
 * its item's FrameLayout and drawing overlays: loading, placeholder, PiP tip, cup count, hand-up,
 * mic, sound level, group name and closed-video cover. A full bind rebuilds a tile from scratch,
 * and the payload bind takes integer codes that refresh only part of it. Both read live room state
 * from the CCAtlasClient singleton, and updateMuteState also pauses or plays the remote stream's
 * audio and video as it binds. A double tap on a tile goes to syncDomEvent. The hand-up countdown
 * runs as a HandUpTimer kept in the icon's tag and posted on mainHandler.
 */
package com.bokecc.room.drag.view.meeting;

import android.annotation.SuppressLint;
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
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2.BaseViewHolder;
import com.bokecc.room.drag.view.video.uitls.VideoTransformUtils;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;

import java.util.List;

public class TopVideoAdapter extends BaseRecyclerAdapter2<TopVideoAdapter.VideoViewHolder, VideoStreamView> {
	//根布局大小定义
	public static int largeWidth = Tools.dipToPixel(250);
	public static int smallWidth = Tools.dipToPixel(140);

	public static final String TAG = "VideoAdapter";

	/**
	 * When true, every full bind reapplies itemWidth/itemHeight, even if layoutType is not 1.
	 */
	public boolean fixedSize;
	public int itemWidth;
	public int itemHeight;
	/**
	 * Type 1 always resizes items on full bind; the type also picks spanCount through spanForType.
	 */
	public int layoutType = 0;
	public final int modeDefault = 1, modeFive = 5, modeSix = 6;
	public int spanCount = modeDefault;
	public VideoActionListener listener;
	/**
	 * Bound to the main looper so the hand-up timer ticks run on the UI thread, where they touch
	 * views.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Countdown length in timer ticks of about one second; starting from 20, the icon stays up for
	 * roughly 21 ticks, because the tick that sees 0 is the one that hides it.
	 */
	public static final int HAND_UP_DURATION = 20;

	public TopVideoAdapter(Context context, int layoutType, int height, int width, boolean fixedSize) {
		super(context);
		this.layoutType = layoutType;
		// Type 1 gives 5, types 2 and 3 give 6, and any other type gives 1.
		spanCount = spanForType(layoutType);
		this.itemHeight = height;
		this.itemWidth = width;
		this.fixedSize = fixedSize;
	}

	/**
	 * Only stores the size. New holders get it in createViewHolder; existing ones get it on their
	 * next full bind, and only when layoutType is 1 or fixedSize is set.
	 */
	public void setItemSize(int height, int width) {
		this.itemHeight = height;
		this.itemWidth = width;
	}

	public void setListener(VideoActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemLayoutId(int viewType) {
		return R.layout.cc_meeting_video_adapter_layout;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the item's child views once per holder. If a cast fails, the lookup stops there and
	 * the later fields stay null.
	 */
	public class VideoViewHolder extends BaseViewHolder {
		public RelativeLayout rootLayout;
		public FrameLayout videoContainer;
		public RelativeLayout loadingLayout;
		public ImageView loadingImage;
		public TextView centerText;
		public RelativeLayout placeholderLayout;
		public RelativeLayout pipLayout;
		public RelativeLayout topBar;
		public LinearLayout cupLayout;
		public TextView cupNumText;
		public ImageView handUpImage;
		public LinearLayout bottomLayout;
		public ImageView soundLevelImage;
		public TextView groupNameText;
		public TextView userNameText;
		public ImageView micImage;
		public ImageView videoImage;
		public ImageView drawImage;
		public ImageView setupTeacherImage;
		public RelativeLayout closeVideoLayout;
		public TextView closeVideoNameText;

		public VideoViewHolder(View itemView) {
			super(itemView);
			try {
				rootLayout = (RelativeLayout) itemView.findViewById(R.id.id_top_relative_layout);
				videoContainer = (FrameLayout) itemView.findViewById(R.id.id_top_video_item_root);
				loadingLayout = (RelativeLayout) itemView.findViewById(R.id.rl_top_video_loading);
				loadingImage = (ImageView) itemView.findViewById(R.id.iv_top_video_loading);
				centerText = (TextView) itemView.findViewById(R.id.tv_top_center);
				placeholderLayout = (RelativeLayout) itemView.findViewById(R.id.rl_top_video_placeholder);
				pipLayout = (RelativeLayout) itemView.findViewById(R.id.rl_top_video_top_pip);
				topBar = (RelativeLayout) itemView.findViewById(R.id.id_top_video_top);
				cupLayout = (LinearLayout) itemView.findViewById(R.id.id_top_video_top_cup);
				cupNumText = (TextView) itemView.findViewById(R.id.id_top_video_top_cup_num);
				handUpImage = (ImageView) itemView.findViewById(R.id.id_top_video_top_hand_up);
				bottomLayout = (LinearLayout) itemView.findViewById(R.id.id_top_video_bottom);
				soundLevelImage = (ImageView) itemView.findViewById(R.id.id_top_video_item_sound_level);
				groupNameText = (TextView) itemView.findViewById(R.id.id_top_video_item_groupname);
				userNameText = (TextView) itemView.findViewById(R.id.id_top_video_item_username);
				micImage = (ImageView) itemView.findViewById(R.id.id_top_video_item_mic);
				videoImage = (ImageView) itemView.findViewById(R.id.id_top_video_item_video);
				drawImage = (ImageView) itemView.findViewById(R.id.id_top_video_item_draw);
				setupTeacherImage = (ImageView) itemView.findViewById(R.id.id_top_video_item_setup_theacher);
				closeVideoLayout = (RelativeLayout) itemView.findViewById(R.id.id_top_video_item_other_layout);
				closeVideoNameText = (TextView) itemView.findViewById(R.id.id_top_video_item_close_video_name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBindViewHolder(VideoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		try {
			// Layout type 1 always resizes; other types resize only when fixedSize is set.
			if (layoutType == 1) {
				resetItemSize(holder);
			} else {
				if (fixedSize) {
					resetItemSize(holder);
				}
			}

			Tools.log(TAG, "Top adapter int position开始跟新：" + position);
			final VideoStreamView streamView = dataList.get(position);
			if (streamView.getShowVideoLoading()) {
				holder.loadingLayout.setVisibility(View.VISIBLE);
				startLoadingAnim(holder.loadingImage);
			} else {
				holder.loadingLayout.setVisibility(View.GONE);
				stopLoadingAnim(holder.loadingImage);
			}
			boolean showPipTip = streamView.getShowPipTip();
			if (showPipTip) {
				holder.pipLayout.setVisibility(View.VISIBLE);
			} else {
				holder.pipLayout.setVisibility(View.GONE);
			}
			// Full-size, centred params shared by every texture attached in this bind.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			holder.bottomLayout.setVisibility(View.VISIBLE);
			layoutParams.gravity = Gravity.CENTER;
			holder.userNameText.setText(streamView.getUserName());
			holder.closeVideoNameText.setText(streamView.getUserName());
			holder.micImage.setVisibility(View.VISIBLE);
			holder.cupLayout.setVisibility(View.GONE);

			String userId = streamView.getUserId();
			int cupNum = CCAtlasClient.getInstance().getCupNum(userId);
			// For example, a cup count of 3 on a tile that is not a placeholder shows "x 3"; zero
			// or a placeholder hides the cup row.
			if (cupNum > 0){ //占位符不显示奖杯
				if (!streamView.getShowPlaceHolder()){
					holder.cupLayout.setVisibility(View.VISIBLE);
					holder.cupNumText.setText("x " + cupNum);
				}else{
					holder.cupLayout.setVisibility(View.GONE);
				}
			}else{
				holder.cupLayout.setVisibility(View.GONE);
			}
			Tools.log(TAG,"CUP userId:" +userId +"--CUP Num:" +cupNum);
			// With no stream, the teacher tag and the video icons keep whatever the previous bind
			// of this holder left.
			if (streamView.getStream() != null) {
				Tools.log(TAG,"CUP 开始:");
				//标题左侧
				updateAudioIcon(streamView, holder);
				if (streamView.getStream().isSetupTeacher()) {//老师标签
					holder.setupTeacherImage.setVisibility(View.VISIBLE);
				} else {
					holder.setupTeacherImage.setVisibility(View.GONE);
				}
	
				// Roles 0 and 4, or a media mode other than 0, go through updateVideoState.
				// Otherwise the closed-video cover shows for everyone except the stream whose user
				// id is "isScreen".
				if (streamView.getStream().getUserRole() == 0 || streamView.getStream().getUserRole() == 4 || CCAtlasClient.getInstance().getMediaMode() != 0) {
					updateVideoState(streamView, holder);
				} else {
					//共享流 不显示视频标签
					if (streamView.getStream().getUserId().equals("isScreen")) {
						holder.closeVideoLayout.setVisibility(View.GONE);
						holder.videoImage.setVisibility(View.GONE);
						holder.userNameText.setVisibility(View.VISIBLE);
					} else {
						holder.closeVideoLayout.setVisibility(View.VISIBLE);
						holder.videoImage.setVisibility(View.VISIBLE);
						holder.userNameText.setVisibility(View.GONE);
						holder.closeVideoNameText.setText(streamView.getUserName());
					}
				}
				Tools.log(TAG,"CUP 结束:");
			}


			// Emptying the container keeps a stale texture from showing behind the placeholder.
			if (streamView.getShowPlaceHolder()) {
				holder.placeholderLayout.setVisibility(View.VISIBLE);
				holder.userNameText.setText(streamView.getUserName());
				holder.videoContainer.removeAllViews();
			} else {
				holder.placeholderLayout.setVisibility(View.GONE);
			}
			// A new detector per bind, capturing this bind's streamView and position, so a double
			// tap acts on what the tile shows now.
			final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					syncDomEvent(streamView, position);
					return false;
				}

				@Override
				public void onLongPress(MotionEvent e) {

				}
			});
			// Returning true for everything except ACTION_CANCEL keeps the root view receiving the
			// full event sequence that the detector needs to see a double tap.
			holder.rootLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					detector.onTouchEvent(event);
					return event.getAction() != MotionEvent.ACTION_CANCEL;
				}
			});


			// The texture step moves the stream's view into this tile. In PiP it stays in its
			// other container and is only recorded here.
			View textureView = streamView.getTexture();
			if (textureView != null) {
				// 本地流显示在大屏时不处理
				if (streamView.getLocalVideoLocation() == 1){
					return;
				}

				// Marks the stream's view as no longer held by another view group before it is
				// reattached here.
				streamView.setAddViewGroup(false);
				textureView.setLayoutParams(layoutParams);
				ViewParent parent = textureView.getParent();
				if (parent != null) {
					// 画中画时不从原父容器中移除视频
					if (!showPipTip) {
						final ViewGroup viewParent = (ViewGroup) parent;
						viewParent.removeView(textureView);
					}
				}
				// The container is emptied first so it holds only one texture at a time.
				// A texture kept in another container for PiP is left there.
				if (textureView.getParent() == null || textureView.getParent() == holder.videoContainer) {
					holder.videoContainer.removeAllViews();
					holder.videoContainer.addView(textureView, -1);
				}
				if (textureView.getVisibility() == View.GONE) {
					textureView.setVisibility(View.VISIBLE);
					textureView.setLayoutParams(layoutParams);
				}
				// Both directions are recorded in the base adapter's maps, so a texture can be
				// traced to its container and a container to its texture.
				textureParentMap.put(textureView, holder.videoContainer);
				parentTextureMap.put(holder.videoContainer, textureView);
				//设置旋转角度
				if (streamView.getStream() != null && streamView.getStream().getRemoteStream() != null) {
					VideoTransformUtils.applyCameraAngleFromString(textureView, holder.rootLayout, streamView.getUserId());
				}
			}
			Tools.log(TAG, "Top adapter int position结束跟新：" + position);
			//更新静音状态
			updateMuteState(holder, streamView);
		} catch (Exception e) {
			Tools.handleException(e);
			Tools.log(TAG, "onBindViewHolder Exception :" + e.getMessage());
		}
	}

	@Override
	public void onBindViewHolder(VideoViewHolder holder, int position, List<Object> payloads) {
		try {
			if (payloads == null || payloads.isEmpty()) {
				onBindViewHolder(holder, position);
			} else {
				holder.bottomLayout.setVisibility(View.VISIBLE);
				VideoStreamView currentStreamView = dataList.get(position);
				for (int i = 0; i < payloads.size(); i++) {
					// Code 0 refreshes audio: mic icon, mute state, then sound level. Sound level
					// comes after the mic icon because it reads the mic's visibility.
					if ((Integer) payloads.get(i) == 0) {
						updateAudioIcon(currentStreamView, holder);
						updateMuteState(holder, currentStreamView);
						updateSoundLevel(holder, currentStreamView);
					} else if ((Integer) payloads.get(i) == 1) {
						// Code 1 refreshes video labels. It mirrors the full bind's branch, but
						// also hides or shows the group name, and it does not check for a null
						// stream; a null stream throws and is caught.
						if (currentStreamView.getStream().getUserRole() == 0 || currentStreamView.getStream().getUserRole() == 4 || CCAtlasClient.getInstance().getMediaMode() != 0) {
							updateVideoState(currentStreamView, holder);
						} else {
							//共享流不显示视频标签
							if (currentStreamView.getStream().getUserId().equals("isScreen")) {
								holder.closeVideoLayout.setVisibility(View.GONE);
								holder.videoImage.setVisibility(View.GONE);
								holder.userNameText.setVisibility(View.VISIBLE);
								holder.groupNameText.setVisibility(View.VISIBLE);
							} else {
								holder.closeVideoLayout.setVisibility(View.VISIBLE);
								holder.videoImage.setVisibility(View.VISIBLE);
								holder.userNameText.setVisibility(View.GONE);
								holder.groupNameText.setVisibility(View.GONE);
								holder.closeVideoNameText.setText(currentStreamView.getUserName());
							}
						}
						// A stream whose user name is "共享桌面" never shows a mic icon after a code-1
						// update.
						if (currentStreamView.getStream() != null && currentStreamView.getStream().getUserName().equals("共享桌面")) {
							holder.micImage.setVisibility(View.GONE);
						}
						updateMuteState(holder, currentStreamView);
						updateSoundLevel(holder, currentStreamView);
					} else if ((Integer) payloads.get(i) == 2) {

					} else if ((Integer) payloads.get(i) == 3) {

					} else if ((Integer) payloads.get(i) == 4) {
						// Code 4 refreshes only the teacher tag.
						if (currentStreamView.getStream().isSetupTeacher()) {//老师标签
							holder.setupTeacherImage.setVisibility(View.VISIBLE);
						} else {
							holder.setupTeacherImage.setVisibility(View.GONE);
						}
					} else if ((Integer) payloads.get(i) == 5) {

					} else if ((Integer) payloads.get(i) == 6) {

					} else if ((Integer) payloads.get(i) == 7) {
						// Code 7 refreshes the cup count with the same rule as the full bind:
						// shown only when it is above zero and the tile is not a placeholder.
						int cupNum = CCAtlasClient.getInstance().getCupNum(currentStreamView.getStream().getUserId());
						if (cupNum> 0 && !currentStreamView.getShowPlaceHolder()){
							holder.cupLayout.setVisibility(View.VISIBLE);
							holder.cupNumText.setText(" x " + cupNum);
						}else{
							holder.cupLayout.setVisibility(View.GONE);
						}
					} else if ((Integer) payloads.get(i) == 8) {
						// Code 8 starts or extends the hand-up icon's animation and countdown.
						startHandUpAnim(holder.handUpImage);
					} else if ((Integer) payloads.get(i) == 9) {
						// Code 9 toggles loading. While loading, the container is emptied; once
						// loading ends, the stream's texture is put back, and the rotation and
						// icons are reapplied.
						if (currentStreamView.getShowVideoLoading()) {
							holder.loadingLayout.setVisibility(View.VISIBLE);
							startLoadingAnim(holder.loadingImage);
							holder.videoContainer.removeAllViews();
						} else {
							stopLoadingAnim(holder.loadingImage);//先停止动画 再隐藏
							holder.loadingLayout.setVisibility(View.GONE);
							View textureView = currentStreamView.getTexture();
							holder.videoContainer.removeAllViews();
							holder.videoContainer.addView(textureView, -1);
						}
						VideoTransformUtils.applyCameraAngleFromString(currentStreamView.getTexture(), holder.rootLayout, currentStreamView.getUserId());
						updateVideoState(currentStreamView, holder);
						updateAudioIcon(currentStreamView, holder);
					} else if ((Integer) payloads.get(i) == 10) {
						// Code 10 switches between placeholder and live video. Going live detaches
						// the texture from any parent, including a PiP container, before adding it
						// here.
						holder.userNameText.setText(currentStreamView.getUserName());
						if (currentStreamView.getShowPlaceHolder()) {
							holder.placeholderLayout.setVisibility(View.VISIBLE);
							holder.videoContainer.removeAllViews();
						} else {
							holder.placeholderLayout.setVisibility(View.GONE);
							View textureView = currentStreamView.getTexture();
							ViewParent viewParent = textureView.getParent();
							if (viewParent != null) {
								ViewGroup parent = (ViewGroup) textureView.getParent();
								parent.removeView(textureView);
							}
							textureView.setVisibility(View.VISIBLE);
							holder.videoContainer.removeAllViews();
							if (currentStreamView.getStream() != null && currentStreamView.getStream().getRemoteStream() != null) {
								VideoTransformUtils.applyCameraAngleFromString(textureView, holder.rootLayout, currentStreamView.getUserId());
							}
							holder.videoContainer.addView(textureView, -1);
						}
						// The PiP tip is hidden once the stream stops asking for it, even if an
						// earlier bind showed it.
						if (holder.pipLayout.getVisibility() == View.VISIBLE && !currentStreamView.getShowPipTip()) {
							holder.pipLayout.setVisibility(View.GONE);
							currentStreamView.setShowPipTip(false);
						}
						updateVideoState(currentStreamView, holder);
						updateAudioIcon(currentStreamView, holder);
						int cupNum = currentStreamView.getStream() == null ? 0 : CCAtlasClient.getInstance().getCupNum(currentStreamView.getStream().getUserId());
						if (cupNum> 0 && !currentStreamView.getShowPlaceHolder()){
							holder.cupLayout.setVisibility(View.VISIBLE);
							holder.cupNumText.setText("x " + cupNum);
						}else{
							holder.cupLayout.setVisibility(View.GONE);
						}
						// Runs after updateVideoState, so a remote stream id containing "-10-"
						// with video not allowed ends with the video icon visible.
						if (currentStreamView.getStream() != null && currentStreamView.getStream().getRemoteStream() != null &&
								currentStreamView.getStream().getRemoteStream().getStreamId().contains("-10-") &&
								!currentStreamView.getStream().isAllowVideo()) {
							holder.videoImage.setVisibility(View.VISIBLE);
						}
						updateMuteState(holder, currentStreamView);
						updateSoundLevel(holder, currentStreamView);
					} else if ((Integer) payloads.get(i) == 12) {
						// Code 12 shows or hides the PiP tip; showing it also brings back the user
						// and group name labels.
						if (currentStreamView.getShowPipTip()) {
							holder.pipLayout.setVisibility(View.VISIBLE);
							holder.userNameText.setVisibility(View.VISIBLE);
							holder.groupNameText.setVisibility(View.VISIBLE);
						} else {
							holder.pipLayout.setVisibility(View.GONE);
						} updateMuteState(holder, currentStreamView);
						updateSoundLevel(holder, currentStreamView);
					} else if ((Integer) payloads.get(i) == 13) {
						int width = holder.rootLayout.getWidth();
						int height = holder.rootLayout.getHeight();
						int angle = Integer.parseInt(currentStreamView.getCameraAngle());
					} else if ((Integer) payloads.get(i) == 14) {
						// Codes 14 and 15 update only the sound level or only the mute state, for
						// frequent cheap refreshes.
						updateSoundLevel(holder, currentStreamView);
					} else if ((Integer) payloads.get(i) == 15) {
						updateMuteState(holder, currentStreamView);
					} else {
						// Any code not handled above, such as 11, falls back to a full rebind.
						onBindViewHolder(holder,position);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public VideoViewHolder createViewHolder(View itemView, int viewType) {
		try {
			itemView.getLayoutParams().width = itemWidth;
			itemView.getLayoutParams().height = itemHeight;
			LinearLayout.LayoutParams itemLp = (LinearLayout.LayoutParams) new LinearLayout.LayoutParams(itemView.getLayoutParams().width, itemView.getLayoutParams().height);
			itemLp.topMargin = Tools.dipToPixel(2);
			itemLp.leftMargin = Tools.dipToPixel(1);
			itemLp.rightMargin = Tools.dipToPixel(1);
			itemView.setLayoutParams(itemLp);
			itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.cc_item_saas_1v1_bg));
		} catch (Exception e) {
			e.printStackTrace();
		}
		VideoViewHolder viewHolder = new VideoViewHolder(itemView);
		return viewHolder;
	}

	/**
	 * Maps a layout type to a column count, for example type 3 to modeSix, which is 6.
	 */
	public final int spanForType(int type) {
		if (type == 1) {
			return modeFive;
		} else if (type == 2 || type == 3) {
			return modeSix;
		}
		return modeDefault;
	}
	/**
	 * Replaces the item's params with fresh ones of the current size, then resizes the loading
	 * layout to match.
	 */
	public final void resetItemSize(VideoViewHolder holder) {
		holder.itemView.getLayoutParams().width = this.itemWidth;
		holder.itemView.getLayoutParams().height = this.itemHeight;
		LinearLayout.LayoutParams itemLp = (LinearLayout.LayoutParams) new LinearLayout.LayoutParams(holder.itemView.getLayoutParams().width, holder.itemView.getLayoutParams().height);
		holder.itemView.setLayoutParams(itemLp);
		resizeLoading(holder);
	}

	/**
	 * The loading layout gets half the item width and keeps its height; for example, a 280 px item
	 * gives a 140 px loading area.
	 */
	public final void resizeLoading(VideoViewHolder holder) {
		holder.loadingLayout.getLayoutParams().width = this.itemWidth/2;
		RelativeLayout.LayoutParams itemLp = (RelativeLayout.LayoutParams) new RelativeLayout.LayoutParams(holder.loadingLayout.getLayoutParams().width, holder.loadingLayout.getLayoutParams().height);
		holder.loadingLayout.setLayoutParams(itemLp);
	}

	/**
	 * Requires the icon's background to be an AnimationDrawable. A timer that is still running is
	 * left alone, so repeated hand-ups never post duplicate ticks. A finished timer is reset to
	 * the full duration, and the first tick comes one second later.
	 */
	public final void startHandUpAnim(ImageView handUpImageView) {
		try {
			handUpImageView.setVisibility(View.VISIBLE);
			AnimationDrawable animationDrawable = (AnimationDrawable) handUpImageView.getBackground();
			animationDrawable.start();
			HandUpTimer timer = (HandUpTimer) handUpImageView.getTag();
			if (timer == null) {
				timer = new HandUpTimer(handUpImageView, HAND_UP_DURATION, true);
				handUpImageView.setTag(timer);
			} else {
				if (timer.running) {
					return;
				}
				timer.restart(HAND_UP_DURATION, true);
			}
			mainHandler.postDelayed(timer, 1000L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes pending ticks and resets the background to the "show" animation, so the next start
	 * plays that animation before the first tick switches to cc_anim_hand_up.
	 */
	public final void stopHandUpAnim(ImageView handUpImageView) {
		HandUpTimer timer  = (HandUpTimer) handUpImageView.getTag();
		mainHandler.removeCallbacks(timer);
		AnimationDrawable animationDrawable = (AnimationDrawable) handUpImageView.getBackground();
		animationDrawable.stop();
		handUpImageView.setBackgroundResource(R.drawable.cc_anim_hand_up_show);
	}

	/**
	 * setOneShot(false) makes the loading frames loop until stopLoadingAnim is called.
	 */
	public final void startLoadingAnim(View loadingImage) {
		loadingImage.setVisibility(View.VISIBLE);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
		animationDrawable.setOneShot(false);
		animationDrawable.start();
	}

	public final void stopLoadingAnim(View loadingImage) {
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
		animationDrawable.stop();
		loadingImage.setVisibility(View.GONE);
	}

	/**
	 * 设置麦克风
	 */
	public final void updateAudioIcon(VideoStreamView streamView, VideoViewHolder holder) {
		//根据用户是否可以讲话 在设备里面判断赋值
		CCUser user = null;
		try {
			user = CCAtlasClient.getInstance().getUser(streamView.getUserId());
		} catch (Exception e) {

		}
		try {
			if (user == null) {
				holder.cupLayout.setVisibility(View.GONE);
				holder.micImage.setVisibility(View.GONE);
				holder.soundLevelImage.setVisibility(View.GONE);
				return;
			}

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

	/**
	 * 双击视频时的处理
	 */
	public final void syncDomEvent(VideoStreamView streamView, int position) {
		try {
			if (!CCAtlasClient.getInstance().isRoomLive()) {
				return;
			}

			if (CCAtlasClient.getInstance().getRole() == 1) {
				if (listener != null) {
					listener.onVideoAction(streamView, position);
				}
			} else {

				if (CCAtlasClient.getInstance().getRole() == 0 ||  CCAtlasClient.getInstance().getRole() == 4) {
					// 本地流显示在大屏时不处理
					if (streamView.getLocalVideoLocation() == 1){
						return;
					}

					String targetUserId =  streamView.getUserId();
					int targetRole = streamView.getRole();
					String targetStreamId;
					// Target roles 0 and 4 use the interact bean's stream id; other targets use
					// their remote stream's id.
					if (streamView.getRole() == 0 || streamView.getRole() == 4){
						targetStreamId = CCAtlasClient.getInstance().getInteractBean().getZegoStreamId();
					} else {
						targetStreamId = streamView.getStream().getRemoteStream().getStreamId();
					}
					// The callback ignores both success and failure, so nothing in the tile
					// reflects the result.
					CCAtlasClient.getInstance().DomSynEvent(targetUserId, targetStreamId, 0, targetRole, new CCAtlasCallBack<String>() {
						@Override
						public void onSuccess(String o) {

						}

						@Override
						public void onFailure(int errorCode, String msg) {

						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public interface VideoActionListener {
		void onVideoAction(VideoStreamView streamView, int position);

	}

	/**
	 * One instance per hand-up icon, kept in the icon's tag. running stays true from start until
	 * the countdown hits zero, and startHandUpAnim checks it to avoid a second chain of ticks.
	 */
	public class HandUpTimer implements Runnable {
		public ImageView imageView;
		public long countdown;
		public boolean running;

		public HandUpTimer(ImageView imageView, long countdown, boolean running) {
			this.imageView = imageView;
			this.countdown = countdown;
			this.running = running;
		}

		public void restart(long countdown, boolean running) {
			this.countdown = countdown;
			this.running = running;
		}

		@Override
		public void run() {
			try {
				if (countdown <= 0) {
					countdown = 0;
					imageView.setVisibility(View.GONE);
					stopHandUpAnim(imageView);
					running=false;
					return;
				}
				countdown--;
				long now = SystemClock.uptimeMillis();
				// Aligns to the next whole second of uptime; for example, 12345 ms gives 12345 +
				// (1000 - 345) = 13000, and exactly 13000 gives 14000.
				long next = now + (1000 - now % 1000);
				mainHandler.postAtTime(this, next);
				// Starting from 20, this matches only the first tick, which swaps the "show"
				// animation for the looping hand-up animation.
				if (countdown == 19){
					AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
					animationDrawable.stop();
					imageView.setBackgroundResource(R.drawable.cc_anim_hand_up);
					animationDrawable = (AnimationDrawable) imageView.getBackground();
					animationDrawable.start();
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更新视频状态
	 */
	public final void updateVideoState(VideoStreamView streamView, VideoViewHolder holder) {
		try {
			if (streamView.getStream() == null) {
				Tools.log(TAG, "update video state error!");
				return;
			} else {
				Tools.log(TAG, "update video state success!");
			}

			//判断视频是否在直播如果没有直播 显示视频关闭底图 和麦克风
			boolean isVideo = streamView.getStream().isAllowVideo();
			Tools.log(TAG, "isVideo:" + isVideo + "--userId:" + streamView.getUserId());
			if (!isVideo) {
				holder.closeVideoLayout.setVisibility(View.VISIBLE);
				holder.videoImage.setVisibility(View.VISIBLE);
				if (streamView.getShowPlaceHolder()) {
					holder.userNameText.setVisibility(View.VISIBLE);
				} else {
					holder.userNameText.setVisibility(View.GONE);
				}
				holder.closeVideoNameText.setText(streamView.getUserName());
			} else {
				holder.closeVideoLayout.setVisibility(View.GONE);
				holder.videoImage.setVisibility(View.GONE);
				holder.userNameText.setVisibility(View.VISIBLE);
				if (streamView.getStream() == null) {
					return;
				}
				if (streamView.getStream().getRemoteStream() != null) {
					//远端流无音频时隐藏麦克风图标
					if (!streamView.getStream().getRemoteStream().hasAudio()) {
						holder.micImage.setVisibility(View.GONE);
					}
					//远端流无视频时显示视频关闭底图
					if (!streamView.getStream().getRemoteStream().hasVideo()) {
						holder.closeVideoLayout.setVisibility(View.VISIBLE);
						holder.videoImage.setVisibility(View.VISIBLE);
						holder.userNameText.setVisibility(View.GONE);
						holder.closeVideoNameText.setText(streamView.getUserName());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shown only for tiles that are not placeholders and whose mic icon is hidden, so it must run
	 * after updateAudioIcon. For example, a level of 45 picks cc_sound_level_4, and 0 or less
	 * hides the icon.
	 */
	public final void updateSoundLevel(VideoViewHolder holder, VideoStreamView currentStreamView) {
		try {
			if (!currentStreamView.getShowPlaceHolder()) {
				if (holder.micImage.getVisibility() != View.VISIBLE){
					holder.soundLevelImage.setVisibility(View.VISIBLE);
					float soundLevel = currentStreamView.getSoundLevel();
					if (soundLevel >= 60) {
						holder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_5);//[60,+)
					} else if (soundLevel >= 40) {
						holder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_4);//[40,60)
					} else if (soundLevel >= 20) {
						holder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_3);//[20,40)
					} else if (soundLevel >= 10) {
						holder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_2);//[10,20)
					} else if (soundLevel > 0) {
						holder.soundLevelImage.setImageResource(R.mipmap.cc_sound_level_1);//(0,10)
					}else{
						holder.soundLevelImage.setVisibility(View.GONE);
					}
				}else{
					holder.soundLevelImage.setVisibility(View.GONE);
				}
			} else {
				holder.soundLevelImage.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the group name only in group mode. In that mode, mute settings come from the per-user
	 * mute entry when one exists, and from the room-wide mute flags otherwise. The remote stream's
	 * audio and video are paused or played to match, and outside group mode both are always
	 * played. A tile without a stream just loses its mic icon.
	 */
	public final void updateMuteState(VideoViewHolder holder, VideoStreamView currentStreamView) {
		try {
			holder.groupNameText.setVisibility(View.GONE);
			if (currentStreamView.getStream() != null) {
				CCStream mRemoteStream = currentStreamView.getStream().getRemoteStream();
				//分组IM 禁音逻辑
				if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
					holder.groupNameText.setVisibility(View.VISIBLE);
					//分组名称
					holder.groupNameText.setText(R.string.cc_group_name);
					CCUser mUser = CCAtlasClient.getInstance().getMuteUserMap(currentStreamView.getStream().getUserId());
					if (mUser != null) {
						String groupName = mUser.getGroupName();
						// A missing or empty group name leaves the default cc_group_name text.
						if (groupName != null && groupName.length() > 0) {
							holder.groupNameText.setText(groupName);
						}
						if (currentStreamView.getStream().isAllowAudio()) {
							if (mUser.isMuteAudio()) {
								CCAtlasClient.getInstance().pauseAudio(mRemoteStream);
							} else {
								CCAtlasClient.getInstance().playAudio(mRemoteStream);
							}
						}
						if (currentStreamView.getStream().isAllowVideo()) {
							if (mUser.isMuteVideo()) {
								CCAtlasClient.getInstance().pauseVideo(mRemoteStream);
								holder.closeVideoLayout.setVisibility(View.VISIBLE);
							if (currentStreamView.getShowPlaceHolder()) {
								holder.userNameText.setVisibility(View.VISIBLE);
							} else {
								holder.userNameText.setVisibility(View.GONE);
							}
							} else {
								CCAtlasClient.getInstance().playVideo(mRemoteStream);
								holder.closeVideoLayout.setVisibility(View.GONE);
								holder.userNameText.setVisibility(View.VISIBLE);
							}
						}
					} else {
						// The room-wide mute flags are used only when no per-user mute entry
						// exists.
						if (currentStreamView.getStream().isAllowAudio()) {
							if (CCAtlasClient.getInstance().getMuteAllAudio()) {
								CCAtlasClient.getInstance().pauseAudio(mRemoteStream);
							} else {
								CCAtlasClient.getInstance().playAudio(mRemoteStream);
							}
						}
						if (currentStreamView.getStream().isAllowVideo()) {
							if (CCAtlasClient.getInstance().getMuteAllVideo()) {
								CCAtlasClient.getInstance().pauseVideo(mRemoteStream);
								holder.closeVideoLayout.setVisibility(View.VISIBLE);
							if (currentStreamView.getShowPlaceHolder()) {
								holder.userNameText.setVisibility(View.VISIBLE);
							} else {
								holder.userNameText.setVisibility(View.GONE);
							}
							} else {
								CCAtlasClient.getInstance().playVideo(mRemoteStream);
								holder.closeVideoLayout.setVisibility(View.GONE);
								holder.userNameText.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {
					CCAtlasClient.getInstance().playAudio(mRemoteStream);
					CCAtlasClient.getInstance().playVideo(mRemoteStream);
				}
			} else {
				holder.micImage.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
