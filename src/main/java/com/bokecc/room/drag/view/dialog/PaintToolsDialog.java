/*
 * A pop-up grid of whiteboard tools whose entries depend on two inputs: the mode passed at
 * construction and whether the room's interact bean reports a non-zero whiteboard type. The
 * constructor picks the column count and fills toolItems through loadTools. onCreate inflates the
 * layout, and setupRecyclerView binds the items to a ToolItemAdapter. showAt places the window
 * near a screen point, shows it and rebuilds the list, so the group icon reflects the room-group
 * state at that moment. Each tool tap dismisses the dialog and forwards to one of six numbered
 * listener callbacks.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ToolItem;
import com.bokecc.sskt.base.CCAtlasClient;

import java.util.ArrayList;

public class PaintToolsDialog extends OutsideTouchDialog {

    /**
     * Of the mode values, only zero versus non-zero changes what this class does.
     */
    public static final int TOOL_MODE_1 = 1;
    public static final int TOOL_MODE_2 = 2;
    public static final int TOOL_MODE_3 = 3;
    public static final int TOOL_MODE_4 = 4;
    public static final int TOOL_MODE_5 = 5;
    /**
     * Overwritten in the constructor to equal the number of tools loadTools adds, so all tools
     * share one row: mode 0 gets 5 columns with a drawing whiteboard and 4 without; any other mode
     * gets 3 or 2.
     */
    public int columnCount = 4;

    public RecyclerView toolsRecyclerView;
    public ToolItemAdapter toolAdapter;

    public int mode;
    public ArrayList<ToolItem> toolItems = new ArrayList<>();
    public ToolDialogListener listener;

    /**
     * Height of one tool cell in pixels, which showAt uses to centre the window vertically on the
     * given y.
     */
    public final int itemSize;
    public final int maxHeight;

    public PaintToolsDialog(Context context, int mode, ToolDialogListener listener) {
        super(context, R.style.paintDialogStyle);
        itemSize = Tools.dipToPixel(57);
        maxHeight = Tools.dipToPixel(180);
        this.mode = mode;
        this.listener = listener;
        // The column count is fixed here, while loadTools reads the whiteboard type again on every
        // call.
        final boolean isDraw = CCAtlasClient.getInstance().getInteractBean().getWhiteboardType() != 0;
        if (mode != 0) {
            columnCount = isDraw ? 3 : 2;
        } else {
            columnCount = isDraw ? 5 : 4;
        }
        // Runs before onCreate, when toolAdapter is still null, so only the list is filled.
        loadTools();
    }

    public final void setupRecyclerView() {
        if (toolItems == null) {
            toolItems = new ArrayList<>();
        }
        toolsRecyclerView = (RecyclerView) findViewById(R.id. paint_tools);
        GridLayoutManager glm = new GridLayoutManager(getContext(), columnCount);
        toolsRecyclerView.setLayoutManager(glm);
        // Zeroes the grid's vertical margins; the cast requires the parent to supply margin layout
        // params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolsRecyclerView.getLayoutParams();
        lp.topMargin = 0;
        lp.bottomMargin = 0;
        toolsRecyclerView.setLayoutParams(lp);
        // Adapter callbacks map to listener options in order: onDelete to 1, onPen to 2, onText to
        // 3, onImage to 4, onScreenShare to 5, onAlbum to 6. ToolItemAdapter decides which
        // callback each tool type triggers, and each one dismisses before notifying.
        toolAdapter = new ToolItemAdapter(getContext(), new ToolItemAdapter.OnToolClickListener() {
            @Override
            public void onDelete() {
                dismiss();
                if (listener != null) {
                    listener.onOption1();
                }
            }

            @Override
            public void onPen() {
                dismiss();
                if (listener != null) {
                    listener.onOption2();
                }
            }

            @Override
            public void onText() {
                dismiss();
                if (listener != null) {
                    listener.onOption3();
                }
            }

            @Override
            public void onImage() {
                dismiss();
                if (listener != null) {
                    listener.onOption4();
                }
            }

            @Override
            public void onScreenShare() {
                dismiss();
                if (listener != null) {
                    listener.onOption5();
                }
            }

            @Override
            public void onAlbum() {
                dismiss();
                if (listener != null) {
                    listener.onOption6();
                }
            }
        });
        toolAdapter.setItems(toolItems);
        toolsRecyclerView.setAdapter(toolAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_dialog_paint_tools_layout);
        FrameLayout root = findViewById(R.id.item_root);
        // Replaces the root's params with WRAP_CONTENT so the dialog sizes itself to the grid.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(lp);
        setupRecyclerView();
    }

    /**
     * Builds three parallel arrays of icons, labels and type codes that the loop reads by the same
     * index. It clears the list first, so repeated calls from showAt do not duplicate entries.
     * Example: mode 0 with a drawing whiteboard yields five tools with types 2, 3, 9, 4 and 5.
     */
    public final void loadTools() {
        toolItems.clear();
        String[] names = null;
        int[] resIds = null;
        int[] types = null;
        final int resDownload;
        // The group entry's icon depends on whether room grouping is open when the list is built.
        if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
            resDownload = R.drawable.cc_saas_tools_room_group_ing_selector;
        } else {
            resDownload = R.drawable.cc_saas_tools_room_group_selector;
        }
        final boolean isDraw = CCAtlasClient.getInstance().getInteractBean().getWhiteboardType() != 0;
        // Mode 0 puts the cycle-live and group entries first; the camera entry (type 9) appears
        // only with a non-zero whiteboard type.
        if (mode == 0) {

            if (isDraw) {
                resIds = new int[] { R.drawable.cc_saas_tools_recycle_mic_selector,resDownload, R.drawable.doc_tools_image_selector, R.drawable.doc_tools_sharescreen_selector, R.drawable.doc_tools_tablemsg_selector };
                names = new String[] { Tools.getString(R.string.cc_dialog_cycle_live_title), Tools.getString(R.string.cc_group_name2),
                        Tools.getString(R.string.cc_camera), Tools.getString(R.string.cc_share_screen),
                        Tools.getString(R.string.cc_table_msg) };

                types = new int[] { 2, 3, 9, 4, 5 };
            } else {
                resIds = new int[] { R.drawable.cc_saas_tools_recycle_mic_selector,resDownload, R.drawable.doc_tools_sharescreen_selector, R.drawable.doc_tools_tablemsg_selector };
                names = new String[] { Tools.getString(R.string.cc_dialog_cycle_live_title), Tools.getString(R.string.cc_group_name2),
                        Tools.getString(R.string.cc_share_screen), Tools.getString(R.string.cc_table_msg)};

                types = new int[] { 2, 3, 4, 5 };
            }

        } else {
            if (isDraw) {
                resIds = new int[] { R.drawable.doc_tools_image_selector, R.drawable.doc_tools_sharescreen_selector, R.drawable.doc_tools_tablemsg_selector };

                names = new String[] { Tools.getString(R.string.cc_camera), Tools.getString(R.string.cc_share_screen),
                        Tools.getString(R.string.cc_table_msg) };

                types = new int[] { 9, 4, 5 };
            } else {
                resIds = new int[] { R.drawable.doc_tools_sharescreen_selector, R.drawable.doc_tools_tablemsg_selector };

                names = new String[] { Tools.getString(R.string.cc_share_screen), Tools.getString(R.string.cc_table_msg) };

                types = new int[] { 4, 5, 5 };
            }

        }

        // Loops over resIds.length, so each names and types array must have at least as many
        // entries as resIds.
        for (int i = 0; i < resIds.length; i++) {
            int resId = resIds[i];
            ToolItem item = new ToolItem();
            item.setType(types[i]);
            item.setResId(resId);
            item.setItemName(names[i]);
            toolItems.add(item);
        }
        // The adapter exists only after onCreate; before that, only the list is rebuilt.
        if (toolAdapter != null) {
            toolAdapter.setItems(toolItems);
            toolAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Example: at 3x density itemSize is 171px, so y = 500 becomes 500 - 85 = 415, centring a cell
     * on that point, and x moves right by 10dp. START|TOP gravity makes both values offsets from
     * the top-left corner.
     */
    public void showAt(int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x + Tools.dipToPixel(10);
        params.y = y - (itemSize >> 1);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.START | Gravity.TOP);

        // The first show triggers onCreate, which creates the adapter, so the loadTools that
        // follows refreshes a grid that already exists.
        show();
        loadTools();
    }

    /**
     * Option numbers follow the order wired in setupRecyclerView, from delete (1) through album
     * (6).
     */
    public interface ToolDialogListener {
        void onOption1();
        void onOption2();
        void onOption3();
        void onOption4();
        void onOption5();
        void onOption6();
    }

}
