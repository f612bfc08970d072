/*
 * Gson maps this nested response: an integer is_success flag wraps data, whose line_binding object
 * holds the bound state, masked user id, display name, image file and can_connect value.
 */
package com.torretix.online.bean.model

import com.google.gson.annotations.SerializedName

data class LineBindingResponse(
    @SerializedName("is_success")
    val isSuccess: Int,
    @SerializedName("data")
    val data: DataBean
) {
    data class DataBean(
        @SerializedName("line_binding")
        val lineBinding: LineBindingBean
    ) {
        data class LineBindingBean(
            @SerializedName("bound")
            val bound: Int,
            @SerializedName("user_id_masked")
            val userIdMasked: String,
            @SerializedName("display_name")
            val displayName: String,
            @SerializedName("image_file")
            val imageFile: String,
            @SerializedName("can_connect")
            val canConnect: Int
        )
    }
}
