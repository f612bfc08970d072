/*
 * Shows a popup with two switches that turn video isolation and audio isolation on or off for the
 * room. The constructor builds the view, sets up the window and then sets each switch from room
 * settings and the values passed in. Each tap flips a switch's own flag, updates its icon and
 * reports the new value through OnTKAVItemClickListener. Closing the popup unchecks the CheckBox
 * that was passed in, and show() places the popup centred below an anchor view.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalnotra.R;
import com.zalnotra.room.RoomControler;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.utils.StartGroupingDataUtil;

/**
 * 音视频隔离 的PopWindow
 */

public class TKAVIsolationPopupView extends PopupWindow implements View.OnClickListener {
    //View对象
    private View mView;
    //上下文
    private Context mContext;
    /**
     * Each switch keeps its on/off state here, and a tap flips this flag, the icon and the
     * reported value together.
     */
    private boolean isVideoIsolation; //是否视频隔离
    private boolean isAudioIsolation; //是否音频隔离
    private OnTKAVItemClickListener mItemListener;

    LinearLayout mVideoIsolationLl; //视频隔离的ll
    ImageView mVideoIsolationIv; //视频隔离的iv
    View mLineView;
    LinearLayout mAudioIsolationLl; //音频隔离的ll
    ImageView mAudioIsolationIv; //音频隔离的iv
    /**
     * Sets the first state of the video switch, so the switch opens matching the CheckBox that
     * opened the popup.
     */
    private boolean speedModelChecked;

    /**
     * The listener is stored before initData because initData may already call
     * setAudioIsolation(false). initView must run first so that initWindowView and initData find
     * the inflated views.
     */
    public TKAVIsolationPopupView(Context mContext, CheckBox cb_speed_mode, boolean speedModelChecked, boolean isAudioIsolation, OnTKAVItemClickListener mOnTKAVItemClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.cb_speed_mode = cb_speed_mode;
        this.isAudioIsolation = isAudioIsolation;
        this.speedModelChecked = speedModelChecked;
        setTKAVItemClickListener(mOnTKAVItemClickListener);
        initView();
        initWindowView();
        initData();
        initListener();
    }

    //初始化数据
    private void initData() {
        //显示视频隔离
        if (!RoomControler.isStudentVideoIsolation()) {
            // The video row shows only when the room does not already isolate student video.
            mVideoIsolationLl.setVisibility(View.VISIBLE);
            //视频隔离的初始状态跟随 speedModelChecked
            isVideoIsolation = speedModelChecked;
            int imgRes;
            // The icon and isVideoIsolation both follow speedModelChecked, so a tap flips the
            // state that is shown.
            if (!speedModelChecked) {
                imgRes = R.drawable.tk_allaction_switch_close_icon;
            } else {
                imgRes = R.drawable.tk_allaction_switch_open_icon;
            }
            mVideoIsolationIv.setImageResource(imgRes);
        } else {
            // Hiding either row also hides the shared divider line.
            mVideoIsolationLl.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }
        //显示音频隔离
        if (RoomControler.isAudioIsolation()) {
            mAudioIsolationLl.setVisibility(View.VISIBLE);
            // When onlyLinsterTeacherAudio is "1", the switch is drawn as unselectable and the
            // listener is told false. The icon is also disabled, so taps never reach onClick.
            if (StartGroupingDataUtil.onlyLinsterTeacherAudio.equals("1")) {
                mAudioIsolationIv.setImageResource(R.drawable.tk_allaction_switch_unselect_icon);
                setAudioIsolation(false);
                mAudioIsolationIv.setEnabled(false);
            } else {
                int imgRes;
                if (isAudioIsolation) {
                    imgRes = R.drawable.tk_allaction_switch_open_icon;
                } else {
                    imgRes = R.drawable.tk_allaction_switch_close_icon;
                }
                mAudioIsolationIv.setImageResource(imgRes);
            }
        } else {
            mAudioIsolationLl.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }

        // This runs after the audio branch, so it hides the audio row even when that branch made
        // it visible.
        if(RoomControler.isOnlyShowTeachersAndVideos()){
            mAudioIsolationLl.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }

    }

    //监听事件初始化
    private void initListener() {
        mVideoIsolationIv.setOnClickListener(this);
        mAudioIsolationIv.setOnClickListener(this);
    }

    //布局初始化
    private void initView() {
        //初始化View
        mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_av_isolation, null);
        ScreenScale.scaleView(mView);

        mVideoIsolationLl = (LinearLayout) mView.findViewById(R.id.ll_aa_video_isolation);
        mVideoIsolationIv = (ImageView) mView.findViewById(R.id.iv_aa_video_isolation);
        mAudioIsolationLl = (LinearLayout) mView.findViewById(R.id.ll_aa_audio_isolation);
        mAudioIsolationIv = (ImageView) mView.findViewById(R.id.iv_aa_audio_isolation);
        mLineView = mView.findViewById(R.id.view_isolation_line);
    }

    private CheckBox cb_speed_mode;

    //初始化窗口设置
    private void initWindowView() {
        setContentView(mView);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);//高度自适应
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);//点击之外的地方可以将其关闭掉
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Because this unchecks the box that opened the popup, the box stays in step with
                // whether the popup is open.
                if (cb_speed_mode != null)
                    cb_speed_mode.setChecked(false);
            }
        });
    }

    /**
     * Forwards the change to the listener, or does nothing if no listener is set.
     */
    private void setAudioIsolation(boolean b) {
        if (mItemListener != null) {
            mItemListener.setAudioIsolation(b);
        }
    }

    private void setVideoIsolation(boolean b) {
        if (mItemListener != null) {
            mItemListener.setVideoIsolation(b);
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_aa_video_isolation) {
            //关闭视频隔离
            if (isVideoIsolation) {
                isVideoIsolation = false;
                mVideoIsolationIv.setImageResource(R.drawable.tk_allaction_switch_close_icon);
                setVideoIsolation(false);
            } else {
                //视频隔离
                isVideoIsolation = true;
                mVideoIsolationIv.setImageResource(R.drawable.tk_allaction_switch_open_icon);
                setVideoIsolation(true);
            }
        } else if (v.getId() == R.id.iv_aa_audio_isolation) {
            // While a discussion is running, taps on the audio switch are ignored and nothing
            // changes.
            if (StartGroupingDataUtil.isDiscussioning) {
                return;
            }
            //关闭音频隔离
            if (isAudioIsolation) {
                isAudioIsolation = false;
                mAudioIsolationIv.setImageResource(R.drawable.tk_allaction_switch_close_icon);
                setAudioIsolation(false);
            } else {
                //音频隔离
                isAudioIsolation = true;
                mAudioIsolationIv.setImageResource(R.drawable.tk_allaction_switch_open_icon);
                setAudioIsolation(true);
            }
        }

    }

    //显示弹窗
    public void show(final View parent) {
        // Posting the work delays it until the parent has been laid out, so parent.getWidth()
        // holds its real size.
        parent.post(new Runnable() {
            @Override
            public void run() {
                // measure(0, 0) passes UNSPECIFIED for both sides, which gives the popup's natural
                // width before it is shown.
                mView.measure(0, 0);
                // For example, with a 300 px popup and a 100 px parent, x = 150 - 50 = 100. The x
                // offset of -100 then lines up both centres at 50 px from the parent's left edge.
                int x = (mView.getMeasuredWidth() / 2) - (parent.getWidth() / 2);
                // This guard stops a second show() call, made before the first posted task runs,
                // from opening the popup twice.
                if (!isShowing()) {
                    showAsDropDown(parent, -x, ScreenScale.getScaleValueByHeight(parent.getContext(), 14), Gravity.CENTER);
                }
            }
        });
    }

    //点击事件监听类
    public interface OnTKAVItemClickListener {

        //设置视频隔离
        public void setVideoIsolation(boolean b);

        //设置音频隔离
        public void setAudioIsolation(boolean b);


    }

    public void setTKAVItemClickListener(OnTKAVItemClickListener listener) {
        this.mItemListener = listener;
    }

}
