/*
 * Singleton that shows a small popup above one RecyclerView row, letting the user add a room user
 * to the "inblacklist" property or remove them from it. initPop must run first: it inflates the
 * popup, wires its touch and click handlers and adds a scroll listener to the list.
 * showPopViewWithAnchorView attaches the popup to the screen's content frame above the anchor row
 * and records the user and position. While isShow is true, the scroll listener uses that position
 * to re-place the popup. Clicking the button detaches the popup, flips the user's flag locally,
 * sends it to the room and logs a statistics event.
 */
package com.zalnotra.viewutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.plusfunction.TkStatisticsManager;
import com.zalnotra.tools.KeyBoardUtil;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.HashMap;

public class JoinBlackListViewUtils {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile JoinBlackListViewUtils mInstance;
    String TAG = JoinBlackListViewUtils.class.getSimpleName();
    private View contentView = null;
    private ListView mListView = null;
    private boolean isFirstShow = true;
    /**
     * True only while the popup is attached after a successful show; the scroll listener
     * re-anchors the popup only while it is set.
     */
    private boolean isShow = false;
    TextView mTvJoinBlackList;
    private RoomUser mRoomUser;
    /**
     * Adapter position of the row the popup is anchored to, which getViewByPosition uses to find
     * the row again after scrolling.
     */
    private int currentPosition;
    int[] anchor = new int[2];
    int[] rootViewloca = new int[2];

    private JoinBlackListViewUtils() {
        // Throws if an instance already exists, so only the one created in getInstance can exist.
        if (mInstance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * DCL单例模式
     */
    public static JoinBlackListViewUtils getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads from both creating one.
        if (mInstance == null) {
            synchronized (JoinBlackListViewUtils.class) {
                if (mInstance == null) {
                    mInstance = new JoinBlackListViewUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the item view for currentPosition, or null if the layout manager is not linear or no
     * view can be found.
     */
    private View getViewByPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            int position = currentPosition;
            View view;
            // An out-of-range position can still have a bound holder, which is then used;
            // otherwise there is nothing to anchor to.
            if (position < firstVisiblePosition || position > lastVisiblePosition) {
                // 为屏幕外的item
                View in = null;
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    in = viewHolder.itemView;
                }
                if (in == null) {
                    return null;
                }
                view = in;
            } else {
                // Children are indexed from the first visible item: with first visible 5 and
                // position 7, the child at index 2 is used.
                final int childIndex = position - firstVisiblePosition;
                view = recyclerView.getChildAt(childIndex);
            }
            return view;
        } else {
            return null;
        }
    }


    /**
     * @param context     一般传入当前activity/view
     */
    public void initPop(final Context context, final RecyclerView listView) {
        // Each init starts with the popup hidden and marked as never shown.
        isShow = false;
        isFirstShow = true;
        // Keeps the popup on its row while the list scrolls; if the row's view cannot be found,
        // the popup stays where it was.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isShow) {
                    final View view = getViewByPosition(listView);
                    if (view != null) {
                        ViewGroup viewGroup = (ViewGroup) listView.getParent();
                        showPopViewWithAnchorView(view, viewGroup, currentPosition, mRoomUser);
                    }
                }

            }
        });
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so its layout params come from whatever root it is added to
        // later.
        @SuppressLint("InflateParams")
        View view = layoutInflater.inflate(R.layout.tk_layout_join_black_view, null);
        contentView = view;
        mTvJoinBlackList = view.findViewById(R.id.tv_join_black_list);
        // 点击按钮以外的区域时关闭弹框
        contentView.setOnTouchListener((view1, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (!Tools.isInView(motionEvent, mTvJoinBlackList)) {
                    releaseView();
                }
            }
            return true;
        });
        mTvJoinBlackList.setOnClickListener(view1 -> {
            // The popup is removed before the flag is flipped, so the button acts once per show.
            if (contentView.getParent() != null) {
                isShow = false;
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }

            if (mRoomUser != null) {
                boolean inBlackList = false;
                // A missing key counts as not blacklisted; a present value is cast to boolean.
                if (mRoomUser.getProperties().containsKey("inblacklist")) {
                    inBlackList = (boolean) mRoomUser.getProperties().get("inblacklist");
                }

                HashMap<String, Object> userProperty = new HashMap<>();
                userProperty.put("nickname", mRoomUser.getNickName());

                // The toast appears only when adding to the blacklist, not when removing.
                if (!inBlackList) {
                    TKToast.customToast(context, context.getResources().getString(R.string.add_black_list_toast));
                }

                // The local properties are updated as well as sent with the target
                // "__allSuperUsers", so the next show picks the right label without waiting for
                // the room.
                if (inBlackList) {
                    userProperty.put("inblacklist", false);
                    mRoomUser.getProperties().put("inblacklist", false);
                    TKRoomManager.getInstance().changeUserProperty(mRoomUser.getPeerId(), "__allSuperUsers", userProperty);
                    TkStatisticsManager.getInstance().onEventUserListClick("click_sendmsg_authorizatio", "移除黑名单");
                } else {
                    userProperty.put("inblacklist", true);
                    mRoomUser.getProperties().put("inblacklist", true);
                    TKRoomManager.getInstance().changeUserProperty(mRoomUser.getPeerId(), "__allSuperUsers", userProperty);
                    TkStatisticsManager.getInstance().onEventUserListClick("click_sendmsg_authorizatio", "加入黑名单");
                }
            }
        });
    }

    /**
     * 触摸点在弹框之外时关闭弹框
     */
    public void onTouchHide(MotionEvent ev) {
        // Acts only while the popup is attached, and closes it when the touch falls outside it.
        if (contentView != null && contentView.getParent() != null) {
            if (!Tools.isInView(ev, contentView)) {
                releaseView();
            }
        }
    }

    /**
     * Can be called repeatedly; when nothing is attached it only clears isShow.
     */
    public void releaseView() {
        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        isShow = false;
    }

    public void showPopViewWithAnchorView(View anchorView, final ViewGroup view, int position, RoomUser mRoomUser) {
        // Nothing is shown if an argument is null or initPop has not yet created contentView.
        if (anchorView == null || view == null || mRoomUser == null) {
            return;
        }
        if (contentView == null) {
            return;
        }
        // The popup is detached first, because adding a view that already has a parent throws;
        // this lets repeated calls move it.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        // A blacklisted user gets the speak label with the remove icon; any other user gets the
        // add label and icon.
        if (mRoomUser.getProperties().containsKey("inblacklist") && (boolean) mRoomUser.getProperties().get("inblacklist")) {
            mTvJoinBlackList.setText(contentView.getContext().getString(R.string.speak));
            Drawable drawable = contentView.getContext().getResources().getDrawable(R.drawable.tk_remove_black_list);
            mTvJoinBlackList.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            mTvJoinBlackList.setText(contentView.getContext().getString(R.string.add_black_list));
            Drawable drawable = contentView.getContext().getResources().getDrawable(R.drawable.tk_join_black_list);
            mTvJoinBlackList.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }


        // The user and position are stored only after the null checks pass, so the scroll listener
        // re-shows the same row.
        this.mRoomUser = mRoomUser;
        this.currentPosition = position;

        // The activity content frame is preferred so the popup overlays the whole screen; the
        // group's parent is the fallback.
        ViewGroup rootView = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        if (rootView == null) {
            rootView = (ViewGroup) view.getParent();
        }
        if (rootView == null) {
            return;
        }

        rootView.addView(contentView);
        // Measured against the root's size with AT_MOST so its height is known before layout and
        // it can be placed above the anchor.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(rootView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(rootView.getHeight(), View.MeasureSpec.AT_MOST));
        int contentViewHeight = contentView.getMeasuredHeight();

        int[] anchorViewLoca = new int[2];
        int[] rootViewloca = new int[2];
        anchorView.getLocationOnScreen(anchorViewLoca);
        rootView.getLocationOnScreen(rootViewloca);
        // Screen coordinates are made relative to the root: anchor y 600, root y 100, height 80
        // and margin 24 give 600 - 100 - 80 - 24 = 396.
        int contentViewx = anchorViewLoca[0] - rootViewloca[0];
        int margin = KeyBoardUtil.dp2px(rootView.getContext(), 8);
        int contentViewy = anchorViewLoca[1] - rootViewloca[1] - contentViewHeight - margin;
        // A popup that would start above the root is clamped to its top edge and may then cover
        // the anchor.
        if (contentViewy < 0) {
            contentViewy = 0;
        }
        // The params type depends on the root it was added to: under a RelativeLayout, margins
        // position it; otherwise translation does.
        if (contentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.leftMargin = contentViewx;
            layoutParams.topMargin = contentViewy;
            contentView.setLayoutParams(layoutParams);
        } else {
            contentView.setX(contentViewx);
            contentView.setY(contentViewy);
        }
        // isFirstShow turns false only after a show that reaches this point.
        isShow = true;
        isFirstShow = false;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }


    public boolean isFirstShow() {
        return isFirstShow;
    }

    public boolean isShowing() {
        return isShow;
    }

    /**
     * Changes the row the scroll listener re-anchors to.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

}
