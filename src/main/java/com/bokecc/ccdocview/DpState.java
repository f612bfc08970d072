/*
 * Holds the document interaction settings for the whole process in one instance, which
 * CCDocInteractSDK.init fills and DocParser reads when choosing a page address; the flag and the
 * mode are atomic, the two strings are plain fields.
 */
package com.bokecc.ccdocview;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DpState {
    public AtomicBoolean localDpEnabled = new AtomicBoolean(true);
    /**
     * Starts at 1; the value 2 sends the local-enabled path to the asset page.
     */
    public AtomicInteger dpMode = new AtomicInteger(1);
    public String dpOnlineUrl = "";
    public String dpCacheRoot = "";


    public static DpState getInstance() {
        return DpStateHolder.INSTANCE;
    }

    private DpState() {
    }


    public static class DpStateHolder {
        public static DpState INSTANCE = new DpState();

        private DpStateHolder() {
        }
    }
}
