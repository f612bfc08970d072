/*
 * Wraps a document-page message: an action name, a time and the page info.
 */
package com.bokecc.room.drag.model;

import com.bokecc.sskt.base.CCAtlasClient;

public class DocAddPage {
    private String action;
    private long time;
    private DocPageInfo value;

    public void setValue(DocPageInfo value) {
        // Before storing, this appends "?role=" with the role, then "&" with the extra parameters,
        // both read from the CCAtlasClient singleton at call time. The passed object is changed in
        // place, so it must not be null, and calling again on the same object appends the query a
        // second time.
        value.setUrl(value.getUrl() + "?role=" + CCAtlasClient.getInstance().getH5PptRole() + "&" + CCAtlasClient.getInstance().getDocExtParam());
        this.value = value;
    }


    public String getAction() {
        return action;
    }

    public long getTime() {
        return time;
    }

    public DocPageInfo getValue() {
        return value;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
