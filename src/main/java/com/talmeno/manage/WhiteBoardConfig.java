/*
 * Process-wide singleton that sits in front of the whiteboard view (WBView), its hosting
 * FaceShareFragment and the WhiteBoardManager singleton, mostly forwarding calls to them. View
 * calls usually run only when wbView exists and WBSession.isPageFinish is true. Fragment calls run
 * whenever a fragment exists. Otherwise the call is dropped without queuing. Two listeners are
 * held back when their target is not ready: the paint-scale listener is handed to the next
 * fragment made by CreateWhiteBoardView, while the H5 document listener is only kept for
 * getOnH5DocumentListener. createWhiteBoard and CreateWhiteBoardView must run before the
 * forwarding methods do anything, and clear releases the view and the manager's state.
 */
package com.talmeno.manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.talmeno.TKH5DocumentManage;
import com.talmeno.bean.CatchDocPptClickBean;
import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;
import com.talmeno.common.Packager;
import com.talmeno.common.ToolsFormType;
import com.talmeno.common.ToolsPenType;
import com.talmeno.common.ToolsType;
import com.talmeno.fragment.FaceShareFragment;
import com.talmeno.interfaces.IWBStateCallBack;
import com.talmeno.interfaces.OnPaintPadLinkQuareroListener;
import com.talmeno.interfaces.ShowPageInterface;
import com.talmeno.utils.Tools;
import com.talmeno.viewUi.WBView;
import com.velmeren.room.TKRoomManager;

import java.util.List;

import org.json.JSONObject;

public final class WhiteBoardConfig {

    /**
     * Declared volatile so that double-checked locking in getsInstance never hands another thread
     * a reference to a half-constructed instance.
     */
    private static volatile WhiteBoardConfig cInstance;
    /**
     * Filled only when setH5DocumentCustomMessageCallback arrives before the view is ready;
     * nothing in this class forwards it to the view later.
     */
    private TKH5DocumentManage.OnH5DocumentListener onH5DocumentListener;
    private WBView wbView;
    private FaceShareFragment faceShareFragment;
    /**
     * Pending paint-scale listener, kept when no fragment exists yet; it is never cleared, so
     * every later CreateWhiteBoardView call applies it again.
     */
    private OnPaintPadLinkQuareroListener linkQuareroListener;
    private int whiteBoardPosition;
    /**
     * Created lazily by setCatchDocPptTClick and then reused, so each click overwrites the
     * previous file id and page.
     */
    private CatchDocPptClickBean catchDocPptClickBean ;

      /**
       * Package-private, so other classes in com.talmeno.manage can read it directly; it is only
       * written here, through setShowPageInterface.
       */
      ShowPageInterface showPageInterface;




    /**
     * 单例模式
     */
    public static WhiteBoardConfig getsInstance() {
        // The first null check skips the lock once the instance exists; the second, inside the
        // lock, stops two threads that both passed the first check from each creating an instance.
        if (cInstance == null) {
            synchronized (WhiteBoardConfig.class) {
                if (cInstance == null) {
                    cInstance = new WhiteBoardConfig();
                }
            }
        }
        return cInstance;
    }


    /**
     * 注册回调函数
     */
    private void registerDelegate(IWBStateCallBack cb) {
        // The callback is kept by WhiteBoardManager, not by this class, so a later registration
        // replaces it there.
        WhiteBoardManager.getInstance().setWBCallBack(cb);
    }


    /**
     * Builds a new fragment on each call and replaces the held reference, with i passed as its
     * first string argument. A listener stored earlier by setPaintScaleUpdate is attached before
     * the fragment is returned.
     */
    public FaceShareFragment CreateWhiteBoardView(int i) {
        faceShareFragment = FaceShareFragment.newInstance(String.valueOf(i), "");
        if (linkQuareroListener != null) {
            faceShareFragment.setPaintScaleUpdate(linkQuareroListener);
        }
        return faceShareFragment;
    }

    /**
     * The view is released before its reference is dropped, and the manager is cleared even when
     * no view exists; faceShareFragment is left as it is.
     */
    public void clear() {
        if (wbView != null) {
            wbView.release();
            wbView = null;
        }
        WhiteBoardManager.getInstance().clear();
    }

    public void closeNewPptVideo() {
        // Gated on isPageFinish, so a call made while the page is still loading has no effect and
        // is not retried.
        if(null != wbView && WBSession.isPageFinish){
            wbView.closeNewPptVideo();
        }
    }

    /**
     * Releases any previous view first, so only one WBView is held at a time; the callback is
     * registered after the new view exists.
     */
    public WBView createWhiteBoard(Context context, IWBStateCallBack cb) {
        if (wbView != null) {
            wbView.release();
            wbView = null;
        }
        wbView = new WBView(context);
        registerDelegate(cb);
        return wbView;
    }

    public void delRoomFile(ShareDoc bean, String parentid, boolean isparant) {
        WhiteBoardManager.getInstance().delRoomFile(bean, parentid, isparant);
    }

    public List<ShareDoc> getDocList() {
        return WhiteBoardManager.getInstance().getDocList();
    }

    public int getFileServerPort() {
        return WhiteBoardManager.getInstance().getFileServerPort();
    }

    public String getFileServerUrl() {
        return WhiteBoardManager.getInstance().getFileServerUrl();
    }

    /**
     * Returns null while no fragment has been created.
     */
    public View getPaintView() {
        if (faceShareFragment != null) {
            return faceShareFragment.getPaintTopView();
        }
        return null;
    }

    /**
     * Returns 0 without a fragment, so callers that divide by or multiply with the scale must
     * treat 0 as "not available".
     */
    public float getScale(boolean isWidth, boolean isScale) {
        if (null != faceShareFragment) {
            return faceShareFragment.getLargeOrSmallScale(isWidth, isScale);
        }
        return 0;
    }

    public WebView getWebView() {
        if (null != wbView) {
            return wbView.getWebView();
        }
        return null;
    }

    /**
     * Like getScale, returns 0 when no fragment exists.
     */
    public float getresetLargeOrSmallscale(boolean isWidth) {
        if (null != faceShareFragment) {
            return faceShareFragment.resetLargeOrSmallView(isWidth);
        }
        return 0;
    }

    public void hideWalkView(boolean isScale) {
        if (null != wbView) {
            wbView.hideWalkView(isScale);
        }
    }

    public void isLiuHaiping(boolean isWidth) {
        if (null != faceShareFragment) {
            faceShareFragment.setLiuHaiping(isWidth);
        }
    }

    /**
     * Only the manager's document switch is gated on the view and page state. The course-page
     * refresh below runs regardless, using whatever the manager reports as current. If the gate
     * fails, the previously current document is shown again.
     */
    public void localChangeDoc(ShareDoc doc) {
        if(null != wbView && WBSession.isPageFinish){
            WhiteBoardManager.getInstance().localChangeDoc(doc);
        }
        ShareDoc currentDoc = WhiteBoardManager.getInstance().getCurrentFileDoc();
        if (currentDoc != null) {
            // Packager turns the document into the page bean that SharePadMgr expects, and false
            // is passed as its second flag.
            ShowPageBean showPageBean = Packager.getShowPageBean(currentDoc);
            SharePadMgr.getInstance().showCourseSelectPage(showPageBean, false);

        }
    }

    public void onClientVideoPlayerStatusChange(String fileId) {
        if(null != wbView && WBSession.isPageFinish){
            wbView.onClientVideoPlayerStatusChange(fileId);
        }
    }

    public void onUpdateError() {
        if (wbView != null) {
            int onFileList = WBSession.onFileList;
        }
    }

    public void onUpdateWav(JSONObject jsonObject, String devicestate) {
        if(null != wbView && WBSession.isPageFinish){
            wbView.onUpdateWav(jsonObject, devicestate);
        }
    }

    public void playbackPlayAndPauseController(boolean isPlay) {
        WhiteBoardManager.getInstance().playbackPlayAndPauseController(isPlay);
    }

    public void roomConnectionLost(){
        SharePadMgr.getInstance().onPlayBackClearAll();
    }

    public void sendMotionEvent(MotionEvent e) {
        if(null != wbView && WBSession.isPageFinish){
            wbView.scrollXWalkView(e);
        }
    }

    /**
     * Page position and file id are written into the single shared bean, which is created on first
     * use.
     */
    public void setCatchDocPptTClick(String fileId, int position) {
        if (null == catchDocPptClickBean){
            catchDocPptClickBean = new CatchDocPptClickBean();
        }
        catchDocPptClickBean.setFileId(fileId);
        catchDocPptClickBean.setCurrentPage(position);
    }

    public void setFaceShareSize(int width, int height) {
        if (null != faceShareFragment) {
            faceShareFragment.transmitFaceShareSize(width, height);
        }
    }

    public void setH5DocumentCustomMessage(String message) {
        if(null != wbView && WBSession.isPageFinish){
            wbView.setH5DocumentCustomMessage(message);
        }
    }

    /**
     * When the view is ready the listener goes straight to it and is not stored; otherwise it is
     * stored and only returned by getOnH5DocumentListener.
     */
    public void setH5DocumentCustomMessageCallback(TKH5DocumentManage.OnH5DocumentListener l) {
        if(null != wbView && WBSession.isPageFinish){
            wbView.setH5DocumentCustomMessageCallback(l);
        }else {
            onH5DocumentListener = l;
        }

    }

    public void setHideDraw(boolean isShowDrawTool) {
        if (null != faceShareFragment) {
            faceShareFragment.setHideDraw(isShowDrawTool);
        }
    }

    public void setInterceptTouchEvent(boolean isWriteLocus) {
        if (null != faceShareFragment) {
            faceShareFragment.setInterceptTouchEvent(isWriteLocus);
        }
    }

    public void setNotPlayPptInsideVideo(boolean playVideo) {
        if(null != wbView && WBSession.isPageFinish){
            wbView.changePptOptions(playVideo);
        }

    }

    public void setPaintFaceShareFullScreen(boolean isFull) {
        // Unlike the other fragment setters, this one also waits for isPageFinish.
        if (null != faceShareFragment && WBSession.isPageFinish) {
            faceShareFragment.setFaceShareFullScreen(isFull);
        }
    }

    /**
     * Same split as the H5 callback, but the stored listener is used: CreateWhiteBoardView applies
     * it to the next fragment.
     */
    public void setPaintScaleUpdate(OnPaintPadLinkQuareroListener linkQuareroListener) {
        if (null != faceShareFragment) {
            faceShareFragment.setPaintScaleUpdate(linkQuareroListener);
        }else {
            this.linkQuareroListener = linkQuareroListener;
        }
    }

    public void setPenToolsType() {
        // Only a user whose role is 0 triggers sendToolType(true), and only after the page has
        // finished loading.
        if (null != faceShareFragment && WBSession.isPageFinish && TKRoomManager.getInstance().getMySelf().getRole() == 0) {
            faceShareFragment.sendToolType(true);
        }
    }

    public void setPlayBack(boolean isPlayBack) {
        if(null != wbView){
            wbView.setPlayBack(isPlayBack);
        }
    }

    public void setToolsType(ToolsType type) {
        if (null != faceShareFragment) {
            faceShareFragment.setToolsType(type);
        }
    }

    public void setTransmitWindowSize(int width, int height) {
        if(null != wbView && WBSession.isPageFinish){
            wbView.transmitWindowSize(width, height);
        }
    }

    public void setVisibilityRemark(boolean visibility) {
        if (null != faceShareFragment) {
            faceShareFragment.setVisibilityRemark(visibility);
        }
    }

    public void setVisibilityTop(boolean visibility) {
        if (null != faceShareFragment) {
            faceShareFragment.setVisibilityTop(visibility);
        }
    }

    public void setmToolsEraserWidth(int width) {
        if (null != faceShareFragment) {
            faceShareFragment.setmToolsEraserWidth(width);
        }
    }

    public void setmToolsFontColor(int color) {
        if (null != faceShareFragment) {
            faceShareFragment.setmToolsFontColor(color);
        }
    }

    public void setmToolsFontSize(int progress) {
        if (null != faceShareFragment) {
            faceShareFragment.setmToolsFontSize(progress);
        }
    }

    public void setmToolsFormColor(int color) {
        if (null != faceShareFragment) {
            faceShareFragment.setmToolsFormColor(color);
        }
    }

    public void setmToolsFormType(ToolsFormType type) {
        if (null != faceShareFragment) {
            faceShareFragment.setmToolsFormType(type);
        }
    }

    public void setmToolsFormWidth(int width) {
        if (null != faceShareFragment) {
            faceShareFragment.setmToolsFormWidth(width);
        }
    }

    public void setmToolsPenColor(int color) {
        if (null != faceShareFragment) {
            faceShareFragment.setmToolsPenColor(color);
        }
    }

    public void setmToolsPenProgress(int progress) {
        if (null != faceShareFragment) {
            faceShareFragment.setmToolsPenProgress(progress);
        }
    }

    public void setmToolsPenType(ToolsPenType type) {
        if (null != faceShareFragment) {
            faceShareFragment.setmToolsPenType(type);
        }
    }

    /**
     * The page always turns once the view is ready; the permission block only decides whether
     * media sharing stops first. It needs role 0 or a truthy "totalauthority" property, no media
     * document current, and a media source other than "mediaFileList". Example: role 2 with
     * totalauthority true, no media playing and a dynamic PPT open leads to stopShareMedia, then
     * interactiveJSSelectPage(position, 0, animateChange).
     */
    public void skipToPageNum(int position, boolean animateChange) {
        if(null != wbView && WBSession.isPageFinish){
            if ((TKRoomManager.getInstance().getMySelf().getRole() == 0
                    || (TKRoomManager.getInstance().getMySelf().getProperties().containsKey("totalauthority") &&
                    Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority")))) &&
                    !WhiteBoardManager.getInstance().getCurrentMediaDoc().isMedia() && !TextUtils.equals(WhiteBoardManager.getInstance().getMediaSource(), "mediaFileList")) {
                if (WhiteBoardManager.getInstance().getCurrentFileDoc().isDynamicPPT()) {
                    //动画.这box课件 每次 翻页 需要复位
                    TKRoomManager.getInstance().stopShareMedia();
                }
            }
            // This overload always passes 0 as the index argument.
            wbView.interactiveJSSelectPage(position, 0, animateChange);
        }

    }

    public void uploadRoomFile(String url, String fileName, boolean isOpenDoc, int tag) {
        WhiteBoardManager.getInstance().uploadRoomFile(url,fileName,isOpenDoc,tag);
    }

    /**
     * This overload asks the view directly to change page with an empty argument, bypassing
     * WhiteBoardManager and the course-page refresh done by localChangeDoc(ShareDoc).
     */
    public void localChangeDoc() {
        if(null != wbView && WBSession.isPageFinish){
            wbView.changePage("");
        }
    }

    /**
     * Same permission and media checks as skipToPageNum(int, boolean), but the caller supplies the
     * index passed to the view.
     */
    public void skipToPageNum(int position, int index, boolean aniamation) {
        if(null != wbView && WBSession.isPageFinish){
            if ((TKRoomManager.getInstance().getMySelf().getRole() == 0
                    || (TKRoomManager.getInstance().getMySelf().getProperties().containsKey("totalauthority") &&
                    Tools.isTure(TKRoomManager.getInstance().getMySelf().getProperties().get("totalauthority")))) &&
                    !WhiteBoardManager.getInstance().getCurrentMediaDoc().isMedia() && !TextUtils.equals(WhiteBoardManager.getInstance().getMediaSource(), "mediaFileList")) {
                if (WhiteBoardManager.getInstance().getCurrentFileDoc().isDynamicPPT()) {
                    //动画.这box课件 每次 翻页 需要复位
                    TKRoomManager.getInstance().stopShareMedia();
                }
            }
            // Runs whether or not media sharing was stopped above.
            wbView.interactiveJSSelectPage(position, index, aniamation);
        }

    }

    public CatchDocPptClickBean getCatchDocPptClickBean() {
        return catchDocPptClickBean;
    }

    /**
     * Replaces the bean that setCatchDocPptTClick would otherwise reuse; passing null makes the
     * next click create a fresh one.
     */
    public void setCatchDocPptClickBean(CatchDocPptClickBean catchDocPptClickBean) {
        this.catchDocPptClickBean = catchDocPptClickBean;
    }

    public TKH5DocumentManage.OnH5DocumentListener getOnH5DocumentListener() {
        return onH5DocumentListener;
    }

    public WBView getWbView() {
        return wbView;
    }

    public int getWhiteBoardPosition() {
        return whiteBoardPosition;
    }

    public void setWhiteBoardPosition(int whiteBoardPosition) {
        this.whiteBoardPosition = whiteBoardPosition;
    }

    /**
     * 释放单例
     */
    public void resetInstance(){
        // Only the static reference is cleared: code that still holds the old object keeps using
        // it, and its view is not released here. The next getsInstance call builds an instance
        // with every field empty.
        cInstance = null;
    }

    public void setShowPageInterface(ShowPageInterface showPageInterface) {
        this.showPageInterface = showPageInterface;
    }

}
