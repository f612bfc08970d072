/*
 * Positions the role-0 video window and the other video tiles in one horizontal strip at the top
 * or bottom of the screen. Callers pass the room's video items to onChangeVideoUp or
 * onChangeVideoDown. These filter the list for a parent user, then onChangeColumns computes strip
 * size, column count and centering offsets into shared fields, and onChangeIndexAfter reads those
 * fields to set each item's layout params, so the two passes must run in that order. Default-state
 * items have their own view resized; any other item gets a placeholder view at the computed slot.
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
import com.zalnotra.ui.view.videoViewPage.VideoViewPagerManager;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.TKUserUtil;

import java.util.ArrayList;
import java.util.List;

public class TkUpAndDownLayout {

    /**
     * Strip height, 16% of screen height; the role-0 slot also uses it as its height.
     */
    private int stuHeight;//学生View的宽高
    /**
     * Width left for tiles: screen width minus four outer margins, plus two video margins, minus
     * the role-0 slot width derived from stuHeight.
     */
    private int stuWidth;//学生View的宽高
    /**
     * Left offset that centers the whole row when it is narrower than the screen; reset to 0 on
     * each column pass.
     */
    private int parentLeft;
    /**
     * Top offset that centers tiles shorter than the strip vertically.
     */
    private int parentTop;
    /**
     * Tile count: the list size, minus one when the first item takes the role-0 slot.
     */
    private int stuSize;
    /**
     * Tiles per row; tiles past the first row are pushed down by one tile height.
     */
    private int columns = 1;
    private static volatile TkUpAndDownLayout mInstance = null;//对外唯一实例

    /**
     * Aspect ratio parts, read once when the instance is created; height = width / wRatio * hRatio
     * and the reverse.
     */
    private double wRatio = RoomInfo.getInstance().getWid_ratio();
    private double hRatio = RoomInfo.getInstance().getHid_ratio();

    /**
     * Throws if an instance already exists, so getInstance is the only way to obtain one.
     */
    private TkUpAndDownLayout(){
        if(null != mInstance){
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Double-checked locking on a volatile field; after onRelease the next call builds a new
     * instance that rereads the ratios.
     */
    public static TkUpAndDownLayout getInstance(){
        if(null == mInstance){
            synchronized (TkUpAndDownLayout.class){
                if(null == mInstance){
                    mInstance = new TkUpAndDownLayout();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the input unchanged unless the local user is a parent and the session has user ids.
     * Otherwise it keeps, in order, every role-0 item and each role-2 item whose user id matches a
     * session id; all other roles are dropped.
     */
    private List<VideoItemToMany> getParentItems(List<VideoItemToMany> list) {//取出家长组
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
                    //家长
                    for (String userId : RoomSession.getInstance().getUserIds()) {
                        // The inner break stops at the first matching id, so an item is added at
                        // most once.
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
     * Returns false with fields untouched on an empty list; otherwise returns true when the new
     * column count equals the previous one. Example with height 1000, width 1920, allMargin 10,
     * videoMargin 5, ratio 4:3: stuHeight 160, slot width 213, stuWidth 1677; three tiles of 559
     * give heights of 411, not below 70, so columns 3, parentLeft (1880 − 852) / 2 = 514,
     * parentTop 0.
     */
    private boolean onChangeColumns(List<VideoItemToMany> list) {

        boolean isChange = false;

        stuSize = list.size();
        if(stuSize == 0) {
            return false;
        }
        // The first item takes the role-0 slot only when it is role 0 and has no vice camera;
        // otherwise it is laid out as a tile.
        if (list.get(0).role == 0 && list.get(0).tk_vicecamera == null)
            stuSize -= 1;
        stuHeight = (int) (TKBaseActivity.mScreenValueHeight * 16.0 / 100.0);
        stuWidth = TKBaseActivity.mScreenValueWidth - TKBaseActivity.allMargin * 4 + TKBaseActivity.videoMargin * 2
                - (int) ((stuHeight / hRatio) * wRatio);
        int stuColumns = stuSize;
        parentLeft = 0;
        parentTop = 0;
        // If an even split makes tiles shorter than half the strip, the column count is recomputed
        // so tiles fit at half height, giving two rows. With the numbers above, a tile width of 93
        // + 10 = 103 gives 1677 / 103 = 16 columns, used once there are about 17 tiles. With only
        // a role-0 item, stuSize is 0, the double division is infinite, and the else branch runs.
        if (((double) stuWidth / stuSize - TKBaseActivity.videoMargin * 2) / wRatio * hRatio < stuHeight / 2.0 - TKBaseActivity.videoMargin * 2) {
            stuColumns = stuWidth / ((int) ((int) (stuHeight / 2.0 - TKBaseActivity.videoMargin * 2) / hRatio * wRatio) + TKBaseActivity.videoMargin * 2);
        } else {

            int width = (int) (stuHeight * wRatio / hRatio);//计算如果隐藏学生列表，老师视频默认的宽度
            if (TKBaseActivity.mScreenValueWidth - TKBaseActivity.allMargin * 4 > width * (stuColumns + 1)) {
                parentLeft = (TKBaseActivity.mScreenValueWidth - TKBaseActivity.allMargin * 4 - width * (stuColumns + 1)) / 2;
            }
            if (stuColumns > 0) {
                // stuWidth / stuColumns is integer division before the cast.
                int height = (int) (((double) (stuWidth / stuColumns) - TKBaseActivity.videoMargin * 2) / wRatio * hRatio);//计算学生
                if (height < stuHeight)
                    parentTop = (stuHeight - height) / 2;
            }
        }

        if (columns == stuColumns)
            isChange = true;
        columns = stuColumns;

        return isChange;
    }

    /**
     * 视频列表View重置
     */
    private void onChangeIndexAfter(int index, List<VideoItemToMany> list, boolean up) {
        // Only items at or after index are repositioned; both public callers pass 0.
        for (int i = 0; i < list.size(); i++) {
            VideoItemToMany videoItemToMany = list.get(i);
            if (i >= index) {
                //根据videoState是否是默认状态进行区分， 重置View尺寸
                RelativeLayout.LayoutParams layoutParams= videoItemToMany.videoState == VideoState.defult?(RelativeLayout.LayoutParams) videoItemToMany.parent.getLayoutParams():new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Default-state items mutate the params object already on their parent view.
                // Others get fresh WRAP_CONTENT params that are only handed to the placeholder.
                if(videoItemToMany.role == 0 &&
                        videoItemToMany.tk_vicecamera == null) {
                    // Bottom placement subtracts the toolbar, the strip height and two outer
                    // margins so the strip sits just above the toolbar; up places it at 0.
                    layoutParams.topMargin = up?0:TKBaseActivity.mScreenValueHeight - TKBaseActivity.toolBarHeight - stuHeight - TKBaseActivity.allMargin * 2;

                    layoutParams.height = stuHeight;
                    layoutParams.width  = (int) ((layoutParams.height / hRatio) * wRatio);
                    // With the view pager open, six or fewer pager entries center the slot plus
                    // that many tiles, never closer to the edge than allMargin * 2. With more
                    // entries the slot is pinned left, and sf_video is re-added to its parent,
                    // moving it to the end of the child order, with media-overlay z-order turned
                    // off.
                    if(VideoViewPagerManager.getInstance().isOpenViewPager()){
                        if(VideoViewPagerManager.getInstance().getMlist().size()<=6) {
                            //如果人数不超过6就默认居中
                            layoutParams.leftMargin = Math.max((TKBaseActivity.mScreenValueWidth - (TKBaseActivity.videoMargin * 2 + layoutParams.width) * (VideoViewPagerManager.getInstance().getMlist().size() + 1)) / 2, TKBaseActivity.allMargin * 2);
                        }else{
                            if(videoItemToMany.sf_video != null) {
                                ViewGroup viewGroup = (ViewGroup) videoItemToMany.sf_video.getParent();
                                viewGroup.removeView(videoItemToMany.sf_video);
                                viewGroup.addView(videoItemToMany.sf_video);
                                videoItemToMany.sf_video.setZOrderMediaOverlay(false);
                            }
                            layoutParams.leftMargin = TKBaseActivity.allMargin * 2 ;
                        }
                    }else {
                        layoutParams.leftMargin = (TKBaseActivity.allMargin * 2) + parentLeft;
                    }
                }else{
                    // Tile width is an equal share minus margins, and height follows by aspect.
                    // Both are capped at stuHeight, with width recomputed from the cap.
                    layoutParams.width  = stuWidth / columns - TKBaseActivity.videoMargin * 2;
                    layoutParams.height = (int) ((layoutParams.width / wRatio) * hRatio);
                    if (layoutParams.height > stuHeight) {
                        layoutParams.height = stuHeight;
                        layoutParams.width = (int) ((layoutParams.height / hRatio) * wRatio);
                    }

                    layoutParams.topMargin = up?0:TKBaseActivity.mScreenValueHeight - TKBaseActivity.toolBarHeight - stuHeight - TKBaseActivity.allMargin * 2;
                    // Starts after the role-0 slot and margins. The column is the item's position
                    // among tiles (i minus 1 when a slot was subtracted from stuSize) modulo
                    // columns. Example: i = 2 with a slot gives column 1, so 213 + 20 + 10 + 559 +
                    // 514.
                    layoutParams.leftMargin = (int) ((stuHeight / hRatio) *  wRatio)+ TKBaseActivity.allMargin * 2 + TKBaseActivity.videoMargin * 2 +//老师占位宽度 + 间距
                                ((i - (stuSize == list.size() ? 0 : 1)) % columns) * (layoutParams.width + TKBaseActivity.videoMargin * 2) + parentLeft;

                    // Every tile past the first row gets the same single-row downward offset.
                    if (i - (stuSize == list.size() ? 0 : 1) >= columns) {
                        layoutParams.topMargin += (layoutParams.height + TKBaseActivity.videoMargin * 2);
                    }

                    layoutParams.topMargin += parentTop;
                }

                // A default item first drops any placeholder tagged with its peerid, then takes
                // the params. Any other item gets a placeholder drawn at the slot.
                if(videoItemToMany.videoState == VideoState.defult) {
                    TkVideoZhanweiUtils.cleanPlaceHolder((ViewGroup) videoItemToMany.parent.getParent(),videoItemToMany.peerid);
                    videoItemToMany.setParentLayoutParams(layoutParams);
                }else {

                    TkVideoZhanweiUtils.addZhanWei(videoItemToMany, layoutParams);
                }

            }

        }
    }

    /**
     * Filters, recomputes sizing, and places the strip at the top.
     */
    public void onChangeVideoUp(List<VideoItemToMany> items) {
        List<VideoItemToMany> list = getParentItems(items);
        onChangeColumns(list);
        onChangeIndexAfter(0, list, true);
    }

    /**
     * Same as the top variant, but the strip sits above the toolbar at the bottom.
     */
    public void onChangeVideoDown(List<VideoItemToMany> items) {
        List<VideoItemToMany> list = getParentItems(items);
        onChangeColumns(list);
        onChangeIndexAfter(0, list, false);
    }

    public void onAddVideo(String peerid, List<VideoItemToMany> items) {

    }

    public void onDelVideo(String peerid, List<VideoItemToMany> items) {

    }
    /**
     * Clears the singleton; the next getInstance creates a fresh instance.
     */
    public void onRelease(){
        mInstance = null;
    }

}
