/*
 * Abstract base for a signaling connection, typed by the parameter class its init accepts.
 * Subclasses supply connecting, sending, state checks and closing. The final methods fix the call
 * order: initConnection runs init only while not connected, sendMessage hands off to
 * sendMessageToConnection, and disAllConnect clears the shared message cache before disconnecting.
 * The static cache and the direct host and IP pair are shared by every instance of every subclass.
 */
package com.velmeren.signaling;

import android.content.Context;

import com.velmeren.signaling.entity.CacheMap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SignalConnection<T extends SignalingParams> {

    public final static String SIGNALCONNECTION_IM = "signalConnection_im";
    public final static String SIGNALCONNECTION_VELMEREN = "signalConnection_velmeRen";
    /**
     * One cache for all connections. The socket subclass records message uuids here to drop
     * repeats, and disAllConnect empties it.
     */
    public final static CacheMap<String, String> cacheMap = new CacheMap<>();

    /**
     * Set together through setDirectIp. The socket subclass applies its DNS override only when
     * both values are non-null.
     */
    protected static String sDirectHost, sDirectIp;
    public boolean isUseIM = false;

    public static void setDirectIp(String host, String ip) {
        sDirectHost = host;
        sDirectIp = ip;
    }

    /**
     * 清空消息缓存并关闭底层socket连接
     */
    public final void disAllConnect() {
        // The cache is cleared before disconnect, so messages that arrive after a reconnect are
        // not treated as repeats of earlier ones.
        if (null != cacheMap) cacheMap.clear();
        disconnect();
    }

    /**
     * 获取连接对应的类型
     */
    public abstract String getConnectionType();

    public abstract void destory();

    public void setIsUseIM(boolean isUseIM) {
        this.isUseIM = isUseIM;
    }

    /**
     * 关闭底层socket连接
     */
    public abstract void disconnect();

    /**
     * 关闭socket
     */
    public abstract void close();

    /**
     * 创建连接的方法
     */
    public abstract void connect();

    /**
     * 通过底层连接发送消息
     *
     * @param event 事件
     * @param data  回调数据
     */
    public final void sendMessage(String event, Object data, Object... args) {
        sendMessageToConnection(event, data, args);
    }

    //子类要实现的方法

    /**
     * 底层连接的发送数据接口
     *
     * @param event ： 事件
     * @param data：  回调
     * @param args:   参数
     */
    public abstract void sendMessageToConnection(String event, Object data, Object... args);

    /**
     * 在根据配置选择连接是，对连接初始化
     *
     * @param context    上下文
     * @param param      参数
     * @param roomEngine 回调 （统一调用）
     */
    public abstract void init(Context context, T param, RoomListener roomEngine);

    /**
     * 判断是否连接上
     */
    public abstract boolean connected();

    /**
     * 初始化 回调等协议内容
     *
     * @param context  上下文
     * @param param    参数
     * @param listener 回调
     */

    public final void initConnection(Context context, T param, RoomListener listener) {
        // While a connection is open, init is skipped, so its URL, settings and listener are not
        // replaced in the middle of a session.
        if (!connected())
            init(context, param, listener);
    }

    /**
     * 获取群组在线成员数
     */

    public abstract void getGroupOnlineMemberCount(OnlineMemberCountCallback callback);


    public interface OnlineMemberCountCallback {
        void callback(int count);
    }

    /**
     * Marker annotation kept only in source, with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SIGNALCONNECTION {
    }
}
