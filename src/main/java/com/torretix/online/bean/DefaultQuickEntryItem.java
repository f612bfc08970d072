/*
 * Builds and caches the default list of quick entry items. The first call creates one web-page
 * entry whose page and icon URLs start with the given domain, then adds three blank items, for
 * four entries in all. The result is kept in a static field and returned by every later call.
 */
package com.torretix.online.bean;

import com.torretix.online.bean.model.QuickEntryItem;

import java.util.ArrayList;
import java.util.List;

public class DefaultQuickEntryItem {
    private static List<QuickEntryItem> quickEntryList;

    public static List getList(){
        return getList("");
    }

    public static List<QuickEntryItem>  getList(String domain){
        // Only the first call's domain is used. A later call with a different domain still gets
        // the list built the first time.
        return quickEntryList==null? initData(domain):quickEntryList;
    }
    /**
     * Each call replaces the static list with a new one, so callers holding the old list do not
     * see the rebuilt one.
     */
    private static  List initData(String domain){
        quickEntryList = new ArrayList<>();
        String puzzleUrl = domain + "/m/game/puzzle/";
        /// 拼图任务
        String questImageUrl = domain + "/static/135/images/app/quest_game.png";

        ///旧的app
        String h5_url = domain + "/m/mypage/";
        String icon = domain + "/static/135/images/app/old_app_icon.png";
        String item_name = "Old";
        String name = "old_app";
        String native_class = "";
        String type = "h5";
        // For a domain "D", this entry's page URL is "D/m/mypage/" and its icon is
        // "D/static/135/images/app/old_app_icon.png". It has an empty native class and type "h5".
        quickEntryList.add(newQuickEntryItem(h5_url,icon,item_name,name,native_class,type));
        //追加空
        quickEntryList.add(newQuickEntryItem());
        quickEntryList.add(newQuickEntryItem());
        quickEntryList.add(newQuickEntryItem());

        return quickEntryList;
    }

    /**
     * A blank item has every field at its default value and fills the empty slots after the real
     * entry.
     */
    private static QuickEntryItem newQuickEntryItem(){
        return new QuickEntryItem();
    }

    private static  QuickEntryItem newQuickEntryItem(String h5_url,String icon_url,
                                           String item_name,String name,
                                           String native_class,String type){
        QuickEntryItem item = new QuickEntryItem();
        item.setH5_url(h5_url);
        item.setIcon(icon_url);
        item.setItem_name(item_name);
        item.setName(name);
        item.setNative_class(native_class);
        item.setType(type);
        return item;
    }
}
