/* Stand-in for Umeng common (com.umeng.commonsdk), an analytics service that can't be had here: only the members this app calls. */
package com.umeng.commonsdk.debug;

/** The SDK's debug log switch. */
public class UMLog {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
