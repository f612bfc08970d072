/*
 * Document menu event callback; DocMenuView.init hands it to PaintMenuToolManager.setToolListener.
 */
package com.bokecc.room.drag.view.menu;

public interface DocMenuCallback {

    void onSize(int index);

    void onAlpha(float alpha);

    void onMode(int mode);

    void onShow();

    void onHide();

    void onDocName(String docName);

    void onAuth(boolean value);

}
