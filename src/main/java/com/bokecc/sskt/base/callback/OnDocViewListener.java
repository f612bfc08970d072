package com.bokecc.sskt.base.callback;

/**
 * Listener of the classroom SDK; its methods are the events its callers handle.
 */
public interface OnDocViewListener {
}
