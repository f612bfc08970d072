/* Stand-in for Tencent X5 WebView (com.tencent.smtt): its downloaded X5 core can't be had here, so it runs on the platform WebView; only the members this app calls. */
package com.tencent.smtt.sdk;

/**
 * The X5 settings of a WebView, which are its platform settings: every call goes to them.
 */
public class WebSettings extends android.webkit.WebSettings {

    private final android.webkit.WebSettings platform;

    /**
     * Unlike the SDK's WebSettings, which is not a subclass of the platform class, this one is, so
     * it can be passed wherever a platform WebSettings is expected.
     */
    WebSettings(android.webkit.WebSettings platform) {
        this.platform = platform;
    }

    @Override
    public void setNavDump(boolean a0) {
        platform.setNavDump(a0);
    }

    @Override
    public boolean getNavDump() {
        return platform.getNavDump();
    }

    @Override
    public void setSupportZoom(boolean a0) {
        platform.setSupportZoom(a0);
    }

    @Override
    public boolean supportZoom() {
        return platform.supportZoom();
    }

    @Override
    public void setMediaPlaybackRequiresUserGesture(boolean a0) {
        platform.setMediaPlaybackRequiresUserGesture(a0);
    }

    @Override
    public boolean getMediaPlaybackRequiresUserGesture() {
        return platform.getMediaPlaybackRequiresUserGesture();
    }

    @Override
    public void setBuiltInZoomControls(boolean a0) {
        platform.setBuiltInZoomControls(a0);
    }

    @Override
    public boolean getBuiltInZoomControls() {
        return platform.getBuiltInZoomControls();
    }

    @Override
    public void setDisplayZoomControls(boolean a0) {
        platform.setDisplayZoomControls(a0);
    }

    @Override
    public boolean getDisplayZoomControls() {
        return platform.getDisplayZoomControls();
    }

    @Override
    public void setAllowFileAccess(boolean a0) {
        platform.setAllowFileAccess(a0);
    }

    @Override
    public boolean getAllowFileAccess() {
        return platform.getAllowFileAccess();
    }

    @Override
    public void setAllowContentAccess(boolean a0) {
        platform.setAllowContentAccess(a0);
    }

    @Override
    public boolean getAllowContentAccess() {
        return platform.getAllowContentAccess();
    }

    @Override
    public void setLoadWithOverviewMode(boolean a0) {
        platform.setLoadWithOverviewMode(a0);
    }

    @Override
    public boolean getLoadWithOverviewMode() {
        return platform.getLoadWithOverviewMode();
    }

    @Override
    public void setEnableSmoothTransition(boolean a0) {
        platform.setEnableSmoothTransition(a0);
    }

    @Override
    public boolean enableSmoothTransition() {
        return platform.enableSmoothTransition();
    }

    @Override
    public void setUseWebViewBackgroundForOverscrollBackground(boolean a0) {
        platform.setUseWebViewBackgroundForOverscrollBackground(a0);
    }

    @Override
    public boolean getUseWebViewBackgroundForOverscrollBackground() {
        return platform.getUseWebViewBackgroundForOverscrollBackground();
    }

    @Override
    public void setSaveFormData(boolean a0) {
        platform.setSaveFormData(a0);
    }

    @Override
    public boolean getSaveFormData() {
        return platform.getSaveFormData();
    }

    @Override
    public void setSavePassword(boolean a0) {
        platform.setSavePassword(a0);
    }

    @Override
    public boolean getSavePassword() {
        return platform.getSavePassword();
    }

    @Override
    public void setTextZoom(int a0) {
        platform.setTextZoom(a0);
    }

    @Override
    public int getTextZoom() {
        return platform.getTextZoom();
    }

    @Override
    public void setAcceptThirdPartyCookies(boolean a0) {
        platform.setAcceptThirdPartyCookies(a0);
    }

    @Override
    public boolean getAcceptThirdPartyCookies() {
        return platform.getAcceptThirdPartyCookies();
    }

    @Override
    public void setDefaultZoom(android.webkit.WebSettings.ZoomDensity a0) {
        platform.setDefaultZoom(a0);
    }

    @Override
    public android.webkit.WebSettings.ZoomDensity getDefaultZoom() {
        return platform.getDefaultZoom();
    }

    @Override
    public void setLightTouchEnabled(boolean a0) {
        platform.setLightTouchEnabled(a0);
    }

    @Override
    public boolean getLightTouchEnabled() {
        return platform.getLightTouchEnabled();
    }

    @Override
    public void setUserAgent(int a0) {
        platform.setUserAgent(a0);
    }

    @Override
    public int getUserAgent() {
        return platform.getUserAgent();
    }

    @Override
    public void setUseWideViewPort(boolean a0) {
        platform.setUseWideViewPort(a0);
    }

    @Override
    public boolean getUseWideViewPort() {
        return platform.getUseWideViewPort();
    }

    @Override
    public void setSupportMultipleWindows(boolean a0) {
        platform.setSupportMultipleWindows(a0);
    }

    @Override
    public boolean supportMultipleWindows() {
        return platform.supportMultipleWindows();
    }

    @Override
    public void setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm a0) {
        platform.setLayoutAlgorithm(a0);
    }

    @Override
    public android.webkit.WebSettings.LayoutAlgorithm getLayoutAlgorithm() {
        return platform.getLayoutAlgorithm();
    }

    @Override
    public void setStandardFontFamily(java.lang.String a0) {
        platform.setStandardFontFamily(a0);
    }

    @Override
    public java.lang.String getStandardFontFamily() {
        return platform.getStandardFontFamily();
    }

    @Override
    public void setFixedFontFamily(java.lang.String a0) {
        platform.setFixedFontFamily(a0);
    }

    @Override
    public java.lang.String getFixedFontFamily() {
        return platform.getFixedFontFamily();
    }

    @Override
    public void setSansSerifFontFamily(java.lang.String a0) {
        platform.setSansSerifFontFamily(a0);
    }

    @Override
    public java.lang.String getSansSerifFontFamily() {
        return platform.getSansSerifFontFamily();
    }

    @Override
    public void setSerifFontFamily(java.lang.String a0) {
        platform.setSerifFontFamily(a0);
    }

    @Override
    public java.lang.String getSerifFontFamily() {
        return platform.getSerifFontFamily();
    }

    @Override
    public void setCursiveFontFamily(java.lang.String a0) {
        platform.setCursiveFontFamily(a0);
    }

    @Override
    public java.lang.String getCursiveFontFamily() {
        return platform.getCursiveFontFamily();
    }

    @Override
    public void setFantasyFontFamily(java.lang.String a0) {
        platform.setFantasyFontFamily(a0);
    }

    @Override
    public java.lang.String getFantasyFontFamily() {
        return platform.getFantasyFontFamily();
    }

    @Override
    public void setMinimumFontSize(int a0) {
        platform.setMinimumFontSize(a0);
    }

    @Override
    public int getMinimumFontSize() {
        return platform.getMinimumFontSize();
    }

    @Override
    public void setMinimumLogicalFontSize(int a0) {
        platform.setMinimumLogicalFontSize(a0);
    }

    @Override
    public int getMinimumLogicalFontSize() {
        return platform.getMinimumLogicalFontSize();
    }

    @Override
    public void setDefaultFontSize(int a0) {
        platform.setDefaultFontSize(a0);
    }

    @Override
    public int getDefaultFontSize() {
        return platform.getDefaultFontSize();
    }

    @Override
    public void setDefaultFixedFontSize(int a0) {
        platform.setDefaultFixedFontSize(a0);
    }

    @Override
    public int getDefaultFixedFontSize() {
        return platform.getDefaultFixedFontSize();
    }

    @Override
    public void setLoadsImagesAutomatically(boolean a0) {
        platform.setLoadsImagesAutomatically(a0);
    }

    @Override
    public boolean getLoadsImagesAutomatically() {
        return platform.getLoadsImagesAutomatically();
    }

    @Override
    public void setBlockNetworkImage(boolean a0) {
        platform.setBlockNetworkImage(a0);
    }

    @Override
    public boolean getBlockNetworkImage() {
        return platform.getBlockNetworkImage();
    }

    @Override
    public void setBlockNetworkLoads(boolean a0) {
        platform.setBlockNetworkLoads(a0);
    }

    @Override
    public boolean getBlockNetworkLoads() {
        return platform.getBlockNetworkLoads();
    }

    @Override
    public void setJavaScriptEnabled(boolean a0) {
        platform.setJavaScriptEnabled(a0);
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean a0) {
        platform.setAllowUniversalAccessFromFileURLs(a0);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean a0) {
        platform.setAllowFileAccessFromFileURLs(a0);
    }

    @Override
    public void setPluginsEnabled(boolean a0) {
        platform.setPluginsEnabled(a0);
    }

    @Override
    public void setPluginState(android.webkit.WebSettings.PluginState a0) {
        platform.setPluginState(a0);
    }

    @Override
    public void setDatabasePath(java.lang.String a0) {
        platform.setDatabasePath(a0);
    }

    @Override
    public void setGeolocationDatabasePath(java.lang.String a0) {
        platform.setGeolocationDatabasePath(a0);
    }

    @Override
    public void setDatabaseEnabled(boolean a0) {
        platform.setDatabaseEnabled(a0);
    }

    @Override
    public void setDomStorageEnabled(boolean a0) {
        platform.setDomStorageEnabled(a0);
    }

    @Override
    public boolean getDomStorageEnabled() {
        return platform.getDomStorageEnabled();
    }

    @Override
    public java.lang.String getDatabasePath() {
        return platform.getDatabasePath();
    }

    @Override
    public boolean getDatabaseEnabled() {
        return platform.getDatabaseEnabled();
    }

    @Override
    public void setGeolocationEnabled(boolean a0) {
        platform.setGeolocationEnabled(a0);
    }

    @Override
    public boolean getJavaScriptEnabled() {
        return platform.getJavaScriptEnabled();
    }

    @Override
    public boolean getAllowUniversalAccessFromFileURLs() {
        return platform.getAllowUniversalAccessFromFileURLs();
    }

    @Override
    public boolean getAllowFileAccessFromFileURLs() {
        return platform.getAllowFileAccessFromFileURLs();
    }

    @Override
    public boolean getPluginsEnabled() {
        return platform.getPluginsEnabled();
    }

    @Override
    public android.webkit.WebSettings.PluginState getPluginState() {
        return platform.getPluginState();
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean a0) {
        platform.setJavaScriptCanOpenWindowsAutomatically(a0);
    }

    @Override
    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return platform.getJavaScriptCanOpenWindowsAutomatically();
    }

    @Override
    public void setDefaultTextEncodingName(java.lang.String a0) {
        platform.setDefaultTextEncodingName(a0);
    }

    @Override
    public java.lang.String getDefaultTextEncodingName() {
        return platform.getDefaultTextEncodingName();
    }

    @Override
    public void setUserAgentString(java.lang.String a0) {
        platform.setUserAgentString(a0);
    }

    @Override
    public java.lang.String getUserAgentString() {
        return platform.getUserAgentString();
    }

    @Override
    public void setNeedInitialFocus(boolean a0) {
        platform.setNeedInitialFocus(a0);
    }

    @Override
    public void setRenderPriority(android.webkit.WebSettings.RenderPriority a0) {
        platform.setRenderPriority(a0);
    }

    @Override
    public void setCacheMode(int a0) {
        platform.setCacheMode(a0);
    }

    @Override
    public int getCacheMode() {
        return platform.getCacheMode();
    }

    @Override
    public void setMixedContentMode(int a0) {
        platform.setMixedContentMode(a0);
    }

    @Override
    public int getMixedContentMode() {
        return platform.getMixedContentMode();
    }

    @Override
    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean a0) {
        platform.setVideoOverlayForEmbeddedEncryptedVideoEnabled(a0);
    }

    @Override
    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() {
        return platform.getVideoOverlayForEmbeddedEncryptedVideoEnabled();
    }

    @Override
    public void setOffscreenPreRaster(boolean a0) {
        platform.setOffscreenPreRaster(a0);
    }

    @Override
    public boolean getOffscreenPreRaster() {
        return platform.getOffscreenPreRaster();
    }

    @Override
    public void setSafeBrowsingEnabled(boolean a0) {
        platform.setSafeBrowsingEnabled(a0);
    }

    @Override
    public boolean getSafeBrowsingEnabled() {
        return platform.getSafeBrowsingEnabled();
    }

    @Override
    public void setDisabledActionModeMenuItems(int a0) {
        platform.setDisabledActionModeMenuItems(a0);
    }

    @Override
    public int getDisabledActionModeMenuItems() {
        return platform.getDisabledActionModeMenuItems();
    }
}
