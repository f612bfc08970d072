/*
 * Plays a looping intro video on the entry screen, with sound and language toggles, and sends the
 * login and register buttons to the page that fits the app flavour and region. initViews starts
 * the video, looks up the country from the IP service, hides the campus and register buttons, and
 * in builds that need privacy consent shows that dialog before configuration loads. The lookup
 * stores a country code that is read again when Login is tapped. The language picker saves a
 * "key/name" pair, which initViews splits on "/" to label the language text. Back must be pressed
 * twice within two seconds to exit the process.
 */
package com.torretix.online.fragment.login;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.google.gson.Gson;
import com.hjq.language.MultiLanguages;
import com.main.torretix.register.RegisterFragment;
import com.torretix.online.CommonApp;
import com.torretix.online.R;
import com.torretix.online.activity.MyXPageActivityReSize;
import com.torretix.online.bean.master.LanguageBean;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.ApiSite;
import com.torretix.online.core.http.callback.ICallback;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.utils.AppConfig;
import com.torretix.online.utils.LoadConfigData;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.XToastUtils;
import com.torretix.online.widget.CustomVideoView;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.picker.widget.listener.CustomListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectChangeListener;
import com.xuexiang.xutil.common.ClickUtils;
import com.xuexiang.xutil.data.SPUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//视频启动页面
@Page(anim = CoreAnim.none,name = "splashVideoPage")
@SuppressLint("NonConstantResourceId")
public class SplashVideoFragment extends BaseFragment implements ClickUtils.OnClick2ExitListener {

    /**
     * Set by the ViewBinding class in this package and set to null again by its unbind, so these
     * fields are usable only between bind and unbind.
     */
    @BindView(R.id.videoview)
    CustomVideoView videoview;
    @BindView(R.id.voice_image)
    ImageView voiceImage;
    @BindView(R.id.iv_lan)
    ImageView lanImage;
    @BindView(R.id.video_bg)
    ImageView videoBg;
    @BindView(R.id.tv_change_lan)
    TextView mTvChangeLan;
    @BindView(R.id.bt_login)
    RoundButton mBtLogin;
    @BindView(R.id.bt_login_campus)
    RoundButton mBtLoginCampus;


    /**
     * Lower-cased country code from the IP lookup. It stays "" until that call succeeds, or for
     * good when the lookup is skipped, and then the Login button decides only by flavour and SIM.
     */
    static String countryCode = "";
    /**
     * Language key and display name. Scrolling the picker updates them and its submit button saves
     * them as "key/name".
     */
    public static String lanKey = "";
    public static String lanName = "";

    /**
     * First locale of the current configuration. useEmailLogin compares its language with "ja".
     */
    public Locale locale;


    /**
     * Assigned only in the prepared callback, so it is null until the video is ready, and
     * settingVideoSound ignores taps until then.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Languages parsed in showLanDialog. The picker indexes into this list by selected position.
     */
    List<LanguageBean.SupportLangBean> list;

    OptionsPickerView pvOptions;


    @Override
    public int getLayoutId() {
        // The status bar is made translucent before the layout is inflated, so the video can draw
        // behind it.
        StatusBarUtils.translucent(getActivity());
        return R.layout.fragment_splash_video_main;
    }
    /**
     * Holds the init code when JVerification init fails; otherwise it holds the pre-login result
     * code.
     */
    int preLoginCode=0;


    /**
     * Pre-login runs only after init reports success. Any other code is stored instead.
     */
    private void initJVerify(){
        //关闭sdk log输出
        JVerificationInterface.setDebugMode(false);
        JVerificationInterface.init(getContext(), new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                // 8000 表示初始化成功
                if(code==8000){
                    prelogin();
                }else {
                    preLoginCode=code;
                }

            }

        });

    }
    @Override
    public void initViews() {
        // The lookup is asynchronous, so countryCode may still be "" if Login is tapped quickly.
        loadIPAddress();

        initVideoData();
        initVideo();
//        获取手机所在国家
        locale = getResources().getConfiguration().getLocales().get(0);

        mBtLogin.setText(getString(R.string.logIn));
        mBtLoginCampus.setText(getString(R.string.logIn)+"/"+getString(R.string.register));

        // The campus login button, the register button and the spacer are hidden, which leaves
        // only the single Login button and the language switch.
        findViewById(R.id.bt_login_campus).setVisibility(View.GONE);
        findViewById(R.id.bt_register).setVisibility(View.GONE);
        findViewById(R.id.padding20).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.video_bg)).setImageResource(R.drawable.start_video_campus_top);

        // In this flavour the privacy dialog appears on each visit until the user agrees. Agreeing
        // starts the deferred services.
        if (AppConfig.INSTANCE.isCnMibeRa()) {
            if (!SettingUtils.isAgreePrivacy()) {
                Utils.showMyPrivacyDialog(getContext(), (dialog, which) -> {
                    agreePrivacyAndLoadConfig(dialog, which);
                });

            }
        }
        //  判断当前语言
        String get_lan = com.torretix.online.utils.SPUtils.getLanguage(getActivity());
        // A stored value like "zh/简体中文" splits into ["zh", "简体中文"] and the label shows 简体中文. A
        // value without "/" leaves the label unchanged.
        String[] lan_array = get_lan.split("/");
        if(lan_array.length >1) {
            mTvChangeLan.setText(lan_array[1]);
        }

    }


    /**
     * The dialog is dismissed first, then the app services start, consent is recorded, and only
     * then is the site configuration loaded.
     */
    private static void agreePrivacyAndLoadConfig(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        CommonApp.getInstance().initSentry();
        CommonApp.getInstance().initializeTrueTime();
        CommonApp.getInstance().initUMengAndOther();
        CommonApp.getInstance().initClassRoom();
        SettingUtils.setIsAgreePrivacy(true);
        LoadConfigData.INSTANCE.loadSiteConfig();
    }

    //    根据IP 返回的国家码，来初始化数据
    private void loadIPAddress() {
        // In these flavours no network lookup is made before consent, so countryCode stays "".
        if (AppConfig.INSTANCE.isCnAdultOrCNApp() && !SettingUtils.isAgreePrivacy()) {
            return;
        }

        ApiSite.INSTANCE.getIpAddress(new ICallback() {
            @Override
            public void onError(@NonNull Throwable err) {
                super.onError(err);
            }
            @Override
            public void onSuccess(@NonNull String res){
                        // An empty countryCode in the response returns early and leaves both
                        // stored flags as they were.
                        countryCode = getJson(res).get("countryCode").getAsString();
                        if (TextUtils.isEmpty(countryCode)) return;
                        countryCode = countryCode.toLowerCase();
                        // cn, hk and mo set need_show_crm to true and any other code sets it to
                        // false. For example, "JP" becomes "jp", which sets false here and sets
                        // is_jp below.
                        if (TextUtils.equals("cn", countryCode) || TextUtils.equals("hk", countryCode) ||
                                TextUtils.equals("mo", countryCode)) {
                            SPUtils.putBoolean(SPUtils.getDefaultSharedPreferences(), "need_show_crm", true);
                        } else {
                            SPUtils.putBoolean(SPUtils.getDefaultSharedPreferences(), "need_show_crm", false);
                        }
                        // This method only ever writes true to is_jp, so a later non-jp lookup
                        // does not clear it.
                        if (TextUtils.equals("jp", countryCode))
                            SPUtils.putBoolean(SPUtils.getDefaultSharedPreferences(), "is_jp", true);
                    }

        });
    }

    private void prelogin(){

        // Same consent gate as loadIPAddress, so pre-login never runs before the user agrees in
        // these flavours.
        if ((AppConfig.INSTANCE.isCnAdultOrCNApp() && !SettingUtils.isAgreePrivacy())) {
            return;
        }
        int timeout = 5001;
        JVerificationInterface.preLogin(getContext(), timeout, new PreLoginListener() {

            @Override
            public void onResult(int code, String s) {
                preLoginCode=code;
            }

        });
    }


    // 点击事件
    @SingleClick
    @OnClick({ R.id.ll_lan,R.id.bt_login,R.id.bt_login_campus,R.id.voice_image,R.id.bt_register})
    public void onClick(View view) {
        // Reached through the debounced listeners installed by the ViewBinding class.
        switch (view.getId()) {
            case R.id.bt_login:
                videoview.pause();
                // Email login is chosen if the flavour, the SIM or the IP country matches;
                // otherwise the phone login page opens.
                if ((AppConfig.INSTANCE.isCpmnOrCpbr() || AppConfig.INSTANCE.isCpmnOrCpbrForSim(getContext())) ||
                        AppConfig.INSTANCE.isCpmnOrCpbrForString(countryCode)) {
                    useEmailLogin();
                } else {
                    usePhoneLogin();
                }

                break;
            case R.id.bt_register:
                videoview.pause();
                // Stored as the string "true", not as a boolean.
                SPUtils.putString(SPUtils.getDefaultSharedPreferences(), "sp_register_page_frist", "true");
                // The CN and adult flavours open the same page, loaded by class name. If loading
                // fails, the stack trace is printed and nothing opens. Any other flavour opens
                // nothing.
                if (AppConfig.INSTANCE.isQQEnglishApp()) {
                    PageOption.to(RegisterFragment.class).setNewActivity(true, MyXPageActivityReSize.class).open(SplashVideoFragment.this);
                } else if(AppConfig.INSTANCE.isCNApp()) {
                    try {
                        PageOption.to(Class.forName("com.main.torretix.register.RegisterAutoFragment", true,Thread.currentThread().getContextClassLoader())).open(SplashVideoFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(AppConfig.INSTANCE.isAdultApp()){
                    try {
                        PageOption.to(Class.forName("com.main.torretix.register.RegisterAutoFragment", true,Thread.currentThread().getContextClassLoader())).open(SplashVideoFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Only pauses the video; no page is opened.
            case R.id.bt_login_campus:
                videoview.pause();
                break;
            case R.id.voice_image:
                // 设置声音
                settingVideoSound();
                break;
            case R.id.ll_lan:
                // 切换语言
                settingLan();
                showLanDialog();
                break;
        }
    }


    private void initVideo() {

        // Runs on each prepare and reapplies the mute state held in the voiceImage tag, so a
        // restarted video keeps the user's choice. The cover image is hidden 400 ms later, or not
        // at all if the fragment has detached.
        videoview.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            if ("voice_no".equals(voiceImage.getTag())) {
                mediaPlayer.setVolume(0f, 0f);
            } else {
                mediaPlayer.setVolume(1f, 1f);
            }
            new Handler().postDelayed(() -> {
                try {
                    if (getActivity()!=null) {
                        videoBg.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 400);
        });

        // Each finished playback restarts 5 seconds later on a one-shot executor. Calling shutdown
        // right after schedule still lets the delayed task run, because a scheduled executor by
        // default keeps running delayed tasks after shutdown.
        videoview.setOnCompletionListener(mp -> {
            ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
            // 播放结束5秒后重新播放
            service.schedule(() -> {
                videoview.start();  //循环播放
            }, 5, TimeUnit.SECONDS);
            service.shutdown();

        });
    }


    private void initVideoData() {
        // Playback starts at once, and the cover image stays visible until the prepared callback
        // hides it.
        videoview.setVideoURI(Uri.parse("android.resource://com.mibera.online/2131820544"));
        videoview.start();
    }


    /**
     * Resets lanKey and lanName to the Chinese default on every call. An unset tag counts as "up",
     * so the first call switches to "down".
     */
    public void settingLan() {
        lanKey = "zh";
        lanName = "简体中文";
        if ("down".equals(lanImage.getTag())) {
            lanImage.setTag("up");
            lanImage.setImageResource(R.drawable.lan_up);
        } else {
            lanImage.setTag("down");
            lanImage.setImageResource(R.drawable.lan_down);
        }
    }

    // 设置声音的方法
    public void settingVideoSound() {
        // Taps before the video is prepared change neither the icon nor the tag.
        if (mediaPlayer == null)
            return;
        // "voice_no" means muted. Any other tag, including none, counts as sound on, so the first
        // tap mutes.
        if ("voice_no".equals(voiceImage.getTag())) {
            voiceImage.setTag("voice");
            voiceImage.setImageResource(R.drawable.voice);
            mediaPlayer.setVolume(1f, 1f);
        } else {
            voiceImage.setTag("voice_no");
            voiceImage.setImageResource(R.drawable.voice_no);
            mediaPlayer.setVolume(0f, 0f);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause after unbind has cleared the field.
        if (videoview != null) {
            videoview.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the MultiLanguages app language override, then reinstalls the video listeners and
        // restarts the video paused by onPause or by a button.
        MultiLanguages.clearAppLanguage(getContext());
        initVideo();
        if (videoview != null) {
            videoview.start();
        }


    }

    /**
     * The new login page opens only in this flavour, and only unless is_jp is stored and the
     * device language is "ja". For example, is_jp true with "ja" opens the old page, and is_jp
     * true with "en" opens the new one.
     */
    private void useEmailLogin() {
        // 日本IP且系统语言为日语时使用旧登录页
        boolean useNewLogin = AppConfig.INSTANCE.isMibeRaApp()
                && (!SPUtils.getBoolean(SPUtils.getDefaultSharedPreferences(), "is_jp", false) || !TextUtils.equals("ja", locale.getLanguage()));
        PageOption.to(useNewLogin ? LoginFragment.class : LoginFragmentOld.class).setNewActivity(true, MyXPageActivityReSize.class).open(SplashVideoFragment.this);
    }

    /**
     * Loaded by class name. If the class is missing, the stack trace is printed and nothing opens.
     */
    private void usePhoneLogin(){
        try {
            PageOption.to(Class.forName("com.torretix.online.fragment.login.LoginFragmentForCPTop", true,Thread.currentThread().getContextClassLoader()))
                    .setNewActivity(true, MyXPageActivityReSize.class).open(SplashVideoFragment.this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    // 显示语言选择弹窗
    private void showLanDialog() {
        // The names are copied in list order, so picker position i maps to list.get(i) in the
        // change listener.
        String jsonString = Utils.getLanguage();
        LanguageBean languageBean = new Gson().fromJson(jsonString, LanguageBean.class);
        list = languageBean.getSupport_lang();
        String[] str = new String[list.size()];
        int i = 0;
        for (LanguageBean.SupportLangBean name : list) {
            str[i] = name.getName();
            i++;
        }

        // The select callback does nothing. The choice is applied only by the custom submit
        // button, which saves the last entry the user scrolled to; without any scrolling, it saves
        // the default set by settingLan.
        pvOptions = new OptionsPickerBuilder(getContext(), (v1, v2, v3, v4) -> false)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // 返回的分别是三个级别的选中位置
                        lanKey = list.get(options1).getKey();
                        lanName = list.get(options1).getName();
                    }
                })
                .setLayoutRes(R.layout.lan_picker, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                        final TextView submitView = (TextView) v.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_submit);
                        final TextView cancelView = (TextView) v.findViewById(R.id.picker_lan).findViewById(R.id.include_picker_tv_cancle);

                        submitView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
//                             设置选择的语言
                                com.torretix.online.utils.SPUtils.setLanguage(getActivity(),lanKey+"/"+lanName);
                                EventBus.getDefault().post(new EventBusBean<String>("Language"));
                                settingLan();
                                pvOptions.dismiss();
                            }
                        });

                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.4f)
                .setSelectOptions(0)
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(str);
        pvOptions.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //    登录成功后关闭页面
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean msg) {
        // The host activity finishes only when the event reports both a login success and success.
        if (msg.isLoginSuccess() && msg.isSuccess()) {
            getActivity().finish();
        }
    }

    @Override
    public TitleBar initTitle() {
        // Returning null leaves this page without a title bar.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press calls onRetry for a toast, and a second press within 2000 ms
            // calls onExit. Back is consumed either way.
            ClickUtils.exitBy2Click(2000, this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRetry() {
        XToastUtils.toast(getString(R.string.touch_exit));
    }

    @Override
    public void onExit() {
        // Ends the whole process instead of finishing only the activity.
        System.exit(0);
    }
}
