/*
 * Converts SDK sound-level reports into CCStreamSoundLevelInfo objects for ZegoLiveManager's
 * listener. The local capture level is sent as one entry with an empty user id, and remote levels
 * as a list keyed by the first dash-separated part of each stream id.
 */
package com.bokecc.stream.zego;

import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;

import java.util.ArrayList;
import java.util.List;

class ZegoSoundLevelCallback implements IZegoSoundLevelCallback {
    final ZegoLiveManager liveManager;

    public ZegoSoundLevelCallback(ZegoLiveManager liveManager) {
        this.liveManager = liveManager;
    }

    @Override
    public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
        // Any exception, such as one from a missing listener, is printed and the update dropped,
        // so it never propagates back to the SDK caller.
        try {
            CCStreamSoundLevelInfo ccStreamSoundLevelInfo = new CCStreamSoundLevelInfo();
            ccStreamSoundLevelInfo.setUserId("");
            ccStreamSoundLevelInfo.setSoundLevel(zegoSoundLevelInfo.soundLevel);
            ZegoLiveManager.getListener(liveManager).onCaptureSoundLevelUpdate(ccStreamSoundLevelInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
        try {
            List<CCStreamSoundLevelInfo> ccStreamSoundLevelInfoList = new ArrayList<>();
            for (int i = 0; i < zegoSoundLevelInfos.length; i++) {
                ZegoSoundLevelInfo info = zegoSoundLevelInfos[i];
                CCStreamSoundLevelInfo ccStreamSoundLevelInfo = new CCStreamSoundLevelInfo();
                // The part before the first dash becomes the user id, e.g. "abc-0-t" gives "abc";
                // an id without a dash is used whole.
                ccStreamSoundLevelInfo.setUserId(info.streamID.split("-")[0]);
                ccStreamSoundLevelInfo.setSoundLevel(info.soundLevel);
                ccStreamSoundLevelInfoList.add(ccStreamSoundLevelInfo);
            }
            // The list is sent even when empty, in one call per update.
            ZegoLiveManager.getListener(liveManager).onSoundLevelUpdate(ccStreamSoundLevelInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
