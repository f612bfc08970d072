/* Stand-in for XPage (com.xuexiang.xpage), not served by the registry: only the members this app calls. */
package com.xuexiang.xpage.model;

import com.xuexiang.xpage.enums.CoreAnim;

/**
 * One registered page: its name, the fragment class name, default parameters as a JSON object
 * string, its animation and a request code.
 */
public class PageInfo {
    private final String name;
    private final String classPath;
    private final String params;
    private final CoreAnim anim;
    private final int requestCode;

    public PageInfo(String name, String classPath, String params, CoreAnim anim, int requestCode) {
        this.name = name;
        this.classPath = classPath;
        this.params = params;
        this.anim = anim;
        this.requestCode = requestCode;
    }

    public String getName() {
        return name;
    }

    public String getClassPath() {
        return classPath;
    }

    public String getParams() {
        return params;
    }

    public CoreAnim getAnim() {
        return anim;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public String toString() {
        return "PageInfo{name='" + name + "', classPath='" + classPath + "'}";
    }
}
