/*
 * Holds the panel for a timed rotation: an input screen where a period in seconds is typed, and a
 * floating CycleLivePopView shown while the rotation runs. Starting, stopping and querying all go
 * through SpeakRotateRequest, with 1 plus the period to start, 0 to stop and 3 to read the current
 * state. Each success switches between the two screens. The CycleLiveListener hears onRequestStart
 * before a start or stop request and onRequestFailed once that request answers, plus
 * onCycleStarted or onCycleStopped on success. bindActivity must be called before showEndConfirm,
 * which needs the activity to show its dialog.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.SpeakRotateRequest;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.room.drag.view.dialog.CommonDialog;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class CycleLiveView extends FrameLayout {
	
	private CCRoomActivity activity;
	private FrameLayout startLayout;
	
	// 最小30s
	private final int MIN_SECONDS = 30; 
	// 最大1800s，即30分钟
	private final int MAX_SECONDS = 1800;
	
	// 浮动view
	private CycleLivePopView popView;
	
	private CycleLiveListener listener;
	
	public CycleLiveView(Context context) {
		super(context);
		initViews(context);
	}
	
	public CycleLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public CycleLiveView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.cc_cycle_live_layout, this, true);
		
		startLayout = (FrameLayout) findViewById(R.id.cc_cycle_live_start_fl);
		
		ImageView closeView = (ImageView) findViewById(R.id.cc_cycle_live_close);
		closeView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeLive();
			}
		});
		
		final EditText periodEt = (EditText) findViewById(R.id.cc_dialog_cycle_live_et);
		Button periodBtn = (Button) findViewById(R.id.cc_dialog_cycle_live_btn);
		periodBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String perStr = periodEt.getText().toString();
				
				// Empty input shows the tip and sends no request.
				if (perStr == null || perStr.length() <= 0) {
					Tools.showToast(Tools.getString(R.string.cc_cycle_live_et_tip));
					return;
				}
				
				// parseInt throws on text that is not a plain int, for example above 2147483647,
				// and such text gets the same tip as an out-of-range value.
				int period;
				try {
					period = Integer.parseInt(perStr);
				} catch (NumberFormatException e) {
					Tools.showToast(Tools.getString(R.string.cc_cycle_live_et_tip));
					return;
				}
				// Both ends are inclusive: 30 and 1800 start the rotation, while 29 or 1801 only
				// get the input tip.
				if (period >= MIN_SECONDS && period <= MAX_SECONDS) {
					startCycleLive(period);
				} else {
					Tools.showToast(Tools.getString(R.string.cc_cycle_live_et_tip));
				}
			}
		});
		
		
		popView = (CycleLivePopView) findViewById(R.id.cc_cycle_live_pop_view);
		popView.setListener(new CycleLivePopView.PopViewListener() {
			
			@Override
			public void onClose() {
				showEndConfirm();
			}
		});
		
	}
	
	/**
	 * Must be called before showEndConfirm; the listener may be null because every call to it is
	 * guarded.
	 */
	public void bindActivity(CCRoomActivity activity, CycleLiveListener listener){
		this.activity = activity;
		this.listener = listener;
	}
	
	public boolean isPopVisible(){
		return popView.getVisibility() == View.VISIBLE ? true : false;
	}
	
	/**
	 * 显示轮播设置面板
	 * */
	public void showPanel(){
		// Three checks in order, each with its own toast: the room must be live, the panel must
		// not already be showing, and room groups must be off.
		if (!CCAtlasClient.getInstance().isRoomLive()) {
			Tools.showToast(Tools.getString(R.string.cc_saas_first_open_live), false);
			return;
		}
		if (getVisibility() == View.VISIBLE) {
			Tools.showToast(Tools.getString(R.string.cc_cycle_ing), false);
			return;
		}
		if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
			Tools.showToast(Tools.getString(R.string.cc_cycle_not_group), false);
			return;
		}
		// Always opens on the input screen with the floating view hidden.
		startLayout.setVisibility(View.VISIBLE);
		popView.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * pop view 显示
	 * */
	private void showPeriodPanel(int period){
		startLayout.setVisibility(View.GONE);
		popView.setVisibility(View.VISIBLE);
		// The text is the number followed by a localized seconds suffix, and setPeiod then
		// recentres the pop view.
		popView.setPeiod(period + Tools.getString(R.string.cc_saas_cycle_second_per));
		setVisibility(View.VISIBLE);
	}
	
	/**
	 *  显示结束确认框
	 * */
	public void showEndConfirm(){
		CommonDialog dialog = new CommonDialog();
		// The dialog's confirm button runs stopFromPopup; cancel does nothing.
		dialog.setArguments(dialog.createDefaultBundle(Tools.getString(R.string.cc_cycle_live_end_tip)));
		dialog.setListener(new CommonDialog.OnButtonClickListener() {
			
			@Override
			public void onConfirm() {
				stopFromPopup();
			}
			
			@Override
			public void onCancel() {
				
			}
		});
		// Uses the activity stored by bindActivity.
		dialog.showInActivity(activity);
	} 
	
	/**
	 * 确认框确定后结束轮播
	 * */
	private void stopFromPopup(){
		
		// Both request outcomes call onRequestFailed, so each onRequestStart here is followed by
		// it once the request answers; only success also calls onCycleStopped and returns to the
		// input screen.
		if (listener != null) {
			listener.onRequestStart();
		}
		// 发起结束请求
		String userId = CCAtlasClient.getInstance().getUserIdInPusher();
		String roomId = CCAtlasClient.getInstance().getRoomId();
		// Mode 0 with period 0; on failure the server message is shown as a toast and the pop view
		// stays.
		new SpeakRotateRequest(userId, roomId, 0, 0, new CCRequestCallback() {
			
			@Override
			public void onSuccess(Object result) {
				showStartLayout();
				if (listener != null) {
					listener.onRequestFailed();
					listener.onCycleStopped();
				}
			}
			
			@Override
			public void onFailure(int code, String msg) {
				Tools.showToast(msg);
				if (listener != null) {
					listener.onRequestFailed();
				}
			}
		});
	}
	
	/**
	 * 初始化输入面板
	 * */
	private void showStartLayout(){
		startLayout.setVisibility(View.VISIBLE);
		popView.setVisibility(View.GONE);
	}
	
	/**
	 * 开始轮播
	 * 
	 * @param seconds 轮播周期
	 * */
	private void startCycleLive(final int seconds){
		
		// Same listener pairing as stopFromPopup: onRequestStart now, onRequestFailed on either
		// answer, and onCycleStarted only on success.
		if (listener != null) {
			listener.onRequestStart();
		}
		// 发起开始请求
		String userId = CCAtlasClient.getInstance().getUserIdInPusher();
		String roomId = CCAtlasClient.getInstance().getRoomId();
		// On success the pop view shows the period that was sent; on failure the input screen
		// stays and the message is toasted.
		new SpeakRotateRequest(userId, roomId, 1, seconds, new CCRequestCallback() {
			
			@Override
			public void onSuccess(Object result) {
				showPeriodPanel(seconds);
				if (listener != null) {
					listener.onRequestFailed();
					listener.onCycleStarted();
				}
			}
			
			@Override
			public void onFailure(int code, String msg) {
				Tools.showToast(msg);
				if (listener != null) {
					listener.onRequestFailed();
				}
			}
		});
	}
	
	/**
	 * 获取轮播倒计时
	 */
	public void fetchRemainingTime(){
		// 查询轮播状态
		String userId = CCAtlasClient.getInstance().getUserIdInPusher();
		String roomId = CCAtlasClient.getInstance().getRoomId();
		// Mode 3 returns an integer: 0 or more shows the pop view with that number as its text and
		// reports onCycleStarted, while a negative value or a failure leaves the view unchanged;
		// onRequestStart is not called here.
		new SpeakRotateRequest(userId, roomId, 3, 0, new CCRequestCallback<Integer>() {
			
			@Override
			public void onSuccess(Integer result) {
				if (result >= 0) {
					showPeriodPanel(result);
					if (listener != null) {
						listener.onCycleStarted();
					}
				}
			}
			
			@Override
			public void onFailure(int code, String msg) {
				
			}
		});
	}
	
	/**
	 * 关闭面板
	 * */
	public void closeLive(){
		// Only changes visibility and sends no request.
		setVisibility(View.GONE);
		startLayout.setVisibility(View.VISIBLE);
		popView.setVisibility(View.GONE);
	}
	
	public interface CycleLiveListener{
		public void onRequestStart();
		public void onRequestFailed();
		public void onCycleStarted();
		public void onCycleStopped();
	}
}
