package com.zalnotra.ui.holder;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One user's video window in the room: the outer frame (parent) placed in the video area or on
 * the board, the root the video surfaces sit in, and where it was moved to (as a share of the
 * board's size) and how far it was scaled.
 */
public class BaseVideoItem {

    public Activity mActivity;
    /** The outer frame of the window. */
    public RelativeLayout parent;
    /** The frame the video surfaces are put in. */
    public RelativeLayout rlVideoRoot;
    /** The video surface of the room's own streams. */
    public TkSurfaceViewRenderer sf_video;
    /** The video view of streams pulled from the live (CDN) server. */
    public TXCloudVideoView txsf_video;
    /** Shown in place of the video when the camera is off. */
    public ImageView img_video_back;

    public String peerid;
    public int role = -1;
    public VideoState videoState = VideoState.defult;

    /** The window's place on the board after a move, as a share (0-1) of the board's size. */
    public float moveLeft;
    public float moveTop;
    public float moveScale;
    public boolean isDrag;
    public boolean isFirstMove = true;

    public BaseVideoItem(Activity activity) {
        this.mActivity = activity;
        parent = new RelativeLayout(activity);
        rlVideoRoot = new RelativeLayout(activity);
        parent.addView(rlVideoRoot, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sf_video = new TkSurfaceViewRenderer(activity);
        rlVideoRoot.addView(sf_video, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        txsf_video = new TXCloudVideoView(activity);
        txsf_video.setVisibility(android.view.View.GONE);
        rlVideoRoot.addView(txsf_video, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img_video_back = new ImageView(activity);
        img_video_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img_video_back.setVisibility(android.view.View.GONE);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlVideoRoot.addView(img_video_back, backParams);
    }

    public String getPeerid() {
        return peerid;
    }

    public void setParentLayoutParams(ViewGroup.LayoutParams layoutParams) {
        parent.setLayoutParams(layoutParams);
    }
}
