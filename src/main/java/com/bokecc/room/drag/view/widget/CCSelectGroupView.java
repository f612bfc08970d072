/*
 * Shows the class group picker: a horizontal list of groups and a vertical list of users who are
 * in no group, both backed by the groups and noGroupUsers lists that the adapters render. show
 * loads the groups from the server, and showEmptyGroups builds numbered empty groups locally; both
 * then fill the ungrouped list from the room's user list. Joining or leaving through the group
 * adapter sends a request and, on success, edits the same lists through moveUserToGroup or
 * removeUserFromGroup, both of which end in refreshNoGroupUsers. applyUserChanges replays pushed
 * membership changes the same way, and a close button asks for confirmation before hiding the
 * whole view.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.GroupInfoRequest;
import com.bokecc.room.drag.common.network.GroupJoinRequest;
import com.bokecc.room.drag.common.network.GroupRemoveRequest;
import com.bokecc.room.drag.model.CCGroupInfo;
import com.bokecc.room.drag.model.CCGroupUser;
import com.bokecc.room.drag.view.adapter.CCLinearLayoutManager;
import com.bokecc.room.drag.view.adapter.GroupAdapter;
import com.bokecc.room.drag.view.adapter.NoGroupAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.GroupUserChangeInfo;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class CCSelectGroupView extends FrameLayout {

    public static final String TAG = "CCSelectGroupView";

    public static final int STATE_NONE = 0;
    // status in which the group list is selectable
    public static final int STATE_SHOWN = 1;
    public static final int STATE_JOINING = 2;
    public static final int STATE_SELECTED = 3;
    public static final int STATE_LEFT = 4;
    public static final int STATE_CLOSED = 5;

    /**
     * Current state, one of the STATE_ constants; only STATE_SHOWN changes behaviour here, by
     * putting the group adapter into select mode and letting a successful join call
     * joinGroupListener.
     */
    public int status = STATE_NONE;

    public TextView groupTitle, groupNumText, noGroupTitle;
    public RecyclerView noGroupRecycler, groupRecycler;
    public NoGroupAdapter noGroupAdapter;
    public GroupAdapter groupAdapter;
    /**
     * Users in no group; refreshNoGroupUsers rebuilds it from the room user list, so entries added
     * elsewhere last only until the next refresh.
     */
    public ArrayList<CCGroupUser> noGroupUsers = new ArrayList<>();
    /**
     * Groups in display order; a group's position is the index used by the adapter callbacks and
     * by moveUserToGroup, and for groups built by showEmptyGroups or addGroups, position i holds
     * group number i + 1.
     */
    public ArrayList<CCGroupInfo> groups = new ArrayList<>();
    public JoinGroupListener joinGroupListener;

    /**
     * Confirmation overlay inside this view's own layout, found in initCloseDialog; the close
     * button only makes it visible.
     */
    public View closeDialog;

    /**
     * Switches the adapter's select mode to match the new status without reloading any data.
     */
    public void setStatus(int status) {
        Tools.log(TAG, "setStatus ? status = " + status);
        groupAdapter.setSelectMode(status == STATE_SHOWN);
        this.status = status;
    }

    /**
     * Called after a join succeeds while the view is in STATE_SHOWN.
     */
    public interface JoinGroupListener {
        void onJoin();
    }

    public CCSelectGroupView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public CCSelectGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CCSelectGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from each constructor after the field initializers, so status is still STATE_NONE when
     * the group adapter is created, and the adapter starts out of select mode until show or
     * setStatus changes it.
     */
    public final void initViews(Context context) {
        inflate(context, R.layout.layout_select_group_view, this);
        groupTitle = findViewById(R.id.cc_room_group_title);
        groupNumText = findViewById(R.id.cc_room_group_num);
        noGroupTitle = findViewById(R.id.cc_room_no_group_title);
        noGroupRecycler = findViewById(R.id.cc_room_no_group_rv);
        noGroupRecycler.setLayoutManager(getLinearLayoutVERTICAL());
        noGroupAdapter = new NoGroupAdapter(context, false);
        groupRecycler = findViewById(R.id.cc_room_group_rv);
        groupRecycler.setLayoutManager(getLinearLayoutHorizontal());
        groupAdapter = new GroupAdapter(getContext(), new GroupAdapter.OnGroupActionListener() {
            @Override
            public void onJoin(final int index, int groupNo) {
                // On success the local user moves from its current group to the chosen one; on
                // failure only a toast is shown and the lists stay unchanged.
                new GroupJoinRequest(CCAtlasClient.getInstance().getRoomId(), groupNo, new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // Finds the group that currently holds the local user; if several are
                        // flagged, the last one wins, and -1 means the user was in no group.
                        int formIndex = -1;
                        for (int i = 0; i < groups.size(); i++) {
                            if (groups.get(i).isSelfIn()) {
                                formIndex = i;
                            }
                        }
                        CCGroupUser localUser = new CCGroupUser();
                        localUser.setUserId(CCAtlasClient.getInstance().getUserIdInPusher());
                        localUser.setUserName(CCAtlasClient.getInstance().getUserName());
                        // The first member to join an empty group becomes its leader, and
                        // moveUserToGroup places that leader at the front.
                        localUser.setLeader(groups.get(index).getGroupUsers().size() == 0);
                        moveUserToGroup(formIndex, index, localUser);
                        // joinGroupListener must be set before a join happens in this state.
                        if (status == STATE_SHOWN) {
                            joinGroupListener.onJoin();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Tools.showToast(msg);
                    }
                });
            }

            @Override
            public void onLeave(final int index, int groupNo) {
                // The request names only the room and the local user; index picks which local
                // group is updated once it succeeds.
                new GroupRemoveRequest(CCAtlasClient.getInstance().getRoomId(), CCAtlasClient.getInstance().getUserIdInPusher(), new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // selfIn is cleared here as well as inside removeUserFromGroup, so the
                        // flag drops even when the user is not found in that group's list.
                        groups.get(index).setSelfIn(false);
                        removeUserFromGroup(index, CCAtlasClient.getInstance().getUserIdInPusher());

                        groupAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Tools.showToast(msg);
                    }
                });
            }
        }, status == STATE_SHOWN);

        /**
         * 添加关闭分组
         */
        findViewById(R.id.cc_room_group_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeDialog is read at click time, after initCloseDialog has assigned it.
                closeDialog.setVisibility(View.VISIBLE);
            }
        });

        // 关闭分组dialog
        initCloseDialog();

    }

    /**
     * 初始化关闭群组dialog
     */
    public final void initCloseDialog() {
        closeDialog = findViewById(R.id.close_dialog);

        TextView titleTv = findViewById(R.id.title);
        TextView contentTv = findViewById(R.id.tv_content);
        TextView contentDesTv = findViewById(R.id.tv_content_des);
        titleTv.setText("关闭分组");
        contentTv.setText("确认要关闭？");
        contentDesTv.setText("关闭后将无法参与分组讨论");

        Button commitBtn = findViewById(R.id.btn_commit);
        commitBtn.setText("关闭");
        commitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming hides the overlay and then this whole view; no request is sent and
                // the lists are kept.
                closeDialog.setVisibility(View.GONE);
                // 关闭分组
                CCSelectGroupView.this.setVisibility(View.GONE);
            }
        });

        // Cancel and the corner close button only dismiss the overlay.
        findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.setVisibility(View.GONE);
            }
        });
    }

    private CCLinearLayoutManager getLinearLayoutVERTICAL() {
        CCLinearLayoutManager manager = new CCLinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        return manager;
    }

    private CCLinearLayoutManager getLinearLayoutHorizontal() {
        CCLinearLayoutManager manager = new CCLinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        return manager;
    }

    /**
     * Rebuilds the ungrouped list from scratch: it copies every room user whose role is neither 0
     * nor 4, then drops, by id, anyone found in a group's member list. For example, with users A,
     * B and C and group 1 holding B, the list ends as A and C, the people count shows 3 and the
     * ungrouped title shows 2.
     */
    public synchronized void refreshNoGroupUsers() {
        noGroupUsers.clear();
        ArrayList<CCUser> users = CCAtlasClient.getInstance().getUserList();
        // A null or empty user list returns right after clearing, so the count texts and the
        // adapter keep their previous values.
        if (null == users || users.size() == 0) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUserRole() != 0 && users.get(i).getUserRole() != 4) {
                CCGroupUser user = new CCGroupUser();
                user.setUserId(users.get(i).getUserId());
                user.setUserName(users.get(i).getUserName());
                noGroupUsers.add(user);
            }
        }
        // The people count is taken before grouped users are removed, so it counts everyone
        // eligible, grouped or not.
        groupTitle.setText(Tools.getString(R.string.cc_group_people_num) + noGroupUsers.size());
        Iterator<CCGroupUser> it = noGroupUsers.iterator();
        while (it.hasNext()) {
            CCGroupUser noGroupUser = it.next();
            Tools.log(TAG, "updateUsers noGroupUsers userName = " + noGroupUser.getUserName());
            if (null == groups || groups.size() == 0) {
                continue;
            }
            for (int i = 0; i < groups.size(); i++) {
                ArrayList<CCGroupUser> users1 = groups.get(i).getGroupUsers();
                if (null == users1 || users1.size() == 0) {
                    continue;
                }
                for (int j = 0; j < users1.size(); j++) {
                    if (users1.get(j).getUserId().equals(noGroupUser.getUserId())) {
                        Tools.log(TAG, "updateUsers noGroupUsers remove" + noGroupUser.getUserName());
                        it.remove();

                    }
                }
            }
        }
        noGroupAdapter.notifyDataSetChanged();
        noGroupTitle.setText(Tools.getString(R.string.cc_group_no) + "（" + noGroupUsers.size() + "）");
    }

    /**
     * @param groupNum 全部请求上来，此参数会替换成 groupInfo.size()
     */
    public void show(int status, int groupNum) {
        Tools.log(TAG, "showSelectGroupView? status = " + status + "/joinGroupListener" + (joinGroupListener == null));
        this.status = status;
        this.joinGroupListener = joinGroupListener;
        setVisibility(View.VISIBLE);

        //重置数据
        groupRecycler.setTag(null);
        groupAdapter.setSelectMode(status == STATE_SHOWN);
        // Groups are cleared before the request so that its result replaces the previous list
        // instead of extending it.
        groups.clear();
        new GroupInfoRequest(CCAtlasClient.getInstance().getRoomId(), groupRecycler, new CCRequestCallback<ArrayList<CCGroupInfo>>() {
            @Override
            public void onSuccess(ArrayList<CCGroupInfo> groupInfos) {
                // The ungrouped list is refreshed only after the groups are in place, because it
                // subtracts group members; the adapters are attached last, so a failed request
                // leaves them as they were.
                groups.addAll(groupInfos);
                refreshNoGroupUsers();
                groupNumText.setText(Tools.getString(R.string.cc_group_num) + groups.size());
                noGroupAdapter.setUsers(noGroupUsers);
                groupAdapter.setGroups(groups);
                noGroupRecycler.setAdapter(noGroupAdapter);
                groupRecycler.setAdapter(groupAdapter);
            }

            @Override
            public void onFailure(int code, String msg) {
                Tools.showToast(msg);
            }
        });

    }

    /**
     * 显示指定数量的空分组，所有学员均未分组
     *
     * @param groupNum 分组个数
     */
    public void showEmptyGroups(int groupNum) {
        // Builds groupNum empty groups numbered from 1, so groupNum 3 gives groups 1, 2 and 3 at
        // positions 0 to 2, with every eligible user left in no group; nothing is requested from
        // the server.
        int groupIndex = 0;
        setVisibility(View.VISIBLE);
        groupRecycler.setTag(null);
        noGroupUsers.clear();
        groups.clear();
        ArrayList<CCUser> users = CCAtlasClient.getInstance().getUserList();
        groupNumText.setText(Tools.getString(R.string.cc_group_num) + groupNum);
        // No group members are subtracted here because every group starts empty; with a null user
        // list the count texts keep their old values.
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getUserRole() != 0 && users.get(i).getUserRole() != 4) {
                    CCGroupUser user = new CCGroupUser();
                    user.setUserId(users.get(i).getUserId());
                    user.setUserName(users.get(i).getUserName());
                    noGroupUsers.add(user);
                }
            }
            groupTitle.setText(Tools.getString(R.string.cc_group_people_num) + noGroupUsers.size());
            noGroupTitle.setText(Tools.getString(R.string.cc_group_no) + "（" + noGroupUsers.size() + "）");
        }
        while (groupIndex < groupNum) {
            CCGroupInfo newGroup = new CCGroupInfo();
            groupIndex++;
            newGroup.setGorupNo(groupIndex);
            groups.add(newGroup);
        }
        noGroupAdapter.setUsers(noGroupUsers);
        groupAdapter.setGroups(groups);
        noGroupRecycler.setAdapter(noGroupAdapter);
        groupRecycler.setAdapter(groupAdapter);
    }

    public void setJoinGroupListener(JoinGroupListener joinGroupListener) {
        this.joinGroupListener = joinGroupListener;
    }

    /**
     * 加入分组
     *
     * @param formIndex 原分组索引
     * @param toIndex   加入分组索引
     */
    public final synchronized void moveUserToGroup(int formIndex, int toIndex, CCGroupUser user) {

        Tools.log(TAG, "joinGroup ? from = " + formIndex + " ,to = " + toIndex);

        // formIndex -1 means the user comes from the ungrouped list; otherwise the user is taken
        // out of that group, and selfIn is cleared when it is the local user.
        if (formIndex != -1) {
            for (int j = 0; j < groups.get(formIndex).getGroupUsers().size(); j++) {
                if (groups.get(formIndex).getGroupUsers().get(j).getUserId().equals(user.getUserId())) {
                    CCGroupUser remove = groups.get(formIndex).getGroupUsers().get(j);
                    groups.get(formIndex).getGroupUsers().remove(remove);
                    if (remove.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                        groups.get(formIndex).setSelfIn(false);
                    }
                }
            }
            groupAdapter.notifyItemChanged(formIndex);
        } else {
            for (int j = 0; j < noGroupUsers.size(); j++) {
                if (noGroupUsers.get(j).getUserId().equals(user.getUserId())) {
                    CCGroupUser remove = noGroupUsers.get(j);
                    noGroupUsers.remove(remove);
                    noGroupAdapter.notifyDataSetChanged();
                }
            }
        }

        // If the target already holds this id, the method returns here, after the removal from the
        // source but without notifying the group adapter or refreshing the ungrouped list.
        for (int j = 0; j < groups.get(toIndex).getGroupUsers().size(); j++) {
            if (groups.get(toIndex).getGroupUsers().get(j).getUserId().equals(user.getUserId())) {
                return;
            }
        }
        // A leader is inserted at the front so that a group's first member is its leader; everyone
        // else is appended.
        if (user.isLeader()) {
            groups.get(toIndex).getGroupUsers().add(0, user);
        } else {
            groups.get(toIndex).getGroupUsers().add(user);
        }

        if (user.getUserId().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
            groups.get(toIndex).setSelfIn(true);
        }
        groupAdapter.notifyDataSetChanged();
        // The refresh recomputes the ungrouped list, which now leaves out the moved user because
        // that user is in the target group.
        refreshNoGroupUsers();
    }

    /**
     * 修改部分人员分组
     */
    public void applyUserChanges(ArrayList<GroupUserChangeInfo> infos) {
        // Group numbers in the change records are 1-based, so subtracting 1 gives list positions,
        // and a from-group of 0 becomes -1, the ungrouped marker; for example, formGroup 0 with
        // groupNo 3 moves the user from the ungrouped list to groups.get(2).
        for (int i = 0; i < infos.size(); i++) {
            GroupUserChangeInfo changeInfo = infos.get(i);
            CCGroupUser user = new CCGroupUser();
            user.setUserName(changeInfo.getUserName());
            user.setUserId(changeInfo.getUserId());
            user.setLeader(changeInfo.isLeader());
            moveUserToGroup(changeInfo.getFormGroup() - 1, changeInfo.getGroupNo() - 1, user);
        }
    }

    /**
     * 添加分组信息
     *
     * @param num 需要添加的个数
     */
    public void addGroups(int num) {
        //添加新组
        for (int i = 0; i < num; i++) {
            // Each new group takes the next number after the current size, so with 4 groups, num 2
            // adds groups 5 and 6; a num of 0 or less adds nothing but still refreshes the count
            // text.
            CCGroupInfo newGroup = new CCGroupInfo();
            newGroup.setGorupNo(groups.size() + 1);
            groups.add(newGroup);
        }
        groupNumText.setText(Tools.getString(R.string.cc_group_num) + groups.size());
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the first member with this id from the given group to the ungrouped list and refreshes
     * both adapters; formIndex -1, or an id that is not in the group, changes nothing.
     * refreshNoGroupUsers then rebuilds the ungrouped list from the room users, replacing the
     * entry just added.
     */
    public synchronized void removeUserFromGroup(int formIndex, String id) {
        if (formIndex != -1) {
            for (int j = 0; j < groups.get(formIndex).getGroupUsers().size(); j++) {
                if (groups.get(formIndex).getGroupUsers().get(j).getUserId().equals(id)) {
                    if (id.equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                        groups.get(formIndex).setSelfIn(false);
                    }
                    CCGroupUser remove = groups.get(formIndex).getGroupUsers().get(j);
                    groups.get(formIndex).getGroupUsers().remove(remove);
                    noGroupUsers.add(remove);
                } else {
                    continue;
                }
                noGroupAdapter.notifyDataSetChanged();
                groupAdapter.notifyDataSetChanged();
                refreshNoGroupUsers();
                // Stops after the first match, because the removal has shifted the later members
                // down.
                break;
            }
        }
    }
}
