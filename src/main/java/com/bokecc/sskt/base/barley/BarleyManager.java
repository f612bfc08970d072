/*
 * Keeps this client's view of the room's "lianmai" (co-speaking) state and turns it into listener
 * callbacks and speak requests. Room and user-list messages update the online users held in
 * roomContext. Each user's previous and current status is then turned into invite, cancel, up,
 * down, add-user and remove-user callbacks on the listener. Remote streams arrive through
 * addStream and are paired with online users. A stream is announced through onStreamAllowSub and
 * withdrawn through onStreamRemoved, with four shared collections tracking which streams are
 * known, built and announced. handleRoomContext must run first: until it has parsed a room, the
 * other update handlers return without doing anything. The public request methods check
 * permission, mode and session preconditions, send a request and report through a
 * CCBarLeyCallBack.
 */
package com.bokecc.sskt.base.barley;

import app.speak.SpeakAcceptRequest;
import app.speak.SpeakApplyRequest;
import app.speak.SpeakCancelRequest;
import app.speak.SpeakCertainRequest;
import app.speak.SpeakDownRequest;
import app.speak.SpeakInviteRequest;
import mode.SpeakModeRequest;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.R;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.BarleyStringUtil;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连麦管理类
 *
 */
public class BarleyManager{
	/**
	 * Supplies the local identity (getInteractBean), the permission index (getUpMaiIndex) and the
	 * session flag (isOnMai), and receives every notification. Most methods call it without a null
	 * check, so it must be non-null.
	 */
	private BarleyInteractListener listener;
	private final String TAG = "CCBarleyMananger";
	/**
	 * Stays null until handleRoomContext parses the first room message. While it is null,
	 * handleSpeakContext, handleSpeakUserContext, updateUserSetting, handleLocalDownMai and
	 * cancelHandsUp do nothing.
	 */
	private RoomContext roomContext;
	/**
	 * Serves as the flag for the judgeAndNotify methods, where it means "driven by a CCStream". It
	 * is also compared against a stream's role.
	 */
	private final int zeroValue = 0;
	/**
	 * As a flag for the judgeAndNotify methods, it means "driven by a CCUser".
	 */
	private final int oneValue = 1;
	/**
	 * Holds every remote stream given to addStream with a non-null user id, including stream kinds
	 * that are never announced. The user-driven path of judgeAndNotifyStreamComing looks here to
	 * find the stream matching a user's stream id.
	 */
	public CopyOnWriteArrayList<CCStream> streams = new CopyOnWriteArrayList<>();
	/**
	 * Holds the entries already announced, or scheduled to be announced, through onStreamAllowSub.
	 * It is the duplicate guard, checked by stream id. It is copy-on-write, so the for-each loops
	 * can remove an element and break without a ConcurrentModificationException.
	 */
	private CopyOnWriteArrayList<SubscribeRemoteStream> subscribeStreams = new CopyOnWriteArrayList<>();
	/**
	 * Holds every entry built, including entries for users who are not yet at status 3. It can
	 * therefore hold more entries than subscribeStreams.
	 */
	private CopyOnWriteArrayList<SubscribeRemoteStream> speakStreams = new CopyOnWriteArrayList<>();
	/**
	 * Filled only by the stream-driven path of judgeAndNotifyStreamComing, and emptied on the
	 * stream-driven removal path. Within this class it is otherwise read only by the log line in
	 * showPlaceholder.
	 */
	public ConcurrentHashMap<String, SubscribeRemoteStream> streamIdToSubscribe = new ConcurrentHashMap<String,SubscribeRemoteStream>();
	public BarleyManager(BarleyInteractListener listener){
		this.listener = listener;
	}

    public void onIdle() {

    }

	/**
	 * 处理接收的连麦数据
	 */
    public void handleSpeakContext(final String msg) {
		try {
			Tools.log(TAG, "onSpeakContext");
			if (roomContext == null || roomContext.getOnLineUsers() == null) {
				Tools.log(TAG, "onSpeakContext?mRoomContext=null");
				return;
			}
			// Keeps a reference to the old list before it is replaced. checkOldUserMaiStatus must
			// run after setOnLineUsers because it tests old users against the new list. Example:
			// old list [A at status 3, B] and new list [B] remove A's announced entry, then call
			// onStreamRemoved and removeUser(A).
			final ArrayList<CCUser> users_old = roomContext.getOnLineUsers();
			ArrayList<CCUser> users = ParseUtil.parseOnLineUsers(msg, roomContext.getOnLineUsers());
			roomContext.setOnLineUsers(users);
			checkOldUserMaiStatus(users_old);
			for(CCUser user : users){
				// At status 3, a placeholder is shown first, then the user is paired with a stream
				// already in streams. If the stream has not arrived yet, nothing is announced
				// here, and addStream pairs it later.
				if(user.getLianmaiStatus() == 3){
					showPlaceholder(user);
					judgeAndNotifyStreamComing(oneValue,null,user, false);
				}
				// The transitions 0 to 4 and 4 to 0 only matter for the local user; the pair of
				// statuses is read from the parsed user.
				if(user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 4 &&
						user.getUserId().equals(listener.getInteractBean().getUserId())){
					if(listener != null){
						listener.onInvite();
					}
				}
				if(user.getLianmaiStatusPre() == 4 && user.getLianmaiStatus() == 0 &&
						user.getUserId().equals(listener.getInteractBean().getUserId())){
					if(listener != null){
						listener.onCancel();
					}
				}
				// Applies to any user going from 3 to 0. When presenter stream subscription is on,
				// streams of role-0 users are not removed here.
				if(user.getLianmaiStatusPre() == 3 && user.getLianmaiStatus() == 0){
					if(listener != null){
						listener.removeUser(user);
					}
					if (!CCAtlasClient.getInstance().getInteractBean().getPresenter_stream_sub()) {
						judgeAndNotifyStreamRemoved(oneValue, null, user);
					} else if (user.getUserRole() != 0){//订阅主讲人
						judgeAndNotifyStreamRemoved(oneValue, null, user);
					}
				}
				// Fires for the local user moving to 2 or 5 from 0, 1 or 4, unless isUpmai is
				// already set. Example: previous 4, current 2, isUpmai false calls onUpMai(4).
				if(user.getUserId().equals(listener.getInteractBean().getUserId()) &&
                        (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5) &&
                        (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4) &&
						!user.isUpmai()) {
                    listener.onUpMai(user.getLianmaiStatusPre());
				}
				// Fires for the local user dropping to 0 from 2 or 3. Since the status must be 2
				// or 3, the "!= 0" test is already implied.
				if(user.getUserId().equals(listener.getInteractBean().getUserId()) &&
						user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() != 0 &&
						(user.getLianmaiStatusPre() == 2 || user.getLianmaiStatusPre() == 3)){
                    listener.onDownMai();
				}
			}
			if(listener != null){
				listener.onUpdateBarLeyStatus(users);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * Parses the room JSON, reusing the existing roomContext when there is one. On the first call
     * users_old is null, so checkOldUserMaiStatus returns early.
     */
    public void handleRoomContext(final String roomContextJson) {
		try {
			Tools.log(TAG, "onRoomContext?roomContext=" + roomContextJson);
			ArrayList<CCUser> users_old = null;
			if (roomContext != null) {
				users_old = roomContext.getOnLineUsers();
			}
			roomContext = ParseUtil.parseRoomContext(roomContextJson, roomContext, listener.getInteractBean());
			checkOldUserMaiStatus(users_old);
			ArrayList<CCUser> users = roomContext.getOnLineUsers();
			for(CCUser user : users){
				// This check is narrower than in the speak handlers: only a local user whose role
				// is not 0 qualifies. The new status must be exactly 2 or 3, and isUpmai is not
				// consulted.
				if(user.getUserRole() != 0 && user.getUserId().equals(listener.getInteractBean().getUserId()) &&
                        user.getLianmaiStatus() == 2 && (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4)) {
                    listener.onUpMai(user.getLianmaiStatusPre());
				}
				if(user.getUserRole() != 0 && user.getUserId().equals(listener.getInteractBean().getUserId()) &&
						user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() == 3){
                    listener.onDownMai();
				}
				// Gives users already at status 3 in the room snapshot a placeholder and, if their
				// stream is in streams, an announced entry.
				if(user.getLianmaiStatus() == 3){
					showPlaceholder(user);
					judgeAndNotifyStreamComing(oneValue,null,user,false);
				}
			}
			if(listener != null){
				// Reports through onUpdateUserList rather than onUpdateBarLeyStatus.
				listener.onUpdateUserList(roomContext.getOnLineUsers());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 远端流移除（本地流除外）
	 * @param stream
	 */

	public void onRemoteStreamComing(CCStream stream){
		// Local streams are ignored. For any other stream, the stream-driven removal clears it
		// from all three lists, and onStreamRemoved fires if it had been announced.
		if(stream.isRemoteIsLocal()){
			return;
		}
		judgeAndNotifyStreamRemoved(zeroValue,stream,null);
	}

	/**
	 * 新的远端流到来
	 * @param stream
	 */

	public void addStream(final CCStream stream, boolean presenterStreamSub){
		// A stream without a user id is dropped before it reaches any list.
		if(stream == null || stream.getUserid() == null){
			return;
		}
		// Added before the kind checks, so insert-media streams rejected below still stay in
		// streams.
		streams.add(stream);
		// A screen stream is stored under the user id "isScreen" with role 1, and its owner's id
		// goes in userId2. The name comes from the matching online user; if several users match,
		// the last one wins.
		if(stream.isScreenStream()){
			final SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
			subscribeRemoteStream.setRemoteStream(stream);
			subscribeRemoteStream.setUserRole(1);
			subscribeRemoteStream.setUserId("isScreen");
			subscribeRemoteStream.setUserId2(stream.getUserid());
			subscribeRemoteStream.setAllowVideo(true);
			subscribeRemoteStream.setAllowAudio(true);
			if (roomContext != null) {
				for(CCUser user : roomContext.getOnLineUsers()){
					if(stream.getUserid().equals(user.getUserId()) || stream.getStreamId().equals(user.getStreamId())){
						subscribeRemoteStream.setUserName(user.getUserName());
					}
				}
			}
			subscribeStreams.add(subscribeRemoteStream);
			speakStreams.add(subscribeRemoteStream);
			if(listener != null){
				// The screen entry is already in subscribeStreams, so the duplicate guard holds
				// during the delay. onStreamAllowSub runs 2000 ms later on the one-shot Timer
				// thread, which is cancelled in finally even if the callback throws.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						try {
							listener.onStreamAllowSub(subscribeRemoteStream);
						} finally {
							timer.cancel();
						}
					}
				}, 2000);
			}
		} else if(!stream.isInterCutVideo() && !stream.isInterCutAudio()){
			// This kind of stream is announced immediately with role 0 and the stream's own audio
			// and video flags, without waiting for a user status. The return skips the
			// user-pairing path.
			if (stream.getHasImprove()) {
				final SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
				subscribeRemoteStream.setRemoteStream(stream);
				subscribeRemoteStream.setUserRole(0);
				subscribeRemoteStream.setUserId(stream.getUserid());
				subscribeRemoteStream.setAllowVideo(stream.hasVideo());
				subscribeRemoteStream.setAllowAudio(stream.hasAudio());
				if (roomContext != null) {
					for (CCUser user : roomContext.getOnLineUsers()) {
						if (stream.getUserid().equals(user.getUserId()) || stream.getStreamId().equals(user.getStreamId())) {
							subscribeRemoteStream.setUserName(user.getUserName());
						}
					}
				}
				subscribeStreams.add(subscribeRemoteStream);
				speakStreams.add(subscribeRemoteStream);
				if (listener != null) {
					listener.onStreamAllowSub(subscribeRemoteStream);
				}
				return;
			}
			// Other camera streams are paired with an online user and announced only when the
			// rules there allow it.
			judgeAndNotifyStreamComing(zeroValue,stream,null, presenterStreamSub);
		} else {
			// Insert-media streams, video or audio, are announced only when the insert media type
			// is 1. They share the user id "isInterCutVideo".
			if (listener.getInteractBean().getInsertMediaType() != 1) {
				return;
			}
			final SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
			subscribeRemoteStream.setRemoteStream(stream);
			subscribeRemoteStream.setUserRole(1);
			subscribeRemoteStream.setUserId("isInterCutVideo");
			subscribeRemoteStream.setAllowVideo(true);
			subscribeRemoteStream.setAllowAudio(true);
			if (roomContext != null) {
				for(CCUser user : roomContext.getOnLineUsers()){
					if(stream.getUserid().equals(user.getUserId()) || stream.getStreamId().equals(user.getStreamId())){
						subscribeRemoteStream.setUserName(user.getUserName());
					}
				}
			}
			subscribeStreams.add(subscribeRemoteStream);
			speakStreams.add(subscribeRemoteStream);
			if(listener != null){
				listener.onStreamAllowSub(subscribeRemoteStream);
			}
		}
	}

	/**
	 * 判断并通知有新的连麦的流到来
	 * @param flag
	 * 标记
	 * @param remoteStream
	 * 流
	 * @param streamUser
	 * 用户Id
	 */
	private synchronized void judgeAndNotifyStreamComing(int flag, CCStream remoteStream, CCUser streamUser, boolean presenterStreamSub){
		Tools.log(TAG, "judgeAndNotifyStreamComing?flag=" + flag + "&presenterStreamSub=" + presenterStreamSub);
		if(flag == zeroValue){
			// A stream id already in subscribeStreams means the stream was already announced, so
			// the method stops to avoid a second onStreamAllowSub.
			for(SubscribeRemoteStream subscribRemoteStream : subscribeStreams){
				if(subscribRemoteStream.getRemoteStream().getStreamId().equals(remoteStream.getStreamId())){
					Tools.log(TAG, "judgeAndNotifyStreamComing?notifyStreamId=" + subscribRemoteStream.getRemoteStream().getStreamId() + "&streamId=" + (streamUser != null ? streamUser.getStreamId() : "streamUser == null"));
					return;
				}
			}
			// With presenter subscription on, a role-0 stream is announced at once with every
			// permission true, lock set and an empty name, without looking up a user.
			if (presenterStreamSub && remoteStream.getRole() == zeroValue) { //主讲人
				SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
				subscribeRemoteStream.setRemoteStream(remoteStream);
				subscribeRemoteStream.setUserRole(remoteStream.getRole());
				subscribeRemoteStream.setUserId(remoteStream.getUserid());
				subscribeRemoteStream.setUserName("");
				subscribeRemoteStream.setAllowVideo(true);
				subscribeRemoteStream.setAllowAudio(true);
				subscribeRemoteStream.setAllowDraw(true);
				subscribeRemoteStream.setSetupTeacher(true);
				subscribeRemoteStream.setLock(true);
				speakStreams.add(subscribeRemoteStream);
				streamIdToSubscribe.put(remoteStream.getStreamId(), subscribeRemoteStream);
				subscribeStreams.add(subscribeRemoteStream);
				listener.onStreamAllowSub(subscribeRemoteStream);
			} else {
				if (roomContext == null) {
					return;
				}
				ArrayList<CCUser> users = roomContext.getOnLineUsers();
				Tools.log(TAG, "judgeAndNotifyStreamComing?onLineUsers=" + (users != null ? users.size() : ""));
				if(users != null){
					for(CCUser user : users){
						Tools.log(TAG, "judgeAndNotifyStreamComing?remoteStreamUserId=" + remoteStream.getUserid() + "&userId=" + user.getUserId());
						// Matches on user id or stream id, and builds an entry for each matching
						// user. The map keeps the last one.
						if(remoteStream.getUserid().equals(user.getUserId()) ||
								remoteStream.getStreamId().equals(user.getStreamId())){
							SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
							subscribeRemoteStream.setRemoteStream(remoteStream);
							subscribeRemoteStream.setUserRole(user.getUserRole());
							subscribeRemoteStream.setUserId(user.getUserId());
							subscribeRemoteStream.setUserName(user.getUserName());
							subscribeRemoteStream.setAllowVideo(user.getUserSetting().isAllowVideo());
							subscribeRemoteStream.setAllowAudio(user.getUserSetting().isAllowAudio());
							subscribeRemoteStream.setAllowDraw(user.getUserSetting().isAllowDraw());
							subscribeRemoteStream.setSetupTeacher(user.getUserSetting().isSetupTeacher());
							subscribeRemoteStream.setLock(user.isLock());
							speakStreams.add(subscribeRemoteStream);
							streamIdToSubscribe.put(remoteStream.getStreamId(), subscribeRemoteStream);
							Tools.log(TAG, "judgeAndNotifyStreamComing?flag=0&lianMaiStatus="+user.getLianmaiStatus() + "&presenterStreamSub="+presenterStreamSub);
							// Only a user at status 3 is announced. Example: if user B is at
							// status 2 when the stream arrives, the entry goes only to
							// speakStreams and the map. When B later reaches status 3, the flag-1
							// path finds the stream in streams and announces it.
							if(user.getLianmaiStatus() == 3){
								showPlaceholder(user);
								subscribeStreams.add(subscribeRemoteStream);
								listener.onStreamAllowSub(subscribeRemoteStream);
							}
						}
					}
				}
			}
		}else{
			// A user without a stream id has nothing to pair with. A user whose stream is already
			// announced is skipped.
			if(TextUtils.isEmpty(streamUser.getStreamId())){
				return;
			}
			for(SubscribeRemoteStream subscribRemoteStream : subscribeStreams){
				if(subscribRemoteStream.getRemoteStream().getStreamId().equals(streamUser.getStreamId())){
					Tools.log(TAG, "judgeAndNotifyStreamComing?notifyStreamId=" + subscribRemoteStream.getRemoteStream().getStreamId() + "&streamId=" + streamUser.getStreamId());
					return;
				}
			}
			for(CCStream stream : streams){
				Tools.log(TAG, "judgeAndNotifyStreamComing?streamUserId=" + streamUser.getStreamId() + "&streamId=" + stream.getStreamId());
				// If the user's stream is not in streams yet, no entry is made. The permission
				// values are copied from the user's setting as it stands now, so getUserSetting
				// must be non-null.
				if(streamUser.getStreamId().equals(stream.getStreamId())){
					SubscribeRemoteStream subscribeRemoteStream = new SubscribeRemoteStream();
					subscribeRemoteStream.setRemoteStream(stream);
					subscribeRemoteStream.setUserRole(streamUser.getUserRole());
					subscribeRemoteStream.setUserId(streamUser.getUserId());
					subscribeRemoteStream.setUserName(streamUser.getUserName());
					subscribeRemoteStream.setAllowVideo(streamUser.getUserSetting().isAllowVideo());
					subscribeRemoteStream.setAllowAudio(streamUser.getUserSetting().isAllowAudio());
					subscribeRemoteStream.setAllowDraw(streamUser.getUserSetting().isAllowDraw());
					subscribeRemoteStream.setSetupTeacher(streamUser.getUserSetting().isSetupTeacher());
					subscribeRemoteStream.setLock(streamUser.isLock());
					speakStreams.add(subscribeRemoteStream);
					subscribeStreams.add(subscribeRemoteStream);
					listener.onStreamAllowSub(subscribeRemoteStream);
					Tools.log(TAG, "judgeAndNotifyStreamComing?flag=" + oneValue + "&remoteStream=" + true);
				}
			}
		}
	}

	/**
	 * 判断并通知有连麦的流丢失
	 * @param flag
	 * 标记
	 * @param remoteStream
	 * 远程流
	 * @param streamUser
	 * 用户Id
	 */
	private synchronized void judgeAndNotifyStreamRemoved(int flag, CCStream remoteStream, CCUser streamUser){
		Tools.log(TAG, "judgeAndNotifyStreamRemoved?flag=" + flag + "&remoteStream=" + (remoteStream != null ? remoteStream.getStreamId() : "") +
						"&user=" + (streamUser != null ? streamUser.getUserId() : ""));
		// The stream-driven path removes the stream from streams, speakStreams plus the map, and
		// subscribeStreams. onStreamRemoved fires only if the stream was announced.
		if(flag == zeroValue){
			for(int i = 0; i < streams.size(); i++){
				if(streams.get(i).getStreamId().equals(remoteStream.getStreamId())){
					streams.remove(i);
					break;
				}
			}
			for(int i = 0; i < speakStreams.size(); i++){
				if(remoteStream.getStreamId().equals(speakStreams.get(i).getRemoteStream().getStreamId())){
					speakStreams.remove(i);
					streamIdToSubscribe.remove(remoteStream.getStreamId());
					break;
				}
			}
			for(int i = 0; i < subscribeStreams.size(); i ++){
				SubscribeRemoteStream subscribRemoteStream = subscribeStreams.get(i);
				if(subscribRemoteStream.getRemoteStream().getStreamId().equals(remoteStream.getStreamId())){
					subscribeStreams.remove(i);
					listener.onStreamRemoved(subscribRemoteStream);
					break;
				}
			}
		}else{
			// The user-driven path finds the first announced entry whose user id equals the user's
			// id, removes it and notifies the listener. It then uses that entry's stream id to
			// clear streams and speakStreams. Screen and insert entries carry "isScreen" or
			// "isInterCutVideo" as user id, so this path never matches them. streamIdToSubscribe
			// is left as is on this path.
			String streamId = null;
			for (SubscribeRemoteStream subscribeRemoteStream : subscribeStreams) {
				if (subscribeRemoteStream.getUserId().equals(streamUser.getUserId())) {
					subscribeStreams.remove(subscribeRemoteStream);
					listener.onStreamRemoved(subscribeRemoteStream);
					streamId = subscribeRemoteStream.getRemoteStream().getStreamId();
					break;
				}
			}
			// Nothing else is removed when no announced entry matched.
			if (!TextUtils.isEmpty(streamId)) {
				for(int i = 0; i < streams.size(); i++){
					if(streams.get(i).getStreamId().equals(streamId)){
						streams.remove(i);
						break;
					}
				}
				for(int i = 0; i < speakStreams.size(); i++){
					if(streamId.equals(speakStreams.get(i).getRemoteStream().getStreamId())){
						speakStreams.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 老用户的连麦状态
	 * @param users_old
	 * 老用户
	 */
	private void checkOldUserMaiStatus(ArrayList<CCUser> users_old){
		//老用户的连麦状态为流已订阅，但是新用户的列表中没有该用户,从订阅列表中去除该用户的视频流
		if (roomContext == null || roomContext.getOnLineUsers() == null || users_old == null ||
				users_old.size() == 0) {
			Tools.log(TAG, "judgeOldUserMaiStatus:mRoomContext=null");
			return;
		}
		// contains relies on CCUser.equals. The status checked is the one held by the old user
		// object. Only subscribeStreams is pruned here; streams and speakStreams keep the entries.
		for(CCUser user : users_old){
			if(!roomContext.getOnLineUsers().contains(user)){
				if(user.getLianmaiStatus() == 3){
					for(SubscribeRemoteStream subscribe : subscribeStreams){
						if(subscribe.getUserId().equals(user.getUserId())){
							subscribeStreams.remove(subscribe);
							listener.onStreamRemoved(subscribe);
							break;
						}
					}
					listener.removeUser(user);
				}
			}
		}
	}

	/**
	 * 更新用户设置
	 * @param userSettingResult
	 */
    public void updateUserSetting(UserSettingResult userSettingResult) {
		// Replaces the setting of the first online user with the same id. Entries already built
		// keep the booleans copied when they were created; only entries built later see the new
		// setting.
		if (roomContext == null || roomContext.getOnLineUsers() == null) {
			return;
		}
		for (CCUser user : roomContext.getOnLineUsers()) {
			if (user.getUserId().equals(userSettingResult.getUserId())) {
				user.setUserSetting(userSettingResult.getUserSetting());
				return;
			}
		}
	}

    /**
     * Does the same work as handleSpeakContext, but the list arrives already parsed and is stored
     * as is, so the caller's list becomes roomContext's list. The previous status on each user
     * must already be set by the caller.
     */
    public void handleSpeakUserContext(ArrayList<CCUser> msg) {
		try {
			if (roomContext == null || roomContext.getOnLineUsers() == null) {
				Tools.log(TAG, "onSpeakUserContext?mRoomContext=null");
				return;
			}
			ArrayList<CCUser> users = msg;
			Tools.log(TAG, "onSpeakUserContext?onLineUsers=" + users.size());
			final ArrayList<CCUser> users_old = roomContext.getOnLineUsers();
			roomContext.setOnLineUsers(users);
			checkOldUserMaiStatus(users_old);
			for(CCUser user : users){
				if(user.getLianmaiStatus() == 3){
					showPlaceholder(user);
					judgeAndNotifyStreamComing(oneValue,null,user, false);
				}
				if(user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 4 &&
						user.getUserId().equals(listener.getInteractBean().getUserId())){
					if(listener != null){
						listener.onInvite();
					}
				}
				if(user.getLianmaiStatusPre() == 4 && user.getLianmaiStatus() == 0 &&
						user.getUserId().equals(listener.getInteractBean().getUserId())){
					if(listener != null){
						listener.onCancel();
					}
				}
				// Unlike handleSpeakContext, the stream is removed whatever the presenter
				// subscription setting.
				if(user.getLianmaiStatusPre() == 3 && user.getLianmaiStatus() == 0){
					if(listener != null){
						listener.removeUser(user);
					}
					judgeAndNotifyStreamRemoved(oneValue, null, user);
				}
				if(user.getUserId().equals(listener.getInteractBean().getUserId()) &&
                        (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5) &&
                        (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4) && !user.isUpmai()) {
                    listener.onUpMai(user.getLianmaiStatusPre());
				}
				if(user.getUserId().equals(listener.getInteractBean().getUserId()) &&
						user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() != 0 &&
						(user.getLianmaiStatusPre() == 2 || user.getLianmaiStatusPre() == 3)){
                    listener.onDownMai();
				}
			}
			if(listener != null){
				listener.onUpdateBarLeyStatus(users);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 本地不在麦上强制下麦
	 */
	public void handleLocalDownMai(){
		// Acts only on the local user's entry. Roles 0 and 4 are left alone.
		if (roomContext == null || roomContext.getOnLineUsers() == null) {
			return;
		}
		for(CCUser user : roomContext.getOnLineUsers()){
			if(!listener.getInteractBean().getUserId().equals(user.getUserId()))
                    continue;
			if(user.getUserRole() != 0 && user.getUserRole() != 4){
				// Sends a down request with no callback. handsDown does nothing when the
				// permission index is 0 or 4.
				handsDown((CCBarLeyCallBack<Void>) null);
				// onDownMai fires at once for status 3, without waiting for the request result.
				if(user.getLianmaiStatus() == 3){
					if (listener != null) {
						listener.onDownMai();
					}
				}
			}
		}
	}

    public void scheduleDelayedNoop(long initialDelay) {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {

            }
        }, 3000L);
    }

    public void onDelay(long initialDelay) {

    }

    /**
     * Checks run in this order: permission index not 0 or 4, speak mode 3, session on. Success
     * only means the socket reported the message as sent; no server reply is awaited.
     */
    public void studentHandsUp(boolean handup, final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "Studenthandup?flag=" + handup);
		if (listener.getUpMaiIndex() == 0 || listener.getUpMaiIndex() == 4) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
			}
			return;
		}
		if (listener.getInteractBean().getLianmaiMode() != 3) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
			}
			return;
		}
		if (!listener.isOnMai()) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
			}
			return;
		}
		boolean send = CCSocketManager.getInstance().handup(handup, listener.getInteractBean().getUserId());
		if (send) {
			if (callback != null) {
				callback.onSuccess(null);
			}
		} else {
			if (callback != null) {
				callback.onFailure("failure");
			}
		}
	}

	/**
	 * 同意老师的邀请
	 * @param callback
	 */
	public void acceptTeacherInvite(final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "acceptTeacherInvite");
		// Guards: mode 0 is unsupported, permission index 0 or 4 has no permission, and the
		// session must be on. Any server result is treated as success and the JSON is ignored.
		if (listener.getInteractBean().getLianmaiMode() == 0) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
			}
			return;
		}
		if (listener.getUpMaiIndex() == 0 || listener.getUpMaiIndex() == 4) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
			}
			return;
		}
		if (!listener.isOnMai()) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
			}
			return;
		}
		String roomId = listener.getInteractBean().getRoom().getRoomId();
		String userId = listener.getInteractBean().getUserId();
		new SpeakAcceptRequest(roomId, userId, new CCRequestCallback<JSONObject>() {
			@Override
			public void onFailure(int code, String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
			}

			@Override
			public void onSuccess(JSONObject result) {
				if (callback != null) {
					callback.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 拒绝老师的邀请
	 * @param callback
	 */
	public void refuseTeacherInvite(final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "refuseTeacherInvite");
		// Uses the same guards as acceptTeacherInvite, then sends a cancel request for the local
		// user's own id.
		if (listener.getInteractBean().getLianmaiMode() == 0) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
			}
			return;
		}
		if(listener.getUpMaiIndex() == 0 || listener.getUpMaiIndex() == 4){
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
			}
			return;
		}
		if (!listener.isOnMai()) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
			}
			return;
		}
		cancelLianMai(listener.getInteractBean().getUserId(), callback);
	}

	/**
	 * 主动申请连麦下麦
	 * @param callback
	 */
	public void handsDown(final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "handsDown");
		// With permission index 4 or 0 there is nothing to leave, so success is reported without
		// any request. Any other index sends a down request for the local user.
		if (listener.getUpMaiIndex() == 4 || listener.getUpMaiIndex() == 0) {
			if (callback != null) {
				callback.onSuccess(null);
			}
			return;
		}
		cancelSpeakByUser(listener.getInteractBean().getUserId(), callback);
	}

	/**
	 * 将某用户踢下麦
	 * @param userId
	 * @param callback
	 */
	public void kickUserFromSpeak(final String userId, final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "kickUserFromSpeak?userId=" + userId);
		// Only permission index 0 or 4 may send a down request for another user; any other index
		// fails.
		if (listener.getUpMaiIndex() == 0 || listener.getUpMaiIndex() == 4) {
			cancelSpeakByUser(userId, callback);
		} else {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
			}
		}
	}

	/**
	 *
	 * 改变单师模式下主视频
	 * @param userId 原主讲人状态改为订阅  参数为空Presenter
	 * @param callback
	 */
	@Deprecated
	public void changeMainStreamInSingleTemplate(final String userId, final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "changeMainStreamInSigleTemplate?followid=" + userId);
		// Proceeds when the permission index is 0 or the template is 2. Otherwise it returns
		// without calling the callback.
		if (listener.getUpMaiIndex() != 0 && listener.getInteractBean().getTemplate() != 2) {
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		// A null userId is sent as an empty "is_follow" value.
		params.put("is_follow", userId == null ? "" : userId);
		params.put("userid", listener.getInteractBean().getUserId());
		params.put("live_roomid", listener.getInteractBean().getRoom().getRoomId());
		new SpeakModeRequest(params, new CCRequestCallback() {
			@Override
			public void onFailure(int code, String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
			}

			@Override
			public void onSuccess(Object result) {
				if (callback != null) {
					callback.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 设置上麦模式
	 * @param mode
	 * @param callback
	 * @return 设置失败返回false
	 */
	@Deprecated
	public boolean setSpeakMode(int mode, final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "setSpeakMode?lianmaiMode=" + mode);
		// Changing the mode is refused while a session is on, and also for any permission index
		// other than 0 or 4.
		if (listener.isOnMai()) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
			}
			return false;
		}
		if (listener.getUpMaiIndex() != 0 && listener.getUpMaiIndex() != 4) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
			}
			return false;
		}
		String roomId = listener.getInteractBean().getRoom().getRoomId();
		String userId = listener.getInteractBean().getUserId();
		// Maps mode 0 to "2", mode 1 to "1", and any other value to "3".
		String classType = mode == 0 ? "2" : (mode == 1 ? "1" : "3") ;
		HashMap<String, String> params = new HashMap<>();
		params.put("classtype", classType);
		params.put("userid", userId);
		params.put("live_roomid", roomId);
		new SpeakModeRequest(params, new CCRequestCallback() {
			@Override
			public void onFailure(int code, String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
			}

			@Override
			public void onSuccess(Object result) {
				if (callback != null) {
					callback.onSuccess(null);
				}
			}
		});
		// true only means the request was issued. The callback reports the rejections above and
		// the server's result.
		return true;
	}

	/**
	 * 主动申请连麦上麦
	 */
	public void handsUp(final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "handsup");
		// Only permission index 1 may apply, and only while a session is on and the room allows
		// more than one mai.
		if (listener.getUpMaiIndex() != 1) { // 没有权限
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
			}
			return;
		}
		if (!listener.isOnMai()) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
			}
			return;
		}
		if (listener.getInteractBean().getRoomMaxMaiCount() <= 1) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_teacher_close_mai));
			}
			return;
		}
		final String roomId = listener.getInteractBean().getRoom().getRoomId();
		final String userId = listener.getInteractBean().getUserId();
		new SpeakApplyRequest(roomId, userId, new CCRequestCallback<String>() {
			@Override
			public void onFailure(int code, String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
				// On failure the callback is called first, then sendHandUp with the server
				// message, then a cancel request for the same room and user whose result is
				// ignored.
				listener.sendHandUp(0, 110, msg,
						Tools.getString(R.string.cc_barley_interface_error));
				new SpeakCancelRequest(roomId, userId, new CCRequestCallback<String>() {
					@Override
					public void onSuccess(String result) {

					}

					@Override
					public void onFailure(int code, String msg) {

					}
				});
			}

			@Override
			public void onSuccess(String msg) {
				if (callback != null) {
					callback.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 老师邀请某人连麦
	 * @param userId 被邀请用户的ID
	 */
	public void inviteUserSpeak(String userId, final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "inviteUserSpeak?userId=" + userId);
		// Guards: mode 0 is unsupported, permission index 1 is refused, and the session must be
		// on. The request carries the local user as inviter and userId as invitee.
		if (listener.getInteractBean().getLianmaiMode() == 0) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
			}
			return;
		}
		if (listener.getUpMaiIndex() == 1) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
			}
			return;
		}
		if (!listener.isOnMai()) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
			}
			return;
		}
		String roomId = listener.getInteractBean().getRoom().getRoomId();
		String userId2 = listener.getInteractBean().getUserId();
		new SpeakInviteRequest(roomId, userId2, userId, new CCRequestCallback<JSONObject>() {
			@Override
			public void onFailure(int code, String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
			}

			@Override
			public void onSuccess(JSONObject result) {
				if (callback != null) {
					callback.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 让某用户下麦
	 * @param userId 下麦用户的ID
	 */
	private void cancelSpeakByUser(String userId, final CCBarLeyCallBack<Void> callback) {
		// Performs no checks itself; the callers apply them. Sends a down request with room id,
		// target user id and live id, and maps its result to the callback.
		Tools.log(TAG, "down?userId=" + userId);
		String roomId = listener.getInteractBean().getRoom().getRoomId();
		String liveId = listener.getInteractBean().getLiveId();
		new SpeakDownRequest(roomId, userId, liveId, new CCRequestCallback<String>() {
			@Override
			public void onFailure(int code, String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
			}

			@Override
			public void onSuccess(String result) {
				if (callback != null) {
					callback.onSuccess(null);
				}
			}
		});
	}

    public void cancelHandsUp(final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "handsUpCancel");
		// When there is no room context or user list, the method returns without calling the
		// callback.
		if(roomContext != null && roomContext.getOnLineUsers() != null){
			ArrayList<CCUser> users = roomContext.getOnLineUsers();
			for (CCUser user : users) {
				if (user.getUserId().equals(listener.getUserId())) {
					// Local status 2 or 3 refuses the cancel with a status-specific message. Any
					// other status, or the user missing from the list, sends the cancel request.
					if(user.getLianmaiStatus() == 2){
						if (callback != null) {
							callback.onFailure(Tools.getString(R.string.cc_barley_upmaing));
						}
						return;
					} else if(user.getLianmaiStatus() == 3){
						if (callback != null) {
							callback.onFailure(Tools.getString(R.string.cc_barley_up_mai_suc));
						}
						return;
					}
				}

			}
			cancelHandUp(callback);
		}
	}

	/**
	 * 确定上麦人
	 * @param userId 上麦用户的ID
	 */
	public void certainHandUp(String userId, final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "certainHandup?userId=" + userId);
		// Guards: mode 0 or permission index 1 is refused, and the session must be on. The request
		// names the local user as sender and userId as the user being confirmed.
		if (listener.getInteractBean().getLianmaiMode() == 0) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
			}
			return;
		}
		if(listener.getUpMaiIndex() == 1){
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
			}
			return;
		}
		if (!listener.isOnMai()) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
			}
			return;
		}
		String roomId = listener.getInteractBean().getRoom().getRoomId();
		String userId2 = listener.getInteractBean().getUserId();
		new SpeakCertainRequest(roomId, userId2, userId, new CCRequestCallback<String>() {
			@Override
			public void onFailure(int code, String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
			}

			@Override
			public void onSuccess(String msg) {
				if (callback != null) {
					callback.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 取消申请或邀请连麦
	 * @param callback
	 */
	private void cancelHandUp(final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "cancelHandUp");
		String roomId = listener.getInteractBean().getRoom().getRoomId();
		final String userId = listener.getInteractBean().getUserId();
		// On success listener.OnCancelHandUp runs with the local id and name before the callback.
		new SpeakCancelRequest(roomId, userId, new CCRequestCallback<String>() {
			@Override
			public void onSuccess(String msg) {
				listener.OnCancelHandUp(userId, listener.getInteractBean().getUserName());
				if (callback != null) {
					callback.onSuccess(null);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
			}
		});
	}

	/**
	 * 取消某人连麦连麦
	 * @param userId 要取消用户的ID
	 * @param callback
	 */
	private void cancelLianMai(String userId, final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "cancelLianMai");
		String roomId = listener.getInteractBean().getRoom().getRoomId();
		// Unlike cancelHandUp, a success here does not notify the listener.
		new SpeakCancelRequest(roomId, userId, new CCRequestCallback<String>() {
			@Override
			public void onSuccess(String msg) {
				if (callback != null) {
					callback.onSuccess(null);
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				if (callback != null) {
					callback.onFailure(msg);
				}
			}
		});
	}

	/**
	 * 取消邀请用户连麦
	 * @param userId 要取消用户的ID
	 */
	public void cancelInviteUserSpeak(final String userId, final CCBarLeyCallBack<Void> callback) {
		Tools.log(TAG, "cancelInviteUserSpeak?userId=" + userId);
		// Uses the same guards as inviteUserSpeak, then sends a cancel request for the given user.
		if (listener.getInteractBean().getLianmaiMode() == 0) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
			}
			return;
		}
		if(listener.getUpMaiIndex() == 1){
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
			}
			return;
		}
		if (!listener.isOnMai()) {
			if (callback != null) {
				callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
			}
			return;
		}
		cancelLianMai(userId, callback);
	}

	/**
	 * 处理连麦消息：byother为1时清除用户，否则申请互动
	 * @param bytes
	 */
	public void handleBarleyMessage(String bytes){
		try {

		    // A message with no parsable user id is ignored before any JSON parsing.
		    if (TextUtils.isEmpty(BarleyStringUtil.parseUserId(bytes))) {
		        return;
            }
			String jsonStr = bytes;
			JSONObject json = new JSONObject(jsonStr);
			// A missing or non-1 "byother" value falls through to applyInteract. startInteract
			// runs only after that succeeds, and a failure is ignored.
			if (!json.isNull("byother") && json.getInt("byother") == 1) {
				BarleyInteractListener listener1 = listener;
				if (listener1 != null) {
					listener1.clearUsers();
				}
				return;
			}
			listener.applyInteract(new CCAtlasCallBack<Void>() {
				@Override
				public void onSuccess(Void result) {
					if (listener != null) {
						listener.startInteract();
					}
				}

				@Override
				public void onFailure(int statusCode, String statusMessage) {}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示占位图
	 * @param user
	 */
	private void showPlaceholder(CCUser user){
		try {
			// The local user never gets a placeholder. Neither does a user whose stream is already
			// announced.
			if(listener.getInteractBean().getUserId() != null && listener.getInteractBean().getUserId().equals(user.getUserId())){
				return;
			}
			for(SubscribeRemoteStream subscribe : subscribeStreams){
				if(subscribe.getRemoteStream().getStreamId().equals(user.getStreamId())){
					return;
				}
			}
			// Nothing records that a placeholder was shown, so repeated status-3 updates before
			// the stream is announced call addUser again for the same user.
			listener.addUser(user);
			Tools.log("回调占位图" + user.getUserName() + "流ID：" + user.getStreamId() + ":" + streamIdToSubscribe.get(user.getStreamId()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the four collections but keeps roomContext and the listener. Handlers called
	 * afterwards still work against the last room state.
	 */
	public void destroy() {
		Tools.log(TAG, "destory");
		streams.clear();
		subscribeStreams.clear();
		speakStreams.clear();
		streamIdToSubscribe.clear();
	}
}
