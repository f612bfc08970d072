/*
 * Maps the server's response fields onto the ApiResult that the HTTP library uses to decide
 * success, code, message and payload.
 */
package com.torretix.online.core.http.util

import com.google.gson.annotations.SerializedName
import com.xuexiang.xhttp2.model.ApiResult

/**
 * API返回结果
 */
class QApiResult<T> : ApiResult<T>() {
    /**
     * 状态码
     */
    @SerializedName("error_cd")
    var error_cd //代码编号
            = 0
    @SerializedName("item")
    var item: String? = null
    @SerializedName("error")
    var error //错误信息
            : String? = null

    /**
     * 状态码
     */
    @SerializedName("is_success")
    var is_success //代码编号
            = 0

    @SerializedName("service_name")
    private var service_name: String? = null
    override fun getData(): T? {
        // When the data field is absent, the raw item string is cast to T and returned instead.
        return if (super.getData() == null) item as T else super.getData()
    }

    override fun getCode(): Int {
        return if (is_success != 1) error_cd else 1
    }

    override fun getMsg(): String {
        return if (is_success != 1) {
            if (error == null) {
                ""
            } else {
                error.toString()
            }
        } else {
            "ok"
        }
    }

    override fun isSuccess(): Boolean {
        // An error_cd of 0 or less counts as success even when is_success is 0; for example,
        // error_cd 0 with is_success 0 gives success with code 0.
        return error_cd <= 0 || is_success == 1
    }

}
