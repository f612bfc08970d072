package com.zalnotra.toolcase;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotra.toolcase.minimize.MinimizeToolsPopupWindow;
import com.zalnotra.toolcase.toolsmenu.ToolsPopupWindow;

import java.io.File;

/**
 * Keeps the room's open tools (the tool case's popups, the lottery video, the synced editor) and
 * closes them when the class begins or the connection is lost.
 */
public class ToolCaseMgr {

    /** A tool whose editing follows the user's drawing right. */
    public interface SyncEditView {
        void setPropertyCanDraw(boolean isCanDraw);
    }

    private static volatile ToolCaseMgr instance;

    /** The whiteboard's container; the tools place themselves from its top. */
    public RelativeLayout rel_wb_container;
    public SyncEditView syncEditView;
    public View lotteryVideoView;
    /** A screenshot waiting to be pasted into the small whiteboard once it opens. */
    public File pendingScreenshot;

    public static ToolCaseMgr getInstance() {
        if (instance == null) {
            synchronized (ToolCaseMgr.class) {
                if (instance == null) {
                    instance = new ToolCaseMgr();
                }
            }
        }
        return instance;
    }

    public void setRelWbContainer(RelativeLayout rel_wb_container) {
        this.rel_wb_container = rel_wb_container;
    }

    /**
     * Closes the open tools. isReconnect: the connection was lost, so the tools come back from the
     * room's saved messages after the join.
     */
    public void cleanData(boolean isReconnect) {
        ToolsPopupWindow.getInstance().dismiss();
        LayoutPopupWindow.getInstance().dismiss();
        if (lotteryVideoView != null) {
            lotteryVideoView.setVisibility(View.GONE);
        }
        syncEditView = null;
        if (!isReconnect) {
            MinimizeToolsPopupWindow.getInstance().clear();
            pendingScreenshot = null;
        }
    }

    /** Starting the class closes the tools the teacher opened before it. */
    public void closePopupWindowWithClassBegin() {
        ToolsPopupWindow.getInstance().dismiss();
        MinimizeToolsPopupWindow.getInstance().clear();
    }

    public void pasteScreenshotToSmallWhiteBoard(File imageFile) {
        pendingScreenshot = imageFile;
    }

    public void resetInstance() {
        rel_wb_container = null;
        syncEditView = null;
        lotteryVideoView = null;
        pendingScreenshot = null;
        instance = null;
    }
}
