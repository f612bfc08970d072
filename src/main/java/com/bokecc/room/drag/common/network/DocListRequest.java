/*
 * Loads one page of either documents or videos from a caller-supplied URL and returns it as a
 * CommonListJson holding pages, current page and items. The constructor records the Gson item type
 * and starting page, then sends the GET. onParserBody picks a branch by which key the reply has.
 * Documents are parsed field by field through parseDocBean and kept only when their status is 1.
 * Videos are mapped in one step by Gson using itemType.
 */
package com.bokecc.room.drag.common.network;

import android.app.Activity;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.room.drag.model.CommonListJson;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocListRequest extends CCBaseRequest implements RequestListener {

    public Type itemType;

    /**
     * Starts as the page the caller asked for; a "docs" reply overwrites it with the server's
     * "current", while a "videos" reply leaves it unchanged.
     */
    public int currentPage;

    public DocListRequest(Activity context, int currentPage, String url, HashMap<String, Object> data, Type itemType, CCRequestCallback<CommonListJson> callback) {
        super(context, callback);
        this.itemType = itemType;
        this.currentPage = currentPage;
        onGet(url, data, this);
    }

    /**
     * Each field is copied only when the key exists and is not JSON null, so absent fields keep
     * the bean's defaults. getInt and getString still throw JSONException on a present but
     * non-convertible value. picDomain is set on every bean.
     */
    public static DocLibDocBean parseDocBean(JSONObject docInfo, String picDomain) throws JSONException {
        DocLibDocBean docBean = new DocLibDocBean();
        if (!docInfo.isNull("useSDK"))
            docBean.setUseSDK(docInfo.getInt("useSDK"));
        if (!docInfo.isNull("pageSize"))
            docBean.setPageSize(docInfo.getInt("pageSize"));
        if (!docInfo.isNull("status"))
            docBean.setStatus(docInfo.getInt("status"));
        if (!docInfo.isNull("size"))
            docBean.setSize(docInfo.getInt("size"));
        if (!docInfo.isNull("mode"))
            docBean.setMode(docInfo.getInt("mode"));
        if (!docInfo.isNull("retainMedia"))
            docBean.setRetainMedia(docInfo.getInt("retainMedia"));
        if (!docInfo.isNull("roomId"))
            docBean.setRoomId(docInfo.getString("roomId"));
        if (!docInfo.isNull("create_time"))
            docBean.setCreate_time(docInfo.getString("create_time"));
        if (!docInfo.isNull("id"))
            docBean.setId(docInfo.getString("id"));
        if (!docInfo.isNull("name"))
            docBean.setName(docInfo.getString("name"));
        docBean.setPicDomain(picDomain);
        if (!docInfo.isNull("docFileType")) {
            docBean.setDocType(docInfo.optInt("docFileType"));
        }
        if (!docInfo.isNull("docUrl")){
            docBean.setDocUrl(docInfo.optString("docUrl"));
        }
        return docBean;
    }

    @Override
    public Object onParserBody(JSONObject body) {
        CommonListJson mCommonListJson = new CommonListJson();
        int total = 0;
        int pages = 0;
        JSONArray jsonArray = null;
        ArrayList<DocLibDocBean> docList = new ArrayList<>();
        if (body.has("docs")) {
            jsonArray = body.optJSONArray("docs");
            String picDomain = body.optString("picDomain");
            // optInt returns 0 if "current" is absent, so the reported page becomes 0 in that
            // case.
            currentPage = body.optInt("current");
            total = body.optInt("total");
            for (int i = 0; i < jsonArray.length(); i++) {
                DocLibDocBean docBean = null;
                // A document that fails to parse is printed and skipped, so the rest of the page
                // still loads.
                try {
                    docBean = parseDocBean(jsonArray.getJSONObject(i), picDomain);
                    if (docBean.getStatus() == 1)
                        docList.add(docBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (body.has("videos")) {
            JSONObject videoObject = body.optJSONObject("videos");
            jsonArray = videoObject.optJSONArray("video");
            total = videoObject.optInt("total");
            Gson gson = new Gson();
            // Gson builds the list from itemType, so that Type must describe a list whose elements
            // fit where DocLibDocBean items are expected.
            docList = gson.fromJson(jsonArray.toString(), itemType);
        }

        // 每页50条，计算总页数
        if (total % 50 > 0) {
            pages = total / 50 + 1;
        } else {
            pages = total / 50;
        }
        // A reply with neither "docs" nor "videos" leaves jsonArray null, so the method returns
        // null and the computed page count is discarded.
        if (jsonArray == null) {
            return null;
        }

        mCommonListJson.setPages(pages);
        mCommonListJson.setCurrent(currentPage);
        mCommonListJson.setDocs(docList);

        return mCommonListJson;
    }

    @Override
    public void onRequestFailed(int errCode, String errMsg) {
        callback.onFailure(errCode, errMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object success) {
        callback.onSuccess(success);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

}
