/*
 * Fetches the summary of a finished roll call and maps it into a RollCallEndBean. The bean holds
 * the expected, actual and missing counts, the rate text, and the names of users who did not
 * answer. The bean built in onParserBody reaches onRequestSuccess, which casts it and passes it to
 * the callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.RollCallEndBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RollCallEndRequest extends CCBaseRequest<RollCallEndBean> implements RequestListener {
    public RollCallEndRequest(String liveId, String rollCallId, CCRequestCallback<RollCallEndBean> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        // The server key is spelled rollcallId with a lower-case c, while the argument is
        // rollCallId.
        params.put("rollcallId", rollCallId);

        onGet("https://api.example/cloudclass-core-api/api/user/rollcalls/get", params, RollCallEndRequest.this);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object result) {
        // Both branches of onParserBody return a RollCallEndBean, and this cast relies on that.
        callback.onSuccess((RollCallEndBean) result);
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public RollCallEndBean onParserBody(JSONObject datas) {
        // A null body still gives a bean, but with no counts set and no list attached.
        RollCallEndBean rollCallEndBean = new RollCallEndBean();
        if (datas != null) {
            rollCallEndBean.setRollcallCount(datas.optInt("rollcallCount"));
            rollCallEndBean.setRealRollcallCount(datas.optInt("realRollcallCount"));
            rollCallEndBean.setNotRollCallCount(datas.optInt("notRollCallCount"));
            // The rate is kept as the text the server sends, not turned into a number; a missing
            // value gives an empty string.
            rollCallEndBean.setRollcallRate(datas.optString("rollcallRate"));

            // A missing list gives an empty list. Entries that are not JSON objects are skipped,
            // so the result can be shorter than the array: three entries with one null give two
            // beans.
            JSONArray users = datas.optJSONArray("notRollCallList");
            ArrayList<RollCallEndBean.NotRollCallBean> notRollCallList = new ArrayList<>();
            if (users != null) {
                for (int index = 0; index < users.length(); index++) {
                    JSONObject user = users.optJSONObject(index);
                    if (user != null) {
                        RollCallEndBean.NotRollCallBean notRollCallBean = new RollCallEndBean.NotRollCallBean();
                        notRollCallBean.setUserName(user.optString("userName"));
                        notRollCallList.add(notRollCallBean);
                    }
                }
            }
            rollCallEndBean.setNotRollCallList(notRollCallList);
        }
        return rollCallEndBean;
    }
}
