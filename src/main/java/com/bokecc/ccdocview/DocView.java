/*
 * Shows a document page or whiteboard inside an ImageView, replays stored strokes into an
 * offscreen bitmap, and captures the user's own strokes from touch input. Sizing entry points
 * (setDocFrame, setWhiteboard, setWebViewData, setHistoryData, rotate and the picture-load
 * callback) aspect-fit the source size into the available area as drawWidth x drawHeight, and
 * redrawCanvas then rebuilds the bitmap and asks DrawInfo to paint the current page into it.
 * Touches go from onTouchEvent as DocMotionEvent messages to TouchHandler on a lazily started
 * HandlerThread. TouchHandler grows the live Path, collects normalized LinePoints, sends them
 * through CCAtlasClient and posts invalidates, so onDraw paints the live path over the bitmap. The
 * Path is shared by the two threads under pathLock, and setDocBackground must set the page
 * identity before incoming strokes can be matched to the visible page.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.ccdocview.listener.DocWebViewListener;
import com.bokecc.ccdocview.model.DrawInfo;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.ccglide.CCGlide;
import com.bokecc.ccglide.listener.DrawableRequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocView extends ImageView {
    private static final String TAG = "DocView";
    private static final String EXCEPTION_TAG = "DocView-exception-";
    /**
     * Alpha used for the fluorescent pen, a little under half opacity (125 of 255), applied by
     * updatePaintStyle together with a tripled stroke width.
     */
    private static final int PEN_ALPHA = 125;
    /**
     * Message code for the periodic line-sending loop; plain touch messages use code 0, so the two
     * share one handler.
     */
    private static final int MSG_LINE_SEND = 2;
    /**
     * Tool ids passed to setCurrentPaintTool; getPusherType turns 4 into 13, 7 into 11, 2 into 5
     * and every other id into 2 for the outgoing draw data.
     */
    public static final int TOOL_FLUORESCENT_PEN = 4;
    public static final int Tool_ALBUM = 5;
    public static final int Tool_DELETE = 3;
    public static final int Tool_PEN = 1;
    public static final int Tool_TEXT = 2;
    public static final int Tool_TRIGGER = 0;
    public static final int Tool_UNDO = 6;
    public static final int Tool_eraser = 10;
    public static final int TOOL_STRAIGHT_LINE = 7;
    public static final int Tool_MOVE = 8;
    /**
     * When true, ACTION_DOWN starts the 100 ms loop that streams pen points while the finger is
     * still down; when false, points go out only at finger up.
     */
    private boolean timelyPaint = true;
    /**
     * Chooses which size is written back into docJson after a picture loads: the fitted display
     * size when true, the intrinsic image size when false.
     */
    private boolean useThumbnail = true;
    private DocViewListener docViewListener;
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Stays -1 until a page is set; incoming strokes are compared with it and with docId to decide
     * whether they belong to the visible page.
     */
    private int pageIndex = -1;
    /**
     * Starts as the same literal that isWhiteboard compares fileName against, so a fresh view
     * treats its page as a whiteboard.
     */
    private String docId = "WhiteBorad";
    private float eraserWidth = 1;
    private float strokeWidth = 6;
    private DrawInfo drawInfo;
    private Paint paint;
    private String colorStr;
    private Context context;
    private HandlerThread handlerThread;
    private Handler handler;
    private DocWebViewListener webViewListener;
    private PageInfo pageInfo;
    private String note;
    /**
     * Bitmap kind: 0 before the first draw, 1 for a whiteboard, 2 for a picture page; redrawCanvas
     * reuses the bitmap only when kind and size both match.
     */
    private int bitmapMode;
    private String fileName = "WhiteBorad";
    /**
     * Source size whose aspect ratio later fits use; a height of 0 means the aspect is still
     * unknown and fitToWindow or setWhiteboard adopt the given size instead.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * True only in frame mode 2, where the page fills the width and grows in height instead of
     * fitting inside the frame.
     */
    private boolean canScroll;
    private boolean whiteboardMode = true;
    /**
     * Pixel size of the drawing area, centered in the view; touch coordinates are divided by these
     * to get normalized 0..1 positions.
     */
    private int drawWidth;
    private int drawHeight;
    /**
     * When enabled, redrawCanvas keeps existing pixels and passes only geometryFigure to DrawInfo;
     * it can only be enabled when drawContent marked the last figure as available for the visible
     * page.
     */
    private boolean drawOnceEnabled;
    private boolean drawOnceAvailable;
    private JSONObject docJson;
    /**
     * Counts failed picture loads for the current page; handleWebViewImage resets it to 0 before
     * each new load.
     */
    private int retryCount;
    /**
     * Last container size given by setDocFrame, setWhiteboard or fitToWindow; used as fallback
     * when the view itself has no size yet.
     */
    private DocSize docSize = new DocSize();
    private boolean noInterceptor = false;
    private boolean drawing = false; // 手指落下后，抬起前为true
    private boolean gestureAction = false;
    private TouchHandler touchHandler;
    private SizeChangeListener sizeChangeListener;
    /**
     * True when the last setDocBackground switched to a different docId; the picture callback only
     * resizes the view for a changed document.
     */
    private boolean docChanged;
    private String lastDocId;
    private boolean pptFlag = false;
    /**
     * Frame mode from setDocFrame: 1 fits the page to the window, 2 makes it scrollable, 0 uses
     * the view's own size.
     */
    private int docFrameMode;
    private TextClickListener textClickListener;
    /**
     * Id of the stroke in progress, the pusher user id followed by the current milliseconds,
     * regenerated at every ACTION_DOWN.
     */
    private String drawId;
    private int rolePaint;
    private String picUrl;
    private String defaultColorHex = "78a7f5"; //默认学生的画笔为蓝色
    private int bitmapWidth;
    private int bitmapHeight;

    private String pusherUserId;
    /**
     * Volatile because it is written by the data setters and read when a picture request starts;
     * PicLoadListener keeps its own copy so a late callback uses the value from its own request.
     */
    private volatile boolean historyMode = false;
    private int paintTool = DocView.Tool_PEN;
    /**
     * Live stroke being drawn: the touch thread writes it and onDraw reads it on the UI thread, so
     * the accesses in those two paths hold pathLock.
     */
    private Path path;
    private final Object pathLock = new Object();
    /**
     * Mirrors whether the eraser tool is selected; onDraw hides the live path while it is true and
     * finger up sends eraser data instead of a line.
     */
    private boolean eraser = false;
    /**
     * Graphic from the most recent drawContent call for the visible page, handed to DrawInfo when
     * redrawing only that addition.
     */
    private DrawInfo.DrawGraphic geometryFigure;
    /**
     * Straight-line preview ends in view pixels; a negative lineStartX turns the preview off in
     * onDraw.
     */
    private float lineEndY;
    private float lineEndX;
    private float lastY;
    private float lastX;
    private float lineStartY;
    private float lineStartX;
    /**
     * Normalized anchor of the last text tap, set at finger up and read later by sendTextDraw.
     */
    private float startY;
    private float startX;
    private int textSize = 32; // 文字大小
    private long lastClickTime;

    public DocView(Context context) {
        this(context, null);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        canvas = new Canvas();
        drawInfo = new DrawInfo(context);
        // Round joins and caps keep the quad-smoothed pen strokes free of spikes at sharp turns.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * 重画
     */
    private void redrawCanvas() {
        logDebug("\u5bbd\u9ad8 drawWidth=" + drawWidth + ",drawHeight=" + drawHeight);
        // A zero or negative size means the layout is not known yet; Bitmap.createBitmap would
        // throw for it, so nothing is drawn.
        if (drawWidth <= 0 || drawHeight <= 0) {
            Tools.log(TAG, "setWhiteboard width or height error!!");
            logDebug("startDrawing setWhiteboard width or height error!!");
            return;
        }
        try {
            if (whiteboardMode) {
                // Reallocation happens only when switching between whiteboard and picture or when
                // the draw size changes, for example after rotation; otherwise the bitmap is
                // reused.
                if (bitmapMode != 1 || bitmapWidth != drawWidth || bitmapHeight != drawHeight) {
                    logDebug("===whiteboard==Bitmap.createBitmap====");
                    bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    canvas.setBitmap(bitmap);
                    // 白板模式下背景设为透明
                    this.setBackgroundColor(Color.argb(0, 255, 255, 255));
                }
                bitmapMode = 1;
                bitmapWidth = drawWidth;
                bitmapHeight = drawHeight;
            } else {
                if (bitmapMode != 2 || bitmapWidth != drawWidth || bitmapHeight != drawHeight) {
                    bitmapWidth = drawWidth;
                    bitmapHeight = drawHeight;
                    logDebug("==pic===Bitmap.createBitmap===" + "drawWidth=" + drawWidth + ", "
                            + "drawHeight=" + drawHeight);
                    bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    canvas.setBitmap(bitmap);
                }
                bitmapMode = 2;
            }
            // A full redraw wipes every pixel to transparent so DrawInfo can replay the whole
            // page; an incremental draw keeps the pixels and adds only the new figure.
            if (!drawOnceEnabled) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            if (drawInfo != null && pageInfo != null) {
                // For a full redraw the figure is dropped, so DrawInfo receives null instead of
                // the last added graphic.
                if (!drawOnceEnabled) {
                    geometryFigure = null;
                }
                drawInfo.startDrawing(pageInfo, canvas, drawWidth, drawHeight, geometryFigure);
            }
            // Setting the bitmap again makes the ImageView show the freshly drawn content,
            // including after a reallocation.
            setImageBitmap(bitmap);
        } catch (final Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }
    }

    /**
     * Rounds to five decimals half-up, for example 0.123456789 becomes 0.12346; new BigDecimal
     * throws for NaN or infinity (a zero drawWidth gives such a quotient), and then the value is
     * returned unchanged.
     */
    private double roundToScale(double value) {
        try {
            // 保留小数点后五位
            BigDecimal bigDecimal = new BigDecimal(value);
            return bigDecimal.setScale(5, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Resizes the view and tells both listeners; the web view listener hears the new size first,
     * and the size listener also receives the container size from docSize.
     */
    private void applySize(int width, int height) {
        try {
            if (webViewListener != null) {
                webViewListener.changeSize(width, height);
            }
            // getLayoutParams can be null before the view is attached to a parent; the resulting
            // exception is caught and only logged, so the listeners after it are skipped.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = width;
            params.height = height;
            setLayoutParams(params);
            if (sizeChangeListener != null) {
                sizeChangeListener.onSizeChange(width, height, docSize.width, docSize.height);
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
            Tools.log(TAG, "mDocWebView cannot be null");
        }
    }

    /**
     * Stores the source size and aspect-fits it into the view. Example: view 1000x500 (ratio 2.0)
     * and image 800x600 (1.333): the view is wider, so drawHeight is 500 and drawWidth 666. With a
     * zero source height the ratio is infinite or NaN, the comparison fails and drawHeight ends up
     * 0, so a later redrawCanvas returns early.
     */
    private void calculateSize(int originalWidth, int originalHeight) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        float viewWHScale = (float) (getWidth() * 1.0 / getHeight());
        float imageWHScale = (float) (originalWidth * 1.0 / originalHeight);
        if (viewWHScale >= imageWHScale) {
            drawHeight = getHeight();
            drawWidth = (int) (drawHeight * imageWHScale);
        } else {
            drawWidth = getWidth();
            drawHeight = (int) (drawWidth / imageWHScale);
        }
        logDebug("---calculateSize--originalWidth:" + this.originalWidth + "  originalHeight:" + this.originalHeight
                + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
    }

    /**
     * Makes the container size the source and draw size at once, used for whiteboard and non-image
     * pages when a frame mode is set.
     */
    private void resetToDocSize() {
        drawWidth = originalWidth = docSize.width;
        drawHeight = originalHeight = docSize.height;
        applySize(originalWidth, originalHeight);
    }

    /**
     * Fits the page into a new container for frame mode 1, or records the container as source size
     * when the aspect is still unknown.
     */
    private void fitToWindow(int width, int height) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        logDebug("==setWhiteboard==width:" + width + ", getWidth:" + getWidth() + ",height:" + height
                + ", getHeight:" + getHeight() + ", isWhiteBoard:" + whiteboardMode);
        boolean resized;
        // Known aspect: fit into width x height, e.g. source 4:3 in 1080x1920 gives 1080x810.
        if (originalHeight > 0) {
            float originalScale = (float) (originalWidth * 1.0 / originalHeight);
            logDebug("handleFitWindow-- [" + width + "," + height + "] original [" + originalWidth + ", "
                    + originalHeight + "]");
            if ((float) (width * 1.0 / height) >= originalScale) {
                drawHeight = height;
                drawWidth = (int) (height * originalScale);
            } else {
                drawWidth = width;
                drawHeight = (int) (width / originalScale);
            }
            resized = true;
        } else {
            // First setup with unknown aspect: the container itself becomes the page size, with no
            // resize or redraw below unless width is 0.
            if (docSize.width == 0) {
                originalWidth = width;
                originalHeight = height;
                drawHeight = height;
                drawWidth = width;
            }
            resized = false;
        }
        docSize.width = width;
        docSize.height = height;
        // Only a real refit (or a zero width) resizes the view and redraws in full, since the draw
        // size may have changed.
        if (resized || width == 0) {
            disableDrawOnce();
            logDebug("handleFitWindow--setDocRealSize [" + drawWidth + "," + drawHeight + "]");
            applySize(drawWidth, drawHeight);
            redrawCanvas();
        }
    }

    /**
     * Copies page identity, draw size, color, thickness and stroke id into an outgoing draw bean;
     * the pusher type comes from the current tool.
     */
    private void fillDrawBean(DrawBaseBean drawBaseBean, String filename, int current_page, String currentDocId, int drawWidth, int drawHeight, String currentColor, float currentSize, String currentDrawId) {
        drawBaseBean.setPusherType(getPusherType());
        drawBaseBean.setCurrentFileName(filename);
        drawBaseBean.setCurrentPage(current_page);
        drawBaseBean.setCurrentDocId(currentDocId);
        drawBaseBean.setDrawWidth(drawWidth);
        drawBaseBean.setDrawHeight(drawHeight);
        drawBaseBean.setCurrentColor(currentColor);
        drawBaseBean.setCurrentSize(currentSize);
        drawBaseBean.setCurrentDrawId(currentDrawId);
    }

    /**
     * The fluorescent pen is three times wider and translucent, e.g. width 6 draws at 18.
     * Paint.setColor also sets alpha, so this must run after any color change to restore the pen's
     * alpha.
     */
    private void updatePaintStyle() {
        if (paintTool == TOOL_FLUORESCENT_PEN) {
            paint.setStrokeWidth(strokeWidth * 3);
            paint.setAlpha(PEN_ALPHA);
        } else {
            paint.setStrokeWidth(strokeWidth);
            paint.setAlpha(255);
        }
    }

    /**
     * Posted from the touch thread so invalidate runs on the UI thread, where onDraw picks up the
     * updated path.
     */
    public class InvalidateTask implements Runnable {
        private InvalidateTask() {
        }

        @Override
        public void run() {
            invalidate();
        }
    }

    /**
     * Runs on the handler thread and owns the stroke's point list; it handles both touch messages
     * and the periodic line-send message.
     */
    public class TouchHandler implements Handler.Callback {

        private long downTime;
        /**
         * Normalized points of the current stroke; a new list is made at every ACTION_DOWN and is
         * trimmed to its last point after each periodic send.
         */
        private ArrayList<LinePoint> points;

        private TouchHandler() {
        }

        @Override
        public boolean handleMessage(Message msg) {

            // Periodic send: while a pen stroke is in progress, the points gathered since the last
            // send go out, and the last one is kept so the next batch continues from where this
            // one ended.
            if (msg.what == MSG_LINE_SEND) {
                try {
                    // 停止划线后不再发送
                    if (drawing && paintTool == Tool_PEN) {
                        if (points != null && points.size() > 0) {
                            LinePoint currentPoint = points.get(points.size() - 1);
                            CCAtlasClient.getInstance().sendLine(fileName, pageIndex,
                                    docId, drawWidth, drawHeight, colorStr,
                                    strokeWidth, points, drawId);
                            points.clear();
                            if (currentPoint != null) {
                                points.add(currentPoint);
                            }
                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(EXCEPTION_TAG, e);
                }
                // The loop re-posts itself every 100 ms whether or not a batch went out; only
                // handleTouchUp or recycle removes the pending message.
                handler.sendEmptyMessageDelayed(MSG_LINE_SEND, 100);
                return true;
            }
            DocMotionEvent docMotionEvent = (DocMotionEvent) msg.obj;
            float drawX = docMotionEvent.getX();
            float drawY = docMotionEvent.getY();
            // The drawing area is centered in the view, e.g. view height 1920 with drawHeight 607
            // gives top 656 and bottom 1263.
            int top = (getHeight() - drawHeight) / 2;
            int bottom = top + drawHeight;

            int left = (getWidth() - drawWidth) / 2;
            int right = left + drawWidth;

            // Leaving the drawing area ends the stroke as if the finger were lifted; for text the
            // event is just ignored.
            if (drawX < left || drawX > right || drawY < top || drawY > bottom) {
                // 触摸点超出画板时结束当前画线
                if (paintTool != DocView.Tool_TEXT) {
                    handleTouchUp(drawX, drawY, left, top);
                }
                return true;
            }

            // Masking drops the pointer index bits, so only the basic action is compared.
            final int action = docMotionEvent.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    handleTouchDown(docMotionEvent, top, bottom, left, right, drawX, drawY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handleTouchUp(drawX, drawY, left, top);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Text needs only the down and up positions, so moves are ignored.
                    if (paintTool == Tool_TEXT) {
                        return true;
                    }
                    if (drawing) {
                        //铅笔、荧光笔和橡皮擦 在这里进行画图
                        if (paintTool == Tool_PEN || paintTool == TOOL_FLUORESCENT_PEN ||
                                paintTool == Tool_eraser) {
                            synchronized (pathLock) {
                                // Quadratic smoothing: the previous touch point is the control
                                // point and the midpoint to the new one is the end, which gives a
                                // curve instead of a polyline.
                                path.quadTo(lastX, lastY, (lastX + drawX) / 2, (lastY + drawY) / 2);
                            }
                            // Positions are sent as fractions of the drawing area, e.g. x 540 with
                            // left 0 and drawWidth 1080 becomes 0.5, so receivers of any size can
                            // scale them.
                            double x = roundToScale((drawX - left) / drawWidth);
                            double y = roundToScale((drawY - top) / drawHeight);
                            LinePoint point = new LinePoint(drawId, x, y);
                            points.add(point);
                            lastX = drawX;
                            lastY = drawY;
                        } else if (paintTool == TOOL_STRAIGHT_LINE) {
                            lineEndX = drawX;
                            lineEndY = drawY;
                            double x = roundToScale((drawX - left) / drawWidth);
                            double y = roundToScale((drawY - top) / drawHeight);
                            LinePoint point = new LinePoint(drawId, x, y);
                            points.add(point);
                        }

                        // The eraser reports its whole point list to docViewListener on every
                        // move; the listener is called without a null check, so it must be set
                        // before the eraser tool is used.
                        if (paintTool == Tool_eraser) {
                            JSONObject object = buildLineJson(fileName, pageIndex, docId, drawWidth, drawHeight,
                                    colorStr, eraserWidth, points, drawId);//整理成json给service
                            docViewListener.onData(object);
                        }
                    } else {
                        // With no stroke in progress, a leftover path is cleared so onDraw stops
                        // showing it.
                        synchronized (pathLock) {
                            if (path != null) {
                                path.reset();
                            }
                        }
                    }
                    post(new InvalidateTask());
                    break;
            }
            return true;
        }

        /**
         * Finishes a stroke: for text it detects a tap, otherwise it sends the full point list
         * once and stops the periodic loop.
         */
        private void handleTouchUp(float drawX, float drawY, int left, int top) {
            if (!drawing) {
                return;
            }
            if (!eraser) {
                if (paintTool == Tool_TEXT) {
                    startX = (drawX - left) / drawWidth;
                    startY = (drawY - top) / drawHeight;
                    int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();//判断是否为点击
                    // A tap means the finger stayed within the system touch slop of the down point
                    // and was lifted in under 300 ms; lastX and lastY still hold the down position
                    // because text moves are ignored.
                    if (Math.abs(drawX - lastX) <= touchSlop && Math.abs(drawY - lastY) <= touchSlop &&
                            (SystemClock.uptimeMillis() - downTime) < 300) {//点击操作
                        // The click listener is run on the UI thread, since this code runs on the
                        // handler thread.
                        DocView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                if (textClickListener != null)
                                    textClickListener.onClick();
                            }
                        });
                    }
                    return;
                }
                //画线发送
                CCAtlasClient.getInstance().sendLine(getPusherType(), fileName,
                        pageIndex, docId,
                        drawWidth, drawHeight, colorStr,
                        strokeWidth, points, drawId);
                drawing = false;
            } else {//橡皮擦发送
                CCAtlasClient.getInstance().sendEraser(
                        fileName, pageIndex,
                        docId, drawWidth, drawHeight,
                        colorStr, eraserWidth, points, drawId);
                drawing = false;
            }
            // Without this the 100 ms loop would keep running after the finger is lifted.
            handler.removeMessages(MSG_LINE_SEND);
        }

        /**
         * Starts a stroke: records the start point for straight-line preview and tap detection,
         * and generates a new stroke id.
         */
        private void handleTouchDown(DocMotionEvent docMotionEvent, int top, int bottom,
                                     int left, int right, float drawX, float drawY) {
            //如果是画直线,记录初始点
            DocView.this.lineStartX = drawX;
            DocView.this.lineStartY = drawY;
            DocView.this.lastX = drawX;
            DocView.this.lastY = drawY;
            DocView.this.drawId = CCAtlasClient.getInstance().getUserIdInPusher() + System.currentTimeMillis();
            // Text only needs the down time and position for tap detection, so no path or points
            // are created.
            if (paintTool == Tool_TEXT) {
                downTime = SystemClock.uptimeMillis();
                drawing = true;
                return;
            }
            synchronized (pathLock) {
                if (path == null) {
                    path = new Path();
                }
                path.reset();
                path.moveTo(drawX, drawY);//铅笔和橡皮擦
            }
            double x = roundToScale((drawX - left) / drawWidth);
            double y = roundToScale((drawY - top) / drawHeight);
            LinePoint point = new LinePoint(drawId, x, y);
            // A fresh list per stroke, starting with the normalized down point, so each send
            // carries only this stroke's points.
            points = new ArrayList<LinePoint>();
            points.add(point);
            drawing = true;
            logDebug("currentDrawId:" + drawId + "  onTouchEvent: [ " + left + "-" + top + "-" + right + "-" + bottom + " ]");

            // The first loop message is handled at once; its obj is not read by the MSG_LINE_SEND
            // branch.
            if (timelyPaint) {
                Message msg = Message.obtain();
                msg.obj = docMotionEvent;
                msg.what = MSG_LINE_SEND;
                handler.sendMessage(msg);
            }
        }

        /**
         * Drops the point list; called from recycle.
         */
        public void clearPoints() {
            if (points != null && !points.isEmpty()) {
                points.clear();
            }
            points = null;
        }
    }

    public void clear() {
        try {
            if (path != null) {
                path.reset();
            }
            // Resets the local live stroke and asks CCAtlasClient to clear this page for
            // pusherUserId.
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, pusherUserId);
        } catch (final Exception e) {
            Tools.handleException(TAG, e);
            return;
        }
    }

    /**
     * 清除所有画线数据并通知清屏
     */
    public void clearAll() {
        // Empties all local stroke data, then asks CCAtlasClient to clear the page; a null user id
        // is passed here, whereas clear passes pusherUserId.
        if (drawInfo != null) {
            drawInfo.clearAll();
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, null);
        }
    }

    /**
     * 清除Bitmap
     */
    @Deprecated
    public void stopLiveClearDraw() {
        // The bitmap is set again on the UI thread, and only when the page is not marked as
        // SDK-drawn.
        post(new Runnable() {
            @Override
            public void run() {
                if (!DocView.this.pageInfo.isUseSDK()) {
                    DocView.this.setImageBitmap(bitmap);
                }
            }
        });
        if (drawInfo != null) {
            drawInfo.clear(pageIndex);
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, pusherUserId);
        }
    }

    /**
     * @hide
     */
    @Deprecated
    public void clearAllCallBack() {
        clearCallBack();
    }

    /**
     * @hide
     */
    @Deprecated
    public void clearCallBack() {
        // Re-shows the bitmap on the UI thread and empties all local stroke data, without sending
        // a clear request.
        post(new Runnable() {
            @Override
            public void run() {
                if (!DocView.this.pageInfo.isUseSDK()) {
                    DocView.this.setImageBitmap(bitmap);
                }
            }
        });
        if (drawInfo != null) {
            drawInfo.clearAll();
        }
    }

    /**
     * Empties local strokes and redraws, so the bitmap is replayed from the now empty store.
     */
    public void clearLocalDraw() {
        Tools.log(TAG,"clearLocalDraw");
        if (drawInfo != null) {
            drawInfo.clearAll();
        }

        redrawCanvas();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * In drawing mode, single-finger events for drawing tools go to the touch thread; the move
     * tool and non-drawing mode use the ImageView's default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Tools.log(TAG, "onTouchEvent:isNoInterceptor:" + noInterceptor);
        lastClickTime = System.currentTimeMillis();
        if (noInterceptor) {
            // Returning false here leaves the gesture to other handlers while a gesture such as
            // zooming is in progress.
            if (gestureAction) {
                return false;
            }
            if (paintTool == Tool_MOVE) {
                return super.onTouchEvent(event);
            }
            // 画图工具下的单指触摸交给画线线程处理
            if ((paintTool == DocView.Tool_PEN
                    || paintTool == DocView.TOOL_FLUORESCENT_PEN
                    || paintTool == DocView.TOOL_STRAIGHT_LINE
                    || paintTool == DocView.Tool_TEXT || paintTool == DocView.Tool_eraser) && event.getPointerCount() == 1) {
                sendTouchEvent(event);
            }
            // Returning true keeps the rest of the gesture coming here, including multi-finger
            // events that are not forwarded.
            return true;
        } else {
            // With drawing turned off, any leftover live path is cleared so it is not shown again.
            if (!gestureAction && path != null) {
                path.reset();
            }
        }
        return super.onTouchEvent(event);

    }

    /**
     * Clears the live preview only between strokes; setting lineStartX to -1 turns off the
     * straight-line branch in onDraw.
     */
    public void resetPath() {
        if (!drawing) {
            if (paintTool == TOOL_STRAIGHT_LINE) {
                lineStartX = -1;
            }
            if (path != null) path.reset();
        }
    }

    /**
     * 橡皮擦工具时开启擦除模式
     */
    private void updateEraserMode() {
        // The eraser flag follows the current tool and is refreshed by setCurrentPaintTool.
        if (paintTool == Tool_eraser) {
            this.setEraser(true);
        } else {
            this.setEraser(false);
        }
    }

    /**
     * Preloads the page picture only to learn its size; PicLoadListener captures docJson and
     * historyMode at request time, so a late callback reports for its own page.
     */
    private void getPicSize() {
        String picCCPath = picUrl;
        CCGlide.with(context).load(picCCPath).listener(new PicLoadListener(docJson, historyMode)).preload();
    }

    /*获取图片的大小*/

    public class PicLoadListener implements DrawableRequestListener {

        private final JSONObject docJson;
        private final boolean historyMode;

        public PicLoadListener(JSONObject docJson, boolean historyMode) {
            this.docJson = docJson;
            this.historyMode = historyMode;
        }

        @Override
        public boolean onLoadFailed(List<Throwable> e) {
            logDebug("--onLoadFailed--pic download error");
            try {
                // 下载失败时打印日志
                if (e != null) {
                    for (Throwable throwable : e) {
                        Tools.log(TAG, "GlideException otherExcption " + Arrays.toString(throwable.getStackTrace()));
                    }
                } else {
                    Tools.log("MyRequestListener onLoadFailed try e == null!");
                }
            } catch (Exception exception) {
                Tools.handleException("MyRequestListener onLoadFailed catch Exception!", exception);
            }

            // 重试3次尝试拉取图片
            if (retryCount <= 2) {
                retryCount++;
                logDebug("--onLoadFailed--retry" + retryCount + "time");
                post(new Runnable() {
                    @Override
                    public void run() {
                        DocView.this.getPicSize();
                    }
                });
            } else {
                // 全部失败了
                CCYktLogManager.previewErrorCallback(docJson);
                if (webViewListener != null) {
                    webViewListener.loadDataError();
                }

            }
            // Returning false lets the loader go on with its own failure handling.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource) {
            //原始大小和显示大小
            try {
                CCYktLogManager.previewCompleteCallback(docJson);
                logDebug("=webview ==onResourceReady===");
                int originalWidth = resource.getIntrinsicWidth();
                int originalHeight = resource.getIntrinsicHeight();
                DocView.this.originalWidth = originalWidth;
                DocView.this.originalHeight = originalHeight;


                // Before layout the view size is 0, so the last container size is used for the fit
                // instead.
                int viewWidth = DocView.this.getWidth();
                int viewHeight = DocView.this.getHeight();
                if (viewWidth == 0 || viewHeight == 0) {
                    viewWidth = docSize.width;
                    viewHeight = docSize.height;
                }

                float imageWHScale = (float) (originalWidth * 1.0 / originalHeight);
                float viewWHScale = (float) (viewWidth * 1.0 / viewHeight);
                if (viewWHScale >= imageWHScale) {
                    drawHeight = viewHeight;
                    drawWidth = (int) (drawHeight * imageWHScale);
                } else {
                    drawWidth = viewWidth;
                    drawHeight = (int) (drawWidth / imageWHScale);
                }
                logDebug("---calculateSize--originalWidth:" + DocView.this.originalWidth
                        + "  originalHeight:" + DocView.this.originalHeight
                        + "; drawWidth:" + drawWidth
                        + "  drawHeight:" + drawHeight);

                // 文档切换后按显示模式重新计算尺寸
                if (docFrameMode == 1 && docChanged) {
                    float mobileWHScale = (float) (docSize.width * 1.0 / docSize.height);
                    if (mobileWHScale >= imageWHScale) {
                        drawHeight = docSize.height;
                        drawWidth = (int) (drawHeight * imageWHScale);
                    } else {
                        drawWidth = docSize.width;
                        drawHeight = (int) (drawWidth / imageWHScale);
                    }
                    applySize(drawWidth, drawHeight);
                } else if (canScroll && docChanged) {
                    float wh = (float) (drawWidth * 1.0 / drawHeight);
                    drawWidth = viewWidth;
                    drawHeight = (int) (drawWidth / wh);
                    applySize(drawWidth, drawHeight);
                }


                // 把宽高放进doc信息中
                if (useThumbnail) {
                    docJson.put("width", drawWidth);
                    docJson.put("height", drawHeight);
                } else {
                    docJson.put("width", originalWidth);
                    docJson.put("height", originalHeight);
                }

                JSONObject jSONObject = new JSONObject();
                jSONObject.put("action", "page_change");
                jSONObject.put("value", docJson);
                jSONObject.put("time", System.currentTimeMillis());
                if (webViewListener != null) {
                    // History pages get the bare docJson; live pages get a page_change message
                    // with a timestamp.
                    if (historyMode) {
                        webViewListener.setDocHistory(docJson);
                    } else {
                        webViewListener.setPPTBackground(jSONObject, pptFlag);
                    }
                }
            } catch (Exception e) {
                Tools.handleException(TAG, e);
            }
            return false;
        }
    }


    private void logDebug(String msg) {
        Tools.log(TAG, msg);
    }

    /**
     * webview 图片展示
     */
    public void handleWebViewImage(final JSONObject docJson, boolean historyMode) {
        try {
            logDebug("-----handleWebViewImage---");
            if (webViewListener != null) {
                webViewListener.setPageChangeComplete(false);
            }
            String url = docJson.optString("url");
            int type = docJson.optInt("docType");
            if (url.startsWith("http:")) {
                url = url.replace("http:", "https:");
            } else if (!url.startsWith("https:")) {
                url = "https:" + url;
            }
            retryCount = 0;
            picUrl = url;
            this.docJson = docJson;
            // Document types 5 and 6 skip the picture load; the draw size comes from the view
            // (mode 0) or the container size.
            if (type == 5 || type == 6) { // 不加载图片，直接使用视图或文档尺寸
                if (docFrameMode == 0) {
                    drawWidth = getWidth();
                    drawHeight = getHeight();
                } else {
                    resetToDocSize();
                }
                JSONObject object = new JSONObject();
                object.put("action", "page_change");
                object.put("value", docJson);
                object.put("time", System.currentTimeMillis());
                if (webViewListener != null) {
                    if (historyMode) {
                        webViewListener.setDocHistory(docJson);
                    } else {
                        webViewListener.setPPTBackground(object, pptFlag);
                    }
                }
            } else {// 图片
                getPicSize();
            }

        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 如果是白板模式
     */
    public boolean isWhiteboard() {
        // fileName must be non-null here; it can only be null if a page set through
        // setDocBackground had none.
        boolean whiteboard = fileName.equals("WhiteBorad");
        logDebug("---isWhiteboard:" + whiteboard);
        return whiteboard;
    }

    /**
     * Draws the live stroke over the ImageView content on the UI thread, holding pathLock so the
     * touch thread does not change the path during drawing.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logDebug("======onDraw=======");

        try {
            synchronized (pathLock) {
                // In eraser mode no local trail is shown.
                if (!eraser && path != null) {
                    // The straight-line preview is rebuilt every frame as one segment from the
                    // start point to the latest end point.
                    if (paintTool == TOOL_STRAIGHT_LINE && lineStartX >= 0) {
                        path.reset();
                        path.moveTo(lineStartX, lineStartY);
                        path.lineTo(lineEndX, lineEndY);
                    }
                    canvas.drawPath(path, paint);
                }
            }

        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Stops the periodic sends and touch handling first, then quits the thread and releases
     * DrawInfo; drawInfo is null afterwards.
     */
    public void recycle() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                handlerThread.quit();
            }

            if (drawInfo != null) {
                drawInfo.release();
                drawInfo = null;
            }
            //清除点的数据
            if (touchHandler != null) {
                touchHandler.clearPoints();
            }
        } catch (Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }
    }

    public void reset() {
        drawing = false;
    }

    /**
     * Refits the drawing area for a new orientation and redraws in full; landscape uses the screen
     * height as width, portrait refits into the container.
     */
    public void rotate(boolean landscape) {
        disableDrawOnce();
        logDebug("---begin rotate---");
        if (landscape) {
            float screenScale = (float) (Tools.getScreenHeight() * 1.0 / Tools.getScreenWidth());
            float drawScale = (float) (drawWidth * 1.0 / drawHeight);
            // Landscape fit of the current draw aspect into screenHeight x screenWidth; a
            // whiteboard just takes the whole area.
            if (screenScale >= drawScale) {
                drawHeight = Tools.getScreenWidth();
                drawWidth = (int) (drawHeight * drawScale);
            } else {
                drawWidth = Tools.getScreenHeight();
                drawHeight = (int) (drawWidth / drawScale);
            }
            if (whiteboardMode) {
                drawWidth = Tools.getScreenHeight();
                drawHeight = Tools.getScreenWidth();
            }
        } else {
            int width = docSize.width;
            int height = docSize.height;
            float originalScale = (float) (originalWidth * 1.0 / originalHeight);
            // Portrait fit uses the source aspect, e.g. source 4:3 in a 1080x1920 container gives
            // 1080x810; a whiteboard fills the container.
            if ((float) (width * 1.0 / height) >= originalScale) {
                drawHeight = height;
                drawWidth = (int) (height * originalScale);
            } else {
                drawWidth = width;
                drawHeight = (int) (width / originalScale);
            }
            if (whiteboardMode) {
                drawHeight = height;
                drawWidth = width;
            }
        }
        redrawCanvas();
    }

    /*处理webview发送过来的翻页的Json 的data*/
    public void setWebViewData(JSONObject docJson) {
        logDebug("--setWebViewData==");
        try {
            // Marks this as a live page, so picture callbacks started from here use
            // setPPTBackground.
            historyMode = false;
            String url = docJson.optString("url");
            int width = docJson.optInt("width");
            int height = docJson.optInt("height");
            calculateSize(width, height);//计算原始尺寸和画图尺寸
            int pageMode = docJson.optInt("mode");//区分文档类型
            // Mode 0 with URL "#" is a blank whiteboard, reported right away; any other URL or
            // mode goes through handleWebViewImage.
            if (pageMode == 0) {// whiteborad 白板
                if (url.equals("#")) {
                    logDebug("---webview data whiteboard---");
                    if (docFrameMode == 0) {
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        docJson.put("width", drawWidth);
                        docJson.put("height", drawHeight);
                    } else {
                        resetToDocSize();
                        docJson.put("width", docSize.width);
                        docJson.put("height", docSize.height);
                    }
                    JSONObject object = new JSONObject();
                    object.put("action", "page_change");
                    object.put("value", docJson);
                    object.put("time", System.currentTimeMillis());
                    if (webViewListener != null) {
                        webViewListener.setPPTBackground(object, pptFlag);
                    }

                } else {// pic
                    logDebug("--webview data is pic---");
                    handleWebViewImage(docJson, false);
                }
            } else {
                logDebug("---webview data---" + (pageMode == 2 ? "Speed  document"
                        : "Non-speed document") + pageMode);
                handleWebViewImage(docJson, false);
            }

            // Visibility and scale type change on the UI thread, since the listener may drive
            // views.
            DocView.this.post(new Runnable() {
                @Override
                public void run() {
                    if (webViewListener != null) {
                        webViewListener.setVisibility(VISIBLE);
                    }
                    DocView.this.setScaleType(ScaleType.FIT_CENTER);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as setWebViewData for history playback; getString and getInt throw when "url" or
     * "mode" is missing, and that is caught and logged.
     */
    public void setHistoryData(JSONObject docJson) {
        try {
            logDebug("==setHistoryData==");
            historyMode = true;
            String url = docJson.getString("url");
            int width = docJson.optInt("width");
            int height = docJson.optInt("height");
            int pageMode = docJson.getInt("mode");
            calculateSize(width, height);
            if (pageMode == 0) {
                if (url.equals("#")) {
                    if (docFrameMode == 0) {
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        docJson.put("width", drawWidth);
                        docJson.put("height", drawHeight);
                    } else {
                        resetToDocSize();
                        docJson.put("width", docSize.width);
                        docJson.put("height", docSize.height);
                    }
                    JSONObject object = new JSONObject();
                    object.put("action", "page_change");
                    object.put("value", docJson);
                    object.put("time", System.currentTimeMillis());
                    if (webViewListener != null) {
                        webViewListener.setDocHistory(docJson);
                    }
                } else {
                    handleWebViewImage(docJson, true);
                }
            } else {
                handleWebViewImage(docJson, true);
            }
        } catch (Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }
    }

    /**
     * 设置白板尺寸
     */
    public void setWhiteboard(int width, int height, boolean isResize) {


        logDebug("==setWhiteboard==" + "width:" + width
                + ", getWidth:" + getWidth() + "," + "height:" + height + ", getWidth:" + getHeight() + ", isWhiteBoard:" + isResize);
        //如果不是第一次初始化且宽高有变化 那么就按原始比例改变drawWidth和drawHeight
        if (docSize.width != 0 && (docSize.width != width || docSize.height != height) && originalHeight > 0) {
                float tempScale =  (float)(originalWidth * 1.0 / originalHeight);
                float imageWHScale = (float)(width * 1.0 / height);
                if (imageWHScale >= tempScale) {
                    drawHeight = height;
                    drawWidth = (int) (drawHeight * tempScale);

                } else {
                    drawWidth = width;
                    drawHeight = (int) (drawWidth / tempScale);
                }

        } else {
            originalWidth = width;
            originalHeight = height;
            drawWidth = originalWidth;
            drawHeight = originalHeight;
        }

        //赋值全局变量
        docSize.width = width;
        docSize.height = height;

        if (pageInfo != null) {
            // A resize while on the whiteboard starts from a new PageInfo rather than the old one.
            if (isResize && pageInfo.getDocId().equals("WhiteBorad")) {
                pageInfo = new PageInfo();
            }
        } else {
            pageInfo = new PageInfo();
        }

        // Drawing once is turned off so the redraw replays the whole page into the resized bitmap.
        disableDrawOnce();
        redrawCanvas();

    }

    public void startDrawPaint() {
        // Redraws only when the stored page matches the current page and document; otherwise it
        // just logs both for diagnosis.
        if (pageInfo != null && pageInfo.getPageIndex() == pageIndex && pageInfo.getDocId().equals(docId)) {
            redrawCanvas();
            return;
        }
        logDebug("===pageInfo==" + pageInfo);
        if (pageInfo != null) {
            logDebug("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
            logDebug("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
        }
    }

    public void teacherUndo() {
        logDebug("======teacherUndo=======");
        // DrawInfo gets the page identity and handles the teacher's undo.
        drawInfo.teacherUndo(fileName, pageIndex, docId);
    }

    public void undo() {
        try {
            logDebug("----undo--");
            // Undo is scoped to the local user's id in the pusher so only their own strokes are
            // affected.
            String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            drawInfo.studentUndo(userId, fileName, pageIndex, docId);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * colorHex is the color the Paint uses, while colorInt is sent as a decimal string in stroke
     * data.
     */
    public void setColor(final int colorHex, final int colorInt) {
        logDebug("setColor :color" + colorHex + ",  colorStr:" + colorInt);
        this.colorStr = Integer.toString(colorInt);
        paint.setColor(colorHex);
        updatePaintStyle();
    }

    public void setColor(final String color) {
        logDebug("setColor color:" + color);
        // "#rrggbb" is parsed as hex into a decimal string, e.g. "#ff0000" gives "16711680"; eight
        // hex digits above 7fffffff make Integer.parseInt throw, and nothing here catches that.
        this.colorStr = String.valueOf(Integer.parseInt(color.substring(1), 16));
        paint.setColor(Color.parseColor(color));
        updatePaintStyle();
    }

    /**
     * Applies a frame mode: 1 fits the page to the window, 2 fills the width and scrolls, and any
     * other mode only records the mode and turns scrolling off.
     */
    public void setDocFrame(final int width, final int height, final int mode) {
        Tools.loge(TAG, "width:" + width + ", height:" + height + ", mode:" + mode);
        disableDrawOnce();
        docFrameMode = mode;
        canScroll = mode == 2 ? true : false;
        if (webViewListener != null) {
            webViewListener.setCanScroll(canScroll);
        }
        if (mode == 1) {//fitWindow
            fitToWindow(width, height);
        } else if (mode == 2) {

            if (pageInfo == null) {
                pageInfo = new PageInfo();
            }
            // In scroll mode a whiteboard takes exactly the frame size.
            if (isWhiteboard()) {
                // 显示白板,使白板自适高度
                docSize.width = width;
                docSize.height = height;
                drawWidth = width;
                drawHeight = height;
                applySize(width, height);
                logDebug("mode==2  isWhiteboard:true," + "drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            } else {
                docSize.width = width;
                docSize.height = height;
                // A document keeps its current draw ratio with the frame's width, e.g. 800x600
                // into width 1080 gives 1080x810.
                float tempScale = (float) (drawWidth * 1.0 / drawHeight);
                drawWidth = width;
                drawHeight = (int) (drawWidth / tempScale);
                applySize(drawWidth, drawHeight);
                logDebug("mode==2 isWhiteboard:false," + "drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            }
            logDebug("setDocFrame");
            redrawCanvas();
        }
    }

    public void setStrokeWidth(final float width) {
        logDebug("setStrokeWidth:" + width);
        this.strokeWidth = width;
        // The eraser keeps its own width, so the pen width on the Paint is not changed while
        // erasing.
        if (paintTool == TOOL_FLUORESCENT_PEN) {
            paint.setStrokeWidth(width * 3);
        } else if (paintTool == Tool_eraser) {//橡皮檫
            eraserWidth = width;
        } else {
            paint.setStrokeWidth(width);
        }
    }

    /**
     * 发送文字
     */
    public void sendTextDraw(String content) {
        DrawTextBean drawTextBean = new DrawTextBean();
        drawTextBean.setLabel(content);
        drawTextBean.setX(startX);
        drawTextBean.setY(startY);
        drawTextBean.setWidth(0);
        drawTextBean.setHeight(0);
        drawTextBean.setPpt_width(drawWidth);
        drawTextBean.setPpt_Height(drawHeight);
        drawTextBean.setTextSize(textSize);
        fillDrawBean(drawTextBean, fileName, pageIndex, docId, drawWidth, drawHeight, colorStr, strokeWidth, drawId);//装配成文字的Bean
        CCAtlasClient.getInstance().sendDrawData(drawTextBean);

    }

    private int getPusherType() {
        if (paintTool == TOOL_FLUORESCENT_PEN) {//荧光笔
            return 13;
        }
        if (paintTool == DocView.TOOL_STRAIGHT_LINE) {//直线
            return 11;
        }
        if (paintTool == Tool_TEXT) {//传输内容为文本
            return 5;
        }
        // Any other tool, including the eraser, is reported with pen type 2.
        return 2;// 默认铅笔
    }

    /**
     * 根据角色设置画笔颜色
     */
    public void setRolePaint(int role) {
        rolePaint = role;
        // Role 0 gets a fixed color and every other role gets defaultColorHex; the decimal string
        // goes into stroke data and the hex string into the Paint.
        if (role == 0) {
            colorStr = String.valueOf(Integer.parseInt("e33423", 16));
            paint.setColor(Color.parseColor("#e33423"));
        } else if (role == 1) {
            colorStr = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            paint.setColor(Color.parseColor("#" + defaultColorHex));
        } else {
            colorStr = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            paint.setColor(Color.parseColor("#" + defaultColorHex));
        }
        updatePaintStyle();
    }

    /**
     * 设置学生触摸效果
     *
     * @param isNoInterceptor true-无干扰
     * @param role            画笔颜色： 0 老师画笔颜色，1- 自己的画笔颜色
     */
    public void setTouchInterceptor(boolean isNoInterceptor, int role) {
        logDebug("setTouchInterceptor isNoInterceptor:" + isNoInterceptor + "  , role=" + role);
        // Turns drawing mode on or off and sets the pen color for the role, the same way
        // setRolePaint does.
        noInterceptor = isNoInterceptor;
        rolePaint = role;
        if (role == 0) {
            colorStr = String.valueOf(Integer.parseInt("e33423", 16));
            paint.setColor(Color.parseColor("#e33423"));
        } else if (role == 1) {
            colorStr = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            paint.setColor(Color.parseColor("#" + defaultColorHex));
        } else {
            colorStr = String.valueOf(Integer.parseInt(defaultColorHex, 16));
            paint.setColor(Color.parseColor("#" + defaultColorHex));
        }
        updatePaintStyle();
    }

    public void setNoInterceptor(boolean isNoInterceptor) {
        noInterceptor = isNoInterceptor;
        logDebug("setNoInterceptor  one parameter :" + isNoInterceptor);
    }

    /**
     * Starts the handler thread on the first forwarded touch, then queues a copy of action and
     * position, so the touch thread never holds the framework's MotionEvent, which may be reused
     * after dispatch.
     */
    private void sendTouchEvent(MotionEvent event) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handlerThread");
            handlerThread.start();
            touchHandler = new TouchHandler();
            handler = new Handler(handlerThread.getLooper(), touchHandler);
        }

        Message msg = Message.obtain();
        // 0 为触摸事件，MSG_LINE_SEND 为定时发送画线
        msg.what = 0;
        msg.obj = new DocMotionEvent(event.getAction(), event.getX(), event.getY());
        handler.sendMessage(msg);
    }

    /**
     * Holds action and coordinates copied from a MotionEvent for use on the touch thread.
     */
    public class DocMotionEvent implements Serializable {
        private int action;
        private float x;
        private float y;

        public DocMotionEvent(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public float getY() {
            return y;
        }
    }


    /**
     * 添加一条画线数据
     */
    public void drawContent(JSONObject json) {
        // Adds one stroke to DrawInfo whatever its page; for the visible page it also prepares an
        // incremental redraw.
        logDebug("---drawContent---");
        if (json != null) {

            final int currentPage = json.optInt("page");
            final String currentDocId = json.optString("docid");
            DrawInfo.DrawGraphic geometryFigure = drawInfo.addDrawInfo(json);

            if (TextUtils.equals(docId, currentDocId) && currentPage == pageIndex) {
                if (drawInfo != null) {
                    Map<Integer, List<DrawInfo.DrawGraphic>> currentData = drawInfo.getCurrentData(docId);
                    if (currentData != null) {
                        List<DrawInfo.DrawGraphic> listData = currentData.get(pageIndex);
                        // An empty list for the visible page (for example after a clear) also
                        // drops the live path still on screen.
                        if (listData != null && listData.isEmpty()) {
                            if (path != null) {//清空正在画的路径
                                path.reset();
                            }
                        }
                    }
                }

                this.geometryFigure = geometryFigure;

                // The figure can be drawn alone only if DrawInfo returned one; enableDrawOnce
                // checks this flag.
                drawOnceAvailable = geometryFigure != null;
            } else {
                this.geometryFigure = null;
                drawOnceAvailable = false;
            }
        }
    }

    /**
     * Hands a document's stroke map to DrawInfo as a whole.
     */
    public void drawContent(String docJsonStr, Map data) {
        drawInfo.addDrawInfo(docJsonStr, data);
    }

    public Map<Integer, List<DrawInfo.DrawGraphic>> getCurrentData() {
        return drawInfo.getCurrentData(docId);
    }

    /**
     * 批量传入点
     */
    public void drawContent(JSONArray docJsonArray) {
        logDebug("call method drawContent(JSONArray)");
        for (int i = 0; i < docJsonArray.length(); i++) {
            try {
                JSONObject jsonObj = docJsonArray.getJSONObject(i);
                String dataStr = jsonObj.getString("data");
                JSONObject json = new JSONObject(dataStr);
                int type = json.getInt("type");
                if (type != 12) {// 跳过 type 为 12 的数据
                    drawInfo.addDrawInfo(json);
                    // When no page or a different page is shown, the loop stops after the first
                    // stroke it has added.
                    if (pageInfo == null || pageInfo.getPageIndex() != pageIndex || !pageInfo.getDocId().equals(docId)) {
                        logDebug("===pageInfo==" + pageInfo);
                        if (pageInfo != null) {
                            logDebug("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
                            logDebug("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Style first, then eraser mode, so both follow the new tool.
     */
    public void setCurrentPaintTool(int paintTool) {
        this.paintTool = paintTool;
        updatePaintStyle();
        updateEraserMode();
    }

    /**
     * Sets page identity only; nothing is redrawn and the drawing mode is unchanged.
     */
    public void setDocBackground(String url, int pageIndex, String docId, String fileName) {
        this.fileName = fileName;
        this.docId = docId;
        this.pageIndex = pageIndex;
    }

    /**
     * Switches to a new page: ends any stroke in progress, drops incremental drawing, and chooses
     * whiteboard or picture mode.
     */
    public void setDocBackground(final PageInfo pageInfo) {
        if (path != null) {
            path.reset();
        }
        disableDrawOnce();
        logDebug("--setDocBackground\u2014\u2014");
        drawing = false;
        this.pageInfo = pageInfo;
        pageIndex = pageInfo.getPageIndex();
        docId = pageInfo.getDocId();
        fileName = pageInfo.getFileName();
        // docChanged compares against the previous call's docId, so paging within one document
        // leaves it false.
        docChanged = !TextUtils.equals(lastDocId, this.docId);
        lastDocId = this.docId;
        // Doc modes 1 and 2 are always pictures; otherwise a page URL of "#" means a whiteboard.
        if (pageInfo.getDocMode() == 1 || pageInfo.getDocMode() == 2) {
            whiteboardMode = false;
            logDebug("docMode" + pageInfo.getDocMode());
        } else {
            if ("#".equals(pageInfo.getPageUrl())) {

                this.whiteboardMode = true;
                logDebug("whiteboard mode");
            } else {
                logDebug("pic mode");
                whiteboardMode = false;
            }
        }
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public interface DocViewListener {
        void onData(JSONObject jsonObject);
    }

    public void setDocViewListener(DocViewListener docViewListener) {
        this.docViewListener = docViewListener;
    }

    public interface TextClickListener {
        void onClick();
    }

    /**
     * Container size holder; its fields are package-visible and written only by DocView.
     */
    public final class DocSize {
        int width;
        int height;

        private DocSize() {
        }
    }

    public void setNote(String note) {
        this.note = note;
        invalidate();
    }

    /**
     * Builds the eraser stroke JSON as type 10 with full opacity and the point list; any failure
     * is logged and null is returned.
     */
    private JSONObject buildLineJson(String fileName, int current_page, String currentDocId, int drawWidth,
                                     int drawHeight, String currentColor, double currentSize, ArrayList<LinePoint> points, String currentDrawId) {
        try {
            JSONObject data = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            data.put("alpha", 1);
            data.put("color", currentColor);
            data.put("viewername", "");
            data.put("viewerid", "");
            data.put("drawid", currentDrawId);
            data.put("docid", currentDocId);
            for (LinePoint point : points) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("x", point.x);
                jsonObject.put("y", point.y);
                jsonArray.put(jsonObject);
            }
            data.put("draw", jsonArray);
            data.put("height", drawHeight);
            data.put("name", fileName);
            data.put("page", current_page);
            try {
                data.put("thickness", currentSize);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            data.put("type", 10);
            data.put("width", drawWidth);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Enables drawing only the last added figure, if drawContent found one for the visible page;
     * otherwise the figure is dropped and the next redraw is a full one.
     */
    public void enableDrawOnce() {
        drawOnceEnabled = drawOnceAvailable;
        if (!drawOnceAvailable) {
            geometryFigure = null;
        }
    }

    /**
     * Called before any resize or page switch, so the next redraw clears and replays the whole
     * page.
     */
    public void disableDrawOnce() {
        drawOnceEnabled = false;
        geometryFigure = null;
    }

    public void setEraser(boolean eraser) {
        logDebug("setEraser isEraser:" + eraser);
        this.eraser = eraser;
    }

    public void setDocWebViewListener(DocWebViewListener listener) {
        webViewListener = listener;
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    public interface SizeChangeListener {
        void onSizeChange(int width, int height, int docWidth, int docHeight);
    }

    /**
     * 设置文字点击监听器
     */
    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public void setGestureAction(boolean isGesture) {
        logDebug("setGestureAction isGesture=" + isGesture);
        gestureAction = isGesture;
    }

    public boolean isTimelyPaint() {
        return timelyPaint;
    }

    public boolean isUseThumbnail() {
        return useThumbnail;
    }

    public void setTimelyPaint(boolean timelyPaint) {
        this.timelyPaint = timelyPaint;
    }

    public void setUseThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
    }

    public int getDocHeight() {
        // Returns the source height used for aspect fitting, not the current draw height.
        return originalHeight;
    }

    public int getDocWidth() {
        return originalWidth;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }
}
