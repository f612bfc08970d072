/*
 * Shows the document list with two mode buttons, one for the drawing board and one for document
 * view, and forwards clicks and selections to a DocListListener. docList is handed to the adapter,
 * and each change made to it here is followed by notifyDataSetChanged or a selection call on the
 * adapter. New documents, and re-added ones whose id is already listed, go to the top and become
 * selected. Removal and lookup go by id; selection can also be set by id or by bean identity.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocListView extends RelativeLayout {
    private final String TAG = DocListView.class.getSimpleName();

    private LinearLayout container;
    private TextView goDrawBoardButton;
    private TextView goDocViewButton;
    private RecyclerView recyclerView;
    private DocListAdapter adapter;

    private List<DocListBean> docList = new ArrayList<>();

    public DocListView(Context context) {
        super(context);
        initView(context);
        init();
    }

    public DocListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        init();
    }

    public DocListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        init();
    }

    public void init() {

    }

    private void initView(final Context context) {
        inflate(context, R.layout.cc_saas_view_doc_list_layout, this);
        goDrawBoardButton = findViewById(R.id.goDrawBoard);
        goDrawBoardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press disables the button pressed and enables the other, so after either press
                // exactly one of the two is enabled.
                setButtonsEnabled(false);
                if (listener != null) {
                    listener.onDrawBoardClick();
                }
            }
        });
        goDocViewButton = findViewById(R.id.goDocView);
        goDocViewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonsEnabled(true);
                if (listener != null) {
                    listener.onDocViewClick();
                }
            }
        });
        recyclerView = findViewById(R.id.doc_list_rv);
        adapter = new DocListAdapter(context);
        adapter.setData(docList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 0, 0,
                Color.parseColor("#E8E8E8"), 0,0 ,1));
        recyclerView.setAdapter(adapter);
        adapter.setItemSelectListener(new DocListAdapter.DocItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (listener != null) {
                    // The adapter position indexes docList directly, so the adapter must show
                    // docList in the same order.
                    listener.onDocSelected(docList.get(position));
                }
            }
        });
    }

    /**
     * true enables the board button and disables the doc button; false does the reverse.
     */
    public void setButtonsEnabled(boolean drawBoardEnabled) {
        goDrawBoardButton.setEnabled(drawBoardEnabled);
        goDocViewButton.setEnabled(!drawBoardEnabled);
    }

    public void disableButtons() {
        goDrawBoardButton.setEnabled(false);
        goDocViewButton.setEnabled(false);
    }

    /**
     * A bean whose id is already listed replaces the old entry at the top rather than being added
     * twice; either way index 0 ends up selected. For example, [A,B,C] plus a new B gives [B,A,C],
     * and plus D gives [D,A,B,C].
     */
    public void addDoc(DocListBean bean) {
        if (!moveToTopIfExists(bean)) {
            docList.add(0, bean);
            adapter.selectPosition(0);
        }
    }

    private boolean moveToTopIfExists(DocListBean bean) {
        boolean exists = false;
        for (int i = 0; i < docList.size(); i++) {
            // Uses String.equals on the stored bean's id, so that id must not be null.
            if (docList.get(i).getId().equals(bean.getId())) {
                exists = true;
                docList.remove(i);
                // The new bean object takes the place of the stored one.
                docList.add(0, bean);
                adapter.notifyDataSetChanged();
                adapter.selectPosition(0);
                break;
            }
        }
        return exists;
    }

    /**
     * Removes at most the first bean with removeId. Then, if selectBean is non-null and still in
     * the list by reference, only it becomes selected; otherwise the selection flags stay as they
     * were.
     */
    public void removeAndSelect(String removeId, DocListBean selectBean) {
        Iterator<DocListBean> iterator = docList.iterator();
        while (iterator.hasNext()) {
            String rid = iterator.next().getId();
            if (TextUtils.equals(rid, removeId)) {
                Tools.log(TAG, "removeData rid="+removeId);
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
        if (selectBean == null) {
            return;
        }
        Iterator<DocListBean> iterator2 = docList.iterator();
        while (iterator2.hasNext()) {
            DocListBean bean = iterator2.next();
            if (bean == selectBean) {
                Tools.log(TAG, "changeSelect rid="+selectBean.getId());
                adapter.selectDoc(bean);
                return;
            }
        }
    }

    public void selectDocById(String id) {
        adapter.selectById(id);
    }

    /**
     * Removes only the first bean with a matching id.
     */
    public void removeDocById(String id) {
        Iterator<DocListBean> iterator = docList.iterator();
        while (iterator.hasNext()) {
            String rid = iterator.next().getId();
            if (TextUtils.equals(rid, id)) {
                Tools.log(TAG, "removeData rid="+id);
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns the first bean with a matching id, or null.
     */
    public DocListBean findDocById(String id) {
        for(DocListBean docListBean : docList) {
            if (TextUtils.equals(id, docListBean.getId())) {
                return docListBean;
            }
        }
        return null;
    }

    /**
     * Removes only the first bean of type 1. The break right after the removal keeps the for-each
     * iterator from advancing over the changed list, which would throw
     * ConcurrentModificationException.
     */
    public void removeTypeOneDoc() {
        if (docList.isEmpty()) {
            return;
        }
        for(DocListBean docListBean : docList) {
            if (docListBean.getType() == 1) {
                docList.remove(docListBean);
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }

    public void clearDocs() {
        docList.clear();
        adapter.notifyDataSetChanged();
    }

    public boolean hasDocs() {
        return !docList.isEmpty();
    }

    public int getDocListCount() {
        return docList.size();
    }

    private DocListListener listener;

    /**
     * The listener gets the button clicks and document selections.
     */
    public void setOnVisiableCLickListener(DocListListener listener) {
        this.listener = listener;
    }

    public interface DocListListener {
        void onDrawBoardClick();
        void onDocViewClick();
        void onDocSelected(DocListBean bean);
    }
}
