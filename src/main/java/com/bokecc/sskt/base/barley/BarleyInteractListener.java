/*
 * Declares how an interactive session is started, fed server user lists and status updates, and
 * how users, mic seats, remote streams and hand raising are managed. Implementations hold the
 * state behind isOnMai, getUpMaiIndex, getUserId and getInteractBean, and the interface fixes no
 * order of calls.
 */
package com.bokecc.sskt.base.barley;

import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.util.ArrayList;

/**
 * Barley互动的监听
 */
public interface BarleyInteractListener {

	/**
	 * 初始化进入教室和推流
	 */
	void startInteract();
	
	/**
	 * 更新服务器返回的互动用户列表
	 */
	void onUpdateUserList(ArrayList<CCUser> userInfos);
	void onUpdateBarLeyStatus(ArrayList<CCUser> userInfos);
	
	void addUser(CCUser user);
	
	void removeUser(CCUser user);
	
	boolean isOnMai();
	
	/**
	 * 获取上麦位置
	 */
	int getUpMaiIndex();

	
	/**
	 * 取消上麦
	 */
	void onCancel();

	/**
	 * 	申请上麦
	 */
	void applyInteract(CCAtlasCallBack<Void> callBack);

	/**
	 * 上麦
	 */
	void onUpMai(int number);

	/**
	 * 收到放麦指令
	 */
	void onDownMai();

	void onInvite();

	String getUserId();

	/**
	 * 停止推流
	 */
	void clearUsers();

	void onStreamAllowSub(SubscribeRemoteStream remoteStream);

	void onStreamRemoved(SubscribeRemoteStream subscribeRemoteStream);

	/**
	 * 举手
	 * @param type 1为举手,2为取消举手
	 */
	void sendHandUp(int type, int site, String userId, String password);

	void OnCancelHandUp(String userId, String userName);

	CCInteractBean getInteractBean();

}
