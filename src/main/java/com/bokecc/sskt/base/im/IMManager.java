/*
 * Wraps the inherited socket client as a singleton that both sends and receives classroom IM
 * traffic. Outgoing calls build a JSON envelope string and emit it on the default event with an
 * acknowledgement. The Boolean ack then becomes onSuccess or onFailure on the caller's
 * RequestCallback. Incoming traffic goes through Emitter handlers, attached in onConnecting, that
 * parse each payload and pass its fields to whichever of the four listener fields is set.
 * Connection callbacks are forwarded to socketListener, and HTTP requests are handed to
 * HttpRequestTask with the client's token.
 */
package com.bokecc.sskt.base.im;

import com.bokecc.common.utils.Tools;
import io.socket.emitter.Emitter;
import com.bokecc.sskt.base.R;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.im.http.AckCallback;
import com.bokecc.sskt.base.im.http.HttpRequestTask;
import com.bokecc.sskt.base.im.http.RequestCallback;
import com.bokecc.sskt.base.im.http.ResponseCallback;
import com.bokecc.sskt.base.im.listener.CCLitterBoardEventListener;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.im.listener.CCSocketListener;
import com.bokecc.sskt.base.push.listener.CCReenterListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses socket, namespace, appId, extraArgs, emit, emitWithAck and setConnectCallback from
 * ImSocketClient. The handlers read the listener fields each time an event arrives, so a setter
 * call takes effect for the next event without attaching anything again.
 */
public class IMManager extends ImSocketClient {
    /**
     * Log tag for the whiteboard and reenter handlers; the dice handlers log under
     * ImConstants.SOCKET_TAG instead.
     */
    private static final String TAG = "CCIMManager";
    //IM相关配置
    private CCSocketListener socketListener;

    /**
     * Receives the pen draw and page-change strings and both dice events; while null, those events
     * are parsed by no one.
     */
    private CCPracticeListener practiceListener;

    /**
     * Receives the five whiteboard events, each reduced to an activityId plus the extra fields
     * that event carries.
     */
    private CCLitterBoardEventListener litterBoardListener;
    /**
     * Receives only the message text of a reenter event.
     */
    private CCReenterListener reenterListener;

    /**
     * All four ack-based senders emit under this one name, so the server tells them apart by the
     * JSON body (actionList, toUserIdList), not by event name.
     */
    private String defaultEventName = "default";
    private String generalEventName = "general";//通用消息事件

    /**
     * Pen events carry their payload in the second socket argument, args[1], unlike the whiteboard
     * events below.
     */
    private String bleDrawEventName = "bluetooth_draw";
    private String blePageChangeEventName = "bluetooth_page_change";

    /**
     * The five whiteboard events carry a JSON string in args[0] whose data field is itself
     * JSON-encoded text.
     */
    private final String whiteboardReleaseEvent = "whiteboard_release";
    private final String whiteboardBackEvent = "whiteboard_back";
    private final String whiteboardUserPublicEvent = "whiteboard_user_public";
    private final String whiteboardCloseEvent = "whiteboard_close";
    private final String whiteboardRepublishEvent = "whiteboard_republish";
    private final String wheelEvent = "wheel";

    /**
     * Dice payloads are plain JSON in args[1], with no nested data string.
     */
    private final String diceStatusEvent = "dice_status";
    private final String diceResultEvent = "dice_result";

    private final String reenterEvent = "reenter";

    public IMManager() {
    }

    /**
     * The JVM creates instance when this holder class is first initialized, which is on the first
     * getInstance call rather than when IMManager loads.
     */
    public static class SingletonHolder {
        private static IMManager instance = new IMManager();

        private SingletonHolder() {
        }

        public static IMManager getInstance() {
            return instance;
        }
    }

    public static IMManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setLitterBoardListener(CCLitterBoardEventListener listener) {
        this.litterBoardListener = listener;
    }

    public void setPracticeListener(CCPracticeListener practiceListener) {
        this.practiceListener = practiceListener;
    }

    public void setSocketListener(CCSocketListener socketListener) {
        this.socketListener = socketListener;
    }

    public void setReenterListener(CCReenterListener reenterListener) {
        this.reenterListener = reenterListener;
    }

    @Override
    public void onConnect(String result) {
        if (socketListener != null) {
            socketListener.onConnect(result);
        }
    }

    /**
     * Attaches the ten built-in handlers to socket; onConnect and the reconnect callbacks attach
     * nothing, so a new built-in event must be added here to be received.
     */
    @Override
    public void onConnecting() {
        socket.on(bleDrawEventName, mBleDrawEventListener);
        socket.on(blePageChangeEventName, mBlePageChangeListener);
        socket.on(diceStatusEvent, mDiceStatusListener);
        socket.on(diceResultEvent, mDiceResultListener);
        socket.on(whiteboardReleaseEvent, whiteboardReleaseListener);
        socket.on(whiteboardRepublishEvent, whiteboardRepublishListener);
        socket.on(whiteboardBackEvent, whiteboardBackListener);
        socket.on(whiteboardUserPublicEvent, whiteboardUserPublicListener);
        socket.on(whiteboardCloseEvent, whiteboardCloseListener);
        socket.on(reenterEvent, mReenterListener);
    }

    @Override
    public void onReconnect(String result) {
        if (socketListener != null) {
            socketListener.onReconnect(result);
        }
    }

    @Override
    public void onReconnecting(String result) {
        if (socketListener != null) {
            socketListener.onReconnecting(result);
        }
    }

    /**
     * A failed reconnect reaches the socket listener as onDisconnect; there is no separate failure
     * callback.
     */
    @Override
    public void onReconnectFailed(String result) {
        if (socketListener != null) {
            socketListener.onDisconnect(result);
        }
    }

    /**
     * 发送通用消息
     */
    public void sendGeneralMessage(String event, String data) {
        // Emits two arguments, the caller's event name first and the data second, with no JSON
        // envelope and no ack.
        emit(generalEventName, event, data);
    }

    /**
     * 发送消息,包含回调
     *
     * @param data     发送内容
     */
    public void sendMessage(String data, RequestCallback callback) {
        Object[] args = new Object[1];
        // emitWithAck takes its payload as an array; the one element is the envelope built with
        // namespace as eventName, the room id as liveId and no recipients.
        args[0] = buildMessage("", getRoomId(), null, namespace, data);
        emitWithAck(defaultEventName, new AckCallback<Boolean>() {
            @Override
            public void onResponse(Boolean aBoolean) {
                // A true ack is reported as success; false gives code 40001 with the localized
                // send-fail text. With a null callback the ack is ignored.
                if (callback != null) {
                    if (aBoolean) {
                        callback.onSuccess(aBoolean);
                    } else {
                        callback.onFailure(40001, Tools.getString(R.string.cc_im_send_fail));
                    }
                }
            }
        }, args);
    }

    public void sendToUsers(List toUserIdList, String data, String liveId, String eventName, String functionCode, RequestCallback callback) {
        Object[] args = new Object[1];
        // Sends only to the listed user ids with type 0, so actionList is just broadcast; a
        // refused ack gives code 40002.
        args[0] = buildBroadcastMessage("", 0, liveId, toUserIdList, eventName, functionCode, data);
        emitWithAck(defaultEventName, new AckCallback<Boolean>() {
            @Override
            public void onResponse(Boolean aBoolean) {
                if (callback != null) {
                    if (aBoolean) {
                        callback.onSuccess(aBoolean);
                    } else {
                        callback.onFailure(40002, Tools.getString(R.string.cc_im_send_fail));
                    }
                }
            }
        }, args);
    }

    /**
     * 构建消息结构体
     * data 只支持String类型的数据
     */
    private String buildMessage(String msgId, String liveId, List toUserIds, String eventName, String data) {
        // Unlike buildBroadcastMessage, functionCode comes from the inherited appId, and
        // actionList is extraArgs when that is set, otherwise an empty array.
        JSONObject jsonObject = new JSONObject();
        JSONArray actionList = new JSONArray();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        // A new formatter per call; because the zone is forced to UTC the literal Z suffix is
        // correct, giving a stamp ending like T09:05:03.007Z with millisecond precision.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(timeZone);
        Date date = new Date();
        try {
            jsonObject.put("msgId", msgId);
            jsonObject.put("functionCode", appId);
            if (extraArgs != null)
                jsonObject.put("actionList", extraArgs);
            else
                jsonObject.put("actionList", actionList);
            jsonObject.put("liveId", liveId);
            jsonObject.put("localTime", sdf.format(date));
            // Stays null when no recipients are given; org.json's put with a null value removes
            // the key, so toUserIdList is left out of the JSON rather than sent as null.
            JSONArray userIdList = null;
            if (toUserIds != null) {
                userIdList = new JSONArray();
                for (int i = 0; i < toUserIds.size(); i++) {
                    userIdList.put(toUserIds.get(i));
                }
            }
            jsonObject.put("toUserIdList", userIdList);
            jsonObject.put("eventName", eventName);
            jsonObject.put("data", data);

        } catch (JSONException e) {
            // On a JSONException the fields already put are kept and the partial object is still
            // returned as text.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void sendBroadcast(String data, String liveId, String eventName, String functionCode, RequestCallback callback) {
        Object[] args = new Object[1];
        // Null recipients leave toUserIdList out, and type 0 sends actionList with broadcast only;
        // a refused ack gives 40001, the same code as sendMessage.
        args[0] = buildBroadcastMessage("", 0, liveId, null, eventName, functionCode, data);
        emitWithAck(defaultEventName, new AckCallback<Boolean>() {
            @Override
            public void onResponse(Boolean aBoolean) {
                if (callback != null) {
                    if (aBoolean) {
                        callback.onSuccess(aBoolean);
                    } else {
                        callback.onFailure(40001, Tools.getString(R.string.cc_im_send_fail));
                    }
                }
            }
        }, args);
    }

    public void sendToUsersAndStore(List toUserIdList, String data, String liveId, String eventName, String functionCode, RequestCallback callback) {
        Object[] args = new Object[1];
        // Type 1 makes the envelope's actionList broadcast plus store; a refused ack gives 40003.
        args[0] = buildBroadcastMessage("", 1, liveId, toUserIdList, eventName, functionCode, data);
        emitWithAck(defaultEventName, new AckCallback<Boolean>() {
            @Override
            public void onResponse(Boolean aBoolean) {
                if (callback != null) {
                    if (aBoolean) {
                        callback.onSuccess(aBoolean);
                    } else {
                        callback.onFailure(40003, Tools.getString(R.string.cc_im_send_fail));
                    }
                }
            }
        }, args);
    }

    /**
     * type 为 0 时只广播，否则广播并存储
     */
    private String buildBroadcastMessage(String msgId, int type, String liveId, List toUserIds, String eventName, String functionCode, String data) {
        JSONObject jsonObject = new JSONObject();
        JSONArray actionList = new JSONArray();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(timeZone);
        Date date = new Date();
        try {
            jsonObject.put("msgId", msgId);
            jsonObject.put("functionCode", functionCode);
            // Broadcast is added in both branches and only store depends on type, so any non-zero
            // type, 2 included, also stores.
            if (type == 0) {
                actionList.put("broadcast");
                jsonObject.put("actionList", actionList);
            } else {
                actionList.put("broadcast");
                actionList.put("store");
                jsonObject.put("actionList", actionList);
            }
            jsonObject.put("liveId", liveId);
            jsonObject.put("localTime", sdf.format(date));
            JSONArray userIdList = null;
            if (toUserIds != null) {
                userIdList = new JSONArray();
                for (int i = 0; i < toUserIds.size(); i++) {
                    userIdList.put(toUserIds.get(i));
                }
            }
            jsonObject.put("toUserIdList", userIdList);
            jsonObject.put("eventName", eventName);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 连接成功后监听命名空间上的消息
     *
     * @param callback 消息回调
     */
    public void addMessageListener(final ResponseCallback callback) {
        // Nothing is attached now; the handler is attached to socket only when this
        // ConnectCallback's onSuccess runs, so namespace messages before that are not seen here.
        setConnectCallback(new ConnectCallback() {
            @Override
            public void onSuccess() {
                // Listens under the namespace name, the same name sendMessage writes as eventName
                // in its envelope; the first argument is cast to String.
                socket.on(namespace, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        if (callback != null) {
                            // Exceptions from the cast or from the callback are caught and passed
                            // to Tools.handleException, whereas addEventListener lets them
                            // propagate out of the emitter.
                            try {
                                callback.onResponse((String) args[0]);
                            } catch (Exception e) {
                                Tools.handleException(e);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加消息监听器
     *
     * @param eventName 监听事件名
     * @param callback  事件回调
     */
    public void addEventListener(final String eventName, final ResponseCallback callback) {
        // Same deferred attach as addMessageListener, but for any event name and without catching
        // exceptions.
        setConnectCallback(new ConnectCallback() {
            @Override
            public void onSuccess() {
                socket.on(eventName, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        if (callback != null) {
                            callback.onResponse((String) args[0]);
                        }
                    }
                });
            }
        });
    }

    public void requestHttp(String path, String extraData, final RequestCallback callback) {
        // Results from HttpRequestTask are passed to the caller's callback unchanged; the callback
        // is called without a null check, so it must not be null.
        new HttpRequestTask(getToken(), path, extraData, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }

    protected Emitter.Listener whiteboardReleaseListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The payload is logged before the listener check, so it is logged even with no
                // consumer; the cast sits inside the try, so a non-String argument is caught.
                Tools.log(TAG, "onWihteBoardReleaseListener ->" + (String) args[0]);
                if (litterBoardListener != null) {
                    // Decodes twice, since data holds JSON as a string. If data is absent,
                    // optString gives an empty string, new JSONObject throws, and the catch drops
                    // the event.
                    JSONObject oldObj = new JSONObject((String) args[0]);
                    String data = oldObj.optString("data");
                    JSONObject obj = new JSONObject(data);
                    String activityId = obj.optString("activityId");
                    // optInt gives 0 when duration is absent or not numeric.
                    int duration = obj.optInt("duration");
                    litterBoardListener.openLitterBoardEvent(activityId, duration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    protected Emitter.Listener whiteboardRepublishListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                Tools.log(TAG, "onWihteBoardReopenListener ->" + (String) args[0]);
                if (litterBoardListener != null) {
                    JSONObject oldObj = new JSONObject((String) args[0]);
                    String data = oldObj.optString("data");
                    JSONObject obj = new JSONObject(data);
                    String activityId = obj.optString("activityId");
                    // Same double decode as the release handler, passing only activityId.
                    litterBoardListener.reopenWhiteBoardEvent(activityId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    protected Emitter.Listener whiteboardBackListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                Tools.log(TAG, "onWihteBoardBackListener ->" + (String) args[0]);
                if (litterBoardListener != null) {
                    JSONObject oldObj = new JSONObject((String) args[0]);
                    String data = oldObj.optString("data");
                    JSONObject obj = new JSONObject(data);
                    String activityId = obj.optString("activityId");
                    // Same double decode, passing only activityId to collectLitterBoardEvent.
                    litterBoardListener.collectLitterBoardEvent(activityId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    protected Emitter.Listener whiteboardUserPublicListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                Tools.log(TAG, "onWihteBoardPublishListener ->" + (String) args[0]);
                if (litterBoardListener != null) {
                    JSONObject oldObj = new JSONObject((String) args[0]);
                    String data = oldObj.optString("data");
                    JSONObject obj = new JSONObject(data);
                    String activityId = obj.optString("activityId");
                    // userId and userName become empty strings when absent, so the listener may
                    // receive blanks rather than null.
                    String userId = obj.optString("userId");
                    String userName = obj.optString("userName");
                    litterBoardListener.publishLitterBoardEvent(activityId, userId, userName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    protected Emitter.Listener whiteboardCloseListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                Tools.log(TAG, "onWihteBoardCloseListener ->" + (String) args[0]);
                if (litterBoardListener != null) {
                    JSONObject oldObj = new JSONObject((String) args[0]);
                    String data = oldObj.optString("data");
                    JSONObject obj = new JSONObject(data);
                    String activityId = obj.optString("activityId");
                    // Same double decode, passing only activityId to closeWhiteBoardEvent.
                    litterBoardListener.closeWhiteBoardEvent(activityId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    protected Emitter.Listener mReenterListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                Tools.log(TAG, "mReenterListener ->" + (String) args[0]);
                if (reenterListener != null) {
                    JSONObject oldObj = new JSONObject((String) args[0]);
                    // message is read from the outer object, not from a nested data string as in
                    // the whiteboard events.
                    String msg = oldObj.optString("message");
                    oldObj.optString("delayMs");
                    reenterListener.reenter(msg);
                }
                // Runs whether or not a reenter listener is set, but is skipped when parsing
                // throws first.
                CCYktLogManager.reenter("im");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 蓝牙笔书写指令
     */
    private Emitter.Listener mBleDrawEventListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Needs at least two arguments. String.valueOf turns any payload type into text
            // instead of failing, and with no try here an exception from onDraw propagates to the
            // emitter.
            if (practiceListener != null && null != args && args.length > 1) {
                String data = String.valueOf(args[1]);
                Tools.log(TAG + "__mBleDrawEventListener", data);
                practiceListener.onDraw(data);
            }
        }
    };

    /**
     * 蓝牙笔翻页指令
     */
    private Emitter.Listener mBlePageChangeListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Same checks as the draw handler, forwarded to pageChange.
            if (practiceListener != null && null != args && args.length > 1) {
                String data = String.valueOf(args[1]);
                Tools.log(TAG + "__mBlePageChangeListener", data);
                practiceListener.pageChange(data);
            }
        }
    };

    protected Emitter.Listener mDiceStatusListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // args[1] is cast without a length check; a short array or a non-String value
                // throws, and the catch swallows it.
                Tools.log(ImConstants.SOCKET_TAG, "mDiceStatusListener ->" + (String) args[1]);
                if (practiceListener != null) {
                    JSONObject oldObj = new JSONObject((String) args[1]);
                    CCDiceInfo diceInfo = new CCDiceInfo();
                    // Missing fields become 0 or an empty string through optInt and optString;
                    // dicePoint is not set for start events.
                    diceInfo.setStatus(oldObj.optInt("status"));
                    diceInfo.setActivityId(oldObj.optString("activityId"));
                    diceInfo.setType(oldObj.optInt("type"));
                    diceInfo.setUsername(oldObj.optString("userName"));
                    practiceListener.onDiceStart(diceInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    protected Emitter.Listener mDiceResultListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                Tools.log(ImConstants.SOCKET_TAG, "mDiceStatusListener ->" + (String) args[1]);
                if (practiceListener != null) {
                    JSONObject oldObj = new JSONObject((String) args[1]);
                    CCDiceInfo diceInfo = new CCDiceInfo();
                    // Result events fill only dicePoint and username; status, activityId and type
                    // are left unset here.
                    diceInfo.setDicePoint(oldObj.optInt("dicePoint"));
                    diceInfo.setUsername(oldObj.optString("userName"));
                    practiceListener.onDiceResult(diceInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
