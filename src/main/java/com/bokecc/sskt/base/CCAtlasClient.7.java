package com.bokecc.sskt.base;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.network.CCAgoraTokenRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.CCSignInRequest;
import com.bokecc.sskt.base.common.network.CCUpdateCustomStatusRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.sskt.base.push.listener.CCAudRemoveListener;
import com.bokecc.sskt.base.push.listener.CCReenterListener;
import com.bokecc.sskt.base.push.listener.CCRoomRemindListener;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import live.request.LiveStopRequest;
import live.request.PreSpeakRequest;
import live.request.InteractResultRequest;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;

/**
 * 接口管理类
 */
public final class CCAtlasClient {

	/**
	 * Shared by all instances and passed as the frame rate when the stream is removed.
	 */
	private static int defaultFrameRate = 50;

	private CopyOnWriteArrayList<CCStream> subscribedStreams; // 已订阅的流
	private CopyOnWriteArrayList<CCStream> removedStreams; // 已移除的流
	private CopyOnWriteArrayList<CCStream> cachedStreams;
	public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;
	private boolean audioEnabled;

	private int currentIndex;
	private boolean docEnabled;
	/*是否开启桌面共享*/
	private boolean screenCapturing;
	private boolean audioMode;

	private List<EasyCall> pendingCalls;

	private volatile RoomContext roomContext;
	private ApiService apiClient;

	private CCInteractBean interactBean;
	private String accountId;
	private String roomId;
	private int role;

	private OnFollowUpdateListener followUpdateListener;
	private OnServerListener serverListener;
	public OnNotifyStreamListener mClientObserver;
	private CCLiveEventCallBack liveEventCallBack;
	private CCReenterListener reenterListener2;
	private CCAudRemoveListener audRemoveListener2;
	private CCRoomRemindListener roomRemindListener;
	private OnUserCountUpdateListener userCountUpdateListener;
	private OnPublishMessageListener publishMessageListener;
	private OnOperationDocListener operationDocListener;
	private OnDoubleTeacherDocListener doubleTeacherDocListener;
	private CCDomSyncBackupListener domSyncBackupListener;
	private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener;
	private OnRoomBroadcastListener roomBroadcastListener;

	private NamedInfo namedInfo;
	private BarleyManager barleyManager;
	/**
	 * Guards stopPublish and sendRoomStatus so they run only after a publish was initialized.
	 */
	private boolean isInitialized = false;

	private int classType;
	private int audioBitrate;
	private BaseLiveManager liveManager;

	/**
	 * 开始预览流，即不推送本地流到服务器
	 * 通过 renderMode 参数来设置本地预览视频的渲染模式。
	 * @param context Context
	 * @param renderMode 视频适配模式
	 * @return 本地预览视图
	 */
	public View startPreview2(Context context, int renderMode) {
		Tools.log("CCAtlasClient", "1-5/startPreview2?renderMode=" + renderMode);
		// In audio mode no preview is created and null is returned, so callers must handle a null
		// view.
		if (audioMode) {
			return null;
		}
		View localView = null;
		if (liveManager != null) {
			localView = liveManager.startPreview2(context, renderMode);
			// For roles 1 and 3 the preview is started first and then trimmed to the room
			// settings. Each track is disabled in the engine, then the local status is updated,
			// then the change is announced over the socket.
			if ((role == 1 || role == 3)) {
				if (getMediaMode() == 0) {
					if (liveManager != null) {
						// 关闭视频流
						liveManager.enableLocalVideo(false);
					}
					setLocalMediaStatus(false, 1);
					// interactBean is dereferenced without a check, so this branch requires it to
					// be set.
					CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
				}
				if (!interactBean.isAllAllowAudio()) {
					if (liveManager != null) {
						// 关闭音频推流
						liveManager.enableLocalAudio(false);
					}
					setLocalMediaStatus(false, 0);
					CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
				}
			}
		}
		return localView;
	}

	/**
	 * 开启桌面共享
	 * @return 开启桌面共享结果
	 */
	public int startScreenCapture() {
		// Return codes: -1 live status is not 1, -2 currentIndex is not 1, -3 a running capture
		// was stopped instead, 0 the token request was sent. A 0 does not mean capture has
		// started; that happens later in onSuccess.
		if (interactBean.getLiveStatus() != 1) {
			// 直播未开始
			return -1;
		}
		if (currentIndex != 1) {
			return -2;
		}
		if (screenCapturing) {
			stopScreenCapture();
			return -3;
		}

		// The flag is set before the token request returns, so a second call made while the
		// request is pending takes the -3 branch and stops the capture.
		screenCapturing = true;
		// The screen share joins under its own id, the room aid plus one (aid 1000 gives "1001").
		// The same string is used for the token request and for startScreenCapture so both refer
		// to the same id.
		String aidText = String.valueOf(interactBean.getAid() + 1);
		new CCAgoraTokenRequest(accountId, roomId, aidText, interactBean.getAgoAppId(), new CCRequestCallback<Object>() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				Tools.showToast("开启共享失败（" + errorMsg + "）");
				CCAtlasClient.setLowStreamEnabled(CCAtlasClient.this, false);
			}

			@Override
			public void onSuccess(Object result) {
				if (CCAtlasClient.accessLiveManager(CCAtlasClient.this) != null) {
					CCAtlasClient.accessLiveManager(CCAtlasClient.this).startScreenCapture((String) result, aidText);
				}
			}
		});

		return 0;
	}

	/**
	 * 停止直播
	 * @param callBack 回调
	 */
	public void stopLive(final CCAtlasCallBack<Void> callBack) {
		Tools.log("CCAtlasClient", "1-5/stopLive");
		// callBack must be non-null. Without an interactBean, 1009 is reported and no request is
		// sent.
		if (interactBean == null) {
			callBack.onFailure(1009, "ERR_NO_InteractBean");
			return;
		}
		new LiveStopRequest(interactBean.getRoom().getRoomId(), accountId, new CCRequestCallback() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callBack.onFailure(errorCode, errorMsg);
				CCYktLogManager.stopLiveLog(false);
			}

			@Override
			public void onSuccess(Object result) {
				// Live status is set to 0 before capture is stopped and pending streams are
				// cleared, so callBack.onSuccess already sees the room as not live.
				CCAtlasClient.accessInteractBean(CCAtlasClient.this).setLiveStatus(0);
				stopScreenCapture();
				CCAtlasClient.clearPendingStreams(CCAtlasClient.this);
				callBack.onSuccess(null);
				CCYktLogManager.stopLiveLog(true);
			}
		});
	}

	/**
	 * 停止所有的播放流
	 */
	public void stopPlay() {
		if (liveManager != null) {
			liveManager.stopPlay();
		}
	}

	/**
	 * 停止预览
	 */
	public void stopPreview() {
		Tools.log("CCAtlasClient", "1-5/stopPreview");
		if (liveManager != null) {
			liveManager.stopPreview();
		}
	}

	/**
	 * 停止桌面共享
	 */
	public void stopScreenCapture() {
		if (liveManager != null) {
			liveManager.stopScreenCapture();
		}
		screenCapturing = false;
	}

	/**
	 * 流媒体服务器重连
	 */
	@Deprecated
	public void streamServerReConnect(final CCAtlasCallBack<String> callBack) {
		// When currentIndex is 1, "otherLive" is reported as success and no refresh is scheduled.
		if (currentIndex == 1) {
			postSuccess(callBack, "otherLive");
			return;
		}
		if (mAllRemoteStreams != null) {
			cachedStreams.clear();
		}
		// The refresh runs after 100 ms on a new Timer thread, so callBack is reached from that
		// task rather than from the caller's thread.
		Timer timer = new Timer();
		timer.schedule(new RoomRefreshTask(this, callBack), 100L);
	}

	/**
	 * 学生点名
	 */
	public boolean studentNamed() {
		Tools.log("CCAtlasClient", "studentNamed");
		// Only role 1 with a pending roll call and a non-empty user id and name can answer. The
		// result is whether the socket message was sent.
		if (role == 1 && namedInfo != null) {
			if (interactBean != null && !TextUtils.isEmpty(interactBean.getUserId())
					&& !TextUtils.isEmpty(interactBean.getUserName())) {
				return CCSocketManager.getInstance().studentNamed(namedInfo.getPublisherId(), namedInfo.getRollcallId(), interactBean.getUserId(), interactBean.getUserName());
			}
		}
		return false;
	}

	/**
	 * 学生进行签到
	 */
	public boolean studentSign(final CCAtlasCallBack<String> callBack) {
		Tools.log("CCAtlasClient", "studentSign");
		// The return value is always false. The sign-in result is reported only through callBack,
		// which may be null.
		if (namedInfo != null && !TextUtils.isEmpty(interactBean.getLiveId())) {
			new CCSignInRequest(getRoomId(), interactBean.getLiveId(), namedInfo.getRollcallId(), new CCRequestCallback() {
				@Override
				public void onFailure(int errorCode, String errorMsg) {
					if (callBack != null) {
						callBack.onFailure(errorCode, errorMsg);
					}
				}

				@Override
				public void onSuccess(Object result) {
					if (callBack != null) {
						// Success delivers an empty string, not server data.
						callBack.onSuccess("");
					}
				}
			});
		}
		return false;
	}

	/**
	 * 学生申请举手上麦
	 * flag：true-举手 false-取消举手
	 */
	public void studenthandup(boolean flag, CCBarLeyCallBack<Void> callBack) {
		if (barleyManager != null){
			barleyManager.studentHandsUp(flag, callBack);
		}
	}

	/**
	 * 订阅远端流，通过 renderMode 和 mirror 字段设置远端视频流的显示效果
	 * @param context Context
	 * @param remoteStream 远端流
	 * @param renderMode 视频适配模式
	 * @param mirror 是否镜像
	 * @return 远端视图，订阅失败时为 null
	 */
	public synchronized View subscribeRemoteStream(Context context, CCStream remoteStream, int renderMode, boolean mirror) throws StreamException {
		Tools.log("CCAtlasClient", "1-6/SubscribeRemoteStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);
		if (interactBean == null) {
			throw new StreamException("InteractBean is null");
		}
		if (remoteStream == null) {
			throw new StreamException("remoteStream is null");
		}
		// A stream already subscribed or already removed is rejected with an exception instead of
		// being set up twice. Matching uses CCStream equality.
		if (subscribedStreams.contains(remoteStream)) {
			throw new StreamException("Can not subscribe to a stream that has been subscribed");
		}
		if (removedStreams.contains(remoteStream)) {
			throw new StreamException("Can not subscribe to a stream that has been removed");
		}
		muteStream(remoteStream);
		View remoteView = null;
		remoteView = liveManager.setupRemoteVideo2(context, remoteStream, renderMode, mirror);
		// A failed setup returns null without throwing, so callers must check the view.
		if (remoteView != null) {	//订阅成功
			Tools.log("CCAtlasClient", "subscribe:success!");
			remoteStream.setView(remoteView);
		} else {
			Tools.log("CCAtlasClient", "subscribe:fail!");
		}
		return remoteView;
	}

	/**
	 * 授权某个学生能否进行画笔涂鸦
	 * @return true 此事件请求成功
	 */
	public boolean switchAuthUserDraw(boolean isTiggerAllDraw, String userId){
		if (!(role == 0 || role == 4)) {
			return false;
		}
		if (TextUtils.isEmpty(userId)) {
			return false;
		}
		// The target counts as "talker" if its id is among the online users, otherwise as
		// "audience". Without a room context or user list nothing is sent and false is returned.
		if (roomContext != null && roomContext.getOnLineUsers() != null) {
			String userType = "audience";
			for (CCUser user : roomContext.getOnLineUsers()) {
				if (user.getUserId().equals(userId)) {
					userType = "talker";
				}
			}
			return CCSocketManager.getInstance().switchAuthDraw(isTiggerAllDraw, userId, userType);
		}
		return false;
	}

	/**
	 * 切换前后置摄像头
	 * @return 切换结果
	 */
	public boolean switchCamera() {
		Tools.log("CCAtlasClient", "1-5/switchCamera");
		if (liveManager != null) {
			return liveManager.switchCamera();
		}
		return false;
	}

	/**
	 * 直播开始后推流
	 */
	@Deprecated
	public void switchOnPublish(CCAtlasCallBack<Void> callBack) {
		getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {

			}

			@Override
			public void onSuccess(CCStartBean ccStartBean) {
				try {
					// Only roles 0 and 4 publish here, and only once the room reports it has
					// started. The resolution is set from classType before the stream is added.
					if (ccStartBean.getStart() && (CCAtlasClient.accessRoleCode(CCAtlasClient.this) == 0 || CCAtlasClient.accessRoleCode(CCAtlasClient.this) == 4)) {
						int classType = CCAtlasClient.accessClassType(CCAtlasClient.this);
						setResolution(classType);
						CCAtlasClient.accessApiService(CCAtlasClient.this).addStream(CCAtlasClient.accessInteractBean(CCAtlasClient.this).getRoom().getRoomId(), CCAtlasClient.accessInteractBean(CCAtlasClient.this).getUserId(), String.valueOf(CCAtlasClient.accessInteractBean(CCAtlasClient.this).getAid()), CCAtlasClient.accessAudioBitrate(CCAtlasClient.this), CCAtlasClient.accessFrameRate(), CCAtlasClient.accessStreamMode(CCAtlasClient.this), System.currentTimeMillis(), null);
						assistantUpdateSpeakStatus(CCAtlasClient.accessInteractBean(CCAtlasClient.this).getUserId(), CCAtlasClient.accessInteractBean(CCAtlasClient.this).getRoom().getRoomId(), "1", String.valueOf(CCAtlasClient.accessInteractBean(CCAtlasClient.this).getAid()), new CCAtlasCallBack<Void>() {
							@Override
							public void onFailure(int errorCode, String errorMsg) {
							}

							@Override
							public void onSuccess(Void aVoid) {
								if (callBack != null) {
									callBack.onSuccess(null);
								}
							}
						});
						CCAtlasClient.setScreenShared(CCAtlasClient.this, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 切换连线状态
	 */
	@Deprecated
	public void switchSpeak() {
		// Acts only on the local user's own entry. With lianmai status 3 the user stops speaking
		// and every other online user of the opposite role (0 or 4) is unpublished. Otherwise
		// speaking is granted.
		if (isRoomLive() && getInteractBean().getAssistantSwitch() == 1) {
			for (final CCUser speaker : roomContext.getOnLineUsers()) {
				if (speaker.getUserId().equals(interactBean.getUserId())) {
					if (speaker.getUserRole() == 0) {
						if (speaker.getLianmaiStatus() == 3) {
							stopSpeaking(speaker.getUserId(), new CCAtlasCallBack<Void>() {
								@Override
								public void onFailure(int errorCode, String errorMsg) {
								}

								@Override
								public void onSuccess(Void aVoid) {
									for (CCUser user : CCAtlasClient.accessRoomContext(CCAtlasClient.this).getOnLineUsers()) {
										if (!user.getUserId().equals(speaker.getUserId()) && user.getUserRole() == 4) {
											CCAtlasClient.unpublishStream(CCAtlasClient.this, user.getUserId(), (CCAtlasCallBack) null);
										}
									}
								}
							});
						} else {
							grantSpeakToOnlineUsers(speaker);
						}
					} else if (speaker.getUserRole() == 4) {
						if (speaker.getLianmaiStatus() == 3) {
							stopSpeak(speaker.getUserId(), new CCAtlasCallBack<Void>() {
								@Override
								public void onFailure(int errorCode, String errorMsg) {
								}

								@Override
								public void onSuccess(Void aVoid) {
									for (CCUser user : CCAtlasClient.accessRoomContext(CCAtlasClient.this).getOnLineUsers()) {
										if (!user.getUserId().equals(speaker.getUserId()) && user.getUserRole() == 0) {
											CCAtlasClient.unpublishStream(CCAtlasClient.this, user.getUserId(), (CCAtlasCallBack) null);
										}
									}
								}
							});
						} else {
							grantSpeakToOnlineUsers(speaker);
						}
					}
				}
			}
		}
	}

	/**
	 * 停止登台
	 */
	@Deprecated
	public synchronized void switchSpeakUnpublish(CCAtlasCallBack<Void> callBack) {
		setResolution(classType);
		// The flag is cleared before the remove request, and success is posted at once without
		// waiting for the server.
		isInitialized = false;
		apiClient.removeStream2(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), audioBitrate, defaultFrameRate, System.currentTimeMillis(), null);
		postSuccess(callBack, null);
	}

	public String teacherFollowUserID() {
		if (interactBean != null) {
			return interactBean.getFollowId();
		} else {
			return "";
		}
	}


	/**
	 * 对某个用户发送 tiggerOne 消息
	 * @return true 此事件请求成功
	 */
	public boolean tiggerOne(boolean isCancel, String userId) {
		if (!(role == 0 || role == 4)) {
			return false;
		}
		if (roomContext != null && roomContext.getOnLineUsers() != null) {
			String userType = "audience";
			for (CCUser user : roomContext.getOnLineUsers()) {
				if (user.getUserId().equals(userId)) {
					userType = "talker";
				}
			}
			if (CCSocketManager.getInstance().tiggerOne(!isCancel, userId, userType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 开启连麦端音频
	 * @param isAllowAudio - 开启或者关闭音频
	 * @return 消息发送成功与否的状态
	 */
	public boolean toggleAudio(boolean isAllowAudio, String userId) {
		if (!(role == 0 || role == 4)) {
			return false;
		}
		return CCSocketManager.getInstance().sockettoggleAudio(isAllowAudio, userId);
	}

	/**
	 * 开关视频流
	 * @return 返回值为boolean  消息是否发送成功
	 */
	public boolean toggleVideo(boolean isAllowVideo, String userId) {
		// Role 0 may always toggle video. Role 4 may toggle only when the media mode is not 0.
		if (!(role == 0) && !(role == 4 && getMediaMode() != 0)) {
			return false;
		}
		return CCSocketManager.getInstance().sockettoggleVideo(isAllowVideo, userId);
	}

	public String transformPicMsg(String picId) {
		// A picture id of "42" becomes "[img_42]".
		String resultStr = "[img_" + picId + "]";
		return resultStr;
	}

	/**
	 * (停止推流)
	 */
	@Deprecated
	public synchronized void unLocalPublish(CCAtlasCallBack<Void> callBack) {
		unPublish(callBack);
	}

	/**
	 * 停止推流
	 */
	public synchronized void unPublish(CCAtlasCallBack<Void> callBack) {
		Tools.log("CCAtlasClient", "1-5/unPublish");
		// The preview is always stopped. Publishing is stopped and room status sent only if a
		// publish was initialized, and clearing the flag keeps a second call from sending the
		// status again. Success is always posted.
		if (liveManager != null) {
			liveManager.stopPreview();
			if (isInitialized) {
				liveManager.stopPublish();
			}
		}
		if (isInitialized) {
			sendRoomStatus();
		}
		isInitialized = false;
		postSuccess(callBack, null);
	}
	/**
	 * 解除远端订阅
	 * @param remoteStream - 远端流
	 */
	public synchronized void unSubscribeStream(CCStream remoteStream, CCAtlasCallBack<Void> callBack) throws StreamException {
		Tools.log("CCAtlasClient", "1-6/unSubscribeStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null"));
		// Without an interactBean this returns silently and callBack is never called.
		if (interactBean == null) {
			return;
		}
		if (remoteStream == null) {
			throw new StreamException("remoteStream is null");
		}

		// Both remote tracks are set back to unmuted before the remote video is stopped and the
		// stream leaves the subscribed list.
		liveManager.muteRemoteAudioStream(remoteStream, false);
		liveManager.muteRemoteVideoStream(remoteStream, false);
		liveManager.stopRemoteVideo(remoteStream);
		subscribedStreams.remove(remoteStream);
		postSuccess(callBack, null);
		Tools.log("CCAtlasClient", "unSubscribeStream:success!");
	}

	/**
	 * 发送撤销消息
	 */
	public void undo(String dataType, int expir, String pramData, String tag) {
		try {
			CCSocketManager.getInstance().undo(interactBean.getUserId(), dataType, expir, pramData, tag, interactBean.getLiveTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止直播并且停止推流
	 * @param callBack 回调
	 */
	@Deprecated
	public synchronized void unpublish(final CCAtlasCallBack<Void> callBack) {
		// With a null callBack nothing is done at all, not even the local unpublish. For role 0 in
		// a live room the live is stopped first, and the local unpublish runs only if that
		// succeeds.
		if (role == 0) {
			if (!isRoomLive()) {
				if (callBack != null) {
					unLocalPublish(callBack);
				}
			} else {
				stopLive(new CCAtlasCallBack<Void>() {
					@Override
					public void onFailure(int errorCode, String errorMsg) {
						if (callBack != null) {
							CCAtlasClient.setScreenShared(CCAtlasClient.this, false);
							callBack.onFailure(errorCode, errorMsg);
						}
					}

					@Override
					public void onSuccess(Void aVoid) {
						if (callBack != null) {
							CCAtlasClient.setScreenShared(CCAtlasClient.this, true);
							unLocalPublish(callBack);
						}
					}
				});
			}
		} else {
			if (callBack != null) {
				unLocalPublish(callBack);
			}
		}
	}

	/**
	 * 请求上麦
	 */
	public synchronized void upMaiForTeacher(String requestUserId, final CCAtlasCallBack<Void> callback) {
		new PreSpeakRequest(getRoomId(), requestUserId, new CCRequestCallback<String>() {
			@Override
			public void onSuccess(String response) {
				callback.onSuccess(null);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callback.onFailure(errorCode, errorMsg);
			}
		});
	}

	/**
	 * 设置自定义状态
	 */
	public void updateCustomStatus(int customStatus, String statusValue, final CCAtlasCallBack<String> callBack) {
		ObjectHelper.requireNonNull(callBack, "callBack == null");
		if (interactBean == null) {
			// A missing interactBean is reported as 1004 and no request is sent.
			callBack.onFailure(1004, "mInteractBean == null");
			return;
		}
		new CCUpdateCustomStatusRequest(statusValue, interactBean.getRoom().getRoomId(), customStatus,
				new CCRequestCallback<String>() {
			@Override
			public void onSuccess(String response) {
				callBack.onSuccess(null);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callBack.onFailure(errorCode, errorMsg);
			}
		});
	}

	/**
	 * 上报连麦结果
	 * @param streamId  streamid
	 * @param publishResult 连麦结果 成功/失败原因
	 */
	public void updateLianmaiStatusRequest(String streamId, String publishResult) {
		Tools.log("CCAtlasClient", "1-5/updateLianmaiStatusRequest?streamId=" + streamId + "&publishResult=" + publishResult);
		if (interactBean == null) {
			return;
		}
		// Captured before the request so the logged mic result covers the full request time.
		final long startTime = System.currentTimeMillis();
		new InteractResultRequest(role, interactBean.getRoom().getRoomId(), interactBean.getLiveId(),
				interactBean.getUserId(), streamId, publishResult, new CCRequestCallback() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				// 11111 goes to the observer only when auto speak is enabled. The field is copied
				// into a local first so a listener cleared concurrently cannot cause a null call.
				if (CCAtlasClient.isAutoSpeakEnabled(CCAtlasClient.this)) {
					OnNotifyStreamListener observer = mClientObserver;
					if (observer != null) {
						observer.onServerPublishFail(11111);
					}
				}
				if (CCAtlasClient.accessInteractBean(CCAtlasClient.this) == null) {
					return;
				}
				if (CCAtlasClient.accessInteractBean(CCAtlasClient.this).getRoom() == null) {
					return;
				}
				// Failures are logged with code 400 and the server message, successes with 200 and
				// an empty message.
				CCYktLogManager.updateMicResult(CCAtlasClient.accessInteractBean(CCAtlasClient.this).getRoom().getRoomId(),
						CCAtlasClient.accessInteractBean(CCAtlasClient.this).getUserId(), CCAtlasClient.accessInteractBean(CCAtlasClient.this).getAid(),
						400, errorMsg, startTime);
			}

			@Override
			public void onSuccess(Object result) {
				if (CCAtlasClient.accessInteractBean(CCAtlasClient.this) != null) {
					CCYktLogManager.updateMicResult(CCAtlasClient.accessInteractBean(CCAtlasClient.this).getRoom().getRoomId(),
							CCAtlasClient.accessInteractBean(CCAtlasClient.this).getUserId(),
							CCAtlasClient.accessInteractBean(CCAtlasClient.this).getAid(),
							200, "", startTime);
				}
			}
		});
	}
}
