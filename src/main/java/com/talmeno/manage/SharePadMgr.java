package com.talmeno.manage;

import com.talmeno.bean.ShowPageBean;
import com.talmeno.bean.TL_PadAction;
import com.talmeno.interfaces.LoadImageCourseInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the page to show to the whiteboard view and keeps the drawing actions of each page
 * ("fileid-page" to its actions).
 */
public class SharePadMgr {

    /** Set while a document is being moved to the recycle bin or deleted. */
    public static boolean isRecycle = false;
    public static boolean isDel = false;

    private static volatile SharePadMgr instance;

    public ShowPageBean mCurrentShareDoc;
    public final Map<String, List<TL_PadAction>> mSumLetty = new HashMap<>();
    private ShowWbFragmentViewListener showWbFragmentViewListener;
    private LoadImageCourseInterface loadImageCourseListener;

    /** The whiteboard view: shown, hidden, or given a page. */
    public interface ShowWbFragmentViewListener {
        void onShowWhiteBoard();

        void onHide();

        void onShow(ShowPageBean bean);
    }

    public static SharePadMgr getInstance() {
        if (instance == null) {
            synchronized (SharePadMgr.class) {
                if (instance == null) instance = new SharePadMgr();
            }
        }
        return instance;
    }

    public String getDocServerAddr() {
        return WBSession.DocServerAddr;
    }

    public void setShowWbFragmentViewListener(ShowWbFragmentViewListener listener) {
        this.showWbFragmentViewListener = listener;
    }

    public void setLoadImageCourseListener(LoadImageCourseInterface listener) {
        this.loadImageCourseListener = listener;
    }

    /**
     * Makes the page current and shows it; with reload the courseware is loaded anew.
     */
    public void showCourseSelectPage(ShowPageBean bean, boolean reload) {
        mCurrentShareDoc = bean;
        if (showWbFragmentViewListener != null) {
            showWbFragmentViewListener.onShow(bean);
        }
        if (reload && loadImageCourseListener != null) {
            loadImageCourseListener.onCourseLoad(true);
        }
    }

    /** Forgets the pages and drawings of a playback, e.g. when seeking or on a lost connection. */
    public void onPlayBackClearAll() {
        mSumLetty.clear();
        mCurrentShareDoc = null;
        if (showWbFragmentViewListener != null) {
            showWbFragmentViewListener.onHide();
        }
    }
}
