/*
 * Hosts the document-list button, the DocListView and the annotation-tools entry, and passes their
 * events outward. init must run before the tools entry, dismissAll or setAuthTeacher are used,
 * because it sets activity, roomMode and toolsMenu. Each change to the document list goes to
 * DocListView and is followed by updateVisibility. That shows the list button only when edit
 * permission is granted and documents exist, and hides the list otherwise. List events reach the
 * DocListener and tool-dialog options reach the ToolsSelectListener; both listeners may be null
 * and are checked before each call.
 */
package com.bokecc.room.drag.view.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.dialog.PaintToolsDialog;
import com.bokecc.room.drag.view.interact.TeacherRollCallDialog;
import com.bokecc.room.drag.view.multimedia.doc.DocListView;

/**
 * 文档菜单,标注工具菜单视图
 */
public class DocMenuView extends RelativeLayout implements View.OnClickListener {

    public final String tag = "DocMenuView";
    public ImageView docListButton;                                                    // 文档列表按钮
    public DocListView docListView;                                                    // 文档列表视图
    public View toolsView;
    /**
     * Together with docListView.hasDocs() this decides whether the list button is shown. Change it
     * through setAuthTeacher so that visibility and the tool manager's locked mode stay in step.
     */
    public boolean authTeacher;                                                        // 标注编辑权限
    public Activity activity;
    public int roomMode;
    /**
     * Created in init and null before then, so every method that calls it must come after init.
     */
    public PaintMenuToolManager toolsMenu;

    /**
     * 视图重置
     */
    public void dismissAll() {
        RoomUtils.dismissDialogs(new Dialog[]{docMenuDialog});
        toolsMenu.dismissDialogs();
        // Clearing the documents before updateVisibility makes hasDocs false, so the button is
        // hidden and the list closed in the same pass.
        docListView.clearDocs();
        updateVisibility();
    }

    /**
     * 视图重置
     */
    public void resetDocList() {
        docListView.removeTypeOneDoc();
        updateVisibility();
    }

    public void refreshDocList() {
        docListView.disableButtons();
    }

    /**
     * 获取文档列表数
     */
    public int getDocListCount() {
        return docListView.getDocListCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggles on the list's current visibility. Showing sets the highlighted icon and reports
        // true; closing goes through hideDocList, which restores the icon and reports false.
        if (id == R.id.menu_doc_list_iv) {
            if (docListView.getVisibility() == View.GONE) {
                Tools.loge(tag, "show 文档列表");
                docListButton.setImageResource(R.mipmap.menu_doc_list_click);
                docListView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onVisibilityChanged(true);
                }
            } else {
                Tools.loge(tag, "关闭 文档列表");
                hideDocList();
            }
        }
    }

    /**
     * 设置标注编辑权限
     */
    public void setAuthTeacher(boolean auth) {
        // Stored first because updateVisibility reads it.
        this.authTeacher = auth;
        updateVisibility();
        toolsMenu.setLockedMode(auth);
    }

    /**
     * 初始化
     */
    public void init(Activity activity, boolean isTeacher, int roomMode, final DocMenuCallback callback) {
        this.activity = activity;
        this.roomMode = roomMode;
        // Any paint-menu action closes the document list first, so the list does not stay open
        // over a tool action.
        toolsMenu = new PaintMenuToolManager(activity, this, new PaintMenuToolManager.PaintMenuCallback() {
            @Override
            public void onAction() {
                Tools.loge(tag, "beforeClick");
                hideDocList();
            }
        });
        toolsMenu.setToolListener(callback);
        if (isTeacher) {
            toolsView.setVisibility(VISIBLE);
            if (toolsMenu != null) {
                toolsMenu.setPaintRootMargin(0.0F);
            }
        } else {
            toolsView.setVisibility(GONE);
        }
        // Both flags start from isTeacher; a later setAuthTeacher replaces the locked mode with
        // the permission value.
        toolsMenu.setPaintMode(isTeacher);
        toolsMenu.setLockedMode(isTeacher);
    }

    /**
     * 更新视图可见性
     */
    public void updateVisibility() {
        // Example: authTeacher true but no documents gives GONE, so hideDocList runs. It runs on
        // every such update even when the list is already hidden, so the listener can receive
        // repeated false notifications.
        docListButton.setVisibility(authTeacher && docListView.hasDocs() ? VISIBLE : GONE);
        if (docListButton.getVisibility() == GONE) {
            hideDocList();
        }
    }

    /**
     * 隐藏文档列表
     */
    public void hideDocList() {
        docListButton.setImageResource(R.mipmap.menu_doc_list);
        docListView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    /**
     * 文档列表监听
     */
    public interface DocListener {

        void onOpen();

        void onDocSelected(DocListBean docListBean);

        void onClose();

        void onVisibilityChanged(boolean visibility);
    }

    /**
     * 添加文档
     */
    public void addDocument(DocListBean docListBean) {
        // Like the other list changes here, this refreshes the button's visibility afterwards so
        // the button tracks whether any documents remain.
        docListView.addDoc(docListBean);
        updateVisibility();
    }


    /**
     * Stays null until setToolsSelectListener; each dialog option checks it, so options do nothing
     * while it is unset.
     */
    public ToolsSelectListener toolsSelectListener;

    public interface ToolsSelectListener {
        void onToolA();

        void onToolB();

        void onToolC();

        void onToolD();

        void onToolE();

        void onToolF();
    }

    /**
     * 选择文档
     */
    public void selectDocument(String docId) {
        docListView.selectDocById(docId);
        updateVisibility();
    }

    /**
     * 删除文档
     */
    public void deleteDocument(String docId) {
        docListView.removeDocById(docId);
        updateVisibility();
    }

    //标注工具弹窗
    public PaintToolsDialog docMenuDialog;

    public DocMenuView(Context context) {
        super(context);
        initView(context);
    }


    public DocMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DocMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_saas_view_menu_doc_layout, this, true);
        docListButton = (ImageView) findViewById(R.id.menu_doc_list_iv);
        docListButton.setOnClickListener(this);
        docListView = (DocListView) findViewById(R.id.menu_doc_list_view);

        toolsView = findViewById(R.id.cc_room_tools);
        /**标注工具**/
        toolsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // A document selection is forwarded as is, a draw-board click maps to onClose and a
        // doc-view click maps to onOpen.
        docListView.setOnVisiableCLickListener(new DocListView.DocListListener() {
            @Override
            public void onDocSelected(DocListBean docListBean) {
                if (listener != null) {
                    listener.onDocSelected(docListBean);
                }
            }

            @Override
            public void onDrawBoardClick() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onDocViewClick() {
                if (listener != null) {
                    listener.onOpen();
                }
            }
        });
    }

    /**
     * 撤销老师认证
     */
    public void revokeAuthTeacher() {
        // Skips the update when permission is already off, avoiding a repeat of the visibility and
        // locked-mode work.
        if (authTeacher) {
            setAuthTeacher(false);
        }
    }

    /**
     * 查询文档
     */
    public DocListBean getDocument(String docId) {
        return docListView.findDocById(docId);
    }

    /**
     * 通知文档选择事件
     */
    public void notifyDocumentSelected(DocListBean docListBean) {
        // Notifies the listener without touching the list contents or its selection.
        if (listener != null) {
            listener.onDocSelected(docListBean);
        }
    }

    /**
     * 文档状态更新事件
     */
    @Deprecated
    public void updateDocument(String oldId, DocListBean docListBean) {
        docListView.removeAndSelect(oldId, docListBean);
        updateVisibility();

    }

    /**
     * 设置文档列表按钮可用状态
     */
    public void setDocListEditable(boolean editable) {
        docListView.setButtonsEnabled(editable);
    }


    public DocListener listener;
    public TeacherRollCallDialog rollCallDialog;

    public void setListener(DocListener listener) {
        this.listener = listener;

    }

    /**
     * 标注工具列表
     */
    public final void showDialog() {

        // activity and roomMode are captured when the dialog is first built, so the dialog keeps
        // the values from that moment.
        if (docMenuDialog == null) {
            docMenuDialog = new PaintToolsDialog(activity, roomMode, new PaintToolsDialog.ToolDialogListener() {
                @Override
                public void onOption1() {
                    if (toolsSelectListener != null) {
                        toolsSelectListener.onToolA();
                    }
                }

                @Override
                public void onOption2() {
                    if (toolsSelectListener != null) {
                        toolsSelectListener.onToolB();
                    }
                }

                @Override
                public void onOption3() {
                    if (toolsSelectListener != null) {
                        toolsSelectListener.onToolC();
                    }
                }

                @Override
                public void onOption4() {
                    if (toolsSelectListener != null) {
                        toolsSelectListener.onToolD();
                    }
                }

                @Override
                public void onOption5() {
                    if (toolsSelectListener != null) {
                        toolsSelectListener.onToolE();
                    }
                }

                @Override
                public void onOption6() {
                    if (toolsSelectListener != null) {
                        toolsSelectListener.onToolF();
                    }
                }
            });
            docMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    toolsView.setSelected(false);
                }
            });
        }
        // A click while the dialog is already showing does nothing.
        if (!docMenuDialog.isShowing()) {
            toolsView.setSelected(true);
            int[] toolsLocation = new int[2];
            toolsView.getLocationOnScreen(toolsLocation);
            // The horizontal offset is a fixed 35dp converted to pixels.
            int docMenuMarginLeft = Tools.dipToPixel(35.0F);   // 白板工具菜单距离左侧距离
            // The vertical position is the entry's vertical centre on screen: an entry at screen y
            // 400 with height 60 gives 400 + (60 >> 1) = 430.
            int docMenuMarginTop = toolsLocation[1] + (toolsView.getHeight() >> 1);

            docMenuDialog.showAt(docMenuMarginLeft, docMenuMarginTop);
        }
    }

    public void setToolsSelectListener(ToolsSelectListener toolsSelectListener) {
        this.toolsSelectListener = toolsSelectListener;
    }
}
