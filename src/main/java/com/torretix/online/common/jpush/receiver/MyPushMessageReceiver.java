/*
 * Turns JPush notification payloads into in-app navigation and event-bus posts. The payload is a
 * JSON string that reaches the code in one of three ways: as an open intent's data URI or
 * "JMessageExtra" extra, handled by checkOpenIntentData; as the ExtrasKey bundle string, handled
 * by checkPushMessageData; or directly from the push callbacks. Both check methods end in
 * goAction, which reads "type" and "params" and then opens a web link, posts an EventBusBean, or
 * opens a detail page on the given BaseActivity. onNotifyMessageOpened either dispatches through
 * the held MainActivity instance or starts MainActivity carrying the payload.
 */
package com.torretix.online.common.jpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.QMessageList;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.bean.model.Informations;
import com.torretix.online.common.jpush.PushMessageReceiver;
import com.torretix.online.core.BaseActivity;
import com.torretix.online.core.http.ApiSite;
import com.torretix.online.core.http.ApiUtils;
import com.torretix.online.event.EventBusBean;
import com.torretix.online.fragment.message.information.DetailFragmentPage;
import com.torretix.online.fragment.message.qmessage.QMessageDetailFragmentPage;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.Utils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyPushMessageReceiver extends PushMessageReceiver {

    /**
     * JSON field names read from the intent payload in checkOpenIntentData.
     */
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    /**
     * onNotifyMessageOpened stores the raw extras string under this key, and checkPushMessageData
     * reads it back, so both sides must use the same key.
     */
    public static final String ExtrasKey = "PushMessageExtras";
    public static final String ACTION_KEY = "action_key";


    public static void checkOpenIntentData(Intent intent, final BaseActivity activity) {
        if (intent == null) {
            return;
        }
        String content = null;
        // The data URI is used only when the action is not ACTION_VIEW. Otherwise, or when the URI
        // is empty, the string extra "JMessageExtra" is read instead.
        if (intent.getData() != null && !intent.getAction().equals(Intent.ACTION_VIEW)) {
            content = intent.getData().toString();
        }
        if (TextUtils.isEmpty(content) && intent.getExtras() != null) {
            content = intent.getExtras().getString("JMessageExtra");
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // If any of msg_id, rom_type, n_title, n_content or n_extras is missing, the code throws
        // inside this try, so goAction and the open report are both skipped.
        try {
            JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
            String msgId = jsonObject.get(KEY_MSGID).getAsString();
            // rom_type is narrowed to a byte because reportNotificationOpened takes the SDK id in
            // that form.
            byte whichPushSDK = (byte) jsonObject.get(KEY_WHICH_PUSH_SDK).getAsInt();
            String title = jsonObject.get(KEY_TITLE).getAsString();
            String material = jsonObject.get(KEY_CONTENT).getAsString();
            JsonObject extras = jsonObject.get(KEY_EXTRAS).getAsJsonObject();
            // q_notice_uid is looked for at the top level first, then inside n_extras. For
            // example, {"n_extras":{"q_notice_uid":"a1"}} marks "a1" as read.
            JsonObject uidSource = jsonObject.has("q_notice_uid") ? jsonObject : extras;
            if (uidSource.has("q_notice_uid")) {
                String accept_uuid = uidSource.get("q_notice_uid").getAsString();
                readQMessage(accept_uuid);
            }
            goAction(activity, extras);
            // The open is reported only after goAction returns without throwing.
            JPushInterface.reportNotificationOpened(activity, msgId, whichPushSDK, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void readQMessage(String accept_uuid) {
        ApiUtils.INSTANCE.readQMessage(accept_uuid);
    }

    /**
     * There is no try block here, unlike checkOpenIntentData. A payload that is not a JSON object,
     * or one without "type", throws to the caller.
     */
    public static void checkPushMessageData(Intent intent, final BaseActivity activity) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String ExtrasString = bundle.getString(ExtrasKey);
        if (TextUtils.isEmpty(ExtrasString)) {
            return;
        }
        JsonObject ExtrasJson = new JsonParser().parse(ExtrasString).getAsJsonObject();

        goAction(activity, ExtrasJson);
    }

    /**
     * "type" must be present, because get returns null for a missing key. A push_notice_uid is
     * marked read through ApiSite before type is checked, so the mark happens even when type is
     * empty or unknown.
     */
    public static void goAction(BaseActivity activity, JsonObject ExtrasJson) {
        String type = ExtrasJson.get("type").getAsString();
        if (ExtrasJson.has("push_notice_uid")) {
            String push_notice_uid = ExtrasJson.get("push_notice_uid").getAsString();
            if (!TextUtils.isEmpty(push_notice_uid)) {
                ApiSite.INSTANCE.readQMessage(push_notice_uid);
            }
        }
        Logger.d("xxxxxx" + ExtrasJson.toString());
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // A type other than jump_link or app_view does nothing. Each of those two types expects a
        // "params" object.
        switch (type) {
            case "jump_link":

                JsonObject params = ExtrasJson.getAsJsonObject("params");
                String link_url = params.get("link_url").getAsString();
                Utils.goWeb(activity, link_url);

                break;
            case "app_view":
                JsonObject params_app = ExtrasJson.getAsJsonObject("params");
                String viewName = params_app.get("view").getAsString();
                if (TextUtils.isEmpty(viewName)) {
                    return;
                }
                // For example,
                // {"type":"app_view","params":{"view":"qmessage","q_notice_uid":"u7"}} builds an
                // ItemsBean with uid u7 and opens QMessageDetailFragmentPage with that bean
                // serialized as JSON. For cancel_lesson and enter_classroom, the whole extras
                // object is posted, not just params.
                switch (viewName) {
                    case "cancel_lesson":
                        EventBusBean eventBusBean = new EventBusBean(ExtrasJson, "receive_push_cancel_data");
                        EventBus.getDefault().post(eventBusBean);
                        break;
                    case "enter_classroom":
                        EventBusBean eventBusBean1 = new EventBusBean(ExtrasJson, "receive_push_start_data");
                        EventBus.getDefault().post(eventBusBean1);
                        break;
                    case "qmessage":
                        String uid = params_app.get("q_notice_uid").getAsString();
                        QMessageList.ItemsBean nBean = new QMessageList.ItemsBean();
                        nBean.setUid(uid);
                        activity.openNewPage(QMessageDetailFragmentPage.class, JsonUtil.toJson(nBean));
                        break;
                    case "information":
                        String uid_info = params_app.get("information_uid").getAsString();
                        Informations infoBean = new Informations();
                        infoBean.setId(uid_info);

                        activity.openNewPage(DetailFragmentPage.class, JsonUtil.toJson(infoBean));

                        break;
                }
                break;
        }
    }


    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // The base class handling runs before any of the app-specific checks.
        super.onNotifyMessageArrived(context, notificationMessage);

        // When no MainActivity instance is held, an arriving notification posts nothing.
        if (MainActivity.getInstance() == null) return;
        try {
            String ExtrasString = notificationMessage.notificationExtras;
            if (TextUtils.isEmpty(ExtrasString)) {
                return;
            }
            JsonObject messageJson = new JsonParser().parse(ExtrasString).getAsJsonObject();
            // Here a missing type, params or view returns quietly, whereas the same gaps make
            // goAction throw.
            if (!messageJson.has("type")) return;
            if ("app_view".equals(messageJson.get("type").getAsString())) {
                JsonObject params = messageJson.getAsJsonObject("params");
                if (params == null)
                    return;
                if (!params.has("view")) return;
                if ("cancel_lesson".equals(params.get("view").getAsString())) {
                    // The arrival event uses the tag "receive_push_cancel". Tapping the same
                    // notification goes through goAction, which posts "receive_push_cancel_data",
                    // so subscribers can tell arrival apart from a tap.
                    EventBusBean eventBusBean = new EventBusBean(messageJson, "receive_push_cancel");
                    EventBus.getDefault().post(eventBusBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);

        // If settings hold no student, tapping the notification does nothing.
        if (SettingUtils.getStudent() == null) {
            return;
        }
        List<Curriculum> lastCurriculumList = SettingUtils.getStudent().getCommonCurriculumIds();
        if (lastCurriculumList.size() < 0) {
            return;
        }

        try {
            String ExtrasString = notificationMessage.notificationExtras;
            if (TextUtils.isEmpty(ExtrasString)) {
                return;
            }
            // Parsing here sends a payload that is not a JSON object into the catch before any
            // intent is built.
            JsonObject messageJson = new JsonParser().parse(ExtrasString).getAsJsonObject();

            Intent pushNoticeIntent = new Intent(context, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ExtrasKey, ExtrasString);
            pushNoticeIntent.putExtras(bundle);
            // NEW_TASK is required when an activity is started from a non-Activity Context.
            // CLEAR_TOP reuses an existing MainActivity instead of stacking another one.
            pushNoticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // When MainActivity is live, the payload is dispatched straight away. Otherwise
            // MainActivity is started with the payload stored under ExtrasKey.
            if (MainActivity.getInstance() != null) {
                checkPushMessageData(pushNoticeIntent, MainActivity.getInstance());
            } else {
                context.startActivity(pushNoticeIntent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
