/*
 * Feeds a list of FeedBackInfo entries to a list view. Each row shows the entry's description next
 * to an indicator whose background shows whether the entry is selected. The adapter reads straight
 * from the list it was given, so callers change the rows either by changing that list or by
 * passing a new one to setFeedBacks, which also redraws.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.FeedBackInfo;

import java.util.ArrayList;

public class FeedBackAdapter extends BaseAdapter {
    public ArrayList<FeedBackInfo> feedBacks;
    public Context context;

    public FeedBackAdapter(Context context, ArrayList<FeedBackInfo> feedBacks) {
        this.feedBacks = feedBacks;
        this.context = context;
    }
    @Override
    public FeedBackInfo getItem(int position) {
        return feedBacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public int getCount() {
        return feedBacks.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedBackInfo feedBackInfo = feedBacks.get(position);
        // Each call inflates a new row and sets both the indicator and the text, so nothing
        // carries over from an earlier row.
        View view = View.inflate(context, R.layout.item_view_collection_question_list, null);
        ImageView imageView = view.findViewById(R.id.iv_question);
        TextView textView = view.findViewById(R.id.tv_question_desc);
        if(feedBackInfo.isSelectFeedBack()){
            imageView.setBackgroundResource(R.mipmap.home_radio_button_select);
        }else {
            imageView.setBackgroundResource(R.drawable.feed_back_unselect_bg);
        }
        textView.setText(feedBackInfo.getDesc());
        return view;
    }

    public void setFeedBacks(ArrayList<FeedBackInfo> feedBackInfos){
        this.feedBacks = feedBackInfos;
        notifyDataSetChanged();
    }
}
