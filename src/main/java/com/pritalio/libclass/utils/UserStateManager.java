/*
 * Process-wide holder for one user's session data. saveUserState records the uid, channel, name,
 * role and whether the user was in the channel. updateCurrentUid later swaps in a new uid and
 * keeps the saved one as the old uid. hasOldUid tells callers whether that old uid still needs
 * handling, until clearOldState or reset drops it. The value -1 marks an unset uid.
 */
package com.pritalio.libclass.utils;

/**
 * 用户状态管理类 - 保存和恢复用户信息
 */
public class UserStateManager {
    private static final String TAG = "UserStateManager";
    
    /**
     * Created lazily on the first getInstance call and then reused for every later call.
     */
    private static UserStateManager instance;
    
    // 保存旧的uid，用于清理之前的状态
    private int oldUid = -1;
    
    // 当前uid
    private int currentUid = -1;
    
    private String channelId = "";
    private String userName = "";
    private String userRole = "";
    private boolean wasInChannel = false;
    
    private UserStateManager() {
    }
    
    /**
     * 获取单例实例
     */
    public static synchronized UserStateManager getInstance() {
        // The method is synchronized, so two threads calling at once cannot each create their own
        // instance.
        if (instance == null) {
            instance = new UserStateManager();
        }
        return instance;
    }
    
    /**
     * 保存用户当前状态
     * @param uid 当前用户uid
     * @param channelId 频道ID
     * @param userName 用户名
     * @param userRole 用户角色
     * @param inChannel 是否在频道中
     */
    public void saveUserState(int uid, String channelId, String userName, String userRole, boolean inChannel) {
        // Both uids start out equal, so hasOldUid stays false until updateCurrentUid changes the
        // current one.
        this.oldUid = uid;
        this.currentUid = uid;  // 初始状态下，旧uid和当前uid相同
        this.channelId = channelId;
        this.userName = userName;
        this.userRole = userRole;
        this.wasInChannel = inChannel;
        
        new StringBuilder().append("保存用户状态: uid=").append(uid).append(", channelId=").append(channelId)
                .append(", userName=").append(userName).append(", userRole=").append(userRole)
                .append(", inChannel=").append(inChannel);
    }
    
    /**
     * 更新当前uid（保留旧uid用于清理）
     */
    public void updateCurrentUid(int newUid) {
        new StringBuilder().append("更新 uid: oldUid=").append(oldUid).append(" -> newUid=").append(newUid);
        // oldUid is left untouched, so the previous uid can still be cleaned up later.
        this.currentUid = newUid;
    }
    
    /**
     * 清理旧状态
     */
    public void clearOldState() {
        new StringBuilder().append("清理旧状态: oldUid=").append(oldUid);
        // Only the old uid is dropped; the current uid and the rest of the saved state remain.
        oldUid = -1;
    }
    
    /**
     * 获取频道ID
     */
    public String getChannelId() {
        return channelId;
    }
    
    /**
     * 获取当前uid
     */
    public int getCurrentUid() {
        return currentUid;
    }
    
    /**
     * 获取旧uid
     */
    public int getOldUid() {
        return oldUid;
    }
    
    public String getUserName() {
        return userName;
    }
    
    public String getUserRole() {
        return userRole;
    }
    
    public boolean wasInChannel() {
        return wasInChannel;
    }
    
    /**
     * 判断是否需要处理旧uid
     */
    public boolean hasOldUid() {
        // Any uid of 0 or below counts as none. Example: saveUserState(5, …) then
        // updateCurrentUid(9) gives true; a following clearOldState, or updateCurrentUid(5), gives
        // false.
        return oldUid > 0 && oldUid != currentUid;
    }
    
    /**
     * 清空用户状态
     */
    public void reset() {
        // Returns every field to the same values a new instance starts with.
        oldUid = -1;
        currentUid = -1;
        channelId = "";
        userName = "";
        userRole = "";
        wasInChannel = false;
    }
}
