/*
 * Callback interface for in-class interaction events: roll call, voting and answering,
 * brainstorming, rewards, dice, practice, hand raising and the room timer. An implementer gets
 * each event either as a parsed bean from the bean package or as a raw string, ids or numbers.
 */
package com.bokecc.sskt.base.push.listener;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import java.util.List;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCInteractSocketListener {

    void AnswerRollCallListener(String userId);

    void RollCallListListener(NamedResult result);

    void StartRollCallListener(NamedInfo info);

    void answerresultlistener(VoteResult result);

    void cup(SendReward reward);

    /**
     * Carries several rewards in one call, while cup carries a single one.
     */
    void cups(List<SendReward> list);

    void endBrainstom(String message);

    void endVote(BallotResult result);

    void flower(SendReward reward);

    void hammer(SendReward reward);

    void onDiceResult(CCDiceInfo info);

    void onDiceStart(CCDiceInfo info);

    /**
     * Takes the practice as a numeric type and status plus its id, not as a bean.
     */
    void practice(int type, String practiceId, int status);

    void practiceSub(String practiceId, String data);

    void raiseHands(String userId);

    void roomtimerlistener(long[] times);

    void sendBrainstom(BrainStom stom);

    void sendVote(Ballot ballot);

    void startanswerlistener(Vote vote);

    void stopanswerlister(String message);
}
