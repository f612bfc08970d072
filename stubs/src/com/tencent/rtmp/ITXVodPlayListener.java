/* Stand-in for Tencent LiteAV (com.tencent.rtmp / com.tencent.live2), a licensed native streaming SDK that can't be had here: only the members this app calls. */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
