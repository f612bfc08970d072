/*
 * Shows a modal countdown of whole seconds in five text cells and makes them pulse when it reaches
 * zero. The constructor stores the count and calls show(), which leads to onCreate; onCreate binds
 * the views, wires the close button and posts the first tick. tickRunnable runs once a second on
 * the main looper: it lowers remainingSeconds, redraws the cells through formatTime and reposts
 * itself until zero, where it starts the blink instead. closeDialog cancels the animation,
 * dismisses the dialog and removes any pending tick, and the running flag makes a tick that
 * already fired return without effect.
 */
package com.bokecc.room.drag.view.interact;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.DefaultStyleDialog;

public class CountdownDialog extends DefaultStyleDialog {

	public RelativeLayout rootLayout;
	public ImageButton closeButton;
	public TextView timeText1, timeText2, timeText3, timeText4, timeText5;

	/**
	 * Bound to the main looper so each tick can write to the text views directly.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	public long remainingSeconds = -1;// 剩余秒数
	public boolean running = false;// 是否正在倒计时
	public AnimatorSet animatorSet = new AnimatorSet();

	public Context context;

	public CountdownDialog(Context context, long countdown) {
		super(context);
		this.context = context;
		this.remainingSeconds = countdown;
		show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cc_dialog_timer_layout);
		setCanceledOnTouchOutside(false);
		super.onCreateWrapContent(savedInstanceState, true);

		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back key, so the dialog can be left only through the
				// close button.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});

		bindViews();

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeDialog();
			}
		});

		// Started after bindViews because each tick writes to the text cells; nothing is written
		// to them until the first tick, one second later.
		startCountdown();
	}

	// 开始计时
	private void startCountdown() {
		running = true;
		handler.postDelayed(tickRunnable, 1000);
	}

	// 结束倒计时
	private void stopCountdown() {
		running = false;
		handler.removeCallbacks(tickRunnable);
	}

	public Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}

			// Example: a count of 3 shows 00:02, then 00:01, then 00:00 with the blink, and no
			// further tick is posted after zero.
			remainingSeconds -= 1;
			if (remainingSeconds <= 0) {
				remainingSeconds = 0;
				updateTimeText();
				startBlinkAnimation();
			} else {
				updateTimeText();
				handler.postDelayed(this, 1000);
			}
		}
	};

	private void updateTimeText() {
		// Index 2 holds the colon; the five cells assume a five-character result, which holds
		// while the minutes stay below 100.
		char[] charArray = formatTime(remainingSeconds).toCharArray();
		timeText1.setText(String.valueOf(charArray[0]));
		timeText2.setText(String.valueOf(charArray[1]));
		timeText3.setText(String.valueOf(charArray[2]));
		timeText4.setText(String.valueOf(charArray[3]));
		timeText5.setText(String.valueOf(charArray[4]));
	}

	/**
	 * Pads minutes and seconds to two digits: 125 gives minute 2 and second 5, so "02:05"; 120
	 * takes the whole-minute branch and gives "02:00"; 7 gives "00:07".
	 */
	public final String formatTime(long time) {
		if (time < 60) {// 小于1分钟
			return "00:" + (time < 10 ? "0" + time : "" + time);
		} else if (time >= 60) {// 大于等于1分钟
			long minute = time / 60;
			int second = (int) (time % 60);
			// 处理整分钟
			if (second == 0) {
				return (minute < 10 ? "0" + minute : "" + minute) + ":00";
			} else {
				return (minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second);
			}
		} else {
			return null;
		}
	}

	/*
	 * timeText闪烁
	 */
	public final void startBlinkAnimation() {
		// The cells are first set to a fully opaque colour, before the animator sends its first
		// update.
		timeText1.setTextColor(Color.parseColor("#fff81f1f"));
		timeText2.setTextColor(Color.parseColor("#fff81f1f"));
		timeText3.setTextColor(Color.parseColor("#fff81f1f"));
		timeText4.setTextColor(Color.parseColor("#fff81f1f"));
		timeText5.setTextColor(Color.parseColor("#fff81f1f"));
		// Only the animated fraction is read, so the 1..100 range has no effect; with reverse
		// repeat, alpha fades from 255 to 0 over one second and back again, without end.
		ValueAnimator colorAnim = ValueAnimator.ofInt(1, 100).setDuration(1000);
		colorAnim.setRepeatCount(ValueAnimator.INFINITE);
		colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float fraction = animation.getAnimatedFraction();
				// Example: a fraction of 0.5 gives 255-127=128, hex "80" and colour "#80f93930";
				// the padding keeps the alpha two digits wide for #AARRGGBB, and for 0 to 9 the
				// decimal and hex digits are the same.
				int alpha = 255 - (int) (fraction * 255);
				String aa;
				if (alpha < 10) {
					aa = "0" + alpha;
				} else {
					aa = Integer.toHexString(alpha);
					if (aa.length() == 1) {
						aa = "0" + aa;
					}
				}

				String color = "#" + aa + "f93930";
				if (timeText1 != null) {
					timeText1.setTextColor(Color.parseColor(color));
					timeText2.setTextColor(Color.parseColor(color));
					timeText3.setTextColor(Color.parseColor(color));
					timeText4.setTextColor(Color.parseColor(color));
					timeText5.setTextColor(Color.parseColor(color));
				}
			}
		});
		colorAnim.setRepeatMode(ValueAnimator.REVERSE);
		animatorSet.playTogether(colorAnim);
		animatorSet.start();
	}

	/*
	 * bind所有的view
	 */
	private void bindViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		closeButton = (ImageButton) findViewById(R.id.id_named_close);
		timeText1 = (TextView) findViewById(R.id.id_named_time_1);
		timeText2 = (TextView) findViewById(R.id.id_named_time_2);
		timeText3 = (TextView) findViewById(R.id.id_named_time_3);
		timeText4 = (TextView) findViewById(R.id.id_named_time_4);
		timeText5 = (TextView) findViewById(R.id.id_named_time_5);
	}

	/**
	 * 关闭倒计时窗口
	 */
	public void closeDialog() {
		// Cancelling before dismiss stops the update listener from recolouring the cells;
		// stopCountdown then removes any tick still queued.
		animatorSet.cancel();
		this.dismiss();
		stopCountdown();
	}

}
