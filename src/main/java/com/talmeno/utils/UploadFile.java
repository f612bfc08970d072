package com.talmeno.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Uploads one file of the room (a chat image, a question's picture, a small-board page) to the
 * room's file server as a multipart form, and tells the listener the server's answer.
 */
public class UploadFile {

    /** Told of the server's answer. */
    public interface onUploadListener {
        void onUploadSuccess(JSONObject jsonObject);

        void onUploadFailure(int statusCode, Throwable error, JSONObject jsonObject);
    }

    private String url;
    private final RequestParams params = new RequestParams();
    private onUploadListener listener;
    private JSONObject answer;
    private int failCode;
    private Throwable failError;
    private boolean done;
    private boolean failed;

    public void UploadOperation(String url) {
        this.url = url;
    }

    /**
     * Fills the form: the file, the room, the sender, the upload type and whether it is a chat
     * image (1) or a document (2).
     */
    public void packageFile(String path, String serial, String userId, String nickname, int type, int fileType) {
        params.put("serial", serial);
        params.put("userid", userId);
        params.put("sender", nickname);
        params.put("conversion", type);
        params.put("isconversiondone", 0);
        params.put("writedb", fileType == 1 ? 0 : 1);
        params.put("fileoldname", new File(path).getName());
        String name = new File(path).getName();
        params.put("filetype", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
        try {
            params.put("filedata", new File(path), "multipart/form-data");
        } catch (FileNotFoundException e) {
            TKLog.uploadLog("UploadFile: file not found " + path);
            fail(0, e, null);
        }
    }

    public void start() {
        if (failError instanceof FileNotFoundException) return;
        new AsyncHttpClient().post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                answer = response;
                done = true;
                report();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                fail(statusCode, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                fail(statusCode, throwable, null);
            }
        });
    }

    private void fail(int statusCode, Throwable throwable, JSONObject response) {
        failCode = statusCode;
        failError = throwable;
        answer = response;
        failed = true;
        report();
    }

    /** The listener may be set after start(): an answer that came first is handed over then. */
    public void setOnUploadListener(onUploadListener listener) {
        this.listener = listener;
        report();
    }

    private void report() {
        if (listener == null) return;
        if (done) {
            done = false;
            listener.onUploadSuccess(answer);
        } else if (failed) {
            failed = false;
            listener.onUploadFailure(failCode, failError, answer);
        }
    }
}
