/*
 * Callback fired when the agree action in a permission dialog is clicked.
 */
package com.bokecc.room.drag.listener;

/**
 * 权限弹框点击同意动作监听
 */

public interface PermissionDialogAgreeListenter {

    void onClickAgree();
}
