/*
 * Draws a small floating panel that shows the cycle period text and can be dragged by touch while
 * staying within the screen. setPeiod sets the text and centres the panel. Its button forwards to
 * the PopViewListener, which must be set before the button is pressed.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

public class CycleLivePopView extends FrameLayout {
	
	private TextView periodText;
	// 按下坐标
	private float downX;
	private float downY;
	private PopViewListener listener;
	
	
	public CycleLivePopView(Context context) {
		super(context);
		initView(context);
	}
	public CycleLivePopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public CycleLivePopView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.cc_cycle_live_pop_layout, this, true);
		
		periodText = (TextView) findViewById(R.id.cc_cycle_live_pop_tv);
		
		Button btn = (Button) findViewById(R.id.cc_cycle_live_pop_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClose();
			}
		});
		
	}
	
	public void setPeiod(String period){
		periodText.setText(period);
		// 居中
		moveTo((Tools.getScreenWidth() - Tools.dipToPixel(85)) / 2, (Tools.getScreenHeight() - Tools.dipToPixel(85)) / 2);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 得到滑动大小
			float moveX = event.getX() - downX;
			float moveY = event.getY() - downY;

			float targetX = getX() + moveX;
			float targetY = getY() + moveY;
			moveTo(targetX, targetY);
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}

		// Returning true claims the whole gesture, so MOVE events keep arriving here.
		return true;
	}

	/** 移到指定坐标 */
	private void moveTo(float targetX, float targetY) {
		// Clamps so the panel stays fully on screen; with a 1080 px wide screen and a 200 px wide
		// panel, x is kept in 0..880, applied as translation from the layout position.
		if (targetX < 0) {
			targetX = 0;
		}
		if (targetY < 0) {
			targetY = 0;
		}
		if (targetX > (Tools.getScreenWidth() - getWidth())) {
			targetX = Tools.getScreenWidth() - getWidth();
		}

		if (targetY > (Tools.getScreenHeight() - getHeight())) {
			targetY = Tools.getScreenHeight() - getHeight();
		}

		setTranslationX(targetX);
		setTranslationY(targetY);
	}
	
	public void setListener(PopViewListener listener){
		this.listener = listener;
	}
	
	public interface PopViewListener{
		public void onClose();
	}
}
