package com.torretix.online.utils;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * The DNS of the app's OkHttp client: system lookups, remembering the last good answer per host
 * so a failed lookup can fall back on it.
 */
public class OkHttpDns implements Dns {

    private static final OkHttpDns INSTANCE = new OkHttpDns();

    private final Map<String, List<InetAddress>> mLastAnswers = new ConcurrentHashMap<>();

    public static OkHttpDns getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        try {
            List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
            mLastAnswers.put(hostname, addresses);
            return addresses;
        } catch (UnknownHostException e) {
            List<InetAddress> last = mLastAnswers.get(hostname);
            if (last != null) {
                return last;
            }
            throw e;
        }
    }
}
