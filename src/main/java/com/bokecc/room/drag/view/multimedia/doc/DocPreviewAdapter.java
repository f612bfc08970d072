/*
 * Binds DocPreviewBean pages to thumbnail rows. Each row gets a thin border and a page-number
 * badge whose colours follow the bean's selected flag, a picture loaded from the bean's URL
 * through CCGlide, and the page number as text. Only the first row shows the top spacer.
 */
package com.bokecc.room.drag.view.multimedia.doc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.ccglide.CCGlide;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocPreviewBean;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;

public class DocPreviewAdapter extends BaseRecyclerAdapter2<DocPreviewAdapter.PreviewViewHolder, DocPreviewBean> {

    protected int currentPage;

    public DocPreviewAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.cc_saas_doc_preview_item;
    }

    @Override
    protected PreviewViewHolder createViewHolder(View view, int viewType) {
        return new PreviewViewHolder(view);
    }

    final class PreviewViewHolder extends BaseViewHolder {
        View itemRoot;//根布局
        View strikeView; // 边框
        FrameLayout picRoot;//图片根布局
        View topBlank;//顶部的空白布局
        ImageView pictureView;//预览图片
        TextView pageText;//左上角的页码属性

        PreviewViewHolder(final View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            pictureView = itemView.findViewById(R.id.currentPic);
            pageText = itemView.findViewById(R.id.currentPage);
            picRoot = itemView.findViewById(R.id.picRoot);
            topBlank = itemView.findViewById(R.id.topBlank);
            strikeView = itemView.findViewById(R.id.item_strike);
        }
    }

    @Override
    public void onBindViewHolder(final PreviewViewHolder holder, final int realPosition) {
        DocPreviewBean docPreviewBean = getData().get(realPosition);
        // A new drawable is built on every bind and its stroke colour is set from the selected
        // flag each time, so a recycled row never keeps the previous item's border; the stroke is
        // 0.5 dp converted to pixels.
        GradientDrawable strikeDrawable = Tools.getGradientDrawable(0, 0);
        strikeDrawable.setStroke(Tools.dipToPixel(0.5f), Color.parseColor(docPreviewBean.isSelected() ? "#FF9502" : "#E8E9EB"));
        holder.strikeView.setBackground(strikeDrawable);
        // Visibility is set both ways on every bind, because holders are recycled; only position 0
        // shows the spacer.
        holder.topBlank.setVisibility(realPosition == 0 ? View.VISIBLE : View.GONE);
        //设置item的状态
        int currentPageColor = docPreviewBean.isSelected() ? Color.parseColor("#3CFF9502") :Color.parseColor("#282F3947");
        holder.pageText.setBackgroundColor(currentPageColor);
        //设置item的图片
        CCGlide.with(context).load(docPreviewBean.getUrl()).fitCenter().into(holder.pictureView);
        //设置item数据
        holder.pageText.setText(String.valueOf(docPreviewBean.getPage()));
    }
}
