package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnRollCallListener {

    void onStart(Vote vote);

    void onStop(String rollCallPublishId);

    void onResult(VoteResult voteResult);
}
