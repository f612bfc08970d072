package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCGroupBean;
import com.bokecc.sskt.base.bean.GroupUserChangeInfo;
import java.util.ArrayList;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnGroupEventListener {

    void onstart(CCGroupBean mCCGroupBean);

    void onStop(int groupType);

    void onGroupCreate(int grouptype, int type, String name);

    void onGroupAdd(int grouptype, int type);

    void onGroupChangedUsers(int grouptype, ArrayList<GroupUserChangeInfo> groupUserChangeInfoList);

    void onGroupUserRemove(int grouptype, int type, String userId);

    void onGroupClose(int grouptype);
}
