/*
 * Shows the room's audience, fetched over the network through AudienceListRequest instead of from
 * the client's in-memory user list. A successful reply replaces the users list, redraws the
 * adapter and reports the summed audience count to the listener. A failure shows a toast. Most
 * other hooks from BaseUserListView are left empty.
 */
package com.bokecc.room.drag.view.userlist.fragment;

import android.content.Context;
import android.view.View;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.AudienceListRequest;
import com.bokecc.room.drag.model.CCAudienceUserInfo;
import com.bokecc.room.drag.view.userlist.adapter.AudienceListAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

/**
 * 观众列表Fragment
 */
public class AudienceListView extends BaseUserListView {
  public final String tag2 = "AudienceListFragment";
  public AudienceListAdapter adapter;
  /**
   * Stays 0 while the super constructor builds the adapter, so the adapter gets the real type only
   * through setRoomType.
   */
  public int roomType;

  public AudienceListView(Context context, UserCountListener listener, boolean groupMode) {
    super(context, listener, groupMode);
  }
  
  public void setRoomType(int roomType) {
    this.roomType = roomType;
    if (adapter != null) {
      adapter.setRoomType(roomType);
    }
  }
  
  @Override
  public void initAdapter(Context context) {
    // Runs from the BaseUserListView constructor before this class's constructor body, so roomType
    // is still 0 here while groupMode is already set.
    adapter = new AudienceListAdapter(context, roomType, groupMode);
    adapter.setData(users);
    userListRv.setAdapter(adapter);
  }
  @Override
  public void loadUsers(boolean isFirst) {
    // The first load always sends a request; later loads send one only while at most 20 users are
    // held, so with 21 users a non-first call sends nothing.
    if (isFirst || users.size() <= 20) {
      new AudienceListRequest(CCAtlasClient.getInstance().getRoomId(),
          new CCRequestCallback<CCAudienceUserInfo>() {
                  @Override
                  public void onSuccess(CCAudienceUserInfo info) {
                      if (info != null) {
                          if (users.size() > 0) {
                              users.clear();
                          }
                          users.addAll(info.getUsers());
                          adapter.setData(users);
                          adapter.notifyDataSetChanged();

                          // The reported count is the sum of the three audience tiers in the
                          // reply, not the size of the returned user list.
                          int audienceNum = info.getAuLowNum() + info.getAuMiddleNum() + info.getAuHighNum();
                          listener.onUserCountChanged(audienceNum);
                      }
                  }

                        @Override
                        public void onFailure(int code, String msg) {
                            // The server message is appended directly to the localized failure
                            // text.
                            Tools.showToast(Tools.getString(R.string.cc_audience_list_flush_fail) + msg);
                        }
                    });
        }
    }
    @Override
    public void clearData() {
    }

    @Override
    public void updateLayoutForRole(int role) {
        // Only the header's name label changes; the role argument is not used.
        nameTv.setText(R.string.cc_saas_username);
    }

    @Override
    public void release() {
    }
    
    @Override
    public void showMenu(View view, String userId) {
        
    }
    
    @Override
    public void updateUserMute(String userId, boolean allowChat) {
    }

    @Override
    public void setCycleLiveStats(boolean isInCycleLiving) {

    }

    @Override
    public void setRole(int role) {

    }

    @Override
    public void highlightUser(String peerId) {

    }
}
