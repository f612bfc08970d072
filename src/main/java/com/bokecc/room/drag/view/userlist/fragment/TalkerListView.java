/*
 * Shows the room's participants, taken from the client's in-memory user list and reordered into
 * teachers, then visible assistants, then users in a link-up state, then the rest. Sorting also
 * reports the teacher, assistant and total counts to the listener. Role, mute, hand-up, cooldown
 * and cycle-live changes are passed on to UserListAdapter. updateLayoutForRole and
 * setCycleLiveStats choose which header columns show for the local role.
 */
package com.bokecc.room.drag.view.userlist.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.userlist.RequestTimeComparator;
import com.bokecc.room.drag.view.userlist.adapter.UserListAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 参与者列表Fragment
 */
public class TalkerListView extends BaseUserListView {
  public final String tag3 = "TalkerListFragment";
  public UserListAdapter adapter;
  public int roomType;
  public boolean showInteract;

  /**
   * The super constructor runs initAdapter before this assignment, so the adapter is built again
   * once showInteract is set. It is built with roomType 0, and setRoomType updates the room type afterwards.
   */
  public TalkerListView(Context context, UserCountListener listener, boolean groupMode, boolean showInteract) {
    super(context, listener,groupMode);
    this.showInteract = showInteract;
    initAdapter(context);
  }

  @Override
  public void initAdapter(Context context) {
    adapter = new UserListAdapter(context, roomType, groupMode, showInteract);
    adapter.setData(users);
    userListRv.setAdapter(adapter);
  }

  @Override
  public void release() {
    if (adapter == null) {
      return;
    }
    
    adapter.clearData();
  }

  /**
   * The lock column shows, as text only, during cycle live and only when the local role is 0 or 4.
   * The adapter's manage mode follows isInCycleLiving for every role.
   */
  @Override
  public void setCycleLiveStats(boolean isInCycleLiving) {
    // 0为老师, 4为助教
    if (isInCycleLiving && (CCAtlasClient.getInstance().getRole() == 0
        || CCAtlasClient.getInstance().getRole() == 4)) {
      lockLayout.setVisibility(View.VISIBLE);
      lockTv.setVisibility(View.VISIBLE);
      lockIv.setVisibility(View.GONE);
    } else {
      lockLayout.setVisibility(View.GONE);
      lockTv.setVisibility(View.GONE);
      lockIv.setVisibility(View.GONE);
    }

    if (adapter != null) {
      adapter.setManageMode(isInCycleLiving);
    }
  }

  @Override
  public void setRole(int role) {
    if (adapter == null) {
      return;
    }
    adapter.setListType(role);
  }

  /**
   * Stored here as well because updateLayoutForRole reads this field, so this must be called
   * before that method for room types 6 and 7 to hide their columns.
   */
  public void setRoomType(int roomType) {
    this.roomType = roomType;
    if (adapter != null) {
      adapter.setRoomType(roomType);
    }
  }

  @Override
  public void loadUsers(boolean isFirst) {
    // Users come straight from the client with no request; a null or empty list leaves the current
    // users and the display unchanged.
    ArrayList<CCUser> members = CCAtlasClient.getInstance().getUserList();
    if (null != members && members.size() > 0) {
      if (users.size() > 0) {
        users.clear();
      }
      // sortUsers returns null only for empty input, which the check above rules out.
      users.addAll(0, sortUsers(members));
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Stops the adapter's timers and pending callbacks but leaves user data in place; release is
   * what clears the adapter's data.
   */
  @Override
  public void clearData() {
    if (adapter != null) {
      adapter.cancelAllTimers();
      adapter.clearPendingCallbacks();
    }
  }


  /**
   * Builds the display order and the counts in one pass. Each user's group name is refreshed from
   * the client's mute-user map, users in link-up state 1 or 2 go to a separate list, teachers are
   * inserted at the front, assistants right after the teachers, and all others are appended.
   * Example with stealth 0 and input S1, T1, A1, L1 (link-up), T2: the pass gives T2, T1, A1, S1
   * with divideIndex 3, and inserting the link-up block there gives T2, T1, A1, L1, S1.
   */
  public final List<CCUser> sortUsers(ArrayList<CCUser> users) {
    if (null != users && users.size() > 0) {
      int teacherCount = 0;
      int assistantCount = 0;
      int studentCount = 0;
      List<CCUser> classmates = new ArrayList<>();
      List<CCUser> lianmaiUsers = new ArrayList<>();
      int preDivideIndex = 0;
      int divideIndex = 0;
      for (CCUser user : users) {
        CCUser muteUser = CCAtlasClient.getInstance().getMuteUserMap(user.getUserId());
        if (muteUser != null) {
          user.setGroupName(muteUser.getGroupName());
        } else {
          user.setGroupName("");
        }
        if (user.getUserRole() == 0) {
          teacherCount++;
        } else if (user.getUserRole() == 4) {
          assistantCount++;
        } else if (user.getUserRole() == 1) {
          studentCount++;
        }
        // 助教隐身时不计助教人数
        if (CCAtlasClient.getInstance().getInteractBean() != null
            && CCAtlasClient.getInstance().getInteractBean().getAssistant_stealth() == 1) {
          // Whenever the stealth flag is 1, the reported assistant count ends at 0 however many
          // assistants were seen.
          assistantCount = 0;
        }
        if (user.getLianmaiStatus() == 1
            || user.getLianmaiStatus() == 2) {
          lianmaiUsers.add(user);
        } else {
          if (user.getUserRole() == 0) {
            // Inserting at 0 puts later teachers ahead of earlier ones, reversing their input
            // order.
            classmates.add(0, user);
            preDivideIndex++;
            divideIndex++;
          } else if (user.getUserRole() == 4) {
            // An assistant not in link-up is placed only when the interact bean exists and its
            // stealth flag is 0; otherwise it is left out of the returned list.
            if (CCAtlasClient.getInstance().getInteractBean() != null
                && CCAtlasClient.getInstance().getInteractBean().getAssistant_stealth() == 0) {
              classmates.add(preDivideIndex, user);
              preDivideIndex++;
              divideIndex++;
            }
          } else {
            classmates.add(user);
          }
        }
      }
      // Link-up users are ordered by RequestTimeComparator, then inserted as one block right after
      // the teachers and assistants.
      Collections.sort(lianmaiUsers, new RequestTimeComparator());
      classmates.addAll(divideIndex, lianmaiUsers);
      // 非老师和助教时, 将自己排在老师和助教的下方
      for (int i = 0; i < classmates.size(); i++) {
        if (CCAtlasClient.getInstance().getRole() != 0
            && CCAtlasClient.getInstance().getRole() != 4) {
          if (classmates.get(i).getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
            CCUser me = classmates.get(i);
            classmates.remove(me);
            // The local user is moved to index divideIndex, the slot right after the teacher and
            // assistant block.
            classmates.add(divideIndex, me);
          }
        }
      }

      // Only roles 0, 4 and 1 are summed for the total, so users with any other role are listed
      // but not counted.
      listener.onRoleCountChanged(teacherCount, assistantCount);
      listener.onUserCountChanged(teacherCount + assistantCount + studentCount);
      return classmates;
    }
    return null;
  }

  /**
   * showMenu, highlightUser and updateUserMute only forward to the adapter and do nothing while it
   * is null.
   */
  @Override
  public void showMenu(View itemView, String peerId) {
    if (adapter == null) {
      return;
    }
    adapter.resetCooldown(itemView, peerId);
  }

  @Override
  public void updateLayoutForRole(int role) {
    // Header columns switch to text labels with their icons hidden. The lock column ends hidden
    // here, and setCycleLiveStats is what shows it.
    setBackgroundColor(0x11FFFFFF);
    nameTv.setText(R.string.cc_saas_username);
    nameTv.setTextColor(Color.WHITE);
    platformIv.setVisibility(View.GONE);
    cupTv.setVisibility(View.VISIBLE);
    cameraTv.setVisibility(View.VISIBLE);
    cameraIv.setVisibility(View.GONE);
    micTv.setVisibility(View.VISIBLE);
    micIv.setVisibility(View.GONE);
    lianmaiTv.setVisibility(View.VISIBLE);
    lianmaiIv.setVisibility(View.GONE);
    labelTv.setVisibility(View.VISIBLE);
    labelIv.setVisibility(View.GONE);
    pptTv.setVisibility(View.VISIBLE);
    pptIv.setVisibility(View.GONE);
    lecturerTv.setVisibility(View.VISIBLE);
    lecturerIv.setVisibility(View.GONE);
    shareIv.setVisibility(View.GONE);
    shareTv.setVisibility(View.VISIBLE);
    disableTv.setVisibility(View.VISIBLE);
    disableIv.setVisibility(View.GONE);
    lockTv.setVisibility(View.VISIBLE);
    lockIv.setVisibility(View.GONE);
    lockLayout.setVisibility(View.GONE);
    lockTv.setVisibility(View.GONE);
    lockIv.setVisibility(View.GONE);

    // For teachers and assistants, the kick-out column shows and the ppt column hides; in room
    // types 6 and 7 the mute and kick-out columns are hidden as well.
    if (role == 0 || role == 4) {
      kickOutLayout.setVisibility(View.VISIBLE);
      kickOutTv.setVisibility(View.VISIBLE);
      kickOutIv.setVisibility(View.GONE);
      pptLayout.setVisibility(View.GONE);
      if (roomType == 7 || roomType == 6) {
        disableLayout.setVisibility(View.GONE);
        kickOutLayout.setVisibility(View.GONE);
      }
    } else {
      kickOutLayout.setVisibility(View.GONE);
      kickOutTv.setVisibility(View.GONE);
      kickOutIv.setVisibility(View.GONE);
    }
  }

  @Override
  public void highlightUser(String peerId) {
    if (adapter == null) {
      return;
    }
    adapter.updateHandUp(peerId);
  }

  @Override
  public void updateUserMute(String peerId, boolean allowChat) {
    if (adapter == null) {
      return;
    }
    adapter.setUserAllowShare(peerId, allowChat);
  }
}
