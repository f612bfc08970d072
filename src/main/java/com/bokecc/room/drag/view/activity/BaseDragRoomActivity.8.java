package com.bokecc.room.drag.view.activity;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.common.network.UserControlRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.common.utils.UserRequestTimeComparator;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.model.DocMediaBean;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.model.VideoStreamView;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.board.CCBoardViewGroup;
import com.bokecc.room.drag.view.chat.CCBoardChatView;
import com.bokecc.room.drag.view.menu.DocMenuView;
import com.bokecc.room.drag.view.video.CCPipView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.room.drag.view.video.widget.PipVideoView;
import com.bokecc.room.drag.view.video.widget.StreamVideoView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.stream.bean.CCStream;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class BaseDragRoomActivity extends CCRoomActivity{
	
    public View contentView;

    public View exitGroupRoot;
    
    public TextView countTextView;
    
    
    public Runnable autoHideRunnable;
    

    
    /**
     * 记录用户视频所在的位置
     * thread safe collections
     */
    public ConcurrentHashMap<String, Integer> pendingUserMap = new ConcurrentHashMap<>();
    
    public void applyLayoutParams(View view, ViewGroup.MarginLayoutParams initLayoutParams) {
        // The layout is applied before the view is made visible.
        view.setLayoutParams(initLayoutParams);
        view.setVisibility(View.VISIBLE);
    }
    
    
    /**
     * 将视频显示到画中画
     *
     * @param videoView
     */
    public void showVideoInPip(VideoStreamView videoView) {
    	
    	// Only role 1 can move a video into picture-in-picture; every other role leaves this
    	// method without changing any state.
    	if (CCAtlasClient.getInstance().getRole() != 1) {
            // 其它角色不响应
            return;
        }
        if (TextUtils.isEmpty(videoView.getUserName())) {
            // 用户名称不能为空
            return;
        }
        // 移除旧的窗口到画中画
        PipVideoView pipVideoView = pipView.getPipVideoView();
        // A missing pip view forces pipActive to false. That keeps the check below from calling
        // pipVideoView.getUserId() on null, because && stops at the false flag.
        if (pipVideoView == null) {
            pipActive = false;
        }

        // If the requested user is already in picture-in-picture, return here. Otherwise the
        // current window would be restored and then pulled straight back in.
        if (pipActive
        		&& videoView.getUserId() != null && videoView.getUserId().equals(pipVideoView.getUserId())) {
            // 已有人在画中画中显示,且是用户自己
            // 此时跳过，避免恢复窗口又拉去画中画
            return;
        }
        if (pipActive) {
            // 存在其它用户在画中画中
            // 先将这个用户恢复再将新的放到画中画中
            removeFromPip(pipView.getPipVideoView());
        }
        boardViewGroup.setVideoStreamLive(true, videoView.getUserId());
        // 设置显示画中画提示
        videoView.setShowPipTip(true);
        // The flag is set before the stream checks below. The branch for a remote view with no
        // stream sets it back to false.
        pipActive = true;

        if (localVideoView.getStream()!= null 
        		&&videoView.getUserId() != null && videoView.getUserId().equals(localVideoView.getStream().getUserId())) {
            // 得到自己的显示
            if (localVideoView.getLocalVideoLocation() == 1) {
                // 自己的窗口当前在white中
                boardViewGroup.setVideoStreamLayer(localVideoView, 2);
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(), true, 12);
                // pipState records where the video came from: 1 means the board and 0 means the
                // top bar. removeFromPip sets it to -1 after a remote stream leaves.
                pipState = 1;
            } else {
                // 自己的窗口在top中
                topView.setPipUpdate(true);
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(), true, 12);
                pipState = 0;
            }
            // 最后将自己的流显示到画中画
            pipView.showPipVideo(localVideoView, 0, 0, Tools.dipToPixel(280), Tools.dipToPixel(157));
        } else {
            // 远程用户得到远程流
            SubscribeRemoteStream subscribeRemoteStream = null;
            if(videoView.getStream()== null){
            	pipActive = false;
            	return;
            }
            if (videoView.getLocalVideoLocation() == 1) {
                // 远程用户视频在白板中
                subscribeRemoteStream = boardViewGroup.getRemoteStream(videoView.getStream().getStreamId());
                pipState = 1;
            } else {
                // 远程用户视频在top中
                subscribeRemoteStream = topView.getAllSubscribeRemoteStream().get(videoView.getStream().getStreamId());
                pipState = 0;
            }
            if (subscribeRemoteStream == null){
            	
            	return;
            }
            
            if (pipState == 1) {
                // 视频在白板中
                boardViewGroup.setRemoteStreamLayer(subscribeRemoteStream, 2);
                topView.setStreamPermission(subscribeRemoteStream.getUserId(), true, 12);
            } else {
                // 视频在top中
                topView.setPipUpdate(true);
                topView.setStreamPermission(subscribeRemoteStream.getUserId(), true, 12);
            }
            pipView.showPipStream(subscribeRemoteStream, 0, 0, Tools.dipToPixel(280), Tools.dipToPixel(157));
        }
    }
    
    /**
     * 显示退出区域并延时执行自动隐藏，否则交给exitRoom处理
     *
     * @param visible true 显示 / false 隐藏
     */
    public void setControlsVisible(boolean visible) {
        if(visible) {
            exitGroupRoot.setVisibility(View.VISIBLE);
            autoHidePending = true;
            // The exit area auto-hides after 1000 ms. Hiding is handed to exitRoom(false) instead
            // of being done here.
            uiHandler.postDelayed(autoHideRunnable, 1000);
        } else {
            exitRoom(visible);
        }
    }
    
    
    /**
     *  关闭画中画
     * @param videoView
     */
    public void removeFromPip(PipVideoView videoView) {
        if (videoView == null) {
            return;
        }
        boardViewGroup.setVideoStreamLive(false, videoView.getUserId());
        pipActive = false;
        // 3 is the default and counts as the top bar. Only 1, 2 and 4 are treated as board
        // positions below.
        int inMode = 3;
        try{
        	
        	// If the user has no entry, or has a null id, this throws. Unboxing a null Integer
        	// throws a NullPointerException, and ConcurrentHashMap rejects a null key. The catch
        	// then keeps inMode at 3.
        	inMode = pendingUserMap.get(videoView.getUserId()); 
        	
        }catch(Exception e){
        	
        	Tools.log("默认是top");
        }
        
        if (localVideoView.getStream() != null && videoView.getUserId().equals(localVideoView.getStream().getUserId())) {

            // 得到自己的显示
            if (inMode == 1 || inMode == 2 || inMode == 4) {
                // 在白板中
                // 调用surface进行重新设置
                if(localVideoView.getTexture() == null){
                	 // The picture-in-picture surface is reused only when the local view has no
                	 // texture of its own.
                	 localVideoView.setTexture(videoView.getStreamVideoViewSurfaceView());
                }
               
                boardViewGroup.setVideoStreamRect(localVideoView, 2, 0, 0, 0 ,0);
                // Permission 12 is granted on entering picture-in-picture and withdrawn here.
                // Returning to the top bar also withdraws permission 10.
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(), false, 12);
                pipState = 1;
            } else {
                // 自己的窗口在top中
                topView.setPipUpdate(true);
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(), false, 12);
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(), false, 10);
                pipState = 0;
            }
            // 最后将自己的流从画中画移除
            pipView.stopPipVideo(localVideoView);
        } else {
            // 远程用户得到远程流
            SubscribeRemoteStream subscribeRemoteStream = pipView.getPipVideoView().getSubscribeRemoteStream();
            if (subscribeRemoteStream == null){
            	return;
            }
                
            pipView.releasePipVideoView();

            if (inMode == 1 || inMode == 2 || inMode == 4) {
                // 视频在白板中
                boardViewGroup.setRemoteStreamRect(subscribeRemoteStream, 2, 0, 0, 0,0);
                topView.setStreamPermission(subscribeRemoteStream.getUserId(), false, 12);
            } else {
                // 视频在top中
                topView.setPipUpdate(true);
                topView.setStreamPermission(subscribeRemoteStream.getUserId(), false, 12);
                topView.setStreamPermission(subscribeRemoteStream.getUserId(), false, 10);
            }
            // Only a remote stream leaving sets -1. The local branch sets 1 or 0 as in
            // showVideoInPip.
            pipState = -1;
        }
    }
    
    
    public final void reportPptRefresh(PPTRefreshInfo pptRefreshInfo,String textInfo,int type){
    	
    	// Both callbacks are empty, so a success or failure of this report has no effect on the
    	// room.
    	new UserControlRequest(pptRefreshInfo, atlasClient.getRoomId(), atlasClient.getmSessionId(), textInfo, atlasClient.getUserIdInPusher(), atlasClient.getUserName(), type, new CCRequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    	
    } 
    
    public int lianmaiRank;
    
    /**
     * 连麦列表按照时间排序
     */
    public void sortLianmaiUsers(final ArrayList<CCUser> users) {
        ArrayList<CCUser> lianmaiUsers = new ArrayList<CCUser>();

        for (CCUser user : users) {
            // Only users with co-host status 1 or 2 are ranked. Everyone else is skipped.
            if (user.getLianmaiStatus() == 1 || user.getLianmaiStatus() == 2) {
                lianmaiUsers.add(user);
            }
        }
        Collections.sort(lianmaiUsers, new UserRequestTimeComparator());//根据时间排序
        // The rank is 1-based. If this user is third by request time, the rank ends at 3. If this
        // user is not in the list, the rank ends at list size + 1 and onMaiStatusChanged is not
        // called.
        lianmaiRank = 1;
        //找出自己，并根据排序显示出自己的位置
        for (CCUser user : lianmaiUsers) {
            if (user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                // 是自己的时候通知状态变化
                // 否则不是自己则加一
                onMaiStatusChanged(2);
                break;
            } else {
                lianmaiRank++;
            }
        }
    }

    /**
     * Room mode 1 refreshes the board when a video is restored to the top bar, and removes the
     * "insetDone" history entry after an inset is applied.
     */
    public int roomMode = 0;
    
    
    /**
     *  处理直播的h5消息
     * @param jsonArray
     */
    public final void handleH5Events(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject value = jsonObject.optJSONObject("value");
                // The first "h5EventDone" entry is handed to the board and the loop ends there, so
                // later entries are not processed. Each earlier entry is replayed through
                // syncDomMessage with status 2.
                if (value != null && value.optString("type").equals("h5EventDone")) {
                    boardViewGroup.handleMultiMediaMessage(jsonObject);
                    return;
                } else {

                    syncDomMessage(jsonObject.toString(), null, 2);
                }
            } catch (Exception e) {
                // A malformed entry is logged and the loop moves on to the next one.
                Tools.handleException(e);
            }
        }
    }
    
    public ConcurrentHashMap<String, String> domHistoryMap;
    
    public final void syncDomMessage(String data, ArrayList<DocPageInfo> docPageInfoList, int dataStatus) {
        Tools.log(tag, dataStatus + "   Dom同步" + data);
        DomVideoBean domBean = new Gson().fromJson(data, DomVideoBean.class);
        if (dataStatus == 1) {
            try {
                JSONObject jsonObject1 = new JSONObject(data);
                // For status 1, the raw "data" object from value is attached as well, alongside
                // the Gson-parsed bean. A parse failure here is only printed, and processing
                // continues.
                domBean.getValue().getData().setHandleData(jsonObject1.optJSONObject("value").optJSONObject("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The document named by rid is locked before the message is applied.
        boardViewGroup.setDocLocked(domBean.getValue().getRid(), true);
        if (dataStatus == 3 && "docDone".equals(domBean.getValue().getType())) {
            // Only "docDone" messages with status 3 get a local receive timestamp.
            domBean.getValue().setReceiveTime(System.currentTimeMillis());
        }
        applyDomBean(data, domBean, docPageInfoList, dataStatus);
    }
    
    public final void applyDomBean(String data, DomVideoBean domBean, ArrayList<DocPageInfo> docPageInfoList, int dataStatus) {
        Tools.log(tag, "Dom同步 DomVideoBean" + data);
        if (domBean == null) {
            Tools.log(tag, "domBean==null");
            return;
        }
        try {
            DomVideoBean.ValueBean valueBean = domBean.getValue();

            // Messages this client sent itself are dropped before any handling.
            if (TextUtils.equals(domBean.getMessage_from(), CCAtlasClient.getInstance().getUserIdInPusher())) {

                Tools.log(tag, "receive self send msg");
                // 过滤掉自己发送的消息
                return;
            }
            if (dataStatus == 0) {//历史白板
                // Status 0 requires a non-null docPageInfoList. A null list throws here, and the
                // outer catch swallows it, so nothing is applied.
                for (int i = 0; i < docPageInfoList.size(); i++) {
                    DocPageInfo docPageInfo = docPageInfoList.get(i);
                    if (docPageInfo.getDocType() == 5) {
                        docPageInfo.setUserid("history");
                    }
                }
            }
            Tools.log(tag, "domSync data  from dataStatus :" + dataStatus);
            // The type chain and the operation chain below are independent, so one message can
            // trigger both. If the operation is null, the type handler has already run before the
            // outer catch swallows the resulting exception.
            if ("docDone".equals(valueBean.getType())) {
                syncDocVideo(domBean, data, docPageInfoList, dataStatus);
            } else if ("h5MediaDone".equals(valueBean.getType())) {
                boardViewGroup.handleH5Media(valueBean);
            } else if ("h5EventDone".equals(valueBean.getType())) {
                if (!valueBean.getViewerid().equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                    // 过滤掉自己发送的消息
                    boardViewGroup.handleH5Event(valueBean);
                }
            } else if (TextUtils.equals(valueBean.getType(), "docMediaDone")) {
                JSONObject jsonObject = new JSONObject(data);
                DocMediaBean docMediaBean = parseDocMedia(jsonObject, false);
                boardViewGroup.showDocMedia(docMediaBean);
            }
            if (domBean.getValue().getOperation().equals("videoDragToDoc")) {//拖动到白板
                applyVideoPosition(domBean);
            } else if (domBean.getValue().getOperation().equals("videoDragToDefault")) {//拖动到默认，top
                restoreVideoToDefault(domBean);
            } else if (domBean.getValue().getOperation().equals("videoDoubleClickToDoc")) {//双击到白板
                onVideoPiped(domBean);
            } else if (domBean.getValue().getOperation().equals("videoDoubleClickToDefault")) {//双击到默认，top
                onVideoStopped(domBean);
            } else if (domBean.getValue().getType().equals("shareScreenDone")) {//共享桌面到白板
                boardViewGroup.showDomVideo(domBean);
            } else if (domBean.getValue().getType().equals("insetDone")) {//插入窗口
                try {
                    if ("insetChangeBig".equals(domBean.getValue().getOperation()) || "insetChangeSmall".equals(domBean.getValue().getOperation()) || "insetMove".equals(domBean.getValue().getOperation()) || "insetChangeShow".equals(domBean.getValue().getOperation())) {

                        // The order of arguments here is left, top, width, height. applyLayout
                        // below takes top, left, width, height.
                        boardViewGroup.setLayoutSize(
                                domBean.getValue().getData().getPosition().getLeft(),
                                domBean.getValue().getData().getPosition().getTop(),
                                domBean.getValue().getData().getPosition().getWidth(),
                                domBean.getValue().getData().getPosition().getHeight());
                    } else if ("insetChangeHide".equals(domBean.getValue().getOperation())) {
                        boardViewGroup.refreshMultiMedia();
                    } else if ("add".equals(domBean.getValue().getOperation())) {

                        boardViewGroup.refreshDocView();
                    }
                    // In room mode 1, domHistoryMap must be set. Its "insetDone" entry is removed
                    // once the inset is applied. Errors in this block stay inside the inner catch.
                    if (roomMode == 1 && domHistoryMap.containsKey("insetDone")) {
                        domHistoryMap.remove("insetDone");
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else {
            	
            	if (domBean.getValue().getOperation().equals("videoMove")) {//移动视频窗口
            		
                    // If a stream moves while it is still in the top bar and not on the board, the
                    // move is handled as a drag onto the board.
                    if (topView.getAllSubscribeRemoteStream().containsKey(domBean.getValue().getData().getProperty().getStreamId()) &&  !boardViewGroup.getStreamVideoViews().containsKey(domBean.getValue().getData().getProperty().getStreamId())) {
                        // 流在top中而不在白板中
                        applyVideoPosition(domBean);
                    } else {
                        if (localVideoView.getStream() != null &&  domBean.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
                            // localVideoView
                            boardViewGroup.getStreamVideoLocalView().applyLayout(
                                    domBean.getValue().getData().getPosition().getTop(),
                                    domBean.getValue().getData().getPosition().getLeft(),
                                    domBean.getValue().getData().getPosition().getWidth(),
                                    domBean.getValue().getData().getPosition().getHeight());
                            boardViewGroup.setHierarchy(boardViewGroup.getStreamVideoLocalView());
                        } else {
                        	StreamVideoView streamVideoView = null;
							for (String key : boardViewGroup.getStreamVideoViews().keySet()) {
								if(domBean.getValue().getData().getProperty().getStreamId().equals(key)){
									
									streamVideoView = boardViewGroup.getStreamVideoViews().get(key);
								}
							}
							// An unknown stream id ends handling silently.
							if(streamVideoView == null){
								return;
							}
                            streamVideoView.applyLayout(
                            		domBean.getValue().getData().getPosition().getTop(),
                            		domBean.getValue().getData().getPosition().getLeft(),
                            		domBean.getValue().getData().getPosition().getWidth(),
                            		domBean.getValue().getData().getPosition().getHeight());
                            
                            boardViewGroup.setHierarchy(streamVideoView);
                        }
                    }
                } else if (domBean.getValue().getOperation().equals("videoChangeSize")) {//改变视频窗口大小

                    if (localVideoView.getStream()!= null && domBean.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
                        // localVideoView
                        boardViewGroup.getStreamVideoLocalView().applyLayout(
                                domBean.getValue().getData().getPosition().getTop(),
                                domBean.getValue().getData().getPosition().getLeft(),
                                domBean.getValue().getData().getPosition().getWidth(),
                                domBean.getValue().getData().getPosition().getHeight());
                        boardViewGroup.setHierarchy(boardViewGroup.getStreamVideoLocalView());
                    } else {
                    	StreamVideoView streamVideoView = null;
						for (String key : boardViewGroup.getStreamVideoViews().keySet()) {
							if(domBean.getValue().getData().getProperty().getStreamId().equals(key)){
								
								streamVideoView = boardViewGroup.getStreamVideoViews().get(key);
							}
						}
						if(streamVideoView == null){
							return;
						}
                        streamVideoView.applyLayout(
                        		domBean.getValue().getData().getPosition().getTop(),
                        		domBean.getValue().getData().getPosition().getLeft(),
                        		domBean.getValue().getData().getPosition().getWidth(),
                        		domBean.getValue().getData().getPosition().getHeight());
                        boardViewGroup.setHierarchy(streamVideoView);
                    }
                } else  if (domBean.getValue().getOperation().equals("voteMove")) {//移动投票
                    onDomVideoMessage(domBean);
                }
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    
    public void restoreVideoToDefault(DomVideoBean domBean) {//重置到默认
        // Position 3 is recorded so a later removeFromPip treats this user as being in the top
        // bar. This is written even when the stream lookup below fails. The key gets a "-10"
        // suffix when the rid contains "-10-".
        pendingUserMap.put(getDomUserKey(domBean), 3);
        if (roomMode == 1) {
            boardViewGroup.onRefreshBoard();
        }
        if (localVideoView.getStream() != null && domBean.getValue().getData().getProperty().getUid().equals(localVideoView.getStream().getUserId())) {
            localVideoView.setLocalVideoLocation(0);
            boardViewGroup.setVideoStreamLayer(localVideoView, 0);
            // 画中画操作在影响top中的component
            topView.setPipUpdate(false);
            // 如果这个窗口是在画中画中显示
            if (pipActive && domBean.getValue().getData().getProperty().getUid().equals(
                    pipView.getPipVideoView().getUserId())) {
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(),
                        true, 10);
            } else {
                topView.setStreamPermission(
                        CCAtlasClient.getInstance().getUserIdInPusher(),
                        false, 10);
            }
        } else {
            SubscribeRemoteStream subscribeRemoteStream = null;
            for (String key : boardViewGroup.getSubscribeRemoteStreams().keySet()) {
                if(domBean.getValue().getData().getProperty().getStreamId().equals(key)){
                	
                	subscribeRemoteStream = boardViewGroup.getSubscribeRemoteStreams().get(key);
                }
            }
            
            // If the board has no stream with this id, nothing is restored. The position map and
            // board refresh above have already been applied.
            if(subscribeRemoteStream == null){
            	return;
            }
            boardViewGroup.setRemoteStreamLayer(subscribeRemoteStream, 0);
            // 画中画操作在影响top中的component
            topView.setPipUpdate(false);
            // The top bar is told the stream's location is now 0.
            topView.updateLocalLocationByStream(
                    0, subscribeRemoteStream);
            if (pipActive && domBean.getValue().getData().getProperty().getUid().equals(
                    pipView.getPipVideoView().getUserId())) {
                topView.updateStreamPermission(
                        subscribeRemoteStream.getUserId(),
                        subscribeRemoteStream.getStreamId(),
                        true, 10);
            } else {
                topView.updateStreamPermission(
                        subscribeRemoteStream.getUserId(),
                        subscribeRemoteStream.getStreamId(),
                        false, 10);
            }
        }
    }
    
    /**
     *  处理文档插入类型的白板互动消息
     * @param data
     */
    public final void syncDocMedias(JSONObject data) {
    	
    	try {
            // Every entry must parse. If one entry has no media, the whole batch is dropped and
            // showMediaMap is not called. Entries with the same docId overwrite each other, and
            // the last one wins.
            JSONArray jsonArray = data.optJSONArray("doc_medias");
            if (jsonArray == null || jsonArray.length() == 0) {
                Tools.log(tag, "have no docMedias");
                return;
            }
            HashMap<String, DocMediaBean> docMap = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                DocMediaBean docMediaBean = parseDocMedia(jsonArray.optJSONObject(i), true);
                if (docMediaBean != null) {
                    docMap.put(docMediaBean.getDocId(), docMediaBean);
                } else {
                    return;
                }
            }
            boardViewGroup.showMediaMap(docMap);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }
    
    
    public DocMenuView docMenuView;
    
    public final void handleMenuMessage(JSONObject jsonObject) {
        try {
            // A message without "handler" throws and is only printed. Handlers other than "init"
            // and "close" are ignored.
            String string = jsonObject.getString("handler");
            switch (string) {
                case "init":
                    if (docMenuView != null) {
                        JSONObject msgObj = jsonObject.getJSONObject("msg");
                        String filename = msgObj.getString("filename");
                        DocListBean docListBean = new DocListBean();
                        // "init" and "close" share the fixed id "videokey", so the menu holds at
                        // most one such entry.
                        docListBean.setId("videokey");
                        docListBean.setName(filename);
                        docListBean.setType(1);
                        docMenuView.addDoc(docListBean);
                    }
                    break;
                case "close":
                    if (docMenuView != null) {
                        docMenuView.removeDoc("videokey");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public DocMediaBean parseDocMedia(JSONObject jsonObject, boolean isHistory) throws JSONException {
        // The message must contain a "value" object. The method returns null when its inner
        // "value" array is missing or empty.
        JSONObject valueObject = jsonObject.optJSONObject("value");
        JSONArray jsonArray = valueObject.optJSONArray("value");
        if (jsonArray == null || jsonArray.length() == 0) {
            Tools.log(tag, "handleDocMedia jsonArray ==null");
            return null;
        }
        JSONObject jsonObject2 = jsonArray.optJSONObject(0);
        DocMediaBean docMediaBean = new DocMediaBean();
        if (isHistory) {
            // For history, the first item's progress is reset to 0. This happens before the array
            // is serialised into dpData below, so dpData carries progress 0.
            jsonObject2.put("progress", 0);
        }
        docMediaBean.setDocId(valueObject.optString("docId"));
        docMediaBean.setPageNum(valueObject.optInt("pageNum"));
        docMediaBean.setDpData(jsonArray.toString());
        // Only the first item's handle is stored.
        docMediaBean.setHandle(jsonObject2.optString("handle"));
        return docMediaBean;
    }
    

    @Deprecated
    public void subscribeRemoteStream(final SubscribeRemoteStream
                                              subscribeStream) throws StreamException {
    	
    	atlasClient.SubscribeStream(subscribeStream.getRemoteStream(),
                2, new CCAtlasCallBack<CCStream>() {
                    @Override
                    public void onSuccess(CCStream ccStream) {
                        // On success, the callback only logs, on the UI thread. The view is not
                        // changed here.
                        BaseDragRoomActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Tools.log(BaseDragRoomActivity.getLogTag(BaseDragRoomActivity.this),
                                        "SubscribeStream ：onSuccess getStreamId="
                                                + subscribeStream.getRemoteStream().getStreamId()
                                                + ", getUserid="
                                                + subscribeStream.getRemoteStream().getUserid()
                                                + ",getSubRenderId= "
                                                + subscribeStream.getRemoteStream().getSubRenderId());

                            }
                        });
                    }
                    
                    @Override
                    public void onFailure(int code, String msg) {
                        Tools.log(BaseDragRoomActivity.getErrorTag(BaseDragRoomActivity.this),
                                "SubscribeStream ：onFailure");
                        RoomUtils.showToast(msg);
                    }
                });
    }
    
    public final String getDomUserKey(DomVideoBean domBean) {
        String userid = domBean.getValue().getData().getProperty().getUid();
        // A null rid returns the uid unchanged. A rid containing "-10-" appends "-10", so uid "u1"
        // with rid "a-10-b" gives "u1-10". This keeps a separate key from the plain user entry.
        if (domBean.getValue().getRid() == null) {
            return userid;
        }
        if (domBean.getValue().getRid().contains("-10-")) {
            userid = userid + "-10";
        }
        return userid;
    }

    @Deprecated
    public void syncShareScreen(DomVideoBean domBean, String data) {
        Tools.log(tag, "synDomShareVideo \n" + data);
        boardViewGroup.showDomVideo(domBean);
        if (!TextUtils.isEmpty("shareScreenDone"))
            if (domHistoryMap.containsKey("shareScreenDone")) {
                domHistoryMap.remove("shareScreenDone");
            }
    }

    @Deprecated
    public void logInsetChange(DomVideoBean domBean, String data) {
        if ("insetChangeBig".equals(domBean.getValue().getOperation()) || "insetChangeSmall".equals(domBean.getValue().getOperation()) || "insetMove".equals(domBean.getValue().getOperation())) {
            // 改变大小和移动时不做处理
        } else if ("insetChangeHide".equals(domBean.getValue().getOperation())) {
            Tools.loge(tag, "insetChangeHide:  setSVVVisibility");
        } else if ("insetChangeShow".equals(domBean.getValue().getOperation())) {
            Tools.loge(tag, "insetChangeShow:  setSVVVisibility");
        }
        if (!TextUtils.isEmpty("insetDone"))
            if (domHistoryMap.containsKey("insetDone")) {
                domHistoryMap.remove("insetDone");
            }
    }
    
    public CCBoardViewGroup boardViewGroup;
    
    public CCTopView topView;
    
    public CCPipView pipView;
    
    public View pipLayout;
    
    public VideoStreamView localVideoView;

    public Handler uiHandler;

    

    
    public CCBoardChatView boardChatView;
    

    

    /**
     * 1 means the board, 0 means the top bar, and -1 means a remote stream has left
     * picture-in-picture.
     */
    public int pipState;
    
    /**
     * True while a video is shown in picture-in-picture. It is cleared whenever the pip view is
     * missing or a video is removed.
     */
    public boolean pipActive;
    
    public boolean autoHidePending;
    
    public SoundPool soundPool;

}
