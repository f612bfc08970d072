/*
 * Builds form-encoded POST requests to the room server's courseware endpoints and turns their JSON
 * answers into calls on the single registered onResponseCall. Every request starts from the same
 * room and user fields, then adds its own. A search answer is read as a page of SearchCourseBean
 * items plus a paging cursor. Unbind and rename share one answer handler, and both report success
 * as onBindSuccess. The listener is read when each answer arrives, not when the request is sent,
 * so replacing it while a request is in flight sends that answer to the new listener; with none
 * registered, the answer is dropped.
 */
package com.zalnotra.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.talmeno.bean.ShareDoc;
import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.zalnotra.entity.SearchCourseBean;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.ui.live.helper.TKLiveConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The courseware library's requests: search the user's files page by page, unbind a file from
 * the room, rename a file. Answers go to the one registered {@link onResponseCall}.
 */
public class CourseRequestUtil {

    /** The answers of the courseware requests. */
    public interface onResponseCall {
        /**
         * Gets the parsed page, the cursor to pass as index for the next page, the last-page flag
         * and the total count, each read from the answer's data object or from the answer itself.
         */
        void onSuccess(List<SearchCourseBean> list, String currentIndex, int isLastPage, int total);

        /**
         * Called for a successful unbind and for a successful rename alike.
         */
        void onBindSuccess();

        /**
         * isHttp is true when the request itself failed, and msg is then the error's message; it
         * is false when the server answered with a nonzero result, and msg is then its msg field,
         * or an empty string when there was no answer body.
         */
        void onFailure(boolean isHttp, String msg);
    }

    /**
     * volatile so the double-checked locking in getmInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CourseRequestUtil mInstance;
    /**
     * Only one listener at a time; each set replaces the previous one.
     */
    private onResponseCall responseCall;

    public static CourseRequestUtil getmInstance() {
        if (mInstance == null) {
            synchronized (CourseRequestUtil.class) {
                if (mInstance == null) mInstance = new CourseRequestUtil();
            }
        }
        return mInstance;
    }

    public void setOnResponseCall(onResponseCall responseCall) {
        this.responseCall = responseCall;
    }

    /**
     * Room serial, company id and user id are read fresh on each call, so a request always names
     * the room and user current at that moment.
     */
    private RequestParams baseParams() {
        RequestParams params = new RequestParams();
        params.put("serial", RoomInfo.getInstance().getSerial());
        params.put("companyid", RoomInfo.getInstance().getCompanyid());
        params.put("userid", RoomVariable.userid);
        return params;
    }

    /** One page of the files matching the key in folder pid, of the given tab type. */
    public void onGetCourse(String key, String index, int pageSize, String pid, int type) {
        RequestParams params = baseParams();
        params.put("keyword", key);
        params.put("index", index);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pid", pid);
        params.put("type", type);
        HttpHelp.getInstance().post(TKLiveConstants.BASE_URL + "/ClientAPI/searchRoomFile", params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject response) {
                if (responseCall == null) return;
                // A missing result field counts as 0, so an answer without it is taken as success.
                if (response == null || response.optInt("result", 0) != 0) {
                    responseCall.onFailure(false, response == null ? "" : response.optString("msg"));
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                // Some answers put list, index and the paging fields at the top level instead of
                // under data; both shapes are read the same way.
                if (data == null) data = response;
                JSONArray array = data.optJSONArray("list");
                // An answer without a list gives an empty list rather than null, so the listener
                // can always iterate it.
                List<SearchCourseBean> list = array == null ? new ArrayList<>()
                        : new Gson().fromJson(array.toString(), new TypeToken<List<SearchCourseBean>>() {
                        }.getType());
                // A missing index gives an empty string, and a missing isLastPage or total gives
                // 0.
                responseCall.onSuccess(list, data.optString("index"), data.optInt("isLastPage"), data.optInt("total"));
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                // A null error gives an empty message.
                if (responseCall != null) responseCall.onFailure(true, error != null ? error.getMessage() : "");
            }
        });
    }

    /** Takes the file out of the room. */
    public void onCancleBindCourse(ShareDoc shareDoc) {
        // shareDoc must not be null; its file id is the only field added to the base params.
        RequestParams params = baseParams();
        params.put("fileid", shareDoc.getFileid());
        HttpHelp.getInstance().post(TKLiveConstants.BASE_URL + "/ClientAPI/unbindRoomFile", params, bindAnswer());
    }

    /**
     * Renames the file with the given id; the answer comes back through onBindSuccess, as an
     * unbind's does.
     */
    public void onRenameCourse(String fileId, String newName) {
        RequestParams params = baseParams();
        params.put("fileid", fileId);
        params.put("filename", newName);
        HttpHelp.getInstance().post(TKLiveConstants.BASE_URL + "/ClientAPI/renameRoomFile", params, bindAnswer());
    }

    /**
     * A new handler per request, applying the same result rule as the search: a result of 0, or no
     * result field, is success.
     */
    private ResponseCallBack bindAnswer() {
        return new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject response) {
                if (responseCall == null) return;
                if (response != null && response.optInt("result", 0) == 0) {
                    responseCall.onBindSuccess();
                } else {
                    responseCall.onFailure(false, response == null ? "" : response.optString("msg"));
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                if (responseCall != null) responseCall.onFailure(true, error != null ? error.getMessage() : "");
            }
        };
    }
}
