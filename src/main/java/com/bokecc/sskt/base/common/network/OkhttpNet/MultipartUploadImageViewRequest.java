/*
 * Uploads one file as a multipart POST along with the caller's form fields. The constructor maps
 * the file by its name and passes an anonymous listener to onPostFile together with a localized
 * upload message. That listener forwards failures unchanged and successes as the string form of
 * the parsed JSON.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.R;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件上传
 */
public class MultipartUploadImageViewRequest extends CCBaseRequest {

    public MultipartUploadImageViewRequest(Context context, String picTokenUrl, File file, Map<String, String> map, final CCRequestCallback callback) {
        Map<String,File> maps= new HashMap<>();
        // The file's name is its key in the map given to onPostFile; a null file throws
        // NullPointerException here, before any request starts.
        maps.put(file.getName(),file);
        onPostFile(picTokenUrl, (Map) map, maps, new RequestListener() {
            @Override
            public Object onParserBody(JSONObject jsonObject) {
                // Sets responseCode to 0 whenever a body is parsed, then returns the JSON
                // unchanged.
                responseCode = 0;
                return jsonObject;
            }

            @Override
            public void onRequestFailed(int code, String message) {
                callback.onFailure(code, message);
            }

            @Override
            public void onRequestSuccess(Object result) {
                callback.onSuccess(result.toString());
            }

            @Override
            public boolean onHandleCode(int i, String s, Object o) {
                return false;
            }

            @Override
            public void onRequestCancel() {

            }
        },Tools.getString(R.string.cc_upload_file_tip));
    }
}
