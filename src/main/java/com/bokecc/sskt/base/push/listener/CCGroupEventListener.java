package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.GroupUserChangeInfo;
import java.util.ArrayList;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCGroupEventListener {

    void onGroupAdd(int groupId, int count);

    void onGroupChangedUsers(int groupId, ArrayList<GroupUserChangeInfo> list);

    void onGroupClose(int groupId);

    void onGroupCreate(int groupId, int count, String name);

    void onGroupUserRemove(int groupId, int count, String userId);

    void onStop(int groupId);

    void onstart(CCGroupBean bean);
}
