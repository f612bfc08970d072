/* Stand-in for the ZegoLiveRoom SDK (com.zego), not served by the registry (native engine + Zego media service): only the members this app calls. */
package com.zego.zegoavkit2;

/**
 * An external video source of a publish channel (see ZegoExternalVideoCapture). The engine
 * allocates it with a Client when the channel starts publishing, then starts capture; the device
 * hands its frames to the client.
 */
public abstract class ZegoVideoCaptureDevice {

    /** Pixel formats of a captured frame (VideoCaptureFormat.pixel_format). */
    public static final int PIXEL_FORMAT_UNKNOWN = 0;
    public static final int PIXEL_FORMAT_I420 = 1;

    /** Takes the device's frames into the published stream. */
    public interface Client {
        void onByteBufferFrameCaptured(byte[] data, int size, VideoCaptureFormat format, long referenceTime, int referenceTimeScale);
    }

    /** Layout of one captured frame. */
    public static class VideoCaptureFormat {
        public int width;
        public int height;
        public int[] strides = new int[4];
        public int rotation;
        public int pixel_format;
    }

    public abstract void allocateAndStart(Client client);

    public abstract void stopAndDeAllocate();

    public abstract int startCapture();

    public abstract int stopCapture();
}
