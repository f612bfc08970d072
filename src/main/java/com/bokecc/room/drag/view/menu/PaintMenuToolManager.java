/*
 * Drives a paint toolbar by binding views under a given root and tracking the current tool type,
 * color, stroke width and text size, which it shows as either a colored swatch or a sample text
 * label. Clicks on the paint area open a size/color dialog that is built only once, and clicks on
 * the tool icon are forwarded to a DocMenuCallback. Picks from either dialog pass through
 * applyStyle to update the preview and are then reported through that callback. Three flags
 * (paint, doc and locked mode) decide, through refreshVisibility, whether the toolbar row shows
 * and when the text size goes back to its default. Views are looked up once in the constructor, so
 * every later method needs that root to contain those ids.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.PaintSelectDialog;
import com.bokecc.room.drag.view.dialog.PaintToolsDialog2;

public class PaintMenuToolManager {
    public static final String TAG = "PaintMenuToolManager";

    /**
     * 操作监听
     */
    public interface PaintMenuCallback {
        void onAction();
    }

    /**
     * Default text size, kept as a string because applyStyle parses it and resetSize restores it.
     */
    public static final String DEFAULT_SIZE = "32";
    public static final int DEFAULT_COLOR = Color.parseColor("#FF000F");

    public final Activity activity;
    public PaintToolsDialog2 toolDialog;
    public PaintSelectDialog sizeDialog;

    public PaintMenuCallback listener;
    public DocMenuCallback toolListener;

    public View layoutRoot;
    public View paintRoot;
    public View widthColorView;
    public TextView sizeLabel;
    public TextView sizeLabelOut;
    public ImageView toolSelectIcon;
    public ImageView iconView;

    /**
     * Current tool: set to 0 by onEraserButtonClicked and 1 by onPenButtonClicked, while 2 makes
     * applyStyle show the text sample and showSizeDialog pick mode 1; other values come straight
     * from the tool dialog.
     */
    public int toolType = 1;
    public int color = DEFAULT_COLOR;
    public String sizeText = DEFAULT_SIZE;
    /**
     * Last width picked in the size dialog, stored in dp before any pixel conversion and passed to
     * onAlpha.
     */
    public float width = 1.5f;
    /**
     * Pixel side length of the square swatch; it starts at 6dp and is overwritten by every
     * applyStyle call.
     */
    public int strokeWidth;
    public boolean paintMode;
    public boolean docMode;
    public boolean lockedMode;
    /**
     * When true, the size dialog is moved to the paint root's on-screen position before each show.
     */
    public boolean anchorOnScreen;

    public void setToolListener(DocMenuCallback toolListener) {
        this.toolListener = toolListener;
    }

    public void setPaintMode(boolean paintMode) {
        this.paintMode = paintMode;
    }

    /**
     * Delegates with anchorOnScreen set to false.
     */
    public PaintMenuToolManager(Activity activity, View root, PaintMenuCallback listener) {
        this(activity, root, false, listener);
    }

    public PaintMenuToolManager(
        Activity activity,
        View root,
        boolean anchorOnScreen,
        PaintMenuCallback listener
    ) {
        this.activity = activity;
        this.listener = listener;
        this.anchorOnScreen = anchorOnScreen;
        layoutRoot = root.findViewById(R.id.paintLayoutRoot);
        paintRoot = root.findViewById(R.id.paint_root);
        widthColorView = root.findViewById(R.id.paint_width_color);
        toolSelectIcon = root.findViewById(R.id.paint_tool_select);
        sizeLabel = root.findViewById(R.id.textSize);
        sizeLabelOut = root.findViewById(R.id.textSizeOut);
        // The first swatch uses Color.RED at 6dp; applyStyle later replaces it with the color
        // field.
        strokeWidth = Tools.dipToPixel(6.0F);
        Drawable bg = Tools.getGradientDrawable(Color.RED, strokeWidth);
        widthColorView.setBackground(bg);
        paintRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The generic callback fires on every click, before the size dialog opens.
                if (PaintMenuToolManager.this.listener != null) {
                    PaintMenuToolManager.this.listener.onAction();
                }
                showSizeDialog();
            }
        });
        toolSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PaintMenuToolManager.this.listener != null) {
                    PaintMenuToolManager.this.listener.onAction();
                }
                // This handler only calls onShow; it never opens the tool dialog itself.
                if (toolListener != null) {
                    toolListener.onShow();
                }
            }
        });
    }

    /**
     * Builds the tool dialog on the first call only and shows it; later calls keep and show the
     * same instance.
     */
    public final void showToolDialog() {
        if (toolDialog == null) {
            toolDialog = new PaintToolsDialog2(activity, new PaintToolsDialog2.OnColorSelectListener() {
                @Override
                public void onTypeSelected(int type) {
                    // 4096 and 9 are forwarded to the tool listener without changing the tool type
                    if (type == 4096) {
                        if (toolListener != null) {
                            toolListener.onShow();
                        }
                        return;
                    } else if (type == 9) {
                        if (toolListener != null) {
                            toolListener.onHide();
                        }
                        return;
                    } else {
                        // Any other value becomes the current tool even if no branch below matches
                        // it, e.g. 5 sets toolType but leaves all views as they are.
                        toolType = type;
                    }
                    if (type == 0) {
                        onEraserButtonClicked();
                    } else if (type == 1) {
                        onPenButtonClicked();
                    } else if (type == 2) {
                        // Passing sizeText keeps the current text size, while toolType 2 switches
                        // applyStyle to the label preview.
                        applyStyle(strokeWidth, color, sizeText);
                        paintRoot.setVisibility(View.VISIBLE);
                        toolSelectIcon.setImageResource(R.mipmap.cc_paint_text_select);
                    } else if (type == 3) {
                        paintRoot.setVisibility(View.GONE);
                        toolSelectIcon.setImageResource(R.mipmap.cc_paint_delete_select);
                    } else if (type == 4) {
                        applyStyle(strokeWidth, color, null);
                        paintRoot.setVisibility(View.VISIBLE);
                        toolSelectIcon.setImageResource(R.mipmap.cc_paint_fluorescent_pen_select);
                    } else if (type == 6) {
                        paintRoot.setVisibility(View.GONE);
                        toolSelectIcon.setImageResource(R.mipmap.cc_paint_undo_select);
                    } else if (type == 7) {
                        applyStyle(strokeWidth, color, null);
                        paintRoot.setVisibility(View.VISIBLE);
                        toolSelectIcon.setImageResource(R.mipmap.cc_paint_straight_line_select);
                    } else if (type == 8) {
                        paintRoot.setVisibility(View.GONE);
                        toolSelectIcon.setImageResource(R.mipmap.cc_paint_move_select);
                    }
                    // Type 0 already reported onAuth(paintMode) inside onEraserButtonClicked, so
                    // it is skipped here.
                    if (type != 0 && toolListener != null) {
                        toolListener.onAuth(false);
                    }
                    // Reports the tool type for every value that reached this point, including
                    // ones no branch handled.
                    if (toolListener != null) {
                        toolListener.onSize(toolType);
                    }
                }
            });
        }
        toolDialog.show();
    }

    /**
     * Hides the paint area and reports onAuth with the current paintMode, where the pen and the
     * tool dialog report false.
     */
    public final void onEraserButtonClicked() {
        toolType = 0;
        paintRoot.setVisibility(View.GONE);
        toolSelectIcon.setImageResource(R.mipmap.menu_doc_ppt_click);
        if (this.toolListener != null) {
            this.toolListener.onAuth(paintMode);
        }
    }

    public final void onPenButtonClicked() {
        toolType = 1;
        paintRoot.setVisibility(View.VISIBLE);
        toolSelectIcon.setImageResource(R.mipmap.cc_paint_pen_select);
        applyStyle(strokeWidth, color, null);
        if (this.toolListener != null) {
            this.toolListener.onAuth(false);
        }
    }

    /**
     * Turning paint mode on selects the eraser, and turning it off falls back to the pen only
     * while doc or locked mode is on. refreshVisibility then hides the paint area and sets the
     * open-doc icon whenever any mode is active, replacing what these handlers set.
     */
    public void setPaintActive(boolean paintMode) {
        this.paintMode = paintMode;
        if (paintMode) {
            onEraserButtonClicked();
        } else if (docMode || lockedMode) {
            onPenButtonClicked();
        }
        refreshVisibility();
    }

    /**
     * Any of the three modes shows the row in a collapsed state with the open-doc icon; with none
     * of them on, both dialogs are dismissed. Text size resets whenever doc and locked mode are
     * both off, even if paint mode is on.
     */
    public final void refreshVisibility() {
        boolean hasState = lockedMode || docMode || paintMode;
        layoutRoot.setVisibility(hasState ? View.VISIBLE : View.GONE);
        if (hasState) {
            paintRoot.setVisibility(View.GONE);
            toolSelectIcon.setVisibility(View.VISIBLE);
            toolSelectIcon.setImageResource(R.mipmap.icon_open_doc);
        } else {
            if (toolDialog != null) {
                toolDialog.dismiss();
            }
            if (sizeDialog != null) {
                sizeDialog.dismiss();
            }
        }
        if (!docMode && !lockedMode) {
            resetSize();
        }
    }

    public void setLockedMode(boolean lockedMode) {
        this.lockedMode = lockedMode;
        refreshVisibility();
    }

    /**
     * Unlike refreshVisibility, this checks isShowing first and leaves mode state and sizes
     * untouched.
     */
    public void dismissDialogs() {
        if (toolDialog != null && toolDialog.isShowing()) {
            toolDialog.dismiss();
        }
        if (sizeDialog != null && sizeDialog.isShowing()) {
            sizeDialog.dismiss();
        }
    }

    /**
     * Resets the dialog's selection and sizeText only; the preview keeps its look until the next
     * applyStyle.
     */
    public void resetSize() {
        if (sizeDialog != null) {
            sizeDialog.resetSelection();
        }
        sizeText = DEFAULT_SIZE;
    }

    public final void showSizeDialog() {
        if (sizeDialog == null) {
            sizeDialog = new PaintSelectDialog(activity, new PaintSelectDialog.PaintSelectListener() {
                @Override
                public void onColorSelected(String color) {
                    Tools.log(TAG, "color:" + color);
                    // Color.parseColor throws IllegalArgumentException on a malformed string, and
                    // nothing here catches it.
                    int colorInt = Color.parseColor(color);
                    // Passing sizeText keeps the text size while only the color changes.
                    applyStyle(strokeWidth, colorInt, sizeText);
                    if (toolListener != null) {
                        toolListener.onDocName(color);
                    }
                }

                @Override
                public void onWidthSelected(int width) {
                    Tools.log(TAG, "width:" + width);
                    // Width arrives in dp and becomes the swatch's pixel size. The null text size,
                    // if the text tool is active, sets sizeText to null and the label falls back
                    // to 16sp.
                    int widthDp = Tools.dipToPixel((float) width);
                    applyStyle(widthDp, color, null);
                    // The unconverted dp value is what gets stored and reported.
                    PaintMenuToolManager.this.width = width;
                    if (toolListener != null) {
                        toolListener.onAlpha(PaintMenuToolManager.this.width);
                    }
                }

                @Override
                public void onTextSizeSelected(int textSize) {
                    Tools.log(TAG, "size:" + textSize);
                    // Keeps the current stroke width and color; the new size appears as a label
                    // only when toolType is 2.
                    applyStyle(strokeWidth, color, String.valueOf(textSize));
                    if (toolListener != null) {
                        toolListener.onMode(textSize);
                    }
                }
            });
        }
        if (anchorOnScreen && paintRoot != null) {
            int[] location = new int[2];
            paintRoot.getLocationOnScreen(location);
            sizeDialog.positionWindow(location[0], location[1]);
        }
        sizeDialog.show();
        // Mode is set after show: the text tool (2) gives mode 1 and every other tool gives mode
        // 2.
        int mode = toolType == 2 ? 1 : 2;
        sizeDialog.setMode(mode);
    }

    /**
     * Always records width and color. The text tool shows two "A" labels sized from textSize, and
     * every other tool shows a square swatch of width by width pixels filled through a gradient
     * drawable.
     */
    public final void applyStyle(int width, int color, String textSize) {
        this.strokeWidth = width;
        this.color = color;
        if (toolType == 2) {
            sizeLabel.setVisibility(View.VISIBLE);
            sizeLabelOut.setVisibility(View.VISIBLE);
            widthColorView.setVisibility(View.GONE);
            this.sizeText = textSize;
            sizeLabel.setText("A");
            sizeLabelOut.setText("A");
            // Maps the chosen size onto label sp: 16→14, 44→19, 60→22; anything else, including
            // the default 32, stays at 16sp.
            int spSize = 16;
            try {
                int parsed = Integer.parseInt(textSize);
                switch (parsed) {
                    case 16:
                        spSize = 14;
                        break;
                    case 44:
                        spSize = 19;
                        break;
                    case 60:
                        spSize = 22;
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                Tools.log(TAG, e.toString());
            }
            sizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
            sizeLabelOut.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
            // Only the inner label takes the color; sizeLabelOut keeps its own.
            sizeLabel.setTextColor(color);
        } else {
            sizeLabel.setVisibility(View.GONE);
            sizeLabelOut.setVisibility(View.GONE);
            widthColorView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = widthColorView.getLayoutParams();
            layoutParams.height = width;
            layoutParams.width = width;
            widthColorView.setLayoutParams(layoutParams);
            Drawable drawable = Tools.getGradientDrawable(color, width);
            widthColorView.setBackground(drawable);
        }
    }

    /**
     * The value is converted from dp to pixels; the cast needs paintRoot's parent to supply margin
     * layout params, or it throws ClassCastException.
     */
    public void setPaintRootMargin(float marginPx) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) paintRoot.getLayoutParams();
        params.topMargin = Tools.dipToPixel(marginPx);
        paintRoot.setLayoutParams(params);
    }

    /**
     * Always switches to the pen first, then to the eraser if doc mode turns off while paint mode
     * is on. refreshVisibility then applies the collapsed layout and resets text size when locked
     * mode is also off.
     */
    public void setDocMode(boolean docMode) {
        this.docMode = docMode;
        onPenButtonClicked();
        if (!docMode && paintMode) {
            onEraserButtonClicked();
        }
        refreshVisibility();
    }
}
