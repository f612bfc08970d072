package com.velmeren.signaling.entity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread-safe map for values the signalling connection caches between reconnects.
 */
public class CacheMap<K, V> extends ConcurrentHashMap<K, V> {
}
