/*
 * A RelativeLayout version of the video grid container. Each constructor runs init once the
 * superclass is built, and detaching from the window removes all child views through
 * clearAllVideo.
 */
package com.pritalio.libclass.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 视频网格的自定义容器
 */
public class XdyVideoGridContainer
	extends RelativeLayout
	implements Runnable
{

	@Override
	public void run()
	{
	}

	private void init()
	{
	}

	private void clearAllVideo()
	{
		removeAllViews();
	}

	public void removeUserVideo(int uid, boolean isSelf)
	{

	}

	public XdyVideoGridContainer(Context context)
	{
		super(context);
		init();
	}

	public XdyVideoGridContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public XdyVideoGridContainer(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public void onDetachedFromWindow()
	{
		// Children are removed only after the superclass detach has finished.
		super.onDetachedFromWindow();
		clearAllVideo();
	}
}
