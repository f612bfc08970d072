/*
 * Builds a bottom toolbar for a small drawing board: it inflates a layout with four tool buttons
 * (pen, move, clean, album) and a paint preview that opens a PaintSelectView panel. A button click
 * sets toolMode, notifies the ToolSelectListener, hides the panel and leaves only that button
 * selected. Width, text-size and color changes from the panel redraw the preview through
 * updatePaintPreview and are forwarded to the DocMenuCallback. Neither callback fires until
 * setListeners stores it, and reset restores pen mode and the default paint values.
 */
package com.bokecc.room.drag.view.drawboard.LitterBoard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.menu.DocMenuCallback;

public class LitterBoardBottomToolsView extends FrameLayout implements View.OnClickListener {
    /**
     * Mode codes passed to onToolSelected; clicks only assign MODE_PEN, MODE_MOVE, MODE_CLEAN and
     * MODE_ALBUM, while MODE_TEXT decides which preview updatePaintPreview shows and which panel
     * tab opens.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_PEN = 1;
    public static final int MODE_TEXT = 2;
    public static final int MODE_CLEAN = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_MOVE = 8;
    public static final int MODE_ALBUM = 9;
    public static final String TAG = "LitterBoardBottomToolsView";
    /**
     * Starting text label and preview color, restored by reset.
     */
    public static final String DEFAULT_SIZE_TEXT = "10";
    public static final int DEFAULT_COLOR = Color.parseColor("#FFC107");
    public View paintRootView;
    public View paintWidthColorView;
    public TextView textSizeView;
    public TextView textSizeOutView;
    public PaintSelectView paintSelectView;
    public View cleanButton;
    public View penButton;
    public View moveButton;
    public View albumButton;
    public DocMenuCallback paintListener;
    public ToolSelectListener toolListener;
    /**
     * Starts as MODE_PEN to match the pen button that initViews marks selected.
     */
    public int toolMode = 1;
    /**
     * Preview size in pixels, set to 8dp here and replaced on every updatePaintPreview call.
     */
    public int paintWidth;
    public int paintColor = DEFAULT_COLOR;
    /**
     * Holds the panel's last width as the raw value, not pixels, and is what paintListener.onAlpha
     * receives.
     */
    public float paintWidthScale = 1.5f;
    public String sizeText = DEFAULT_SIZE_TEXT;

    public LitterBoardBottomToolsView(Context context) {
        super(context);
        initViews(context);
    }

    public LitterBoardBottomToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LitterBoardBottomToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, so the inflated layout must contain each id looked up here, or
     * the setOnClickListener calls below throw on a null view.
     */
    public final void initViews(Context context) {
        inflate(context, R.layout.cc_defalut_white_board_tools_layout, this);
        initPaintSelectView();
        paintRootView = findViewById(R.id.paint_root);
        paintWidthColorView = findViewById(R.id.paint_width_color);
        textSizeView = findViewById(R.id.textSize);
        textSizeOutView = findViewById(R.id.textSizeOut);

        paintWidth = Tools.dipToPixel(8.0F);

        penButton = findViewById(R.id.cc_pen);
        moveButton = findViewById(R.id.cc_move);
        cleanButton = findViewById(R.id.cc_clean);
        albumButton = findViewById(R.id.cc_album);

        penButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);

        // Only the pen button starts selected, and the preview starts as a gradient in the default
        // color sized by paintWidth.
        penButton.setSelected(true);
        Drawable gradientDrawable = Tools.getGradientDrawable(Color.parseColor("#FFC107"), paintWidth);
        paintWidthColorView.setBackground(gradientDrawable);

        paintRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePaintPanel();
            }
        });
    }

    public final void initPaintSelectView() {
        paintSelectView = findViewById(R.id.select_paint_view);
        paintSelectView.setSelectPaintListener(new PaintSelectView.PaintSelectListener() {
            @Override
            public void onWidthChanged(int width) {
                Tools.log(TAG, "width:" + width);
                // The width arrives unconverted: a width of 4 becomes Tools.dipToPixel(4) pixels
                // for the preview, while the raw 4 is stored in paintWidthScale and sent on.
                updatePaintPreview(Tools.dipToPixel((float) width), paintColor, null);
                paintWidthScale = width;
                if (paintListener != null) {
                    paintListener.onAlpha(paintWidthScale);
                }
            }


            @Override
            public void onTextSizeChanged(int size) {
                // Keeps the current width and color and changes only the label; updatePaintPreview
                // shows and stores the size text only while toolMode is MODE_TEXT.
                updatePaintPreview(paintWidth, paintColor, String.valueOf(size));
                Tools.log(TAG, "size:" + size);
                if (paintListener != null) {
                    paintListener.onMode(size);
                }
            }

            @Override
            public void onColorChanged(String color) {
                // The local shadows the field, but the field still changes because
                // updatePaintPreview assigns this.paintColor. A string Color.parseColor cannot
                // read throws IllegalArgumentException.
                int paintColor = Color.parseColor(color);
                updatePaintPreview(paintWidth, paintColor, sizeText);
                Tools.log(TAG, "color:" + color);
                if (paintListener != null) {
                    paintListener.onDocName(color);
                }
            }
        });
    }

    /**
     * Flips visibility, then selects tab 1 in text mode or tab 2 otherwise, whether the panel just
     * opened or closed.
     */
    public final void togglePaintPanel() {
        if (paintSelectView.getVisibility() == VISIBLE) {
            paintSelectView.setVisibility(GONE);
        } else {
            paintSelectView.setVisibility(VISIBLE);
        }
        paintSelectView.switchTab(toolMode == MODE_TEXT ? 1 : 2);
    }

    /**
     * Stores width and color before branching, so later panel callbacks reuse them.
     */
    public final void updatePaintPreview(int paintWidth, int paintColor, String sizeText) {
        this.paintWidth = paintWidth;
        this.paintColor = paintColor;
        // In text mode both labels show sizeText, but only textSizeView takes the color, and the
        // colored dot is hidden.
        if (toolMode == MODE_TEXT) {
            textSizeView.setVisibility(VISIBLE);
            textSizeOutView.setVisibility(VISIBLE);
            paintWidthColorView.setVisibility(GONE);
            this.sizeText = sizeText;
            textSizeView.setText(sizeText);
            textSizeOutView.setText(sizeText);
            textSizeView.setTextColor(paintColor);
        } else {
            // Otherwise the dot becomes a paintWidth square with a fresh gradient, e.g. width 24
            // and red give a 24x24 red gradient.
            textSizeView.setVisibility(GONE);
            textSizeOutView.setVisibility(GONE);
            paintWidthColorView.setVisibility(VISIBLE);
            // The existing params are changed in place and set again so the view is laid out at
            // the new size.
            ViewGroup.LayoutParams layoutParams = paintWidthColorView.getLayoutParams();
            layoutParams.height = paintWidth;
            layoutParams.width = paintWidth;
            paintWidthColorView.setLayoutParams(layoutParams);
            Drawable gradientDrawable = Tools.getGradientDrawable(paintColor, paintWidth);
            paintWidthColorView.setBackground(gradientDrawable);
        }
    }

    /**
     * Each known button sets the mode, notifies the listener before the selection highlight moves,
     * and hides the panel; any other id changes nothing here or in updateToolSelection.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cc_move) {
            toolMode = MODE_MOVE;
            if (toolListener != null) {
                toolListener.onToolSelected(toolMode);
            }
            paintSelectView.setVisibility(GONE);
        } else if (v.getId() == R.id.cc_pen) {
            toolMode = MODE_PEN;
            if (toolListener != null) {
                toolListener.onToolSelected(toolMode);
            }
            paintSelectView.setVisibility(GONE);
        } else if (v.getId() == R.id.cc_clean) {
            toolMode = MODE_CLEAN;
            if (toolListener != null) {
                toolListener.onToolSelected(toolMode);
            }
            paintSelectView.setVisibility(GONE);
        } else if (v.getId() == R.id.cc_album) {
            toolMode = MODE_ALBUM;
            if (toolListener != null) {
                toolListener.onToolSelected(toolMode);
            }
            paintSelectView.setVisibility(GONE);
        }
        updateToolSelection(v);
    }

    /**
     * Leaves exactly one of the four buttons selected, the one whose id matches v.
     */
    public final void updateToolSelection(View v) {
        if (v.getId() == R.id.cc_move) {
            moveButton.setSelected(true);
            penButton.setSelected(false);
            cleanButton.setSelected(false);
            albumButton.setSelected(false);
        } else if (v.getId() == R.id.cc_pen) {
            moveButton.setSelected(false);
            penButton.setSelected(true);
            cleanButton.setSelected(false);
            albumButton.setSelected(false);
        } else if (v.getId() == R.id.cc_clean) {
            moveButton.setSelected(false);
            penButton.setSelected(false);
            cleanButton.setSelected(true);
            albumButton.setSelected(false);
        } else if (v.getId() == R.id.cc_album) {
            moveButton.setSelected(false);
            penButton.setSelected(false);
            cleanButton.setSelected(false);
            albumButton.setSelected(true);
        }
    }

    /**
     * 设置监听器
     * @param listener  画笔监听
     * @param toolSelectListener    工具选择监听
     */
    public void setListeners(DocMenuCallback listener,
                             ToolSelectListener toolSelectListener) {
        this.paintListener = listener;
        this.toolListener = toolSelectListener;
    }

    /**
     * Fields are set first so updatePaintPreview below redraws with the defaults; toolListener
     * hears MODE_PEN even when pen mode was already active, and the panel's own state is reset
     * last.
     */
    public void reset() {
        toolMode = MODE_PEN;
        paintColor = DEFAULT_COLOR;
        this.sizeText = DEFAULT_SIZE_TEXT;
        paintWidth = Tools.dipToPixel(8.0F);

        penButton.setSelected(true);
        if (toolListener != null) {
            toolListener.onToolSelected(toolMode);
        }
        // Passing penButton takes the cc_pen branch and clears the other three buttons.
        updateToolSelection(penButton);

        paintWidth = Tools.dipToPixel(8.0F);
        updatePaintPreview(paintWidth, paintColor, sizeText);
        paintSelectView.reset();
    }

    /**
     * Receives one of the MODE_ constants when a tool button is clicked or on reset.
     */
    public interface ToolSelectListener {
        void onToolSelected(int mode);
    }
}
