/*
 * Keeps app settings, tokens and cached server responses in MMKV key-value storage, with objects
 * and lists stored as JSON text written by JsonUtil and read back with Gson. The logged-in student
 * is also held in a static field. Student-derived getters read that field first and otherwise load
 * it once from storage through getLoginStudent. setLoginStudent fills the field, points the API
 * URL at the student's domain, refreshes banners and the token, and then persists the login.
 * changeStudent and loginOut clear user-bound keys, web cookies and storage, and the HTTP cache.
 * The remaining methods build URLs from string resources and show small prompt dialogs.
 */
package com.torretix.online.utils;

import android.content.Context;
import android.webkit.WebStorage;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.just.agentweb.core.web.AgentWebConfig;
import com.torretix.online.CommonApp;
import com.torretix.online.R;
import com.torretix.online.bean.ApiBannerList;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.ApiOpenFixTime;
import com.torretix.online.bean.master.Master;
import com.torretix.online.bean.master.SiteConfig;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.QuickEntryItem;
import com.torretix.online.bean.model.Student;
import com.torretix.online.common.jpush.UtilJPush;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.core.http.Api;
import com.torretix.online.fragment.curriculum.ChangeCurriculumFragmentPage;
import com.torretix.online.fragment.main.lesson.FixFragment;
import com.torretix.online.fragment.main.lesson.NormalReserveAIFragment;
import com.torretix.online.fragment.main.lesson.NormalReserveFragment;
import com.torretix.online.utils.um.MobclickAgent;
import com.xuexiang.xhttp2.MyXHttp;
import com.xuexiang.xhttp2.MyXHttpSDK;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.net.JsonUtil;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;

public final class SettingUtils {
    public static final String IGNORE_VERSION = "mibera_cn_google_signignore_version";
    public static final String CURRENT_VERSION = "mibera_cn_google_signcurrent_version";
    private static final String GET_SITE_BASE_URL = "get_site_base_url";
    /**
     * The channel from AppConfig is part of the key, so each channel value gets its own stored
     * version entry.
     */
    public static final String GET_SITE_CONFIG_VERSION = "440" + AppConfig.INSTANCE.getAPP_MY_CHANNEL() + "get_site_config_version";
    public static final String GET_APP_CONFIG_VERSION = "440" + AppConfig.INSTANCE.getAPP_MY_CHANNEL() + "get_app_config_version";
    private static final String API_ALL_COMMON_CURRICULUM = "api_all_common_curriculum";

    private static final String API_HOT_RESERVE_TIME = "hot_reserve_time";
    private static final String API_JWT_TOKEN = "api_jwt_token";

    private static final String GET_H5_WHITE_VERSION =  AppConfig.INSTANCE.getAPP_MY_CHANNEL() + "get_h5_version";
    private static final String GET_H5_WHITE_LIST =   AppConfig.INSTANCE.getAPP_MY_CHANNEL() + "get_h5_list";

    private static final String API_SITECONFIG = "api_SiteConfig";
    private static final String API_BANNER_LIST = "api_banner_list";
    private static final String API_QUICKENTRY_LIST = "api_quickentry_list";
    private static final String API_OPEN_FIX_TIME = "api_open_fix_time";

    private static final String LOGIN_STUDENT = "get_login_student";
    private static final String IS_FIRST_OPEN_KEY = "is_first_open_key";
    private static final String IS_AGREE_PRIVACY_KEY = "is_agree_privacy_key";
    private static final String API_ACCESS_TOKEN_TYPE = "token_type";
    private static final String API_ACCESS_TOKEN = "access_token";
    private static final String API_REFRESH_TOKEN = "refresh_token";
    public final static String IS_BIND_WX = "is_bind_wx";
    public final static String WX_NICK_NAME = "wx_nick_name";
    public static final String PUSH_SWITCH = "push_switch";
    public final static String SOCIAL_TYPE = "social_type";
    public final static String OPENID = "open_id";

    /**
     * Lazily filled copy of the stored LOGIN_STUDENT JSON. Null means either not loaded yet or
     * logged out.
     */
    private static ApiLoginStudent loginStudent = null;
    /**
     * Set and cleared alongside loginStudent, but getStudent reads through loginStudent and never
     * returns this field.
     */
    private static Student student = null;

    /**
     * Throwing here keeps the class static-only, including for reflective construction.
     */
    private SettingUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Clears per-user caches for a student switch. Unlike loginOut, it keeps LOGIN_STUDENT and
     * GET_SITE_BASE_URL, and it neither stops push nor resets the Sentry user.
     */
    public static void changeStudent(){
        // 只删除用户相关的缓存
        loginStudent = null;
        student = null;
        Api.reomveQMessagePopCache();
        Api.reomveFindStudentCache();
        // 只删除api请求缓存
        MMKVUtils.remove(API_BANNER_LIST);
        MMKVUtils.remove(API_QUICKENTRY_LIST);
        MMKVUtils.remove(API_OPEN_FIX_TIME);
        MMKVUtils.remove(API_ALL_COMMON_CURRICULUM);
        MMKVUtils.remove(API_ALL_COMMON_CURRICULUM);
        // token需要清理和更新
        MMKVUtils.remove(API_JWT_TOKEN);
        //h5白名单和脚本
        MMKVUtils.remove(GET_SITE_CONFIG_VERSION);
        MMKVUtils.remove(GET_H5_WHITE_VERSION);
        MMKVUtils.remove(GET_H5_WHITE_LIST);
        MMKVUtils.remove(IS_BIND_WX);// 解除绑定
        MMKVUtils.remove(WX_NICK_NAME);
        MMKVUtils.remove(OPENID);
        MMKVUtils.remove(SOCIAL_TYPE);

        MMKVUtils.remove(API_ACCESS_TOKEN);
        MMKVUtils.remove(API_ACCESS_TOKEN_TYPE);

        //用户首页缓存
        MMKVUtils.remove("FIX_INDEX_BANNER");
        MMKVUtils.remove("NORMAL_INDEX_BANNER");

        JwtUtils.clearToken();

        // The web and HTTP caches are cleared only after every storage key is removed.
        clearWebviewCache();
        MyXHttp.clearCache();
    }
    /**
     * 清除 Web 缓存，包括 Cookie 和 WebStorage
     */
    public static void clearWebviewCache() {
        // Any exception from either call is printed and swallowed, so callers such as loginOut
        // still run their remaining steps.
        try {
            AgentWebConfig.removeAllCookies();
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getAccessToken(){
        return MMKVUtils.getString(API_ACCESS_TOKEN, null);
    }
    public static String getAccessTokenType(){
        // Falls back to "Bearer" when no token type was ever stored or it was removed by logout.
        return MMKVUtils.getString(API_ACCESS_TOKEN_TYPE, "Bearer");
    }
    public static List<Curriculum> getAllCommonCurriculum(){
        // Returns null when nothing is saved, because getListBean returns null for null input.
        return getListBean(MMKVUtils.getString(API_ALL_COMMON_CURRICULUM, null), Curriculum.class);
    }
    public static ApiBannerList getApiBanner(){
        Gson gson =new Gson();
        String savedBanner = MMKVUtils.getString(API_BANNER_LIST, null);
        // No saved banner JSON means null rather than an empty ApiBannerList.
        if (savedBanner == null) {
            return null;
        }
        return gson.fromJson(savedBanner, ApiBannerList.class);
    }
    /**
     * Order of sources: the in-memory login, then the stored login, and when neither exists the
     * resource base URL from getApiSiteBaseUrl.
     */
    public static String getApiDomain(){
        if (loginStudent != null) {
            return loginStudent.getApi_domain();
        }
        if (getLoginStudent() == null) {
            return getApiSiteBaseUrl();
        }
        return getLoginStudent().getApi_domain();
    }
    public static String getApiSiteBaseUrl(){
        // The Chinese base URL is used only when both conditions hold. Otherwise the default
        // resource applies.
        if (AppConfig.INSTANCE.isMibeRaApp() && AppConfig.INSTANCE.isChinese()) {
            return ResUtils.getString(R.string.api_site_base_url_cn);
        } else {
            return ResUtils.getString(R.string.api_site_base_url);
        }
    }
    public static String getApiURL(){
        // Returns the URL saved by setApiURL. If none is saved, it falls back to the site_base_url
        // resource, not to getApiSiteBaseUrl.
        return MMKVUtils.getString(GET_SITE_BASE_URL, getSiteBaseUrl());
    }
    /**
     * Constant true, so callers' checks on it always pass.
     */
    public static boolean canShowChildCurriculum(){
        return true;
    }
    public static String getAppConfigVersion(){return MMKVUtils.getString(SettingUtils.GET_APP_CONFIG_VERSION, null); }
    public static String getBackupSiteBaseUrl(){
        return ResUtils.getString(R.string.backup_site_base_url);
    }
    /**
     * Plain concatenation: the resource base and the given path are joined with no slash added or
     * removed. getCouponUrl and getCrmRegisterBaseUrl below work the same way.
     */
    public static String getCPTopSiteBaseUrl(String url){
        return ResUtils.getString(R.string.cptop_api_base_url) + url;
    }
    public static String getCouponUrl(String url){
        return ResUtils.getString(R.string.cptop_coupon_api_base_url) + url;
    }
    public static String getCrmRegisterBaseUrl(String url){
        return ResUtils.getString(R.string.cptop_crm_api_base_url) + url;
    }
    public static int getCurrentVersion(){return MMKVUtils.getInt(SettingUtils.CURRENT_VERSION, 0); }
    /**
     * Returns null when no login is stored. The FAQ, QA and dialog links below append their paths
     * to this value.
     */
    public static String getDomain(){
        if (loginStudent != null) {
            return loginStudent.getDomain();
        }
        if (getLoginStudent() == null) {
            return null;
        }
        return getLoginStudent().getDomain();
    }
    public static String getFAQLink(){
        return getDomain() + "/support/";
    }
    public static String getH5WhiteList(){return MMKVUtils.getString(GET_H5_WHITE_LIST, null); }
    public static String getH5WhiteListVersion(){return MMKVUtils.getString(GET_H5_WHITE_VERSION, null); }
    /**
     * A stored login is expected to contain a student here. A login without one would fail on
     * getHelp_link.
     */
    public static String getHelp_link(){
        if(loginStudent != null) {
            return loginStudent.getStudent().getHelp_link();
        }
        if (getLoginStudent() == null) {
            return null;
        }
        return getLoginStudent().getStudent().getHelp_link();
    }
    public static List<String> getHotReserveTime(){
        if(loginStudent != null) {
            return loginStudent.getHotReserveTime();
        }
        if (getLoginStudent() == null) {
            return null;
        }
        return getLoginStudent().getHotReserveTime();
    }
    public static int getIgnoreVersion(){return MMKVUtils.getInt(SettingUtils.IGNORE_VERSION, 0); }
    public static String getJWTToken(){
        return MMKVUtils.getString(API_JWT_TOKEN, null);
    }
    /**
     * Returns "0" for absent keys. Pairs with saveKeyForValue, which stores any caller-chosen key.
     */
    public static String getKeyForValue(String key){
        return MMKVUtils.getString(key, "0");
    }
    /**
     * Gson cannot build a List<T> from a Class alone, so the JSON array is first parsed into raw
     * maps. Each map is then re-encoded and parsed as t. For example, a two-object array yields
     * two LinkedTreeMaps, each turned into one T, giving a two-element list. Null input returns
     * null, and an empty array returns an empty list.
     */
    public static <T> List<T> getListBean(String savedNeedPassed, Class<T> t) {
        List<T> resultList = null;
        Gson gson =new Gson();
        if (savedNeedPassed == null) {
            return null;
        }

        resultList = new ArrayList<>();
        //json数据转化为List<Map>
        List<LinkedTreeMap> mapList = gson.fromJson(savedNeedPassed, List.class);
        //遍历list集合，map转化成实体
        for(LinkedTreeMap map : mapList){
            //把map转化为json，再把json转化为实体
            T item = gson.fromJson(JsonUtil.toJson(map), t);
            resultList.add(item);
        }
        return resultList;
    }
    public static ApiLoginStudent getLoginStudent(){
        if(loginStudent != null) {
            return loginStudent;
        }

        Gson gson =new Gson();
        String savedLoginStudent = MMKVUtils.getString(LOGIN_STUDENT, null);
        if (savedLoginStudent == null) {
            return null;
        }
        // The parsed object is cached, so later calls return it without reading storage or parsing
        // again.
        loginStudent = gson.fromJson(savedLoginStudent, ApiLoginStudent.class);
        return loginStudent;
    }
    public static String getOpenid(){ return MMKVUtils.getString(OPENID, null); }
    public static String getQALink(){
        return getDomain() + "/faq/";
    }
    public static List<QuickEntryItem> getQuickEntryList(){
        return getListBean(MMKVUtils.getString(API_QUICKENTRY_LIST, null), QuickEntryItem.class);
    }
    public static String getRefreshToken(){
        return MMKVUtils.getString(API_REFRESH_TOKEN, null);
    }
    public static ApiOpenFixTime getScheduleFixTime(){
        ApiOpenFixTime result = null;
        // Stays null when nothing has been saved under API_OPEN_FIX_TIME.
        String savedResult = MMKVUtils.getString(API_OPEN_FIX_TIME, null);
        if (savedResult != null) {
            Gson gson =new Gson();
            result = gson.fromJson(savedResult, ApiOpenFixTime.class);
        }
        return result;
    }
    public static int getSelectTimeSpan(){
        // Defaults to 30 when saveSelectTimeSpan has never been called.
        return MMKVUtils.getInt("select_time_span", 30);//默认30分钟
    }
    public static String getSiteBaseUrl(){
        return ResUtils.getString(R.string.site_base_url);
    }
    /**
     * Raw List type, but its elements are SiteConfig objects parsed by getListBean.
     */
    public static List getSiteConfig(){
        return getListBean(MMKVUtils.getString(API_SITECONFIG, null), SiteConfig.class);
    }
    public static String getSiteConfigVersion(){
        return MMKVUtils.getString(SettingUtils.GET_SITE_CONFIG_VERSION, null);
    }
    public static int getSocialType(){ return MMKVUtils.getInt(SOCIAL_TYPE, 0); }
    public static Student getStudent(){
        if (loginStudent != null) {
            return loginStudent.getStudent();
        }
        if (getLoginStudent() == null) {
            return null;
        }
        return getLoginStudent().getStudent();
    }
    public static String getWxNickName(){
        return MMKVUtils.getString(WX_NICK_NAME, null);
    }
    /**
     * Picks the stored SiteConfig that Master matches to the student's site id and makes its HTTPS
     * base the HTTP client's base URL. With no student or no match it returns without touching the
     * current base URL.
     */
    public static void initApiUrl(){
        Student student = SettingUtils.getStudent();
        if (student == null) {
            return;
        }
        SiteConfig site = Master.INSTANCE.getSiteConfig(SettingUtils.getSiteConfig(), student.getSite_id());
        if (site == null) {
            return;
        }
        MyXHttpSDK.setBaseUrl(site.getUri_https_base());
    }
    public static boolean isAgreePrivacy(){
        //如果已经同意，则同意
        if (MMKVUtils.getBoolean(IS_AGREE_PRIVACY_KEY, false)) {
            return true;
        }

        // 如果没有同意，判断是否有student学生缓存，有则此用户已经同意，执行补充同意
        if (getStudent() != null) {
            setIsAgreePrivacy(true);
            return true;
        }

        //再次判断是否同意
        return MMKVUtils.getBoolean(IS_AGREE_PRIVACY_KEY, false);
    }
    public static boolean isBindWx(){ return MMKVUtils.getBoolean(SettingUtils.IS_BIND_WX, false); }
    /**
     * Defaults to true, so a fresh install reports a first open until setIsFirstOpen(false) is
     * stored.
     */
    public static boolean isFirstOpen(){
        return MMKVUtils.getBoolean(IS_FIRST_OPEN_KEY, true);
    }
    /**
     * Does more than changeStudent: it also removes the stored login and saved API URL, signs off
     * analytics, stops push and clears the Sentry user.
     */
    public static void loginOut(){
        Api.reomveQMessagePopCache();
        Api.reomveFindStudentCache();
        // The static fields are nulled here and again at the end, so the method finishes with them
        // null whatever ran in between.
        loginStudent = null;
        student = null;
        MobclickAgent.onProfileSignOff();
        // 只删除用户相关的缓存
        MMKVUtils.remove(LOGIN_STUDENT);
        // Without this key, getApiURL returns the site_base_url resource.
        MMKVUtils.remove(GET_SITE_BASE_URL);
        // 只删除api请求缓存
        MMKVUtils.remove(API_BANNER_LIST);
        MMKVUtils.remove(API_QUICKENTRY_LIST);
        MMKVUtils.remove(API_OPEN_FIX_TIME);
        MMKVUtils.remove(API_ALL_COMMON_CURRICULUM);
        MMKVUtils.remove(API_ALL_COMMON_CURRICULUM);
        MMKVUtils.remove(API_JWT_TOKEN);
        //站点配置和h5白名单和脚本
        MMKVUtils.remove(GET_SITE_CONFIG_VERSION);
        MMKVUtils.remove(GET_H5_WHITE_VERSION);
        MMKVUtils.remove(GET_H5_WHITE_LIST);

        MMKVUtils.remove(IS_BIND_WX);// 解除绑定
        MMKVUtils.remove(WX_NICK_NAME);

        //token需要清理和更新
        MMKVUtils.remove(API_ACCESS_TOKEN);
        MMKVUtils.remove(API_ACCESS_TOKEN_TYPE);
        MMKVUtils.remove(OPENID);
        MMKVUtils.remove(SOCIAL_TYPE);

        //用户首页缓存
        MMKVUtils.remove("FIX_INDEX_BANNER");
        MMKVUtils.remove("NORMAL_INDEX_BANNER");

        JwtUtils.clearToken();

        clearWebviewCache();


        //推送信息删除
        UtilJPush.stopPush(CommonApp.getInstance());
        MyXHttp.clearCache();
        // Passing null to Sentry.setUser clears the user attached to later error reports.
        Sentry.setUser(null);

        // clear inner value
        loginStudent = null;
        student = null;
    }
    public static void removeJWTToken(){
        MMKVUtils.remove(API_JWT_TOKEN);
    }
    /**
     * Writes the same key as setAllCommonCurriculum, so the two are interchangeable.
     */
    public static boolean saveAllCommonCurriculum(List<Curriculum> list){
        return MMKVUtils.put(API_ALL_COMMON_CURRICULUM, JsonUtil.toJson(list));
    }
    public static boolean saveKeyForValue(String key, String value){
        return MMKVUtils.put(key, value);
    }
    public static boolean saveSelectTimeSpan(int selectTimeSpan){
        return MMKVUtils.put("select_time_span", selectTimeSpan);
    }

    /**
     * The key is removed before the put, so the stored token is always the one just passed in.
     */
    public static boolean setAccessToken(String accessToken){
        // 删除原有accessToken，只要使用新的
        MMKVUtils.remove(API_ACCESS_TOKEN);
        return MMKVUtils.put(API_ACCESS_TOKEN, accessToken);
    }
    public static boolean setAccessTokenType(String tokenType){
        return MMKVUtils.put(API_ACCESS_TOKEN_TYPE, tokenType);
    }
    public static boolean setAllCommonCurriculum(List<Curriculum> list){
        return MMKVUtils.put(API_ALL_COMMON_CURRICULUM, JsonUtil.toJson(list));
    }
    public static boolean setApiBanner(ApiBannerList apiBannerList){
        return MMKVUtils.put(API_BANNER_LIST, JsonUtil.toJson(apiBannerList));
    }
    /**
     * A URL without a trailing slash gains one, and one that already has it is stored unchanged. A
     * null url throws NullPointerException, which setLoginStudent catches.
     */
    public static boolean setApiURL(String url){
        if (!url.endsWith("/")) {
            url += "/";
        }
        return MMKVUtils.put(GET_SITE_BASE_URL, url);
    }
    public static boolean setAppConfigVersion(String versionCode){return MMKVUtils.put(SettingUtils.GET_APP_CONFIG_VERSION, versionCode); }
    public static boolean setCurrentVersion(int currentVersion){return MMKVUtils.put(SettingUtils.CURRENT_VERSION, currentVersion); }
    public static boolean setH5WhiteList(String h5WhiteList){return MMKVUtils.put(GET_H5_WHITE_LIST, h5WhiteList); }
    public static boolean setH5WhiteListVersion(String h5WhiteListVersion){return MMKVUtils.put(GET_H5_WHITE_VERSION, h5WhiteListVersion); }
    public static boolean setIgnoreVersion(int mIgnoreVersion){return MMKVUtils.put(SettingUtils.IGNORE_VERSION, mIgnoreVersion); }
    public static void setIsAgreePrivacy(boolean isAgree){
        MMKVUtils.put(IS_AGREE_PRIVACY_KEY, isAgree);
    }
    public static boolean setIsBindWx(boolean isBindWx){ return MMKVUtils.put(IS_BIND_WX, isBindWx); }
    public static void setIsFirstOpen(boolean isFirstOpen){
        MMKVUtils.put(IS_FIRST_OPEN_KEY, isFirstOpen);
    }
    public static boolean setJWTToken(String jwt){
        return MMKVUtils.put(API_JWT_TOKEN, jwt);
    }
    /**
     * Steps run in order: memory field, API URL, banner refresh, token, then storage. Any
     * exception is printed and gives false, but loginStudent stays assigned if the failure comes
     * after the first line.
     */
    public static boolean setLoginStudent(ApiLoginStudent login){
        try {
            loginStudent = login;
            // 同步修改api请求地址
            setApiURL(login.getDomain());
            student = login.getStudent();

            SiteConfig siteConfig = AppConfig.INSTANCE.getSiteConfig();

            // The normal reserve banner is refreshed when no site config exists, the AIGC
            // curriculum list is empty, or the student uses a test email. Otherwise the AI reserve
            // banner is refreshed. getStudent here returns the new login's student because
            // loginStudent was just set.
            if (siteConfig == null || siteConfig.getAIGCCurriculum().isEmpty() || getStudent().isTestEmail()) {
                NormalReserveFragment.refreshDataBanner();
            } else {
                NormalReserveAIFragment.refreshDataBanner();
            }

            // The fixed-lesson banner is refreshed in both cases.
            FixFragment.refreshDataBanner();
            TokenUtils.clearToken(); // 此处就是为了实现登录后，token 强行覆盖，优先级一致
            TokenUtils.setToken(loginStudent.getToken());
            // 删除原有缓存，只要使用新的
            MMKVUtils.remove(LOGIN_STUDENT);
            // The method's result is the result of this put.
            return MMKVUtils.put(LOGIN_STUDENT, JsonUtil.toJson(login));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean setOpenid(String openid){ return MMKVUtils.put(OPENID, openid); }

    public static boolean setQuickEntryList(List<QuickEntryItem> list){
        return MMKVUtils.put(API_QUICKENTRY_LIST, JsonUtil.toJson(list));
    }
    public static boolean setRefreshToken(String refreshToken){
        return MMKVUtils.put(API_REFRESH_TOKEN, refreshToken);
    }
    public static boolean setScheduleFixTime(ApiOpenFixTime times){
        return MMKVUtils.put(API_OPEN_FIX_TIME, JsonUtil.toJson(times));
    }
    public static boolean setSiteConfig(List<SiteConfig> site){
        return MMKVUtils.put(API_SITECONFIG, JsonUtil.toJson(site));
    }
    public static boolean setSiteConfigVersion(String version){ return MMKVUtils.put(SettingUtils.GET_SITE_CONFIG_VERSION, version); }
    public static boolean setSocialType(int social_type){ return MMKVUtils.put(SOCIAL_TYPE, social_type); }
    public static boolean setWxNickName(String wxNickName){
        return MMKVUtils.put(WX_NICK_NAME, wxNickName);
    }

    /**
     * The positive button opens the domain followed by "/ftl/" via Utils.goWeb. Exceptions are
     * dropped without logging.
     */
    public static void showFTLDialog(Context mContext) {
        try {
            // The cancel button is tinted with the grey_400 resource.
            int color = ContextCompat.getColor(mContext, R.color.grey_400);
            new MaterialDialog.Builder(mContext)
                    .content(ResUtils.getString(R.string.VT_Home_FTLTip))
                    .positiveText(R.string.VT_Home_FTLReserve)
                    .negativeText(R.string.VT_Global_Cancel)
                    .negativeColor(color)
                    .onPositive((dialog, which) -> Utils.goWeb(mContext, SettingUtils.getDomain() + "/ftl/")).show();
        } catch (Exception ex) {
        }
    }

    /**
     * Info-only variant: a single acknowledgement button and no action when it is tapped.
     */
    public static void showFTLDialogHasFtl(Context mContext){
        try {
            new MaterialDialog.Builder(mContext)
                    .content(mContext.getString(R.string.VT_Home_FTLTip))
                    .negativeText(mContext.getString(R.string.QQ_IGotIt)).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled, so the only exit is the positive button, which opens
     * ChangeCurriculumFragmentPage with the arguments "Setting" and true. If the fragment has no
     * context, the resulting exception is caught and printed.
     */
    public static void showNoCommonCurriculum(BaseFragment mContext){
        try {
            Context context = mContext.getContext();
            new MaterialDialog.Builder(context)
                    .cancelable(false)
                    .content(context.getString(R.string.VT_Place_select_common_curriculum))
                    .positiveText(context.getString(R.string.QQ_Sure))
                    .onPositive((dialog, which) -> mContext.openNewPage(ChangeCurriculumFragmentPage.class,"Setting", true)
                    ).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * The positive button opens the domain followed by "/points/". Cancel is grey like in
     * showFTLDialog.
     */
    public static void showNoPointsAndTicketDialog(Context mContext) {
        try {
            int color = ContextCompat.getColor(mContext, R.color.grey_400);
            new MaterialDialog.Builder(mContext)
                    .content(mContext.getString(R.string.VT_ChatCustomerDetail))
                    .positiveText(mContext.getString(R.string.VT_Order_Emption_Tip))
                    .negativeText(mContext.getString(R.string.VT_Global_Cancel))
                    .negativeColor(color)
                    .onPositive((dialog, which) -> Utils.goWeb(mContext, SettingUtils.getDomain() + "/points/")).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
