/*
 * Left menu bar holding the class-time text, a feedback icon and a custom feedback button, backed
 * by a RoomMenuToolPresenter built in initView. The presenter's onTimeChanged writes the
 * class-time text into refreshView; its open and closed callbacks do nothing here. Most public
 * methods pass straight through to the presenter. Clicks reach the room only after setRoomControl,
 * which also binds the presenter to the same control with the teacher flag.
 */
package com.bokecc.room.drag.view.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CustomFeedBackInfo;

public class MenuLeftView extends RelativeLayout {

    public TextView refreshView;

    /**
     * Created in initView, so it is set from construction onward; most methods here call it
     * without a null check.
     */
    public RoomMenuToolPresenter presenter; // 顶部讲师菜单

    /**
     * Null until setRoomControl; both click handlers check it and do nothing while it is unset.
     */
    public RoomControl roomControl;//房间回调

    public ImageView feedbackIcon;

    public TextView customFeedBackButton;

    public final String tag = MenuLeftView.class.getSimpleName();

    /**
     * Closes the presenter's settings first and then its status view.
     */
    public void reset() {
        presenter.hideSettings();
        syncPresenter();
    }

    public final void syncPresenter() {
        presenter.hideStatus();
    }

    public void presentFeedback() {
        presenter.hideMicEnable();
    }

    /**
     * 刷新自定义反馈图标
     */
    public void refreshFeedbackState() {
        // Read from the client singleton on every call, so the icon and button follow the latest
        // interact settings.
        CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
        // Icon visibility depends on allow_feedback alone. A click on the icon goes to onSettings,
        // while openFeedback is reached only from the custom button.
        if (interactBean.isAllow_feedback()) {
            feedbackIcon.setVisibility(VISIBLE);
        } else {
            feedbackIcon.setVisibility(GONE);
        }
        CustomFeedBackInfo customFeedBackInfo = interactBean.getCustomFeedBackInfo();
        // The custom button is shown only for an open config with non-empty button text, and
        // hidden otherwise.
        if (customFeedBackInfo != null && customFeedBackInfo.isOpen()
                && !TextUtils.isEmpty(customFeedBackInfo.getButton())) {
            customFeedBackButton.setText(customFeedBackInfo.getButton());
            customFeedBackButton.setVisibility(VISIBLE);
        } else {
            customFeedBackButton.setVisibility(GONE);
        }
    }

    public void presentRefresh() {
        presenter.hideCameraLayout();
    }

    public void presentMic() {
        presenter.reset();
    }

    public void presentDeviceA() {
        presenter.release();
    }

    public void presentDeviceB() {
        presenter.enableAllSwitches();
    }

    public void presentDeviceC() {
        presenter.refreshClassTime();
    }

    public void presentDeviceD() {
        presenter.syncUserSetting();
    }

    public void setCameraStatus(boolean cameraStatus) {
        presenter.setCameraChecked(cameraStatus);
    }

    public void setInspectView(boolean isSpectator) {
        if (presenter != null) {
            presenter.setExitState(isSpectator);
        }
    }

    /**
     * 设置互斥(点击) 状态
     */
    public void setMicClickStatus(boolean micClickStatus) {
        presenter.setMicLocked(micClickStatus);
    }

    /**
     * 设置麦克风状态
     */
    public void setMicStatus(boolean micStatus) {
        presenter.setMicChecked(micStatus);
    }

    /**
     * 设置直播状态
     */
    public void setRoomMode(int roomMode) {
        presenter.setLiveState(roomMode);
    }

    public void setRoomType(int roomType) {
        presenter.setRoomType(roomType);
    }

    public void setStatusBar(boolean isShow) {
        presenter.setStatusVisible(isShow);
    }

    /**
     * 结束直播状态
     */
    public void setStopLiveEnable(boolean live) {
        presenter.setStopLiveEnabled(live);
    }

    public MenuLeftView(Context context) {
        super(context);
        initView(context);
    }

    public MenuLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MenuLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.cc_saas_view_menu_left_layout, this, true);
        refreshView = (TextView) view.findViewById(R.id.refresh);
        customFeedBackButton = (TextView) view.findViewById(R.id.custom_feed_back_button);
        customFeedBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomControl != null) {
                    roomControl.openFeedback();
                }
            }
        });
        feedbackIcon = (ImageView) view.findViewById(R.id.iv_feedback);
        feedbackIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomControl != null) {
                    roomControl.onSettings();
                }
            }
        });
        // The true flag sets this presenter apart from the one MenuView builds with false; only
        // class-time changes are acted on here.
        presenter = new RoomMenuToolPresenter(context, this, true, new RoomMenuToolPresenter.MenuListener() {

            @Override
            public void onMenuOpened() {
            }

            @Override
            public void onMenuClosed() {
            }

            @Override
            public void onTimeChanged(String classTimeText) {
                refreshView.setText(classTimeText);
            }
        });
        // Asks the presenter for the class-time text right after construction, once the
        // onTimeChanged handler is in place.
        presenter.updateClassTimeText();
    }


    /**
     * Stores the control for the click handlers and passes it, with the teacher flag, to the
     * presenter.
     */
    public void setRoomControl(final boolean teacher, final RoomControl control) {
        this.roomControl = control;
        presenter.bindCallback(teacher, control);
    }

    public void startPresenter() {
        presenter.showStatus();
    }

    /**
     * 设置状态栏网络状态
     */
    public void setStatusCounts(int video, int delay, int loss) {
        // The three values go to setNetworkStatus in the order received: video, delay, loss.
        presenter.setNetworkStatus(video, delay, loss);
    }
}
