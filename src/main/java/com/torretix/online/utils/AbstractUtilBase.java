package com.torretix.online.utils;

/**
 * 工具类基类
 *
 */
public abstract class AbstractUtilBase {

}
