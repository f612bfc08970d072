/*
 * Binds a list of ColorStatus items to RecyclerView rows, where each row is an ImageView. The
 * row's background drawable comes straight from the item, and its selected state mirrors the
 * item's flag. Rows reuse the shared paint-width item layout and are forced to a fixed height of
 * 55 dp.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ColorStatus;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;

public class ColorStatusAdapter extends BaseRecyclerAdapter2<ColorStatusAdapter.ColorStatusViewHolder, ColorStatus> {

    public ColorStatusAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_saas_doc_paint_width_item;
    }

    @Override
    public ColorStatusViewHolder createViewHolder(View view, int viewType) {
        return new ColorStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorStatusViewHolder holder, int position) {
        ColorStatus mColorStatus = getData().get(position);
        // The item supplies the drawable id, so the selection set on the next line only changes
        // the look if that drawable reacts to the selected state.
        holder.itemRoot.setBackgroundResource(mColorStatus.getResId());
        holder.itemRoot.setSelected(mColorStatus.isSelected());
    }

    public final class ColorStatusViewHolder extends BaseRecyclerAdapter2.BaseViewHolder{
        public ImageView itemRoot;
        public ColorStatusViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            // Overrides whatever height the inflated layout declared, using pixels converted from
            // 55 dp. The inflated view must already have layout params for this to work.
            itemView.getLayoutParams().height = Tools.dipToPixel(55.0F);
        }
    }
}
