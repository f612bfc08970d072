/*
 * Shows a subscribed remote screen-share stream inside a draggable, scalable panel and keeps its
 * position and size in step with other room members. The constructor sets the zone limits and then
 * subscribes to the stream. On success, the rendered view goes into the video container,
 * applyLayout sizes it to the full zone, and the sharer's name is shown. Local drags and resizes
 * go through the drag listener into resizeTo and sendMoveOperation, which send the layout as
 * ratios of the zone size. handleOperation applies received big, small or move operations, and the
 * online flag holds the maximized state that toggleMaximize flips and updateToggleIcon mirrors.
 */
package com.bokecc.room.drag.view.multimedia.sharescreen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DomVideoBean;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.stream.bean.CCStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the drag/scale base class, whose zone limits, in-position setters and restore or
 * maximize calls carry out the sizing requested here.
 */
public class CCShareScreenView extends CCDragScaleView {
    private final String logTag = CCShareScreenView.class.getSimpleName();
    /**
     * 讲师名字TV
     */
    private TextView nameTextView;

    //屏幕宽高
    private int screenWidth;
    /**
     * screenWidth and screenHeight hold the zone maximum from the constructor; handleOperation
     * multiplies received ratios by them to get pixels.
     */
    private int screenHeight;
    private Context context;

    /** 布局回调 */
    private ShareScreenCallback callback;

    /** 是否最大化了 */
    private boolean online = true;

    /** 分享流信息 */
    private SubscribeRemoteStream stream = null;

    /** 视频父布局 */
    private FrameLayout videoContainer;

    /** 视频View */
    private View videoView;

    /** 讲师名字 */
    private String name = "";

    /** 全屏按钮 */
    private ImageView outImageView;

    /** 订阅并渲染成功回调 */
    public interface InitSuccessListener {
        /**
         * Invoked from the subscription success callback, right after the stream's view has been
         * attached.
         */
        void onInitSuccess();
    }

    /**
     * A listener set after the subscription has already succeeded is never notified for that
     * subscription.
     */
    private InitSuccessListener initSuccessListener;

    public CCShareScreenView(Context context, SubscribeRemoteStream stream, int zoneMinWidth, int zoneMinHeight, int zoneMaxWidth, int zoneMaxHeight, ShareScreenCallback callback) {
        super(context);
        screenWidth = zoneMaxWidth;
        screenHeight = zoneMaxHeight;
        this.callback = callback;
        // Shifting right by one halves the maximum, so a 1280 by 720 zone gets a 640 by 360
        // minimum zone.
        init(context, zoneMaxWidth >> 1, zoneMaxHeight >> 1, zoneMaxWidth, zoneMaxHeight);

        // The subscription starts only after init because the success path writes into
        // videoContainer and nameTextView, which init looks up.
        subscribeShareStream(stream, zoneMaxWidth, zoneMaxHeight);
    }

    /**
     * Inflates the layout into this view, sets the zone limits, wires the drag listener and the
     * three top buttons, and makes those buttons invisible for roles 1, 2 and 3.
     */
    private void init(Context context, int zoneMinWidth, final int zoneMinHeight, final int zoneMaxWidth, final int zoneMaxHeight) {
        this.context = context;
        // inflater view
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_screen_share_layout, this);
        setDraggable(true);
        // restore init
        setZoneMin(zoneMinWidth, zoneMinHeight);
        setZoneMax(zoneMaxWidth, zoneMaxHeight);

        // drag library
        setDragScaleListener(new CCDragScaleView.DragScaleListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onStateChanged(int type, boolean isMove, int width, int height) {
                // mode changed
                if (!isMove) {
                    Tools.log(logTag, "onCompleteDrag?" + "width=" + width + "&height=" + height);
                    // When the gesture has ended (isMove false), the panel, the container and the
                    // video view are resized to the final width and height.
                    resizeTo(width, height);
                }
                // This runs on every state change, moves included, so each step is turned into a
                // message; sendMoveOperation itself only sends for role 0.
                sendMoveOperation(type, width, height, zoneMaxWidth, zoneMaxHeight);
            }
        });
        // 讲师名字
        nameTextView = (TextView) findViewById(R.id.tv_bottom_name);
        // 视频父布局
        videoContainer = (FrameLayout)findViewById(R.id.fl_video);
        // top icon normal
        ImageView hideImageView = (ImageView) findViewById(R.id.iv_top_hide);
        hideImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ratios are computed before the panel goes GONE, and the callback is told
                // afterwards.
                prepareHide();
                setVisibility(GONE);
                callback.onHidden();
            }
        });
        outImageView = (ImageView) findViewById(R.id.iv_top_out);
        outImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMaximize(true);
            }
        });
        ImageView closeImageView = (ImageView) findViewById(R.id.iv_top_close);
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop share
                CCAtlasClient.getInstance().stopScreenCapture();
                // Screen capture is stopped through the client before the callback closes the
                // panel.
                callback.close();
            }
        });

        //角色判断
        if (CCAtlasClient.getInstance().getRole() == 1 ||
                CCAtlasClient.getInstance().getRole() == 2 ||
                CCAtlasClient.getInstance().getRole() == 3) {
            // 隐藏按钮
            hideImageView.setVisibility(INVISIBLE);
            // INVISIBLE rather than GONE keeps the space the buttons take up in the layout.
            outImageView.setVisibility(INVISIBLE);
            closeImageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 重设大小
     * 1、重设Drag大小
     * 2、重设视频父布局大小
     * 3、重设视频View大小
     * @param width 重设宽
     * @param height 重设高
     */
    public void resizeTo(int width, int height) {
        // 设置Drag参数宽高
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // applyLayout below sets the panel's params again, this time with left and top margins of
        // 0.
        setLayoutParams(params);
        // applyLayout writes videoView's params only once attachStream has set videoView.
        applyLayout(0, 0, width, height);
    }

    /**
     * 设置边界，并将视频父布局与视频View设为指定宽高
     * @param width 宽
     * @param height 高
     */
    public void resizeVideo(int width, int height) {
        // videoView must already have been set by attachStream. Both the container and the video
        // view get exactly width by height, without the 16:9 fitting that applyLayout applies.
        setBounds(0, 0, width, height);
        ViewGroup.LayoutParams videoContainerParams = videoContainer.getLayoutParams();
        ViewGroup.LayoutParams videoViewParams = videoView.getLayoutParams();
        videoViewParams.width = width;
        videoViewParams.height = height;
        videoContainerParams.width = width;
        videoContainerParams.height = height;
        videoView.setLayoutParams(videoViewParams);
        videoContainer.setLayoutParams(videoContainerParams);
    }

    /**
     * 关闭之前准备
     * 计算当前DragScaleLayout视频坐标尺寸比例（结果未使用）
     */
    public void prepareHide() {
        int mode = callback.getMode();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        double leftRatio = params.leftMargin * 1.0 / getZoneMaxWidth();
        double topRatio = params.topMargin * 1.0 / getZoneMaxHeight();
        double widthRatio = getWidth() * 1.0 / getZoneMaxWidth();
        double heightRatio = getHeight() * 1.0 / getZoneMaxHeight();
    }

    /**
     * 更新讲师名字
     */
    private void updateSharerName() {
        // The name is looked up only while it is empty, so a found name is kept. An empty lookup
        // result leaves the label unchanged and is tried again on the next call.
        if (stream != null && TextUtils.isEmpty(name)) {
            // Roles 0 and 4 show the local user's name; other roles look up the name of the
            // stream's owner by its user id.
            if (CCAtlasClient.getInstance().getRole() == 0 ||
                    CCAtlasClient.getInstance().getRole() == 4 ) {
                name = CCAtlasClient.getInstance().getUserName();
            } else {
                name = CCAtlasClient.getInstance().getUserName(stream.getUserId());
            }
            if (!TextUtils.isEmpty(name)) {
                // 显示名字
                nameTextView.setText(Tools.getString(R.string.cc_saas_sharer) + "：" + name);
            }
        }
    }

    /**
     * 添加视频View
     * 1、到一个新的渲染窗口
     * 2、设置宽高
     * 3、添加进布局
     * @param stream 订阅流信息
     */
    private void attachStream(SubscribeRemoteStream stream, CCStream ccStream, int zoneMaxWidth, int zoneMaxHeight) {
        // The stream is stored even when no render view is available, so updateSharerName can
        // still resolve the name.
        this.stream = stream;
        // Without a CCStream or its surface view, nothing is attached and the panel's visibility
        // is left as it is.
        if (ccStream != null && ccStream.getSurfaceView() != null) {
            videoView = CCAtlasClient.getInstance().setSubRender2(context, ccStream, 2, false);
            // An Android view can have only one parent, and addView throws if the child already
            // has one, so the render view is first detached from any earlier parent.
            ViewGroup viewParent = (ViewGroup) videoView.getParent();
            if (viewParent != null) {
                viewParent.removeView(videoView);
            }
            // applyLayout runs after videoView is set, so the video view also gets its centered
            // 16:9 size at the full zone size.
            videoView.setVisibility(VISIBLE);
            // 设置初始化大小
            applyLayout(0, 0, zoneMaxWidth, zoneMaxHeight);
            // 添加
            videoContainer.addView(videoView);
            // The panel is made visible only once the video is in the container.
            setVisibility(VISIBLE);
        }

        // 设置老师名字
        updateSharerName();
    }

    /**
     * 发送移动操作
     */
    public void sendMoveOperation(int type, int homeBarWidth, int homeBarHeight, int screenWidth, int screenHeight) {
        // homeBarWidth and homeBarHeight are the panel's new size; the screenWidth and
        // screenHeight parameters shadow the fields and carry the zone maximum passed by the drag
        // listener.
        int width = homeBarWidth;
        int height = homeBarHeight;
        String operation = "deskVideoMove";
        // Type 2 maps to the small operation, type 1 to the big one, and any other type to a plain
        // move.
        if (type == 2) {
            operation = "deskVideoChangeSmall";
        } else if (type == 1) {
            operation = "deskVideoChangeBig";
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        int left = layoutParams.leftMargin;
        int top = layoutParams.topMargin;

        // Position and size are sent as fractions of the zone so receivers can scale them to their
        // own zone; a left margin of 200 in a 1000-pixel-wide zone is sent as 0.2.
        double leftRatio = left * 1.0 / screenWidth;
        double topRatio = top * 1.0 / screenHeight;
        double widthRatio = width *  1.0 / screenWidth;
        double heightRatio = height * 1.0 / screenHeight;

        String jsondata = "";
        int role = CCAtlasClient.getInstance().getRole();
        // Only role 0 sends; for other roles the ratios are computed and dropped.
        if (role == 0) {
            if (operation.equals("insetChangeBig")) {
                jsondata = buildOperationMessage(leftRatio, topRatio, 1, 1, "", "shareScreenDone", operation);
            } else {
                jsondata = buildOperationMessage(leftRatio, topRatio, widthRatio, heightRatio, "", "shareScreenDone", operation);
            }
            CCAtlasClient.getInstance().sendDocOperator(jsondata);
        }
    }

    /**
     * 构建操作消息
     * @return 操作消息
     */
    private String buildOperationMessage(double left, double top, double width, double height, String rid, String type, String operation) {
        String jsonData = "";
        // getLiveTime is treated as the live start in milliseconds. The time elapsed until now,
        // divided by 1000, fills the time field in whole seconds, so 90500 ms later gives 90.
        long startPushTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
        long now = System.currentTimeMillis();
        try {
            long inTime = (now - startPushTime) / 1000;
            JSONObject position = new JSONObject();
            position.put("left", left);
            position.put("top", top);
            position.put("width", width);
            position.put("height", height);
            // The property block has an empty streamId, the fixed role presenter and the pusher's
            // user id.
            JSONObject property = new JSONObject();
            property.put("streamId", "");
            property.put("uid", CCAtlasClient.getInstance().getUserIdInPusher());
            property.put("role", "presenter");
            JSONObject data = new JSONObject();
            data.put("position", position);
            data.put("property", property);
            // The value object carries type, operation, rid, the position data, mode 1, the live
            // id and a message id made of live id, user id and current time.
            JSONObject object = new JSONObject();
            object.put("type", type);
            object.put("operation", operation);
            object.put("rid", rid);
            object.put("data", data);
            object.put("mode", 1);
            String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            object.put("liveid", liveId);
            String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            object.put("msgid", liveId + "_" + userId + "_" + System.currentTimeMillis());
            object.put("viewerid", userId);
            object.put("receiveTime", System.currentTimeMillis());
            // The outer envelope wraps the value with the dom_operate_message action, the elapsed
            // seconds and the sender's id.
            JSONObject json = new JSONObject();
            json.put("action", "dom_operate_message");
            json.put("value", object);
            json.put("time", inTime);
            json.put("message_from", userId);
            jsonData = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSONException the empty string is returned.
        return jsonData;
    }

    /**
     * true shows the "in" icon and false the "out" icon; toggleMaximize passes the new online
     * value, so the icon follows the state.
     */
    public void updateToggleIcon(boolean max) {
        if(max){
            outImageView.setImageResource(R.mipmap.mdeia_top_in_button);
        }else{
            outImageView.setImageResource(R.mipmap.mdeia_top_out_button);
        }
    }

    public void toggleMaximize(boolean anim) {
        // online true means the panel is maximized; this branch shrinks it to the minimum zone at
        // the top-left corner and restores with or without animation.
        if (online) {
            // 当前是最大状态，切换为最小
            online = false;
            setInLeft(0);
            setInTop(0);
            int zoneMin1 = getZoneMinWidth();
            setInWidth(zoneMin1);
            int zoneMin = getZoneMinHeight();
            setInHeight(zoneMin);
            setRestore(anim);
        } else {
            // 当前是最小状态，切换为最大
            online = true;
            setMaximize(anim);
        }
        updateToggleIcon(online);
    }

    /**
     * 订阅分享流
     * @param remoteStream SDK返回流信息
     * @param zoneMaxWidth 画板最大宽度
     * @param zoneMaxHeight 画板最大高度
     */
    private void subscribeShareStream(final SubscribeRemoteStream remoteStream, final int zoneMaxWidth, final int zoneMaxHeight) {
        try {
            CCAtlasClient.getInstance().SubscribeStream(remoteStream.getRemoteStream(), 2, new CCAtlasCallBack<CCStream>() {
                @Override
                public void onSuccess(CCStream ccStream) {
                    // The view is attached before the listener is told, so the listener sees a
                    // visible panel with a sized video.
                    attachStream(remoteStream, ccStream, zoneMaxWidth, zoneMaxHeight);
                    if (initSuccessListener != null) {
                        initSuccessListener.onInitSuccess();
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // On failure the error message is shown as a toast and nothing is attached.
                    // Exceptions thrown while starting the subscription are printed and not
                    // rethrown.
                    Tools.log(logTag, "SubscribeStream ：onFailure");
                    RoomUtils.showToast(errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理操作消息
     * 切换大窗、切换小窗以及移动
     * @param domVideoBean 消息实体
     */
    public void handleOperation(DomVideoBean domVideoBean) {
        // Big maximizes the panel. Small shrinks it to the minimum size with animation but, unlike
        // toggleMaximize, keeps the current position. Neither branch changes online or the toggle
        // icon.
        if("deskVideoChangeBig".equals(domVideoBean.getValue().getOperation())){
            maximize();
        }else if("deskVideoChangeSmall".equals(domVideoBean.getValue().getOperation())){
            setInWidth(getZoneMinWidth());
            setInHeight(getZoneMinHeight());
            setRestore(true);
        }else if("deskVideoMove".equals(domVideoBean.getValue().getOperation())){
            // Received ratios are scaled by the stored zone maximum, not by the panel's current
            // size.
            int screenWidth = this.screenWidth;
            int screenHeight = this.screenHeight;
            double top = domVideoBean.getValue().getData().getPosition().getTop();
            double left = domVideoBean.getValue().getData().getPosition().getLeft();
            double width = domVideoBean.getValue().getData().getPosition().getWidth();
            double height = domVideoBean.getValue().getData().getPosition().getHeight();
            applyMoveLayout(screenWidth, screenHeight, top, left, width, height);
        }
    }

    /**
     * 应用移动到指定位置的布局
     * 1、如果横向有拉伸，则往右移动必然涉及到Drag大小变化
     * 2、重设视频父布局大小
     * 3、重设视频View大小
     * @param screenWidth 全屏宽
     * @param screenHeight 全屏高
     * @param top 移动Top比例
     * @param left 移动Left比例
     * @param width 拉伸W比例
     * @param height 拉伸H比例
     */
    private void applyMoveLayout(int screenWidth, int screenHeight, double top, double left, double width, double height) {
        // Ratios become pixels by truncation: top 0.1 in a 720-pixel-high zone gives 72, left 0.25
        // in a 1280-pixel-wide zone gives 320.
        int inTop = (int)(top * screenHeight);
        int inLeft = (int)(left * screenWidth);
        int xOffset = 40;
        // 40 pixels are added to the scaled width, so width 0.5 in a 1280-pixel-wide zone gives
        // 680.
        int fullWidth = (int)(width * screenWidth) + xOffset;
        int fullHeight = (int)(height * screenHeight);
        FrameLayout.LayoutParams params;
        // If that width is negative or equals the current width, only the margins change and the
        // current size is kept.
        if (fullWidth < 0 || fullWidth == getWidth()) {
            // 小于0或等于当前宽度，移动时不涉及宽高及相关参数变化
            params = new FrameLayout.LayoutParams(getWidth(), getHeight());
        } else {
            params = new FrameLayout.LayoutParams(fullWidth, fullHeight);
            int videoRenderHeight;
            int videoRenderWidth;
            // 如果去掉上下的居中黑边，视频View宽高
            videoRenderHeight = fullHeight;
            // The container is inset 24 dp at top and bottom, so its height is the panel height
            // minus 48 dp.
            videoRenderHeight -= 2 * Tools.dipToPixel(24);
            // The width follows 16:9 from that height, with integer division. If it is wider than
            // the panel, it becomes the panel width minus 12 dp on each side, where applyLayout
            // uses 8 dp.
            videoRenderWidth = 16 * videoRenderHeight / 9;
            // Drag本身高度，videoContainer top 24dp居中
            // videoContainer宽为Drag本身宽
            FrameLayout.LayoutParams videoContainerParams = new FrameLayout.LayoutParams(fullWidth, videoRenderHeight);
            videoContainerParams.topMargin = Tools.dipToPixel(24);
            videoContainer.setLayoutParams(videoContainerParams);
            if (videoRenderWidth > fullWidth) {
                videoRenderWidth = fullWidth - 2 * Tools.dipToPixel(12);
            }
            // 设置视频View宽
            FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(videoRenderWidth, videoRenderHeight);
            videoViewParams.gravity = Gravity.CENTER_HORIZONTAL;
            if (videoView != null) {
                videoView.setLayoutParams(videoViewParams);
            }
        }
        // 移动
        params.leftMargin = inLeft;
        params.topMargin = inTop;
        setLayoutParams(params);
    }

    /**
     * 应用当前指定位置的布局
     * 1、设置FrameLauout的宽高，以及上左间距
     * 2、设置视频父布局宽高
     * 3、设置视频View宽
     * @param inLeft 左间距
     * @param inTop 上间距
     * @param inWidth 宽
     * @param inHeight 高
     */
    private void applyLayout(int inLeft, int inTop, int inWidth, int inHeight) {
        // The dp values are converted to pixels. At three pixels per dp, a 1000 by 720 panel gives
        // a render height of 720 - 144 = 576 and a 16:9 width of 1024. That exceeds 1000, so the
        // width becomes 1000 - 48 = 952.
        int videoContainerMarginTop = 24;
        int videoContainerMarginSide = 8;
        // The panel's own params carry the full size and the left and top margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(inWidth, inHeight);
        params.leftMargin = inLeft;
        params.topMargin = inTop;
        setLayoutParams(params);
        // Drag本身高度，videoContainer top 24居中
        // videoContainer宽为Drag本身宽
        int videoRenderHeight = inHeight;
        videoRenderHeight -= Tools.dipToPixel(videoContainerMarginTop) * 2;
        int videoRenderWidth = 16 * videoRenderHeight / 9;
        // 设置视频父布局宽高
        FrameLayout.LayoutParams videoContainerParams = new FrameLayout.LayoutParams(inWidth, videoRenderHeight);
        // 设置topMargin 24dp
        videoContainerParams.topMargin = Tools.dipToPixel(videoContainerMarginTop);
        videoContainer.setLayoutParams(videoContainerParams);
        // 基于16:9比例，宽度大于容器时宽度往左右各边缩进8dp
        if (videoRenderWidth > inWidth) {
            videoRenderWidth = inWidth  - 2 * Tools.dipToPixel(videoContainerMarginSide);
        }
        // 设置视频View宽
        FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(videoRenderWidth, videoRenderHeight);
        // Horizontal centering leaves equal side bars when the video is narrower than the
        // container.
        videoViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Before attachStream has run, videoView is null and only the panel and the container are
        // sized.
        if (videoView != null) {
            videoView.setLayoutParams(videoViewParams);
        }
    }

    /**
     * To be notified, the listener must be registered before the subscription's success callback
     * runs.
     */
    public void setOnShareScreenViewInitSuccessListener(InitSuccessListener initSuccessListener) {
        this.initSuccessListener = initSuccessListener;
    }
}
