/*
 * Floating, draggable toolbar that lets the user choose the active document or whiteboard tool and
 * reports each choice through a DocMenuCallback. The setPenMode and setPptMode permission setters
 * decide which buttons appear, or hide the whole widget when neither permission is granted. Each
 * tool button passes through one select method that updates toolType, the highlighted icon and the
 * listener. Clicking the already active tool instead opens one shared PaintSelectDialog, whose
 * size, width and colour choices are forwarded to the same listener. The pack-up and open buttons
 * collapse the panel to a single icon for the current tool and restore it from the pptMode,
 * penMode and courseWare flags.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.PaintSelectDialog;
import com.bokecc.room.drag.view.menu.DocMenuCallback;
import com.bokecc.sskt.base.CCAtlasClient;

/**
 * PPT和白板画笔菜单
 */
public class DocToolsWidget extends DragView {

    /**
     * Log tag used only when the paint dialog reports a size, width or colour.
     */
    public static final String TAG2 = "DocToolsWidget";

    /**
     * Container for every button; its background is removed on pack-up and restored on open, and
     * its window position anchors the paint dialog.
     */
    private ConstraintLayout contentLayout;

    /**
     * 收起按钮
     */
    private ImageView packUpView;

    /**
     * 移动按钮
     */
    private ImageView moveView;

    /**
     * PPT按钮
     */
    private ImageView pptView;

    /**
     * 笔按钮
     */
    private ImageView penView;

    /**
     * 笔颜色按钮
     */
    private View penColorView;

    /**
     * 线按钮
     */
    private ImageView lineView;

    /**
     * 线颜色按钮
     */
    private View lineColorView;

    /**
     * 文本按钮
     */
    private ImageView textView;

    /**
     * 文本颜色按钮
     */
    private View textColorView;

    /**
     * 荧光笔按钮
     */
    private ImageView highlighterView;

    /**
     * 荧光笔颜色按钮
     */
    private View highlighterColorView;

    /**
     * 橡皮擦按钮
     */
    private ImageView eraserView;

    /**
     * 橡皮擦颜色按钮
     */
    private View eraserColorView;

    /**
     * 删除按钮
     */
    private ImageView deleteView;

    /**
     * 展开按钮
     */
    private ImageView openView;

    /**
     * 展开颜色按钮
     */
    private View openColorView;

    /**
     * 当前工具类型
     * -1.无 0.PPT 1.笔 2.文本 3.删除 4.荧光笔 7.线 8.移动 10.橡皮擦
     */
    private int toolType = 1;

    /**
     * 笔颜色
     */
    private int penColor = Color.parseColor("#FF000F");

    /**
     * 画笔菜单点击回调
     */
    private DocMenuCallback docMenuListener;

    /**
     * 画笔配置弹出框
     */
    private PaintSelectDialog penSettingDialog;

    /**
     * Set true on the first pack-up and never cleared, so the pack-up click moves the widget to
     * the right and centres it vertically only once.
     */
    private boolean expanded = false;

    /**
     * 是否处于课件状态
     */
    private boolean courseWare;

    /**
     * True while the panel is collapsed to the open button; expandForPpt and expandForPen check it
     * to decide whether to update only the open icon or show the full button set.
     */
    private boolean packedUp;

    /**
     * The shorter constructors chain down to the three-argument one, so initViews runs exactly
     * once however the view is built.
     */
    public DocToolsWidget(@NonNull Context context) {
        this(context, null);
    }

    public DocToolsWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocToolsWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must follow super so the layout is inflated into an already constructed view.
        initViews(context);
    }

    private void initViews(final Context context) {
        // Passing this as root attaches the inflated layout as children of the widget, so the
        // returned view is the widget itself and every lookup searches its subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.cc_view_doc_tools_widget, this);
        contentLayout = view.findViewById(R.id.cl_doc_tools_content);
        packUpView = view.findViewById(R.id.iv_doc_tools_pack_up);
        moveView = view.findViewById(R.id.iv_doc_tools_move);
        pptView = view.findViewById(R.id.iv_doc_tools_ppt);
        penView = view.findViewById(R.id.iv_doc_tools_pen);
        penColorView = view.findViewById(R.id.v_doc_tools_pen_color);
        lineView = view.findViewById(R.id.iv_doc_tools_line);
        lineColorView = view.findViewById(R.id.v_doc_tools_line_color);
        textView = view.findViewById(R.id.iv_doc_tools_text);
        textColorView = view.findViewById(R.id.v_doc_tools_text_color);
        highlighterView = view.findViewById(R.id.iv_doc_tools_fluorescent_pen);
        highlighterColorView = view.findViewById(R.id.v_doc_tools_fluorescent_pen_color);
        eraserView = view.findViewById(R.id.iv_doc_tools_eraser);
        eraserColorView = view.findViewById(R.id.v_doc_tools_eraser_color);
        deleteView = view.findViewById(R.id.iv_doc_tools_delete);
        openView = view.findViewById(R.id.iv_doc_tools_open);
        openColorView = view.findViewById(R.id.v_doc_tools_open_color);

        // 收起
        packUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first pack-up repositions the widget; later pack-ups keep any position
                // the user dragged it to.
                if (!expanded) {
                    expanded = true;
                    // 获取原始Params
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    // 更新Gravity
                    if (params instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) params).gravity = Gravity.RIGHT;
                    }
                    // Vertical centring needs a parent; for example a parent 800 px tall and a
                    // widget 300 px tall give a top margin of (800 - 300) / 2 = 250. Without a
                    // parent, only the gravity on the same params object changes, and
                    // setLayoutParams is not called.
                    ViewGroup currentParent = (ViewGroup) getParent();
                    if (currentParent != null) {
                        // 设置顶距
                        params.topMargin = (currentParent.getHeight() - getHeight()) / 2;
                        // 重新设置
                        setLayoutParams(params);
                    }
                }
                // Recorded before hiding so a later permission change goes through the packed
                // branch of expandForPpt or expandForPen instead of re-showing the buttons.
                packedUp = true;
                // 隐藏面板内容
                contentLayout.setBackgroundResource(0);
                packUpView.setVisibility(GONE);
                moveView.setVisibility(GONE);
                pptView.setVisibility(GONE);
                moveView.setVisibility(GONE);
                penView.setVisibility(GONE);
                penColorView.setVisibility(GONE);
                lineView.setVisibility(GONE);
                lineColorView.setVisibility(GONE);
                textView.setVisibility(GONE);
                textColorView.setVisibility(GONE);
                highlighterView.setVisibility(GONE);
                highlighterColorView.setVisibility(GONE);
                eraserView.setVisibility(GONE);
                eraserColorView.setVisibility(GONE);
                deleteView.setVisibility(GONE);
                // The open button is the only visible control while packed up; its icon below
                // reflects the tool that was active.
                openView.setVisibility(VISIBLE);
                // 根据当前的工具类型显示相应的图标
                switch (toolType) {
                    case 0:
                        openView.setImageResource(R.mipmap.icon_ppt_yellow);
                        break;
                    case 1:
                        openView.setImageResource(R.mipmap.icon_pen_yellow);
                        break;
                    case 2:
                        openView.setImageResource(R.mipmap.icon_text_yellow);
                        break;
                    case 3:
                        openView.setImageResource(R.mipmap.icon_delete_yellow);
                        break;
                    case 4:
                        openView.setImageResource(R.mipmap.icon_fluorescent_pen_yellow);
                        break;
                    case 7:
                        openView.setImageResource(R.mipmap.icon_line_yellow);
                        break;
                    case 8:
                        openView.setImageResource(R.mipmap.icon_move_yellow);
                        break;
                    case 10:
                        openView.setImageResource(R.mipmap.icon_eraser_h);
                        break;
                    // toolType -1, meaning no tool, matches no case, so the open button keeps
                    // whatever icon it showed before.
                    default:
                        break;
                }
                // The colour swatch is shown only for pen, line, text and highlighter, the tools
                // whose swatches take penColor.
                if (toolType == 1 || toolType == 7 || toolType == 2 || toolType == 4) {
                    openColorView.setVisibility(VISIBLE);
                }
            }
        });

        // 移动
        moveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMoveTool();
            }
        });

        // PPT
        pptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPptTool();
            }
        });

        // 笔
        penView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second click on the active tool opens the paint settings instead of selecting
                // it again; the line, text, highlighter and eraser buttons below follow the same
                // rule.
                if (toolType == 1) {
                    showPenSettingDialog();
                } else {
                    selectPenTool();
                }
            }
        });

        // 线
        lineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolType == 7) {
                    showPenSettingDialog();
                } else {
                    selectLineTool();
                }
            }
        });

        // 文本
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolType == 2) {
                    showPenSettingDialog();
                } else {
                    selectTextTool();
                }
            }
        });

        // 荧光笔
        highlighterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolType == 4) {
                    showPenSettingDialog();
                } else {
                    selectHighlighterTool();
                }
            }
        });

        // 橡皮擦
        eraserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolType == 10) {
                    showPenSettingDialog();
                } else {
                    selectEraserTool();
                }
            }
        });

        // 删除
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDeleteTool();
            }
        });

        // 展开
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so later permission changes go through the unpacked branch of
                // expandForPpt or expandForPen.
                packedUp = false;
                // 隐藏展开按钮，显示出面板内容
                openView.setVisibility(GONE);
                openColorView.setVisibility(GONE);
                contentLayout.setBackgroundResource(R.drawable.cc_doc_tools_bg);
                packUpView.setVisibility(VISIBLE);
                // Buttons return only for the permissions currently held, so a widget with only
                // PPT permission reopens without the pen tools.
                if (pptMode) {
                    updateMoveViewVisibility();
                    pptView.setVisibility(VISIBLE);
                }
                if (penMode) {
                    updateMoveViewVisibility();
                    penView.setVisibility(VISIBLE);
                    penColorView.setVisibility(VISIBLE);
                    lineView.setVisibility(VISIBLE);
                    lineColorView.setVisibility(VISIBLE);
                    textView.setVisibility(VISIBLE);
                    textColorView.setVisibility(VISIBLE);
                    highlighterView.setVisibility(VISIBLE);
                    highlighterColorView.setVisibility(VISIBLE);
                    // In courseware mode the eraser stays hidden even when pen permission is held.
                    if (!courseWare) {
                        eraserView.setVisibility(VISIBLE);
                        eraserColorView.setVisibility(VISIBLE);
                    }
                    deleteView.setVisibility(VISIBLE);
                }
                resetState();
                // The widget may have grown when the buttons came back, so its position is
                // recomputed after they are shown.
                adjustInitialPosition();
            }
        });
    }

    /**
     * 课件模式
     *
     * @param courseWare 是否课件
     */
    public void setCourseWare(boolean courseWare) {
        // Passing false only records the flag; the eraser comes back on the next expandForPen or
        // open click, not here.
        this.courseWare = courseWare;
        // 课件橡皮擦不可用
        if (courseWare) {
            eraserView.setVisibility(GONE);
            eraserColorView.setVisibility(GONE);
        }
    }

    /**
     * 选中删除
     */
    private void selectDeleteTool() {
        // Every select method follows the same order: clear all highlights, store the new
        // toolType, highlight one icon, then call onAuth and onSize on the listener if one is set.
        resetToolIconsWhite();
        toolType = 3;
        deleteView.setImageResource(R.mipmap.icon_delete_click);
        if (docMenuListener != null) {
            // onAuth receives false for every tool except PPT.
            docMenuListener.onAuth(false);
        }
        if (docMenuListener != null) {
            docMenuListener.onSize(toolType);
        }
    }

    /**
     * 选中橡皮擦
     */
    private void selectEraserTool() {
        resetToolIconsWhite();
        // Eraser uses toolType 10, which also makes showPenSettingDialog align the dialog with the
        // eraser button.
        toolType = 10;
        eraserView.setImageResource(R.mipmap.icon_eraser_h);
        if (docMenuListener != null) {
            docMenuListener.onAuth(false);
        }
        if (docMenuListener != null) {
            docMenuListener.onSize(toolType);
        }
    }

    /**
     * 选中荧光笔
     */
    private void selectHighlighterTool() {
        resetToolIconsWhite();
        toolType = 4;
        highlighterView.setImageResource(R.mipmap.icon_fluorescent_pen_click);
        if (docMenuListener != null) {
            docMenuListener.onAuth(false);
        }
        if (docMenuListener != null) {
            docMenuListener.onSize(toolType);
        }
    }

    /**
     * 选中线
     */
    private void selectLineTool() {
        resetToolIconsWhite();
        toolType = 7;
        lineView.setImageResource(R.mipmap.icon_line_click);
        if (docMenuListener != null) {
            docMenuListener.onAuth(false);
        }
        if (docMenuListener != null) {
            docMenuListener.onSize(toolType);
        }
    }

    /**
     * 选中移动
     */
    private void selectMoveTool() {
        resetToolIconsWhite();
        // Move uses toolType 8; its button is hidden by updateMoveViewVisibility in some
        // whiteboard setups, but the tool can still be selected in code.
        toolType = 8;
        moveView.setImageResource(R.mipmap.icon_move_click);
        if (docMenuListener != null) {
            docMenuListener.onAuth(false);
        }
        if (docMenuListener != null) {
            docMenuListener.onSize(toolType);
        }
    }

    /**
     * 选中PPT
     */
    private void selectPptTool() {
        resetToolIconsWhite();
        toolType = 0;
        pptView.setImageResource(R.mipmap.icon_ppt_click);
        if (docMenuListener != null) {
            // PPT is the only tool that passes true to onAuth.
            docMenuListener.onAuth(true);
        }
        if (docMenuListener != null) {
            docMenuListener.onSize(toolType);
        }
    }

    /**
     * 选中笔
     */
    private void selectPenTool() {
        resetToolIconsWhite();
        toolType = 1;
        penView.setImageResource(R.mipmap.icon_pen_click);
        if (docMenuListener != null) {
            docMenuListener.onAuth(false);
        }
        if (docMenuListener != null) {
            docMenuListener.onSize(toolType);
        }
    }

    /**
     * 选中文本
     */
    private void selectTextTool() {
        resetToolIconsWhite();
        toolType = 2;
        textView.setImageResource(R.mipmap.icon_text_click);
        if (docMenuListener != null) {
            docMenuListener.onAuth(false);
        }
        if (docMenuListener != null) {
            docMenuListener.onSize(toolType);
        }
    }

    /**
     * 显示画笔配置弹出框
     */
    private void showPenSettingDialog() {
        // The dialog and its listener are built once and reused, so it keeps its selections
        // between openings until refreshPenSettingDialog resets them.
        if (penSettingDialog == null) {
            penSettingDialog = new PaintSelectDialog(getContext(), new PaintSelectDialog.PaintSelectListener() {
                @Override
                public void onTextSizeSelected(int size) {
                    Tools.log(TAG2, "size:" + size);
                    if (docMenuListener != null) {
                        // A text size from the dialog is forwarded unchanged through onMode.
                        docMenuListener.onMode(size);
                    }
                }

                @Override
                public void onWidthSelected(int width) {
                    Tools.log(TAG2, "width:" + width);
                    if (docMenuListener != null) {
                        // The stroke width is converted to float and forwarded through onAlpha.
                        docMenuListener.onAlpha((float) width);
                    }
                }

                @Override
                public void onColorSelected(String color) {
                    Tools.log(TAG2, "color:" + color);
                    // penColor is updated and the swatches repainted before the listener receives
                    // the colour as its original string.
                    penColor = Color.parseColor(color);
                    applyPenColorToViews();
                    if (docMenuListener != null) {
                        docMenuListener.onDocName(color);
                    }
                }
            });
        }
        // 获取触发点的坐标
        int[] location = new int[2];
        // 在窗口坐标系中的位置
        contentLayout.getLocationInWindow(location);
        // 偏移量
        int popX, popY;
        // 判断当前DocTools是否在左侧
        if (getLeft() < DensityUtil.dp2px(getContext(), 160.0F)) {
            // 在左侧，显示在右侧
            popX = location[0] + DensityUtil.dp2px(getContext(), 40.0F);
        } else {
            // 在右侧，显示在左侧
            popX = location[0] - DensityUtil.dp2px(getContext(), 156.0F);
        }
        // Widgets whose left edge is under 160 dp get the dialog 40 dp to the right of the panel,
        // others 156 dp to the left. At density 2, a widget left at 100 px (under 320 px) with
        // panel x 100 gives popX = 100 + 80 = 180. The dialog top sits 2 dp above the panel.
        popY = location[1] - DensityUtil.dp2px(getContext(), 2.0F);
        // 橡皮擦模式，弹出框与橡皮擦对齐
        if (toolType == 10) {
            // For the eraser, only the vertical position changes, so the dialog lines up with the
            // eraser button.
            int[] eraserLoc = new int[2];
            // 在窗口坐标系中的位置
            eraserView.getLocationInWindow(eraserLoc);
            popY = eraserLoc[1] - DensityUtil.dp2px(getContext(), 2.0F);
        }
        // Position is set before show so the dialog opens in its final place.
        penSettingDialog.positionWindow(popX, popY);
        penSettingDialog.show();

        // The mode is applied after show, using the active toolType, which decides which settings
        // the dialog offers.
        penSettingDialog.setMode(toolType);
    }

    /**
     * 是否有画笔权限
     */
    private boolean penMode;

    public void setPenMode(boolean penMode) {
        this.penMode = penMode;
        // Granting pen permission shows and selects the pen tools; removing it hides every pen
        // button and falls back to PPT if that permission is still held.
        if (penMode) {
            expandForPen();
        } else {
            // -1 marks no tool; it stays only if PPT permission is also missing, because
            // expandForPpt replaces it with 0.
            toolType = -1;
            moveView.setVisibility(GONE);
            penView.setVisibility(GONE);
            penColorView.setVisibility(GONE);
            lineView.setVisibility(GONE);
            lineColorView.setVisibility(GONE);
            textView.setVisibility(GONE);
            textColorView.setVisibility(GONE);
            highlighterView.setVisibility(GONE);
            highlighterColorView.setVisibility(GONE);
            eraserView.setVisibility(GONE);
            eraserColorView.setVisibility(GONE);
            deleteView.setVisibility(GONE);
            resetState();
            if (penSettingDialog != null) {
                penSettingDialog.dismiss();
            }
            // PPT permission keeps the widget visible with PPT selected; without it the widget
            // hides and the listener gets onSize(-1).
            if (pptMode) {
                expandForPpt();
            } else {
                setVisibility(GONE);
                if (docMenuListener != null) {
                    docMenuListener.onSize(toolType);
                }
            }
            // Clears the dialog's selections so it starts fresh the next time pen permission is
            // granted.
            refreshPenSettingDialog();
            dismissPenSettings();
        }
    }

    /**
     * 是否有PPT权限
     */
    private boolean pptMode;

    public void setPptMode(boolean pptMode) {
        // Mirror of setPenMode: removing PPT permission hides the move and PPT buttons and falls
        // back to the pen tools if that permission is held.
        this.pptMode = pptMode;
        if (pptMode) {
            expandForPpt();
        } else {
            toolType = -1;
            moveView.setVisibility(GONE);
            pptView.setVisibility(GONE);
            resetState();
            if (penMode) {
                expandForPen();
            } else {
                setVisibility(GONE);
                if (docMenuListener != null) {
                    docMenuListener.onSize(toolType);
                }
            }
        }
    }

    /**
     * 设置PPT菜单回调
     *
     * @param docMenuListener
     */
    public void setDocMenuListener(DocMenuCallback docMenuListener) {
        // May be null; every listener call in this class checks for null first, so callbacks are
        // dropped until one is set.
        this.docMenuListener = docMenuListener;
    }

    public void dismissPenSettings() {
        // Dismisses only a dialog that exists and is showing, so it can be called at any time.
        if (penSettingDialog != null && penSettingDialog.isShowing()) {
            penSettingDialog.dismiss();
        }
    }

    private void resetState() {
    }

    public void refreshPenSettingDialog() {
        if (penSettingDialog == null) {
            return;
        }
        // Does nothing until the dialog has been opened at least once, since it is created lazily.
        penSettingDialog.resetSelection();
    }

    /**
     * 重置所有ToolIcon为白色
     */
    private void resetToolIconsWhite() {
        // Eraser uses its own icon pair instead of a white variant; select methods call this
        // before highlighting the chosen icon.
        moveView.setImageResource(R.mipmap.icon_move_white);
        pptView.setImageResource(R.mipmap.icon_ppt_white);
        penView.setImageResource(R.mipmap.icon_pen_white);
        lineView.setImageResource(R.mipmap.icon_line_white);
        textView.setImageResource(R.mipmap.icon_text_white);
        highlighterView.setImageResource(R.mipmap.icon_fluorescent_pen_white);
        eraserView.setImageResource(R.mipmap.icon_eraser);
        deleteView.setImageResource(R.mipmap.icon_delete_white);
    }

    /**
     * 更新图标颜色
     */
    private void applyPenColorToViews() {
        // All four tool swatches and the open button's swatch share one colour, so a colour picked
        // for any tool is shown on all of them.
        penColorView.setBackgroundColor(penColor);
        lineColorView.setBackgroundColor(penColor);
        textColorView.setBackgroundColor(penColor);
        highlighterColorView.setBackgroundColor(penColor);
        openColorView.setBackgroundColor(penColor);
    }

    /**
     * 简洁模式且白板类型为0时隐藏移动按钮，否则显示
     */
    private void updateMoveViewVisibility() {
        // Reads the room settings from the CCAtlasClient singleton each time, so the move button
        // follows the current simple mode and whiteboard type.
        boolean simpleMode = CCAtlasClient.getInstance().getInteractBean().isSimple_mode();
        int whiteboardType = CCAtlasClient.getInstance().getInteractBean().getWhiteboardType();
        if (simpleMode && whiteboardType == 0) {
            moveView.setVisibility(GONE);
        } else {
            moveView.setVisibility(VISIBLE);
        }
    }

    /**
     * PPT模式
     */
    private void expandForPpt() {
        // Always shows the widget, then updates either the open icon or the full PPT buttons, and
        // finally selects the PPT tool and notifies the listener.
        setVisibility(VISIBLE);
        if (packedUp) {
            // When packed up, only the open button's icon and swatch change; the PPT buttons
            // appear on the next open click because pptMode is now set.
            toolType = 0;
            openView.setImageResource(R.mipmap.icon_ppt_yellow);
            openColorView.setVisibility(GONE);
        } else {
            // 显示移动/PPT按钮
            packUpView.setVisibility(VISIBLE);
            updateMoveViewVisibility();
            pptView.setVisibility(VISIBLE);
            resetState();
            // 调整到合适的位置
            adjustInitialPosition();
        }
        // 直接选中PPT模式
        selectPptTool();
    }

    /**
     * 画笔模式
     */
    private void expandForPen() {
        // Counterpart of expandForPpt for the pen tools; it also repaints the swatches afterwards
        // so they show the current penColor.
        setVisibility(VISIBLE);
        if (packedUp) {
            // The pen is one of the colour tools, so its swatch is shown next to the packed open
            // icon, unlike in PPT mode.
            toolType = 1;
            openView.setImageResource(R.mipmap.icon_pen_yellow);
            openColorView.setVisibility(VISIBLE);
        } else {
            // 显示画笔工具
            packUpView.setVisibility(VISIBLE);
            updateMoveViewVisibility();
            penView.setVisibility(VISIBLE);
            penColorView.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            lineColorView.setVisibility(VISIBLE);
            textView.setVisibility(VISIBLE);
            textColorView.setVisibility(VISIBLE);
            highlighterView.setVisibility(VISIBLE);
            highlighterColorView.setVisibility(VISIBLE);
            // 课件模式下，橡皮擦不可用
            if (!courseWare) {
                eraserView.setVisibility(VISIBLE);
                eraserColorView.setVisibility(VISIBLE);
            }
            deleteView.setVisibility(VISIBLE);
            resetState();
            // 调整到合适的位置
            adjustInitialPosition();
        }
        // 选中笔模式
        selectPenTool();
        // 更新图标颜色
        applyPenColorToViews();
    }

}
