/*
 * Supplies the SDK with one externally created capture device, returning that same device for
 * every create request regardless of device id.
 */
package com.bokecc.stream.zego.player;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

public class ExternalCaptureFactory extends ZegoVideoCaptureFactory {
    private ExternalCaptureDevice mDevice;

    public ExternalCaptureFactory(ExternalCaptureDevice device) {
        mDevice = device;
    }

    public ExternalCaptureDevice getDevice() {
        return mDevice;
    }

    @Override
    public ZegoVideoCaptureDevice create(String deviceID) {
        return mDevice;
    }

    @Override
    public void destroy(ZegoVideoCaptureDevice zegoVideoCaptureDevice) {
        // After destroy, both getDevice and create return null.
        mDevice = null;
    }
}
