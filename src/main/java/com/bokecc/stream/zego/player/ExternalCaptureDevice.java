package com.bokecc.stream.zego.player;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoDataFormat;

/**
 * The video source of the media player's published stream: the frames the player decodes
 * (pushVideoFrame) go to the engine's client while capture runs.
 */
public class ExternalCaptureDevice extends ZegoVideoCaptureDevice {
    private Client client;
    private boolean capturing = false;

    @Override
    public void allocateAndStart(Client client) {
        this.client = client;
    }

    @Override
    public void stopAndDeAllocate() {
        capturing = false;
        client = null;
    }

    @Override
    public int startCapture() {
        capturing = true;
        return 0;
    }

    @Override
    public int stopCapture() {
        capturing = false;
        return 0;
    }

    /** Hands one decoded I420 frame to the engine; dropped while not capturing. */
    public void pushVideoFrame(byte[] data, int size, ZegoVideoDataFormat dataFormat) {
        Client target = client;
        if (!capturing || target == null || dataFormat == null) {
            return;
        }
        VideoCaptureFormat format = new VideoCaptureFormat();
        format.width = dataFormat.width;
        format.height = dataFormat.height;
        format.pixel_format = PIXEL_FORMAT_I420;
        format.strides[0] = dataFormat.width;
        format.strides[1] = dataFormat.width / 2;
        format.strides[2] = dataFormat.width / 2;
        target.onByteBufferFrameCaptured(data, size, format, System.currentTimeMillis(), 1000);
    }
}
