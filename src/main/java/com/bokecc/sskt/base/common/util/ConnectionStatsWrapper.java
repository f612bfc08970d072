package com.bokecc.sskt.base.common.util;

/**
 * The statistics of one subscribed connection, as getConnectionSubStats hands them on. The media
 * engines of this build report no per-connection statistics, so it carries none yet.
 */
public class ConnectionStatsWrapper {
}
