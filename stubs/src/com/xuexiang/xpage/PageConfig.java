/* Stand-in for XPage (com.xuexiang.xpage), not served by the registry: only the members this app calls. */
package com.xuexiang.xpage;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.model.PageInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Global XPage setup: the page registry and the activity that hosts pages opened in a new window.
 * <pre>
 * PageConfig.getInstance()
 *         .setPageConfiguration(context -> AppPageConfig.getInstance().getPages())
 *         .setContainActivityClazz(MyXPageActivity.class)
 *         .init(application);
 * </pre>
 */
public class PageConfig {

    private static volatile PageConfig sInstance;

    private PageConfiguration mPageConfiguration;
    private Class<? extends XPageActivity> mContainActivityClazz = XPageActivity.class;
    private Context mContext;
    private Map<String, PageInfo> mPages;

    public static PageConfig getInstance() {
        if (sInstance == null) {
            synchronized (PageConfig.class) {
                if (sInstance == null) {
                    sInstance = new PageConfig();
                }
            }
        }
        return sInstance;
    }

    public PageConfig setPageConfiguration(PageConfiguration pageConfiguration) {
        mPageConfiguration = pageConfiguration;
        mPages = null;
        return this;
    }

    public PageConfig setContainActivityClazz(Class<? extends XPageActivity> clazz) {
        if (clazz != null) {
            mContainActivityClazz = clazz;
        }
        return this;
    }

    public Class<? extends XPageActivity> getContainActivityClazz() {
        return mContainActivityClazz;
    }

    /**
     * Loads the registry from the page configuration.
     */
    public void init(Application application) {
        mContext = application;
        mPages = null;
        getPages();
    }

    /**
     * Registered pages by name, loaded once; a name registered twice keeps its first entry.
     */
    public synchronized Map<String, PageInfo> getPages() {
        if (mPages == null) {
            Map<String, PageInfo> pages = new LinkedHashMap<>();
            if (mPageConfiguration != null) {
                List<PageInfo> list = mPageConfiguration.registerPages(mContext);
                if (list != null) {
                    for (PageInfo info : list) {
                        if (!pages.containsKey(info.getName())) {
                            pages.put(info.getName(), info);
                        }
                    }
                }
            }
            mPages = pages;
        }
        return mPages;
    }

    /**
     * The registered page of this name, or null.
     */
    public PageInfo findPage(String pageName) {
        return pageName == null ? null : getPages().get(pageName);
    }

    /**
     * The page description of a class from its {@link Page} annotation (the simple class name
     * when it has none or the name is empty).
     */
    public static PageInfo getPageInfo(Class<?> clazz) {
        Page page = clazz.getAnnotation(Page.class);
        String name = page != null && page.name().length() > 0 ? page.name() : clazz.getSimpleName();
        CoreAnim anim = page != null ? page.anim() : CoreAnim.slide;
        return new PageInfo(name, clazz.getName(), "{\"\":\"\"}", anim, -1);
    }
}
