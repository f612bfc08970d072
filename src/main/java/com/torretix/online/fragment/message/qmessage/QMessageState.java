/*
 * Marks one message as read on the server by posting its uid as a JSON body. Only when the request
 * succeeds does it call Api.reomveQMessageUnreadCount. The request is asynchronous, and the method
 * returns before either callback runs.
 */
package com.torretix.online.fragment.message.qmessage;

import com.google.gson.Gson;
import com.torretix.online.core.http.Api;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.update.IUpdateHttpService;
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * QQE消息状态类
 */
public class QMessageState {

    /**
     * 将消息设置成已读
     * @param qQMsgUid
     */
    public static void readQMessage(String qQMsgUid){
        IUpdateHttpService.Callback callBack = new IUpdateHttpService.Callback () {
            @Override
            public void onSuccess(String result) {
                Api.reomveQMessageUnreadCount();
            }

            // Failures are ignored: nothing is shown to the user and the unread-count call is
            // skipped.
            @Override
            public void onError(Throwable throwable) {
            }
        };
        IUpdateHttpService http = new XHttpUpdateHttpServiceImpl();
        Map<String, Object> mParams = new HashMap();
        mParams.put("q_notice_uid",qQMsgUid);

        Gson gson = new Gson();
        // The body is a one-key JSON object, for example {"q_notice_uid":"abc"} for uid "abc".
        String strEntity = gson.toJson(mParams);

        String url =  SettingUtils.getApiDomain() + Api.api_student_q_messages_read_notice_url;
        http.asyncPost(url,strEntity, null,callBack,true);
    }


}
