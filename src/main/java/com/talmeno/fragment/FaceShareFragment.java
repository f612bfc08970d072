/*
 * Hosts a drawing layer in a FrameLayout, with a remark strip above it that starts hidden. The
 * tools bar setters store the tool, colours and widths in fields, and the inner view reads them
 * each time a finger goes down, so a change applies from the next stroke on. applyState decides
 * from hideDraw and visibilityTop whether the layer shows. interceptTouchEvent, which sendToolType
 * sets, decides whether the layer takes touches. The zoom helpers compare the root's size with the
 * board size passed to transmitFaceShareSize, and a zoom reset is reported to the listener.
 */
package com.talmeno.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talmeno.common.ToolsFormType;
import com.talmeno.common.ToolsPenType;
import com.talmeno.common.ToolsType;
import com.talmeno.interfaces.OnPaintPadLinkQuareroListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing layer over the whiteboard: the student's own strokes with the tool, colour and width
 * picked in the tools bar, and the zoom of the board.
 */
public class FaceShareFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private FrameLayout root;
    private PaintTopView paintTopView;
    private View remarkView;
    private OnPaintPadLinkQuareroListener paintScaleUpdate;
    private ToolsType toolsType = ToolsType.defaule;
    private ToolsPenType penType = ToolsPenType.fountainPen;
    private ToolsFormType formType = ToolsFormType.hollow_rectangle;
    private int penColor = Color.RED;
    private int penProgress = 4;
    private int fontColor = Color.RED;
    private int fontSize = 24;
    private int formColor = Color.RED;
    private int formWidth = 4;
    private int eraserWidth = 20;
    private boolean hideDraw;
    private boolean interceptTouchEvent;
    private boolean liuHaiping;
    private boolean faceShareFullScreen;
    private boolean visibilityTop = true;
    /**
     * The board size set by transmitFaceShareSize. While either value is 0, the zoom helpers
     * return scale unchanged.
     */
    private int faceShareWidth;
    private int faceShareHeight;
    /**
     * The zoom on top of the fit. It is 1 until changed, and resetLargeOrSmallView sets it back to
     * 1.
     */
    private float scale = 1.0f;

    public static FaceShareFragment newInstance(String param1, String param2) {
        FaceShareFragment fragment = new FaceShareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        root = new FrameLayout(context);
        paintTopView = new PaintTopView(context);
        remarkView = new View(context);
        // The drawing view fills the root. The remark view spans the width at its own height and
        // is added second, so it lies above the strokes.
        root.addView(paintTopView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(remarkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        remarkView.setVisibility(View.GONE);
        // Setters called before the view exists only record their flags, because applyState
        // returns early while paintTopView is null. This call applies those flags now.
        applyState();
        return root;
    }

    private void applyState() {
        if (paintTopView == null) {
            return;
        }
        // The layer shows only when hideDraw is false and visibilityTop is true; either flag alone
        // hides it.
        paintTopView.setVisibility(hideDraw || !visibilityTop ? View.GONE : View.VISIBLE);
        paintTopView.invalidate();
    }

    public View getPaintTopView() {
        return paintTopView;
    }

    public void setPaintScaleUpdate(OnPaintPadLinkQuareroListener listener) {
        this.paintScaleUpdate = listener;
    }

    /**
     * The zoom factor that fits the board into the visible area along one side; with isScale the
     * zoom already applied is taken into account.
     */
    public float getLargeOrSmallScale(boolean isWidth, boolean isScale) {
        // Before the root or the board size exists, this returns the current scale instead of
        // dividing by zero.
        if (root == null || faceShareWidth == 0 || faceShareHeight == 0) {
            return scale;
        }
        // Example: with a root 1920 px wide and a board 960 wide, fit is 2.0. With isScale and a
        // scale of 1.5, the result is 3.0.
        float fit = isWidth ? (float) root.getWidth() / faceShareWidth : (float) root.getHeight() / faceShareHeight;
        // A fit of 0 or less, e.g. a root not yet laid out, falls back to 1.
        if (fit <= 0) {
            fit = 1.0f;
        }
        return isScale ? fit * scale : fit;
    }

    public float resetLargeOrSmallView(boolean isWidth) {
        // The listener is told about the reset before the unzoomed fit is computed and returned.
        scale = 1.0f;
        if (paintScaleUpdate != null) {
            paintScaleUpdate.onPaintScaleUpdate(scale);
        }
        return getLargeOrSmallScale(isWidth, false);
    }

    public void setLiuHaiping(boolean liuHaiping) {
        this.liuHaiping = liuHaiping;
    }

    public void transmitFaceShareSize(int width, int height) {
        faceShareWidth = width;
        faceShareHeight = height;
        if (paintTopView != null) {
            // These are the FrameLayout params set in onCreateView. Resizing the layer to the
            // board keeps strokes in the board's pixel space.
            ViewGroup.LayoutParams lp = paintTopView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            paintTopView.setLayoutParams(lp);
        }
    }

    public void setHideDraw(boolean hideDraw) {
        this.hideDraw = hideDraw;
        applyState();
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    public void setFaceShareFullScreen(boolean full) {
        this.faceShareFullScreen = full;
    }

    /** Shows or hides the tool's own marks: picking a tool makes the layer take touches. */
    public void sendToolType(boolean selected) {
        // Touches are captured only for a real drawing tool. A selected pen, font, eraser or form
        // gives true; mouse, defaule or selected=false gives false.
        interceptTouchEvent = selected && toolsType != ToolsType.mouse && toolsType != ToolsType.defaule;
    }

    public void setToolsType(ToolsType type) {
        this.toolsType = type;
        // Changing the tool recomputes touch capture at once, as if the tool were selected.
        sendToolType(true);
    }

    public void setVisibilityRemark(boolean visibility) {
        if (remarkView != null) {
            remarkView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setVisibilityTop(boolean visibility) {
        this.visibilityTop = visibility;
        applyState();
    }

    public void setmToolsEraserWidth(int width) { eraserWidth = width; }
    public void setmToolsFontColor(int color) { fontColor = color; }
    public void setmToolsFontSize(int size) { fontSize = size; }
    public void setmToolsFormColor(int color) { formColor = color; }
    public void setmToolsFormType(ToolsFormType type) { formType = type; }
    public void setmToolsFormWidth(int width) { formWidth = width; }
    public void setmToolsPenColor(int color) { penColor = color; }
    public void setmToolsPenProgress(int progress) { penProgress = progress; }
    public void setmToolsPenType(ToolsPenType type) { penType = type; }

    /** The layer the strokes are drawn on. */
    private class PaintTopView extends View {
        private final List<Path> paths = new ArrayList<>();
        private final List<Paint> paints = new ArrayList<>();
        private Path current;
        private float downX, downY;

        PaintTopView(Context context) {
            super(context);
            setLayerType(LAYER_TYPE_HARDWARE, null); // the eraser clears this layer only, not the board under it
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false lets the touch reach the views beneath, so the board stays usable
            // while no drawing tool is active or drawing is hidden.
            if (!interceptTouchEvent || hideDraw) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each down starts a new path with its own Paint, so earlier strokes keep the
                    // colour and width they were drawn with, even after a setter changes the
                    // fields.
                    current = new Path();
                    current.moveTo(downX = event.getX(), downY = event.getY());
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Paint.Style.STROKE);
                    if (toolsType == ToolsType.eraser) {
                        // CLEAR wipes the pixels of strokes drawn earlier on this layer wherever
                        // the eraser path passes.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        paint.setStrokeWidth(eraserWidth);
                    } else if (toolsType == ToolsType.form) {
                        paint.setColor(formColor);
                        paint.setStrokeWidth(formWidth);
                        // Solid shapes are filled; hollow ones keep the stroke style set above.
                        if (formType == ToolsFormType.solid_rectangle || formType == ToolsFormType.solid_circle) {
                            paint.setStyle(Paint.Style.FILL);
                        }
                    } else {
                        paint.setColor(penColor);
                        paint.setStrokeWidth(penProgress);
                    }
                    paths.add(current);
                    paints.add(paint);
                    // The down must be consumed, or the view receives none of the moves that
                    // follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (current != null && toolsType == ToolsType.form) {
                        // a shape spans from where the finger went down to where it is now
                        RectF bounds = new RectF(downX, downY, event.getX(), event.getY());
                        // sort() puts the corners in order when the finger moves left of or above
                        // the start. For example, down at (100,100) and now at (40,60) gives
                        // bounds 40,60,100,100.
                        bounds.sort();
                        // Resetting drops the previous preview, so only the latest rectangle or
                        // oval of this drag remains.
                        current.reset();
                        if (formType == ToolsFormType.hollow_circle || formType == ToolsFormType.solid_circle) {
                            current.addOval(bounds, Path.Direction.CW);
                        } else {
                            current.addRect(bounds, Path.Direction.CW);
                        }
                        invalidate();
                    } else if (current != null) {
                        // Every non-form tool, including the eraser, extends a freehand line.
                        current.lineTo(event.getX(), event.getY());
                        invalidate();
                    }
                    return true;
                default:
                    // Up, cancel and any other action end the stroke. Moves that come without a
                    // new down are then ignored, because current is null.
                    current = null;
                    return true;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // paths and paints grow in pairs at the same index. They are drawn in the order they
            // were added, so an eraser stroke clears only what came before it.
            for (int i = 0; i < paths.size(); i++) {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }
    }
}
