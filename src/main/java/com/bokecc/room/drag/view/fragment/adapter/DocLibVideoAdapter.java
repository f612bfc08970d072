/*
 * Binds media-library entries to rows of the same item layout that DocLibAdapter uses. Each ready
 * entry shows a video or audio icon and its title, and a tapped entry is passed with its position
 * to a DocLibAdapter.OnItemClickListener. Every row gets a VideoViewHolder from
 * onCreateViewHolder, so the cast in onBindViewHolder always holds. setVideos replaces only the
 * list reference, and the caller must notify the adapter for the RecyclerView to show the change.
 */
package com.bokecc.room.drag.view.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.base.CCRoomActivity;

import java.util.List;

public class DocLibVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public CCRoomActivity activity;
    public List<DocLibVideoBean> videos;
    public DocLibAdapter.OnItemClickListener itemClickListener;

    public DocLibVideoAdapter(CCRoomActivity activity, List<DocLibVideoBean> docs){
        this.activity = activity;
        this.videos = docs;
    }

    public void setItemClickListener(DocLibAdapter.OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final DocLibVideoBean video = videos.get(position);
        // Here status 0 marks an entry as ready to show, unlike DocLibAdapter, where status 1
        // does. Any other status gets a blank, unclickable row.
        if (video.getStatus() == 0){
            VideoViewHolder holder = (VideoViewHolder)viewHolder;
            // Media type 1 gets the video icon and 2 the audio icon. Any other value sets no
            // background, so a recycled row keeps the icon it had before.
            if (video.getMediaType() == 1){
                holder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_video));
            } else if (video.getMediaType() == 2){
                holder.iconView.setBackground(activity.getResources().getDrawable(R.mipmap.doc_lib_list_music));
            }

            holder.nameView.setText(video.getTitle());
            // The handler keeps the entry and position from this bind, so a tap reports the row as
            // it was last bound.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(video, position);
                    }
                }
            });
        } else {
            // Clearing the icon, title and handler keeps recycled rows from showing or acting on
            // an earlier entry.
            VideoViewHolder holder = (VideoViewHolder)viewHolder;
            holder.iconView.setBackground(null);
            holder.nameView.setText("");
            holder.itemLayout.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.cc_saas_item_doc_lib_layout, viewGroup, false));
    }

    public void setVideos(List<DocLibVideoBean> videos){
        this.videos = videos;
    }

    public interface OnItemClickListener<T>{
        void onItemClick(T item, int position);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;
        public ImageView iconView;
        public TextView nameView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.ll_doc_lib_item);
            iconView = (ImageView)itemView.findViewById(R.id.iv_doc_lib_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_doc_lib_item_name);
        }
    }
}
