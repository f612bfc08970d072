/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.cache.model;

/**
 * How a request uses its cache entry (kept under the request's cache key).
 */
public enum CacheMode {
    /** Network only, nothing cached. */
    NO_CACHE,
    /** Network only; the answer is cached. */
    ONLY_REMOTE,
    /** Cache only. */
    ONLY_CACHE,
    /** Network first; the cache when the network fails. */
    FIRST_REMOTE,
    /** The cache when present, else the network. */
    FIRST_CACHE,
    /** The cache (when present) and then the network. */
    CACHE_REMOTE,
    /** The cache (when present) and then the network when its answer differs. */
    CACHE_REMOTE_DISTINCT
}
