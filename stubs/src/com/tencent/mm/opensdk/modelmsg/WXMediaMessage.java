/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the SDK talks to the WeChat app, which can't be had here; only the members this app calls. */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
        int TYPE_URL = 5;
        int TYPE_IMAGE = 2;

        int type();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
