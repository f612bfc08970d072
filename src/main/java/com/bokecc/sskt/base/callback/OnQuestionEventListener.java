package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnQuestionEventListener {

    void onReceiveAllowQuestion(boolean allow);

    void onReceiverAnswerQuestion(CCQuestionAnswerBean bean);

    void onReceviceAskQuestion(CCQuestionBean bean);

    void onReceiverPublisQuestion(String message);
}
