/*
 * Lays out video windows in a vertical column at the left or right edge. When the first item is
 * role 0, it takes a top window sized by calcTeaSize, and the other items fill the area below it
 * at positions returned by TkLayoutElementUtil.layoutElements. onChangeVideoLeft and
 * onChangeVideoRight filter the list for a parent user, compute that element list, then apply
 * per-item params. Default-state items resize their own view, and any other item gets a
 * placeholder. teaWidth and teaHeight are shared by the size and placement steps and exposed
 * through getters; refreshTeaSize updates the ratios before recomputing them.
 */
package com.quarero.layout;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.TKUserUtil;

import java.util.ArrayList;
import java.util.List;

public class TkVideoLeftAndRightLayout {

    /**
     * Size of the top window, set by calcTeaSize and read when placing items.
     */
    private int teaWidth;
    private int teaHeight;
    private int stuWidth;
    private int stuHeight;
    private int parentTop;
    private int parentLeft;
    private int line = 1;
    private int columns = 1;
    /**
     * Item count minus one when the first item is a role-0 main camera; passed as the element
     * count.
     */
    private int stuSize;


    private static volatile TkVideoLeftAndRightLayout mInstance = null;
    /**
     * Read at creation; refreshTeaSize replaces them only with positive values.
     */
    private double wRatio = RoomInfo.getInstance().getWid_ratio();
    private double hRatio = RoomInfo.getInstance().getHid_ratio();

    /**
     * Throws if an instance already exists, so only getInstance creates one.
     */
    private TkVideoLeftAndRightLayout(){
        if(null != mInstance){
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Double-checked locking on the volatile field; resetInstance clears it so the next call
     * rebuilds.
     */
    public static TkVideoLeftAndRightLayout getInstance(){
        if(null == mInstance){
            synchronized (TkVideoLeftAndRightLayout.class){
                if(null == mInstance){
                    mInstance = new TkVideoLeftAndRightLayout();
                }
            }
        }
        return mInstance;
    }



    /**
     * 计算老师视频窗口尺寸
     */
    private void calcTeaSize() {
        // Width is a quarter of the screen and height follows by aspect, capped at half the usable
        // height. Example: 1920 wide at 4:3 gives 480 × 360; on an 800-high screen with toolbar
        // 100, allMargin 10 and videoMargin 5, the cap is 335, so width becomes 446.
        teaWidth = (int) (TKBaseActivity.mScreenValueWidth * 0.25f);
        teaHeight = (int) (teaWidth * hRatio / wRatio);

        if (teaHeight > (TKBaseActivity.mScreenValueHeight - TKBaseActivity.toolBarHeight - TKBaseActivity.allMargin * 2 - TKBaseActivity.videoMargin * 2) / 2) {
            teaHeight = (TKBaseActivity.mScreenValueHeight - TKBaseActivity.toolBarHeight - TKBaseActivity.allMargin * 2 - TKBaseActivity.videoMargin * 2) / 2;
            teaWidth = (int) (teaHeight * wRatio / hRatio);
        }
    }


    /**
     * Passes the list through unless the local user is a parent with session ids. Otherwise it
     * keeps every role-0 item and each role-2 item whose user id matches, preserving order.
     */
    private List<VideoItemToMany> getParentItems(List<VideoItemToMany> list) {// 取出家长组
        if (!TKUserUtil.mySelf_isParent() || RoomSession.getInstance().getUserIds().isEmpty()) {
            return list;
        }
        List<VideoItemToMany> parentList = new ArrayList<VideoItemToMany>();
        for (VideoItemToMany videoItem : list) {
            switch (videoItem.role) {
                case 0: {

                    parentList.add(videoItem);
                    break;
                }
                case 2: {
                    // 家长
                    for (String userId : RoomSession.getInstance().getUserIds()) {
                        if (TextUtils.equals(DoubleShotUtils.getInstance().getUserId(videoItem, true), userId)) {
                            parentList.add(videoItem);
                            break;
                        }
                    }
                }
            }
        }
        return parentList;
    }

    /**
     * Returns an empty list when there are no items. Otherwise it recomputes the top window, then
     * requests stuSize elements inside a box as wide as that window and as tall as the remaining
     * screen height; spacing is two video margins.
     */
    private List<ElementBean> onChangeColumns(List<VideoItemToMany> list) {

        stuSize = list.size();
        if(stuSize == 0) {
            return new ArrayList<ElementBean>();
        }

        if (list.get(0).role == 0 &&
                list.get(0).tk_vicecamera == null)
            stuSize -= 1;

        calcTeaSize();

        return TkLayoutElementUtil.layoutElements(teaWidth,
                (TKBaseActivity.mScreenValueHeight - teaHeight - TKBaseActivity.toolBarHeight - TKBaseActivity.allMargin * 2) - TKBaseActivity.videoMargin * 2,
                stuSize,
                wRatio / hRatio, TKBaseActivity.videoMargin * 2);
    }

    private void onChangeIndexAfter(List<ElementBean> elementBeansList, List<VideoItemToMany> list, boolean isLeft) {

        // Left column sits at allMargin * 2. The right column is flush with the right margin,
        // moved further left by twice the status bar height when isHaiping is set.
        int l = isLeft?TKBaseActivity.allMargin * 2:TKBaseActivity.mScreenValueWidth - TKBaseActivity.allMargin * 2 - this.teaWidth - (TKBaseActivity.isHaiping?TKBaseActivity.heightStatusBar*2:0);
        // Element y values are offset from just below the top window plus spacing.
        int t = teaHeight + TKBaseActivity.videoMargin * 2 ;
        int teaNumber = 0;
        for (int i = 0; i < list.size(); i++) {
            VideoItemToMany videoItemToMany = list.get(i);

            RelativeLayout.LayoutParams layoutParams = videoItemToMany.videoState == VideoState.defult?(RelativeLayout.LayoutParams) videoItemToMany.parent.getLayoutParams():new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Only a role-0 item at index 0 takes the top window; teaNumber then shifts later
            // indexes down by one into the element list.
            if(videoItemToMany.role == 0 &&
                    (i == 0 )) {
                layoutParams.width = teaWidth;
                layoutParams.height = teaHeight;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = l;

                teaNumber = 1;
            }else{

                // The element list must have an entry for every non-slot item, or get throws.
                layoutParams.width = elementBeansList.get(i - teaNumber).width;
                layoutParams.height = elementBeansList.get(i - teaNumber).height;

                layoutParams.leftMargin = l + elementBeansList.get(i - teaNumber).x;
                layoutParams.topMargin = t + elementBeansList.get(i - teaNumber).y;
            }

            // Here the params are applied before the item's placeholder is cleared.
            if(videoItemToMany.videoState == VideoState.defult) {
                videoItemToMany.setParentLayoutParams(layoutParams);
                TkVideoZhanweiUtils.cleanPlaceHolder((ViewGroup) videoItemToMany.parent.getParent(),videoItemToMany.peerid);
            }else {
                TkVideoZhanweiUtils.addZhanWei(videoItemToMany, layoutParams);
            }
        }
    }

    /**
     * 左边视频排列
     */
    public void onChangeVideoLeft(List<VideoItemToMany> items) {
        // Element x and y are added to the left-column origin.
        List<VideoItemToMany> list = getParentItems(items);
        onChangeIndexAfter(onChangeColumns(list), list, true);
    }

    /**
     * 右边视频排列
     */
    public void onChangeVideoRight(List<VideoItemToMany> items) {
        // Same as the left variant, with the column origin at the right edge.
        List<VideoItemToMany> list = getParentItems(items);
        onChangeIndexAfter(onChangeColumns(list), list, false);

    }

    public void onAddVideo(String peerid, List<VideoItemToMany> items) {

    }

    public void onDelVideo(String peerid, List<VideoItemToMany> items) {

    }

    /**
     * Keeps the old ratios if either new value is not positive, then recomputes the top window so
     * the getters reflect it.
     */
    public void refreshTeaSize() {
        double wid_ratio = RoomInfo.getInstance().getWid_ratio();
        double hid_ratio = RoomInfo.getInstance().getHid_ratio();
        if (wid_ratio > 0 && hid_ratio > 0) {
            wRatio = wid_ratio;
            hRatio = hid_ratio;
        }
        calcTeaSize();
    }

    public int getTeaHeight() {
        return teaHeight;
    }

    public int getTeaWidth() {
        return teaWidth;
    }

    /**
     * Clears the singleton; the next getInstance creates a fresh instance.
     */
    public void resetInstance(){
        mInstance = null;
    }

}
