/*
 * Shows a pen practice session as a dialog with an elapsed-time counter, a pen connection
 * indicator and a document paint view. Pen coordinates enter through handleCoordinate: the first
 * data point of each stroke looks up the page's document info by page address, requests it through
 * requestDocInfo when it is not yet known, and caches coordinates in coordMap meanwhile. Once info
 * arrives, flushPendingCoordinates replays the cache through drawCoordinate, which collects points
 * and sends the finished stroke over IM. Draw events arriving from the client singleton are
 * rescaled and passed to the paint view. A Handler then scrolls to the topmost point of this
 * user's latest stroke unless the user has scrolled.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.ccdocview.CCDocPaintView;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.DotDocInfoRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.CCDotDocInfo;
import com.bokecc.room.drag.model.DocAddPage;
import com.bokecc.room.drag.model.DocPageInfo;
import com.bokecc.room.drag.view.widget.CCDialogView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.google.gson.Gson;
import com.minobex.blepenlib.data.CoordinateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dialog view that keeps the stroke, page and scroll state shared by the pen, network and message
 * callbacks below.
 */
public class CCPracticeDialog extends CCDialogView implements View.OnClickListener {
    public static final String TAG = "CCPracticeDialog";
    /**
     * Smallest y of the latest incoming draw from this user, multiplied by the draw height when
     * scrolling; for example 0.25 with a draw height of 800 scrolls to 200.
     */
    public double minY;
    /**
     * Set on any manual scroll and cleared by a new own draw or by MSG_RESET_SCROLL; while true,
     * the scroll handler leaves the view where it is.
     */
    public boolean userScrolled;
    public static final int MSG_SCROLL_TO_LATEST = 1;
    public static final int MSG_RESET_SCROLL = 2;
    public TextView timeView;
    /**
     * Counts up from the start value; each tick shows the current value and then increments it.
     */
    public long seconds;
    public ImageView connectStatusView;
    public View noConnectLayout;
    public CCDocPaintView docPaintView;
    public TextView connectNowView;
    public View noDocView;
    public boolean isConn;
    public float thickness = 0.5F;// 画笔粗
    public final String color = "0";
    /**
     * Once 200 points are recorded for one stroke, further data points of that stroke are dropped
     * until the next stroke start.
     */
    public int pointCount;// 当前笔画的点数，达到上限后不再记录
    public int maxPointCount = 200;
    /**
     * A value of 0 disables the ratio check on that axis, because each check first requires a
     * non-zero divisor.
     */
    public int tempX, tempY;// 上次的点做对比，防止坐标异常
    // 点
    public ArrayList<LinePoint> linePointList = new ArrayList<>();
    /**
     * Set by setDocSize and copied into every outgoing draw and page change bean.
     */
    public int docHeight;
    public int docWidth;
    public PracticeListener connectListener;
    public boolean strokeReset;// 是否在清除当前笔迹阶段
    public boolean isPr;// 是否是主讲人
    public boolean isRun;
    /**
     * Keyed by page serial, the same value pens report as pageAddress, so handleCoordinate can
     * find a page's info directly.
     */
    public HashMap<String, CCDotDocInfo> dotDocInfoMap = new HashMap<>();
    /**
     * Keyed by docId + "_" + pageIndex; each entry holds a page's history strokes and is consumed
     * once, when that page finishes drawing.
     */
    public HashMap<String, JSONArray> drawArrayMap = new HashMap<>();
    /**
     * Together with docId, records the document and page of the last incoming draw from this user;
     * the scroll handler only acts while the paint view shows that same page.
     */
    public int practicePage = 0;
    public String docId;
    /**
     * Horizontal position passed to scrollDocToLatest alongside the computed vertical position.
     */
    public final int offsetX = Tools.dipToPixel(25);

    /**
     * Maps docId + "_" + pageIndex to page serial; filled on each successful doc info request and
     * emptied by reset.
     */
    public HashMap<String, String> pageSerialMap = new HashMap<>();
    public boolean isShowDoc;// 是否显示过文档

    /**
     * 缓存尚未拿到文档信息的笔迹坐标，key为页地址
     */
    public ConcurrentHashMap<String, ArrayList<CoordinateInfo>> coordMap = new ConcurrentHashMap<>();

    /**
     * Stores the single listener asked to connect or disconnect the pen; with none set, the
     * connect controls do nothing.
     */
    public void setListener(PracticeListener listener) {
        this.connectListener = listener;
    }

    @Override
    public void setupView() {
        // Inflates the layout into this view and wires the paint view and client callbacks, so the
        // fields used by every later method are only non-null after this runs.
        LayoutInflater.from(context).inflate(R.layout.cc_dialog_practice_layout, this, true);
        timeView = findViewById(R.id.practice_time);
        timeView.setVisibility(GONE);
        connectStatusView = findViewById(R.id.practice_connect_status);
        noConnectLayout = findViewById(R.id.no_connect_layout);
        docPaintView = findViewById(R.id.ccDocPaintView);
        connectNowView = findViewById(R.id.cc_saas_connect_now);
        noDocView = findViewById(R.id.no_doc_show);
        connectNowView.setOnClickListener(this);
        connectStatusView.setOnClickListener(this);

        docPaintView.setDpListener(new CCDocPaintView.OnDpListener() {
            @Override
            public void onDpLoad(String docid, CCDocPaintView.DpLoadType loadType, int currentPage, int totalPage) {
                // Both kinds of draw completion schedule a scroll 300 ms later; removing the
                // pending message first collapses a burst of completions into one scroll.
                if (loadType == CCDocPaintView.DpLoadType.CCDocDrawComplete || loadType == CCDocPaintView.DpLoadType.CCDocDrawInTimeComplete) {
                    if (messageHandler != null) {
                        messageHandler.removeMessages(MSG_SCROLL_TO_LATEST);
                        messageHandler.sendEmptyMessageDelayed(MSG_SCROLL_TO_LATEST, 300);
                    }
                }
                // After a page change, a reset is queued one second later; it clears userScrolled
                // and scrolls to the latest stroke.
                if (loadType == CCDocPaintView.DpLoadType.CCDocPageChangeComplete) {
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessageDelayed(MSG_RESET_SCROLL, 1000);
                    }
                }
                // The entry is removed before loading, so a later redraw of the same page does not
                // load its history strokes a second time.
                if (loadType == CCDocPaintView.DpLoadType.CCDocDrawComplete) {// 加载当前页的历史笔迹
                    String key = docPaintView.getDocId() + "_" + docPaintView.getCurrentPage();
                    JSONArray jsonArray = drawArrayMap.get(key);
                    if (jsonArray != null) {
                        drawArrayMap.remove(key);
                        docPaintView.loadHistoryDrawData(jsonArray);
                    }
                }
            }
        });
        docPaintView.setScrollListener(new CCDocPaintView.OnScrollListener() {
            @Override
            public void onScroll() {
                // A scroll only postpones a reset that is already queued, pushing it one more
                // second out, so auto scroll waits until the user has stopped scrolling for a
                // second.
                userScrolled = true;
                if (messageHandler != null && messageHandler.hasMessages(MSG_RESET_SCROLL)) {
                    messageHandler.removeMessages(MSG_RESET_SCROLL);
                    messageHandler.sendEmptyMessageDelayed(MSG_RESET_SCROLL, 1000);
                }
            }
        });

        CCAtlasClient.getInstance().setPracticeListener(new CCPracticeListener() {
            @Override
            public void onDraw(String drawString) {
                try {

                    // Expected shape is an object whose "value" holds a "data" object with
                    // viewerid, docid, page, draw points and thickness.
                    JSONObject object = new JSONObject(drawString);
                    JSONObject value = object.optJSONObject("value");
                    if (value != null) {
                        JSONObject data = value.optJSONObject("data");
                        if (data != null) {
                            String viewerid = data.optString("viewerid");
                            // Only draws owned by this user move the auto scroll target; draws
                            // from others are still rendered below.
                            if (TextUtils.equals(viewerid, CCAtlasClient.getInstance().getUserIdInPusher())) {
                                JSONArray jsonArray = data.optJSONArray("draw");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    String docid = data.optString("docid");
                                    int page = data.optInt("page");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject draw = jsonArray.optJSONObject(i);
                                        if (draw == null) {
                                            continue;
                                        }

                                        // getDouble throws when a point lacks "y", which sends the
                                        // whole message to the catch block.
                                        double y = draw.getDouble("y");
                                        // minY is reset from index 0 and then lowered to the
                                        // minimum; if element 0 is null it is skipped, so the
                                        // earlier minY takes part in the comparison.
                                        if (i == 0) {
                                            minY = y;
                                        } else if (minY > y) {
                                            minY = y;
                                        }
                                    }
                                    CCPracticeDialog.this.docId = docid;
                                    CCPracticeDialog.this.practicePage = page;
                                    // A new own stroke re-enables auto scroll even if the user had
                                    // scrolled away.
                                    userScrolled = false;
                                }
                            }
                        }
                        // Thickness is rescaled for every draw, whoever owns it.
                        if (data!=null){
                            // 线宽换算
                            double thickness = data.optDouble("thickness");
                            int thicknessDpr;
                            if (thickness < 2) {
                                thicknessDpr = 2;
                            } else if (thickness < 5) {
                                thicknessDpr = 4;
                            } else if (thickness < 6) {
                                thicknessDpr = 6;
                            } else {
                                thicknessDpr = 4;
                            }
                            // data is held inside object, so replacing the value here changes the
                            // JSON that object.toString produces.
                            data.put("thickness", thicknessDpr);
                            docPaintView.receiveDrawEvent(object.toString());
                        }
                    }
                } catch (Exception e) {
                    // On any parse failure the original, unscaled string is forwarded so the
                    // stroke is still shown.
                    docPaintView.receiveDrawEvent(drawString);
                    Tools.handleException(e);
                }
            }

            @Override
            public void onDiceResult(CCDiceInfo diceInfo) {

            }

            @Override
            public void onDiceStart(CCDiceInfo diceInfo) {

            }

            @Override
            public void pageChange(String s) {
                // Setting isShowDoc keeps the no-document placeholder hidden on later connect and
                // disconnect updates.
                noDocView.setVisibility(GONE);
                docPaintView.setVisibility(VISIBLE);
                docPaintView.receivePageChangeEvent(s);
                isShowDoc = true;
            }
        });
    }

    public CCPracticeDialog(@NonNull Context context) {
        super(context);
    }

    public CCPracticeDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CCPracticeDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the dialog to its no-document state and drops all cached pages, history strokes and
     * pending coordinates; timer and connection state are left as they are.
     */
    public void reset() {
        isShowDoc = false;
        docPaintView.setDocId("");
        docPaintView.setVisibility(GONE);
        noDocView.setVisibility(VISIBLE);
        linePointList.clear();
        dotDocInfoMap.clear();
        drawArrayMap.clear();
        pageSerialMap.clear();
        coordMap.clear();
        docPaintView.clearLocalDraw();
    }

    /**
     * Stores the size sent in outgoing beans and sizes the paint view to it, with scrolling
     * enabled.
     */
    public void setDocSize(int width, int height) {
        this.docWidth = width;
        this.docHeight = height;
        docPaintView.setDocFrame(width, height, 2);
        docPaintView.setCanScroll(true);
    }

    /**
     * Clears the running, presenter and counter state, takes the tick runnable off timeView's
     * queue and hides the dialog.
     */
    public void stopCountdown() {
        isRun = false;
        seconds = 0;
        isPr = false;
        timeView.removeCallbacks(runnable);
        hide();
    }

    /**
     * seconds uses integer division, so 90500 ms starts the counter at 90.
     */
    public void startCountdown(long totalTime, String prId, boolean isSetDoc) {
        isRun = true;
        seconds = totalTime / 1000;
        isPr = TextUtils.equals(prId, CCAtlasClient.getInstance().getUserIdInPusher());
        show();
        timeView.setVisibility(VISIBLE);
        timeView.post(runnable);
        // With a document set, the session's current document is requested without a page address;
        // the success path shows it and asks the listener to connect.
        if (isSetDoc) {
            // 处理显示文档的逻辑
            requestDocInfo(null);
        }else{
            // Without a document, the user is prompted to connect the pen unless it is already
            // connected.
            if(!isConn && connectListener != null){
                connectListener.onConnect();
            }
        }
    }

    /**
     * The first run is posted on timeView, and every later run reposts itself on this view at
     * one-second intervals.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeView.setText(RoomUtils.formatHourTime(seconds++));
            CCPracticeDialog.this.postDelayed(this, 1000);
        }
    };

    /**
     * Signal above 20 shows the connected icon, so 21 shows connected while 20 shows the battery
     * icon; while disconnected the signal is ignored.
     */
    public void updateSignal(int signal) {
        if (isConn) {
            if (signal > 20) {
                connectStatusView.setImageResource(R.mipmap.cc_saas_practice_connect);
            } else {
                connectStatusView.setImageResource(R.mipmap.cc_saas_practice_battery);
            }
        } else {
            connectStatusView.setImageResource(R.mipmap.cc_saas_practice_unconnect);
        }
    }

    public void showConnected() {
        isConn = true;
        noConnectLayout.setVisibility(GONE);
        // The placeholder stays hidden once a document has been shown, so a reconnect does not
        // cover it.
        noDocView.setVisibility(isShowDoc ? GONE : VISIBLE);
        connectStatusView.setImageResource(R.mipmap.cc_saas_practice_connect);
    }

    public void showDisconnected() {
        isConn = false;
        noConnectLayout.setVisibility(VISIBLE);
        noDocView.setVisibility(isShowDoc ? GONE : VISIBLE);
        connectStatusView.setImageResource(R.mipmap.cc_saas_practice_unconnect);
    }

    /**
     * Recomputes the presenter flag that decides whether strokes and page changes are also sent to
     * a role-0 user.
     */
    public void updatePresenter(String presentContext, String prUserId) {
        isPr = TextUtils.equals(CCAtlasClient.getInstance().getUserIdInPusher(), prUserId);
    }

    public void updateBattery(int type) {
        // Only type 5 changes the icon; every other type leaves it unchanged.
        if (type == 5) {
            connectStatusView.setImageResource(R.mipmap.cc_saas_practice_battery);
        }
    }

    /**
     * 处理点阵笔坐标：已拿到该页文档信息时绘制，否则先缓存。
     * 新笔画的第一个坐标点会检查是否需要翻页或请求文档信息。
     */
    public boolean isLinePoint = true;// 新笔画开始后是否还未处理第一个坐标点

    /**
     * Coordinates without a page address are dropped, because both caches are keyed by it.
     */
    public void handleCoordinate(CoordinateInfo coordinate) {
        if (coordinate.pageAddress == null) {
            return;
        }
        int action = coordinate.state;
        // A stroke start (-26) arms isLinePoint; any other non-data state, such as stroke end,
        // disarms it, and then falls through to be drawn or cached like data.
        if (action != -114) {
            if (action != -26) {
                isLinePoint = false;
            } else {
                isLinePoint = true;
            }
        } else if (isLinePoint) {
            // Only the first data point after a stroke start reaches this branch; it is the one
            // that checks the page.
            isLinePoint = false;
            CCDotDocInfo info = dotDocInfoMap.get(coordinate.pageAddress);
            // When the page is already known, this point triggers the page check and is then
            // passed to drawCoordinate.
            if (info != null) {
                int currentPage = docPaintView.getCurrentPage();
                String docId = docPaintView.getDocId();
                // If the pen writes on a different page or document than the one shown, a page
                // change is broadcast first so the stroke lands on the right page.
                if (info.getPageIndex() != currentPage || !TextUtils.equals(info.getDocId(), docId)) {
                    sendPageChange(info);
                }
                // Returns after drawing so this point is not drawn a second time by the code
                // below.
                drawCoordinate(coordinate, info);
                return;
            } else {
                // The request is asynchronous; info is still null below, so this point is cached
                // and replayed when the response arrives.
                requestDocInfo(coordinate.pageAddress);
            }
        }
        CCDotDocInfo info = dotDocInfoMap.get(coordinate.pageAddress);
        // Both maps are keyed by coordinate.pageAddress. The lookup only succeeds when requestDocInfo stored
        // the same value as the page serial.
        if (info == null) {
            // Stroke start and end states are cached too, so a replay keeps the stroke boundaries
            // in order.
            ArrayList<CoordinateInfo> coordinateInfos = coordMap.get(coordinate.pageAddress);
            if (coordinateInfos == null) {
                coordinateInfos = new ArrayList<>();
                coordinateInfos.add(coordinate);
                coordMap.put(coordinate.pageAddress, coordinateInfos);
            } else {
                coordinateInfos.add(coordinate);
            }
            return;
        }
        Tools.log("onCoordDrawMessage_tag", "onCoordDraw: x=" + coordinate.coordX + "  y=" + coordinate.coordY + "  pageAddress=" + coordinate.pageAddress);
        drawCoordinate(coordinate, info);
    }

    /**
     * Synchronized with flushPendingCoordinates, so a replay and live points cannot interleave in
     * the shared point list.
     */
    public final synchronized void drawCoordinate(CoordinateInfo coordinate, CCDotDocInfo info) {
        String lineid = String.valueOf(coordinate.strokeNum);
        switch (coordinate.state) {
            case -114: // 笔迹数据
                // Points past the per-stroke cap are ignored, but stroke end still sends the
                // points kept.
                if (pointCount >= maxPointCount) {
                    return;
                }
                // The first point after a stroke start skips the check, so a new stroke may begin
                // far from the previous one. Example: tempY 3 and coordY 400 give a ratio above
                // 100, so the point is moved back to the last point.
                if (!strokeReset) {
                    //X或Y坐标与上一个点的比值超过100就认为是异常，改用上一个点
                    if ((tempY != 0 && coordinate.coordY / tempY > 100)
                            || (coordinate.coordY != 0 && tempY / coordinate.coordY > 100)
                            || (tempX != 0 && coordinate.coordX / tempX > 100)
                            || (coordinate.coordX != 0 && tempX / coordinate.coordX > 100)) {
                        Tools.logw(TAG, "异常坐标 coordinateInfo.coordX Y:[" + coordinate.coordX + ", " + coordinate.coordY + "] " + "tempX,Y :[" + tempX + "," + tempY + "]");
                        coordinate.coordX = tempX;
                        coordinate.coordY = tempY;
                    }

                }
                // The previous point is updated after any replacement, so the next check compares
                // against the accepted position.
                tempY = coordinate.coordY;
                tempX = coordinate.coordX;

                strokeReset = false;
                pointCount = pointCount + 1;
                // Divides by the page's dot dimensions so the point is relative to the page and
                // not in raw pen units.
                LinePoint point = new LinePoint(lineid, coordinate.coordX / info.getDotWidth(), coordinate.coordY / info.getDotHeight());
                linePointList.add(point);

                break;
            case -25: // 笔画结束，发送笔迹
                strokeReset = false;
                // A start followed by an end with no data points sends nothing.
                if (linePointList.isEmpty()) {
                    return;
                }
                CCSendDrawBean drawBean = new CCSendDrawBean();
                drawBean.setFileName(info.getDocName());
                drawBean.setPage(info.getPageIndex());
                drawBean.setDocId(info.getDocId());
                drawBean.setWidth(docWidth);
                drawBean.setHeight(docHeight);
                drawBean.setColor(color);
                drawBean.setThickness(thickness);
                drawBean.setPoints(linePointList);
                drawBean.setDrawId(lineid);
                drawBean.setBroadcast(true);
                // Recipients are this user and, when presenter, the first user whose role is 0.
                String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
                drawBean.setOwnerUserId(userIdInPusher);
                // 设置发送对象,自己和PC主讲
                ArrayList<String> userIdList = new ArrayList<>();
                userIdList.add(userIdInPusher);
                if (isPr) {
                    ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
                    if (userIdList.size() > 0) {
                        for (CCUser user : userList) {
                            if (user.getUserRole() == 0) {
                                userIdList.add(user.getUserId());
                                break;
                            }
                        }
                    }
                }
                drawBean.setToUserIdList(userIdList);
                CCAtlasClient.getInstance().sendLineToIM(drawBean);
                break;
            case -26:// 新笔画开始，清空上一笔的点
                // Resets the cap counter and turns off the ratio check for the first point of the
                // new stroke.
                pointCount = 0;
                strokeReset = true;
                linePointList.clear();
                break;
        }
    }

    public void release() {
        // Both queues are cleared because the first run is posted on timeView and later runs on
        // this view.
        timeView.removeCallbacks(runnable);
        removeCallbacks(runnable);
        runnable = null;
        messageHandler.removeCallbacksAndMessages(null);
        // After this, the null checks on messageHandler in the callbacks make late paint view
        // events do nothing, so release must be the last call.
        messageHandler = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (connectListener != null) {
            if (id == R.id.cc_saas_connect_now) {
                connectListener.onConnect();
            } else if (id == R.id.practice_connect_status) {
                if (isConn) {
                    connectListener.onDisconnect();
                } else {
                    connectListener.onConnect();
                }
            }
        }
    }

    /**
     * A null pageAddress asks for the session's current document; a pen page address asks for the
     * page the pen is writing on.
     */
    public void requestDocInfo(String pageAddress) {
        String accountId = CCAtlasClient.getInstance().getUserId();
        String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
        String channelId = CCAtlasClient.getInstance().getUserIdInPusher();
        new DotDocInfoRequest(accountId, liveId, channelId, pageAddress, new CCRequestCallback<CCDotDocInfo>() {
            @Override
            public void onSuccess(CCDotDocInfo dotDocInfo) {
                // Responses without a document id are ignored, so coordinates cached for that page
                // stay pending.
                if (dotDocInfo == null || TextUtils.isEmpty(dotDocInfo.getDocId())) {
                    return;
                }
                String key = dotDocInfo.getDocId() + "_" + dotDocInfo.getPageIndex();
                pageSerialMap.put(key, dotDocInfo.getPageSerial());
                // Keyed by page serial because handleCoordinate looks pages up with coordinate.pageAddress.
                // The docId + "_" + pageIndex key above must keep the same format as the key built
                // in onDpLoad.
                dotDocInfoMap.put(dotDocInfo.getPageSerial(), dotDocInfo);
                drawArrayMap.put(key, dotDocInfo.getDrawArray());
                // When the returned page differs from the one shown, a null address means session
                // start and the page is loaded locally, while a pen address broadcasts a page
                // change.
                if (dotDocInfo.getPageIndex() != docPaintView.getCurrentPage() || !TextUtils.equals(dotDocInfo.getDocId(), docPaintView.getDocId())) {
                    if (pageAddress == null) {
                        DocAddPage changePage = new DocAddPage();
                        changePage.setAction("page_change");
                        changePage.setTime(0);
                        DocPageInfo changeInfo = new DocPageInfo();
                        changeInfo.setDocid(dotDocInfo.getDocId());
                        changeInfo.setFileName(dotDocInfo.getDocName());
                        changeInfo.setPage(dotDocInfo.getPageIndex());
                        changeInfo.setPageTitle(dotDocInfo.getDocName());
                        changeInfo.setTotalPage(dotDocInfo.getTotalPage());
                        changeInfo.setUrl(dotDocInfo.getUrl());
                        changePage.setValue(changeInfo);
                        // Builds the same page change JSON the paint view receives from IM, so the
                        // document is shown without sending anything to others.
                        String json = new Gson().toJson(changePage);
                        docPaintView.receivePageChangeEvent(json);

                        noDocView.setVisibility(GONE);
                        docPaintView.setVisibility(VISIBLE);
                        isShowDoc = true;
                        // Once the document is visible, the user is prompted to connect the pen.
                        if (connectListener != null) {
                            connectListener.onConnect();
                        }
                    } else {
                        sendPageChange(dotDocInfo);
                    }
                } else {
                    // The page is already shown, so only the cached coordinates need replaying.
                    flushPendingCoordinates();
                }
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                // On failure the cached coordinates remain in coordMap until a later request for
                // that page succeeds.
                Tools.loge(TAG, "errorCode: " + error + " , errorMsg: " + errorMsg);
                Tools.showToast(errorMsg);
            }
        });
    }

    /**
     * 点阵笔连接操作监听
     */
    public interface PracticeListener {
        /**
         * Called from the connect button, the status icon toggle, a session start without a
         * document, and after the session document is shown.
         */
        void onConnect();

        /**
         * Called only from the status icon while connected.
         */
        void onDisconnect();
    }

    public final void sendPageChange(CCDotDocInfo dotDocInfo) {
        // The page change is broadcast only while the room is live; cached coordinates are
        // replayed in both cases.
        if (CCAtlasClient.getInstance().isRoomLive()) {
            CCSendPageChangeBean pageChangeBean = new CCSendPageChangeBean();
            pageChangeBean.setFileName(dotDocInfo.getDocName());
            pageChangeBean.setPage(dotDocInfo.getPageIndex());
            pageChangeBean.setTotalPage(dotDocInfo.getTotalPage());
            pageChangeBean.setUrl(dotDocInfo.getUrl());
            pageChangeBean.setUseSDK(false);
            pageChangeBean.setMode(0);
            pageChangeBean.setDocId(dotDocInfo.getDocId());
            pageChangeBean.setWidth(docWidth);
            pageChangeBean.setHeight(docHeight);
            pageChangeBean.setBroadcast(true);
            String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
            // 设置发送对象,自己和PC主讲
            ArrayList<String> userIdList = new ArrayList<>();
            userIdList.add(userIdInPusher);
            if (isPr) {
                ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
                // Here a null user list is checked before it is iterated.
                if (userIdList.size() > 0 && userList != null) {
                    for (CCUser user : userList) {
                        if (user.getUserRole() == 0) {
                            userIdList.add(user.getUserId());
                            break;
                        }
                    }
                }
            }
            pageChangeBean.setToUserIdList(userIdList);
            CCAtlasClient.getInstance().sendPageChangeToIM(pageChangeBean);
        }

        flushPendingCoordinates();
    }

    /**
     * Created in the instance initializer, which runs before any constructor body; the Handler
     * binds to the Looper of the thread that builds the view.
     */
    public Handler messageHandler;

    {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SCROLL_TO_LATEST:
                        String docId = docPaintView.getDocId();
                        int currentPage = docPaintView.getCurrentPage();
                        // Scrolls only when the paint view shows the document and page of the last
                        // own draw and the user has not scrolled.
                        if (TextUtils.equals(docId, CCPracticeDialog.this.docId) && currentPage == practicePage && userScrolled == false) {
                            int drawHeight = docPaintView.getDrawHeight();
                            docPaintView.scrollDocToLatest(offsetX, (int) (minY * drawHeight));
                        }
                        break;
                    case MSG_RESET_SCROLL:
                        // Clears the scroll flag and replaces any pending delayed scroll with an
                        // immediate one.
                        userScrolled = false;
                        if (messageHandler != null) {
                            messageHandler.removeMessages(MSG_SCROLL_TO_LATEST);
                            messageHandler.sendEmptyMessage(MSG_SCROLL_TO_LATEST);
                        }
                        break;
                    default:
                        break;
                }
                // Every message counts as handled, including unknown ones.
                return true;
            }
        });
    }

    /**
     * 刷新坐标数据
     */
    public final synchronized void flushPendingCoordinates() {
        // Nothing is replayed unless some page has both cached coordinates and known info.
        if (coordMap.size() > 0 && dotDocInfoMap.size() > 0) {
            // Matching keys are collected first, and coordMap is then changed outside the
            // iteration over dotDocInfoMap.
            ArrayList<String> removeKeys = new ArrayList<>();
            for (Map.Entry<String, CCDotDocInfo> entry : dotDocInfoMap.entrySet()) {
                if (entry.getKey() != null) {
                    if (coordMap.containsKey(entry.getKey())) {
                        removeKeys.add(entry.getKey());
                    }
                }
            }
            for (String removeKey : removeKeys) {
                CCDotDocInfo info = dotDocInfoMap.get(removeKey);
                ArrayList<CoordinateInfo> coordinateInfos = coordMap.get(removeKey);
                // The entry is removed before the replay, so coordinates cached during the replay
                // start a new list.
                coordMap.remove(removeKey);
                // Points are replayed in arrival order with their start and end states, so each
                // cached stroke is built and sent as it would have been live.
                for (CoordinateInfo coordinateInfo : coordinateInfos) {
                    drawCoordinate(coordinateInfo, info);
                }
            }
        }
    }
}
