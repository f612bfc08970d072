/*
 * Binds a list of document-library entries to rows of the shared item layout. Each ready row gets
 * an icon chosen from its file name or document type, its name, and a click handler that passes
 * the entry and its position to an OnItemClickListener. onCreateViewHolder builds a DocViewHolder
 * for every row, which is what lets onBindViewHolder cast without checking the view type. The list
 * is the one given in the constructor or setDocs. setDocs only swaps the reference, so the
 * RecyclerView sees new data only after the caller notifies the adapter.
 */
package com.bokecc.room.drag.view.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;

import java.util.List;

public class DocLibAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public CCRoomActivity activity;
    public List<DocLibDocBean> docs;
    public OnItemClickListener itemClickListener;

    public DocLibAdapter(CCRoomActivity activity, List<DocLibDocBean> docs){
        this.activity = activity;
        this.docs = docs;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return docs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final DocLibDocBean doc = docs.get(position);
        // Only documents with status 1 get their row filled and a click handler; other rows are cleared.
        if (doc.getStatus() == 1){
            DocViewHolder holder = (DocViewHolder)viewHolder;
            String name = doc.getName();
            try {
                // Extensions are tested first and are case-sensitive, so "intro.pptx" gets the
                // PowerPoint icon while "notes.PDF" matches no suffix and falls through to the
                // type checks. There, doc type 4 gets the gif icon, 5 the H5 icon, and anything
                // else the video icon.
                if (name.endsWith(".ppt") || name.endsWith(".pptx")){
                    holder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_ppt));
                } else if (name.endsWith(".doc") || name.endsWith(".docx")){
                    holder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_word));
                } else if (name.endsWith(".xls") || name.endsWith(".xlsx")){
                    holder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_xlsx));
                } else if (name.endsWith(".png") || name.endsWith(".jpg")){
                    holder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_pic));
                } else if (name.endsWith(".pdf")){
                    holder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_pdf));
                } else if (doc.getDocType() == 4) {
                	holder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.icon_gif_doc));
                } else if (doc.getDocType() == 5) {
                	holder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.icon_h5_doc));
                } else {
                    holder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_video));
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }

            holder.nameView.setText(name);
            // The listener captures the position passed to this bind, so it reports the index the
            // row had when it was last bound.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(doc, position);
                    }
                }
            });
        } else {
            // Recycled holders can still carry an earlier document's icon, name and handler, so
            // rows that are not ready are blanked and made unclickable.
            DocViewHolder holder = (DocViewHolder)viewHolder;
            holder.iconView.setBackground(null);
            holder.nameView.setText(null);
            holder.itemLayout.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new DocViewHolder(LayoutInflater.from(activity).inflate(R.layout.cc_saas_item_doc_lib_layout, viewGroup, false));
    }

    public void setDocs(List<DocLibDocBean> docs){
        this.docs = docs;
    }

    public interface OnItemClickListener<T>{
        void onItemClick(T item, int position);
    }

    public static class DocViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;
        public ImageView iconView;
        public TextView nameView;

        public DocViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.ll_doc_lib_item);
            iconView = (ImageView)itemView.findViewById(R.id.iv_doc_lib_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_doc_lib_item_name);
        }
    }
}
