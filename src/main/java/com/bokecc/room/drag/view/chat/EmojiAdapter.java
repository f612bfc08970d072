/*
 * Shows the emoji picker, whose data is the drawable resource ids from EmojiUtils.emojiResIds,
 * copied in order once at construction. Each bind sets the image for its id and forwards taps to
 * EmojiClickListener with the row position. The receiver can map that position back to the same
 * array index.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.EmojiUtils;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * emoji图片展示适配器
 */
public class EmojiAdapter extends BaseRecyclerAdapter2<EmojiAdapter.FaceViewHolder, Integer> {
    public EmojiClickListener emojiClickListener;

    public EmojiAdapter(Context context, EmojiClickListener emojiClickListener) {
        super(context);
        this.emojiClickListener = emojiClickListener;
        // The list is filled in the constructor, so the data is ready before the first bind.
        loadFaces();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.cc_saas_view_chat_face_list_item_layout;
    }

    @Override
    public FaceViewHolder createViewHolder(View view, int viewType) {
        return new FaceViewHolder(view);
    }

    // 加载表情
    public final void loadFaces() {
        // Copies the array in order, so list position i holds emojiResIds[i].
        List<Integer> list = new ArrayList<>();
        Integer[] resIds = EmojiUtils.emojiResIds;
        for (int i = 0; i < resIds.length; i++) {
            list.add(resIds[i]);
        }
        setDataList(list);
    }

    public interface EmojiClickListener {
        void onFaceClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(FaceViewHolder holder, final int position) {
        int faceId = dataList.get(position);
        holder.faceImage.setImageResource(faceId);

        // The listener is fixed at construction, so either every row gets a click handler or none
        // does.
        if (emojiClickListener != null) {
            holder.faceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time, which is the index into
                    // emojiResIds.
                    emojiClickListener.onFaceClick(view, position);
                }
            });
        }
    }

    public final class FaceViewHolder extends BaseViewHolder {
        public ImageView faceImage;

        public FaceViewHolder(View itemView) {
            super(itemView);
            faceImage = (ImageView) itemView.findViewById(R.id.chat_face_list_item_iv);
        }
    }
}
