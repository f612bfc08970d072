/*
 * Shows the choice of brush width, text size and color as three grids in one inflated layout, each
 * backed by a list of entities of which exactly one is flagged as selected. A tap on a cell goes
 * through the matching select method. That method moves the selected flag, refreshes the old and
 * new rows, stores the new index and tells the listener. When the tapped item differs from the
 * current one, the select method returns false and the whole view hides itself. Tapping the
 * current item returns true and leaves the view open. switchTab swaps which of the width and
 * text-size grids is visible, while the color grid stays shown.
 */
package com.bokecc.room.drag.view.drawboard.LitterBoard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.listener.RecyclerItemTouchListener;
import com.bokecc.room.drag.listener.SimpleItemTouchCallback;
import com.bokecc.room.drag.model.PaintColor;
import com.bokecc.room.drag.model.PaintWidthEntity;
import com.bokecc.room.drag.view.multimedia.doc.PaintColorAdapter;
import com.bokecc.room.drag.view.multimedia.doc.PaintTextWidthAdapter;
import com.bokecc.room.drag.view.multimedia.doc.PaintWidthAdapter;

import java.util.ArrayList;

public class PaintSelectView extends FrameLayout {

    /**
     * Tab codes accepted by switchTab; any other value leaves both grids as they are.
     */
    public static final int TAB_TEXT_SIZE = 1;
    public static final int TAB_PAINT_WIDTH = 2;

    public RecyclerView textSizeRecycler, paintWidthRecycler, colorRecycler;
    public PaintTextWidthAdapter textSizeAdapter;
    public PaintWidthAdapter paintWidthAdapter;
    public PaintColorAdapter colorAdapter;
    /**
     * Each index points at the one entry in its list whose selected flag is true, and the select
     * methods rely on this to know which entry to clear.
     */
    public int selectedTextSizeIndex, selectedWidthIndex, selectedColorIndex;

    public ArrayList<PaintWidthEntity> textSizes, paintWidths;
    public ArrayList<PaintColor> colors;

    /**
     * May be null; the select methods then change the selection without notifying anyone.
     */
    public PaintSelectListener selectListener;

    public PaintSelectView(@NonNull Context context) {
        this(context, null);
    }

    public PaintSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The inflate has to come first, because every init method finds its RecyclerView with
     * findViewById in the inflated layout.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.cc_dialog_paint_select_layout, this);
        initPaintWidths();
        initColors();
        initTextSizes();
    }

    public final void initPaintWidths() {
        paintWidthRecycler = (RecyclerView) findViewById(R.id.id_draw_paint_width);
        // Three columns, so the three widths fill exactly one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        paintWidthRecycler.setLayoutManager(gridLayoutManager);
        paintWidthAdapter = new PaintWidthAdapter(getContext());

        paintWidths = new ArrayList<>();
        // The widths are 6, 10 and 14 from the constants below, in grid order.
        int widths[] = new int[]{WIDTH_SMALL, WIDTH_MEDIUM, WIDTH_LARGE};
        for (int i = 0; i < 3; i++) {
            // Only the first entry starts selected, which matches selectedWidthIndex = 0 just
            // below.
            PaintWidthEntity width = new PaintWidthEntity(i == 0, widths[i]);
            paintWidths.add(width);
        }

        selectedWidthIndex = 0;
        paintWidthAdapter.setData(paintWidths);
        paintWidthRecycler.setAdapter(paintWidthAdapter);

        paintWidthRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(paintWidthRecycler, new SimpleItemTouchCallback() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int index = paintWidthRecycler.getChildAdapterPosition(vh.itemView);
                // selectWidth returns true when the tapped cell is already selected, so the panel
                // stays open. Any other tap applies the new width and hides this view.
                if (selectWidth(index)) {
                    return;
                }
                setVisibility(GONE);
            }
        }));
    }

    public final void initColors() {
        colorRecycler = findViewById(R.id.id_draw_bubble_colors);
        // Four columns for sixteen colors gives four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        colorRecycler.setLayoutManager(gridLayoutManager);
        colorAdapter = new PaintColorAdapter(getContext());

        colors = new ArrayList<>();
        String colorStr[] = new String[]{"#FF000F", "#E91E63", "#BA39FC", "#3D5AFE", "#09ADEF", "#00BCD4", "#08DC27", "#8BC34A",
                "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548", "#000000", "#9E9E9E", "#FFFFFF"};
        for (int i = 0; i < colorStr.length; i++) {
            PaintColor color = new PaintColor();
            color.setColor(colorStr[i]);
            // Index 9 starts selected, matching selectedColorIndex and the index that reset
            // restores.
            color.setSelected(i == 9);
            colors.add(color);
        }

        selectedColorIndex = 9;
        colorAdapter.setData(colors);
        colorRecycler.setAdapter(colorAdapter);

        colorRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(colorRecycler, new SimpleItemTouchCallback() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int index = colorRecycler.getChildAdapterPosition(vh.itemView);
                // Same pattern as the width grid: a repeat tap keeps the panel open, and a new
                // color hides it.
                if (selectColor(index)) {
                    return;
                }
                setVisibility(GONE);
            }
        }));
    }

    public final void initTextSizes() {
        textSizeRecycler = findViewById(R.id.id_draw_text_size);
        // Three columns for six sizes gives two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        textSizeRecycler.setLayoutManager(gridLayoutManager);
        textSizeAdapter = new PaintTextWidthAdapter(getContext());

        textSizes = new ArrayList<>();
        // These values go unchanged to onTextSizeChanged through getWidth, e.g. index 4 sends 40.
        int textSize[] = new int[]{16, 20, 24, 28, 40, 80};
        for (int i = 0; i < textSize.length; i++) {
            PaintWidthEntity textEntity = new PaintWidthEntity(i == 0, textSize[i]);
            textSizes.add(textEntity);
        }

        selectedTextSizeIndex = 0;
        textSizeAdapter.setData(textSizes);
        textSizeRecycler.setAdapter(textSizeAdapter);

        textSizeRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(textSizeRecycler, new SimpleItemTouchCallback() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int index = textSizeRecycler.getChildAdapterPosition(vh.itemView);
                if (selectTextSize(index)) {
                    return;
                }
                setVisibility(GONE);

            }
        }));

    }

    /**
     * Restores the initial choices: color 9, text size 0 and width 0. Each call notifies the
     * listener only if that index actually changes, and reset never hides the view because only
     * the touch handlers do that.
     */
    public void reset() {
        selectColor(9);
        selectTextSize(0);
        selectWidth(0);
    }
    //线条大小
    public static final int WIDTH_SMALL = 6;
    /**
     * 6 + 4 = 10.
     */
    public static final int WIDTH_MEDIUM = WIDTH_SMALL + 4;
    /**
     * 10 + 4 = 14.
     */
    public static final int WIDTH_LARGE = WIDTH_MEDIUM + 4;

    /**
     * 选择画笔粗细
     *
     * @param index 0 - 2
     */
    public final boolean selectWidth(int index) {
        // True means nothing changed. Callers use it to skip hiding the panel, and no callback
        // fires.
        if (selectedWidthIndex == index) {
            return true;
        }
        // The old entry is cleared before the new one is set, so exactly one stays selected.
        // Example: with 0 selected, selectWidth(2) clears and refreshes row 0, flags row 2, stores
        // 2 and sends 14. The index must lie within 0..2 or the list lookup throws.
        PaintWidthEntity widthEntity = paintWidths.get(selectedWidthIndex);
        widthEntity.setSelected(false);
        paintWidthAdapter.updateItem(selectedWidthIndex, widthEntity);

        widthEntity = paintWidths.get(index);
        widthEntity.setSelected(true);
        paintWidthAdapter.updateItem(index, widthEntity);
        selectedWidthIndex = index;
        if (selectListener != null) {
            selectListener.onWidthChanged(widthEntity.getWidth());
        }

        return false;
    }


    public boolean selectTextSize(int index) {
        // Returns true with no callback when the size is already selected.
        if (selectedTextSizeIndex == index) {
            return true;
        }
        // Same clear-then-set order as selectWidth over textSizes. The valid index range is 0..5.
        PaintWidthEntity widthEntity = textSizes.get(selectedTextSizeIndex);
        widthEntity.setSelected(false);
        textSizeAdapter.updateItem(selectedTextSizeIndex, widthEntity);

        widthEntity = textSizes.get(index);
        widthEntity.setSelected(true);
        textSizeAdapter.updateItem(index, widthEntity);
        selectedTextSizeIndex = index;
        if (selectListener != null) {
            selectListener.onTextSizeChanged(widthEntity.getWidth());
        }
        return false;
    }

    /**
     * 选择画笔颜色
     *
     * @param index 0-15
     */
    public final boolean selectColor(int index) {
        // Returns true with no callback when the color is already selected.
        if (selectedColorIndex == index) {
            return true;
        }

        // Clears the old color before flagging the new one. Example: going from 9 to 13 refreshes
        // both rows and sends "#000000" to onColorChanged.
        PaintColor color = colors.get(selectedColorIndex);
        color.setSelected(false);
        colorAdapter.updateItem(selectedColorIndex, color);

        color = colors.get(index);
        color.setSelected(true);
        colorAdapter.updateItem(index, color);

        selectedColorIndex = index;
        if (selectListener != null) {
            selectListener.onColorChanged(color.getColor());
        }
        return false;
    }

    public void setSelectPaintListener(PaintSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Only the text-size and width grids are toggled, and always to opposite states. The color
     * grid is not touched.
     */
    public void switchTab(int tab) {
        if (tab == TAB_TEXT_SIZE) {
            textSizeRecycler.setVisibility(VISIBLE);
            paintWidthRecycler.setVisibility(GONE);
        } else if (tab == TAB_PAINT_WIDTH) {
            textSizeRecycler.setVisibility(GONE);
            paintWidthRecycler.setVisibility(VISIBLE);
        }
    }

    /**
     * Each callback fires only when a select method actually moves the selection.
     */
    public interface PaintSelectListener {
        void onWidthChanged(int width);

        void onColorChanged(String color);

        void onTextSizeChanged(int textSize);
    }
}
