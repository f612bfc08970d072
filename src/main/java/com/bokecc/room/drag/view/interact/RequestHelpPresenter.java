/*
 * Drives the group help-request button: what a click does, its label and its animated icon. State
 * is the string "invite" or "cancel", and helperUserId names who made the request; a click in
 * invite state cancels only a request made by this user, and in cancel state defers to
 * callback.onRequestClicked. requestHelp and cancelHelp send to the server using the room and
 * session ids from bindRequest, so bindRequest must come first. Neither send changes state; state
 * changes only through updateState or bindRequest, and release drops the context that both of
 * those need.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class RequestHelpPresenter {

	public static final String TAG = "RequestHelpPresenter";
	public static final String STATE_INVITE = "invite";
	public static final String STATE_CANCEL = "cancel";
	public static final String TEXT_REQUESTING = "请求中";
	public static final String TEXT_REQUEST_HELP = "请求协助";
	public static final String TEXT_REQUEST_SENT = "发起请求协助，邀请主持加入小组讨论";
	public static final String TEXT_REQUEST_SUCCESS = "请求协助申请已成功，请耐心等待";



	public ImageView helpImage;
	public View rootView;
	public Context context;
	public String state = STATE_CANCEL;
	public boolean isMeeting;
	public String helperUserId = "";
	public AnimationDrawable animation;
	public String roomId;
	public String sessionId;

	// 小组协助回调
	public RequestHelpCallback callback;

	public interface RequestHelpCallback {
		// 请求协助已发送
		void onRequestStarted();

		// 按钮文字变化
		void onButtonTextChanged(String text);

		// 请求协助的点击
		void onRequestClicked();

	}

	public RequestHelpPresenter(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		helpImage = (ImageView) rootView.findViewById(R.id.requestHelp);

		rootView.findViewById(R.id.ll_request_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (state.equals(STATE_INVITE)) {
					//  已在请求协助中，由自己发起的请求点击后取消
					if (helperUserId.equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
						cancelHelp();
					} else {
						Tools.showToast("其他成员已发送协助请求");
					}
				} else {
					//	可以发送协助请求
					if (callback != null) {
						callback.onRequestClicked();
					}
				}
			}
		});
	}

	public void setCallback(RequestHelpCallback callback) {
		this.callback = callback;

	}

	// 释放协助的动画
	public void release() {
		// After this, updateState and bindRequest cannot load drawables, so call it only once the
		// button is no longer updated.
		context = null;
		if (animation != null) {
			animation.stop();
		}
	}

	// 请求协助
	public void requestHelp(String startTime) {
		CCAtlasClient.getInstance().requestGroupHelp(roomId, sessionId, startTime, new CCRequestCallback() {
			@Override
			public void onFailure(int code, String errorMsg) {
				Tools.showToast(errorMsg);
			}

			@Override
			public void onSuccess(Object object) {
				if (callback != null) {
					callback.onRequestStarted();
				}
				Tools.showToast(TEXT_REQUEST_SUCCESS);
				// Recorded locally so a later click in invite state lets this user cancel;
				// updateState overwrites it with the id it receives.
				helperUserId = CCAtlasClient.getInstance().getUserIdInPusher();
			}
		});
	}

	// 取消协助申请
	public void cancelHelp() {
		CCAtlasClient.getInstance().cancelGroupHelp(roomId, sessionId, new CCRequestCallback() {
			@Override
			public void onFailure(int code, String errorMsg) {
				Tools.showToast(errorMsg);
			}

			@Override
			public void onSuccess(Object object) {
				// Success only shows a toast; the button returns to normal when updateState
				// receives a non-invite state.
				Tools.showToast("请求申请协助已取消");
			}
		});
	}

	/*
	 * 更新请求协助的状态
	 */
	public void updateState(String state, String helperUserId) {
		// Any state other than "invite" is handled as cancel; isMeeting, set by bindRequest,
		// chooses between the meeting and default drawables.
		this.helperUserId = helperUserId;
		this.state = state;
		if (state.equals(STATE_INVITE)) {
			if (callback != null) {
				callback.onButtonTextChanged(TEXT_REQUESTING);
			}

			if (isMeeting) {
				// The new AnimationDrawable is kept in animation so that the cancel branch and
				// release can stop it later.
				animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.meeting_requet_help_select_animation);
				helpImage.setBackground(animation);
			} else {
				animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.requet_help_select_animation);
				helpImage.setBackground(animation);
			}
			animation.start();
		} else {
			if (callback != null) {
				callback.onButtonTextChanged(TEXT_REQUEST_HELP);
			}
			if (animation != null) {
				animation.stop();
			}

			if (isMeeting) {
				helpImage.setBackground(context.getResources().getDrawable(R.mipmap.icon_meeting_request_help_normal));
			} else {
				helpImage.setBackground(context.getResources().getDrawable(R.drawable.cc_request_help_bg));
				// The pressed flag is cleared only for the default background, not in meeting
				// mode.
				helpImage.setPressed(false);
			}
		}
	}

	/**
	 * 绑定请求协助对象
	 * 
	 * @param roomId
	 * @param sessionId
	 * @param isMeeting
	 * @param interviteState true-请求中， false-不请求
	 */
	public void bindRequest(String roomId, String sessionId, boolean isMeeting, boolean interviteState) {
		this.isMeeting = isMeeting;
		this.roomId = roomId;
		this.sessionId = sessionId;

		// Restores the button on binding: true starts in invite state with the requesting label
		// and animation, false resets it to cancel; helperUserId is not changed here.
		if (interviteState) {
			state = STATE_INVITE;

			// 更新按钮文字并播放动画
			if (callback != null) {
				callback.onButtonTextChanged(TEXT_REQUESTING);
			}
			if (isMeeting) {
				animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.meeting_requet_help_select_animation);
				helpImage.setBackground(animation);
			} else {
				animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.requet_help_select_animation);
				helpImage.setBackground(animation);
			}
			animation.start();
		} else {
			state = STATE_CANCEL;

			// 恢复请求按钮
			if (callback != null) {
				callback.onButtonTextChanged(TEXT_REQUEST_HELP);
			}
			if (animation != null) {
				animation.stop();
			}

			if (isMeeting) {
				helpImage.setBackground(context.getResources().getDrawable(R.mipmap.icon_meeting_request_help_normal));
			} else {
				helpImage.setBackground(context.getResources().getDrawable(R.drawable.cc_request_help_bg));
			}
		}
	}
}
