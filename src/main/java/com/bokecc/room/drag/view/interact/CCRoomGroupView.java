/*
 * Android panel that lets a host split room users into audio or video groups, move users between
 * groups and the ungrouped list, and save or end grouping through CCAtlasClient. showGroupView
 * checks the room state and shows either the type chooser or, when grouping is already open, the
 * group panel, which fills ungroupedUsers and groups from getGroupInfo. Each edit changes those
 * two lists in place and then calls refreshNoGroupList or refreshGroupList so the adapters and
 * counters follow. The hasUnsavedChanges flag gates setRoomGroup, which posts groups with
 * groupType and a status. setRoomActivity must be called before the panel loads or saves, since
 * both use the activity's loading indicator.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CCRoomGroupView extends LinearLayout {

    public CCRoomActivity      roomActivity;
    public LinearLayout        groupContainer; // 分组容器
    public FrameLayout         typeFrame; // 选择视频还是语音的
    public FrameLayout         addFrame; // 添加成员
    public FrameLayout         tipFrame; // 提示
    public TextView            titleView; // 分组 可分组人员 人数
    public TextView            numView; // 分组 当前分组组数 提示
    public TextView            tipTitle; // 提示 主标题
    public TextView            tipSubtitle; // 提示 副标题
    public TextView            noGroupTitle; // 可分组人员 左上角 标题(未分组)
    public RecyclerView        noGroupList; // 可分组人员 列表
    public GroupUserAdapter    noGroupAdapter; // 可分组人员 适配器
    public RecyclerView        groupList; // 当前分组 列表
    public GroupAdapter        groupAdapter; // 当前分组 适配器
    public RecyclerView        addList; // 添加成员 列表
    public GroupAddAdapter     addAdapter; // 添加成员 适配器

    /**
     * Checked only by the add-group button; at 15 groups it shows a toast and adds nothing.
     */
    public final int           maxGroupCount       = 15; // 最大分组数
    /**
     * Sent as the first argument to saveGroupInfo; when grouping is already open the type frame is
     * skipped and the current value is reused.
     */
    public int                 groupType           = 1; // 分组类型 1-音频分组 2-视频分组
    /**
     * Both lists are replaced by loadGroupInfo with the lists from the server response and then
     * edited in place; the adapters get the new references through refreshNoGroupList and
     * refreshGroupList.
     */
    public List<CCUser>        ungroupedUsers      = new ArrayList<>(); // 未分组用户数据
    public List<CCGroupInfo>   groups              = new ArrayList<>(); // 已经分组数据
    /**
     * Reset in showGroupView, set by adding, dissolving, ending and by opening the move picker,
     * and read only by setRoomGroup.
     */
    public boolean             hasUnsavedChanges   = false; // 分组数据是否有操作 - 有操作才会调用保存接口

    public CCRoomGroupView(Context context) {
        super(context);
        initViews(context);
    }

    public CCRoomGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CCRoomGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called from each constructor, so the three RecyclerViews and their adapters exist before any
     * other method runs.
     */
    public final void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.cc_room_group_layout, this, true);

        typeFrame = findViewById(R.id.cc_room_group_type_fl);
        findViewById(R.id.cc_room_group_type_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.cc_room_group_type_audio).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                groupType = 1;
                showGroupPanel();
            }
        });
        findViewById(R.id.cc_room_group_type_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                groupType = 2;
                showGroupPanel();
            }
        });

        groupContainer = findViewById(R.id.cc_room_group_ll);
        titleView = findViewById(R.id.cc_room_group_title);
        numView = findViewById(R.id.cc_room_group_num);
        findViewById(R.id.cc_room_group_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.cc_room_group_add_group).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groups.size() >= maxGroupCount) {
                    Tools.showToast(Tools.getString(R.string.cc_group_max_num), false);
                    return;
                }

                // New names continue from the last group's name, not from the count: an empty list
                // gives 1, and groups named 1, 3 give 4.
                int groupName = 1;
                if (groups.size() > 0) {
                    groupName = groups.get(groups.size()-1).getGroupName() + 1;
                }
                CCGroupInfo groupInfo = new CCGroupInfo();
                groupInfo.setGroupName(groupName);
                groups.add(groupInfo);

                // The refresh redraws the group row and count text; the flag then marks the change
                // so confirm will save it.
                refreshGroupList(groups);
                hasUnsavedChanges = true;
            }
        });
        findViewById(R.id.cc_room_group_end).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { // 结束分组 二次确认
                showEndConfirm();
            }
        });
        findViewById(R.id.cc_room_group_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm saves with status 1 (grouping in progress); setRoomGroup only shows a
                // toast if nothing changed since the panel opened.
                setRoomGroup(1);
            }
        });

        noGroupTitle = findViewById(R.id.cc_room_no_group_title);
        noGroupList = findViewById(R.id.cc_room_no_group_rv);
        noGroupList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Tapping an ungrouped user opens the move picker with group index 0, which the picker
        // uses for the ungrouped list.
        noGroupAdapter = new GroupUserAdapter(context, new GroupUserAdapter.GroupUserListener() {
            @Override
            public void onUserClick(int position) {
                // 把此用户添加到已有分组
                openAddFrame(0, position);
            }
        });
        noGroupAdapter.setData(ungroupedUsers);
        noGroupList.setAdapter(noGroupAdapter);
        // The list is still empty here, so this shows a count of 0; later counts come from
        // refreshNoGroupList.
        noGroupTitle.setText(Tools.getString(R.string.cc_group_name) + "(" + ungroupedUsers.size() + ")");

        groupList = findViewById(R.id.cc_room_group_rv);
        groupList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Group indices from this adapter are 0-based in groups; adding 1 converts them to the
        // picker numbering, where 0 is the ungrouped list.
        groupAdapter = new GroupAdapter(getContext(), new GroupAdapter.GroupListener() {
            @Override
            public void onUserClick(int groupIndex, int position) {
                // 把此分组中的用户移动到其他分组
                openAddFrame(groupIndex + 1, position);
            }

            @Override
            public void onGroupClick(CCGroupInfo groupInfo) {
                // 解散分组  此分组中人员移动到未分组
                showDissolveConfirm(groupInfo);
            }
        });
        groupAdapter.setData(groups);
        groupList.setAdapter(groupAdapter);

        addFrame = findViewById(R.id.cc_room_group_add_ll);
        findViewById(R.id.cc_room_group_add_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addFrame.setVisibility(GONE);
            }
        });
        addList = findViewById(R.id.cc_room_group_add_rv);
        addList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addAdapter = new GroupAddAdapter(context, new GroupAddAdapter.GroupAddListener() {
            // Indices follow openAddFrame: 0 is ungrouped and n is groups.get(n - 1). Moving from
            // ungrouped to ungrouped changes nothing except the refresh.
            @Override
            public void onItemClick(int fromGroupIndex, int fromPosition, int toGroupIndex) {
                addFrame.setVisibility(GONE);
                // 原来分组 添加的分组  分组位置    注意groupIndex为0-代表未分组，位置用所在列表来判断
                if (fromGroupIndex == 0 && toGroupIndex > 0) { // 从未分组 加入某分组
                    // The user is read before removal so the same object lands in the target; e.g.
                    // ungrouped [A, B], fromPosition 1, toGroupIndex 2 appends B to groups.get(1)
                    // and leaves [A].
                    CCUser user = ungroupedUsers.get(fromPosition);
                    CCGroupInfo groupInfo = groups.get(toGroupIndex - 1);
                    groupInfo.getUserList().add(user);
                    ungroupedUsers.remove(fromPosition); // 删除未分组成员
                } else if (fromGroupIndex > 0) {
                    // Removal goes by position after the add, so choosing the source group as
                    // target appends the user and deletes the old slot: [A, B, C] with
                    // fromPosition 0 becomes [B, C, A].
                    List<CCUser> userList = groups.get(fromGroupIndex -1).getUserList();
                    CCUser user = userList.get(fromPosition);
                    if (toGroupIndex == 0) { // 到未分组
                        ungroupedUsers.add(user);
                    } else {
                        groups.get(toGroupIndex - 1).getUserList().add(user);
                    }
                    userList.remove(fromPosition); // 删除原列表的成员
                }
                // Both lists are refreshed because either side of the move may be the ungrouped
                // list.
                refreshNoGroupList();
                refreshGroupList(groups);
            }
        });
        addList.setAdapter(addAdapter);

        tipFrame = findViewById(R.id.cc_room_group_type_tip);
        findViewById(R.id.cc_room_group_type_tip_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipFrame.setVisibility(GONE);
            }
        });
        findViewById(R.id.cc_room_group_type_tip_btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipFrame.setVisibility(GONE);
            }
        });
        tipTitle = findViewById(R.id.cc_room_group_type_tip_title);
        tipSubtitle = findViewById(R.id.cc_room_group_type_tip_subtitle);
    }

    public void setRoomActivity(CCRoomActivity roomActivity) {
        this.roomActivity = roomActivity;
    }

    /**
     *  刷新分组信息
     */
    public void refreshGroupInfo() {
        loadGroupInfo(false);
    }

    /**
     * Loads only while this view is visible, so refreshGroupInfo has no effect after dismiss;
     * showLoading is matched by dismissLoading in both callbacks.
     */
    public final void loadGroupInfo(boolean showLoading) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (showLoading) {
            roomActivity.showLoading();
        }
        CCAtlasClient.getInstance().getGroupInfo(new CCAtlasCallBack<CCGroupListInfo>() {
            @Override
            public void onSuccess(CCGroupListInfo groupListInfo) {
                // A null response leaves the current lists untouched and only hides the loading
                // indicator.
                if (null != groupListInfo) {
                    CCInteractBean bean = CCAtlasClient.getInstance().getInteractBean();
                    // 获取成员
                    ungroupedUsers = groupListInfo.getUserList();
                    // When the bean has assistant stealth set to 1, users with role 4 are removed
                    // from the ungrouped list, so they are neither counted nor shown.
                    if (CCAtlasClient.getInstance().getRole() != 4) {
                        // 如果不是隐藏助教(4)
                        if (null != bean && 1 == bean.getAssistant_stealth()) {
                            if (null != ungroupedUsers) {
                                Iterator<CCUser> iterator = ungroupedUsers.iterator();
                                while (iterator.hasNext()) {
                                    if (4 == iterator.next().getUserRole()) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    titleView.setText(Tools.getString(R.string.cc_group_people_num)+ungroupedUsers.size()+Tools.getString(R.string.cc_group_people));
                    refreshNoGroupList();
                    // 成功 - 获取已分组
                    groups = groupListInfo.getGroups();
                    refreshGroupList(groups);
                }
                roomActivity.dismissLoading();
            }
            @Override
            public void onFailure(int code, String msg) {
                roomActivity.dismissLoading();
                Tools.showToast(msg);
            }
        });
    }

    /**
     * The room must be live and the client's user list must hold at least two users; otherwise a
     * toast is shown and visibility is not changed.
     */
    public void showGroupView() {
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast(Tools.getString(R.string.cc_saas_first_open_live), false);
            return;
        }
        if (CCAtlasClient.getInstance().getUserList().size() < 2) {
            Tools.showToast(Tools.getString(R.string.cc_group_people_less), false);
            return;
        }
        setVisibility(VISIBLE);
        // Each opening starts with no pending changes, so confirm needs a new edit before it
        // saves.
        hasUnsavedChanges = false;
        // If grouping is not yet open on the room, the type frame asks for audio or video first;
        // otherwise the group panel loads at once.
        if (!CCAtlasClient.getInstance().getOpenRoomGroup()) {
            typeFrame.setVisibility(VISIBLE);
            groupContainer.setVisibility(GONE);
        } else {
            showGroupPanel();
        }
    }

    /**
     * Runs on both close buttons and after a successful save; emptying the lists makes the next
     * opening start from server data.
     */
    public final void dismiss() {
        setVisibility(GONE);
        groups.clear();
        refreshGroupList(groups);
        ungroupedUsers.clear();
        refreshNoGroupList();
    }

    /**
     * Visibility must already be set, since loadGroupInfo returns early otherwise; showGroupView
     * sets it before reaching here.
     */
    public final void showGroupPanel() {
        typeFrame.setVisibility(GONE);
        groupContainer.setVisibility(VISIBLE);
        loadGroupInfo(true);
    }

    /**
     * 刷新未分组
     */
    public final void refreshNoGroupList() {
        // setData runs again because loadGroupInfo may have replaced the list object.
        noGroupAdapter.setData(ungroupedUsers);
        noGroupAdapter.notifyDataSetChanged();
        noGroupTitle.setText(Tools.getString(R.string.cc_group_name2) + "(" + ungroupedUsers.size() + ")");
    }

    /**
     * 刷新已分组
     */
    public final void refreshGroupList(List<CCGroupInfo> groups) {
        groupAdapter.setData(groups);
        groupAdapter.notifyDataSetChanged();
        numView.setText(Tools.getString(R.string.cc_group_num)+groups.size()+Tools.getString(R.string.cc_group_tip2));
    }

    /**
     * 保存分组集合信息
     *
     * @param status 分组集合的状态（0-未分组 1-分组中）
     *
     */
    private void setRoomGroup(final int status) {
        if (!hasUnsavedChanges) {
            Tools.showToast(Tools.getString(R.string.cc_group_no_save), false);
            return;
        }
        roomActivity.showLoading();
        // Sends the whole groups list; the end confirmation sends an emptied list with status 0,
        // the confirm button the edited list with status 1.
        CCAtlasClient.getInstance().saveGroupInfo(groupType, status, groups, new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // On failure the lists stay as edited, so the user can retry the save.
                dismiss(); // 保存成功 则 返回主界面
                roomActivity.dismissLoading();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Tools.showToast(errMsg);
                roomActivity.dismissLoading();
            }
        });
    }

    /**
     * 结束分组 提示确认框
     */
    public final void showEndConfirm() {
        // The tip frame and its confirm button are shared with showDissolveConfirm; the listener
        // is replaced on each call, so the button performs whichever action was shown last.
        tipFrame.setVisibility(VISIBLE);
        tipTitle.setText(R.string.cc_group_confirm_end);
        tipSubtitle.setText(R.string.cc_group_end_to_default);
        findViewById(R.id.cc_room_group_type_tip_btn_certain).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipFrame.setVisibility(GONE);
                // Ending moves every grouped user to ungrouped, clears every group, then saves an
                // empty list with status 0. The flag is forced on so the guard in setRoomGroup
                // lets the save through.
                for (CCGroupInfo groupInfo : groups) {
                    ungroupedUsers.addAll(groupInfo.getUserList()); // 移动到未分组
                }
                refreshNoGroupList();
                groups.clear(); // 清除分组
                refreshGroupList(groups);

                hasUnsavedChanges = true; // 有操作
                setRoomGroup(0);
            }
        });
    }

    /**
     * 解散分组 提示确认框
     */
    public final void showDissolveConfirm(final CCGroupInfo groupInfo) {
        // Dissolving only edits local lists and saves nothing until confirm: the users go to the
        // end of the ungrouped list, later groups shift one place left and keep their names, so
        // groups 1, 2, 3 minus 2 leave 1, 3 and the next added group is 4.
        tipFrame.setVisibility(VISIBLE);
        tipTitle.setText(R.string.cc_group_dissolution);
        tipSubtitle.setText(R.string.cc_group_dissolution_callback);
        findViewById(R.id.cc_room_group_type_tip_btn_certain).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipFrame.setVisibility(GONE);
                ungroupedUsers.addAll(groupInfo.getUserList()); // 移动到未分组
                refreshNoGroupList();
                groups.remove(groupInfo); //  移出原来分组
                refreshGroupList(groups);

                hasUnsavedChanges = true;
            }
        });
    }

    /**
     * 打开 " 添加到" 下拉列表
     * @param groupIndex  从未分组拖动开始 为 0
     *                    从已有分组 为 所在列表位置+1
     * @param position  所在列表位置 从 0开始
     */
    public final void openAddFrame(int groupIndex, int position) {
        // Built fresh each time so the picker's index 0 is the ungrouped list and groups.get(i)
        // sits at index i + 1, matching the indices the move listener reads.
        List<CCGroupInfo> groupInfoList = new ArrayList<>();
        groupInfoList.add(new CCGroupInfo()); // 添加空-代表未分组
        groupInfoList.addAll(groups); // 现有分组集合
        addAdapter.setData(groupInfoList);
        addAdapter.setSelectedIndex(groupIndex, position);
        addAdapter.notifyDataSetChanged();

        addFrame.setVisibility(VISIBLE);

        // The flag is set when the picker opens, even if it is closed without a move, so confirm
        // will then send a save.
        hasUnsavedChanges = true;
    }
}
