/*
 * Holds one stored account's display fields, plus a flag marking the account used at the most
 * recent login.
 */
package com.torretix.online.bean;

public class AccountResultBean {

    public String name;
    public String age;
    public String avatar;

    //是否是最近一次登录的账号
    public boolean isLastTime;
}
