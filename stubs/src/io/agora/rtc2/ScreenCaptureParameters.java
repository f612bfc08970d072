/* Stand-in for Agora RTC 4.x (io.agora.rtc2): the real engine needs its native library and Agora's media service, which can't be had here; only the members this app calls. */
package io.agora.rtc2;

public class ScreenCaptureParameters {
    public boolean captureVideo;
    public boolean captureAudio;
    public VideoCaptureParameters videoCaptureParameters = new VideoCaptureParameters();
    public AudioCaptureParameters audioCaptureParameters = new AudioCaptureParameters();

    public static class VideoCaptureParameters {
        public int width;
        public int height;
        public int framerate;
    }

    public static class AudioCaptureParameters {
        public int captureSignalVolume;
    }
}
