/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.model;

/**
 * A request described as an object: the URL it is sent to.
 */
public class XHttpRequest {
    private String url;

    public XHttpRequest() {
    }

    public XHttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public XHttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }
}
