/*
 * Keeps groups of Observer2 callbacks keyed by any object, so a subclass of this broadcast
 * receiver can tell one group, or every group, that data changed. A null key is always replaced by
 * the private defaultKey, so the one-argument methods and null-key calls share a single group.
 * Add, remove and notify calls all lock on this instance, so callbacks run while that lock is
 * held.
 */
package com.bokecc.ccdocview.net;

import android.content.BroadcastReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 只能用于本app进程内的交互, 不可跨进程
 */

public abstract class ObserverReceiver extends BroadcastReceiver {
    // 可观察容器
    private final Map<Object, CopyOnWriteArrayList<Observer2>> observers =
            new ConcurrentHashMap<>();

    // 默认接收器容器
    private final Object defaultKey = new Object();

    /**
     * 监听广播接收值(默认接收器) 回调确切的值
     *
     * @param observer 接收器
     */
    public void addObserver(Observer2 observer) {
        // Passing null makes the two-argument form substitute defaultKey, so the observer joins
        // the default group.
        addObserver(null, observer);
    }

    /**
     * 注销监听广播接收值(默认接收器)
     *
     * @param observer 接收器
     */
    public void removeObserver(Observer2 observer) {
        synchronized (this) {
            // Only the default group is searched; the same observer registered under another key
            // stays registered.
            CopyOnWriteArrayList<Observer2> observers = this.observers.get(defaultKey);
            if (observers == null) {
                return;
            }
            if (observers.contains(observer)) {
                observers.remove(observer);
            }
        }
    }

    /**
     * 监听广播接收值 回调确切的值
     *
     * @param observerKey 观察者代指
     * @param observer 接收器
     */
    public void addObserver(Object observerKey, Observer2 observer) {
        // Null is rejected before locking, so a null entry never gets into any list.
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (observerKey == null) {
                observerKey = defaultKey;
            }
            // A new list is created only when the key has no group yet, and it is put into the map
            // together with its first observer, so this method never stores an empty list.
            CopyOnWriteArrayList<Observer2> observers = this.observers.get(observerKey);
            if (observers == null) {
                observers = new CopyOnWriteArrayList<Observer2>();
            }
            // Duplicates are skipped: adding the same observer twice under one key keeps one entry
            // and gives one onChanged per notify.
            if (!observers.contains(observer)) {
                observers.add(observer);
                this.observers.put(observerKey, observers);
            }
        }
    }

    /**
     * 移除所有的监听
     *
     * @param observerKey 观察者代指
     */
    public void removeObserversFor(Object observerKey) {
        synchronized (this) {
            if (observerKey == null) {
                observerKey = defaultKey;
            }
            // The whole group for the key is dropped, not just one observer.
            if (observers.containsKey(observerKey)) {
                observers.remove(observerKey);
            }
        }
    }

    /***
     * 通知指定observerKey下的观察者数据已改变
     */
    public void notifyObservers(Object observerKey) {
        synchronized (this) {
            if (observerKey == null) {
                observerKey = defaultKey;
            }
            CopyOnWriteArrayList<Observer2> observers = this.observers.get(observerKey);
            // A missing or empty group does nothing; each onChanged runs on the caller's thread
            // while this object's lock is held, so a callback that blocks delays every other add,
            // remove or notify.
            if (observers != null && observers.size() > 0) {
                for (Observer2 o : observers) {
                    o.onChanged();
                }
            }
        }
    }

    /**
     * 移除监听
     *
     * @param observerKey 指定移除
     * @param observer 接收器
     */
    public void removeObserver(Object observerKey, Observer2 observer) {
        // Unlike the one-argument removal, a null observer returns at once and a key with no group
        // is ignored.
        if (observer == null) {
            return;
        }
        synchronized (this) {
            if (observerKey == null) {
                observerKey = defaultKey;
            }
            if (observers.containsKey(observerKey)) {
                CopyOnWriteArrayList<Observer2> observers = this.observers.get(observerKey);
                if (observers.contains(observer)) {
                    observers.remove(observer);
                }
            }
        }
    }

    /**
     * 通知所有的观察者数据已经改变
     */
    public void notifyAllObservers() {
        synchronized (this) {
            // Every group is visited in turn, so an observer registered under two keys is called
            // twice.
            for (Map.Entry<Object, CopyOnWriteArrayList<Observer2>> e : observers
                    .entrySet()) {
                CopyOnWriteArrayList<Observer2> observers = this.observers.get(e
                        .getKey());
                for (Observer2 o : observers) {
                    o.onChanged();
                }
            }
        }
    }

    /**
     * 移除所有的观察者
     */
    public void clearObservers() {
        synchronized (this) {
            // Removes every group, including the default one; observers must be added again to be
            // notified.
            if (observers.size() > 0) {
                observers.clear();
            }
        }
    }
}
