/*
 * Constructs the room's whole view tree in code under one RelativeLayout and keeps each piece in a
 * public field for the activity to fill and update. The order of the addView calls sets the
 * drawing order: background image, title bar, control column, whiteboard area, and last the
 * loading cover, which therefore sits above everything. Sizes come from static values on
 * TKBaseActivity that are read during construction, so later changes to those values do not reach
 * these views.
 */
package com.zalnotra.ui.holder;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quarero.view.TKChatView;
import com.zalnotra.R;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.zalnotra.ui.view.Mp3ControlView;
import com.zalnotra.ui.view.PagesViewTemp;
import com.zalnotra.ui.view.RemarkView;
import com.zalnotra.ui.view.ToolsView;
import com.zalnotra.ui.view.TouchEventRelativeLayout;

/**
 * The views of a room screen, built here: the title bar on top; under it the whiteboard area
 * (the board, its tools and page bar, the shared screen over it) and the control area (videos,
 * chat) on the right; the loading cover over everything until the room is joined.
 */
public class TKBaseRootHolder {

    /**
     * Root of the tree, handed out by getRootView.
     */
    public RelativeLayout tk_rel_parent;
    public ImageView iv_root_bg;
    public ClassRoomTitleBarView rel_tool_bar;
    /** The whiteboard area: the board with its tools and page bar. */
    public RelativeLayout rel_wb_container;
    /**
     * Holds the board surface, centred in the whiteboard area.
     */
    public TouchEventRelativeLayout rl_course_touch;
    public RelativeLayout rl_course_screenshots;
    /** The board's web view goes here, its drawing layer (a fragment) into wb_proto_genesis. */
    public FrameLayout wb_container;
    /**
     * Gets a generated id so the drawing-layer fragment can be placed by id; read the id from this
     * view rather than storing the value.
     */
    public FrameLayout wb_proto_genesis;
    public ToolsView tools_include;
    public PagesViewTemp tk_page_view;
    public RemarkView tk_remark;
    public RemarkView ppt_remark;
    public Mp3ControlView mp3ControlView;
    /**
     * Hidden at first. It is added last to the whiteboard area at full size, so when shown it
     * covers the board, the tools and the page bar.
     */
    public FrameLayout fl_share_screen;
    /** The videos and the chat. */
    public RelativeLayout rel_control_layout;
    public LinearLayout ll_videos;
    public TKChatView tkChatView;
    public RelativeLayout re_loading;

    public TKBaseRootHolder(Activity activity) {
        tk_rel_parent = new RelativeLayout(activity);
        tk_rel_parent.setBackgroundColor(Color.parseColor("#1e1e2a"));

        iv_root_bg = new ImageView(activity);
        iv_root_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tk_rel_parent.addView(iv_root_bg, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rel_tool_bar = new ClassRoomTitleBarView(activity);
        // Full width and toolBarHeight pixels tall; with no position rule it sits at the top of
        // the root.
        tk_rel_parent.addView(rel_tool_bar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TKBaseActivity.toolBarHeight));

        rel_control_layout = new RelativeLayout(activity);
        // The generated id lets the whiteboard area be placed START_OF this column.
        rel_control_layout.setId(View.generateViewId());
        // A quarter of the screen width by integer division: an mScreenValueWidth of 2001 gives a
        // 500-pixel column, pinned to the end edge below the title bar.
        RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(TKBaseActivity.mScreenValueWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);
        controlParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
        controlParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        ll_videos = new LinearLayout(activity);
        // A generated id, so the chat can be placed BELOW the video list.
        ll_videos.setId(View.generateViewId());
        ll_videos.setOrientation(LinearLayout.VERTICAL);
        // The list wraps its content, so each added video makes it taller and leaves less height
        // to the chat, which fills the rest of the column.
        rel_control_layout.addView(ll_videos, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tkChatView = new TKChatView(activity);
        RelativeLayout.LayoutParams chatParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        chatParams.addRule(RelativeLayout.BELOW, ll_videos.getId());
        rel_control_layout.addView(tkChatView, chatParams);
        tk_rel_parent.addView(rel_control_layout, controlParams);

        rel_wb_container = new RelativeLayout(activity);
        rel_wb_container.setId(View.generateViewId());
        RelativeLayout.LayoutParams wbParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wbParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
        // MATCH_PARENT width combined with START_OF stretches the area from the start edge up to
        // the control column, which is the remaining three quarters of the width.
        wbParams.addRule(RelativeLayout.START_OF, rel_control_layout.getId());
        rl_course_touch = new TouchEventRelativeLayout(activity);
        RelativeLayout.LayoutParams touchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Centred, so if the board is later given a smaller size it stays in the middle of the
        // area.
        touchParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_course_screenshots = new RelativeLayout(activity);
        rl_course_screenshots.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams shotParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shotParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        wb_container = new FrameLayout(activity);
        rl_course_screenshots.addView(wb_container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wb_proto_genesis = new FrameLayout(activity);
        wb_proto_genesis.setId(View.generateViewId());
        // Added after wb_container, so the drawing layer is drawn over the web view.
        rl_course_screenshots.addView(wb_proto_genesis, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rl_course_touch.addView(rl_course_screenshots, shotParams);
        rel_wb_container.addView(rl_course_touch, touchParams);
        tools_include = new ToolsView(activity);
        RelativeLayout.LayoutParams toolsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no horizontal rule the tools sit at the start edge, centred vertically.
        toolsParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rel_wb_container.addView(tools_include, toolsParams);
        tk_page_view = new PagesViewTemp(activity);
        RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rel_wb_container.addView(tk_page_view, pageParams);
        tk_remark = new RemarkView(activity);
        // With no position rule, this remark view starts at the area's top-left corner.
        rel_wb_container.addView(tk_remark, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ppt_remark = new RemarkView(activity);
        RelativeLayout.LayoutParams remarkParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        remarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rel_wb_container.addView(ppt_remark, remarkParams);
        mp3ControlView = new Mp3ControlView(activity);
        RelativeLayout.LayoutParams mp3Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The audio control sits in the bottom end corner of the whiteboard area.
        mp3Params.addRule(RelativeLayout.ALIGN_PARENT_END);
        mp3Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rel_wb_container.addView(mp3ControlView, mp3Params);
        fl_share_screen = new FrameLayout(activity);
        // A fixed resource id rather than a generated one, so other code can find this view by
        // R.id.fl_share_screen.
        fl_share_screen.setId(R.id.fl_share_screen);
        fl_share_screen.setVisibility(View.GONE);
        rel_wb_container.addView(fl_share_screen, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tk_rel_parent.addView(rel_wb_container, wbParams);

        re_loading = new RelativeLayout(activity);
        re_loading.setId(R.id.re_loading);
        re_loading.setBackgroundColor(Color.parseColor("#cc000000"));
        // Clickable, so touches on the cover are consumed and do not reach the board or the videos
        // under it while it shows.
        re_loading.setClickable(true);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        re_loading.addView(new ProgressBar(activity), progressParams);
        re_loading.setVisibility(View.GONE);
        tk_rel_parent.addView(re_loading, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getRootView() {
        return tk_rel_parent;
    }
}
