/*
 * Holds the server endpoint URLs for the live-classroom API, all built on one https base address,
 * and builds the query URL that loads a web form page. getLiveFormUrl combines the room from
 * RoomInfo, the current user from TKUserUtil and the optional form signature from TKRoomManager
 * into that URL.
 */
package com.zalnotra.ui.live.helper;

import com.zalnotra.room.RoomClient;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TKLiveConstants {
    /**
     * Evaluated once when this class is first loaded, so this and every URL below keep the value
     * RoomClient.webServer had then; later changes to webServer are not picked up.
     */
    public static final String BASE_URL = "https://" + RoomClient.webServer;

    public static final String URL_LIVE_SIGN_IN = BASE_URL + "/ClientAPI/signIn";
    public static final String URL_LIVE_QA_LIST = BASE_URL + "/ClientAPI/qaList";
    public static final String URL_LIVE_ASK_QUESTION = BASE_URL + "/ClientAPI/askQuestion";
    public static final String URL_WEB_FORM_VERSION = BASE_URL + "/ClientAPI/getWebFormVersion";
    public static final String URL_WEB_FORM_SUBMIT = BASE_URL + "/ClientAPI/submitForm";
    public static final String URL_WEB_FORM_ANSWER_REVIEW = BASE_URL + "/ClientAPI/answerReview";
    public static final String URL_LIVE_ONLINE_NUMBER = BASE_URL + "/ClientAPI/serialOnlineNumber";
    public static final String URL_GET_ROOM_FILE = BASE_URL + "/ClientAPI/getRoomFileV2";
    public static final String URL_MODIFY_FORM_STATUS = BASE_URL + "/ClientAPI/modifyFormStatus";
    public static final String URL_MODIFY_FORM_NUMBER = BASE_URL + "/ClientAPI/getFormNumber";
    public static final String URL_MODIFY_FORM_DETAIL = BASE_URL + "/ClientAPI/getFormPublishDetail";
    public static final String URL_GET_FORMS = BASE_URL + "/ClientAPI/getForms";
    public static final String URL_RELATION_ROOM = BASE_URL + "/ClientAPI/relationRoom";
    public static final String URL_DELETEN_FORM = BASE_URL + "/ClientAPI/deleteForm";
    public static final String URL_DELETEN_ROOM_FORM = BASE_URL + "/ClientAPI/delRoomForm";
    public static final String URL_GET_FILE_TOKEN = BASE_URL + "/ClientAPI/getFileToken";

    public static final String PUB_QUESTION_NAIRE_IN = "QuestionnaireIn";

    /**
     * userId becomes form_number, and user_id is always the current user's peer id. type,
     * mFormTypePub, lang, formId, userId and the signature are appended without URL encoding; only
     * host_address and user_name are encoded.
     */
    public static String getLiveFormUrl(String htmlFileDir, String type, String formId, String userId, String mFormTypePub, String lang) {
        String finalUrl;
        String url = BASE_URL + "/static/" + htmlFileDir + "/index.html?";
        StringBuilder destUrl = new StringBuilder(url);
        try {
            String host_address = URLEncoder.encode(BASE_URL, "UTF-8");
            destUrl.append("client_type=");
            destUrl.append("app");
            destUrl.append("&mode=");
            destUrl.append(type);
            destUrl.append("&host_address=");
            destUrl.append(host_address);
            destUrl.append("&form_type=");
            destUrl.append(mFormTypePub);
            destUrl.append("&lang=");
            destUrl.append(lang);
            destUrl.append("&form_id=");
            destUrl.append(formId);
            destUrl.append("&user_id=");
            destUrl.append(TKUserUtil.mySelf().getPeerId());
            destUrl.append("&role=");
            destUrl.append(TKUserUtil.mySelf_role());
            destUrl.append("&companyid=");
            destUrl.append(RoomInfo.getInstance().getCompanyid());
            destUrl.append("&form_number=");
            destUrl.append(userId);
            destUrl.append("&serial=");
            destUrl.append(RoomInfo.getInstance().getSerial());
            destUrl.append("&user_name=");
            // URLEncoder turns spaces into "+", which is replaced with "%20". For example, a
            // nickname "Ann Lee" is sent as "Ann%20Lee".
            destUrl.append(URLEncoder.encode(String.valueOf(TKUserUtil.mySelf().getNickName()), "UTF-8").replace("+", "%20"));
            if (RoomInfo.getInstance().isAiClass() == 1) {
                destUrl.append("&source=ai");  //区分ai课堂
            }
            destUrl.append("&startTime=");
            // Current time in whole seconds since the epoch, truncated by integer division.
            destUrl.append(System.currentTimeMillis() / 1000);
            if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null) {
                String formSign = TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign();
                destUrl.append("&formSign=" + formSign);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        finalUrl = destUrl.toString();
        return finalUrl;
    }
}
