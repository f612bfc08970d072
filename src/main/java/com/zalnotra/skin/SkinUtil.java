/*
 * Applies the room's skin settings from RoomInfo to the classroom screen: a background image or
 * color, plus a light or dark set of icons and text colors for the title bar. Most methods branch
 * on isDeepColorMode, which reads the shade setting only when a background image or color is
 * configured. setBackgroundUI with a title bar is the entry point: it loads the background, then
 * runs each title bar updater. Image loads go through Glide. Each failed load posts a retry, and
 * after three retries the code falls back to a plain color. The retry counter and Handler sit in
 * the one shared instance, so every image view loaded through it shares them.
 */
package com.zalnotra.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talmeno.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.ui.view.ClassRoomTitleBarView;
import com.zalnotra.utils.TKUserUtil;

/**
 * One lazily created instance holds the retry counter and Handler used by background loading, so
 * callers reach it through getInstance.
 */
public class SkinUtil {

    String TAG = SkinUtil.class.getSimpleName();
    private static SkinUtil mInstance = null;

    /**
     * Locks on the class object, so concurrent first calls create only one instance. Every later
     * call still takes the lock before returning the stored instance.
     */
    public static SkinUtil getInstance() {
        synchronized (SkinUtil.class) {
            if (mInstance == null) {
                mInstance = new SkinUtil();
            }
            return mInstance;
        }
    }

    private DownloadCallBack downloadCallBack;

    public interface DownloadCallBack {
        void onSuccess();
    }

    public void setDownloadCallBack(DownloadCallBack callBack) {
        this.downloadCallBack = callBack;
    }

    /**
     * Applies the header color only when the string is longer than six characters. For example
     * "#1A1A1A" (seven characters) is applied, while "1A1A1A" is skipped and the current
     * background stays.
     */
    private void setTitleBarColor(ClassRoomTitleBarView titleBar) {
        if (!TextUtils.isEmpty(RoomInfo.getInstance().getHeaderBackgroundColor()) && RoomInfo.getInstance().getHeaderBackgroundColor().length() > 6) {
            titleBar.title_bar_parent.setBackgroundColor(Color.parseColor(RoomInfo.getInstance().getHeaderBackgroundColor()));
        }
    }

    /**
     * Falls back to "#000000" when no color is configured. Callers still pass the result to
     * Color.parseColor inside a catch, because a configured value may not parse.
     */
    public String getBackgroundColor() {
        return TextUtils.isEmpty(RoomInfo.getInstance().getBackgroundcolor()) ? "#000000" : RoomInfo.getInstance().getBackgroundcolor();
    }

    /**
     * Returns 0 when neither a background image nor a color is set. Otherwise it parses the shade
     * setting: "1" gives 1, and null or "abc" throws inside parseInt and gives 0. Callers compare
     * this value differently, so a value like 2 selects the light timer colors in setTopBarTimeUi
     * (which tests for 1) but the gray and black icons in setTopRightUI (which tests for 0).
     */
    public int isDeepColorMode() {
        if (TextUtils.isEmpty(RoomInfo.getInstance().getBackgroundimg()) &&
                TextUtils.isEmpty(RoomInfo.getInstance().getBackgroundcolor())) {
            return 0;
        } else {
            try {
                return Integer.parseInt(RoomInfo.getInstance().getShadeicon());
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Counts consecutive failed background image loads. Only a successful load in
     * setClassBackground resets it to 0.
     */
    private int reload;
    /**
     * Created on the first load failure with the no-argument constructor, so it is bound to the
     * Looper of the thread that first runs onLoadFailed.
     */
    private Handler handler;

    /**
     * The first, second and third failures each repost setClassBackground, so there are four load
     * attempts in total. On the fourth failure reload becomes 4 and the view gets a solid color
     * instead. Posting through the view runs the reload after the current callback has returned,
     * not inside it.
     */
    public void onErrorReLoadBackground(ImageView imageView) {
        reload++;
        if (reload <= 3) {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    setClassBackground(imageView);
                }
            });
        } else {
            try {
                // An image URL exists on this path, so the shade setting decides: deep mode
                // defaults to white when no color is configured, and any other mode defaults to
                // black.
                if (isDeepColorMode() == 1) {
                    imageView.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(RoomInfo.getInstance().getBackgroundcolor())
                            ? "#ffffff" : RoomInfo.getInstance().getBackgroundcolor()));
                } else {
                    imageView.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(RoomInfo.getInstance().getBackgroundcolor())
                            ? "#000000" : RoomInfo.getInstance().getBackgroundcolor()));
                }
            } catch (IllegalArgumentException e) {
                // If the configured color cannot be parsed, the view keeps the black background
                // that setClassBackground set first.
                TKLog.d(TAG, "setBackgroundColor: unreadable color " + RoomInfo.getInstance().getBackgroundcolor());
            }
        }
    }

    /**
     * Sets the background first, then the timer, speed mode, screen share and top-right icons, and
     * finally the header color on the title bar's parent layout.
     */
    public void setBackgroundUI(final ImageView iv_background, ClassRoomTitleBarView titleBar) {
        setClassBackground(iv_background);
        setTopBarTimeUi(titleBar);
        setSpeedModeUI(titleBar);
        setShareScreenUI(titleBar);
        setTopRightUI(titleBar);
        setTitleBarColor(titleBar);
    }

    public void setClassBackground(final ImageView iv_background) {
        // Resets to black before anything else. This black is what remains after an early return,
        // after a color that fails to parse, or while an image is loading.
        iv_background.setBackgroundResource(R.color.black);
        String mBackgroundUrl = RoomInfo.getInstance().getBackgroundimg();
        // When Constant.IS_CUSTOMZIED is set and the room type is 0, neither an image nor a
        // configured color is applied.
        if (Constant.IS_CUSTOMZIED && RoomInfo.getInstance().getRoomType() == 0) {
            return;
        }
        // With no image URL, the configured color is used, or black if none is set.
        if (TextUtils.isEmpty(mBackgroundUrl)) {
            TKLog.d(TAG, "setBackgroundColor:");
            try {
                iv_background.setBackgroundColor(Color.parseColor(getBackgroundColor()));
            } catch (IllegalArgumentException e) {
                TKLog.d(TAG, "setBackgroundColor: unreadable color " + getBackgroundColor());
            }
        } else {
            TKLog.d(TAG, "setBackgroundImage:" + mBackgroundUrl);
            // fitCenter is set as the default request option. Glide.with(iv_background) ties the
            // request to that view's lifecycle, and into() replaces any earlier request on the
            // same view.
            Glide.with(iv_background).setDefaultRequestOptions(new RequestOptions().fitCenter()).load(mBackgroundUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The retry goes through the Handler so that onErrorReLoadBackground, which
                    // may start a new Glide request, runs after Glide has finished this failure
                    // callback.
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onErrorReLoadBackground(iv_background);
                        }
                    });
                    // Returning false lets Glide carry on with its normal failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A successful load restarts the three-retry budget and drops every retry
                    // still queued on the Handler. Retries already posted through the view itself
                    // are not on this Handler.
                    reload = 0;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    // Returning false lets Glide set the loaded drawable into the ImageView
                    // itself.
                    return false;
                }
            }).into(iv_background);
        }
    }

    public void setShareScreenUI(ClassRoomTitleBarView titleBar) {
        // Mode 0 picks the light share icon, and any other mode picks the black one.
        if (isDeepColorMode() == 0) {
            titleBar.ivShareScreen.setBackgroundResource(R.drawable.tk_select_screen_share_light);
        } else {
            titleBar.ivShareScreen.setBackgroundResource(R.drawable.tk_select_screen_share_black);
        }
    }

    public void setSpeedModeUI(ClassRoomTitleBarView titleBar) {
        // Updates the static speed-mode view on ClassRoomTitleBarView, with the same mode split as
        // the share icon.
        if (isDeepColorMode() == 0) {
            ClassRoomTitleBarView.cb_speed_mode.setBackgroundResource(R.drawable.tk_select_speed_grey);
        } else {
            ClassRoomTitleBarView.cb_speed_mode.setBackgroundResource(R.drawable.tk_select_speed_black);
        }
    }

    /**
     * Shows or hides the five clock text views together, so the hours, minutes, seconds and the
     * two separators never fall out of step.
     */
    public void setTimeVisibility(ClassRoomTitleBarView titleBar, int visibility) {
        titleBar.txt_hour.setVisibility(visibility);
        titleBar.txt_mao_01.setVisibility(visibility);
        titleBar.txt_min.setVisibility(visibility);
        titleBar.txt_mao_02.setVisibility(visibility);
        titleBar.txt_ss.setVisibility(visibility);
    }

    public void setTopBarTimeUi(ClassRoomTitleBarView titleBar) {
        Context context = titleBar.tv_statue.getContext();
        // Deep mode 1 paints the clock, the online clock and the status text in color_232325. Any
        // other value uses color_F2F2F2.
        if (isDeepColorMode() == 1) {
            titleBar.txt_hour.setTextColor(context.getColor(R.color.color_232325));
            titleBar.txt_mao_01.setTextColor(context.getColor(R.color.color_232325));
            titleBar.txt_min.setTextColor(context.getColor(R.color.color_232325));
            titleBar.txt_mao_02.setTextColor(context.getColor(R.color.color_232325));
            titleBar.txt_ss.setTextColor(context.getColor(R.color.color_232325));

            titleBar.txt_hour_online.setTextColor(context.getColor(R.color.color_232325));
            titleBar.txt_mao_01_online.setTextColor(context.getColor(R.color.color_232325));
            titleBar.txt_min_online.setTextColor(context.getColor(R.color.color_232325));
            titleBar.txt_mao_02_online.setTextColor(context.getColor(R.color.color_232325));
            titleBar.txt_ss_online.setTextColor(context.getColor(R.color.color_232325));

            // Once class has begun, the timer is shown and the status text hidden. Before that,
            // only the status text color and clock icon change, and the timer visibility is left
            // as it was.
            if (RoomSession.isClassBegin) {
                setTimeVisibility(titleBar, View.VISIBLE);
                titleBar.tv_statue.setVisibility(View.GONE);
                titleBar.view_statue.setBackgroundResource(R.drawable.tk_classing_clock_green);
            } else {
                titleBar.tv_statue.setTextColor(context.getColor(R.color.color_232325));
                titleBar.view_statue.setBackgroundResource(R.drawable.tk_classing_clock_red);
            }

            titleBar.iv_online_number.setImageResource(R.drawable.tk_icon_people_deepcolor);
            // The online-count text uses an explicit ARGB value with alpha CC, so it is not full
            // opacity.
            titleBar.tv_online_number.setTextColor(Color.parseColor("#CC303030"));
        } else {
            titleBar.txt_hour.setTextColor(context.getColor(R.color.color_F2F2F2));
            titleBar.txt_mao_01.setTextColor(context.getColor(R.color.color_F2F2F2));
            titleBar.txt_min.setTextColor(context.getColor(R.color.color_F2F2F2));
            titleBar.txt_mao_02.setTextColor(context.getColor(R.color.color_F2F2F2));
            titleBar.txt_ss.setTextColor(context.getColor(R.color.color_F2F2F2));

            titleBar.txt_hour_online.setTextColor(context.getColor(R.color.color_F2F2F2));
            titleBar.txt_mao_01_online.setTextColor(context.getColor(R.color.color_F2F2F2));
            titleBar.txt_min_online.setTextColor(context.getColor(R.color.color_F2F2F2));
            titleBar.txt_mao_02_online.setTextColor(context.getColor(R.color.color_F2F2F2));
            titleBar.txt_ss_online.setTextColor(context.getColor(R.color.color_F2F2F2));

            if (RoomSession.isClassBegin) {
                setTimeVisibility(titleBar, View.VISIBLE);
                titleBar.tv_statue.setVisibility(View.GONE);
                titleBar.view_statue.setBackgroundResource(R.drawable.tk_classing_clock_grey);
            } else {
                titleBar.tv_statue.setTextColor(context.getColor(R.color.color_F2F2F2));
                titleBar.view_statue.setBackgroundResource(R.drawable.tk_unclassing_clock_grey);
            }

            titleBar.iv_online_number.setImageResource(R.drawable.tk_icon_people_grey);
            titleBar.tv_online_number.setTextColor(Color.parseColor("#F2F2F2"));
        }
    }

    public void setTopRightUI(ClassRoomTitleBarView titleBar) {
        // Trace: a student with both isShowReportProblem and isHideShowHelp true gets GONE, while
        // a teacher with the same flags gets VISIBLE. Patrol or parent users skip this branch and
        // see the button only when allowAppPatrolReport is true.
        if (RoomControler.isShowReportProblem() && !TKUserUtil.mySelf_isPatrolAndParent()) {
            //1、普通课室
            //2、助教巡课和家长身份不显示上报问题
            //3、需要配置后台上报问题按钮
            if (RoomControler.isHideShowHelp() && (TKUserUtil.mySelf_isAuditors() || TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator())) {
                //学生和旁听隐藏上报书类问题入口
                titleBar.ivReportProblem.setVisibility(View.GONE);
            } else {
                //除了学生和旁听之外都显示上报按钮
                titleBar.ivReportProblem.setVisibility(View.VISIBLE);
            }
        } else if (RoomControler.allowAppPatrolReport() && TKUserUtil.mySelf_isPatrolAndParent()) {
            //助教巡课和家长 后台开关允许上报显示上报问题
            titleBar.ivReportProblem.setVisibility(View.VISIBLE);
        } else {
            //后台不允许申报问题显示
            titleBar.ivReportProblem.setVisibility(View.GONE);
        }

        // The network-line switch and the refresh button share one rule: both are hidden for
        // parents or when the room hides network and refresh.
        titleBar.llyt_net_line.setVisibility(TKUserUtil.mySelf_isParent() || RoomControler.isHideNetworkAndRefresh() ? View.GONE : View.VISIBLE);
        titleBar.ivRefreshRoom.setVisibility(TKUserUtil.mySelf_isParent() || RoomControler.isHideNetworkAndRefresh() ? View.GONE : View.VISIBLE);

        // Mode 0 picks the grey and light icon set with #F2F2F2 text. Any other mode picks the
        // gray and black set with #FF232325 text.
        if (isDeepColorMode() == 0) {
            titleBar.ivFocusMode.setBackgroundResource(R.drawable.focusmode);
            titleBar.ivRefreshRoom.setBackgroundResource(R.drawable.tk_img_force_refresh);
            titleBar.ivChangeNetLine.setBackgroundResource(R.drawable.tk_img_change_net_line);

            titleBar.iv_arrow_net.setImageResource(R.drawable.tk_arrow_down);
            titleBar.iv_time_arrow.setImageResource(R.drawable.tk_arrow_down);

            titleBar.ivReportProblem.setBackgroundResource(R.drawable.tk_report_problem_grey);
            titleBar.cb_member_list.setBackgroundResource(R.drawable.tk_selector_member_list_grey);
            titleBar.cb_file_person_media_list.setBackgroundResource(R.drawable.tk_selector_file_person_media_list_grey);
            titleBar.share.setBackgroundResource(R.drawable.tk_selector_share_grey);
            ClassRoomTitleBarView.cb_tool_case.setBackgroundResource(R.drawable.tk_selector_tool_case_grey);
            titleBar.cb_layout.setBackgroundResource(R.drawable.tk_selector_layout_case);
            ClassRoomTitleBarView.cb_control.setBackgroundResource(R.drawable.tk_selector_control_grey);
            titleBar.img_status.setBackgroundResource(R.drawable.tk_selector_record_grey);
            titleBar.cb_choose_photo.setBackgroundResource(R.drawable.tk_selector_choose_photo_grey);
            titleBar.eye_protection.setBackgroundResource(R.drawable.tk_selector_eye_protection_grey);
            titleBar.cb_setting.setBackgroundResource(R.drawable.tk_selector_setting_protection_grey);
            titleBar.img_back.setImageResource(R.drawable.icon_back_grey);
            titleBar.flipCamera.setImageResource(R.drawable.tk_flip_camera_grey);
            titleBar.playBackList.setBackgroundResource(R.drawable.tk_selector_playback_list_grey);
            titleBar.iv_actionbar_notice.setBackgroundResource(R.drawable.tk_ic_notice_grey);
            titleBar.tv_actionbar_notice.setTextColor(Color.parseColor("#F2F2F2"));
            titleBar.tk_line_name.setTextColor(Color.parseColor("#F2F2F2"));
            // The notice divider uses the same color as the notice text in light mode, while the
            // dark set below uses a half-transparent #80232325.
            titleBar.view_actionbar_item_notice_line.setBackgroundColor(Color.parseColor("#F2F2F2"));

        } else {
            titleBar.ivFocusMode.setBackgroundResource(R.drawable.focusmode_gray);
            titleBar.ivRefreshRoom.setBackgroundResource(R.drawable.tk_img_force_refresh_gray);
            titleBar.ivChangeNetLine.setBackgroundResource(R.drawable.tk_img_change_net_line_gray);

            titleBar.iv_arrow_net.setImageResource(R.drawable.tk_arrow_down_grey);
            titleBar.iv_time_arrow.setImageResource(R.drawable.tk_arrow_down_grey);

            titleBar.ivReportProblem.setBackgroundResource(R.drawable.tk_report_problem_black);
            titleBar.img_status.setBackgroundResource(R.drawable.tk_selector_record_black);
            titleBar.cb_member_list.setBackgroundResource(R.drawable.tk_selector_member_list_black);
            titleBar.cb_file_person_media_list.setBackgroundResource(R.drawable.tk_selector_file_person_media_list_black);
            titleBar.share.setBackgroundResource(R.drawable.tk_selector_share_black);
            ClassRoomTitleBarView.cb_tool_case.setBackgroundResource(R.drawable.tk_selector_tool_case_black);
            titleBar.cb_layout.setBackgroundResource(R.drawable.tk_selector_layout_case_black);
            ClassRoomTitleBarView.cb_control.setBackgroundResource(R.drawable.tk_selector_control_black);
            titleBar.cb_choose_photo.setBackgroundResource(R.drawable.tk_selector_choose_photo_black);
            titleBar.eye_protection.setBackgroundResource(R.drawable.tk_selector_eye_protection_black);
            titleBar.cb_setting.setBackgroundResource(R.drawable.tk_selector_setting_protection_black);
            titleBar.img_back.setImageResource(R.drawable.icon_back_black);
            titleBar.flipCamera.setImageResource(R.drawable.tk_flip_camera_black);
            titleBar.playBackList.setBackgroundResource(R.drawable.tk_selector_playback_list_black);
            titleBar.iv_actionbar_notice.setBackgroundResource(R.drawable.tk_ic_notice_deepcolor);
            titleBar.tv_actionbar_notice.setTextColor(Color.parseColor("#FF232325"));
            titleBar.tk_line_name.setTextColor(Color.parseColor("#FF232325"));
            titleBar.view_actionbar_item_notice_line.setBackgroundColor(Color.parseColor("#80232325"));
        }
    }

    /**
     * A color, or black when none is given, is set on view, while an image goes into
     * iv_background. This request has no listener, so a failed load is not retried and reload is
     * not touched. A non-empty color must parse, because Color.parseColor here is not wrapped in a
     * catch.
     */
    public void setBackgroundUI(View view, final ImageView iv_background, String url, String color) {
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(color)) {
                view.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                view.setBackgroundColor(Color.parseColor(color));
            }
        } else {
            Glide.with(iv_background).setDefaultRequestOptions(new RequestOptions().fitCenter()).load(url).into(iv_background);
        }
    }

}
