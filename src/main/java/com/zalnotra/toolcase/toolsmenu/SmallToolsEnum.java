/*
 * Defines the fixed set of tools offered in the tools menu, each pairing a title string resource
 * with an icon drawable. Enum constants are single shared instances, so every setter here changes
 * state seen by every list or adapter that holds the constant, and the change lasts until it is
 * set again.
 */
package com.zalnotra.toolcase.toolsmenu;

import com.zalnotra.R;

public enum SmallToolsEnum {

    answer(R.string.answer_panel , R.drawable.tk_selector_tools_datiqi),                          //答题器
    small_white_board(R.string.small_whiteboard , R.drawable.tk_selector_tools_xiaobaiban),       //小白板
    turntable(R.string.turntable , R.drawable.tk_selector_tools_zhuanpan),                        //转盘
    timer(R.string.timer , R.drawable.tk_selector_tools_jishiqi),                                 //计时器
    responder(R.string.responder , R.drawable.tk_selector_tools_qiangda),                         //抢答器
    video_turntable(R.string.turntable_video , R.drawable.tk_selector_tools_zhuanpan_video),      //视频转盘
    group(R.string.grouping , R.drawable.tk_selector_tools_grouping),                             //分组
    screen_share(R.string.tk_screen_share , R.drawable.tk_selector_tools_screen_share),           //桌面共享
    red_packets(R.string.red_packets , R.drawable.tk_selector_tools_red_packets),                 //红包
    wei_qi(R.string.weiqi , R.drawable.tk_selector_tools_weiqi),                                  //围棋
    associate(R.string.tk_formdata , R.drawable.tk_selector_tools_formdata),                      //联想输入法答题器
    voice_answer(R.string.tk_voice_answer , R.drawable.tk_selector_tools_voice_answer);          //语音答题器

    private int imgRes;
    private int titleRes;
    /**
     * Starts false for every constant and changes only through setAdd.
     */
    private boolean isAdd;
    /**
     * Read by the adapter to mark the icon selected, colour the title and ignore clicks on the
     * row.
     */
    private boolean isCheck;

    /**
     * Arguments come title first and icon second, matching the order in each constant's
     * declaration.
     */
    SmallToolsEnum(int titleRes , int imgRes)
    {
        this.imgRes = imgRes;
        this.titleRes = titleRes;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Replaces the icon for every place that shows this constant, not only one list.
     */
    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

}
