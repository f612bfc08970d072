/*
 * Declares the callbacks for in-class interaction events: rush answers, hand raising, practice,
 * grouping, speaking turns, dice, whiteboard activities, group help requests, roll call, answer
 * polls, the room timer, rewards, votes and brainstorms. The interface holds no state; each method
 * receives one event as a bean, an id or plain values. Several follow-up methods take only an id
 * string (a vote id, an activity id), which pairs them with the start event that carried the full
 * bean.
 */
package com.bokecc.sskt.base.listener;

import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCGroupInviteAssistBean;
import com.bokecc.sskt.base.bean.CCRushAnswerInfo;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface CCInteractListener {

    void onRushAnswer(CCRushAnswerInfo ccRushAnswerInfo);

    void raiseHands(String userId);

    void practice(int t, String tip, int errorCount);

    void practiceSub(String userId, String text);

    void roomGroup(int group);

    void speakRotate(int speakRotate);

    void updateUserData();

    void classOverTip(CCCountClassOverInfo info);

    void onDiceStart(CCDiceInfo ccDiceInfo);

    void onDiceResult(CCDiceInfo ccDiceInfo);

    void onAllowAudio(boolean isAllow);

    void onWhiteBoardActivityId(String activityId, int status);

    void onWhiteBoardCollection(String activityId);

    void onWhiteBoardPublish(String activityId, String name, String desc);

    void onReopenBoard(String activityId);

    void onWhiteBoardClose(String activityId);

    void onGroupRequetHelp(CCGroupInviteAssistBean bean);

    void StartRollCallListener(NamedInfo namedInfo);

    void AnswerRollCallListener(String userId);

    void RollCallListListener(NamedResult namedResult);

    void startanswerlistener(Vote vote);

    void stopanswerlister(String voteId);

    void answerresultlistener(VoteResult voteResult);

    /**
     * The timer arrives as an array of longs rather than a single value.
     */
    void roomtimerlistener(long[] futureTime);

    void flower(SendReward sendReward);

    void cup(SendReward sendReward);

    void sendVote(Ballot ballot);

    void endVote(BallotResult result);

    void sendBrainstom(BrainStom brainStom);

    void endBrainstom(String voteId);
}
