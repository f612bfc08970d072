package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCQuestionEventListener {

    void receiveAllowQuestion(boolean allow);

    void receiverQuestionAnswerBean(CCQuestionAnswerBean bean);

    void receiverQuestionAskBean(CCQuestionBean bean);

    void reciverQuestionPublish(String message);
}
