package com.zalnotra.plusfunction;

import android.content.Context;
import android.content.Intent;

/**
 * The share plugin of the classroom: shares the room's link from the title bar's share button.
 */
public interface TkShareApi {

    void initShare(Context context);

    void onShare(Context context, String title, String text, String linkUrl, String imgUrl, CallBack callBack);

    void onUmengActivityResult(int requestCode, int resultCode, Intent data);

    boolean isShowShareButton(Context context);

    void onRelease();

    /** Told when the share panel closes. */
    interface CallBack {
        void dismiss();
    }
}
