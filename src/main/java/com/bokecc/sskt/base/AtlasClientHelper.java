package com.bokecc.sskt.base;

/**
 * Keeps the client a helper works for.
 */
public class AtlasClientHelper {

    private final CCAtlasClient client;

    public AtlasClientHelper(CCAtlasClient client) {
        this.client = client;
    }

    public CCAtlasClient getClient() {
        return client;
    }
}
