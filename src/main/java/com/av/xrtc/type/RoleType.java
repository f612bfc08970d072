/*
 * The two roles XrtcEngine.switchRole can set.
 */
package com.av.xrtc.type;

public enum RoleType {
    ANCHOR, AUDIENCE
}
