package com.bokecc.ccrobust;

import com.bokecc.robust.RobustCallBack;

/**
 * What loading the SDK's patches reports: the fetched list, each fetched patch, each applied
 * patch, logs and exceptions.
 */
public interface CCRobustCallBack extends RobustCallBack {
}
