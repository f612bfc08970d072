package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnAnswerNamedListener {

    void onAnswered(String userId, ArrayList<String> nameList);
}
