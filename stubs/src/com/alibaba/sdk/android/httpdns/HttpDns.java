/* Stand-in for Aliyun HTTPDNS (com.alibaba.sdk.android.httpdns), a DNS service that can't be had here: only the members this app calls. */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/** The service answers from the system resolver, since the HTTP DNS servers can't be reached. */
public final class HttpDns {

    private HttpDns() {
    }

    public static HttpDnsService getService(Context context, String accountId) {
        return HttpDns::resolve;
    }

    private static HTTPDNSResult resolve(String host, RequestIpType type) {
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address && type != RequestIpType.v6) {
                    v4.add(address.getHostAddress());
                } else if (address instanceof Inet6Address && type != RequestIpType.v4) {
                    v6.add(address.getHostAddress());
                }
            }
        } catch (UnknownHostException | SecurityException e) {
            // no addresses: both lists stay empty
        }
        return new HTTPDNSResult(host, v4.toArray(new String[0]), v6.toArray(new String[0]));
    }
}
