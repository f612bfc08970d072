/*
 * Sends GET, JSON POST and multipart upload requests through MyXHttp and hands each raw response
 * string to an ICallback. The many asyncGet and asyncPost overloads fill in defaults and funnel
 * into two core methods: the seven-argument asyncPost and the asyncGet that takes a MyGetRequest.
 * Both keep the JSON response unparsed and add headers through ApiUtils.addHeader. When the token
 * flag is set and TokenUtils reports a token, they also add an Authorization header from JwtUtils.
 * Uploads build their own requests and adapt the library callback the same way.
 */
package com.torretix.online.core.http.util

import com.torretix.online.core.http.ApiUtils
import com.torretix.online.core.http.callback.ICallback
import com.torretix.online.utils.JwtUtils
import com.torretix.online.utils.SettingUtils
import com.torretix.online.utils.TokenUtils
import com.torretix.online.utils.update.XHttpUpdateHttpServiceImpl
import com.xuexiang.xhttp2.MyXHttp
import com.xuexiang.xhttp2.cache.model.CacheMode
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.request.MyGetRequest
import com.xuexiang.xhttp2.request.MyPostRequest
import com.xuexiang.xutil.net.JsonUtil
import io.reactivex.disposables.Disposable
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * @description: 基于MyXHttp的网路请求接口的实现类
 */
class XHttpHttpServiceImpl : IHttpService {
    /**
     * No-op handler used when a post is made without a callback; it has no URL, so its onError
     * only logs the exception.
     */
    private fun getCallBack(): ICallback {
        return object : ICallback() {
            override fun onSuccess(response: String) {}
        }
    }

    override fun asyncGet(url: String, params: Map<String, Any>, callBack: ICallback) {
        asyncGet(url, params, callBack, false)
    }

    /**
     * The isExe flag is passed on as the token flag, so it decides whether an Authorization header
     * is added.
     */
    fun asyncGet(url: String, params: Map<String, Any>, callBack: ICallback, isExe: Boolean = false) {
        val request = (MyXHttp.get(url).params(params) as MyGetRequest).keepJson(true)
        asyncGet(request as MyGetRequest, callBack, isExe)
    }

    /**
     * 增加headers("X-QQE-TOKEN", JwtUtils.getToken())
     */
    fun asyncGetCpt(url: String, params: Map<String, Any>, callBack: ICallback) {
        // Sends the JWT in the X-QQE-TOKEN header instead; the token flag stays false, so no
        // Authorization header is added.
        val request = (MyXHttp.get(url).params(params).headers("X-QQE-TOKEN", JwtUtils.getToken()) as MyGetRequest)
                .keepJson(true)
        asyncGet(request as MyGetRequest, callBack, false)
    }

    /**
     * postCallBack。
     */
    override fun asyncPost(url: String, params: Map<String, Any>, callBack: ICallback) {
        // The interface post always asks for the Authorization header, unlike the interface get,
        // which never does.
        asyncPost(url, params, callBack, true) //default is true
    }

    /**
     * uploadFile。
     */
    fun uploadFile(isToken: Boolean, url: String, key: String, file: File, callBack: ICallback) {
        // Here the token flag only adds a _type=message form field; no auth header is set and
        // ApiUtils.addHeader is not applied.
        val request: MyPostRequest = MyXHttp.post(XHttpUpdateHttpServiceImpl.modifyUrl(url)).keepJson(true)
        if (isToken) {
            request.params.put("_type", "message")
        }
        // Upload progress is ignored, and a null response body reaches neither onSuccess nor
        // onError.
        request.uploadFile(key, file) { bytesRead: Long, contentLength: Long, done: Boolean -> }
                .execute(object : SimpleCallBack<String?>() {
                    override fun onError(e: ApiException) {
                        callBack.onError(e)
                    }

                    override fun onSuccess(s: String?) {
                        if (s != null) {
                            callBack.onSuccess(s)
                        }
                    }
                })
    }

    /**
     * uploadFileEnterInfo。
     */
    fun uploadFileEnterInfo(url: String, key: String, file: File, callBack: ICallback) {
        val request: MyPostRequest = MyXHttp.post(XHttpUpdateHttpServiceImpl.modifyUrl(url)).keepJson(true)
        // The header value is the stored token type, a space, then the stored access token.
        request.headers("Authorization", SettingUtils.getAccessTokenType().toString() + " " + SettingUtils.getAccessToken())
        request.uploadFile(key, file) { bytesRead: Long, contentLength: Long, done: Boolean -> }
                .execute(object : SimpleCallBack<String?>() {
                    override fun onError(e: ApiException) {
                        callBack.onError(e)
                    }

                    override fun onSuccess(s: String?) {
                        if (s != null) {
                            callBack.onSuccess(s)
                        }
                    }
                })
    }


    fun asyncGet(url: String, callBack: ICallback) {
        asyncGet(url, HashMap(), callBack, false)
    }
    /**
     * JSON content type for the POST request body built in the core asyncPost.
     */
    val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
    /**
     * postCallBack。  Token預設為true
     * @param url
     * @param params 傳入參數
     */
    fun asyncPost(url: String, params: Map<String, Any>) {
        // Fire-and-forget post: the missing callback is replaced by the no-op handler, so errors
        // are only logged.
        asyncPost(url, params, null, true)
    }

    fun asyncGet(url: String, callBack: ICallback, isToken: Boolean) {
        asyncGet(url, HashMap(), callBack, isToken)
    }

    fun asyncPost(url: String, callBack: ICallback) {
        // Null params become an empty map, which is serialised as the body.
        asyncPost(url, null, callBack, true)
    }

    fun asyncGet(url: String, callBack: ICallback, isToken: Boolean, cacheKey: String?, cacheMode: CacheMode?, cacheTime: Long?) {
        asyncGet(url, HashMap(), callBack, isToken, cacheKey, cacheMode, cacheTime)
    }

    /**
     * postCallBack。
     */
    fun asyncPost(url: String, params: Map<String, Any>?, callBack: ICallback?, isToken: Boolean) {
        asyncPost(url, params, callBack, isToken, null, null, null)
    }

    /**
     * postCallBack。
     */
    fun asyncPost(url: String, params: Map<String, Any>?, callBack: ICallback?, isToken: Boolean, cacheKey: String?, cacheMode: CacheMode?, cacheTime: Long?) {
        // Local copies let the nullable arguments be replaced with an empty LinkedHashMap and the
        // no-op handler.
        var params = params
        var callBack = callBack
        if (params == null) {
            params = LinkedHashMap()
        }
        if (callBack == null) {
            callBack = getCallBack()
        }
        // Params serialised to JSON become the body, set both through requestBody and upJson;
        // absent cache settings fall back to an empty key, NO_CACHE and zero time.
        val request = ((MyXHttp.post(url).requestBody(
                RequestBody.create(this.mediaType, JsonUtil.toJson(params))) as MyPostRequest
                ).upJson(JsonUtil.toJson(params)).cacheKey(cacheKey ?: "").cacheMode(cacheMode ?: CacheMode.NO_CACHE)
                .cacheTime(cacheTime ?: 0L) as MyPostRequest).keepJson(true) as MyPostRequest
        // The flag alone is not enough: TokenUtils must also report a stored token, yet the header
        // value comes from JwtUtils.
        if (isToken && TokenUtils.hasToken() && TokenUtils.getToken() != null) {
            request.headers("Authorization", JwtUtils.getToken())
        }
        // Non-null reference for the anonymous callback to capture.
        val finalCallBack: ICallback = callBack

        ApiUtils.addHeader(request).execute(object : SimpleCallBack<String>() {

            override fun onError(e: ApiException) {
                finalCallBack.onError(e)
            }

            override fun onSuccess(response: String) {
                finalCallBack.onSuccess(response)
            }
        })
    }

    /**
     * @param isToken 是否需要Token
     */
    fun asyncGet(url: String, params: Map<String, Any>, callBack: ICallback, isToken: Boolean = false, cacheKey: String?, cacheMode: CacheMode?, cacheTime: Long?) {
        // Same cache defaults as the core post.
        val request = (MyXHttp.get(url).params(params)
                .cacheKey(cacheKey ?: "").cacheMode(cacheMode ?: CacheMode.NO_CACHE).cacheTime(cacheTime ?: 0L) as MyGetRequest)
                .keepJson(true)
        asyncGet(request as MyGetRequest, callBack, isToken)
    }

    /**
     * 網路請求。
     * @param isToken 是否需要Token
     */
    fun asyncGet(request: MyGetRequest, callBack: ICallback, isToken: Boolean): Disposable {
        // Returns the Disposable from execute so a caller can cancel the request; the URL-based
        // overloads discard it.
        if (isToken && TokenUtils.hasToken() && TokenUtils.getToken() != null) {
            request.headers("Authorization", JwtUtils.getToken())
        }
        return ApiUtils.addHeader(request).execute(object : SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                callBack.onError(e)
            }

            override fun onSuccess(response: String) {
                callBack.onSuccess(response)
            }
        })
    }
}
