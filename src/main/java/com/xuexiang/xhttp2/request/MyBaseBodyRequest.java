/*
 * Builds the body of one of the app's POST requests in generateRequest, choosing a single form by
 * fixed priority: a body given through requestBody, else JSON text from upJson, else a multipart
 * form when files were added, else the plain parameters. The builder methods only store their
 * input and return this for chaining, so the choice is made when the request is generated, not
 * when the methods are called. A multipart upload can report write progress through ProgressBody
 * when a callback was given.
 */
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.impl.IProgressResponseCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A POST request of the app: a given body, a JSON text, or the parameters as a form (multipart
 * when files are added).
 */
public abstract class MyBaseBodyRequest<R extends MyBaseBodyRequest> extends MyBaseRequest<R> {

    /**
     * Media type of upJson bodies, so JSON text always goes out as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected RequestBody mRequestBody;
    protected String mJson;
    private IProgressResponseCallBack mUploadCallBack;

    public MyBaseBodyRequest(String url) {
        super(url);
    }

    /**
     * A body set here wins over everything else: JSON text and added files are then ignored.
     */
    @SuppressWarnings("unchecked")
    public R requestBody(RequestBody requestBody) {
        mRequestBody = requestBody;
        return (R) this;
    }

    /**
     * Used only when no requestBody was set.
     */
    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        mJson = json;
        return (R) this;
    }

    /**
     * Adds a file part; progress of the upload goes to the callback.
     */
    @SuppressWarnings("unchecked")
    public R uploadFile(String key, File file, IProgressResponseCallBack responseCallBack) {
        mParams.put(key, file);
        // Only one callback is kept: a later uploadFile call replaces the earlier one, and that
        // callback reports progress for the whole multipart body, not for a single file.
        mUploadCallBack = responseCallBack;
        return (R) this;
    }

    @Override
    protected Observable<ResponseBody> generateRequest() {
        // The order of these checks sets the priority: explicit body, then JSON, then files, then
        // form fields.
        if (mRequestBody != null) {
            return mApiManager.postBody(getUrl(), mRequestBody);
        } else if (mJson != null) {
            return mApiManager.postJson(getUrl(), RequestBody.create(JSON, mJson));
        } else if (!mParams.fileParamsMap.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : mParams.urlParamsMap.entrySet()) {
                // String.valueOf turns a null parameter value into the text "null".
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
            for (Map.Entry<String, File> entry : mParams.fileParamsMap.entrySet()) {
                File file = entry.getValue();
                // Each file part carries the file's own name and a generic binary type, whatever
                // the file contains.
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            RequestBody body = builder.build();
            // The progress wrapper is added only when uploadFile supplied a callback; otherwise
            // the multipart body goes out unwrapped.
            return mApiManager.postBody(getUrl(), mUploadCallBack != null ? new ProgressBody(body, mUploadCallBack) : body);
        }
        // No body, no JSON and no files: the parameters go through the plain post call.
        return mApiManager.post(getUrl(), mParams.urlParamsMap);
    }

    /**
     * A body that reports how much of it has been written.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final IProgressResponseCallBack callBack;

        ProgressBody(RequestBody delegate, IProgressResponseCallBack callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Total is read once before writing; if the delegate reports -1 for an unknown length,
            // written never equals total and the done flag stays false.
            final long total = contentLength();
            // Counts bytes on their way to the real sink and reports the running total on each
            // write, e.g. a 1000-byte body arriving in chunks of 400, 400 and 200 reports 400, 800
            // and 1000, the last with done true.
            Sink counting = new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    callBack.onResponseProgress(written, total, written == total);
                }
            };
            // The delegate writes through a buffer over the counting sink, so the reported chunk
            // sizes follow okio's buffer flushes rather than the delegate's own write calls.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            // Flushing pushes the bytes still in the buffer into the counting sink, which sends
            // the final report with done true; without it the last chunk would stay buffered and
            // unreported.
            buffered.flush();
        }
    }
}
