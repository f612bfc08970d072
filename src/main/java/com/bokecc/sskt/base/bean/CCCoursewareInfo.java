/*
 * Carries one whiteboard drawing operation: its kind in type (the class defines string constants
 * such as add and delete for it), plus shape geometry, style, path data, page and wheel position.
 * The JSON constructor fills the fields from a received object, and the copy constructor
 * duplicates another instance. Three builders write the fields back as JSON of different breadth:
 * the full shape, a deletion and a wheel position. Numbers are parsed as ints while several fields
 * are floats, so a parsed 12.7 is stored and written back as 12.0. type never appears in any JSON
 * built here.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 白板的响应bean
 */
public class CCCoursewareInfo {
	/**白板id*/
	private String pathId;
	/** 白板页数*/
	private int page = 1;
	/** 白板画布的宽度*/
	private float canvasW;
	/** 白板画布的高度*/
	private float canvasH;
	/** 白板缩略画布的宽度*/
	private float addCanvasW;
	/** 白板缩略画布的高度*/
	private float addCanvasH;
	/** 白板文件的宽度*/
	private float width;
	/** 白板文件的高度*/
	private float height;
	/** 文件左上角横坐标*/
	private float left;
	/** 文件左上角纵坐标*/
	private float top;
	/** 白板文件的中心点x坐标*/
	private float centerX;
	/** 白板文件的中心点y坐标*/
	private float centerY;
	/** 添加图形形状上一次的中心点x坐标*/
	private float addCenterX = -1;
	/** 添加图形形状上一次的中心点y坐标*/
	private float addCenterY = -1;
	/** 旋转角度*/
	private int angle = 0;
	/** 横向缩放*/
	private double scaleX = 1.0;
	/** 纵向缩放*/
	private double scaleY = 1.0;
	/** 填充色*/
	private String fill;
	/** 边框颜色*/
	private String stroke;
	/** 边框宽度*/
	private float strokeWidth;
	/**路径端点的样式*/
	private String strokeLineCap;
	/** 连接线段交叉点*/
	private String strokeLineJoin;
	/** 图形的路径数据*/
	private JSONArray path;
	/** 需删除的滚轮上的白板*/
	private JSONArray pathIds;
	/** 图形的圆角*/
	private int radius;
	/** 文本字体大小*/
	private int textSize;
	/** 文本的内容*/
	private String textContent;
	/** 图片的路径*/
	private String src;
	/** 滚轮的顶端*/
	private int wheelTop = 0;
	/** 滚轮所在的白板*/
	private double windowPage = 0.0;
	/**操作模式*/
	private int mode;
	/**操作类型*/
	private String type;

	/**绘图*/
	public static final String addType = "add";
	/**清空*/
	public static final String clearType = "clear";
	/**删除*/
	public static final String deleteType = "delete";
	/**文本修改输入内容*/
	public static final String textEditedType = "textEdited";
	/**移动位置*/
	public static final String moveType = "move";
	/**图形缩放*/
	public static final String scaleType = "scale";
	/**旋转*/
	public static final String rotateType = "rotate";
	/**滚轮*/
	public static final String wheelType = "wheel";
	/**详细内容*/
	public static final String detailType = "detail";

	/**
	 * Leaves every field at its declared default, such as page 1, addCenterX and addCenterY -1 and
	 * both scales 1.0, for callers that fill it through setters.
	 */
	public CCCoursewareInfo() {
	}

	/**
	 * json转成实体类
	 * @param type
	 * @param obj
	 */
	public CCCoursewareInfo(String type, JSONObject obj) {
		// Reads keys with org.json opt getters, which return 0, an empty string or null for absent
		// keys instead of throwing. type is stored first, so it is kept even when obj is null.
		try {
			this.type = type;
			if(obj == null) {
				return;
			}
			mode = obj.optInt("mode");
			pathId = obj.optString("pathId");
			// optInt truncates fractions before the value widens to float, so an addCanvasW of
			// 12.7 is stored as 12.0, and the same holds for the other geometry keys.
			addCanvasW = obj.optInt("addCanvasW");
			addCanvasH = obj.optInt("addCanvasH");
			width = obj.optInt("width");
			height = obj.optInt("height");
			canvasW = obj.optInt("canvasW");
			canvasH = obj.optInt("canvasH");
			left = obj.optInt("left");
			top = obj.optInt("top");
			// centerX and centerY stay 0 when centerPoint is absent or not an object.
			JSONObject centerPoint = obj.optJSONObject("centerPoint");
			if(centerPoint != null) {
				centerX = centerPoint.optInt("centerX");
				centerY = centerPoint.optInt("centerY");
			}
			// A missing key gives 0 here, so the -1 defaults survive only the no-arg constructor
			// or a null obj.
			addCenterX = obj.optInt("addCenterX");
			addCenterY = obj.optInt("addCenterY");
			angle = obj.optInt("angle");
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// keeps the 1.0 scale.
			if(!obj.isNull("scaleX")){
				scaleX = obj.optDouble("scaleX");
			}
			if(!obj.isNull("scaleY")){
				scaleY = obj.optDouble("scaleY");
			}
			fill = obj.optString("fill");
			stroke = obj.optString("stroke");
			// optDouble returns NaN for a missing or non-numeric value. The check then leaves
			// strokeWidth at 0; otherwise the double narrows to float.
			double widthDouble = obj.optDouble("strokeWidth");
			if (!Double.isNaN(widthDouble)) {
				strokeWidth = (float) widthDouble;
			}
			strokeLineJoin = obj.optString("strokeLineJoin");
			strokeLineCap = obj.optString("strokeLineCap");
			// path and pathIds are null when their keys are absent or are not arrays.
			path = obj.optJSONArray("path");
			radius = obj.optInt("radius");
			// The JSON keys fontSize and text map to textSize and textContent, and getJsonObject
			// writes them back under the same keys.
			textSize = obj.optInt("fontSize");
			textContent = obj.optString("text");
			src = obj.optString("src");
			pathIds = obj.optJSONArray("pathIds");
			JSONObject wheel = obj.optJSONObject("wheel");
			if(wheel != null) {
				wheelTop = wheel.optInt("top");
				// A wheel object without window_page keeps the 0.0 default, since optDouble
				// alone would give NaN and make the JSON builders return null.
				windowPage = wheel.optDouble("window_page", windowPage);
			}
			// A missing page gives 0, replacing the declared default of 1.
			page = obj.optInt("page");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes every field except type and pathIds into the layout the JSON constructor reads,
	 * nesting centerX and centerY under centerPoint and top and window_page under wheel.
	 * org.json's put drops a key whose value is null, so null strings or arrays are left out. put
	 * also throws for a NaN or infinite double, which sends control to the catch and returns null.
	 */
	public JSONObject getJsonObject() {
		try {
			JSONObject json = new JSONObject();
			json.put("mode", mode);
			json.put("pathId", pathId);
			json.put("addCanvasW", addCanvasW);
			json.put("addCanvasH", addCanvasH);
			json.put("width",  width);
			json.put("height",  height);
			json.put("addCenterX", addCenterX);
			json.put("addCenterY", addCenterY);
			json.put("canvasW", canvasW);
			json.put("canvasH", canvasH);
			json.put("left", left);
			json.put("top", top);
			// centerPoint and wheel are always emitted, even when their values are still 0.
			JSONObject centerPointObj = new JSONObject();
			centerPointObj.put("centerX", centerX);
			centerPointObj.put("centerY", centerY);
			json.put("centerPoint", centerPointObj);
			json.put("angle", angle);
			json.put("scaleX", scaleX);
			json.put("scaleY", scaleY);
			json.put("fill", fill);
			json.put("stroke", stroke);
			json.put("strokeWidth", strokeWidth);
			json.put("strokeLineCap", strokeLineCap);
			json.put("strokeLineJoin", strokeLineJoin);
			json.put("path", path);
			json.put("radius", radius);
			json.put("fontSize", textSize);
			json.put("text", textContent);
			json.put("src", src);
			JSONObject wheel = new JSONObject();
			wheel.put("top", wheelTop);
			wheel.put("window_page", windowPage);
			json.put("wheel", wheel);
            json.put("page", page);
			return json;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds the deletion payload: pathIds, the wheel position and page, with no shape or style
	 * data. The pathIds key is dropped when the field is null.
	 */
	public JSONObject getDeleteJsonObject() {
		try {
			JSONObject json = new JSONObject();
			json.put("pathIds", pathIds);
			JSONObject wheel = new JSONObject();
			wheel.put("top", wheelTop);
			wheel.put("window_page", windowPage);
			json.put("wheel", wheel);
			json.put("page", page);
			return json;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns only the nested wheel object, without page or any path data.
	 */
	public JSONObject getWheelJsonObject() {
		try {
			JSONObject json = new JSONObject();
			JSONObject wheel = new JSONObject();
			wheel.put("top", wheelTop);
			wheel.put("window_page", windowPage);
			json.put("wheel", wheel);
			return json;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Copies every field through its getter, type included. The JSONArray fields are assigned, not
	 * cloned, so path and pathIds are shared with the source instance. A null argument throws
	 * NullPointerException at the first getter call.
	 */
	public CCCoursewareInfo(CCCoursewareInfo coursewareInfo) {
		type = coursewareInfo.getType();
		mode = coursewareInfo.getMode();
		pathId = coursewareInfo.getPathId();
		addCanvasW = coursewareInfo.getAddCanvasW();
		addCanvasH = coursewareInfo.getAddCanvasH();
		width = coursewareInfo.getWidth();
		height = coursewareInfo.getHeight();
		canvasW = coursewareInfo.getCanvasW();
		canvasH = coursewareInfo.getCanvasH();
		left = coursewareInfo.getLeft();
		top = coursewareInfo.getTop();
		centerX = coursewareInfo.getCenterX();
		centerY = coursewareInfo.getCenterY();
		addCenterX = coursewareInfo.getAddCenterX();
		addCenterY = coursewareInfo.getAddCenterY();
		angle = coursewareInfo.getAngle();
		scaleX = coursewareInfo.getScaleX();
		scaleY = coursewareInfo.getScaleY();
		fill = coursewareInfo.getFill();
		stroke = coursewareInfo.getStroke();
		strokeWidth = coursewareInfo.getStrokeWidth();
		strokeLineJoin = coursewareInfo.getStrokeLineJoin();
		strokeLineCap = coursewareInfo.getStrokeLineCap();
		path = coursewareInfo.getPath();
		radius = coursewareInfo.getRadius();
		textSize = coursewareInfo.getTextSize();
		textContent = coursewareInfo.getTextContent();
		src = coursewareInfo.getSrc();
		pathIds = coursewareInfo.getPathIds();
		page = coursewareInfo.getPage();
		windowPage = coursewareInfo.getWindowPage();
		wheelTop = coursewareInfo.getWheelTop();
	}

	public float getAddCanvasH() {
		return addCanvasH;
	}

	public float getAddCanvasW() {
		return addCanvasW;
	}

	public float getAddCenterX() {
		return addCenterX;
	}

	public float getAddCenterY() {
		return addCenterY;
	}

	public int getAngle() {
		return angle;
	}

	public float getCanvasH() {
		return canvasH;
	}

	public float getCanvasW() {
		return canvasW;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public String getFill() {
		return fill;
	}

	public float getHeight() {
		return height;
	}

	public float getLeft() {
		return left;
	}

	public int getMode() {
		return mode;
	}

	public int getPage() {
		return page;
	}

	public JSONArray getPath() {
		return path;
	}

	public String getPathId() {
		return pathId;
	}

	public JSONArray getPathIds() {
		return pathIds;
	}

	public int getRadius() {
		return radius;
	}

	public double getScaleX() {
		return scaleX;
	}

	public double getScaleY() {
		return scaleY;
	}

	public String getSrc() {
		return src;
	}

	public String getStroke() {
		return stroke;
	}

	public String getStrokeLineCap() {
		return strokeLineCap;
	}

	public String getStrokeLineJoin() {
		return strokeLineJoin;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public String getTextContent() {
		return textContent;
	}

	public int getTextSize() {
		return textSize;
	}

	public float getTop() {
		return top;
	}

	public String getType() {
		return type;
	}

	public int getWheelTop() {
		return wheelTop;
	}

	public float getWidth() {
		return width;
	}

	public double getWindowPage() {
		return windowPage;
	}

	public void setAddCanvasH(float addCanvasH) {
		this.addCanvasH = addCanvasH;
	}

	public void setAddCanvasW(float addCanvasW) {
		this.addCanvasW = addCanvasW;
	}

	public void setAddCenterX(float addCenterX) {
		this.addCenterX = addCenterX;
	}

	public void setAddCenterY(float addCenterY) {
		this.addCenterY = addCenterY;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void setCanvasH(float canvasH) {
		this.canvasH = canvasH;
	}

	public void setCanvasW(float canvasW) {
		this.canvasW = canvasW;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public void setFill(String fill) {
		this.fill = fill;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPath(JSONArray path) {
		this.path = path;
	}

	public void setPathId(String pathId) {
		this.pathId = pathId;
	}

	public void setPathIds(JSONArray pathIds) {
		this.pathIds = pathIds;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	/**
	 * A NaN or infinite scale set here makes getJsonObject return null.
	 */
	public void setScaleX(double scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(double scaleY) {
		this.scaleY = scaleY;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setStroke(String stroke) {
		this.stroke = stroke;
	}

	public void setStrokeLineCap(String strokeLineCap) {
		this.strokeLineCap = strokeLineCap;
	}

	public void setStrokeLineJoin(String strokeLineJoin) {
		this.strokeLineJoin = strokeLineJoin;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWheelTop(int wheelTop) {
		this.wheelTop = wheelTop;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * A NaN or infinite value makes all three builders return null, since each of them writes
	 * window_page.
	 */
	public void setWindowPage(double windowPage) {
		this.windowPage = windowPage;
	}
}
