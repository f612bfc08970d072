package com.torretix.online.fragment.main.my.setting;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers SettingsFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "系统设置")
public class SettingsFragmentPage extends SettingsFragment {

}
