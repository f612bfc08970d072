/*
 * Fetches the dice results of an activity and fills one CCRollDicePointRecodBean held in a field.
 * It stores the dice type and one Dice entry per player, with id, name and points. The server
 * token from the constructor is sent as the interactiveServerToken header. onParserBody returns
 * the filled bean, and onRequestSuccess then passes it to the callback.
 */
package com.bokecc.room.drag.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCRollDicePointRecodBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RollDiceResultRequest extends CCBaseRequest implements RequestListener {
    public String serverToken;
    /**
     * There is one bean per request instance; onParserBody clears and refills its list, so parsing
     * twice does not duplicate entries.
     */
    public CCRollDicePointRecodBean diceRecord = new CCRollDicePointRecodBean();

    public RollDiceResultRequest(String serverToken, String activityId, CCRequestCallback callback) {
        super(callback);
        this.serverToken = serverToken;
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);

        onGet("https://interactive.example/api/activity_result/roll_dice", params, RollDiceResultRequest.this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("interactiveServerToken", serverToken);
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public CCRollDicePointRecodBean onParserBody(JSONObject jsonObject) {
        // The response is marked successful before the body is checked, so a null body returns the
        // bean unchanged.
        responseCode = SUCCESS_OPERATION;
        if (jsonObject != null) {
            int diceType = jsonObject.optInt("diceType");
            diceRecord.diceType = diceType;

            JSONArray datas = jsonObject.optJSONArray("diceLists");
            // The list is cleared before it is refilled, while diceType is simply overwritten.
            diceRecord.diceLists.clear();
            if (datas != null) {
                for (int index = 0; index < datas.length(); index++) {
                    // This local shadows the field of the same name, which is why the add below
                    // goes through this.diceRecord.
                    CCRollDicePointRecodBean.Dice diceRecord = new CCRollDicePointRecodBean.Dice();
                    JSONObject data = datas.optJSONObject(index);
                    diceRecord.setUserId(data.optString("userId"));
                    diceRecord.setUserName(data.optString("userName"));
                    diceRecord.setDicePoint(data.optInt("dicePoint"));
                    this.diceRecord.diceLists.add(diceRecord);
                }
            }
            // Logs only the number of parsed entries.
            Tools.log("CCRollDicePointRecodBean", this.diceRecord.diceLists.size() + "");
        }

        return diceRecord;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }
}
