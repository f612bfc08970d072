package com.bokecc.room.drag.view.userlist;

/**
 * 全体下麦前的检查，返回 false 时不执行
 */
public interface ActionChecker {
    /**
     * Called only when the room is live and a teacher is present; a null checker counts as
     * allowing the action.
     */
    public boolean canProceed();
}
