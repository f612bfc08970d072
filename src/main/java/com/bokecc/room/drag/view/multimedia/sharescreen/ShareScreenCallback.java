package com.bokecc.room.drag.view.multimedia.sharescreen;

/**
 * Host of a CCShareScreenView, told when the window is hidden or closed.
 */
public interface ShareScreenCallback {

    /**
     * 显示
     */
    void onShow();

    /**
     * 获取当前模式
     * @return 模式
     */
    int getMode();

    /**
     * 隐藏回调
     */
    void onHidden();

    /**
     * 关闭
     */
    void close();

}
