/*
 * Static HTTP layer over one shared OkHttpClient. request picks GET, JSON POST or form POST from
 * an HttpRequest, and the upload methods send a multipart file. init2 must run first, because it
 * creates both the client used by enqueue and the handler used by postToMain; before that, any
 * request fails with NullPointerException. Every outcome flows from enqueue through notifyResult
 * to postToMain, which runs the callback on the main thread.
 */
package com.bokecc.ccdocview.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;
import com.example.ccdoclibrary.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
	private static final String TAG = "g";
	private HttpClient() {
		throw new UnsupportedOperationException();
	}
	private static OkHttpClient client;
	/**
	 * Only CODE_SUCCESS reaches onSuccess. The 1xxx codes are reported through onError, and
	 * CODE_CANCELED is never reported.
	 */
	private static final int CODE_SUCCESS = 200;
	private static final int CODE_NETWORK_ERROR = 1001;
	private static final int CODE_RETRY_ERROR = 1002;
	private static final int CODE_FAIL = 1003;
	private static final int CODE_URL_NULL = 1004;
	private static final int CODE_CANCELED = 2001;
	private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
	private static Handler handler;

	/**
	 * Each call builds a fresh client and handler and replaces the earlier ones; calls already
	 * enqueued keep the client that created them. Read, connect and write timeouts are 10 seconds
	 * each. Two TLS specs are offered: the default modern one and a copy limited to TLS 1.2.
	 */
	public static void init2() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.readTimeout(10000, TimeUnit.MILLISECONDS)
				.connectTimeout(10000, TimeUnit.MILLISECONDS)
				.writeTimeout(10000, TimeUnit.MILLISECONDS);
		builder.addNetworkInterceptor(new NoCacheInterceptor());
		ConnectionSpec compatible = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
				.tlsVersions(TlsVersion.TLS_1_2)
				.build();
		ConnectionSpec modern = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
				.build();
		ArrayList<ConnectionSpec> specs = new ArrayList<>();
		specs.add(modern);
		specs.add(compatible);
		builder.connectionSpecs(specs);
		builder.retryOnConnectionFailure(true);
		client = builder.build();
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * When offline, no request is made: a network error is posted to the callback and null is
	 * returned, so callers must handle a null Call. Any method other than METHOD_POST goes out as
	 * GET, and any body type other than BODY_JSON is sent as a form.
	 */
	public static Call request(Context context, HttpRequest request, ResponseCallback callback) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			if (request.getMethod() == HttpRequest.METHOD_POST) {
				if (request.getBodyType() == HttpRequest.BODY_JSON) {
					return postJson(request, callback);
				} else {
					return postForm(request, callback);
				}
			} else {
				return get3(request, callback);
			}
		} else {
			postToMain(CODE_NETWORK_ERROR, null, Tools.getString(R.string.cc_doc_network_error), callback);
			return null;
		}
	}

	/**
	 * Unlike request, an empty url or a null file throws right away instead of being posted as an
	 * error. The params become text parts, and the file is added last under the part name file
	 * with an image/jpeg type. With a listener, the whole multipart body is wrapped to report
	 * progress. Nothing is returned, so the caller gets no Call to cancel.
	 */
	private static void doUpload(Context context, String url, File file, Map<String, String> params,
								 ResponseCallback callback, ProgressListener listener) {
		if (TextUtils.isEmpty(url)) {
			throw new NullPointerException("url is null");
		}
		if (file == null) {
			throw new NullPointerException("file is null");
		}
		if (NetworkUtils.isNetworkAvailable(context)) {
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					builder.addFormDataPart(entry.getKey(), entry.getValue());
				}
			}
			builder.addFormDataPart("file", file.getName(),
					RequestBody.create(MediaType.parse("image/jpeg"), file));
			RequestBody requestBody = (listener == null ? builder.build() : DocApiUrls.wrapRequestBody(builder.build(), listener));
			Request request = new Request.Builder()
					.url(url)
					.post(requestBody)
					.build();
			enqueue(request, callback);
		} else {
			postToMain(CODE_NETWORK_ERROR, null, Tools.getString(R.string.cc_doc_network_error), callback);
		}
	}

	public static void uploadFileWithListener(Context context, String url, File file, Map<String, String> params,
											  ResponseCallback callback, ProgressListener listener) {
		doUpload(context, url, file, params, callback, listener);
	}

	public static void uploadFile(Context context, String url, File file, Map<String, String> params,
								  ResponseCallback callback) {
		doUpload(context, url, file, params, callback, null);
	}

	/**
	 * Handles every non-POST request. The url is switched to https, then any params are appended
	 * as a query. A url that OkHttp's builder rejects is reported as CODE_URL_NULL with the
	 * exception's message instead of being thrown.
	 */
	private static Call get3(HttpRequest request, ResponseCallback callback) {
		if (TextUtils.isEmpty(request.getUrl())) {
			postToMain(CODE_URL_NULL, null, "url == null", callback);
			return null;
		}
		String httpsUrl = toHttps(request.getUrl());
		// appendQuery needs at least one entry, so empty or null params leave the url without a
		// query string.
		if (request.getParams() != null && request.getParams().size() >= 1) {
			httpsUrl = appendQuery(httpsUrl, request.getParams());
		}
		Request okRequest;
		try {
			okRequest = new Request.Builder()
					.get()
					.url(httpsUrl)
					.cacheControl(new CacheControl.Builder().noCache().build())
					.build();
		} catch (IllegalArgumentException e) {
			postToMain(CODE_URL_NULL, null, e.getMessage(), callback);
			return null;
		} catch (NullPointerException e) {
			postToMain(CODE_URL_NULL, null, e.getMessage(), callback);
			return null;
		}
		return enqueue(okRequest, callback);
	}

	private static Call postJson(HttpRequest request, ResponseCallback callback) {
		if (TextUtils.isEmpty(request.getUrl())) {
			postToMain(CODE_URL_NULL, null, "url == null", callback);
			return null;
		}
		JSONObject jsonObj = new JSONObject();
		if (request.getParams() != null && request.getParams().size() >= 1) {
			Set<Map.Entry<String, Object>> params = request.getParams().entrySet();
			for (Map.Entry<String, Object> entry : params) {
				try {
					jsonObj.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					// An entry that JSONObject refuses, such as a non-finite double, is logged and
					// left out, while the other entries are still sent.
					e.printStackTrace();
				}
			}
		}
		RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonObj.toString());
		Request okRequest = new Request.Builder()
				.post(requestBody)
				.url(toHttps(request.getUrl()))
				.build();
		return enqueue(okRequest, callback);
	}

	private static Call postForm(HttpRequest request, ResponseCallback callback) {
		if (TextUtils.isEmpty(request.getUrl())) {
			postToMain(CODE_URL_NULL, null, "url == null", callback);
			return null;
		}
		FormBody.Builder builder = new FormBody.Builder();
		if (request.getParams() != null && request.getParams().size() >= 1) {
			Set<Map.Entry<String, Object>> params = request.getParams().entrySet();
			for (Map.Entry<String, Object> entry : params) {
				// String.valueOf turns a null value into the text null rather than dropping the
				// entry.
				builder.add(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		RequestBody requestBody = builder.build();
		Request okRequest = new Request.Builder()
				.post(requestBody)
				.url(toHttps(request.getUrl()))
				.build();
		return enqueue(okRequest, callback);
	}

	public static void notifyResult(int code, String response, String msg, ResponseCallback callback) {
		postToMain(code, response, msg, callback);
	}

	/**
	 * Precondition: params is not empty, otherwise deleting the last character fails. For {a=1,
	 * b=x} the builder holds a=1&b=x&, and the trailing & is removed to give baseUrl?a=1&b=x. The
	 * order follows the map's iteration order.
	 */
	private static String appendQuery(String baseUrl, Map<String, Object> params) {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
		}
		builder.delete(builder.length() - 1, builder.length());
		return baseUrl + "?" + builder.toString();
	}

	/**
	 * A null callback is ignored. The code 200 becomes onSuccess, cancellation is silent, and
	 * every other code becomes onError. Because the result is always posted, the callback runs
	 * later on the main thread, never inside the caller's own call.
	 */
	private static void postToMain(final int code, final String response, final String msg, final ResponseCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback == null) return;
				if (code == CODE_SUCCESS) {
					callback.onSuccess(response);
				} else if (code != CODE_CANCELED) {
					callback.onError(code, msg);
				}
			}
		});
	}

	/**
	 * OkHttp invokes these callbacks on its own worker threads, which is why every outcome is
	 * routed through notifyResult. The caller may cancel the returned Call; a cancelled call
	 * produces no callback, whether it failed or had already received a response.
	 */
	private static Call enqueue(Request request, final ResponseCallback callback) {
		Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (call.isCanceled()) {
					notifyResult(CODE_CANCELED, null, null, callback);
				} else {
					Tools.log(getTag(), call.request().toString() + " - " + e.toString());
					notifyResult(CODE_RETRY_ERROR, null, Tools.getString(R.string.cc_doc_network_error_retry), callback);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (call.isCanceled()) {
					// The body is closed because it will not be read, which releases the
					// connection.
					response.close();
					notifyResult(CODE_CANCELED, null, null, callback);
				} else if (response.isSuccessful()) {
					// string() reads the whole body on the worker thread and closes it, so only
					// the text passes to the main thread. isSuccessful covers codes 200 to 299.
					notifyResult(CODE_SUCCESS, response.body().string(), null, callback);
				} else {
					Tools.log(getTag(), "[ " + response.message() + " ]");
					response.close();
					notifyResult(CODE_FAIL, null, Tools.getString(R.string.cc_doc_network_error_fail), callback);
				}
			}
		});
		return call;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * 使用自定义证书
	 */
	private static SSLSocketFactory createSslSocketFactory(InputStream inputStream) {
		// Builds a socket factory that trusts only the single X.509 certificate read from
		// inputStream, and closes that stream here. Any failure is printed and then replaced by a
		// bare RuntimeException without the original cause.
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			Certificate certificate = certificateFactory.generateCertificate(inputStream);
			inputStream.close();
			// Create a KeyStore containing our trusted CAs
			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// Loading with null creates an empty keystore, which has to happen before an entry can
			// be added.
			keyStore.load(null);
			keyStore.setCertificateEntry("ca", certificate);

			// Create a TrustManager that trusts the CAs in our KeyStore
			String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);

			// Create an SSLContext that uses our TrustManager
			SSLContext sslContext = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
					.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

			return sslContext.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new RuntimeException();
	}

	/**
	 * http 转成 https
	 */
	private static String toHttps(String url) {
		if (!url.startsWith("https://") && url.startsWith("http:")) {
			return "https" + url.substring(url.indexOf(":"));
		} else {
			return url;
		}
	}

	/**
	 * 修改请求头 禁用响应的缓存
	 */
	public static final class NoCacheInterceptor implements Interceptor {
		private NoCacheInterceptor() {
		}

		@Override
		public Response intercept(Chain chain) throws IOException {
			return chain.proceed(chain.request())
					.newBuilder()
					.header("Cache-Control", new CacheControl.Builder()
							.noCache()
							.build().toString())
					.header("Connection", "close")      // 主动关闭连接
					.removeHeader("Pragma")
					.build();
		}
	}
}
