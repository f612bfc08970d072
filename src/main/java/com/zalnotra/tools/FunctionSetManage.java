package com.zalnotra.tools;

import com.zalnotra.R;

import java.util.Locale;

/**
 * The classroom's feature switches for this app and the app identity the classroom shows
 * (name, logo, the UI language the host app chose).
 */
public class FunctionSetManage {

    private static volatile FunctionSetManage instance;

    private Locale locale = Locale.getDefault();
    private boolean hidePermissionDialog;
    private boolean replayBackgroundPlay;
    private boolean showChatReport;
    private boolean hideLiveBigRoomPlayBackButton = true;
    private boolean openUmengShare;
    private boolean skip;
    private float maxVolume = 0.8f;
    private String txLicenceUrl = "";
    private String txLicenceKey = "";
    private String carshEnterprise = "";

    public static FunctionSetManage getInstance() {
        if (instance == null) {
            synchronized (FunctionSetManage.class) {
                if (instance == null) {
                    instance = new FunctionSetManage();
                }
            }
        }
        return instance;
    }

    /**
     * The language the classroom uses, kept in step with the host app's UI language.
     */
    public void setLocale(Locale locale) {
        if (locale != null) {
            this.locale = locale;
        }
    }

    public Locale getLocale() {
        return locale;
    }

    public int getAppName() {
        return R.string.app_name;
    }

    public int getAppLogo() {
        return R.mipmap.ic_launcher;
    }

    public boolean isHidePermissionDialog() {
        return hidePermissionDialog;
    }

    public boolean isReplayBackgroundPlay() {
        return replayBackgroundPlay;
    }

    public boolean isShowChatReport() {
        return showChatReport;
    }

    public boolean isHideLiveBigRoomPlayBackButton() {
        return hideLiveBigRoomPlayBackButton;
    }

    public boolean isOpenUmengShare() {
        return openUmengShare;
    }

    /**
     * Whether a crash report is offered to the user before it is uploaded.
     */
    public boolean isSkip() {
        return skip;
    }

    /**
     * Share of the device's music volume the classroom sets when it opens.
     */
    public float getMaxVolume() {
        return maxVolume;
    }

    public String getTxLicenceUrl() {
        return txLicenceUrl;
    }

    public String getTxLicenceKey() {
        return txLicenceKey;
    }

    public String getCarshEnterprise() {
        return carshEnterprise;
    }
}
