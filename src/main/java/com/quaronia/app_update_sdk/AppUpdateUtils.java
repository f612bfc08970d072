/*
 * Static helpers that ask app stores whether a newer build is published, and that open the
 * matching store page. The OPPO, vivo and server checks each start a new thread and make blocking
 * OkHttp calls. Where the store API requires it they sign with HMAC-SHA256, then parse the JSON
 * reply. The OPPO and server checks call UpdateCallback.onHasNewVersion on that worker thread only
 * when every expected field is present; a failure ends silently. The Huawei check passes a
 * CallbackHW to the HMS update client. launchMarketForUpdate picks a store by Build.MANUFACTURER
 * and launches it with an intent, ignoring the case where the store app is not installed.
 */
package com.quaronia.app_update_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateUtils {

    /**
     * Fetches a token with requestAccessToken, then queries the published version and reports
     * fullVersionCode when status is "200". It does not compare that code with the installed
     * version, so the caller must. A missing field, a non-zero code or any exception returns
     * without a callback.
     */
    public static void checkOppoUpdate(String clientId, String clientSecret, String packageName, UpdateCallback callback){
        new Thread(){
            @Override
            public void run() {
                super.run();
                String accessToken = requestAccessToken(clientId, clientSecret);
                // requestAccessToken returns an empty result on IOException, and that skips the
                // whole query.
                if (!TextUtils.isEmpty(accessToken)){
                    try {
                        JSONObject object=new JSONObject(accessToken);
                        // The token reply must have code 0 and a data object holding a non-empty
                        // access_token. Otherwise the thread ends with no callback.
                        if (!object.has("code") || object.getInt("code") != 0){
                            return;
                        }
                        if (!object.has("data")){
                            return;
                        }
                        //获取验证token
                        object=object.getJSONObject("data");
                        if (!object.has("access_token")){
                            return;
                        }
                        String token = object.getString("access_token");
                        if (TextUtils.isEmpty(token)){
                            return;
                        }

                        // query Version
                        Random random = new Random();
                        // The nonce is in 0..19999. It and the timestamp go into both the headers
                        // and the signed string, so each is converted to text from a single value.
                        int nonce = random.nextInt(20000);

                        // bizMap holds the same pkg as the URL query, so the signed string covers
                        // it.
                        Map<String, String> bizMap = new HashMap<>();
                        bizMap.put("pkg", packageName);

                        FormBody formBody = new FormBody.Builder()
                                .add("pkg", packageName)
                                .build();
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        //对biz中的param进行签名
                        String apiSignature = createSignature(token, timestamp, String.valueOf(nonce), clientSecret, bizMap);

                        OkHttpClient httpClient = new OkHttpClient();
                        // GET with pkg in the query. X-Api-Sign carries the lowercase hex from
                        // createSignature, and the sign type is "sort".
                        Request request = new Request.Builder()
                                .url("https://openapi.heytapmobi.com/selfupdate/query/version?pkg="+packageName)
                                .get()
                                .addHeader("Authorization", token)
                                .addHeader("X-Client-Send-Utc-Ms", timestamp)
                                .addHeader("X-Nonce", String.valueOf(nonce))
                                .addHeader("X-Api-Sign", apiSignature)
                                .addHeader("X-Api-Sign-Type", "sort")
                                .build();

                        Call call = httpClient.newCall(request);
                        // execute blocks until the reply arrives, which is why the check runs off
                        // the calling thread.
                        Response response = call.execute();
                        if (response.body()!=null){
                            String string = response.body().string();
                            new StringBuilder()
                                    .append("run:response ")
                                    .append(string);
                            JSONObject jsonObject=new JSONObject(string);
                            // getString and getJSONObject throw when a key is absent. The catch
                            // below then ends the check with no callback.
                            String status = jsonObject.getString("status");
                            if ("200".equals(status)) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                int fullVersionCode = result.getInt("fullVersionCode");
                                callback.onHasNewVersion(fullVersionCode);
                            }
                        }
                    }catch (Exception e){

                    }
                }
                new StringBuilder()
                        .append("run: ")
                        .append(accessToken)
                        .append("-->");
            }
        }.start();
    }

    /**
     * Blocking client-credentials GET that sends the id and secret in the query string. It returns
     * the raw body text, or "" when the call throws IOException.
     */
    public static String requestAccessToken(String clientId,String clientSecret){
        String result="";
        OkHttpClient client =new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://openapi.heytapmobi.com/oauth2/v1/token?client_id="+clientId+
                        "&client_secret="+ clientSecret+"&grant_type=client_credentials")
                .get()
                .build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            result=response.body().string();
        } catch (IOException e) {

        }
        return result;

    }

    /**
     * Builds "access_token=T&timestamp=TS&nonce=N" followed by the sorted business parameters. For
     * example, {pkg=a.b} gives "access_token=T&timestamp=1&nonce=7&pkg=a.b". The string is then
     * signed with HMAC-SHA256 as lowercase hex. Null values are dropped, and an empty map adds
     * nothing.
     */
    public static String createSignature(String accessToken, String reqTimestamp,
                                         String nonce, String clientSecret, Map<String, String> bizMap) {
        // Keys are sorted, so the signed string is the same for any map iteration order.
        List<String> bizParams = new ArrayList<>(bizMap.keySet());
        Collections.sort(bizParams);
        List<String> bizParamsList = new ArrayList<>();
        for (String key : bizParams) {
            String value = bizMap.get(key);
            if (value == null) {
                continue;
            }
            bizParamsList.add(key + "=" + value);
        }
        String accessTokenParam =  "access_token=" + accessToken;
        String baseStr = accessTokenParam + "&timestamp=" + reqTimestamp + "&nonce=" + nonce;
        // An empty map would otherwise leave a trailing "&" on the signed string.
        if (!bizParamsList.isEmpty()) {
            baseStr += "&" + String.join("&", bizParamsList);
        }
        return signHmacSha256Hex(baseStr, clientSecret);
    }

    /**
     * Writes two lowercase hex digits for every byte. For example, byte -1 becomes "ff" and byte
     * 10 becomes "0a", so 32 HMAC bytes give 64 characters.
     */
    public static String toUnpaddedHexString(byte[] buf) {
        int length = buf.length;
        StringBuilder result = new StringBuilder(2 * length);
        for (int i = 0; i < length; i++) {
            int v = buf[i];
            // Java bytes are signed (-128..127). One addition of 256 maps a negative byte into
            // 128..255; for example, -128 becomes 128.
            while (v < 0) {
                v += 256;
            }
            // Pads values below 16 so each byte yields exactly two characters.
            if (v < 16) {
                result.append("0");
            }
            result.append(Integer.toString(v, 16));
        }
        return result.toString();
    }


    /**
     * Receives the version code found online. The server check calls it only when that code is
     * above the installed one; the OPPO and Huawei paths call it whenever a version is reported.
     */
    public interface UpdateCallback{
        void onHasNewVersion(int onlineVerCode);
    }

    /**
     * Runs Example.queryOnlineVersion on a new thread. It calls back only when the JSON has result
     * 0 and packageInfo.onlineVersionCode is greater than verCode. For example, verCode 10 with
     * online 12 calls back with 12, while online 10 does nothing.
     */
    public static void checkServerUpdate(Context context, String account, String secret, String packageName, int verCode, UpdateCallback callback){
        new Thread(){
            @Override
            public void run() {
                super.run();
                String string = Example.queryOnlineVersion(context, account, secret, packageName);
                if (!TextUtils.isEmpty(string)){
                    try {
                        JSONObject object=new JSONObject(string);
                        if (object.has("result")){
                            if (object.getInt("result")==0){
                                if (object.has("packageInfo")){
                                    object=object.getJSONObject("packageInfo");
                                    if (object.has("onlineVersionCode")){
                                        int onlineVersionCode = object.getInt("onlineVersionCode");
                                        if (onlineVersionCode>verCode){
                                            callback.onHasNewVersion(onlineVersionCode);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON ends the check on the worker thread, and no callback
                        // follows.
                    }
                }
            }
        }.start();
    }



    /*****************************************************************************************************************************************
     *
     *
     * AppsGallery 检查更新
     */

    /**
     * 华为检查更新结果回调
     */
    public static class  CallbackHW implements CheckUpdateCallBack{
        public UpdateCallback callback;
        /**
         * The context argument is not stored; only the callback is kept.
         */
        public CallbackHW(Context mContext,UpdateCallback callback){
         this.callback=callback;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // A null intent ends the check with no callback.
            if (intent==null){
                return;
            }
            // The update info arrives as a Serializable extra under this key. A missing extra or
            // any other type means no callback.
            Serializable object = intent.getSerializableExtra("updatesdk_update_info");
            if (object instanceof ApkUpgradeInfo){
                // The info is stored before the callback runs, so the callback can read
                // upgradeInfo.
                this.upgradeInfo = (ApkUpgradeInfo) object;
                this.callback.onHasNewVersion(upgradeInfo.getVersionCode_());
            }
        }

        /**
         * Last upgrade info received. It is null until onUpdateInfo gets a valid one.
         */
        public ApkUpgradeInfo upgradeInfo;


        /**
         * Market install and store error events are ignored, so on those paths the callback never
         * fires.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int i) {

        }

        @Override
        public void onUpdateStoreError(int i) {

        }
    }

    public static void checkHuaweiUpdate(Context context, UpdateCallback callback) {
        // The HMS client runs the check and reports through CallbackHW.onUpdateInfo.
        JosApps.getAppUpdateClient(context).checkAppUpdate(context, new CallbackHW(context,callback));
    }

    /**
     * AppsGallery 检查更新
     * ***************************************************************************
     */


    /*****************************************************************************************************************************************
     *
     *
     * Play Store 检查更新
     */

    public static void openPlayStore(Activity activity){
        // Play Store's package name. openMarketApp builds the intent.
        openMarketApp(activity,"com.android.vending");
    }

    /**
     * Play Store 检查更新
     ***************************************************************************
     */


    /*****************************************************************************************************************************************
     *
     *
     * Vivo更新
     */


    public static void checkViVoUpdate(String clientId, String clientSecret, String packageName,String ver, String model, UpdateCallback callback){

        new Thread(){
            @Override
            public void run() {
                super.run();
                // Blocking network query, which is why it runs on its own thread.
                String string = queryVivoOnlineVersion(clientId, clientSecret, packageName, ver, model);

                new StringBuilder()
                        .append("run: ")
                        .append(string)
                        .append("-->")
                        .append(model);
            }
        }.start();
    }


    /***
     * @param clientId 开发者id
     * @param clientSecret 开发者秘钥
     * @param packageName 应用包名
     * @param androidVersion android版本
     * @param model 手机型号
     */
    public static String queryVivoOnlineVersion(String clientId, String clientSecret, String packageName, String androidVersion, String model) {

        // One timestamp value is used for both the signed string and the form body, so the two
        // always match.
        long timestamp = System.currentTimeMillis();

        //拼接请求参数
        Map<String, Object> requestParamMap = new HashMap<>();
        requestParamMap.put("account", clientId); //必填
        requestParamMap.put("timestamp", timestamp);//当前时间,毫秒;距离零时刻相差的毫秒数的时间戳,必填
        // bizParam is stored as a map so buildQueryString can write it as JSON through Gson.
        requestParamMap.put("bizParam", buildBizParam(packageName,androidVersion,model));

        //验签
        String queryString = buildQueryString(requestParamMap);
        // The signed string has its keys sorted and excludes sign, for example
        // "account=A&bizParam={...}&timestamp=5".
        String sign = signHmacSha256(queryString, clientSecret);

        String result="";

        try {
            OkHttpClient client = new OkHttpClient();
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("account",clientId);
            jsonObject.put("timestamp",timestamp);
            jsonObject.put("sign",sign);
            jsonObject.put("bizParam",buildBizParam(packageName,androidVersion,model));
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("account", clientId);
            builder.add("timestamp", String.valueOf(timestamp));
            builder.add("sign", sign);
            // The form sends bizParam as Gson JSON of the same map instance that was signed, so
            // the text matches the signed string.
            builder.add("bizParam", new Gson().toJson(requestParamMap.get("bizParam")));
            FormBody body = builder.build();
            Request request = new Request.Builder()
                    .url("https://developer-api.vivo.com.cn/gateway/developer/app/publish/v1/get-online-version")
                    .post(body)
                    .build();
            Call call = client.newCall(request);
            Response response = call.execute();
            System.out.println("得到加密后的验签："+sign);
            // On success this returns the raw body. Any exception, including a null body, falls to
            // the catch, which returns "".
            result=response.body().string();
            return result;
        } catch (Exception e) {
            new StringBuilder()
                    .append("checkViVo: ")
                    .append(e);
            return "";
        }

    }


    /**
     * Returns a new HashMap on each call, holding the three fields the vivo version query sends.
     */
    public static Map<String, Object> buildBizParam(String packageName,String androidVersion,String model) {
        Map<String, Object> bizParamMap = new HashMap<>();
        //必填
        bizParamMap.put("packageName", packageName);
        bizParamMap.put("androidVersion", androidVersion);
        bizParamMap.put("model", model);
        return bizParamMap;
    }

    /**
     * 按键的字典序拼接用于验签的 queryString，不含 sign
     *
     * @param requestParamMap 请求参数
     * @return 拼接后的queryString
     */
    public static String buildQueryString(Map<String, Object> requestParamMap) {
        // Null values and the sign key are skipped. bizParam is written as JSON through Gson,
        // other values through toString. For example, {account=a, timestamp=5} gives
        // "account=a&timestamp=5".
        List<String> sortedKeys = new ArrayList<>(requestParamMap.keySet());
        Collections.sort(sortedKeys);
        StringBuilder task = new StringBuilder();
        for (String key : sortedKeys) {
            // sign is skipped, so a map that already holds the signature still yields the string
            // that was signed.
            if ("sign".equals(key)) {
                //去掉 sign
                continue;
            }
            Object value = requestParamMap.get(key);
            if (value == null) {
                continue;
            }
            task.append(key).append("=");
            if ("bizParam".equals(key)) {
                task.append(new Gson().toJson(value));
                task.append("&");
            } else {
                task.append(value).append("&");
            }
        }
        // Removes the trailing "&". An empty map, or one with only null values, gives "".
        if (task.length() > 0) {
            task.deleteCharAt(task.length() - 1);
        }
        return task.toString();
    }

    /**
     * 使用秘钥对数据加密。
     *
     * @param data 待签名的数据
     * @param key  秘钥
     * @return 签名字符串
     */
    public static String signHmacSha256(String data, String key) {
        // Returns the lowercase hex of the HMAC-SHA256 of data, keyed with the UTF-8 bytes of key
        // and encoded through toUnpaddedHexString. Any exception, such as a null key or data,
        // returns null.
        try {
            final byte[] byteKey = key.getBytes(Charset.forName("UTF-8"));
            final SecretKeySpec sha256Key = new SecretKeySpec(byteKey, "HmacSHA256");
            final Mac sha256 = Mac.getInstance("HmacSHA256");
            sha256.init(sha256Key);
            return toUnpaddedHexString(sha256.doFinal(data.getBytes(Charset.forName("UTF-8"))));
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Gives the same output as toUnpaddedHexString. 0xFF & aByte turns -1 into 255, which is
     * written "ff", and single-digit values get a leading zero.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (int aByte : bytes) {
            String hex = Integer.toHexString(0xFF & aByte);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }


    /**
     * 得到鉴权后的密钥
     *
     * @param data      待签名数据
     * @param signature 密钥
     * @return 加密结果
     */
    public static String signHmacSha256Hex(String data, String signature) {
        // Computes the same HMAC as signHmacSha256 but encodes with toHex. It prints the stack
        // trace before returning null on failure.
        try {
            byte[] keyBytes = signature.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
            return toHex(rawHmac);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 打开 vivo 应用商店的自更新界面
     */
    public static void openVivoMarket(Activity activity) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("vivomarket://details?id="+activity.getPackageName()+"&th_name=self_update&th_update_delay=1"));
        // setPackage limits resolution to that one store package, so no chooser or other app
        // handles the link.
        intent.setPackage("com.bbk.appstore");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // startActivity throws if the store package is not installed. As in openMarketApp, this
        // case is swallowed.
        try {
            activity.startActivity(intent);
        }catch (Exception ignored){

        }

    }

    /**
     * Vivo更新
     ***************************************************************************
     */



    /*****************************************************************************************************************************************
     *
     *
     * OPPO更新
     */

    /**
     * 打开Heytap 市场
     * @param activity 当前界面
     * @param verCode 版本号
     */
    public static void openHeytapMarket(Activity activity,int verCode){
        String packageName=activity.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName +
                "&caller="+packageName+
                "&v_code="+verCode+
                "&atd=true");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        int sdkVersion = Build.VERSION.SDK_INT;
        final String pkg;
        // API 29 and above targets com.heytap.market, and older releases target com.oppo.market.
        // For example, SDK_INT 28 picks com.oppo.market.
        if (sdkVersion >= 29){
            pkg = "com.heytap.market";
        } else {
            pkg = "com.oppo.market";
        }

        intent.setPackage(pkg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // Request code 186 is also used by openMarketApp, so onActivityResult cannot tell the
            // two launches apart.
            activity.startActivityForResult(intent,186);
        }catch (Exception ignored){

        }
    }


    public static void openMarketApp(Activity activity,String pkg){
        String packageName=activity.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivityForResult(intent,186);
        }catch (Exception ignored){

        }
    }

    public static void launchMarketForUpdate(Activity rootActivity,boolean IfOpenGP,int verCode){
        // A true IfOpenGP always opens Play Store. Otherwise the first matching brand wins, in the
        // order Huawei, Xiaomi, OPPO, vivo. A device matching none of them opens Play Store only
        // when its manufacturer contains "google"; any other brand opens nothing.
        if (IfOpenGP){
            AppUpdateUtils.openPlayStore(rootActivity);
        }else {
            //华为跳转AppGallery
            if (isHuaweiDevice()){
                openMarketApp(rootActivity,"com.huawei.appmarket");
            }
            //小米跳转
            else if (isXiaomiDevice()){
                openMarketApp(rootActivity,"com.xiaomi.market");
            }
            //Oppo跳转heytap
            else if (isOppoDevice()){
                openHeytapMarket(rootActivity,verCode);
            }
            //vivo 跳vivo store
            else if (isVivoDevice()){
              openVivoMarket(rootActivity);
            }
            //其他打开play store
            else {
                if (isGoogleDevice()) {
                    String pkg = "com.android.vending";
                    openMarketApp(rootActivity, pkg);
                }
            }
        }
    }


    /*****************************************************************************************************************************************
     *
     * 判断设备是否为指定品牌
     */

    /**
     * 是否是华为
     */
    public static boolean isHuaweiDevice() {
        String manufacturer = android.os.Build.MANUFACTURER;
        // Substring match on the lowercased manufacturer, so "HUAWEI" matches. A null or empty
        // value gives false.
        return !TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase().contains("huawei");
    }

    /**
     * 是否是Google
     */
    public static boolean isGoogleDevice() {
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase().contains("google");
    }

    /**
     *
     * 是否是Oppo
     */
    public static boolean isOppoDevice() {
        String manufacturer = android.os.Build.MANUFACTURER;
        // Substring match, so any manufacturer containing "oppo" in any case counts.
        return !TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase().contains("oppo");
    }
    /**
     *
     * 是否是Vivo
     */
    public static boolean isVivoDevice() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // Also matches on the model string, so a device whose model contains "vivo" counts even
        // when its manufacturer does not.
        return (!TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase().contains("vivo")) ||
                (!TextUtils.isEmpty(model) &&
                        model.toLowerCase().contains("vivo"));
    }
    /**
     *
     * 是否是Xiaomi或者Redmi
     */
    public static boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER;
        // Exact, case-insensitive match on Xiaomi or Redmi, unlike the substring checks above. For
        // example, "xiaomi" matches but "Xiaomi Inc" does not.
        return !TextUtils.isEmpty(manufacturer) &&
                (manufacturer.equalsIgnoreCase("Xiaomi") ||
                        manufacturer.equalsIgnoreCase("Redmi"));
    }
}
