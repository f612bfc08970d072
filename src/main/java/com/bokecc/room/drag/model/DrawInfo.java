/*
 * Keeps whiteboard annotations that arrive as JSON messages, grouped by document id and then by
 * page, and replays them onto a Canvas. addDrawInfo reads each message's type, document and page.
 * It either builds a DrawGraphic subclass and appends it to that page's list, or edits the stored
 * lists: clear a page, drop the newest entry, clear a document, clear everything, or remove
 * entries by drawid. startDrawing later draws one new graphic or a whole page list in insertion
 * order; each graphic first sizes its stroke and then maps its 0..1 relative coordinates onto the
 * canvas width and height. The docId and drawid fields carry over from earlier messages and are
 * also read by clear and the undo methods, so the order of calls matters.
 */
package com.bokecc.room.drag.model;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.common.utils.MultiLineTextUtils;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.doc.LinePoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存放白板笔记信息的类
 *
 */
public class DrawInfo implements Serializable {
    /**
     * Log tag for Tools.log calls here and in the inner classes, such as RectDrawDetail's
     * missing-"draw" message.
     */
    private final String TAG = "DrawInfo";
    /**
     * Last "drawid" seen by addDrawInfo; a message without one keeps the previous value. TYPE_UNDO
     * compares against it, and the line and laser constructors copy it into each LinePoint, so it
     * must be set before they run.
     */
    private String drawid;

    /**
     * Document of the latest message that carried "docid"; later messages without that key are
     * filed under it, and clear, studentUndo and teacherUndo look up this field rather than their
     * own arguments.
     */
    private String docId;
    /**
     * Raw "draw" text of the latest laser message (LaserPenDrawDetail also writes it); it is only
     * tested for emptiness.
     */
    private String draw = "";
    /**
     * Values of the message "type" field. A message with no type counts as TYPE_CLEAR, and any
     * value with no case below changes nothing except lastPaintTool.
     */
    private static final int TYPE_CLEAR = 0;
    private static final int TYPE_BACKWARD = 1;
    private static final int TYPE_LINE = 2;
    public static final int TYPE_RECT = 3;
    public static final int TYPE_OVAL = 4;
    public static final int TYPE_TEXT = 5;
    private static final int TYPE_CLEAR_ALL = 6;
    private static final int TYPE_CHANGE_PUBLISHER = 7;
    private static final int TYPE_UNDO = 9;

    public static final int TYPE_ELLIPSE = 19;//圆
    public static final int TYPE_RECT_ROUND = 20;//圆角矩形
    public static final int TYPE_SINGLE_ARROW_LINE = 21;//单向箭头线
    public static final int TYPE_DOUBLE_ARROW_LINE = 22;//双向箭头线
    public static final int TYPE_RECT_FILL = 23;//实心矩形
    public static final int TYPE_OVAL_FILL = 24;//实心椭圆
    public static final int TYPE_TRIANGLE_FILL = 25;//实心三串线

    public static final int TYPE_LINE_PEN = 11;//连续线
    private static final int TYPE_ERASER = 10;//橡皮

    private static final int TYPE_LASER_PEN = 12;//激光笔
    public static final int TYPE_NITE_WRITER_PEN = 13;//夜写笔
    public static final int TYPE_TRIANGLE = 15;//三串线
    /**
     * docId to page to graphics in arrival order; list order is paint order, so later entries are
     * drawn over earlier ones. The outer map is concurrent, but the inner maps are HashMap and the
     * lists ArrayList.
     */
    private Map<String, Map<Integer, List<DrawGraphic>>> drawingData = new ConcurrentHashMap<>();
    /**
     * Type handled by the previous addDrawInfo call, used to notice a switch away from the laser
     * pen; it starts at 0, which equals TYPE_CLEAR.
     */
    private int lastPaintTool;
    /**
     * Passed to DrawViewDemo when a laser dot is painted.
     */
    private Context context;

    public DrawInfo(Context context) {
        this.context = context;
    }

    /**
     * Appends to the page list and creates the inner map or the list on first use. For example,
     * the first stroke on document "A", page 2, yields {"A": {2: [graphic]}}, and a second stroke
     * there gives [graphic, graphic2].
     */
    private void addPageGraphics(String docId, int page, DrawGraphic graphic) {
        if (drawingData.containsKey(docId)) {
            if (drawingData.get(docId).containsKey(page)) {
                drawingData.get(docId).get(page).add(graphic);
            } else {
                List<DrawGraphic> list = new ArrayList<>();
                list.add(graphic);
                drawingData.get(docId).put(page, list);

            }
        } else {
            //如果在相应ppt页上第一次画笔记
            List<DrawGraphic> list = new ArrayList<>();
            list.add(graphic);
            Map<Integer, List<DrawGraphic>> map = new HashMap<>();
            map.put(page, list);
            drawingData.put(docId, map);
        }
    }

    /**
     * json数据的分发
     */
    public DrawGraphic addDrawInfo(JSONObject jsonObject) {
        // Stays null for every message that only edits stored lists, so a null result tells the
        // caller that nothing new should be drawn by itself.
        DrawGraphic graphic = null;
        try {
            // A missing or null type falls back to 0, so the message clears the current page.
            int type = jsonObject.isNull("type") ? TYPE_CLEAR : jsonObject.getInt("type");
            if (!jsonObject.isNull("docid")) {
                docId = jsonObject.getString("docid");
            }
            // Without a "page" key the message goes to page 0.
            int page = 0;
            if (!jsonObject.isNull("page")) {
                page = jsonObject.getInt("page");
                // Page 0 of the "WhiteBorad" document is filed under key -1; this only happens
                // when the message names the page explicitly.
                if (page == 0 && TextUtils.equals("WhiteBorad", docId)) {
                    page = -1;
                }
            }
            // Read before the switch so the graphic constructors below see this message's drawid.
            if (!jsonObject.isNull("drawid")) {
                drawid = jsonObject.getString("drawid");
            }
            switch (type) {
                case TYPE_CLEAR:
                    // The list is emptied but kept, so later strokes on the page reuse it.
                    if (drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                        drawingData.get(docId).get(page).clear();
                    }
                    break;
                case TYPE_BACKWARD:
                    // Drops only the newest graphic on the page; an empty or unknown page is left
                    // as is.
                    if (drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                        List<DrawGraphic> list = drawingData.get(docId).get(page);
                        if (list.size() > 0) {
                            list.remove(list.size() - 1);
                        }
                    }
                    break;
                case TYPE_LINE:
                // Night-writer strokes share the polyline parser; DrawGraphic triples their
                // thickness.
                case TYPE_NITE_WRITER_PEN:
                    graphic = new LineDrawDetail(jsonObject);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_RECT:
                // Rounded rectangles share RectDrawDetail; the rounding comes from the message's
                // arcR value, not from the type.
                case TYPE_RECT_ROUND:
                    graphic = new RectDrawDetail(jsonObject);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_OVAL:
                    graphic = new OvalDrawDetail(jsonObject);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_TEXT:
                    graphic = new TextDrawDetail(jsonObject);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_CLEAR_ALL:
                    if (drawingData.containsKey(docId)) {
                        // Empties every page of the current document but keeps the document key.
                        drawingData.get(docId).clear();
                    }
                    break;
                case TYPE_CHANGE_PUBLISHER:
                    // Removes every document, not just the current one.
                    drawingData.clear();
                    break;
                case TYPE_UNDO:
                    //撤销当前页上drawid相同的笔记
                    if (drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                        List<DrawGraphic> list = drawingData.get(docId).get(page);
                        for (int i = list.size() - 1; i >= 0; i--) {
                            DrawGraphic item = list.get(i);
                            if (!TextUtils.isEmpty(item.drawId) && item.drawId.equals(drawid)) {
                                list.remove(i);
                            }
                        }
                    }
                    break;
                case TYPE_ELLIPSE:
                    graphic = new EllipseDrawDetail(jsonObject);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_LINE_PEN:
                // Both arrow types reuse the line-pen graphic; its draw checks the type to add the
                // heads.
                case TYPE_SINGLE_ARROW_LINE:
                case TYPE_DOUBLE_ARROW_LINE:
                    graphic = new LinePenDrawDetail(jsonObject);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_ERASER:
                    graphic = new EraserDrawDetail(jsonObject);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_RECT_FILL:
                    // Filled variants reuse the outline classes; setFill makes DrawGraphic.draw
                    // switch the paint to FILL.
                    graphic = new RectDrawDetail(jsonObject);
                    graphic.setFill(true);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_OVAL_FILL:
                    graphic = new OvalDrawDetail(jsonObject);
                    graphic.setFill(true);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_TRIANGLE:
                    graphic = new TriangleDrawDetail(jsonObject);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_TRIANGLE_FILL:
                    graphic = new TriangleDrawDetail(jsonObject);
                    graphic.setFill(true);
                    addPageGraphics(docId, page, graphic);
                    break;
                case TYPE_LASER_PEN:
                    // If "draw" is missing, getString throws, the catch below handles it, and
                    // lastPaintTool is not updated.
                    draw = jsonObject.getString("draw");
                    // Only a non-empty point array counts as a pointer position; a "draw" that is
                    // not an array makes optJSONArray return null and ends in the catch.
                    if (!TextUtils.isEmpty(draw) && jsonObject.optJSONArray("draw").length() != 0) {
                        // The new laser entry is added before counting, so the count below
                        // includes it. graphic is never set in this case, so a laser message
                        // always returns null.
                        addPageGraphics(docId, page, new LaserPenDrawDetail(jsonObject));
                        if (drawingData != null) {
                            //删除激光笔列表中第一条数据元素。
                            if (drawingData.containsKey(docId)) {
                                if (drawingData.get(docId).containsKey(page)) {
                                    List<DrawGraphic> list = drawingData.get(docId).get(page);
                                    List<DrawGraphic> laserPenList = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).type == TYPE_LASER_PEN) {
                                            laserPenList.add(list.get(i));
                                        }
                                    }
                                    // With more than one laser entry, the oldest (lowest index) is
                                    // removed. The early return has to set lastPaintTool itself
                                    // because it skips the end of the method. Example: [line,
                                    // laser1] plus laser2 gives [line, laser1, laser2], then
                                    // [line, laser2].
                                    if (laserPenList.size() > 1) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).type == TYPE_LASER_PEN) {
                                                list.remove(i);
                                                lastPaintTool = type;
                                                return null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    //激光笔没有坐标时，删除当前页上的激光笔
                    if (drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                        Iterator<DrawGraphic> laserIterator = drawingData.get(docId).get(page).iterator();
                        while (laserIterator.hasNext()) {
                            if (laserIterator.next().type == TYPE_LASER_PEN) {
                                laserIterator.remove();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            //从激光笔切换到其他画笔时，删除当前页上的激光笔
            if (lastPaintTool == TYPE_LASER_PEN && type != TYPE_LASER_PEN) {
                if (drawingData != null && drawingData.containsKey(docId) && drawingData.get(docId).containsKey(page)) {
                    Iterator<DrawGraphic> iterator = drawingData.get(docId).get(page).iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().type == TYPE_LASER_PEN) {
                            iterator.remove();
                        }
                    }
                }
                graphic = null;
            }
            // Recorded for every type handled, including ignored ones, so the next call can detect
            // a switch away from the laser pen.
            lastPaintTool = type;
        } catch (Exception e) {
            e.printStackTrace();
            Tools.handleException("DocDrawInfo", e);
        }

        return graphic;
    }

    /**
     * Clears a page of the stored docId, not of a document passed in. It does nothing before any
     * message has carried a docid or after release.
     */
    public void clear(int page) {

        if (drawingData == null || docId == null) {
            return;
        }

        if(drawingData.get(docId) != null) {
            List<DrawGraphic> list = drawingData.get(docId).get(page);
            if (list != null) {
                list.clear();
            }
         }
    }

    /**
     * Forgets every document and page.
     */
    public void clearAll() {
        drawingData.clear();
    }

    /**
     * Returns the live inner map, not a copy, so edits by the caller change the stored data; the
     * result is null for a document with no graphics.
     */
    public Map<Integer,List<DrawGraphic>> getCurrentData(String docId){
        return drawingData.get(docId);
    }

    /**
     * Leaves drawingData null, so this has to come after every other call on the object.
     */
    public void release() {
        drawingData.clear();
        drawingData = null;
    }

    /**
     * Looks up the page from pageInfo, not from the stored docId, and returns without drawing when
     * that page has no list. A non-null graphic is drawn alone on top of whatever the canvas
     * already holds; otherwise the whole list is drawn in order.
     */
    public void startDrawing(PageInfo pageInfo, Canvas canvas, int rotation, int deviation, DrawGraphic graphic) {
        int page = pageInfo.getPageIndex();
        String docId = pageInfo.getDocId();
        if (drawingData.get(docId) == null) {
            return;
        }
        List<DrawGraphic> list = drawingData.get(docId).get(page);
        if (list == null){
            return;
        }

        // The single-graphic path still needs the page list to exist, even though it does not use
        // it.
        if(graphic != null) {
            Tools.log(TAG, "==Single stroke drawing, only one shape is drawn====");
            graphic.draw(canvas, rotation, deviation);
        } else {
            Tools.log(TAG, "==Draw multiple shapes=====");
            for (int i = 0; i < list.size(); i++) {
                list.get(i).draw(canvas, rotation, deviation);
            }
        }
    }

    /**
     * 学生撤销自己笔记
     *
     * @param userId       学生Id
     * @param roomId       房间Id
     * @param page         页面
     * @param docId        文档Id
     */
    public void studentUndo(String userId, String roomId, int page, String docId) {
        // The lookup uses the stored docId field; the docId argument is only forwarded to the undo
        // request. Scanning from the newest entry, it removes just the latest graphic from userId
        // that has a drawId, sends CCAtlasClient undo for that drawId, and stops. With [a(u1),
        // b(u2), c(u1)] and userId u1, only c goes.
        if (drawingData.containsKey(this.docId) && drawingData.get(this.docId).containsKey(page)) {
            List<DrawGraphic> list = drawingData.get(this.docId).get(page);
            for (int i = list.size() - 1; i >= 0; i--) {
                DrawGraphic graphic = list.get(i);
                if (!TextUtils.isEmpty(graphic.drawId) && TextUtils.equals(userId, graphic.viewerId)) {
                    list.remove(i);
                    CCAtlasClient.getInstance().undo(roomId, page, docId, graphic.drawId);
                    return;
                }
            }
        }
    }

    /**
     * 老师撤销笔记
     *
     * @param roomId       房间Id
     * @param page         页面
     * @param docId        文档Id
     */
    public void teacherUndo(String roomId, int page, String docId) {
        // Same as studentUndo but ignores who drew: the newest entry with a non-empty drawId is
        // removed and undone. Entries without a drawId are skipped, and no request is sent if none
        // qualifies.
        if (drawingData.containsKey(this.docId) && drawingData.get(this.docId).containsKey(page)) {
            List<DrawGraphic> list = drawingData.get(this.docId).get(page);
            for (int i = list.size() - 1; i >= 0; i--) {
                DrawGraphic graphic = list.get(i);
                if (!TextUtils.isEmpty(graphic.drawId)) {
                    list.remove(i);
                    CCAtlasClient.getInstance().undo(roomId, page, docId, graphic.drawId);
                    return;
                }
            }
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates. For example, 10dp at density
     * 2.0 gives 20.
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Used as a painter rather than a shown view: every constructor immediately draws a red
     * glowing dot on the canvas it is given.
     */
    public class DrawViewDemo extends View {
        /**
         * Linear interpolation between two Points; fraction 0.5 between (0,0) and (10,20) gives
         * (5,10).
         */
        public class PointEvalustor implements TypeEvaluator {

            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                Point start = (Point) startValue;
                Point end = (Point) endValue;
                float x = start.getX() + (end.getX() - start.getX()) * fraction;
                float y = start.getY() + fraction * (end.getY() - start.getY());
                Point point = new Point(x, y);
                return point;
            }
        }

        public class Point {
            private float x;
            private float y;

            public Point(float x, float y) {
                this.x = x;
                this.y = y;
            }

            public float getX() {
                return x;
            }

            public float getY() {
                return y;
            }
        }

        /**
         * Dot position in canvas pixels, set by initLerse.
         */
        private float currentX = 0f;
        private float currentY = 0f;
        private Paint paint;

        public DrawViewDemo(Context context, Canvas canvas, float x, float y, Paint paint) {
            super(context);
            initLerse(canvas, x, y, paint);
        }

        /**
         * Stores the position and paint, then draws at once; it runs from the constructors, so
         * building the object is enough to paint.
         */
        public void initLerse(Canvas canvas, float x, float y, Paint paint) {
            this.currentX = x;
            this.currentY = y;
            this.paint = paint;
            onDrawC(canvas);
        }

        /**
         * Changes the passed paint, which is the laser graphic's own paint, to red FILL with a
         * SOLID blur of radius 10: a solid dot with a soft halo. The circle has radius 4 and is
         * offset 8px right and down from the point.
         */
        public void onDrawC(Canvas canvas) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
            canvas.drawCircle(currentX + 8f, currentY + 8f, 4f, paint);
        }


        public DrawViewDemo(Context context, Canvas canvas, float x, float y, Paint paint, AttributeSet attrs) {
            super(context, attrs);
            initLerse(canvas, x, y, paint);
        }

        public DrawViewDemo(Context context, Canvas canvas, float x, float y, Paint paint, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initLerse(canvas, x, y, paint);
        }
    }

    /**
     * 激光笔
     */
    public class LaserPenDrawDetail extends DrawGraphic {
        /**
         * Holds at most one point, the newest position of the pointer.
         */
        private List<LinePoint> list;

        /**
         * Only the last element of the "draw" array is kept, so the pointer shows its latest
         * position; an empty array leaves the list empty.
         */
        public LaserPenDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            list = new ArrayList<>();
            draw = jsonObject.getString("draw");
            if (!TextUtils.isEmpty(draw)) {
                JSONArray jsonArray = jsonObject.getJSONArray("draw");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject temp = (JSONObject) jsonArray.get(jsonArray.length() - 1);
                    LinePoint linePoint = new LinePoint(drawid, temp.getDouble("x"), temp.getDouble("y"));
                    list.add(linePoint);
                }
            }
        }

        /**
         * Maps the point to pixels and lets DrawViewDemo paint the dot. On an 800px-wide canvas,
         * x=0.5 gives 400 and a dot centered at 408. With no point, nothing is drawn.
         */
        @Override
        public void draw(Canvas canvas, int rotation, int deviation) {

             super.draw(canvas,rotation,deviation);
            int weight = canvas.getWidth();
            int height = canvas.getHeight();
            if (!list.isEmpty()) {
                float startX = (float) (list.get(0).x * weight);
                float startY = (float) (list.get(0).y * height);
                DrawViewDemo drawViewDemo = new DrawViewDemo(context, canvas, startX, startY, paint);
            }
        }
    }


    /**
     * 实心三角线，普通三角线
     */
    public class TriangleDrawDetail extends DrawGraphic {
        /**
         * Apex position, half of the base width, and height, all as fractions of the canvas.
         */
        private float x;
        private float y;
        private float widthR;
        private float heightR;

        /**
         * optDouble gives NaN for a missing key.
         */
        public TriangleDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONObject temp = jsonObject.optJSONObject("draw");
            x = (float) temp.optDouble("x");
            y = (float) temp.optDouble("y");
            widthR = (float) temp.optDouble("width");
            heightR = (float) temp.optDouble("height");
        }

        /**
         * Builds a closed path from the apex down to a base heightR below, spanning ±widthR. For
         * x=0.5, y=0.2, widthR=0.1, heightR=0.3 on 1000x500, the apex is (500,100) and the base
         * runs from (400,250) to (600,250).
         */
        @Override
        public void draw(Canvas canvas, int rotation, int deviation) {
            super.draw(canvas, rotation, deviation);
            int weight = canvas.getWidth();
            int height = canvas.getHeight();
            float centerPointX = x * weight;
            float centerPointY = y * height;
            float radiusX = widthR * weight;
            float borderY = centerPointY + heightR * height;
            Path path = new Path();
            path.moveTo(centerPointX, centerPointY);
            path.lineTo(centerPointX - radiusX, borderY);
            path.lineTo(centerPointX + radiusX, borderY);
            path.close();
            canvas.drawPath(path, paint);
        }
    }


    /**
     * 橡皮擦笔记
     */
    public class EraserDrawDetail extends DrawGraphic {
        /**
         * Eraser points as relative x/y pairs, kept in message order.
         */
        private List<Map<String, Double>> list;

        public EraserDrawDetail(JSONObject root) throws JSONException {
            super(root);
            list = new ArrayList<>();
            JSONArray jsonArray = root.getJSONArray("draw");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = (JSONObject) jsonArray.get(i);
                Map<String, Double> map = new HashMap<>();
                map.put("x", temp.getDouble("x"));
                map.put("y", temp.getDouble("y"));
                list.add(map);
            }
        }

        /**
         * eraserpaint has alpha 0 with DST_IN, so the stroke sets the covered destination pixels
         * to transparent instead of painting a color. The first point is drawn separately so that
         * a single-point erase still marks something.
         */
        @Override
        public void draw(Canvas canvas, int rotation, int deviation) {
            super.draw(canvas, rotation, deviation);
            if (list.isEmpty()) {
                return;
            }
            int weight = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            float startX = (float) (list.get(0).get("x") * weight);
            float startY = (float) (list.get(0).get("y") * height);
            canvas.drawPoint(startX, startY, eraserpaint);
            path.moveTo(startX, startY);
            for (Map<String, Double> map : list.subList(1, list.size())) {
                float x = (float) (map.get("x") * weight);
                float y = (float) (map.get("y") * height);
                path.lineTo(x, y);
            }
            canvas.drawPath(path, eraserpaint);
        }
    }

    /**
     * 带箭头线条笔记
     */
    public class LinePenDrawDetail extends DrawGraphic {
        /**
         * All points are parsed, but draw uses only the first and the last.
         */
        private List<Map<String, Double>> list;

        public LinePenDrawDetail(JSONObject root) throws JSONException {
            super(root);
            list = new ArrayList<>();
            JSONArray jsonArray = root.getJSONArray("draw");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = (JSONObject) jsonArray.get(i);
                Map<String, Double> map = new HashMap<>();
                map.put("x", temp.getDouble("x"));
                map.put("y", temp.getDouble("y"));
                list.add(map);
            }
        }

        /**
         * Draws a straight segment from the first point to the last, ignoring points in between.
         * Arrow heads are 3dp plus the stroke thickness in pixels; a double arrow adds a second
         * head by calling drawArrow with the endpoints swapped.
         */
        @Override
        public void draw(Canvas canvas, int rotation, int deviation) {
            super.draw(canvas, rotation, deviation);
            if (list.isEmpty()) {
                return;
            }
            int weight = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            float startX = (float) (list.get(0).get("x") * weight);
            float startY = (float) (list.get(0).get("y") * height);
            float endX = (float) (list.get(list.size() - 1).get("x") * weight);
            float endY = (float) (list.get(list.size() - 1).get("y") * height);
            canvas.drawPoint(startX, startY, paint);
            path.moveTo(startX, startY);
            path.lineTo(endX, endY);
            if (type == TYPE_DOUBLE_ARROW_LINE || type == TYPE_SINGLE_ARROW_LINE) {
                int arrowLength = Tools.dipToPixel(3.0F) + (int) thickness;
                drawArrow(path, startX, startY, endX, endY, arrowLength);
                if (type == TYPE_DOUBLE_ARROW_LINE) {
                    drawArrow(path, endX, endY, startX, startY, arrowLength);
                }
            }
            canvas.drawPath(path, paint);
        }

        /**
         * Puts the head at (p2x,p2y). phi = atan(π/4) ≈ 0.666 rad, about 38°. The start-to-tip
         * vector is turned by ±phi and scaled to arrowLength, and each result is subtracted from
         * the tip to give the two barb ends, joined through the tip.
         */
        private void drawArrow(Path path, float p1x, float p1y, float p2x, float p2y, int arrowLength) {
            final double phi = Math.atan(Math.PI / 4.0);
            double vx = p2x - p1x;
            double vy = p2y - p1y;
            double[] point1 = rotateVec(vx, vy, phi, arrowLength);
            double[] point2 = rotateVec(vx, vy, -phi, arrowLength);
            float x1 = (float) (p2x - point1[0]);
            float y1 = (float) (p2y - point1[1]);
            float x2 = (float) (p2x - point2[0]);
            float y2 = (float) (p2y - point2[1]);
            path.moveTo(x1, y1);
            path.lineTo(p2x, p2y);
            path.lineTo(x2, y2);
        }

        /**
         * Rotates (px,py) by ang and rescales it to arrowLength. When start and end coincide the
         * length is 0 and both results are NaN.
         */
        private double[] rotateVec(double px, double py, double ang, double arrowLength) {
            double cos = Math.cos(ang);
            double sin = Math.sin(ang);
            double vx = px * cos - py * sin;
            double vy = px * sin + py * cos;
            final double length = Math.sqrt(vx * vx + vy * vy);
            double[] point = new double[2];
            point[0] = vx / length * arrowLength;
            point[1] = vy / length * arrowLength;
            return point;
        }
    }

    /**
     * 文本笔记实体类
     */
    public class TextDrawDetail extends DrawGraphic {
        private float x;
        private float y;
        private String text;
        /**
         * Reference width the font size is given against; size scales by canvas width over this.
         */
        private float ppt_width;
        private float ppt_Height;
        private int textSize;
        private Paint textPaint;

        /**
         * Every field is required, and getInt/getDouble throw if one is missing. textPaint copies
         * the stroke paint here with FILL style, so it keeps the color and alpha but not the
         * stroke width set later by DrawGraphic.draw.
         */
        public TextDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONObject temp = jsonObject.getJSONObject("draw");
            x = (float) temp.getDouble("x");
            y = (float) temp.getDouble("y");
            text = temp.getString("label");
            ppt_width = temp.getInt("ppt_width");
            ppt_Height = temp.getInt("ppt_height");
            textSize = temp.getInt("size");
            textPaint = new Paint(paint);
            textPaint.setStyle(Paint.Style.FILL);
        }

        /**
         * textSize*weight is integer math before dividing by the float width: 20 on a 1000px
         * canvas with ppt_width 800 gives 20000/800*1.33 = 33.25. textHeight = -(top + descent),
         * e.g. top -30 and descent 8 give 22, shifting the baseline down so y marks about the top
         * of the text.
         */
        @Override
        public void draw(Canvas canvas, int rotation, int deviation) {
            super.draw(canvas, rotation, deviation);
            int weight = canvas.getWidth();
            int height = canvas.getHeight();
            float size = textSize * weight / ppt_width * 1.33F;
            textPaint.setTextSize(size);
            int textHeight = (int) -(textPaint.getFontMetrics().top + textPaint.getFontMetrics().descent);
            MultiLineTextUtils.drawMultiLineText(canvas, x * weight, y * height + textHeight, text, textPaint);
        }
    }

    /**
     * 线条笔记
     */
    public class LineDrawDetail extends DrawGraphic {
        /**
         * Polyline points in message order, each tagged with the drawid current when it was
         * parsed.
         */
        private List<LinePoint> list;

        public LineDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            list = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("draw");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = (JSONObject) jsonArray.get(i);
                LinePoint linePoint = new LinePoint(drawid, temp.getDouble("x"), temp.getDouble("y"));
                list.add(linePoint);
            }
        }

        /**
         * Moves to the first point and joins the rest; one point gives a path with only a move,
         * and no points draws nothing.
         */
        @Override
        public void draw(Canvas canvas, int rotation, int deviation) {
             super.draw(canvas,rotation,deviation);
            int weight = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            if (list.size() > 0) {
                float startX = (float) (list.get(0).x * weight);
                float startY = (float) (list.get(0).y * height);
                path.moveTo(startX, startY);
                for (LinePoint linePoint : list.subList(1, list.size())) {
                    float x = (float) (linePoint.x * weight);
                    float y = (float) (linePoint.y * height);
                    path.lineTo(x, y);
                }
                canvas.drawPath(path,paint);
            }
        }
    }

    /**
     * 圆，椭圆
     */
    public class EllipseDrawDetail extends DrawGraphic {
        /**
         * Center and radii as fractions of canvas width and height; a missing "draw" object leaves
         * them 0.
         */
        private float x;
        private float y;
        private float widthR;
        private float heightR;

        public EllipseDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONObject temp = jsonObject.optJSONObject("draw");
            if (temp != null) {
                x = (float) temp.optDouble("x");
                y = (float) temp.optDouble("y");
                widthR = (float) temp.optDouble("width");
                heightR = (float) temp.optDouble("height");
            }

        }

        /**
         * For x=0.5, y=0.5, widthR=0.1, heightR=0.2 on 1000x500, the bounding box is
         * (400,150)-(600,350), so the ellipse follows the canvas aspect ratio.
         */
        @Override
        public void draw(Canvas canvas, int rotation, int deviation) {
            super.draw(canvas, rotation, deviation);
            try {
                int weight = canvas.getWidth();
                int height = canvas.getHeight();
                float radiusX = widthR * weight;
                float radiusY = heightR * height;
                float centerPointX = x * weight;
                float centerPointY = y * height;
                float lefttopX = centerPointX - radiusX;
                float lefttopY = centerPointY - radiusY;
                float rightbottomX = centerPointX + radiusX;
                float rightbottomY = centerPointY + radiusY;
                canvas.drawOval(new RectF(lefttopX, lefttopY, rightbottomX, rightbottomY), paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 矩 形/实心矩形，圆角矩形
     */
    public class RectDrawDetail extends DrawGraphic {
        /**
         * Top-left corner and size as fractions of the canvas.
         */
        private float x;
        private float y;
        private float rectWidth;
        private float rectHeight;
        private float arcR;//相对椭圆X半径

        /**
         * A missing "draw" object leaves every field 0, which draws an empty rectangle at the
         * origin.
         */
        public RectDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONObject temp = jsonObject.optJSONObject("draw");
            if (temp == null) {
                Tools.log(TAG, "JSONObject draw is null ");
                return;
            }
            x = (float) temp.optDouble("x");
            y = (float) temp.optDouble("y");
            rectWidth = (float) temp.optDouble("width");
            rectHeight = (float) temp.optDouble("height");
            arcR = (float) temp.optDouble("arcR");
        }

        /**
         * Corners are truncated to whole pixels. arcR 0 gives a plain rectangle; otherwise the
         * corner radius is arcR times the canvas width, cut to a quarter of the side (integer
         * division) when it exceeds half that side. The width check runs first, then the height
         * check with the updated radius. A 100px-wide box with radius 60 gets 25.
         */
        @Override
        public void draw(Canvas canvas, int rotation, int deviation) {
            super.draw(canvas, rotation, deviation);
            int weight = canvas.getWidth();
            int height = canvas.getHeight();
            int lefttopX = (int) (weight * x);
            int rightbottomX = (int) (weight * (x + rectWidth));
            int lefttopY = (int) (height * y);
            int rightbottomY = (int) (height * (y + rectHeight));
            if (arcR != 0) {
                float arcRectX = arcR * weight;
                if (rightbottomX - lefttopX < (arcRectX * 2)) {//圆角矩形圆角太大时的处理策略
                    arcRectX = (rightbottomX - lefttopX) / 4;
                }

                if (rightbottomY - lefttopY < (arcRectX * 2)) {//圆角矩形圆角太大时的处理策略
                    arcRectX = (rightbottomY - lefttopY) / 4;
                }

                canvas.drawRoundRect(new RectF(lefttopX, lefttopY, rightbottomX, rightbottomY), arcRectX, arcRectX, paint);
            } else {
                canvas.drawRect(new Rect(lefttopX, lefttopY, rightbottomX, rightbottomY), paint);
            }

        }
    }

    /**
     * 圆
     */
    public class OvalDrawDetail extends DrawGraphic {

        /**
         * Center as fractions of the canvas; the radius is a fraction of the canvas height only.
         */
        private float x;
        private float y;
        private float heightRadius;

        public OvalDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONObject temp = jsonObject.getJSONObject("draw");
            x = (float) temp.getDouble("x");
            y = (float) temp.getDouble("y");
            heightRadius = (float) temp.getDouble("heightRadius");
        }

        /**
         * The radius uses the height for both axes, so the shape stays a circle: heightRadius 0.1
         * on a 500px-high canvas gives radius 50.
         */
        @Override
        public void draw(Canvas canvas, int rotation, int deviation) {
            super.draw(canvas, rotation, deviation);
            try {
                int weight = canvas.getWidth();
                int height = canvas.getHeight();
                float radius = heightRadius * height;
                float centerPointX = x * weight;
                float centerPointY = y * height;
                canvas.drawCircle(centerPointX, centerPointY, radius, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 画笔的实体类
     */
    public abstract class DrawGraphic {
        /**
         * Sender of the graphic, compared with userId by studentUndo.
         */
        String viewerId;
        String drawId;
        Paint paint;
        /**
         * Transparent DST_IN paint used only by eraser graphics.
         */
        Paint eraserpaint;
        float thickness;
        private boolean isFill;
        /**
         * Reference width from the message (0 if absent), the divisor when scaling the stroke
         * width.
         */
        int width;
        /**
         * Eraser size bucket taken from thickness: 1 gives 1, 3 gives 2, anything else gives 3.
         */
        float eraserthickness;
        int type;

        /**
         * "alpha" is required, and 0..1 maps to 0..255 with truncation (0.5 gives 127). A color
         * starting with "#" is used as is. A decimal integer becomes zero-padded hex, so "255"
         * becomes "#0000ff". Other text just gets "#" prepended, and Color.parseColor throws if
         * the result is invalid.
         */
        public DrawGraphic(JSONObject root) throws JSONException {
            paint = new Paint();
            eraserpaint = new Paint();
            int alpha = (int) (root.getDouble("alpha") * 255);
            String color = root.optString("color");
            if (TextUtils.isEmpty(color)) {
                color = "#000000";
            }
            drawId = root.optString("drawid");
            viewerId = root.optString("viewerid");
            type = root.getInt("type");
            try {
                if (!color.startsWith("#")) {
                    color = Integer.toHexString(Integer.valueOf(color));
                    int remaining_digits = 6 - color.length();
                    for (int i = 0; i < remaining_digits; i++) {
                        color = "0" + color;
                    }
                    color = "#" + color;
                }
            } catch (NumberFormatException e) {
                color = "#" + color;
            }
            eraserpaint.setAlpha(0);
            eraserpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            eraserpaint.setAntiAlias(true);
            eraserpaint.setStyle(Paint.Style.STROKE);
            eraserpaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
            eraserpaint.setStrokeCap(Paint.Cap.ROUND);
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor(color));
            // Set after setColor so the message's alpha replaces any alpha from the color string.
            paint.setAlpha(alpha);
            paint.setStyle(Paint.Style.STROKE);
            paint.setFilterBitmap(true);
            paint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
            paint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
            thickness = (float) root.getDouble("thickness");
            // Tripled before the eraser buckets below, so a night-writer thickness of 1 becomes 3
            // and lands in bucket 2.
            if (this.type == TYPE_NITE_WRITER_PEN) { //夜写笔
                thickness *= 3;
            }
            if (thickness == 1) {
                eraserthickness = 1;
            } else if (thickness == 3) {
                eraserthickness = 2;
            } else {
                eraserthickness = 3;
            }


            width = root.optInt("width");
        }

        /**
         * Subclasses call this first to size the stroke. Eraser width is
         * eraserthickness*2*rotation/200, e.g. bucket 3 with rotation 800 gives 24px. Others use
         * thickness*rotation/width with a floor of 1, e.g. 2*400/800 = 1. The FILL switch is never
         * undone.
         */
        public  void draw(Canvas canvas, int rotation, int deviation) {
            if (this.type == TYPE_ERASER) {
                eraserpaint.setStrokeWidth((this.eraserthickness * 2) * rotation / 200.0f);
            } else {
                float temp = thickness * rotation / (float) width;
                if (temp < 1) {
                    temp = 1;
                }
                paint.setStrokeWidth(temp);
            }
            if (isFill) {
                paint.setStyle(Paint.Style.FILL);
            }
        }

        /**
         * Only addDrawInfo's filled types set this, after construction and before the graphic is
         * stored.
         */
        public void setFill(boolean fill) {
            isFill = fill;
        }
    }

    /**
     * Stores the given map itself as a document's pages, replacing any stored one; it is a raw
     * Map, so its entries must be Integer to List of DrawGraphic. A null docId or map throws,
     * since the outer map is a ConcurrentHashMap.
     */
    public void addDrawInfo(String docId, Map map) {
        drawingData.put(docId, map);
    }

    /**
     * Returns the drawid of the latest message that carried one, or null before any did.
     */
    public String getDrawid() {
        return drawid;
    }

}
