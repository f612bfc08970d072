/*
 * Wraps the JPush SDK. When the build flag allows it, init(Application) starts push and, for a
 * stored student, fetches an alias from the student push endpoint. It then hands that alias to
 * init(alias, application), which starts push again and, seven seconds later, binds the alias and
 * install channel, using the student id as the request sequence. setAlias and stopPush use random
 * sequence numbers, and stopPush also sends an empty alias. A failed fetch, an error while
 * parsing, or an is_success other than "1" calls Api.removeJpushAlias.
 */
package com.torretix.online.common.jpush;

import android.app.Application;
import android.os.CountDownTimer;

import cn.jpush.android.api.JPushInterface;

import com.torretix.online.BuildConfig;
import com.torretix.online.R;
import com.torretix.online.bean.model.Student;
import com.torretix.online.core.http.Api;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;
import com.xuexiang.xhttp2.MyXHttp;
import com.xuexiang.xhttp2.cache.model.CacheMode;
import com.xuexiang.xhttp2.request.MyGetRequest;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UtilJPush {

    public static String getRegistrationID(Application application) {
        return JPushInterface.getRegistrationID(application);
    }

    public static void init(String alias, Application application) {

        if (!BuildConfig.hasJPush) {
            return;
        }

        JPushInterface.setDebugMode(false);
        JPushInterface.init(application);

        JPushInterface.resumePush(application);


        // One 7000 ms countdown whose tick interval equals its length acts as a single delay:
        // onTick does nothing and the work runs in onFinish.
        new CountDownTimer(7000, 7000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                Student student = SettingUtils.getStudent();
                // The student is read again when the timer finishes, so if none is stored by then,
                // binding is skipped.
                if (student == null) {
                    return;
                }

                // The student id is the sequence number JPush returns in its alias callback, which
                // ties the callback to this request.
                JPushInterface.setAlias(application, student.getId(), alias);
                Logger.d("registrationID____" + JPushInterface.getRegistrationID(application));

                // The channel is read from the InstallChannel manifest meta-data.
                String xutil = AppUtils.getAppMetaData("InstallChannel");
                JPushInterface.setChannel(application, xutil);
                Logger.d("alias____" + alias);
            }
        }.start();
    }

    public static void setAlias(Application application,String alias) {

        // Math.random() * 100000000 cast to int gives a sequence from 0 to 99,999,999 for this
        // request.
        JPushInterface.setAlias(application, (int) (Math.random() * 100000000), alias);
    }

    public static void stopPush(Application application) {
        JPushInterface.stopPush(application);
        JPushInterface.setAlias(application, (int) (Math.random() * 100000000), "");
    }


    public static void init(Application application) {

        if (!BuildConfig.hasJPush) {
            return;
        }

        JPushInterface.setDebugMode(false);
        JPushInterface.init(application);
        JPushInterface.resumePush(application);


        // With no stored student, push stays started but no alias is requested.
        if (SettingUtils.getStudent() == null) {
            return;
        }

        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onError(Throwable throwable) {
                Api.removeJpushAlias();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString turns a numeric 1 into "1" as well. A missing key throws and ends
                    // in the catch, which removes the alias.
                    if (!"1".equals(object.getString("is_success"))) {
                        Api.removeJpushAlias();
                        return;
                    }

                    JSONObject data = object.getJSONObject("data");
                    String alias = data.getString("alias");
                    Logger.d(alias);
                    // Calls the alias overload, which runs SDK init and resume again before its
                    // delayed binding.
                    UtilJPush.init(alias, application);

                } catch (Exception e) {
                    e.printStackTrace();
                    Api.removeJpushAlias();
                }
            }
        };


        //获取网络数据
        XHttpUpdateHttpServiceImpl service = new XHttpUpdateHttpServiceImpl();

        String testUrl = SettingUtils.getApiDomain() + Api.api_student_push_jpush_alias_url;

        // Adding the student id gives each student a separate cache entry, so one student's cached
        // alias is not used for another on the same device.
        String cacheKey = Api.api_student_push_jpush_alias_url;
        if (SettingUtils.getStudent() != null) {
            cacheKey += SettingUtils.getStudent().getId();
        }


        Map<String, Object> params = new HashMap<>();
        params.put("app_name", application.getString(R.string.app_name));

        // FIRST_CACHE lets a response stored under cacheKey, within the cache time, be used before
        // the network. keepJson keeps the raw JSON text for the callback to parse.
        MyGetRequest request = MyXHttp.get(XHttpUpdateHttpServiceImpl.modifyUrl(testUrl))
                .params(params)
                .cacheKey(cacheKey)
                .cacheMode(CacheMode.FIRST_CACHE)
                .cacheTime(86400L) //缓存60 * 60 *24 秒
                .keepJson(true);

        service.asyncGet(request, callback, true);

    }

}
