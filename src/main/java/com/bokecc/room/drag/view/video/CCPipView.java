/*
 * Hosts a floating picture-in-picture video window inside the container from an inflated layout.
 * showPipStream and showPipVideo build a PipVideoView through createPipVideoView and then attach
 * either a subscribed remote stream or a VideoStreamView. The shared pipVideoView field holds the
 * current window: showPipStream reuses it, while showPipVideo assigns a new one on each call. The
 * stop and release methods reset the view, detach it from the container and clear the field.
 * Restore requests from the window are passed to the listener set through
 * setOnRestorePipListerening.
 */
package com.bokecc.room.drag.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.video.widget.PipVideoView;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

/**
 * 置顶窗口
 */
public class CCPipView extends FrameLayout {

	/**
	 * 置顶窗口的SubscribeRemoteStream
	 */
	public SubscribeRemoteStream pipSubscribeRemoteStream;
	/**
	 * 置顶窗口的用于承载Pip视频的VideoView
	 */
	public PipVideoView pipVideoView = null;

	public interface PipRestoreListener {

		void onPipRestored(PipVideoView pipView);
	}

	public FrameLayout container;
	public Context context;
	public PipRestoreListener restoreListener;

	public CCPipView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public CCPipView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CCPipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void setHierarchy(StreamVideoView v) {
		// Moves v to the top of the stacking order by making it the container's last child, and
		// returns early when it already is.
		if (container.getChildAt(container.getChildCount() - 1) == v) {
			return;
		}
		container.removeView(v);
		container.addView(v);
	}

	public void initView(Context context) {
		// Inflates into this view, and container must be found here because every other method
		// uses it.
		LayoutInflater.from(context).inflate(R.layout.cc_pip_view_layout, this);
		this.context = context;
		container = findViewById(R.id.cc_fl_pip_view);
	}

	/**
	 * Only the first call creates the view and uses the size given; later calls keep the existing
	 * view and just attach the new stream.
	 */
	public synchronized void showPipStream(SubscribeRemoteStream avatarSubscribeRemoteStream, int x, int y, int width, int height) {
		pipSubscribeRemoteStream = avatarSubscribeRemoteStream;
		if (pipVideoView == null) {
			pipVideoView = createPipVideoView(x, y, width, height);
		}
		pipVideoView.attachSubscribeStream(avatarSubscribeRemoteStream);
	}

	public void showPipVideo(final VideoStreamView videoStreamView, int x, int y, int width, int height) {
		pipVideoView = createPipVideoView(x, y, width, height);
		pipVideoView.attachVideoStream(videoStreamView);
	}

	public final PipVideoView createPipVideoView(int x, int y, int width, int height) {
		final PipVideoView pipView = new PipVideoView(context);
		// Reports the captured view, not the field, so the listener gets the window that fired
		// even if pipVideoView was replaced.
		pipView.setOnRestorePipListerening(new PipVideoView.OnRestorePipListener() {
			@Override
			public void onRestorePip() {
				if (null != restoreListener) {
					restoreListener.onPipRestored(pipView);
				}
			}
		});
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		// Only width and height are applied; x and y do not affect placement, and the window is
		// centered.
		layoutParams.gravity = Gravity.CENTER;

		pipView.setLayoutParams(layoutParams);
		pipView.setBackgroundColor(Color.TRANSPARENT);
		container.addView(pipView);

		pipView.bringToFront();
		pipView.setOnlyClickable(false);
		pipView.initSizes();
		pipView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the window raises it above its siblings in the same way as setHierarchy.
				if (container.getChildAt(container.getChildCount() - 1) == pipView) {
					return;
				}
				container.removeView(pipView);
				container.addView(pipView);
			}
		});
		pipView.setType(0);
		return pipView;
	}

	/**
	 * 停止置顶视频播放
	 */
	public void stopPipVideo(VideoStreamView videoStreamView) {
		// A null argument stops here even when a window is showing.
		if (null == videoStreamView) return;
		if (null == pipVideoView) return;
		pipVideoView.reset();
		container.removeView(pipVideoView);
		pipVideoView = null;
	}

	public void stopPipView() {
		if (null != pipVideoView) {
			pipVideoView.reset();
			container.removeView(pipVideoView);
			pipVideoView = null;
		}
	}

	public SubscribeRemoteStream getPipSubscribeRemoteStream() {
		return pipSubscribeRemoteStream;
	}

	/**
	 * 获取置顶窗口的用于承载Pip视频的VideoView
	 */
	public PipVideoView getPipVideoView() {
		return pipVideoView;
	}

	public void setOnRestorePipListerening(PipRestoreListener restoreListener) {
		this.restoreListener = restoreListener;
	}

	/**
	 * Same teardown as stopPipView, but synchronized like showPipStream.
	 */
	public synchronized void releasePipVideoView() {
		if (pipVideoView != null) {
			pipVideoView.reset();
			container.removeView(pipVideoView);
			pipVideoView = null;
		}
	}

}
