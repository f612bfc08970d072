/*
 * Describes one HTTP call, with its url, method, body format and parameters, for
 * HttpClient.request to dispatch. Instances come only from HttpRequestBuilder or clone, because
 * the constructor and setters are private. An unset method means GET and an unset body type means
 * JSON.
 */
package com.bokecc.ccdocview.net;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.example.ccdoclibrary.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求实体
 */

public class HttpRequest {
	/** 请求方式 -> GET */
	public static final int METHOD_GET = 1;
	/** 请求方式 -> POST */
	public static final int METHOD_POST = 2;
	/** 请求体格式 -> JSON */
	public static final int BODY_JSON = 0;
	/** 请求体格式 -> FORM */
	public static final int BODY_FORM = 1;

	// 请求地址
	private String url;
	// 请求方式
	private int method = METHOD_GET;
	// RequestBody 格式
	private int bodyType = BODY_JSON;
	// 请求参数
	private Map<String, Object> params;

	private HttpRequest(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public int getBodyType() {
		return bodyType;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	/**
	 * The copy shares the same params map, so changing parameters through one request affects the
	 * other.
	 */
	@Override
	public HttpRequest clone() {
		HttpRequest httpRequest = new HttpRequest(url);
		httpRequest.setMethod(method);
		httpRequest.setBodyType(bodyType);
		httpRequest.setParams(params);
		return httpRequest;
	}

	public int getMethod() {
		return this.method;
	}

	public static class HttpRequestBuilder {
		private int method = METHOD_GET;
		/**
		 * Left at 0, which equals BODY_JSON.
		 */
		private int bodyType;
		private String url;
		private Map<String, Object> params;

		public HttpRequestBuilder method(int method) {
			this.method = method;
			return this;
		}

		public HttpRequestBuilder url(String url) {
			this.url = url;
			return this;
		}

		/**
		 * The map is created on first use; adding an existing key replaces its value.
		 */
		public HttpRequestBuilder addParam(String key, String value) {
			if (params == null) {
				synchronized (HttpRequestBuilder.this) {
					if (params == null) {
						params = new HashMap<>();
					}
				}
			}
			params.put(key, value);
			return this;
		}

		/**
		 * When no params exist yet, the given map is adopted as it is, so later addParam calls
		 * write into the caller's map; otherwise its entries are copied in. Passing null leaves
		 * params null when none exist yet, and throws from putAll when they do.
		 */
		public HttpRequestBuilder addParams(Map<String, Object> params) {
			if (this.params == null) {
				this.params = params;
			} else {
				this.params.putAll(params);
			}
			return this;
		}

		public HttpRequestBuilder bodyType(int type) {
			this.bodyType = type;
			return this;
		}

		/**
		 * An empty or null url throws NullPointerException with a localized message. The params
		 * map is handed to the request without being copied.
		 */
		public HttpRequest build() {
			if (TextUtils.isEmpty(url)) {
				throw new NullPointerException(Tools.getString(R.string.cc_doc_build_exception));
			}
			HttpRequest request = new HttpRequest(url);
			request.setMethod(method);
			request.setBodyType(bodyType);
			request.setParams(params);
			return request;
		}
	}

	private void setBodyType(int bodyType) {
		this.bodyType = bodyType;
	}

	private Map setParams(Map params) {
		return this.params = params;
	}

	private int setMethod(int method) {
		return this.method = method;
	}
}
