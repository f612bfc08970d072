/*
 * Keeps a client's picture of who is in the room, who holds the microphone and which remote
 * streams can be shown, driven by signals from CCAtlasClient. One instance exists per process,
 * created through SingletonHolder, and it binds to the CCAtlasClient singleton and marks the class
 * as a BarLey class. Signals arrive through four observer objects: clientObserver for media
 * streams, barLeyListener for user lists and room events, userSyncListener for sync hints, and
 * doubleTeacherListener. They share roomContext's online user list, lastTimestamp, and the
 * client's stream lists, where mNotifyRemoteStreams records every stream already announced through
 * onStreamAllowSub and is checked to avoid announcing a stream twice. Results reach the UI through
 * the listener interfaces declared at the end.
 */
package com.example.ccbarleylibrary;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.stream.bean.CCStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CCBarLeyManager {
    /**
     * Timestamp of the newest user list applied. onRoomContext and onQueueMai drop messages whose
     * timestamp is not greater than this, updateUsersFromJson drops only older ones, and
     * scheduleUserSync reads it to decide whether a fetch is still needed.
     */
    public long lastTimestamp;//最新用户列表时间戳
    /**
     * Replaced as a whole by onRoomContext and read by many callbacks without a lock, so it is
     * volatile to make a new context visible to other threads.
     */
    public volatile RoomContext roomContext;

    public CCAtlasClient atlasClient;
    public BarLeyApi barLeyApi;
    //监听
    public OnQueueMaiUpdateListener queueMaiUpdateListener;
    public OnUserListUpdateListener userListUpdateListener;
    public OnHandupListener handupListener;
    public OnSpeakModeUpdateListener speakModeListener;
    public OnCancelHandUpListener cancelHandUpListener;
    public OnKickOutListener kickOutListener;
    public OnNotifyInviteListener inviteListener;
    public OnNotifyMaiStatusLisnter maiStatusListener;
    /**
     * Told to add or remove a placeholder view for each user who reaches or leaves lianmai status
     * 3; every call site checks it for null first.
     */
    public CCStreamPlaceholder streamPlaceholder;//用于更新占位图任务

    /**
     * Both start false. invited makes onInvite fire once per transition into status 4; upMai is
     * set true after onUpMai and false before onDownMai.
     */
    public boolean upMai,invited = false;

    /**
     * Private so the only instance is the one SingletonHolder creates.
     */
    private CCBarLeyManager() {
        atlasClient = CCAtlasClient.getInstance();
        atlasClient.isBarLeyClass(true);
        barLeyApi = BarLeyApi.getInstance();
        initialize();
    }

    /**
     * The instance is built when this nested class is first initialized, and JVM class
     * initialization runs that only once even under concurrent access.
     */
    public static class SingletonHolder {
        public static CCBarLeyManager instance = new CCBarLeyManager();

        private SingletonHolder() {}
    }

    /**
     * 初始化完成
     */
    public final void initialize() {
    }

    /**
     * 格式化时间
     */
    public final String formatTime(long time) {
        // A new formatter on each call keeps this usable from network and timer threads, because
        // SimpleDateFormat instances are not thread-safe; it uses the default time zone and gives,
        // for example, "14:05:09".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date(time));
    }

    /**
     * 分发流
     */
    public final synchronized void dispatchStreamToSubscribe(int signal, CCStream cCStream, CCUser cCUser) {
        // Nothing is dispatched before a room context with a user list exists.
        if (roomContext == null || roomContext.getOnLineUsers() == null)
            return;
        // The local user's own stream is never subscribed; an exception from the client lookup is
        // printed and dispatch continues.
        if(cCUser != null && atlasClient != null){
            try{
                if(atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null && atlasClient.getInteractBean().getUserId().equals(cCUser.getUserId())){
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (signal == 0 ){
            // An improved stream is announced from its own fields with role 0, without waiting for
            // a matching user.
            if(cCStream.getHasImprove()){
                // A stream already in mNotifyRemoteStreams has been announced, so nothing more is
                // done.
                for (SubscribeRemoteStream rstream : atlasClient.mNotifyRemoteStreams) {
                    if (rstream.getRemoteStream().getStreamId().equals(cCStream.getStreamId())) {
                        return;
                    }
                }
                SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                remoteStream.setRemoteStream(cCStream);
                remoteStream.setUserRole(0);
                remoteStream.setUserId(cCStream.getUserid());
                remoteStream.setUserName(cCStream.getUserName());
                remoteStream.setAllowVideo(cCStream.hasVideo());
                remoteStream.setAllowAudio(cCStream.hasAudio());
                atlasClient.mSubableRemoteStreams.add(remoteStream);
                // The stream is always added to the subscribable list but recorded as announced
                // only when an observer exists, so a later dispatch can still announce it.
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mNotifyRemoteStreams.add(remoteStream);
                    atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                }
            }else {
                for (SubscribeRemoteStream rstream : atlasClient.mNotifyRemoteStreams) {
                    if (rstream.getRemoteStream().getStreamId().equals(cCStream.getStreamId())) {
                        return;
                    }
                }
                // A user matches by user id or by stream id; each matching user adds its own
                // entry, with role and permissions copied from the user's settings.
                ArrayList<CCUser> userList = atlasClient.getUserList();
                if (userList != null) {
                    for (CCUser user : userList) {
                        if (cCStream.getUserid().equals(user.getUserId()) || cCStream.getStreamId().equals(user.getStreamId())) {
                            SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                            remoteStream.setRemoteStream(cCStream);
                            remoteStream.setUserRole(user.getUserRole());
                            remoteStream.setUserId(user.getUserId());
                            remoteStream.setUserName(user.getUserName());
                            remoteStream.setAllowVideo(user.getUserSetting().isAllowVideo());
                            remoteStream.setAllowAudio(user.getUserSetting().isAllowAudio());
                            remoteStream.setAllowDraw(user.getUserSetting().isAllowDraw());
                            remoteStream.setSetupTeacher(user.getUserSetting().isSetupTeacher());
                            remoteStream.setSetupTeacher(user.getUserSetting().isSetupTeacher());
                            remoteStream.setLock(user.isLock());
                            atlasClient.mSubableRemoteStreams.add(remoteStream);
                            // Keyed by stream id; addPlaceholder reads it for logging and
                            // removeStream with type 0 removes the key.
                            atlasClient.subRemoteStreams.put(cCStream.getStreamId(),remoteStream);
                            if (atlasClient.mClientObserver != null) {
                                // Only a user at lianmai status 3 gets the stream announced, after
                                // a placeholder is requested; otherwise it stays subscribable but
                                // unannounced.
                                if (user.getLianmaiStatus() == 3) {
                                    addPlaceholder(user);
                                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: NotifyStreamComingAtlas: "+cCStream.getStreamId());
                                    atlasClient.mNotifyRemoteStreams.add(remoteStream);
                                    atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A user without a stream id has nothing to match in the stream list.
            if (TextUtils.isEmpty(cCUser.getStreamId())) {
                return;
            }
            for (SubscribeRemoteStream rstream : atlasClient.mNotifyRemoteStreams) {
                if (rstream.getRemoteStream().getStreamId().equals(cCUser.getStreamId())) {
                    return;
                }
            }
            // Scans every remote stream the client knows for the one this user publishes.
            for (CCStream stream:atlasClient.mAllRemoteStreams){
                // With a non-null improved cCStream every stream in the list would be announced
                // unmatched; the callers here pass null, so they take the matching branch.
                if(cCStream != null && cCStream.getHasImprove()){
                    SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                    remoteStream.setRemoteStream(stream);
                    remoteStream.setUserRole(0);
                    remoteStream.setUserId(stream.getUserid());
                    remoteStream.setUserName(stream.getUserName());
                    remoteStream.setAllowVideo(stream.hasVideo());
                    remoteStream.setAllowAudio(stream.hasAudio());
                    atlasClient.mSubableRemoteStreams.add(remoteStream);
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.add(remoteStream);
                        atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                    }
                }else {
                    // Role and permissions come from the user record, not from the stream.
                    if (cCUser.getStreamId().equals(stream.getStreamId())) {
                        SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                        remoteStream.setRemoteStream(stream);
                        remoteStream.setUserRole(cCUser.getUserRole());
                        remoteStream.setUserId(cCUser.getUserId());
                        remoteStream.setUserName(cCUser.getUserName());
                        remoteStream.setAllowVideo(cCUser.getUserSetting().isAllowVideo());
                        remoteStream.setAllowAudio(cCUser.getUserSetting().isAllowAudio());
                        remoteStream.setAllowDraw(cCUser.getUserSetting().isAllowDraw());
                        remoteStream.setSetupTeacher(cCUser.getUserSetting().isSetupTeacher());
                        remoteStream.setLock(cCUser.isLock());
                        atlasClient.mSubableRemoteStreams.add(remoteStream);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: NotifyStreamComingPusher: "+stream.getStreamId());
                        if (atlasClient.mClientObserver != null) {
                            atlasClient.mNotifyRemoteStreams.add(remoteStream);
                            atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                            CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + formatTime(System.currentTimeMillis()) + "]: onStreamAllowSub: "+stream.getStreamId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests a placeholder for a user, except for the local user and for a user whose stream is
     * already announced. Any exception is printed and swallowed.
     */
    public final void addPlaceholder(CCUser cCUser) {
        try {
            if(atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null && atlasClient.getInteractBean().getUserId().equals(cCUser.getUserId())){
                return;
            }
            for (SubscribeRemoteStream rstream : atlasClient.mNotifyRemoteStreams) {
                if (rstream.getRemoteStream().getStreamId().equals(cCUser.getStreamId())) {
                    return;
                }
            }
            Tools.log("回调占位图" + cCUser.getUserName()+"流ID："+cCUser.getStreamId()+":"+atlasClient.subRemoteStreams.get(cCUser.getStreamId()));
            if (streamPlaceholder != null)
                streamPlaceholder.onAddPlaceHolderView(cCUser);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes the online list from before an update and compares it with roomContext's current list
     * using contains, so it relies on CCUser's equals. Callers must store the new list before
     * calling, or no one is seen as gone. For each departed user who was at status 3, the
     * announced stream is withdrawn and the placeholder removed.
     */
    public final void removeOfflineUsers(ArrayList<CCUser> cCUserOldList){
        if(roomContext == null || roomContext.getOnLineUsers() == null){
            Tools.log("ContentValues","judgeOldUserMaiStatus:mRoomContext=null");
            return;
        }
        if (cCUserOldList != null && cCUserOldList.size() > 0) {
            for (CCUser user : cCUserOldList) {
                if (!roomContext.getOnLineUsers().contains(user)) {
                    if (user.getLianmaiStatus() == 3) {
                        for (SubscribeRemoteStream stream : atlasClient.mNotifyRemoteStreams) {
                            if(stream.getUserId().equals(user.getUserId())){
                                // Removing during the for-each is followed at once by break, so
                                // the iterator never advances past the change and no
                                // ConcurrentModificationException occurs.
                                atlasClient.mNotifyRemoteStreams.remove(stream);
                                if (atlasClient.mClientObserver != null)
                                    atlasClient.mClientObserver.onStreamRemoved(stream);
                                break;
                            }
                        }
                        // The placeholder is removed even when no announced stream was found for
                        // that user.
                        if (streamPlaceholder != null)
                            streamPlaceholder.onRemovePlaceHolderView(user);
                    }
                }
            }
        }
    }

    /**
     * Only forwards the parsed list to queueMaiUpdateListener; it does not change roomContext. A
     * missing "time" reads as 0. The check is strict less-than, so with lastTimestamp 100 a time
     * of 100 is applied and 99 is dropped.
     */
    public final void updateUsersFromJson(JSONObject jsonObject) {
        try {
            long time = jsonObject.optLong("time");
            if (time < lastTimestamp)
                return;
            lastTimestamp = time; // 更新时间戳
            // 解析在线用户列表
            ArrayList<CCUser> onlineUsers = ParseUtil.parseOnLineUsers(jsonObject,null);
            if (queueMaiUpdateListener != null) {
                queueMaiUpdateListener.onUpdateBarLeyStatus(onlineUsers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type 0 removes by stream id from the all-streams list, the subscribable list, the map and
     * the announced list; any other type finds the user's announced stream and removes its id from
     * the all-streams and subscribable lists, leaving subRemoteStreams as it is. Each list loses
     * at most its first match.
     */
    public final synchronized void removeStream(int type, CCStream stream, CCUser cCUser) {
        if(type == 0){
            for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {
                if (atlasClient.mAllRemoteStreams.get(i).getStreamId().equals(stream.getStreamId())) {
                    atlasClient.mAllRemoteStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < atlasClient.mSubableRemoteStreams.size(); i++) {
                if(stream.getStreamId().equals(atlasClient.mSubableRemoteStreams.get(i).getRemoteStream().getStreamId())){
                    atlasClient.mSubableRemoteStreams.remove(i);
                    atlasClient.subRemoteStreams.remove(stream.getStreamId());
                    break;
                }
            }
            for (int i = 0; i < atlasClient.mNotifyRemoteStreams.size(); i++) {
                SubscribeRemoteStream remoteStream = atlasClient.mNotifyRemoteStreams.get(i);
                if (remoteStream.getRemoteStream().getStreamId().equals(stream.getStreamId())) {
                    // Without an observer the announced entry is left in place, so the stream
                    // still counts as announced.
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(i);
                        atlasClient.mClientObserver.onStreamRemoved(remoteStream);
                    }
                    break;
                }
            }
        }else {
            String id = null;
            for (SubscribeRemoteStream stream2:atlasClient.mNotifyRemoteStreams) {
                if (stream2.getUserId().equals(cCUser.getUserId())) {
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(stream2);
                        atlasClient.mClientObserver.onStreamRemoved(stream2);
                    }
                    // The stream id is taken even when no observer exists, so the other lists are
                    // still cleaned.
                    id = stream2.getRemoteStream().getStreamId();
                    break;
                }
            }
            // If the user had no announced stream, nothing else is removed.
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {
                    if (atlasClient.mAllRemoteStreams.get(i).getStreamId().equals(id)) {
                        atlasClient.mAllRemoteStreams.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < atlasClient.mSubableRemoteStreams.size(); i++) {
                    if(id.equals(atlasClient.mSubableRemoteStreams.get(i).getRemoteStream().getStreamId())){
                        atlasClient.mSubableRemoteStreams.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each call starts its own Timer that runs once after 3000 ms. If a user list at least as new
     * as latestTimestamp arrived in the meantime nothing is fetched; for example, with a hint of
     * 500 and lastTimestamp still 480 the speak context is fetched and its "data" object is passed
     * to updateUsersFromJson. Fetch failures are ignored.
     */
    public final void scheduleUserSync(final long latestTimestamp) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside the task ends the Timer's thread after this single run.
                timer.cancel();
                if (lastTimestamp >= latestTimestamp) {
                    return;
                }
                barLeyApi.getSpeakContext(atlasClient.getRoomId(), atlasClient.getUserId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.string());
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject != null) {
                                updateUsersFromJson(dataObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable throwable) {
                    }
                });
            }
        }, 3000);
    }

    /**
     * Reacts to media streams joining and leaving; each stream becomes a SubscribeRemoteStream
     * that is added to the client's lists and announced.
     */
    public OnBarLeyClientObserver clientObserver = new OnBarLeyClientObserver() {
        @Override
        public void onStreamAdded(CCStream stream) {
            if (stream == null)return;
            if (stream.getUserid() == null)return;
            // The local stream coming back means publishing succeeded, so the speak result "1"
            // with the camera stream id is reported, through assistantUpdateSpeakStatus for role 4
            // and through the API for other roles, and the stream is not subscribed.
            if (stream.isRemoteIsLocal()) {
                Tools.log("ContentValues","current RemoteStream is local stream"+atlasClient.getLocalStreamId()+"--->");
                if(atlasClient.getRole() == 4){
                    atlasClient.assistantUpdateSpeakStatus(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1",
                            atlasClient.getCameraStreamId(), null);
                } else {
                    barLeyApi.postSpeakResult(
                            atlasClient.getInteractBean().getUserId(),
                            atlasClient.getRoomId(),
                            "1",
                            atlasClient.getCameraStreamId(),
                            null
                    );
                }
                return;
            }
            // A screen stream is tagged with the literal user id "isScreen" and keeps the
            // publisher in userId2; when several users match, the last one's name is used.
            if (stream.isScreenStream()) {
                SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                remoteStream.setRemoteStream(stream);
                remoteStream.setUserRole(1);
                remoteStream.setUserId("isScreen");
                remoteStream.setUserId2(stream.getUserid());
                if (roomContext != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (stream.getUserid().equals(user.getUserId()) || stream.getStreamId().equals(user.getStreamId())) {
                            remoteStream.setUserName(user.getUserName());
                        }
                    }
                }
                remoteStream.setAllowVideo(true);
                remoteStream.setAllowAudio(true);
                atlasClient.mNotifyRemoteStreams.add(remoteStream);
                atlasClient.mSubableRemoteStreams.add(remoteStream);
                if(atlasClient.mClientObserver != null){
                    atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                }
            } else if (stream.isInterCutVideo() || stream.isInterCutAudio()) {
                // Inserted media streams are subscribed only when the insert media type is 1.
                if (atlasClient.getInteractBean().getInsertMediaType() != 1) {
                    return;
                }
                SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                remoteStream.setRemoteStream(stream);
                remoteStream.setUserRole(1);
                remoteStream.setUserId("isInterCutVideo");
                if (roomContext != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (stream.getUserid().equals(user.getUserId()) || stream.getStreamId().equals(user.getStreamId())) {
                            remoteStream.setUserName(user.getUserName());
                        }
                    }
                }
                remoteStream.setAllowVideo(true);
                remoteStream.setAllowAudio(true);
                atlasClient.mNotifyRemoteStreams.add(remoteStream);
                atlasClient.mSubableRemoteStreams.add(remoteStream);
                if(atlasClient.mClientObserver != null){
                    atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                }
            } else {
                // Improved streams are announced directly; others go through
                // dispatchStreamToSubscribe, which pairs them with a user at status 3.
                if(stream.getHasImprove()){
                    SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                    remoteStream.setRemoteStream(stream);
                    remoteStream.setUserRole(0);
                    remoteStream.setUserId(stream.getUserid());
                    if (roomContext != null) {
                        for (CCUser user : roomContext.getOnLineUsers()) {
                            if (stream.getUserid().equals(user.getUserId()) || stream.getStreamId().equals(user.getStreamId())) {
                                remoteStream.setUserName(user.getUserName());
                            }
                        }
                    }
                    remoteStream.setAllowVideo(stream.hasVideo());
                    remoteStream.setAllowAudio(stream.hasAudio());
                    atlasClient.mSubableRemoteStreams.add(remoteStream);
                    if(atlasClient.mClientObserver != null){
                        atlasClient.mNotifyRemoteStreams.add(remoteStream);
                        atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                    }
                }else {
                    dispatchStreamToSubscribe(0,stream,null);
                }
            }
        }

        @Override
        public void onStreamRemoved(CCStream stream) {
            // The local stream was never added to the lists, so there is nothing to remove.
            if (stream.isRemoteIsLocal()) {
                return;
            }
            removeStream(0,stream,null);
        }

        @Override
        public void onStreamError(String s, String s1) {
        }

        @Override
        public void onServerDisconnected() {
        }
    };

    /**
     * Handles user list, mode, setting, hand-up and kick-out signals, turning changes of each
     * user's previous and current lianmai status into listener calls.
     */
    public OnBarLeyListener barLeyListener = new OnBarLeyListener() {
        @Override
        public void onUserQueueMai(ArrayList arrayList) {
            try {
                if (roomContext == null
                        || roomContext.getOnLineUsers() == null
                        || atlasClient.getInteractBean() == null)
                    return;
                ArrayList<CCUser> oldList  = roomContext.getOnLineUsers();
                roomContext.setOnLineUsers((ArrayList<CCUser>) arrayList);
                removeOfflineUsers(oldList);
                for (CCUser user : (ArrayList<CCUser>)arrayList){
                    // addPlaceholder and dispatchStreamToSubscribe both return early for a user
                    // whose stream is already announced, so repeated lists do not duplicate views
                    // or announcements.
                    if (user.getLianmaiStatus() == 3) {
                        addPlaceholder(user);
                        dispatchStreamToSubscribe(1,null,user);
                    }
                    // Clearing invited whenever the local user is not at status 4 lets the next
                    // move into 4 fire onInvite again.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() != 4) {
                        invited = false;
                    }
                    // For example, previous 0 and current 4 with invited false fires onInvite and
                    // sets invited; a repeated message with the same statuses is then ignored.
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 4) {
                        if (user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                            if(!invited) {
                                invited = true;
                                if (inviteListener != null) {
                                    inviteListener.onInvite();
                                }
                            }
                        }
                    }
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 4 && user.getLianmaiStatus() == 0) {
                        if (user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                            if (inviteListener != null) {
                                inviteListener.onCancel();
                            }
                        }
                    }
                    // Any user moving from 3 to 0 loses the placeholder and the stream announced
                    // for that user.
                    if (user.getLianmaiStatusPre() == 3 && user.getLianmaiStatus() == 0) {
                        if (streamPlaceholder != null)
                            streamPlaceholder.onRemovePlaceHolderView(user);
                        removeStream(1,null,user);
                    }
                    // The local user moving to 2 or 5 from 0, 1 or 4 fires onUpMai with the
                    // previous status, unless the user is already marked isUpmai; upMai changes
                    // only when a listener is set.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())
                            && (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5)
                            && (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4)) {
                        if(maiStatusListener != null && !user.isUpmai()){
                            maiStatusListener.onUpMai(user.getLianmaiStatusPre());
                            upMai = true;
                        }
                    }
                    // The local user moving to 0 from 2 or 3 fires onDownMai.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (user.getLianmaiStatus() == 0) {
                            if(user.getLianmaiStatusPre() != 0 && (user.getLianmaiStatusPre() ==2 || user.getLianmaiStatusPre() ==3)){
                                if(maiStatusListener != null){
                                    upMai = false;
                                    maiStatusListener.onDownMai();
                                }
                            }
                        }
                    }
                }
                // The whole list goes to the listener after all per-user callbacks.
                if (queueMaiUpdateListener != null) {
                    queueMaiUpdateListener.onUpdateBarLeyStatus(arrayList);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onUpdate(int mode) {
            if (speakModeListener != null) {
                speakModeListener.onBarLeyMode(mode);
            }
        }

        @Override
        public void onRoomContext(String result) {
            try {
                ArrayList<CCUser> oldList = roomContext != null ? roomContext.getOnLineUsers() : null;
                long timestamp = ParseUtil.parseTimestamp(result);
                // A timestamp equal to lastTimestamp is also dropped, so a message repeated with
                // the same timestamp is applied once.
                if (timestamp <= lastTimestamp)
                    return;
                lastTimestamp = timestamp;
                atlasClient.dealUserSync(timestamp);
                roomContext = ParseUtil.parseRoomContext(result,roomContext,atlasClient.getInteractBean());
                removeOfflineUsers(oldList);
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserRole() != 0 && atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())
                        && user.getLianmaiStatus() == 2
                        && (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4)) {
                        if(maiStatusListener != null && !user.isUpmai()){
                            maiStatusListener.onUpMai(user.getLianmaiStatusPre());
                        }
                    }
                    if (user.getUserRole() != 0 && atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (user.getLianmaiStatus() == 0) {
                            if(user.getLianmaiStatusPre() == 3){
                                if(maiStatusListener != null){
                                    upMai = false;
                                    maiStatusListener.onDownMai();
                                }
                            }
                        }
                    }
                    if (user.getLianmaiStatus() == 3) {
                        addPlaceholder(user);
                        dispatchStreamToSubscribe(1, null, user);
                    }
                }
                // Full contexts notify userListUpdateListener, while queue updates notify
                // queueMaiUpdateListener.
                if (userListUpdateListener != null) {
                    userListUpdateListener.onUpdateUserList(roomContext.getOnLineUsers());
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        @Override
        public void switchSetting(UserSettingResult userSetting) {
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user:roomContext.getOnLineUsers()) {
                    if(user.getUserId().equals(userSetting.getUserId())){
                        user.setUserSetting(userSetting.getUserSetting());
                        return;
                    }
                }
            }
        }

        @Override
        public void onHandup(String userid, boolean relHandsUp) {
            if (handupListener != null) {
                handupListener.onHandupStatus(userid,relHandsUp);
            }
        }

        @Override
        public void onQueueMai(String result) {
            try {
                if (roomContext == null
                        || roomContext.getOnLineUsers() == null
                        || atlasClient.getInteractBean() == null)
                    return;
                ArrayList<CCUser> oldList  = roomContext.getOnLineUsers();

                long timestamp = ParseUtil.parseTimestamp(result);
                if (timestamp <= lastTimestamp)
                    return;
                lastTimestamp = timestamp;
                atlasClient.dealUserSync(timestamp);
                ArrayList<CCUser> cCUserList= ParseUtil.parseOnLineUsers(result,roomContext.getOnLineUsers());
                roomContext.setOnLineUsers(cCUserList);
                removeOfflineUsers(oldList);
                for (CCUser user:cCUserList){
                    if (user.getLianmaiStatus() == 3) {
                        addPlaceholder(user);
                        dispatchStreamToSubscribe(1, null, user);
                    }
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() != 4) {
                        invited = false;
                    }
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 4) {
                        if (user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                            if (!invited) {
                                invited = true;
                                if (inviteListener != null) {
                                    inviteListener.onInvite();
                                }
                            }
                        }
                    }
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 4 && user.getLianmaiStatus() == 0) {
                        if (user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                            if (inviteListener != null) {
                                inviteListener.onCancel();
                            }
                        }
                    }
                    if (user.getLianmaiStatusPre() == 3 && user.getLianmaiStatus() == 0) {
                        //判去掉旧的 新占位信息
                        if (streamPlaceholder != null)
                            streamPlaceholder.onRemovePlaceHolderView(user);
                        removeStream(1,null,user);
                    }
                    //排麦
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())
                            && (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5)
                            && (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4)) {
                        if(maiStatusListener != null && !user.isUpmai()){
                            maiStatusListener.onUpMai(user.getLianmaiStatusPre());
                            upMai = true;
                        }
                    }
                    //禁麦
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (user.getLianmaiStatus() == 0) {
                            if(user.getLianmaiStatusPre() != 0 && (user.getLianmaiStatusPre() ==2 || user.getLianmaiStatusPre() ==3)){
                                if(maiStatusListener != null){
                                    upMai = false;
                                    maiStatusListener.onDownMai();
                                }
                            }
                        }
                    }
                }
                if (queueMaiUpdateListener != null) {
                    queueMaiUpdateListener.onUpdateBarLeyStatus(cCUserList);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        @Override
        public void onKickOut(String jsonObj) {
            try {
                if(TextUtils.isEmpty(BarleyStringUtil.parseUserId(jsonObj))){
                    return;
                }
                JSONObject jsonObject = new JSONObject(jsonObj);
                // The isNull test short-circuits, so getInt never runs on a missing key, which
                // would throw.
                if (!jsonObject.isNull("byother") && jsonObject.getInt("byother") == 1) {
                    if (kickOutListener != null) {
                        kickOutListener.onForceOut();
                    }
                } else {
                    atlasClient.leave(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void t) {
                            if (kickOutListener != null) {
                                kickOutListener.onKickOut();
                            }
                        }

                        @Override
                        public void onFailure(int code, String obj) {
                        }
                    });
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        @Override
        public void onAllowKickOut() {
            for (CCUser user:roomContext.getOnLineUsers()) {
                if(atlasClient.getInteractBean().getUserId().equals(user.getUserId())){
                    if(user.getUserRole() != 0 && user.getUserRole() != 4){//不是老师 踢出
                        handDown(null);
                        if(user.getLianmaiStatus() == 3){
                            if (maiStatusListener != null) {
                                maiStatusListener.onDownMai();
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * 客户端接收角色信令系统同步时消息监听器
     */
    public OnUserSyncMessageListener userSyncListener = new OnUserSyncMessageListener() {

        @Override
        public void OnUserSyncMessageReceived(long latestTimestamp) {
            scheduleUserSync(latestTimestamp);
        }
    };

    public OnDoubleTeacherSpeakDown doubleTeacherListener = new OnDoubleTeacherSpeakDown() {

        @Override
        public void doubleTeacherSpeakDown() {
            for(CCUser user:roomContext.getOnLineUsers()){
                if(user.getUserId().equals(atlasClient.getInteractBean().getUserId())){
                    if(user.getLianmaiStatus() == 3){
                        handDown(new CCBarLeyCallBack<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                if(maiStatusListener != null){
                                    upMai = false;
                                    maiStatusListener.onDownMai();
                                }
                                if (queueMaiUpdateListener != null) {
                                    queueMaiUpdateListener.onUpdateBarLeyStatus(roomContext.getOnLineUsers());
                                }
                            }

                            @Override
                            public void onFailure(String errorMsg) {

                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * 请求下麦
     *
     * @param callback
     */
    public void handDown(final CCBarLeyCallBack callback) {
        CCAtlasClient.getInstance().handsDown(callback);
    }


    @Deprecated
    public interface OnNotifyMaiStatusLisnter{
        /**
         * Receives the user's previous lianmai status.
         */
        void onUpMai(int status);
        void onDownMai();
    }
    @Deprecated
    public interface OnNotifyInviteListener{
        void onInvite();
        void onCancel();
    }
    @Deprecated
    public interface OnUserListUpdateListener {
        void onUpdateUserList(ArrayList<CCUser> cCUserList);
    }
    @Deprecated
    public interface OnQueueMaiUpdateListener {
        void onUpdateBarLeyStatus(ArrayList<CCUser> cCUserList);
    }

    @Deprecated
    public interface CCStreamPlaceholder{
        /**
         * Callers in this manager always pass a CCUser.
         */
        void onAddPlaceHolderView(Object o);
        void onRemovePlaceHolderView(Object o);
    }
    @Deprecated
    public interface OnHandupListener {
        void onHandupStatus(String userId,boolean isHandUp);
    }
    @Deprecated
    public interface OnKickOutListener {
        void onKickOut();
        void onForceOut();
    }
    @Deprecated
    public interface OnSpeakModeUpdateListener {
        void onBarLeyMode(int speakMode);
    }
    @Deprecated
    public interface OnCancelHandUpListener {
        /**
         * Called from CancelHandUpCallback with the local user's id and name.
         */
        void OnCancelHandUp(String userId,String userName);
    }
}
