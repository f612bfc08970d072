package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnBallotListener {

    void onStop(String ballotId);

    void onStart(Ballot ballot);

    void onResult(BallotResult result);
}
