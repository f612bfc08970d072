package com.bokecc.sskt.base.common.config;

import com.bokecc.sskt.base.common.network.NetConfig;

/**
 * Host of the classroom's core API, taken from {@link NetConfig#BASE_URL} when the class loads.
 */
public class Config {

    public static String HOST = NetConfig.BASE_URL + "/";
}
