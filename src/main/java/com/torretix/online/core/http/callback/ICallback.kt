/*
 * Base for HTTP response handlers: subclasses receive the raw response text in onSuccess and read
 * it through getJson, isSuccess and showError. The URL given at construction, directly or taken
 * from an XHttpRequest, lets onError log the failure with its address and report it to Sentry.
 */
package com.torretix.online.core.http.callback

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torretix.online.utils.XToastUtils
import com.xuexiang.xhttp2.model.XHttpRequest
import com.xuexiang.xutil.common.StringUtils
import com.xuexiang.xutil.common.logger.Logger
import com.xuexiang.xutil.net.JsonUtil
import io.sentry.Sentry
import javax.security.auth.callback.Callback
import org.json.JSONException

abstract class ICallback : Callback {
    private var mUrl: String? = null

    constructor(req: XHttpRequest) : this(req.url) {}
    constructor() {}
    constructor(url: String?) {
        mUrl = url
    }

    fun getIClass(str: String, c: Class<*>): Any {
        return JsonUtil.fromJson(str, c)
    }

    /**
     * Text that fails to parse, or whose root is not an object, yields an empty JsonObject after
     * the stack trace is printed.
     */
    fun getJson(result: String): JsonObject {
        return try {
            //try to parse root
            val parser: JsonParser? = JsonParser()
            parser!!.parse(result).getAsJsonObject()
        } catch (e: Exception) {
            e.printStackTrace()
            JsonObject()
        } finally {
        }
    }

    fun isSuccess(result: String): Boolean {
        // A missing or JSON-null is_success field means failure; {"is_success":1} reads as "1" and
        // succeeds, while "0" or unparsable text fails.
        if (getJson(result).get("is_success")?.isJsonNull != false){
            return false
        }
        return "1" == (getJson(result)
                .get("is_success").getAsString() ?: 0)
    }

    @Throws(JSONException::class)
    abstract fun onSuccess(response: String)
    open fun onError(e: Throwable) {
        try {
            // Without a URL only the exception is logged; any exception thrown while logging is
            // swallowed.
            if (!StringUtils.isEmpty(mUrl)) {
                Logger.e("网络请求的url:$mUrl", e)
                Sentry.captureMessage("SA Network Error :" + e.message + "-->" + mUrl)!!
            } else {
                Logger.e(e)
            }
        } catch (e1: Exception) {
        }
    }

    fun showError(str: String) {
        XToastUtils.toast(getJson(str).get("error").getAsString())
    }
}
