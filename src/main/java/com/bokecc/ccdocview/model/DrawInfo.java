/*
 * Keeps annotation graphics received as JSON messages, grouped by document id and then page index,
 * and paints them onto a Canvas. addDrawInfo reads each message's type: drawing types build a
 * DrawGraphic subclass and append it through addGraphic, while clear, undo and delete types change
 * the stored lists instead. startDrawing later walks one page's list and calls each graphic's
 * draw, which scales normalized coordinates by the canvas size and line width by the screen width.
 * The fields docId, drawId, drawData and lastType carry over between calls, so messages are read
 * in arrival order and a laser-pen message changes how the next message is handled. The undo
 * helpers remove one stored graphic and report its draw id through the client singleton.
 */
package com.bokecc.ccdocview.model;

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
import android.view.View;

import com.bokecc.ccdocview.DensityUtil;
import com.bokecc.ccdocview.DocParser;
import com.bokecc.common.utils.Tools;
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

public class DrawInfo implements Serializable{
    /**
     * These values match the integer "type" field of incoming messages; addDrawInfo switches on
     * them, and DrawGraphic.draw tests the eraser's value 10 directly.
     */
    public static final int TYPE_LINE_PEN = 11; // 铅笔
    private static final int TYPE_LASER_PEN = 12; // 激光笔
    public static final int TYPE_NITE_WRITER_PEN = 13; // 荧光笔
    public static final int TYPE_OVAL = 4; // 圆
    public static final int TYPE_OVAL_FILL = 24; // 实心圆
    public static final int TYPE_RECT = 3; // 矩形
    public static final int TYPE_RECT_ROUND = 20; // 圆角矩形
    public static final int TYPE_RECT_FILL = 23; // 实心矩形
    public static final int TYPE_SINGLE_ARROW_LINE = 21; // 单头箭头
    public static final int TYPE_DOUBLE_ARROW_LINE = 22; // 双头箭头
    public static final int TYPE_TRIANGLE = 15; // 三角形 (空心)
    public static final int TYPE_TRIANGLE_FILL = 25; // 实心三角形
	public static final int TYPE_ELLIPSE = 19; // 椭圆
    public static final int TYPE_TEXT = 5; // 文本
    private static final int TYPE_CLEAR = 0; //清空页面
    private static final int TYPE_UNDO = 1;//撤销
    private static final int TYPE_LINE = 2; // 曲线
    private static final int TYPE_CLEAR_DOC = 6;// 清空文档
    private static final int TYPE_CLEAR_ALL = 7;// 清空所有文档
    private static final int TYPE_DELETE = 9;// 删除单条标注
    private static final int TYPE_ERASER = 10;// 橡皮擦
    /**
     * Document id from the last message that had one; because it carries over, a message without
     * "docid" is filed under the previous document, and clear(int) also uses it.
     */
    private String docId;
    /**
     * Document id to page index to graphics in arrival order; list order is paint order. Only this
     * outer map is concurrent: addGraphic creates the page maps as HashMaps and the lists as
     * ArrayLists. release() sets it to null.
     */
    private Map<String, Map<Integer, List<DrawGraphic>>> drawMap = new ConcurrentHashMap();
    private Context context;
    private final String tag = "DrawInfo";
    /**
     * Draw id of the latest message that had one; it is the target of delete messages and is
     * stamped onto the LinePoint objects that the point-based graphics build.
     */
    private String drawId;
    /**
     * Raw "draw" text of the latest laser-pen message, written both by addDrawInfo and by
     * LaserPenDrawDetail's constructor.
     */
    private String drawData = "";

    /**
     * When true, canDraw only lets through graphics whose viewer id equals the local pusher user
     * id; only LineDrawDetail consults it.
     */
    private boolean needFilter ;// 是否过滤【学生画笔方面】
    /**
     * Type of the previous message, starting at 0; used to remove laser dots once a message of
     * another type arrives.
     */
    private int lastType;

    public DrawInfo(Context context) {
        this.context = context;
    }

    /**
     * Applies one message to drawMap and returns the new graphic so the caller can paint just that
     * one. It returns null for control types, laser and highlighter messages, the first message
     * after a laser message, and any message whose graphic constructor throws. Example:
     * {"type":4,"docid":"d","page":2,...} builds an OvalDrawDetail, appends it to the list for
     * document "d", page 2, and returns it. A missing "type" means 0, which clears the page.
     */
    public DrawGraphic addDrawInfo(JSONObject jsonObject) {
        DrawGraphic drawDetail = null;
        int type;
        try {
            if (!jsonObject.isNull("type")) {
                type = jsonObject.getInt("type");
            } else {
                type = 0;
            }
            if (!jsonObject.isNull("docid")) {
                docId = jsonObject.getString("docid");
            }
            // Page defaults to 0 when the key is absent or null; optInt also gives 0 for a value
            // it cannot read as a number.
            int currentPage = 0;
            if (!jsonObject.isNull("page")) {
                currentPage = jsonObject.optInt("page");
            }
            // Only overwritten when present, so a delete message without "drawid" targets the id
            // from an earlier message.
            if (!jsonObject.isNull("drawid")) {
                drawId = jsonObject.getString("drawid");
            }
            switch (type) {
                case TYPE_LINE://曲线
                    drawDetail = new LineDrawDetail(jsonObject);
                    addGraphic(docId, currentPage, drawDetail);
                    break;
                case TYPE_RECT://矩形
                case TYPE_RECT_ROUND:
                    // Round rectangles share this class; whether the corners are rounded depends
                    // on the payload's "arcR", not on the type.
                    drawDetail = new RectDrawDetail(jsonObject);
                    addGraphic(docId, currentPage, drawDetail);
                    break;
                case TYPE_LINE_PEN://铅笔
                case TYPE_DOUBLE_ARROW_LINE://双向箭头
                case TYPE_SINGLE_ARROW_LINE://单向箭头
                    drawDetail = new LinePenDrawDetail(jsonObject);
                    addGraphic(docId, currentPage, drawDetail);
                    break;
                case TYPE_LASER_PEN://激光笔
                    drawData = jsonObject.getString("draw");
                    // A non-empty point array adds a new dot; empty text or an empty array removes
                    // every laser dot on the page instead.
                    if (!TextUtils.isEmpty(drawData) && (jsonObject.optJSONArray("draw").length() != 0)) {
                        addGraphic(docId, currentPage, new LaserPenDrawDetail(jsonObject));

                        // After the append, at most one older laser dot is dropped, so the page
                        // keeps only the newest dot. Example: [rect, laser A, laser B] holds two
                        // laser entries, so laser A, the first one found, is removed, which leaves
                        // [rect, laser B].
                        if (drawMap != null && drawMap.containsKey(docId) && drawMap.get(docId).containsKey(currentPage)){
                            List<DrawGraphic> graphics = drawMap.get(docId).get(currentPage);
                            List<DrawGraphic> laserPenList = new ArrayList<>();
                            for (int i = 0; i < graphics.size(); i++) {
                                if (graphics.get(i).type == TYPE_LASER_PEN){
                                    laserPenList.add(graphics.get(i));
                                }
                            }
                            // 如果集合内部，存在多个激光笔，只移除第一个激光笔
                            if (laserPenList.size()>1){
                                for (int i=0; i<graphics.size(); i++){
                                    if (graphics.get(i).type == TYPE_LASER_PEN){
                                        graphics.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // Removes through the iterator because removing from the list during a
                        // for-each would throw ConcurrentModificationException.
                        if (drawMap.containsKey(docId) && drawMap.get(docId).containsKey(currentPage)) {
                            Iterator<DrawGraphic> iterator = drawMap.get(docId).get(currentPage).iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().type == TYPE_LASER_PEN){
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    break;
                case TYPE_NITE_WRITER_PEN://荧光笔
                    drawDetail = new FluorescentPenDetail(jsonObject);
                    // addGraphic may put the previous stored piece's points in front of this piece
                    // and drop that earlier piece from the list.
                    addGraphic(docId, currentPage, drawDetail);
                    // 荧光笔不返回给调用方
                    drawDetail = null;
                    break;
                case TYPE_ERASER://橡皮擦
                    drawDetail = new EraserDrawDetail(jsonObject);
                    addGraphic(docId, currentPage, drawDetail);
                    break;
                case TYPE_OVAL_FILL://实心圆
                    // The fill flag only takes effect in DrawGraphic.draw, which switches
                    // strokePaint to FILL; the filled triangle and filled rectangle cases below
                    // work the same way.
                    drawDetail = new OvalDrawDetail(jsonObject);
                    drawDetail.setFill(true);
                    addGraphic(docId, currentPage, drawDetail);
                    break;
                case TYPE_OVAL://圆
                    drawDetail = new OvalDrawDetail(jsonObject);
                    addGraphic(docId, currentPage, drawDetail);
                    break;
                case TYPE_TRIANGLE_FILL://实心三角形
                    drawDetail = new TriangleDrawDetail(jsonObject);
                    drawDetail.setFill(true);
                    addGraphic(docId, currentPage, drawDetail);
                    break;
                case TYPE_TRIANGLE://三角形
                    drawDetail = new TriangleDrawDetail(jsonObject);
                    addGraphic(docId, currentPage, drawDetail);
                    break;
                case TYPE_RECT_FILL://实心矩形
                    drawDetail = new RectDrawDetail(jsonObject);
                    drawDetail.setFill(true);
                    addGraphic(docId, currentPage, drawDetail);
                    break;
				case TYPE_ELLIPSE://椭圆
					drawDetail = new EllipseDrawDetail(jsonObject);
					addGraphic(docId, currentPage, drawDetail);
					break;
                case TYPE_TEXT:
                    drawDetail = new TextDrawDetail(jsonObject);
                    addGraphic(docId, currentPage, drawDetail);
                    break;
                // Clear, undo and delete leave drawDetail null, so nothing is returned for them.
                case TYPE_CLEAR:
                    if (drawMap.containsKey(docId) && drawMap.get(docId).containsKey(currentPage)) {
                        drawMap.get(docId).get(currentPage).clear();
                    }
                    break;
                // Empties the document's page map but keeps its entry, so later graphics for the
                // document reuse that map.
                case TYPE_CLEAR_DOC:
                    if (drawMap.containsKey(docId)) {
                        drawMap.get(docId).clear();
                    }
                    break;
                case TYPE_CLEAR_ALL:
                    drawMap.clear();
                    break;
                // Undo drops the last graphic on the page whatever its kind or author, including a
                // laser dot.
                case TYPE_UNDO:
                    if (drawMap.containsKey(docId) && drawMap.get(docId).containsKey(currentPage)) {
                        List<DrawGraphic> graphics = drawMap.get(docId).get(currentPage);
                        if (graphics.size() > 0) {
                            graphics.remove(graphics.size() - 1);
                        }
                    }
                    break;
                // Walks backwards so that a removal does not shift indexes still to be visited;
                // every graphic with a matching draw id goes, so all highlighter pieces that share
                // one id are removed together.
                case TYPE_DELETE:
                    if (drawMap.containsKey(docId) && drawMap.get(docId).containsKey(currentPage)) {
                        List<DrawGraphic> graphics = drawMap.get(docId).get(currentPage);
                        for (int i = graphics.size() - 1; i >= 0; i--) {
                            DrawGraphic drawGraphic = graphics.get(i);
                            if (!TextUtils.isEmpty(drawGraphic.drawId) && drawGraphic.drawId.equals(drawId)) {
                                graphics.remove(i);
                            }
                        }
                    }
                    break;
                // Unknown types change nothing except lastType.
                default:
                    break;
            }
					// 上一笔是激光笔时移除激光笔，不返回当前图形
					if ((lastType== TYPE_LASER_PEN)&&type!= TYPE_LASER_PEN){
						// Example: a laser message followed by a rectangle message stores the
						// rectangle, removes every laser dot on the rectangle's page (the new
						// message's page, not the laser's), and returns null even though the
						// rectangle was stored.
						if (drawMap != null && drawMap.containsKey(docId) && drawMap.get(docId).containsKey(currentPage)){
							Iterator<DrawGraphic> iterator = drawMap.get(docId).get(currentPage).iterator();
							while (iterator.hasNext()) {
								if (iterator.next().type == TYPE_LASER_PEN){
									iterator.remove();
								}
							}
						}
						drawDetail = null;
					}
					// Not reached when an exception is thrown above, so a failed message leaves
					// lastType unchanged.
					lastType = type;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or lookup failure lands here; the method then returns drawDetail as far as
            // it was set, normally null.
            Tools.handleException("DocDrawInfo",e);
        }
        return drawDetail;
    }

    /**
     * Empties one page of the last document seen by addDrawInfo; does nothing before any docid has
     * arrived or when that page has no list.
     */
    public void clear(int currentPage){
        if (drawMap != null && docId != null && drawMap.get(docId) != null) {
            List<DrawGraphic> graphics = drawMap.get(docId).get(currentPage);
            if (graphics != null) {
                graphics.clear();
            }
        }
    }

    /**
     * Same effect as a clear-all message.
     */
    public void clearAll(){
        drawMap.clear();
    }

    /**
     * Returns the live page map, not a copy, so changes made by the caller alter stored state;
     * null for an unknown document.
     */
    public Map<Integer, List<DrawGraphic>> getCurrentData(String currentDocId){
        return drawMap.get(currentDocId);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Call this last: afterwards drawMap is null, and most other methods dereference it
        // without a check.
        drawMap.clear();
        drawMap = null;
    }

    /**
     * Draws either the one graphic passed in or, when that is null, every graphic stored for the
     * page in list order. Even for a single graphic the page must already have a stored list, or
     * nothing is drawn; the passed graphic does not have to be in that list.
     */
    public void startDrawing(PageInfo pageInfo, Canvas canvas, int screenWidth, int screenHeight, DrawGraphic graphic) {
        int currentPage = pageInfo.getPageIndex();
        String currentDocId = pageInfo.getDocId();
        if (drawMap.get(currentDocId) == null) return;
        List<DrawGraphic> graphics = drawMap.get(currentDocId).get(currentPage);
        if (graphics == null) return;
        //单笔画，单独绘制一个图形
        if (graphic != null) {
            DocParser.logMessage(tag, "==Single stroke drawing, only one shape is drawn====");
            graphic.draw(canvas, screenWidth, screenHeight);
            return;
        }
        DocParser.logMessage(tag, "==Draw multiple shapes=====");
        // Later entries paint over earlier ones, and an eraser entry clears pixels from the
        // entries before it, not from those after it.
        for (int i = 0; i < graphics.size(); i++) {
            DrawGraphic graphic1 = graphics.get(i);
            graphic1.draw(canvas, screenWidth, screenHeight);
        }
    }

    /**
     * 学生标注撤销操作
     */
    public void studentUndo(String userId, String currentFileName, int currentPage, String currentDocId){
        Tools.log(tag, "studentUndo currentDocId:" + currentDocId + ", currentFileName:" + currentFileName + ", currentPage:" + currentPage + ",userId:" + userId);
        // An empty document id means nothing is removed or reported.
        if (TextUtils.isEmpty(currentDocId)) {
            return;
        }
        if (drawMap.containsKey(currentDocId) && drawMap.get(currentDocId).containsKey(currentPage)) {
            List<DrawGraphic> graphics = drawMap.get(currentDocId).get(currentPage);
            // Searches newest first for a graphic that has a draw id and whose viewer id equals
            // userId, removes only that one, and reports its draw id to the client's undo.
            // Example: [A by u1, B by u2, C by u1] with userId u1 removes only C.
            for (int i = graphics.size() - 1; i >= 0; i--) {
                DrawGraphic drawGraphic = graphics.get(i);
                if (!TextUtils.isEmpty(drawGraphic.drawId) && TextUtils.equals(userId, drawGraphic.viewerId)) {
                    graphics.remove(i);
                    CCAtlasClient.getInstance().undo(currentFileName, currentPage, currentDocId, drawGraphic.drawId);
                    return;
                }
            }
        }
    }

    /**
     * 是否允许绘制
     */
    private boolean canDraw(String fromId) {
        // With no filtering every author is drawn; with filtering, only graphics whose viewer id
        // equals the local pusher user id. TextUtils.equals treats two nulls as equal.
        return !needFilter ||TextUtils.equals(CCAtlasClient.getInstance().getUserIdInPusher(),fromId);
    }

    /**
     * Removes the newest graphic that has a non-empty draw id, whatever its author, and reports
     * it; entries with an empty id are skipped, so on [A with id a, B with no id] the undo removes
     * A.
     */
    public void teacherUndo(String currentFileName, int currentPage, String currentDocId){
        Tools.log(tag, "teacherUndo currentDocId:" + currentDocId + ", currentFileName:" + currentFileName + ", currentPage:" + currentPage);
        if (TextUtils.isEmpty(currentDocId)) {
            return;
        }
        if (drawMap.containsKey(currentDocId) && drawMap.get(currentDocId).containsKey(currentPage)) {
            List<DrawGraphic> graphics = drawMap.get(currentDocId).get(currentPage);
            for (int i = graphics.size() - 1; i >= 0; i--) {
                DrawGraphic drawGraphic = graphics.get(i);
                if (!TextUtils.isEmpty(drawGraphic.drawId)) {
                    graphics.remove(i);
                    CCAtlasClient.getInstance().undo(currentFileName, currentPage, currentDocId,drawGraphic.drawId);
                    return;
                }
            }
        }
    }

    /**
     * Appends a graphic to the list for docId and currentPage, creating the page list or the
     * document's page map on first use. docId must be non-null, because ConcurrentHashMap throws
     * NullPointerException for a null key; addDrawInfo's catch absorbs that.
     */
    private void addGraphic(String docId, int currentPage, DrawGraphic graphic) {
        if (drawMap.containsKey(docId)) {
            if (drawMap.get(docId).containsKey(currentPage)) {
                try {
                    List<DrawGraphic> graphics = drawMap.get(docId).get(currentPage);
                    // 同一笔的荧光笔首尾相接时，合并为一个图形
                    if (graphic instanceof FluorescentPenDetail && graphics.size() > 0) {
                        DrawGraphic lastGraphic = graphics.get(graphics.size() - 1);
                        if (lastGraphic instanceof FluorescentPenDetail) {
                            FluorescentPenDetail lastPen = (FluorescentPenDetail) lastGraphic;
                            if (TextUtils.equals(lastPen.drawId, graphic.drawId)) {
                                // Example: stored piece [p1,p2,p3] and new piece [p3,p4] with the
                                // same draw id: the stored piece is removed and the new one
                                // becomes [p1,p2,p3,p4]. If the endpoints differ, both pieces are
                                // kept. An empty point list on either side throws here, and the
                                // catch below then skips the add.
                                List<LinePoint> lastPoints = lastPen.getList();
                                LinePoint lastPoint = lastPoints.get(lastPoints.size() - 1);
                                FluorescentPenDetail pen = (FluorescentPenDetail) graphic;
                                LinePoint firstPoint = pen.getList().get(0);
                                // The points match only when both coordinates are exactly equal as
                                // doubles.
                                if (lastPoint.x == firstPoint.x && lastPoint.y == firstPoint.y) {
                                    graphics.remove(lastGraphic);
                                    pen.getList().remove(0);
                                    pen.getList().addAll(0, lastPoints);
                                }
                            }
                        }
                    }
                    // Reached only when the merge check did not throw; after an exception the
                    // graphic is not stored.
                    graphics.add(graphic);
                } catch (Exception e) {
                    Tools.handleException(e);
                    e.printStackTrace();
                }
            } else {
                List<DrawGraphic> graphics = new ArrayList<>();
                graphics.add(graphic);
                drawMap.get(docId).put(currentPage, graphics);
            }
        } else {
            List<DrawGraphic> graphics = new ArrayList<>();
            graphics.add(graphic);
            // Page maps are plain HashMaps; only the outer map is concurrent.
            Map<Integer, List<DrawGraphic>> pageMap = new HashMap<>();
            pageMap.put(currentPage, graphics);
            drawMap.put(docId, pageMap);
        }
    }

    /**
     * Base for every stored graphic: it parses the color, alpha, ids, type, thickness and
     * reference width that all kinds share, and its draw sets the line width and fill style before
     * a subclass paints. As a non-static inner class, it and its subclasses read the outer
     * context, drawId and canDraw.
     */
    public abstract class DrawGraphic {
        /**
         * Paint for visible shapes; draw() resets its width on each call, and TextDrawDetail
         * copies it once in its constructor.
         */
        Paint strokePaint = new Paint();
        /**
         * Used only by the eraser: with alpha 0 and DST_IN, each destination pixel is multiplied
         * by the source alpha, so pixels under the eraser path become transparent.
         */
        Paint maskPaint = new Paint();
        /**
         * Line width in reference-width units; tripled for the highlighter.
         */
        float thickness;
        /**
         * Coarse bucket of 1, 2 or 3 taken from thickness; only the eraser width uses it.
         */
        float strokeWidth;
		int referenceWidth;
        String viewerId;
        String drawId;
        int type;
        private boolean fill;

        public DrawGraphic(JSONObject jsonObject) throws JSONException {
            // alpha is a fraction from 0 to 1 scaled to 0..255, so 0.5 gives 127 after truncation;
            // a missing "alpha" throws JSONException and no graphic is built.
            int _alpha = (int) (jsonObject.getDouble("alpha") * 255); // 透明度
			String _color = jsonObject.optString("color"); // 颜色
			// An empty or "NaN" color falls back to black.
			if (TextUtils.isEmpty(_color) || TextUtils.equals("NaN",_color)){
				_color = "#000000";
			}
			drawId = jsonObject.optString("drawid"); // 画笔唯一标识
			viewerId = jsonObject.optString("viewerid"); // 画笔ID，老师和学生身份标识
            type = jsonObject.getInt("type");
            try{
                // A color without '#' is parsed as a decimal integer and turned into hex padded to
                // six digits, so "255" becomes "#0000ff" and a digits-only "123456" becomes
                // "#01e240". Text that is not a decimal number only gets '#' in front, so "ff0000"
                // becomes "#ff0000".
                if (!_color.startsWith("#")){
                    _color = Integer.toHexString(Integer.valueOf(_color));
                    int padding = 6 - _color.length();
                    for (int i = 0; i < padding; i++){
                        _color = "0" + _color;
                    }
                    _color = "#" + _color;
                }
            }catch (NumberFormatException exception){
                _color = "#" + _color;
            }
            maskPaint.setAlpha(0);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            maskPaint.setAntiAlias(true);
            maskPaint.setStyle(Paint.Style.STROKE);
            maskPaint.setStrokeJoin(Paint.Join.ROUND);
            maskPaint.setStrokeCap(Paint.Cap.ROUND);
			strokePaint.setAntiAlias(true);
			// setAlpha must follow setColor, because setColor also sets alpha from the color
			// value. Color.parseColor throws IllegalArgumentException for unknown text, which
			// leaves the constructor and is caught by addDrawInfo.
			strokePaint.setColor(Color.parseColor(_color));
            strokePaint.setAlpha(_alpha);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setFilterBitmap(true);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);

            thickness = (float) jsonObject.getDouble("thickness");

            if (type == TYPE_NITE_WRITER_PEN) {
                //荧光笔画笔大小乘以3
                thickness = thickness * 3;
            }
            // Bucketing uses the final thickness, so a highlighter sent with thickness 1 becomes 3
            // and gets bucket 2. Example: 1 gives 1, 3 gives 2, and anything else, such as 5,
            // gives 3.
            if (thickness == 1) {
                strokeWidth = 1;
            } else if (thickness == 3) {
                strokeWidth = 2;
            } else {
                strokeWidth = 3;
            }

			// 课件宽度，用于换算线宽
			referenceWidth = jsonObject.optInt("width");

        }

        /**
         * Only read in draw(); addDrawInfo sets it right after construction for the filled types.
         */
        public void setFill(boolean fill) {
            this.fill = fill;
        }

        /**
         * Every subclass calls this first. Eraser width is strokeWidth*2*screenWidth/200, so
         * bucket 3 on a 1000-px screen gives 30. Other kinds use
         * thickness*screenWidth/referenceWidth, so thickness 3 with a 1000-wide reference on a
         * 500-px screen gives 1.5. Coordinates in subclasses scale by the canvas size, while width
         * scales by screenWidth. Once the paint is switched to FILL, nothing sets it back to
         * STROKE.
         */
        public void draw(Canvas canvas, int screenWidth, int screenHeight) {
            if (type == 10) {
				maskPaint.setStrokeWidth(strokeWidth * 2 * screenWidth / 200);
            }else{
                strokePaint.setStrokeWidth(thickness * screenWidth / referenceWidth);
            }
            //加上带填充的处理
            if (fill){
                strokePaint.setStyle(Paint.Style.FILL);
            }
        }
    }

    /**
     * Curve (type 2): normalized points smoothed with quadratic segments, subject to the
     * needFilter author check.
     */
    public class LineDrawDetail extends DrawGraphic {
        private List<LinePoint> points = new ArrayList();

        public LineDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONArray drawArr = jsonObject.getJSONArray("draw");
            for (int i = 0; i < drawArr.length(); i++) {
                JSONObject each = (JSONObject)drawArr.get(i);
                // Each point carries the outer drawId, which addDrawInfo set from this same
                // message just before construction.
                points.add(new LinePoint(DrawInfo.this.drawId,
                        each.getDouble("x"),
                        each.getDouble("y")));
            }
        }

        @Override
        public void draw(Canvas canvas, int screenWidth, int screenHeight) {
            super.draw(canvas, screenWidth, screenHeight);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            // Checked on every draw, so changing needFilter also affects curves that are already
            // stored.
            if (!canDraw(viewerId)) {
                return;
            }
            if (points.size() <= 0){
                return;
            }
            // Coordinates are fractions of the canvas size, so x 0.25 on an 800-px canvas is 200
            // px.
            float lastX = (float) (points.get(0).x * width);
            float lastY = (float) (points.get(0).y * height);
            List<LinePoint> subPoints = points.subList(1, points.size());
            path.moveTo(lastX,lastY);
            for (LinePoint p : subPoints) {
                float currentX = (float) (p.x * width);
                float currentY = (float) (p.y * height);
                // The previous point is the control point and the midpoint to the current point is
                // the end. Example: pixel points (0,0),(100,0),(100,100) give quads ending at
                // (50,0) and then (100,50), and the lineTo below reaches (100,100).
                path.quadTo(lastX, lastY, (currentX + lastX) / 2, (currentY + lastY) / 2);
                lastX = currentX;
                lastY = currentY;
            }
            //画最后一条线
            path.lineTo(lastX,lastY);
            canvas.drawPath(path, strokePaint);
        }
    }

	public class EllipseDrawDetail extends DrawGraphic {
		private float x, y;
		private float width, height;
		public EllipseDrawDetail(JSONObject jsonObject) throws JSONException {
			super(jsonObject);
			// A missing "draw" leaves all four values at 0; inside it, optDouble gives NaN for an
			// absent key.
			JSONObject ellipseInfo = jsonObject.optJSONObject("draw");
			if (ellipseInfo != null) {
				x = (float) ellipseInfo.optDouble("x");
				y = (float) ellipseInfo.optDouble("y");
				width = (float) ellipseInfo.optDouble("width");
				height = (float) ellipseInfo.optDouble("height");
			}
		}

		@Override
		public void draw(Canvas canvas, int screenWidth, int screenHeight) {
			super.draw(canvas, screenWidth, screenHeight);
			try {
				int canvasWidth = canvas.getWidth();
				int canvasHeight = canvas.getHeight();
				// Width and height act as half-extents on each side of the center, so x 0.5 and
				// width 0.1 on a 1000-px canvas span 400 to 600.
				float halfWidth = width * canvasWidth;
				float halfHeight = height * canvasHeight;
				float centerX = x * canvasWidth;
				float centerY = y * canvasHeight;
				RectF oval = new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
				canvas.drawOval(oval, strokePaint);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Highlighter piece (type 13): the same midpoint-quad curve as LineDrawDetail, but with no
	 * author filter and no closing straight segment to the last point.
	 */
	public class FluorescentPenDetail extends DrawGraphic {
        private List<LinePoint> points = new ArrayList();

        public FluorescentPenDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONArray drawArr = jsonObject.getJSONArray("draw");
            for (int i = 0; i < drawArr.length(); i++) {
                JSONObject each = (JSONObject)drawArr.get(i);
                points.add(new LinePoint(DrawInfo.this.drawId,
                        each.getDouble("x"),
                        each.getDouble("y")));
            }
        }

        @Override
        public void draw(Canvas canvas, int screenWidth, int screenHeight) {
            super.draw(canvas, screenWidth, screenHeight);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            if (points.size() > 0) {
                float lastX = (float) (points.get(0).x * width);
                float lastY = (float) (points.get(0).y * height);
                List<LinePoint> subPoints = points.subList(1, points.size());
                path.moveTo(lastX,lastY);
                for (LinePoint p : subPoints) {
                    float currentX = (float) (p.x * width);
                    float currentY = (float) (p.y * height);
                    path.quadTo(lastX, lastY, (currentX + lastX) / 2, (currentY + lastY) / 2);
                    lastX = currentX;
                    lastY = currentY;
                }
                canvas.drawPath(path, strokePaint);
            }
        }

        /**
         * Returns the live list; addGraphic edits it in place when it merges pieces.
         */
        public List<LinePoint> getList(){
            return points;
        }
    }

    /**
     * Rectangle, filled rectangle and round rectangle: top-left x,y and width,height as canvas
     * fractions, plus an optional corner radius as a fraction of canvas width.
     */
    public class RectDrawDetail extends DrawGraphic {
        private float x, y;
        private float width, height;
        private float arcRadius;

        public RectDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONObject jsonObject1 = jsonObject.optJSONObject("draw");
            // With no "draw" object all fields stay 0, so the rectangle collapses to a point at
            // the origin.
            if (jsonObject1 == null) {
                DocParser.logMessage(tag,"JSONObject draw is null ");
                return;
            }
            x = (float) jsonObject1.optDouble("x");
            y = (float) jsonObject1.optDouble("y");
            width = (float) jsonObject1.optDouble("width");
            height = (float) jsonObject1.optDouble("height");
            arcRadius = (float) jsonObject1.optDouble("arcR");
        }

        @Override
        public void draw(Canvas canvas, int screenWidth, int screenHeight) {
            super.draw(canvas, screenWidth, screenHeight);
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            // Corners are truncated to whole pixels.
            int left = (int) (x * canvasWidth);
			int top = (int) (y * canvasHeight);
			int right = (int) ((x + width) * canvasWidth);
			int bottom = (int) ((y + height) * canvasHeight);
            if (arcRadius != 0){
                // When a side is shorter than twice the radius, the radius drops to a quarter of
                // that side; the height check runs last and can override the width result.
                // Example: a 100x40 rectangle with radius 30 keeps 30 on the width check, then 40
                // < 60 sets it to 40/4 = 10.
                float radius = arcRadius * canvasWidth;
                if ((right - left) < radius * 2){
                    radius = (right - left) / 4;
                }
                if ((bottom - top) < radius * 2){
                    radius = (bottom - top) / 4;
                }
                canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, strokePaint);
            }else{
                canvas.drawRect(new Rect(left, top, right, bottom), strokePaint);
            }
        }
    }

    /**
     * Circle with its center x,y as canvas fractions; unlike rectangle and triangle, a missing
     * "draw" or field throws, so no graphic is stored.
     */
    public class OvalDrawDetail extends DrawGraphic {
        private float x, y;
		private float radiusY;

        public OvalDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONObject jsonObject1 = jsonObject.getJSONObject("draw");
            x = (float) jsonObject1.getDouble("x");
            y = (float) jsonObject1.getDouble("y");
            radiusY = (float) jsonObject1.getDouble("heightRadius");
        }

        @Override
        public void draw(Canvas canvas, int screenWidth, int screenHeight) {
            super.draw(canvas, screenWidth, screenHeight);
            try {
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                // The radius comes from height only, so the shape stays a circle.
                float radius = radiusY * height;
                // Example: center (0.5,0.5) and heightRadius 0.1 on a 1000x600 canvas draw at
                // (500,300) with radius 60.
                canvas.drawCircle(x * width, y * height, radius, strokePaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Text label at x,y canvas fractions, with its font size scaled from the slide's pixel width
     * to the canvas width.
     */
    public class TextDrawDetail extends DrawGraphic {
        private float x, y;
        private String label;
        private float pptWidth, pptHeight;
        private int fontSize;
        private Paint textPaint;

        public TextDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONObject jsonObject1 = jsonObject.getJSONObject("draw");
            x = (float) jsonObject1.getDouble("x");
            y = (float) jsonObject1.getDouble("y");
            label = jsonObject1.getString("label");
            pptWidth = jsonObject1.getInt("ppt_width");
            pptHeight = jsonObject1.getInt("ppt_height");
            fontSize = jsonObject1.getInt("size");
            // The copy takes strokePaint's color and alpha as they are now; later width changes to
            // strokePaint don't reach it, and FILL makes the glyphs solid.
            textPaint = new Paint(strokePaint);
            textPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas, int screenWidth, int screenHeight) {
            super.draw(canvas, screenWidth, screenHeight);
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            // Example: size 24 on a slide 960 wide drawn 480 px wide gives 24*480/960 = 12, times
            // 1.33 = 15.96.
            float size = (fontSize * canvasWidth / pptWidth) * 1.33f;
            textPaint.setTextSize(size);
            // Text wraps at the right edge of the canvas minus 1 dp, measured from the label's x.
            int maxWidth = (int) (canvasWidth - x * canvasWidth - DensityUtil.dp2px(context, 1));
            // top is negative, so lineSpace is the distance from the top to the descent; the first
            // baseline sits one lineSpace below y, and each further line goes two lineSpaces
            // lower.
            int lineSpace = (int) -(textPaint.getFontMetrics().top + textPaint.getFontMetrics().descent);
            drawWrappedText(canvas, x * canvasWidth, y * canvasHeight + lineSpace, label, textPaint, maxWidth, lineSpace, size);
        }
    }

    /**
     * 文字的输入换行处理：超出最大宽度的行按字符折行
     */
    private void drawWrappedText(Canvas canvas, float x, float y, String text, Paint paint, int maxWidth, int lineSpace, float textSize) {
        // Carriage returns are dropped and each source line is measured; a line that fits is kept
        // whole.
        String[] lines = text.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();

        paint.setTextSize(textSize);
        for (String line : lines) {
            if ((int) paint.measureText(line) <= maxWidth) {
                sb.append(line);
            } else {
                char[] content = line.toCharArray();
                float width = 0;
                // A too-long line breaks before the first character that would push the running
                // width past maxWidth. Example: maxWidth 30 and characters 10 px wide turn
                // "abcdefg" into "abc\ndef\ng".
                for (int i = 0; i < content.length; i++) {
                    char strHz = content[i];
                    float strDrawHz = paint.measureText(String.valueOf(strHz));//这一段文字需要的宽度
                    width += strDrawHz;
                    if (width <= maxWidth) {
                        sb.append(strHz);
                    } else {
                        sb.append("\n");
                        // 重置字符的累加
                        width = strDrawHz;
                        sb.append(strHz);
                    }
                }
            }
            // Each source line ends with a newline in the buffer.
            sb.append("\n");
        }

        // Drops the newline added after the last line unless the text itself ended with one;
        // String.split also discards trailing empty strings.
        if (!text.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }

        lines = sb.toString().split("\n");
        for (String line : lines) {

            canvas.drawText(line, x, y, paint);
            y += lineSpace * 2;
        }
    }

    /**
     * Eraser stroke (type 10): draws a straight-segment polyline with maskPaint, clearing pixels
     * that graphics earlier in the list painted.
     */
    public class EraserDrawDetail extends DrawGraphic {
        private List<Map<String, Double>> points = new ArrayList();

        public EraserDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONArray drawArr = jsonObject.getJSONArray("draw");
            for (int i = 0; i < drawArr.length(); i++) {
                JSONObject jsonObject1 = (JSONObject)drawArr.get(i);
                HashMap pointMap = new HashMap();
                pointMap.put("x",jsonObject1.getDouble("x"));
                pointMap.put("y",jsonObject1.getDouble("y"));
                points.add(pointMap);
            }
        }

        @Override
        public void draw(Canvas canvas, int screenWidth, int screenHeight) {
            super.draw(canvas, screenWidth, screenHeight);
            if (points.isEmpty()) return;
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            float startX = (float) (points.get(0).get("x") * canvasWidth);
            float startY = (float) (points.get(0).get("y") * canvasHeight);
            Path path = new Path();
            // The first point is drawn on its own, so a one-point erase still clears a round dot
            // the width of the stroke.
            canvas.drawPoint(startX, startY, maskPaint);
            path.moveTo(startX, startY);
            List<Map<String, Double>> subPoints = points.subList(1, points.size());
            for (Map<String, Double> p : subPoints) {
                startX = (float) (p.get("x") * canvasWidth);
                startY = (float) (p.get("y") * canvasHeight);
                path.lineTo(startX, startY);
            }
            canvas.drawPath(path, maskPaint);
        }
    }

    /**
     * Straight line from the first to the last point, used for the pencil and both arrow types;
     * points in between are stored but not drawn.
     */
    public class LinePenDrawDetail extends DrawGraphic {
        private List<Map<String, Double>> points = new ArrayList();

        /**
         * 绘制线段
         * @param jsonObject
         * @throws JSONException
         */
        public LinePenDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            JSONArray drawArr = jsonObject.getJSONArray("draw");
            for (int i = 0; i < drawArr.length(); i++) {
                JSONObject jsonObject1 = (JSONObject)drawArr.get(i);
                HashMap pointMap = new HashMap();
                pointMap.put("x",jsonObject1.getDouble("x"));
                pointMap.put("y",jsonObject1.getDouble("y"));
                points.add(pointMap);
            }
        }

        @Override
        public void draw(Canvas canvas, int screenWidth, int screenHeight) {
            super.draw(canvas, screenWidth, screenHeight);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            if (points.isEmpty()) return;
            Path path = new Path();
                float startX = (float) (points.get(0).get("x") * width);
                float startY = (float) (points.get(0).get("y") * height);
                float endX = (float) (points.get(points.size() - 1).get("x") * width);
                float endY = (float) (points.get(points.size() - 1).get("y") * height);
                // Drawing the start point first lets a one-point line still show a dot.
                canvas.drawPoint(startX, startY, strokePaint);
                path.moveTo(startX,startY);
                path.lineTo(endX,endY);
                if (type == TYPE_DOUBLE_ARROW_LINE || type == TYPE_SINGLE_ARROW_LINE) {
                    // The size adds the raw thickness to DensityUtil.dp2px(context, 3), so unlike
                    // the line width it does not scale with screenWidth.
                    int arrowSize = DensityUtil.dp2px(context, 3) + (int) thickness;
                    drawArrowHead(path, startX, startY, endX, endY, arrowSize);
                    if (type == TYPE_DOUBLE_ARROW_LINE) {
                        // Swapping the end and start puts the second head on the start point,
                        // facing outward.
                        drawArrowHead(path, endX, endY, startX, startY, arrowSize);
                    }
                }
                canvas.drawPath(path, strokePaint);
        }

        /**
         * 根据坐标画箭头
         *
         * @param path
         * @param startX
         * @param startY
         * @param endX
         * @param endY
         * @param arrowSize
         */
        private void drawArrowHead(Path path, float startX, float startY, float endX, float endY, int arrowSize) {
            // 箭头的角度
            double angle = Math.atan(Math.PI / 4);
            // Rotates the line direction by plus and minus the angle, scales it to arrowSize, and
            // steps back from the end by each vector to get the two barb tips. Example: a line
            // from (0,0) to (100,0) with size 10 gives tips near (92.1,-6.2) and (92.1,6.2), and
            // the path runs barb, end, barb as an open V.
            double[] point1 = rotateAndScale((endX - startX), endY - startY, angle, arrowSize);
            double[] point2 = rotateAndScale((endX - startX), endY - startY, -angle, arrowSize);

            // 实现前进方向左侧箭头
            float a1_x = (float) (endX - point1[0]);
            float a1_y = (float) (endY - point1[1]);
            // 实现前进方向右侧箭头
            float a2_x = (float) (endX - point2[0]);
            float a2_y = (float) (endY - point2[1]);
            // 画箭头
            path.moveTo(a1_x, a1_y);
            path.lineTo(endX, endY);
            path.lineTo(a2_x, a2_y);
        }

        // 计算出要画的箭头和线段的角度
        private double[] rotateAndScale(double x, double y, double radians, double size) {
            // Standard 2D rotation by radians, then normalized to length size; a zero-length input
            // gives r = 0 and NaN coordinates.
            double[] b = new double[2];
            double a0 = Math.cos(radians) * x - Math.sin(radians) * y;
            double a1 = Math.sin(radians) * x + Math.cos(radians) * y;
            double r = Math.sqrt(a0 * a0 + a1 * a1);
            b[0] = (a0 / r) * size;
            b[1] = (a1 / r) * size;
            return b;
        }
    }

    /**
     * Laser pointer dot: keeps only the last point of the message's point array.
     */
    public class LaserPenDrawDetail extends DrawGraphic {
        private List<LinePoint> points = new ArrayList();

        public LaserPenDrawDetail(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
            // Overwrites the outer drawData again with this message's "draw" text.
            drawData = jsonObject.getString("draw");
            if (!TextUtils.isEmpty(drawData)){
                JSONArray drawArr = jsonObject.getJSONArray("draw");
                if (drawArr != null && drawArr.length() > 0) {
                    JSONObject lastObj = (JSONObject) drawArr.get(drawArr.length() - 1);
                    points.add(new LinePoint(DrawInfo.this.drawId,
                            lastObj.getDouble("x"),
                            lastObj.getDouble("y")));
                }
            }
        }

        @Override
        public void draw(Canvas canvas, int screenWidth, int screenHeight) {
            super.draw(canvas, screenWidth, screenHeight);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // 画原点
            if (!points.isEmpty()){
                float x = (float) (points.get(0).x * width);
                float y = (float) (points.get(0).y * height);

                // Building the view paints the dot at once, inside its constructor; the view
                // object is neither kept nor attached.
                DrawViewDemo drawViewDemo = new DrawViewDemo(context, canvas, x, y, strokePaint);
            }
        }
    }

    /**
     * Helper View whose constructors store the position and paint and immediately paint one dot
     * onto the canvas they are given, outside the normal View drawing pass.
     */
    public class DrawViewDemo extends View {
        private float centerX =0;
        private float centerY = 0;
        private Paint paint;

        public DrawViewDemo(Context context, Canvas canvas, float x, float y, Paint paint) {
            super(context);
            drawAt(canvas, x, y, paint);
        }

        public DrawViewDemo(Context context, Canvas canvas, float x, float y, Paint paint, AttributeSet attrs) {
            super(context, attrs);
            drawAt(canvas, x, y, paint);
        }

        public DrawViewDemo(Context context, Canvas canvas, float x, float y, Paint paint, AttributeSet attrs,
                            int defStyle) {
            super(context, attrs, defStyle);
            drawAt(canvas, x, y, paint);
        }

        public void drawAt(Canvas canvas, float x, float y, Paint paint) {
            this.centerX = x;
            this.centerY = y;
            this.paint = paint;
            drawDot(canvas);
        }

        public void drawDot(Canvas canvas) {
            // Changes the passed paint in place: that is the laser graphic's strokePaint, which
            // stays red, filled and blurred afterwards. The opaque color also replaces the alpha
            // from the message.
            paint.setColor(0xFFFF0000);
            paint.setStyle(Paint.Style.FILL);
            paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
            // A dot of radius 4 px, offset 8 px right and down from the point, with a solid 10-px
            // blur around it.
            canvas.drawCircle(centerX + 8, centerY + 8, 4, paint);
        }

        /**
         * Linear interpolation between two Point values: fraction 0 gives the start, 1 gives the
         * end, and start (0,0) to end (10,20) at 0.25 gives (2.5,5).
         */
        public class PointEvalustor implements TypeEvaluator{

            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                Point start = (Point) startValue;
                Point end = (Point) endValue;
                float x = start.getX() + (end.getX()-start.getX()) * fraction;
                float y = start.getY() + fraction * (end.getY()-start.getY());
                return new Point(x,y);
            }
        }

        /**
         * Plain float pair with no setters, built by the evaluator.
         */
        public class Point{
            private float x,y;
            public Point(float x,float y){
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
    }

    /**
     * Draw id of the last message that had one.
     */
    public String getDrawid() {
        return drawId;
    }

    /**
     * Replaces the whole page map for docId with the given raw map, which becomes live state that
     * addGraphic then changes in place; ConcurrentHashMap rejects a null key or value.
     */
    public void addDrawInfo(String docId, Map drawMaps) {
        drawMap.put(docId, drawMaps);
    }

	/**
	 * Triangle with its apex at x,y, base height below the apex, and base reaching width to each
	 * side of it.
	 */
	public class TriangleDrawDetail extends DrawGraphic {
		private float x, y;
		private float width, height;

		public TriangleDrawDetail(JSONObject jsonObject) throws JSONException {
			super(jsonObject);
			JSONObject triangleInfo = jsonObject.optJSONObject("draw");
			// With no "draw" object all values stay 0, so the triangle shrinks to a point at the
			// origin.
			if (triangleInfo == null) return;
			x = (float) triangleInfo.optDouble("x");
			y = (float) triangleInfo.optDouble("y");
			width = (float) triangleInfo.optDouble("width");
			height = (float) triangleInfo.optDouble("height");
		}

		@Override
		public void draw(Canvas canvas, int screenWidth, int screenHeight) {
			super.draw(canvas, screenWidth, screenHeight);
			int canvasWidth = canvas.getWidth();
			int canvasHeight = canvas.getHeight();
			// Example: x 0.5, y 0.2, width 0.1 and height 0.3 on a 1000x1000 canvas give the apex
			// (500,200) and base corners (400,500) and (600,500).
			float startX = x * canvasWidth;
			float startY = y * canvasHeight;
			float halfWidth = width * canvasWidth;
			float endY = height * canvasHeight + startY;
			Path path = new Path();
			path.moveTo(startX, startY);
			path.lineTo(startX - halfWidth,endY);
			path.lineTo(startX + halfWidth, endY);
			path.close();
			canvas.drawPath(path, strokePaint);
		}
	}

	public boolean isNeedFilter() {
		return needFilter;
	}

	/**
	 * Read only through canDraw in LineDrawDetail.draw, at paint time rather than when graphics
	 * are stored.
	 */
	public void setNeedFilter(boolean needFilter) {
		this.needFilter = needFilter;
	}
}
