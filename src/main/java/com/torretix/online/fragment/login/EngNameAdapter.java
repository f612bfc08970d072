/*
 * Shows a list of name strings in a RecyclerView and broadcasts the one tapped. A tap stores the
 * row's text in mName and posts it on the default EventBus tagged select_eng_name. setList
 * replaces the list but does not refresh the view itself.
 */
package com.torretix.online.fragment.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.online.R;
import com.torretix.online.event.EventBusBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EngNameAdapter extends RecyclerView.Adapter<EngNameAdapter.EngNameHolder> {

    /**
     * Replaced as a whole by setList. A null list gives a count of 0.
     */
    private List<String> mList = new ArrayList<>();
    private String mName;
    private Context mContext;

    public class EngNameHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;

        public EngNameHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mName belongs to the adapter, not the row, so it holds the last name tapped
                    // across all rows.
                    mName =  mTvName.getText().toString();
                    EventBus.getDefault().post(new EventBusBean<>(mName,"select_eng_name"));
                }
            });
        }
    }
    public EngNameAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0, so a null list from setList shows nothing instead of
        // failing.
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull EngNameHolder holder, int position) {
        holder.mTvName.setText(mList.get(position));
    }

    @NonNull
    @Override
    public EngNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on the item's root in XML are not applied.
        View view = View.inflate(mContext, R.layout.eng_name_item, null);
        EngNameHolder holder = new EngNameHolder(view);
        return holder;
    }

    public String getName() {
        return mName;
    }

    /**
     * Callers must notify the adapter after this for the new list to appear.
     */
    public void setList(List<String> list) {
        this.mList = list;
    }


    /**
     * Sets mName directly without posting an event.
     */
    public void setName(String name) {
        this.mName = name;
    }
}
