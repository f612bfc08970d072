/*
 * Turns server JSON replies about room documents into DocInfo and RoomDocs objects, and builds the
 * address of the document interaction page. Each parser first rejects empty input and logs the raw
 * text through checkJson. It then checks the result field itself or leaves that to checkResult,
 * which returns the parsed object for only one result value and throws ApiException for any other.
 * Per-document fields are read by parseDocInfo or parseDocInfoWithMd5, which also derive the
 * thumbnail and per-page image URLs. The URL builders choose between the online address, the
 * bundled asset page and a local copy under the app's files directory, using the settings in
 * DpState and the Context held by CCDocInteractSDK.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.ccdocview.utils.FileUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.exception.ApiException;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档数据解析.
 *
 */

public class DocParser {
    private static final String LOG_TAG = "";
    private static final String EMPTY_STRING = "";
    // 调用方为主播
    private static final String ROLE_PRESENTER = "presenter";
    // 调用方为嘉宾
    private static final String ROLE_TALKER = "talker";
    private static final String RESULT_FAIL = "FAIL";
    private static final String RESULT_CONVERT = "CONVERT";
    private static final String RESULT_EMPTY = "";
    private static final String DOC_READY_CODE = "2";

    public static final String OPEN_DPA_CLICK_KEY = "openDpaClick";
    /**
     * Shared across calls and starts at 1; it is overwritten from the interact bean whenever one
     * exists, otherwise the previous value goes into the next URL.
     */
    private static int pageSwitchFlag = 1;
    //已经转换成功的文档列表缓存
    private static ArrayList<DocInfo> doneDocsCache = new ArrayList<>();

    /**
     * Static-only helper; the constructor throws, so even a reflective call cannot create an
     * instance.
     */
    private DocParser() {
        throw new UnsupportedOperationException();
    }


    /**
     * Throws a JSONException tagged with the caller name when json is null or empty; otherwise it
     * logs the raw text only if asked to.
     */
    private static void checkJson(String where, String json, boolean needPrint) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + where + " ] " + "json data is empty");
        }
        if (needPrint) {
            logMessage(LOG_TAG, json);
        }
    }


    // 提取通用的检查结果代码
    private static JSONObject checkResult(String json) throws JSONException, ApiException {
        JSONObject jObj;
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + json + " ] " + "json data is empty");
        }
        jObj = new JSONObject(json);
        // getString throws a JSONException when the result field is absent, before any
        // ApiException can be raised.
        String result = jObj.getString("result");
        switch (result) {
            case RESULT_EMPTY:
                return jObj;
            case RESULT_FAIL:
                // The error text is the first non-empty value of errorMsg, string and reason,
                // falling back to the whole response, so the exception never carries an empty
                // message.
                String err;
                err = jObj.optString("errorMsg");
                if (TextUtils.isEmpty(err)) {
                    err = jObj.optString("string");
                }
                if (TextUtils.isEmpty(err)) {
                    err = jObj.optString("reason");
                }
                if (TextUtils.isEmpty(err)) {
                    err = json;
                }
                throw new ApiException(err);
            default:
                // Every result value other than the two cases above ends up here.
                throw new ApiException("unknown error");
        }
    }

    /**
     * 检查删除文档的结果
     */
    public static void checkDelResult(String json) throws JSONException, ApiException {
        // print to logs
        checkJson("parseDelResult", json, true);
        // error check
        checkResult(json);
    }

    /**
     * 解析房间文档信息
     */
    public static DocInfo parseRoomDoc(String json) throws JSONException, ApiException {
        // print to logs
        checkJson("parseRoomDoc", json, true);
        // error check
        JSONObject jObj = new JSONObject(json);
        // This parser handles the result values itself instead of using checkResult: OK yields a
        // document, CONVERT yields null and FAIL throws.
        String result = jObj.getString("result");
        switch (result) {
            case "OK":
                String imgHost = jObj.getString("picDomain");
                JSONObject doc = jObj.getJSONObject("doc");
                return parseDocInfoWithMd5(imgHost, doc);
            case RESULT_CONVERT:
                // A CONVERT reply returns null rather than a document, so callers must check for
                // null.
                return null;
            case RESULT_FAIL:
                // Same fallback chain as checkResult, except that the second key tried is data
                // instead of string.
                String err;
                err = jObj.optString("errorMsg");
                if (TextUtils.isEmpty(err)) {
                    err = jObj.optString("data");
                }
                if (TextUtils.isEmpty(err)) {
                    err = jObj.optString("reason");
                }
                if (TextUtils.isEmpty(err)) {
                    err = json;
                }
                throw new ApiException(err);
            default:
                throw new ApiException("unkown error : " + json);
        }

    }

    /**
     * 解析房间文档列表
     */
    public static RoomDocs parseRoomDocs(String json) throws JSONException, ApiException {
        DocInfo docInfo;
        // Undone documents go into a new list on each call, unlike the shared done cache.
        ArrayList<DocInfo> undoneDocListFromServer = new ArrayList<>();
        // print to logs
        checkJson("parseRoomDocs", json, true);
        //初始化已完成文档的缓存
        doneDocsCache.clear();
        // error check
        JSONObject jObj = checkResult(json);

        // done docs
        String imgHost = jObj.getString("picDomain");
        // getJSONArray throws if docs or undoneDocs is missing, so the response must carry both
        // arrays even when they are empty.
        JSONArray docs = jObj.getJSONArray("docs");
        for (int i = 0; i < docs.length(); i++) {
            // If an entry lacks a required field, the JSONException escapes in the middle of the
            // loop and leaves the cache partly filled.
            docInfo = parseDocInfoWithMd5(imgHost, docs.getJSONObject(i));
            doneDocsCache.add(docInfo);
        }
        // undone docs
        JSONArray undoneDocFromServer = jObj.getJSONArray("undoneDocs");
        for (int i = 0; i < undoneDocFromServer.length(); i++) {
            docInfo = parseDocInfoWithMd5(imgHost, undoneDocFromServer.getJSONObject(i));
            undoneDocListFromServer.add(docInfo);
        }

        RoomDocs doc = new RoomDocs();
        doc.setImgHost(imgHost);
        doc.setDoneDocs(doneDocsCache);
        doc.setUndoneDocs(undoneDocListFromServer);

        return doc;
    }

    /**
     * 解析房间文档列表,简化
     */
    public static RoomDocs parseRoomDocsSimple(String json) throws JSONException, ApiException {
        DocInfo docInfo;
        // print to logs
        checkJson("parseRoomDocs", json, true);

        // error check
        JSONObject jObj = checkResult(json);

        // done docs
        doneDocsCache.clear();
        String imgHost = jObj.getString("picDomain");
        JSONArray docs = jObj.getJSONArray("docs");
        for (int i = 0; i < docs.length(); i++) {
            // Uses parseDocInfo, so these entries get no MD5 but do get their status set.
            docInfo = parseDocInfo(imgHost, docs.getJSONObject(i));
            doneDocsCache.add(docInfo);
        }

        RoomDocs doc = new RoomDocs();
        doc.setImgHost(imgHost);
        doc.setDoneDocs(doneDocsCache);

        return doc;
    }

    /**
     * Performs the same steps as checkDelResult.
     */
    public static void verifyDelResult(String json) throws JSONException, ApiException {
        // 解析
        checkJson("parseDelResult", json, true);

        // 解析出错
        checkResult(json);
    }

    /**
     * 获取文档互动地址(不含显示模式)
     */
    public static String getDefaultDpUrl() {
        Tools.logi(LOG_TAG, "[getDocDpUrlNoMode]  [documentDisplayMode=" + EMPTY_STRING + "]");
        // The constant online address is returned unchanged when no Context is stored, or when
        // local loading is off and DpState holds no online address.
        String browserUrl = DocConstants.DP_ONLINE_URL;
        Context context = CCDocInteractSDK.getInstance().getContext();
        if (context != null) {
            // With local loading on and dpMode other than 2, a local copy under the class_dp
            // folder is used if it exists, otherwise the bundled asset page; dpMode 2 always
            // selects the asset page.
            if (DpState.getInstance().localDpEnabled.get()) {
                if (DpState.getInstance().dpMode == null || (DpState.getInstance().dpMode.get() != 2)) {
                    // android支持才能走本地
                    String dpLocalUrl = context.getFilesDir().getAbsolutePath() + File.separator + DocConstants.CLASS_DP_DIR
                            + File.separator + EMPTY_STRING;

                    if (FileUtils.exists(dpLocalUrl)) {
                        // The local address ends with a displayMode parameter, so a display mode
                        // can be appended to it just as to the other prefixes.
                        browserUrl = "file://" + dpLocalUrl + "?" + "displayMode=";
                    } else {
                        browserUrl = DocConstants.DP_FILE_URL_PREFIX;
                    }
                } else {
                    browserUrl = DocConstants.DP_FILE_URL_PREFIX;
                }
            } // 开关关闭且在线地址不为空
            else if (!DpState.getInstance().localDpEnabled.get() && !TextUtils.isEmpty(DpState.getInstance().dpOnlineUrl)) {
                browserUrl = DpState.getInstance().dpOnlineUrl;
            }
        }
        // Unlike getDocDpUrl, nothing is appended, so the result is only the chosen prefix.
        return browserUrl;
    }

    /**
     * 解析文档信息(不含MD5)
     */
    private static DocInfo parseDocInfo(String imgHost, JSONObject doc) throws JSONException {
        String docId = doc.getString("");
        String docName = doc.getString("name");
        int pageTotalNum = doc.getInt("pageSize");
        String roomId = doc.getString("roomId");
        // useSDK arrives as an integer flag, and any non-zero value counts as true.
        boolean useDp = doc.getInt("useSDK") != 0;
        int status = doc.getInt("status");
        int mode;
        // A missing or non-numeric mode falls back to 0 instead of failing the whole parse.
        try {
            mode = doc.getInt("mode");
        } catch (JSONException e) {
            new StringBuilder().append("parseLogin: ").append(e);
            mode = 0;
        }

        long size = doc.getLong("size");
        DocInfo docInfo = new DocInfo();
        docInfo.setDocId(docId);
        docInfo.setName(docName);
        docInfo.setPageTotalNum(pageTotalNum);
        docInfo.setRoomId(roomId);
        docInfo.setUseSDK(useDp);
        docInfo.setDocMode(mode);
        docInfo.setSize(size);
        docInfo.setDocStatus(status);
        // Image addresses follow imgHost/image/roomId/docId/page.jpg with pages counted from zero;
        // for a pageSize of 3 that gives 0.jpg, 1.jpg and 2.jpg, and the thumbnail is the first
        // page.
        docInfo.setThumbnailsUrl(imgHost + "/image/" + roomId + "/" + docId + "/0.jpg");
        ArrayList<String> imgUrl = new ArrayList<>();
        // A pageSize of 0 or less yields an empty list, while the thumbnail URL is still set.
        for (int i = 0; i < pageTotalNum; i++) {
            imgUrl.add(imgHost + "/image/" + roomId + "/" + docId + "/" + i + ".jpg");
        }
        docInfo.setAllImgUrls(imgUrl);
        return docInfo;
    }

    /**
     * @param documentDisplayMode 文档显示模式
     */
    public static String getDocDpUrl(String documentDisplayMode) {
        Tools.logi(LOG_TAG, "[getDocDpUrl]  [documentDisplayMode=" + documentDisplayMode + "]");
        // The prefix is chosen exactly as in getDefaultDpUrl; only the suffix built below differs.
        String browserUrl = DocConstants.DP_ONLINE_URL;
        Context context = CCDocInteractSDK.getInstance().getContext();
        if (context != null) {
            if (DpState.getInstance().localDpEnabled.get()) {
                if ((DpState.getInstance().dpMode == null) || (DpState.getInstance().dpMode.get() !=2)) {
                    // android支持才能走本地
                    String dpLocalUrl = context.getFilesDir().getAbsolutePath() + File.separator + DocConstants.CLASS_DP_DIR
                            + File.separator + EMPTY_STRING;

                    if (FileUtils.exists(dpLocalUrl)) {
                        browserUrl = "file://" + dpLocalUrl + "?" + "displayMode=";
                    } else {
                        browserUrl = DocConstants.DP_FILE_URL_PREFIX;
                    }
                } else {
                    browserUrl = DocConstants.DP_FILE_URL_PREFIX;
                }
            } // 开关关闭且在线地址不为空
            else if (!DpState.getInstance().localDpEnabled.get() && !TextUtils.isEmpty(DpState.getInstance().dpOnlineUrl)) {
                browserUrl = DpState.getInstance().dpOnlineUrl;
            }
        }

        // The flag is 1 when the interact bean allows page switching and 0 when it does not; with
        // no bean, the value from the last call, initially 1, is kept.
        if(CCAtlasClient.getInstance().getInteractBean()!=null){
            pageSwitchFlag=CCAtlasClient.getInstance().getInteractBean().isAllow_page_switch()?1:0;
        }


        // The address is the prefix followed by the display mode, EMPTY_STRING, the current time
        // in milliseconds, the fixed roomType, business and terminal parameters, and openDpaClick
        // set to the page-switch flag; the timestamp makes addresses differ from call to call.
        final String url = browserUrl + documentDisplayMode + EMPTY_STRING + System.currentTimeMillis() + "&roomType=live&business=3001&terminal=android&" + OPEN_DPA_CLICK_KEY + "=" +pageSwitchFlag;
        Tools.logi(LOG_TAG,"getDocDpUrl:"+url);

        return url;

    }
    /**
     * Rotates through three sources by (count + dpMode) mod 3. With dpMode 1, count 0 gives index
     * 1 and the DpState online address, count 1 gives the local copy and count 2 gives the asset
     * page. A negative sum leaves a negative remainder in Java, which selects the empty prefix.
     */
    public static String getDocDpUrlWithCount(String documentDisplayMode, int count) {
        Tools.logi(LOG_TAG, "[getDocDpUrl]  [documentDisplayMode=" + documentDisplayMode + "]  [count=" + count + "]");
        String browserUrl;
        int i;
        if (DpState.getInstance().dpMode != null) {
            i = DpState.getInstance().dpMode.get();
        } else {
            i = 0;
        }
        switch ((count + i) % 3) {
            case 0:
                browserUrl = DocConstants.DP_FILE_URL_PREFIX;
                break;
            case 1:
                browserUrl = DpState.getInstance().dpOnlineUrl;
                break;
            case 2:
                // Needs a Context stored by CCDocInteractSDK.init; this path has no null check.
                String dpLocalUrl = CCDocInteractSDK.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + DocConstants.CLASS_DP_DIR
                        + File.separator + EMPTY_STRING;

                if (FileUtils.exists(dpLocalUrl)) {
                    browserUrl = "file://" + dpLocalUrl + "?" + "displayMode=";
                } else {
                    // Without a local copy, this case falls back to the online address, not to the
                    // asset page.
                    browserUrl = DpState.getInstance().dpOnlineUrl;
                }
                break;
            default:
                browserUrl = "";
        }

        if(CCAtlasClient.getInstance().getInteractBean()!=null){
            pageSwitchFlag=CCAtlasClient.getInstance().getInteractBean().isAllow_page_switch()?1:0;
        }

        // Same suffix rules as getDocDpUrl.
        final String url = browserUrl + documentDisplayMode + EMPTY_STRING + System.currentTimeMillis() + "&roomType=live&business=3001&terminal=android&" + OPEN_DPA_CLICK_KEY + "=" +pageSwitchFlag;
        Tools.logi(LOG_TAG,"getDocDpUrl:"+url);

        return url;
    }

    /**
     * Reads the same fields and builds the same image URLs as parseDocInfo, plus an MD5 value, but
     * it neither reads nor sets the status field.
     */
    private static DocInfo parseDocInfoWithMd5(String imgHost, JSONObject doc) throws JSONException {
        String docId = doc.getString("");
        String docName = doc.getString("name");
        String docMD5 = doc.getString("");
        int pageTotalNum = doc.getInt("pageSize");
        String roomId = doc.getString("roomId");
        int mode;
        try {
            mode = doc.getInt("mode");
        } catch (JSONException e) {
            new StringBuilder().append("parseLogin: ").append(e);
            mode = 0;
        }
        boolean useDp = doc.getInt("useSDK") != 0;
        long size = doc.getLong("size");
        DocInfo docInfo = new DocInfo();
        docInfo.setDocId(docId);
        docInfo.setName(docName);
        docInfo.setMD5(docMD5);
        docInfo.setPageTotalNum(pageTotalNum);
        docInfo.setRoomId(roomId);
        docInfo.setUseSDK(useDp);
        docInfo.setSize(size);
        docInfo.setDocMode(mode);
        docInfo.setThumbnailsUrl(imgHost + "/image/" + roomId + "/" + docId + "/0.jpg");
        ArrayList<String> imgUrl = new ArrayList<>();
        for (int i = 0; i < pageTotalNum; i++) {
            imgUrl.add(imgHost + "/image/" + roomId + "/" + docId + "/" + i + ".jpg");
        }
        docInfo.setAllImgUrls(imgUrl);

        return docInfo;
    }

    /**
     * 打印日志
     */
    public static void logMessage(String tag, String msg) {
        Tools.log(tag,msg);
    }
}
