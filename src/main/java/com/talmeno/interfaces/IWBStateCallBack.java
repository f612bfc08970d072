package com.talmeno.interfaces;

import android.view.View;

import com.talmeno.bean.ShareDoc;

/**
 * What the whiteboard tells the classroom: document changes, canvas actions and zoom.
 */
public interface IWBStateCallBack {
    void onRoomDocChange(boolean isFileChange, boolean isContainController, ShareDoc fileDoc);

    void onWhiteBoardAction(String jsonObj, boolean isFullscreen);

    void onScaleWhiteBoard(float scale);

    void onDocChangedResetZoom();

    void onSaveWhiteBord(View rel_wb_container);
}
