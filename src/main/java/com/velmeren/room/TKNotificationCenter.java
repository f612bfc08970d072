/*
 * Routes integer-keyed notifications from posters to the observers registered for each id, and
 * also keeps a small keyed store of one-shot values. Every add, remove and post runs under a lock
 * on the observers map. While a post is delivering, adds and removes are not applied at once. They
 * are queued in three side structures, and the outermost post applies them when delivery ends.
 * Values put in the store are handed out once, because reading one removes it.
 */
package com.velmeren.room;

import java.util.ArrayList;
import java.util.HashMap;

public class TKNotificationCenter {

    private final HashMap<String, Object> memCache = new HashMap<>();
    private final HashMap<Integer, Object> removeAfterBroadcast = new HashMap<>();
    private final HashMap<Integer, Object> addAfterBroadcast = new HashMap<>();
    private final ArrayList<Object> removeAfterBroadcastClass = new ArrayList<>();
    private boolean broadcasting = false;
    private final HashMap<Integer, ArrayList<Object>> observers = new HashMap<>();
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private volatile static TKNotificationCenter instance = null;

    private TKNotificationCenter() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static TKNotificationCenter getInstance() {
        if (instance == null) {
            synchronized (TKNotificationCenter.class) {
                if (instance == null) {
                    instance = new TKNotificationCenter();
                }
            }
        }
        return instance;
    }

    public void addObserver(Object observer, int id) {
        synchronized (observers) {
            if (!broadcasting) {
                // Registering again cancels a pending class-wide removal of the same observer.
                if (removeAfterBroadcastClass.contains(observer)) {
                    removeAfterBroadcastClass.remove(observer);
                }
                ArrayList<Object> objects = observers.get(id);
                if (objects == null) {
                    observers.put(id, (objects = new ArrayList<>()));
                }
                // Adding the same observer twice for one id is ignored, so it is notified once per
                // post.
                if (objects.contains(observer)) {
                    return;
                }
                objects.add(observer);
            } else {
                // An ArrayList modified inside its own for-each loop throws
                // ConcurrentModificationException, so the list being iterated must not change
                // during delivery. The add is applied after the outermost post ends.
                enqueue(addAfterBroadcast, id, observer);
            }
        }
    }

    public void addToMemCache(int id, Object arg) {
        addToMemCache(String.valueOf(id), arg);
    }

    public Object getFromMemCache(int id) {
        return getFromMemCache(String.valueOf(id), null);
    }

    public void postNotificationName(int id, Object... args) {
        synchronized (observers) {
            // Saving the previous flag lets a post made from inside an observer's callback deliver
            // its own notification. The queues are left for the outer post to apply.
            boolean wasBroadcasting = broadcasting;
            broadcasting = true;
            ArrayList<Object> objects = observers.get(id);
            if (objects != null) {
                // Each registered observer must implement NotificationCenterDelegate, otherwise
                // the cast below throws ClassCastException.
                for (Object obj : objects) {
                    ((NotificationCenterDelegate) obj).didReceivedNotification(id, args);
                }
            }
            broadcasting = wasBroadcasting;
            if (wasBroadcasting) {
                return;
            }
            // Queued removals are applied before queued additions. So an observer removed and then
            // re-added for the same id during delivery ends up registered.
            if (!removeAfterBroadcast.isEmpty()) {
                for (HashMap.Entry<Integer, Object> entry : removeAfterBroadcast.entrySet()) {
                    for (Object queued : (ArrayList<Object>) entry.getValue()) {
                        removeObserver(queued, entry.getKey());
                    }
                }
                removeAfterBroadcast.clear();
            }
            if (!addAfterBroadcast.isEmpty()) {
                for (HashMap.Entry<Integer, Object> entry : addAfterBroadcast.entrySet()) {
                    for (Object queued : (ArrayList<Object>) entry.getValue()) {
                        addObserver(queued, entry.getKey());
                    }
                }
                addAfterBroadcast.clear();
            }
            // Class-wide removals run last, so they also drop observers that were just added from
            // the queue.
            if (!removeAfterBroadcastClass.isEmpty()) {
                for (int i = 0; i < removeAfterBroadcastClass.size(); i++) {
                    removeObserver(removeAfterBroadcastClass.get(i));
                }
                removeAfterBroadcastClass.clear();
            }
        }
    }
    /**
     * Delivers and applies the per-id queues the same way as postNotificationName. Class-wide
     * removals queued during delivery are not applied here; they stay queued until a later
     * postNotificationName completes.
     */
    public void postNotificationName2(int id, Object... args) {
        synchronized (observers) {
            boolean wasBroadcasting = broadcasting;
            broadcasting = true;
            ArrayList<Object> objects = observers.get(id);
            if (objects != null) {
                for (Object obj : objects) {
                    ((NotificationCenterDelegate) obj).didReceivedNotification(id, args);
                }
            }
            broadcasting = wasBroadcasting;
            if (wasBroadcasting) {
                return;
            }
            if (!removeAfterBroadcast.isEmpty()) {
                for (HashMap.Entry<Integer, Object> entry : removeAfterBroadcast.entrySet()) {
                    for (Object queued : (ArrayList<Object>) entry.getValue()) {
                        removeObserver(queued, entry.getKey());
                    }
                }
                removeAfterBroadcast.clear();
            }
            if (!addAfterBroadcast.isEmpty()) {
                for (HashMap.Entry<Integer, Object> entry : addAfterBroadcast.entrySet()) {
                    for (Object queued : (ArrayList<Object>) entry.getValue()) {
                        addObserver(queued, entry.getKey());
                    }
                }
                addAfterBroadcast.clear();
            }
        }
    }

    /**
     * Only the registrations are cleared. Anything still queued from a running delivery is applied
     * when that delivery ends.
     */
    public void removeAllObservers() {
        synchronized (observers) {
            observers.clear();
        }
    }

    public void removeObserver(Object observer) {
        synchronized (observers) {
            if (!broadcasting) {
                for (HashMap.Entry<Integer, ArrayList<Object>> entry : observers.entrySet()) {
                    entry.getValue().remove(observer);
                }
            } else {
                // Queued without an id because this removes the observer from every id.
                removeAfterBroadcastClass.add(observer);
            }
        }
    }

    public void addToMemCache(String id, Object arg) {
        memCache.put(id, arg);
    }

    /**
     * One-shot read: a found value is removed before it is returned. A stored null cannot be told
     * apart from a missing key, so both yield defValue. The int overloads use the decimal string
     * of the id, so id 7 and "7" share one entry.
     */
    public Object getFromMemCache(String id, Object defValue) {
        Object arg = memCache.get(id);
        if (arg != null) {
            memCache.remove(id);
            return arg;
        }
        return defValue;
    }
    public void removeObserver(Object observer, int id) {
        synchronized (observers) {
            if (!broadcasting) {
                ArrayList<Object> objects = observers.get(id);
                if (objects != null) {
                    objects.remove(observer);
                    // Ids whose last observer is removed are dropped from the map, so a later post
                    // for them finds null and skips delivery.
                    if (objects.size() == 0) {
                        observers.remove(id);
                    }
                }
            } else {
                enqueue(removeAfterBroadcast, id, observer);
            }
        }
    }

    /**
     * Appends the observer to the queue's list for id, creating that list on first use. The map
     * values are typed Object, hence the casts when the queues are drained.
     */
    @SuppressWarnings("unchecked")
    private static void enqueue(HashMap<Integer, Object> queue, int id, Object observer) {
        ArrayList<Object> list = (ArrayList<Object>) queue.get(id);
        if (list == null) {
            queue.put(id, (list = new ArrayList<>()));
        }
        list.add(observer);
    }

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }
}
