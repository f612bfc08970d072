/*
 * Document tab of the library: a searchable paged list whose DocLibDocBean items are shown by a
 * DocLibAdapter. The adapter is built on the same docs list that createItems returns, so the base
 * class's clear or append followed by notifyDataSetChanged drives what is displayed. Each request
 * carries the room id, the current user id and is_migrate=1. onVisible is emptied, so the first
 * load depends on setLoadImmediately.
 */
package com.bokecc.room.drag.view.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.view.fragment.adapter.DocLibAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文档列表
 *
 */
public class DocListFragment extends CommonListFragment {

    /**
     * Shared by the adapter and the base class through createItems.
     */
    private ArrayList<DocLibDocBean> docs = new ArrayList<>();
    private String roomId;

    public DocListFragment() {
    }

    @SuppressLint("ValidFragment")
    public DocListFragment(String roomId) {
        super();
        this.roomId = roomId;
    }

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        DocLibAdapter docAdapter = new DocLibAdapter(activity, docs);
        // Forwards each click to the listener set by the host. That listener is read at click
        // time, so it may be set after the adapter is built.
        docAdapter.setItemClickListener(new DocLibAdapter.OnItemClickListener<DocLibDocBean>() {
            @Override
            public void onItemClick(DocLibDocBean docLibDocBean, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(docLibDocBean, position);
                }
            }
        });
        return docAdapter;
    }

    @Override
    protected ArrayList createItems() {
        return docs;
    }

    @Override
    protected HashMap<String, Object> createParams() {
        HashMap<String, Object> params = new HashMap<>();
        // An empty roomId is filled once from CCAtlasClient and then reused for later requests.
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
        return new TypeToken<ArrayList<DocLibDocBean>>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return "https://api.classroom.example/api/v1/serve/doc/auth/list";
    }

    /**
     * Turns off the base visibility-triggered first-page load.
     */
    @Override
    protected void onVisible() {

    }
}
