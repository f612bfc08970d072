/*
 * Final class with no members, so it holds no state or behavior.
 */
package com.torretix.online.utils.sdkinit;

public final class ANRWatchDogInit {
}
