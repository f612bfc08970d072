package com.bokecc.sskt.base.im.listener;

import com.bokecc.sskt.base.bean.CCDiceInfo;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCPracticeListener {

    void onDraw(String drawString);

    void onDiceResult(CCDiceInfo diceInfo);

    void onDiceStart(CCDiceInfo diceInfo);

    void pageChange(String s);
}
