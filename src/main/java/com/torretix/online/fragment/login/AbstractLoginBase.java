package com.torretix.online.fragment.login;

/**
 * 登录基类
 */

public abstract class AbstractLoginBase {
}
