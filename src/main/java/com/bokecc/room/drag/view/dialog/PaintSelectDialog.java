/*
 * A popup for paint settings with three grids: stroke widths (6, 10, 14), sixteen colours and four
 * text sizes (16, 32, 44, 60). onCreate builds all three grids with a default entry marked
 * selected: width 0, colour 0 and text size 1. setMode then shows the grids that fit the current
 * mode, and positionWindow anchors the popup at a screen offset. A tap on a new entry moves the
 * selection flag, refreshes both changed rows, reports the value to PaintSelectListener and
 * dismisses. A tap on the entry already selected does nothing. The selected-index fields are kept
 * in step with the flagged entities.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.listener.RecyclerItemTouchListener;
import com.bokecc.room.drag.listener.SimpleItemTouchCallback;
import com.bokecc.room.drag.model.PaintColor;
import com.bokecc.room.drag.model.PaintWidthEntity;
import com.bokecc.room.drag.view.multimedia.doc.PaintColorAdapter;
import com.bokecc.room.drag.view.multimedia.doc.PaintTextWidthAdapter;
import com.bokecc.room.drag.view.multimedia.doc.PaintWidthAdapter;

import java.util.ArrayList;

public class PaintSelectDialog extends OutsideTouchDialog{

    /**
     * setMode checks MODE_TEXT_SIZE and the literal 10. Any other value, including MODE_COLOR and
     * MODE_WIDTH, gets the width-and-colour layout.
     */
    public static final int MODE_COLOR = 0x1;
    public static final int MODE_TEXT_SIZE = 0x2;
    public static final int MODE_WIDTH = 0x3;

    public PaintSelectListener listener;

    //线宽
    public final int widthOptionSmall = 1;
    public final int widthOptionMedium = 3;
    public final int widthOptionLarge = 5;

    /**
     * Each index mirrors the entity whose selected flag is set; the select methods use it to find
     * the row to clear.
     */
    public int selectedColorIndex;//当前已选颜色
    public int selectedTextSizeIndex;//当前已选字号
    public int selectedWidthIndex;//当前已选线宽
    public static final String DEFAULT_COLOR = "#FF000F";

    public int mode;

    public RecyclerView colorList;
    public PaintColorAdapter colorAdapter;

    public ArrayList<PaintColor> colorEntities;

    public RecyclerView textSizeList;
    public PaintTextWidthAdapter textSizeAdapter;

    public ArrayList<PaintWidthEntity> textSizeEntities;

    public RecyclerView widthList;
    public PaintWidthAdapter widthAdapter;

    public ArrayList<PaintWidthEntity> widthEntities;

    public View bubbleColorsLine;

    public PaintSelectDialog(Context context, PaintSelectListener listener) {
        super(context, R.style.paintDialogStyle);
        this.listener = listener;
    }

    /**
     * Must run after onCreate, since it changes the visibility of views that are looked up only
     * there.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_TEXT_SIZE) {
            textSizeList.setVisibility(View.VISIBLE);
            widthList.setVisibility(View.GONE);
            colorList.setVisibility(View.VISIBLE);
            bubbleColorsLine.setVisibility(View.VISIBLE);
        } else if (mode == 10) {
            // mode 10 shows only the width list
            textSizeList.setVisibility(View.GONE);
            widthList.setVisibility(View.VISIBLE);
            colorList.setVisibility(View.GONE);
            bubbleColorsLine.setVisibility(View.GONE);
        } else {
            textSizeList.setVisibility(View.GONE);
            widthList.setVisibility(View.VISIBLE);
            colorList.setVisibility(View.VISIBLE);
            bubbleColorsLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_dialog_paint_select_layout);
        // All three lists, and bubbleColorsLine inside initTextSizeList, are assigned here, before
        // setMode or the select methods can use them.
        initWidthList();
        initColorList();
        initTextSizeList();

    }

    public final void initWidthList() {
        widthList = (RecyclerView) findViewById(R.id.id_draw_paint_width);
        // Three columns with 21 dp between neighbours and no outer margin; see
        // GridSpacingDecoration for how the gap is split.
        widthList.addItemDecoration(new GridSpacingDecoration(3, Tools.dipToPixel(21), 0, false));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        widthList.setLayoutManager(layoutManager);
        widthAdapter = new PaintWidthAdapter(getContext());
        widthEntities = new ArrayList<>();
        int[] widths = new int[]{6, 10, 14};
        for (int index = 0; index < 3; index++) {
            // Only index 0 starts selected, matching selectedWidthIndex = 0 below.
            boolean isFirstItemSelected = index == 0;
            PaintWidthEntity widthEntity = new PaintWidthEntity(isFirstItemSelected, widths[index]);
            widthEntities.add(widthEntity);
        }
        selectedWidthIndex = 0;
        widthAdapter.setData(widthEntities);
        widthList.setAdapter(widthAdapter);
        widthList.addOnItemTouchListener(new RecyclerItemTouchListener(widthList, new SimpleItemTouchCallback() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int index = widthList.getChildAdapterPosition(vh.itemView);
                // selectWidth returns true when the tapped width is already chosen, and the popup
                // then stays open; otherwise it closes after reporting.
                if (selectWidth(index)) {
                    return;
                }
                dismiss();
            }
        }));
    }

    /**
     * Returns true and changes nothing when index is the current choice. Otherwise it clears the
     * old row, marks the new one, updates both in the adapter and reports the width. For example,
     * in mode 10, picking index 2 reports 5 instead of 14.
     */
    public final boolean selectWidth(int index) {
        if (selectedWidthIndex == index) {
            return true;
        }
        PaintWidthEntity selectedEntity = widthEntities.get(selectedWidthIndex);
        selectedEntity.setSelected(false);
        widthAdapter.updateItem(selectedWidthIndex, selectedEntity);

        PaintWidthEntity selected = widthEntities.get(index);
        selected.setSelected(true);
        widthAdapter.updateItem(index, selected);
        selectedWidthIndex = index;
        int width = selected.getWidth();
        // In mode 10 the index picks 1, 3 or 5; other modes keep the entity's own width.
        if (mode == 10) {
            switch (index) {
                case 0:
                    width = widthOptionSmall;
                    break;
                case 1:
                    width = widthOptionMedium;
                    break;
                case 2:
                    width = widthOptionLarge;
                    break;
            }
        }
        if (listener != null) {
            listener.onWidthSelected(width);
        }
        return false;
    }

    public static final int WIDTH_SMALL = 6;
    public static final int WIDTH_MEDIUM = 10;
    public static final int WIDTH_LARGE = 14;

    /**
     * Returns each list to its initial choice (colour 0, text size 1, width 0). A list already
     * there triggers no callback, since each select method returns early on an unchanged index.
     * The popup is not dismissed.
     */
    public void resetSelection() {
        selectColor(0);
        selectTextSize(1);
        selectWidth(0);
    }

    public final void initColorList() {
        colorList = (RecyclerView) findViewById(R.id.id_draw_bubble_colors);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        colorList.setLayoutManager(layoutManager);
        colorAdapter = new PaintColorAdapter(getContext());
        colorEntities = new ArrayList<>();
        // Index 0 is the same colour as DEFAULT_COLOR and starts selected.
        String[] colorStrs = new String[]{"#FF000F", "#E91E63", "#BA39FC", "#3D5AFE", "#09ADEF", "#00BCD4", "#08DC27", "#8BC34A", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548", "#000000", "#9E9E9E", "#FFFFFF"};
        for (int index = 0; index < colorStrs.length; index++) {
            PaintColor color = new PaintColor();
            color.setColor(colorStrs[index]);
            color.setSelected(index == 0);
            colorEntities.add(color);
        }
        selectedColorIndex = 0;
        colorAdapter.setData(colorEntities);
        colorList.setAdapter(colorAdapter);
        colorList.addOnItemTouchListener(new RecyclerItemTouchListener(colorList, new SimpleItemTouchCallback() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int index = colorList.getChildAdapterPosition(vh.itemView);
                if (selectColor(index)) {
                    return;
                }
                dismiss();
            }
        }));
    }

    /**
     * Same steps as selectWidth, reporting the colour string, e.g. "#FF000F" for index 0.
     */
    public final boolean selectColor(int index) {
        if (selectedColorIndex == index) {
            return true;
        }
        PaintColor selectedEntity = colorEntities.get(selectedColorIndex);
        selectedEntity.setSelected(false);
        colorAdapter.updateItem(selectedColorIndex, selectedEntity);
        PaintColor selected = colorEntities.get(index);
        selected.setSelected(true);
        colorAdapter.updateItem(index, selected);
        selectedColorIndex = index;
        if (listener != null) {
            listener.onColorSelected(selected.getColor());
        }
        return false;
    }

    public final void initTextSizeList() {
        textSizeList = (RecyclerView) findViewById(R.id.id_draw_text_size);
        // Four columns with 4 dp gaps, one column per text size.
        textSizeList.addItemDecoration(new GridSpacingDecoration(4, Tools.dipToPixel(4), 0, false));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        textSizeList.setLayoutManager(layoutManager);
        textSizeAdapter = new PaintTextWidthAdapter(getContext());
        textSizeEntities = new ArrayList<>();
        int[] sizes = new int[]{16, 32, 44, 60};
        for (int index = 0; index < 4; index++) {
            // Index 1 (size 32) is the initial choice, so selectedTextSizeIndex starts at 1.
            boolean isSecondItemSelected = index == 1;
            PaintWidthEntity entity = new PaintWidthEntity(isSecondItemSelected, sizes[index]);
            textSizeEntities.add(entity);
        }
        selectedTextSizeIndex = 1;
        textSizeAdapter.setData(textSizeEntities);
        textSizeList.setAdapter(textSizeAdapter);
        textSizeList.addOnItemTouchListener(new RecyclerItemTouchListener(textSizeList, new SimpleItemTouchCallback() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int index = textSizeList.getChildAdapterPosition(vh.itemView);
                if (selectTextSize(index)) {
                    return;
                }
                dismiss();
            }
        }));
        // Fetched here because setMode toggles this divider together with the colour grid.
        bubbleColorsLine = findViewById(R.id.id_draw_bubble_colors_line);
    }

    /**
     * Same steps as selectWidth, but reports the entity width as a text size, with no mode-based
     * mapping.
     */
    public boolean selectTextSize(int index) {
        if (selectedTextSizeIndex == index) {
            return true;
        }
        PaintWidthEntity selectedEntity = textSizeEntities.get(selectedTextSizeIndex);
        selectedEntity.setSelected(false);
        textSizeAdapter.updateItem(selectedTextSizeIndex, selectedEntity);
        PaintWidthEntity selected = textSizeEntities.get(index);
        selected.setSelected(true);
        textSizeAdapter.updateItem(index, selected);
        selectedTextSizeIndex = index;
        if (listener != null) {
            listener.onTextSizeSelected(selected.getWidth());
        }
        return false;
    }

    /**
     * Wraps the window to its content and anchors it at the top-start corner, so x and y act as
     * offsets from that corner.
     */
    public void positionWindow(int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.TOP | Gravity.START);
        attributes.y = y;
        attributes.x = x;
        window.setAttributes(attributes);
    }

    public interface PaintSelectListener {

        /**
         * Receives the mapped width, so in mode 10 it gets 1, 3 or 5.
         */
        void onWidthSelected(int strokeWidth);

        void onColorSelected(String colorStr);

        void onTextSizeSelected(int textSize);
    }

}
