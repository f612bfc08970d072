/*
 * Base for dragged views that each draw one courseware shape on the board. The constructor sets up
 * the paints and calls resize. resize derives scale from the canvas width over the shape's own
 * canvas width, then layoutCourseware sizes the view to the shape's rotated bounds plus padding.
 * placeOnCanvas then translates the view so its centre sits on the stored centre point. Touch
 * moves the view by translation. Lifting the finger writes the new left, top and centre into the
 * shared CCCoursewareInfo and reports it to the CoursewareListener.
 */
package com.bokecc.room.drag.view.drawboard.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;

public abstract class CCBaseCoursewareView extends View {

    public static final String TAG = "CCBaseCoursewareView";

    public interface CoursewareDragListener {
        void onDrag();
    }

    /**
     * A nine-character colour starting with this prefix has zero alpha, so the brush subclass
     * draws a stroke instead of a fill.
     */
    public final String transparentFillPrefix  = "#00";
    public final int defaultStrokeWidth = 1;
    public final String defaultColor = "#000000";
    public final String defaultLineJoin = "bevil";
    /**
     * lineJoin : round（圆），miter（尖），bevil（斜）
     */
    public final String joinRound = "round";
    public final String joinMiter = "miter";
    /**
     * lineCap : butt（无）round（圆头），squre（方形）
     */
    public final String capButt = "butt";
    public final String capRound = "round";
    public final String capSquare = "squre";

    /**
     * 每个线条的Path
     */
    public Path path = new Path();

    /**
     * 线条画笔
     */
    public Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    /**
     * 是否描绘线条轮廓
     */
    public boolean drawStroke = false;

    /**
     * 白板相对视频窗口尺寸
     */
    public float viewWidth, viewHeight;
    /**
     * 线条相对视频窗口位置
     */
    public float positionX = -1, positionY = -1;
    /**
     * 线条本身应显示的宽高度
     */
    public float shapeWidth, shapeHeight;
    /**
     * 线条描绘轮廓宽高度，>= shapeWidth
     */
    public float boundsWidth, boundsHeight;
    /**
     * 线条在轮廓中偏移，Path从左上角开始绘制，不居中
     */
    public float offsetX, offsetY;

    /**
     * 缩放倍数: viewWidth / addCanvasW
     */
    public float scale = 1.0f;

    /**
     * 款线基本padding，画线轮廓
     */
    public final int basePadding = Tools.dipToPixel(2);
    public final int dashLength = Tools.dipToPixel(3);

    /**
     * Padding on each side between the shape and the view edge, so the dashed border has room
     * outside the shape.
     */
    public int paddingX = basePadding;
    public int paddingY = basePadding;

    /**
     * 线条元数据
     */
    public CCCoursewareInfo courseware;

    public CoursewareListener moveListener;
    public CoursewareDragListener dragListener;
    /**
     * Touch point of the last down event, in view coordinates; each move measures its offset from
     * here.
     */
    public float touchStartX, touchStartY;


    public CCBaseCoursewareView(Context context, CCCoursewareInfo courseware, int canvasW, int canvasH, CoursewareListener listener) {
        super(context);
        this.courseware = courseware;
        this.moveListener = listener;
        viewWidth = canvasW;
        viewHeight = canvasH;
        // Scale is set here, before setupPaint, because subclasses scale the stroke width with it.
        // If getAddCanvasW is zero, the float division gives Infinity instead of throwing.
        scale = viewWidth / courseware.getAddCanvasW();

        setupPaint();
        setupBorderPaint();
        resize(canvasW, canvasH);
    }

    /**
     * 初始化线条画笔
     */
    public abstract void setupPaint();

    /**
     * 获取线条自身宽度，默认0
     */
    public abstract float getIntrinsicWidth(CCCoursewareInfo courseware);

    /**
     * 获取线条自身高度，默认0
     */
    public abstract float getIntrinsicHeight(CCCoursewareInfo courseware);

    /**
     * 重新计算线条的边界
     */
    public void resize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        // Layout runs before the canvas size is stored because placeOnCanvas divides the new width
        // by the stored one: going from an 800 to a 1200 width gives a ratio of 1.5 and moves a
        // centre at x 400 to 600.
        scale = viewWidth / courseware.getAddCanvasW();

        layoutCourseware(courseware, false);
        courseware.setCanvasW(viewWidth);
        courseware.setCanvasH(viewHeight);
    }

    /**
     * Width, height, intrinsic size, scale factors and angle come from the argument, while stroke
     * width and add centre come from the view's own courseware; the scale factors and angle are
     * copied into it. Example: width 100, stroke 4 and scale 1.5 give shapeWidth 156.
     */
    public void layoutCourseware(CCCoursewareInfo courseware, boolean animate) {
        //获取线条自身宽度，>0时直接使用
        float w = getIntrinsicWidth(courseware);
        if (w > 0) {
            shapeWidth = w;
        } else {
            shapeWidth = (courseware.getWidth() + this.courseware.getStrokeWidth()) * scale;
        }
        float h = getIntrinsicHeight(courseware);
        if (h > 0) {
            shapeHeight = h;
        } else {
            //图形边界 + 线宽
            shapeHeight = (courseware.getHeight() + this.courseware.getStrokeWidth()) * scale;
        }

        //图形中心点
        float posX = this.courseware.getAddCenterX() * scale;
        float posY = this.courseware.getAddCenterY() * scale;

        //初始坐标 = 中心点 - 一半宽高
        positionX = posX - shapeWidth / 2;
        // Both positions are taken before scaleX and scaleY are applied, so they mark the top left
        // of the unscaled shape; the brush subclass subtracts them from every path point.
        positionY = posY - shapeHeight / 2;

        //缩放
        float scaleX = (float)courseware.getScaleX();
        if (scaleX > 0) {
            shapeWidth *= scaleX;
            this.courseware.setScaleX(scaleX);
        }
        float scaleY = (float)courseware.getScaleY();
        if (scaleY > 0) {
            shapeHeight *= scaleY;
            this.courseware.setScaleY(scaleY);
        }

        //需要绘制轮廓的宽高
        float drawWidth = shapeWidth + paddingX * 2;
        float drawHeight = shapeHeight + paddingY * 2;
        //角度
        int angle = courseware.getAngle();
        // Only positive angles rotate. The size becomes the bounding box of the four rotated
        // corners, and each quadrant subtracts the pair of corners that lie farthest apart on each
        // axis. At 90 degrees a 164 by 60 box becomes 60 by 164. Angles above 360 match no branch
        // and keep the unrotated size.
        if (angle > 0) {
            //矩形中心点
            float drawCenterX = drawWidth / 2;
            float drawCenterY = drawHeight / 2;

            //边界四角旋转后的位置
            int[] leftTopXY = rotatePoint(angle, drawCenterX, drawCenterY, 0, 0);
            int[] rightTopXY = rotatePoint(angle, drawCenterX, drawCenterY, drawWidth, 0);
            int[] rightBottomXY = rotatePoint(angle, drawCenterX, drawCenterY, drawWidth, drawHeight);
            int[] leftBottomXY = rotatePoint(angle, drawCenterX, drawCenterY, 0, drawHeight);

            if (angle > 0 && angle <= 90) {
                drawWidth = rightTopXY[0] - leftBottomXY[0];
                drawHeight = rightBottomXY[1] - leftTopXY[1];
            } else if (angle > 90 && angle <= 180) {
                drawWidth = leftTopXY[0] - rightBottomXY[0];
                drawHeight = rightTopXY[1] - leftBottomXY[1];
            } else if (angle > 180 && angle <= 270) {
                drawWidth = leftBottomXY[0] - rightTopXY[0];
                drawHeight = leftTopXY[1] - rightBottomXY[1];
            } else if (angle > 270 && angle <= 360) {
                drawWidth = rightBottomXY[0] - leftTopXY[0];
                drawHeight = leftBottomXY[1] - rightTopXY[1];
            }
            this.courseware.setAngle(angle);
        }
        //需要绘制的边界宽高，比线条宽度大
        boundsWidth = drawWidth;
        boundsHeight = drawHeight;

        // The offset centres the shape in the bounds. It is divided by the scale factor because
        // the brush subclass multiplies it back after adding it to each point. Unrotated, (164
        // minus 156) over 2 gives 4.
        offsetX = (drawWidth - shapeWidth) / 2 / (scaleX > 0 ? scaleX : 1);
        offsetY = (drawHeight - shapeHeight) / 2 / (scaleY > 0 ? scaleY : 1);

        // Existing layout params are reused and must be FrameLayout params; otherwise new ones are
        // made, and their size is overwritten below.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        params.width = (int) boundsWidth;
        params.height = (int) boundsHeight;
        this.setLayoutParams(params);

        placeOnCanvas(courseware, animate);
    }

    public boolean isDrawStroke() {
        return drawStroke;
    }

    public void setDrawStroke(boolean draw) {
        drawStroke = draw;
        postInvalidate();
    }

    /**
     * 判断当前点是否在图形中，当前始终返回false
     */
    public final boolean containsPoint(float x, float y) {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画边框
        if (drawStroke) {
            // Style, colour and dash are set on each draw, replacing the black set in
            // setupBorderPaint. Multiplying the offset back by the scale factor and removing the
            // padding gives 0 when unrotated, so the rectangle spans the whole view.
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.parseColor("#999999"));
            borderPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
            float rectX = (float) (offsetX * (courseware.getScaleX() > 0 ? courseware.getScaleX() : 1) - paddingX);
            float rectY = (float) (offsetY * (courseware.getScaleY() > 0 ? courseware.getScaleY() : 1) - paddingY);
            float rectR = rectX + shapeWidth + paddingX * 2;
            float rectB = rectY + shapeHeight + paddingY * 2;
            canvas.drawRect(rectX, rectY, (int)rectR, (int)rectB, borderPaint);
        }
    }

    /**
     * 按中心点坐标将图形放置到画布中
     */
    public final void placeOnCanvas(CCCoursewareInfo courseware, boolean animate) {
        // Both centre coordinates are scaled by the width ratio, so a change in height alone does
        // not move the shape. The top left is the centre minus half the bounds.
        float xRatio = viewWidth / courseware.getCanvasW();
        float centerX = courseware.getCenterX() * xRatio;
        float centerY = xRatio * courseware.getCenterY();
        float translationX = centerX - boundsWidth / 2.0f;
        float translationY = centerY - boundsHeight / 2.0f;
        // Animated moves take 100 ms, but the stored left, top and centre below are updated at
        // once, before the animation ends.
        if (animate) {
            ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(this, "translationX", translationX);
            ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(this, "translationY", translationY);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationXAnim, translationYAnim);
            animatorSet.setDuration(100);
            animatorSet.start();
        } else {
            setPosition(translationX, translationY);
        }

        this.courseware.setLeft(translationX);
        this.courseware.setTop(translationY);
        this.courseware.setCenterX(centerX);
        this.courseware.setCenterY(centerY);
    }

    /**
     * 旋转点
     */
    public int[] rotatePoint(int angle, float px, float py, float x0, float y0) {
        // Rotates (x0, y0) about (px, py) by angle degrees, in the same direction as Canvas.rotate
        // on the y-down canvas, and truncates each coordinate toward zero.
        int[] pointXY = new int[2];
        double jd = Math.toRadians(angle); //角度转弧度
        pointXY[0] = (int)((x0 - px) * Math.cos(jd)- (y0 - py) * Math.sin(jd) + px);
        pointXY[1] = (int)((x0 - px) * Math.sin(jd) + (y0 - py) * Math.cos(jd) + py);
        return pointXY;
    }

    /**
     * 选框画笔
     */
    public final void setupBorderPaint() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Tools.dipToPixel(1));
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setColor(Color.parseColor(defaultColor));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because the view follows the finger, each move adds only the latest shift to the current
        // position. The new position is reported only on up. Returning true keeps the rest of the
        // gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                updatePosition(getX(), getY());
            }
                break;
            case MotionEvent.ACTION_MOVE: {
                float offsetX = event.getX() - touchStartX;
                float offsetY = event.getY() - touchStartY;

                float x = getX() + offsetX;
                float y = getY() + offsetY;
                Tools.loge(TAG, "ACTION_MOVE x:" + x + ", y" + y);
                setPosition(x, y);
                //非拖拽模式，提示切换拖拽
                if (dragListener != null && !drawStroke) {
                    dragListener.onDrag();
                }
            }
                break;
            case MotionEvent.ACTION_DOWN: {
                touchStartX = event.getX();
                touchStartY = event.getY();
                postInvalidate();
            }
                break;
        }
        return true;
    }

    /**
     * 更新坐标位置
     */
    public final void updatePosition(float x, float y) {
        //矩形中心点
        float centerX = x + boundsWidth / 2;
        // Takes the top left of the view bounds. Example: x 100 and boundsWidth 164 give centreX
        // 182; with shapeWidth 156, leftX is 104, which is then rotated about the centre when the
        // angle is positive.
        float centerY = y + boundsHeight / 2;
        float leftX = centerX - shapeWidth / 2;
        float topY = centerY - shapeHeight / 2;

        int angle = courseware.getAngle();
        if (angle > 0) {
            int[] position = rotatePoint(angle, centerX, centerY, leftX, topY);
            leftX = position[0];
            topY = position[1];
        }

        courseware.setLeft(leftX);
        courseware.setTop(topY);
        courseware.setCenterX(centerX);
        courseware.setCenterY(centerY);
        // The listener is called without a null check, so the one passed to the constructor must
        // be set.
        moveListener.onCoursewareMoved(courseware);
    }

    /**
     * 设置位置，受缩放、transition影响
     */
    public final void setPosition(float x, float y) {
        //但是受transition影响，缩放时xy会偏移缩放时位移
        setTranslationX(x);
        setTranslationY(y);
    }

    public void applyRotation(Canvas canvas) {
        // Rotates about the view centre so a shape laid out unrotated appears turned inside its
        // enlarged bounds; subclasses call this before drawing.
        int angle = courseware.getAngle();
        if (angle > 0) {
            canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
        }
    }

    public CCCoursewareInfo getCoursewareInfo() {
        return courseware;
    }

    /**
     * This overload takes a CoursewareDragListener, not a View.OnClickListener, and stores the
     * listener that onTouchEvent calls on each move while the border is hidden.
     */
    public void setOnClickListener(CoursewareDragListener listener) {
        dragListener = listener;
    }

}
