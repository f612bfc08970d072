/*
 * Binds each language entry to a row by showing its name and showing the check image only for
 * entries flagged as checked. Taps on a row are passed to the listener given to
 * setOnClickListener, with that entry's code, name and position. The listener must be set before
 * any row is tapped, because the click handler calls it directly.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnotra.R;
import com.zalnotra.entity.TranslationLanguageBean;

import java.util.List;

public class TranslationLanguageAdapter extends BaseRecyclerViewAdapter<TranslationLanguageBean.DataBean> {

    /**
     * These view fields are overwritten on every bind, so they only refer to the row currently
     * being bound and mean nothing outside onBindData.
     */
    private ImageView translation_language_item_iv;
    private TextView translation_language_item_tv;
    private ConstraintLayout translation_language_item_cl;
    private onClickListener onClickListener;
    private List<TranslationLanguageBean.DataBean> data;
    private Context context;

    public interface onClickListener {
        /**
         * languageDesc receives the entry's display name, the same text shown in the row.
         */
        void SelectedLanguage(String languageCode, String languageDesc, int position);
    }

    public void setOnClickListener(TranslationLanguageAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TranslationLanguageAdapter(Context context, List<TranslationLanguageBean.DataBean> data, int itemId) {
        super(context, data, itemId);
        // The list and context are kept here as well as being handed to the base adapter.
        this.data = data;
        this.context = context;
    }

    @Override
    public void onBindData(RecyclerViewHolder holder, TranslationLanguageBean.DataBean data, int position) {
        translation_language_item_tv = holder.itemView.findViewById(R.id.translation_language_item_tv);
        translation_language_item_cl = holder.itemView.findViewById(R.id.translation_language_item_cl);
        translation_language_item_iv = holder.itemView.findViewById(R.id.translation_language_item_iv);

        translation_language_item_tv.setText(data.getName());
        // GONE rather than INVISIBLE, so an unchecked row reserves no space for the check image.
        translation_language_item_iv.setVisibility(data.isCheck() ? View.VISIBLE : View.GONE);

        translation_language_item_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry and position are the ones captured when this row was last bound.
                onClickListener.SelectedLanguage(data.getCode(), data.getName(), position);
            }
        });

    }
}
