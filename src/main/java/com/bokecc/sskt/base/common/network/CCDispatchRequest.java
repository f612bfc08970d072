/*
 * Posts an area code to the dispatch endpoint and builds from the reply a CCCityListSet holding
 * the current area and a list of candidate areas. The area code is sent under the key "userid".
 * The parsed set reaches the callback only when CCBaseRequest's parserTask saw a result of OK.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCDispatchRequest extends CCBaseRequest implements RequestListener {

    public CCDispatchRequest(String area_code, CCRequestCallback<CCCityListSet> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", area_code);
        onPost(NetConfig.BASE_URL + "/api/dispatch", params, this);
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestSuccess(Object object) {
        callback.onSuccess(object);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public CCCityListSet onParserBody(JSONObject json) throws JSONException {

        // Top-level fields use opt getters, so absent values become an empty string or 0.
        CCCityListSet citySet = new CCCityListSet();
        citySet.setareacode(json.optString("area_code"));
        citySet.setloc(json.optString("loc"));
        citySet.setAbroad(json.optInt("abroad"));

        ArrayList<CCCityInteractBean> list = new ArrayList<>();
        // When data is an array, parserTask cannot unwrap it as an object and passes the whole
        // response, so the array is found here. getJSONArray throws if "data" is missing or is not
        // an array.
        JSONArray jsonArray = json.getJSONArray("data");
        // An empty array gives an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject array = jsonArray.getJSONObject(i);
            CCCityInteractBean infos = new CCCityInteractBean();
            infos.setdataareacode(array.optString("area_code"));
            infos.setdataloc(array.optString("loc"));
            infos.setDomain(array.optString("domain"));
            infos.setIs_abroad(array.optInt("is_abroad"));
            infos.setLevel(array.optInt("level"));
            infos.setId(array.optInt("id"));
            infos.setLoc_short(array.optString("loc_short"));
            infos.setLoc_en(array.optString("loc_en"));
            infos.setDetect_url(array.optString("detect_url"));
            list.add(infos);
        }
        citySet.setLiveListSet(list);
        return citySet;
    }

    @Override
    public boolean onHandleCode(int responsecode, String responseMessage,
                                Object parserBody) {
        return false;
    }
}
