package com.torretix.online.fragment.main.my.setting;

import com.xuexiang.xpage.annotation.Page;

/**
 * 系统设置
 */
@Page(name = "系统设置New")
public class SettingsFragmentPageNew extends SettingsFragmentNew {

}
