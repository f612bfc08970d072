/* Stand-in for Agora RTC 4.x (io.agora.rtc2): the real engine needs its native library and Agora's media service, which can't be had here; only the members this app calls. */
package io.agora.rtc2;

public class RtcConnection {
    public String channelId;
    public int localUid;

    public RtcConnection() {
    }

    public RtcConnection(String channelId, int localUid) {
        this.channelId = channelId;
        this.localUid = localUid;
    }
}
