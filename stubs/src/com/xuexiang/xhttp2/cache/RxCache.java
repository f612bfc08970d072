/* Stand-in for XHttp2 (com.xuexiang.xhttp2), not served by the registry: only the members this app calls. */
package com.xuexiang.xhttp2.cache;

import com.xuexiang.xhttp2.cache.converter.GsonDiskConverter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The response cache: values kept as JSON text under a key with the time they were saved.
 */
public class RxCache {

    private static final class Entry {
        final String text;
        final long savedAt;

        Entry(String text, long savedAt) {
            this.text = text;
            this.savedAt = savedAt;
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();
    private final GsonDiskConverter converter = new GsonDiskConverter();

    /**
     * The cached value, or an empty Observable when there is none or it is older than
     * cacheTime seconds (a negative cacheTime never expires).
     */
    public <T> Observable<T> load(final Type type, final String key, final long cacheTime) {
        return Observable.defer(() -> {
            String text = loadText(key, cacheTime);
            if (text == null) {
                return Observable.<T>empty();
            }
            T value = converter.read(text, type);
            return value == null ? Observable.<T>empty() : Observable.just(value);
        });
    }

    public <T> Observable<T> load(final Class<T> clazz, final String key, final long cacheTime) {
        return load((Type) clazz, key, cacheTime);
    }

    public synchronized String loadText(String key, long cacheTime) {
        if (key == null) {
            return null;
        }
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (cacheTime >= 0 && System.currentTimeMillis() - entry.savedAt > cacheTime * 1000L) {
            entries.remove(key);
            return null;
        }
        return entry.text;
    }

    public synchronized void save(String key, Object value) {
        if (key != null && value != null) {
            entries.put(key, new Entry(converter.write(value), System.currentTimeMillis()));
        }
    }

    public synchronized boolean remove(String key) {
        return entries.remove(key) != null;
    }

    public synchronized void clear() {
        entries.clear();
    }
}
