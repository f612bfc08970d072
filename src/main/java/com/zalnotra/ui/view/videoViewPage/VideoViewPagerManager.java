/*
 * Splits a shared list of video tiles into pages of up to six on a ViewPager and keeps each tile,
 * its name placeholder and its stream playback in step with the page the user is on.
 * setOpenViewPager must run before initVideoViewPager, which stores the list, ratios and dot strip
 * and installs the adapter. onMeasureView derives tile size from the screen and layout state, and
 * a width change rebuilds every page through onReaddAllView. addView picks a free slot, adds a
 * hidden placeholder at once and attaches the video view 500 ms later through a runnable kept in
 * pendingAddRunnables, so removals and rebuilds can cancel it first. When scrolling stops, videos
 * on the current page are played and the dots are updated.
 */
package com.zalnotra.ui.view.videoViewPage;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TxVideoViewCatchUtils;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.OnetoManyLayoutUtil;
import com.quarero.layout.TkVideoLeftAndRightLayout;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.HashMap;

import org.tkwebrtc.RendererCommon;

public class VideoViewPagerManager implements ViewPager.OnPageChangeListener {
    /**
     * Only true when it was requested and the room type is 3, so with the flag off
     * initVideoViewPager, onMeasureView and notifyViewPagerAdapter do nothing beyond their first
     * checks.
     */
    private boolean isOpenViewPager;//是否使用viewpager

    /**
     * Held until onDestroy sets it to null, after which getInstance builds a fresh manager with
     * empty state.
     */
    private static VideoViewPagerManager mInstance;
    private Context mContext;

    private ViewPager mViewPager;
    private LinearLayout rl_banner_dian;
    //宽比例。
    private int wid_ratio;
    //高比例。
    private int hid_ratio;
    //数据集合。
    private ArrayList<VideoItemToMany> mlist;
    private VideoViewPagerAdapter videoViewPagerAdapter;//播放视频使用的Adapter

    //记录PageNumber
    public static final String PAGER_NUM_KEY = "PAGER_NUM_KEY";
    //播放视频布局下标
    public static final String PAGER_KEY = "PAGER_KEY";
    //占位 布局下标
    public static final String PLACEHOLDER_KEY = "PLACEHOLDER_KEY";
    /**
     * Maps "PAGER_NUM_KEY" plus a page index to "PAGER_NUM_KEY" plus the slot last assigned on
     * that page; cleared before every full rebuild.
     */
    private HashMap<String, String> pageNumMap = new HashMap<>();//存放视频PageNumber 的Map集合
    /**
     * Updated by onPageSelected; addView and the idle handler use it to decide which items get
     * playVideo and which get unPlayVideo.
     */
    private int mCurrent = 0;//当前ViewPager显示的页面下标

    /**
     * One delayed attach per item at most: every addView and removeVideo cancels the item's
     * earlier entry before posting a new one, and the runnable removes itself when it runs.
     */
    private final HashMap<VideoItemToMany, Runnable> pendingAddRunnables = new HashMap<>();

    /**
     * Callbacks are removed from the ViewPager queue that postDelayed used; the map is cleared
     * even when the ViewPager was never set.
     */
    private void cancelAllPendingAdds() {
        if (mViewPager != null) {
            for (Runnable r : pendingAddRunnables.values()) {
                mViewPager.removeCallbacks(r);
            }
        }
        pendingAddRunnables.clear();
    }

    /**
     * Removing from the map first means a later countPendingOnPage no longer counts this item,
     * even if the ViewPager is null and the callback stays queued.
     */
    private void cancelPendingAdd(VideoItemToMany item) {
        Runnable r = pendingAddRunnables.remove(item);
        if (r != null && mViewPager != null) {
            mViewPager.removeCallbacks(r);
        }
    }

    /**
     * 统计某一页上 videoState 不是 defult 的视频数量。
     *
     * @param pageIndex 页下标。
     * @param exclude   不参与统计的 item。
     */
    private int countNonDefultOnPage(int pageIndex, VideoItemToMany exclude) {
        // Used by addView so items shown elsewhere, which are not children of the page layout,
        // still hold their slot.
        int count = 0;
        if (mlist == null) {
            return 0;
        }
        for (VideoItemToMany item : mlist) {
            if (item == exclude) {
                continue;
            }
            if (item.page == pageIndex && item.videoState != VideoState.defult) {
                count++;
            }
        }
        return count;
    }

    /**
     * 统计某一页上已放入 pendingAddRunnables 中、还没真正 addView 的数量。
     */
    private int countPendingOnPage(int pageIndex) {
        // Counts items whose attach runnable is queued but has not run, so two quick addView calls
        // on one page do not receive the same slot.
        int count = 0;
        for (VideoItemToMany pending : pendingAddRunnables.keySet()) {
            if (pending.page == pageIndex) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the same list object the caller passed to initVideoViewPager, which onDestroy clears
     * in place.
     */
    public ArrayList<VideoItemToMany> getMlist() {
        return mlist;
    }

    /**
     * Tile size in pixels computed by onMeasureView; zero until the first successful measure,
     * which is why only a later change triggers a rebuild.
     */
    private int stuWidth;
    private int stuHeight;
    /**
     * Fixed at 8 and 6 by onMeasureView and used on phones to shrink placeholders and space the
     * three-column grid.
     */
    private int marginNewWid;//新的外边距。
    private int marginNewHid;//新的外边距。
    /**
     * Horizontal start of the single tile row on tablets, recomputed on each addView so the row
     * stays centred for the current item count.
     */
    private int parentLeft;
    private int allMargin;//两边距离
    private boolean isDevicePad;//是否是平板


    //保存视频列表。
    public void setVideoViewList(ArrayList<VideoItemToMany> videoItemToManies) {
        this.videoItemToManies = videoItemToManies;
    }

    private ArrayList<VideoItemToMany> videoItemToManies = new ArrayList<>();

    /**
     * Double-checked locking on the class object; the same lock guards the page-changing methods
     * below.
     */
    public static VideoViewPagerManager getInstance() {
        if (mInstance == null) {
            synchronized (VideoViewPagerManager.class) {
                if (mInstance == null) {
                    mInstance = new VideoViewPagerManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 单例模式，已存在实例时不允许再创建。
     */
    private VideoViewPagerManager() {
        // A second construction while an instance is stored fails, so only getInstance creates
        // one.
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }


    /**
     * The context must be a TKBaseActivity because it is cast here and in later layout-state
     * checks.
     */
    public void initVideoViewPager(Context mContext, ViewPager mViewPager, LinearLayout rl_banner_dian, ArrayList<VideoItemToMany> mlist,
                                   int wid_ratio, int hid_ratio, int toolBarHeight) {
        this.mContext = mContext;
        this.isDevicePad = Tools.isPad(mContext);
        this.allMargin = ((TKBaseActivity) mContext).allMargin;
        // With viewpager mode off only context, device type and margin are kept, and the adapter,
        // list and ViewPager stay null.
        if (!isOpenViewPager) {
            return;
        }
        this.videoViewPagerAdapter = new VideoViewPagerAdapter(mContext, mlist);
        this.mlist = mlist;
        this.wid_ratio = wid_ratio;
        this.rl_banner_dian = rl_banner_dian;
        this.hid_ratio = hid_ratio;
        this.toolBarHeight = toolBarHeight;

        // Measures before the ViewPager is stored; onMeasureView needs only the context and list,
        // not the ViewPager.
        onMeasureView();
        this.mViewPager = mViewPager;
        // Keeps up to four pages on each side of the current one alive, so their layouts in the
        // adapter maps stay attached while the user swipes.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(this.videoViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * 当数据变化时调用ViewPager Adapter的方法，通知刷新。
     */
    public void notifyViewPagerAdapter(int size) {
        // Compares the page count of the current list with the count for the new size, and only
        // rebuilds when the number of pages changes.
        synchronized (VideoViewPagerManager.class) {
            if (isOpenViewPager) {
                if (videoViewPagerAdapter != null) {

                    // Page count is ceil(n / 6) with a minimum of one: 13 items give 13 / 6 + 1 =
                    // 3 pages, 12 give 2, and 0 to 6 give 1.
                    int oldCount = 1;
                    if (mlist.size() > pageNumber) {
                        if (mlist.size() % pageNumber == 0) {
                            oldCount = mlist.size() / pageNumber;
                        } else {
                            oldCount = mlist.size() / pageNumber + 1;
                        }
                    }

                    int newCount = 1;
                    if (size > pageNumber) {
                        if (size % pageNumber == 0) {
                            newCount = size / pageNumber;
                        } else {
                            newCount = 1 + size / pageNumber;
                        }
                    }

                    if (oldCount != newCount) {
                        //页数增加时，移除新增页下标对应的缓存布局。
                        if (oldCount < newCount) {
                            // The first new page has index oldCount, so going from 1 to 2 pages
                            // drops any cached layouts stored under "1PAGER_KEY" and
                            // "1PLACEHOLDER_KEY" before the adapter refreshes.
                            videoViewPagerAdapter.getVideoRootMap().remove(oldCount + PAGER_KEY);
                            videoViewPagerAdapter.getVideoMap().remove(oldCount + PAGER_KEY);
                            videoViewPagerAdapter.getPlaceRootMap().remove(oldCount + PLACEHOLDER_KEY);
                        }

                        // After the adapter refresh the tiles are remeasured and the dot strip is
                        // resized for the new page count.
                        videoViewPagerAdapter.notifyDataSetChanged();
                        onMeasureView();
                        onCreateDian(((TKBaseActivity) mContext).mLayoutState);
                    }

                    videoViewPagerAdapter.getPlaceRootMap();
                }
            }
        }
    }

    /**
     * Six slots per page: phones lay them out as three columns by two rows, tablets as one row of
     * six.
     */
    public static final int pageNumber = 6;//每页最多显示的视频数


    /**
     * 根据视频数量创建或移除圆点。
     */
    public void onCreateDian(int mLayoutState) {
        // Same ceil(n / 6) page count as elsewhere, with a single page mapped to zero dots so
        // nothing is shown when there is nothing to swipe to.
        int size = 1;
        if (mlist.size() > pageNumber) {
            if (mlist.size() % pageNumber == 0) {
                size = mlist.size() / pageNumber;
            } else {
                size = mlist.size() / pageNumber + 1;
            }
        }
        if (size == 1) {
            size = 0;
        }

        int count = rl_banner_dian.getChildCount();
        // Extra dots are taken from the front each time because removing child 0 shifts the rest
        // down.
        if (count > size) {
            for (int i = 0; i < count - size; i++) {
                rl_banner_dian.removeView(rl_banner_dian.getChildAt(0));
            }
        } else {

            for (int i = 0; i < size - count; i++) {
                ImageView mImageView = new ImageView(mContext);

                // Only a dot added to an empty strip gets the selected look; the idle scroll
                // handler repaints all dots for the current page afterwards.
                if (rl_banner_dian.getChildCount() == 0) {//首个圆点使用选中样式
                    mImageView.setImageResource(R.drawable.bg_9_fff_9);
                } else {
                    mImageView.setImageResource(R.drawable.bg_4_fff_9);
                }
                rl_banner_dian.addView(mImageView);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ScreenScale.getScaleValueByWidth(mContext, 6), ScreenScale.getScaleValueByWidth(mContext, 6));
                onMeasureView();
                // Tablets and layout states other than 0 and 1 show one row of tiles, so the dot
                // sits one tile height plus 6 scaled pixels down; otherwise it sits below two
                // rows.
                if (isDevicePad || (mLayoutState != 1 && mLayoutState != 0)) {
                    params.topMargin = stuHeight + ScreenScale.getScaleValueByWidth(mContext, 6);
                } else {
                    params.topMargin = stuHeight * 2 + ScreenScale.getScaleValueByWidth(mContext, 6);
                }
                params.leftMargin = params.rightMargin = ScreenScale.getScaleValueByWidth(mContext, 5);
                mImageView.setLayoutParams(params);

            }
        }
    }

    /**
     * 清空数据集合并释放 Adapter。
     */
    public void onDestroy() {
        // Pending attaches are cancelled before the list is cleared, so no queued runnable adds a
        // view after teardown.
        pageNumMap.clear();
        cancelAllPendingAdds();
        // Clears the caller's list in place, then lets the adapter see the empty data before it is
        // destroyed.
        if (mlist != null) {
            mlist.clear();
        }
        if (videoViewPagerAdapter != null) {
            videoViewPagerAdapter.notifyDataSetChanged();
        }
        mlist = null;
        if (videoViewPagerAdapter != null) {
            videoViewPagerAdapter.onDestroy();
        }
        videoViewPagerAdapter = null;
        // Dropping the singleton means the next getInstance starts with isOpenViewPager false and
        // no adapter.
        mInstance = null;
    }

    public boolean isOpenViewPager() {
        return isOpenViewPager;
    }

    public boolean isOpenViewPagerSelf() {
        return isOpenViewPager;
    }

    public void setOpenViewPager(boolean openViewPager) {
        // Viewpager mode is only kept when the room type is 3; any other room type forces it off
        // whatever the argument.
        isOpenViewPager = openViewPager && (RoomInfo.getInstance().getRoomType() == 3);
    }

    public int getStuWidth() {
        return stuWidth;
    }

    public int getmCurrent() {
        return mCurrent;
    }

    private int toolBarHeight;

    public void onMeasureView() {
        // Ratios default to 4:3 when not yet set or not positive, and are computed before the
        // early return that follows.
        int wid_Ratio = this.wid_ratio <= 0 ? 4 : this.wid_ratio;
        int hid_Ratio = this.hid_ratio <= 0 ? 3 : this.hid_ratio;

        // Without viewpager mode, a context or a list the stored tile size is left unchanged.
        if (!isOpenViewPager || mContext == null || mlist == null) {
            return;
        }
        {
            int stuWid;
            int stuHid;
            marginNewWid = 8;
            marginNewHid = 6;
            if (Tools.isPad(mContext)) {

                // Layout states 5 and 6 on tablets size tiles from 16 percent of the screen height
                // and shrink them if the row plus one more tile would not fit.
                if (((TKBaseActivity) mContext).mLayoutState == 5 || ((TKBaseActivity) mContext).mLayoutState == 6) {
                    // For a 1000 px tall screen at 4:3 this gives (int) 160.0 * 4 / 3 = 213 px
                    // wide.
                    stuWid = (int) (TKBaseActivity.mScreenValueHeight * 16.0 / 100.0) * wid_Ratio / hid_Ratio;
                    if (TKBaseActivity.mScreenValueWidth - (TKBaseActivity.allMargin * 4) <= (stuWid + (TKBaseActivity.videoMargin * 2)) * (mlist.size() + 1)) {
                        stuWid = (TKBaseActivity.mScreenValueWidth - stuWid - (TKBaseActivity.allMargin * 4)) / pageNumber - (TKBaseActivity.videoMargin * 2);
                    }
                    stuHid = stuWid * hid_Ratio / wid_Ratio;
                } else {
                    // Other tablet layouts reserve a fifth of the screen width, then fit up to six
                    // tiles in what remains. With width 2000, height 1200, allMargin 10 and
                    // videoMargin 5 and six tiles, 256 px tiles need (256 + 10) * 6 = 1596 > 1560
                    // px, so width becomes 1560 / 6 - 10 = 250 and height 250 * 3 / 4 = 187.
                    int horMargin = TKBaseActivity.mScreenValueWidth / 5;
                    stuHid = (int) (TKBaseActivity.mScreenValueHeight * 16.0 / 100.0);
                    stuWid = stuHid * wid_Ratio / hid_Ratio;
                    // At least one and at most six tiles are assumed on the row, so an empty list
                    // still measures as one tile.
                    int showNumber = Math.min(mlist.size(), pageNumber);
                    showNumber = Math.max(1, showNumber);
                    if ((stuWid + TKBaseActivity.videoMargin * 2) * showNumber > TKBaseActivity.mScreenValueWidth - allMargin * 4 - horMargin) {
                        stuWid = (TKBaseActivity.mScreenValueWidth - allMargin * 4 - horMargin) / showNumber - TKBaseActivity.videoMargin * 2;
                        stuHid = stuWid * hid_Ratio / wid_Ratio;
                    }
                }
            } else {
                // Phones base tile width on the teacher video width, so three tiles across match
                // it.
                int mTeaViewWidth = TkVideoLeftAndRightLayout.getInstance().getTeaWidth();//老师视频的显示宽度
                int mTeaViewHeight = TkVideoLeftAndRightLayout.getInstance().getTeaHeight();//老师视频的显示高度
                // When the teacher layout has no size yet, its width is estimated from the screen
                // height left after the toolbar and four margins, halved for two rows and scaled
                // by the ratio.
                if (mTeaViewWidth <= 0 || mTeaViewHeight <= 0) {
                    int teaHeight = ScreenScale.getScreenHeight(mContext) - toolBarHeight - 4 * allMargin;
                    mTeaViewWidth = ((teaHeight + marginNewHid) / 2 - marginNewHid) * wid_Ratio / hid_Ratio + marginNewWid;
                }
                // With teacher width 600 and allMargin 10 a tile is (600 - 20 + 8) / 3 = 196 px
                // wide and, at 4:3, (196 - 8) * 3 / 4 + 6 = 147 px tall.
                stuWid = (mTeaViewWidth - allMargin * 2 + marginNewWid) / 3;
                stuHid = (stuWid - marginNewWid) * hid_Ratio / wid_Ratio + marginNewHid;

            }

            // Non-positive results are ignored so a half-measured screen never stores a zero tile
            // size.
            if (stuWid > 0 && stuHid > 0) {
                // A changed width rebuilds every page; stuWidth is stored first, so the
                // onMeasureView call inside onReaddAllView sees the same width from the same
                // inputs and does not rebuild again.
                if (this.stuWidth > 0 && this.stuWidth != stuWid) {
                    this.stuWidth = stuWid;
                    this.stuHeight = stuHid;
                    onReaddAllView();
                } else {
                    this.stuWidth = stuWid;
                    this.stuHeight = stuHid;
                }
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the index is stored here; playback and dots change when scrolling reaches the idle
        // state.
        mCurrent = position;
    }

    /**
     * @param stateYes ViewPager的滑动状态。
     *                   SCROLL_STATE_IDLE = 0 静止；
     *                   SCROLL_STATE_DRAGGING = 1 拖拽；
     *                   SCROLL_STATE_SETTLING = 2 Fling ing；
     */
    @Override
    public void onPageScrollStateChanged(int stateYes) {
        // Work runs only once the pager is at rest, not while dragging or settling.
        if (stateYes == 0) {//静止状态。
            //最后一页布局尚未测量完成时，刷新 Adapter。
            if (videoViewPagerAdapter != null && videoViewPagerAdapter.getVideoRootMap() != null && !videoViewPagerAdapter.getVideoRootMap().isEmpty()) {
                // Looks up the layout under the highest index the map would hold if its keys run
                // from 0; if that layout has zero measured width or height the adapter is
                // refreshed so it gets laid out.
                if (videoViewPagerAdapter.getVideoRootMap() != null
                        && videoViewPagerAdapter.getVideoRootMap().get(videoViewPagerAdapter.getVideoRootMap().size() - 1 + PAGER_KEY) != null
                        && (videoViewPagerAdapter.getVideoRootMap().get(videoViewPagerAdapter.getVideoRootMap().size() - 1 + PAGER_KEY).getMeasuredWidth() == 0
                        || videoViewPagerAdapter.getVideoRootMap().get(videoViewPagerAdapter.getVideoRootMap().size() - 1 + PAGER_KEY).getMeasuredHeight() == 0)) {
                    videoViewPagerAdapter.notifyDataSetChanged();
                }
            }

            // Covers slots mCurrent * 6 up to the list end, so page 1 of a 10-item list covers
            // indices 6 to 9; each default-state item there is first stopped before the next loop
            // restarts it.
            for (int i = mCurrent * pageNumber; i < Math.min(mlist.size(), (mCurrent + 1) * pageNumber); i++) {
                if (mlist.get(i).videoState == VideoState.defult) {
                    TKRoomManager.getInstance().unPlayVideo(mlist.get(i).peerid,
                            DoubleShotUtils.getInstance().getUserId(mlist.get(i), false));
                }
            }

            for (int i = mCurrent * pageNumber; i < Math.min(mlist.size(), (mCurrent + 1) * pageNumber); i++) {
                if (mlist.get(i).videoState == VideoState.defult) {
                    if (mContext instanceof OneToManyActivity) {
                        // In speed mode a viewer who is not the teacher only plays their own
                        // stream and role-0 users; other students stay stopped.
                        if (((OneToManyActivity) mContext).speedModelChecked && !TKUserUtil.mySelf_isTeacher()
                                && mlist.get(i).role != 0 && !DoubleShotUtils.getInstance().getUserId(mlist.get(i), true)
                                .equals(TKUserUtil.mySelf_peerId())) {//速率模式下不播放他人视频
                            TKRoomManager.getInstance().unPlayVideo(mlist.get(i).peerid,
                                    DoubleShotUtils.getInstance().getUserId(mlist.get(i), false));
                            continue;
                        }
                    }
                    // A peerid of the form "user:stream" is cut at the colon to find the room
                    // user; the full peerid is still passed to playVideo.
                    String peerId = mlist.get(i).peerid;
                    if (peerId.contains(":")) {
                        peerId = peerId.substring(0, peerId.indexOf(":"));
                    }
                    RoomUser user = TKRoomManager.getInstance().getUser(peerId);
                    if (user == null) {
                        continue;
                    }

                    // Only users whose publish state is 2 or 3 are played, with the surface shown
                    // and the back image hidden; others keep their current views.
                    if (user.getPublishState() == 2 || user.getPublishState() == 3) {
                        if (mlist.get(i).sf_video != null) {
                            mlist.get(i).sf_video.setVisibility(View.VISIBLE);
                        }
                        mlist.get(i).img_video_back.setVisibility(View.GONE);
                        TKRoomManager.getInstance().playVideo(mlist.get(i).peerid, mlist.get(i).sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                    }
                }
            }

            //修改圆点，展示当前的页面。
            for (int mDot = 0; mDot < rl_banner_dian.getChildCount(); mDot++) {
                // Repaints every dot, so exactly the dot whose index equals mCurrent gets the
                // selected drawable.
                ImageView mImageView = (ImageView) rl_banner_dian.getChildAt(mDot);
                mImageView.setImageResource(mDot == mCurrent ? R.drawable.bg_9_fff_9 : R.drawable.bg_4_fff_9);
            }

        }
    }

    /**
     * 移除所有页面中的视频，并添加到 layout 中。
     *
     * @param layout
     */
    public void onRemoveAllView(RelativeLayout layout) {
        // Holds the class lock so no addView or removeVideo interleaves while views are moved out.
        synchronized (VideoViewPagerManager.class) {
            // Items with a queued attach are captured before cancelling, because their views never
            // reached a page and would otherwise not be moved into the target layout.
            ArrayList<VideoItemToMany> pendingItems = null;
            if (layout != null) {
                pendingItems = new ArrayList<>(pendingAddRunnables.keySet());
            }
            cancelAllPendingAdds();
            pageNumMap.clear();
            // Assumes a page layout that exists also has a placeholder layout stored under the
            // same index.
            for (int i = 0; i < videoViewPagerAdapter.getCount(); i++) {
                RelativeLayout resultVideo = videoViewPagerAdapter.getVideoMap().get(i + PAGER_KEY);
                if (resultVideo != null) {
                    int count = resultVideo.getChildCount();
                    // Always takes child 0 because each removal shifts the rest; with no target
                    // layout the children are simply detached.
                    for (int m = 0; m < count; m++) {
                        View mView = resultVideo.getChildAt(0);
                        resultVideo.removeView(mView);
                        if (layout != null) {
                            layout.addView(mView);
                        }
                    }
                    RelativeLayout resultPlaceHolderLayout = videoViewPagerAdapter.getPlaceRootMap().get(i + PLACEHOLDER_KEY);
                    resultPlaceHolderLayout.removeAllViews();
                }
            }
            if (layout != null) {
                // Each formerly pending view is detached from wherever it sits and added to the
                // target layout.
                for (VideoItemToMany item : pendingItems) {
                    TxVideoViewCatchUtils.getmInstance().removeSelfFromParent(item.parent);
                    layout.addView(item.parent);
                }
            }
        }
    }

    /**
     * 重新测量并重新添加所有视频。
     */
    public void onReaddAllView() {
        synchronized (VideoViewPagerManager.class) {
            // Measuring first means the re-added tiles use the current size; pending attaches are
            // dropped since every item is re-queued below.
            onMeasureView();
            cancelAllPendingAdds();
            pageNumMap.clear();
            if (videoViewPagerAdapter != null) {
                for (int i = 0; i < videoViewPagerAdapter.getCount(); i++) {
                    RelativeLayout resultVideo = videoViewPagerAdapter.getVideoMap().get(i + PAGER_KEY);
                    if (resultVideo != null) {
                        ViewGroup group = (ViewGroup) resultVideo;
                        group.removeAllViews();
                    }
                    RelativeLayout resultPlaceHolderLayout = videoViewPagerAdapter.getPlaceRootMap().get(i + PLACEHOLDER_KEY);
                    if (resultPlaceHolderLayout != null) {
                        resultPlaceHolderLayout.removeAllViews();
                    }
                }

                // Page and slot are reset to -1 before any re-add so countNonDefultOnPage does not
                // count items on pages they are about to leave.
                for (int m = 0; m < mlist.size(); m++) {
                    mlist.get(m).page = -1;
                    mlist.get(m).number = -1;
                }
                // Re-adding in list order fills page 0 first, then page 1, giving items the lowest
                // free slots in sequence.
                for (int m = 0; m < mlist.size(); m++) {
                    addView(mlist.get(m));
                }
            }
        }
    }

    /**
     * 圆圈数量刷新。
     *
     * @param type
     */
    public void onRefreshDianView(String type) {
        rl_banner_dian.removeAllViews();
        // "CoursewareDown" maps to state 5 and "VideoDown" to 6, so dots use the single-row top
        // margin; any other type uses state 1, which on phones places them under two rows.
        int state = 1;
        if (type.equals("CoursewareDown")) {
            state = 5;
        } else if (type.equals("VideoDown")) {
            state = 6;
        }
        onCreateDian(state);
    }

    public void removeVideo(VideoItemToMany mGoneVideoItem) {
        synchronized (VideoViewPagerManager.class) {
            // The item's queued attach is cancelled first so it cannot add the view after the item
            // leaves the list.
            cancelPendingAdd(mGoneVideoItem);
            int beforeCount = 1;
            if (mlist.size() > pageNumber) {
                if (mlist.size() % pageNumber == 0) {
                    beforeCount = mlist.size() / pageNumber;
                } else {
                    beforeCount = mlist.size() / pageNumber + 1;
                }
            }

            // The state is set before removal, so a runnable already running or the post in the
            // second addView sees a non-default state and returns.
            mGoneVideoItem.videoState = VideoState.remove;
            mlist.remove(mGoneVideoItem);

            int afterCount = 1;
            if (mlist.size() > pageNumber) {
                if (mlist.size() % pageNumber == 0) {
                    afterCount = mlist.size() / pageNumber;
                } else {
                    afterCount = 1 + mlist.size() / pageNumber;
                }
            }
            if (afterCount != beforeCount) {
                // Going from 7 items to 6 drops from 2 pages to 1, so the layouts under index 1
                // are removed before the adapter refresh.
                if (afterCount < beforeCount) {//多页变少页，移除多出的页。
                    videoViewPagerAdapter.getVideoRootMap().remove(afterCount + PAGER_KEY);
                    videoViewPagerAdapter.getVideoMap().remove(afterCount + PAGER_KEY);
                    videoViewPagerAdapter.getPlaceRootMap().remove(afterCount + PLACEHOLDER_KEY);
                }
                videoViewPagerAdapter.notifyDataSetChanged();
                onCreateDian(((TKBaseActivity) mContext).mLayoutState);
            }
            // Every remaining item is re-placed, closing the gap the removed tile left.
            onReaddAllView();
        }
    }

    /**
     * Finds the page whose video layout directly contains the given parent, plays the stream only
     * if that page is current and stops it otherwise.
     */
    public void onPlayVideo(String peerid, RelativeLayout parent, String userId, TkSurfaceViewRenderer mSurfaceView) {
        for (int i = 0; i < videoViewPagerAdapter.getCount(); i++) {
            RelativeLayout tkViewPagerAdapter = videoViewPagerAdapter.getVideoMap().get(i + PAGER_KEY);
            if (tkViewPagerAdapter == null) {
                continue;
            }
            if (tkViewPagerAdapter == parent.getParent()) {
                if (i == mCurrent) {
                    TKRoomManager.getInstance().playVideo(peerid, mSurfaceView, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                } else {
                    TKRoomManager.getInstance().unPlayVideo(userId);
                }
                break;
            } else if (tkViewPagerAdapter != parent.getParent() && i == videoViewPagerAdapter.getCount() - 1) {
                TKRoomManager.getInstance().unPlayVideo(userId);
            }
        }
    }

    /**
     * The parameter shadows the static pageNumber and means a page index here; missing pages or
     * children are skipped.
     */
    public void onShowPlaceView(int pageNumber, int childCount, int visibility) {
        ViewGroup resultPlaceHolderLayout = videoViewPagerAdapter.getPlaceRootMap().get(pageNumber + PLACEHOLDER_KEY);
        if (resultPlaceHolderLayout != null && resultPlaceHolderLayout.getChildAt(childCount) != null) {
            resultPlaceHolderLayout.getChildAt(childCount).setVisibility(visibility);
        }
    }

    /**
     * 添加视频如VIEWPAGER
     */
    public void addView(VideoItemToMany videoItemToMany) {
        synchronized (VideoViewPagerManager.class) {
            // Any earlier queued attach for this item is cancelled so it cannot land in an old
            // slot.
            cancelPendingAdd(videoItemToMany);
            if (isDevicePad) {
                if (((TKBaseActivity) mContext).mLayoutState == 5
                        || ((TKBaseActivity) mContext).mLayoutState == 6) {
                    this.parentLeft = TKBaseActivity.videoMargin * 2;
                } else {
                    // Centres the row: with width 2000, allMargin 10, stuWidth 250, videoMargin 5
                    // and three items, parentLeft is (2000 - 400 - 40 - 260 * 3) / 2 = 390.
                    this.parentLeft = (TKBaseActivity.mScreenValueWidth - (TKBaseActivity.mScreenValueWidth / 5) - allMargin * 4 - (stuWidth + 2 * TKBaseActivity.videoMargin) * Math.min(mlist.size(), pageNumber)) / 2;
                }
            }

            // Pages are scanned in order and the item goes to the first one with a free slot; if
            // all are full it is not placed.
            for (int i = 0; i < videoViewPagerAdapter.getCount(); i++) {
                RelativeLayout rootLayout = videoViewPagerAdapter.getVideoMap().get(i + PAGER_KEY);
                RelativeLayout placeHolderLayout = videoViewPagerAdapter.getPlaceRootMap().get(i + PLACEHOLDER_KEY);

                // A page the adapter has not built yet is created directly so its layouts can be
                // filled before the user scrolls to it.
                if (rootLayout == null) {
                    videoViewPagerAdapter.instantiateItem(mViewPager, i);
                    rootLayout = videoViewPagerAdapter.getVideoMap().get(i + PAGER_KEY);
                    placeHolderLayout = videoViewPagerAdapter.getPlaceRootMap().get(i + PLACEHOLDER_KEY);
                    videoViewPagerAdapter.notifyDataSetChanged();
                }

                // The slot index counts attached children, queued attaches and non-default items
                // on the page other than this one; 3 attached, 1 queued and 1 shown elsewhere give
                // slot 5.
                final int validate = rootLayout.getChildCount() + countPendingOnPage(i)
                        + countNonDefultOnPage(i, videoItemToMany);
                if (validate < pageNumber) {
                    String userid;
                    String streamId = null;
                    // Splits "user:stream" into user id and stream id; a plain peerid leaves
                    // streamId null and the single-stream playVideo is used.
                    if (videoItemToMany.peerid.contains(":")) {
                        userid = videoItemToMany.peerid.substring(0, videoItemToMany.peerid.indexOf(":"));
                        streamId = videoItemToMany.peerid.substring(videoItemToMany.peerid.indexOf(":") + 1, videoItemToMany.peerid.length());

                    } else {
                        userid = videoItemToMany.peerid;
                    }

                    // For a student viewer with audio isolation on, audio of any non-role-0 user
                    // is stopped; the item's view context is cast to OneToManyActivity here.
                    if (!TKUserUtil.mySelf_isTeacher() && videoItemToMany.role != 0) {
                        if (((OneToManyActivity) videoItemToMany.parent.getContext()).isAudioIsolation &&
                                TKUserUtil.mySelf_isStudent())
                            TKRoomManager.getInstance().unPlayAudio(userid);
                    }

                    VideoItemToMany videoItemToManys = videoItemToMany;
                    RelativeLayout finalRootLayout = rootLayout;

                    // Streams on pages other than the current one are stopped so only visible
                    // tiles decode video.
                    if (i != mCurrent) {
                        TKRoomManager.getInstance().unPlayVideo(userid, streamId);
                    } else {
                        if (mContext instanceof OneToManyActivity) {
                            if (((OneToManyActivity) mContext).speedModelChecked && !TKUserUtil.mySelf_isTeacher()
                                    && videoItemToMany.role != 0 && !userid.equals(TKUserUtil.mySelf_peerId())) {
                                TKRoomManager.getInstance().unPlayVideo(userid, streamId);
                            } else {
                                if (TextUtils.isEmpty(streamId)) {
                                    TKRoomManager.getInstance().playVideo(userid, videoItemToMany.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                                } else {
                                    TKRoomManager.getInstance().playVideo(userid, videoItemToMany.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, streamId);
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(streamId)) {
                                TKRoomManager.getInstance().playVideo(userid, videoItemToMany.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                            } else {
                                TKRoomManager.getInstance().playVideo(userid, videoItemToMany.sf_video, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED, streamId);
                            }
                        }
                    }

                    // Page and slot are stored on the item, and the slot is also kept as the view
                    // tag; the delayed attach reads them for placement.
                    videoItemToMany.page = i;
                    videoItemToMany.number = validate;

                    videoItemToMany.parent.setTag(validate);
                    TextView mTextView = new TextView(mContext);
                    mTextView.setBackgroundResource(R.drawable.tk_bg_000000_4_);
                    mTextView.setEllipsize(TextUtils.TruncateAt.END);
                    mTextView.setMaxLines(1);
                    mTextView.setGravity(Gravity.CENTER);
                    mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                    mTextView.setTextSize(18);
                    String nickName = "";

                    // The nickname comes from the room user matched by DoubleShotUtils; if no user
                    // is found the placeholder stays blank.
                    if (!TextUtils.isEmpty(videoItemToMany.peerid)) {
                        String peerId = DoubleShotUtils.getInstance().getUserId(videoItemToMany, true);
                        RoomUser user = TKRoomManager.getInstance().getUser(peerId);
                        if (user != null) {
                            nickName = user.getNickName();
                            mTextView.setText(nickName);
                        }
                    }
                    mTextView.setVisibility(View.GONE);

                    // The placeholder starts hidden and is added at once, so its child index on
                    // the placeholder layout follows call order.
                    placeHolderLayout.addView(mTextView);
                    RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mTextView.getLayoutParams();

                    // On phones the placeholder is 8 px narrower and 6 px shorter than the tile so
                    // it fits inside the grid margins.
                    mParams.width = stuWidth - (isDevicePad ? 0 : marginNewWid);
                    mParams.height = stuHeight - (isDevicePad ? 0 : marginNewHid);

                    if (isDevicePad) {
                        mParams.leftMargin = parentLeft + (stuWidth * videoItemToMany.number + 2 * videoItemToMany.number * TKBaseActivity.videoMargin);
                    } else {
                        // Phone column is slot % 3; with stuWidth 196 and allMargin 10, slot 4
                        // gets leftMargin (196 + 10 - 4) * 1 = 202.
                        mParams.leftMargin = (this.stuWidth + allMargin - marginNewWid / 2) * (videoItemToMany.number % 3);
                    }

                    // Phone row is slot / 3 times the inner tile height plus 6, offset by 3; for
                    // slot 4 at 196 px and 4:3 this is (188 * 3 / 4 + 6) * 1 + 3 = 150. Tablets
                    // keep one row at a 3 px offset.
                    mParams.topMargin = (isDevicePad ? 0 : ((((stuWidth - marginNewWid) * hid_ratio / wid_ratio) + marginNewHid) * (videoItemToMany.number / 3))) + marginNewHid / 2;

                    mTextView.setPadding(20, 10, 10, 20);
                    mTextView.setLayoutParams(mParams);
                    pageNumMap.put(PAGER_NUM_KEY + i, PAGER_NUM_KEY + videoItemToMany.number);

                    // An item not in the default state only shows its placeholder and gets no
                    // queued attach, while its slot stays reserved.
                    if (videoItemToMany.videoState != VideoState.defult) {
                        mTextView.setVisibility(View.VISIBLE);
                        break;
                    }

                    // The video view is attached 500 ms later on the ViewPager's queue; the
                    // captured root layout is the page chosen above.
                    Runnable addRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Leaving the pending map first hands the slot count over to the child
                            // count once the view is added.
                            pendingAddRunnables.remove(videoItemToManys);
                            if (videoItemToManys.videoState != VideoState.defult) {
                                return;
                            }
                            // Layout states 2 and 3 skip the attach, and so does any state change
                            // of the item during the wait.
                            if (((TKBaseActivity) mContext).mLayoutState == 2
                                    || ((TKBaseActivity) mContext).mLayoutState == 3) {
                                return;
                            }
                            // The view is detached from any current parent first, since a view may
                            // only have one parent.
                            TxVideoViewCatchUtils.getmInstance().removeSelfFromParent(videoItemToManys.parent);
                            finalRootLayout.addView(videoItemToManys.parent);
                            if (videoItemToManys.sf_video != null) {
                                // Z-order overlay and on-top flags are cleared so the surface
                                // draws within the page instead of above other views.
                                videoItemToManys.sf_video.setZOrderMediaOverlay(false);
                                videoItemToManys.sf_video.setZOrderOnTop(false);
                            }
                            // Sizes the tile to stuWidth by stuHeight, then positions it with the
                            // same column and row rules as its placeholder.
                            OnetoManyLayoutUtil.videoLayout(videoItemToManys, stuWidth, stuHeight);

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoItemToManys.parent.getLayoutParams();
                            if (isDevicePad) {
                                layoutParams.leftMargin = stuWidth * videoItemToManys.number + 2 * videoItemToManys.number * TKBaseActivity.videoMargin + parentLeft;
                            } else {
                                layoutParams.leftMargin = (stuWidth + allMargin - marginNewWid / 2) * (videoItemToManys.number % 3);
                            }
                            // Phone tiles step down by a full stuHeight per row; tablet tiles stay
                            // at the top.
                            layoutParams.topMargin = isDevicePad ? 0 : videoItemToManys.number / 3 * stuHeight;
                            videoItemToManys.parent.setLayoutParams(layoutParams);
                        }
                    };
                    // Registered before posting so a cancel arriving before the delay ends finds
                    // it.
                    pendingAddRunnables.put(videoItemToMany, addRunnable);
                    mViewPager.postDelayed(addRunnable, 500);
                    break;
                }
            }
        }
    }

    /**
     * 添加视频如VIEWPAGER
     */
    public void addView(VideoItemToMany videoItemToMany, int pageNumber, int childCount) {
        // Puts an item back on a given page in its stored slot and hides that slot's placeholder,
        // without choosing a new slot.
        synchronized (VideoViewPagerManager.class) {
            RelativeLayout mRootLayout = videoViewPagerAdapter.getVideoMap().get(pageNumber + PAGER_KEY);
            ViewGroup resultPlaceHolderLayout = videoViewPagerAdapter.getPlaceRootMap().get(pageNumber + PLACEHOLDER_KEY);

            if (mRootLayout != null) {
                // Only attached children are checked against the six-slot limit here.
                if (mRootLayout.getChildCount() < VideoViewPagerManager.pageNumber) {
                    // Runs on the item view's own queue and returns if the item left default
                    // state, layout state is 2 or 3, viewpager mode was turned off, or the view
                    // has no parent to move it from.
                    videoItemToMany.parent.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoItemToMany.videoState != VideoState.defult) {
                                return;
                            }
                            if (((TKBaseActivity) mContext).mLayoutState == 3
                                    || ((TKBaseActivity) mContext).mLayoutState == 2) {
                                return;
                            }
                            if (!isOpenViewPager()) {
                                return;
                            }
                            if (videoItemToMany.parent.getParent() == null) {
                                return;
                            }
                            TxVideoViewCatchUtils.getmInstance().removeSelfFromParent(videoItemToMany.parent);
                            mRootLayout.addView(videoItemToMany.parent);

                            if (videoItemToMany.sf_video != null) {
                                videoItemToMany.sf_video.setZOrderMediaOverlay(false);
                                videoItemToMany.sf_video.setZOrderOnTop(false);
                            }

                            OnetoManyLayoutUtil.videoLayout(videoItemToMany, stuWidth, stuHeight);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoItemToMany.parent.getLayoutParams();
                            if (isDevicePad) {
                                layoutParams.leftMargin = stuWidth * videoItemToMany.number + 2 * videoItemToMany.number * TKBaseActivity.videoMargin + parentLeft;
                            } else {
                                layoutParams.leftMargin = (stuWidth + allMargin - marginNewWid / 2) * (videoItemToMany.number % 3);
                            }
                            layoutParams.topMargin = isDevicePad ? 0 : videoItemToMany.number / 3 * stuHeight;
                            videoItemToMany.parent.setLayoutParams(layoutParams);
                        }
                    });
                    // Only the user id before any colon is needed, to stop audio under isolation
                    // for a student viewer.
                    String userId;
                    if (videoItemToMany.peerid.contains(":")) {
                        userId = videoItemToMany.peerid.substring(0, videoItemToMany.peerid.indexOf(":"));
                    } else {
                        userId = videoItemToMany.peerid;
                    }
                    if (((OneToManyActivity) videoItemToMany.parent.getContext()).isAudioIsolation
                            && TKUserUtil.mySelf_isStudent()) {
                        TKRoomManager.getInstance().unPlayAudio(userId);
                    }
                    // The placeholder at the given index is hidden because the video view is going
                    // back over it.
                    if (resultPlaceHolderLayout.getChildAt(childCount) != null) {
                        resultPlaceHolderLayout.getChildAt(childCount).setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
