/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request with a body: a RequestBody, a JSON text, an object sent as JSON, or a text of a media
 * type.
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {
    protected RequestBody mRequestBody;
    protected String mJson;
    protected Object mObject;
    protected String mString;
    protected MediaType mMediaType;

    public BaseBodyRequest(String url) {
        super(url);
    }
}
