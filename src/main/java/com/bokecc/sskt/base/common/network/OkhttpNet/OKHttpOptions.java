/*
 * Holds the settings for one HTTP call: URL, method, POST body type and parameters. Callers chain
 * url, method, postType and param or params on OKHttpOptionsBuilder, then call build, which checks
 * the URL and copies the settings into an instance that exposes only getters.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.R;

import java.util.HashMap;
import java.util.Map;

public class OKHttpOptions {
    /**
     * GET and POST are values for method, while POST_JSON and POST_FROM are values for postType,
     * so GET and POST_FROM both being 1 is not a clash.
     */
    public static final int GET = 1;
    public static final int POST = 2;
    public static final int POST_JSON = 0;
    public static final int POST_FROM = 1;
    private String url;
    private int method = GET;
    private int postType = POST_JSON;
    private Map<String, Object> params;

    private OKHttpOptions(String url) {
        this.url = url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public int getMethod() {
        return method;
    }

    public int getPostType() {
        return postType;
    }

    public String getUrl() {
        return url;
    }

    public static class OKHttpOptionsBuilder {
        private Map<String, Object> params;
        private int method = GET;
        /**
         * Left at the int default of 0, so built options post as POST_JSON unless postType is
         * called.
         */
        private int postType;
        private String url;

        public OKHttpOptionsBuilder param(String key, String value) {
            if (params == null) {
                // Creates the map lazily under the builder's lock and checks again inside so that
                // two threads do not each create one.
                synchronized (this) {
                    if (params == null) {
                        params = new HashMap<>();
                    }
                }
            }
            params.put(key, value);
            return this;
        }

        public OKHttpOptionsBuilder params(Map<String, Object> params) {
            if (this.params == null) {
                // The first map passed in is kept by reference, not copied, so later param or
                // params calls write into the caller's map.
                this.params = params;
            } else {
                this.params.putAll(params);
            }
            return this;
        }

        public OKHttpOptionsBuilder method(int method) {
            this.method = method;
            return this;
        }

        public OKHttpOptionsBuilder postType(int postType) {
            this.postType = postType;
            return this;
        }

        public OKHttpOptionsBuilder url(String url) {
            this.url = url;
            return this;
        }

        public OKHttpOptions build() {
            if (TextUtils.isEmpty(url)) {
                // A null or empty URL fails at build time with a NullPointerException carrying a
                // localized message.
                throw new NullPointerException(Tools.getString(R.string.cc_error_url_no_init));
            }
            OKHttpOptions options = new OKHttpOptions(url);
            options.method = method;
            options.postType = postType;
            options.params = params;
            return options;
        }
    }

    @Override
    public OKHttpOptions clone() {
        OKHttpOptions options = new OKHttpOptions(this.url);
        options.method = this.method;
        options.postType = this.postType;
        // The copy shares the params map with the original, so a parameter change made through
        // either one is seen by both.
        options.params = this.params;
        return options;
    }
}
