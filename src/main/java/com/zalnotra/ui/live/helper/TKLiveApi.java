/*
 * Builds HTTP requests for a live classroom (sign-in, Q&A, online count, room files, file token
 * and web forms) and hands them to HttpHelp. Results come back later through a ResponseCallBack,
 * so the request methods return nothing. Most methods create a fresh RequestParams. They read the
 * room serial and company id from RoomInfo and the current user from TKUserUtil at call time, so
 * they must run after those hold the joined room and user. Most form calls also send a form
 * signature when TKRoomManager's check-room entity carries a form. toFormDataBean is the one
 * parsing helper: it turns a form-list JSON response into a FormDataBean.
 */
package com.zalnotra.ui.live.helper;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.util.TextUtils;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.forms.FormDataBean;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKLiveApi {
    /**
     * volatile lets getInstance's unlocked first check see a fully constructed instance published
     * by another thread.
     */
    private static volatile TKLiveApi mInstance;
    private ResponseCallBack callBack1;

    /**
     * Throws if an instance already exists, so only the first construction through getInstance
     * succeeds.
     */
    private TKLiveApi() {
        if (null != mInstance) {
            throw new RuntimeException("TKLiveApi instance is exist!");
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from both constructing it.
     */
    public static TKLiveApi getInstance() {
        if (null == mInstance) {
            synchronized (TKLiveApi.class) {
                if (mInstance == null) {
                    mInstance = new TKLiveApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sends the sign-in with the current user's peer id, role and nickname alongside the room
     * serial and the given sign-in id.
     */
    public void requestSignIn(String signInID, ResponseCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("signinid", signInID);
        requestParams.put("userid", TKUserUtil.mySelf().getPeerId());
        requestParams.put("userroleid", TKUserUtil.mySelf_role());
        requestParams.put("username", TKUserUtil.mySelf().getNickName());
        HttpHelp.getInstance().post(TKLiveConstants.URL_LIVE_SIGN_IN, requestParams, callBack);
    }

    /**
     * The type picks the filter: "type_my_question" limits results to the current user's peer id,
     * "type_published_question" adds isPublish=1, and any other value sends neither filter.
     */
    public void requestQAData(String type, int pageNumber, ResponseCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("pageNum", pageNumber);
        requestParams.put("listOrder", 0);
        requestParams.put("pageListOrder", 1);
        if (type.equals("type_my_question")) {
            requestParams.put("userId", TKUserUtil.mySelf().getPeerId());
        } else if (type.equals("type_published_question")) {
            requestParams.put("isPublish", 1);
        }

        HttpHelp.getInstance().post(TKLiveConstants.URL_LIVE_QA_LIST, requestParams, callBack);
    }

    /**
     * Stores the callback that requestAskQuestion posts with; it must be set before asking,
     * because that method takes no callback of its own.
     */
    public void setCallBack1(ResponseCallBack callBack1) {
        this.callBack1 = callBack1;
    }

    /**
     * publicState is sent as the "type" field unchanged; the response goes to whatever callBack1
     * holds at the moment of the call.
     */
    public void requestAskQuestion(String content, int publicState) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("userId", TKUserUtil.mySelf().getPeerId());
        requestParams.put("userRoleId", TKUserUtil.mySelf_role());
        requestParams.put("userName", TKUserUtil.mySelf().getNickName());
        requestParams.put("content", content);
        requestParams.put("type", publicState);

        HttpHelp.getInstance().post(TKLiveConstants.URL_LIVE_ASK_QUESTION, requestParams, callBack1);
    }

    public void requestOnlineNumber(ResponseCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());

        HttpHelp.getInstance().post(TKLiveConstants.URL_LIVE_ONLINE_NUMBER, requestParams, callBack);
    }

    /**
     * Plain GET with no parameters, unlike the other calls, which POST a parameter set.
     */
    public void getWebFormVersion(ResponseCallBack callBack) {
        HttpHelp.getInstance().onGet(TKLiveConstants.URL_WEB_FORM_VERSION, callBack);
    }

    /**
     * The formId parameter is sent as "formid" and userId is sent as "form_number", while "userid"
     * is always the current user's peer id.
     */
    public void requestSubmitForm(String formId, String userId, String lang, JSONObject answerJson, ResponseCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.put("type", 0);
        requestParams.put("formid", formId);
        requestParams.put("userid", TKUserUtil.mySelf().getPeerId());
        requestParams.put("lang", lang);
        requestParams.put("form_number", userId);
        requestParams.put("serial", RoomInfo.getInstance().getSerial());

        // Flattens the answer array into bracketed keys. For example, answer = [["a","b"],"c"]
        // becomes answer[0][0]=a, answer[0][1]=b and answer[1]=c; nesting deeper than two levels
        // is sent as the inner element's value.
        try {
            if (answerJson != null) {
                JSONArray answer = answerJson.getJSONArray("answer");
                for (int i = 0 ; i < answer.length() ; i ++) {
                    Object o = answer.get(i);
                    if (o instanceof JSONArray) {
                        JSONArray a = (JSONArray) o;
                        for (int j = 0 ; j < a.length() ; j ++) {
                            requestParams.put("answer[" + i + "][" + j + "]", a.get(j));
                        }
                    } else {
                        requestParams.put("answer[" + i + "]", o);
                    }
                }
            } else {
                // A null answer object still sends an "answer" field, as an empty string.
                requestParams.put("answer", "");
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        // The signature is added only when both the check-room entity and its form exist;
        // otherwise the request goes out without formSign.
        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null) {
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }

        HttpHelp.getInstance().post(TKLiveConstants.URL_WEB_FORM_SUBMIT, requestParams, callBack);
    }

    /**
     * result is sent as "form_number", matching the field that requestSubmitForm fills from its
     * userId argument.
     */
    public void requestAnswerReview(String formId, String result, ResponseCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("formid", formId);
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("userid", TKUserUtil.mySelf().getPeerId());
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.put("form_number", result);

        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null) {
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }

        HttpHelp.getInstance().post(TKLiveConstants.URL_WEB_FORM_ANSWER_REVIEW, requestParams, callBack);
    }

    /**
     * index and pageCount are page position and size; pageCount is converted to a string, and type
     * is sent as "pid". The user id here comes from RoomVariable.userid rather than TKUserUtil.
     */
    public void requestRoomFile(ResponseCallBack callBack, String keyword, String index, int pageCount, String type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.add("index", index);
        requestParams.add("userid", RoomVariable.userid);
        requestParams.add("pid", type);
        requestParams.add("keyword", keyword);
        requestParams.add("pageSize", String.valueOf(pageCount));
        requestParams.add("version", "1");

        HttpHelp.getInstance().post(TKLiveConstants.URL_GET_ROOM_FILE, requestParams, callBack);
    }

    /**
     * Reads every scalar with optInt/optString, so a missing key yields 0 or "". The "data" array
     * and each entry's "question" array are required, and a missing one throws JSONException to
     * the caller.
     */
    public FormDataBean toFormDataBean(JSONObject json) throws JSONException {
        int count = json.optInt("count");
        int totalPage = json.optInt("total_page");
        String message = json.optString("message");
        int result = json.optInt("result");
        JSONArray data = json.getJSONArray("data");
        List<FormDataBean.DataDTO> dataDTOList = new ArrayList<>();
        for (int i = 0 ; i < data.length() ; i ++) {
            JSONObject dataJson = data.getJSONObject(i);
            JSONArray question = dataJson.getJSONArray("question");
            List<FormDataBean.DataDTO.QuestionDTO> questionList = new ArrayList<>();
            for (int j = 0 ; j < question.length() ; j ++) {
                JSONObject questionJson = question.getJSONObject(j);
                // Question fields are all kept as strings, including numeric-looking ones such as
                // maxlength and required.
                FormDataBean.DataDTO.QuestionDTO questionDTO = new FormDataBean.DataDTO.QuestionDTO(
                        questionJson.optString("maxlength"),
                        questionJson.optString("item_type"),
                        questionJson.optString("scored"),
                        questionJson.optString("extra"),
                        questionJson.optString("name"),
                        questionJson.optString("input_type"),
                        questionJson.optString("placeholder"),
                        questionJson.optString("baseQuestionId"),
                        questionJson.optString("is_default"),
                        questionJson.optString("required")
                );
                questionList.add(questionDTO);
            }
            FormDataBean.DataDTO dataDTO = new FormDataBean.DataDTO(
                    dataJson.optString("companyid"),
                    dataJson.optString("type"),
                    dataJson.optString("title"),
                    dataJson.optString("create_time"),
                    dataJson.optString("question_num"),
                    dataJson.optString("belong_to_room"),
                    dataJson.optString("total_score"),
                    dataJson.optString("updateTime"),
                    dataJson.optString("formid"),
                    dataJson.optString("status"),
                    dataJson.optString("relation_status"),
                    questionList);
            dataDTOList.add(dataDTO);
        }
        FormDataBean formDataBean = new FormDataBean(
                result,
                count,
                totalPage,
                message,
                dataDTOList
        );
        return formDataBean;
    }

    /**
     * relation is sent as "type"; the form signature is attached under the same condition as the
     * other form calls.
     */
    public void relationRoom(final ResponseCallBack callBack, final String formid, final String relation) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.add("formid", formid);
        requestParams.add("type", relation);
        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null) {
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }
        HttpHelp.getInstance().post(TKLiveConstants.URL_RELATION_ROOM, requestParams, callBack);
    }

    /**
     * Differs from delRoomForm only in the endpoint; both send serial, company id, form id and the
     * optional signature.
     */
    public void deleteForm(final ResponseCallBack callBack, final String formid) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.add("formid", formid);
        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null) {
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }
        HttpHelp.getInstance().post(TKLiveConstants.URL_DELETEN_FORM, requestParams, callBack);
    }

    public void delRoomForm(final ResponseCallBack callBack, final String formid) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.add("formid", formid);
        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null) {
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }
        HttpHelp.getInstance().post(TKLiveConstants.URL_DELETEN_ROOM_FORM, requestParams, callBack);
    }

    /**
     * pageno, pagesize and title are passed through as strings; the all flag also decides whether
     * the room serial filters the list.
     */
    public void getForms(final ResponseCallBack callBack, final String title,
                         final String pageno, final String pagesize, final String type, final String all) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        // With all = "1" only forms for this room's serial are requested; with "0" this serial is
        // excluded; any other value sends neither key. The all value itself is sent too.
        if (all.equals("1")) {
            requestParams.put("serial", RoomInfo.getInstance().getSerial());
        } else if (all.equals("0")){
            requestParams.put("exceptSerial", RoomInfo.getInstance().getSerial());
        }
        requestParams.add("title", title);
        requestParams.add("page", pageno);
        requestParams.add("pagesize", pagesize);
        requestParams.add("type", type);
        requestParams.add("all", all);
        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null) {
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }
        HttpHelp.getInstance().post(TKLiveConstants.URL_GET_FORMS, requestParams, callBack);
    }

    public void getFormPublishDetail(final ResponseCallBack callBack, final String formid) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.add("formid", formid);
        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null) {
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }
        HttpHelp.getInstance().post(TKLiveConstants.URL_MODIFY_FORM_DETAIL, requestParams, callBack);
    }

    public void getFormNumber(final ResponseCallBack callBack, final String formid) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.add("formid", formid);
        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null) {
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }
        HttpHelp.getInstance().post(TKLiveConstants.URL_MODIFY_FORM_NUMBER, requestParams, callBack);
    }

    /**
     * The file argument only acts as a flag: when it is non-null and non-empty, source=ppt is
     * added, and its content is never sent.
     */
    public void modifyFormStatus(final ResponseCallBack callBack, final String formid, final String status, String file) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.add("formid", formid);
        requestParams.add("status", status);
        if (TKRoomManager.getInstance().getCheckRoomEntity() != null && TKRoomManager.getInstance().getCheckRoomEntity().getForm() != null) {
            requestParams.add("formSign", TKRoomManager.getInstance().getCheckRoomEntity().getForm().getFormSign());
        }
        if (!TextUtils.isEmpty(file)) {
            requestParams.add("source", "ppt");
        }
        HttpHelp.getInstance().post(TKLiveConstants.URL_MODIFY_FORM_STATUS, requestParams, callBack);
    }

    /**
     * Needs only the room serial and company id; unlike the form calls, it sends no form
     * signature.
     */
    public void getFileToken(final ResponseCallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        HttpHelp.getInstance().post(TKLiveConstants.URL_GET_FILE_TOKEN, requestParams, callBack);
    }
}
