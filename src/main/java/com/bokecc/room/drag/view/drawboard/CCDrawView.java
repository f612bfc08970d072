/*
 * Collects touch strokes and text boxes on a whiteboard overlay and turns each one into a JSON
 * object for a DrawCompleteListener. While collection is on, each touch event is copied into a
 * DocMotionEvent and queued to a lazily created background HandlerThread. There, handleMotionEvent
 * grows the bounding box through updateBounds, extends the preview Path and appends "M", "Q" and
 * "L" commands to pathData; finishStroke then builds the JSON. The path, bounds and drawing flag
 * are shared with the UI thread, so onDraw, handleMotionEvent and the post-stroke reset
 * synchronize on the view. In select mode a quick tap reports its position to TextClickListener,
 * and addText later places text at the bounds left by the last gesture.
 */
package com.bokecc.room.drag.view.drawboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.common.utils.MultiLineTextUtils;
import com.bokecc.sskt.base.CCAtlasClient;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CCDrawView extends View {
    public static final String TAG = "CCDrawView";
    /**
     * Internal tool codes; setCurrentPaintTool maps the external codes onto these, and the chosen
     * code is sent as "mode" in every JSON object.
     */
    public static final int MODE_PEN = 2;
    public static final int MODE_LINE = 11;
    public static final int MODE_MARKER = 13;
    public static final int MODE_SELECT = 5;
    public static final int MAX_STROKE_WIDTH = 125;

    /**
     * Base stroke width; marker mode always uses three times this value, both on the paint and in
     * the JSON.
     */
    public float strokeWidth = 6.0f;
    public int paintTool = MODE_PEN;
    public int textSize = 32;
    /**
     * After applyColor this holds an #AARRGGBB string whose alpha depends on the tool.
     */
    public String defaultColor = "#78a7f5";
    public String color = defaultColor;
    public Paint paint;
    public HandlerThread handlerThread;
    public int pointerIndex;
    /**
     * Uptime of the down in select mode, used for the 300 ms tap test in finishStroke.
     */
    public long downTime;

    /**
     * Preview of the current stroke only; in line mode onDraw rebuilds it each frame from the
     * start and end points.
     */
    public Path path;
    /**
     * The start point is set on every down; startX becomes -1 when a line finishes, which stops
     * onDraw from redrawing that line.
     */
    public float startX;
    public float startY;
    /**
     * Previous touch point, used as the control point of the next quadratic segment.
     */
    public float lastX;
    public float lastY;
    public float endX;
    public float endY;
    public JSONArray pathData;
    /**
     * Integer bounding box of the current gesture in view coordinates, without the listener's Y
     * offset.
     */
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;
    /**
     * True from a down until the first up or cancel, so later moves and duplicate ups are ignored.
     */
    public boolean drawing;
    public Handler handler;

    public long lastClickTime;
    public Context context;

    /**
     * When false, touches get default View handling and the preview path is cleared.
     */
    public boolean canCollection;

    public DrawCompleteListener drawCompleteListener;

    /**
     * View height captured at the last down; addText reports this rather than the current height.
     */
    public int canvasHeight;

    public TextClickListener textClickListener;

    public CCDrawView(Context context) {
        super(context);
        init(context);
    }

    public CCDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CCDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Round joins and caps with a stroke style give smooth freehand lines; the width is later
     * overridden for markers.
     */
    public final void init(Context context) {
        this.context = context;
        // 画笔路径
        path = new Path();
        // 创建画笔
        paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; applyColor
     * then rewrites the stored string with the tool's alpha.
     */
    public void setColor(String color) {
        Tools.log(TAG, "setColor color:" + color);
        this.color = color;
        paint.setColor(Color.parseColor(color));
        applyColor();
    }

    /**
     * 设置画图工具
     */
    public void setCurrentPaintTool(int paintTool) {
        // External codes 1, 2, 4 and 7 are translated; any other value is stored unchanged, so an
        // internal code such as 13 can also be passed directly.
        switch (paintTool) {
            case 1:
                this.paintTool = MODE_PEN;
                break;
            case 2:
                this.paintTool = MODE_SELECT;
                break;
            case 4:
                this.paintTool = MODE_MARKER;
                break;
            case 7:
                this.paintTool = MODE_LINE;
                break;
            default:
                this.paintTool = paintTool;
                break;
        }
        // Reapplied so the alpha and width match the new tool.
        applyColor();
    }

    public void setStrokeWidth(float value) {
        Tools.log(TAG, "setStrokeWidth:" + value);
        strokeWidth = value;
        if (paintTool == MODE_MARKER) {
            paint.setStrokeWidth(value * 3);
        } else {
            paint.setStrokeWidth(value);
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Tools.log(TAG, "======onDraw=======");
        try {
            if (path != null) {
                // For example, a down at (10,20) and a move to (50,80) draw a single segment
                // between those points, whatever earlier moves occurred.
                if (paintTool == MODE_LINE && startX >= 0) {
                    path.reset();
                    path.moveTo(startX, startY);
                    path.lineTo(endX, endY);
                }
                canvas.drawPath(path, paint);
            }

        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        // Recorded for every touch, whether or not collection is on.
        lastClickTime = System.currentTimeMillis();
        if (canCollection) {
            enqueueEvent(event);
            return true;
        }
        if (path != null) {
            path.reset();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Runs on the UI thread and only snapshots the event; the actual drawing work happens on the
     * handler thread in arrival order.
     */
    public final void enqueueEvent(MotionEvent event) {
        int index = event.getActionIndex();
        // Turning a multi-finger move into an up ends the stroke; later moves are dropped because
        // drawing is then false.
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
            // 多指移动时按抬起处理
            event.setAction(MotionEvent.ACTION_UP);
        }
        Tools.loge(TAG, "event.getPointerCount()===" + event.getPointerCount() + ",current index" + index);
        // The thread and handler are created on the first collected event and reused afterwards.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handlerThread");
            handlerThread.start();
            EventCallback callback = new EventCallback();
            handler = new Handler(handlerThread.getLooper(), callback);
        }
        Message message = Message.obtain();
        message.what = 0;
        // Only the action and the first pointer's coordinates are copied, because a MotionEvent is
        // recycled after dispatch; pointer down and up actions match no case later and are
        // ignored.
        message.obj = new DocMotionEvent(event.getAction(), event.getX(), event.getY());
        handler.sendMessage(message);
    }

    public class EventCallback implements Handler.Callback {
        public long timestamp;

        @Override
        public boolean handleMessage(Message msg) {
            DocMotionEvent motionEvent = (DocMotionEvent) msg.obj;
            handleMotionEvent(motionEvent);
            return true;
        }
    }

    /**
     * Plain snapshot of one touch, carried in Message.obj to the handler thread.
     */
    public class DocMotionEvent implements Serializable {
        public int action;
        public float x;
        public float y;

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
     * Runs on the handler thread. updateBounds is called first, so on moves and ups it sees the
     * drawing flag as it was before this event.
     */
    public final synchronized void handleMotionEvent(DocMotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        updateBounds(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Each down starts a fresh command list, so a stroke never carries over points
                // from the one before.
                pathData = new JSONArray();
                drawing = true;
                startX = touchX;
                startY = touchY;
                lastX = touchX;
                lastY = touchY;
                // Select mode records no path, only the time and position needed for tap
                // detection.
                if (paintTool == MODE_SELECT) {
                    downTime = SystemClock.uptimeMillis();
                    drawing = true;
                } else {
                    path.reset();
                    path.moveTo(touchX, touchY);
                    JSONArray arrayDown = new JSONArray();
                    arrayDown.put("M");
                    try {
                        arrayDown.put(touchX);
                        // JSON Y values are shifted by the listener's offset, while the local
                        // preview path stays in unshifted view coordinates.
                        arrayDown.put(touchY + drawCompleteListener.getYOffset());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pathData.put(arrayDown);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (paintTool != MODE_SELECT && drawing) {
                    JSONArray newPoint = new JSONArray();
                    switch (paintTool) {
                        case MODE_PEN:
                        case MODE_MARKER: {
                            newPoint.put("Q");
                            try {
                                newPoint.put(lastX);
                                newPoint.put(lastY + drawCompleteListener.getYOffset());
                                // The segment ends at the midpoint of the previous and current
                                // points, which smooths corners; e.g. last (0,0) and touch (10,4)
                                // give Q 0,0 5,2, and the next segment starts its control at
                                // (10,4).
                                float curX = (lastX + touchX) / 2;
                                float curY = (lastY + touchY) / 2;
                                newPoint.put(curX);
                                newPoint.put(curY + drawCompleteListener.getYOffset());
                                path.quadTo(lastX, lastY, curX, curY);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lastX = touchX;
                            lastY = touchY;
                            pathData.put(newPoint);
                            break;
                        }
                        // Lines store only the end point; onDraw rebuilds the segment, and
                        // pathData gets just the down's M and the up's L.
                        case MODE_LINE: {
                            endX = touchX;
                            endY = touchY;
                            break;
                        }
                    }
                    // postInvalidate is used because this runs off the UI thread.
                    postInvalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                finishStroke(touchX, touchY);
                break;
            }
        }
    }

    /**
     * The drawing check makes repeated ups or cancels for one gesture a no-op.
     */
    public final void finishStroke(float touchX, float touchY) {
        if (!drawing) {
            return;
        }
        drawing = false;
        if (paintTool == MODE_LINE) {
            startX = -1;
        } else if (paintTool == MODE_SELECT) {
            // 点击选中
            int touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
            // This is a tap only if the up lands within the touch slop of the down point
            // (lastX/lastY are not updated in select mode) and comes within 300 ms; e.g. 5 px in
            // 200 ms counts, while a 400 ms press does not.
            if (Math.abs(touchX - lastX) <= touchSlop &&
                    Math.abs(touchY - lastY) <= touchSlop &&
                    (SystemClock.uptimeMillis() - downTime) < 300) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        if (textClickListener != null) {
                            // Reports the top-left of the gesture's bounding box, which addText
                            // later uses as the text origin.
                            textClickListener.onTextClick(minX, minY);
                        }
                    }

                });
            }
            return;
        }
        // Closes the stroke with a straight segment to the release point.
        JSONArray ArrayUp = new JSONArray();
        ArrayUp.put("L");
        try {
            ArrayUp.put(touchX);
            ArrayUp.put(touchY + drawCompleteListener.getYOffset());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pathData.put(ArrayUp);
        try {
            final JSONObject json = new JSONObject();
            json.put("mode", paintTool);
            // The ID is the pusher user ID joined to the current millisecond time.
            json.put("pathId", CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis());
            json.put("angle", 0);
            json.put("left", minX);
            json.put("top", minY + drawCompleteListener.getYOffset());
            json.put("stroke", color);
            float tmpStrokeWidth = strokeWidth;
            if (paintTool == MODE_MARKER) {
                tmpStrokeWidth *= 3;
            }
            json.put("strokeWidth", tmpStrokeWidth);
            json.put("strokeLineCap", "round");
            json.put("strokeLineJoin", "round");
            // Width and height are raised to at least the stroke width, so a dot or a flat stroke
            // still has a visible box; e.g. a tap gives 1 px, which becomes 6 with the default
            // width.
            int tmpWidth = maxX - minX;
            if (tmpWidth < tmpStrokeWidth) {
                tmpWidth = (int) tmpStrokeWidth;
            }
            int tmpHeight = maxY - minY;
            if (tmpHeight < tmpStrokeWidth) {
                tmpHeight = (int) tmpStrokeWidth;
            }
            json.put("width", tmpWidth);
            json.put("height", tmpHeight);
            json.put("addCanvasW", getWidth());
            json.put("addCanvasH", getHeight());
            json.put("canvasW", getWidth());
            json.put("canvasH", getHeight());
            json.put("scaleX", 1);
            json.put("scaleY", 1);
            json.put("flipX", false);
            json.put("flipY", false);
            JSONObject centerPoint = new JSONObject();
            // An integer midpoint by shift; e.g. minX 10 and maxX 31 give 20.
            centerPoint.put("centerX", ((minX + maxX) >> 1));
            centerPoint.put("centerY", ((minY + maxY) >> 1) + drawCompleteListener.getYOffset());
            json.put("centerPoint", centerPoint);
            json.put("addCenterX", ((minX + maxX) >> 1));
            json.put("addCenterY", ((minY + maxY) >> 1) + drawCompleteListener.getYOffset());

            json.put("path", pathData);
            Tools.loge(TAG, "handleDrawEnd width :" + (maxX - minX) + ", height:" + (maxY - minY));
            // Path reset and the listener call run on the UI thread; the reset is skipped once the
            // next stroke has begun, since its down already reset the path.
            post(new Runnable() {

                @Override
                public void run() {
                    // The lock matches onDraw and handleMotionEvent, so the reset cannot race with
                    // a stroke being built.
                    synchronized (CCDrawView.this) {
                        if (path != null && !drawing) {
                            path.reset();
                        }
                    }
                    invalidate();
                    if (drawCompleteListener != null) {
                        drawCompleteListener.onDrawComplete(json);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops queued events and stops the looper; call it when the view is no longer used.
     */
    public void releaseHandler() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                handlerThread.quit();
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * On a down the box is reset to a 1 px square at the touch; later events only grow it while
     * drawing, e.g. a down at (100,50) gives 100..101 by 50..51, and a move to (90,70) makes minX
     * 90 and maxY 70.
     */
    public final void updateBounds(DocMotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                minX = (int) event.getX();
                canvasHeight = getHeight();
                minY = (int) event.getY();
                maxX = minX + 1;
                maxY = minY + 1;
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!drawing) {
                    return;
                }
                // Line moves are skipped, so a line's box comes only from its down and up points.
                if (paintTool == MODE_LINE && event.getAction() == MotionEvent.ACTION_MOVE) {
                    return;
                }
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                if (touchX < minX) {
                    minX = touchX;
                } else if (touchX > maxX) {
                    maxX = touchX;
                }
                if (touchY < minY) {
                    minY = touchY;
                } else if (touchY > maxY) {
                    maxY = touchY;
                }
                Tools.loge(TAG, "width :" + (maxX - minX) + ", height:" + (maxY - minY));
                break;
            }
        }
    }

    /**
     * Marker strokes get hex alpha 7F (semi-transparent) and triple width; other tools are opaque.
     * "#78a7f5" becomes "#FF78a7f5", and switching to marker then replaces the alpha, giving
     * "#7F78a7f5".
     */
    public final void applyColor() {
        int mode = paintTool;
        String color = this.color;
        String tempColor;
        if (mode == MODE_MARKER) {
            tempColor = "#7F";
            paint.setStrokeWidth(strokeWidth * 3);
        } else {
            tempColor = "#FF";
            paint.setStrokeWidth(strokeWidth);
        }
        if (color.length() == 7 && color.startsWith("#")) {
            this.color = color.replace("#", tempColor);
        } else if (color.length() == 9 && color.startsWith("#")) {
            this.color = tempColor + color.substring(3);
        } else {
            // Any other format is logged and kept as it is, then passed to parseColor unchanged.
            Tools.loge(TAG, "Abnormal color format ..." + this.color);
        }
        paint.setColor(Color.parseColor(this.color));
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setCanCollection(boolean value) {
        this.canCollection = value;
    }

    public void addText(String content) {
        // The font is scaled from the 600 px design width to the view width, e.g. 32 on a 900 px
        // view becomes 48, while the JSON reports the unscaled textSize.
        paint.setTextSize((int) (textSize * getWidth() / designWidth));

        float[] bounds = MultiLineTextUtils.measureMultiLineText(content,paint);
        int width = (int) Math.ceil(bounds[0]);
        int height = (int) Math.ceil(bounds[1]);
        Tools.loge(TAG, "width=" + width + ", height=" + height);
        try {
            final JSONObject json = new JSONObject();
            json.put("mode", paintTool);
            json.put("pathId", CCAtlasClient.getInstance().getUserIdInPusher() + "_" + System.currentTimeMillis());
            json.put("angle", 0);
            json.put("opacity", 1);
            // Text is placed at the bounds left by the last down or tap, usually the point passed
            // to TextClickListener.
            json.put("left", minX);
            json.put("top", minY + drawCompleteListener.getYOffset());
            // Text uses "fill" and "opacity" where strokes use "stroke" and its width fields.
            json.put("fill", color);
            json.put("width", width);
            json.put("height", height);
            json.put("addCanvasW", getWidth());
            json.put("addCanvasH", canvasHeight);
            json.put("canvasW", getWidth());
            json.put("canvasH", canvasHeight);
            json.put("scaleX", 1);
            json.put("scaleY", 1);
            json.put("flipX", false);
            json.put("flipY", false);
            json.put("text", content);
            json.put("fontSize", textSize);
            JSONObject centerPoint = new JSONObject();
            int centerX = minX + (width / 2);
            int centerY = minY + (height / 2);
            centerPoint.put("centerX", centerX);
            centerPoint.put("centerY", centerY + drawCompleteListener.getYOffset());
            json.put("addCenterX", centerX);
            json.put("addCenterY", centerY + drawCompleteListener.getYOffset());
            json.put("centerPoint", centerPoint);
            Tools.loge(TAG, "handleDrawEnd width :" + (maxX - minX) + ", height:" + (maxY - minY));
            post(new Runnable() {
                @Override
                public void run() {
                    if (drawCompleteListener != null) {
                        drawCompleteListener.onDrawComplete(json);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDrawCompleteListener(DrawCompleteListener drawCompleteListener) {
        this.drawCompleteListener = drawCompleteListener;
    }

    /**
     * onDrawComplete is always posted to the UI thread; getYOffset is also called on the handler
     * thread for every recorded point.
     */
    public interface DrawCompleteListener {
        void onDrawComplete(JSONObject json);

        int getYOffset();
    }

    public interface TextClickListener {
        void onTextClick(int x, int y);
    }

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    /**
     * Returns {widest line width, line count times textHeight}. Carriage returns are removed and
     * the text is split on newlines; a line that fits is kept whole, a longer one is wrapped and
     * the width becomes the limit. Because split drops trailing empty pieces, "a\n" counts as one
     * line, and empty text counts as one.
     */
    public static int[] wrapTextBounds(String text, Paint paint, int width, int textHeight) {
        int maxTextWidth = 0;
        String textContent = text.replaceAll("\r", "");
        String[] lines = textContent.split("\n");
        int lineNum = 0;
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            int lineTextWidth = (int) paint.measureText(line);
            if (lineTextWidth <= width) {
                if (lineTextWidth > maxTextWidth) {
                    maxTextWidth = lineTextWidth;
                }
                builder.append(line);
                lineNum++;
                builder.append("\n");
                continue;
            }
            maxTextWidth = width;
            float initW = 0;
            // Greedy wrapping, one character at a time: a character that would overflow starts a
            // new line. Each character is measured alone, so kerning between characters is
            // ignored.
            for (int index = 0, lineLen = line.length(); index < lineLen; ) {
                char ch = line.charAt(index);
                float itemW = paint.measureText(String.valueOf(ch));
                if ((initW + itemW) <= width) {
                    builder.append(ch);
                    initW += itemW;
                } else {
                    initW = itemW;
                    lineNum++;
                    builder.append("\n");
                    builder.append(ch);
                }
                index++;
            }
            // Counts the last piece of a wrapped line.
            lineNum++;
            builder.append("\n");
        }
        if (!text.endsWith("\n")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        String[] lineText = builder.toString().split("\n");
        for (String item : lineText) {
        }
        Tools.loge(TAG, "lineCount：" + lineNum);
        int[] bounds = new int[2];
        bounds[0] = maxTextWidth;
        bounds[1] = lineNum * textHeight;
        return bounds;
    }

    /**
     * Returns the tight glyph bounds of this particular text, so the result varies with its
     * characters (for example with descenders) rather than being the font's line height.
     */
    public static int getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        Tools.loge(TAG, "行高：" + rect.height());
        return rect.height();
    }

    /**
     * Stored unscaled; addText scales it against designWidth when measuring.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Reference width that text sizes are defined against.
     */
    public final float designWidth = 600;

}
