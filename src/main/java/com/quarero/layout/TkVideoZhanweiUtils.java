/*
 * Creates and removes placeholder TextViews that stand in for video windows. They are added to the
 * container that holds each item's parent view and tagged with a peer id so they can be found
 * later. addZhanWei places one at given layout params, showing the user's nickname. The
 * cleanPlaceHolder overloads remove placeholders for one peer or its camera ids, and cleanZhanWei
 * removes every TextView with a non-empty tag.
 */
package com.quarero.layout;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;
import com.zalnotra.R;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

/**
 * 添加占位view
 */
public class TkVideoZhanweiUtils {

    /**
     * Adds a placeholder only for a non-default item, an item with isOnlyShowTeachersAndVideos
     * set, or the local user's own role-0 item. Any existing placeholder with the same tag is
     * removed first, so repeated calls do not stack them.
     */
    public static void addZhanWei(VideoItemToMany videoItemToMany, RelativeLayout.LayoutParams layoutParams){
        if(videoItemToMany.videoState != VideoState.defult || videoItemToMany.isOnlyShowTeachersAndVideos || (videoItemToMany.peerid.equals(TKUserUtil.mySelf_peerId()) && videoItemToMany.role == 0))
        {
            cleanPlaceHolder((ViewGroup) videoItemToMany.parent.getParent(),videoItemToMany.peerid);
            TextView zhanWei = new TextView(videoItemToMany.parent.getContext());
            // cleanPlaceHolder finds the view by this tag.
            zhanWei.setTag(videoItemToMany.peerid);
            zhanWei.setBackgroundResource(R.drawable.bg_corners);
            zhanWei.setEllipsize(TextUtils.TruncateAt.END);
            zhanWei.setMaxLines(1);
            zhanWei.setGravity(Gravity.CENTER);
            zhanWei.setTextColor(videoItemToMany.parent.getContext().getResources().getColor(R.color.white));
            zhanWei.setTextSize(18);
            if(!TextUtils.isEmpty(videoItemToMany.peerid)){
                // The nickname is looked up by the user id from DoubleShotUtils; if no user is
                // found, the text stays empty.
                String peerId = DoubleShotUtils.getInstance().getUserId(videoItemToMany,true);
                RoomUser user = TKRoomManager.getInstance().getUser(peerId);
                if(user!=null){
                    zhanWei.setText(user.getNickName());
                }
            }
            zhanWei.setPadding(20, 10, 10, 20);
            zhanWei.setLayoutParams(layoutParams);
            ((ViewGroup) videoItemToMany.parent.getParent()).addView(zhanWei);
        }
    }

    /**
     * Does nothing for a null group or empty peerid. It walks children from the end so removals do
     * not shift indexes not yet visited, and removes only TextViews whose tag equals peerid.
     */
    public static void cleanPlaceHolder(ViewGroup viewGroup,String peerid) {
        if(viewGroup!=null && StringUtils.isNotEmpty(peerid)) {
            int count = viewGroup.getChildCount();
            if(count <= 0){
                return;
            }
            for (int i = count - 1; i >= 0; i--) {
                if (viewGroup.getChildAt(i) instanceof TextView && viewGroup.getChildAt(i).getTag() != null
                        && viewGroup.getChildAt(i).getTag().equals(peerid)) {
                    viewGroup.removeView(viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Removes every TextView child with a non-empty tag, whichever peer it belongs to, walking
     * backwards for the same index reason.
     */
    public static void cleanZhanWei(ViewGroup viewGroup) {
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            if (viewGroup.getChildAt(i) instanceof TextView && viewGroup.getChildAt(i).getTag() != null
                    && !TextUtils.isEmpty(viewGroup.getChildAt(i).getTag().toString())) {
                viewGroup.removeView(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Also matches tags of the form peerid + ":" + camera id for non-empty main or vice camera
     * ids. Example: peer "p1" with main camera "c1" removes tags "p1" and "p1:c1".
     */
    public static void cleanPlaceHolder(ViewGroup viewGroup, RoomUser user) {
        String peerid = user.getPeerId();
        String mainCameraId = user.getTkMainCamera();
        String viceCameraId = user.getTkViceCamera();
        if(viewGroup == null || TextUtils.isEmpty(peerid)) {
            return;
        }
        int count = viewGroup.getChildCount();
        if(count <= 0){
            return;
        }
        for (int i = count - 1; i >= 0; i--) {
            if (viewGroup.getChildAt(i) instanceof TextView) {
                String tag = (String) viewGroup.getChildAt(i).getTag();
                if (!TextUtils.isEmpty(tag)) {
                    if (TextUtils.equals(tag, peerid) || (!TextUtils.isEmpty(mainCameraId) && TextUtils.equals(tag, peerid + ":" + mainCameraId)) || (!TextUtils.isEmpty(viceCameraId) && TextUtils.equals(tag, peerid + ":" + viceCameraId))) {
                        viewGroup.removeView(viewGroup.getChildAt(i));
                    }
                }
            }
        }
    }
}
