/*
 * Media tab of the library: a paged list without search whose DocLibVideoBean items are shown by a
 * DocLibVideoAdapter. The adapter is built on the same videos list that createItems returns, so
 * the base class's clear or append followed by notifyDataSetChanged updates the screen. Each
 * request carries the room id, falling back to CCAtlasClient's current room, the user id and
 * is_migrate=1. onVisible is emptied, so loading relies on setLoadImmediately.
 */
package com.bokecc.room.drag.view.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.fragment.adapter.DocLibAdapter;
import com.bokecc.room.drag.view.fragment.adapter.DocLibVideoAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频列表
 *
 */
public class VideoListFragment extends CommonListFragment {

    /**
     * The list that both the adapter and the base class's items refer to.
     */
    private ArrayList<DocLibVideoBean> videos = new ArrayList<>();
    private String roomId;

    public VideoListFragment() {
    }

    @SuppressLint("ValidFragment")
    public VideoListFragment(String roomId) {
        super();
        this.roomId = roomId;
    }

    @Override
    protected boolean isSearchEnabled() {
        // Hides the search bar, so requests never carry doc_name; the sort order is still sent as
        // DESC.
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        DocLibVideoAdapter videoAdapter = new DocLibVideoAdapter(activity, videos);
        // Click forwarding reads itemClickListener at click time and skips it while it is null.
        videoAdapter.setItemClickListener(new DocLibAdapter.OnItemClickListener<DocLibVideoBean>() {
            @Override
            public void onItemClick(DocLibVideoBean docLibVideoBean, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(docLibVideoBean, position);
                }
            }
        });
        return videoAdapter;
    }

    @Override
    protected ArrayList createItems() {
        return videos;
    }

    @Override
    protected HashMap<String, Object> createParams() {
        HashMap<String, Object> params = new HashMap<>();
        // An empty roomId is filled once from CCAtlasClient and then kept for later pages.
        if (TextUtils.isEmpty(roomId)) {
            roomId = CCAtlasClient.getInstance().getRoomId();
        }
        params.put("room_id", roomId);
        params.put("account_id", CCAtlasClient.getInstance().getUserId());
        params.put("is_migrate", 1);
        return params;
    }

    @Override
    protected Type getItemType() {
        return new TypeToken<ArrayList<DocLibVideoBean>>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return "https://api.classroom.example/api/v1/serve/video/onrelated";
    }

    /**
     * Turns off the base first-page load on visibility, leaving the immediate load from initViews.
     */
    @Override
    protected void onVisible() {

    }
}
