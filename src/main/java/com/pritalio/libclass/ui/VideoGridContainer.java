/*
 * A FrameLayout that also implements Runnable and holds video views. Each of its three
 * constructors calls init after the superclass constructor. When the view is detached from its
 * window, it removes every child, so nothing it held stays attached to it.
 */
package com.pritalio.libclass.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoGridContainer
	extends FrameLayout
	implements Runnable
{
	private static final int MAX_USER = 4;

	private static final int STATS_REFRESH_INTERVAL = 2000;

	private static final int STAT_TEXT_SIZE = 10;

	private static final int STAT_LEFT_MARGIN = 34;

	private void init()
	{
	}

	private void clearAllVideo()
	{
		// remove all视频
		removeAllViews();
	}

	public void removeUserVideo(int uid, boolean isSelf)
	{
	}

	@Override
	public void run()
	{
	}

	public VideoGridContainer(Context context)
	{
		super(context);
		init();
	}

	public VideoGridContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public VideoGridContainer(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public void onDetachedFromWindow()
	{
		// The framework's detach handling runs first, then clearAllVideo empties the container.
		super.onDetachedFromWindow();
		clearAllVideo();
	}
}
