/*
 * Binds DocListBean items to rows showing the document name, taking each row's selected state from
 * the bean's select flag. Selection is single: three methods clear every flag except the one
 * chosen by position, id or object identity, then refresh the whole list. A row tap first moves
 * the selection to that row and then reports its position to the DocItemSelectListener; with no
 * listener set, the tap does nothing.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocListBean;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;

public class DocListAdapter extends BaseRecyclerAdapter2<DocListAdapter.DocItemViewHolder, DocListBean> {

    public DocListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.cc_saas_view_doc_item_layout;
    }

    @Override
    protected DocItemViewHolder createViewHolder(View view, int viewType) {
        return new DocItemViewHolder(view);
    }

    /**
     * Marks only index realPosition; an index outside the list leaves every item unselected.
     */
    public void selectPosition(int realPosition) {
        for (int i = 0; i < dataList.size(); i++) {
            DocListBean docListBean = dataList.get(i);
            docListBean.setSelect(i == realPosition);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches with TextUtils.equals, so a null id selects beans whose id is null, and if ids
     * repeat every match becomes selected.
     */
    public void selectById(String id) {
        for(DocListBean docListBean : dataList) {
            docListBean.setSelect(TextUtils.equals(docListBean.getId(), id));
        }
        notifyDataSetChanged();
    }
    
    /**
     * Compares by reference, so an equal but distinct bean object selects nothing.
     */
    public void selectDoc(DocListBean select) {
        for(DocListBean docListBean : dataList) {
            if (docListBean == select) {
                docListBean.setSelect(true);
            } else {
                docListBean.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DocItemViewHolder holder, final int realPosition) {
        DocListBean docListBean = dataList.get(realPosition);
        holder.nameText.setText(docListBean.getName());
        holder.nameText.setSelected(docListBean.isSelect());
        // realPosition is captured at bind time, so a tap reports the position the row had when it
        // was last bound.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the selection is not changed either.
                if (listener != null) {
                    //刷新数据
                    selectPosition(realPosition);
                    //选择文档
                    listener.onItemSelected(realPosition);
                }
            }
        });
    }

    private DocItemSelectListener listener;

    public void setItemSelectListener(DocItemSelectListener listener) {
        this.listener = listener;
    }

    public interface DocItemSelectListener {
        void onItemSelected(int realPosition);
    }

    final class DocItemViewHolder extends BaseViewHolder {
        View itemView;

        TextView nameText;
        LinearLayout contentLayout;

        DocItemViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.view_doc_item_name_tv);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.view_doc_item_ll);
        }
    }
}
