/* Stand-in for Aliyun HTTPDNS (com.alibaba.sdk.android.httpdns), a DNS service that can't be had here: only the members this app calls. */
package com.alibaba.sdk.android.httpdns;

public enum RequestIpType {
    v4, v6, both
}
