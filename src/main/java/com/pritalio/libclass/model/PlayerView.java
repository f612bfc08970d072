/*
 * Wraps one XdyCardView tile: createVideoView caches the card's child buttons, hides the
 * owner-only unpublish and mute buttons, and routes every button click to onClick and card touches
 * to the touchCallBack listener. Each button handler toggles that button's selected state and
 * reports it along with this player's current userId. setSelf reveals owner-only buttons according
 * to the public flags, setViewState switches the audio-only icon, and stop returns the tile to an
 * empty, invisible state. setCardView must be called before createVideoView, and createVideoView
 * before setSelf, stop or any click.
 */
package com.pritalio.libclass.model;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.libclass.R;
import com.pritalio.libclass.view.XdyCardView;

public class PlayerView {
    private XdyCardView cardView;
    private ImageView audioPlayView;
    /**
     * Taken from the card by createVideoView; null until then.
     */
    private ImageButton soundBtn, zoomBtn,unpublishBtn, audioMuteBtn, videoMuteBtn;

    /**
     * Reapplied to the card by stop, so set it with setLayoutParams before stop is used.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private boolean isPlaying;
    /**
     * Read only by setSelf to decide which owner-only buttons to show, so they must be set before
     * setSelf is called; videoAudioBtnBool gates the unpublish button.
     */
    public boolean audioMuteBtnBool, videoAudioBtnBool, videoMuteBtnBool;
    /**
     * Public selection flags that stop clears; the click handlers here keep selection on the
     * buttons themselves instead.
     */
    public boolean isSoundBtnSelected = false,
            isZoomBtnSelected = false,
            isAudioMuteBtnSelected = false,
            isVideoMuteBtnSelected = false;
    private boolean isUp;

    private int upUserId;
    private int userId;
    private String channelId;
    private String userRole;
    /**
     * Corner radius that stop reapplies to the card.
     */
    private int radius;

    private boolean videoMuted, audioMuted, setupVideo;
    private int webVolumeState,webZoomState;
    public TextView nameView;
    public String vid;

    public boolean isSelf;

    private touchCallBack touchCallBack;



    /**
     * Requires setCardView first, since every button and the name view come from cardView.
     */
    public void createVideoView(Context context, int uid, String channelId) {
        setUserId(uid);
        audioPlayView = cardView.getAudioPlayImgView();
        soundBtn = cardView.getSoundBtn();
        zoomBtn = cardView.getZoomBtn();
        unpublishBtn = cardView.getmUnpulshBtn();
        audioMuteBtn = cardView.getmAudioMuteBtn();
        videoMuteBtn = cardView.getmVideoMuteBtn();
        nameView = cardView.getNameTextView();
        soundBtn.setOnClickListener(this::onClick);
        zoomBtn.setOnClickListener(this::onClick);
        unpublishBtn.setOnClickListener(this::onClick);
        audioMuteBtn.setOnClickListener(this::onClick);
        videoMuteBtn.setOnClickListener(this::onClick);

        // userId is read when the touch happens, not captured here, so a later setUserId changes
        // the id reported.
        cardView.setTouchCallBack(new XdyCardView.touchCallBack() {
            @Override
            public void touchCallBack(View view) {
                if (touchCallBack != null) {
                    touchCallBack.cardViewCallBack(view,userId);
                }
            }
        });
        // Owner-only buttons start hidden; setSelf may reveal them and stop hides them again.
        unpublishBtn.setVisibility(View.GONE);
        audioMuteBtn.setVisibility(View.GONE);
        videoMuteBtn.setVisibility(View.GONE);
    }

    /**
     * Removes all child views from the card; the cached button fields still refer to the detached
     * views.
     */
    public void destroy() {
        cardView.removeAllViews();
    }

    public FrameLayout getVideoParentView() {
        return this.cardView.getVideoParentView();
    }

    /**
     * 按钮点击事件
     *
     */
    public void onClick(View v) {
        // The cast comes before the id check, so this must only be registered on ImageButtons, as
        // createVideoView does; an id not listed below is ignored.
        ImageButton imageButton = (ImageButton) v;
        int i = v.getId();

        if (i == R.id.soundBtn) {
            soundBtnClick(imageButton);
        } else if (i == R.id.zoomBtn) {
            zoomBtnClick(imageButton);
        } else if (i == R.id.unpulish) {
            unpulishBtnClick(imageButton);
        } else if (i == R.id.videomute) {
            videoMuteBtnClcik(imageButton);
        } else if (i == R.id.audiomute) {
            audioMuteBtnClick(imageButton);
        }
    }

    public void setOnlySound(boolean onlySound) {
        if (onlySound) {
            this.audioPlayView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's layout space, unlike GONE.
            this.audioPlayView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only reveals buttons; passing false does not hide ones already shown, which stop does
     * instead.
     */
    public void setSelf(boolean self) {
        this.isSelf = self;
        if (isSelf) {
            if (videoAudioBtnBool) {
                unpublishBtn.setVisibility(View.VISIBLE);
            }
            if (videoMuteBtnBool) {
                videoMuteBtn.setVisibility(View.VISIBLE);
            }
            if (audioMuteBtnBool) {
                audioMuteBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setViewState(int o, int p) {
        // Examples: (-1,1) or (0,1) shows the audio-only icon; (0,0) hides it; o of 1 with any p
        // makes it INVISIBLE then GONE; anything else, such as (0,2) or (2,1), hides it.
        if ((o == 0 || o == -1) && p == 1) {
            this.setOnlySound(true);
        }else if (o == 0 && p == 0) {
            hideView(true);
        }else if(o == 1){
            this.setOnlySound(false);
            hideView(false);
        } else {
            hideView(true);
        }
    }

    public void soundBtnHidden(int o) {
        // 0 removes the sound button from the layout; any other value shows it.
        if (o == 0) {
            this.cardView.getSoundBtn().setVisibility(View.GONE);
        } else {
            this.cardView.getSoundBtn().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the tile for reuse: clears play state, ids and selections, hides the audio-only icon
     * and owner-only buttons, and reapplies the stored radius and layout params before making the
     * card INVISIBLE.
     */
    public void stop() {
        this.setPlaying(false);
        this.setViewState(0,0);
        this.setUserId(0);
        this.setUpUserId(0);
        this.setSetupVideo(false);
        this.getCardView().setRadius(this.getRadius());
        this.getSoundBtn().setSelected(false);
        this.getZoomBtn().setSelected(false);
        this.getVideoMuteBtn().setSelected(false);
        this.getAudioMuteBtn().setSelected(false);
        this.getCardView().setLayoutParams(this.getLayoutParams());
        this.getCardView().setVisibility(View.INVISIBLE);
        this.isSoundBtnSelected = false;
        this.isZoomBtnSelected = false;
        this.isAudioMuteBtnSelected = false;
        this.isVideoMuteBtnSelected = false;
        this.isSelf = false;
        this.unpublishBtn.setVisibility(View.GONE);
        this.videoMuteBtn.setVisibility(View.GONE);
        this.audioMuteBtn.setVisibility(View.GONE);
    }

    public void zoomBtnHidden(int o) {
        // Same rule as soundBtnHidden: 0 hides, anything else shows.
        if (o == 0) {
            this.cardView.getZoomBtn().setVisibility(View.GONE);
        } else {
            this.cardView.getZoomBtn().setVisibility(View.VISIBLE);
        }
    }

    private void audioMuteBtnClick(ImageButton v) {
        // Toggles this button, then always clears the video mute button, so at most one of the two
        // mute buttons is selected after either click; the listener hears only about this button.
        v.setSelected(!v.isSelected());
        videoMuteBtn.setSelected(false);
        if (touchCallBack != null) {
            touchCallBack.audioMuteCallBack(v.isSelected(),userId);
        }
    }

    private void hideView(boolean param0) {
        if (param0) {
            if (this.audioPlayView != null) {
                this.audioPlayView.setVisibility(View.GONE);
            }
        } else if (this.audioPlayView != null) {
            this.audioPlayView.setVisibility(View.GONE);
        }
    }

    private void soundBtnClick(ImageButton v) {
        v.setSelected(!v.isSelected());
        if (touchCallBack != null) {
            touchCallBack.soundCallBack(v.isSelected(), userId);
        }
    }

    private void unpulishBtnClick(ImageButton v) {
        // Selection still toggles, but the listener gets only the user id, not the new state.
        v.setSelected(!v.isSelected());
        if (touchCallBack != null) {
            touchCallBack.unpulishCallBack(this.getUserId());
        }
    }

    private void videoMuteBtnClcik(ImageButton v) {
        // Mirror of audioMuteBtnClick: clears the audio mute button so the two stay exclusive.
        v.setSelected(!v.isSelected());
        audioMuteBtn.setSelected(false);
        if (touchCallBack != null) {
            touchCallBack.videoMuteCallBack(v.isSelected(), userId);
        }
    }

    private void zoomBtnClick(ImageButton v) {
        v.setSelected(!v.isSelected());
        if (touchCallBack != null) {
            touchCallBack.zoomCallBack(v.isSelected(), userId);
        }
    }

    /**
     * Listener for this tile; every method gets the userId held at the moment of the event, and
     * the boolean ones get the button's selected state after the toggle.
     */
    public interface touchCallBack{
        void cardViewCallBack(View v,int userId);
        void soundCallBack(boolean isSelected,int userId);
        void zoomCallBack(boolean isSelected,int userId);
        void unpulishCallBack(int userId);
        void audioMuteCallBack(boolean isSelected,int userId);
        void videoMuteCallBack(boolean isSelected,int userId);
    }

    /**
     * May be null: every dispatch checks for null, so with no listener a click only toggles the
     * button.
     */
    public void setTouchCallBack(PlayerView.touchCallBack touchCallBack) {
        this.touchCallBack = touchCallBack;
    }

    public ImageButton getAudioMuteBtn() {
        return audioMuteBtn;
    }

    public ImageView getAudioPlayView() {
        return audioPlayView;
    }

    public XdyCardView getCardView() {
        return cardView;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean getIsUp() {
        return isUp;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public TextView getNameView() {
        return nameView;
    }

    public int getRadius() {
        return radius;
    }

    public ImageButton getSoundBtn() {
        return soundBtn;
    }

    public ImageButton getUnpublishBtn() {
        return unpublishBtn;
    }

    public int getUpUserId() {
        return upUserId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public ImageButton getVideoMuteBtn() {
        return videoMuteBtn;
    }

    public int getWebVolumeState() {
        return webVolumeState;
    }

    public int getWebZoomState() {
        return webZoomState;
    }

    public ImageButton getZoomBtn() {
        return zoomBtn;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isSetupVideo() {
        return setupVideo;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    public void setAudioPlayView(ImageView audioPlayView) {
        this.audioPlayView = audioPlayView;
    }

    public void setCardView(XdyCardView cardView) {
        this.cardView = cardView;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setIsUp(boolean isUp) {
        this.isUp = isUp;
    }

    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSetupVideo(boolean setupVideo) {
        this.setupVideo = setupVideo;
    }

    public void setUpUserId(int upUserId) {
        this.upUserId = upUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setVideoMuted(boolean videoMuted) {
        this.videoMuted = videoMuted;
    }

    public void setWebVolumeState(int webVolumeState) {
        this.webVolumeState = webVolumeState;
    }

    public void setWebZoomState(int webZoomState) {
        this.webZoomState = webZoomState;
    }
}
