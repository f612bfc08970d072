/* Stand-in for Tencent LiteAV (com.tencent.rtmp / com.tencent.live2), a licensed native streaming SDK that can't be had here: only the members this app calls. */
package com.tencent.live2;

public class V2TXLiveDef {

    public enum V2TXLiveFillMode {
        V2TXLiveFillModeFill, V2TXLiveFillModeFit
    }

    public static class V2TXLivePlayerStatistics {
        public int width;
        public int height;
        public int fps;
        public int videoBitrate;
        public int audioBitrate;
    }

    public static class V2TXLiveVideoFrame {
        public int width;
        public int height;
        public byte[] data;
    }
}
