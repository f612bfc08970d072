/*
 * Parses a JSON response into a success flag, an optional data block and an optional error block.
 * Each constructor walks its JSONObject key by key and assigns a field only when the key is
 * present, so an absent key leaves the field null; boxed types let null mark that absence. A
 * nested object is parsed only when its value is a JSON object. A null input produces an object
 * whose fields are all null.
 */
package com.bokecc.ccdocview.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 更新dp文档版本 请求
 */
public class DocUpdateInfoBean {

    private Boolean success;
    private DataDTO data;
    private ErrorDTO error;

    /**
     * @param jsonObject 可能为null
     */
    public DocUpdateInfoBean(JSONObject jsonObject) throws JSONException {
        // Null input returns early, leaving success, data and error all null.
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.has("success")) {
            // optBoolean yields false for a present key whose value is neither a boolean nor a
            // "true"/"false" string, so success can be false even when the response never sent
            // false.
            success = jsonObject.optBoolean("success");
        }
        if (jsonObject.has("data")) {
            // optJSONObject returns null when the value is not an object; for example,
            // {"data":"x"} leaves data null.
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                this.data = new DataDTO(data);
            }
        }
        if (jsonObject.has("error")) {
            JSONObject error = jsonObject.optJSONObject("error");
            if (error != null) {
                this.error = new ErrorDTO(error);
            }
        }
    }

    @Override
    public String toString() {
        return "ResponseBean{" +
                "success=" + success +
                ", data=" + data +
                ", error=" + error +
                '}';
    }

    public DataDTO getData() {
        return data;
    }

    public ErrorDTO getError() {
        return error;
    }

    /**
     * Returns null when the response had no success key, so unboxing the result directly can throw
     * a NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setError(ErrorDTO error) {
        this.error = error;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public static class ErrorDTO {
        private Integer code;
        private String message;

        public ErrorDTO(JSONObject jsonObject) throws JSONException {
            // The same absent-key rule as the outer class applies: a missing code or message stays
            // null.
            if (jsonObject == null) {
                return;
            }
            if (jsonObject.has("code")) {
                // optInt turns a non-numeric value into 0, so a code that is present but malformed
                // reads as 0 rather than null.
                code = jsonObject.optInt("code");
            }
            if (jsonObject.has("message")) {
                message = jsonObject.optString("message");
            }
        }

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class DataDTO {
        private String businessType;
        private String deviceType;
        private String version;
        /**
         * useLocal and updateForce are Integer, so a missing key reads as null, which is distinct
         * from 0.
         */
        private Integer useLocal;
        private String onlineUrl;
        private String fileUrl;
        private Integer updateForce;
        private String md5;

        public DataDTO(JSONObject jsonObject) throws JSONException {
            if (jsonObject == null) {
                return;
            }
            if (jsonObject.has("businessType")) {
                businessType = jsonObject.optString("businessType");
            }
            if (jsonObject.has("deviceType")) {
                deviceType = jsonObject.optString("deviceType");
            }
            if (jsonObject.has("version")) {
                version = jsonObject.optString("version");
            }
            if (jsonObject.has("useLocal")) {
                // Example: {"useLocal":1} gives 1, a missing key gives null, and {"useLocal":"x"}
                // gives 0.
                useLocal = jsonObject.optInt("useLocal");
            }
            if (jsonObject.has("onlineUrl")) {
                onlineUrl = jsonObject.optString("onlineUrl");
            }
            if (jsonObject.has("fileUrl")) {
                fileUrl = jsonObject.optString("fileUrl");
            }
            if (jsonObject.has("updateForce")) {
                updateForce = jsonObject.optInt("updateForce");
            }
            if (jsonObject.has("md5")) {
                md5 = jsonObject.optString("md5");
            }
        }

        /**
         * Lists every DataDTO field, including md5 and both URLs, for logging.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "businessType='" + businessType + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", version='" + version + '\'' +
                    ", useLocal=" + useLocal +
                    ", onlineUrl='" + onlineUrl + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", updateForce=" + updateForce +
                    ", md5='" + md5 + '\'' +
                    '}';
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getMd5() {
            return md5;
        }

        public String getOnlineUrl() {
            return onlineUrl;
        }

        public Integer getUpdateForce() {
            return updateForce;
        }

        public Integer getUseLocal() {
            return useLocal;
        }

        public String getVersion() {
            return version;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setOnlineUrl(String onlineUrl) {
            this.onlineUrl = onlineUrl;
        }

        public void setUpdateForce(Integer updateForce) {
            this.updateForce = updateForce;
        }

        public void setUseLocal(Integer useLocal) {
            this.useLocal = useLocal;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
