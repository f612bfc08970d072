/*
 * An empty abstract base type for screen-share classes.
 */
package com.zalnotra.screenshare;

public abstract class ScreenShareBase {
}
