/*
 * Coordinates the student-side classroom interactions: roll-call sign-in, question ballots,
 * brainstorm input, votes, a timer, a mic invitation and a roll-call countdown. The constructor
 * looks up the timer, call-name and vote views in the activity once; the other dialogs are created
 * on demand, with one reference kept per kind. Most show methods first dismiss competing dialogs,
 * and the dismiss methods act only when their dialog is non-null and showing. User answers go back
 * through CCAtlasClient, and selectedVotes carries the last vote choice from the commit callback
 * to showVoteResult.
 */
package com.bokecc.room.drag.view.interact;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.config.RoomConstants;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.MyEBEvent;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.TimerDialog;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.dialog.CustomTextViewDialog;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;

public class InteractController {
	/**
	 * Any layout mode other than MODE_NONE moves the timer to the left edge in the constructor.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_CALL_NAME = 1;
	public static final int MODE_VOTE = 2;

	public CCRoomActivity activity;
	public TimerDialog timerDialog;//计时器
	public int layoutMode = 0;

	/**
	 * Set by the vote commit callback and read by showVoteResult; cleared when the result appears
	 * and nulled when the vote view is hidden.
	 */
	public ArrayList<Integer> selectedVotes;
	public VoteResultDialog voteResultDialog;//投票结果
	public BallotResultDialog ballotResultDialog;//选票结果
	public CallNameView callNameView;//签到
	public CustomTextViewDialog inviteDialog;//老师邀请上麦弹框
	public BrainStormDialog brainStormDialog;
	public VoteView voteView;//投票
	public BallotDialog ballotDialog;
	public TeacherRollCallDialog countdownDialog;

	public InteractController(CCRoomActivity activity, int layoutMode) {
		this.activity = activity;
		this.layoutMode = layoutMode;

		timerDialog = (TimerDialog) activity.findViewById(R.id.id_student_timer_dialog);
		callNameView = (CallNameView) this.activity.findViewById(R.id.call_name_view);
		voteView = (VoteView) this.activity.findViewById(R.id.vote_view);

		if (this.layoutMode != MODE_NONE) {
			// The cast requires the timer's parent to be a FrameLayout.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) timerDialog.getLayoutParams();
			layoutParams.gravity = Gravity.LEFT;
			timerDialog.setLayoutParams(layoutParams);
		}
	}

	/*
	 * 老师点名签到
	 */
	public void showCallName(int timeout) {
		dismissBrainStormDialog();
		dismissBallotDialog();
		dismissBallotResultDialog();

		// A call-name prompt already on screen is released and hidden before the view is reused,
		// so a new call replaces the old one.
		if (callNameView != null && callNameView.getVisibility() == View.VISIBLE) {
			callNameView.release();
			callNameView.setVisibility(View.GONE);
		}
		// A timeout of 0 only closes the current prompt and shows nothing new.
		if (timeout == 0)
			return;
		if (callNameView.getVisibility() == View.GONE)
			callNameView.setVisibility(View.VISIBLE);
		callNameView.show(activity, timeout, new CallNameView.CallNameListener() {
			@Override
			public void onConfirm() {
				CCAtlasClient.getInstance().studentSign(new CCAtlasCallBack<String>() {
					@Override
					public void onSuccess(String s) {
						Tools.showToast(Tools.getString(R.string.cc_saas_sign_in_suc));
					}

					@Override
					public void onFailure(int code, String msg) {
						Tools.showToast(msg);
					}
				});
			}
		});
	}

	/*
	 * 隐藏签到dialog
	 */
	public void hideCallNameView() {
		if (callNameView != null && callNameView.getVisibility() == View.VISIBLE)
			callNameView.setVisibility(View.GONE);
	}

	//问答
	public void showBallot(Ballot ballot) {
		dismissBrainStormDialog();
		dismissBallotDialog();
		dismissBallotResultDialog();

		ballotDialog = new BallotDialog(activity, ballot, new BallotDialog.BallotSubmitListener() {
			@Override
			public void onSubmit() {
				try {
					// Sends the static RoomConstants.sIntList as the answer; any exception from
					// the send is shown as a toast instead of being thrown.
					CCAtlasClient.getInstance().sendBallotData(ballot.getBallotId(), RoomConstants.sIntList,
							ballot.getTileName());
				} catch (Exception e) {
					RoomUtils.showToast(e.getMessage());
				}
			}
		});
	}

	/*
	 * 显示投票结果dialog
	 * 
	 * @param result
	 */
	public void showBallotResult(BallotResult result) {
		dismissBrainStormDialog();
		dismissBallotDialog();
		dismissBallotResultDialog();
		dismissBallotResultDialog();

		// Created only after the ballot and any earlier result dialog have been closed.
		ballotResultDialog = new BallotResultDialog(activity, result);
	}

	public void dismissBallotDialog() {
		if (ballotDialog != null && ballotDialog.isShowing()) {
			ballotDialog.dismiss();
			// The reference is nulled only when the dialog was showing; a hidden dialog keeps its
			// reference.
			ballotDialog = null;
		}
	}

	public void dismissBallotResultDialog() {
		if (ballotResultDialog != null && ballotResultDialog.isShowing()) {
			ballotResultDialog.dismiss();
			ballotResultDialog = null;
		}
	}

	/*
	 * 显示头脑风暴dialog
	 * 
	 * @param brainStorm
	 */
	public void showBrainStorm(BrainStom brainStorm) {
		// Closes the brainstorm, ballot and ballot-result dialogs before creating the new
		// brainstorm dialog.
		dismissAllDialogs();

		brainStormDialog = new BrainStormDialog(activity, brainStorm, new BrainStormDialog.TextSubmitListener() {
			@Override
			public void onTextSubmit(String input) {
				try {
					CCAtlasClient.getInstance().sendBrainStomData(brainStorm.getBrainStomID(), input,
							brainStorm.getTileName());
				} catch (Exception e) {
					RoomUtils.showToast(e.getMessage());
				}
			}
		});
	}

	/*
	 * 隐藏头脑风暴dialog
	 */
	public void dismissBrainStormDialog() {
		if (brainStormDialog != null && brainStormDialog.isShowing()) {
			brainStormDialog.dismiss();
		}
	}

	// 取消老师邀请上麦弹框
	public void dismissInviteDialog() {
		if (inviteDialog != null && inviteDialog.isShowing()) {
			inviteDialog.dismiss();
			inviteDialog = null;
		}
	}

	/*
	 * 显示投票
	 * 
	 * @param vote
	 */
	public void showVote(Vote vote) {
		voteView.showVote(activity, vote, new VoteView.OnVoteCommitListener() {
			@Override
			public void onVoteCommit(boolean isAnonymous, ArrayList<Integer> selectedVotes) {
				// Kept so that showVoteResult can pass this user's picks to the result dialog.
				InteractController.this.selectedVotes = selectedVotes;
				CCAtlasClient.getInstance().sendVoteSelected(vote.getVoteId(), vote.getPublisherId(), isAnonymous,
						selectedVotes);
			}
		});
	}

	// 将尺寸变化传给正在显示的投票结果弹框和投票界面
	public void updateLayout(int width, int height) {
		// Only the parts currently on screen receive the new size; hidden ones are left alone.
		if (voteResultDialog != null && voteResultDialog.isShowing()) {
			voteResultDialog.setTopCenter(width, height);
		}
		if (voteView != null && voteView.getVisibility() == View.VISIBLE) {
			voteView.requestLayout();
		}
	}

	/*
	 * 显示投票结果
	 * 
	 * @param result
	 */
	public void showVoteResult(VoteResult result) {
		hideVoteView();

		// The selection is passed to the dialog and then cleared here, so a later result without a
		// new commit passes an empty list.
		voteResultDialog = new VoteResultDialog(activity, result, selectedVotes);
		if (selectedVotes != null)
			selectedVotes.clear();
	}

	// 显示老师邀请上麦窗口
	public void showTeacherInvite(final RollCallCallback callback) {
		// Only one invitation dialog is kept at a time; an earlier one still showing is dismissed
		// first.
		dismissInviteDialog();

		inviteDialog = new CustomTextViewDialog(activity);
		inviteDialog.setMessage(Tools.getString(R.string.cc_saas_teacher_invite_mic));
		inviteDialog.setBtn(Tools.getString(R.string.cc_saas_accept), Tools.getString(R.string.cc_saas_refuse),
				new CustomTextViewDialog.CustomClickListener() {
					@Override
					public void onLeftClickListener() {
						// The loading indicator covers the accept request and is removed on both
						// success and failure; callback runs only after a successful accept.
						activity.showLoading();
						CCAtlasClient.getInstance().acceptTeacherInvite(new CCBarLeyCallBack<Void>() {
							@Override
							public void onSuccess(Void data) {
								activity.dismissLoading();
								if (callback != null) {
									callback.onCallback();
								}
							}

							@Override
							public void onFailure(String msg) {
								activity.dismissLoading();
								RoomUtils.showToast(msg);
							}
						});
					}

					@Override
					public void onRightClickListener() {
						activity.showLoading();
						CCAtlasClient.getInstance().refuseTeacherInvite(new CCBarLeyCallBack<Void>() {
							@Override
							public void onSuccess(Void data) {
								activity.dismissLoading();
							}

							@Override
							public void onFailure(String msg) {
								activity.dismissLoading();
								RoomUtils.showToast(msg);
							}
						});
					}

					@Override
					public void onOneBtnClickListener() {

					}
				});
	}

	/*
	 * 释放计时器
	 */
	public void resetTimer() {
		if (timerDialog != null)
			timerDialog.cancelCountdown();
	}

	/*
	 * 隐藏投票的dialog
	 */
	public void hideVoteView() {
		if (voteView != null && voteView.getVisibility() == View.VISIBLE) {
			voteView.setVisibility(View.GONE);
			if (selectedVotes != null)
				selectedVotes.clear();
			selectedVotes = null;
		}
	}

	/*
	 * 隐藏投票结果的dialog
	 */
	public void dismissVoteResultDialog() {
		if (voteResultDialog != null && voteResultDialog.isShowing()) {
			voteResultDialog.dismiss();
			voteResultDialog = null;
		}
	}

	/*
	 * 开始计时
	 * 
	 * @param time
	 */
	public void showTimer(long time) {
		dismissAllDialogs();
		stopTimerDialog();
		// The incoming time is in milliseconds while the timer takes seconds: 90000 becomes 90,
		// and integer division drops any remainder, so 1500 becomes 1.
		timerDialog.startTimer(time / 1000);
	}

	/*
	 * 销毁内部的所有dialog
	 */
	public void dismissAll() {
		// Order: the three dialogs, the timer, the vote view (which also drops selectedVotes), the
		// vote result, the call-name prompt, then the roll-call countdown.
		dismissAllDialogs();
		stopTimerDialog();
		hideVoteView();
		dismissVoteResultDialog();
		hideCallNameView();
		dismissCountdownDialog();
	}

	public final void dismissAllDialogs() {
		dismissBrainStormDialog();
		dismissBallotDialog();
		dismissBallotResultDialog();
	}

	// 隐藏计时器
	public final void stopTimerDialog() {
		if (timerDialog != null && timerDialog.isVisible()) {
			timerDialog.hide();
		}
	}

	// 设置投票界面的margin
	public void setVoteMargins(int leftMargin, int rightMargin, int bottomMargin) {
		// Requires a FrameLayout parent; BOTTOM gravity pins the vote view to the bottom edge with
		// the given margins.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) voteView.getLayoutParams();
		lp.leftMargin = leftMargin;
		lp.rightMargin = rightMargin;
		lp.bottomMargin = bottomMargin;
		lp.gravity = Gravity.BOTTOM;

		voteView.setLayoutParams(lp);
	}

	/*
	 * 显示点名列表倒计时Dialog
	 * 
	 * @param countDown 倒计时
	 */
	public void showCountdown(int countDown) {
		// A positive count starts a timed roll call unless one is already active, reusing an
		// existing dialog; zero or a negative count closes the dialog instead.
		if (countDown > 0) {
			if (countdownDialog == null || !countdownDialog.isRollCallActive()) {
				if (countdownDialog == null) {
					countdownDialog = new TeacherRollCallDialog(activity);
				}
				countdownDialog.show();
				countdownDialog.startTimedRollCall(countDown);
			}
		} else {
			dismissCountdownDialog();
		}
	}

	public void pauseCountdown() {
		if (countdownDialog != null) {
			// Forwards to the roll-call dialog's incrementCheckedCount and does nothing if no
			// dialog was created.
			countdownDialog.incrementCheckedCount();
		}
	}

	/*
	 * 关闭旧的点名Dialog并显示新的
	 */
	public void showRollCallDialog() {
		// A dialog on screen is kept as it is; an existing dialog that is not showing is closed
		// and replaced by a new instance.
		if (countdownDialog != null && countdownDialog.isShowing()) {
			return;
		}
		if (countdownDialog != null) {
			countdownDialog.closeDialog();
		}
		countdownDialog = new TeacherRollCallDialog(activity);
		countdownDialog.show();
	}

	/*
	 * 当点名列表收到后调用
	 */
	public void onEvent(MyEBEvent event) {
		if (countdownDialog != null) {
			// Events that arrive before any roll-call dialog exists are dropped.
			countdownDialog.onRollCallListReceived(event);
		}
	}

	/**
	 * 销毁倒计时
	 */
	public final void dismissCountdownDialog() {
		// Closes the dialog only while it is showing and keeps the reference, so showCountdown can
		// reuse it.
		if (countdownDialog != null && countdownDialog.isShowing()) {
			countdownDialog.closeDialog();
		}
	}
}
