/*
 * Collects the request timeout and the privacy and service agreement addresses as companion
 * constants. It also holds two relative page paths with no scheme or host.
 */
package com.torretix.online.utils

class UrlConstants {
    companion object {
        /** 请求超时时间  */
        const val TIMEOUT = 5000

        /** 注册协议  */
        const val CRM_PRIVACY_PROTOCOL_MIBERA = "https://junior.studyportal.example/zh/privacy_agreement/privacy_policy.html"
        const val CRM_PRIVACY_PROTOCOL = "https://www.onlinelessons.example/static/privacy_policy/child.html"
        const val CRM_PRIVACY_PROTOCOL_ADULT = "https://www.onlinelessons.example/static/privacy_policy/index.html"
        const val CRM_SERVICE_AGREEMENT = "https://www.onlinelessons.example/static/service_agreement/index.html"
        const val CRM_SERVICE_AGREEMENT_MIBERA = "https://junior.studyportal.example/zh/privacy_agreement/service_agreement.html"

        ///添加AI定制课程
        const val ADD_AI_LESSON = "m/mypage/ai/curriculum/customized/#/"
        /**
         * Declared as a var rather than a const, so it can be reassigned. It ends with an empty
         * studentRequirementUid query value for an id to follow.
         */
        var AI_PREVIEW = "m/mypage/ai/curriculum/customized/#/preview?studentRequirementUid="
    }
}
