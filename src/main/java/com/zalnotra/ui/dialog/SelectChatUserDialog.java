/*
 * Lets the user choose whom to chat with among room users, with an "everyone" entry on top and a
 * nickname search. initView binds the views and the search watcher, then initData builds the
 * candidate list userList, sorts it and copies it into currentUserList, the list the adapter
 * shows. Searching, clearing and reset refill that same list in place and call refresh. A click
 * stores the choice in ChatManager, notifies the listener and dismisses the dialog. Because reset
 * runs on dismiss, the next opening starts unfiltered.
 */
package com.zalnotra.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.ChatUserListAdapter;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.ChatManager;
import com.zalnotra.utils.StartGroupingDataUtil;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectChatUserDialog extends BaseFragmentDialog implements BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * listType and filterString are handed to the adapter together in refresh.
     */
    public static final int TYPE_ALL = 1;//全部主讲，助教，学生
    public static final int TYPE_SEARCH = 2;//搜索状态筛选

    private ImageView ivClose, ivDelete;
    private RecyclerView rvChatUser;
    private TextView tvEmpty;
    private EditText etSearch;

    private ChatUserListAdapter adapter;
    // 显示列表类型
    private int listType;
    private String filterString;

    /**
     * The full sorted candidate list, without the "everyone" entry.
     */
    private List<RoomUser> userList;
    /**
     * The displayed rows. This same object is given to the adapter, so it is always cleared and
     * refilled rather than reassigned.
     */
    private List<RoomUser> currentUserList;

    // 监听器
    private OnUserSelectedListener listener;

    public static SelectChatUserDialog newInstance() {
        Bundle args = new Bundle();

        SelectChatUserDialog fragment = new SelectChatUserDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_char_user;
    }

    @Override
    public void resolveBundle(Bundle bundle) {

    }

    @Override
    public void initData() {
        // Rebuilt from the room's current users every time initData runs.
        listType = TYPE_ALL;
        if (userList == null) {
            userList = new ArrayList<>();
        }
        if (currentUserList == null) {
            currentUserList = new ArrayList<>();
        }
        //数据更新
        userList.clear();
        currentUserList.clear();
        for (RoomUser roomUser : TKRoomManager.getInstance().getUsers().values()) {
            //过滤自己
            if (TKUserUtil.isMyself(roomUser.getPeerId()))
                continue;
            // Only roles 0, 1 and 2 are candidates; every other role is skipped.
            if (roomUser.getRole() == 0 || 1 == roomUser.getRole() ||
                    2 == roomUser.getRole()) {

                // A student does not get role-2 users in the list.
                if (TKUserUtil.mySelf_isStudent() && 2 == roomUser.getRole()) {
                    continue;
                }

                /** 用于分组 */
                if (StartGroupingDataUtil.myselyInGroup() && TextUtils.equals(StartGroupingDataUtil.getMyGroupId(),
                        StartGroupingDataUtil.getUserGroupIdByProrerity(roomUser))) {
                    userList.add(roomUser);
                    continue;
                }
                if (TextUtils.isEmpty(StartGroupingDataUtil.getMyGroupId()) &&
                        TextUtils.isEmpty(StartGroupingDataUtil.getUserGroupIdByProrerity(roomUser))) {
                    userList.add(roomUser);
                }

            }
        }

        // Ascending role, and within a role the higher parsed tkVersion comes first. Example: role
        // 0 with "16", then role 0 with "14", then role 2.
        Collections.sort(userList, new Comparator<RoomUser>() {
            @Override
            public int compare(RoomUser o1, RoomUser o2) {
                if (o1.getRole() == o2.getRole()) {
                    return Integer.compare(Integer.parseInt(o2.getTkVersion()), Integer.parseInt(o1.getTkVersion()));
                } else {
                    return Integer.compare(o1.getRole(), o2.getRole());
                }
            }
        });

        currentUserList.addAll(userList);

        // The "everyone" entry is added only when at least one real user is listed.
        if (!currentUserList.isEmpty()) {
            addAllUser();
        }

        // Uses rvChatUser, so initView must have run before initData.
        adapter = new ChatUserListAdapter(mContext, currentUserList, R.layout.item_chat_user);
        adapter.setOnItemClickListener(this);
        rvChatUser.setLayoutManager(new LinearLayoutManager(mContext));
        rvChatUser.setAdapter(adapter);
        refresh();
    }

    @Override
    public void initView(View view) {
        ScreenScale.scaleView(view, SelectChatUserDialog.class.getName());
        ivClose = view.findViewById(R.id.iv_close);
        etSearch = view.findViewById(R.id.et_chat_user);
        ivDelete = view.findViewById(R.id.iv_chat_delete);
        rvChatUser = view.findViewById(R.id.rv_chat_user);
        tvEmpty = view.findViewById(R.id.tv_empty);

        ivClose.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivDelete.setVisibility(View.GONE);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list plus the "everyone" entry, the same as
                // reset.
                if (TextUtils.isEmpty(s.toString())) {
                    listType = TYPE_ALL;
                    ivDelete.setVisibility(View.GONE);
                    currentUserList.clear();
                    currentUserList.addAll(userList);
                    if (!currentUserList.isEmpty()) {
                        addAllUser();
                    }
                    refresh();
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    filterUser(s.toString());
                }
            }
        });
    }

    /**
     * Case-sensitive substring match on the nickname over userList, so the "everyone" entry never
     * appears in search results.
     */
    private void filterUser(String content) {
        listType = TYPE_SEARCH;
        filterString = content;
        if (currentUserList != null) {
            currentUserList.clear();
        } else {
            currentUserList = new ArrayList<>();
        }
        for (RoomUser user : userList) {
            //过滤自己
            if (TKUserUtil.isMyself(user.getPeerId()))
                continue;
            if (!TextUtils.isEmpty(user.getNickName()) && user.getNickName().contains(content)) {
                currentUserList.add(user);
            }
        }
        refresh();
    }

    private void refresh() {
        // An empty list shows the placeholder. The adapter gets the list type only when there are
        // rows to draw.
        if (currentUserList.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvChatUser.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            rvChatUser.setVisibility(View.VISIBLE);
            adapter.setListType(listType, filterString);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Example: a phone screen 1080 high gives a height of 972 and a width of 972*450/520 =
        // 841. A tablet screen 768 high gives 520 by 450.
        if (Tools.isPad(mContext)) {
            params.height = ScreenScale.getScreenHeight(mContext) * 520 / 768;
        } else {
            params.height = ScreenScale.getScreenHeight(mContext) * 9 / 10;
        }
        params.width = params.height * 450 / 520;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        setCancelable(false);

        getDialog().getWindow().setWindowAnimations(R.style.tk_dialog_open);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.iv_chat_delete) {
            reset();
        }
    }

    /** 在列表首位添加“所有人”项 */
    private void addAllUser() {
        // A placeholder user with only peerId set to the to-all id; onItemClick recognises it by
        // that id.
        RoomUser roomUser = new RoomUser();
        roomUser.setPeerId(RoomPubMsgToIdUtil.getInstance().getToAll());
        currentUserList.add(0, roomUser);
    }

    private void reset() {
        listType = TYPE_ALL;
        // Clearing the EditText also fires afterTextChanged with empty text, which rebuilds the
        // list as well.
        filterString = "";
        etSearch.setText("");
        ivDelete.setVisibility(View.GONE);
        currentUserList.clear();
        currentUserList.addAll(userList);
        if (!currentUserList.isEmpty()) {
            addAllUser();
        }
        refresh();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reset runs before dismissal completes, so the next showing starts from the full,
        // unfiltered list.
        reset();
        super.onDismiss(dialog);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        // position indexes currentUserList; in the unfiltered, non-empty list, row 0 is the
        // "everyone" entry.
        RoomUser user = currentUserList.get(position);

        // "Everyone" is always selectable, whatever the version check below.
        if (TextUtils.equals(RoomPubMsgToIdUtil.getInstance().getToAll(), user.getPeerId())) {
            ChatManager.getInstance().setChatUser(user);
            if (listener != null) {
                listener.onUserSelect();
            }
            dismiss();
            return;
        }
        // 私聊只支持15以上版本
        if (Integer.parseInt(user.getTkVersion()) >= 15) {
            ChatManager.getInstance().setChatUser(user);
            if (listener != null) {
                listener.onUserSelect();
            }
            dismiss();
        }
    }

    /** 设置用户选择监听器 */
    public void setListener(OnUserSelectedListener listener) {
        // Optional; each callback site checks it for null before calling.
        this.listener = listener;
    }

    /** 用户选择监听器接口 */
    public interface OnUserSelectedListener {
        /**
         * 选择用户后回调
         */
        void onUserSelect();
    }
}
