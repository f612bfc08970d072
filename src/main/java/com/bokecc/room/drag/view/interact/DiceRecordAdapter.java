/*
 * Binds dice-roll records to RecyclerView rows through BaseRecyclerAdapter2, which supplies the
 * list via getData() and builds holders from getItemLayoutId and createViewHolder. Each row shows
 * a two-character tag, a shortened user name and a face image chosen by the record's dice point.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;
import com.bokecc.sskt.base.bean.CCRollDicePointRecodBean;

public class DiceRecordAdapter extends BaseRecyclerAdapter2<DiceRecordAdapter.DiceViewHolder, CCRollDicePointRecodBean.Dice> {

    public Context context;
    public DiceRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_dice_point_recod_item;
    }

    @Override
    public DiceViewHolder createViewHolder(View view, int viewType) {
        return new DiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiceViewHolder holder, int position) {
        CCRollDicePointRecodBean.Dice data = getData().get(position);
        // The name views are only set when the record has a user id. Otherwise they are cleared.
        if (data != null && !TextUtils.isEmpty(data.getUserId())){
            // The tag is the last two characters of the user name, so "abcdef" shows "ef". Names
            // of two or fewer characters are shown whole.
            holder.initialsView.setText(data.getUserName().length() > 2 ? data.getUserName().substring(data.getUserName().length() - 2) : data.getUserName());
            // Names longer than 8 characters keep their first 8 and gain "...", so "abcdefghij"
            // becomes "abcdefgh...". Names of 8 or fewer characters are shown as they are.
            String text = data.getUserName().length() > 8 ? data.getUserName().substring(0, 8) + "..." : data.getUserName();
            holder.nameView.setText(text);
        } else {
            holder.initialsView.setText("");
            holder.nameView.setText("");
        }
        // Points 1 to 6 pick a face image. Any other value clears the background.
        switch (data.getDicePoint()){
            case 1:{
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_1);
            }
            break;
            case 2:{
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_2);
            }
            break;
            case 3:{
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_3);
            }
            break;
            case 4:{
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_4);
            }
            break;
            case 5:{
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_5);
            }
            break;
            case 6:{
                holder.pointView.setBackgroundResource(R.mipmap.dice_point_6);
            }
            break;
            default:{
                // Resource 0 removes the background, so a recycled row does not keep an earlier
                // face.
                holder.pointView.setBackgroundResource(0);
            }
            break;
        }
    }

    /**
     * Holds the three views each bind updates. Looking them up once here keeps findViewById out of
     * every bind.
     */
    public final class DiceViewHolder extends BaseRecyclerAdapter2.BaseViewHolder {
        public View itemView;
        public TextView initialsView;
        public TextView nameView;
        public ImageView pointView;

        public DiceViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.initialsView = (TextView)view.findViewById(R.id.tv_roll_dice_icon);
            this.nameView = (TextView)view.findViewById(R.id.tv_roll_dice_name);
            this.pointView = (ImageView)view.findViewById(R.id.iv_dice_point);
        }
    }

}
