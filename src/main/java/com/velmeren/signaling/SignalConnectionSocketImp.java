/*
 * Socket.IO implementation of the signaling connection. init stores the URL, event names, TLS
 * flag, playback flag and path from Params. connect then builds a websocket-only socket, registers
 * one listener per event name and starts it. Incoming events pass through ListenerEx to onRecMsg,
 * which turns lifecycle events into RoomListener calls and drops repeated messages by uuid before
 * forwarding them. Outgoing messages carry an AckEx so each server reply reaches onRoomResponse.
 * Every read or write of the socket is done while holding mSocketLock.
 */
package com.velmeren.signaling;

import android.content.Context;
import android.text.TextUtils;

import com.velmeren.room.TKRoomManagerImpl;
import com.velmeren.room.entity.TK_ROOM_TYPE;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

import com.elvishew.xlog.XLog;
import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class SignalConnectionSocketImp extends SignalConnection<SignalConnectionSocketImp.Params> {
	public static final String TAG = "SignalConnection";
	public String connectionType;
	private RoomListener listener = null;
	private Socket mIo;
	private String[] methods;
	private Object mSocketLock = new Object();
	private String mStrUrl;
	/**
	 * Set by the first "reconnect" event and cleared on connect, disconnect and each new connect
	 * call, so onRoomConnectionLost fires once per episode.
	 */
	private boolean reconnectReported;
	private boolean userScureSocket = false;
	private boolean roomPlayback = false;
	private String path = "/socket.io";
	private static OkHttpClient sOkHttpClient;
	static {
		try {
			prepareOkHttpClient();
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null unless setDirectIp supplied both the host and the IP. Otherwise it copies the
	 * shared client's settings, or starts a new builder when that client is absent, and adds a
	 * resolver. A lookup of exactly the direct host returns only the given IP, and any other name
	 * goes to system DNS.
	 */
	private static OkHttpClient buildDnsBypassClient() {
		if (sDirectHost == null || sDirectIp == null) {
			return null;
		}
		OkHttpClient.Builder builder = sOkHttpClient != null
				? sOkHttpClient.newBuilder() : new OkHttpClient.Builder();
		builder.dns(new Dns() {
			@Override
			public List<InetAddress> lookup(String hostname) throws UnknownHostException {
				if (sDirectHost.equals(hostname)) {
					XLog.i("DNS bypass: " + sDirectHost + " -> " + sDirectIp, TAG, 0);
					return Collections.singletonList(InetAddress.getByName(sDirectIp));
				}
				return Dns.SYSTEM.lookup(hostname);
			}
		});
		return builder.build();
	}

	private static void prepareOkHttpClient() throws GeneralSecurityException, IOException {
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null key store makes the factory use the platform's default trusted certificates.
		trustManagerFactory.init((KeyStore) null);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

		sOkHttpClient = new OkHttpClient.Builder()
				.sslSocketFactory(sslContext.getSocketFactory(),(X509TrustManager)trustManagerFactory.getTrustManagers()[0]).build();

	}

	@Override
	public void close() {
		synchronized (mSocketLock) {
			if (mIo != null)
				mIo.close();
		}
	}

	@Override
	public void connect() {
		// Returns early when already connected, or when init has not supplied a URL.
		if (connected()) return;
		if (TextUtils.isEmpty(mStrUrl)) {
			XLog.i("connect url =  null", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}

		reconnectReported = false;
		IO.Options opt = new IO.Options();
		// The DNS-bypass client takes priority over the secure flag. When neither applies,
		// Socket.IO uses its own default HTTP client.
		OkHttpClient client = buildDnsBypassClient();
		if(client != null){
			opt.callFactory = client;
			opt.webSocketFactory = client;
		} else if(userScureSocket){
			opt.callFactory = sOkHttpClient;
			opt.webSocketFactory = sOkHttpClient;
		}
		// Websocket is the only transport, so there is no polling fallback. With reconnection on,
		// the library retries on its own and emits the reconnect events that onRecMsg handles.
		opt.transports = new String[]{"websocket"};
		opt.forceNew = false;
		opt.reconnection = true;

		opt.path = path;

		synchronized (mSocketLock) {
			// Removing every listener from the old socket before closing it keeps that socket's
			// close events from reaching onRecMsg as if they came from the new one.
			if (mIo != null) {
				mIo.off();
				mIo.close();
			}
			try {
				mIo = IO.socket(mStrUrl, opt);
				XLog.i("connect = url = " + mStrUrl + " opt = " + opt.path, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
			} catch (URISyntaxException e) {
				// A malformed URL is rethrown unchecked, so the failure reaches the caller of
				// connect.
				throw new RuntimeException(e);
			}

			// methods is set by init, so init must run first. Each name gets its own ListenerEx so
			// onRecMsg knows which event fired. Lifecycle names such as "connect" reach onRecMsg
			// only if they appear in this list.
			for (int i = 0; i < methods.length; i++) {
				mIo.on(methods[i], new ListenerEx(methods[i], onRecMsg));
			}

			// Connecting only after every listener is attached, and inside the lock, means no
			// early event arrives before its handler.
			mIo.connect();
		}
	}

	@Override
	public boolean connected() {
		synchronized (mSocketLock) {
			if (mIo == null) return false; else return mIo.connected();
		}
	}

	/**
	 * 关闭底层socket连接
	 */
	@Override
	public void disconnect() {
		synchronized (mSocketLock) {
			if (mIo != null) {
				mIo.disconnect();
			}
		}
	}

	/**
	 * 通过socket发送消息，结果经 onResponse 回调
	 *
	 * @param event ： 事件
	 * @param data  : 回调数据
	 * @param args  ： 参数
	 */
	@Override
	public void sendMessageToConnection(String event, Object data, Object... args) {
		synchronized (mSocketLock) {
			if (mIo != null) {
				// The args array goes out as the payload. data rides along inside the AckEx and is
				// handed back unchanged with the server's reply, and userarg is always null here.
				// Nothing is sent while no socket exists.
				mIo.emit(event, args, new AckEx(event, data, null, onResponse));
			}
		}
	}

	@Override
	public void init(Context context, Params param, RoomListener roomEngine) {
		// Only stores settings; nothing connects until connect runs.
		mStrUrl = param.uri;
		listener = roomEngine;
		methods = param.methods;
		userScureSocket = param.userScureSocket;
		roomPlayback = param.roomPlayback;
		path = param.path;
		connectionType = SIGNALCONNECTION_VELMEREN;
	}

	private SignalCall onRecMsg = new SignalCall() {

		@Override
		public void call(String event, Object... args) {
			if (listener != null) {
				// "connect" clears the reconnect flag so a later loss will be reported again.
				if (event == "connect") {
					reconnectReported = false;
					listener.onRoomConnected(SIGNALCONNECTION_VELMEREN);
				} else if (event == "disconnect") {
					reconnectReported = false;
					// IM课堂断开时主动断开socket
					if (TK_ROOM_TYPE.isIMClass(TKRoomManagerImpl.getInstance().getRoomType())) {
						disconnect();
					}
					listener.onRoomDisconnected(String.valueOf(args[0]), SIGNALCONNECTION_VELMEREN);
				} else if (event == "reconnect") {
					// Only the first "reconnect" after a connect or disconnect is reported as a
					// lost connection; later ones return here.
					if (reconnectReported) return;
					reconnectReported = true;
					listener.onRoomConnectionLost(SIGNALCONNECTION_VELMEREN);
				} else if (event == "reconnect_attempt") {
					listener.onRoomReconnectAttempt(args, SIGNALCONNECTION_VELMEREN);
				} else if ((event == "connect_error") || (event == "connect_timeout") || (event == "error")) {
					// The event name is passed along so the listener can tell the three error
					// kinds apart.
					listener.onRoomConnectionError(args, SIGNALCONNECTION_VELMEREN, event);
				} else {
					// 非回放时按uuid去重
					if (!roomPlayback) {
						JSONObject object;
						if (args.length > 0 && (args[0] instanceof JSONObject)) {
							object = (JSONObject) args[0];
							if (object.has("uuid")) {
								String cacheId = object.optString("uuid");
								if (!TextUtils.isEmpty(cacheId) && cacheMap.containsKey(cacheId)) {
									//之前已存过这条消息，直接返回
									return;
								} else {//本地没有存这条消息
									cacheMap.put(cacheId, cacheId);
								}
							}
						}
					}

					listener.onRoomNotification(event, args, SIGNALCONNECTION_VELMEREN, false);
				}
			}
		}

	};

	@Override
	public void destory() {

	}

	@Override
	public void getGroupOnlineMemberCount(OnlineMemberCountCallback callback) {

	}

	@Override
	public String getConnectionType() {
		return SIGNALCONNECTION_VELMEREN;
	}

	/**
	 * Constructor values for init. init reads the private fields directly, which Java allows
	 * because this class is nested.
	 */
	public static class Params extends SignalingParams {
		private String uri;
		private String[] methods;
		private boolean userScureSocket;
		private boolean roomPlayback;
		private String path;

		public Params(String uri, String[] methods, boolean userScureSocket, boolean roomPlayback, String path) {
			this.uri = uri;
			this.methods = methods;
			this.userScureSocket = userScureSocket;
			this.roomPlayback = roomPlayback;
			this.path = path;
		}

	}
	/**
	 * Passes the server's reply to the listener together with the event, the caller's data and
	 * userarg. Nothing happens while no listener is set.
	 */
	private SignalAck onResponse = new SignalAck() {

		@Override
		public void call(String event, Object[] args, Object data, Object userarg) {
			if (listener != null) {
				listener.onRoomResponse(event, args, data, userarg, SIGNALCONNECTION_VELMEREN);
			}
		}

	};
	/**
	 * Ties the event name and the caller's data to a Socket.IO ack, so the reply reaches the
	 * SignalAck with that context attached.
	 */
	public class AckEx implements Ack {
		public final String event;
		public final SignalAck fn;
		public final Object object;
		public final Object userarg;

		public AckEx(String event, Object data, Object userarg, SignalAck fn) {
			super();
			this.event = event;
			this.object = data;
			this.fn = fn;
			this.userarg = userarg;
		}

		@Override
		public void call(Object... args) {
			fn.call(event, args, object, userarg);
		}
	}

	/**
	 * Emitter.Listener callbacks receive only the arguments, so this adapter adds the event name
	 * it was registered for before calling the SignalCall.
	 */
	public class ListenerEx implements Emitter.Listener {
		public final String event;
		public final SignalCall fn;

		public ListenerEx(String event, SignalCall fn) {
			super();
			this.event = event;
			this.fn = fn;
		}

		@Override
		public void call(Object... args) {
			fn.call(event, args);
		}
	}

	public interface SignalCall {
		void call(String event, Object... args);
	}

	public interface SignalAck {
		void call(String event, Object[] args, Object data, Object userarg);
	}


}
