package com.zalnotra.interfaces;

import android.widget.CompoundButton;

import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.zalnotra.ui.view.PagesViewTemp;
import com.zalnotra.ui.view.TKAllActionPopupView;
import com.zalnotra.ui.view.ToolsView;

/**
 * What a room screen does with its parts: the base room activity wires the title bar, the tools and
 * the page bar, and each kind of room answers the title bar's buttons.
 */
public interface IBaseClassRoomView {

    void initTitleBarView(ClassRoomTitleBarView titleBarView);

    void initTitleControlView(TKAllActionPopupView.OnTKAllActionItemClickListener onTKAllActionItemClickListener);

    void initToolsView(ToolsView toolsView);

    void initPagesView(PagesViewTemp pagesViewTemp);

    void onClickFileList();

    void onClickMemberList(boolean isChecked);

    void onClickToolCase(boolean isChecked);

    void onClickSetting(CompoundButton buttonView, boolean isChecked);

    void onClickUploadFile(boolean isChecked);

    void onClickSpeedMode(boolean isChecked);

    void onClickNotice();

    void onClickStartClass();

    void onClickExitActivity();
}
